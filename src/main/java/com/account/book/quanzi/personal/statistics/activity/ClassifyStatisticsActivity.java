/*
 * Reads the book, the user, the time range, the mode and the filters from the Intent. It sets the
 * title and the member row, then passes those values into the arguments of a single
 * ClassifyStatisticFragment. Member picks from the row are not handed to the fragment directly;
 * selectMember posts them on the default EventBus.
 */
package com.account.book.quanzi.personal.statistics.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.databinding.ActivityClassifyStatisticsBinding;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.statistics.event.StatisticLabelSelectMemberEvent;
import com.account.book.quanzi.personal.statistics.event.StatisticSelectMemberEvent;
import com.account.book.quanzi.personal.statistics.fragment.ClassifyStatisticFragment;
import com.account.book.quanzi.personal.statistics.interfaces.OnSelectMemberListener;
import com.account.book.quanzigrowth.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Category statistics of one book over a time range, by category, by one label ("extra_label") or
 * by member ("extra_is_member_statistic"), shown by ClassifyStatisticFragment. The member row
 * above it narrows the statistics to one member.
 */
public class ClassifyStatisticsActivity extends BaseActivity implements OnSelectMemberListener {

    private String label;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityClassifyStatisticsBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_classify_statistics);
        Intent intent = getIntent();
        // The extra key is "extra_bood_id", spelled as the senders must use it.
        String bookId = intent.getStringExtra("extra_bood_id");
        String userId = intent.getStringExtra("extra_user_id");
        boolean isMember = intent.getBooleanExtra("extra_is_member_statistic", false);
        label = intent.getStringExtra("extra_label");

        // A label takes precedence over member mode, and member mode over plain category
        // statistics.
        if (!TextUtils.isEmpty(label)) {
            binding.titleText.setText(label);
        } else if (isMember) {
            binding.titleText.setText("成员统计");
        } else {
            binding.titleText.setText("分类统计");
        }
        binding.backButton.setOnClickListener(v -> finish());

        // Member statistics already split by member, so the member picker is only for the others.
        if (isMember) {
            binding.memberLayout.setVisibility(View.GONE);
        } else {
            binding.memberLayout.setMember(bookId, userId);
            binding.memberLayout.setSelectMemberListener(this);
        }

        // The fragment is added only on first creation. After the activity is recreated, the
        // FragmentManager restores the old one, and adding here again would stack a second copy.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("BOOK_ID", bookId);
            args.putString("USER_ID", userId);
            // Missing times default to 0, which is passed on to the fragment as is.
            args.putLong("START_TIME", intent.getLongExtra("extra_start_time", 0));
            args.putLong("END_TIME", intent.getLongExtra("extra_end_time", 0));
            args.putStringArrayList("extra_category_list", intent.getStringArrayListExtra("extra_category_list"));
            // A missing label becomes an empty string, so the fragment never gets null for this
            // key.
            args.putString("extra_label", label == null ? "" : label);
            args.putBoolean("extra_is_member_statistic", isMember);
            args.putInt("extra_type", intent.getIntExtra("extra_type", 0));
            args.putBoolean("extra_is_by_week", intent.getBooleanExtra("extra_is_by_week", false));
            BookEntity book = new BookDAOImpl(this).getBookById(bookId);
            // An unknown book id gives null from the lookup, and balanceResetType then falls back
            // to 0.
            args.putInt("balanceResetType", book != null ? book.getBalanceResetType() : 0);
            ClassifyStatisticFragment fragment = new ClassifyStatisticFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    /**
     * The event class is chosen by the label read in onCreate: StatisticLabelSelectMemberEvent
     * when one is set, otherwise StatisticSelectMemberEvent. Nothing is returned to the member
     * row.
     */
    @Override
    public void selectMember(@NonNull String userId) {
        if (!TextUtils.isEmpty(label)) {
            EventBus.getDefault().post(new StatisticLabelSelectMemberEvent(userId));
        } else {
            EventBus.getDefault().post(new StatisticSelectMemberEvent(userId));
        }
    }
}

/*
 * Hosts the category and label statistics fragments in one container and switches between them
 * from a custom two-sided radio group. onCreate copies the book id, the optional user id and the
 * time range from the intent into one Bundle and adds the book's balanceResetType read from the
 * database. Each fragment gets its own copy of that Bundle. Each fragment is first looked up by
 * its class-name tag, so fragments the manager restored after a recreation are reused instead of
 * being added twice. show() hides the fragment recorded in shown and shows or adds the requested
 * one.
 */
package com.account.book.quanzi.personal.statistics.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.databinding.ActivityStatisticHomeBinding;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.statistics.fragment.ClassifyStatisticFragment;
import com.account.book.quanzi.personal.statistics.fragment.LabelStatisticFragment;
import com.account.book.quanzi.views.CustomRadioGroup;
import com.account.book.quanzigrowth.R;

/**
 * Statistics of a personal book ("BOOK_ID", optional "USER_ID", "START_TIME" to "END_TIME"): the
 * left tab shows the categories, the right tab the labels.
 */
public class StatisticHomeActivity extends BaseActivity implements CustomRadioGroup.CustomRadioGroupListener {

    private Fragment classifyFragment;
    private Fragment labelFragment;
    /**
     * The fragment currently visible in the container, or null before the first show().
     */
    private Fragment shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStatisticHomeBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_statistic_home);
        binding.backButton.setOnClickListener(v -> finish());

        Intent intent = getIntent();
        String bookId = intent.getStringExtra("BOOK_ID");
        Bundle args = new Bundle();
        args.putString("BOOK_ID", bookId);
        args.putString("USER_ID", intent.getStringExtra("USER_ID"));
        // A missing start or end time is passed on as 0.
        args.putLong("START_TIME", intent.getLongExtra("START_TIME", 0));
        args.putLong("END_TIME", intent.getLongExtra("END_TIME", 0));
        BookEntity book = new BookDAOImpl(this).getBookById(bookId);
        // An unknown book id gives reset type 0.
        args.putInt("balanceResetType", book != null ? book.getBalanceResetType() : 0);

        classifyFragment = getSupportFragmentManager().findFragmentByTag(ClassifyStatisticFragment.class.getName());
        if (classifyFragment == null) {
            classifyFragment = new ClassifyStatisticFragment();
            // Each fragment gets a separate copy, so neither sees changes the other makes to its
            // arguments.
            classifyFragment.setArguments(new Bundle(args));
        }
        labelFragment = getSupportFragmentManager().findFragmentByTag(LabelStatisticFragment.class.getName());
        if (labelFragment == null) {
            labelFragment = new LabelStatisticFragment();
            labelFragment.setArguments(new Bundle(args));
        } else if (labelFragment.isAdded()) {
            shown = labelFragment;
        }

        binding.customRatioGroup.setText(0, "分类");
        binding.customRatioGroup.setRightRadioStr("标签");
        binding.customRatioGroup.setCustomRadioGroupListener(this);
        binding.customRatioGroup.checkLeftButton();
        show(classifyFragment);
    }

    private void show(Fragment fragment) {
        // Asking for the visible fragment again opens no transaction.
        if (fragment == shown) {
            return;
        }
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (shown != null) {
            transaction.hide(shown);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            // The tag must match the class-name lookup in onCreate, or a recreated activity would
            // add a second copy.
            transaction.add(R.id.fragment_container, fragment, fragment.getClass().getName());
        }
        // Commits even after the state was saved; a switch made then is not kept in that saved
        // state.
        transaction.commitAllowingStateLoss();
        shown = fragment;
    }

    @Override
    public void checkedLeftButton() {
        show(classifyFragment);
    }

    /**
     * The middle buttons show the category page as well; only the right button leads to labels.
     */
    @Override
    public void checkoutMiddleButton() {
        show(classifyFragment);
    }

    @Override
    public void checkoutMiddleButton2() {
        show(classifyFragment);
    }

    @Override
    public void checkedRightButton() {
        show(labelFragment);
    }
}

/*
 * Shows a user's finished achievements in a three-column grid. onCreate reads USER_ID, binds the
 * views and starts a GET to /achievement/{userId}/finished behind a loading dialog. The
 * achievement list in the response goes to showAchievements, which chooses the adapter mode and
 * the counted title depending on whether the user is the one logged in.
 */
package com.account.book.quanzi.personal.homepage.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.discovery.achievement.adapter.AchievementMilestonesDetailAdapter;
import com.account.book.quanzi.personal.discovery.achievement.entity.AchievementItemEntity;
import com.account.book.quanzi.personal.homepage.data.PersonAchieve;
import com.account.book.quanzigrowth.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class PersonAchActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.split_line)
    View splitLine;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Replaced in onCreate by the USER_ID extra, which can be null. A null id still builds the
     * request path, giving "/achievement/null/finished".
     */
    private String userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(com.account.book.quanzi.R.layout.activity_achievement_milestones);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        userId = getIntent().getStringExtra("USER_ID");
        // A title without a count is shown until the response arrives; showAchievements then
        // replaces it with a counted one.
        tvTitle.setText("Ta的成就");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        back.setOnClickListener(v -> {
            onBackClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        loadAchievements();
    }
    final void onBackClick(View v) {

        finish();}

    private void loadAchievements() {
        // Only the success path is handled here. The result is cast to PersonAchieve before its
        // achievement list is read.
        new HttpBuilder("/achievement/" + userId + "/finished")
                .observeGetWithDialog(PersonAchieve.class, getLoadingDialog())
                .subscribe(new BaseObserver(this, this) {

                    @Override
                    public void onSuccess(Object o) {
                        handleAchievements((PersonAchieve) o);
                    }


                    public void handleAchievements(PersonAchieve response) {

                        showAchievements(response.getAchievements());

                    }
                });
    }

    private void showAchievements(List<AchievementItemEntity> data) {
        // The viewer counts as the owner only when userId is non-empty, login info exists and the
        // ids match. The owner gets adapter mode 0 and the "my achievements" title; anyone else
        // gets mode 1 and the "Ta" title. For example, with 5 items and a matching id, the title
        // ends in （5）.
        if(!TextUtils.isEmpty(userId) && getLoginInfo() != null && userId.equals(getLoginInfo().id)) {
            AchievementMilestonesDetailAdapter adapter = new AchievementMilestonesDetailAdapter(0, this, data);
            recyclerView.setAdapter(adapter);
            tvTitle.setText("我的成就（" + data.size() + "）");
        } else {
            tvTitle.setText("Ta的成就（" + data.size() + "）");
            AchievementMilestonesDetailAdapter adapter = new AchievementMilestonesDetailAdapter(1, this, data);
            recyclerView.setAdapter(adapter);
        }


    }

}

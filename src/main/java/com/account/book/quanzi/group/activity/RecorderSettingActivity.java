/*
 * Lets the user switch three per-group recording options. Each option is a boolean in the app
 * preferences, stored under a fixed prefix followed by the group id. onCreate binds views and
 * preferences, then hands its intent to onNewIntent. That method reads each stored value into its
 * switch and installs a listener that commits every change at once. The SHOW_SUCCESS_PAGER key is
 * the same one RecorderSuccessActivity reads and writes.
 */
package com.account.book.quanzi.group.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.views.SlidButton;
import com.account.book.quanzi.views.SlidButtonLayoutView;
import com.account.book.quanzigrowth.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 记账页面设置
 */
public class RecorderSettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(com.account.book.quanzi.R.id.select_all_member)
    SlidButtonLayoutView mSelectAllMember;
    @BindView(com.account.book.quanzi.R.id.confirm_expense)
    SlidButtonLayoutView mConfirmExpense;
    @BindView(com.account.book.quanzi.R.id.show_finish_pager)
    SlidButtonLayoutView mShowFinishPager;
    private String groupId = null;

    private SharedPreferences.Editor prefsEditor;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.account.book.quanzi.R.layout.activity_recorder_setting);

        ButterKnife.bind(this);

        // Both must exist before the onNewIntent call below, which reads prefs and whose listeners
        // all write through this single shared editor.
        prefs = getAppPreferences();
        prefsEditor = prefs.edit();
        mBack.setOnClickListener(this);

        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        groupId = intent.getStringExtra("GROUP_ID");

        // Defaults when nothing is stored are select-all true, success page false and confirm
        // false. A missing GROUP_ID extra leaves groupId null, and concatenation then gives keys
        // ending in "null".
        boolean selectAllMember = prefs.getBoolean("SELECT_ALL_MEMBER" + groupId, true);
        mSelectAllMember.setNowChoose(selectAllMember);
        mSelectAllMember.setOnChangedListener(new SlidButton.OnChangedListener() {
            @Override
            public void OnChanged(boolean checkState) {
                // Reads the groupId field when the change happens, so after a later intent a
                // toggle is saved under the new group's key.
                prefsEditor.putBoolean("SELECT_ALL_MEMBER" + groupId, checkState);
                prefsEditor.commit();
            }
        });

        boolean showFinishPager = prefs.getBoolean("SHOW_SUCCESS_PAGER" + groupId, false);
        mShowFinishPager.setNowChoose(showFinishPager);
        mShowFinishPager.setOnChangedListener(new SlidButton.OnChangedListener() {
            @Override
            public void OnChanged(boolean checkState) {
                prefsEditor.putBoolean("SHOW_SUCCESS_PAGER" + groupId, checkState);
                prefsEditor.commit();
            }
        });

        boolean confirmExpense = prefs.getBoolean("CONFIRM_EXPENSE" + groupId, false);
        mConfirmExpense.setNowChoose(confirmExpense);
        mConfirmExpense.setOnChangedListener(new SlidButton.OnChangedListener() {
            @Override
            public void OnChanged(boolean checkState) {
                prefsEditor.putBoolean("CONFIRM_EXPENSE" + groupId, checkState);
                prefsEditor.commit();
            }
        });
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only the back id finishes. Any other id falls through, and the click is tracked in every
        // case.
        switch (v.getId()) {
            case R.id.back:
                finish();

                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

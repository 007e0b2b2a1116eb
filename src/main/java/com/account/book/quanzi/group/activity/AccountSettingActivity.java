/*
 * Lets the user switch three per-group settings: selecting all members, confirming expenses and
 * showing the success page. Each is a boolean in shared preferences, keyed by a fixed prefix plus
 * the intent's GROUP_ID extra. onNewIntent loads all three switches and installs listeners that
 * commit every change at once. onCreate must inject the views and open the preferences before
 * calling onNewIntent, which uses both.
 */
package com.account.book.quanzi.group.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.views.SlidButton;
import com.account.book.quanzi.views.SlidButtonLayoutView;
import com.account.book.quanzigrowth.R;

public class AccountSettingActivity extends BaseActivity implements View.OnClickListener {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    @InjectView(R.id.back)
    ImageView mBack;

    @InjectView(com.account.book.quanzi.R.id.select_all_member)
    SlidButtonLayoutView mSelectAllMember;

    @InjectView(com.account.book.quanzi.R.id.confirm_expense)
    SlidButtonLayoutView mConfirmExpense;

    @InjectView(com.account.book.quanzi.R.id.show_finish_pager)
    SlidButtonLayoutView mShowFinishPager;

    /**
     * Stays null when the intent has no GROUP_ID extra, and the preference keys then end in the
     * text "null".
     */
    private String groupId = null;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.account.book.quanzi.R.layout.activity_account_setting);

        ButterKnife.inject(this);

        preferences = getSharedPreferences();
        // One editor is shared by all three listeners.
        editor = preferences.edit();

        mBack.setOnClickListener(this);
        // Runs, for the launch intent, the same setup that a later intent triggers.
        onNewIntent(this.getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        groupId = intent.getStringExtra("GROUP_ID");
        // Select-all defaults to on; the other two settings default to off.
        mSelectAllMember.setNowChoose(preferences.getBoolean("SELECT_ALL_MEMBER" + groupId, true));
        mSelectAllMember.setOnChangedListener(new SlidButton.OnChangedListener() {
            @Override
            public void OnChanged(boolean CheckState) {
                // The listener reads the groupId field when it fires, so after a new intent it
                // writes under the new group's key.
                editor.putBoolean("SELECT_ALL_MEMBER" + groupId, CheckState);
                editor.commit();
            }
        });
        // The SHOW_SUCCESS_PAGER key is shared with AccountSuccessActivity, whose check box shows
        // the inverse of this value.
        mShowFinishPager.setNowChoose(preferences.getBoolean("SHOW_SUCCESS_PAGER" + groupId, false));
        mShowFinishPager.setOnChangedListener(new SlidButton.OnChangedListener() {
            @Override
            public void OnChanged(boolean CheckState) {
                editor.putBoolean("SHOW_SUCCESS_PAGER" + groupId, CheckState);
                editor.commit();
            }
        });
        mConfirmExpense.setNowChoose(preferences.getBoolean("CONFIRM_EXPENSE" + groupId, false));
        mConfirmExpense.setOnChangedListener(new SlidButton.OnChangedListener() {
            @Override
            public void OnChanged(boolean CheckState) {
                editor.putBoolean("CONFIRM_EXPENSE" + groupId, CheckState);
                editor.commit();
            }
        });
    }
}

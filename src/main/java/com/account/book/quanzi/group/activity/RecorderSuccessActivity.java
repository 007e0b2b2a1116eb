/*
 * Shows a page with a cancel button and a checkbox that toggles a per-group preference, plus
 * buttons that open RecorderActivity or WxAddMemberActivity for the same group. The group id and
 * name arrive as extras in onNewIntent. onCreate also calls that method once views and preferences
 * are ready, and clicks reuse both values when building the next intents. The checkbox writes the
 * SHOW_SUCCESS_PAGER key that RecorderSettingActivity also toggles.
 */
package com.account.book.quanzi.group.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RecorderSuccessActivity extends BaseActivity implements View.OnClickListener {

    private View cancelView;
    private View checkLayout;
    private ImageView checkbox;
    /**
     * Holds the opposite of the stored SHOW_SUCCESS_PAGER value for this group. True means the
     * stored flag is false and the checkbox shows the selected image.
     */
    private boolean showSuccessPager;
    private View recorderView;
    private View shareView;
    private String groupId = null;
    private String groupName = null;
    private SharedPreferences.Editor prefsEditor;
    private SharedPreferences prefs;
    /**
     * Extra key for the group name, read here and reused when forwarding the name to
     * WxAddMemberActivity.
     */
    public static String groupNameExtra = "GROUP_NAME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder_sucess);

        cancelView = findViewById(R.id.cancel);
        checkbox = (ImageView) findViewById(R.id.checkbox);
        recorderView = findViewById(R.id.recorder);
        shareView = findViewById(R.id.share);
        checkLayout = findViewById(R.id.check_layout);

        checkLayout.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        checkbox.setOnClickListener(this);
        recorderView.setOnClickListener(this);
        shareView.setOnClickListener(this);

        // Preferences must be assigned before the onNewIntent call below, which reads them to pick
        // the checkbox image.
        prefs = getAppPreferences();
        prefsEditor = prefs.edit();

        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        groupId = intent.getStringExtra("GROUP_ID");
        groupName = intent.getStringExtra(groupNameExtra);

        // With no stored value the default true gives false here, so the plain checkbox image
        // shows. A stored false gives true and the selected image.
        showSuccessPager = !prefs.getBoolean("SHOW_SUCCESS_PAGER" + groupId, true);
        if (showSuccessPager) {
            checkbox.setImageResource(R.drawable.checkbox_sel);
        } else {
            checkbox.setImageResource(R.drawable.checkbox);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();

                break;

            // Clicks on the checkbox image itself and on the whole check_layout both toggle.
            case R.id.checkbox:
            case R.id.check_layout:
                showSuccessPager = !showSuccessPager;
                // Writes the negation back, keeping the stored flag opposite to the field:
                // toggling the field from false to true stores false. commit writes synchronously
                // before the image changes.
                prefsEditor.putBoolean("SHOW_SUCCESS_PAGER" + groupId, showSuccessPager ? false : true);
                prefsEditor.commit();

                if (showSuccessPager) {
                    checkbox.setImageResource(R.drawable.checkbox_sel);
                } else {
                    checkbox.setImageResource(R.drawable.checkbox);
                }

                break;

            case R.id.recorder:
                // Only the group id is forwarded to the recorder, while the share screen below
                // also receives the group name.
                Intent intent = new Intent(this, RecorderActivity.class);
                intent.putExtra("GROUP_ID", groupId);
                startActivityWithAnim(intent, true);

                break;

            case R.id.share:
                Intent shareIntent = new Intent(this, WxAddMemberActivity.class);
                shareIntent.putExtra("GROUP_ID", groupId);
                shareIntent.putExtra(groupNameExtra, groupName);
                startActivityWithAnim(shareIntent, true);

                break;
            default:
                break;
        }
        // Reached after every branch, including finish, so each click is reported exactly once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

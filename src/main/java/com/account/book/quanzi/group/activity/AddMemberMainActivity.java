/*
 * Hub screen that takes the target group from its launching intent and passes it on unchanged to
 * whichever add-member screen the user taps. onCreate wires five click targets to the single
 * onClick handler, then routes the starting intent through onNewIntent, so the group fields are
 * filled the same way on first launch and on a reused instance. onClick builds an intent only for
 * the four add options. Back finishes the screen instead, and every click, including unmatched
 * ids, is still reported to SensorsData.
 */
package com.account.book.quanzi.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Entry for adding members to a group: by name, from another group, from the address book, or by
 * a WeChat invitation. Each way gets the group id and name this screen was opened with.
 */
public class AddMemberMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These extra keys are read from the incoming intent and reused when forwarding, so the child
     * screens must read the same keys.
     */
    public static final String EXTRA_GROUP_ID = "GROUP_ID";
    public static final String EXTRA_GROUP_NAME = "GROUP_NAME";

    private String groupId;
    private String groupName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member_main);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.add_member_by_user).setOnClickListener(this);
        findViewById(R.id.add_member_by_other_group).setOnClickListener(this);
        findViewById(R.id.add_member_by_address_book).setOnClickListener(this);
        findViewById(R.id.add_member_by_wx).setOnClickListener(this);
        // Calling onNewIntent here reuses its extraction logic. If the extras are absent, both
        // fields stay null and are forwarded as null.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        groupId = intent.getStringExtra(EXTRA_GROUP_ID);
        groupName = intent.getStringExtra(EXTRA_GROUP_NAME);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Stays null for back or an unknown id, which skips the forwarding block below.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add_member_by_user:
                intent = new Intent(this, AddMemberByUserActivity.class);
                break;
            case R.id.add_member_by_other_group:
                intent = new Intent(this, AddMemberByOtherGroupActivity.class);
                break;
            case R.id.add_member_by_address_book:
                intent = new Intent(this, AddMemberByAddressBookActivity.class);
                break;
            case R.id.add_member_by_wx:
                intent = new Intent(this, WxAddMemberActivity.class);
                break;
            default:
                break;
        }
        if (intent != null) {
            intent.putExtra(EXTRA_GROUP_ID, groupId);
            intent.putExtra(EXTRA_GROUP_NAME, groupName);
            startActivityWithAnim(intent, true);
        }
        // Runs after the switch whatever the branch, so even the back tap that finished the
        // activity is tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

/*
 * Offers a group three actions. Share opens WxAddMemberActivity with the group ID and name, record
 * opens RecorderActivity with the ID, and cancel closes the screen. A check box also edits the
 * per-group SHOW_SUCCESS_PAGER preference that AccountSettingActivity uses, but inverted: a
 * checked box means the preference is false. onNewIntent loads the IDs and the box state, and
 * onClick flips the box and commits the change.
 */
package com.account.book.quanzi.group.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;

public class AccountSuccessActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra key for the group name, read from the incoming intent and passed on to the share
     * screen.
     */
    public static String GROUP_NAME_KEY = "GROUP_NAME";

    private View recorderButton, cancelButton, shareButton, checkLayout;
    private ImageView checkBox;

    /**
     * Holds the inverse of the saved SHOW_SUCCESS_PAGER value.
     */
    private boolean checked;

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private String groupId = null, groupName = null;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share:
                Intent intent = new Intent(this, WxAddMemberActivity.class);
                intent.putExtra("GROUP_ID", groupId);
                intent.putExtra(GROUP_NAME_KEY, groupName);
                startActivitySlide(intent, true);
                break;
            case R.id.recorder:
                Intent intent_two = new Intent(this, RecorderActivity.class);
                intent_two.putExtra("GROUP_ID", groupId);
                startActivitySlide(intent_two, true);
                break;
            // A tap on the box or on the layout around it toggles the box.
            case R.id.checkbox:
            case R.id.check_layout:
                checked = !checked;
                // Saves the inverse of the new state. Starting from the default true, a tap sets
                // checked to true and saves false.
                editor.putBoolean("SHOW_SUCCESS_PAGER" + groupId, checked ? false : true);
                editor.commit();
                if (checked) {
                    checkBox.setImageResource(R.drawable.checkbox_sel);
                } else {
                    checkBox.setImageResource(R.drawable.checkbox);
                }
                break;
            case R.id.cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_sucess);

        cancelButton = findViewById(R.id.cancel);
        checkBox = (ImageView) findViewById(R.id.checkbox);
        recorderButton = findViewById(R.id.recorder);
        shareButton = findViewById(R.id.share);
        checkLayout = findViewById(R.id.check_layout);

        checkLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        checkBox.setOnClickListener(this);
        recorderButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        preferences = getSharedPreferences();
        editor = preferences.edit();

        // Runs last because it reads the preferences and sets the check box image, both prepared
        // above.
        onNewIntent(this.getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        groupId = intent.getStringExtra("GROUP_ID");
        groupName = intent.getStringExtra(GROUP_NAME_KEY);
        // An unsaved preference reads as true, so the box starts unchecked.
        checked = !preferences.getBoolean("SHOW_SUCCESS_PAGER" + groupId, true);
        if (checked) {
            checkBox.setImageResource(R.drawable.checkbox_sel);
        } else {
            checkBox.setImageResource(R.drawable.checkbox);
        }
    }
}

/*
 * One listener serves both rows, telling them apart by view id: back closes the screen and the
 * other row starts its one sub-screen.
 */
package com.account.book.quanzi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.account.book.quanzi.R;

/**
 * The general settings list; its entry opens how amounts are shown (NumberDisplayModeActivity).
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ((TextView) findViewById(R.id.tv_title)).setText("设置");
        // The activity is its own click listener, so onClick must match each row by id.
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.number_display_mode).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.number_display_mode) {
            startActivityWithAnim(new Intent(this, NumberDisplayModeActivity.class), true);
        }
    }
}

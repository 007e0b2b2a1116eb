/*
 * Swaps between two fragments in one container using a pair of tabs. The tabs' selected state is
 * the only record of which fragment is showing, and onClick reads it to skip reloading the current
 * one. The personal tab is shown first.
 */
package com.account.book.quanzi.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.group.fragment.CreateGroupBookFragment;
import com.account.book.quanzi.personal.fragment.CreatePerBookFragment;

/**
 * New book, first step: a personal book type (left tab) or a shared group book type (right tab).
 * Picking a type opens CreateBookNextActivity.
 */
public class CreateBookActivity extends BaseActivity implements View.OnClickListener {

    private TextView personalTab;
    private TextView groupTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_book);
        findViewById(R.id.back).setOnClickListener(this);
        personalTab = (TextView) findViewById(R.id.left);
        groupTab = (TextView) findViewById(R.id.right);
        personalTab.setOnClickListener(this);
        groupTab.setOnClickListener(this);
        showTab(true);
    }

    private void showTab(boolean personal) {
        personalTab.setSelected(personal);
        groupTab.setSelected(!personal);
        Fragment fragment = personal ? new CreatePerBookFragment() : new CreateGroupBookFragment();
        // Each switch makes a new fragment, so anything entered on the other tab is dropped;
        // committing while allowing state loss keeps a late switch from throwing after state is
        // saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v == personalTab && !personalTab.isSelected()) {
            showTab(true);
        } else if (v == groupTab && !groupTab.isSelected()) {
            showTab(false);
        }
    }
}

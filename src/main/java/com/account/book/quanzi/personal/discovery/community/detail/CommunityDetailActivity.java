package com.account.book.quanzi.personal.discovery.community.detail;

import android.os.Bundle;

import com.account.book.quanzi.activity.BaseActivity;

/**
 * 动态详情, hosting CommunityDetailFragment for the post in "extra_detail_id".
 */
public class CommunityDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content,
                            CommunityDetailFragment.Companion.newInstance(getIntent().getStringExtra("extra_detail_id")))
                    .commit();
        }
    }
}

package com.account.book.quanzi.personal.discovery.community.comment;

import android.os.Bundle;

import com.account.book.quanzi.activity.BaseActivity;

/**
 * 全部评论 of one post, hosting CommunityCommentFragment for "extra_discussion_id".
 */
public class CommunityCommentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content,
                            CommunityCommentFragment.Companion.newInstance(getIntent().getStringExtra("extra_discussion_id")))
                    .commit();
        }
    }
}

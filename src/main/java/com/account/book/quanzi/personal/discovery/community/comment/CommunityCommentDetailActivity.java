package com.account.book.quanzi.personal.discovery.community.comment;

import android.os.Bundle;

import com.account.book.quanzi.activity.BaseActivity;

/**
 * One comment with its replies, hosting CommunityCommentDetailFragment for "extra_discussion_id"
 * and "extra_comment_id".
 */
public class CommunityCommentDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, CommunityCommentDetailFragment.Companion.newInstance(
                            getIntent().getStringExtra("extra_discussion_id"),
                            getIntent().getStringExtra("extra_comment_id")))
                    .commit();
        }
    }
}

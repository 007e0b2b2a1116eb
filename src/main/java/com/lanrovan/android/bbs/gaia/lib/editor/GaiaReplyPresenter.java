/*
 * Reads the thread id, quoted post id and nick name from the intent that GaiaReplyActivity gave
 * its model. The confirm callback returned by getPointCompat starts the send and cancel goes back.
 * A successful send finishes the screen, and an error goes to onPostError.
 */
package com.lanrovan.android.bbs.gaia.lib.editor;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import unnamed.BasePostPresenter;
import unnamed.PhotoContracts;
import unnamed.PostApi;
import unnamed.PostView;

/**
 * Sends the editor's text as a reply to the thread named in the screen's intent and closes the
 * screen once the server took it.
 */
class GaiaReplyPresenter extends BasePostPresenter {

    /**
     * Kept in a field, so getPointCompat always returns the same callbacks object.
     */
    private final PhotoContracts.Callbacks callbacks = new PhotoContracts.Callbacks() {
        @Override
        public void onConfirm() {
            sendReply();
        }

        @Override
        public void onCancel() {
            invokeActivityOnBackPressed();
        }
    };

    GaiaReplyPresenter(Activity activity, PostView view, PhotoContracts.PhotoModel repository) {
        super(activity, view, repository);
    }

    @Override
    public void initView() {
        super.initView();
        String nickName = mRepository.getIntent().getStringExtra(GaiaReplyActivity.EXTRA_NICK_NAME);
        if (!TextUtils.isEmpty(nickName)) {
            // Set only when a nick name was passed, as when replying to a quoted post.
            mView.setContentHint("回复 " + nickName);
        }
    }

    @Override
    public PhotoContracts.Callbacks getPointCompat() {
        return callbacks;
    }

    private void sendReply() {
        Intent intent = mRepository.getIntent();
        String text = replaceContentImageUrl(mView.getContentText());
        // The quote pid comes from the intent and is null when openReply was called without one.
        PostApi.sendReply(intent.getStringExtra(GaiaReplyActivity.EXTRA_TID), text,
                intent.getStringExtra(GaiaReplyActivity.EXTRA_QUOTE_PID))
                .subscribe(response -> finish(), e -> onPostError(e));
    }
}

package com.account.book.quanzi.personal.discovery.community.ui.dialog;

import android.content.Context;

import com.account.book.quanzi.personal.discovery.community.comment.entity.CommunityCommentEntity;
import com.account.book.quanzi.personal.discovery.community.entity.CommunityEntity;
import com.account.book.quanzi.personal.discovery.community.ui.dialog.listener.CommunityDialogListener;

/**
 * Offers to delete the user's own post or comment; the last one set is the one deleted.
 */
public class CommunityDeleteDialog extends CommunityBottomDialog {

    private CommunityEntity mEntity;
    private CommunityCommentEntity mComment;

    public CommunityDeleteDialog(Context context, CommunityDialogListener listener) {
        super(context);
        addOption("删除", () -> {
            if (mComment != null) {
                listener.deleteComment(mComment);
            } else if (mEntity != null) {
                listener.deletePost(mEntity);
            }
        });
    }

    public void setEntity(CommunityEntity entity) {
        mEntity = entity;
        mComment = null;
    }

    public void setComment(CommunityCommentEntity comment) {
        mComment = comment;
        mEntity = null;
    }
}

package com.account.book.quanzi.personal.discovery.community.ui.dialog;

import android.content.Context;

import com.account.book.quanzi.personal.discovery.community.comment.entity.CommunityCommentEntity;
import com.account.book.quanzi.personal.discovery.community.ui.dialog.listener.CommunityDialogListener;

/**
 * Offers to reply to someone else's comment; clickBottom is the screen y of the tapped row's
 * bottom, handed on so the list can scroll it above the input.
 */
public class CommunityCommentReplyDialog extends CommunityBottomDialog {

    private CommunityCommentEntity mComment;
    private int mClickBottom;

    public CommunityCommentReplyDialog(Context context, CommunityDialogListener listener) {
        super(context);
        addOption("回复", () -> {
            if (mComment != null) {
                listener.replyComment(mComment, mClickBottom);
            }
        });
    }

    public void setComment(CommunityCommentEntity comment, int clickBottom) {
        mComment = comment;
        mClickBottom = clickBottom;
    }
}

/*
 * Starts GaiaReplyActivity with the thread id, quoted post id and nick name as intent extras,
 * which the reply screen's presenter reads back.
 */
package com.lanrovan.android.bbs.gaia.lib.editor;

import android.app.Activity;
import android.content.Intent;

import com.lanrovan.android.bbs.gaia.service.post.GaiaPostService;

/**
 * Opens the reply screen. Its first interface is GaiaPostService, the name Gaia.addService keys on.
 */
public class GaiaPostServiceImpl implements GaiaPostService {

    @Override
    public void openReply(Activity context, String id) {
        // A reply to the thread itself: the quote and nick name extras are null, so the editor
        // shows no reply-to hint.
        openReply(context, id, null, null);
    }

    /**
     * Callers pass the thread id, the quoted post id and the quoted user's nick name.
     */
    @Override
    public void openReply(Activity context, String tid, String quotePid, String nickName) {
        context.startActivity(new Intent(context, GaiaReplyActivity.class)
                .putExtra(GaiaReplyActivity.EXTRA_TID, tid)
                .putExtra(GaiaReplyActivity.EXTRA_QUOTE_PID, quotePid)
                .putExtra(GaiaReplyActivity.EXTRA_NICK_NAME, nickName));
    }
}

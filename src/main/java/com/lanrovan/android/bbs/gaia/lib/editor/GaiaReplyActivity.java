/*
 * Builds the reply editor from a PostView, a PhotoModelImpl that holds this screen's intent, and a
 * GaiaReplyPresenter, then leaves back handling to the presenter.
 */
package com.lanrovan.android.bbs.gaia.lib.editor;

import android.os.Bundle;

import com.lanrovan.android.bbs.gaia.lib.editor.base.GaiaPostActivity;

import unnamed.PhotoModelImpl;
import unnamed.PostView;

/**
 * Reply screen of a thread: the post editor without a title, sending through GaiaReplyPresenter.
 */
public class GaiaReplyActivity extends GaiaPostActivity {
    /**
     * Extra keys written by GaiaPostServiceImpl and read by GaiaReplyPresenter.
     */
    static final String EXTRA_TID = "tid";
    static final String EXTRA_QUOTE_PID = "quotePid";
    static final String EXTRA_NICK_NAME = "nickName";

    private GaiaReplyPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PostView view = new PostView();
        PhotoModelImpl model = new PhotoModelImpl();
        // The presenter reads the thread id, quote id and nick name through the model, so the
        // intent must be set before presenter.start().
        model.setIntent(getIntent());
        presenter = new GaiaReplyPresenter(this, view, model);
        view.accept(presenter);
        setContentView(view.getContentView());
        // A reply has no title row.
        view.hideTitle();
        view.setSubtitle("回复");
        // Started last, once the content view and subtitle are in place.
        presenter.start();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the presenter instead of closing the screen directly; backPressedDefault is
        // the plain back.
        presenter.onBackPressed();
    }
}

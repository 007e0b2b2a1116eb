/*
 * Subclasses override onBackPressed to hand back to their presenter. backPressedDefault gives that
 * presenter a way to reach the activity's normal back handling.
 */
package com.lanrovan.android.bbs.gaia.lib.editor.base;

import com.lanrovan.android.bbs.gaia.lib.common.base.GaiaBaseActivity;

/**
 * Base of the post and reply screens; their presenter may handle back before the screen does.
 */
public class GaiaPostActivity extends GaiaBaseActivity {

    /**
     * Back as the screen itself handles it, without asking the presenter.
     */
    public void backPressedDefault() {
        super.onBackPressed();
    }
}

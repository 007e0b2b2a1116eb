/*
 * Watches children leaving the column. For each image view tagged with its File, that file is
 * handed to the listener set by setImageDeleteListener; other children are ignored.
 */
package com.lanrovan.android.bbs.gaia.lib.gatling.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.io.File;

import unnamed.PostEditor;

/**
 * The editor's column; tells the delete listener about every image taken out of it.
 */
public class GatlingLinearLayout extends LinearLayout {
    private PostEditor.DeleteListener imageDeleteListener;

    public GatlingLinearLayout(Context context) {
        super(context);
    }

    public GatlingLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageDeleteListener(PostEditor.DeleteListener listener) {
        this.imageDeleteListener = listener;
    }

    @Override
    public void onViewRemoved(View child) {
        // Runs for every removal from this layout, whatever removed the view. An image whose tag
        // is not a File is not reported.
        super.onViewRemoved(child);
        // Images carry their File as tag.
        if (imageDeleteListener != null && child instanceof GatlingSimpleDraweeView && child.getTag() instanceof File) {
            imageDeleteListener.onDelete((File) child.getTag());
        }
    }
}

/*
 * A plain AppCompatImageView subclass that adds no behaviour of its own; each of its three
 * constructors only forwards to the matching superclass constructor, so it inflates and draws like
 * its parent.
 */
package com.account.book.quanzi.views.zoomscrollview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class RefreshImageView extends android.support.v7.widget.AppCompatImageView {

    public RefreshImageView(Context context) {
        super(context);
    }

    public RefreshImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

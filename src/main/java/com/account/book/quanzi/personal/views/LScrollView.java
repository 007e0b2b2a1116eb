/*
 * A ScrollView that passes the new vertical offset from each scroll change to one optional
 * OnScrollListener.
 */
package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class LScrollView extends ScrollView {
    private OnScrollListener onScrollListener ;

    public LScrollView(Context context) {
        super(context);
    }

    public LScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first. The horizontal and previous offsets are dropped, so the
        // listener only learns the current scrollY in pixels.
        super.onScrollChanged(l, t, oldl, oldt);

        // With no listener set, the view scrolls like a plain ScrollView.
        if (onScrollListener != null) {
            onScrollListener.onScroll(t);
        }
    }

    public interface OnScrollListener{
        void onScroll(int scrollY);
    }
}

/*
 * ViewPager subclass that measures every attached page with no height limit, then measures itself
 * exactly as tall as the tallest one. DiscoveryViewPagerDataBinding requests a new layout after it
 * changes the pages, so this measuring runs again.
 */
package com.account.book.quanzi.personal.discovery.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager whose height wraps its tallest page instead of filling the parent.
 */
public class WrapcontentHeightViewPager extends ViewPager {

    public WrapcontentHeightViewPager(Context context) {
        super(context);
    }

    public WrapcontentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // UNSPECIFIED lets each page report its natural height. Only children currently
            // attached are counted, so pages the pager has not created yet do not affect the
            // height.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // With no children, or only zero-height ones, the incoming spec is kept and the pager
        // sizes like a normal ViewPager.
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

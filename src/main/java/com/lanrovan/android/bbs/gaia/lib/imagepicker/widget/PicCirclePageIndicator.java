/*
 * Draws one dot per adapter page of a ViewPager in a centred row and paints a filled white dot
 * over the current page. setViewPager registers the view as the pager's page listener, and the
 * three callbacks update currentPage and pageOffset, then invalidate. onDraw reads the page count
 * from the pager's adapter on every pass. In snap mode only page selection moves the filled dot;
 * otherwise scrolling slides it between dots. A return to idle always resynchronises it with the
 * pager.
 */
package com.lanrovan.android.bbs.gaia.lib.imagepicker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of a ViewPager, with the current page filled.
 */
public class PicCirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    private ViewPager viewPager;
    private boolean snap;
    private int currentPage;
    private float pageOffset;

    public PicCirclePageIndicator(Context context) {
        this(context, null);
    }

    public PicCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 3 dp in pixels, for example 6 px at density 2. Dot spacing and view height
        // are derived from it.
        radius = 3 * getResources().getDisplayMetrics().density;
        // The unselected dots are white with alpha 0x66 of 0xFF, so the opaque current dot stands
        // out over them.
        pagePaint.setColor(0x66FFFFFF);
        currentPaint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager viewPager) {
        // This detaches from the previous pager so that its scrolling no longer moves this
        // indicator.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    /**
     * With snap the filled dot jumps when a page is selected; without it follows the scrolling.
     */
    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the dot's diameter plus vertical padding plus 1 px, for example 6*2 + 0 +
        // 0 + 1 = 13 at density 2 with no padding.
        int height = (int) (radius * 2 + getPaddingTop() + getPaddingBottom() + 1);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        float spacing = radius * 3;
        // This centres the row. With width 300, radius 6 (spacing 18) and 5 pages, left = (300 -
        // 72) / 2 = 114, so the dot centres run from 114 to 186 around 150.
        float left = (getWidth() - spacing * (count - 1)) / 2f;
        float cy = getPaddingTop() + radius;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * spacing, cy, radius, pagePaint);
        }
        // Without snap, page 1 at offset 0.5 places the filled dot halfway between dots 1 and 2.
        float position = snap ? currentPage : currentPage + pageOffset;
        canvas.drawCircle(left + position * spacing, cy, radius, currentPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (!snap) {
            currentPage = position;
            pageOffset = positionOffset;
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (snap) {
            currentPage = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Idle resets pageOffset to 0, so a leftover fraction from scrolling cannot keep the dot
        // between two pages.
        if (state == ViewPager.SCROLL_STATE_IDLE && viewPager != null) {
            currentPage = viewPager.getCurrentItem();
            pageOffset = 0;
            invalidate();
        }
    }
}

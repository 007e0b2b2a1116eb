/*
 * Draws the background of a draggable row: a fill colour over the whole canvas, a coloured band
 * from lineTop to the bottom edge and, optionally, a bitmap in the top-right corner.
 * DragItemLayout owns one instance, sets its colours from attributes and recomputes lineTop and
 * lineHeight in its onMeasure, while setShowBitmap toggles the bitmap and asks for a redraw.
 */
package com.account.book.quanzi.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

/**
 * 拖动Item的背景层
 */
public class DragItemBackground extends Drawable {

    private int backgroundColor;            //背景颜色
    private int lineColor;                    //线条颜色
    private int lineTop;                    //线条的顶部位置
    private int lineHeight;                    //线条的高度

    /**
     * Scratch rectangle reused by draw so no Rect is allocated per frame; each draw starts by
     * copying getBounds into it.
     */
    private Rect bounds = new Rect();

    /**
     * Static, so all instances share one Paint; draw sets its colour right before use.
     */
    private static final Paint paint = new Paint();

    /**
     * Weak, so the drawable does not keep the bitmap alive; draw skips it once it has been
     * collected or recycled.
     */
    private WeakReference<Bitmap> bitmapRef = null;
    private boolean showBitmap = false;        //是否显示Bitmap
    private int bitmapRightMargin = 0;        //按钮距离右部的距离

    public DragItemBackground() {
    }

    //设置背景颜色
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    //设置线条颜色
    public void setLineColor(int color) {
        this.lineColor = color;
    }

    //设置位置
    public void setLineTop(int lineTop) {
        this.lineTop = lineTop;
    }

    //设置线条的高度
    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
    }

    /**
     * 设置是否显示位图
     */
    public void setShowBitmap(boolean show) {
        // Invalidates only when the flag actually changes and a callback, normally the owning
        // view, is attached.
        if (showBitmap != show) {
            showBitmap = show;
            if (getCallback() != null) {
                getCallback().invalidateDrawable(this);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect boundsRect = getBounds();
        if (!boundsRect.isEmpty()) {
            bounds.set(boundsRect);
            //绘制背景
            canvas.drawColor(backgroundColor);
            //绘制线条
            if (lineHeight < boundsRect.height()) {
                paint.setColor(lineColor);
                bounds.top = lineTop;
                canvas.drawRect(bounds, paint);
            }

            //绘制按钮位图
            if (showBitmap && bitmapRef != null) {
                Bitmap bitmap = bitmapRef.get();
                if (bitmap != null && !bitmap.isRecycled()) {
                    // The bitmap sits at its natural width and height from the top, against the
                    // right edge minus bitmapRightMargin; bounds is overwritten here, which is why
                    // each draw resets it from getBounds.
                    int right = bounds.right - bitmapRightMargin, left = right - bitmap.getWidth();
                    bounds.left = left;
                    bounds.right = right;
                    bounds.top = 0;
                    bounds.bottom = bitmap.getHeight();
                    canvas.drawBitmap(bitmap, null, bounds, null);
                }
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return 255;
    }
}

/*
 * An ImageView that tints drawables passed to setImageDrawable or setImageResource with maskColor,
 * and whose onDraw swallows exceptions from the parent's drawing. Those drawables are copied
 * before tinting. Bitmaps are copied into a fresh bitmap of the same size and config.
 * setMaskColor() retints whatever drawable is current.
 */
package com.lanrovan.android.bbs.gaia.lib.webview.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ColorMaskImageView extends ImageView {

    private int maskColor;

    public ColorMaskImageView(Context context) {
        super(context);
        init();
    }

    public ColorMaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorMaskImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
        }
    }

    public void setMaskColor(int color) {
        maskColor = color;
        if (getDrawable() != null) {
            // Tints the current drawable in place; drawables set through setImageDrawable or
            // setImageResource are already mutated copies, so the change stays with this view.
            DrawableCompat.setTint(getDrawable(), maskColor);
            invalidate();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (drawable == null) {
            super.setImageDrawable(drawable);
        } else {
            drawable = tintDrawable(drawable, maskColor);
            super.setImageDrawable(drawable);
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (getDrawable() != null) {
            // The parent has already turned resId into a drawable; it is replaced with a tinted
            // copy through super, so it is not tinted a second time.
            super.setImageDrawable(tintDrawable(getDrawable(), maskColor));
        }
    }

    private Drawable tintDrawable(Drawable drawable, int maskColor) {
        // Builds a new instance from the constant state when there is one, and mutate() gives the
        // wrapper its own state, so tinting here leaves other users of the same resource
        // untouched.
        final Drawable.ConstantState constantState = drawable.getConstantState();
        final Drawable clone = constantState != null ? constantState.newDrawable() : drawable;
        final Drawable tintedDrawable = DrawableCompat.wrap(clone).mutate();
        DrawableCompat.setTint(tintedDrawable, maskColor);
        return tintedDrawable;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        if (bm == null) {
            super.setImageBitmap(bm);
        } else {
            // Copies the bitmap pixel for pixel into a new bitmap of the same size and config; no
            // crop or tint is applied here.
            final Bitmap bitmapResult = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());
            final Canvas canvas = new Canvas(bitmapResult);
            canvas.drawBitmap(bm, 0, 0, new Paint());
            super.setImageBitmap(bitmapResult != null ? bitmapResult : bm);
        }
    }

    /**
     * Returns the smallest sub-bitmap that holds every pixel whose ARGB value is non-zero, or null
     * when all are zero. For a 4x3 bitmap with non-zero pixels only at (1,1) and (2,1), x1=1, x2=2
     * and y1=y2=1, giving a 2x1 crop. On an all-zero bitmap x2 stays -1, below x1, so null is
     * returned.
     */
    Bitmap cropTransparentBorders(Bitmap bitmap) {
        int x1 = bitmap.getWidth();
        int y1 = bitmap.getHeight();
        int x2 = -1;
        int y2 = -1;
        for (int i = 0; i < bitmap.getHeight(); i++) {
            for (int j = 0; j < bitmap.getWidth(); j++) {
                if (bitmap.getPixel(j, i) != 0) {
                    if (j < x1) {
                        x1 = j;
                    }
                    if (j > x2) {
                        x2 = j;
                    }
                    if (i < y1) {
                        y1 = i;
                    }
                    if (i > y2) {
                        y2 = i;
                    }
                }
            }
        }
        if (x2 < x1 || y2 < y1) {
            return null;
        } else {
            return Bitmap.createBitmap(bitmap, x1, y1, x2 - x1 + 1, y2 - y1 + 1);
        }
    }
}

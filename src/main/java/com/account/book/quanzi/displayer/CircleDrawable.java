/*
 * Paints a bitmap inside a circle centered in the drawable's bounds. Each bounds change rescales
 * the bitmap shader to cover the bounds. It also recomputes the radius from the shorter side minus
 * the margin, so draw only has to fill a circle with the shader-backed paint. Until bounds are set
 * the radius stays 0.
 */
package com.account.book.quanzi.displayer;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class CircleDrawable extends Drawable {
    protected Bitmap bitmap;
    protected float radius;
    protected final BitmapShader shader;
    protected final Paint paint;
    protected final int margin;

    public CircleDrawable(Bitmap bitmap, int margin) {
        this.margin = margin;
        this.bitmap = bitmap;
        this.shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setShader(this.shader);
    }

    public void updateShaderMatrix() {
        Rect bounds = getBounds();
        if (bounds != null) {
            Matrix matrix = new Matrix();
            // The larger scale is kept so the bitmap covers both dimensions. Bounds of 100x50 over
            // a 50x50 bitmap give scaleX 2 and scaleY 1, so both axes scale by 2 and the bitmap
            // becomes 100x100.
            float scaleX = ((float) bounds.width()) / ((float) this.bitmap.getWidth());
            float scaleY = ((float) bounds.height()) / ((float) this.bitmap.getHeight());
            if (!(scaleX > scaleY)) {
                scaleX = scaleY;
            }
            matrix.postScale(scaleX, scaleX);
            this.shader.setLocalMatrix(matrix);
        }
    }

    public void updateRadius() {
        Rect bounds = getBounds();
        int w = bounds.width();
        int h = bounds.height();
        // Example: bounds of 80x120 with margin 4 give 80 / 2 - 4 = 36.
        if (w < h) {
            this.radius = (((float) w) / 2.0f) - ((float) this.margin);
        } else {
            this.radius = (((float) h) / 2.0f) - ((float) this.margin);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawCircle(((float) bounds.width()) / 2.0f, ((float) bounds.height()) / 2.0f, this.radius, this.paint);
    }

    @Override
    public int getOpacity() {
        // PixelFormat.TRANSLUCENT
        return -3;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Both helpers read getBounds(), which already holds the new rect when this runs.
        super.onBoundsChange(bounds);
        updateShaderMatrix();
        updateRadius();
    }

    /**
     * Alpha and the color filter go on the shared paint and take effect on the next draw.
     */
    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        this.paint.setColorFilter(cf);
    }
}

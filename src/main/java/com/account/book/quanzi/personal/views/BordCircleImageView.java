/*
 * Draws the image clipped to a circle inset by the ring width, then strokes a circle as the ring
 * around it. The ring is transparent until setBorderColor gives it a colour and redraws the view.
 */
package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Round image with a coloured ring around it (member heads coloured like their chart slice).
 */
public class BordCircleImageView extends AppCompatImageView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private float borderWidth;

    public BordCircleImageView(Context context) {
        this(context, null);
    }

    public BordCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BordCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 2 dp in pixels; at density 3 this is 6 px.
        borderWidth = 2 * getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(Color.TRANSPARENT);
        // Centre-crop fills the whole circle with no empty bands.
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        clipPath.reset();
        // Inset by the full ring width, so the image never runs under the ring.
        clipPath.addCircle(cx, cy, radius - borderWidth, Path.Direction.CW);
        // save and restore limit the clip to the image; the ring is drawn after restore,
        // unclipped.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        // The stroke is centred on its path, so half the width inward places the ring between
        // radius minus borderWidth and radius. In a 100 px view with a 6 px ring, it spans 44 to
        // 50 px, meeting the clipped image exactly.
        canvas.drawCircle(cx, cy, radius - borderWidth / 2, borderPaint);
    }
}

/*
 * Draws a fixed-size filled circle in a configurable color, adds an outer stroke ring when
 * selected, and can draw a drawable resource scaled to fit inside the circle. The constructor
 * reads the fill color from XML attributes and then builds the three paints and the size values
 * that onMeasure and onDraw both rely on. Each setter changes one piece of shared state (selection
 * flag, resource id, fill color or bitmap color filter) and then invalidates, so onDraw repaints
 * from that state.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.account.book.quanzi.R;
import com.account.book.quanzi.utils.ExceptionReportUtil;

/**
 * 圆形背景View
 */
public class CircleBackgroundView extends View {

    private int viewWidth;

    private int viewHeight;

    private Paint fillPaint;

    private Paint selectedPaint;

    private Paint bitmapPaint;

    private int bgColor;

    private int strokeWidth;

    private int radius;

    private int diameter;

    public boolean selected = false;

    /**
     * Turns on bitmap filtering and anti-aliasing on the canvas before the scaled bitmap is drawn,
     * so its edges are smoothed.
     */
    private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    private Bitmap bgBitmap;

    private int bgResId;

    private Context context;

    public CircleBackgroundView(Context context) {
        this(context, null);
    }

    /**
     * The fill color defaults to white, and initPaints must run after bgColor is read because the
     * fill and ring paints copy it.
     */
    public CircleBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleBackgroundView);
        bgColor = ta.getColor(R.styleable.CircleBackgroundView_circleBgColor, Color.WHITE);
        ta.recycle();
        initPaints();
    }

    /**
     * The view reports diameter by diameter whatever the parent allows, and it stores that size in
     * viewWidth and viewHeight for onDraw to center on; with a 44 px diameter and 1 px stroke,
     * radius is (44 - 5) / 2 = 19 and the center is (22, 22).
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = viewHeight = diameter;
        setMeasuredDimension(diameter, diameter);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius, fillPaint);
        if (selected) {
            // The ring is stroked at radius + 2 * strokeWidth with width strokeWidth; with radius
            // 19 and stroke 1 it spans 20.5 to 21.5 px from the center, which stays inside the 22
            // px half-size.
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius + 2 * strokeWidth, selectedPaint);
        }
        // A resource id of 0 means no bitmap; otherwise the resource is decoded and scaled again
        // on every draw.
        if(bgResId != 0){
            bgBitmap = BitmapFactory.decodeResource(context.getResources(), bgResId);
            bgBitmap = scaleBitmap(bgBitmap, radius * 2, radius * 2);
            canvas.setDrawFilter(drawFilter);
            // Offset that centers the 2 * radius bitmap on both axes, since the view is square:
            // (44 - 38) / 2 = 3.
            int left = (viewWidth - radius * 2) / 2;
            canvas.drawBitmap(bgBitmap, left, left, bitmapPaint);
        }
    }

    /**
     * Scales origin to exactly width by height with a filtered matrix, so the aspect ratio is not
     * kept; if that throws an Exception it is reported and an unfiltered createScaledBitmap is
     * used instead, and an Error takes the same fallback without a report.
     */
    public Bitmap scaleBitmap(Bitmap origin, int width, int height) {
        Bitmap resultBmp;
        try {
            int oriWidth = origin.getWidth();
            int oriHeight = origin.getHeight();
            float sx = width / (float) oriWidth;
            float sy = height / (float) oriHeight;
            Matrix m = new Matrix();
            m.postScale(sx, sy);
            resultBmp = Bitmap.createBitmap(origin, 0, 0, oriWidth, oriHeight, m, true);
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            resultBmp = Bitmap.createScaledBitmap(origin, width, height, false);
        } catch (Error error) {
            resultBmp = Bitmap.createScaledBitmap(origin, width, height, false);
        }
        return resultBmp;
    }

    /**
     * Drops any white filter so that a newly set resource is drawn in its own colors.
     */
    public void setBgResId(int bgResId) {
        bitmapPaint.setColorFilter(null);
        this.bgResId = bgResId;
        invalidate();
    }

    public void setViewSelected() {
        selected = true;
        invalidate();
    }

    public void setViewNoSelected() {
        selected = false;
        invalidate();
    }

    /**
     * Accepts a hex color with or without a leading '#', ignores null or empty input, and recolors
     * both the fill and the selection ring.
     */
    public void setCbvBackground(String color) {
        if (!TextUtils.isEmpty(color)) {
            bgColor = Color.parseColor(color.contains("#") ? color : "#" + color);
            fillPaint.setColor(bgColor);
            selectedPaint.setColor(bgColor);
            invalidate();
        }
    }

    /**
     * Diameter and stroke come from dimension resources, and the radius leaves five stroke widths
     * of room across the diameter for the selection ring.
     */
    private void initPaints() {
        diameter = (int) getResources().getDimension(R.dimen.dp44);
        strokeWidth = (int) getResources().getDimension(R.dimen.dp1);
        int size = strokeWidth * 5;
        radius = (diameter - size) / 2;
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(bgColor);
        fillPaint.setDither(true);
        fillPaint.setAntiAlias(true);

        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
        selectedPaint.setDither(true);
        selectedPaint.setColor(bgColor);
        selectedPaint.setStrokeWidth(strokeWidth);
        selectedPaint.setStyle(Paint.Style.STROKE);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
    }

    /**
     * SRC_ATOP with white paints every visible pixel of the bitmap white while keeping its
     * transparency, so the icon shape stays the same.
     */
    public void applyWhiteFilter() {
        bitmapPaint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP));
        invalidate();
    }

    /**
     * Changes only the fill; the selection ring keeps its previous color, and the string must be
     * in a form Color.parseColor accepts, such as "#RRGGBB".
     */
    public void setBgColor(String color) {
        fillPaint.setColor(Color.parseColor(color));
        invalidate();
    }

    public void clearColorFilter() {
        bitmapPaint.setColorFilter(null);
        invalidate();
    }
}

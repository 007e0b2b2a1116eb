/*
 * RelativeLayout that clips its children to a rounded rectangle. The radius comes from the
 * cornersRadius attribute, the clip path is built once on the first layout from the measured size
 * and an optional inset, and dispatchDraw clips every child draw to that path.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.account.book.quanzi.R;
import com.account.book.quanzi.utils.DisplayUtil;

public class RoundedRelativeLayout extends RelativeLayout {

    private float width, height;

    private Path clipPath;

    private boolean needsRoundRect = true;

    private int cornersRadius;

    private int padding = 0;

    private Context context;

    public RoundedRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundedRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedRelativeLayout);

        // The corner radius defaults to 0 when absent.
        cornersRadius = (int) a.getDimension(R.styleable.RoundedRelativeLayout_cornersRadius, 0);

        a.recycle();

        initPath();
    }

    public void setCornersRadius(int cornersRadius) {
        this.cornersRadius = cornersRadius;
    }

    private void initPath() {
        clipPath = new Path();
        // Draws through a software layer, where the path clip in dispatchDraw is applied.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The flag makes the path be built only on the first layout, from the size measured then;
        // later size changes keep the first path.
        if (needsRoundRect) {
            updateRoundRect();
            needsRoundRect = false;
        }
    }
    public void setTemp(int temp){
        padding=temp;
    }
    public void updateRoundRect() {
        width = getMeasuredWidth();
        height = getMeasuredHeight();

        // The setTemp value goes through DisplayUtil.dip2px and is used as an inset on all four
        // sides; e.g. an inset of 10 on a 200x100 view clips to the rectangle from 10,10 to
        // 190,90.
        int right = DisplayUtil.dip2px(context,padding);

        clipPath.addRoundRect(new RectF(right, right, width-right, height-right), cornersRadius, cornersRadius, Path.Direction.CCW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.clipPath(clipPath);
        // The draw filter adds anti-aliasing and bitmap filtering to the children's painting.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        super.dispatchDraw(canvas);
    }

}

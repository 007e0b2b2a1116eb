/*
 * Draws a single stroked circle whose colour reflects its Mode, as one point of a gesture-lock
 * grid. The three colours are fixed at construction, and setMode switches among them and requests
 * a redraw.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.account.book.quanzi.utils.DisplayUtil;

public class GestureLockView extends View {

    /**
     * GestureLockView的状态
     */
    enum Mode {
        STATUS_NO_FINGER, STATUS_FINGER_ON, STATUS_FINGER_UP, STATUS_ERROR
    }

    /**
     * Starts in the idle state, so a new view draws in colorNoFinger.
     */
    private Mode mode = Mode.STATUS_NO_FINGER;

    /**
     * GestureLockView的宽度
     */
    private int measuredWidth;
    private int measuredHeight;
    /**
     * 画笔
     */
    private Paint paint;

    /**
     * GestureLockView中央的圆点半径
     */
    private int radius;

    /**
     * GestureLockView圆点的中央X坐标
     */
    private int centerX;

    /**
     * GestureLockView圆点的中央Y坐标
     */
    private int centerY;

    /**
     * 每个GestureLockView的圆环的宽度
     */
    private int strokeWidth = 8;

    /**
     * 初始状态的颜色
     */
    private int colorNoFinger;

    /**
     * 手指按下和抬起状态的颜色
     */
    private int colorFinger;

    /**
     * 错误的颜色
     */
    private int colorError;

    public GestureLockView(Context context, int colorNoFinger, int colorFinger, int colorError) {
        super(context);
        this.colorNoFinger = colorNoFinger;
        this.colorFinger = colorFinger;
        this.colorError = colorError;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measurement stands; the fields computed below only drive drawing.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 获取自身的长宽大小
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        int mWidth = measuredWidth;
        if (measuredHeight < measuredWidth) {
            mWidth = measuredHeight;
        }

        // The circle is centred on the square of the smaller side. For example, a 200 × 150 view
        // gives a centre of (75, 75).
        centerX = centerY = mWidth/2;
        radius = mWidth / 2;
        radius -= strokeWidth / 2;
        // The radius ends up as a fixed 19 dp whatever the measured size, replacing the value
        // derived just above.
        radius = DisplayUtil.dip2px(getContext(), 19.0f);
        measuredWidth = DisplayUtil.dip2px(getContext(), 37.0f);
        measuredHeight = DisplayUtil.dip2px(getContext(), 37.0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn as a ring with the 8 px stroke; the radius reaches the middle of the stroke.
        paint.setStyle(Paint.Style.STROKE);
        // 设置画笔宽度
        paint.setStrokeWidth(strokeWidth);
        // 根据不同状态画出小圆
        switch (mode) {
            case STATUS_NO_FINGER:

                paint.setColor(colorNoFinger);
                canvas.drawCircle(centerX, centerY, radius, paint);

                break;

            // Both finger states share colorFinger and look the same.
            case STATUS_FINGER_ON:
            case STATUS_FINGER_UP:
                paint.setColor(colorFinger);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(centerX, centerY, radius, paint);

                break;

            case STATUS_ERROR:

                paint.setColor(colorError);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(centerX, centerY, radius, paint);

                break;
        }
    }

    /**
     * invalidate schedules onDraw so the new colour appears.
     */
    public void setMode(Mode mode) {
        this.mode = mode;
        invalidate();
    }

}

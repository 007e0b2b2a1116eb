/*
 * Draws a two-state toggle as a rounded pill with a white round knob, and flips that state when
 * clicked. The checked flag is the only state. toggle flips it, notifies the optional
 * OnChangedListener and redraws. setNowChoose sets it without notifying. onDraw reads the flag to
 * choose the background color and the end where the knob sits. Clicks reach toggle only when the
 * view is built through the attribute constructor, because only that constructor registers the
 * view as its own click listener.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;

import com.account.book.quanzi.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SlidButton extends View implements OnClickListener {

    private boolean checked = false;

    /**
     * These are read during construction, before any measure pass, and onDraw refreshes both
     * before it uses them.
     */
    private int height = getMeasuredHeight();

    private int width = getMeasuredWidth();


    public SlidButton(Context context) {
        super(context);
    }

    public SlidButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setOnClickListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        height = getMeasuredHeight();
        width = getMeasuredWidth();

        int left_right_Margin = 2;
        int top_bottom_Margin = 2;

        // The knob diameter is the inner height. For a 60x30 view this gives 26, so the checked
        // knob spans x 32..58 and the unchecked knob spans x 2..28.
        int nowWidth = height - 2 * top_bottom_Margin;

        Paint paint = new Paint();
        paint.setAntiAlias(true);// 设置画笔的锯齿效果

        if (checked) {

            RectF oval = new RectF(0, 0, width, height);// 设置个新的长方形，扫描测量
            // The corner radius of height / 2 makes both ends full semicircles. Integer division
            // drops half a pixel when the height is odd.
            paint.setColor(getResources().getColor(R.color.slid_button_select_bg));
            // 第一个参数是坐标，第二个第三个是圆角大小，第四个是画笔
            canvas.drawRoundRect(oval, height / 2, height / 2, paint);

            // When checked, the knob sits flush with the right margin.
            RectF oval2 = new RectF(width - left_right_Margin - nowWidth, top_bottom_Margin, width - left_right_Margin, height
                    - top_bottom_Margin);

            paint.setColor(getResources().getColor(R.color.white));

            canvas.drawOval(oval2, paint);


        } else {

            RectF oval = new RectF(0, 0, width, height);// 设置个新的长方形，扫描测量
            paint.setColor(getResources().getColor(R.color.slid_button_unselect_bg));
            // 第一个参数是坐标，第二个第三个是圆角大小，第四个是画笔
            canvas.drawRoundRect(oval, height / 2, height / 2, paint);

            // When unchecked, the knob sits flush with the left margin.
            RectF oval2 = new RectF(0 + left_right_Margin, top_bottom_Margin, left_right_Margin + nowWidth, height
                    - top_bottom_Margin);

            paint.setColor(getResources().getColor(R.color.white));

            canvas.drawOval(oval2, paint);
        }
    }


    public void toggle() {

        // The listener gets the new value before the view is invalidated. With no listener set,
        // only the redraw happens.
        checked = !checked;
        if (listener != null) {
            listener.OnChanged(checked);
        }
        invalidate();
    }

    public interface OnChangedListener {
        public abstract void OnChanged(boolean checked);
    }


    /**
     * This is null until setOnChangedListener is called, and toggle checks for that.
     */
    private OnChangedListener listener;

    /*
     * setOnChangedListener() 设置SlidButton的监听器 这个方法比较简单，执行参数listener赋值给自己 的监听器
     */
    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    /*
     * setNowChoose(). 设置是否选中
     * 参数： checked:是否选中
     * 注意：这个方法并不会触发 OnChangedListener()监听器里面的会掉函数
     */
    public void setNowChoose(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return this.checked;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Nothing is added to View's default measuring, so the size comes entirely from the
        // measure specs the parent passes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The state flips first, then SensorsDataAutoTrackHelper reports the click.
        toggle();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

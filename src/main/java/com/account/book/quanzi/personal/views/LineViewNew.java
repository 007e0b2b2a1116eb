/*
 * Draws a twelve-month line chart with three value rows (maximum, zero, negative maximum) and a
 * gradient fill under each segment down to the bottom row. As in LineView, callers add Line
 * objects and set setmMaxValue for scaling and setmOldMaxValue for labels. onLayout converts
 * values into pixel Y positions, and onDraw draws the rows, the month ticks (recording
 * xPositions), the fills, the lines and the dots. Touches map to the nearest month through indexAt
 * and go to a ShowInfoListener, while highlight() adds a dashed guide and a ring at a chosen
 * month.
 */
package com.account.book.quanzi.personal.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.SysUtils;
import com.account.book.quanzi.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 带黄色渐变填充的折线图
 *
 */
public class LineViewNew extends View {

    /** 画布宽度 */
    private int width;

    /** 画布高度 */
    private int height;

    /** 纵轴的坐标最大值 */
    private int maxValue = 0;
    /**
     * Maximum shown by the row labels only; point scaling in updateLinePositions uses maxValue.
     */
    private int oldMaxValue ;

    /** 时间轴字体大小 */
    private float textSize = 8;

    /** X轴每个月份的坐标位置 */
    private int[] xPositions = new int[12];

    /** X轴时间轴的Y坐标 */
    private float labelY;

    /** 网格行高 */
    private int gridHeight;

    /** 每一份的步长 */
    private float stepY = 0;

    /** 每一份的步长 */
    private int stepX = 0;

    /** 上下左右预留的边距 */
    private int padding = 25;

    /** 折线的数据集合 */
    private List<Line> lines;

    /** 画笔 */
    private Paint gridPaint,axisPaint;

    /** 文字画笔 */
    private Paint textPaint;

    /** 底部数值与轴尖的间隔 */
    private int bottomMargin = 50;

    private ShowInfoListener listener;

    /**
     * Optional tick timestamps; when non-empty, onDraw reads dates[0] to dates[11], so at least
     * twelve are needed.
     */
    private long[] dates;

    private Context context;

    /** 保存横坐标抬头的宽 */
    private int labelWidth;

    /** 是否正在查看高亮 */
    private boolean highlighting = false;

    /** 高亮的下标 */
    private int selectedIndex;

    /** 高亮的画笔 */
    private Paint highlightPaint;

    /**
     * 代表没有选中
     */
    private int noSelection = -1;

    /**
     * 待高亮显示的按钮下标
     */
    private int pendingIndex = noSelection;

    private int screenWidth;

    public void setmOldMaxValue(int oldMaxValue){
        this.oldMaxValue = oldMaxValue;
    }

    public LineViewNew(Context context){
        this(context,null);
    }

    public LineViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context is cast to Activity, so any other context throws ClassCastException.
     */
    public LineViewNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        WindowManager wm = ((Activity) context).getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();
        initPaints();
    }

    /**
     * 初始化画笔等
     *
     */
    private void initPaints()
    {
        lines = new ArrayList<Line>();

        gridPaint = new Paint();
        gridPaint.setColor(Color.parseColor("#f1f1f1"));

        axisPaint = new Paint();
        axisPaint.setColor(Color.parseColor("#D3D3D3"));

        textPaint = new TextPaint();
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#888888"));
        textPaint.setTextSize(DisplayUtil.sp2px(getContext(), 8f));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        MyLog.debug("LineView","onMeasure");
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        MyLog.debug("LineView","onLayout");

        height = getMeasuredHeight();
        width = getMeasuredWidth();
        // Rows: for a 400 px tall view, gridHeight = 100 and stepY = (400 - 100) / 3 = 100, so
        // rows at y = 100, 200 and 300 (before the bottomMargin shift) match where
        // updateLinePositions places +max, 0 and -max. labelY adds a fixed 60 px.
        gridHeight = height / 4;
        // labelWidth is 0 before the first draw; onDraw replaces stepX with a 4 * padding version
        // before placing ticks.
        stepX = (width - 2 * padding - labelWidth) / 11;
        stepY = (height - gridHeight) / 3;
        labelY = 3* stepY + 60;
        updateLinePositions();
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        MyLog.debug("LineView","onDraw");
        // 横线从上向下排列,index 0,1,2
        for (int i = 0; i < 4; i++) {
            float y = (i + 1) * stepY;
            String label = "";
            switch (i) {
                case 0:
                    label = DecimalFormatUtil.formatInt(oldMaxValue);
                    break;
                case 1:
                    label = "0";
                    break;
                case 2:
                    label = "-"+DecimalFormatUtil.formatInt(oldMaxValue);
                    break;
                default:
                    break;
            }
            // The negative maximum is the widest label, so its width fixes the label column and
            // the grid's left edge.
            labelWidth = SysUtils.getTextWidth(textPaint,"-"+DecimalFormatUtil.formatInt(oldMaxValue));
            stepX = (width- 4 * padding - labelWidth) / 11;
            textPaint.setTextAlign(Paint.Align.RIGHT);
            if (!TextUtils.isEmpty(label)) {
                canvas.drawLine(padding + labelWidth, y - bottomMargin, width - padding, y - bottomMargin, gridPaint);
                canvas.drawText(label, labelWidth, y - bottomMargin + textPaint.getTextSize() / 2f, textPaint);
            }
        }
        // 时间轴
        for (int i = 0; i < 12; i++) {
            // 将刻度位置的坐标保存下来
            int positionX = labelWidth  + padding + i * stepX;
            xPositions[i] = positionX;
            // With right alignment, drawing at positionX plus the text's own width puts the
            // label's left edge on the tick; for example, a 30 px label at tick 100 is drawn at
            // 130 and spans 100 to 130.
            textPaint.setTextAlign(Paint.Align.RIGHT);
           // 设置了时间轴刻度时
            if(dates!= null &&dates.length > 0) {
                int month = DateUtils.getMonth(dates[i]);
                long date = dates[i];
                // January ticks show the year in black instead of a month label, then the color is
                // reset for the rest.
                if(DateUtils.getMonth(date) == 1){
                    textPaint.setColor(Color.parseColor("#000000"));
                    String year = DateUtils.getYear(date) + "";
                    canvas.drawText(year,positionX + SysUtils.getTextWidth(textPaint, year),labelY - bottomMargin, textPaint);
                    textPaint.setColor(Color.parseColor("#888888"));
                }else {
                    String label = month + "月";
                    canvas.drawText(label, positionX + SysUtils.getTextWidth(textPaint, label), labelY - bottomMargin, textPaint);
                }
            }else {
                // 默认显示1到12月
                String label = (i + 1) + "月";
                canvas.drawText(label, (positionX + SysUtils.getTextWidth(textPaint, label)), labelY - bottomMargin, textPaint);
            }
        }

        if(lines.size() == 0){
            return;
        }

        // Drawn last to first so the line at index 0 lies on top of the others.
        for (int i = lines.size() - 1; i >= 0; i--)
        {
            Line line = lines.get(i);

            if(!line.visible){
                continue;
            }

            for (int j = 0; j < 12; j ++) {
                if(j < 11){

                    // 折线区部分
                    Paint paint = new Paint();
                    paint.setColor(Color.parseColor("#f1f1f1"));
                    // Each segment's fill is painted before the segment itself, so the line stays
                    // visible over the gradient.
                    fillArea(canvas, xPositions[j] - 1 + padding,line.positions[j] - bottomMargin,xPositions[j + 1] + padding,line.positions[j + 1] - bottomMargin ,paint);

                    canvas.drawLine(xPositions[j] - 1 + padding, line.positions[j] - bottomMargin, xPositions[j + 1] + padding, line.positions[j + 1] - bottomMargin, line.paint);
                }

                // 画高亮
                if(highlighting && selectedIndex == j){
                    // 画轴线
                    highlightPaint = new Paint();
                    highlightPaint.setColor(Color.parseColor("#FFB544"));
                    highlightPaint.setStrokeWidth(UIUtils.dip2px(context, 1));
                    // The dashed guide spans two rows, from the maximum row at stepY -
                    // bottomMargin to the negative row at 3 * stepY - bottomMargin, in 15 pieces
                    // each shortened by 2 dp. With stepY 100, each piece is about 13.3 px
                    // including its gap, and the guide is drawn once per visible line at the same
                    // X.
                    float span = stepY * 2;
                    int spanCount = 15;
                    for(int i1 =0;i1 < spanCount;++i1){
                        canvas.drawLine(xPositions[selectedIndex] + padding,i1* span/spanCount + (stepY -bottomMargin), xPositions[selectedIndex] + padding, stepY-bottomMargin +(i1 + 1) * span/spanCount - UIUtils.dip2px(context, 2), highlightPaint);
                    }

                    // 圆点白边
                    highlightPaint = new Paint();
                    highlightPaint.setColor(Color.parseColor("#ffffff"));
                    highlightPaint.setStyle(Paint.Style.STROKE);
                    highlightPaint.setStrokeWidth(UIUtils.dip2px(context, 2));
                    // The white ring has radius 4.5 dp with a 2 dp stroke, covering 3.5 to 5.5 dp,
                    // so the 3.5 dp dot drawn next for every month fills exactly its inside.
                    canvas.drawCircle(xPositions[selectedIndex] + padding, line.positions[selectedIndex] - bottomMargin, UIUtils.dip2px(context, 4.5f), highlightPaint);
                }

                //绘制圆点
                    canvas.drawCircle(xPositions[j] + padding, line.positions[j] - bottomMargin, UIUtils.dip2px(context,3.5f), line.paint);
                }
            }
        }

        /**
         * Builds a closed shape from the two segment ends down to the bottom row at 3 * stepY -
         * bottomMargin, starting 1 dp below each end so the fill sits under the stroke. The
         * gradient runs from #FFB544 at y = 0 to white at that row and is clamped beyond it.
         */
        private void fillArea(Canvas canvas, int lastX, int lastY, int curX, int curY,Paint paint) {
            // 改变画笔属性
            paint.setShader(new LinearGradient(0, 0, 0, 3 * stepY - bottomMargin,
                    Color.parseColor("#FFB544"), Color.WHITE, Shader.TileMode.CLAMP));
            Path path = new Path();
            path.moveTo(lastX, lastY + UIUtils.dip2px(context,1));
            path.lineTo(lastX, 3 * stepY - bottomMargin);
            path.lineTo(curX, 3 * stepY - bottomMargin);
            path.lineTo(curX, curY+ UIUtils.dip2px(context,1));
            path.close();
            canvas.drawPath(path, paint);
    }

    /**
     * 更新折线点的坐标
     */
    private void updateLinePositions()
    {
        // With height 400 and maxValue 1000, unit = (400 - 200) / 2000 = 0.1, so 1000 maps to 200
        // - 100 = 100 (the top row) and -500 to 50 + 200 = 250, halfway between the zero and
        // negative rows.
        if(maxValue != 0){
            double unit = 1.0d * (height - 2 * gridHeight) / (2 * maxValue);
            MyLog.debug("LineView","unit:"+unit);
            for (Line line : this.lines)
            {
                for(int j = 0; j < 12; ++j){
                    if(line.values[j] >= 0){
                        line.positions[j] = (int) (height / 2 - line.values[j] * unit);
                    }else{
                        line.positions[j] = (int) (Math.abs(line.values[j]) * unit + height / 2);
                    }
                }
            }

        }else{
            // With a zero maximum, non-negative values go to the middle, and negative ones keep
            // their previous position (0 for a new Line).
            MyLog.info("LineView", "ERROR: mMaxValue is zero!");
            for (Line line : this.lines){
                for(int j = 0; j < 12; ++j){
                    if(line.values[j] >= 0){
                        line.positions[j] = height / 2;
                    }
                }
            }

        }

    }
    /**
     * 折线类
     *
     */
    public static class Line
    {
        /** 线条上点所在的位置 */
        private int[] positions;

        /** 折线的点对应的Y坐标数值 */
        private int[] values;

        /** 画笔 */
        private Paint paint;

        /** 是否显示 */
        private boolean visible = true;

        /**
         * values is read at indices 0 to 11 and must have at least twelve entries; positions is
         * filled by the view's onLayout.
         */
        public Line(Paint paint, int[] values)
        {
            positions = new int[12];
            this.paint = paint;
            this.values = values;
        }

        /**
         * 设置是否显示折线
         * @param visible
         * @return void
         */
        public void setVisible(boolean visible)
        {
            this.visible = visible;
        }
    }

    /**
     *  高亮显示当前选定月份的金额
     *
     */
    public interface ShowInfoListener
    {
        /**
         * 显示文本
         * @param selectedIndex
         * @param x
         */
        public void onShow(int selectedIndex, int x);

        /**
         * 当手指从按钮上离开时关闭显示文本
         *
         */
        public void onDismiss();
    }

    /**
     * 添加折线
     *
     * @param line
     * @return void
     */
    public void addLine(Line line)
    {
        // Does not redraw or relayout; the line's points stay at 0 until onLayout runs again, for
        // example after setmMaxValue.
        this.lines.add(line);
    }

    /**
     * 删除所有折线
     *
     * @return void
     */
    public void clear()
    {
        this.lines.clear();
        invalidate();
    }

    /**
     * 显示指定的折线
     * @param index
     * @return void
     */
    public void showLine(int index)
    {
        // The index must exist in lines, otherwise ArrayList.get throws IndexOutOfBoundsException.
        this.lines.get(index).setVisible(true);
        invalidate();
    }

    /**
     * 设置最大值值
     *
     * @param maxValue
     *            最大值
     * @return void
     */
    public void setmMaxValue(int maxValue)
    {
        // Requests layout because only onLayout recomputes point positions from the new maximum.
        this.maxValue = maxValue;
        requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            // ACTION_DOWN falls through to ACTION_MOVE, so a press reports the nearest month at
            // once.
            case MotionEvent.ACTION_DOWN:
                // 当控件里面需要处理滑动时，父控件的onTouch
                // 默认会拦截掉，调用此方法可使事件继续往下传递
                getParent().requestDisallowInterceptTouchEvent(true);
                // 继续执行ACTION_MOVE的处理

            case MotionEvent.ACTION_MOVE:
                if(listener != null){
                    // padding is subtracted from the touch X so indexAt can compare directly with
                    // xPositions; the X sent to the listener adds padding back to match where the
                    // dot is drawn.
                    int index = indexAt(event.getX() - padding);
                    if(index < xPositions.length) {
                        listener.onShow(index, xPositions[index]+padding);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only release clears the highlight; highlighting is switched on solely through
                // highlight().
                highlighting = false;
                invalidate();
                if(listener != null){
                    listener.onDismiss();
                }
                break;
        } // end switch

        return true;
    }

    /**
     * 返回指定横坐标的上对应的下标
     * @param posX
     * @return
     */
    private int indexAt(float posX){
        int index = 0;
        // 靠右
        if(posX > xPositions[xPositions.length - 1]){
            index = xPositions.length - 1;
        }else if(posX < xPositions[0]){
            // 靠左
            index = 0;
        }else{
            for(;index < xPositions.length;++index){
                if(posX < xPositions[index]){
                    break;
                }
            }
            // The clamp matters when posX equals the last tick, since the loop then runs to 12.
            // The step back picks the nearer neighbouring tick, with ties going right; for
            // example, ticks 0 and 50 with posX 20 give 30 > 20, so index 0.
            index = Math.min(xPositions.length -1, index);
            if(xPositions[index] - posX > posX -xPositions[index-1]){
                index = index - 1;
            }
        }

        return index;

    }

    /**
     * 设置时间轴刻度的列表
     * @param dates
     */
    public void setDates(long[] dates){
        this.dates = dates;
    }

    public void setShowInfoListener(ShowInfoListener listener){
        this.listener = listener;
    }

    /**
     * 高亮显示日期
     * @param selectedIndex 当前高亮下标
     * @return
     */
    public void highlight(int selectedIndex){
        // selectedIndex must be 0 to 11, as it indexes xPositions and Line.positions; the
        // highlight stays until the next ACTION_UP.
        this.selectedIndex = selectedIndex;
        highlighting = true;
        invalidate();
    }
}

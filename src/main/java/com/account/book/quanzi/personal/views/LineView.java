/*
 * Draws a twelve-month line chart of signed amounts around a zero row, and greys out months after
 * the current one when the chart shows the current year. Callers add Line objects, set the scaling
 * maximum with setmMaxValue and the label maximum with setmOldMaxValue, and onLayout turns each
 * value into a pixel Y in Line.positions. onDraw then draws the value rows, the month axis and the
 * lines. While drawing the axis, onDraw records each month's tick X in xPositions. indexAt uses
 * those positions to map a touch to the nearest month for the ShowInfoListener, and highlight()
 * uses them to mark a chosen month, so touch mapping depends on a prior draw.
 */
package com.account.book.quanzi.personal.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.account.book.quanzi.R;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.SysUtils;
import com.account.book.quanzi.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 多种颜色的折线图
 *
 */
public class LineView extends View {

    /** 画布宽度 */
    private int width;

    /** 画布高度 */
    private int height;

    /** 纵轴的坐标最大值 */
    private int maxValue = 0;
    /**
     * Maximum shown by the value-axis labels; it is set separately from maxValue, and only
     * maxValue drives point scaling in updateLinePositions.
     */
    private int oldMaxValue ;

    /** 保存横坐标抬头的宽 */
    private int labelWidth;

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
    private Paint gridPaint, altGridPaint;

    /** 文字画笔 */
    private Paint textPaint;

    /** 底部数值与轴尖的间隔 */
    private int bottomMargin = 50;

    /**
     * Receives the touched month index and its X from onTouchEvent; when null, touches only clear
     * the highlight on release.
     */
    private ShowInfoListener listener;

    /**
     * Optional timestamps for the twelve axis ticks; when non-empty, onDraw reads dates[0] to
     * dates[11], so it must hold at least twelve entries.
     */
    private long[] dates;

    private Context context;

    /** 是否正在查看高亮 */
    private boolean highlighting = false;

    /** 高亮的下标 */
    private int selectedIndex;

    /** 高亮的画笔 */
    private Paint highlightPaint;

    /**
     * Year shown by the chart, compared with the current year by isCurrentYear; it stays 0 until
     * setYear is called.
     */
    private int year;

    /**
     * Only stores the value; the new labels appear on the next draw, since no invalidate is
     * requested here.
     */
    public void setmOldMaxValue(int oldMaxValue){
        this.oldMaxValue = oldMaxValue;
    }

    /**
     * 代表没有选中
     */
    private int noSelection = -1;

    /**
     * 待高亮显示的按钮下标
     */
    private int pendingIndex = noSelection;

    private int screenWidth;

    public LineView(Context context){
        this(context,null);
    }

    public LineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context must be an Activity because it is cast to one to read the display width; any
     * other context throws ClassCastException.
     */
    public LineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        WindowManager wm = ((Activity) context).getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();
        initView();
    }

    /**
     * 初始化
     */
    private void initView()
    {
        // Dimension resources replace the field defaults of 25 and 50, so those defaults only hold
        // before initView runs.
        padding = (int)getResources().getDimension(R.dimen.dp12);
        bottomMargin = (int)getResources().getDimension(R.dimen.dp24);
        lines = new ArrayList<Line>();

        gridPaint = new Paint();
        gridPaint.setColor(Color.parseColor("#f1f1f1"));

        altGridPaint = new Paint();
        altGridPaint.setColor(Color.parseColor("#f1f1f1"));

        // Right alignment lets the value labels end exactly at x = labelWidth; onDraw switches to
        // centre for month labels and back to right for each value row.
        textPaint = new TextPaint();
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#888888"));
        textPaint.setTextSize(getResources().getDimension(R.dimen.dp10));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Row geometry: for a 600 px tall view, gridHeight = 100 and stepY = (600 - 100) / 5 = 100
        // (integer division), so the five rows sit at y = 100 to 500 before the bottomMargin
        // shift. These match where updateLinePositions puts +max, +max/2, 0, -max/2 and -max.
        height = getMeasuredHeight();
        width = getMeasuredWidth();
        gridHeight = height / 6;
        // labelWidth here is whatever the previous onDraw measured (0 before the first draw);
        // onDraw recomputes stepX with 4 * padding before placing ticks, replacing this value.
        stepX = (width- 2 * padding - labelWidth) / 11;
        stepY = (height - gridHeight) / 5;
        labelY = 5 * stepY+ getResources().getDimension(R.dimen.dp30);
        // Point positions are only recomputed here, so lines or values added later need a new
        // layout pass, such as the one setmMaxValue requests.
        updateLinePositions();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 从0开始
        for (int i = 0; i < 6; i++) {
            float y = (i + 1) * stepY;
            String label = "";
            switch (i) {
                case 0:
                    label = DecimalFormatUtil.formatInt(oldMaxValue);
                    break;
                case 1:
                    label = DecimalFormatUtil.formatInt(oldMaxValue /2);
                    break;
                case 2:
                    label = "0";
                    break;
                case 3:
                    label = "-"+DecimalFormatUtil.formatInt(oldMaxValue /2 );
                    break;
                case 4:
                    label = "-"+DecimalFormatUtil.formatInt(oldMaxValue );
                    break;
                default:
                    break;
            }
            // The negative maximum is the widest label, so its width fixes the label column and
            // the grid's common left edge; stepX for the month ticks is then derived from it.
            labelWidth = SysUtils.getTextWidth(textPaint,"-"+DecimalFormatUtil.formatInt(oldMaxValue));
            stepX = (width- 4 * padding - labelWidth) / 11;
            textPaint.setTextAlign(Paint.Align.RIGHT);
            textPaint.setColor(Color.parseColor("#888888"));
            if (!TextUtils.isEmpty(label)) {
                if(i == 2 || i == 4) {
                    // Row 2 (zero) and row 4 (negative maximum) use altGridPaint so they can be
                    // styled apart from the others; initView gives both paints the same color.
                    canvas.drawLine(padding + labelWidth, y - bottomMargin, width - padding, y - bottomMargin, altGridPaint);
                }else{
                    canvas.drawLine(padding + labelWidth, y - bottomMargin, width - padding, y - bottomMargin, gridPaint);
                }
                canvas.drawText(label, labelWidth, y - bottomMargin + textPaint.getTextSize() / 2f, textPaint);
            }
        }
        // positionX is stored before drawing so indexAt and the highlight use the same ticks;
        // labels, lines and dots are all drawn at positionX + padding.
        for (int i = 0; i < 12; i++) {
            // 将刻度位置的坐标保存下来
            int positionX = labelWidth  + padding + i * stepX;
            xPositions[i] = positionX;
            textPaint.setTextAlign(Paint.Align.CENTER);
            // With dates, January ticks show the year in black instead of a month label, and the
            // color is reset so later ticks stay grey.
            if(dates!= null &&dates.length > 0) {
                int month = DateUtils.getMonth(dates[i]);
                long date = dates[i];
                if(DateUtils.getMonth(date) == 1){
                    textPaint.setColor(Color.parseColor("#000000"));
                    String year = DateUtils.getYear(date) + "";
                    canvas.drawText(year,positionX + padding,labelY - bottomMargin, textPaint);
                    textPaint.setColor(Color.parseColor("#888888"));
                }else {
                    String label = month + "月";
                    canvas.drawText(label, positionX + padding, labelY - bottomMargin, textPaint);
                }
            }else {
                // Without dates, ticks read 1月 to 12月, and in the current year months after the
                // current one are drawn in #FFCCCCCC.
                int currentMonth = DateUtils.getCurrentMonth();
                // 今年未来的月份置灰
                if(isCurrentYear() && i + 1 > currentMonth){
                    textPaint.setColor(Color.parseColor("#FFCCCCCC"));
                }else{
                    textPaint.setColor(Color.parseColor("#888888"));
                }
                canvas.drawText((i + 1) + "月", (positionX + padding), labelY - bottomMargin, textPaint);
            }
        }

        // 画高亮轴尖
        if(highlighting){
            highlightPaint =  new Paint();
            highlightPaint.setColor(Color.parseColor("#f1f1f1"));
            highlightPaint.setStrokeWidth(UIUtils.dip2px(context,1));
            float span = getResources().getDimension(R.dimen.dp2);
            // The dashed guide runs from the top down to height - bottomMargin - stepY in dp2
            // pieces, drawing only even pieces so dashes and gaps are equal; for example, 450 px
            // with 6 px pieces gives 75 pieces and 38 dashes.
            int spanCount = (int)((height-bottomMargin-stepY)/span);
            for(int i=0;i<spanCount;++i){
                if(i % 2 == 0) {
                    canvas.drawLine(xPositions[selectedIndex] + padding, i * span, xPositions[selectedIndex] + padding, (i + 1) * span, highlightPaint);
                }
            }
        }


        if(lines.size() == 0){
            return;
        }

        // Lines are drawn from last to first, so the line at index 0 ends up on top.
        for (int i = lines.size() - 1; i >= 0; i--)
        {
            Line line = lines.get(i);

            if(!line.visible){
                continue;
            }

            for (int j = 0; j < 12; j ++) {
                if(j < 11){
                    // 先画线条，再画圆点
                    if(isCurrentYear() && j + 1 >= DateUtils.getCurrentMonth()){
                        int color = line.paint.getColor();
                        line.paint.setColor(Color.parseColor("#CCCCCC"));
                        canvas.drawLine(xPositions[j] - 1 + padding, line.positions[j] - bottomMargin, xPositions[j + 1] + padding, line.positions[j + 1] - bottomMargin, line.paint);
                        line.paint.setColor(color);
                    }else {
                        canvas.drawLine(xPositions[j] - 1 + padding, line.positions[j] - bottomMargin, xPositions[j + 1] + padding, line.positions[j + 1] - bottomMargin, line.paint);
                    }
                }

                // 画高亮
                if(highlighting && selectedIndex == j){
                    highlightPaint = new Paint();
                    highlightPaint.setColor(Color.parseColor("#ffffff"));
                    highlightPaint.setStyle(Paint.Style.STROKE);
                    highlightPaint.setStrokeWidth(UIUtils.dip2px(context, 2));
                    highlightPaint.setAntiAlias(true);
                    canvas.drawCircle(xPositions[selectedIndex] + padding, line.positions[selectedIndex] - bottomMargin, UIUtils.dip2px(context, 3.5f), highlightPaint);
                    // 绘制颜色
                    if(isCurrentYear() && j + 1 >= DateUtils.getCurrentMonth()){
                        Paint paint = new Paint();
                        paint.setColor(Color.parseColor("#CCCCCC"));
                        paint.setAntiAlias(true);
                        canvas.drawCircle(xPositions[j] + padding, line.positions[j] - bottomMargin, UIUtils.dip2px(context,2.5f), paint);
                    }
                }

                // 今年未来的月份不画圆点
                if(isCurrentYear() && j + 1 > DateUtils.getCurrentMonth()){
                    // nothing to do
                }else{
                    // Dots are drawn only up to the current month in the current year; in any
                    // other year every month gets one.
                    canvas.drawCircle(xPositions[j] + padding, line.positions[j] - bottomMargin, UIUtils.dip2px(context,2.5f), line.paint);
                }

            }
        }
    }

    /**
     * 更新折线点的坐标
     */
    private void updateLinePositions()
    {
        // Scaling puts +maxValue and -maxValue gridHeight from the top and bottom edges. With
        // height 600 and maxValue 1000, unit = (600 - 200) / 2000 = 0.2, so 500 lands at 300 - 100
        // = 200 and -1000 at 1000 * 0.2 + 300 = 500. Values beyond maxValue fall outside that
        // band.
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
            // With a zero maximum, non-negative values go to the middle row, and negative values
            // keep whatever position they had (0 for a new Line).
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
         * values is kept by reference and read at indices 0 to 11, so it needs at least twelve
         * entries; positions is filled later by the view's layout.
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
         *
         * @param selectedIndex 当前选中的下标
         * @param x 选中下标对应的x轴坐标
         */
        public void onShow(int selectedIndex, int x, boolean onTop);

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
        // Adding a line neither redraws nor recomputes positions; its points stay at 0 until the
        // next layout.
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
        // The index must be a valid position in lines, or ArrayList.get throws
        // IndexOutOfBoundsException.
        this.lines.get(index).setVisible(true);
        invalidate();
    }

    /**
     * 隐藏指定的折线
     *
     * @return void
     */
    public void hideLine(int index)
    {
        // Hidden lines stay in the list and keep their positions; onDraw simply skips them.
        this.lines.get(index).setVisible(false);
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
        // Requests layout rather than just a redraw, because the new maximum only takes effect
        // when onLayout runs updateLinePositions.
        this.maxValue = maxValue;
        requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN has no break and falls through to the move handling, so a press reports a
        // month immediately; only ACTION_UP clears the highlight, and true is returned so the rest
        // of the gesture keeps arriving.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // 当控件里面需要处理滑动时，父控件的onTouch
                // 默认会拦截掉，调用此方法可使事件继续往下传递
                getParent().requestDisallowInterceptTouchEvent(true);
                // 继续执行ACTION_MOVE的处理

            case MotionEvent.ACTION_MOVE:
                if(listener != null){
                    int index = indexAt(event.getX());
                    if(index < xPositions.length) {
                        // onTop is true for months after the current one in the current year; this
                        // only reports the month, and the highlight itself appears once
                        // highlight() is called.
                        listener.onShow(index, xPositions[indexAt(event.getX())]+padding,isCurrentYear() && index + 1 > DateUtils.getCurrentMonth());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                highlighting = false;
                invalidate();
                if(listener != null){
                    listener.onDismiss();
                }
                break;
        }

        return true;
    }

    /**
     * 返回指定横坐标的上对应的下标
     * @param posX
     * @return
     */
    private int indexAt(float posX){
        // Returns the tick nearest to posX, comparing against xPositions[i] + padding. Touches
        // beyond the last or first tick clamp to 11 or 0.
        int index = 0;
        // 靠右
        if(posX >= xPositions[xPositions.length - 1] + padding){
            index = xPositions.length - 1;
        }else if(posX <= xPositions[0] + padding){
            // 靠左
            index = 0;
        }else{
            // With ticks at 100, 150 and 200, posX 130 stops the loop at index 1 and stays there
            // since 20 is not greater than 30, while posX 120 gives 30 > 20 and steps back to 0.
            // Ties go to the right; with increasing ticks the stop index is 1 to 11, so index - 1
            // stays in range.
            for(;index < xPositions.length;++index){
                if(posX < xPositions[index] + padding){
                    break;
                }
            }

            if(xPositions[index] + padding - posX > posX - (xPositions[index-1] + padding)){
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
        // Only stores the array; the new tick labels show on the next draw.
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
        // selectedIndex must be 0 to 11 because it indexes xPositions and Line.positions; the
        // highlight stays until the next ACTION_UP.
        this.selectedIndex = selectedIndex;
        highlighting = true;
        invalidate();
    }

    public long[] getmDates(){
        return dates;
    }

    public void setYear(int year){
        this.year = year;
    }

    private boolean isCurrentYear(){
        return year == DateUtils.getCurrentYear();
    }
}

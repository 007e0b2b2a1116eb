/*
 * Draws one month of per-day totals as a vertical bar chart and lets the user drag across it to
 * highlight a single day. setData sums the cost of entries whose type matches the requested one
 * into one bucket per day, starting from a chosen first day, and precomputes each column's x
 * position before requesting a redraw. onDraw reads those arrays to draw the axis, three date
 * labels and the bars, plus a dashed marker over the selected column. Touch handling maps the
 * finger's x to the nearest column and tells the listener to show or dismiss that day's info.
 * Nothing is drawn and touches are ignored until setData has set dayCount.
 */
package com.account.book.quanzi.personal.statistics.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.account.book.quanzi.R
import com.account.book.quanzi.personal.database.entity.ExpenseEntity
import com.account.book.quanzi.utils.DateUtils
import com.account.book.quanzi.utils.DecimalFormatUtil
import com.account.book.quanzi.utils.ScreenShotUtils
import com.account.book.quanzi.utils.UIUtils
import com.account.book.quanzi.utils.lazy
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.sqrt

class StatisticFlowMonthView@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): View(context, attrs, defStyleAttr){

    private val tag = "StatisticFlowMonthView"

    private val linePaint by lazy {
        val paint = Paint()
        paint.color = Color.parseColor("#F1F1F1")
        paint.strokeWidth = resources.getDimension(R.dimen.dp1)
        paint
    }

    private val textPaint by lazy {
        val paint = Paint()
        paint.color = Color.parseColor("#FF999999")
        paint.textSize = resources.getDimension(R.dimen.dp10)
        paint.textAlign = Paint.Align.CENTER
        paint
    }

    private var columnWidth = 0F
    /**
     * Both arrays hold 31 slots, enough for the longest month; only the first dayCount entries are
     * filled and read.
     */
    private var columnX = FloatArray(31)
    private var columnValues = DoubleArray(31)

    private val columnPaint by lazy {
        val paint = Paint()
        paint.isAntiAlias = true
        paint
    }

    private val showPaint by lazy {
        val paint = Paint()
        paint.color = Color.parseColor("#f1f1f1")
        paint.strokeWidth = UIUtils.dpToPx(context,1F).toFloat()

        paint
    }

    private val screenWidth by lazy {
        ScreenShotUtils.getScreenWidth(context)
    }

    private var year = 0
    private var month = 0
    private var dayCount = 0
    private var firstDay = 0
    private var flowType = 0
    private var selectedIndex = 0
    private var hasSelection = false

    var showInfoListener : OnShowInfoListener? = null

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (dayCount == 0){
            return
        }
        // Baseline runs from 15 to 360 units on the 375-unit design width.
        canvas?.drawLine(scaleX(15),height - resources.getDimension(R.dimen.dp33),width - scaleX(15),height - resources.getDimension(R.dimen.dp33),linePaint)
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR,year)
        calendar.set(Calendar.MONTH,month)
        // The window starts at day firstDay of the month and runs dayCount days, so it can extend
        // into the next month.
        calendar.set(Calendar.DAY_OF_MONTH,calendar.getActualMinimum(Calendar.DAY_OF_MONTH))
        if (firstDay > 1){
            calendar.add(Calendar.DATE,(firstDay - 1))
        }
        canvas?.drawText(DateUtils.formatShortMonthDay(calendar.timeInMillis), columnX[0], height - resources.getDimension(R.dimen.dp15), textPaint)
        // Labels go under columns 0, 15 and dayCount - 1; for 30 days the offsets are 15 then 14,
        // for a total of 29.
        calendar.add(Calendar.DATE,15)
        canvas?.drawText(DateUtils.formatShortMonthDay(calendar.timeInMillis),columnX[15],height - resources.getDimension(R.dimen.dp15), textPaint)
        calendar.add(Calendar.DATE,dayCount - 16)
        canvas?.drawText(DateUtils.formatShortMonthDay(calendar.timeInMillis),columnX[dayCount - 1],height - resources.getDimension(R.dimen.dp15), textPaint)
        //从新定位到月初
        calendar.set(Calendar.MONTH,month)
        calendar.set(Calendar.DAY_OF_MONTH,calendar.getActualMinimum(Calendar.DAY_OF_MONTH))
        if (firstDay > 1){
            calendar.add(Calendar.DATE,firstDay-1)
        }
        // This is the largest of the valid days only, so stale values beyond dayCount from a
        // longer earlier month cannot inflate the scale.
        val maxValue = columnValues.take(dayCount).max()
        for(i in 0 until dayCount){
            var value = 0F
            if (maxValue != null) {
                value = if (DecimalFormatUtil.isZero(maxValue)) {
                    resources.getDimension(R.dimen.dp4)
                } else {
                    // A square-root scale keeps small days visible: with a max of 100, a day of 25
                    // gets dp4 plus half of dp110.
                    resources.getDimension(R.dimen.dp4) + resources.getDimension(R.dimen.dp110) * sqrt(columnValues[i] / maxValue).toFloat()
                }

                if (value < resources.getDimension(R.dimen.dp4)){
                    value = resources.getDimension(R.dimen.dp4)
                }

            }

            if (DecimalFormatUtil.isZero(columnValues[i])){
                columnPaint.color = Color.parseColor("#CCCCCC")
            }else{
                if (flowType == 1){
                    columnPaint.color = Color.parseColor("#64D1B8")
                }else{
                    columnPaint.color = Color.parseColor("#FCAD3B")
                }
            }

            val left = columnX[i] - columnWidth / 2
            // Bars grow upward from a baseline at dp110; the dp2 radius circle drawn at top rounds
            // the bar's cap.
            val top = resources.getDimension(R.dimen.dp110) - value + resources.getDimension(R.dimen.dp2)
            val right = left + columnWidth
            val bottom = resources.getDimension(R.dimen.dp110)

            if (hasSelection && selectedIndex == i){
                //画竖线,一段虚线一段实现
                val step = resources.getDimension(R.dimen.dp2)
                // The space above the bar is cut into dp2 steps and only even steps are drawn, so
                // a top of 40 px with 4 px steps gives ten steps and five dashes.
                val count = top / step

                for (j in 0 until count.toInt()){
                    if (j %2 == 0){
                        canvas?.drawLine(columnX[selectedIndex],step * j,columnX[selectedIndex],(j + 1) * step,showPaint)
                    }
                }

                // The calendar is advanced only here, once per draw, so it still sits on the
                // window's first day when reaching the selected index.
                calendar.add(Calendar.DATE,i)
                val dateFormat = SimpleDateFormat("M月d日")
                val date = Date(calendar.timeInMillis)
                val result = dateFormat.format(date) + "  " + DecimalFormatUtil.format(columnValues[i])

                // The length passed is the date text plus the two separating spaces, marking where
                // the amount begins in the string.
                showInfoListener?.showDayInfo(columnX[i],result,dateFormat.format(date).length + 2)
            }

            canvas?.drawRect(left,top,right,bottom,columnPaint)
            canvas?.drawCircle(columnX[i],top,resources.getDimension(R.dimen.dp2),columnPaint)
        }

    }

    fun setData(year : Int,month : Int,monthFirstDay : Int, expenseList : List<ExpenseEntity>, type : Int){
        this.year = year
        this.month = month
        firstDay = monthFirstDay
        flowType = type
        val calendar = Calendar.getInstance()
        // Day 1 is set before year and month so that a current day such as the 31st cannot roll a
        // shorter target month over.
        calendar.set(Calendar.DAY_OF_MONTH,1)
        calendar.set(Calendar.YEAR,year)
        calendar.set(Calendar.MONTH,month)
        calendar.set(Calendar.HOUR_OF_DAY,0)
        calendar.set(Calendar.MINUTE,0)
        calendar.set(Calendar.SECOND,0)

        //获取当月天数
        dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        columnWidth = scaleX(4)
        // Spreads the columns across 335 units; at a 375 px width with 30 days, (335 - 120) / 29
        // gives about 7.41 px between columns.
        val columnMargin : Float = (scaleX(335) - dayCount * columnWidth) / (dayCount - 1)

        calendar.set(Calendar.DAY_OF_MONTH,calendar.getActualMinimum(Calendar.DAY_OF_MONTH))
        if (monthFirstDay > 1){
            calendar.add(Calendar.DATE,monthFirstDay - 1)
        }
        for (i in 0 until dayCount){
            // The first column's center sits 20 units plus half a column in from the left edge.
            columnX[i] = scaleX(20) + columnWidth / 2 + i * (columnWidth + columnMargin)
            //开销总金额
            var dayCost = 0.0
            // Each day covers the half-open span from startTime up to endTime, which the filter
            // checks as endTime - 1 inclusive.
            val startTime = calendar.timeInMillis
            calendar.add(Calendar.DATE,1)
            val endTime = calendar.timeInMillis

            expenseList.asSequence().filter {
                (it.type == type && (startTime <= it.createTime && endTime - 1 >= it.createTime))
            }.forEach {
                dayCost += it.cost
            }

            columnValues[i] = dayCost
        }

        invalidate()

    }

    /**
     * Converts units of a 375-wide design to pixels; on a 1080 px screen scaleX(15) is 43.2.
     */
    private fun scaleX(i: Int): Float  = i.toFloat() / 375 * screenWidth


    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return true
        if (dayCount == 0) return true

        when(event.action){
            MotionEvent.ACTION_DOWN->{
                // Keeps a scrolling parent from taking over the gesture while the finger drags
                // across columns.
                parent.requestDisallowInterceptTouchEvent(true)
                select(indexAt(event.x))
            }

            MotionEvent.ACTION_MOVE->{
                select(indexAt(event.x))
            }

            MotionEvent.ACTION_UP->{
                hasSelection = false
                showInfoListener?.dissMissDayInfo()
                invalidate()
            }

            else -> {

            }
        }
        // Every event is consumed so the view keeps receiving the rest of the gesture.
        return true
    }

    /**
     * 获取点击的点在第几个柱形上
     */
    private fun indexAt(f: Float) : Int{
        var i  = 0
        when{
            // Touches beyond the outer columns clamp to the first or last index.
            f >= columnX[dayCount -1] -> i = dayCount - 1
            f <= columnX[0] -> i = 0
            else -> {
                // Finds the first column to the right of f; since f lies strictly inside the
                // range, i ends between 1 and dayCount - 1 and i - 1 is valid.
                while (i < dayCount && !(f < columnX[i])){
                    i ++
                }

                // Picks the nearer neighbour: with columns at 10 and 20 and f = 14, the gap 6
                // exceeds 4, so index 0 wins.
                i = if (columnX[i] - f > f - columnX[i - 1]){
                    i -1
                }else{
                    i
                }
            }
        }

        return i
    }

    /**
     * 选中点在第几位显示竖线
     */
    private fun select(p: Int) {
        // Only records the choice; onDraw draws the marker and notifies the listener.
        selectedIndex = p
        hasSelection = true
        invalidate()
    }

    /**
     * showDayInfo is invoked from onDraw on every redraw while a day is selected, and
     * dissMissDayInfo when the finger lifts.
     */
    interface OnShowInfoListener{
        fun showDayInfo(x : Float, info : String, length : Int)
        fun dissMissDayInfo()
    }

}

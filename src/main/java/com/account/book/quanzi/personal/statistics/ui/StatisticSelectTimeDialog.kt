/*
 * Shows a dialog anchored to the bottom of the screen where the user picks a whole year (or all
 * time) from one grid, or a single month from another, and reports each pick through
 * OnSelectTimeListener. The host calls selectYear, selectMonth and updateData to set selectedYear,
 * selectedMonth, isAllTime and isYearMode. The arrow buttons and the radio group then read that
 * state to step through years or switch views. Year options are laid out as all time followed by
 * yearExpenses newest first, so listener positions and grid indices are mirrored through size + 1
 * - index. Month labels are coloured from flowDataItems so that months with no income and no
 * expense look different.
 */
package com.account.book.quanzi.personal.statistics.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.GridLayout
import android.widget.TextView

import com.account.book.quanzi.R
import com.account.book.quanzi.dao.SensorsApiManager
import com.account.book.quanzi.dao.ZhugeApiManager
import com.account.book.quanzi.personal.buget.activity.BudgetSettingActivity
import com.account.book.quanzi.personal.database.FlowData
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl
import com.account.book.quanzi.personal.entity.SummaryExpense
import com.account.book.quanzi.utils.DateUtils
import com.account.book.quanzi.utils.DecimalFormatUtil
import com.account.book.quanzi.utils.ScreenShotUtils
import com.account.book.quanzi.utils.lazy
import com.account.book.quanzi.utils.kt.getChildren
import com.account.book.quanzi.utils.kt.gone
import com.account.book.quanzi.utils.kt.setMargins2
import com.account.book.quanzi.utils.kt.show
import com.account.book.quanzi.views.CustomRadioGroup
import kotlinx.android.synthetic.main.dialog_statistic_select_time.*
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.forEachChildWithIndex

/**
 * description ：流水统计--选择时间弹层
 */
class StatisticSelectTimeDialog(
    context: Context,
    private val mBookId: String,
    private val yearExpenses: List<SummaryExpense>,
    private val flowDataList: List<FlowData>,
    private val selectTimeListener: OnSelectTimeListener
) : Dialog(context, R.style.dialog_statistic_select_time) {

    private val TAG = "StatisticSelectTimeDialog"
    private var selectedYear: Int = 0
    /**
     * Zero-based month, with 0 for the first month, matching the month grid's child indices.
     */
    private var selectedMonth: Int = 0
    /**
     * True while the all time option is the current choice; the radio-group callbacks use it to
     * report a year when the user switches views.
     */
    private var isAllTime: Boolean = false
    /**
     * Decides what the year arrows do: recolour the months and report a year, or keep the same
     * month and report it in the new year.
     */
    private var isYearMode = true
    private var activity: Activity
    private val mBookDao by lazy { BookDAOImpl(context) }
    private var yearSummaries: List<SummaryExpense>
    /**
     * Per-year monthly totals read by refreshMonthColors; each entry's monthIncome and
     * monthExpense are indexed 0..11.
     */
    private var flowDataItems: MutableList<FlowData>

    init {
        // The context must be an Activity, because its content view is measured in onCreate to
        // size this window.
        activity = context as Activity
        yearSummaries = yearExpenses
        // With no data, one placeholder row for the current year with twelve zero months is used,
        // so refreshMonthColors still finds that year and colours every month as empty.
        if (flowDataList.isEmpty()) {
            FlowData().run {
                monthIncome = DoubleArray(12)
                monthExpense = DoubleArray(12)
                year = DateUtils.getCurrentYear().toString()
                flowDataItems = mutableListOf(this)
            }
        } else {
            flowDataItems = flowDataList as MutableList<FlowData>
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_statistic_select_time)
        window.run {
            setGravity(Gravity.BOTTOM)
            decorView.setPadding(0, 0, 0, 0)
            // These flags let touches outside the window reach the views behind it and report
            // outside touches to the dialog.
            setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            )
            setFlags(
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
            )
            attributes.run {
                width = WindowManager.LayoutParams.MATCH_PARENT
                val rect = Rect()
                activity.window.findViewById<View>(android.R.id.content)
                    .getDrawingRect(rect)
                // Height is the activity's content area minus dp90; for example, an 1800px content
                // view with dp90 at 270px gives 1530px.
                height = (rect.height().toFloat() - this@StatisticSelectTimeDialog.context.resources.getDimension(R.dimen.dp90)).toInt()
                // Assigning the attributes back is what applies the changed width and height.
                window.attributes = this
            }
        }

        root_view.setOnClickListener {
            dismiss()
        }

        // Giving the inner panels click listeners makes them clickable, so taps inside are
        // consumed instead of reaching root_view and dismissing; bottom_layout's listener is
        // replaced further down.
        content_layout.setOnClickListener { }
        bottom_layout.setOnClickListener { }

        bottom_view.setOnClickListener { dismiss() }

        // The left button shows only the year grid; the right button shows the month grid, the
        // year arrows and the footer.
        custom_ratio_group.setCustomRadioGroupListener(object : CustomRadioGroup.CustomRadioGroupListener {
            override fun checkedLeftButton() {
                bottom_layout.gone()
                year_grid_layout.show()
                month_grid_layout.gone()
                rl_left.gone()
                rl_right.gone()
                //全部时间
                if (isAllTime) {
                    selectTimeListener.changeYear("全部时间")
                }
            }

            override fun checkedRightButton() {
                bottom_layout.show()
                year_grid_layout.gone()
                month_grid_layout.show()
                rl_left.show()
                rl_right.show()
                // The month view needs a concrete year, so leaving all time falls back to the
                // current year and reports it.
                if (isAllTime) {
                    selectedYear = DateUtils.getCurrentYear()
                    selectTimeListener.changeYear(selectedYear.toString())
                }
            }

            override fun checkoutMiddleButton() {}

            override fun checkoutMiddleButton2() {}
        })
        // Opens on the year side.
        custom_ratio_group.checkLeftButton()
        rl_left.setOnClickListener {
            // The year changes before either branch, so both branches report the new value.
            selectedYear--
            if (isYearMode) {
                refreshMonthColors()
                selectTimeListener.changeYear(selectedYear.toString())
            } else {
                highlightMonth(selectedMonth)
                selectTimeListener.selectMonth(selectedYear, selectedMonth)
            }
        }
        rl_right.setOnClickListener {
            selectedYear++
            if (isYearMode) {
                refreshMonthColors()
                selectTimeListener.changeYear(selectedYear.toString())
            } else {
                highlightMonth(selectedMonth)
                selectTimeListener.selectMonth(selectedYear, selectedMonth)
            }
        }
        // Horizontal offset for the year grid: half of what is left after four option widths and
        // dp30, minus the dp5 left margin of each option. For example, at 1080px with dp62=186,
        // dp30=90 and dp5=15: (1080 - 744 - 90) / 2 - 15 = 108.
        val margin = (ScreenShotUtils.getScreenWidth(context) - context.resources.getDimension(R.dimen.dp62).toInt() * 4.toFloat() - context.resources.getDimension(R.dimen.dp30)) / 2 - context.resources.getDimension(R.dimen.dp5)
        year_grid_layout.setMargins2(margin.toInt(), context.resources.getDimension(R.dimen.dp19).toInt(), 0, 0)
        year_grid_layout.addView(createOptionView("全部时间"))
        // years are listed newest first, after the "all time" option
        for (summary in yearExpenses.reversed()) {
            year_grid_layout.addView(createOptionView("${summary.year}年"))
        }
        // Child 0 maps to position 0 (all time). With three summaries, child 1 is the newest,
        // yearExpenses[2], and 3 + 1 - 1 gives position 3. Clicking the option that is already
        // selected does nothing.
        year_grid_layout.forEachChildWithIndex { index, child ->
            child.setOnClickListener {
                if (!child.isSelected) {
                    var position = 0
                    if (index != 0) {
                        position = yearExpenses.size + 1 - index
                    }
                    selectTimeListener.selectYear(position)
                    dismiss()
                }
            }
        }
        // Labels run from 1 to 12, while the child indices passed on are 0..11.
        for (i in 1..12) {
            month_grid_layout.addView(createOptionView("${i}月"))
        }
        month_grid_layout.forEachChildWithIndex { index, child ->
            child.setOnClickListener {
                if (!child.isSelected) {
                    // Child indices are 0-based, as Calendar.MONTH is.
                    selectTimeListener.selectMonth(selectedYear, index)
                    dismiss()
                }
            }
        }
        showMonthStartDay()
        // Replaces the empty footer listener set earlier: it opens BudgetSettingActivity for this
        // book and records two analytics events.
        bottom_layout.setOnClickListener {
            context.startActivity(Intent(context, BudgetSettingActivity::class.java).apply {
                putExtra("BOOK_ID", mBookId)
            })
            ZhugeApiManager.zhugeTrack(context, "4.3_流水统计_月统计起始时间")
            SensorsApiManager.sensorsTrack("qz_4_3_statistics_fiow_moonstart")
        }
    }

    /**
     * Builds one fixed-size option cell. Its background and text colour are state selectors, so
     * setting isSelected changes how the cell looks.
     */
    private fun createOptionView(title: String): TextView {
        return TextView(context).apply {
            gravity = Gravity.CENTER
            width = resources.getDimension(R.dimen.dp62).toInt()
            height = resources.getDimension(R.dimen.dp27).toInt()
            backgroundResource = R.drawable.selector_statistic_filter_item_bg
            setTextColor(context.resources.getColorStateList(R.color.selector_statistic_filter_item_text))
            // The size is given in pixels because getDimension already returns pixels.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dp11))
            layoutParams = GridLayout.LayoutParams().apply {
                val margin = resources.getDimension(R.dimen.dp5).toInt()
                setMargins(margin, margin, margin, margin)
            }
            text = title
        }
    }

    /**
     * Shows a year choice that arrived through the listener. Position uses the listener's
     * numbering (0 for all time, otherwise 1-based into yearExpenses) and is mirrored back to a
     * child index, so position 3 of 3 gives child 1. All time stores the current year, so the
     * month colours and arrows still have a year.
     */
    fun selectYear(position: Int) {
        isYearMode = true
        custom_ratio_group.checkLeftButton()
        year_grid_layout.getChildren().forEach { it.isSelected = false }
        val yearChildIndex = if (position == 0) {
            0
        } else {
            yearExpenses.size + 1 - position
        }
        year_grid_layout.getChildAt(yearChildIndex).isSelected = true
        month_grid_layout.getChildren().forEach { it.isSelected = false }
        isAllTime = position == 0
        selectedYear = if (isAllTime) {
            DateUtils.getCurrentYear()
        } else {
            yearExpenses[position - 1].year
        }
        refreshMonthColors()
    }

    /**
     * Shows a month choice; month is 0-based and must be in 0..11, because it indexes the month
     * grid directly.
     */
    fun selectMonth(year: Int, month: Int) {
        isYearMode = false
        isAllTime = false
        selectedMonth = month
        selectedYear = year
        custom_ratio_group.checkRightButton()
        highlightMonth(month)
    }

    /**
     * Order matters: refreshMonthColors resets every month's text colour, so white is applied last
     * or it would be overwritten. Year options are deselected so that only one grid shows a
     * choice.
     */
    private fun highlightMonth(selectMonth: Int) {
        refreshMonthColors()
        month_grid_layout.getChildren().forEach { it.isSelected = false }
        month_grid_layout.getChildAt(selectMonth).isSelected = true
        year_grid_layout.getChildren().forEach { it.isSelected = false }
        (month_grid_layout.getChildAt(selectMonth) as TextView).setTextColor(Color.WHITE)
    }

    /**
     * Months of selectedYear whose income and expense are both zero, or every month if that year
     * has no row, get the fixed #FF999999 colour; the rest get the normal selector colour. Rows
     * are matched by parsing each row's year string as an integer.
     */
    private fun refreshMonthColors() {
        val item = flowDataItems.firstOrNull { it.year.toInt() == selectedYear }
        if (item == null) {
            for (i in 0..11) {
                val view = month_grid_layout.getChildAt(i) as TextView
                view.setTextColor(Color.parseColor("#FF999999"))
            }
        } else {
            for (i in 0..11) {
                val monthIncome = item.monthIncome[i]
                val monthExpense = item.monthExpense[i]
                if (DecimalFormatUtil.isZero(monthIncome) && DecimalFormatUtil.isZero(monthExpense)) {
                    val view = month_grid_layout.getChildAt(i) as TextView
                    view.setTextColor(Color.parseColor("#FF999999"))
                } else {
                    val view = month_grid_layout.getChildAt(i) as TextView
                    view.setTextColor(context.resources.getColorStateList(R.color.selector_statistic_filter_item_text))
                }
            }
        }
    }

    /**
     * Reads the book's month start day from the database on every call; onCreate calls it once.
     */
    fun showMonthStartDay() {
        tv_month_start.text = "每月开始于:${mBookDao.getBookById(mBookId).monthFirstDay}日"
    }

    /**
     * Follows the same placeholder rule as init. The grids already built are not rebuilt; the new
     * flowDataItems take effect at the next refreshMonthColors.
     */
    fun updateData(yearExpenses: List<SummaryExpense>, flowDataList: List<FlowData>) {
        this.yearSummaries = yearExpenses
        if (flowDataList.isEmpty()) {
            FlowData().let {
                it.monthIncome = DoubleArray(12)
                it.monthExpense = DoubleArray(12)
                it.year = DateUtils.getCurrentYear().toString()
                flowDataItems = mutableListOf(it)
            }
        } else {
            flowDataItems = flowDataList as MutableList<FlowData>
        }
    }

    /**
     * Callbacks to the host: selectYear gets 0 for all time or a 1-based index into yearExpenses,
     * selectMonth gets a 0-based month, and changeYear gets a year as text or the all time label.
     */
    interface OnSelectTimeListener {
        fun selectYear(position: Int)

        fun selectMonth(year: Int, month: Int)

        fun changeYear(year: String)
    }
}

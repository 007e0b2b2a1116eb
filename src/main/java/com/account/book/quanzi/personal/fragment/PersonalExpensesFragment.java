/*
 * Shows a book's income, expense and balance statistics in two modes: a year view with a
 * twelve-point line chart and a list of year, month or week rows, and a month view with a chart
 * built from that month's expense records plus its week rows. LoadDataTask reads grouped summaries
 * off the UI thread, buildFlowData turns them into one FlowData per year plus the yearSummaries
 * list, and refreshData then hands the result to bindData or to loadMonthData, which runs
 * LoadMonthDataTask and redraws the month chart. Shared fields such as selectedYearIndex,
 * calendar, isYearView, balanceResetByMonth and isLeftTimeSelected decide what each redraw shows.
 * Arrows, the time dialog, the filter dialog and EventBus events change those fields and start a
 * new draw or load. onCreate must read the book before onCreateView starts the first load, because
 * monthFirstDay and the reset flag shape queries and labels.
 */
package com.account.book.quanzi.personal.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.EventBusEvent.UpdateBookEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.Setting.SettingManager;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.common.Constants;
import com.account.book.quanzi.common.ad.AdManager;
import com.account.book.quanzi.dao.SensorsApiManager;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.personal.activity.MemberExpenseActivity;
import com.account.book.quanzi.personal.database.FlowData;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.entity.SummaryExpense;
import com.account.book.quanzi.personal.statistics.event.HideSelectTimeDialogEvent;
import com.account.book.quanzi.personal.statistics.event.StatisticChangeEvent;
import com.account.book.quanzi.personal.statistics.event.StatisticSelectMemberEvent;
import com.account.book.quanzi.personal.statistics.interfaces.OnFlowStatisticWeekListener;
import com.account.book.quanzi.personal.statistics.interfaces.OnLoadMonthDataSuccessListener;
import com.account.book.quanzi.personal.statistics.model.FlowWeekData;
import com.account.book.quanzi.personal.statistics.ui.StatisticExpensesFilterDialog;
import com.account.book.quanzi.personal.statistics.ui.StatisticSelectTimeDialog;
import com.account.book.quanzi.personal.statistics.ui.view.StatisticFlowMonthView;
import com.account.book.quanzi.personal.views.LineView;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.ScreenShotUtils;
import com.account.book.quanzi.utils.UIUtils;
import com.account.book.quanzi.utils.kt.ExpensesUtilsKt;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

/**
 * 历年折线图
 */
@SuppressLint("ValidFragment")
public class PersonalExpensesFragment extends Fragment implements
        View.OnClickListener,
        StatisticFlowMonthView.OnShowInfoListener, LineView.ShowInfoListener {
    /**
     * Stroke widths for the three chart lines. They are static, so the 1.5dp pixel values set in
     * onCreate are shared by every instance, and the 4 here only holds until then.
     */
    private static int incomeStrokeWidth = 4;
    private static int expenseStrokeWidth = 4;
    private static int balanceStrokeWidth = 4;
    private static final String TAG = "PersonalExpensesFragment";
    private TextView weekText;
    private LinearLayout infoLayout;
    /**
     * Legend buttons indexed 0 expense, 1 income, 2 balance, the same order as chartLines,
     * typeVisible, typeTexts and the two background arrays.
     */
    private RelativeLayout[] typeLayouts;
    private int monthFirstDay;//账单开始日
    private RelativeLayout leftArrow, rightArrow;
    private ImageView filterIcon;
    private ProgressBar progressBar;
    private ViewGroup adContainer;
    private LineView lineView;
    /**
     * Twelve instants, one inside each of the last twelve months ending now. They are used as
     * chart dates and to turn a rolling chart slot back into a month name.
     */
    private long[] monthTimestamps;
    private Paint incomePaint;
    private Paint expensePaint;
    private Paint balancePaint;
    private TextView incomeText, expenseText, balanceText;
    private TextView lendText,borrowText;
    private TextView yearText;
    private TextView infoMonthText;
    private TextView infoIncomeText, infoExpenseText;
    /**
     * The three lines last added to lineView, in the order expense, income, balance, so a line's
     * index here is the index given to hideLine and showLine.
     */
    private LineView.Line[] chartLines = new LineView.Line[3];
    private TextView typeTexts[];
    private int[] selectedBackgrounds = {R.drawable.expense_sel_bg, R.drawable.income_sel_bg, R.drawable.balance_sel_bg};
    private int[] unselectedBackgrounds = {R.drawable.expense_unsel_bg, R.drawable.income_unsel_bg, R.drawable.balance_unsel_bg};

    private BookDAOImpl bookDao = null;
    private ExpenseDAOImpl expenseDao = null;
    /**
     * Raw grouped rows from the DAO. Each year row is followed by its month rows, and
     * buildFlowData relies on that order.
     */
    private List<SummaryExpense> summaryExpenses = null;
    /**
     * One entry per year row, filled by buildFlowData. selectedYearIndex is 1-based into this list
     * and into flowDataList.
     */
    public List<SummaryExpense> yearSummaries = new ArrayList<>();
    //选中的年份下标
    public int selectedYearIndex = 1;
    /**
     * Set true as soon as any month or week slot is looked at and never set back to true's
     * opposite after onCreate; addSummaryFooter needs it before it adds the start-day note.
     */
    private boolean hasMonthItems = false;
    private LoadDataTask dataTask;
    private boolean fromMember = false;

    private String bookId;
    private String userId;

    /**
     * Visibility per chart line, in chartLines order. Every redraw re-applies it by hiding lines
     * whose flag is false, and toggleLineType keeps at least one flag true.
     */
    private boolean typeVisible[] = new boolean[3];

    /**
     * The month shown in month view. The arrows move it by one month, the time dialog sets it, and
     * renderWeekItems and the month chart read its year and month.
     */
    private Calendar calendar = Calendar.getInstance();

    private LoadMonthDataTask monthDataTask;

    /**
     * The time dialog also sets this: picking index 0 makes it true, and bindData then shows all
     * years combined with a rolling 12-month chart instead of one year.
     */
    private boolean balanceResetByMonth = false;//是否按自然月重置结余

    private LinearLayout chartSection, monthSection;  //折线图和月度展示section
    private int chartType;  //折线图的类型，0：支出，1：收入
    private StatisticFlowMonthView monthView;
    private RadioButton incomeRadio, expenseRadio;

    private List<ExpenseEntity> monthExpenses;//当前月的
    /**
     * One FlowData per year, in the order the DAO returns year rows. The all-years chart takes
     * index 0 as the current year and index 1 as the year before.
     */
    private List<FlowData> flowDataList;

    /**
     * Kept in a field so selectYear and selectMonth can detach it while they check a radio button
     * in code and attach it again afterwards.
     */
    private RadioGroup.OnCheckedChangeListener yearMonthCheckListener;

    /**
     * The data behind the line chart. onShow reads month values from it and does nothing while it
     * is null.
     */
    public FlowData currentFlowData;

    /**
     * Range of the last tapped month row, written by MonthOnClickListener just before it builds
     * the intent.
     */
    private long startTime = 0l;
    private long endTime = 0l;

    private RadioGroup yearMonthGroup;//年月切换RadioGroup

    private LinearLayout timeLayout;
    private RelativeLayout noDataLayout;
    //timeLayout年月切换
    // noDataLayout 没有数据的时候的显示的图面
    private LinearLayout monthLayout;//储存年月【记录】
    private LinearLayout itemContainer;
    private LinearLayout scrollContent;

    private StatisticSelectTimeDialog selectTimeDialog;
    private StatisticExpensesFilterDialog filterDialog;

    /**
     * Sums over all year summaries, recomputed from zero in bindData for the all-years view.
     */
    private double totalIncome, totalExpense, totalBorrow, totalLend;

    /**
     * Category filter from the filter dialog, passed to every query and to the detail screens. A
     * null list switches the filter icon back to its plain image.
     */
    private ArrayList<String> selectedFilters;

    // filterLayout 筛选
    private RelativeLayout filterLayout;
    /**
     * Per-year weekly totals, delivered through the DAO callback. renderFlowItems picks the entry
     * at selectedYearIndex - 1, the same index as the selected year.
     */
    private List<FlowWeekData> weekDataList;
    /**
     * Year label saved when the time dialog opens, put back on dismiss if the dialog only
     * previewed a year.
     */
    private String previousYearText;

    private LinearLayout weekSelectSection;

    private TextView selectTimeLeftText;
    private TextView selectTimeRightText;//年月周筛选
    /**
     * The left choice lists months in single-year mode and years in all-years mode; the right
     * lists weeks in single-year mode and months in all-years mode.
     */
    private boolean isLeftTimeSelected = true; //年月周筛选选中状态(false-右)


    /**
     * True while the year chart section is shown, false in month view. refreshData and both arrows
     * branch on it.
     */
    private boolean isYearView = true;


    /**
     * Set when the dialog previews a year through changeYear and cleared by every real selection.
     * Dismissing the dialog restores previousYearText only while it is set.
     */
    private boolean yearChanged;


    /**
     * Android lint's ValidFragment check is suppressed on the class because the fragment is built
     * with these two values. A null userId hides every transfer amount in the rows and totals.
     */
    public PersonalExpensesFragment(String bookId, String userId) {
        this.bookId = bookId;
        this.userId = userId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static widths are overwritten with 1.5dp in pixels here, before initViews builds the
        // three paints from them.
        incomeStrokeWidth = UIUtils.dp2px(getActivity(), 1.5f);
        expenseStrokeWidth = UIUtils.dp2px(getActivity(), 1.5f);
        balanceStrokeWidth = UIUtils.dp2px(getActivity(), 1.5f);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // When opened from the member screen, initViews hides the filter icon.
            fromMember = bundle.getBoolean("is_from_member", false);
        }
        expenseDao = new ExpenseDAOImpl(getActivity());
        summaryExpenses = new LinkedList<SummaryExpense>();
        bookDao = new BookDAOImpl(getActivity());
        BookEntity book = bookDao.queryBookById(bookId);
        // A missing book ends the host activity. The early return skips the rest of the setup,
        // including the EventBus registration.
        if (book == null) {
            getActivity().finish();
            return;
        }
        monthFirstDay = book.getMonthFirstDay();
        MyLog.verbose(TAG, "mMonthFirstDay: " + monthFirstDay);
        if(monthFirstDay < 2){
            hasMonthItems = false;
        }
        // Reset type 1 makes bindData use the all-years layout from the first draw.
        balanceResetByMonth = book.getBalanceResetType() == 1;
        //注册eventbus
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = View.inflate(getActivity(),
                R.layout.activity_personal_expenses_line, null);
        // initViews has to run first, because the task's callbacks touch the progress bar, the
        // scroll content and the chart views it looks up.
        initViews(view);
        dataTask = new LoadDataTask();
        // First load. When it finishes, refreshData draws the month view, because initViews leaves
        // isYearView false.
        dataTask.execute();
        return view;

    }

    /**
     * 控件初始化
     */
    private void initViews(View view) {
        lineView = (LineView) view.findViewById(R.id.lineView);
        incomeText = (TextView) view.findViewById(R.id.income);
        expenseText = (TextView) view.findViewById(R.id.expense);
        balanceText = (TextView) view.findViewById(R.id.balance);

        lendText=(TextView) view.findViewById(R.id.lend);
        borrowText=(TextView) view.findViewById(R.id.borrow);
        yearText = (TextView) view.findViewById(com.account.book.quanzigrowth.R.id.tv_year);
        adContainer=(ViewGroup)view.findViewById(R.id.ad_img);
        timeLayout = (LinearLayout) view.findViewById(R.id.time_layout);
        timeLayout.setOnClickListener(this);

        leftArrow = (RelativeLayout) view.findViewById(R.id.left_arrow);
        leftArrow.setOnClickListener(this);
        rightArrow = (RelativeLayout) view.findViewById(R.id.right_arrow);
        rightArrow.setOnClickListener(this);

        scrollContent = (LinearLayout) view.findViewById(R.id.scrollContent);
        // Hidden until a load finishes; onDataLoaded shows it again.
        scrollContent.setVisibility(View.GONE);

        itemContainer = (LinearLayout) view.findViewById(R.id.monthLayout);


        // The ids are assigned out of order so that index 0 is expense, 1 income and 2 balance,
        // matching chartLines.
        typeLayouts = new RelativeLayout[3];
        typeLayouts[1] = (RelativeLayout) view.findViewById(R.id.incomeImg);
        typeLayouts[0] = (RelativeLayout) view.findViewById(R.id.expenseImg);
        typeLayouts[2] = (RelativeLayout) view.findViewById(R.id.balanceImg);

        typeTexts = new TextView[3];
        typeTexts[1] = (TextView) view.findViewById(R.id.inText);
        typeTexts[0] = (TextView) view.findViewById(R.id.exText);
        typeTexts[2] = (TextView) view.findViewById(R.id.baText);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        filterIcon = (ImageView) view.findViewById(R.id.iv_filter);
        infoLayout = (LinearLayout) view.findViewById(R.id.ll_info);
        infoMonthText = (TextView) view.findViewById(com.account.book.quanzigrowth.R.id.tv_info_month);
        infoIncomeText = (TextView) view.findViewById(R.id.tv_info_income);
        infoExpenseText = (TextView) view.findViewById(R.id.tv_info_expense);

        // Filtering is not offered when the screen is opened from the member screen.
        if (fromMember) {
            filterIcon.setVisibility(View.GONE);
        }

        progressBar.setVisibility(View.GONE);
        lineView.setShowInfoListener(this);

        for (RelativeLayout typeLayout : typeLayouts) {
            typeLayout.setOnClickListener(this);
        }

        incomePaint = new Paint();
        incomePaint.setColor(Color.parseColor("#64D1B8"));
        incomePaint.setStrokeWidth(incomeStrokeWidth);
        incomePaint.setAntiAlias(true);

        expensePaint = new Paint();
        expensePaint.setColor(Color.parseColor("#FFB544"));
        expensePaint.setStrokeWidth(expenseStrokeWidth);
        expensePaint.setAntiAlias(true);

        balancePaint = new Paint();
        balancePaint.setColor(Color.parseColor("#FF9B83FF"));
        balancePaint.setStrokeWidth(balanceStrokeWidth);
        balancePaint.setAntiAlias(true);
        // Built once per view, so the rolling chart keeps the months that were current when the
        // view was made.
        monthTimestamps = buildMonthTimestamps();


        filterLayout = (RelativeLayout) view.findViewById(R.id.filter_layout);
        filterLayout.setOnClickListener(this);

        monthLayout = (LinearLayout) view.findViewById(R.id.ll_month_layout);
        noDataLayout = (RelativeLayout) view.findViewById(com.account.book.quanzigrowth.R.id.rl_no_data);

        // A tap anywhere on the data area closes an open time dialog.
        view.findViewById(R.id.dataLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismissTimeDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // All three lines start visible.
        for (int i = 0; i < typeVisible.length; i++) {
            typeVisible[i] = true;
        }

        selectTimeLeftText = (TextView) view.findViewById(R.id.tv_select_time_left);
        selectTimeRightText = (TextView) view.findViewById(R.id.tv_select_time_right);
        selectTimeLeftText.setTextColor(Color.parseColor("#FCAD3B"));
        isLeftTimeSelected = true;
        // A tap only redraws when the side actually changes. bindData reads isLeftTimeSelected to
        // choose which rows to list. The selector sits in the week select section, which only the
        // year view shows.
        selectTimeLeftText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(!isLeftTimeSelected){
                    isLeftTimeSelected = true;
                    bindData();
                    selectTimeLeftText.setTextColor(Color.parseColor("#FCAD3B"));
                    selectTimeRightText.setTextColor(Color.parseColor("#FF999999"));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        selectTimeRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(isLeftTimeSelected){
                    isLeftTimeSelected = false;
                    bindData();
                    selectTimeLeftText.setTextColor(Color.parseColor("#FF999999"));
                    selectTimeRightText.setTextColor(Color.parseColor("#FCAD3B"));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });



        chartSection = (LinearLayout) view.findViewById(R.id.ll_chart);
        monthSection = (LinearLayout) view.findViewById(R.id.ll_month);

        chartType = 0;

        monthView = (StatisticFlowMonthView) view.findViewById(R.id.month_view);
        monthView.setShowInfoListener(this);

        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.rg_income_expense);
        incomeRadio = (RadioButton) view.findViewById(R.id.rb_income);
        expenseRadio = (RadioButton) view.findViewById(R.id.rb_expense);

        weekSelectSection = (LinearLayout) view.findViewById(R.id.ll_select_month_week);
        weekText = (TextView) view.findViewById(R.id.tv_week);

        // Choosing income or expense redraws the month chart for calendar's month from the records
        // already in monthExpenses, without a new query.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_income:
                        chartType = 1;
                        monthView.setData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), monthFirstDay, monthExpenses, chartType);
                        break;
                    case R.id.rb_expense:
                        chartType = 0;
                        monthView.setData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), monthFirstDay, monthExpenses, chartType);
                        break;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });  //设置收入和支出单选切换事件
        yearMonthGroup = (RadioGroup) view.findViewById(R.id.rg_year_month);

        // Year/month switch listener. It is attached only after the initial check below, so that
        // check starts no load.
        yearMonthCheckListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_month:
                        chartSection.setVisibility(View.GONE);
                        monthSection.setVisibility(View.VISIBLE);
                        weekSelectSection.setVisibility(View.GONE);
                        weekText.setVisibility(View.VISIBLE);

                        leftArrow.setVisibility(View.VISIBLE);
                        rightArrow.setVisibility(View.VISIBLE);
                        isYearView = false;
                        // The month view always reopens on the current month. The label, the range
                        // and, inside the callback, calendar all use the current time.
                        yearText.setText(DateUtils.formatYearMonth(System.currentTimeMillis()));
                        long startTime = DateUtils.getMonthStartTime(new Date(System.currentTimeMillis()));
                        long endTime = DateUtils.getMonthEndTime(new Date(System.currentTimeMillis()));

                        monthDataTask = new LoadMonthDataTask(startTime, endTime, () -> {
                            incomeRadio.setText("收入:" + DecimalFormatUtil.format(ExpensesUtilsKt.getTotalCost(monthExpenses, 1)));
                            expenseRadio.setText("支出:" + DecimalFormatUtil.format(ExpensesUtilsKt.getTotalCost(monthExpenses, 0)));
                            calendar.setTimeInMillis(System.currentTimeMillis());
                            // If expense is already checked the chart is drawn here. Otherwise
                            // checking it fires the income/expense listener, which sets chartType
                            // 0 and draws the same chart.
                            if (expenseRadio.isChecked()) {
                                chartType = 0;
                                monthView.setData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), monthFirstDay, monthExpenses, chartType);
                            } else {
                                expenseRadio.setChecked(true);
                            }
                            // Week rows for calendar's month, taken from weekDataList when it is
                            // already loaded.
                            loadWeekItems();
                            MyLog.verbose(TAG, "R.id.rb_month: " + 1);
                        });
                        monthDataTask.execute();
                        break;
                    case R.id.rb_year:
                        chartSection.setVisibility(View.VISIBLE);
                        monthSection.setVisibility(View.GONE);
                        weekSelectSection.setVisibility(View.VISIBLE);
                        weekText.setVisibility(View.GONE);
                        isYearView = true;//切换到年
                        // Switching to the year view always returns to the first year entry before
                        // redrawing.
                        selectedYearIndex = 1;
                        refreshData();

                        // 诸葛统计
                        ZhugeApiManager.zhugeTrack(getContext(), "4.3_流水统计_切换年统计");
                        SensorsApiManager.sensorsTrack("qz_4_3_statistics_fiow_year");
                        break;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        };  //设置年度月度切换事件

        // The check happens before the listener is attached, so nothing loads here. The month
        // layout is then set up by hand below, and the first data arrives through the task started
        // in onCreateView.
        yearMonthGroup.check(R.id.rb_month);

        yearMonthGroup.setOnCheckedChangeListener(yearMonthCheckListener);  //设置年度月度切换事件

        chartSection.setVisibility(View.GONE);
        monthSection.setVisibility(View.VISIBLE);
        weekSelectSection.setVisibility(View.GONE);
        weekText.setVisibility(View.VISIBLE);

        leftArrow.setVisibility(View.VISIBLE);
        rightArrow.setVisibility(View.VISIBLE);
        isYearView = false; //切换到月
        // The banner loads only when AdManager.flow_count is true and the first flow ad config
        // entry has this name.
        if (AdManager.flow_count && AdManager.flowConfig.get(0).getName().equals("tencent_social_ads")) {
            loadAd();
        }

    }



    @Override
    public void onPause() {
        super.onPause();
        if (dataTask.isCancelled()) {
            dataTask.cancel(true);
        }
    }

    /**
     * Redraw after data or selection changes. An open time dialog first gets the fresh lists; then
     * the year view rebuilds from the loaded lists, while the month view queries its month again.
     */
    private void refreshData() {

        try {
            if (selectTimeDialog != null) {
                selectTimeDialog.updateData(yearSummaries, flowDataList);
            }
            if(isYearView){
                bindData();
            }else{
                loadMonthData();
            }
        } catch (Exception e) {
            // Exceptions thrown while drawing are sent to the exception reporter instead of
            // reaching the caller.
            ExceptionReportUtil.report(e);
        } catch (Error e) {

        }
    }

    /**
     * Builds twelve instants, oldest first, so that slot k falls in the month lying 11 - k months
     * before now.
     */
    private long[] buildMonthTimestamps() {
        long[] timestamps = new long[12];
        // The last slot is now itself, so it falls in the current month.
        timestamps[11] = System.currentTimeMillis();
        for (int i = 0; i < 12; i++) {
            Calendar calendar = Calendar.getInstance();
            // Each pass goes back i months to the first of that month at 00:00:00; milliseconds
            // are not cleared.
            calendar.add(Calendar.MONTH, -i);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            // Slot 10 - i gets one second before the start of month (now - i), a moment in the
            // month before it. With now in March, i = 0 fills slot 10 in February and i = 10 fills
            // slot 0 in April of the year before. The pass with i = 11 writes nothing.
            if (i < 11) {
                //上个月的最后时刻
                timestamps[10 - i] = calendar.getTimeInMillis() - 1000;
            }
        }
        return timestamps;
    }

    /**
     * Redraws the year side from yearSummaries, flowDataList, weekDataList and the selection
     * fields without querying. It expects a finished load; yearSummaries is never empty then,
     * because buildFlowData adds a placeholder year when there are no rows.
     */
    private void bindData() {

        MyLog.verbose(TAG, "dobind: " + yearSummaries.toString());
        // In all-years mode the chart gets year 0; otherwise it gets the year of the selected
        // 1-based entry.
        lineView.setYear(balanceResetByMonth ? 0 : yearSummaries.get(selectedYearIndex - 1).year);
        // All-years mode offers year and month rows; single-year mode offers month and week rows.
        if (balanceResetByMonth) {
            selectTimeLeftText.setText("年");
            selectTimeRightText.setText("月");
        } else {
            selectTimeLeftText.setText("月");
            selectTimeRightText.setText("周");
        }

        // All years: the totals add up every year summary, and the arrows are hidden because there
        // is no single year to step through.
        if (balanceResetByMonth) {
            //按年
            yearText.setText("全部年份");
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.GONE);
            totalIncome = 0;
            totalExpense = 0;
            totalBorrow = 0;
            totalLend = 0;
            for (SummaryExpense summary : yearSummaries) {
                totalIncome += summary.income;
                totalExpense += summary.expense;
                totalBorrow += summary.borrow;
                totalLend += summary.lend;
            }
            incomeText.setText(DecimalFormatUtil.format(totalIncome));
            expenseText.setText(DecimalFormatUtil.format(totalExpense));
            balanceText.setText(DecimalFormatUtil.format(totalIncome - totalExpense));
            // With no member, transfer notes are hidden. With one, each note is shown only when
            // its sum is above 0.001.
            if (userId == null) {
                borrowText.setVisibility(View.GONE);
                lendText.setVisibility(View.GONE);
            } else {
                if (totalBorrow > 0.001) {
                    borrowText.setVisibility(View.VISIBLE);
                    borrowText.setText("（含转账:" + DecimalFormatUtil.format(totalBorrow) + ")");
                }
                if (totalLend > 0.001) {
                    lendText.setVisibility(View.VISIBLE);
                    lendText.setText("（含转账:" + DecimalFormatUtil.format(totalLend) + ")");
                }
            }

            MyLog.verbose("flowDatas", flowDataList.toString());
            renderFlowList(flowDataList);
            // The chart needs at least one year of data. Otherwise the branch below shows the
            // no-data view and flat placeholder lines.
            if (flowDataList.size() > 0 ) {
                monthLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);

                // 折线图展示截至当前月的12个月数据，不足用0补全

                FlowData newFlowData = new FlowData();
                //monthCount 为当前月份下标（从0开始）
                Calendar monthCalendar = Calendar.getInstance();
                // monthCount is the current month, 0-based, read from the last timestamp, which is
                // now.
                monthCalendar.setTimeInMillis(monthTimestamps[monthTimestamps.length -1]);
                int monthCount = monthCalendar.get(Calendar.MONTH);
                MyLog.verbose("monthCount", monthCount + "");
                //本年
                FlowData flowData = flowDataList.get(0);
                MyLog.verbose("flowData", flowData.toString());
                // Current-year months 0 to monthCount fill the right end of the 12 slots. With now
                // in March, monthCount is 2, and January to March land in slots 9, 10 and 11. The
                // P arrays hold the same values cut to int for drawing.
                for (int i = 0; i < monthCount + 1; i++) {
                    newFlowData.getMonthIncome()[11 - monthCount + i] = flowData.getMonthIncome()[i];
                    newFlowData.getMonthExpense()[11 - monthCount + i] = flowData.getMonthExpense()[i];
                    newFlowData.getMonthBalance()[11 - monthCount + i] = flowData.getMonthIncome()[i] - flowData.getMonthExpense()[i];
                    newFlowData.getMonthPIncome()[11 - monthCount + i] = (int) flowData.getMonthIncome()[i];
                    newFlowData.getMonthPExpense()[11 - monthCount + i] = (int) flowData.getMonthExpense()[i];
                    newFlowData.getMonthPBalance()[11 - monthCount + i] = (int) (flowData.getMonthIncome()[i] - flowData.getMonthExpense()[i]);

                    // maxValue and oldMaxValue follow the largest income or expense placed in the
                    // chart, before any scaling.
                    if (flowData.getMonthIncome()[i] > newFlowData.getMaxValue()) {
                        newFlowData.setMaxValue(flowData.getMonthIncome()[i]);
                        newFlowData.setOldMaxValue(flowData.getMonthIncome()[i]);
                    }
                    if (flowData.getMonthExpense()[i] > newFlowData.getMaxValue()) {
                        newFlowData.setMaxValue(flowData.getMonthExpense()[i]);
                        newFlowData.setOldMaxValue(flowData.getMonthExpense()[i]);
                    }
                    MyLog.verbose("newFlowData", "newFlowData.getMonthIncome()[" + (11 - monthCount + i) + "]: " + newFlowData.getMonthIncome()[11 - monthCount + i] + ", flowData.getMonthIncome()[" + i + "]: " + flowData.getMonthIncome()[i]);
                }
                //上一年
                if (flowDataList.size() > 1) {
                    FlowData lastFlowData = flowDataList.get(1);
                    for (int i = 0; i < (11 - monthCount); i++) {
                        newFlowData.getMonthIncome()[i] = lastFlowData.getMonthIncome()[monthCount + 1 + i];
                        newFlowData.getMonthExpense()[i] = lastFlowData.getMonthExpense()[monthCount + 1 + i];
                        newFlowData.getMonthBalance()[i] = lastFlowData.getMonthIncome()[monthCount + 1 + i] - lastFlowData.getMonthExpense()[monthCount + 1 + i];
                        newFlowData.getMonthPIncome()[i] = (int) lastFlowData.getMonthIncome()[monthCount + 1 + i];
                        newFlowData.getMonthPExpense()[i] = (int) lastFlowData.getMonthExpense()[monthCount + 1 + i];
                        newFlowData.getMonthPBalance()[i] = (int) (lastFlowData.getMonthIncome()[monthCount + 1 + i] - lastFlowData.getMonthExpense()[monthCount + 1 + i]);
                        if (lastFlowData.getMonthIncome()[monthCount + 1 + i] > newFlowData.getMaxValue()) {
                            newFlowData.setMaxValue(lastFlowData.getMonthIncome()[monthCount + 1 + i]);
                            newFlowData.setOldMaxValue(lastFlowData.getMonthIncome()[monthCount + 1 + i]);
                        }
                        if (lastFlowData.getMonthExpense()[monthCount + 1 + i] > newFlowData.getMaxValue()) {
                            newFlowData.setMaxValue(lastFlowData.getMonthExpense()[monthCount + 1 + i]);
                            newFlowData.setOldMaxValue(lastFlowData.getMonthExpense()[monthCount + 1 + i]);
                        }
                        MyLog.verbose("newFlowData", "newFlowData.getMonthIncome()[" + i + "]: " + newFlowData.getMonthIncome()[i] + ", lastFlowData.getMonthIncome()[" + (monthCount + 1 + i) + "]: " + lastFlowData.getMonthIncome()[monthCount + 1 + i]);
                    }
                } else {
                    for (int i = 0; i < (11 - monthCount); i++) {
                        newFlowData.getMonthIncome()[i] = 0;
                        newFlowData.getMonthExpense()[i] = 0;
                        newFlowData.getMonthBalance()[i] = 0;
                        newFlowData.getMonthPIncome()[i] = 0;
                        newFlowData.getMonthPExpense()[i] = 0;
                        newFlowData.getMonthPBalance()[i] = 0;
                    }
                }
                MyLog.verbose("newFlowData", newFlowData.toString());
                // Divides the drawn values by a power of ten chosen from maxValue, while
                // oldMaxValue keeps the unscaled peak.
                newFlowData = scaleChartData(newFlowData);  //数值过大转变单位

                // The lines are added in the fixed order expense, income, balance, so hideLine
                // indexes match typeVisible.
                lineView.clear();
                lineView.setDates(monthTimestamps);
                chartLines[0] = new LineView.Line(expensePaint, newFlowData.getMonthPExpense());
                lineView.addLine(chartLines[0]);
                chartLines[1] = new LineView.Line(incomePaint, newFlowData.getMonthPIncome());
                lineView.addLine(chartLines[1]);
                chartLines[2] = new LineView.Line(balancePaint, newFlowData.getMonthPBalance());
                lineView.addLine(chartLines[2]);
                // Hidden state from typeVisible is applied again to the new lines.
                if (!typeVisible[0]) {
                    lineView.hideLine(0);
                }
                if (!typeVisible[1]) {
                    lineView.hideLine(1);
                }
                if (!typeVisible[2]) {
                    lineView.hideLine(2);
                }
                lineView.setmMaxValue((int) newFlowData.getMaxValue());

                lineView.setmOldMaxValue((int) newFlowData.getOldMaxValue());

                currentFlowData = newFlowData;

            } else {
                monthLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                incomeText.setText("0");
                expenseText.setText("0");
                balanceText.setText("0");
                int[] nums = new int[12];
                for (int i = 0; i < nums.length; i++) {
                    nums[i] = 1;
                }
                lineView.setDates(buildMonthTimestamps());
                chartLines[0] = new LineView.Line(expensePaint, nums);
                lineView.addLine(chartLines[0]);
                chartLines[1] = new LineView.Line(incomePaint, nums);
                lineView.addLine(chartLines[1]);
                chartLines[2] = new LineView.Line(balancePaint, nums);
                lineView.addLine(chartLines[2]);
                if (!typeVisible[0]) {
                    lineView.hideLine(0);
                }
                if (!typeVisible[1]) {
                    lineView.hideLine(1);
                }
                if (!typeVisible[2]) {
                    lineView.hideLine(2);
                }
                lineView.setmMaxValue(10000000);

            }


        } else {
            //不按年
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
            // Single year: no loaded years, or a selected index past the end of flowDataList,
            // leads to the no-data branch, which still labels the year from yearSummaries.
            if (flowDataList.size() > 0 && (selectedYearIndex - 1) < flowDataList.size()) {
                monthLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                scrollContent.setVisibility(View.VISIBLE);
                // currentFlowData is the list's own FlowData object, so the scaling in
                // bindFlowDetail changes the entry held in flowDataList.
                currentFlowData = flowDataList.get(selectedYearIndex - 1);
                yearText.setText(currentFlowData.getYear());

                bindFlowDetail();
            } else {
                monthLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);

                // Old rows and transfer notes are cleared so nothing from the previous year
                // remains.
                itemContainer.removeAllViews();
                borrowText.setVisibility(View.GONE);
                lendText.setVisibility(View.GONE);

                currentFlowData = null;
                yearText.setText(yearSummaries.get(selectedYearIndex - 1).year + "");
                incomeText.setText("0");
                expenseText.setText("0");
                balanceText.setText("0");
                int[] nums = new int[12];
                for (int i = 0; i < nums.length; i++) {
                    nums[i] = 1;
                }
                lineView.setDates(null);
                chartLines[0] = new LineView.Line(expensePaint, nums);
                lineView.addLine(chartLines[0]);
                chartLines[1] = new LineView.Line(incomePaint, nums);
                lineView.addLine(chartLines[1]);
                chartLines[2] = new LineView.Line(balancePaint, nums);
                lineView.addLine(chartLines[2]);
                if (!typeVisible[0]) {
                    lineView.hideLine(0);
                }
                if (!typeVisible[1]) {
                    lineView.hideLine(1);
                }
                if (!typeVisible[2]) {
                    lineView.hideLine(2);
                }
                lineView.setmMaxValue(10000000);
            }
        }


    }

    /**
     * Fills the totals, rows and chart for currentFlowData, which bindData sets to a non-null
     * entry just before calling.
     */
    private void bindFlowDetail() {
        incomeText.setText(currentFlowData.getIncome());
        if (userId == null) {
            borrowText.setVisibility(View.GONE);
            lendText.setVisibility(View.GONE);
        } else {
            // The transfer-in note shows only for a selected member and a positive amount, and is
            // hidden otherwise so an earlier year's text does not remain.
            if (currentFlowData.getBorrow() > 0) {
                borrowText.setVisibility(View.VISIBLE);
                borrowText.setText("（含转入:" + DecimalFormatUtil.format(currentFlowData.getBorrow()) + ")");
            } else {
                borrowText.setVisibility(View.GONE);
            }
        }

        expenseText.setText(currentFlowData.getExpense());
        if(userId == null){
            lendText.setVisibility(View.GONE);
        }else {
            if (currentFlowData.getLend() > 0) {
                lendText.setVisibility(View.VISIBLE);
                lendText.setText("(含转出:" + DecimalFormatUtil.format(currentFlowData.getLend()) + ")");
            } else {
                lendText.setVisibility(View.GONE);
            }
        }

        balanceText.setText(currentFlowData.getBalance());

        // Rows read the unscaled month arrays and the PBorrow and PLend arrays, none of which the
        // scaling below changes.
        renderFlowItems(currentFlowData);

        // Scaling changes this FlowData in place, so the chart values and maxValue of the shared
        // list entry are divided too.
        currentFlowData = scaleChartData(currentFlowData);  //数值过大转变单位

        lineView.clear();
        lineView.setDates(null);
        //新增数据
        chartLines[0] = new LineView.Line(expensePaint, currentFlowData.getMonthPExpense());
        lineView.addLine(chartLines[0]);
        chartLines[1] = new LineView.Line(incomePaint, currentFlowData.getMonthPIncome());
        lineView.addLine(chartLines[1]);
        chartLines[2] = new LineView.Line(balancePaint, currentFlowData.getMonthPBalance());
        lineView.addLine(chartLines[2]);
        if (!typeVisible[0]) {
            lineView.hideLine(0);
        }
        if (!typeVisible[1]) {
            lineView.hideLine(1);
        }
        if (!typeVisible[2]) {
            lineView.hideLine(2);
        }
        lineView.setmMaxValue((int) currentFlowData.getMaxValue());

        lineView.setmOldMaxValue((int) currentFlowData.getOldMaxValue());


    }

    /**
     * Single-year rows: the left choice lists that year's months, and the right lists all 53 week
     * slots from weekDataList at the same index as the year. The start-day footer follows either
     * way.
     */
    private void renderFlowItems(FlowData flowData){
        itemContainer.removeAllViews();

        if(isLeftTimeSelected){
            addMonthItems(flowData);
        }else{
            addAllWeekItems(weekDataList.get(selectedYearIndex - 1));
        }

        addSummaryFooter();
    }

    /**
     * All-years rows: the left choice lists one row per year summary, and the right lists the
     * month rows of every loaded year in list order.
     */
    private void renderFlowList(List<FlowData> flowDataList) {
        itemContainer.removeAllViews();
        if(isLeftTimeSelected){
            addYearItems();
        }else{
            for (FlowData flowData : flowDataList) {
                addMonthItems(flowData);
            }
        }

        addSummaryFooter();

    }

    /**
     * One row per year summary, showing income, expense and income minus expense. Unlike month and
     * week rows, the transfer notes here do not depend on a selected member, and the rows take no
     * taps.
     */
    private void addYearItems() {
        MyLog.verbose(TAG, "addYearItemView：" + yearSummaries.toString());

        for (SummaryExpense summary : yearSummaries) {
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.personal_day_to_day_account_month_item_new, null);
            TextView tvTime = (TextView) view.findViewById(com.account.book.quanzigrowth.R.id.tv_time);
            TextView tvTimeDay = (TextView) view.findViewById(R.id.tv_time_day);
            TextView expense = (TextView) view.findViewById(R.id.expense);
            TextView income = (TextView) view.findViewById(R.id.income);
            TextView balance = (TextView) view.findViewById(R.id.balance);

            tvTime.setText((summary.year) + "年");
            tvTimeDay.setVisibility(View.GONE);
            double balanceValue = summary.income - summary.expense;
            double incomeValue = summary.income;
            double expenseValue = summary.expense;
            setAmountText(balance, balanceValue);

            String incomeStr = DecimalFormatUtil.format(incomeValue);
            String expenseStr = DecimalFormatUtil.format(expenseValue);
            TextView transfer_in = (TextView) view.findViewById(R.id.tv_trans_income);
            TextView transfer_out = (TextView) view.findViewById(R.id.tv_trans_expense);
            double borrowValue = summary.borrow;
            double lendValue = summary.lend;

            // The transfer-in note needs a sum above 0.001 and a formatted income shorter than 10
            // characters; the transfer-out note allows a formatted expense of up to 16 characters.
            if (borrowValue > 0.001) {
                if (incomeStr.length() < 10) {
                    transfer_in.setVisibility(View.VISIBLE);
                    transfer_in.setText("含转入:" + DecimalFormatUtil.format(borrowValue));
                }
            }
            if (lendValue > 0.001) {
                if (expenseStr.length() < 17) {
                    transfer_out.setVisibility(View.VISIBLE);
                    transfer_out.setText("含转出:" + DecimalFormatUtil.format(lendValue));
                }
            }

            setAmountText(income, incomeValue);
            setAmountText(expense, expenseValue);

            itemContainer.addView(view);
        }
    }

    /**
     * Uses weekDataList when a load already filled it; otherwise it asks the DAO with the current
     * filter and caches the result before rendering.
     */
    private void loadWeekItems(){
        MyLog.verbose(TAG, "addMonthWeekItemView: " + 1);
        if (weekDataList == null) {
            expenseDao.getWeeklySummary(bookId, userId, 0, selectedFilters, weekList -> {
                weekDataList = weekList;
                renderWeekItems(weekList);
            });
        }else{
            renderWeekItems(weekDataList);
        }
    }

    /**
     * Lists the weeks that touch calendar's month, newest first. The no-data view is shown first
     * and addWeekItem switches to the list when it adds a row, so a month whose weeks are all
     * empty keeps the no-data view.
     */
    private void renderWeekItems(List<FlowWeekData> weekList2){
        itemContainer.removeAllViews();
        monthLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        // No weekly data at all, or no entry for calendar's year, leaves the no-data view in
        // place.
        if (weekList2.size() == 0) {
            return;
        }
        FlowWeekData weekData = null;
        for (FlowWeekData data : weekList2) {
            if (data.year == calendar.get(Calendar.YEAR)) {
                weekData = data;
                break;
            }
        }

        if (weekData == null) {
            return;
        }
        Calendar cld = Calendar.getInstance();
        // Weeks start on Monday for the WEEK_OF_YEAR readings below.
        cld.setFirstDayOfWeek(Calendar.MONDAY);
        cld.setTimeInMillis(calendar.getTimeInMillis());
        cld.set(Calendar.DATE, cld.getActualMinimum(Calendar.DATE));
        // 当月第一天所在的周数
        int weekStart = cld.get(Calendar.WEEK_OF_YEAR);
        cld.set(Calendar.DATE, cld.getActualMaximum(Calendar.DATE));// 当月最后一天
        int weekEnd = cld.get(Calendar.WEEK_OF_YEAR);// 当月最后一天所在的周数
        // When the month's last day already belongs to week 1 of the next year, as late December
        // can, the end is taken as week 53 so the loop reaches the year's last slot.
        weekEnd = weekEnd == 1 ? 53 : weekEnd;
        // Week numbers are 1-based and slots 0-based: with weekStart 9 and weekEnd 13 the loop
        // adds slots 12 down to 8.
        for (int i = weekEnd - 1; i >= weekStart - 1; i--) {
             addWeekItem(weekData, i);
        }
    }

    /**
     * All 53 slots, newest week first; addWeekItem drops the empty ones.
     */
    private void addAllWeekItems(FlowWeekData flowData) {
        for (int i = 52; i >= 0; i--) {
            addWeekItem(flowData, i);
        }

    }

    /**
     * Adds one week row unless its income, expense and balance are all zero. hasMonthItems is set
     * even for skipped weeks, so the start-day footer can appear with no rows.
     */
    private void addWeekItem(FlowWeekData flowData, int i) {
        hasMonthItems = true;
        if (flowData.weekIncome[i] == 0 && flowData.weekExpense[i] == 0 && flowData.weekBalance[i] == 0) {
          return;
        }
        // A row is being added, so the list replaces the no-data view.
        monthLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.personal_day_to_day_account_month_item_new, null);
        TextView tvTime = (TextView) view.findViewById(com.account.book.quanzigrowth.R.id.tv_time);
        TextView tvTimeDay = (TextView) view.findViewById(R.id.tv_time_day);
        TextView expense = (TextView) view.findViewById(R.id.expense);
        TextView income = (TextView) view.findViewById(R.id.income);
        TextView balance = (TextView) view.findViewById(R.id.balance);
        // The calendar starts from today, then gets the 1-based week number and then the year: the
        // selected year entry in the year view, calendar's year in the month view.
        int week = i + 1;
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.WEEK_OF_YEAR, week);


        if(isYearView){
            cal.set(Calendar.YEAR, yearSummaries.get(selectedYearIndex - 1).year);
        }else{
            cal.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        }

        // Start and end of that week, used both for the row label and for the range given to the
        // detail screen.
        long startTime = DateUtils.getWeekStartTime(cal.getTimeInMillis());
        long endTime = DateUtils.getWeekEndTime(cal.getTimeInMillis());

        String startTimeStr = DateUtils.formatMonthDay(startTime);
        String endTimeStr = DateUtils.formatMonthDay(endTime);

        tvTime.setText("第" + week + "周");

        tvTimeDay.setText(startTimeStr + "-" + endTimeStr);
        double balanceValue = flowData.weekBalance[i];
        double incomeValue = flowData.weekIncome[i];
        double expenseValue = flowData.weekExpense[i];
        setAmountText(balance, balanceValue);

        String incomeStr = DecimalFormatUtil.format(incomeValue);
        String expenseStr = DecimalFormatUtil.format(expenseValue);
        TextView transfer_in = (TextView) view.findViewById(R.id.tv_trans_income);
        TextView transfer_out = (TextView) view.findViewById(R.id.tv_trans_expense);


        // Transfer notes need a selected member, then use the same amount and length limits as the
        // year rows.
        if (userId != null) {
            double borrowValue = flowData.weekBorrow[i];
            double lendValue = flowData.weekLend[i];
            if (borrowValue > 0.001 && incomeStr.length() < 10) {
                transfer_in.setVisibility(View.VISIBLE);
                transfer_in.setText("含转入:" + DecimalFormatUtil.format(borrowValue));
            }
            if (lendValue > 0.001 && expenseStr.length() < 17) {
                transfer_out.setVisibility(View.VISIBLE);
                transfer_out.setText("含转出:" + DecimalFormatUtil.format(lendValue));
            }

        }
        setAmountText(income, incomeValue);
        setAmountText(expense, expenseValue);

        // Tapping opens the detail list for this week's range with the current filter, marked as a
        // weekly view.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MemberExpenseActivity.class);
                intent.putExtra("BOOK_ID", bookId);
                intent.putExtra("START_TIME", startTime);
                intent.putExtra("END_TIME", endTime);
                intent.putExtra("USER_ID", userId);
                intent.putExtra("TITLE", DateUtils.formatDate(startTime) + "-" + DateUtils.formatDate(endTime));
                intent.putExtra(MemberExpenseActivity.categoryListKey, selectedFilters);
                intent.putExtra("extra_is_by_week", true);
                ((BaseActivity) getActivity())
                        .startActivityWithAnim(intent, true);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        itemContainer.addView(view);
    }

    /**
     * Adds a row for each month of one year that has any non-zero value, December first, each
     * opening that month's detail when tapped.
     */
    private void addMonthItems(FlowData flowData) {
        MyLog.verbose("addMonthItemView", flowData.toString());
        for (int i = 11; i >= 0; i--) {
            // Set on every pass, even for skipped months, which lets addSummaryFooter add its
            // note.
            hasMonthItems = true;
            if (flowData.getMonthIncome()[i] == 0 && flowData.getMonthExpense()[i] == 0
                    && flowData.getMonthBalance()[i] == 0) {
                continue;
            }
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.personal_day_to_day_account_month_item_new, null);
            TextView tvTime = (TextView) view.findViewById(com.account.book.quanzigrowth.R.id.tv_time);
            TextView tvTimeDay = (TextView) view.findViewById(R.id.tv_time_day);
            TextView expense = (TextView) view.findViewById(R.id.expense);
            TextView income = (TextView) view.findViewById(R.id.income);
            TextView balance = (TextView) view.findViewById(R.id.balance);
            tvTime.setText((i + 1) + "月");
            // In all-years mode the second label is the year; otherwise it is the billing range of
            // that month.
            if (balanceResetByMonth) {
                tvTimeDay.setText(flowData.getYear());
            } else {
                Calendar cal = Calendar.getInstance();
                // Day 1 is set before the year and month so a month with fewer days than today's
                // date does not roll over into the next one.
                cal.set(Calendar.DAY_OF_MONTH, 1);
                cal.set(Calendar.YEAR, Integer.parseInt(flowData.getYear()));
                // The range is shifted by monthFirstDay - 1 whole days. With monthFirstDay 5 and
                // month index 2, the start is March 1 plus 4 days and the end is March's last
                // moment plus 4 days, shown as 03.05-04.04.
                long offset = 24L * 60 * 60 * 1000 * (monthFirstDay - 1);
                cal.set(Calendar.MONTH, (i + 1) - 1);
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM.dd");
                long startTime = DateUtils.getMonthStartTime(cal.getTime()) + offset;
                long endTime = DateUtils.getMonthEndTime(cal.getTime()) + offset;
                tvTimeDay.setText(dateFormat.format(startTime) + "-" + dateFormat.format(endTime));
            }
            double balanceValue = flowData.getMonthBalance()[i];
            double incomeValue = flowData.getMonthIncome()[i];
            double expenseValue = flowData.getMonthExpense()[i];
            setAmountText(balance, balanceValue);


            String incomeStr = DecimalFormatUtil.format(incomeValue);
            String expenseStr = DecimalFormatUtil.format(expenseValue);
            TextView transfer_in = (TextView) view.findViewById(R.id.tv_trans_income);
            TextView transfer_out = (TextView) view.findViewById(R.id.tv_trans_expense);

            if (userId != null) {
                // Transfer sums come from the per-month PBorrow and PLend arrays that
                // buildFlowData fills.
                double borrowValue = flowData.getMonthPBorrow()[i];
                double lendValue = flowData.getMonthPLend()[i];
                if (borrowValue > 0.001 && incomeStr.length() < 10) {
                    transfer_in.setVisibility(View.VISIBLE);
                    transfer_in.setText("含转入:" + DecimalFormatUtil.format(borrowValue));
                }
                if (lendValue > 0.001 && expenseStr.length() < 17) {
                    transfer_out.setVisibility(View.VISIBLE);
                    transfer_out.setText("含转出:" + DecimalFormatUtil.format(lendValue));
                }

            }
            setAmountText(income, incomeValue);
            setAmountText(expense, expenseValue);

            int finalI = i;
            // The listener gets the year and the 1-based month.
            view.setOnClickListener(new MonthOnClickListener(Integer.parseInt(flowData.getYear()), finalI + 1));
            itemContainer.addView(view);
        }

    }

    /**
     * 设置零值金额为#ffcccccc
     */
    private void setAmountText(TextView textView, double amount) {
        // Zero, as DecimalFormatUtil.isZero judges it, shows as a grey 0. Other values keep the
        // layout's own text color, since every row is inflated fresh.
        if(DecimalFormatUtil.isZero(amount)){
            textView.setTextColor(Color.parseColor("#ffcccccc"));
            textView.setText("0");
        } else {
            textView.setText(DecimalFormatUtil.format(amount));
        }
    }

    /**
     * Adds the note naming the month start day at the end of the list, only after rows were looked
     * at and only when monthFirstDay is not 1.
     */
    private void addSummaryFooter() {
        if (hasMonthItems) {
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.personal_day_to_day_account_info_item, null);
            TextView textView = (TextView) view.findViewById(R.id.label);
            String str = String.format(getResources().getString(R.string.month_first_day_label), monthFirstDay + "");
            textView.setText(str);
            if (monthFirstDay != 1) {
                itemContainer.addView(view);
            }
        }
    }

    /**
     * Picks a divisor one order of magnitude below maxValue: above 10000000 divides by 1000000,
     * and so on down to above 100 dividing by 10; 100 or less is left alone. Example: maxValue
     * 250000 takes the 10000 branch, so the max becomes 25 and a point of 180000 is drawn as 18.
     */
    private FlowData scaleChartData(FlowData flowData) {
        if (flowData.getMaxValue() > 10000000) {
            flowData = scaleChartValues(flowData, 1000000);
        } else if (flowData.getMaxValue() > 1000000) {
            flowData = scaleChartValues(flowData, 100000);
        } else if (flowData.getMaxValue() > 100000) {
            flowData = scaleChartValues(flowData, 10000);
        } else if (flowData.getMaxValue() > 10000) {
            flowData = scaleChartValues(flowData, 1000);
        } else if (flowData.getMaxValue() > 1000) {
            flowData = scaleChartValues(flowData, 100);
        } else if (flowData.getMaxValue() > 100) {
            flowData = scaleChartValues(flowData, 10);
        }
        return flowData;
    }

    /**
     * Divides maxValue and every P value by scale, in place, and returns the same object. Integer
     * P values are cut down, so 18999 / 1000 gives 18. oldMaxValue and the unscaled month arrays
     * are left untouched.
     */
    private FlowData scaleChartValues(FlowData flowData, int scale) {
        // This holds for every scale chosen by scaleChartData, because each branch there requires
        // maxValue above ten times the scale.
        if (flowData.getMaxValue() > scale) {
            flowData.setMaxValue(flowData.getMaxValue() / scale);
            for (int i = 0; i < flowData.getMonthPIncome().length; i++) {
                flowData.getMonthPIncome()[i] = flowData.getMonthPIncome()[i] / scale;
            }
            for (int i = 0; i < flowData.getMonthPExpense().length; i++) {
                flowData.getMonthPExpense()[i] = flowData.getMonthPExpense()[i] / scale;
            }
            for (int i = 0; i < flowData.getMonthPBalance().length; i++) {
                flowData.getMonthPBalance()[i] = flowData.getMonthPBalance()[i] / scale;
            }
        }
        return flowData;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Routes taps from the filter layout, the three legend buttons, the time label and the two
        // arrows.
        switch (v.getId()) {
            case R.id.filter_layout: {
                MyLog.verbose(TAG, "clickfilter");
                // The filter dialog is made once. A choice stores the filter, reloads everything
                // with a new LoadDataTask and swaps the filter icon depending on whether a list
                // came back.
                if (filterDialog == null) {
                    filterDialog = new StatisticExpensesFilterDialog(getActivity(), R.style.dialog_style, bookId);
                    filterDialog.setOnFilterSelectedListener(new Function1<ArrayList<String>, Unit>() {
                        @Override
                        public Unit invoke(ArrayList<String> strings) {
                            selectedFilters = strings;
                            dataTask = new LoadDataTask();
                            dataTask.execute();
                            if(strings != null){
                                filterIcon.setImageResource(R.drawable.statistic_filter_icon_finish);
                            }else{
                                filterIcon.setImageResource(R.drawable.statistic_filter_icon);
                            }
                            return null;
                        }
                    });
                }
                // While the filter dialog is open the year/month switch and the time label are
                // hidden; dismissing brings them back.
                filterDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        yearMonthGroup.setVisibility(View.GONE);
                        timeLayout.setVisibility(View.GONE);
                    }
                });
                filterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        yearMonthGroup.setVisibility(View.VISIBLE);
                        timeLayout.setVisibility(View.VISIBLE);
                    }
                });
                filterDialog.show();
                // 诸葛统计
                ZhugeApiManager.zhugeTrack(getContext(), "3.4_流水统计_筛选");
            }
            break;
            case R.id.incomeImg:
                // 诸葛统计
                ZhugeApiManager.zhugeTrack(getContext(), "211_流水统计_切换账目类型", "账目类型", "收入");
                // Legend numbers are 1-based: 1 expense, 2 income, 3 balance.
                toggleLineType(2);
                break;
            case R.id.expenseImg:
                // 诸葛统计
                ZhugeApiManager.zhugeTrack(getContext(), "211_流水统计_切换账目类型", "账目类型", "支出");
                toggleLineType(1);
                break;
            case R.id.balanceImg: {
                // 诸葛统计
                ZhugeApiManager.zhugeTrack(getContext(), "211_流水统计_切换账目类型", "账目类型", "结余");
                toggleLineType(3);
            }
            break;
            case R.id.time_layout: {
                // 诸葛统计
                ZhugeApiManager.zhugeTrack(getContext(), "211_流水统计_切换年份");
                // The time dialog and its callbacks are made once and reused. It gets the lists at
                // creation, and refreshData gives it fresh ones after each load.
                if (selectTimeDialog == null) {
                    selectTimeDialog = new StatisticSelectTimeDialog(getContext(), bookId, yearSummaries, flowDataList, new StatisticSelectTimeDialog.OnSelectTimeListener() {
                        @Override
                        public void changeYear(@NotNull String yearStr) {
                            // A preview only changes the label; dismissing without a selection
                            // restores previousYearText.
                            yearChanged = true;
                            yearText.setText(yearStr);
                        }

                        @Override
                        public void selectYear(int yearIndex) {
                            yearChanged = false;
                            // Moving to the year view checks rb_year with the listener detached,
                            // because that listener would reset selectedYearIndex to 1 and redraw
                            // before the chosen index is stored.
                            if(!isYearView){
                                chartSection.setVisibility(View.VISIBLE);
                                monthSection.setVisibility(View.GONE);
                                weekSelectSection.setVisibility(View.VISIBLE);
                                weekText.setVisibility(View.GONE);
                                isYearView = true;//切换到年
                                yearMonthGroup.setOnCheckedChangeListener(null);
                                yearMonthGroup.check(R.id.rb_year);
                                yearMonthGroup.setOnCheckedChangeListener(yearMonthCheckListener);
                            }
                            // Index 0 means all years and turns on the all-years layout; other
                            // values are 1-based year entries.
                            balanceResetByMonth = yearIndex == 0;
                            selectedYearIndex = yearIndex;
                            refreshData();
                        }

                        @Override
                        public void selectMonth(int yearOfMonth, int monthIndex) {
                            yearChanged = false;
                            if(isYearView){
                                chartSection.setVisibility(View.GONE);
                                monthSection.setVisibility(View.VISIBLE);
                                weekSelectSection.setVisibility(View.GONE);
                                weekText.setVisibility(View.VISIBLE);

                                leftArrow.setVisibility(View.VISIBLE);
                                rightArrow.setVisibility(View.VISIBLE);
                                isYearView = false; //切换到月
                                // The listener is detached here as well, because its month branch
                                // would load the current month instead of the chosen one.
                                yearMonthGroup.setOnCheckedChangeListener(null);
                                yearMonthGroup.check(R.id.rb_month);
                                yearMonthGroup.setOnCheckedChangeListener(yearMonthCheckListener);
                            }

                            // calendar moves to the first day of the chosen month before loading;
                            // monthIndex is 0-based, like Calendar.MONTH, which is what the dialog
                            // is given below.
                            calendar.set(Calendar.YEAR,yearOfMonth);
                            calendar.set(Calendar.MONTH,monthIndex);
                            calendar.set(Calendar.DATE,calendar.getActualMinimum(Calendar.DATE));
                            loadMonthData();
                        }
                    });
                    // Dismissing brings back the filter layout and the year/month switch that the
                    // show listener hid.
                    selectTimeDialog.setOnDismissListener((dialog) -> {
                        if(filterLayout.getVisibility() == View.GONE){
                            filterLayout.setVisibility(View.VISIBLE);
                        }

                        if(yearMonthGroup.getVisibility() == View.GONE){
                            yearMonthGroup.setVisibility(View.VISIBLE);
                        }

                        if(yearChanged){
                            yearText.setText(previousYearText);
                        }
                    });
                    selectTimeDialog.setOnShowListener((dialog) -> {
                        if(filterLayout.getVisibility() == View.VISIBLE){
                            filterLayout.setVisibility(View.GONE);
                        }

                        if(yearMonthGroup.getVisibility() == View.VISIBLE){
                            yearMonthGroup.setVisibility(View.GONE);
                        }
                        // Each opening starts with no preview and remembers the label to restore.
                        yearChanged = false;
                        previousYearText = yearText.getText().toString();
                    });
                }
                selectTimeDialog.show();
                // The dialog opens on the current selection: 0 for all years, the 1-based year
                // index, or calendar's year and month.
                if(isYearView){
                    selectTimeDialog.selectYear(balanceResetByMonth ? 0 : selectedYearIndex);
                }else {
                    selectTimeDialog.selectMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
                }
            }

            break;
            case R.id.right_arrow:
                // In the year view the right arrow moves toward index 1, the first entry, and
                // stops there; in the month view it moves calendar one month forward and reloads.
                if (isYearView) {
                    // 诸葛统计
                    if (selectedYearIndex > 1) {
                        ZhugeApiManager.zhugeTrack(getContext(), "3.4_流水统计_左右切换年份");
                        selectedYearIndex--;
                        refreshData();
                    }
                } else {
                    calendar.add(Calendar.MONTH, 1);
                    loadMonthData();
                }
                // Every arrow tap also closes an open time dialog.
                dismissTimeDialog();
                break;
            case R.id.left_arrow:
                if (isYearView) {
                    // The left arrow moves toward the last entry of yearSummaries in the year
                    // view, or one month back in the month view.
                    if (selectedYearIndex < yearSummaries.size()) {
                        // 诸葛统计
                        ZhugeApiManager.zhugeTrack(getContext(), "3.4_流水统计_左右切换年份");
                        selectedYearIndex++;
                        refreshData();
                    }
                } else {
                    calendar.add(Calendar.MONTH, -1);
                    loadMonthData();
                }
                dismissTimeDialog();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Loads calendar's month records off the UI thread, then puts the income (type 1) and expense
     * (type 0) totals on the radio buttons, redraws the month chart with the current chartType and
     * lists the month's weeks.
     */
    private void loadMonthData() {
        MyLog.verbose(TAG, "setMonthData: ");
        yearText.setText(DateUtils.formatYearMonth(calendar.getTimeInMillis()));
        long startTime = DateUtils.getMonthStartTime(new Date(calendar.getTimeInMillis()));
        long endTime = DateUtils.getMonthEndTime(new Date(calendar.getTimeInMillis()));

        monthDataTask = new LoadMonthDataTask(startTime, endTime, () -> {
            incomeRadio.setText("收入:" + DecimalFormatUtil.format(ExpensesUtilsKt.getTotalCost(monthExpenses, 1)));
            expenseRadio.setText("支出:" + DecimalFormatUtil.format(ExpensesUtilsKt.getTotalCost(monthExpenses, 0)));

            monthView.setData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), monthFirstDay, monthExpenses, chartType);

            loadWeekItems();
        });
        monthDataTask.execute();
    }

    private void dismissTimeDialog(){
        if(selectTimeDialog != null && selectTimeDialog.isShowing() ){
            selectTimeDialog.dismiss();
        }
    }

    /**
     * Shows or hides one chart line and restyles its legend button; type is 1-based, so typeIndex
     * follows the chartLines order.
     */
    private void toggleLineType(int type) {
        int typeIndex = type - 1;
        if (typeVisible[typeIndex]) {
            //判断其他线是否也是隐藏状态:如果其他线都是隐藏状态，当前线不能被隐藏
            int visibleCount = 0;
            for(int i=0;i<typeVisible.length;i++){
                if(typeVisible[i] || i==typeIndex){

                }else{
                    visibleCount++;
                }
            }
            if(visibleCount == 2){
                //两条线不可见，不能隐藏唯一的线
                return;
            }
            typeVisible[typeIndex] = false;
            lineView.hideLine(typeIndex);
            typeLayouts[typeIndex].setBackgroundResource(unselectedBackgrounds[typeIndex]);
            String[] colors = new String[]{"#FCAD3B", "#64D1B8", "#9B83FF"};

            // A hidden line's legend text takes that line's color on the unselected background; a
            // shown line's text turns white on the selected one.
            typeTexts[typeIndex].setTextColor(Color.parseColor(colors[typeIndex]));
        } else {
            typeVisible[typeIndex] = true;
            lineView.showLine(typeIndex);
            typeLayouts[typeIndex].setBackgroundResource(selectedBackgrounds[typeIndex]);
            typeTexts[typeIndex].setTextColor(Color.parseColor("#ffffff"));
        }

    }

    @Override
    public void onShow(int month, int xPosition, boolean isSelect) {
        if (currentFlowData != null) {

            infoIncomeText.setVisibility(View.VISIBLE);
            infoExpenseText.setVisibility(View.VISIBLE);
            // 诸葛统计
            ZhugeApiManager.zhugeTrack(getContext(), "211_流水统计_点按折线，查看月份");
            // In all-years mode the slots are rolling, so the month name comes from
            // monthTimestamps: with now in March, slot 0 reads as month 4. Otherwise slot i is
            // calendar month i + 1.
            if (balanceResetByMonth) {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(monthTimestamps[month]);
                infoMonthText.setText((cal.get(Calendar.MONTH) + 1) + "月");
            } else {
                infoMonthText.setText((month + 1) + "月");
            }
            // A selected point greys both amounts; otherwise they take the income and expense
            // colors.
            if (isSelect) {
                infoIncomeText.setTextColor(Color.parseColor("#FF999999"));
                infoExpenseText.setTextColor(Color.parseColor("#FF999999"));
            } else {
                infoIncomeText.setTextColor(Color.parseColor("#64D1B8"));
                infoExpenseText.setTextColor(Color.parseColor("#FCAD3B"));
            }

            // Amounts come from the unscaled month arrays, so the popup shows real sums even when
            // the chart values were divided.
            double income = currentFlowData.getMonthIncome()[month];
            infoIncomeText.setText("收:" + DecimalFormatUtil.formatShort(income));
            double expense = currentFlowData.getMonthExpense()[month];
            infoExpenseText.setText("支:" + DecimalFormatUtil.formatShort(expense));

            // Positioning waits for the next layout pass so infoLayout's width matches the new
            // text; the listener removes itself so it runs only once.
            ViewTreeObserver viewTreeObserver = infoLayout.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    infoLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    infoLayout.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) infoLayout.getLayoutParams();
                    // The popup is centered on xPosition shifted by 15dp, and pinned to the right
                    // or left screen edge when centering would push it off screen.
                    if(xPosition + infoLayout.getWidth()/2 + UIUtils.dp2px(getContext(),15) > ScreenShotUtils.getScreenWidth(getContext())){
                        layoutParams.setMargins(ScreenShotUtils.getScreenWidth(getContext()) - infoLayout.getWidth(), (int) getResources().getDimension(R.dimen.dp40), -1000, 0);
                    }else if(xPosition - infoLayout.getWidth() / 2 + UIUtils.dp2px(getContext(),15) < 0){
                        layoutParams.setMargins(0, (int) getResources().getDimension(R.dimen.dp40), -1000, 0);
                    }else{
                        layoutParams.setMargins(xPosition - infoLayout.getWidth() / 2 + UIUtils.dp2px(getContext(),15), (int) getResources().getDimension(R.dimen.dp40), -1000, 0);
                    }
                    infoLayout.setLayoutParams(layoutParams);
                }
            });
            lineView.highlight(month);
        }
    }

    @Override
    public void showDayInfo(float x, @NotNull String txt, int position) {
        infoIncomeText.setVisibility(View.GONE);
        infoExpenseText.setVisibility(View.GONE);
        SpannableString spannableString = new SpannableString(txt);
        if (chartType == 1) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#64D1B8")), position, txt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FCAD3B")), position, txt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        infoMonthText.setText(spannableString);

        ViewTreeObserver viewTreeObserver = infoLayout.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                infoLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                infoLayout.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) infoLayout.getLayoutParams();
                // Same edge clamping as onShow, but centered on x without the 15dp shift and
                // placed lower.
                if(x + infoLayout.getWidth()/2 > ScreenShotUtils.getScreenWidth(getContext())){
                    layoutParams.setMargins(ScreenShotUtils.getScreenWidth(getContext()) - infoLayout.getWidth(), (int) getResources().getDimension(R.dimen.dp69), -1000, 0);
                }else if(x - infoLayout.getWidth() / 2 < 0){
                    layoutParams.setMargins(0, (int) getResources().getDimension(R.dimen.dp69), -1000, 0);
                }else{
                    layoutParams.setMargins((int) (x - infoLayout.getWidth() / 2), (int) getResources().getDimension(R.dimen.dp69), -1000, 0);
                }
                infoLayout.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    public void dissMissDayInfo() {
        // The hide runs on a later pass of the UI thread; INVISIBLE keeps the popup's space in the
        // layout.
        infoLayout.post(new Runnable() {
            @Override
            public void run() {
                infoLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onDismiss() {
        infoLayout.post(() ->
                infoLayout.setVisibility(View.INVISIBLE));
    }

    @Subscribe
    public void onEvent(UpdateBookEvent event) {
        // After the book changes, the time dialog shows the new start day and all data is loaded
        // again.
        if (selectTimeDialog != null) {
            selectTimeDialog.showMonthStartDay();
        }
        // The book is read again so that monthFirstDay follows the edited start day.
        monthFirstDay = bookDao.getBookById(bookId).getMonthFirstDay();
        dataTask = new LoadDataTask();
        dataTask.execute();
    }

    @Subscribe
    public void onEvent(StatisticSelectMemberEvent event) {
        // An empty member id is stored as null, which every view treats as no member selected,
        // hiding the transfer notes.
        userId = event.getUserId();
        if (TextUtils.isEmpty(userId)) {
            userId = null;
        }
        dataTask = new LoadDataTask();
        dataTask.execute();
    }

    @Subscribe
    public void onEvent(StatisticChangeEvent event) {
        // Any statistics change reloads everything.
        dataTask = new LoadDataTask();
        dataTask.execute();
    }

    @Subscribe
    public void onEvent(HideSelectTimeDialogEvent event){
        dismissTimeDialog();
    }

    /**
     * Walks the DAO rows in order: a year row starts a new FlowData and a yearSummaries entry, and
     * each month row after it fills slot month - 1 of that FlowData. It runs on the task's
     * background thread and appends to yearSummaries, which doInBackground clears first.
     */
    private List<FlowData> buildFlowData(List<SummaryExpense> summaryExpenses) {
        List<FlowData> flowDatas = new ArrayList<FlowData>();
        FlowData flowData = null;
        if (summaryExpenses.size() > 0) {
            for (SummaryExpense summaryExpense : summaryExpenses) {
                if (summaryExpense.isYearSummary) {
                    //年
                    yearSummaries.add(summaryExpense);
                    flowData = new FlowData();
                    flowDatas.add(flowData);
                    flowData.setYear(summaryExpense.year + "");
                    // Year totals are kept as formatted text, ready for bindFlowDetail to show.
                    flowData.setBalance(DecimalFormatUtil.format(summaryExpense.income - summaryExpense.expense));
                    flowData.setIncome(DecimalFormatUtil.format(summaryExpense.income));
                    flowData.setExpense(DecimalFormatUtil.format(summaryExpense.expense));
                    flowData.setBorrow(summaryExpense.borrow);
                    flowData.setLend(summaryExpense.lend);
                } else {
                    //月
                    flowData.getMonthIncome()[summaryExpense.month - 1] = summaryExpense.income;
                    flowData.getMonthExpense()[summaryExpense.month - 1] = summaryExpense.expense;
                    flowData.getMonthBalance()[summaryExpense.month - 1] = summaryExpense.income - summaryExpense.expense;
                    flowData.getMonthPIncome()[summaryExpense.month - 1] = (int) summaryExpense.income;
                    flowData.getMonthPExpense()[summaryExpense.month - 1] = (int) summaryExpense.expense;
                    flowData.getMonthPBalance()[summaryExpense.month - 1] = (int) (summaryExpense.income - summaryExpense.expense);
                    flowData.getMonthPBorrow()[summaryExpense.month - 1] = summaryExpense.borrow;
                    flowData.getMonthPLend()[summaryExpense.month - 1] = summaryExpense.lend;
                    // maxValue ends as the year's largest monthly income or expense, and
                    // oldMaxValue matches it until scaling.
                    if (summaryExpense.income > flowData.getMaxValue()) {
                        flowData.setMaxValue(summaryExpense.income);
                        flowData.setOldMaxValue(summaryExpense.income);
                    }
                    if (summaryExpense.expense > flowData.getMaxValue()) {
                        flowData.setMaxValue(summaryExpense.expense);
                        flowData.setOldMaxValue(summaryExpense.expense);
                    }

                }
            }
        } else {
            // With no rows, a placeholder year entry for now is added so yearSummaries.get(0)
            // works, while the returned list stays empty and the views show no data.
            SummaryExpense summaryExpense = new SummaryExpense();
            summaryExpense.isYearSummary = true;
            summaryExpense.month = DateUtils.getMonth(new Date().getTime());
            summaryExpense.year = DateUtils.getYear(new Date().getTime());
            yearSummaries.add(summaryExpense);
        }
        // Every load returns the selection to the first year.
        selectedYearIndex = 1;

        return flowDatas;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销eventbus
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds a banner from the channel's app id and key found through the settings value, and
     * reports each stage: 3 before loading, 0 when an ad arrives, 1 on click, 2 on close.
     */
    private void loadAd() {
        String channel = SettingManager.getInstance().getProperty("channel");
        reportAdEvent(3, Constants.channelAppKey.get(channel) + "");
        BannerView bv = new BannerView(getActivity(), ADSize.BANNER, Constants.channelAppId.get(channel), Constants.channelAppKey.get(channel));
        bv.setRefresh(30);// 轮播时间
        bv.setADListener(new AbstractBannerADListener() {
            @Override
            public void onNoAD(AdError arg0) {
            }

            @Override
            public void onADReceiv() {
                reportAdEvent(0, Constants.channelAppKey.get(channel) + "");
            }

            @Override
            public void onADClicked() {
                super.onADClicked();
                reportAdEvent(1, Constants.channelAppKey.get(channel) + "");
            }

            @Override
            public void onADClosed() {
                super.onADClosed();
                reportAdEvent(2, Constants.channelAppKey.get(channel) + "");
            }
        });
        // The banner is placed in its container before loading starts.
        adContainer.addView(bv);
        bv.loadAD();
    }

    private void reportAdEvent(int action, String adId) {
        // Posts a JSON ad report with fixed platform, slot and type values and the given action
        // code.
        new HttpBuilder("/ad/report")
                .addParam("adPlatform", 2)
                .addParam("adSlot", 1)
                .addParam("adTitle", "")
                .addParam("adId", "")
                .addParam("action", action)
                .addParam("adType", 1)
                .executePostJson();
    }

    /**
     * 异步从数据库获取基本信息
     */
    class LoadDataTask extends AsyncTask<Void, Void, List<FlowData>> {

        @Override
        protected void onPreExecute() {
            // Shows the spinner and hides the list until onDataLoaded.
            progressBar.setVisibility(View.VISIBLE);
            scrollContent.setVisibility(View.GONE);
        }

        @Override
        protected List<FlowData> doInBackground(Void... params) {
            // The shared lists are emptied before the query, so buildFlowData starts from nothing;
            // this runs on the background thread.
            if (summaryExpenses != null) {
                summaryExpenses.clear();
            }
            if (flowDataList != null) {
                flowDataList.clear();
            }
            if (yearSummaries != null) {
                yearSummaries.clear();
            }
            long startTime = DateUtils.currentTime();
            // The call returns the year and month rows and hands the weekly totals to the
            // callback, which caches them for the week rows.
            summaryExpenses = expenseDao.getWeeklySummary(bookId, userId, 0, selectedFilters, new OnFlowStatisticWeekListener() {
                @Override
                public void weekData(@NotNull List<FlowWeekData> weekData) {
                    weekDataList = weekData;
                    MyLog.verbose(TAG, "weekDataList: " + weekDataList.size());
                }
            });
            MyLog.verbose(TAG, "cost time:" + ((DateUtils.currentTime() - startTime) / 1000));
            MyLog.verbose(TAG, "summaryExpenses:" + summaryExpenses.toString());
            flowDataList = buildFlowData(summaryExpenses);

            return flowDataList;
        }

        @Override
        protected void onPostExecute(List<FlowData> result) {
            onDataLoaded(result);
        }

        protected void onDataLoaded(List<FlowData> flowDatas) {
            progressBar.setVisibility(View.GONE);
            scrollContent.setVisibility(View.VISIBLE);
            // refreshData draws the new data in whichever view is active.
            refreshData();
        }
    }

    /**
     * Loads the expense records between startTime and endTime for the book's start day, member and
     * filter, stores them in monthExpenses, then calls the listener on the UI thread.
     */
    class LoadMonthDataTask extends AsyncTask<Void, Void, List<ExpenseEntity>>{

        private long startTime;
        private long endTime;
        private OnLoadMonthDataSuccessListener loadListener;

        public LoadMonthDataTask(long startTime, long endTime, OnLoadMonthDataSuccessListener loadListener) {
            this.startTime = startTime;
            this.endTime = endTime;
            this.loadListener = loadListener;
        }

        @Override
        protected List<ExpenseEntity> doInBackground(Void... voids) {

            return queryMonthExpenses(voids);
        }

        @Override
        protected void onPostExecute(List<ExpenseEntity> expenseEntities) {
            onMonthExpensesLoaded(expenseEntities);
        }

        protected List<ExpenseEntity> queryMonthExpenses(Void... voids) {
            // monthFirstDay, selectedFilters and userId are read when the task runs, so a load
            // after an edit uses the new values.
            return expenseDao.queryExpensesByDayOffset(bookId,userId,startTime,endTime, monthFirstDay, selectedFilters);
        }

        protected void onMonthExpensesLoaded(List<ExpenseEntity> expenseEntities){
            // The listener runs only after monthExpenses is set, because it reads it.
            monthExpenses = expenseEntities;
            loadListener.loadSuccess();
        }
    }

    class MonthOnClickListener implements View.OnClickListener {

        private int year;
        private int month;

        public MonthOnClickListener(int year, int month) {
            this.year = year;
            this.month = month;
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
                // The range runs from the first instant of the month to 1 ms before the next one:
                // for month 3 the parsed strings are the year followed by 3 and by 4.
                endTime = format.parse(year + "" + (month + 1)).getTime() - 1;
                startTime = format.parse(year + "" + month).getTime();
            } catch (ParseException e) {
                // On a parse failure the range from the previous tap stays in the fields and is
                // still sent.
                e.printStackTrace();
            }
            // 诸葛统计
            ZhugeApiManager.zhugeTrack(getContext(), "211_流水统计_月度统计");
            Intent intent = new Intent(getActivity(), MemberExpenseActivity.class);
            intent.putExtra("BOOK_ID", bookId);
            intent.putExtra("START_TIME", startTime);
            intent.putExtra("END_TIME", endTime);
            intent.putExtra("USER_ID", userId);
            // The title uses the 1-based month number.
            intent.putExtra("TITLE", year + "年" + month + "月");
            intent.putExtra(MemberExpenseActivity.categoryListKey, selectedFilters);
            ((BaseActivity) getActivity())
                    .startActivityWithAnim(intent, true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // These lifecycle methods only call super and then the analytics helper.
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }


    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }
    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}

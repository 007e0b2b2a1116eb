/*
 * Shows one year of an account book's income, expense and balance as three lines on a LineView,
 * plus a newest-first list of the months that have data. onCreateView binds the views and starts
 * LoadDataTask, which queries summary rows off the UI thread and groups them into one FlowData per
 * year through convertToFlowData; refreshChart then draws the year at yearPosition. Tapping the
 * year opens a picker with request code 4, and its result changes yearPosition and redraws. The
 * three legend buttons show or hide single lines through toggleType.
 */
package com.account.book.quanzi.personal.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.activity.ExpenseYearActivity;
import com.account.book.quanzi.personal.activity.MemberExpenseActivity;
import com.account.book.quanzi.personal.database.FlowData;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.entity.SummaryExpense;
import com.account.book.quanzi.personal.views.LineView;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.views.CastTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 类功能说明：按年份显示收支折线图及月份总览
 */
@SuppressLint("ValidFragment")
public class PersonalExpensesFragment2_11 extends Fragment implements
        View.OnClickListener, LineView.ShowInfoListener {

    private LineView lineView;
    private TextView incomeText;
    private TextView expenseText;
    private TextView balanceText;
    private ImageView yearSwitch;
    private LinearLayout scrollContent;
    private LinearLayout monthLayout;
    private LinearLayout emptyLayout;
    private LinearLayout infoLayout;
    private TextView infoText;
    private TextView infoMonth;
    private TextView yearText;
    private ProgressBar progressBar;
    /**
     * Index 0 is expense, 1 is income and 2 is balance; the icon, layout, text and typeSelected
     * arrays all use this same order.
     */
    private LineView.Line[] lines = new LineView.Line[3];
    private int[] selectedIcons = new int[] { R.drawable.expense_sel,
            R.drawable.income_sel, R.drawable.balance_sel };
    private int[] unselectedIcons = new int[] { R.drawable.expense_unsel,
            R.drawable.income_unsel, R.drawable.balance_unsel };
    private RelativeLayout[] typeLayouts = new RelativeLayout[3];
    private TextView[] typeTexts = new TextView[3];
    private Paint incomePaint;
    private Paint expensePaint;
    private Paint balancePaint;
    private boolean[] typeSelected = new boolean[3];
    private ExpenseDAOImpl expenseDao = null;
    private List<SummaryExpense> summaryExpenses = null;
    private BookDAOImpl bookDao = null;
    private List<FlowData> flowDataList;
    /**
     * One year-summary row per year, in query order, built in the same loop as flowDataList, so
     * the position the year picker returns indexes both lists.
     */
    private List<SummaryExpense> yearSummaries = new ArrayList<SummaryExpense>();
    /**
     * The book's first day of the month, read in onCreate; it stays 0 when the book is not found.
     */
    private int monthFirstDay;
    private boolean hasMonthEntries = false;
    private String bookId;
    private String userId;
    private FlowData selectedFlowData;
    /**
     * Index into flowDataList of the year on screen; starts at the first year the query returns.
     */
    private int yearPosition = 0;

    /**
     * @param bookId
     *            账本id
     * @param userId
     *            成员id，可为空
     */
    public PersonalExpensesFragment2_11(String bookId, String userId) {
        this.bookId = bookId;
        this.userId = userId;
    }

    /**
     * Divides maxValue and the three plotted monthly arrays by rate, but only when maxValue
     * exceeds rate; the unscaled monthly amounts used for text stay as they are. The plotted
     * values are ints, so the division truncates: with rate 10000, 123456 becomes 12.
     */
    private FlowData scaleDown(FlowData flowData, int rate) {
        if (flowData.getMaxValue() > rate) {
            flowData.setMaxValue(flowData.getMaxValue() / rate);
            for (int i = 0; i < flowData.getMonthPIncome().length; i++) {
                flowData.getMonthPIncome()[i] = flowData.getMonthPIncome()[i] / rate;
            }
            for (int i = 0; i < flowData.getMonthPExpense().length; i++) {
                flowData.getMonthPExpense()[i] = flowData.getMonthPExpense()[i] / rate;
            }
            for (int i = 0; i < flowData.getMonthPBalance().length; i++) {
                flowData.getMonthPBalance()[i] = flowData.getMonthPBalance()[i] / rate;
            }
        }
        return flowData;
    }

    /**
     * Expects rows grouped by year, with each year-summary row before its month rows. A year row
     * opens a new FlowData and records the formatted totals. Each following month row fills its
     * slot in that FlowData's arrays and raises maxValue to the highest monthly income or expense.
     * Year rows are also appended to yearSummaries.
     */
    private List<FlowData> convertToFlowData(List<SummaryExpense> datas) {
        // 记录最高点
        List<FlowData> flowDatas = new ArrayList<FlowData>();
        FlowData flowData = null;
        if (datas.size() > 0) {
            for (SummaryExpense expense : datas) {
                if (expense.isYearSummary) {
                    yearSummaries.add(expense);
                    flowData = new FlowData();
                    flowDatas.add(flowData);
                    flowData.setYear(expense.year + "");

                    flowData.setBalance(DecimalFormatUtil.formatMoney(expense.income
                            - expense.expense));
                    flowData.setIncome(DecimalFormatUtil.formatMoney(expense.income));
                    flowData.setExpense(DecimalFormatUtil.formatMoney(expense.expense));
                } else {
                    // Month 1 goes to index 0 and month 12 to index 11; the plotted copies below
                    // are cut down to int.
                    flowData.getMonthIncome()[expense.month - 1] = expense.income;
                    flowData.getMonthExpense()[expense.month - 1] = expense.expense;
                    flowData.getMonthBalance()[expense.month - 1] = expense.income
                            - expense.expense;
                    flowData.getMonthPIncome()[expense.month - 1] = (int) expense.income;
                    flowData.getMonthPExpense()[expense.month - 1] = (int) expense.expense;
                    flowData.getMonthPBalance()[expense.month - 1] = (int) (expense.income - expense.expense);
                    flowData.getMonthPBorrow()[expense.month - 1] = expense.borrow;
                    flowData.getMonthPLend()[expense.month - 1] = expense.lend;

                    // Balance is not compared here, so maxValue tracks only the income and expense
                    // peaks.
                    if (expense.income > flowData.getMaxValue()) {
                        flowData.setMaxValue(expense.income);
                    }
                    if (expense.expense > flowData.getMaxValue()) {
                        flowData.setMaxValue(expense.expense);
                    }

                }
            }
        } else {
            // With no rows, a placeholder summary for the current year and month is added so the
            // year picker still has one entry. The returned list stays empty, which sends
            // refreshChart to its flat placeholder chart.
            SummaryExpense summaryExpense = new SummaryExpense();
            summaryExpense.isYearSummary = true;
            summaryExpense.month = DateUtils.getMonth(new Date().getTime());
            summaryExpense.year = DateUtils.getYear(new Date().getTime());
            yearSummaries.add(summaryExpense);
        }
        return flowDatas;
    }

    /**
     * pos arrives 1-based from onClick and is shifted to the shared 0-based index. A selected line
     * is hidden only if another line stays selected: with only expense on, tapping expense counts
     * 2 other unselected lines and does nothing. A hidden line's label takes that line's colour,
     * and a shown line's label turns white.
     */
    private void toggleType(int pos) {
        pos = pos - 1;
        String color = "#ffffff";
        if (typeSelected[pos]) {
            int unselectedNums = 0;
            for (int i = 0; i < typeSelected.length; i++) {
                if (!typeSelected[i] && i != pos) {
                    unselectedNums++;
                }
            }
            //至少还有另一条线选中时,才能取消选中
            if (unselectedNums != 2) {
                typeSelected[pos] = false;
                lineView.hideLine(pos);
                typeLayouts[pos].setBackgroundResource(unselectedIcons[pos]);
                // These colours match the paints set in bindViews for expense, income and balance.
                switch (pos) {
                    case 0:
                        color = "#f5a623";
                        break;
                    case 1:
                        color = "#3ec9aa";
                        break;
                    case 2:
                        color = "#bd10e0";
                        break;
                }
                typeTexts[pos].setTextColor(Color.parseColor(color));
            }

        } else {
            typeSelected[pos] = true;
            lineView.showLine(pos);
            typeLayouts[pos].setBackgroundResource(selectedIcons[pos]);
            typeTexts[pos].setTextColor(Color.parseColor(color));

        }
    }

    /**
     * Hides the content, the info popup, the empty view and the progress bar until data arrives,
     * and registers this fragment as the click listener and the LineView info listener. The layout
     * and text slots are filled in the shared index order, not in screen order.
     */
    private void bindViews(View view) {
        lineView = (LineView) view.findViewById(R.id.lineView);
        incomeText = (TextView) view.findViewById(R.id.income);
        expenseText = (TextView) view.findViewById(R.id.expense);
        balanceText = (TextView) view.findViewById(R.id.balance);
        scrollContent = (LinearLayout) view.findViewById(R.id.scrollContent);
        scrollContent.setVisibility(View.GONE);
        monthLayout = (LinearLayout) view.findViewById(R.id.monthLayout);
        emptyLayout = (LinearLayout) view.findViewById(R.id.emptyLayout);
        infoLayout = (LinearLayout) view.findViewById(R.id.infoLayout);
        infoLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        yearText = (TextView) view.findViewById(R.id.year);
        yearSwitch = (ImageView) view.findViewById(R.id.yearSwitch);//年份切换
        typeLayouts[1] = (RelativeLayout) view.findViewById(R.id.incomeImg);//收入
        typeLayouts[0] = (RelativeLayout) view.findViewById(R.id.expenseImg);//支出
        typeLayouts[2] = (RelativeLayout) view.findViewById(R.id.balanceImg);//结余
        typeTexts[1] = (TextView) view.findViewById(R.id.inText);
        typeTexts[0] = (TextView) view.findViewById(R.id.exText);
        typeTexts[2] = (TextView) view.findViewById(R.id.baText);
        infoMonth = (TextView) view.findViewById(R.id.infoMonth);
        infoText = (TextView) view.findViewById(R.id.infoText);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        lineView.setShowInfoListener(this);
        yearSwitch.setOnClickListener(this);
        yearText.setOnClickListener(this);
        // Each typeLayouts slot must have been found above, since a null slot would fail here.
        for (RelativeLayout typeLayout : typeLayouts) {
            typeLayout.setOnClickListener(this);
        }
        incomePaint = new Paint();
        incomePaint.setColor(Color.parseColor("#3ec9aa"));
        incomePaint.setStrokeWidth(5);
        expensePaint = new Paint();
        expensePaint.setColor(Color.parseColor("#f5a623"));
        expensePaint.setStrokeWidth(4);
        balancePaint = new Paint();
        balancePaint.setColor(Color.parseColor("#bd10e0"));
        balancePaint.setStrokeWidth(6);
    }

    // 刷新月份总览
    private void renderMonths(FlowData flowData) {
        // Clears the previous year's rows so that switching years does not stack two lists.
        monthLayout.removeAllViews();
        RelativeLayout relativeLayout;
        // Walks from December back to January so the newest month comes first; only a month with a
        // nonzero income, expense or balance gets a row.
        for (int i = 11; i >= 0; i--) {
            hasMonthEntries = true;
            if (flowData.getMonthIncome()[i] != 0 || flowData.getMonthExpense()[i] != 0
                    || flowData.getMonthBalance()[i] != 0) {
                relativeLayout = (RelativeLayout) LayoutInflater
                        .from(getContext()).inflate(
                                R.layout.personal_day_to_day_account_month_item,
                                null);
                TextView monthView = (TextView) relativeLayout
                        .findViewById(R.id.month);
                TextView expense = (TextView) relativeLayout
                        .findViewById(R.id.expense);
                TextView income = (TextView) relativeLayout
                        .findViewById(R.id.income);
                CastTextView balance = (CastTextView) relativeLayout
                        .findViewById(R.id.balance);
                int month = i + 1;
                // Pads to two digits, so month 3 shows as 03.
                if (month < 10) {
                    monthView.setText("0" + month + "月");
                } else {
                    monthView.setText(month + "月");
                }
                balance.setCast(flowData.getMonthBalance()[i]);
                String incomeText = DecimalFormatUtil.formatMoney(flowData.getMonthIncome()[i]);
                String expenseText = DecimalFormatUtil.formatMoney(flowData.getMonthExpense()[i]);
                // Transfer-in and transfer-out notes are added only when userId is set and the
                // amount is above 0.001. The base text must also be shorter than 10 characters for
                // income or 17 for expense.
                if (userId != null) {
                    if (flowData.getMonthPBorrow()[i] > 0.001
                            && incomeText.length() < 10) {
                        incomeText += "(含转入:" + DecimalFormatUtil.formatMoney(flowData.getMonthPBorrow()[i])
                                + ")";
                    }
                    if (flowData.getMonthPLend()[i] > 0.001
                            && expenseText.length() < 17) {
                        expenseText += "(含转出:" + DecimalFormatUtil.formatMoney(flowData.getMonthPLend()[i]) + ")";
                    }
                }
                income.setText(incomeText);
                expense.setText(expenseText);
                // Each row opens the detail screen for its own year and month.
                relativeLayout.setOnClickListener(new MonthOnClickListener(
                        Integer.parseInt(flowData.getYear()), month));
                monthLayout.addView(relativeLayout);
            }
        }
        // The footer row that states the book's month start day is added only when that day is not
        // 1.
        if (hasMonthEntries) {
            relativeLayout = (RelativeLayout) LayoutInflater.from(getContext())
                    .inflate(R.layout.personal_day_to_day_account_info_item,
                            null);
            TextView label = (TextView) relativeLayout
                    .findViewById(R.id.label);
            label.setText(String.format(
                    getResources().getString(R.string.month_first_day_label),
                    monthFirstDay + ""));
            if (monthFirstDay != 1) {
                monthLayout.addView(relativeLayout);
            }
        }

    }

    /**
     * Picks a divisor from the magnitude of maxValue. For example, a max of 250000 falls in the
     * over-100000 band, so the rate is 10000 and the max becomes 25. A max of 100 or less is left
     * unscaled.
     */
    private FlowData scaleToUnit(FlowData flowData) {
        // 按最大值的量级缩小数据
        if (flowData.getMaxValue() > 10000000) {
            flowData = scaleDown(flowData, 1000000);
        } else if (flowData.getMaxValue() > 1000000) {
            flowData = scaleDown(flowData, 100000);
        } else if (flowData.getMaxValue() > 100000) {
            flowData = scaleDown(flowData, 10000);
        } else if (flowData.getMaxValue() > 10000) {
            flowData = scaleDown(flowData, 1000);
        } else if (flowData.getMaxValue() > 1000) {
            flowData = scaleDown(flowData, 100);
        } else if (flowData.getMaxValue() > 100) {
            flowData = scaleDown(flowData, 10);
        }
        return flowData;
    }

    /**
     * Draws the chosen year when yearPosition is in range. Otherwise, including when there is no
     * data at all, it shows zero totals and three flat lines of value 1 against a max of 10000000.
     */
    private void refreshChart() {
        if (flowDataList.size() > 0 && yearPosition < flowDataList.size()) {
            scrollContent.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            selectedFlowData = flowDataList.get(yearPosition);
            showSelectedYear();
        } else {
            incomeText.setText("0");
            expenseText.setText("0");
            balanceText.setText("0");
            int[] ar = new int[12];
            for (int i = 0; i < 12; i++) {
                ar[i] = 1;
            }
            lines[0] = new LineView.Line(expensePaint, ar);
            lineView.addLine(lines[0]);
            lines[1] = new LineView.Line(incomePaint, ar);
            lineView.addLine(lines[1]);
            lines[2] = new LineView.Line(balancePaint, ar);
            lineView.addLine(lines[2]);
            lineView.setmMaxValue(10000000);
        }
    }

    /**
     * Totals and month rows are read from unscaled fields. scaleToUnit then rescales the plotted
     * arrays and maxValue of this same FlowData in place before they go to the chart. All three
     * lines are drawn, so every typeSelected flag is set back to true.
     */
    private void showSelectedYear() {
        incomeText.setText(selectedFlowData.getIncome());
        expenseText.setText(selectedFlowData.getExpense());
        balanceText.setText(selectedFlowData.getBalance());
        yearText.setText(selectedFlowData.getYear() + "年");
        renderMonths(selectedFlowData);
        selectedFlowData = scaleToUnit(selectedFlowData);
        lineView.clear();
        lines[0] = new LineView.Line(expensePaint, selectedFlowData.getMonthPExpense());
        lineView.addLine(lines[0]);
        lines[1] = new LineView.Line(incomePaint, selectedFlowData.getMonthPIncome());
        lineView.addLine(lines[1]);
        lines[2] = new LineView.Line(balancePaint, selectedFlowData.getMonthPBalance());
        lineView.addLine(lines[2]);
        lineView.setmMaxValue((int) selectedFlowData.getMaxValue());

        for (int i = 0; i < typeSelected.length; i++) {
            typeSelected[i] = true;
        }
    }

    @Override
    public void onDismiss() {
        infoLayout.setVisibility(View.GONE);
    }

    @Override
    public void onShow(int visibleIndex, int visibleX, boolean onTop) {
        if (selectedFlowData != null) {
            infoLayout.setVisibility(View.VISIBLE);
            infoLayout.setX(visibleX - infoLayout.getWidth() / 2);
            infoLayout.setY(lineView.getY() - infoLayout.getHeight());
            infoMonth.setText((visibleIndex + 1) + "月");
            String value = "+"
                    + DecimalFormatUtil.formatValue(selectedFlowData
                    .getMonthIncome()[visibleIndex]) + "\n-"
                    + DecimalFormatUtil.formatValue(selectedFlowData
                    .getMonthExpense()[visibleIndex]);
            infoText.setText(value);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MyLog.debug("PersonalExpensesFragment2_11", "onActivityResult:requestCode:" + requestCode
            + ",resultCode:" + resultCode);

        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            yearPosition = data.getIntExtra("position", 0);
            MyLog.debug("PersonalExpensesFragment2_11", "yearPositon:" + yearPosition);
            refreshChart();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.year://切换年份
            case R.id.yearSwitch:
                Intent intent = new Intent(getActivity(),
                        ExpenseYearActivity.class);
                intent.putExtra("transferData", (Serializable) yearSummaries);
                intent.putExtra("selectPos", yearPosition);
                startActivityForResult(intent, 4);
                break;
            case R.id.incomeImg:
                toggleType(2);
                break;
            case R.id.expenseImg:
                toggleType(1);
                break;
            case R.id.balanceImg:
                toggleType(3);
                break;

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        expenseDao = new ExpenseDAOImpl(getActivity());
        summaryExpenses = new LinkedList<SummaryExpense>();
        bookDao = new BookDAOImpl(getActivity());
        BookEntity bookEntity = bookDao.getBookById(bookId);
        if (bookEntity != null) {
            monthFirstDay = bookEntity.getMonthFirstDay();
        }
        if (monthFirstDay < 2) {
            hasMonthEntries = false;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = View.inflate(getActivity(),
                R.layout.activity_personal_expenses_line, null);
        // The content stays hidden until LoadDataTask finishes and refreshChart runs.
        bindViews(view);
        new LoadDataTask().execute();
        return view;
    }

    /**
     * Clears and rebuilds summaryExpenses, flowDataList and yearSummaries on a background thread,
     * then updates the views on the UI thread.
     */
    class LoadDataTask extends AsyncTask<Void, Void, List<FlowData>> {

        @Override
        protected List<FlowData> doInBackground(Void... params) {
            if (summaryExpenses != null) {
                summaryExpenses.clear();
            }
            if (flowDataList != null)
                flowDataList.clear();
            if (yearSummaries != null)
                yearSummaries.clear();

            summaryExpenses = expenseDao.getWeeklySummary(bookId, userId,
                    0, null, null);
            // convertToFlowData also refills yearSummaries as it goes.
            flowDataList = convertToFlowData(summaryExpenses);

            return flowDataList;
        }

        @Override
        protected void onPostExecute(List<FlowData> result) {
            showLoadedData(result);
        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            scrollContent.setVisibility(View.GONE);
        }

        /**
         * Hides the spinner and shows the content before refreshChart chooses between real data
         * and the placeholder.
         */
        protected void showLoadedData(List<FlowData> result) {
            progressBar.setVisibility(View.GONE);
            scrollContent.setVisibility(View.VISIBLE);
            // 显示所选年份的数据
            refreshChart();
        }

    }

    /**
     * Holds the year and month of one row, set when the row is rendered. The book id and user id
     * come from the fragment, and the host activity must be a BaseActivity for the animated start.
     */
    class MonthOnClickListener implements View.OnClickListener {

        private int year;
        private int month;

        public MonthOnClickListener(int year, int month) {
            this.year = year;
            this.month = month;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(),
                    MemberExpenseActivity.class);
            intent.putExtra("BOOK_ID", bookId);
            intent.putExtra("YEAR", year);
            intent.putExtra("MONTH", month);
            intent.putExtra("USER_ID",userId);
            ((BaseActivity) getActivity()).startActivityWithAnim(intent, true);

        }
    }
}

/*
 * Shows the expenses of one category in a book for a time range: the list, their total and that
 * total as a percentage of all spending or income of the same type in the range. onCreate finds
 * the views, registers for events and reads the intent, then loadExpenses queries the expenses,
 * computes the total and percentage and calls updateViews, which rebuilds the list. Every way of
 * changing the range (the time bar, the date dialog) and every CreateExpenseEvent goes back
 * through loadExpenses. The share dialog picks expense or income styling by category type and a
 * tip text from an optional stored document config.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.account.book.quanzi.EventBusEvent.CreateExpenseEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.entity.DocumentEntity;
import com.account.book.quanzi.entity.eventReport.ShareCategoriesOfCostEvent;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.expensedetail.ExpenseDetailActivity;
import com.account.book.quanzi.personal.views.PersonalAccountListView;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.views.DateSelectDialog;
import com.account.book.quanzi.views.StatisticsProShareDialog;
import com.account.book.quanzi.views.TimeSelectLayout;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StatisticsContentActivity extends BaseActivity
        implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        PersonalAccountListView.PersonalAccountListViewListener,
        DateSelectDialog.onDateSelectListener,
        TimeSelectLayout.OnTimeChangedListener,
        TimeSelectLayout.OnTimePeriodChangeListener {

    private String categoryName = null;
    private String categoryId = null;
    private String bookId = null;
    private String userId = null;
    /**
     * 0 by default from the intent; 1 switches the percentage base and share dialog to income.
     */
    private int categoryType = 0;
    private TextView titleName = null;
    private TextView categoryNameView = null;
    private TextView totalCostView = null;
    private TextView totalCostTextView = null;
    private TextView perView = null;
    private TextView perText;
    private View backView = null;
    private View dataSelectLayout = null;
    private View noExpenseView = null;

    private TimeSelectLayout timeSelectLayout;
    private PersonalAccountListView listView = null;
    private DateSelectDialog dateDialog = null;

    /**
     * The same list instance is handed to the list view, so it is filled in place and then
     * refreshed rather than replaced.
     */
    private List<Object> listItems;

    /**
     * Passed to the list query; reset to time 0 before each load and then moved to the last
     * expense's create time.
     */
    private Calendar calendar;

    private SharedPreferences.Editor preferencesEditor;
    private SharedPreferences preferences;

    private List<ExpenseEntity> expenses = null;

    private CategoryDAOImpl categoryDao;
    private ExpenseDAOImpl expenseDao = null;
    private MemberDAOImpl memberDao = null;

    //标记开始时间
    private long startTime;
    //标记结束时间
    private long endTime;

    /**
     * Category total as a percentage of the type total, for example 25 for 25%.
     */
    private double perValue;

    private double totalCost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_personal_statistics_content);

        expenseDao = new ExpenseDAOImpl(this);
        memberDao = new MemberDAOImpl(this);
        categoryDao = new CategoryDAOImpl(this);

        titleName = (TextView) findViewById(R.id.title_name);
        perText = (TextView) findViewById(R.id.per_text);
        categoryNameView = (TextView) findViewById(R.id.category_name);

        totalCostView = (TextView) findViewById(R.id.total_cost);
        totalCostView.setOnClickListener(this);

        totalCostTextView = (TextView) findViewById(R.id.total_cost_text);

        shareView = findViewById(R.id.share);
        shareView.setOnClickListener(this);

        perView = (TextView) findViewById(R.id.per);

        backView = findViewById(com.account.book.quanzigrowth.R.id.back);
        backView.setOnClickListener(this);

        dateDialog = new DateSelectDialog(this, 3);
        dateDialog.setOnDateSelectListener(this);

        preferences = getAppPreferences();
        preferencesEditor = preferences.edit();

        listView = (PersonalAccountListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
        listView.setPersonalAccountListViewListener(this);
        listItems = new LinkedList<>();
        listView.setListItems(listItems);

        dataSelectLayout = findViewById(R.id.data_select_layout);
        dataSelectLayout.setOnClickListener(this);

        noExpenseView = findViewById(R.id.no_expense);
        noExpenseView.setOnClickListener(this);

        timeSelectLayout = (TimeSelectLayout) findViewById(R.id.time_select_layout);
        timeSelectLayout.setOnTimePeriodChangeListener(this);
        timeSelectLayout.setOnTimeChangedListener(this);

        // Registers the @Subscribe method below for CreateExpenseEvent on the main thread.
        EventBus.getDefault().register(this);

        // Must run before loadExpenses, which reads the book, user, category and range set from
        // the intent; the time bar must already be found because onNewIntent sets its range.
        onNewIntent(getIntent());

        loadExpenses(startTime, endTime);

        gson = new Gson();
        // The share tip texts come from this stored JSON; without it document stays null and the
        // tips are empty.
        String documentConfig = preferences.getString("DOCUMENT_CONFIG", null);
        if (documentConfig != null) {
            document = gson.fromJson(documentConfig, DocumentEntity.class);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        categoryName = intent.getStringExtra("CATEGORY_NAME");
        categoryId = intent.getStringExtra("CATEGORY_ID");
        categoryType = intent.getIntExtra("CATEGORY_TYPE", 0);
        bookId = intent.getStringExtra("BOOK_ID");
        userId = intent.getStringExtra("USER_ID");

        // A missing extra gives a range starting and ending at 0.
        startTime = intent.getLongExtra("START_TIME", 0);
        endTime = intent.getLongExtra("END_TIME", 0);
        timeSelectLayout.setTimeRange(startTime, endTime);

        categoryNameView.setText(categoryName);
        titleName.setText(categoryName);
        listView.setMemberLength(memberDao.getMemberCountByBookId(bookId));
        listView.setListItems(listItems);
        listView.setHeadDate(0, 0);
        calendar = Calendar.getInstance();
        // The calendar starts at 0 so the first list load treats every expense as new.
        calendar.setTimeInMillis(0);

        CategoryEntity categoryEntity = categoryDao.getCategoryById(categoryId);
        // Labels switch to income wording only when the stored category has type 1, checked apart
        // from the categoryType extra.
        if (categoryEntity != null && categoryEntity.getType() == 1) {
            perText.setText("收入占比");
            totalCostTextView.setText("总收入");
        }
    }

    private View shareView;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case com.account.book.quanzigrowth.R.id.back:
                finish();
                break;
            // Tapping the total behaves the same as the share button.
            case R.id.share:
            case R.id.total_cost:
                ZhugeApiManager.zhugeTrack(this, "211_饼图统计_类别分享");
                showShareDialog();
                break;
            case R.id.data_select_layout:
            // The empty-state view also opens the date dialog, prefilled with the current range.
            case R.id.no_expense:
                dateDialog.updateStartDate(startTime);
                dateDialog.updateEndDate(endTime);
                dateDialog.show();
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CreateExpenseEvent event) {
        // updateViews clears the list again, so the reload rebuilds it from the new query either
        // way.
        listItems.clear();
        loadExpenses(startTime, endTime);
    }

    private void showShareDialog() {
        reportEvent(new ShareCategoriesOfCostEvent());

        // Expense styling and text are the defaults; categoryType 1 swaps in the income versions.
        int colorRes = R.color.color_dialog_bg2;
        int proRes = R.drawable.pro_share_bg2;
        String title = categoryName + "共花销(元)";
        String sub = getExpendShareText(totalCost);

        String start = DateUtils.formatMonthDay(startTime);
        String end = DateUtils.formatMonthDay(endTime);

        if (categoryType == 1) {
            colorRes = R.color.color_dialog_bg1;
            proRes = R.drawable.pro_share_bg;
            title = categoryName + "共收入(元)";
            sub = getIncomeShareText(totalCost);
        }

        StatisticsProShareDialog.Builder builder = new StatisticsProShareDialog.Builder();
        builder.setHeadImage(getLoginInfo().avatar230)
                .setShareBackground(colorRes)
                .setProShareBackground(proRes)
                .setDateTime(start + "-" + end)
                .setContent(DecimalFormatUtil.format(totalCost))
                .setDescription(title)
                .setTipText(sub)
                .build(this).show();
    }

    private DocumentEntity document = null;
    private Gson gson = null;

    /**
     * Picks text by spending band: under 500, under 2000, under 10000, else. Example: 1500 gives
     * the under-2000 text. Uses document, which is only set when "DOCUMENT_CONFIG" is stored;
     * without it the text is empty.
     */
    private String getExpendShareText(double cost) {
        if (document == null) {
            return "";
        }
        if (cost < 500) {
            return document.getShareExpendUnder500();
        }
        if (cost < 2000) {
            return document.getShareExpendUnder2000();
        }
        if (cost < 10000) {
            return document.getShareExpendUnder10000();
        }
        return document.getShareExpendElse();
    }

    /**
     * Income bands are under 2000, under 5000, under 20000 and else. Example: 3000 gives the
     * under-5000 text; without a stored document the text is empty.
     */
    private String getIncomeShareText(double cost) {
        if (document == null) {
            return "";
        }
        if (cost < 2000) {
            return document.getShareIncomeUnder2000();
        }
        if (cost < 5000) {
            return document.getShareIncomeUnder5000();
        }
        if (cost < 20000) {
            return document.getShareIncomeUnder20000();
        }
        return document.getShareIncomeElse();
    }

    @Override
    public void loadAccount() {

    }

    @Override
    public void refreshDataFromNet(boolean refresh) {
    }

    /**
     * Rebuilds the list from the current expenses, then shows the percentage with a "%" suffix and
     * the total.
     */
    public void updateViews() {
        listItems.clear();
        loadListItems();
        perView.setText(DecimalFormatUtil.format(perValue) + "%");
        totalCostView.setText(DecimalFormatUtil.format(totalCost));
        if (expenses.size() > 0) {
            // INVISIBLE keeps the empty-state view's space in the layout while hiding it.
            noExpenseView.setVisibility(View.INVISIBLE);
        } else {
            noExpenseView.setVisibility(View.VISIBLE);
        }
    }

    public void loadExpenses(long startTime, long endTime) {
        // The range is stored first so later reloads and the date dialog use it.
        this.startTime = startTime;
        this.endTime = endTime;

        // Guards calls made before onNewIntent has created the calendar.
        if (calendar != null) {
            calendar.setTimeInMillis(0);
        }

        expenses = expenseDao.queryExpensesByCategoryAndType(bookId, userId, categoryId, this.startTime, this.endTime, categoryType);

        // The total is the plain sum of the queried costs, for example 30 and 20 give 50.
        totalCost = 0;
        for (int i = 0; i < expenses.size(); i++) {
            totalCost += expenses.get(i).getCost();
        }

        // A zero total gives 0 percent directly instead of dividing.
        if (DecimalFormatUtil.isZero(Float.parseFloat(totalCost + ""))) {
            perValue = 0;
        } else {
            // The base is the sum over the same book, user and range for type 0 or type 1 matching
            // the category type. Example: a total of 50 over a type sum of 200 gives 25.
            if (categoryType == 0) {
                perValue = (totalCost * 100) / expenseDao.sumExpenseCost(bookId, userId, this.startTime, this.endTime, 0, null);
            } else {
                perValue = (totalCost * 100) / expenseDao.sumExpenseCost(bookId, userId, this.startTime, this.endTime, 1, null);
            }

        }

        updateViews();

    }

    public void loadListItems() {
        // The DAO builds the list rows from the expenses using the calendar; afterwards the
        // calendar moves to the last expense's create time.
        listItems.addAll(expenseDao.getTimeAndCostExpense(bookId, userId, categoryId, expenses, calendar));
        if (expenses != null && expenses.size() > 0) {
            calendar.setTimeInMillis(expenses.get(expenses.size() - 1).getCreateTime());
        }

        listView.refreshData();
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        // Only expense rows open a detail screen; other items in the list are ignored.
        if (listItems.get(position) instanceof ExpenseEntity) {
            ExpenseEntity expense = (ExpenseEntity) listItems.get(position);
            // Action 0 opens the plain expense detail; any other action opens the transfer detail
            // screen.
            if (expense.getAction() == 0) {
                intent = new Intent(this, ExpenseDetailActivity.class);
            } else {
                intent = new Intent(this, TransferMemberExpenseDetailActivity.class);
            }
            intent.putExtra("EXPENSE_ID", expense.getUuid());
            intent.putExtra("BOOK_ID", bookId);
            startActivityWithAnim(intent, true);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onTimeLower(long startTime, long endTime) {
        // Stepping the range down, up or changing it on the time bar all reload the list for the
        // new range.
        loadExpenses(startTime, endTime);
    }

    @Override
    public void onTimeRise(long startTime, long endTime) {
        loadExpenses(startTime, endTime);
    }

    @Override
    public void onTimeChanged(long starTime, long endTime) {
        loadExpenses(starTime, endTime);
    }

    @Override
    public void confirm(long startTime, long endTime) {
        // The time bar is updated to the dialog's range first so it matches the reloaded data.
        timeSelectLayout.setData(startTime, endTime);
        this.startTime = startTime;
        this.endTime = endTime;
        loadExpenses(this.startTime, this.endTime);
    }
}

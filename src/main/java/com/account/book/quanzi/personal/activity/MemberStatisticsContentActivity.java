/*
 * Lists one member's expense or income records in a book over a time range, with their total and
 * their percentage of the whole book's total for the same type. onCreate reads book, user, range
 * and type from the intent through onNewIntent, then calls loadExpenses. loadExpenses queries the
 * records, sums them, computes the share and calls updateViews, which calls refreshItems to
 * rebuild the list rows. The time bar and the date dialog call loadExpenses again with a new
 * range. Tapping a record opens a detail screen chosen by the record's action.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.database.entity.MemberEntity;
import com.account.book.quanzi.personal.expensedetail.ExpenseDetailActivity;
import com.account.book.quanzi.personal.views.PersonalAccountListView;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.views.DateSelectDialog;
import com.account.book.quanzi.views.TimeSelectLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

/**
 *
 * 成员统计详情界面
 */
public class MemberStatisticsContentActivity extends BaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener,
        PersonalAccountListView.PersonalAccountListViewListener,
        DateSelectDialog.onDateSelectListener, TimeSelectLayout.OnTimeChangedListener,
        TimeSelectLayout.OnTimePeriodChangeListener {
    /**
     * Raw records for the current range. listItems holds the rows that are actually shown.
     */
    private List<ExpenseEntity> expenses = null;
    private ExpenseDAOImpl expenseDao = null;
    private MemberDAOImpl memberDao = null;

    private MemberEntity member = null;

    private String bookId = null;
    private String userId = null;

    // 标题
    private TextView titleView = null;
    // 用户名字
    private TextView userNameView = null;
    // 总额
    private TextView totalCostView = null;
    // 标题
    private TextView totalCostLabel = null;
    // 比例
    private TextView percentView = null;
    // 标题
    private TextView percentLabel = null;
    // 返回按钮
    private View backView = null;
    private long startTime;
    private long endTime;
    private TimeSelectLayout timeSelectLayout;
    // 日历
    private Calendar calendar;
    // 统计类型：0 支出，1 收入
    private int type;
    // 时间选择框
    private View dataSelectView = null;
    // 没有消费记录时 的页面空显视图
    private View noExpenseView = null;
    // 消费账单列表
    private PersonalAccountListView listView = null;
    private DateSelectDialog dateSelectDialog = null;
    // 列表展示元素
    private List<Object> listItems = null;

    /**
     * The member's share in percent of the book total, and the member's own sum. loadExpenses sets
     * both and updateViews shows them.
     */
    private double percent;
    private double totalCost;
    private CategoryDAOImpl categoryDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_member_statistics_content);

        expenseDao = new ExpenseDAOImpl(this);
        memberDao = new MemberDAOImpl(this);

        dateSelectDialog = new DateSelectDialog(this, 3);
        dateSelectDialog.setOnDateSelectListener(this);

        totalCostView = (TextView) findViewById(R.id.total_cost);
        totalCostLabel = (TextView) findViewById(R.id.total_cost_text);
        percentView = (TextView) findViewById(R.id.per);
        percentLabel = (TextView) findViewById(R.id.per_text);
        backView = findViewById(com.account.book.quanzigrowth.R.id.back);
        backView.setOnClickListener(this);

        categoryDao = new CategoryDAOImpl(this);

        titleView = (TextView) findViewById(R.id.title_name);
        userNameView = (TextView) findViewById(R.id.user_name);

        listView = (PersonalAccountListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
        listView.setPersonalAccountListViewListener(this);
        listItems = new LinkedList<Object>();

        dataSelectView = findViewById(R.id.data_select_layout);
        dataSelectView.setOnClickListener(this);
        noExpenseView = findViewById(R.id.no_expense);
        noExpenseView.setOnClickListener(this);

        timeSelectLayout = (TimeSelectLayout) findViewById(R.id.time_select_layout);
        timeSelectLayout.setOnTimePeriodChangeListener(this);
        timeSelectLayout.setOnTimeChangedListener(this);

        // Loads the intent values into fields. The first query runs right after, using the range
        // this call set.
        onNewIntent(this.getIntent());

        loadExpenses(startTime, endTime);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        bookId = intent.getStringExtra("BOOK_ID");
        userId = intent.getStringExtra("USER_ID");

        startTime = intent.getLongExtra("START_TIME", 0);
        endTime = intent.getLongExtra("END_TIME", 0);

        timeSelectLayout.setTimeRange(startTime, endTime);
        type = intent.getIntExtra("TYPE", 0);

        // The member lookup uses both the book id and the user id. The member's name fills both
        // the header and the title.
        member = memberDao.getMemberById(bookId, userId);
        userNameView.setText(member.getMemberName());
        titleView.setText(member.getMemberName());

        listView.setMemberLength(memberDao.getMemberCountByBookId(bookId));
        // listItems is shared by reference with the list view, so later clear and addAll calls
        // change what refreshData shows.
        listView.setListItems(listItems);
        listView.setHeadDate(0, 0);

        // A fresh Calendar set to time 0 is created here and passed to getTimeAndCostExpense on
        // every refresh.
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(0);

        // Only income changes the labels; for expenses the layout's own labels stay.
        if (type == 1) {
            percentLabel.setText("收入占比");
            totalCostLabel.setText("总收入");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.data_select_layout:
            case R.id.no_expense:
                // The dialog opens on the current range.
                dateSelectDialog.updateStartDate(startTime);
                dateSelectDialog.updateEndDate(endTime);
                dateSelectDialog.show();
                break;

            case com.account.book.quanzigrowth.R.id.back:
                finish();
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void updateViews() {
        refreshItems();

        percentView.setText(DecimalFormatUtil
                .format(percent) + "%");
        totalCostView.setText(DecimalFormatUtil
                .format(totalCost));

        // When there are records, the empty view is made INVISIBLE rather than GONE, so it still
        // takes up its layout space.
        if (expenses.size() > 0) {
            noExpenseView.setVisibility(View.INVISIBLE);
        } else {
            noExpenseView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 载入指定成员在指定账本的消费记录
     */
    public void loadExpenses(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;

        // The list is cleared before querying because refreshItems appends to it. Without this,
        // each reload would duplicate rows.
        listItems.clear();
        expenses = expenseDao.queryExpensesByMemberAndType(bookId,
                userId, this.startTime, this.endTime, this.type);

        // 计算本member的消费占消费总额百分比
        double tt = 0;
        // The member total is summed here rather than queried: records of 12.5 and 7.5 give 20.
        for (int i = 0; i < expenses.size(); i++) {
            tt = tt + expenses.get(i).getCost();
        }
        totalCost = tt;

        // A zero member total gives 0% without querying the book total. Otherwise percent = 100 *
        // member / book, so 20 out of a book total of 80 gives 25.
        if (DecimalFormatUtil
                .isZero(Float.parseFloat("" + tt))) {
            percent = 0;
        } else {
            // Type 0 divides by the book's expense total; any other value divides by its income
            // total.
            if (type == 0) {
                percent = (100 * tt) / expenseDao.sumExpenseCost(
                        bookId, null, this.startTime, this.endTime, 0, null);
            } else {
                percent = (100 * tt) / expenseDao.sumExpenseCost(
                        bookId, null, this.startTime, this.endTime, 1, null);
            }
        }

        updateViews();
    }

    public void refreshItems() {
        // Builds the display rows from the queried records and appends them to the shared list.
        listItems.addAll(expenseDao.getTimeAndCostExpense(
                bookId, userId, expenses, calendar));
        listView.refreshData();
    }

    @Override
    public void refreshDataFromNet(boolean isRefresh) {

    }

    @Override
    public void loadAccount() {

    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // listItems can hold rows that are not ExpenseEntity; only ExpenseEntity rows open a
        // detail screen.
        if (listItems.get(position) instanceof ExpenseEntity) {
            ExpenseEntity expense = (ExpenseEntity) listItems.get(position);

            Intent intent = null;
            // Action 0 opens the regular expense detail and any other action opens the transfer
            // detail. Both receive the expense uuid and the book id.
            if (expense.getAction() == 0) {
                intent = new Intent(MemberStatisticsContentActivity.this,
                        ExpenseDetailActivity.class);
            } else {
                intent = new Intent(MemberStatisticsContentActivity.this,
                        TransferMemberExpenseDetailActivity.class);
            }

            intent.putExtra("EXPENSE_ID",
                    expense.getUuid());
            intent.putExtra("BOOK_ID", bookId);
            startActivityWithAnim(intent, true);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Time bar steps and changes reload with the reported range.
     */
    @Override
    public void onTimeLower(long startTime, long endTime) {
        loadExpenses(startTime, endTime);
    }

    @Override
    public void onTimeRise(long startTime, long endTime) {
        loadExpenses(startTime, endTime);
    }

    @Override
    public void onTimeChanged(long startTime, long endTime) {
        loadExpenses(startTime, endTime);
    }

    @Override
    public void confirm(long startTime, long endTime) {
        // Updates the time bar to match the chosen range before reloading.
        timeSelectLayout.setData(startTime, endTime);
        this.startTime = startTime;
        this.endTime = endTime;
        loadExpenses(this.startTime, this.endTime);
    }
}

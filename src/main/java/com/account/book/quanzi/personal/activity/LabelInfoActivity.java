/*
 * Lists the expenses of one book within a time range whose remarks carry one label, together with
 * the income and expense totals of those rows. Book, range and label arrive as intent extras, and
 * the time selector's callbacks and UpdateAccountEvent reload the list. The first load runs
 * loadRunnable on a new thread and hands its rows to uiHandler. Later reloads run loadExpenses on
 * the calling thread and fill items directly. Both walk the DAO page by page, share the page
 * counter, totals, calendar and working lists, and post message 1 so the handler shows the totals
 * and refreshes the adapter.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.account.book.quanzi.EventBusEvent.UpdateAccountEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.adapter.ExpenseAdapter;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.expensedetail.ExpenseDetailActivity;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.StringUtils;
import com.account.book.quanzi.views.TimeSelectLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LabelInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener, TimeSelectLayout.OnTimeChangedListener, TimeSelectLayout.OnTimePeriodChangeListener {
    private ListView listView = null;
    private TimeSelectLayout timeSelectLayout = null;
    private TextView totalIncomeView = null;
    private TextView totalExpenseView = null;
    private TextView titleView = null;
    private ExpenseAdapter adapter = null;
    /**
     * Backing list of the adapter; it holds whatever getTimeAndCostExpense returns, so onItemClick
     * only acts on the entries that are ExpenseEntity.
     */
    private List<Object> items = new ArrayList<>();
    private MemberDAOImpl memberDao = null;
    private List<ExpenseEntity> expenses = null;
    /**
     * The current page's expenses that fall inside the range and carry labelName; it is emptied
     * and refilled for every page.
     */
    private List<ExpenseEntity> matchedExpenses = new ArrayList<>();
    private ExpenseDAOImpl expenseDao = null;
    private String bookId;
    private long startTime;
    private long endTime;
    /**
     * Zero-based page index for queryExpensesPagedByTime; loadExpenses resets it to 0, and the
     * first load starts from its initial 0.
     */
    private int page = 0;
    /**
     * Sums of the matched rows' costs over all pages, with type 1 going into income and type 0
     * into expense.
     */
    private double totalIncome;
    private double totalExpense;
    private ImageView backButton = null;
    /**
     * Starts at epoch 0. After each page with matches it moves to the creation time of that page's
     * last match, and it is handed to getTimeAndCostExpense along with the next page.
     */
    private Calendar calendar;
    private LinearLayout noExpenseView = null;
    private String labelName;

    /**
     * Created without a Looper while the activity is being constructed, so it posts to the main
     * thread; the background load relies on this to change items and the views from the main
     * thread.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The initial load hands over the rows it found; a reload has added its rows
                    // to items already.
                    if (msg.obj != null) {
                        items.addAll((List<Object>) msg.obj);
                    }
                    totalIncomeView.setText(DecimalFormatUtil.format(totalIncome));
                    totalExpenseView.setText(DecimalFormatUtil.format(totalExpense));
                    // The empty placeholder shows when no row matched, for example when no remark
                    // in the range contains #labelName#.
                    if (items.size() == 0) {
                        noExpenseView.setVisibility(View.VISIBLE);
                    } else {
                        noExpenseView.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Initial load run off the main thread. It walks pages until one comes back empty, then posts
     * message 1 with the rows found, which are added to items on the main thread, where the list's
     * adapter reads them.
     */
    Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            List<Object> loaded = new ArrayList<>();
            // An empty page ends the walk; a page with expenses but no matches still advances to
            // the next page.
            while (true) {
                if (expenses != null) {
                    expenses.clear();
                }
                if (matchedExpenses != null) {
                    matchedExpenses.clear();
                }
                expenses = expenseDao.queryExpensesPagedByTime(bookId, page, startTime, endTime);
                if (expenses != null && expenses.size() > 0) {
                    for (ExpenseEntity expense : expenses) {
                        // Both bounds are exclusive, so an expense created exactly at startTime or
                        // endTime is skipped, and rows with action 5 never count.
                        if (expense.getCreateTime() > startTime && expense.getCreateTime() < endTime && expense.getAction() != 5) {
                            // contains compares with equals, so the remark "#food#" matches
                            // labelName "food" but not "Food"; getLabels never yields null, so a
                            // missing LABEL_NAME extra matches nothing.
                            if (getLabels(expense.getRemark()).contains(labelName)) {
                                // Types other than 1 and 0 are still listed but add to neither
                                // total.
                                if (expense.getType() == 1) {
                                    totalIncome += expense.getCost();
                                } else if (expense.getType() == 0) {
                                    totalExpense += expense.getCost();
                                }
                                matchedExpenses.add(expense);
                            }
                        }
                    }
                    if (matchedExpenses != null && matchedExpenses.size() > 0) {
                        // Matched rows are converted here while calendar still holds the previous
                        // page's last match time, which is epoch 0 on the first page.
                        loaded.addAll(expenseDao.getTimeAndCostExpense(bookId, null, matchedExpenses, calendar));
                        calendar.setTimeInMillis(matchedExpenses.get(matchedExpenses.size() - 1).getCreateTime());
                    }
                }
                if (expenses.size() == 0) {
                    break;
                } else {
                    page++;
                }
            }
            Message.obtain(uiHandler, 1, loaded).sendToTarget();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_info);
        timeSelectLayout = (TimeSelectLayout) findViewById(R.id.day_select);
        totalIncomeView = (TextView) findViewById(R.id.total_income);
        totalExpenseView = (TextView) findViewById(R.id.total_expense);
        listView = (ListView) findViewById(R.id.list_view);
        titleView = (TextView) findViewById(R.id.title);
        backButton = (ImageView) findViewById(com.account.book.quanzigrowth.R.id.back);
        noExpenseView = (LinearLayout) findViewById(R.id.no_expense);
        // Called after the views are found because it writes to timeSelectLayout, and before the
        // adapter setup because setMemberCount needs bookId.
        onNewIntent(getIntent());
        expenseDao = new ExpenseDAOImpl(this);
        memberDao = new MemberDAOImpl(this);
        adapter = new ExpenseAdapter(this, items);
        adapter.setShowAmounts(false);
        adapter.setMemberCount(memberDao.getMemberCountByBookId(bookId));
        listView.setAdapter(adapter);
        timeSelectLayout.setOnTimePeriodChangeListener(this);
        timeSelectLayout.setOnTimeChangedListener(this);
        titleView.setText(labelName);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        listView.setOnItemClickListener(this);
        // Set before the thread below starts, because loadRunnable passes calendar to the DAO and
        // moves it forward.
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(0L);
        // From here until onDestroy unregisters, every UpdateAccountEvent triggers a full reload.
        EventBus.getDefault().register(this);
        new Thread(loadRunnable).start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        bookId = intent.getStringExtra("BOOK_ID");
        // If both extras are missing, the range is 0 to 0, which admits no expense because the
        // loads use exclusive bounds.
        startTime = intent.getLongExtra("START_TIME", 0L);
        endTime = intent.getLongExtra("END_TIME", 0L);
        labelName = intent.getStringExtra("LABEL_NAME");
        timeSelectLayout.setTimeRange(startTime, endTime);
    }

    /**
     * Extracts the labels written as #label# or ＃label＃ in an expense remark.
     *
     * @param remark
     */
    private List<String> getLabels(String remark) {
        List<String> labelNames = new ArrayList<>();
        if (!StringUtils.isBlank(remark)) {
            // group() includes both marks, so the length test keeps labels of 0 to 9 characters:
            // "#food#" (6) gives "food", "#abcdefghij#" (12) is dropped, and "##" gives an empty
            // label.
            Matcher m1 = Pattern.compile("#[^#]*#").matcher(remark);
            while (m1.find()) {
                if (m1.group().length() < 12) {
                    labelNames.add(m1.group().replace("#", ""));
                }
            }
            // The same rule applies to fullwidth number signs; a label found in both forms, or
            // twice, is listed more than once, which does not affect the contains test.
            Matcher m2 = Pattern.compile("＃[^＃]*＃").matcher(remark);
            while (m2.find()) {
                if (m2.group().length() < 12) {
                    labelNames.add(m2.group().replace("＃", ""));
                }
            }
        }
        return labelNames;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateAccountEvent event) {
        // ThreadMode.MAIN means this reload and all its DAO queries run on the main thread, using
        // the range currently shown.
        loadExpenses(startTime, endTime);
    }

    /**
     * Resets totals, rows, page and grouping start, then reloads the whole range. The passed
     * bounds become the startTime/endTime fields, so a later reload keeps the period shown.
     */
    public void loadExpenses(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        // items is changed directly here; onEvent runs this method on the main thread by its
        // thread mode, and the adapter reads items on that thread too.
        items.clear();
        totalExpense = 0.0;
        totalIncome = 0.0;
        page = 0;
        // A new calendar at epoch 0 restarts the grouping anchor, as on the first load.
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(0L);
        while (true) {
            if (expenses != null) {
                expenses.clear();
            }
            if (matchedExpenses != null) {
                matchedExpenses.clear();
            }
            expenses = expenseDao.queryExpensesPagedByTime(bookId, page, startTime, endTime);
            if (expenses != null && expenses.size() > 0) {
                for (ExpenseEntity expense : expenses) {
                    if (expense.getCreateTime() > startTime && expense.getCreateTime() < endTime && expense.getAction() != 5) {
                        if (getLabels(expense.getRemark()).contains(labelName)) {
                            if (expense.getType() == 1) {
                                totalIncome += expense.getCost();
                            } else if (expense.getType() == 0) {
                                totalExpense += expense.getCost();
                            }
                            matchedExpenses.add(expense);
                        }
                    }
                }
                if (matchedExpenses != null && matchedExpenses.size() > 0) {
                    items.addAll(expenseDao.getTimeAndCostExpense(bookId, null, matchedExpenses, calendar));
                    calendar.setTimeInMillis(matchedExpenses.get(matchedExpenses.size() - 1).getCreateTime());
                }
            }
            if (expenses.size() == 0) {
                break;
            } else {
                page++;
            }
        }
        // No obj this time, so the handler skips addAll and only refreshes the totals, the
        // placeholder and the adapter.
        Message.obtain(uiHandler, 1).sendToTarget();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * All three time-selector callbacks perform the same full reload for the bounds they receive.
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
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Entries that are not ExpenseEntity open nothing, though the tap is still tracked below.
        if (items.get(position) instanceof ExpenseEntity) {
            ExpenseEntity entity = (ExpenseEntity) items.get(position);
            Intent intent;
            // Action 0 opens ExpenseDetailActivity and any other action opens
            // TransferMemberExpenseDetailActivity; both receive the expense uuid and the book id.
            if (entity.getAction() == 0) {
                intent = new Intent(this, ExpenseDetailActivity.class);
            } else {
                intent = new Intent(this, TransferMemberExpenseDetailActivity.class);
            }
            intent.putExtra("EXPENSE_ID", entity.getUuid());
            intent.putExtra("BOOK_ID", bookId);
            startActivityWithAnim(intent, true);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}

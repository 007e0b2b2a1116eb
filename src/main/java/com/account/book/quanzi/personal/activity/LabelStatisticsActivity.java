/*
 * Counts how often each label written as #label# appears in expense remarks for one book and time
 * range, with per-label income and expense sums. It lists the labels by count, highest first. The
 * first load runs loadRunnable on a new thread; later time-selector changes and CreateExpenseEvent
 * call loadStatistics on the calling thread. Both take the activity's monitor, through a
 * synchronized block and a synchronized method, because they share statisticsList, labelStatsMap,
 * page and expenses. Each posts message 4 to a main-looper handler that refreshes the list, and
 * tapping a label opens LabelInfoActivity for the same book, range and label.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.account.book.quanzi.EventBusEvent.CreateExpenseEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.adapter.LabelStatisticsAdapter;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.entity.LabelStatisticsEntity;
import com.account.book.quanzi.utils.StringUtils;
import com.account.book.quanzi.views.TimeSelectLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LabelStatisticsActivity extends BaseActivity implements LabelStatisticsAdapter.OnItemClickListener, TimeSelectLayout.OnTimeChangedListener, TimeSelectLayout.OnTimePeriodChangeListener {

    private TimeSelectLayout timeSelectLayout = null;
    private RecyclerView recyclerView = null;
    private ExpenseDAOImpl expenseDao = null;
    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<LabelStatisticsEntity> statisticsList = new ArrayList<>();
    private List<ExpenseEntity> expenses = null;
    private int page = 0;
    /**
     * Per-label accumulator keyed by label text; its values are copied into statisticsList at the
     * end of each load.
     */
    private HashMap<String, LabelStatisticsEntity> labelStatsMap = new HashMap<>();
    private LabelStatisticsAdapter adapter;
    /**
     * Bounds of the shown range, both exclusive when expenses are filtered; set from the intent
     * and replaced by each loadStatistics call.
     */
    private long endTime = 0L;
    private long startTime = 0L;
    private ImageView backButton = null;
    private String bookId = null;
    private LinearLayout noExpenseView = null;
    /**
     * Bound to the main looper explicitly, so message 4 from the background thread refreshes the
     * adapter on the main thread.
     */
    private Handler uiHandler =
            new Handler(Looper.getMainLooper()) {
                @Override
                public void dispatchMessage(Message msg) {
                    super.dispatchMessage(msg);

                    switch (msg.what) {
                        case 4:
                            adapter.notifyDataSetChanged();
                            // The empty placeholder covers both a range with no expenses and
                            // expenses whose remarks carry no label.
                            if (statisticsList.size() == 0) {
                                noExpenseView.setVisibility(View.VISIBLE);
                            } else {
                                noExpenseView.setVisibility(View.GONE);
                            }
                            break;
                    }
                }
            };

    Runnable loadRunnable =
            new Runnable() {
                @Override
                public void run() {
                    // Same monitor as the synchronized loadStatistics, so a reload requested while
                    // this load runs waits for it instead of interleaving on the shared lists and
                    // map.
                    synchronized (LabelStatisticsActivity.this) {
                    statisticsList.clear();
                    // Each load starts from page 0 with an empty map, so counts are rebuilt from
                    // scratch rather than added to the previous run.
                    page = 0;
                    labelStatsMap.clear();
                    while (true) {
                        if (expenses != null) {
                            expenses.clear();
                        }
                        expenses = expenseDao.queryExpensesPagedByTime(bookId, page, startTime, endTime);
                        for (ExpenseEntity expense : expenses) {
                            // These strict bounds and the action 5 exclusion are the same as
                            // LabelInfoActivity's filter, so an expense at exactly startTime
                            // counts on neither screen.
                            if (expense.getCreateTime() > startTime
                                    && expense.getCreateTime() < endTime
                                    && expense.getAction() != 5) {
                                // getLabels returns each label once per remark, so "#food# lunch
                                // #food# #work#" adds one to the counts of food and work and the
                                // full cost to both; sums over all labels can therefore exceed the
                                // book's totals.
                                for (String name : getLabels(expense.getRemark())) {
                                    if (!labelStatsMap.containsKey(name)) {
                                        LabelStatisticsEntity entity = new LabelStatisticsEntity();
                                        entity.setName(name);
                                        // Type 1 goes to income and type 0 to expense; other types
                                        // only raise the count.
                                        if (expense.getType() == 1) {
                                            entity.setIncome(expense.getCost());
                                        } else if (expense.getType() == 0) {
                                            entity.setExpense(expense.getCost());
                                        }
                                        entity.addCount();
                                        labelStatsMap.put(name, entity);
                                    } else {
                                        LabelStatisticsEntity entity = labelStatsMap.get(name);
                                        if (expense.getType() == 1) {
                                            entity.addIncome(expense.getCost());
                                        } else if (expense.getType() == 0) {
                                            entity.addExpense(expense.getCost());
                                        }
                                        entity.addCount();
                                        labelStatsMap.put(name, entity);
                                    }
                                }
                            }
                        }
                        // An empty page ends paging; any other page moves on, even when none of
                        // its expenses matched.
                        if (expenses.size() == 0) {
                            break;
                        } else {
                            page++;
                        }
                    }
                    // HashMap order is arbitrary and Collections.sort is stable, so labels with
                    // equal counts keep that arbitrary order; the list is fully sorted once the
                    // last entry has been added.
                    for (Map.Entry<String, LabelStatisticsEntity> entry : labelStatsMap.entrySet()) {
                        statisticsList.add(entry.getValue());
                        Collections.sort(statisticsList, new SortByCount());
                    }
                    // Posted while the lock is still held; the handler runs later on the main
                    // thread.
                    Message.obtain(uiHandler, 4, null).sendToTarget();
                    }
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_statistics);
        // The adapter gets statisticsList itself, so later in-place changes appear after
        // notifyDataSetChanged.
        adapter = new LabelStatisticsAdapter(this, statisticsList);
        expenseDao = new ExpenseDAOImpl(this);
        backButton = (ImageView) findViewById(com.account.book.quanzigrowth.R.id.back);
        timeSelectLayout = (TimeSelectLayout) findViewById(R.id.time_select);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_label);
        noExpenseView = (LinearLayout) findViewById(R.id.no_expense);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        backButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        timeSelectLayout.setOnTimePeriodChangeListener(this);
        timeSelectLayout.setOnTimeChangedListener(this);
        // Read before the thread starts so loadRunnable sees the book and range; it also needs
        // timeSelectLayout, which is found above.
        onNewIntent(getIntent());
        // From here until onDestroy, every CreateExpenseEvent triggers a full reload.
        EventBus.getDefault().register(this);
        new Thread(loadRunnable).start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        bookId = intent.getStringExtra("BOOK_ID");
        startTime = intent.getLongExtra("START_TIME", 0L);
        endTime = intent.getLongExtra("END_TIME", 0L);
        timeSelectLayout.setTimeRange(startTime, endTime);
    }

    /**
     * Extracts the distinct labels written as #label# in an expense remark.
     *
     * @param remark
     */
    private List<String> getLabels(String remark) {
        List<String> labelNames = new ArrayList<>();
        if (!StringUtils.isBlank(remark)) {
            // The capture allows 1 to 10 characters with no '#', so "#a##b#" yields "a" then "b",
            // "##" yields nothing, and an 11-character label is skipped; a label repeated in one
            // remark is kept once.
            Matcher m1 = Pattern.compile("#([^#]{1,10})#").matcher(remark);
            while (m1.find()) {
                if (!labelNames.contains(m1.group().replace("#", ""))) {
                    labelNames.add(m1.group().replace("#", ""));
                }
            }
        }
        return labelNames;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CreateExpenseEvent event) {
        loadStatistics(startTime, endTime);
    }

    /**
     * Does the same work as loadRunnable, but takes the range as arguments and stores it first, so
     * later reloads and item clicks use it.
     */
    public synchronized void loadStatistics(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        statisticsList.clear();
        page = 0;
        labelStatsMap.clear();
        while (true) {
            if (expenses != null) {
                expenses.clear();
            }
            expenses = expenseDao.queryExpensesPagedByTime(bookId, page, startTime, endTime);
            for (ExpenseEntity expense : expenses) {
                if (expense.getCreateTime() > startTime
                        && expense.getCreateTime() < endTime
                        && expense.getAction() != 5) {
                    for (String name : getLabels(expense.getRemark())) {
                        if (!labelStatsMap.containsKey(name)) {
                            LabelStatisticsEntity entity = new LabelStatisticsEntity();
                            entity.setName(name);
                            if (expense.getType() == 1) {
                                entity.setIncome(expense.getCost());
                            } else if (expense.getType() == 0) {
                                entity.setExpense(expense.getCost());
                            }
                            entity.addCount();
                            labelStatsMap.put(name, entity);
                        } else {
                            LabelStatisticsEntity entity = labelStatsMap.get(name);
                            if (expense.getType() == 1) {
                                entity.addIncome(expense.getCost());
                            } else if (expense.getType() == 0) {
                                entity.addExpense(expense.getCost());
                            }
                            entity.addCount();
                            labelStatsMap.put(name, entity);
                        }
                    }
                }
            }
            if (expenses.size() == 0) {
                break;
            } else {
                page++;
            }
        }
        for (Map.Entry<String, LabelStatisticsEntity> entry : labelStatsMap.entrySet()) {
            statisticsList.add(entry.getValue());
            Collections.sort(statisticsList, new SortByCount());
        }
        // Message 4 refreshes the adapter when the main looper next processes it.
        Message.obtain(uiHandler, 4, null).sendToTarget();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onTimeLower(long startTime, long endTime) {
        loadStatistics(startTime, endTime);
    }

    @Override
    public void onTimeRise(long startTime, long endTime) {
        loadStatistics(startTime, endTime);
    }

    /**
     * Passes the current range rather than the intent's original one, so the detail screen covers
     * the period shown here.
     */
    @Override
    public void onItemClick(LabelStatisticsEntity item, int position) {
        Intent intent = new Intent(this, LabelInfoActivity.class);
        intent.putExtra("BOOK_ID", bookId);
        intent.putExtra("START_TIME", startTime);
        intent.putExtra("END_TIME", endTime);
        intent.putExtra("LABEL_NAME", item.getName());
        startActivityWithAnim(intent, true);
    }

    @Override
    public void onTimeChanged(long startTime, long endTime) {
        loadStatistics(startTime, endTime);
    }

    /**
     * Sorts by getExpense_count in descending order: counts 3 and 5 compare to 1, so the label
     * with 5 comes first, and equal counts give 0.
     */
    class SortByCount implements Comparator {
        @Override
        public int compare(Object object1, Object object2) { // 实现接口中的方法
            LabelStatisticsEntity p1 = (LabelStatisticsEntity) object1; // 强制转换
            LabelStatisticsEntity p2 = (LabelStatisticsEntity) object2;
            return p1.getExpense_count() < p2.getExpense_count()
                    ? 1
                    : (p1.getExpense_count() == p2.getExpense_count() ? 0 : -1);
        }
    }
}

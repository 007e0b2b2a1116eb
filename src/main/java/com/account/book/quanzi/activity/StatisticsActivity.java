/*
 * Builds the pie-chart statistics screen for one account book from the local database, or for a
 * group from a network request. Book mode sums and queries local expenses, sorts them, and draws
 * them straight away; group mode sends a request, and the result comes back through the network
 * callback and the main-thread handler. Both modes fill statisticsList and totalSum, and
 * refreshViews then redraws the category list, the total and the chart from those two fields. Time
 * pickers, the member dialog and the radio groups change the time range, member or filter, then
 * reload. Sharing optionally masks amounts, posts a capture message, writes a PNG to the cache and
 * opens the share screen with its path.
 */
package com.account.book.quanzi.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.account.book.quanzi.EventBusEvent.UpdateAccountEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.entity.Statistics;
import com.account.book.quanzi.group.activity.GroupStatisticsContentActivity;
import com.account.book.quanzi.group.api.GroupStatisticsRequest;
import com.account.book.quanzi.group.api.GroupStatisticsResponse;
import com.account.book.quanzi.personal.activity.BookShareActivity;
import com.account.book.quanzi.personal.activity.ExpensesActivity;
import com.account.book.quanzi.personal.activity.LabelStatisticsActivity;
import com.account.book.quanzi.personal.activity.MemberStatisticsActivity;
import com.account.book.quanzi.personal.activity.ShareBookExpensesActivity;
import com.account.book.quanzi.personal.activity.StatisticsContentActivity;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.database.entity.MemberEntity;
import com.account.book.quanzi.personal.entity.RawCategoryColoMap;
import com.account.book.quanzi.personal.statistics.piechart.MyPieChart;
import com.account.book.quanzi.personal.views.SelectItemDialog;
import com.account.book.quanzi.personal.views.SelectMemberDialog;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.ScreenShotUtils;
import com.account.book.quanzi.views.AutoAdjustSizeTextView;
import com.account.book.quanzi.views.CustomRadioGroup;
import com.account.book.quanzi.views.DateSelectDialog;
import com.account.book.quanzi.views.ListItemView;
import com.account.book.quanzi.views.TimeSelectLayout;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.util.EncodingUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the listener for its own dialogs, time selector, click targets and network requests, so
 * each callback below updates the shared fields and reloads through loadStatistics or
 * loadGroupStatistics.
 */
public class StatisticsActivity extends BaseActivity implements View.OnClickListener, SelectItemDialog.OnItemSelectDialogListener, SelectMemberDialog.SelectMemberDialogListener, DateSelectDialog.onDateSelectListener, TimeSelectLayout.OnTimeChangedListener, TimeSelectLayout.OnTimePeriodChangeListener, InternetClient.NetworkCallback {
    private LinearLayout labelLayout;
    private RelativeLayout parentLayout;
    private FrameLayout pieLayout;
    private ExpenseDAOImpl expenseDao = null;
    private BookDAOImpl bookDao = null;
    private MemberDAOImpl memberDao = null;
    /**
     * Rows currently shown. The book path replaces the reference with the DAO result; the group
     * path clears it and refills it in place.
     */
    private List<Statistics> statisticsList = null;
    private String bookId = null;
    private String groupId = null;
    private String userId = null;

    private TextView totalLabel = null;
    private View backButton = null;
    private BaseAdapter listAdapter = null;
    private AutoAdjustSizeTextView totalCostView = null;
    /**
     * Total for the current filter. It is drawn into totalCostView by refreshViews and again in
     * onStop.
     */
    private double totalSum = (double) 0;
    private CustomRadioGroup incomeExpenseGroup = null;
    private CustomRadioGroup scopeGroup = null;
    private LinearLayout shareLayout = null;
    private FrameLayout titleLayout = null;
    private SelectItemDialog shareDialog = null;
    private View noExpenseView = null;
    private View memberStatisticsButton = null;
    private TextView membersText = null;
    private FrameLayout memberFrameLayout = null;
    private ScrollView scrollView = null;
    private LinearLayout listContainer = null;

    /**
     * Book members for the member dialog, with a synthetic first entry added when the book has
     * more than one member.
     */
    private List<MemberEntity> members = null;
    /**
     * Decides in onClick whether the flow and member rows open the multi-member or the
     * single-member screens.
     */
    private int memberCount = 0;
    /**
     * Message codes for messageHandler: DATA_READY carries group response data, and DATA_READY2
     * triggers a share capture.
     */
    private static final int DATA_READY = 1;
    private static final int DATA_READY2 = 2;
    private static final int DATA_READY3 = 3;
    /**
     * Range used for loading and passed to every detail screen; refreshByTimeRange and confirm
     * overwrite it.
     */
    private long startTime = (long) 0, endTime = (long) 0;
    /**
     * Range last picked in the time selector, only read when opening label statistics.
     */
    private long selectedStartTime = (long) 0, selectedEndTime = (long) 0;
    private TimeSelectLayout timeSelectLayout;
    private MyPieChart pieChart = null;
    /**
     * Scope sent in group requests: 0 from the left scope button, 4 from the right.
     * updateRadioStates maps 0 to left and anything else to right.
     */
    private int groupFilterType = 0;
    private int expenseType = 0; //收入还是支出
    private GroupStatisticsRequest groupRequest = null;
    private DateSelectDialog dateSelectDialog = null;
    private SelectMemberDialog memberDialog = null;//查看成员
    /**
     * Category name to colour, used for group rows that arrive without their own colour.
     */
    private Map<String, String> categoryColorMap = null;
    private LinearLayout flowLayout = null;
    private LinearLayout memberLayout = null;
    private LinearLayout memberMenuLayout = null;
    private boolean showRightMenu = true;
    private View statisticCenterView;
    /**
     * Height of the title and time selector, passed to the screen capture when sharing.
     */
    private int headerHeight = 0;
    /**
     * Created with the activity, so it runs messages on the main looper. Network results and share
     * captures are posted here so views are touched only on that thread.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case DATA_READY:
                    // Group data from handleGroupResponse. The rows keep the server's order,
                    // because only the book path sorts.
                    GroupStatisticsResponse.Data data = (GroupStatisticsResponse.Data) msg.obj;
                    // Set before refreshViews so the total label and chart agree with the new
                    // rows.
                    totalSum = data.sum;
                    statisticsList.clear();
                    // A null records array would throw here; an empty array leaves an empty list,
                    // which refreshViews shows as the no-expense view.
                    for (int i = 0; i < data.records.length; i++) {
                        // A group row carries its colour as categoryColor ("#RRGGBB"); the chart
                        // reads color without '#'. Rows with none take the colour of their name.
                        String color = data.records[i].getCategoryColor() != null ? data.records[i].getCategoryColor() : categoryColorMap.get(data.records[i].getName());
                        data.records[i].color = color != null ? color.replace("#", "") : null;
                        statisticsList.add(data.records[i]);
                    }
                    refreshViews();
                    break;

                case DATA_READY2:
                    // Hides the share button so it does not appear in the captured image.
                    shareLayout.setVisibility(View.GONE);
                    Bitmap statisdicBitmap3 = ScreenShotUtils.mergeBitmap(ScreenShotUtils.getViewBitmap(pieLayout), ScreenShotUtils.getViewBitmap(memberFrameLayout));
                    // The list area is added only when there are rows; otherwise just the pie and
                    // member areas are merged.
                    if (statisticsList.size() > 0) {
                        statisdicBitmap3 = ScreenShotUtils.mergeBitmap(statisdicBitmap3, ScreenShotUtils.getScrollViewBitmap(StatisticsActivity.this, scrollView));
                    }
                    // A capture of the visible screen that uses headerHeight, kept as the fallback
                    // image.
                    Bitmap screenBitmap3 = ScreenShotUtils.getScreenBitmap(StatisticsActivity.this, headerHeight);
                    Intent i3 = new Intent(StatisticsActivity.this, ShareActivity.class);
                    ByteArrayOutputStream bos3 = new ByteArrayOutputStream();
                    // Whichever image is taller is shared. For example, a 3000 px merged shot
                    // beats a 1920 px screen shot, while a short merged shot falls back to the
                    // screen. Both branches pass the same time extras.
                    if (statisdicBitmap3.getHeight() > screenBitmap3.getHeight()) {
                        // PNG is lossless, so the quality argument of 100 has no effect on the
                        // output.
                        statisdicBitmap3.compress(Bitmap.CompressFormat.PNG, 100, bos3);
                        i3.putExtra("start", startTime);
                        i3.putExtra("end", endTime);
                    } else {
                        screenBitmap3.compress(Bitmap.CompressFormat.PNG, 100, bos3);
                        i3.putExtra("start", startTime);
                        i3.putExtra("end", endTime);
                    }
                    // The PNG goes to a file in the cache and the share screen gets its path: a
                    // long merged shot in the intent itself could pass what a transaction carries.
                    File file3 = new File(getCacheDir(), "statistic_share.png");
                    try (FileOutputStream out = new FileOutputStream(file3)) {
                        bos3.writeTo(out);
                    } catch (IOException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    i3.putExtra("bitmap_path", file3.getPath());
                    startActivityWithAnim(i3, true);
                    ZhugeApiManager.zhugeTrack(StatisticsActivity.this, "213_饼图分享_隐藏金额");
                    break;
                // Like DATA_READY2, but it always merges the scroll content, even when the list is
                // empty.
                case DATA_READY3:
                    shareLayout.setVisibility(View.GONE);
                    Bitmap statisdicBitmap2 = ScreenShotUtils.mergeBitmap(ScreenShotUtils.getViewBitmap(pieLayout), ScreenShotUtils.getViewBitmap(memberFrameLayout));
                    Bitmap statisticBitmap = ScreenShotUtils.getScrollViewBitmap(StatisticsActivity.this, scrollView);
                    Bitmap longBitmap = ScreenShotUtils.mergeBitmap(statisdicBitmap2, statisticBitmap);
                    Bitmap screenBitmap2 = ScreenShotUtils.getScreenBitmap(StatisticsActivity.this, headerHeight);
                    Intent i2 = new Intent(StatisticsActivity.this, ShareActivity.class);
                    ByteArrayOutputStream bos2 = new ByteArrayOutputStream();
                    if (longBitmap.getHeight() > screenBitmap2.getHeight()) {
                        longBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos2);
                        i2.putExtra("start", startTime);
                        i2.putExtra("end", endTime);
                    } else {
                        screenBitmap2.compress(Bitmap.CompressFormat.PNG, 100, bos2);
                        i2.putExtra("start", startTime);
                        i2.putExtra("end", endTime);
                    }
                    // The PNG goes to a file in the cache and the share screen gets its path: a
                    // long merged shot in the intent itself could pass what a transaction carries.
                    File file2 = new File(getCacheDir(), "statistic_share.png");
                    try (FileOutputStream out = new FileOutputStream(file2)) {
                        bos2.writeTo(out);
                    } catch (IOException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    i2.putExtra("bitmap_path", file2.getPath());
                    startActivityWithAnim(i2, true);
                    ZhugeApiManager.zhugeTrack(StatisticsActivity.this, "213_饼图分享_显示金额");
                    break;
                default:
                    break;
            }
        }
    };

    @SuppressLint({"WrongViewCast", "WrongViewCast"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        // Starts empty so that the group handler's clear() has a list to work on before the first
        // response arrives.
        statisticsList = new LinkedList<Statistics>();
        backButton = findViewById(com.account.book.quanzigrowth.R.id.back);
        backButton.setOnClickListener(this);
        memberStatisticsButton = findViewById(R.id.member_statistics);
        memberStatisticsButton.setOnClickListener(this);
        statisticCenterView = findViewById(R.id.statisc_center);
        // Loaded before onNewIntent, because a group response may need it to colour rows that have
        // no colour.
        categoryColorMap = this.loadCategoryColors(R.raw.group_catrgory_color);
        incomeExpenseGroup = (CustomRadioGroup) findViewById(R.id.income_expense_text);
        scopeGroup = (CustomRadioGroup) findViewById(R.id.my_all_text);
        shareLayout = (LinearLayout) findViewById(com.account.book.quanzigrowth.R.id.share_layout);
        shareLayout.setOnClickListener(this);
        titleLayout = (FrameLayout) findViewById(R.id.titleLayout_statistics);
        memberFrameLayout = (FrameLayout) findViewById(com.account.book.quanzigrowth.R.id.member_layout);


        memberDialog = new SelectMemberDialog(this);//创建成员查看对话框
        memberDialog.setSelectMemberDialogListener(this);

        pieChart = (MyPieChart) findViewById(com.account.book.quanzigrowth.R.id.pie_chart);
        // Makes the chart draw slice values as percentages of the displayed entries, which the
        // formatter in refreshViews then labels with a percent sign.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);

        pieChart.setExtraOffsets(0, 12, 0, 12);
        pieChart.setHighlightPerTapEnabled(false);
        pieChart.setRotationEnabled(true);

        //添加滚动提速
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setCenterText("");
        pieChart.setDragDecelerationEnabled(true);//设置拖拽后是否继续惯性旋转
        pieChart.setHoleRadius(70f);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setDrawCenterText(true);
        pieChart.animateY(1200, Easing.EasingOption.EaseInOutQuad);//旋转的方式和动画
        pieChart.getLegend().setEnabled(false);
        dateSelectDialog = new DateSelectDialog(this, 3);
        dateSelectDialog.setOnDateSelectListener(this);

        pieChart.setOnClickListener(this);

        membersText = (TextView) findViewById(R.id.members);
        membersText.setOnClickListener(this);
        totalLabel = (TextView) findViewById(R.id.label);
        expenseDao = new ExpenseDAOImpl(this);
        bookDao = new BookDAOImpl(this);
        memberDao = new MemberDAOImpl(this);
        totalCostView = (AutoAdjustSizeTextView) findViewById(R.id.total_cost);
        noExpenseView = findViewById(R.id.no_expense);
        noExpenseView.setOnClickListener(this);
        flowLayout = (LinearLayout) findViewById(R.id.flowLayout);
        memberLayout = (LinearLayout) findViewById(R.id.memberLayout);
        memberMenuLayout = (LinearLayout) findViewById(R.id.mbLayout);
        parentLayout = (RelativeLayout) findViewById(R.id.parent);
        pieLayout = (FrameLayout) findViewById(R.id.pie_layout);
        labelLayout = (LinearLayout) findViewById(R.id.LabelLayout);
        timeSelectLayout = (TimeSelectLayout) findViewById(R.id.time_select_layout);
        scrollView = (ScrollView) findViewById(R.id.scrollview_statistics);
        listContainer = (LinearLayout) findViewById(R.id.linearLayout_statistics);
        timeSelectLayout.setOnTimePeriodChangeListener(this);
        timeSelectLayout.setOnTimeChangedListener(this);
        pieLayout.setOnClickListener(this);
        flowLayout.setOnClickListener(this);
        memberLayout.setOnClickListener(this);
        memberMenuLayout.setOnClickListener(this);
        parentLayout.setOnClickListener(this);
        labelLayout.setOnClickListener(this);

        // The member menu starts hidden and is shown only by the member statistics button.
        memberMenuLayout.setVisibility(View.GONE);
        // The first item shares with amounts and the second with amounts masked; these map to
        // selectFirst and selectSecond.
        shareDialog = new SelectItemDialog(pieLayout.getContext());
        shareDialog.setOnItemSelectDialogListener(this);
        shareDialog.setFirstItemText("分享时显示金额");
        shareDialog.setSecondItemText("分享时隐藏金额");
        // Paired with unregister in onDestroy, so onEvent only receives events while the activity
        // exists.
        EventBus.getDefault().register(this);

        // Before the first layout pass both heights are normally zero. The two one-shot pre-draw
        // listeners below then add the real heights.
        headerHeight = timeSelectLayout.getHeight() + titleLayout.getHeight();
        // Removes itself on first use, so each height is added only once.
        timeSelectLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                timeSelectLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                headerHeight += timeSelectLayout.getHeight();
                return true;
            }
        });
        titleLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                titleLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                headerHeight += titleLayout.getHeight();
                return true;
            }
        });

        // onCreate reuses the same path as a later intent, so book or group setup happens in one
        // place.
        onNewIntent(this.getIntent());

        // Attached after onNewIntent, so the first updateRadioStates runs with no listener
        // attached yet.
        setupRadioListeners();

    }

    /**
     * The income and expense buttons reload local data and relabel the total. The scope buttons
     * resend the group request with the new filter. The middle-button callbacks do nothing.
     */
    private void setupRadioListeners() {
        incomeExpenseGroup.setCustomRadioGroupListener(new CustomRadioGroup.CustomRadioGroupListener() {
            @Override
            public void checkedLeftButton() {
                ZhugeApiManager.zhugeTrack(StatisticsActivity.this, "211_饼图统计_账单类型", "账单类型", "收入");
                // 1 selects income and 0 selects expense, the values loadStatistics passes to the
                // DAO.
                expenseType = 1;
                loadStatistics(startTime, endTime);
                totalLabel.setText("总收入");
            }

            @Override
            public void checkoutMiddleButton() {

            }

            @Override
            public void checkoutMiddleButton2() {

            }

            @Override
            public void checkedRightButton() {
                ZhugeApiManager.zhugeTrack(StatisticsActivity.this, "211_饼图统计_账单类型", "账单类型", "支出");
                expenseType = 0;
                loadStatistics(startTime, endTime);
                totalLabel.setText("总支出");
            }
        });
        scopeGroup.setCustomRadioGroupListener(new CustomRadioGroup.CustomRadioGroupListener() {
            @Override
            public void checkedLeftButton() {
                // Scope buttons rebuild the request from the current groupId and time range, so a
                // range change made earlier is kept.
                groupFilterType = 0;
                groupRequest = new GroupStatisticsRequest(groupId, startTime, endTime, groupFilterType);
                sendRequest(groupRequest, StatisticsActivity.this);
            }

            @Override
            public void checkoutMiddleButton() {

            }

            @Override
            public void checkoutMiddleButton2() {

            }

            @Override
            public void checkedRightButton() {
                groupFilterType = 4;
                groupRequest = new GroupStatisticsRequest(groupId, startTime, endTime, groupFilterType);
                sendRequest(groupRequest, StatisticsActivity.this);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        bookId = intent.getStringExtra("BOOK_ID");
        startTime = intent.getLongExtra("START_TIME", (long) 0);
        endTime = intent.getLongExtra("END_TIME", (long) 0);
        userId = intent.getStringExtra("USER_ID");


        // When a user is given, shows that member's nickname as the current member filter.
        if (userId != null) {
            MemberEntity me = memberDao.getMemberById(bookId, userId);
            if (me != null) {
                membersText.setText(me.getNickname());
            }
        }

        // The selected range starts out equal to the loaded range.
        selectedStartTime = startTime;
        selectedEndTime = endTime;
        timeSelectLayout.setTimeRange(startTime, endTime);

        groupId = intent.getStringExtra("GROUP_ID");
        showRightMenu = intent.getBooleanExtra("SHOW_RIGHT_MENU", true);

        MyLog.d(logTag, "isShowRightMenu:" + showRightMenu);
        // Book mode: loads synchronously, hides the group scope toggle, and reads the members for
        // the member dialog.
        if (bookId != null) {
            loadStatistics(startTime, endTime);
            scopeGroup.setVisibility(View.INVISIBLE);
            members = memberDao.getMembersByBook(bookId);//获取账本内所有成员信息
            memberCount = memberDao.getMemberCountByBookId(bookId);//获得账本内成员数量

            //当有了多个成员时，提供查看成员消费
            if (members != null && members.size() > 1) {
                // The member filter is offered only when there are at least two members.
                membersText.setVisibility(View.VISIBLE);


                // 在members表头加上账本内所有成员
                MemberEntity member = new MemberEntity();
                // A synthetic entry with only a name set, placed first. Picking it passes its user
                // id to onCommit, and that id becomes the filter.
                member.setName("全部成员");
                members.add(0, member);

                memberDialog.setMembers(members);
                memberStatisticsButton.setVisibility(View.VISIBLE);
            } else {
                membersText.setVisibility(View.INVISIBLE);
            }
            // The member statistics button becomes visible whether or not there are several
            // members.
            memberStatisticsButton.setVisibility(View.VISIBLE);
        } else if (groupId != null) {
            loadGroupStatistics(startTime, endTime);
            totalLabel.setText("总消费");
            incomeExpenseGroup.setVisibility(View.INVISIBLE);
        }

        // Syncs the radio buttons with expenseType and groupFilterType after the fields are set.
        updateRadioStates();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs when another screen covers this one, for example the share screen. It restores the real
     * total, shows the share button again and redraws the list without masking, undoing what a
     * masked share changed.
     */
    @Override
    protected void onStop() {
        super.onStop();
        totalCostView.setText(DecimalFormatUtil.format(totalSum));
        shareLayout.setVisibility(View.VISIBLE);
        fillCategoryList(false);
    }

    private void updateRadioStates() {
        if (expenseType == 1) {
            incomeExpenseGroup.checkLeftButton();
        } else {
            incomeExpenseGroup.checkRightButton();
        }
        if (groupFilterType == 0) {
            scopeGroup.checkLeftButton();
        } else {
            scopeGroup.checkRightButton();
        }
    }

    /**
     * Delivered on the main thread. Only book mode reloads, because group data lives on the
     * server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateAccountEvent event) {
        if (bookId != null) {
            loadStatistics(startTime, endTime);
        }
    }

    /**
     * Reads the total and the per-category rows for the book, user, range and expenseType. With a
     * null userId the user filter is left to the DAO. The rows are then sorted and drawn.
     */
    private void loadStatistics(long start, long end) {
        if (expenseType == 0) {//判断收入支出
            totalSum = expenseDao.sumExpenseCost(bookId, userId, start, end, 0, (List) null);
        } else {
            totalSum = expenseDao.sumExpenseCost(bookId, userId, start, end, 1, (List) null);
        }
        // Replaces the list reference with a new one, so any earlier reference to the old list
        // stops reflecting what is shown.
        statisticsList = expenseDao.queryCategoryStatistics(bookId, userId, start, end, expenseType, null);

        // 按金额从大到小排序
        Collections.sort(statisticsList, new Comparator<Statistics>() {
            @Override
            public int compare(Statistics arg0, Statistics arg1) {
                // Arguments are swapped to sort in descending order. For example, casts 30 and 120
                // are ordered 120 then 30.
                return Double.compare(arg1.getCast(), arg0.getCast());
            }
        });
        refreshViews();
    }

    /**
     * Rebuilds one row per statistic. When isSharing is true the amounts show as *** and a capture
     * is posted after the rows are added.
     */
    private void fillCategoryList(boolean isSharing) {
        // Clears first, so repeated calls from refreshViews and onStop do not stack rows.
        listContainer.removeAllViews();
        for (final Statistics statis : statisticsList) {
            ListItemView item = new ListItemView(this);
            if (isSharing) {
                item.setCast_str("***");
            } else {
                item.setCast_str(DecimalFormatUtil.format(statis.getCast()));
            }
            item.setCategory_str(statis.getName());
            item.setPer_str(DecimalFormatUtil.format(statis.getPer()));
            // Shares under 1 percent read as <1. For example, a per of 0.5 shows <1, while 12.34
            // is formatted normally.
            if (statis.getPer() < (double) 1) {
                item.setPer_str("<1");
            }
            item.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    ZhugeApiManager.zhugeTrack(StatisticsActivity.this, "211_饼图统计_类别详情");
                    // The row's target depends on the mode: book rows pass the book category id
                    // and expense type, group rows pass the group category id and filter.
                    if (groupId == null) {
                        Intent intent = new Intent(StatisticsActivity.this, StatisticsContentActivity.class);
                        intent.putExtra("BOOK_ID", bookId);
                        intent.putExtra("USER_ID", userId);
                        intent.putExtra("CATEGORY_NAME", statis.getName());
                        intent.putExtra("CATEGORY_ID", statis.getBookCategoryId());
                        intent.putExtra("START_TIME", startTime);
                        intent.putExtra("END_TIME", endTime);
                        intent.putExtra("CATEGORY_TYPE", expenseType);
                        startActivityWithAnim(intent, true);

                    } else {
                        Intent intent = new Intent(StatisticsActivity.this, GroupStatisticsContentActivity.class);
                        intent.putExtra("GROUP_ID", groupId);
                        intent.putExtra("CATEGORY_TYPE", groupFilterType);
                        intent.putExtra("CATEGORY_NAME", statis.getName());
                        intent.putExtra("CATEGORY_ID", statis.getCategoryId());
                        intent.putExtra("START_TIME", startTime);
                        intent.putExtra("END_TIME", endTime);
                        intent.putExtra("FILTER", groupFilterType);
                        startActivityWithAnim(intent, true);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            item.setStatis(statis);
            listContainer.addView(item);
        }
        // The capture message is posted only after the masked rows are in place, so DATA_READY2
        // reads the masked list.
        if (isSharing) {
            Message msg2 = Message.obtain(messageHandler, DATA_READY2, null);
            msg2.sendToTarget();
        }
    }

    /**
     * Keeps the request in groupRequest and lets onSuccess or onFailed report the outcome.
     */
    private void loadGroupStatistics(long start, long end) {
        groupRequest = new GroupStatisticsRequest(groupId, start, end, groupFilterType);
        sendRequest(groupRequest, this);
    }


    /**
     * Redraws the list, date text, total and chart from statisticsList and totalSum. Both loading
     * paths call it after setting those fields.
     */
    public void refreshViews() {
        fillCategoryList(false);

        timeSelectLayout.updateDateText();

        totalCostView.setText(DecimalFormatUtil.format(totalSum));

        List<PieEntry> entries = new ArrayList<PieEntry>();
        List<Integer> integers = new ArrayList<Integer>();
        double sh = 0D;
        for (int i = 0; i < statisticsList.size(); i++) {
            Statistics statis = statisticsList.get(i);
            // The slice value is the row's percentage. For example, a per of 25.0 becomes a 25.0
            // slice labelled with the category name.
            PieEntry pieEntry = new PieEntry(Float.parseFloat("" + statis.getPer()), statis.getName());//按该类别的占比生成饼图扇区
            sh = sh + pieEntry.getValue();
            // Rows at or below 0.3 get no slice and no colour, but they stay in the list. For
            // example, 0.2 is listed but not drawn, while 0.5 is drawn. Entries and colours are
            // added together, so their indexes match.
            if (pieEntry.getValue() > 0.3) {//只显示占比大于0.3%的类别，否则太多显示不全
                entries.add(pieEntry);
                // The colour must be a hex colour without '#', or null for grey. Color.parseColor
                // throws IllegalArgumentException on a malformed value.
                integers.add(statis.color != null ? Color.parseColor("#" + statis.color) : Color.GRAY);
            }

        }
        // An empty result hides the chart and shows the no-expense and centre views; any rows at
        // all show the chart instead.
        if (statisticsList.size() == 0) {
            pieChart.setVisibility(View.INVISIBLE);
            noExpenseView.setVisibility(View.VISIBLE);
            statisticCenterView.setVisibility(View.VISIBLE);
        } else {
            pieChart.setVisibility(View.VISIBLE);
            noExpenseView.setVisibility(View.INVISIBLE);
            statisticCenterView.setVisibility(View.GONE);
        }
        // The data set is built even when entries is empty, which gives the chart empty data
        // rather than stale slices.
        PieDataSet pieDataSet = new PieDataSet(entries, "总消费");
        pieDataSet.setColors(integers);
        pieDataSet.setSliceSpace(2f);

        pieDataSet.setValueLinePart1OffsetPercentage(100f);//百分比值与饼图块间距
        pieDataSet.setValueLinePart1Length(0.4f);
        pieDataSet.setValueLinePart2Length(0.4f);
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieDataSet.setValueLineColor(Color.BLACK);

        PieData pieData = new PieData(pieDataSet);
        pieData.setValueTextSize(12f);
        // Labels each slice value with two parts, the formatted number and a percent sign.
        pieData.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return DecimalFormatUtil.formatFloat(value) + "%";//返回百分比的显示
            }
        });
        pieChart.setData(pieData);

    }


    /**
     * A response with no error is passed to the handler as DATA_READY with its data. Otherwise the
     * server's error message is shown as a toast.
     */
    public void handleGroupResponse(RequestBase<GroupStatisticsResponse> request, GroupStatisticsResponse response) {
        if (response.error == null) {
            Message msg = Message.obtain(messageHandler, DATA_READY, response.data);
            msg.sendToTarget();
        } else {
            showToast(response.error.message);
        }
    }

    /**
     * Casts every response to GroupStatisticsResponse, since group statistics requests are the
     * ones this screen sends.
     */
    @Override
    public void onSuccess(RequestBase request, Object response) {
        handleGroupResponse(request, (GroupStatisticsResponse) response);
    }

    @Override
    public void onFailed(RequestBase request) {
        showToast("网络连接失败，请稍后再试");
    }


    /**
     * Uses the chosen member's user id as the filter and reloads from the local database. Picking
     * the synthetic first entry passes that entry's user id.
     */
    @Override
    public void onCommit(MemberEntity member) {
        userId = member.getUserId();
        membersText.setText(member.getMemberName());
        loadStatistics(startTime, endTime);
    }


    /**
     * Month step backward: updates both ranges and reloads in the current mode.
     */
    @Override
    public void onTimeLower(long startTime, long endTime) {
        ZhugeApiManager.zhugeTrack(this, "211_饼图统计_切换整月");
        selectedStartTime = startTime;
        selectedEndTime = endTime;
        refreshByTimeRange(startTime, endTime);//根据日历月份更新统计
    }

    @Override
    public void onTimeRise(long startTime, long endTime) {
        ZhugeApiManager.zhugeTrack(this, "211_饼图统计_切换整月");
        selectedStartTime = startTime;
        selectedEndTime = endTime;
        refreshByTimeRange(startTime, endTime);
    }

    /**
     * Handles every clickable area. It starts by hiding the member menu, so a tap anywhere closes
     * it unless the tap was on the member statistics button.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Runs before the switch, so the member_statistics case can show the menu again after it
        // is hidden here.
        memberMenuLayout.setVisibility(View.GONE);
        switch (v.getId()) {
            case R.id.member_statistics:
                memberMenuLayout.setVisibility(View.VISIBLE);
                break;
            case com.account.book.quanzigrowth.R.id.share_layout:
                shareDialog.show();
                ZhugeApiManager.zhugeTrack(this, "213_饼图统计分享");
                break;
            case com.account.book.quanzigrowth.R.id.back:
                finish();
                break;
            // Opens the date dialog preset to the loaded range; its result comes back through
            // confirm.
            case R.id.data_select_layout:
                ZhugeApiManager.zhugeTrack(this, "211_饼图统计_自定义时间范围");
                dateSelectDialog.updateStartDate(startTime);
                dateSelectDialog.updateEndDate(endTime);
                dateSelectDialog.show();
                break;
            // With more than one member this opens the shared-book expense screen, otherwise the
            // single-book one.
            case R.id.flowLayout:
                if (memberCount > 1) {
                    Intent i = new Intent(StatisticsActivity.this, ShareBookExpensesActivity.class);
                    i.putExtra("BOOK_ID", bookId);
                    startActivityWithAnim(i, true);
                } else {
                    Intent j = new Intent(StatisticsActivity.this, ExpensesActivity.class);
                    j.putExtra("BOOK_ID", bookId);
                    startActivityWithAnim(j, true);
                }
                break;
            case R.id.memberLayout:
                if (memberCount > 1) {
                    Intent intent = new Intent(StatisticsActivity.this, MemberStatisticsActivity.class);
                    intent.putExtra("START_TIME", startTime);
                    intent.putExtra("END_TIME", endTime);
                    intent.putExtra("BOOK_ID", bookId);
                    intent.putExtra("EXPENSE_TYPE", expenseType);
                    startActivityWithAnim(intent, true);
                } else {
                    Intent intent = new Intent(StatisticsActivity.this, BookShareActivity.class);
                    intent.putExtra("BOOK_ID", bookId);
                    startActivityWithAnim(intent, true);
                }
                break;
            // Shows the member dialog and then stretches its window to the full screen width.
            case R.id.members:
                ZhugeApiManager.zhugeTrack(this, "211_饼图统计_成员统计");
                memberDialog.show();
                DisplayMetrics dm = new DisplayMetrics();
                WindowManager manager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
                manager.getDefaultDisplay().getMetrics(dm);
                int width = dm.widthPixels;//屏幕的宽度
                memberDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
            // Label statistics receive the selected range, not startTime and endTime.
            case R.id.LabelLayout:
                ZhugeApiManager.zhugeTrack(this, "212_饼图统计_标签统计");
                Intent intent1 = new Intent(this, LabelStatisticsActivity.class);
                intent1.putExtra("BOOK_ID", bookId);
                intent1.putExtra("START_TIME", selectedStartTime);
                intent1.putExtra("END_TIME", selectedEndTime);
                startActivityWithAnim(intent1, true);
                break;
            default:
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Reads a raw JSON resource into a name-to-colour map. On an IOException or a null parse
     * result it returns an empty map, so lookups then give null and those slices fall back to
     * grey.
     */
    public Map<String, String> loadCategoryColors(int resId) {
        InputStream inStream = this.getResources().openRawResource(resId);
        Map<String, String> map = new HashMap<String, String>();

        try {
            // Sizes the buffer from available() and fills it with a single read before decoding
            // the bytes as UTF-8.
            int length = inStream.available();
            byte[] buffer = new byte[length];
            inStream.read(buffer);
            String result = EncodingUtils.getString(buffer, "utf-8");

            Gson gson = new Gson();
            RawCategoryColoMap rawCategoryColoMap = gson.fromJson(result, new TypeToken<RawCategoryColoMap>() {
            }.getType());
            // Gson returns null for empty JSON input, which keeps the empty map.
            if (rawCategoryColoMap != null) {
                map = rawCategoryColoMap.getMap();
            }

        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return map;
    }

    /**
     * Stores the new range and reloads in the current mode: locally when there is no groupId,
     * otherwise over the network.
     */
    private void refreshByTimeRange(long start, long end) {
        startTime = start;
        endTime = end;
        if (groupId == null) {
            loadStatistics(startTime, endTime);
        } else {
            loadGroupStatistics(startTime, endTime);
        }
    }


    /**
     * Whole-month or custom range from the time selector: updates both ranges and reloads.
     */
    @Override
    public void onTimeChanged(long start, long end) {
        ZhugeApiManager.zhugeTrack(this, "211_饼图统计_自定义时间范围");
        selectedStartTime = start;
        selectedEndTime = end;
        refreshByTimeRange(start, end);  //选择整月或者自定义时间范围后更新统计数据
    }

    /**
     * Shares with amounts visible by posting the capture message directly; the views already show
     * real amounts.
     */
    @Override
    public void selectFirst() {
        Message msg2 = Message.obtain(messageHandler, DATA_READY2, null);
        msg2.sendToTarget();
    }

    /**
     * Masks the total here and the row amounts in fillCategoryList, which then posts the capture.
     * onStop later restores the amounts.
     */
    @Override
    public void selectSecond() {
        totalCostView.setText("***");
        fillCategoryList(true);
    }

    /**
     * Confirms a custom range from the date dialog. It updates the selector display, then reloads.
     */
    @Override
    public void confirm(long start, long end) {
        timeSelectLayout.setData(start, end);
        startTime = start;
        endTime = end;
        // Marks the range as not month-based and passes its length in milliseconds. For example, a
        // one-day range passes 86400000.
        timeSelectLayout.setIsByMonth(false, end - start);
        refreshByTimeRange(startTime, endTime);
    }
}

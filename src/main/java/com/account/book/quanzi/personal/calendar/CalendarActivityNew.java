/*
 * Shows one account book's calendar: a month grid and a week strip share a CalendarLayout, and the
 * list below shows the expenses of the selected day, either for all members or for one. onCreate
 * reads BOOK_ID and calls initViews, which settles the member filter and wires the listeners. Day
 * clicks in either calendar update selectedDate, currentMonth and currentWeek and call
 * loadExpenses to refill the list. EventBus events reload data after a book update or page the
 * grid to a month picked on another screen. The member dialog's onCommit changes userId and
 * reloads both the list and the grid.
 */
package com.account.book.quanzi.personal.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.EventBusEvent.UpdateBookEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.HeadImageDAO;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.activity.TransferMemberExpenseDetailActivity;
import com.account.book.quanzi.personal.calendar.codbkingCalendar.CalendarDateView;
import com.account.book.quanzi.personal.calendar.codbkingCalendar.CalendarLayout;
import com.account.book.quanzi.personal.calendar.codbkingCalendar.CalendarView;
import com.account.book.quanzi.personal.calendar.codbkingCalendar.CalendarWeekView;
import com.account.book.quanzi.personal.calendar.codbkingCalendar.CalendarWeekViewPager;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.database.entity.MemberEntity;
import com.account.book.quanzi.personal.database.model.DBMemberModel;
import com.account.book.quanzi.personal.eventBusEvent.SelectScrollerCalendarEvent;
import com.account.book.quanzi.personal.expensedetail.ExpenseDetailActivity;
import com.account.book.quanzi.personal.permission.PermissionDialogController;
import com.account.book.quanzi.personal.record.BookRecordActivity;
import com.account.book.quanzi.personal.views.PersonalAccountListView;
import com.account.book.quanzi.personal.views.SelectMemberDialog;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the dialog listener so that onCommit receives the member picked in showMemberDialog.
 */
public class CalendarActivityNew extends BaseActivity implements SelectMemberDialog.SelectMemberDialogListener {
    @BindView(R.id.listView)
    PersonalAccountListView listView;
    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.personHeadLayout)
    View personHeadLayout;
    @BindView(R.id.personNumberLayout)
    View personNumberLayout;
    @BindView(R.id.personNumber)
    TextView personNumber;
    @BindView(R.id.empty)
    View empty;
    @BindView(R.id.calendarDateView)
    CalendarDateView mCalendarDateView;
    @BindView(R.id.calendarWeekViewPager)
    CalendarWeekViewPager mCalendarWeekViewPager;
    @BindView(R.id.personHead)
    ImageView personHeadView;
    @BindView(R.id.calendar_layout)
    CalendarLayout mCalendarLayout;

    /**
     * Reset to epoch zero before each call to buildTimeAndCostListWithBalances, which receives it
     * as an argument.
     */
    private Calendar baseCalendar = Calendar.getInstance();
    /**
     * Rows shown by listView. loadExpenses replaces the whole list, and the item listener reads it
     * by position, so it must be the list last passed to setListItems.
     */
    private List<Object> listItems = new ArrayList<>();

    /**
     * Week numbers in getWeeksFromToday are read from this instance, so its first day of week is
     * set to Monday before use.
     */
    private Calendar today = Calendar.getInstance();
    /**
     * Day whose expenses are listed and whose date account() uses. It is created in initViews. Day
     * clicks change it in place, and the month-page listener replaces it.
     */
    private Calendar selectedDate;
    private String bookId;
    /**
     * Calendar.MONTH index (0 to 11) of the month grid. Week-strip clicks compare against it to
     * decide whether to page.
     */
    private int currentMonth;
    /**
     * Member filter. It stays null while several members are shown together; otherwise it holds
     * one member's id.
     */
    private String userId;
    private List<MemberEntity> members;
    private int memberCount;
    private SelectMemberDialog memberDialog;
    /**
     * Week offset from today of the week strip. It starts at 0, today's week, and month-grid
     * clicks compare it with getWeeksFromToday.
     */
    private int currentWeek;
    private ExpenseDAOImpl expenseDao;
    private MemberDAOImpl memberDao;
    private List<ExpenseEntity> expenses;
    private MyCalendarAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; the two onEvent methods are the subscribers.
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_calendar_statistics_new);
        ButterKnife.bind(this);

        memberDao = new MemberDAOImpl(this);
        expenseDao = new ExpenseDAOImpl(this);

        bookId = getIntent().getStringExtra("BOOK_ID");
        // 基准时间
        baseCalendar = Calendar.getInstance();
        baseCalendar.setTimeInMillis(0);

        // Must run after the DAOs and bookId are set, because it queries this book's members and
        // expenses.
        initViews();
    }

    private void initViews() {
        today.setFirstDayOfWeek(Calendar.MONDAY);
        today.setTimeInMillis(System.currentTimeMillis());
        currentMonth = today.get(Calendar.MONTH);
        selectedDate = Calendar.getInstance();

        titleView.setText(DateUtils.getCurrentYear() + "年" + DateUtils.getCurrentMonth() + "月");

        members = memberDao.getMembersByBook(bookId);

        // If the lookup returns null, memberCount stays 0 and the single-member branch below is
        // taken.
        if (members != null) {
            memberCount = members.size();
        }
        listView.setListItems(listItems);
        listView.refreshData();

        // With several members userId stays null, so the first load covers all members. With one
        // member, the filter is the logged-in user's id. userId has to be settled here because
        // loadExpenses and both calendar views receive it below.
        if(memberCount > 1){
            showPersonNumber();
        }else{
            personNumberLayout.setVisibility(View.GONE);
            personHeadLayout.setVisibility(View.GONE);
            userId = getLoginInfo().id;
        }

        listView.setMemberLength(memberCount);

        // gotoDetail
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Guards against a position past the current rows. Rows that are not ExpenseEntity
                // open nothing.
                if (listItems.size() > position) {
                    Object m = listItems.get(position);
                    if (m instanceof ExpenseEntity) {
                        ExpenseEntity entity = (ExpenseEntity) m;

                        Intent intent;
                        // Action 0 opens the ordinary expense detail and any other action opens
                        // the transfer detail. Both receive the expense uuid and the book id.
                        if (entity.getAction() == 0) {
                            intent = new Intent(getBaseContext(),
                                    ExpenseDetailActivity.class);
                        } else {
                            intent = new Intent(getBaseContext(),
                                    TransferMemberExpenseDetailActivity.class);
                        }
                        intent.putExtra("EXPENSE_ID",
                                entity.getUuid());
                        intent.putExtra("BOOK_ID", bookId);
                        startActivityWithAnim(intent, true);
                    }

                }
                SensorsDataAutoTrackHelper.trackListView(parent,view,position);
            }

        });

        // init data
        loadExpenses(userId, Calendar.getInstance());

        // One adapter instance backs both the month grid and the week strip.
        adapter = new MyCalendarAdapter(this);
        mCalendarDateView.setAdapter(adapter, bookId, userId, mCalendarLayout);
        mCalendarDateView.setOnPageSelectedListener(new CalendarDateView.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {

                // Example: position 249 gives one month before today's month. The title adds one
                // because Calendar months count from 0. selectedDate becomes today shifted by that
                // many months, not a clicked day.
                Calendar calendar = Calendar.getInstance();
                // page 250 is the current month
                calendar.add(Calendar.MONTH, (position - 250));
                titleView.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");
                selectedDate = calendar;
                currentMonth = calendar.get(Calendar.MONTH);
            }
        });
        mCalendarDateView.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CalendarEntity entity) {
                // Month-grid clicks are ignored while the layout is in week mode.
                if (mCalendarLayout.mode != CalendarLayout.MODE_WEEK) {
                    Calendar now = Calendar.getInstance();
                    // A Monday week start keeps this calendar's WEEK_OF_YEAR values consistent
                    // with today's in getWeeksFromToday.
                    now.setFirstDayOfWeek(Calendar.MONDAY);
                    now.setTime(entity.getDate());
                    ZhugeApiManager.zhugeTrack(CalendarActivityNew.this, "211_日历_切换日期");
                    selectedDate.setTime(entity.getDate());

                    // This is a week offset from today; the week pager is
                    // rebuilt only when the week changes.
                    int selectedWeek = getWeeksFromToday(now);
                    if (selectedWeek == currentWeek) {
                        loadExpenses(userId, selectedDate);
                        mCalendarWeekViewPager.setCurrentPosition(position);
                    } else {
                        // In this branch only the week strip is reset to the clicked day;
                        // loadExpenses is not called here.
                        currentWeek = selectedWeek;
                        mCalendarWeekViewPager.setDate(today, position, currentWeek, now);
                    }
                    // A click on a leading or trailing day from a neighbouring month leaves
                    // currentMonth unchanged.
                    if (entity.isInMonth()) {
                        currentMonth = now.get(Calendar.MONTH);
                    }
                    titleView.setText(entity.getYear() + "年" + (entity.getMonth() + 1) + "月");
                }
            }
        });
        mCalendarWeekViewPager.setAdapter(adapter, bookId, userId);
        mCalendarWeekViewPager.setOnPageSelectedListener(new CalendarWeekViewPager.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                MyLog.verbose("CalendarActivityNew", "onPageSelected: " + position);
            }
        });
        mCalendarWeekViewPager.setOnItemClickListener(new CalendarWeekView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CalendarEntity entity, boolean fromHelper) {
                ZhugeApiManager.zhugeTrack(CalendarActivityNew.this, "211_日历_切换日期");
                MyLog.verbose("CalendarActivityNew", entity.getDate().toString());
                // A fromHelper click also moves the week strip's own selection to the day.
                if (fromHelper) {
                    mCalendarWeekViewPager.setSelectedDay(position);
                }
                if (mCalendarLayout.mode == CalendarLayout.MODE_WEEK) {
                    // Only neighbouring months are handled by paging. A jump of more than one
                    // month leaves the grid unmoved; a December-to-January diff of plus or minus
                    // 11 counts as a neighbouring month.
                    int diff = entity.getMonth() - currentMonth;
                    if (diff == 11) {
                        diff = -1;
                    } else if (diff == -11) {
                        diff = 1;
                    }
                    if (diff != 0) {
                        if (diff == 1) {
                            // Example: currentMonth 3 and a day in month 4 give diff 1, so the
                            // grid pages forward once.
                            mCalendarDateView.moveToNext(entity.getDate());
                            mCalendarDateView.setCurrentItem(mCalendarDateView.getCurrentItem() + 1, false);
                        } else if (diff == -1) {
                            mCalendarDateView.moveToPrevious(entity.getDate());
                            mCalendarDateView.setCurrentItem(mCalendarDateView.getCurrentItem() - 1, false);
                        }
                    } else {
                        // Same month: jumpToDate receives the date and the page is not changed.
                        mCalendarDateView.jumpToDate(entity.getDate());
                    }
                    currentMonth = entity.getMonth();
                }
                // selectedDate is updated and the list reloaded on every week-strip click, in
                // either layout mode.
                selectedDate.setTime(entity.getDate());
                loadExpenses(userId, selectedDate);
                titleView.setText(entity.getYear() + "年" + (entity.getMonth() + 1) + "月");
            }
        });
    }

    /**
     * Returns the signed number of weeks from today's week to now's week; the result is negative
     * for earlier dates. Within today's year it defers to getWeekDiff. For a later year it adds
     * the weeks left in today's year to now's WEEK_OF_YEAR, plus a maximum week count for each
     * further year. Earlier years mirror this and negate the sum. Example: today in week 50 of a
     * 52-week year and now in week 2 of the next year give 52 - 50 + 2 = 4.
     */
    private int getWeeksFromToday(Calendar now) {
        int weekDiff;
        if (now.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            weekDiff = getWeekDiff(now);
        } else if (now.getTimeInMillis() > today.getTimeInMillis()) {
            weekDiff = today.getActualMaximum(Calendar.WEEK_OF_YEAR) - today.get(Calendar.WEEK_OF_YEAR) + now.get(Calendar.WEEK_OF_YEAR);
            int yearDiff = now.get(Calendar.YEAR) - today.get(Calendar.YEAR);
            if ((yearDiff == 1)) {
                return weekDiff;
            }
            for (int i = 1; i < yearDiff; i++) {
                Calendar calendar = Calendar.getInstance();
                calendar.setFirstDayOfWeek(Calendar.MONDAY);
                calendar.set(today.get(Calendar.YEAR) + 1, 1, 1);
                weekDiff += calendar.getActualMaximum(Calendar.WEEK_OF_YEAR);
            }
        } else {
            weekDiff = (now.getActualMaximum(Calendar.WEEK_OF_YEAR) - now.get(Calendar.WEEK_OF_YEAR)) + today.get(Calendar.WEEK_OF_YEAR);
            int yearDiff = now.get(Calendar.YEAR) - today.get(Calendar.YEAR);
            if ((yearDiff == -1)) {
                return -weekDiff;
            }
            for (int i = -1; i > yearDiff; i--) {
                Calendar calendar = Calendar.getInstance();
                calendar.setFirstDayOfWeek(Calendar.MONDAY);
                calendar.set(today.get(Calendar.YEAR) - 1, 1, 1);
                weekDiff += (calendar.getActualMaximum(Calendar.WEEK_OF_YEAR));
            }
            weekDiff = -weekDiff;
        }
        MyLog.verbose("CalendarActivityNew", "monthDiff: " + weekDiff);
        return weekDiff;
    }

    /**
     * Moves copies of today and now to the Monday of their weeks, clears the time of day, and
     * divides the gap by one week in milliseconds. Rounding absorbs days an hour short or long
     * across daylight-saving changes. Example: today a Wednesday and now the following week's
     * Friday give Mondays seven days apart, so the result is 1. The clones leave today and now
     * unchanged.
     */
    private int getWeekDiff(Calendar now) {
        Calendar from = (Calendar) today.clone();
        Calendar to = (Calendar) now.clone();
        from.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        to.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        DateUtils.clearTimeOfDay(from);
        DateUtils.clearTimeOfDay(to);
        return (int) Math.round((to.getTimeInMillis() - from.getTimeInMillis()) / (7 * 24 * 3600 * 1000.0));
    }

    /**
     * Used when all members are shown: displays the member count and hides the single avatar.
     */
    private void showPersonNumber() {
        personNumberLayout.setVisibility(View.VISIBLE);
        personHeadLayout.setVisibility(View.GONE);
        personNumber.setText("" + memberCount);
    }

    /**
     * Replaces the count with the chosen member's avatar, loaded from the URL that HeadImageDAO
     * returns for the id.
     */
    private void showSingleMemberHead(String userId) {
        personHeadLayout.setVisibility(View.VISIBLE);
        personNumberLayout.setVisibility(View.GONE);

        String _headUrl = HeadImageDAO.getHeadImageUrl(userId);
        CommonImageLoader.getInstance().displayCenterCropUncached(_headUrl, personHeadView);
    }

    /**
     * Lists a single day. The range starts at time after clearTimeOfDay and ends one day's millis
     * minus one later, so both ends are inclusive. The fetched expenses and the reset baseCalendar
     * go to buildTimeAndCostListWithBalances, whose rows replace listItems. The empty view is
     * shown when no rows come back.
     */
    private void loadExpenses(String userId, Calendar time) {
        // userId=null是所有成员数据
        DateUtils.clearTimeOfDay(time);
        long start = time.getTimeInMillis();
        long end = time.getTimeInMillis() + DateUtils.getOneDayMillis() - 1;
        expenses = expenseDao.getExpenseByTime(bookId, userId, start, end);
        // 设置成基准时间
        baseCalendar.setTimeInMillis(0);
        listItems = expenseDao.buildTimeAndCostListWithBalances(bookId, userId, expenses, baseCalendar);
        listView.setListItems(listItems);

        if (listItems.size() == 0) {
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
        }
    }

    @OnClick(com.account.book.quanzigrowth.R.id.back)
    public void back() {
        finish();
    }

    @OnClick(R.id.accountButton)
    public void account() {
        DBMemberModel mm = DBMemberModel.create(this);
        // Viewers of the book get the permission dialog instead of the record screen.
        if (mm.isNotViewer(bookId, getLoginInfo().id)) {
            ZhugeApiManager.zhugeTrack(this, "211_日历_记一笔");
            Intent intent = new Intent(this, BookRecordActivity.class);
            intent.putExtra("BOOK_ID", bookId);
            // The record time takes year, month and day from selectedDate but keeps the current
            // time of day from Calendar.getInstance().
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, selectedDate.get(Calendar.YEAR));
            calendar.set(Calendar.MONTH, selectedDate.get(Calendar.MONTH));
            calendar.set(Calendar.DAY_OF_MONTH, selectedDate.get(Calendar.DAY_OF_MONTH));
            intent.putExtra("RECORD_TIME", calendar.getTimeInMillis());
            startActivity(intent);
            overridePendingTransition(R.anim.push_down_in, R.anim.push_up_out);
        } else {
            new PermissionDialogController(this).show();
        }
    }

    @Subscribe
    public void onEvent(UpdateBookEvent event) {
        // After a book update the grid is refreshed and the selected day's list is reloaded with
        // the same member filter.
        mCalendarDateView.refreshAll();
        loadExpenses(userId, selectedDate);
    }

    @OnClick(R.id.title)
    public void selectMonth() {
        ZhugeApiManager.zhugeTrack(CalendarActivityNew.this, "211_日历_切换年份");
        Intent intent = new Intent(this, ScrollerCalendarActivity.class);
        intent.putExtra("BOOK_ID", bookId);
        // userId is passed along as it stands, so it is null while all members are shown.
        intent.putExtra("USER_ID", userId);
        startActivityWithAnim(intent, true);
        overridePendingTransition(R.anim.push_down_in, R.anim.push_up_out);
    }

    @Subscribe
    public void onEvent(final SelectScrollerCalendarEvent event) {
        // Runs 100 ms later on the layout's handler; it toggles the layout, then pages the month
        // grid.
        mCalendarLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCalendarLayout.toggle();
                Calendar calendar = Calendar.getInstance();
                MyLog.verbose("calendarlog", event.getYear() + "-----" + event.getMonth());
                // event.getMonth() is compared with MONTH plus one, so it counts from 1. Example:
                // same year, event month 3 and current MONTH index 0 give diff 3 - 1 = 2, which is
                // page 252.
                int diff = (event.getYear() - calendar.get(Calendar.YEAR)) * 12 + event.getMonth() - (calendar.get(Calendar.MONTH) + 1);
                mCalendarDateView.setCurrentItem(diff + 250, false);
            }
        }, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.personHeadLayout)
    public void showSelectMember() {
        showMemberDialog();
    }

    @OnClick(R.id.personNumberLayout)
    public void showSelectMemberByNumber() {
        showMemberDialog();
    }

    private void showMemberDialog() {
        // With a single member no dialog is shown.
        if (memberCount > 1) {

            // The dialog is built once and cached, so the all-members entry is inserted at the
            // head of members only on the first show.
            if (memberDialog == null) {
                memberDialog = new SelectMemberDialog(this);
                memberDialog.setListener(this);
                // Only a name is set on this entry, no user id, and onCommit's null branch handles
                // it.
                MemberEntity all = new MemberEntity();
                all.setName("全部成员");
                members.add(0, all);
                memberDialog.setMembers(members);
            }
            memberDialog.show();

        }
    }

    @Override
    public void onCommit(MemberEntity member) {
        // Order: update the header, reload the list for selectedDate, pass the new filter to the
        // grid and reload it, then toggle the layout.
        userId = member.getUserId();
        if (userId == null) { // 全部成员
            showPersonNumber();
        } else {
            showSingleMemberHead(userId);
        }

        loadExpenses(userId, selectedDate);
        mCalendarDateView.setUserId(userId);
        mCalendarDateView.reload();
        mCalendarLayout.toggle();
    }
}

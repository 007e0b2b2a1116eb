/*
 * Shows one book's records for a single chosen day beneath a month calendar. Day picks from the
 * calendar view and the pinned week grid go through selectMonthDay, which moves the shared
 * calendar field and reloads rows through loadExpenses. Month changes come from
 * SelectScrollerCalendarEvent or from a horizontal swipe on the calendar, and book or account
 * update events reload the current day. Choosing a member in the member layout calls selectMember,
 * which reloads rows and the calendar for that user. onCreate must run onNewIntent before
 * initViews, because bookId is used by the DAO queries and the views.
 */
package com.account.book.quanzi.personal.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.EventBusEvent.UpdateAccountEvent;
import com.account.book.quanzi.EventBusEvent.UpdateBookEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.activity.TransferMemberExpenseDetailActivity;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.database.entity.MemberEntity;
import com.account.book.quanzi.personal.database.model.DBMemberModel;
import com.account.book.quanzi.personal.eventBusEvent.SelectScrollerCalendarEvent;
import com.account.book.quanzi.personal.expensedetail.ExpenseDetailActivity;
import com.account.book.quanzi.personal.permission.PermissionDialogController;
import com.account.book.quanzi.personal.record.BookRecordActivity;
import com.account.book.quanzi.personal.statistics.interfaces.OnSelectMemberListener;
import com.account.book.quanzi.personal.statistics.ui.StatisticMemberLayout;
import com.account.book.quanzi.personal.views.LScrollView;
import com.account.book.quanzi.personal.views.PersonalAccountListViewWrap;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.MyLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CalendarActivity extends BaseActivity implements CustomCalendarView.SelectDayListener, OnSelectMemberListener {
    /**
     * Minimum horizontal travel, in view x units, between finger down and finger up for a swipe to
     * change month. For example, a start of 100 and an end of 450 satisfies 100 < 450 - 300, so
     * the previous month is shown.
     */
    private static final double SELECT_MONTH_HORIZONTAL_DIFF = 300.0;
    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.customCalendar)
    CustomCalendarView calendarView;
    /**
     * The selected day. initViews sets it to now; selectMonthDay, shiftMonth and the member picker
     * move it or reload from it; account() takes its date for the new record.
     */
    private Calendar calendar;
    @BindView(R.id.accountButton)
    TextView accountButton;
    @BindView(R.id.listView)
    PersonalAccountListViewWrap listView;
    @BindView(R.id.empty)
    View empty;
    private ExpenseDAOImpl expenseDao;
    private MemberDAOImpl memberDao;
    private List<ExpenseEntity> expenseList;
    /**
     * Rows shown in listView, a mix of ExpenseEntity and other row objects. loadExpenses replaces
     * the whole list each time, and the item click listener indexes this field, so clicks always
     * map onto the current rows.
     */
    private List<Object> listItems = new ArrayList();
    private String bookId;
    private String userId;
    /**
     * Reset to epoch 0 before every buildTimeAndCostListWithBalances call and passed into it.
     */
    private Calendar tempCalendar = Calendar.getInstance();
    private List<MemberEntity> members;
    @BindView(R.id.top_gride)
    GridView gridViewTop;
    private CalendarAdapter adapter;
    private List<CalendarEntity> calendarEntities;
    @BindView(R.id.sgv)
    LScrollView scrollView;
    /**
     * Stays 0 when getMembersByBook returns null.
     */
    private int memberCount;
    /**
     * The x values come from getX and the y values from getRawY; the swipe test compares only x,
     * and the intercept test compares only y.
     */
    private double touchStartX;
    private float touchStartY;
    private double touchEndX;
    private float touchEndY;
    @BindView(com.account.book.quanzigrowth.R.id.member_layout)
    StatisticMemberLayout mMemberLayout;
    // Set by the AndroidAnnotations subclass from its own layout.
    ImageView personHead;
    View personHeadLayout;
    TextView personNumber;
    View personNumberLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_statistics);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Called before the DAOs and views are set up because initViews reads bookId from
        // the intent.
        onNewIntent(getIntent());
        memberDao = new MemberDAOImpl(this);
        expenseDao = new ExpenseDAOImpl(this);
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getStringExtra returns null when the extra is absent, so bookId is null in that case.
        bookId = intent.getStringExtra("BOOK_ID");
        tempCalendar = Calendar.getInstance();
        tempCalendar.setTimeInMillis(0L);
    }

    @Subscribe
    public void onEvent(SelectScrollerCalendarEvent event) {
        Calendar calendar = Calendar.getInstance();
        // The event month is 1-based while
        // Calendar months are 0-based, hence the minus 1. Setting the day to 1 before the year and
        // month are applied would not avoid an overflow, so the day is forced to 1 last.
        calendar.set(Calendar.YEAR, event.getYear());
        calendar.set(Calendar.MONTH, event.getMonth() - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        this.titleView.setText(event.getYear() + "年" + event.getMonth() + "月");
        // The title, the calendar view's month and its default day are all set from the day-1
        // calendar built above.
        this.calendarView.setCurrentDate(calendar.getTime());
        this.calendarView.requestSelectDefaultDay();
    }

    @Subscribe
    public void onEvent(UpdateBookEvent updateBookEvent) {
        // Shows the month of the selected day again and reloads that day's rows so that changed
        // records appear.
        this.calendarView.setCurrentDate(this.calendar.getTime());
        this.loadExpenses(this.userId, this.calendar);
    }

    @Subscribe
    public void onEvent(UpdateAccountEvent updateAccountEvent) {
        this.calendarView.setCurrentDate(this.calendar.getTime());
        this.loadExpenses(this.userId, this.calendar);
    }

    @OnClick({R.id.title})
    public void selectMonth() {
        ZhugeApiManager.zhugeTrack(this, "211_日历_切换年份");
        Intent intent = new Intent(this, ScrollerCalendarActivity.class);
        // The month picker receives the current book and member.
        intent.putExtra("BOOK_ID", this.bookId);
        intent.putExtra("USER_ID", this.userId);
        this.startActivityWithAnim(intent, true);
        this.overridePendingTransition(R.anim.push_down_in, R.anim.push_up_out);
    }

    @OnClick({R.id.back_btn})
    public void back() {
        this.finish();
    }

    @OnClick({R.id.accountButton})
    public void account() {
        DBMemberModel memberModel = DBMemberModel.create(this);
        // The permission dialog is shown when the login user is a viewer of this book, and nothing
        // is recorded.
        if (!memberModel.isNotViewer(this.bookId, this.getLoginInfo().id)) {
            PermissionDialogController permissionDialogController = new PermissionDialogController(this);
            permissionDialogController.show();
        } else {
            ZhugeApiManager.zhugeTrack(this, "211_日历_记一笔");
            Intent intent = new Intent(this, BookRecordActivity.class);
            intent.putExtra("BOOK_ID", this.bookId);
            // Starts from now and copies only year, month and day from the selected day, so
            // RECORD_TIME keeps the current clock time on that date; for example, 5 March selected
            // at 14:30 gives 5 March 14:30. Copying the time from this.calendar would not work,
            // because loadExpenses clears it to midnight.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, this.calendar.get(Calendar.YEAR));
            calendar.set(Calendar.MONTH, this.calendar.get(Calendar.MONTH));
            calendar.set(Calendar.DAY_OF_MONTH, this.calendar.get(Calendar.DAY_OF_MONTH));
            intent.putExtra("RECORD_TIME", calendar.getTimeInMillis());
            this.startActivity(intent);
            this.overridePendingTransition(R.anim.push_down_in, R.anim.push_up_out);
        }
    }

    /**
     * The member avatar and the member count both open the member picker, as the member row does.
     */
    void onPersonHeadClicked() {
        // Sends a click to the member row so that its own handler opens the picker.
        mMemberLayout.findViewById(R.id.rl_member).performClick();
    }

    void onPersonNumberClicked() {
        onPersonHeadClicked();
    }

    public void initViews() {
        this.scrollView.setOnScrollListener(new LScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Called on every scroll; with false, the grid content is only loaded when the
                // grid first appears.
                CalendarActivity.this.refreshTopGrid(false);
            }
        });
        adapter = new CalendarAdapter(this);
        gridViewTop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // calendarEntities stays null until refreshTopGrid first shows the grid, and a tap
                // past its end is ignored.
                if (CalendarActivity.this.calendarEntities != null && CalendarActivity.this.calendarEntities.size() > 0 && position < CalendarActivity.this.calendarEntities.size()) {
                    // Reloads the rows for the tapped day, then marks the same day in the full
                    // calendar so that both stay in step.
                    CalendarActivity.this.selectMonthDay(CalendarActivity.this.calendarEntities.get(position).getDate(), CalendarActivity.this.calendarEntities.get(position).getDay());
                    if (CalendarActivity.this.calendarView != null) {
                        CalendarActivity.this.calendarView.setselectDay(CalendarActivity.this.calendarEntities.get(position).getDay());
                    }
                }
                // Tracking runs for every tap, including ignored ones.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        calendar = Calendar.getInstance();
        // Matches the current date, to which calendar was just set.
        titleView.setText(DateUtils.getCurrentYear() + "年" + DateUtils.getCurrentMonth() + "月");
        calendarView.setBookId(bookId);
        // Uses the bookId that onNewIntent already read.
        members = memberDao.getMembersByBook(bookId);
        calendarView.setSelectDayListener(this);
        if (members != null) {
            memberCount = members.size();
        }
        listView.setListItems(listItems);
        listView.refreshList();
        // Rows start with the login user; selectMember replaces this id later.
        userId = getLoginInfo().id;
        listView.setMemberLength(memberCount);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Only ExpenseEntity rows open a detail screen; other row objects and stale
                // positions are ignored.
                if (CalendarActivity.this.listItems.size() > position && CalendarActivity.this.listItems.get(position) instanceof ExpenseEntity) {
                    final ExpenseEntity expenseEntity = (ExpenseEntity) CalendarActivity.this.listItems.get(position);
                    Intent intent;
                    // Action 0 opens the expense detail screen, and any other action opens the
                    // transfer detail screen.
                    if (expenseEntity.getAction() == 0) {
                        intent = new Intent(CalendarActivity.this.getBaseContext(), ExpenseDetailActivity.class);
                    } else {
                        intent = new Intent(CalendarActivity.this.getBaseContext(), TransferMemberExpenseDetailActivity.class);
                    }
                    intent.putExtra("EXPENSE_ID", expenseEntity.getUuid());
                    intent.putExtra("BOOK_ID", CalendarActivity.this.bookId);
                    CalendarActivity.this.startActivityWithAnim(intent, true);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // Passes a fresh Calendar, so the midnight clearing in loadExpenses does not touch
        // this.calendar here.
        this.loadExpenses(this.userId, Calendar.getInstance());
        // A horizontal swipe over the calendar switches to the previous or next month
        this.calendarView.calendarView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, final MotionEvent motionEvent) {
                final ViewGroup viewGroup = (ViewGroup) view.getParent();
                switch (motionEvent.getAction()) {
                    // x is view-relative while y is raw screen y, since
                    // only the y difference is used.
                    case MotionEvent.ACTION_DOWN: {
                        touchStartY = motionEvent.getRawY();
                        touchStartX = motionEvent.getX();
                        MyLog.d(logTag, "mStartX=" + touchStartX);
                        break;
                    }

                    // While the vertical travel stays under 20 px the
                    // parent scroll view is kept from stealing the gesture, so a horizontal swipe
                    // reaches ACTION_UP; a larger vertical drag hands scrolling back to the
                    // parent.
                    case MotionEvent.ACTION_MOVE: {
                        touchEndY = motionEvent.getRawY();
                        if (Math.abs(touchEndY - touchStartY) < 20.0f) {
                            viewGroup.requestDisallowInterceptTouchEvent(true);
                            break;
                        }
                        viewGroup.requestDisallowInterceptTouchEvent(false);
                        break;
                    }
                    // touchEndY here is the last y seen in ACTION_MOVE, so
                    // a tap with no move compares against the y from the previous gesture.
                    case MotionEvent.ACTION_UP: {
                        if (Math.abs(touchEndY - motionEvent.getRawY()) < 20.0f) {
                            viewGroup.requestDisallowInterceptTouchEvent(true);
                        } else {
                            viewGroup.requestDisallowInterceptTouchEvent(false);
                        }
                        touchEndX = motionEvent.getX();
                        MyLog.d(logTag, "mEndX=" + touchEndX);
                        // Moving right by more than 300 shows the previous month, and moving left
                        // by more than 300 shows the next one. Travel of 300 or less changes
                        // nothing.
                        if (touchStartX < touchEndX - SELECT_MONTH_HORIZONTAL_DIFF) {
                            CalendarActivity.this.shiftMonth(-1);
                        }
                        if (touchStartX > touchEndX + SELECT_MONTH_HORIZONTAL_DIFF) {
                            shiftMonth(1);
                        }
                        break;
                    }
                }
                // Returning false leaves the event unconsumed, so the calendar still handles taps
                // on days.
                return false;
            }
        });
        mMemberLayout.setMember(bookId, userId);
        mMemberLayout.setSelectMemberListener(this);
    }

    /**
     * Shows the one-row week grid pinned above the list once the calendar has scrolled out of view
     * (getCanShow). When the grid is already visible, its data is only refreshed if forceRefresh
     * is true. On scroll, forceRefresh is false, so the grid content is set only when it first
     * appears.
     */
    public void refreshTopGrid(final boolean forceRefresh) {
        // Either view may be null, and then nothing is done.
        if (this.calendarView == null || this.gridViewTop == null) {
            return;
        }
        if (this.calendarView.getCanShow()) {
            // First appearance: loads the week entities from the calendar view, sets the adapter
            // and marks the selected day.
            if (this.gridViewTop.getVisibility() == View.GONE) {
                this.gridViewTop.setVisibility(View.VISIBLE);
                this.calendarEntities = this.calendarView.getTemp();
                this.adapter.setEntities(this.calendarEntities);
                this.gridViewTop.setAdapter(this.adapter);
                this.adapter.setSelectedDay(this.calendarView.getSelect());
            } else if (forceRefresh) {
                this.gridViewTop.setVisibility(View.VISIBLE);
                this.calendarEntities = this.calendarView.getTemp();
                this.adapter.setEntities(this.calendarEntities);
                this.gridViewTop.setAdapter(this.adapter);
                this.adapter.setSelectedDay(this.calendarView.getSelect());
            }
        } else if (this.gridViewTop.getVisibility() == View.VISIBLE) {
            this.gridViewTop.setVisibility(View.GONE);
        }
    }

    private void shiftMonth(final int n) {
        // Calendar.add rolls the year, so n=1 from December yields January of
        // the next year; the event is given a 1-based month.
        this.calendar.add(Calendar.MONTH, n);
        MyLog.d(this.logTag, "updateTime");
        // Calls the event handler directly rather than posting the event, so the title and
        // calendar update at once.
        this.onEvent(new SelectScrollerCalendarEvent(this.calendar.get(Calendar.YEAR), this.calendar.get(Calendar.MONTH) + 1));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so this activity stops receiving events once
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void selectMember(final String userId) {
        this.userId = userId;
        // Rows reload first for the chosen member, then the calendar view receives the same id and
        // redraws the month.
        this.loadExpenses(this.userId, calendar);
        this.calendarView.setUserId(this.userId);
        this.calendarView.refreshMonth();
    }

    /**
     * Loads the expenses of one whole day, from midnight through the last millisecond before the
     * next midnight. This changes the passed calendar to midnight. The DAO query itself is not
     * filtered by member (null); userId is only used when building rows.
     */
    private void loadExpenses(final String userId, final Calendar calendar) {
        DateUtils.clearTimeOfDay(calendar);
        final long timeInMillis = calendar.getTimeInMillis();
        this.expenseList = this.expenseDao.getExpenseByTime(this.bookId, null, timeInMillis,
                calendar.getTimeInMillis() + DateUtils.getOneDayMillis() - 1L);
        this.tempCalendar.setTimeInMillis(0L);
        // The DAO builds the row list with the member id; the returned list replaces listItems and
        // is handed to listView.
        this.listItems = this.expenseDao.buildTimeAndCostListWithBalances(this.bookId, userId, this.expenseList, this.tempCalendar);
        this.listView.setListItems(this.listItems);
        // The empty view is shown exactly when the day produced no rows.
        if (this.listItems.size() == 0) {
            this.empty.setVisibility(View.VISIBLE);
        } else {
            this.empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void selectMonthDay(final Date time, final int day) {
        ZhugeApiManager.zhugeTrack(this, "211_日历_切换日期");
        // The date supplies year and month, and day then replaces the day of month; for example, a
        // March date with day 5 gives 5 March.
        calendar.setTime(time);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        loadExpenses(this.userId, calendar);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        // Passes every touch on unchanged to the base activity.
        return super.onTouchEvent(motionEvent);
    }
}

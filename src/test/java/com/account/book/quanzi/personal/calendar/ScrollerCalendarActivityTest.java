package com.account.book.quanzi.personal.calendar;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.eventBusEvent.SelectScrollerCalendarEvent;
import com.facebook.soloader.SoLoader;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;
import java.util.UUID;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bill calendar: the month picker binds the views it shows; the month grid shows a day's bills. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ScrollerCalendarActivityTest {

    @Test
    public void generatedSubclassBindsTheShownViews() {
        // ButterKnife takes one tap a frame through a static flag that an earlier test may leave off.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        Application app = TestEnv.localUser("uaa");
        BookEntity book = new DataDAO(app).addBook("日常账本", 1);
        ScrollerCalendarActivity_ screen = Robolectric.buildActivity(ScrollerCalendarActivity_.class,
                new Intent().putExtra("BOOK_ID", book.getUuid()).putExtra("USER_ID", "uaa")).setup().get();
        assertSame(screen.findViewById(R.id.pickerView), screen.monthPickerView);
        assertSame(screen.findViewById(R.id.title), screen.titleLayoutView);
        // The title bar lies on top of the months, where a finger finds its back.
        View back = screen.findViewById(R.id.title).findViewById(com.account.book.quanzigrowth.R.id.back);
        int[] at = new int[2];
        back.getLocationInWindow(at);
        assertTrue(back.getHeight() > 0 && at[1] + back.getHeight() <= back.getRootView().getHeight());
        TestEnv.tap(back);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void monthGridShowsTodaysExpense() throws Exception {
        SoLoader.setInTestMode();
        Application app = TestEnv.localUser("uab");
        BookEntity book = new DataDAO(app).addBook("日常账本", 1);
        ExpenseEntity e = new ExpenseEntity();
        e.setUuid(UUID.randomUUID().toString());
        e.setBookUuid(book.getUuid());
        e.setCost(18);
        e.setCreateTime(System.currentTimeMillis());
        new ExpenseDAOImpl(app).update(e);
        CalendarActivity screen = Robolectric.buildActivity(CalendarActivity.class,
                new Intent().putExtra("BOOK_ID", book.getUuid())).setup().get();
        TestEnv.await("the day's expense", () -> TestEnv.find(screen.getWindow().getDecorView(),
                v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith("-18")) != null);
        // The day's list below the calendar scrolls with it onto the screen, where its bill's row shows.
        ViewGroup list = screen.findViewById(R.id.listView);
        screen.findViewById(R.id.sgv).scrollBy(0, list.getBottom());
        View row = list.getChildAt(list.getChildCount() - 1);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        assertTrue(row.isShown() && row.getHeight() > 0 && at[1] + row.getHeight() <= list.getRootView().getHeight());
    }

    /** A tap on a grey day of the month before or after shows that day's bills, not this month's same day number. */
    @Test
    public void otherMonthsDayShowsItsOwnBills() throws Exception {
        SoLoader.setInTestMode();
        Application app = TestEnv.localUser("uac");
        BookEntity book = new DataDAO(app).addBook("日常账本", 1);
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.NOVEMBER, 30, 12, 0);
        ExpenseEntity e = new ExpenseEntity();
        e.setUuid(UUID.randomUUID().toString());
        e.setBookUuid(book.getUuid());
        e.setCost(27);
        e.setCreateTime(day.getTimeInMillis());
        new ExpenseDAOImpl(app).update(e);
        CalendarActivity screen = Robolectric.buildActivity(CalendarActivity.class,
                new Intent().putExtra("BOOK_ID", book.getUuid())).setup().get();
        // December 2026 chosen in the month picker: its grid starts on Monday 30 November.
        EventBus.getDefault().post(new SelectScrollerCalendarEvent(2026, 12));
        GridView grid = screen.findViewById(R.id.calendar);
        TestEnv.await("December's grid", () -> AppStart.texts(grid).contains("-27"));
        TestEnv.tap(grid.getChildAt(0));
        // The grid takes a tap as a click once the cell's pressed state has shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(AppStart.texts(screen.findViewById(R.id.listView)).contains("27"));
    }
}

/*
 * Robolectric tests of the label screen, which is opened with the extras BOOK_ID, START_TIME,
 * END_TIME and LABEL_NAME and lists that book's expenses whose remark carries the label. Each test
 * stores its expenses under its own local user before it builds the screen. The first test holds a
 * database transaction open so the screen's background load stalls. It finds that loading thread
 * by its stack frames, releases the database, and checks that the ListView and its adapter agree
 * on the row count before and after the main thread takes the result. The second test steps back a
 * period, has NumberDisplayModeActivity trigger a reload, and checks that the earlier period is
 * still shown.
 */
package com.account.book.quanzi.personal.activity;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.activity.NumberDisplayModeActivity;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.BookDBHelper;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.utils.DecimalFormatUtil;

import com.facebook.soloader.SoLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;
import java.util.Calendar;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The bills of one label (#label# in the remark) within the time range of the label statistics. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LabelInfoActivityTest {

    /**
     * Runs before each test so that SoLoader skips loading native libraries, which the Robolectric
     * JVM cannot load.
     */
    @Before
    public void noNativeLibraries() {
        SoLoader.setInTestMode();
    }

    /** The list learns of the rows its first load found on the main thread, together with their count. */
    @Test
    public void firstLoadHandsItsRowsToTheListOnTheMainThread() throws Exception {
        Application app = TestEnv.localUser("u71");
        BookEntity book = new DataDAO(app).addBook("日常账本", 1);
        ExpenseEntity lunch = new ExpenseEntity();
        lunch.setUuid(UUID.randomUUID().toString());
        lunch.setBookUuid(book.getUuid());
        lunch.setCost(12);
        lunch.setRemark("#午饭# 面");
        // 1700000000000 lies between the START_TIME 1690000000000 and the END_TIME 1710000000000
        // passed below, so the row falls in the range.
        lunch.setCreateTime(1700000000000L);
        // update stores the new row; the same call is used for every expense these tests insert.
        new ExpenseDAOImpl(app).update(lunch);

        // As the label statistics open it for the label 午饭; its load waits for the database
        // until the screen is up.
        SQLiteDatabase db = BookDBHelper.getInstance(app).getWritableDatabase();
        // The test thread holds this transaction, so the screen's query on the same database
        // blocks until endTransaction, and setup returns with the list not yet loaded.
        db.beginTransaction();
        LabelInfoActivity screen = Robolectric.buildActivity(LabelInfoActivity.class, new Intent()
                .putExtra("BOOK_ID", book.getUuid()).putExtra("START_TIME", 1690000000000L)
                .putExtra("END_TIME", 1710000000000L).putExtra("LABEL_NAME", "午饭")).setup().get();
        // Single-element array so the lambda below can hand the found thread out to the test.
        Thread[] load = new Thread[1];
        // Polls until some thread has a stack frame in a nested or anonymous class of
        // LabelInfoActivity (class name plus "$"), which is the blocked loader.
        TestEnv.await("first load running", () -> (load[0] = Thread.getAllStackTraces().entrySet().stream()
                .filter(t -> Arrays.stream(t.getValue())
                        .anyMatch(f -> f.getClassName().startsWith(LabelInfoActivity.class.getName() + "$")))
                .map(t -> t.getKey()).findFirst().orElse(null)) != null);
        // No setTransactionSuccessful was called, so this rolls back, but nothing was written
        // inside it; it only frees the database for the loader.
        db.endTransaction();
        // Waits up to 20 seconds for the loader to finish, leaving its result posted but not yet
        // run on the main thread.
        load[0].join(20000);
        // Until the main thread takes the answer, the adapter holds what the list was told of.
        ListView list = screen.findViewById(R.id.list_view);
        // A ListView keeps the count it learned at its last change notice, so equal counts show
        // that the background thread did not change the adapter's data unannounced.
        assertEquals(list.getCount(), list.getAdapter().getCount());
        // Runs the pending main-thread work, which delivers the loaded rows.
        TestEnv.idle();
        assertTrue(list.getAdapter().getCount() > 0);
        assertEquals(list.getCount(), list.getAdapter().getCount());
    }

    /**
     * Stores a 午饭 lunch costing cost at noon on the 10th of the given month of 2024; Calendar
     * months are zero-based, so Calendar.FEBRUARY is 1.
     */
    private static void lunch(Application app, BookEntity book, double cost, int month) {
        Calendar day = Calendar.getInstance();
        day.set(2024, month, 10, 12, 0, 0);
        ExpenseEntity lunch = new ExpenseEntity();
        lunch.setUuid(UUID.randomUUID().toString());
        lunch.setBookUuid(book.getUuid());
        lunch.setCost(cost);
        lunch.setRemark("#午饭# 面");
        lunch.setCreateTime(day.getTimeInMillis());
        new ExpenseDAOImpl(app).update(lunch);
    }

    /** After 上一期 an account change reloads the period shown, not the one the screen opened with. */
    @Test
    public void accountChangeReloadsThePeriodShown() throws Exception {
        Application app = TestEnv.localUser("u73");
        BookEntity book = new DataDAO(app).addBook("日常账本", 1);
        // February holds 30 and March holds 12, so each period shows a different total.
        lunch(app, book, 30, Calendar.FEBRUARY);
        lunch(app, book, 12, Calendar.MARCH);
        Calendar march = Calendar.getInstance();
        // clear() zeroes every field, so start is exactly midnight on 1 March 2024 in the default
        // time zone.
        march.clear();
        march.set(2024, Calendar.MARCH, 1);
        long start = march.getTimeInMillis();
        // Now 1 April; END_TIME below is that minus 1 ms, the last millisecond of March.
        march.add(Calendar.MONTH, 1);

        LabelInfoActivity screen = Robolectric.buildActivity(LabelInfoActivity.class, new Intent()
                .putExtra("BOOK_ID", book.getUuid()).putExtra("START_TIME", start)
                .putExtra("END_TIME", march.getTimeInMillis() - 1).putExtra("LABEL_NAME", "午饭")).setup().get();
        TextView spent = screen.findViewById(R.id.total_expense);
        // The load is asynchronous, so the test polls until March's 12 appears.
        TestEnv.await("March's lunch", () -> DecimalFormatUtil.format(12).equals(spent.getText().toString()));
        // 上一期 moves the range back one month, to February's 30.
        TestEnv.tap(TestEnv.withText(screen.getWindow().getDecorView(), "上一期"));
        assertEquals(DecimalFormatUtil.format(30), spent.getText().toString());

        // The number display setting tells the account screens to reload.
        Robolectric.buildActivity(NumberDisplayModeActivity.class).setup();
        // Lets the reload run; 30 rather than 12 shows that it used February's range.
        TestEnv.idle();
        assertEquals(DecimalFormatUtil.format(30), spent.getText().toString());
    }
}

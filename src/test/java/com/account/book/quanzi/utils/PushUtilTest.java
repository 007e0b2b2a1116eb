/*
 * Feeds deep-link URLs to PushUtil.handleUrl for a logged-in user and inspects the single activity
 * start each one records. A known route opens its screen with query values as extras, the later of
 * two matching patterns decides, and an unknown path falls back to the splash. Some routes start
 * nothing. isPushUrl must accept the app's scheme and refuse a web URL.
 */
package com.account.book.quanzi.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.activity.SplashActivity;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.personal.activity.ExpensesActivity;
import com.account.book.quanzi.personal.statistics.activity.StatisticHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push and deep-link URLs open the screens PushConfig's patterns name. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PushUtilTest {

    private Application app;

    @Before
    public void loggedIn() {
        // Every test starts from a fresh app whose stored login has only the id u1.
        app = TestEnv.freshApp();
        LoginInfoDAO.LoginInfo info = new LoginInfoDAO.LoginInfo();
        info.id = "u1";
        new LoginInfoDAO(app).writeLoginInfo(info);
    }

    private Intent open(String url) {
        // The result is null when handleUrl started nothing, which the null assertions rely on.
        new PushUtil(app).handleUrl(url);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void routeOpensItsScreenWithTheUrlParameters() {
        Intent i = open("qzzb://app.example/book/expenses?bookUuid=B1");
        assertEquals(ExpensesActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("B1", i.getStringExtra("BOOK_ID"));
        // The start comes from the application context, which needs FLAG_ACTIVITY_NEW_TASK to
        // launch an activity.
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void laterPatternWinsAndWeekPeriodShowsTheWeekBefore() {
        // Matches both book/stats patterns; the last one (with period) decides.
        Intent i = open("qzzb://app.example/book/stats?bookUuid=B2&period=week");
        assertEquals(StatisticHomeActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getBooleanExtra("extra_is_by_week", false));
        // The start time is the current week's start minus getWeekMillis once, that is, the
        // previous week.
        assertEquals(DateUtils.getCurrentWeekStart() - DateUtils.getWeekMillis(), i.getLongExtra("START_TIME", 0));
    }

    @Test
    public void unknownUrlOpensTheAppAndMissingExpenseOpensNothing() {
        Intent i = open("qzzb://app.example/nothing-here");
        assertEquals(SplashActivity.class.getName(), i.getComponent().getClassName());
        // No expense with this uuid exists, so nothing is started.
        assertNull(open("qzzb://app.example/book/expense?expenseUuid=none&bookUuid=B3"));
        assertFalse(PushUtil.isPushUrl("https://example.org/page"));
        assertTrue(PushUtil.isPushUrl("qzzb://app.example/home"));
    }

    /** After a logout the last book stays chosen; a push to record a bill then opens no record screen. */
    @Test
    public void addExpensePushAfterLogoutOpensNoRecordScreen() {
        // commit writes synchronously, so the book is chosen before the logout and the URL are
        // handled.
        app.getSharedPreferences("app_preference", Context.MODE_PRIVATE).edit().putString("BOOK_ID", "B4").commit();
        new LoginInfoDAO(app).clearLoginInfo();
        assertNull(open("qzzb://app.example/home/addexpense"));
    }
}

/*
 * Tests the account reminder end to end under Robolectric. saveRemind writes the reminder as JSON
 * into shared preferences. Each test then drives one reader of it: the reminder screen opened from
 * a book, the boot receiver that arms a repeating alarm, AccountRemindReceiver that posts the
 * notification, or RemindServiceImpl ticking on an Rx timer. Every test starts from TestEnv's
 * fresh install. The service test swaps the Rx computation scheduler and must restore it in its
 * finally block.
 */
package com.account.book.quanzi.Receiver;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.activity.SplashActivity;
import com.account.book.quanzi.app.RemindServiceImpl;
import com.account.book.quanzi.personal.account.activity.AccountRemindActivity;
import com.account.book.quanzi.personal.activity.BookDetailActivity;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.entity.AccountRemindData;
import com.account.book.quanzi.views.SlidButton;
import com.facebook.soloader.SoLoader;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlarmManager;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reminder screen names its switches; the saved reminder is re-armed after boot, and it
 * and the reminder service notify on the chosen weekdays only.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RemindReceiversTest {

    /** Robolectric has no native libraries for Fresco's loader (as in AppStart). */
    @Before
    public void noNativeLibraries() {
        SoLoader.setInTestMode();
    }

    /** Saves the reminder as AccountRemindActivity does; today's weekday on or off. */
    private static void saveRemind(Application app, boolean on, boolean today) {
        // The time defaults to 21:30; only the service test needs its own time, the current
        // minute.
        saveRemind(app, on, today, 21, 30);
    }

    private static void saveRemind(Application app, boolean on, boolean today, int hour, int minute) {
        AccountRemindData data = new AccountRemindData();
        // The on/off switch is stored in the vibrate flag; the switched-off test shows that both
        // receivers read a false flag as the reminder being off.
        data.setVibrateEnabled(on);
        boolean[] days = new boolean[7];
        Arrays.fill(days, true);
        // Days are indexed Monday first: Calendar gives SUNDAY as 1 and MONDAY as 2, so Monday
        // maps to 0, Saturday (7) to 5 and Sunday to 6, and every other day stays on.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        days[day == Calendar.SUNDAY ? 6 : day - 2] = today;
        data.setWeekdays(days);
        data.setHour(hour);
        data.setMinute(minute);
        data.setRemindTitle("该记账啦");
        // commit writes synchronously, so a receiver called on the next line already reads the new
        // JSON under remind_data.
        app.getSharedPreferences("app_preference", 0).edit().putString("remind_data", new Gson().toJson(data)).commit();
    }

    /** The reminder screen (a book's 更多 → 记账提醒): its title, each switch beside its label, the smart one's tip. */
    @Test
    public void reminderScreenNamesItsSwitches() {
        Application app = TestEnv.localUser("u17");
        BookEntity book = new DataDAO(app).addBook("日常账本", 1);
        // Opens the reminder screen the way a user does, from the book's detail screen, so the
        // started intent is the one the click builds.
        Robolectric.buildActivity(BookDetailActivity.class, new Intent().putExtra("BOOK_ID", book.getUuid())).setup().get()
                .findViewById(R.id.account_remind).performClick();
        AccountRemindActivity remind = Robolectric.buildActivity(AccountRemindActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View screen = remind.getWindow().getDecorView();
        SlidButton smart = remind.findViewById(R.id.slidingButton_auto);
        assertEquals(Arrays.asList("返回", "记账提醒", "开启提醒", "智能提醒"), AppStart.texts(screen).subList(0, 4));
        // Each switch must share a parent with its label, so a switch moved to another row fails
        // here even if the texts stay in order.
        assertSame(remind.findViewById(R.id.slidingButton).getParent(), TestEnv.withText(screen, "开启提醒").getParent());
        assertSame(smart.getParent(), TestEnv.withText(screen, "智能提醒").getParent());
        // The smart reminder shows its tip in place of the days and the time.
        if (!smart.isChecked()) {
            smart.performClick();
        }
        assertEquals(app.getString(R.string.word_smart_remind_tips), AppStart.texts(screen).get(4));
        assertFalse(remind.findViewById(R.id.set_time_layout).isShown());
    }

    @Test
    public void bootArmsADailyAlarmWhoseReceiverNotifies() {
        Application app = TestEnv.freshApp();
        saveRemind(app, true, true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The boot broadcast reaches its receiver only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // The alarm repeats every 86400000 ms, that is 24 hours, and its first run lies in the
        // future.
        assertEquals(86400000L, alarm.interval);
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AccountRemindReceiver.class.getName(), fired.getComponent().getClassName());

        // Robolectric's alarm manager only records alarms, so the test hands the saved intent to
        // the receiver itself.
        new AccountRemindReceiver().onReceive(app, fired);
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(99937);
        assertEquals("该记账啦", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void noNotificationOnADayOffOrWhenSwitchedOff() {
        Application app = TestEnv.freshApp();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        saveRemind(app, true, false);
        // The reminder is on but today is off, so the receiver itself must check the weekday.
        new AccountRemindReceiver().onReceive(app, new Intent(app, AccountRemindReceiver.class));
        assertNull(shadowOf(nm).getNotification(99937));

        saveRemind(app, false, true);
        new AccountRemindReceiver().onReceive(app, new Intent(app, AccountRemindReceiver.class));
        // When the reminder is switched off, the boot receiver must not arm any alarm either.
        new DeviceBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(nm).getNotification(99937));
        assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    @Test
    public void serviceNotifiesAtTheTimeOnTheChosenWeekdayOnly() {
        Application app = TestEnv.freshApp();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TestScheduler ticks = new TestScheduler();
        // Every request for the computation scheduler now gets the TestScheduler, so the service's
        // timer moves only when the test advances this virtual clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> ticks);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        try {
            // The reminder time is the current hour and minute, so only the weekday decides
            // whether a notification is posted.
            saveRemind(app, true, false, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
            Robolectric.buildService(RemindServiceImpl.class).create().startCommand(0, 1);
            ticks.advanceTimeBy(30, TimeUnit.SECONDS);
            assertNull(shadowOf(nm).getNotification(99937));

            // Today is turned on without restarting the service, so the notification shows that
            // the service reads the saved reminder again on a later tick.
            saveRemind(app, true, true, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
            ticks.advanceTimeBy(30, TimeUnit.SECONDS);
            assertEquals("该记账啦", shadowOf(nm).getNotification(99937).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        } finally {
            // The service keeps its timer in a static that would go on ticking into later tests;
            // reset also restores the real schedulers.
            RemindServiceImpl.timerDisposable.dispose();
            RxJavaPlugins.reset();
        }
    }
}

package com.account.book.quanzi.Receiver;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.activity.SplashActivity;
import com.account.book.quanzi.app.RemindServiceImpl;
import com.account.book.quanzi.personal.entity.AccountRemindData;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 17: the saved reminder is re-armed after boot, and it and the reminder service notify on the
 * chosen weekdays only.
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
        saveRemind(app, on, today, 21, 30);
    }

    private static void saveRemind(Application app, boolean on, boolean today, int hour, int minute) {
        AccountRemindData data = new AccountRemindData();
        data.setVibrateEnabled(on);
        boolean[] days = new boolean[7];
        Arrays.fill(days, true);
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        days[day == Calendar.SUNDAY ? 6 : day - 2] = today;
        data.setWeekdays(days);
        data.setHour(hour);
        data.setMinute(minute);
        data.setRemindTitle("该记账啦");
        app.getSharedPreferences("app_preference", 0).edit().putString("remind_data", new Gson().toJson(data)).commit();
    }

    @Test
    public void bootArmsADailyAlarmWhoseReceiverNotifies() {
        Application app = TestEnv.freshApp();
        saveRemind(app, true, true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(86400000L, alarm.interval);
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AccountRemindReceiver.class.getName(), fired.getComponent().getClassName());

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
        new AccountRemindReceiver().onReceive(app, new Intent(app, AccountRemindReceiver.class));
        assertNull(shadowOf(nm).getNotification(99937));

        saveRemind(app, false, true);
        new AccountRemindReceiver().onReceive(app, new Intent(app, AccountRemindReceiver.class));
        new DeviceBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(nm).getNotification(99937));
        assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    @Test
    public void serviceNotifiesAtTheTimeOnTheChosenWeekdayOnly() {
        Application app = TestEnv.freshApp();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TestScheduler ticks = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> ticks);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        try {
            saveRemind(app, true, false, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
            Robolectric.buildService(RemindServiceImpl.class).create().startCommand(0, 1);
            ticks.advanceTimeBy(30, TimeUnit.SECONDS);
            assertNull(shadowOf(nm).getNotification(99937));

            saveRemind(app, true, true, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
            ticks.advanceTimeBy(30, TimeUnit.SECONDS);
            assertEquals("该记账啦", shadowOf(nm).getNotification(99937).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        } finally {
            RemindServiceImpl.timerDisposable.dispose();
            RxJavaPlugins.reset();
        }
    }
}

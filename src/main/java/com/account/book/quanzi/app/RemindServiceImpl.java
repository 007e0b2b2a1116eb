/*
 * Background work service that checks every 30 seconds for a saved reminder and posts a
 * notification when it is due. startWork starts an RxJava interval whose ticks call
 * loadRemindData. That method reads the reminder JSON from the app_preference SharedPreferences,
 * parses it into AccountRemindData, and compares the current weekday, hour and minute with the
 * saved schedule. A match fires showNotification at most once per calendar day. The static
 * timerDisposable and stopped are shared with the AbsWorkService callbacks: stop disposes the
 * timer and sets stopped, which shouldStopService reports, and isWorkRunning tests whether the
 * timer is still live.
 */
package com.account.book.quanzi.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.SplashActivity;
import com.account.book.quanzi.personal.entity.AccountRemindData;
import com.google.gson.Gson;
import com.susyimes.backgroudjob.AbsWorkService;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class RemindServiceImpl extends AbsWorkService {

    /**
     * Static so that stop() can reach the running timer without an instance; each startWork call
     * replaces it.
     */
    public static Disposable timerDisposable;
    /**
     * Returned by shouldStopService; within this class only stop() writes it, and only ever to
     * true.
     */
    public static boolean stopped = false;


    private Calendar calendar = Calendar.getInstance(Locale.CHINA);
    /**
     * Last reminder parsed from preferences; a failed parse keeps the previous one and leaves
     * every derived field unchanged.
     */
    private AccountRemindData remindData;
    private boolean remindEnabled = false;
    private boolean dataLoaded = false;
    /**
     * As AccountRemindActivity saves them: index 0 is Monday and index 6 is Sunday.
     */
    private boolean[] weekDays = new boolean[7];
    private String remindText = "";
    private int remindHour = 0;
    private int remindMinute = 0;
    private int currentHour = 0;
    private int currentMinute = 0;
    private int currentWeekDay = 0;
    private int lastNotifiedWeekDay = 0;
    /**
     * Year * 1000 + DAY_OF_YEAR of the last notification; 0 matches no date.
     */
    private int lastNotifiedDate = 0;

    /**
     * Disposing the timer runs its doOnDispose callback, which calls restartTimer, before stop
     * itself calls restartTimer again.
     */
    public static  void stop(){
        stopped = true;
        if(timerDisposable!=null){
            timerDisposable.dispose();
        }
        restartTimer();
    }

    @Override
    public Boolean shouldStopService(Intent intent, int flags, int startId) {
        return stopped;
    }

    @Override
    public void startWork(Intent intent, int flags, int startId) {
        Log.d("remindwork","work!111");
        // interval emits its first tick after 30 seconds and then every 30 seconds, by default on
        // RxJava's computation scheduler, so loadRemindData runs off the main thread.
        timerDisposable = Observable.interval(30l, TimeUnit.SECONDS).doOnDispose(()->{
            restartTimer();
        }).subscribe(l->{
            Log.d("remindwork","work!222");
            loadRemindData();
        });
    }

    private void loadRemindData(){
        // Read again on every tick, so a reminder saved to remind_data takes effect within 30
        // seconds without restarting the work.
        SharedPreferences preferences = getSharedPreferences("app_preference", Context.MODE_PRIVATE);
        String remindDataJson = preferences.getString("remind_data", "");
        // A missing or empty value leaves all state as it was and posts nothing.
        if(remindDataJson!=null&&!remindDataJson.equals("")){
            try{
                remindData = new Gson().fromJson(remindDataJson, AccountRemindData.class);
            }catch(Exception e){

                return;
            }

            remindEnabled = remindData.getVibrateEnabled();
            if(remindData.getWeekdays()!=null){
                // A null weekday array keeps the previous one; that array starts all false, so
                // nothing is due until weekdays have been saved.
                weekDays = remindData.getWeekdays();
            }
            remindText = remindData.getRemindTitle();
            remindHour = remindData.getHour();
            remindMinute = remindData.getMinute();
            Log.d("remindwork","work!");
            calendar.setTimeInMillis(System.currentTimeMillis());
            // DAY_OF_WEEK values do not depend on the first day of the week, so the index mapping
            // below holds either way.
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            currentWeekDay = calendar.get(Calendar.DAY_OF_WEEK);
            currentHour = calendar.get(Calendar.HOUR_OF_DAY);
            currentMinute = calendar.get(Calendar.MINUTE);
            // DAY_OF_WEEK runs Sunday=1 to Saturday=7: Monday 2 is index 0, Sunday 1 index 6.
            int dayIndex = (currentWeekDay + 5) % 7;
            // Example: Wednesday is 4, so (4+5)%7 gives index 2; Saturday, 7, gives index 5.
            Log.d("remindwork","work!"+currentWeekDay+weekDays[dayIndex]);
            // notify at most once per weekday when the configured time is reached
            if(weekDays[dayIndex]){
                // Exact match on hour and minute; two ticks 30 seconds apart can both land in the
                // due minute, so the date check below keeps it to one notification.
                if(currentHour == remindHour && remindMinute == currentMinute){
                    // The date is remembered, so the same weekday a week later notifies
                    // again.
                    int today = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
                    // For example, day 45 of year Y gives Y*1000+45; the second tick in the due
                    // minute computes the same value and is skipped.
                    if(today!=lastNotifiedDate){
                        Log.d("remindwork","work2!");
                        showNotification(remindData.getRemindTitle());
                        lastNotifiedWeekDay = calendar.get(Calendar.DAY_OF_WEEK);
                        lastNotifiedDate = today;
                    }

                }
            }
        }
    }


    private void showNotification(String remindTitle) {
        // A null or blank title falls back to a fixed default text.
        if(remindTitle == null || remindTitle.trim().equals("")){
            remindTitle = "记账提醒";
        }
        Context context = this.getApplicationContext();
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.push)
                .setContentTitle("圈子账本")
                .setContentText(remindTitle);
        Intent notificationIntent = new Intent(context, SplashActivity.class);
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with request code 13 before this
        // one is created; tapping opens SplashActivity, and auto-cancel then removes the
        // notification.
        final PendingIntent contentIntent = PendingIntent.getActivity(context, 13, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(contentIntent);
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_VIBRATE |
                Notification.DEFAULT_SOUND |
                Notification.DEFAULT_LIGHTS);
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 99937 makes a new reminder replace one that is still showing instead of
        // stacking beside it.
        notificationManager.notify(99937, builder.build());
    }


    @Override
    public void stopWork(Intent intent, int flags, int startId) {
        // Delegates to stop(), so the shared static timer and the stopped flag change, not just
        // state tied to this instance.
        stop();
    }

    @Override
    public Boolean isWorkRunning(Intent intent, int flags, int startId) {
        // False before any startWork call and after stop has disposed the timer.
        return timerDisposable!=null && !timerDisposable.isDisposed();
    }

    @Override
    public IBinder onBind(Intent intent, Void aVoid) {
        return null;
    }

    /**
     * Does nothing when the service is killed, so the static timer and flag keep their current
     * values.
     */
    @Override
    public void onServiceKilled(Intent intent) {

    }
}

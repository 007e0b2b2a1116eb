// Stand-in for backgroudjob's AbsWorkService (com.susyimes.backgroudjob, not served by Maven
// Central): a long-running work service that an alarm starts again while its work should go on.
package com.susyimes.backgroudjob;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

public abstract class AbsWorkService extends Service {

    // how often the alarm starts the service again
    private static final long RESTART_INTERVAL_MILLIS = 6 * 60 * 1000L;
    private static final int RESTART_REQUEST_CODE = 1;

    private static Context appContext;
    private static Class<? extends AbsWorkService> serviceClass;

    /** True once the work should end for good: the work is stopped and the service ends. */
    public abstract Boolean shouldStopService(Intent intent, int flags, int startId);

    public abstract void startWork(Intent intent, int flags, int startId);

    public abstract void stopWork(Intent intent, int flags, int startId);

    /** Null or false starts the work. */
    public abstract Boolean isWorkRunning(Intent intent, int flags, int startId);

    public abstract IBinder onBind(Intent intent, Void alwaysNull);

    public abstract void onServiceKilled(Intent rootIntent);

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        serviceClass = getClass();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Boolean.TRUE.equals(shouldStopService(intent, flags, startId))) {
            stopWork(intent, flags, startId);
            restartTimer();
            stopSelf();
            return START_NOT_STICKY;
        }
        if (!Boolean.TRUE.equals(isWorkRunning(intent, flags, startId))) {
            startWork(intent, flags, startId);
        }
        scheduleRestart();
        return START_STICKY;
    }

    /** Cancels the alarm that starts the service again, so a stopped service stays stopped. */
    public static void restartTimer() {
        if (appContext == null || serviceClass == null) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(restartIntent());
    }

    private void scheduleRestart() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + RESTART_INTERVAL_MILLIS, RESTART_INTERVAL_MILLIS, restartIntent());
    }

    private static PendingIntent restartIntent() {
        return PendingIntent.getService(appContext, RESTART_REQUEST_CODE, new Intent(appContext, serviceClass),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return onBind(intent, null);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        onServiceKilled(rootIntent);
    }

    @Override
    public void onDestroy() {
        onServiceKilled(null);
        super.onDestroy();
    }
}

/*
 * Prepares a Notification.Builder with the app title, a relative-date content info, a zero
 * when-time and the push icon. It also holds the NotificationManager used to clear notifications.
 */
package com.account.book.quanzi.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import com.account.book.quanzi.R;

/*
 * 通知显示类
 */
public class PushNotificationBuilder {
    private Notification.Builder builder;
    private NotificationManager notificationManager = null;
    private Context context;

    public PushNotificationBuilder(Context context) {
        this.builder = new Notification.Builder(context);
        Log.d("pushbbb", "build");
        builder.setContentTitle("圈子账本");
        // currentTimeMillis is divided by 1000, so the formatter receives seconds.
        builder.setContentInfo(DateUtils.formatRelativeDate(System.currentTimeMillis() / 1000));
        builder.setWhen(0);
        builder.setSmallIcon(R.drawable.push);

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.context = context;
    }

    public void cancel() {
        // Clears every notification this app has posted, not only ones from this builder.
        notificationManager.cancelAll();
    }
}

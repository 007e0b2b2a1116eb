/*
 * Shows the bookkeeping reminder notification when its broadcast arrives. It reads the reminder
 * settings stored as JSON under remind_data in the app_preference preferences, and it acts only if
 * they parse to a non-null object whose getVibrateEnabled flag is true. A per-weekday flag then
 * decides whether today is a reminder day, and the alarm that sends this broadcast is registered
 * by DeviceBootReceiver.
 */
package com.account.book.quanzi.Receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.SplashActivity;
import com.account.book.quanzi.personal.entity.AccountRemindData;
import com.google.gson.Gson;

import java.util.Calendar;

public class AccountRemindReceiver extends BroadcastReceiver{
	

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("AccountRemindReceiver--", "AccountRemindReceiver receive!");
		SharedPreferences settings = context.getSharedPreferences("app_preference", 0);
		String json = settings.getString("remind_data", "");
		if(json != null && !json.equals("")){
			Log.w("AccountRemindReceiver--", "Read data from cache:" + json);
			AccountRemindData remindData = new Gson().fromJson(json, AccountRemindData.class);
			if(remindData != null && remindData.getVibrateEnabled()){
				Calendar calendar = Calendar.getInstance();
				int day = calendar.get(Calendar.DAY_OF_WEEK);
				boolean isOpen = false;
				// Calendar numbers Sunday as 1 and Saturday as 7, while the weekdays array runs
				// from Monday to Sunday, so Sunday maps to index 6 and every other day to day - 2.
				// For example, Wednesday (4) reads index 2. The array needs at least 7 entries.
				if(day == 1){
					isOpen = remindData.getWeekdays()[6];
				}else{
					isOpen = remindData.getWeekdays()[day - 2];
				}
				
				if(isOpen){
					Log.w("AccountRemindReceiver--", "It's today, send notification!");
					String remindTitle = remindData.getRemindTitle();
					// A missing or empty saved title falls back to the default reminder text.
					if(remindTitle == null || remindTitle.equals("")){
						remindTitle = "记账提醒";
					}
					NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
					.setSmallIcon(R.drawable.push).setContentTitle("圈子账本")
					.setContentText(remindTitle);
					Intent newintent = new Intent(context, SplashActivity.class);
					// FLAG_CANCEL_CURRENT cancels any earlier PendingIntent that has request code
					// 13 before building a new one, and tapping the notification opens
					// SplashActivity.
					PendingIntent pendingIntent = PendingIntent.getActivity(context, 13, newintent, PendingIntent.FLAG_CANCEL_CURRENT);
					builder.setContentIntent(pendingIntent);
					builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
					NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

					// Because the id is fixed, a new reminder replaces one that is still showing
					// instead of stacking beside it.
					int notificationId = 99937;
					manager.notify(notificationId, builder.build());
				}else{
					Log.w("AccountRemindReceiver--", "It's not today! Will not send notification!");
				}
			}
		}
	}
}

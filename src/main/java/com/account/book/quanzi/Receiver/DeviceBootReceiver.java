/*
 * Schedules the daily reminder alarm from the saved remind_data JSON. It sets today's date to the
 * saved hour and minute, moves that moment to tomorrow if it has already passed, and registers a
 * repeating RTC_WAKEUP alarm that broadcasts to AccountRemindReceiver every 24 hours. No alarm is
 * set when the saved JSON is empty or the reminder is switched off.
 */
package com.account.book.quanzi.Receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.account.book.quanzi.personal.entity.AccountRemindData;
import com.account.book.quanzi.utils.MyLog;
import com.google.gson.Gson;

import java.util.Calendar;

public class DeviceBootReceiver extends BroadcastReceiver {
	
	private AccountRemindData remindData;

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.w("DeviceBootReceiver--", "DeviceBootReceiver receive.");
		SharedPreferences settings = context.getSharedPreferences("app_preference", 0);
		String json = settings.getString("remind_data", "");
		if(json != null && !json.equals("")){
			remindData = new Gson().fromJson(json, AccountRemindData.class);
			if(remindData.getVibrateEnabled()){
				Calendar currentTime = Calendar.getInstance();
				currentTime.setTimeInMillis(System.currentTimeMillis());
				// Only the hour and minute are overwritten, so the seconds and milliseconds of the
				// current time carry into the trigger time.
				currentTime.set(Calendar.HOUR_OF_DAY, remindData.getHour());
				currentTime.set(Calendar.MINUTE, remindData.getMinute());
				// For example, if 08:00 is saved and this runs at 09:30, the first trigger moves
				// to 08:00 tomorrow. Without this step, a trigger time in the past would make the
				// repeating alarm fire immediately.
				if(currentTime.getTimeInMillis() <= System.currentTimeMillis()){
					MyLog.e("DeviceBootReceiver--", "calendar.getTimeInMillis() <= System.currentTimeMillis()");
					currentTime.add(Calendar.DATE, 1);
				}
				
				Intent intnet = new Intent(context, AccountRemindReceiver.class);
				// A fixed request code of 12 with FLAG_CANCEL_CURRENT cancels any earlier
				// PendingIntent for this broadcast before a new one is made, which leaves a single
				// active reminder intent.
				PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 12, 
						intnet, PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				// The interval 24 * 60 * 60 * 1000 is 86,400,000 ms, which is one day.
				am.setRepeating(AlarmManager.RTC_WAKEUP, currentTime.getTimeInMillis(), 
						24 * 60 * 60 * 1000, pendingIntent);
				Log.w("DeviceBootReceiver--", "Set alarm success when device restart.The alarm is " 
						+ remindData.getHour() + ":" + remindData.getMinute() + " every day.");
			}
		}
	}

}

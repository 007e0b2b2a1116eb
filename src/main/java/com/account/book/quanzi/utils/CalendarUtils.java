/*
 * Keeps one local calendar for the app, found by a fixed NAME and created on first use, and writes
 * reminder events for borrow and lend records into it. getCalendarId resolves the id and creates
 * the calendar as a sync adapter when the query finds none. addEventWithReminder then inserts a
 * one-hour event plus a 10-minute alert reminder. Each event stores the entity's uuid in
 * ORGANIZER, which deleteEventsByOrganizer later matches to remove it. The ContentResolver calls
 * need calendar read and write permission.
 */
package com.account.book.quanzi.utils;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.database.entity.BorrowLendsEntity;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarUtils {
    /**
     * Uses the app's own calendar if found. Only if none exists does it create the app's own calendar and
     * query again. It returns -1 when both fail.
     */
    public static int getCalendarId(Context context) {
        int calID = queryCalendarId(context);
        if (calID >= 0) {
            return calID;
        }
        // The returned int comes from a second query rather than from this row id, so it passes
        // through the same lookup as the existing-calendar path.
        long calendarId = createCalendar(context);
        if (calendarId >= 0) {
            return queryCalendarId(context);
        }
        return -1;
    }
    // 获取账户id
    private static int queryCalendarId(Context context) {
        // The selection matches the NAME column against the same literal that createCalendar
        // writes, so the two values must stay equal or a new calendar is created on every call.
        Cursor userCursor = context.getContentResolver().query(Uri.parse("content://com.android.calendar/calendars"),null,
                CalendarContract.Calendars.NAME + " = ?", new String[]{"quanzizhangben"},null);
        // A null cursor is treated like a missing calendar, so getCalendarId goes on to try
        // creating one.
        if (userCursor == null) {
            if (userCursor != null) {
                userCursor.close();
            }
            return -1;
        }
        try {
            int count = userCursor.getCount();
            // 存在，则返回账户id
            if (count > 0) {
                userCursor.moveToFirst();
                // This takes the first calendar row with the name of the one created by this app.
                int calID = userCursor.getInt(userCursor.getColumnIndex(CalendarContract.Calendars._ID));
                return calID;
            } else {
                return -1;
            }
        } finally {
            if (userCursor != null) {
                userCursor.close();
            }
        }
    }
    /**
     * Inserting into the Calendars table is done as a sync adapter: CALLER_IS_SYNCADAPTER plus
     * account name and type query parameters that must match the row's own values. The OWNER
     * access level lets the app write events into the calendar. Returns the new row id parsed from
     * the result URI, or -1 when the insert returns null.
     */
    private static long createCalendar(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, "quanzizhangben");
        String ACCOUNT_NAME = "bookkeeping@mail.example";
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, "com.android.exchange");
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "圈子账本");
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(android.provider.CalendarContract.CALLER_IS_SYNCADAPTER,"true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "com.android.exchange").build();

        Uri result = context.getContentResolver().insert(calendarUri, value);
        long id = result == null ? -1 : ContentUris.parseId(result);
        return id;
    }
    /**
     * 添加日历事件
     */
    public static int addEventWithReminder(Context context, BorrowLendsEntity entity, long time) {
        //获取日历提醒的id
        int result = -6;
        // result stays -6 unless both inserts succeed. On success the method returns the reminder
        // row id taken from the last path segment, not the event id, so a URI ending in
        // /reminders/57 gives 57.
        int calId = getCalendarId(context);
        if (calId >= 0) {
            // 添加事件
            ContentValues event = new ContentValues();
            // Type 4 takes the auto_calendar_title_in title, and every other type takes the
            // auto_calendar_title_out title.
            if(entity.getType() == 4){
                event.put(CalendarContract.Events.TITLE, context.getResources().getString(R.string.auto_calendar_title_in));
                event.put(CalendarContract.Events.DESCRIPTION, context.getResources().getString(R.string.auto_calendar_title_in));
            } else {
                event.put(CalendarContract.Events.TITLE, context.getResources().getString(R.string.auto_calendar_title_out));
                event.put(CalendarContract.Events.DESCRIPTION, context.getResources().getString(R.string.auto_calendar_title_in));
            }
            //日历账户的id
            event.put(CalendarContract.Events.CALENDAR_ID, calId);
            // 设置开始时间
            java.util.Calendar mCalendar = java.util.Calendar.getInstance();
            mCalendar.setTimeInMillis(time);
            // The round trip through Calendar gives back the same millis. start equals time and
            // end equals time + 3,600,000, so a time of 0 ends at 3,600,000.
            long start = mCalendar.getTime().getTime();
            // 设置结束时间 1小时
            mCalendar.setTimeInMillis(time + 60 * 60 * 1000);
            long end = mCalendar.getTime().getTime();

            event.put(CalendarContract.Events.DTSTART, start);
            event.put(CalendarContract.Events.ORGANIZER, entity.getUuid()); // 用于删除时识别事件
            event.put(CalendarContract.Events.DTEND, end);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            // DTSTART and DTEND are UTC epoch millis. This fixed zone, which does not follow the
            // device zone, only affects how calendar apps show the event.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");
            // 插入事件
            Uri newEvent = context.getContentResolver().insert(
                    Uri.parse("content://com.android.calendar/events"), event);
            if (newEvent != null) {
                // 添加事件后获取event的id
                // 添加提醒事件
                ContentValues reminderEvent = new ContentValues();
                // 事件的Id
                reminderEvent.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
                // 提前10分钟提醒
                reminderEvent.put(CalendarContract.Reminders.MINUTES, 10);
                // With MINUTES 10 and METHOD_ALERT, an alert fires 10 minutes before DTSTART.
                // HAS_ALARM on the event enables it.
                reminderEvent.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                // 启动
                Uri newReminder = context.getContentResolver().insert(
                        Uri.parse("content://com.android.calendar/reminders"), reminderEvent);
                if (newReminder != null) {
                    return Integer.parseInt(newReminder.getLastPathSegment());
                }
            }
        }
        return result;
    }
    /**
     * Queries every event without a selection and deletes, by _id, each row whose organizer equals
     * the given value. The annotation silences lint's warning that getColumnIndex can return -1.
     */
    @SuppressLint("Range")
    public static void deleteEventsByOrganizer(Context context, String organizerValue) {
        //  这里删除事件方式，按照 organizer 字段删除
        Cursor cursor = context.getContentResolver().query(
                Uri.parse("content://com.android.calendar/events"),
                null, null, null, null);
        // moveToFirst checks row 0, then the loop's moveToNext continues from row 1, so each row
        // is checked once. An empty cursor fails both calls and deletes nothing.
        if (cursor != null) {
            // 检查第一条记录的 organizer 字段是否等于指定的值
            if (cursor.moveToFirst()) {
                // Scans every event in every calendar. Rows with a null organizer are skipped.
                String organizer = cursor.getString(cursor.getColumnIndex("organizer"));
                if (organizer != null && organizer.equals(organizerValue)) {
                    int eventId = cursor.getInt(cursor.getColumnIndex("_id"));
                    Uri uri = ContentUris.withAppendedId(Uri.parse("content://com.android.calendar/events"), eventId);
                    // 从 calendar 中删除
                    context.getContentResolver().delete(uri, null, null);
                }
            }
            // 继续检查其他记录
            while (cursor.moveToNext()) {
                String organizer = cursor.getString(cursor.getColumnIndex("organizer"));
                if (organizer != null && organizer.equals(organizerValue)) {
                    int eventId = cursor.getInt(cursor.getColumnIndex("_id"));
                    Uri uri = ContentUris.withAppendedId(Uri.parse("content://com.android.calendar/events"), eventId);
                    // 从 calendar 中删除
                    context.getContentResolver().delete(uri, null, null);
                }
            }

            cursor.close();
        }
    }

}

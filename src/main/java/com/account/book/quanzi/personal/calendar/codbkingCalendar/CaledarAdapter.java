/*
 * Callback that CalendarView receives through CalendarDateView.setAdapter to create or refill the
 * view of one day cell in a month grid.
 */
package com.account.book.quanzi.personal.calendar.codbkingCalendar;

import android.view.View;
import android.view.ViewGroup;

import com.account.book.quanzi.personal.calendar.CalendarEntity;

import java.util.List;

/**
 * Makes the cell of one day in a calendar grid; convertView is the cell to reuse, temp the days
 * shown and isCurrentMonth whether the day belongs to the month on display.
 */
public interface CaledarAdapter {

    View getView(View convertView, ViewGroup parentView, int position, List<CalendarEntity> temp, boolean isCurrentMonth);
}

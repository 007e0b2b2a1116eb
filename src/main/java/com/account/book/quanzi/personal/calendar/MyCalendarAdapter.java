/*
 * Draws one day cell for the CaledarAdapter contract from an entry of a list of CalendarEntity
 * supplied by the caller. Each new cell is sized square from the calendar_item_height dimension
 * and given a holder. The day number, the non-zero income and expense and the select icon are then
 * filled from the entry. Text colour depends on the isCurrentMonth flag: when it is set, entries
 * with inMonth false are grey; when it is not, every day is dark.
 */
package com.account.book.quanzi.personal.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.calendar.codbkingCalendar.CaledarAdapter;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.MyLog;

import java.util.List;

public class MyCalendarAdapter implements CaledarAdapter {
    private Context context;

    public MyCalendarAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(View convertView, ViewGroup parentView, int position, List<CalendarEntity> temp, boolean isCurrentMonth) {
        CalenderViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.item_calendar_statistics, null);
            MyLog.verbose("MyCalendarAdapter", context.getResources().getDimension(R.dimen.calendar_item_height) + "");
            // Width and height both come from calendar_item_height, so cells are square whatever
            // the parent's layout.
            convertView.setLayoutParams(new ViewGroup.LayoutParams((int) context.getResources().getDimension(R.dimen.calendar_item_height), (int) context.getResources().getDimension(R.dimen.calendar_item_height)));
            holder = new CalenderViewHolder();
            holder.dateText = convertView.findViewById(R.id.date);
            holder.incomeText = convertView.findViewById(R.id.income);
            holder.expenseText = convertView.findViewById(R.id.expense);
            holder.selectIcon = convertView.findViewById(R.id.calendarSelect);
            convertView.setTag(holder);
        }
        // The holder is read from the tag in both cases, so a newly built view and a recycled one
        // go through the same binding path.
        holder = (CalenderViewHolder) convertView.getTag();
        // A position past the end of temp returns the view unbound, so a recycled view keeps
        // whatever it showed before.
        if (position < temp.size()) {
            CalendarEntity calendarEntity = temp.get(position);
            holder.dateText.setText(calendarEntity.getDay() + "");
            if (!DecimalFormatUtil.isZero(calendarEntity.getIncome())) {
                holder.incomeText.setVisibility(View.VISIBLE);
                holder.incomeText.setText("+" + DecimalFormatUtil.format(calendarEntity.getIncome()));
            } else {
                holder.incomeText.setVisibility(View.INVISIBLE);
            }
            if (!DecimalFormatUtil.isZero(calendarEntity.getExpense())) {
                holder.expenseText.setVisibility(View.VISIBLE);
                holder.expenseText.setText("-" + DecimalFormatUtil.format(calendarEntity.getExpense()));
            } else {
                holder.expenseText.setVisibility(View.INVISIBLE);
            }

            // The icon follows the entity's selected flag, which CalendarModel sets only for
            // today's in-month cell, not for a day the user picked.
            if (calendarEntity.isSelected()) {
                holder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectIcon.setVisibility(View.INVISIBLE);
            }
            if (isCurrentMonth) {
                if (calendarEntity.isInMonth()) {
                    holder.dateText.setTextColor(context.getResources().getColor(R.color.color_1D1D26));
                } else {
                    holder.dateText.setTextColor(context.getResources().getColor(R.color.color_959595));
                }
            } else {
                holder.dateText.setTextColor(context.getResources().getColor(R.color.color_1D1D26));
            }

        }

        return convertView;
    }

    public static class CalenderViewHolder {

        public TextView dateText, incomeText, expenseText;
        public ImageView selectIcon;
    }
}

/*
 * Feeds a grid of day cells from a list of CalendarEntity, one cell per list entry. Each cell
 * shows its day number, its income and expense totals when they are not zero, a highlight
 * background for the selected day and an icon for the marked day. Callers set the list with
 * setEntities and change selectedDay or markedDay through their setters, and each setter asks the
 * grid to redraw. Both day values are matched only against in-month entries. A cell's height is
 * measured when a cell view is inflated and is read back through getItemHeight.
 */
package com.account.book.quanzi.personal.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.ExceptionReportUtil;

import java.util.ArrayList;
import java.util.List;

public class CalendarAdapter extends BaseAdapter {

    /**
     * The adapter's own list: setEntities copies the elements in, so later changes to the caller's
     * list do not reach the grid until setEntities is called again.
     */
    private List<CalendarEntity> entities = new ArrayList<>();
    /**
     * Measured pixel height of one cell. It stays 0 until getView has inflated a first view, and
     * it is measured again for each newly inflated view.
     */
    private int itemHeight;
    /**
     * Day of month drawn with the highlight background; -1, the starting value, matches no day.
     */
    private int selectedDay = -1;
    /**
     * Day of month that shows the select icon; -1 shows the icon on no cell.
     */
    private int markedDay = -1;

    private Context context;

    public CalendarAdapter(Context context) {
        this.context = context;
    }

    public int getSelectedDay() {
        return selectedDay;
    }

    public void setSelectedDay(int selectedDay) {
        this.selectedDay = selectedDay;
        notifyDataSetChanged();
    }

    public void setMarkedDay(int markedDay) {
        this.markedDay = markedDay;
        notifyDataSetChanged();
    }

    public void setEntities(List<CalendarEntity> entities) {
        // Clearing before addAll replaces the list rather than appending to it, so getCount equals
        // the size of the last list passed in.
        this.entities.clear();
        this.entities.addAll(entities);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_calendar_statistics, null);
            holder = new ViewHolder();
            holder.dateText = convertView.findViewById(R.id.date);
            holder.incomeText = convertView.findViewById(R.id.income);
            holder.expenseText = convertView.findViewById(R.id.expense);
            holder.selectIcon = convertView.findViewById(R.id.calendarSelect);
            convertView.setTag(holder);
            // Measuring only on inflation is enough, because a recycled view was already measured
            // when it was created. CustomCalendarView uses this value to turn a row index into a
            // pixel offset.
            measureItemHeight(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CalendarEntity calendarEntity = entities.get(position);
        holder.dateText.setText(calendarEntity.getDay() + "");
        // When isZero reports the total as zero, the label is set INVISIBLE rather than removed,
        // so it keeps its space and cells with and without totals share one layout.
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
        // Day numbers repeat between the padding days of neighbouring months and the month shown,
        // such as a trailing 1 and the in-month 1, so only in-month cells may match selectedDay.
        // Every other cell is reset to white, because a recycled view keeps its old background.
        if (calendarEntity.isInMonth() && calendarEntity.getDay() == selectedDay) {
            convertView.setBackgroundColor(Color.parseColor("#FFE6BD"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        if (calendarEntity.isInMonth() && calendarEntity.getDay() == markedDay) {
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectIcon.setVisibility(View.INVISIBLE);
        }
        if (calendarEntity.isInMonth()) {
            holder.dateText.setTextColor(context.getResources().getColor(R.color.color_1D1D26));
        } else {
            holder.dateText.setTextColor(context.getResources().getColor(R.color.color_959595));
        }
        return convertView;
    }

    private void measureItemHeight(View view) {
        try {
            // A width spec of 0 equals an UNSPECIFIED spec of size 0, so the view is measured at
            // its natural size in both directions without a parent.
            view.measure(0, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            itemHeight = view.getMeasuredHeight();
        } catch (Exception e) {
            // A failed measure is reported and replaced by the fixed value 158, so callers of
            // getItemHeight still get a non-zero height.
            ExceptionReportUtil.report(e);
            itemHeight = 158;
        }
    }

    public int getItemHeight() {
        return itemHeight;
    }

    static class ViewHolder {
        TextView dateText, incomeText, expenseText;
        ImageView selectIcon;
    }
}

/*
 * Shows a list of SummaryExpense entries as two kinds of rows: a year header with its year,
 * expense, income and balance, and a month row with the same totals. The list and the current year
 * and month are fixed at construction. getView picks the row layout from isYearSummary, and
 * isEnabled reuses getItemViewType so year headers cannot be selected. Balances are always derived
 * as income minus expense, never read from the entry.
 */
package com.account.book.quanzi.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.entity.SummaryExpense;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.SysUtils;
import com.account.book.quanzi.views.CastTextView;

import java.util.List;

public class PersonalExpensesAdapter extends BaseAdapter {

    /**
     * currentYear and currentMonth together pick the month row drawn in the highlight color; a row
     * matches only when both agree.
     */
    private int currentYear;
    private int currentMonth;
    private List<SummaryExpense> summaries;
    private Context context;

    public PersonalExpensesAdapter(Context context, List<SummaryExpense> summaries, int currentYear, int currentMonth) {
        this.context = context;
        this.summaries = summaries;
        this.currentYear = currentYear;
        this.currentMonth = currentMonth;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view asks for no positions.
        return summaries == null ? 0 : summaries.size();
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
    public int getItemViewType(int position) {
        // 1 marks a year header and 2 a month row; isEnabled compares against 1.
        return summaries.get(position).isYearSummary ? 1 : 2;
    }

    @Override
    public boolean isEnabled(int position) {
        // Year headers are not clickable; month rows fall back to BaseAdapter, which enables every
        // row.
        if (getItemViewType(position) == 1) {
            return false;
        }
        return super.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SummaryExpense summaryExpense = summaries.get(position);
        View view;
        // convertView is not reused, so each call inflates a fresh row; that is why the month
        // branch can set the highlight color without ever resetting it.
        if (summaryExpense.isYearSummary) {
            view = View.inflate(context, R.layout.personal_day_to_day_account_year_item, null);
            // Row width is the screen width and row height is 90dp converted to pixels; month rows
            // use 67dp instead.
            view.setLayoutParams(new AbsListView.LayoutParams(SysUtils.getScreenWidth(context), DisplayUtil.dip2px(context, 90.0F)));
            TextView year = (TextView) view.findViewById(R.id.year);
            TextView expense = (TextView) view.findViewById(R.id.expense);
            TextView income = (TextView) view.findViewById(R.id.income);
            TextView balance = (TextView) view.findViewById(R.id.balance);
            year.setText(summaryExpense.year + "");
            expense.setText(DecimalFormatUtil.formatAmount(summaryExpense.expense));
            income.setText(DecimalFormatUtil.formatAmount(summaryExpense.income));
            // Balance is income minus expense, e.g. income 500 and expense 320 give 180; the
            // difference is negative when expense is larger.
            balance.setText(DecimalFormatUtil.formatAmount(summaryExpense.income - summaryExpense.expense));
        } else {
            view = View.inflate(context, R.layout.personal_day_to_day_account_month_item, null);
            view.setLayoutParams(new AbsListView.LayoutParams(SysUtils.getScreenWidth(context), DisplayUtil.dip2px(context, 67.0F)));
            TextView month = (TextView) view.findViewById(R.id.month);
            TextView expense = (TextView) view.findViewById(R.id.expense);
            TextView income = (TextView) view.findViewById(R.id.income);
            CastTextView balance = (CastTextView) view.findViewById(R.id.balance);
            if (summaryExpense.month == currentMonth && summaryExpense.year == currentYear) {
                month.setTextColor(context.getResources().getColor(R.color.color_42C5AD));
            }
            // Months below 10 get a leading zero, so 3 shows as 03月 while 12 stays 12月.
            if (summaryExpense.month < 10) {
                month.setText("0" + summaryExpense.month + "月");
            }
            else {
                month.setText(summaryExpense.month + "月");
            }
            expense.setText(DecimalFormatUtil.formatAmount(summaryExpense.expense));
            income.setText(DecimalFormatUtil.formatAmount(summaryExpense.income));
            // The month balance goes to CastTextView as the raw number instead of as formatted
            // text.
            balance.setCast(summaryExpense.income - summaryExpense.expense);
        }
        return view;
    }
}

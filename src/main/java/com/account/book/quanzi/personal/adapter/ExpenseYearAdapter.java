/*
 * Lists yearly summaries, one SummaryExpense per row, showing each year's income, expense and
 * balance, and highlights the row whose year matches the year given at construction. A year of -1
 * is labelled as an all-years row. When an account filter is present, rows also show the
 * transfer-in and transfer-out amounts contained in the totals.
 */
package com.account.book.quanzi.personal.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.entity.SummaryExpense;
import com.account.book.quanzi.utils.DecimalFormatUtil;

import java.util.List;

public class ExpenseYearAdapter extends BaseAdapter {

	/**
	 * getCount treats a null list as empty; getItem and getView index it directly.
	 */
	private List<SummaryExpense> summaries;

	/**
	 * Year whose row label gets the highlight colour.
	 */
	private int year;
	/**
	 * Only whether it is null matters here: a non-null value allows the transfer lines to appear.
	 */
	private String filterAccount;

	public ExpenseYearAdapter(int year, List<SummaryExpense> summaries,
			String filterAccount) {
		super();
		this.year = year;
		this.summaries = summaries;
		this.filterAccount = filterAccount;
	}

	@Override
	public int getCount() {
		return summaries == null ? 0 : summaries.size();
	}

	@Override
	public Object getItem(int position) {
		return summaries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SummaryExpense summaryExpense = summaries.get(position);
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.personal_day_to_day_account_month_item_new, null);
			ViewHolder holder = new ViewHolder();
			holder.contentLayout = (RelativeLayout) convertView
					.findViewById(R.id.content);
			holder.monthText = (TextView) convertView.findViewById(R.id.month);
			holder.balanceText = (TextView) convertView
					.findViewById(R.id.balance);
			holder.incomeText = (TextView) convertView.findViewById(R.id.income);
			holder.expenseText = (TextView) convertView
					.findViewById(R.id.expense);
			holder.transferIncomeText = (TextView) convertView
					.findViewById(R.id.tv_trans_income);
			holder.transferExpenseText = (TextView) convertView
					.findViewById(R.id.tv_trans_expense);

			convertView.setTag(holder);
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();
		// The label is reset to black first so a recycled row loses any earlier highlight; only
		// the matching year is then recoloured.
		holder.monthText.setTextColor(Color.BLACK);
		if (summaryExpense.year == year) {
			holder.monthText.setTextColor(Color.parseColor("#f5a623"));
		}
		holder.contentLayout.setVisibility(View.VISIBLE);
		// -1 labels the row as the all-years total; any other year is shown as its number.
		if (summaryExpense.year == -1) {
			holder.monthText.setText("全部");
		} else {
			holder.monthText.setText("" + summaryExpense.year);
		}

		setAmountText(holder.incomeText, Color.parseColor("#FF64D1B8"),
				summaryExpense.income);
		setAmountText(holder.expenseText, Color.parseColor("#FFFFB544"),
				summaryExpense.expense);
		// Balance is derived here as income minus expense, e.g. 500 - 320 = 180, and a negative
		// result is formatted like any other non-zero amount.
		setAmountText(holder.balanceText, Color.parseColor("#FF9B83FF"),
				summaryExpense.income - summaryExpense.expense);

		// The 0.001 threshold ignores floating-point residue. Transfer lines appear only when an
		// account filter is set; otherwise they are hidden, as a recycled view may still show them.
		if (summaryExpense.borrow > 0.001 && filterAccount != null) {
			holder.transferIncomeText.setVisibility(View.VISIBLE);
			holder.transferIncomeText.setText("含转入:"
					+ DecimalFormatUtil.format(summaryExpense.borrow));
		} else {
			holder.transferIncomeText.setVisibility(View.GONE);
		}

		if (summaryExpense.lend > 0.001 && filterAccount != null) {
			holder.transferExpenseText.setVisibility(View.VISIBLE);
			holder.transferExpenseText.setText("含转出:"
					+ DecimalFormatUtil.format(summaryExpense.lend));
		} else {
			holder.transferExpenseText.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Amounts that DecimalFormatUtil.isZero treats as zero show a plain "0" in a fixed colour; all
	 * others are formatted and drawn in showColor.
	 */
	private void setAmountText(TextView textView, int showColor, double data) {
		if (DecimalFormatUtil.isZero(data)) {
			textView.setTextColor(Color.parseColor("#ffcccccc"));
			textView.setText("0");
		} else {
			textView.setTextColor(showColor);
			textView.setText(DecimalFormatUtil.format(data));
		}
	}

	static class ViewHolder {
		RelativeLayout contentLayout;
		TextView monthText;
		TextView incomeText;
		TextView expenseText;
		TextView balanceText;
		TextView transferIncomeText;
		TextView transferExpenseText;
	}
}

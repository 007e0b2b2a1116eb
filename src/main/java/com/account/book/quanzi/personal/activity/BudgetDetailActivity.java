/*
 * Shows how much of a book's budget is left, with a percentage bar, the budget period's start and
 * end dates, an over-budget marker and a total-budget line. onCreate binds views, builds the DAOs,
 * takes the book id and budget year and month from the launch intent through onNewIntent,
 * registers on EventBus and draws everything with refreshBudgetDetail. The same refresh runs on
 * each UpdateBookEvent, such as those the settings screen posts, and re-reads the book from the
 * database each time.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.account.book.quanzi.EventBusEvent.UpdateBookEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.views.PercentageLayout;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.MyLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BudgetDetailActivity extends BaseActivity{

	@InjectView(R.id.monthText)
	TextView monthText;
	@InjectView(R.id.monthBudgetBalance)
	TextView monthBudgetBalance;
	@InjectView(R.id.percentageView)
	PercentageLayout percentageView;
	@InjectView(R.id.startDay)
	TextView startDay;
	@InjectView(R.id.endDay)
	TextView endDay;
	@InjectView(R.id.iv_budget_over)
	ImageView iv_budget_over;
	@InjectView(R.id.tv_totalExpense)
	TextView tv_totalExpense;
	// Set by the AndroidAnnotations subclass from its own layout.
	TextView totalBudget;
	private BookDAOImpl bookDAO = null;
	private ExpenseDAOImpl expenseDAO = null;
	private BookEntity book = null;
	private String bookId;
	private int month;
	private int year;
	private double monthExpense;
	
	/**
	 * Takes the spent-to-budget ratio, not an amount: the marker shows only above 1, so spending
	 * exactly the budget (ratio 1.0) keeps it hidden; INVISIBLE keeps its layout space.
	 */
	private void updateBudgetOverIcon(double monthExpense){
		if(monthExpense > 1){
			iv_budget_over.setVisibility(View.VISIBLE);
		}else{
			iv_budget_over.setVisibility(View.INVISIBLE);
		}
	}
	
	@OnClick(com.account.book.quanzigrowth.R.id.back)
	void onBackClick(){
		finish();
	}
	/**
	 * Passes the same BOOK_ID extra that the settings screen reads in its own onNewIntent.
	 */
	@OnClick(R.id.setting)
	void openBudgetSettings(){
		Intent intent = new Intent(this,BudgetSettingActivity.class);
		intent.putExtra("BOOK_ID", bookId);
		startActivitySlide(intent, true);
	}
	
	public void refreshBudgetDetail(){
		book = bookDAO.queryBook(bookId);
		MyLog.debug("BudgetDetailActivity", "refresh budgetDetail"+book.toString());
		percentageView.setMonthFirstDay(book.getMonthFirstDay());
		percentageView.setRestType(book.getBalanceResetType());	
		// The end date adds one day fewer than the month's length to the start, e.g. with 31 days
		// it is 30 days after the start.
		long mills = DateUtils.toMillis(DateUtils.getStartDate(year, month,book.getMonthFirstDay()));
		long endMill = mills + (DateUtils.getDaysOfMonth(year, month)-1)*DateUtils.getOneDayMillis();
		startDay.setText(DateUtils.formatDate(mills));
		endDay.setText(DateUtils.formatDate(endMill));
		// Reset type 1 compares the book's whole expense total with the budget, with no dated
		// period, so the dates, percentage data and split line are hidden and the label switches
		// to the balance wording.
		if(book.getBalanceResetType() == 1){
			percentageView.data.setVisibility(View.GONE);
			percentageView.splitLine.setVisibility(View.GONE);
			startDay.setVisibility(View.GONE);
			endDay.setVisibility(View.GONE);			
			double monthExpense = expenseDAO.getTotalExpense(bookId);
			monthText.setText("预算余额");
			monthBudgetBalance.setText(DecimalFormatUtil.formatAmount(book.getMonthBudget()-monthExpense));
			percentageView.setBudgetPercent(monthExpense/book.getMonthBudget());
			updateBudgetOverIcon(monthExpense/book.getMonthBudget());
			tv_totalExpense.setText(String.format("预算总金额：%s", DecimalFormatUtil.formatAmount(book.getMonthBudget())));
		}else {
			// Other reset types sum only this period's expenses; the last argument shifts the
			// month by the start day, e.g. start day 1 gives an offset of 0 and day 10 gives nine
			// days of milliseconds.
			this.monthExpense = expenseDAO.getMonthExpense(bookId,year,month,(book.getMonthFirstDay()-1)*DateUtils.getOneDayMillis());
			monthText.setText(month + "月预算结余");
			monthBudgetBalance.setText(DecimalFormatUtil.formatAmount(book.getMonthBudget()-this.monthExpense));
			percentageView.setBudgetPercent(this.monthExpense/book.getMonthBudget());
			percentageView.data.setVisibility(View.VISIBLE);
			percentageView.splitLine.setVisibility(View.VISIBLE);
			startDay.setVisibility(View.VISIBLE);
			endDay.setVisibility(View.VISIBLE);
			updateBudgetOverIcon(this.monthExpense/book.getMonthBudget());
			// Daily allowance uses days left in the calendar month of today, not the budget
			// period; today is counted, so the divisor is at least one.
			String totalExpense = String.format("预算总金额：%s (每日可用%s)", DecimalFormatUtil.formatAmount(book.getMonthBudget()), 
						DecimalFormatUtil.formatAmount(book.getMonthBudget()/(DateUtils.getDaysOfMonth(DateUtils.getCurrentYear(),DateUtils.getCurrentMonth())-DateUtils.getDayOfMonth(System.currentTimeMillis())+1)));
			// grey out everything after the total amount
			SpannableString styleText = new SpannableString(totalExpense);
			// The grey span starts after the six-character label plus the formatted total, so only
			// the daily part is grey; if the total formats as "3000.00" (7 chars), indexes 13 to
			// the end are grey, and on the 28th of a 30-day month the 3000 is divided by 3 days,
			// giving 1000 per day.
			styleText.setSpan(new ForegroundColorSpan(Color.parseColor("#959595")), 6+DecimalFormatUtil.formatAmount(book.getMonthBudget()).length(),
					totalExpense.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			tv_totalExpense.setText(styleText);
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_budget_detail);
		ButterKnife.inject(this);
		bookDAO = new BookDAOImpl(this);
		expenseDAO = new ExpenseDAOImpl(this);
		// Called by hand so bookId, year and month are set before refreshBudgetDetail uses them;
		// it queries bookDAO, so the DAOs are created first.
		onNewIntent(getIntent());
		EventBus.getDefault().register(this);
        refreshBudgetDetail();
	}
	@Subscribe
	public void onEvent(UpdateBookEvent event){
        refreshBudgetDetail();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters so events posted after the activity is destroyed no longer trigger a
		// refresh.
		EventBus.getDefault().unregister(this);
	}
	@Override
	protected void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		bookId = intent.getStringExtra("BOOK_ID");
		book = bookDAO.queryBook(bookId);
		// Month and year come from the book's month start day rather than only the calendar date.
		this.month = DateUtils.getBudgetMonth(book.getMonthFirstDay());
		this.year = DateUtils.getBudgetYear(book.getMonthFirstDay());
	}
}

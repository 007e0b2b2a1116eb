/*
 * Shows one book's overall budget and its per-category budgets. The layout depends on the book's
 * balance reset type: running total (1), month period (0), week (2) or year (3). onCreate binds
 * the views, creates the DAOs and reads the book id and current period through onNewIntent. It
 * then registers with EventBus and draws everything through updateViews, which runs the summary
 * first and the category list second. Events redraw parts of the screen later. Every action that
 * changes data first checks that the logged-in member is not a viewer; if they are, a permission
 * dialog is shown instead.
 */
package com.account.book.quanzi.personal.buget.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.EventBusEvent.UpdateBookEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.buget.event.BudgetCategoryUpdateEvent;
import com.account.book.quanzi.personal.buget.event.TotalBudgetUpdateEvent;
import com.account.book.quanzi.personal.buget.view.BudgetCategoryEditDialog;
import com.account.book.quanzi.personal.buget.view.BudgetDetailCategoryView;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.account.book.quanzi.personal.database.model.DBMemberModel;
import com.account.book.quanzi.personal.permission.PermissionDialogController;
import com.account.book.quanzi.personal.views.PercentageLayout;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BudgetDetailActivity extends BaseActivity {

	@BindView(R.id.monthBudgetBalance)
	TextView monthBudgetBalance;

	@BindView(R.id.percentageView)
	PercentageLayout percentageView;

	@BindView(R.id.startDay)
	TextView startDay;

	@BindView(R.id.endDay)
	TextView endDay;

	@BindView(R.id.iv_budget_over)
	ImageView iv_budget_over;

	@BindView(R.id.tv_totalExpense)
	TextView tv_totalExpense;

	@BindView(R.id.ll_category_budget_content)
	LinearLayout mLLCategoryBudgetContent;

	@BindView(R.id.ll_category_budget)
	LinearLayout mLLCategoryBudget;

	@BindView(R.id.add_category)
	TextView mAddCategory;

	/**
	 * Both DAOs are created in onCreate before onNewIntent runs, because onNewIntent needs bookDao
	 * to load the book.
	 */
	private BookDAOImpl bookDao = null;
	private ExpenseDAOImpl expenseDao = null;

	private String bookId;
	private BookEntity book = null;
	/**
	 * month and year are the current budget period of the book, set only when the book exists;
	 * otherwise they stay 0.
	 */
	private int month;
	private int year;
	/**
	 * Written only by the month-period branch of updateBudgetSummary.
	 */
	private double periodExpense;

	@OnClick(com.account.book.quanzigrowth.R.id.back)
	void back() {
		finish();
	}

	@OnClick(R.id.setting)
	void setting() {
		// Viewers get the permission dialog; any other member opens the settings screen for the
		// same book.
		boolean can = DBMemberModel.create(this).isNotViewer(bookId, getLoginInfoDAO().getLoginInfo().id);
		if (!can) {
			new PermissionDialogController(this).show();
		} else {
			Intent intent = new Intent(this, BudgetSettingActivity.class);
			intent.putExtra("BOOK_ID", bookId);
			startActivityWithAnim(intent, true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_budget_detail);
		ButterKnife.bind(this);
		bookDao = new BookDAOImpl(this);
		expenseDao = new ExpenseDAOImpl(this);
		// Called directly so that bookId, book, month and year are filled in before updateViews
		// first reads them.
		onNewIntent(getIntent());
		EventBus.getDefault().register(this);
		updateViews();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Only reloads the fields; it does not redraw, so new values appear on the next
		// updateViews or event.
		super.onNewIntent(intent);
		// 获取book id
		bookId = intent.getStringExtra("BOOK_ID");
		book = bookDao.getBookById(bookId);

		if (book != null) {
			// The period month and year come from the book's month first day, so a period can
			// start on a day other than the 1st.
			month = DateUtils.getCurrentPeriodMonth(book.getMonthFirstDay());
			year = DateUtils.getCurrentPeriodYear(book.getMonthFirstDay());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops events from reaching this activity after it is destroyed.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Uses the default thread mode, so it runs on whichever thread posted the event.
	 */
	@Subscribe
	public void onEvent(UpdateBookEvent event) {
		updateViews();
	}

	public void updateViews() {
		this.updateBudgetSummary();
		this.updateCategoryList();
	}

	private void updateBudgetSummary() {
		// The book is re-read on every call so that budget values saved elsewhere show up. A reset
		// type outside 0 to 3 leaves the summary views unchanged.
		book = bookDao.getBookById(bookId);
		if (book != null) {
			percentageView.setMonthFirstDay(book.getMonthFirstDay());
			percentageView.setRestType(book.getBalanceResetType());
			// start is the first instant of the current period. to is the start of its last day,
			// and next is the first instant after it. Example: for a 30-day month, to is start
			// plus 29 days and next is start plus 30 days.
			long start = DateUtils.getMonthStart(DateUtils.formatDate(year, month, book.getMonthFirstDay()));
			long to = start + (DateUtils.getMaxDayOfMonth(year, month) - 1) * DateUtils.getOneDayMillis();
			long next = start + DateUtils.getMaxDayOfMonth(year, month) * DateUtils.getOneDayMillis();

			// Running-total mode has no period, so the date labels and split line are hidden and
			// all expenses of the book are compared with the budget.
			if (book.getBalanceResetType() == 1) {
				percentageView.data.setVisibility(View.GONE);
				percentageView.splitLine.setVisibility(View.GONE);
				startDay.setVisibility(View.GONE);
				endDay.setVisibility(View.GONE);
				monthBudgetBalance.setText(DecimalFormatUtil.formatDecimal(book.getMonthBudget()));

				double expense = expenseDao.getTotalExpense(bookId);
				percentageView.setBudgetPercent(expense / book.getMonthBudget());
				updateOverBudgetIcon(expense / book.getMonthBudget());

				tv_totalExpense.setText(String.format("剩余预算：%s",DecimalFormatUtil.formatDecimal(book.getMonthBudget() - expense)));

			} else if (book.getBalanceResetType() == 0) {

				startDay.setText(DateUtils.formatMonthDayChinese(start));
				endDay.setText(DateUtils.formatMonthDayChinese(to));

				// The offset shifts the month by the book's first day. Example: a first day of 5
				// passes 4 days in milliseconds.
				periodExpense = expenseDao.getExpense(bookId, year, month,
						(book.getMonthFirstDay() - 1) * DateUtils.getOneDayMillis());
				monthBudgetBalance.setText(DecimalFormatUtil.formatDecimal(book.getMonthBudget()));
				percentageView.setBudgetPercent(periodExpense / book.getMonthBudget());
				percentageView.data.setVisibility(View.VISIBLE);
				percentageView.splitLine.setVisibility(View.VISIBLE);
				startDay.setVisibility(View.VISIBLE);
				endDay.setVisibility(View.VISIBLE);
				updateOverBudgetIcon(periodExpense / book.getMonthBudget());

				// days rounds up the time left until next. Example: 36 hours left gives 1.5, so
				// days is 2 and the daily amount is the remainder divided by 2.
				float total = next - System.currentTimeMillis();// 此刻到周期结束相差的毫秒数
				float perDayToMillis = 24F * 60F * 60F * 1000F;// 一天的毫秒数
				int days = (int) Math.ceil(total / perDayToMillis);
				String str = String.format("%d月剩余预算：%s    每日可用：%s", month,
						DecimalFormatUtil.formatDecimal(book.getMonthBudget() - periodExpense),
						DecimalFormatUtil.formatDecimal((book.getMonthBudget() - periodExpense) / days));

				tv_totalExpense.setText(str);

			} else if (book.getBalanceResetType() == 2) {// 设定预算周期为每周

				// The week bounds come from the current time, not from the period month and year.
				long weekStart = DateUtils.getWeekStart(System.currentTimeMillis());
				long weeEnd = DateUtils.getWeekEnd(System.currentTimeMillis());

				startDay.setText(DateUtils.formatMonthDayChinese(weekStart));
				endDay.setText(DateUtils.formatMonthDayChinese(weeEnd));

				double sumExpenseCost = expenseDao.sumExpenseCost(bookId, null, weekStart, weeEnd, 0, null);
				double remain = book.getMonthBudget() - sumExpenseCost;// 剩余预算

				monthBudgetBalance.setText(DecimalFormatUtil.formatDecimal(book.getMonthBudget()));
				percentageView.setBudgetPercent(sumExpenseCost / book.getMonthBudget());
				percentageView.data.setVisibility(View.VISIBLE);
				percentageView.splitLine.setVisibility(View.VISIBLE);
				startDay.setVisibility(View.VISIBLE);
				endDay.setVisibility(View.VISIBLE);
				updateOverBudgetIcon(sumExpenseCost / book.getMonthBudget());
				
				Calendar cal = Calendar.getInstance();
				cal.setTime(new Date());
				// DAY_OF_WEEK counts Sunday as 1, so dayNow is 0 on Sunday. The days left,
				// including today, are 1 on Sunday, 7 on Monday and 5 on Wednesday.
				double dayNow = cal.get(Calendar.DAY_OF_WEEK) - 1;
				double day = dayNow == 0 ? 1 : 7 - dayNow + 1;
				String str = String.format("%s%s    %s%s", new Object[] { "本周剩余预算：", DecimalFormatUtil.formatDecimal(remain),
						"每日可用：", DecimalFormatUtil.formatDecimal(remain / day) });
				tv_totalExpense.setText(str);
				
				// Maps the day to the progress of the week. Sunday becomes 7, so per is 1.0;
				// Wednesday stays 3, giving 3/7.
				dayNow = dayNow == 0 ? 7 : dayNow == 1 ? 0 : dayNow;
				double per = dayNow / (double) 7;
				percentageView.setPer(per);

			} else if (book.getBalanceResetType() == 3) {// 设定预算周期为每年

				// Here weekStart and weeEnd hold the bounds of the current year.
				long weekStart = DateUtils.getYearStart(System.currentTimeMillis());
				long weeEnd = DateUtils.getYearEnd(System.currentTimeMillis());

				startDay.setText(DateUtils.formatMonthDayChinese(weekStart));
				endDay.setText(DateUtils.formatMonthDayChinese(weeEnd));

				double sumExpenseCost = expenseDao.sumExpenseCost(bookId, null, weekStart, weeEnd, 0, null);
				double remain = book.getMonthBudget() - sumExpenseCost;// 剩余预算

				monthBudgetBalance.setText(DecimalFormatUtil.formatDecimal(book.getMonthBudget()));
				percentageView.setBudgetPercent(sumExpenseCost / book.getMonthBudget());
				percentageView.data.setVisibility(View.VISIBLE);
				percentageView.splitLine.setVisibility(View.VISIBLE);
				startDay.setVisibility(View.VISIBLE);
				endDay.setVisibility(View.VISIBLE);
				updateOverBudgetIcon(sumExpenseCost / book.getMonthBudget());
				
				
				Calendar cal = Calendar.getInstance();
				// days counts today too. Example: in a 365-day year, day 1 leaves 365 days and day
				// 365 leaves 1.
				double day = cal.getActualMaximum(Calendar.DAY_OF_YEAR);
				double days = day - cal.get(Calendar.DAY_OF_YEAR) + 1;
				// The label uses the period year field, not the calendar year read from cal.
				String str = String.format("%d年剩余预算：%s    每日可用：%s", year, DecimalFormatUtil.formatDecimal(remain),
						DecimalFormatUtil.formatDecimal(remain / days));
				tv_totalExpense.setText(str);
				
				// Progress through the year. Example: day 73 of 365 gives 0.2.
				double per = cal.get(Calendar.DAY_OF_YEAR)/ (double) cal.getActualMaximum(Calendar.DAY_OF_YEAR);
				percentageView.setPer(per);
			}
		}
	}

	private void updateCategoryList() {
		// Removing the old rows first keeps repeated calls from adding duplicate rows.
		mLLCategoryBudgetContent.removeAllViews();

		List<CategoryEntity> categoryList = new CategoryDAOImpl(this).getExpenseCategoriesByBook(bookId);
		List<CategoryEntity> categoryBudgetList = new ArrayList<>();
		// Despite its name, this ends up as the sum of all category budgets. The edit dialog later
		// gets the book budget minus this sum. Example: a budget of 3000 with categories of 500
		// and 700 gives 1200, so the dialog gets 1800.
		double budgetRemaining = 0.0;
		for (final CategoryEntity entity : categoryList) {
			// Categories whose budget is zero are left out of both the rows and the sum.
			if (!DecimalFormatUtil.isZero(entity.getBudget())) {
				categoryBudgetList.add(entity);
				budgetRemaining += entity.getBudget();
			}
		}

		// With no budgeted category, the section is hidden and only the add link shows.
		if (categoryBudgetList.size() > 0) {
			mAddCategory.setVisibility(View.GONE);
			mLLCategoryBudget.setVisibility(View.VISIBLE);
			for (int i = 0; i < categoryBudgetList.size(); i++) {
				final CategoryEntity entity = categoryBudgetList.get(i);
				BudgetDetailCategoryView view = new BudgetDetailCategoryView(this);
				// A final copy is needed for the click listener. It holds the full sum, which is
				// the same for every row.
				final double budgetRemainingOutter = budgetRemaining;
				// Running-total books sum each category across all time, weekly and yearly books over
				// the current week or year, and monthly books over the current month period.
				view.setData(entity, book.getBalanceResetType() == 1 ? expenseDao.sumCategoryExpense(bookId, entity.getUuid()) : 
					book.getBalanceResetType() == 2 ? expenseDao.sumExpenseCost(bookId, null, DateUtils.getCurrentWeekStart(), DateUtils.getCurrentWeekEnd(), 0, Collections.singletonList(entity.getUuid())) :
					book.getBalanceResetType() == 3 ? expenseDao.sumExpenseCost(bookId, null, DateUtils.getCurrentYearStart(), DateUtils.getCurrentYearEnd(), 0, Collections.singletonList(entity.getUuid())) :
					expenseDao.sumCategoryExpenseByMonth(bookId,entity.getUuid(), year, month,(book.getMonthFirstDay() - 1) * DateUtils.getOneDayMillis()));
				
				// The last row hides its split line.
				if (i == categoryBudgetList.size() - 1) {
					view.setSplitLineInvisible();
				}
				mLLCategoryBudgetContent.addView(view);
				// Tapping a row opens the edit dialog for that category.
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openCategoryEditDialog(entity, budgetRemainingOutter, v);
					}
				});
			}
		} else {
			mAddCategory.setVisibility(View.VISIBLE);
			mLLCategoryBudget.setVisibility(View.GONE);
		}
	}

	/**
	 * Passes the book budget minus the sum of the category budgets to the dialog.
	 */
	final void openCategoryEditDialog(CategoryEntity entity, double budgetRemaining, View v) {
		boolean can = DBMemberModel.create(this).isNotViewer(bookId, getLoginInfoDAO().getLoginInfo().id);
		if (!can) {
			new PermissionDialogController(this).show();
		} else {
			BudgetCategoryEditDialog dialog = new BudgetCategoryEditDialog(this, entity,
					book.getMonthBudget() - budgetRemaining);
			dialog.show();
		}
	}

	/**
	 * Runs on the main thread because it rebuilds views.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(BudgetCategoryUpdateEvent event) {
		updateCategoryList();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(TotalBudgetUpdateEvent event) {
		// Saves the new total into the cached book, stores it and redraws the summary. It then
		// posts UpdateBookEvent, which this activity also receives, so both parts of the screen
		// are redrawn.
		book.setMonthBudget(event.getTotalBudget());
		bookDao.updateBook(book);
		updateBudgetSummary();
		EventBus.getDefault().post(new UpdateBookEvent());
	}

	private void updateOverBudgetIcon(double per) {
		// Only a ratio above 1 shows the icon, so spending exactly the budget hides it. INVISIBLE
		// keeps the icon's space in the layout.
		if (per > 1) {
			iv_budget_over.setVisibility(View.VISIBLE);
		} else {
			iv_budget_over.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Both the add link and the edit label lead here. The total budget is sent along so the next
	 * screen can work with it.
	 */
	@OnClick({ R.id.add_category, com.account.book.quanzigrowth.R.id.tv_edit })
	void clickAddCategory() {
		boolean can = DBMemberModel.create(this).isNotViewer(bookId, getLoginInfoDAO().getLoginInfo().id);
		if (!can) {
			new PermissionDialogController(this).show();
		} else {
			Intent intent = new Intent(this, BudgetCategoryActivity.class);
			intent.putExtra("BOOK_ID", bookId);
			intent.putExtra("total_budget", book.getMonthBudget());
			startActivityWithAnim(intent, true);
		}
	}

}

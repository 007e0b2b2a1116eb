/*
 * Lists one member's normal expenses in one book, page by page, as rows built by the expense DAO.
 * onNewIntent reads the book and user ids, starts a fresh row list and calendar, and loads a page.
 * loadExpenses queries that page and hands it to refreshList, which appends rows and moves the
 * calendar to the page's last expense time. The list view asks for more through loadAccount,
 * guarded by the loading flag. A tap on an expense row opens its detail screen.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.expensedetail.ExpenseDetailActivity;
import com.account.book.quanzi.personal.views.PersonalAccountListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class UserExpenseActivity extends BaseActivity 
		implements PersonalAccountListView.PersonalAccountListViewListener, AdapterView.OnItemClickListener, View.OnClickListener {
	private MemberDAOImpl memberDao = null;
	private ExpenseDAOImpl expenseDao = null;
	private BookDAOImpl bookDao;
	private String bookId = null;
	private String userId = null;
	private View backButton = null;
	private View emptyView = null;
	private PersonalAccountListView expenseListView = null;
	/**
	 * Page passed to queryNormalExpensesByMember; it starts at 0 and only loadAccount advances it.
	 */
	private int pageIndex;
	/**
	 * Rows shown by the list: expense entities plus any other rows getTimeAndCostExpense returns.
	 * Pages are appended, never replaced, until onNewIntent starts a new list.
	 */
	private List<Object> items = null;

	private List<ExpenseEntity> expenses = null;
	private Calendar calendar;

	/**
	 * True while a page requested by loadAccount is loading; compareAndSet drops repeat requests
	 * until loadExpenses clears it.
	 */
	private AtomicBoolean loading = new AtomicBoolean(false);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_book_user_expense);

		backButton = findViewById(com.account.book.quanzigrowth.R.id.back);
		backButton.setOnClickListener(this);

		emptyView = findViewById(R.id.empty);
		expenseListView = (PersonalAccountListView) findViewById(com.account.book.quanzigrowth.R.id.expense_list);
		
		memberDao = new MemberDAOImpl(this);
		expenseDao = new ExpenseDAOImpl(this);
		bookDao = new BookDAOImpl(this);

		expenseListView.setPersonalAccountListViewListener(this);
		// Runs after the DAOs and list listener are set, since it queries the DAOs and loads the
		// first page.
		onNewIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		bookId = intent.getStringExtra("BOOK_ID");
		userId = intent.getStringExtra("USER_ID");
		items = new LinkedList<Object>();

		expenseListView.setOnItemClickListener(this);
		expenseListView.setMemberLength(memberDao.getMemberCountByBookId(bookId));
		// Epoch-zero calendar: the first grouping call starts from no previous expense day.
		calendar = Calendar.getInstance();
		// Set to 0 before the first page loads, so refreshList can then record the last expense time.
		calendar.setTimeInMillis(0L);
		loadExpenses();
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case com.account.book.quanzigrowth.R.id.back:
			finish();
			break;
			
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	public void loadExpenses() {
		expenses = expenseDao.queryNormalExpensesByMember(bookId, userId, pageIndex);
		// The empty view is shown only while the list has no rows at all.
		if (expenses.size() == 0 && items.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
		// The flag is cleared once the query returns, before the rows are appended.
		loading.set(false);
		refreshList();
	}

	@Override
	public void refreshDataFromNet(boolean needRefresh) {
	}

	public void refreshList() {
		// The calendar passed in carries the previous page's last expense time, or 0 before the
		// first page. New rows are added after the existing ones.
		items.addAll(expenseDao.getTimeAndCostExpense(bookId, userId, expenses, calendar));

		if (expenses.size() > 0) {
			if (calendar == null) {
				calendar = Calendar.getInstance();
			}
			// Only a non-empty page moves the calendar, taking the create time of the page's last
			// expense.
			calendar.setTimeInMillis(expenses.get(expenses.size() - 1).getCreateTime());
		}

		expenseListView.setListItems(items);
		expenseListView.refreshData();
	}

	@Override
	@SensorsDataInstrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 never opens a detail; among the other rows, only ExpenseEntity rows do,
		// passing their uuid.
		if (position > 0) {
			if (items.get(position) instanceof ExpenseEntity) {
				ExpenseEntity entity = (ExpenseEntity) items.get(position);
				Intent intent = new Intent(this, ExpenseDetailActivity.class);
				intent.putExtra("EXPENSE_ID", entity.getUuid());
				intent.putExtra("BOOK_ID", bookId);
				startActivityWithAnim(intent, true);
			}
		}
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}


	@Override
	public void loadAccount() {
		// Only one load runs at a time; a call while loading is true returns without touching
		// pageIndex. Example: with page 0 shown, the first call sets pageIndex to 1 and loads that
		// page.
		if (loading.compareAndSet(false, true)) {
			pageIndex++;
			loadExpenses();
		}
	}

}

/*
 * Lists the expenses of one user in one book for a time range, and lets the user sort them by time
 * or by amount. The launching intent supplies the book, user, title, time range, category filter
 * and week flag. updateView loads page 0 through the expense DAO and installs a fresh adapter.
 * onScroll then pages further results in through refreshView, which appends them to the shared
 * expenses list. The pageIndex, loading and loadedAll fields coordinate this paging, and a sort
 * click resets all three before reloading.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.adapter.ExpenseAdapterCostAdapter;
import com.account.book.quanzi.personal.adapter.SearchExpenseAdapter;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.statistics.activity.ClassifyStatisticsActivity;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.MyLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class MemberExpenseActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener{
	private BookDAOImpl bookDao;
	private MemberDAOImpl memberDao = null;
	private ExpenseDAOImpl expenseDao = null;
	private CategoryDAOImpl categoryDao;
	private String bookId = null;
	private String userId = null;
	private View backView = null;
	private View emptyView = null;
	private TextView titleView = null;
	private TextView orderByTimeView;
	private TextView orderByCostView;
	private ListView expenseListView = null;
	/**
	 * Rows shown by the current adapter; refreshView appends each later page to this same list.
	 */
	private List<ExpenseEntity> expenses = new ArrayList<ExpenseEntity>();
	/**
	 * Zero-based page passed to the DAO; it is reset to 0 on a sort change and advanced by
	 * onScroll.
	 */
	private int pageIndex = 0;
	private boolean sortByTime = true;
	/**
	 * Set once a page returns fewer than 100 rows, which stops onScroll from asking for more.
	 */
	private boolean loadedAll = false;
	/**
	 * Guards against starting a second page load while one is in progress; refreshView clears it.
	 */
	private boolean loading = false;
	private boolean pendingFlag = false;
	private Context context = null;
	private ImageView statisticsButton;
	private RelativeLayout statisticsLayout;
	
	private SearchExpenseAdapter searchAdapter;
	private ExpenseAdapterCostAdapter costAdapter;

	private String title;
	/**
	 * Range bounds read from the intent with a default of 0 and passed unchanged to both paged
	 * queries.
	 */
	private long endTime;
	private long startTime;
    private boolean isByWeek = false;

	/**
	 * Intent extra key for the category filter list; the list may be absent, leaving categoryList
	 * null.
	 */
	public static String categoryListKey = "expense_category_list";
	private List<String> categoryList;
	
	private BookEntity book;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_book_member_expense);
		context = this;
		bookDao = new BookDAOImpl(this);
		memberDao = new MemberDAOImpl(this);
		expenseDao = new ExpenseDAOImpl(this);
		categoryDao = new CategoryDAOImpl(this);

		Intent intent = getIntent();
		// onNewIntent runs after the DAOs are built because it queries bookDao, and before
		// initViews because initViews shows the title it reads.
		onNewIntent(intent);
		initViews();
		this.updateView();
	}

	private void initViews() {
		backView = this.findViewById(com.account.book.quanzigrowth.R.id.back);
		backView.setOnClickListener(this);
		titleView = (TextView) this.findViewById(R.id.data);
		this.emptyView = this.findViewById(R.id.empty);
		this.expenseListView = (ListView)findViewById(com.account.book.quanzigrowth.R.id.expense_list);
		orderByTimeView = (TextView) findViewById(com.account.book.quanzigrowth.R.id.obyTime);
		orderByCostView = (TextView) findViewById(com.account.book.quanzigrowth.R.id.obyCost);
		statisticsButton = (ImageView) findViewById(R.id.statistics);
		statisticsButton.setOnClickListener(this);
		statisticsLayout = (RelativeLayout) findViewById(R.id.statisticsLayout);
		statisticsLayout.setOnClickListener(this);

		// Time ordering is highlighted at start to match the initial sortByTime value of true.
		orderByTimeView.setTextColor(Color.parseColor("#f5a623"));
		orderByCostView.setOnClickListener(this);
		orderByTimeView.setOnClickListener(this);
		titleView.setText(this.title);

		this.expenseListView.setOnScrollListener(this);
	}
	
	@Override
	protected void onNewIntent(Intent intent ) {
		super.onNewIntent(intent);
		this.bookId = intent.getStringExtra("BOOK_ID");
		this.userId = intent.getStringExtra("USER_ID");
		this.title = intent.getStringExtra("TITLE");
		this.endTime = intent.getLongExtra("END_TIME", 0);
		this.startTime = intent.getLongExtra("START_TIME", 0);
		this.categoryList = intent.getStringArrayListExtra(categoryListKey);
		isByWeek = intent.getBooleanExtra("extra_is_by_week", false);

		// The book stored here is not used by updateView or refreshView, which each fetch the book
		// again.
		book = bookDao.getBookById(bookId);

	}
	
	private int memberCount;
	/**
	 * Rebuilds the list from scratch for the current sort mode and pageIndex, with a new adapter
	 * each time, so earlier pages are dropped.
	 */
	public void updateView() {
		MyLog.d("MemberExpenseActivity", "updateView");
		BookEntity book = bookDao.getBookById(bookId);
		// Turns the book's month start day into a millisecond offset. For example, a month start
		// day of 5 gives four days of milliseconds from DateUtils, and day 1 gives 0.
		long monthFirstDayTime = ((long) book.getMonthFirstDay() - 1) * DateUtils.getOneDayMillis();		
		// In week mode the month-start offset is ignored and the queries get 0.
		if(isByWeek){
			monthFirstDayTime = 0;
		}
		memberCount = memberDao.getMemberCountByBookId(this.bookId);
		if(this.sortByTime) {
			orderByTimeView.setTextColor(Color.parseColor("#f5a623"));
			orderByCostView.setTextColor(Color.parseColor("#000000"));
			this.expenses = expenseDao.queryExpensesPaged(bookId, userId, this.startTime, this.endTime, monthFirstDayTime, this.pageIndex, this.categoryList);
			
			searchAdapter = new SearchExpenseAdapter(this, this.expenses, memberCount, userId);
			this.expenseListView.setAdapter(searchAdapter);
		}else {
			orderByTimeView.setTextColor(Color.parseColor("#000000"));
			orderByCostView.setTextColor(Color.parseColor("#f5a623"));
			this.expenses = expenseDao.queryExpensesPagedByCost(bookId, userId, this.startTime, this.endTime, monthFirstDayTime, this.pageIndex, this.categoryList);
			
			costAdapter = new ExpenseAdapterCostAdapter(this, this.expenses, memberCount);
			this.expenseListView.setAdapter(costAdapter);
		}
		// A result under 100 rows is treated as the last page, so onScroll will not load more.
		if(this.expenses.size() < 100) {
			MyLog.d("MemberExpenseActivity", "isLoadAll");
			this.loadedAll = true;
			// The empty view is shown only when nothing matched.
			if(this.expenses.size() == 0) {
				this.emptyView.setVisibility(View.VISIBLE);
			}
		}else {
			this.emptyView.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Loads the page at the already advanced pageIndex, using the same query and offset rules as
	 * updateView, and appends it instead of replacing the list.
	 */
	private void refreshView() {
		MyLog.d("MemberExpenseActivity", "refreshView");
		BookEntity book = bookDao.getBookById(bookId);
		long monthFirstDayTime = ((long) book.getMonthFirstDay() - 1) * DateUtils.getOneDayMillis();		
		if(isByWeek){
			monthFirstDayTime = 0;
		}

		List<ExpenseEntity> expenses;
		if(this.sortByTime) {
			expenses = expenseDao.queryExpensesPaged(bookId, userId, this.startTime, this.endTime, monthFirstDayTime, this.pageIndex, this.categoryList);
		}else {
			expenses = expenseDao.queryExpensesPagedByCost(bookId, userId, this.startTime, this.endTime, monthFirstDayTime, this.pageIndex, this.categoryList);
		}
		if(expenses.size() < 100) {
			MyLog.d("MemberExpenseActivity", "isLoadAll");
			this.loadedAll = true;
		}
		
		// The local page list shadows the field, so the append goes through this.expenses.
		this.expenses.addAll(expenses);
		MyLog.d("MemberExpenseActivity", "expenses.size" + expenses.size());
		MyLog.d("MemberExpenseActivity", "this.expenses.size" + this.expenses.size());
		// Both adapters get the grown list. costAdapter stays null until cost sorting has been
		// chosen once.
		this.searchAdapter.updateEntries(this.expenses);
		if (this.costAdapter != null) {
			this.costAdapter.setEntities(this.expenses);
		}
		
		// Clearing the flag lets the next scroll near the end trigger another page.
		this.loading = false;
	}


	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch(v.getId()) {
		case com.account.book.quanzigrowth.R.id.back:
			this.finish();
			break;
		case com.account.book.quanzigrowth.R.id.obyCost:
			ZhugeApiManager.zhugeTrack(this,"211_月度统计_排序方式","排序方式","按金额");
			// Records an analytics event, then resets the paging state so updateView starts again
			// at page 0 in cost order.
			this.sortByTime = false;
			this.loading = false;
			this.loadedAll = false;
			this.pageIndex = 0;
			this.updateView();
			break;
		case com.account.book.quanzigrowth.R.id.obyTime:
			ZhugeApiManager.zhugeTrack(this,"211_月度统计_排序方式","排序方式","按时间");
			this.sortByTime = true;
			this.loading = false;
			this.loadedAll = false;
			this.pageIndex = 0;
			this.updateView();
			break;
		// The icon and its surrounding layout both open the category statistics screen.
		case R.id.statistics:
		case R.id.statisticsLayout:
			ZhugeApiManager.zhugeTrack(this,"211_月度统计_进入饼图");
			openStatistics();
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// load the next page when the list is close to its end
		if(totalItemCount > 0) {
			// Loads early, within 20 rows of the end. With 100 items, first visible 75 and 10
			// visible, 85 is greater than 80, so the next page loads.
			if(firstVisibleItem + visibleItemCount > totalItemCount - 20) {
				if(!this.loading && !this.loadedAll) {
					this.pageIndex ++;
					this.loading = true;
					this.refreshView();
				}
			}
		}
	}
	/**
	 * Forwards the same book, user, time range and category filter to the statistics screen under
	 * its own extra keys.
	 */
	private void openStatistics() {
		Intent intent = new Intent(this, ClassifyStatisticsActivity.class);
		intent.putExtra("extra_bood_id", bookId);
		intent.putExtra("extra_user_id", userId);
		intent.putExtra("extra_start_time", startTime);
		intent.putExtra("extra_end_time", endTime);
		intent.putStringArrayListExtra("extra_category_list", (ArrayList<String>) categoryList);
		// The week flag is read again from getIntent() here, not taken from the isByWeek field.
		intent.putExtra("extra_is_by_week", getIntent().getBooleanExtra("extra_is_by_week", false));

		startActivity(intent);
	}

}

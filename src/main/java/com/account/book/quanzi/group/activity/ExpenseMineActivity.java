/*
 * Shows one group's expense records as a date-grouped list, either filtered (my bills, deleted,
 * settled or all) or, when the launch intent asks for it, the "our bills" list for a given person.
 * onCreate builds the views and the title filter popup, then passes the launch intent to
 * onNewIntent, which fills the totals header and calls loadRecords. Network callbacks and
 * ExpenseManager notifications only post messages to a main-looper handler. The handler calls
 * showRecords, showErrorView or marks a record deleted. showRecords flattens the response into
 * records, which RecordAdapter renders with two row layouts.
 */
package com.account.book.quanzi.group.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.ExpenseManager;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.group.api.ExpenseMineRequest;
import com.account.book.quanzi.group.api.ExpenseMineResponse;
import com.account.book.quanzi.group.api.ExpenseRelativesRequest;
import com.account.book.quanzi.group.api.ExpenseRelativesResponse;
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.account.book.quanzi.utils.CategoryColorUtils;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.views.CastTextView;
import com.account.book.quanzi.views.CircleBackgroundView;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.LinkedList;
import java.util.List;

public class ExpenseMineActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, PopupMenu.OnMenuItemClickListener,
		ExpenseManager.OnExpenseListener, InternetClient.NetworkCallback {

	/**
	 * Indexed by an expense's expenseType when an item click is tracked, so types 0 to 4 map to
	 * these five labels.
	 */
	private String[] categoryNames={"吃喝","交通","娱乐","酒店","其他"};

	private String TAG = "ExpenseMineActivity";

	/**
	 * Read from the GROUP_ID extra in onNewIntent and passed to every request and to each detail
	 * or settle-up screen started from here.
	 */
	private String groupId = null;

	/**
	 * Looked up through groupDataDao; supplies the member totals for the header and the base
	 * currency that decides whether a row shows a currency symbol.
	 */
	private GroupDetailResponse.GroupData groupData;
	/**
	 * The entry at the index findMemberIndex returns; its totalCost and balance fill the header.
	 */
	private GroupDetailResponse.GroupMember groupMember;

	/**
	 * 如果没有记录则显示该视图
	 */
	private View emptyView = null;
	/**
	 * 显示努力加载时的视图
	 */
	private View loadingView = null;
	/**
	 * 显示消耗总花费
	 */
	private TextView totalCostView = null;
	/**
	 * 显示当前我在群中的结余（正的应收取，负的需支付）
	 */
	private TextView balanceView = null;
	/**
	 * 显示结余的标签
	 */
	private TextView balanceLabelView = null;
	/**
	 * 列表的头视图
	 */
	private View headerView = null;
	/**
	 * 列表头视图中显示总消费和结余的布局
	 */
	private View headLayoutView = null;
	/**
	 * 列表视图
	 */
	private ListView listView = null;
	/**
	 * 列表脚视图
	 */
	private View footerView = null;
	/**
	 * 错误视图的存根
	 */
	private ViewStub errorStub = null;
	/**
	 * 显示错误信息的视图以及一个按钮
	 */
	private View errorView = null;
	/**
	 * 更多按钮
	 */
	private View moreView = null;
	/**
	 * 第一次进入时的提示视图
	 */
	private View firstEnterHintView = null;
	private View contentView = null;
	/**
	 * 标题布局
	 */
	private View titleLayout = null;
	/**
	 * 弹出视图
	 */
	private View popupView = null;
	/**
	 * 我的账单
	 */
	private View myExpenseView = null;
	/**
	 * 全部账单
	 */
	private View allExpenseView = null;
	/**
	 * 已清账
	 */
	private View squareExpenseView = null;
	/**
	 * 已删除
	 */
	private View deleteExpenseView = null;
	/**
	 * 透明背景
	 */
	private View transparentCoatingView = null;
	/**
	 * 弹出菜单
	 */
	private PopupWindow titlePopup = null;
	/**
	 * 弹出菜单的箭头
	 */
	private ImageView arrowsView = null;
	/**
	 * 标题栏
	 */
	private View titleBarView = null;
	/**
	 * 标题
	 */
	private TextView titleView = null;
	/**
	 * SharedPreferences
	 */
	private SharedPreferences preferences = null;
	/**
	 * Used to store FIRST_ENTER_HINT_EXPENSE_SHOW as false once the hint is dismissed; each write
	 * is committed synchronously.
	 */
	private SharedPreferences.Editor preferencesEditor = null;
	/**
	 * PopupMenu
	 */
	private PopupMenu moreMenu = null;

	/**
	 * The filter request last sent; loadRecords sets it and each response or failure callback
	 * clears it to null.
	 */
	private ExpenseMineRequest mineRequest = null;
	/**
	 * Rebuilt on every loadRecords call, but sent only when showRelatives is true.
	 */
	private ExpenseRelativesRequest relativesRequest = null;
	private GroupDataDAO groupDataDao = null;
	/**
	 * Adapter rows: String date labels interleaved with ExpenseMineData items, rebuilt by
	 * showRecords. A row's index here is its list position minus one, because the header view
	 * takes position 0.
	 */
	private List<Object> records = null;
	/**
	 * Taken from the PERSON_ID extra and used only to build the relatives request.
	 */
	private String personId;

	/**
	 * Set from the IS_OUR_EXPENSE_KEY extra; when true, loadRecords sends the relatives request
	 * and hides the filter controls.
	 */
	private boolean showRelatives;

	/**
	 * 账目的过滤类型1.我的账单\2.已删除\3.已清账\4.全部账单
	 */
	private int filterType = 1;
	private View refreshView = null;

	private RecordAdapter adapter = new RecordAdapter();// 适配器

	/**
	 * Last non-empty array shown. Until the first records arrive it stays null, which keeps the
	 * adapter count at zero; delete notifications edit its items in place.
	 */
	private ExpenseMineResponse.ExpenseMineData[] datas = null;
	private View backView = null;
	/**
	 * Registered as a listener in onCreate and unregistered in both finish and onDestroy.
	 */
	private ExpenseManager expenseManager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expensemine);

		preferences =getAppPreferences();
		preferencesEditor = preferences.edit();

		// 初始化提示视图
		firstEnterHintView = findViewById(R.id.first_enter_expensemine);
		firstEnterHintView.setOnClickListener(this);
		// 显示提示视图
		if (preferences.getBoolean("FIRST_ENTER_HINT_EXPENSE_SHOW", true)) {
			firstEnterHintView.setVisibility(View.VISIBLE);
		}
		transparentCoatingView = findViewById(R.id.transparent_coating);
		emptyView = findViewById(R.id.empty);
		contentView = findViewById(R.id.content);

		moreView = findViewById(R.id.more);
		moreView.setOnClickListener(this);
		backView =findViewById(com.account.book.quanzigrowth.R.id.back);
		backView.setOnClickListener(this);

		titleLayout = findViewById(com.account.book.quanzigrowth.R.id.title_layout);
		arrowsView = (ImageView) findViewById(R.id.arrows);
		titleLayout.setOnClickListener(this);
		titleBarView = findViewById(R.id.title_bar);
		titleView = (TextView) findViewById(R.id.title);

		records = new LinkedList<Object>();

		// 初始化加载进度视图
		loadingView = findViewById(R.id.loading);
		listView = (ListView) findViewById(R.id.list);
		// Inflated against the list without attaching it, so its layout params come from the list;
		// addHeaderView then puts it at list position 0.
		headerView = getLayoutInflater().inflate(R.layout.expensemine_header,
				listView, false);
		headLayoutView = headerView.findViewById(R.id.head_layout);
		totalCostView = (TextView) headerView.findViewById(R.id.total_cost);
		balanceView = (TextView) headerView.findViewById(R.id.balance);
		balanceLabelView = (TextView) headerView.findViewById(R.id.balance_label);
		footerView=View.inflate(this, R.layout.activity_expense_mine_footer, null);
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		errorStub = (ViewStub) findViewById(R.id.error_stub);
		
		expenseManager = (ExpenseManager) this.getSystemService(ExpenseManager.SERVICE_NAME);
		// From here on, onDeleteExpense and onAddExpense are delivered to this activity until it
		// unregisters.
		expenseManager.registorOnExpenseListener(this);
				

		groupDataDao = (GroupDataDAO) this
				.getSystemService("com.account.book.quanzi.mDao.groupdatas");

		// 初始化populp弹窗数据
		popupView = View.inflate(this, R.layout.expense_mine_pop, null);
		myExpenseView = popupView.findViewById(R.id.my_expense);
		myExpenseView.setOnClickListener(this);
		allExpenseView = popupView.findViewById(R.id.all_expense);
		allExpenseView.setOnClickListener(this);
		squareExpenseView = popupView.findViewById(R.id.square_expense);
		squareExpenseView.setOnClickListener(this);
		deleteExpenseView = popupView.findViewById(R.id.delete_expense);
		deleteExpenseView.setOnClickListener(this);

		// The dismiss override hides the dim coating and resets the arrow however the popup
		// closes, whether through a filter choice or a touch outside.
		titlePopup = new PopupWindow(popupView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
			@Override
			public void dismiss() {
				super.dismiss();
				transparentCoatingView.setVisibility(View.GONE);
				arrowsView.setImageResource(R.drawable.down);
			}
		};
		// Focusable so the popup receives key events such as back and can close on them.
		titlePopup.setFocusable(true);
		// 这个很重要，点空白处等处 才可以隐藏
		titlePopup.setBackgroundDrawable(new BitmapDrawable());
		titlePopup.setOutsideTouchable(true);

		// Sends the launch intent through the same path a later intent takes, so both end in
		// loadRecords.
		onNewIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		groupId = intent.getStringExtra("GROUP_ID");
		personId = intent.getStringExtra("PERSON_ID");
		showRelatives = intent.getBooleanExtra(
				ProfileActivity.IS_OUR_EXPENSE_KEY, false);
		// The group must be stored and contain the member, because the member index is used
		// without a check.
		groupData = groupDataDao.findGroupDataByGroupId(groupId);
		int memberIndex = findMemberIndex(groupData.members);
		groupMember = groupData.members[memberIndex];
		totalCostView.setText(DecimalFormatUtil.formatCost(groupMember.totalCost));
		balanceView.setText(DecimalFormatUtil.formatBalance(groupMember.balance));
		// A balance of exactly zero falls to the else branch and is labelled as payable.
		if (groupMember.balance > 0)
			balanceLabelView.setText("应收取");
		else {
			balanceLabelView.setText("需支付");
		}
		loadRecords();
	}

	private void loadRecords() {

		// Only the loading view stays visible until a callback chooses between the list, the empty
		// view and the error view.
		loadingView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.INVISIBLE);
		listView.setVisibility(View.INVISIBLE);
		if (errorView != null)
			errorView.setVisibility(View.INVISIBLE);

		mineRequest = null;
		relativesRequest = null;
		relativesRequest = new ExpenseRelativesRequest(groupId, personId);
		// Relatives mode clears the title click listener, so the filter popup cannot open, and
		// hides the totals, the more button, the arrow and the hint.
		if (showRelatives) {
			sendRequest(relativesRequest, new ExpenseRelativesImpl());
			headLayoutView.setVisibility(View.GONE);
			moreView.setVisibility(View.INVISIBLE);
			titleView.setText("我们的账单");
			titleLayout.setOnClickListener(null);
			arrowsView.setVisibility(View.INVISIBLE);
			firstEnterHintView.setVisibility(View.GONE);

		} else {
			// filterType is passed to the request unchanged. Only filter 1 (my bills) shows the
			// totals header and the footer; the others hide both. Each branch also sends an
			// analytics event naming the chosen type.
			switch (filterType) {
			case 1:
				mineRequest = new ExpenseMineRequest(groupId, 1);
				sendRequest(mineRequest, this);
				headLayoutView.setVisibility(View.VISIBLE);
				footerView.setVisibility(View.VISIBLE);
				ZhugeApiManager.zhugeTrack(ExpenseMineActivity.this,
						"210_圈子查看账目_选择类型", "类型", "我的账单");
				break;
			case 2:
				mineRequest = new ExpenseMineRequest(groupId, 2);
				sendRequest(mineRequest, this);
				headLayoutView.setVisibility(View.GONE);
				footerView.setVisibility(View.INVISIBLE);
				ZhugeApiManager.zhugeTrack(ExpenseMineActivity.this,
						"210_圈子查看账目_选择类型", "类型", "已删除");
				break;
			case 3:
				mineRequest = new ExpenseMineRequest(groupId, 3);
				sendRequest(mineRequest, this);
				headLayoutView.setVisibility(View.GONE);
				footerView.setVisibility(View.INVISIBLE);
				ZhugeApiManager.zhugeTrack(ExpenseMineActivity.this,
						"210_圈子查看账目_选择类型", "类型", "已清账");
				break;
			case 4:
				mineRequest = new ExpenseMineRequest(groupId, 4);
				sendRequest(mineRequest, this);
				headLayoutView.setVisibility(View.GONE);
				footerView.setVisibility(View.INVISIBLE);
				ZhugeApiManager.zhugeTrack(ExpenseMineActivity.this,
						"210_圈子查看账目_选择类型", "类型", "全部账单");
				break;
			}
		}
	}

	/**
	 * Separate callback so the relatives response is cast to its own type. Its data is posted with
	 * the same code 2 as filter results, so the handler reads it as an ExpenseMineData array.
	 */
	class ExpenseRelativesImpl implements InternetClient.NetworkCallback {


		@Override
		public void onSuccess(RequestBase request, Object response) {
			onRelativesResponse(request, (ExpenseRelativesResponse) response);
		}

		public void onRelativesResponse(RequestBase request,
				ExpenseRelativesResponse response) {
			if (response.error == null) {
				Message.obtain(handler, 2, response.data).sendToTarget();
				mineRequest = null;
			} else {
				// With an error in the body only a toast appears, and no message reaches the
				// handler.
				showToast(response.error.message);
			}
		}

		@Override
		public void onFailed(RequestBase request) {
			Message.obtain(handler, 1).sendToTarget();
			mineRequest = null;
		}

	}

	@Override
	public void onSuccess(RequestBase request, Object response) {
		// The cast holds because loadRecords passes this activity as the callback only for filter
		// requests.
		onMineResponse(request, (ExpenseMineResponse) response);
	}

	public void onMineResponse(RequestBase request,
			ExpenseMineResponse response) {
		if (response.error == null) {
			// Only the expenses array is posted; the handler hands it to showRecords.
			Message.obtain(handler, 2, response.data.expenses).sendToTarget();
			mineRequest = null;
		} else {
			showToast(response.error.message);
		}
	}

	@Override
	public void onFailed(RequestBase request) {
		// Code 1 makes the handler show the error view with its refresh button.
		Message.obtain(handler, 1).sendToTarget();
		mineRequest = null;
	}

	/**
	 * Tied to the main looper, so view changes requested from network or ExpenseManager callbacks
	 * run on the main thread whatever thread posts them. Codes: 1 failure, 2 records to show, 3 a
	 * deletion. Overriding dispatchMessage means every message is routed here directly.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 2:
				ExpenseMineResponse.ExpenseMineData[] items = (ExpenseMineResponse.ExpenseMineData[]) msg.obj;
				showRecords(items);
				break;
			case 1:
				showErrorView();
				break;
			case 3:
				DeleteMessage deleteMessage = (DeleteMessage) msg.obj;
				String expenseId = deleteMessage.expenseId;
				// Before any records have loaded there is nothing to mark.
				if (datas == null)
					return;
				// Marks the first item whose id matches as deleted, stores the remark and redraws.
				// If no id matches, nothing changes.
				for (ExpenseMineResponse.ExpenseMineData data : datas) {
					if (data.id.equals(expenseId)) {
						data.isdel = true;
						data.delremark = deleteMessage.remark;
						adapter.notifyDataSetChanged();
						return;
					}
				}
			}
		};
	};

	/**
	 * 处理onItem点击的视图
	 */
	@Override
	@SensorsDataInstrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

		// Removes the header offset. For example, position 1 maps to records[0], which is always a
		// date label and so is ignored. The footer's position maps to records.size(), which fails
		// the bounds check.
		int indexAdjusted = position - 1;
		if (indexAdjusted >= 0 && indexAdjusted < records.size()) {
			Object object = records.get(indexAdjusted);
			if (object instanceof ExpenseMineResponse.ExpenseMineData) {
				ExpenseMineResponse.ExpenseMineData data = (ExpenseMineResponse.ExpenseMineData) object;
				Intent intent = null;
				// Types 1 and 2 open the settle-up detail screen; every other type opens the
				// ordinary expense detail.
				if (data.expenseType == 2 || data.expenseType == 1)
					intent = new Intent(this, SquareupDetailActivity.class);
				else
					intent = new Intent(this, ExpenseDetailActivity.class);
				intent.putExtra("EXPENSE_ID", data.id);
				intent.putExtra("EXPENSE_TYPE", data.expenseType);
				intent.putExtra("GROUP_ID", groupId);
				startActivityWithAnim(intent,true);

				// Logs the clicked item's category label, amount, remark, member count and the
				// group's member count.
				ZhugeApiManager
						.zhugeTrack1(
								ExpenseMineActivity.this,
								"210_圈子查看账目_明细",
							new String[] {"分类", "金额", "备注","账本人数","参与人数" },
							new String[] { categoryNames[data.expenseType], "" + data.rawCost, data.remark,data.membersCount+"",groupData.getMemberCount()+"" });
			}
		}
		// Reports the header-adjusted index, and does so for date, header and footer taps too.
		SensorsDataAutoTrackHelper.trackListView(parent, view, indexAdjusted);
	}

	@Override
	public void finish() {
		super.finish();
		// Applied after finish so the closing screen slides out to the right.
		overridePendingTransition(R.anim.slide_in_from_left,
				R.anim.slide_out_to_right);
		expenseManager.unRegistorOnExpenseListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		expenseManager.unRegistorOnExpenseListener(this);
	}

	@Override
	public void onDeleteExpense(String expenseId,String remark) {
		DeleteMessage message=new DeleteMessage();
		message.expenseId=expenseId;
		message.remark=remark;
		// Posting to the handler keeps the change to datas and the adapter refresh on the main
		// thread.
		Message.obtain(handler, 3, message).sendToTarget();
	}

	public class DeleteMessage {
		public String expenseId;
		public String remark;
	}

	@Override
	public void onAddExpense(String expenseId) {
		// Only redraws the rows already loaded; the new expense is not fetched here.
		adapter.notifyDataSetChanged();
	}
	
	private void showErrorView() {
		// A null refreshView means the stub has not been inflated yet. A ViewStub can inflate only
		// once, so later failures reuse errorView.
		if (refreshView == null) {
			errorView = errorStub.inflate();
			refreshView = errorView.findViewById(R.id.refresh);
			refreshView.setOnClickListener(this);
		}
		// After inflation, setting visibility on the stub applies to the inflated view, which
		// shows the error view again after loadRecords hid it.
		errorStub.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.INVISIBLE);
		emptyView.setVisibility(View.INVISIBLE);
		listView.setVisibility(View.INVISIBLE);
	}

	private void showRecords(ExpenseMineResponse.ExpenseMineData[] items) {
		// The empty branch leaves datas and records as the previous load left them; only the list
		// is hidden.
		if (items == null || items.length == 0) {
			if (errorView != null)
				errorView.setVisibility(View.INVISIBLE);
			loadingView.setVisibility(View.INVISIBLE);
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.INVISIBLE);

		} else {
			if (errorView != null)
				errorView.setVisibility(View.INVISIBLE);
			loadingView.setVisibility(View.INVISIBLE);
			emptyView.setVisibility(View.INVISIBLE);
			listView.setVisibility(View.VISIBLE);

			datas = items;
			records.clear();
			String currentDate = "";
			// Adds a date label before the first item and whenever an item's formatted date
			// differs from the previous one. Items dated Mon, Mon, Tue give [Mon, a, b, Tue, c].
			// If the same date appears again later, it gets a second label.
			for (ExpenseMineResponse.ExpenseMineData data : items) {
				if (records.size() < 1) {
					currentDate = DateUtils.formatRelativeDateWithWeek(data.recordTime);
					records.add(currentDate);
				}

				if (!DateUtils.formatRelativeDateWithWeek(data.recordTime).equals(currentDate)) {
					currentDate = DateUtils.formatRelativeDateWithWeek(data.recordTime);
					records.add(currentDate);
				}
				records.add(data);
			}
			adapter.notifyDataSetChanged();

		}

	}

	private class RecordAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns zero until showRecords has stored a non-empty array.
			return datas == null?0:records.size();
		}

		@Override
		public int getItemViewType(int position) {
			Object object = records.get(position);
			// 1 marks a date label row and 0 marks an expense row; getView picks the layout from
			// this.
			return object instanceof String ? 1 : 0;
		}

		@Override
		public Object getItem(int position) {
			// Always null; onItemClick reads records directly instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			int itemViewType = getItemViewType(position);
			if (itemViewType == 0) {
				ExpenseMineResponse.ExpenseMineData data = (ExpenseMineResponse.ExpenseMineData) records.get(position);
				ViewHolder holder = null;
				// The view type count is not overridden, so a recycled view may hold the other
				// layout. The tag check inflates a fresh row in that case. A matching recycled
				// view gets a new holder built by findViewById rather than the one in its tag.
				if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
					view = getLayoutInflater().inflate(R.layout.expensemine_list_item, parent, false);
					holder = new ViewHolder(view);
					view.setTag(holder);
				} else {
					holder = new ViewHolder(convertView);
				}
				holder.bind(data);
			}
			if (itemViewType == 1) {
				String dateString = (String) records.get(position);
				DateHolder holder = null;
				// view still equals convertView here, because only the type 0 branch reassigns it.
				if (view == null || !(view.getTag() instanceof DateHolder)) {
					view = getLayoutInflater().inflate(R.layout.expensemine_list_date_item, parent, false);
					holder = new DateHolder(view);
					view.setTag(holder);
				} else {
					holder = new DateHolder(view);
				}
				holder.bind(dateString);
			}

			return view;
		}
	}

	/**
	 * Looks up the views of one expense row and fills them from an ExpenseMineData item.
	 */
	class ViewHolder {
		TextView dateView;
		CircleBackgroundView categoryImage;
		TextView categoryView;
		TextView messageView;
		CastTextView castView=null;
		View noJoinedView;
		View deletedView;
		View canceledView;
		public ViewHolder(View view){
			categoryImage=(CircleBackgroundView) view.findViewById(R.id.category_img);
			categoryView=(TextView) view.findViewById(R.id.category);
			messageView = (TextView) view.findViewById(R.id.message);
			castView = (CastTextView) view.findViewById(R.id.cast);
			dateView=(TextView) view.findViewById(R.id.date);
			noJoinedView=view.findViewById(R.id.no_joined);
			deletedView=view.findViewById(R.id.deleted);
			canceledView=view.findViewById(R.id.canceled);
		}

		public void bind(ExpenseMineResponse.ExpenseMineData data) {
			dateView.setText(DateUtils.formatTime(data.recordTime));
			categoryView.setText(!TextUtils.isEmpty(data.title)?data.title:data.getCategoryName());
			// A symbol is shown only when the expense currency differs from the group's base
			// currency. If groupData or its base currency is null, the recycled row keeps its
			// previous symbol.
			if (groupData!=null&&groupData.baseCurrency!=null) {
				if (!data.currency.name.equals(groupData.baseCurrency.name)) {
					castView.setSymbol(data.currency.symbol);
				}else {
					castView.setSymbol("");
				}
			}
			castView.setCast(data.rawCost);
			messageView.setText(data.membersMessage);
			// A positive category icon value is drawn through CategoryColorUtils; otherwise the
			// item's own background resource is used.
			if (data.getCategoryIcon() > 0) {
				CategoryColorUtils.bindExpenseMine(categoryImage, data);
			} else {
				categoryImage.setBgResId(data.getCategoryImageResource());
			}
			// Types 1, 2 and any type above 3 hide the message and amount; types 0 and 3 show
			// them.
			if (data.expenseType > 0&&data.expenseType != 3) { // 给账目隐藏文本
				messageView.setVisibility(View.GONE);
				castView.setVisibility(View.GONE);
			} else {
				messageView.setVisibility(View.VISIBLE);
				castView.setVisibility(View.VISIBLE);
			}
			// Under the my-bills filter no deletion marker shows. Otherwise a deleted item with an
			// empty membersMessage gets the canceled marker, and any other deleted item gets the
			// deleted marker.
			if (data.isdel&&filterType!=1) {
				if (TextUtils.isEmpty(data.membersMessage)) {
					canceledView.setVisibility(View.VISIBLE);
					deletedView.setVisibility(View.GONE);
				}else {
					canceledView.setVisibility(View.GONE);
					deletedView.setVisibility(View.VISIBLE);
				}
				
				
			}else {
				deletedView.setVisibility(View.GONE);
				canceledView.setVisibility(View.GONE);
			}
			// The not-joined marker appears only outside the my-bills filter, for items that do
			// not include the current member.
			if (!data.containsMe&&filterType!=1) {
				noJoinedView.setVisibility(View.VISIBLE);
			}else {
				noJoinedView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Holds the single text view of a date label row.
	 */
	class DateHolder {
		TextView dateView;
		public DateHolder(View view){
			dateView=(TextView) view.findViewById(R.id.date);
		}
		public void bind(String dateString) {
			dateView.setText(dateString);
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.more:
			// Created once and anchored to the more button; the item listener is set again after
			// each show.
			if (moreMenu == null) {
				moreMenu = new PopupMenu(this, view);
				moreMenu.getMenuInflater().inflate(R.menu.expense_detail,
						moreMenu.getMenu());
			}
			moreMenu.show();
			moreMenu.setOnMenuItemClickListener(this);
			break;
		case com.account.book.quanzigrowth.R.id.title_layout:
			// Opening the filter popup counts as seeing the hint, so the hint is hidden and the
			// flag is stored as false.
			titlePopup.showAsDropDown(titleBarView);
			transparentCoatingView.setVisibility(View.VISIBLE);
			arrowsView.setImageResource(R.drawable.up);
			firstEnterHintView.setVisibility(View.GONE);
			preferencesEditor.putBoolean(
					"FIRST_ENTER_HINT_EXPENSE_SHOW", false);
			preferencesEditor.commit();
			break;
		case R.id.my_expense:// 选择了我的账单
			// The dismiss override already resets the arrow and the coating; setting the arrow
			// here repeats that.
			titlePopup.dismiss();
			arrowsView.setImageResource(R.drawable.down);
			titleView.setText("我的账单");
			// Of the four filter choices, only this one also stores the hint flag.
			filterType = 1;
			firstEnterHintView.setVisibility(View.GONE);
			preferencesEditor.putBoolean(
					"FIRST_ENTER_HINT_EXPENSE_SHOW", false);
			preferencesEditor.commit();
			loadRecords();
			break;
		case R.id.delete_expense://选择了已删除
				titlePopup.dismiss();
				arrowsView.setImageResource(R.drawable.down);
				titleView.setText("已删除");
			filterType = 2;
			loadRecords();
			break;
		case R.id.square_expense://选择了已清账
				titlePopup.dismiss();
				arrowsView.setImageResource(R.drawable.down);
				titleView.setText("已清账");
			filterType = 3;
			loadRecords();
			break;
		case R.id.all_expense://选择了全部账单
				titlePopup.dismiss();
				arrowsView.setImageResource(R.drawable.down);
				titleView.setText("全部账单");
			filterType = 4;
			loadRecords();
			break;
		// Retry button on the error view; reloads with the current filter or relatives mode.
		case R.id.refresh:
			loadRecords();
			break;
		case com.account.book.quanzigrowth.R.id.back:
			finish();
			break;
		case R.id.first_enter_expensemine:
			firstEnterHintView.setVisibility(View.GONE);
			preferencesEditor.putBoolean("FIRST_ENTER_HINT_EXPENSE_SHOW", false);
			preferencesEditor.commit();
			break;
		default:
			break;
		}
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// Returns true for every item, but only the settle-up item acts: it opens the settle-up
		// screen for this group.
		switch (item.getItemId()) {
		case R.id.squareup:
			Intent intent = new Intent(this, SquareupActivity.class);
			intent.putExtra("GROUP_ID", groupId);
			startActivityWithAnim(intent, true);
			moreMenu.dismiss();
			break;
		}
		return true;
	}


}

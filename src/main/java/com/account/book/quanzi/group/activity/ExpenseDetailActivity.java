/*
 * Shows one expense from a shared book, loaded by the ids in the launching intent, and lets the
 * user delete it with a reason or open it for editing. onCreate builds a ListView whose header and
 * footer hold the expense fields and whose rows list payers and members. onNewIntent reads the ids
 * and calls loadDetail, which sends the detail request. Network callbacks post numbered messages
 * to a main-looper handler: 1 binds the detail, 2 shows the error view, 3 marks the expense
 * deleted on screen, and 4 goes home after a delete succeeds. bindDetail rebuilds the shared items
 * list that RecordAdapter draws row by row.
 */
package com.account.book.quanzi.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.ExpenseManager;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.group.api.ExpenseDeleteRequest;
import com.account.book.quanzi.group.api.ExpenseDeleteResponse;
import com.account.book.quanzi.group.api.ExpenseDetailRequest;
import com.account.book.quanzi.group.api.ExpenseDetailResponse;
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.ImageTools;
import com.account.book.quanzi.views.CastTextView;
import com.account.book.quanzi.views.EditInputDialog;
import com.account.book.quanzi.views.RemarkLayoutView;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, reason-dialog listener and callback for the detail request;
 * delete replies go to the separate deleteCallback object.
 */
public class ExpenseDetailActivity extends BaseActivity implements
        android.view.View.OnClickListener, EditInputDialog.OnEditInputListener,
        InternetClient.NetworkCallback {

	/**
	 * Placed between each footer label and its value, so the status line reads the label, then ":
	 * ", then the state.
	 */
	private final String separator = ": ";// 账目的主体信息与内容的分隔符

	// 账目存储ID
	private String expenseId = null;
	private String groupId = null;

	/**
	 * Read from resources in onCreate; bindDetail compares the expense's group name with it to set
	 * isExampleGroup.
	 */
	private String exampleGroupName;

	private View loadingView = null;
	private ListView listView = null;
	/**
	 * Holds the latest detail request; callbacks compare against it by identity, so a reply to an
	 * earlier, replaced request is ignored.
	 */
	private ExpenseDetailRequest detailRequest = null;
	private ViewStub errorStub = null;
	private View errorView = null;
	private View refreshView = null;
	private RecordAdapter adapter = new RecordAdapter();
	// 内容界面头部
	private View headerView = null;
	private View tailerView = null;
	private TextView exchangeRateText = null;// 汇率
	private EditText sumEdit = null;
	private TextView timeText = null;
	private TextView bookNameText = null;
	// 记账货币
	private TextView currencyText = null;

	private TextView currencyLabelText = null;

	// 基准货币
	private TextView baseCurrencyText = null;
	// 主体
	private ImageView headImage = null;
	private TextView categoryText = null;
	// 备注内容
	private RemarkLayoutView remarkView = null;

	// 内容界面尾部
	private TextView recorderText = null;// 记账人
	private TextView statusText = null;// 账目状态（已生效、已撤销）
	private TextView cancelReasonText = null;// 撤销原因
	private View cancelButton = null;

	private View cancelLayout = null;
	private View backButton = null;

	// 生成分账的集合
	List<Data> items = new ArrayList<Data>();
	// 是否为示例账本
	private boolean isExampleGroup;

	/**
	 * Built lazily by getReasonDialog and dismissed whenever loadDetail runs.
	 */
	private EditInputDialog reasonDialog = null;
	private ExpenseDeleteCallbackImpl deleteCallback = new ExpenseDeleteCallbackImpl();
	/**
	 * Kept so the delete callback's onFailed reacts only to the most recent delete request.
	 */
	private ExpenseDeleteRequest deleteRequest = null;

	private ExpenseManager expenseManager = null;

	private GroupDataDAO groupDataDao = null;

	private View editButton;// 编辑账目

	@Override
	public void onSuccess(RequestBase request, Object result) {
		// Only the detail request uses this activity as its callback, so the result is cast to the
		// detail response type.
		onDetailResponse(request, (ExpenseDetailResponse) result);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expensedetail);
		exampleGroupName = getResources().getString(R.string.example_group);
		// The DAO is looked up by a service name string; groupData found through it can be null,
		// which makes bindDetail skip the exchange-rate and base-currency lines.
		groupDataDao = (GroupDataDAO) getSystemService("com.account.book.quanzi.mDao.groupdatas");
		loadingView = findViewById(R.id.loading);
		listView = (ListView) findViewById(R.id.list);
		backButton = findViewById(com.account.book.quanzigrowth.R.id.back);
		backButton.setOnClickListener(this);
		headerView = getLayoutInflater().inflate(
				R.layout.expensedetail_header, listView, false);
		tailerView = getLayoutInflater().inflate(
				R.layout.expensedetail_tailer, listView, false);
		// Footer and header are added before setAdapter, because older ListView versions only
		// accept header views before an adapter is set.
		listView.addFooterView(tailerView);

		recorderText = (TextView) tailerView.findViewById(R.id.recorder);
		timeText = (TextView) tailerView.findViewById(R.id.time);
		statusText = (TextView) tailerView.findViewById(R.id.status);
		cancelReasonText = (TextView) tailerView
				.findViewById(R.id.cancel_reason);
		cancelButton = (View) findViewById(R.id.cancel);
		cancelLayout = (View) findViewById(R.id.cancel_layout);
		editButton = (View) findViewById(R.id.edit);
		editButton.setOnClickListener(this);

		exchangeRateText = (TextView) tailerView
				.findViewById(R.id.exchange_rate);
		currencyLabelText = (TextView) tailerView
				.findViewById(R.id.currency_name);

		baseCurrencyText = (TextView) tailerView
				.findViewById(R.id.base_currency_name);

		cancelButton.setOnClickListener(this);
		sumEdit = (EditText) headerView.findViewById(R.id.sum);
		remarkView = (RemarkLayoutView) headerView
				.findViewById(R.id.remarkLayout);
		headImage = (ImageView) headerView.findViewById(R.id.head_img);
		categoryText = (TextView) headerView.findViewById(R.id.category);
		bookNameText = (TextView) headerView.findViewById(R.id.book_name);

		currencyText = (TextView) headerView.findViewById(R.id.currency_name);
		listView.addHeaderView(headerView);

		listView.setAdapter(adapter);
		errorStub = (ViewStub) findViewById(R.id.error_stub);
		expenseManager = (ExpenseManager) getSystemService(ExpenseManager.SERVICE_NAME);
		// Reuses onNewIntent so the first launch and later intents load in the same way.
		onNewIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		expenseId = intent.getStringExtra("EXPENSE_ID");
		groupId = intent.getStringExtra("GROUP_ID");
		// Looked up again for each intent, so the exchange rate uses the group that the new
		// expense belongs to.
		groupData = groupDataDao.findGroupDataByGroupId(groupId);
		loadDetail();
	}

	/**
	 * Returns to the loading state: hides the list and any error view, then replaces
	 * detailRequest, so a reply to any older request no longer matches and is dropped.
	 */
	private void loadDetail() {
		if (reasonDialog != null) {
			reasonDialog.dismiss();
		}
		detailRequest = null;
		loadingView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.INVISIBLE);
		if (errorView != null) {
			errorView.setVisibility(View.INVISIBLE);
		}
		detailRequest = new ExpenseDetailRequest(expenseId);
		request(detailRequest, this);
	}

	public void onDetailResponse(RequestBase request,
			ExpenseDetailResponse resp) {
		// An error message is shown even for a stale reply, but only the current request switches
		// the screen to the error view.
		if (resp.error != null) {
			showToast(resp.error.message);
			if (request == detailRequest) {
				handler.sendEmptyMessage(2);
			}
		} else if (request == detailRequest) {
			Message.obtain(handler, 1, resp.data)
					.sendToTarget();
		}
	}

	@Override
	public void onFailed(RequestBase request) {
		// Failures of an older request are ignored so they cannot cover a newer load.
		if (request == detailRequest) {
			handler.sendEmptyMessage(2);
		}
	}

	@Override
	public void finish() {
		super.finish();
		// 退出动画
		overridePendingTransition(R.anim.slide_in_from_left,
				R.anim.slide_out_to_right);
	}

	// 本账目的详情信息
	private ExpenseDetailResponse.ExpenseDetail expenseDetail = null;

	private GroupDetailResponse.GroupData groupData = null;

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		if (view == backButton) {
			finish();
		} else if (view == refreshView) {
			loadDetail();
		} else if (view == cancelButton) {
			// The dialog's commit comes back through onCommit, which needs expenseDetail to have
			// been bound already.
			getReasonDialog().show();
		} else if (view == editButton) {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), RecorderActivity.class);
			// Passes the DAO's current group id rather than the groupId from the intent, together
			// with the bound detail.
			intent.putExtra("GROUP_ID",
					groupDataDao.getCurrentData().id);
			intent.putExtra("EXPENSE", expenseDetail);
			startActivity(intent);
			// 设置启动动画
			overridePendingTransition(R.anim.push_down_in, R.anim.push_up_out);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	/**
	 * Creates the dialog once and reuses it afterwards.
	 */
	public EditInputDialog getReasonDialog() {
		if (reasonDialog == null) {
			reasonDialog = new EditInputDialog(this);
			reasonDialog.setDialogTitle("请填写原因");
			reasonDialog
					.setListener(this);

		}
		return reasonDialog;
	}

	@Override
	public void onCommit() {
		// 输入撤销原因
		String remark = reasonDialog.getInputText();
		// An empty or null reason only shows a toast; no request is sent.
		if (TextUtils.isEmpty(remark)) {
			showToast("必须输入删除原因");
		} else {
			deleteRequest = new ExpenseDeleteRequest(expenseDetail.id,
					remark);
			request(deleteRequest, deleteCallback);
			// Marks the expense deleted on screen right after sending, without waiting for the
			// reply; message 4 follows only when the delete succeeds.
			Message.obtain(handler, 3, remark)
					.sendToTarget();
		}
	}

	/**
	 * Runs on the main thread through message 1 and stores the detail so that later clicks and row
	 * views read from it.
	 */
	private void bindDetail(ExpenseDetailResponse.ExpenseDetail detail) {
		expenseDetail = detail;
		isExampleGroup = expenseDetail.groupName
				.equals(exampleGroupName);
		// 备注显示
		remarkView.setImages(detail.images);
		remarkView.setRemarkStr(detail.remark);
		currencyText.setText(expenseDetail.currency.name);
		// 记账货币显示
		currencyLabelText.setText("记账货币: "
				+ expenseDetail.currency.name);
		// 分类图标
		headImage.setImageResource(detail.getCategoryImageResource());
		// 显示汇率,基准币
		if (groupData == null || groupData.baseCurrency == null) {
			;
		} else {
			// Shows the amount for 100 units of the expense currency; with an exchangeRate of 6.5
			// the value passed to the formatter is 650, followed by the base currency name.
			exchangeRateText.setText("100" + detail.currency.name
					+ "=" + DecimalFormatUtil.format(100d * detail.currency.exchangeRate)
					+ groupData.baseCurrency.name);
			baseCurrencyText.setText("结算货币: "
					+ groupData.baseCurrency.name);
		}
		// 账目分类或分类文字
		categoryText
				.setText(!TextUtils.isEmpty(detail.getCategoryName()) ? detail
						.getCategoryName() : detail.getCategoryString());
		// Type 3 overrides the category text set just above.
		if (detail.expenseType == 3) {
			categoryText.setText("共收款");
		}
		// 示例账本显示cost，否则显示rawCost
		if (isExampleGroup) {
			sumEdit.setText(DecimalFormatUtil.format(expenseDetail.cost));
		} else {
			sumEdit.setText(DecimalFormatUtil.format(expenseDetail.rawCost));
		}
		// 所属记账本
		bookNameText.setText("所属AA制账本: " + detail.groupName);
		// Cleared first so a reload does not append to the old rows; for type 3, members come
		// before payers.
		items.clear();
		if (expenseDetail.expenseType == 3) {
			// 收款添加承担人列表和提前支付人列表
			addMembers();
			addPayers();
		} else {
			// 支出添加提前支付人列表和消费人列表
			addPayers();
			addMembers();
		}

		recorderText.setText(getResources().getText(R.string.recorder)
				+ separator + expenseDetail.recorderName);// 记账人
		// The 1000L literal makes the multiplication long, so a large recordTime does not overflow
		// int.
		timeText.setText("时间" + separator
				+ DateUtils.formatDotDateTime(expenseDetail.recordTime * 1000L));// 记账的时间

		statusText.setText("状态" + separator
				+ (expenseDetail.isdel ? "已撤销" : "已生效"));// 账目的状态
		// 已撤销，隐藏删除按钮，显示原因；已生效，如果不能删除，隐藏“删除”按钮，反正显示
		if (expenseDetail.isdel) {
			// 已被撤销
			cancelReasonText.setVisibility(View.VISIBLE);
			cancelReasonText.setText("删除原因" + separator
					+ expenseDetail.delremark);
			cancelLayout.setVisibility(View.GONE);
		} else {
			// 没有被撤销，按是否可删除显示删除按钮
			cancelReasonText.setVisibility(View.GONE);// 不显示删除原因
			// A live expense shows the delete area only when the server marks it deleteable.
			if (expenseDetail.deleteable) {
				cancelLayout.setVisibility(View.VISIBLE);
			} else {
				cancelLayout.setVisibility(View.GONE);
			}
		}

		// Needed so the ListView rereads the rebuilt items list.
		adapter.notifyDataSetChanged();
	}

	public void addPayers() {
		// Each group starts with a header row that shows how many entries follow, then one row per
		// entry.
		items.add(new PayerHeaderData(expenseDetail.players.length));
		for (ExpenseDetailResponse.DetailPlayer player : expenseDetail.players) {
			items.add(new PayerData(player));
		}
	}

	public void addMembers() {
		items.add(new MemberHeaderData(expenseDetail.members.length));
		for (ExpenseDetailResponse.DetailMember member : expenseDetail.members) {
			items.add(new MemberData(member));
		}
	}

	/**
	 * Bound to the main looper so the views are touched on the UI thread, whatever thread posts
	 * the message.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 2:// 加载失败
				getErrorView().setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.INVISIBLE);
				listView.setVisibility(View.INVISIBLE);
				break;
			case 1:// 显示详情
				getErrorView().setVisibility(View.INVISIBLE);
				loadingView.setVisibility(View.INVISIBLE);
				listView.setVisibility(View.VISIBLE);
				bindDetail((ExpenseDetailResponse.ExpenseDetail) msg.obj);
				break;
			case 3:// 删除账目
				cancelLayout.setVisibility(View.GONE);
				cancelReasonText.setVisibility(View.VISIBLE);
				cancelReasonText.setText("删除原因" + separator
						+ (String) msg.obj);
				// Updates the held detail as well, so opening the editor afterwards passes the
				// deleted state and its reason.
				expenseDetail.delremark = (String) msg.obj;
				expenseDetail.isdel = true;
				break;
			case 4:// 删除成功，返回首页
				// Refreshes the current group's data before HomeActivity is started.
				groupDataDao.updateGroupDataMainThread(groupDataDao
						.getCurrentData());
				Intent intent = new Intent(ExpenseDetailActivity.this,
						HomeActivity.class);
				startActivityWithAnim(intent, true);
				break;
			}
		}
	};

	/**
	 * Draws the items list; each Data object inflates or reuses its own row view.
	 */
	class RecordAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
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
			return items.get(position).bindView(convertView, parent);
		}

		@Override
		public int getItemViewType(int position) {
			return items.get(position).type;
		}

		@Override
		public int getViewTypeCount() {
			// Types come from Data.type: 1 payer header, 2 person row, 3 member header; each must
			// stay below this count of 4 so ListView recycles rows by type.
			return 4;
		}

	}

	/**
	 * A ViewStub inflates only once, so the inflated view is cached and the refresh button is
	 * wired a single time.
	 */
	private View getErrorView() {
		if (errorView == null) {
			errorView = errorStub.inflate();
			refreshView = errorView.findViewById(R.id.refresh);
			refreshView.setOnClickListener(this);
		}
		return errorView;
	}

	/**
	 * Row model for the adapter; type decides which recycled views a row may be given.
	 */
	public abstract class Data {
		public abstract View bindView(View convertView, ViewGroup parent);

		public int type = 0;

		public Data(int type) {
			super();
			this.type = type;
		}

	}

	public class PayerHeaderData extends Data {
		private int count;

		@Override
		public View bindView(View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.expensedetail_payerlabel, parent, false);
			}

			TextView countTextView = (TextView) convertView
					.findViewById(R.id.count);
			TextView titleTextView = (TextView) convertView
					.findViewById(R.id.title);
			// For type 3 the title is replaced; other types keep the layout's own title.
			if (expenseDetail.expenseType == 3) {
				titleTextView.setText("预付人");
			}
			countTextView.setText("(" + count + ")");
			return convertView;
		}

		public PayerHeaderData(int count) {
			super(1);
			this.count = count;
		}
	}

	public class PayerData extends UserData {

		private ExpenseDetailResponse.DetailPlayer player;

		@Override
		protected void bindContent(ImageView header, CastTextView castView,
				TextView nameTextView) {
			ImageTools.displayLocalImage(player.avatar, header);
			if (isExampleGroup) {
				// Example books show cost, others rawCost, rounded before display, matching the
				// header sum.
				castView.setCast(DecimalFormatUtil.round(player.cost));
			} else {
				castView.setCast(DecimalFormatUtil.round(player.rawCost));
			}
			nameTextView.setText(player.name);
		}

		public PayerData(ExpenseDetailResponse.DetailPlayer player) {
			super();
			this.player = player;
		}
	}

	public class MemberHeaderData extends Data {
		private int count;

		@Override
		public View bindView(View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.expensedetail_memberlabel, parent, false);
			}
			TextView titleTextView = (TextView) convertView
					.findViewById(R.id.title);
			if (expenseDetail.expenseType == 3) {
				titleTextView.setText("保管人");
			}
			TextView countTextView = (TextView) convertView
					.findViewById(R.id.count);
			countTextView.setText("(" + count + ")");
			return convertView;
		}

		public MemberHeaderData(int count) {
			super(3);
			this.count = count;
		}
	}

	public class MemberData extends UserData {

		private ExpenseDetailResponse.DetailMember member;

		@Override
		protected void bindContent(ImageView header, CastTextView castView,
				TextView nameTextView) {
			ImageTools.displayLocalImage(member.avatar, header);
			// 成员金额显示为负数
			if (isExampleGroup) {
				// Takes the absolute value and negates it, so cost 12.5 or -12.5 both display as
				// -12.5.
				castView.setCast(-DecimalFormatUtil.round(Math.abs(member.cost)));
			} else {
				castView.setCast(-DecimalFormatUtil.round(Math
						.abs(member.rawCost)));
			}
			nameTextView.setText(member.name);
		}

		public MemberData(ExpenseDetailResponse.DetailMember member) {
			super();
			this.member = member;
		}
	}

	public abstract class UserData extends Data {
		public UserData() {
			super(2);
		}

		@Override
		public View bindView(View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(ExpenseDetailActivity.this,
						R.layout.cost_page_list_item, null);
			}
			ImageView header = (ImageView) convertView
					.findViewById(R.id.header);
			CastTextView castView = (CastTextView) convertView
					.findViewById(R.id.cast);
			TextView nameTextView = (TextView) convertView
					.findViewById(R.id.name_text);
			// Only type 0 gets the first label pair; every other type, including 3, gets the
			// second.
			if (expenseDetail.expenseType == 0) {
				castView.setNegativeStr("消费");
				castView.setPositive("支付");
			} else {
				castView.setNegativeStr("收取");
				castView.setPositive("预付");
			}

			// Subclasses fill in the avatar, amount and name after the shared labels are set.
			bindContent(header, castView, nameTextView);// 绑定View
			return convertView;
		}

		protected abstract void bindContent(ImageView header,
				CastTextView castView, TextView nameTextView);

	}

	class ExpenseDeleteCallbackImpl implements InternetClient.NetworkCallback {

		@Override
		public void onSuccess(RequestBase request, Object result) {
			// Cast is valid because this callback is only passed with delete requests.
			onDeleteResponse(request, (ExpenseDeleteResponse) result);
		}

		public void onDeleteResponse(RequestBase request,
				ExpenseDeleteResponse resp) {
			if (resp.error == null) {
				// The reason is read back from the request itself, so it matches what was actually
				// sent.
				String delremark = ((ExpenseDeleteRequest) request).remark;
				showToast("删除成功");
				expenseManager.notifyDeleteExpense(expenseId,
						delremark);
				Message.obtain(handler, 4, null)
						.sendToTarget();
			} else {
				showToast(resp.error.message);
			}
		}

		@Override
		public void onFailed(RequestBase request) {
			// Failures of an older delete request stay silent.
			if (deleteRequest == request) {
				showToast("删除失败");
			}
		}

	}

}

/*
 * Screen for creating a new group book or editing an existing one: the user enters a name, picks
 * one of seven categories from a horizontal strip and, only when creating, a currency. onNewIntent
 * picks the mode from the GROUP_ID extra and, in edit mode, preloads name, currency and category
 * from the local group DAO. saveGroup maps the chosen category to a type number and sends either a
 * create request, answered by CreateGroupImpl, or an update request, answered by the activity
 * itself. Both paths post messages to a main-looper handler, which hides the loading view, writes
 * the result to the DAO and closes the screen.
 */
package com.account.book.quanzi.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.controller.GradeController;
import com.account.book.quanzi.dao.CurrenciesManager;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.group.api.GroupCreateRequest;
import com.account.book.quanzi.group.api.GroupCreateResponse;
import com.account.book.quanzi.group.api.GroupCurrenciesResponse;
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.account.book.quanzi.group.api.GroupUpdateRequest;
import com.account.book.quanzi.group.api.GroupUpdateResponse;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

import java.util.LinkedList;
import java.util.List;

public class CreateOrUpdateBookActivity extends BaseActivity implements View.OnClickListener, InternetClient.NetworkCallback {

	@InjectView(R.id.cancel)
	ImageView mCancel;
	@InjectView(R.id.ok)
	ImageView mOk;
	@InjectView(R.id.name)
	EditText mNameEdit;
	@InjectView(R.id.title_name)
	TextView mTitleName;
	@InjectView(R.id.loading)
	View mLoading;
	/**
	 * Null means create mode. It is set from the GROUP_ID extra in onNewIntent and chooses between
	 * create and update in saveGroup.
	 */
	private String groupId = null;
	private String groupName;
	@InjectView(R.id.scrollview)
	HorizontalScrollView mHorizontalScrollView = null;
	/**
	 * Last chosen or preloaded currency. Only its code, copied into currencyCode, is sent, and
	 * only with a create request.
	 */
	GroupCurrenciesResponse.Currency currency = null;
	LinearLayout categoryContainer = null;
	/**
	 * Both request fields are kept so the failure callbacks can compare a failed request by
	 * reference against the current one.
	 */
	private GroupUpdateRequest updateRequest = null;
	private GroupCreateRequest createRequest = null;
	/**
	 * Position of the selected category in categoryNames, categoryIcons and categoryViews (0 to
	 * 6), not the server type; saveGroup translates it.
	 */
	private int selectedIndex = 0;
	private int groupType = 6;
	private GroupDataDAO groupDataDao = null;
	private GroupDetailResponse.GroupData groupData = null;
	private String currencyCode = null;
	/**
	 * Category item views in display order, so a list index equals the tag set on each item and
	 * finds the previously selected one.
	 */
	private List<View> categoryViews = null;
	/**
	 * Parallel to categoryNames: entry i is the icon for the name at i.
	 */
	int[] categoryIcons = new int[] { R.drawable.book_category_travel,
			R.drawable.book_category_rent, R.drawable.book_category_colleagues,
			R.drawable.book_category_team,
			R.drawable.book_category_self_driving_travel,
			R.drawable.book_category_out_doors,
			R.drawable.book_category_activity };
	String[] categoryNames = new String[] { "旅游", "室友", "同事", "球队", "自驾", "户外",
			"活动" };
	@InjectView(R.id.currency_layout)
	View mCurrencyLayout;
	@InjectView(R.id.currency_name)
	TextView mCurrencyName;

	/**
	 * Declaration order gives the server type (position plus one), while code is the strip
	 * position. For example, TRAVEL is declared second, so type 2 corresponds to strip position 0.
	 */
	private enum TypeEnum {
		ACTIVITY(6), TRAVEL(0), RENT(1), COLLEAGUES(2), SELF_DRIVING_TRAVEL(4), TEAM(
				3), OUT_DOORS(5);

		private int code;

		private TypeEnum(int code) {
			this.code = code;
		}
	}

	/**
	 * Callback for create requests only, so the activity's own onSuccess and onFailed handle
	 * updates alone.
	 */
	private class CreateGroupImpl implements InternetClient.NetworkCallback {

		/**
		 * Error code 30001 posts message 3 to open the unlock screen and finishes this one. Other
		 * errors show the server message and post 1000, which only hides the loading view. Success
		 * posts 2 with the new group data.
		 */
		public void handleCreateResponse(
				final RequestBase<GroupCreateResponse> request,
				final GroupCreateResponse response) {
			if (response.error != null) {
				if (response.error.code == 30001){
					Message.obtain(handler, 3, response).sendToTarget();
					finish();
				} else {
					showToast(response.error.message);
					Message.obtain(handler, 1000, response).sendToTarget();
				}
			} else {
				Message.obtain(handler, 2, response.groupDetailData)
						.sendToTarget();
			}
		}

		@Override
		public void onFailed(RequestBase request)
		{
			// Only the pending create request reports a failure. The empty message has what 0 and
			// only hides the loading view. createRequest is cleared in every case.
			if (request == createRequest) {
				showToast("网络连接失败请稍后再试");
				handler.sendMessage(new Message());
			}
			createRequest = null;
		}

		@Override
		public void onSuccess(RequestBase request, Object response) {
			handleCreateResponse((RequestBase<GroupCreateResponse>) request,
					(GroupCreateResponse) response);
		}

	}

	/**
	 * A blank name only shows a prompt. Otherwise OK is disabled and the strip position is mapped
	 * to a type: with selectedIndex 0, TRAVEL (code 0) is found at i = 1, giving groupType 2.
	 */
	public void saveGroup() {
		TypeEnum[] typeEnums = TypeEnum.values();
		groupName = mNameEdit.getText().toString();
		if (!groupName.isEmpty()) {
			mOk.setEnabled(false);
			int len = typeEnums.length;
			for (int i = 0; i < len; i++) {
				if (typeEnums[i].code == selectedIndex) {
					groupType = i + 1;
					break;
				}
			}
			// Create sends name, type and base currency, and also bumps the grade controller and
			// records an analytics event. Update sends only id, name and type, so the currency
			// cannot change.
			if (groupId == null) {
				createRequest = new GroupCreateRequest(groupName, groupType);
				createRequest.setBaseCurrencyCode(currencyCode);
				sendRequest(createRequest, new CreateGroupImpl());
				GradeController.getInstance(this).incrementAndSave();
				ZhugeApiManager.zhugeTrack1(this, "210_新建账本_创建", new String[] {
						"场景", "名称", "币种" }, new String[] {
						categoryNames[selectedIndex], groupName,
						mCurrencyName.getText().toString() });
			} else {
				updateRequest = new GroupUpdateRequest(groupId, groupName,
						groupType);
				sendRequest(updateRequest, this);
			}
		} else {
			showToast("请输入圈子名称");
		}
	}

	/**
	 * On success posts message 1 with the returned data, which the handler copies into the cached
	 * groupData; on error it only shows the message.
	 */
	public void handleUpdateResponse(final RequestBase request,
			GroupUpdateResponse response) {
		if (response.error == null) {
			Message.obtain(handler, 1, response.groupUpdateData)
					.sendToTarget();
			showToast("修改成功");
		} else {
			showToast(response.error.message);
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Plays a slide-to-right exit animation on every finish, including those triggered from
		// the handler.
		overridePendingTransition(R.anim.slide_in_from_left,
				R.anim.slide_out_to_right);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request and result codes are ignored. Any returned intent with a CURRENCY extra updates
		// the label and the code used for the next create.
		if (data == null)
			return;
		currency = (GroupCurrenciesResponse.Currency) data.getSerializableExtra("CURRENCY");
		if (currency != null) {
			mCurrencyName.setText(currency.name);
			currencyCode = currency.code;
		}
	};

	/**
	 * Every dispatched message, including the Runnable posted in onResume, hides the loading view
	 * after normal dispatch. A what of 1 saves an edit, 2 stores a new group and its base
	 * currency, and 3 opens the unlock screen.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void dispatchMessage(final Message msg) {
			super.dispatchMessage(msg);
			mLoading.setVisibility(View.INVISIBLE);
			switch (msg.what) {
			case 1:
				GroupDetailResponse.GroupData data = (GroupDetailResponse.GroupData) msg.obj;
				// Only type and name are copied onto the DAO's record; its other fields stay as
				// loaded.
				groupData.type = data.type;
				groupData.name = data.name;
				groupDataDao.updateGroupDataMainThread(groupData);
				finish();
				break;
			case 2:
				GroupDetailResponse.GroupData updated = (GroupDetailResponse.GroupData) msg.obj;
				groupDataDao.addGroupDataMainThread(updated);
				finish();
				// Stores the new group's base currency keyed by the group's id.
				CurrenciesManager.getCurrenciesManager(
						CreateOrUpdateBookActivity.this).writeCurrency(
						updated.baseCurrency, updated.id);
				break;
			case 3:
				Intent unlockFeature = new Intent(
						CreateOrUpdateBookActivity.this,
						UnlockFeatureActivity.class);
				launchActivity(unlockFeature, true);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.cancel:
			finish();
			ZhugeApiManager.zhugeTrack(this, "210_新建账本_取消");
			break;
		case R.id.ok:
			saveGroup();
			break;
		case R.id.currency_layout:
			Intent exchange = new Intent(this, ExchangeCurrencyActivity.class);
			this.startActivityForResult(exchange, 0, null);
			break;

		default:
			break;
		}

		// Runs after the switch for any click, but only category items are in the list. The item
		// at the old selectedIndex is reset to grey and unhighlighted, then the clicked one is
		// highlighted and its tag becomes the new index.
		if (categoryViews.contains(view)) {
			View preView = categoryViews.get(selectedIndex);
			TextView preName = (TextView) preView
					.findViewById(R.id.category_name);
			View viewBg = preView.findViewById(R.id.category_select_bg);
			viewBg.setVisibility(View.INVISIBLE);
			preName.setTextColor(getResources().getColor(R.color.color_959595));
			TextView name = (TextView) view.findViewById(R.id.category_name);
			View selectBg = view.findViewById(R.id.category_select_bg);
			name.setTextColor(getResources().getColor(R.color.color_F49B13));
			selectBg.setVisibility(View.VISIBLE);
			selectedIndex = (Integer) view.getTag();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_or_update_book);
		ButterKnife.inject(this);
		categoryViews = new LinkedList<View>();
		mCancel.setOnClickListener(this);
		mOk.setOnClickListener(this);
		// Fetched by a custom service name before onNewIntent runs, because edit mode needs it
		// there.
		groupDataDao = (GroupDataDAO) getSystemService("com.account.book.quanzi.mDao.groupdatas");
		mCurrencyLayout.setOnClickListener(this);
		// Holds the category items; it is added to the scroll view at the end of onNewIntent.
		categoryContainer = new LinearLayout(this);
		categoryContainer.setOrientation(LinearLayout.HORIZONTAL);
		// The launching intent goes through the same setup path as later intents.
		onNewIntent(getIntent());
	}

	@Override
	public void onFailed(RequestBase request) {
		// Only a failure of the current update request shows a message; the loading view is not
		// touched here.
		if (request == updateRequest)
			showToast("修改失败");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		groupId = intent.getStringExtra("GROUP_ID");
		if (groupId != null) {
			groupData = groupDataDao.findGroupDataByGroupId(groupId);
			currency = groupData.baseCurrency;
			groupName = groupData.name;
			mCurrencyName.setText(currency.name);
			// Inverse of the saveGroup mapping: stored type 2 picks TypeEnum.values()[1], TRAVEL,
			// whose code 0 selects the first strip item.
			selectedIndex = TypeEnum.values()[groupData.type - 1].code;
			mNameEdit.setText(groupName);
			mNameEdit.setSelection(groupName.length());
			mTitleName.setText("编辑");
			// The currency is fixed in edit mode because the update request carries none.
			mCurrencyLayout.setEnabled(false);
		} else {
			mTitleName.setText("新建圈子");
			mCurrencyLayout.setEnabled(true);
		}
		mNameEdit.requestFocus();

		int length = categoryNames.length;

		// Builds one item per category name. The item at selectedIndex starts highlighted, and
		// each item gets its position as tag and this activity as click listener.
		for (int i = 0; i < length; i++) {
			View child = View.inflate(this,
					R.layout.group_add_book_list_item, null);
			categoryContainer.addView(child);
			TextView categoryName = (TextView) child
					.findViewById(R.id.category_name);
			ImageView imgView = (ImageView) child
					.findViewById(R.id.category_img);
			imgView.setBackgroundResource(categoryIcons[i]);
			categoryName.setText(categoryNames[i]);
			View selectBg = child.findViewById(R.id.category_select_bg);
			if (i == selectedIndex) {
				categoryName.setTextColor(getResources().getColor(
						R.color.color_F49B13));
				selectBg.setVisibility(View.VISIBLE);
			}
			categoryViews.add(child);
			child.setTag(i);
			child.setOnClickListener(this);
		}
		mHorizontalScrollView.addView(categoryContainer);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Posted to the main-looper handler, so the keyboard request runs after onResume returns
		// rather than during it.
		handler.post(new Runnable() {

			@Override
			public void run() {
				InputMethodManager inputMethodManager = (InputMethodManager) mNameEdit
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputMethodManager.showSoftInput(mNameEdit, 0);
			}
		});
	}

	@Override
	public void onSuccess(RequestBase request, Object result) {
		// Every success arriving here comes from an update request, since creates use
		// CreateGroupImpl.
		handleUpdateResponse(request, (GroupUpdateResponse) result);
	}
}

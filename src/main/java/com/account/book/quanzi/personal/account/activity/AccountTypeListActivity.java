/*
 * Shows the subtypes of one account type, chosen by the launch intent, as a list and passes the
 * user's pick on to the next screen. onCreate binds the views, reads the extras through
 * onNewIntent, registers with EventBus and then builds the list in initList. A pick arrives as a
 * SelectSubtypeEvent on the main thread. onEvent opens AccountCompleteActivity or
 * AccountSettingActivity, depending on fromAccountSetting, and then finishes. The EventBus
 * registration made in onCreate is removed in onDestroy.
 */
package com.account.book.quanzi.personal.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.account.adapter.SelectAccountSubtypeAdapter;
import com.account.book.quanzi.personal.controller.AccountTypeControl;
import com.account.book.quanzi.personal.controller.AccountTypeController;
import com.account.book.quanzi.personal.controller.AccountTypeController.AccountTypeEnum;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.entity.SelectAccountTypeEntity;
import com.account.book.quanzi.personal.eventBusEvent.SelectSubtypeEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountTypeListActivity extends BaseActivity {
	

	@OnClick(com.account.book.quanzigrowth.R.id.back) void back(){finish();}
	
	@BindView(R.id.title) TextView mTitleTextView;
	/**
	 * Made visible by onNewIntent only when the account type is Online, and hidden otherwise.
	 */
	@BindView(R.id.tv_online_remind) TextView tvOnlineRemind;
	
	private IAccountDAO accountDao = null;
	private DataDAO dataDao = null;
	
	@BindView(com.account.book.quanzigrowth.R.id.recyclerView)
	RecyclerView mRecyclerView = null;
	
	private SelectAccountSubtypeAdapter adapter = null;
	/**
	 * Replaced in onNewIntent by the entities for accountType, then filtered in place by initList,
	 * so the returned list must support removal.
	 */
	private List<SelectAccountTypeEntity> subtypeList = new ArrayList<>();
	/**
	 * Raw type from the ACCOUNT_TYPE extra, defaulting to 1, and passed on unchanged to
	 * AccountCompleteActivity.
	 */
	private int accountTypeValue;
	private AccountTypeEnum accountType;
	
	/**
	 * Read only so it can be forwarded to AccountSettingActivity when the screen was opened from
	 * account settings.
	 */
	private String accountId;
	
	//用来标识是否由账户设置进入，以决定选择后跳转的下一页
	//从账户设置进入为1，否则为0
	private int fromAccountSetting;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_account_type);
		ButterKnife.bind(this);
		// This reads the launch extras and sets tvOnlineRemind, so it has to run after
		// ButterKnife.bind and before initList, which uses accountType and subtypeList.
		onNewIntent(getIntent());
		EventBus.getDefault().register(this);
		initList();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		// A missing ACCOUNT_TYPE extra falls back to 1 and is resolved to an enum on the next
		// line.
		accountTypeValue = intent.getIntExtra("ACCOUNT_TYPE", 1);
		accountType = AccountTypeController.getInstance().findAccountTypeEnum(accountTypeValue);
		accountId = intent.getStringExtra("ACCOUNT_ID");
		fromAccountSetting = intent.getIntExtra("FROM_ACCOUNT_SETTING", 0);
		accountDao = new AccountDAOImpl(getBaseContext());
		dataDao = new DataDAO(getBaseContext());
		subtypeList.clear();
		super.onNewIntent(intent);
		// The list is rebuilt from accountType on every call, but only the onCreate call is
		// followed by initList, which filters the list and hands it to an adapter.
		subtypeList = AccountTypeControl.getEntities(accountType);
		
		if(accountTypeValue == AccountTypeEnum.Online.getType()){
			tvOnlineRemind.setVisibility(View.VISIBLE);
		} else {
			tvOnlineRemind.setVisibility(View.GONE);
		}
	}

	/**
	 * When opened from account settings (flag 1), drops every entity whose parent id counts as a
	 * special subtype before building the adapter. The removal goes through the iterator so the
	 * list is not changed under the loop. Any other flag value keeps the full list.
	 */
	void initList() {		
		if (fromAccountSetting == 1) {
			Iterator<SelectAccountTypeEntity> iterator = subtypeList.iterator();
			while (iterator.hasNext()) {
				if (AccountTypeControl.isSpecialSubtype(iterator.next().getParentId())) {
					iterator.remove();
				}
			}
		}
		adapter = new SelectAccountSubtypeAdapter(subtypeList);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.setAdapter(adapter);
		updateTitle();
	}
	
	/**
	 * Two separate checks. Deposit and credit cards get "choose bank", Online and rechargeable
	 * cards get "choose type", and any other type keeps the title from the layout.
	 */
	public void updateTitle(){
		if(accountType == AccountTypeEnum.DepositCard || accountType == AccountTypeEnum.CreditCard){
			mTitleTextView.setText("选择银行");
		}
		if(accountType == AccountTypeEnum.Online || accountType == AccountTypeEnum.RechargeableCard){
			mTitleTextView.setText("选择类型");
		}
	}
	
	/**
	 * Runs on the main thread for each SelectSubtypeEvent posted while this activity is
	 * registered. Flag 0 sends type, name, subname, subtype and image URL to
	 * AccountCompleteActivity. Any other value sends only the account id, subname and subtype back
	 * to AccountSettingActivity. Both branches finish this screen after starting the next one.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(SelectSubtypeEvent event){
		String name = event.getAccountName();
		int subtype = event.getSubtype();
		String subName = event.getSubName();
		String imageUrl = event.getImageUrl();
		
		if (fromAccountSetting == 0) {
			Intent intent = new Intent(this, AccountCompleteActivity.class);
			intent.putExtra("ACCOUNT_TYPE", accountTypeValue);
			intent.putExtra("ACCOUNT_NAME", name);
			intent.putExtra("SUBNAME", subName);
			intent.putExtra("SUBTYPE", subtype);
			intent.putExtra("IMAGE_URL", imageUrl);
			startActivityWithAnim(intent, true);	
			finish(); 
		} else {
			Intent intent = new Intent(this, AccountSettingActivity.class);
			intent.putExtra("ACCOUNT_ID", accountId);
			intent.putExtra("SUBNAME", subName);
			intent.putExtra("SUBTYPE", subtype);
			startActivityWithAnim(intent, false);
			finish();
		}
	}
	
	@Override
	public void finish() {
		super.finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate, so the bus stops delivering events to this
		// destroyed activity.
		EventBus.getDefault().unregister(this);
	}

	
}

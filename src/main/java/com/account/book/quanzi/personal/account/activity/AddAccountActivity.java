/*
 * Form for creating a new account of the type given by the TYPE extra. onCreate binds the views,
 * reads the type and creates the DAOs through onNewIntent, and then initViews adapts the form. For
 * a credit card that means showing quota and payment due day. initViews also routes each field to
 * an input method: balance and quota use the custom keyboard, while remark and name use the system
 * keyboard, switched by handler messages. commit checks the name and stores an AccountEntity. For
 * a non-zero balance it also saves an opening record together with the account, then posts
 * UpdateAccountEvent, opens HomeActivity and sends an analytics event.
 */
package com.account.book.quanzi.personal.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.EventBusEvent.UpdateAccountEvent;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.controller.AccountTypeController;
import com.account.book.quanzi.personal.controller.AccountTypeController.AccountTypeEnum;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountExpenseDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.model.DBAccountExpenseModel;
import com.account.book.quanzi.personal.views.CustomKeyboard;
import com.account.book.quanzi.personal.views.CustomKeyboardView;
import com.account.book.quanzi.personal.views.DetailEditText;
import com.account.book.quanzi.personal.views.DetailKeyBoardEditText;
import com.account.book.quanzi.personal.views.UpdateAccountItemView;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.views.MessageDialog;
import com.account.book.quanzi.views.SelectMonthFirstDayDialog;
import com.account.book.quanzi.views.SlidButton;
import com.account.book.quanzi.views.SlidButtonLayoutView;
import com.account.book.quanzigrowth.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class AddAccountActivity extends BaseActivity implements
		CustomKeyboard.KeyboardListener, SlidButton.OnChangedListener{
	@OnClick(R.id.back)
	void back() {
		keyboardView.hide();
		handler.sendMessage(Message.obtain(handler, 1));
		finish();
	}

	@OnClick(com.account.book.quanzi.R.id.commit)
	void commit() {
		keyboardView.hide();
		handler.sendMessage(Message.obtain(handler, 1));
		String accountName = mAccountName.getEditText();
		String remark = mRemark.getEditText();
		String balaString = mBalance.getEditText();
		String quotaString = mQuota.getEditText();
		// An empty name only shows a toast; nothing is saved and the button stays enabled.
		if (accountName == null || accountName.isEmpty()) {
			showToast("请填写账户名称");
		} else {
			// Disabled before any write, so a second tap cannot store a duplicate account.
			mCommit.setEnabled(false);
			AccountEntity accountEntity = new AccountEntity();
			accountEntity.setName(accountName);
			accountEntity.setRemark(remark);
			accountEntity.setType(type);
			accountEntity.setSystem(false);
			accountEntity.setCounted(counted);
			// Empty balance or quota become "0", so the parse calls below get a number instead of
			// an empty string.
			if (TextUtils.isEmpty(balaString)) {
				balaString = "0";
			}
			if (TextUtils.isEmpty(quotaString)) {
				quotaString = "0";
			}
			double balance = Double.parseDouble(balaString);
			// For a credit card the typed "current debt" is stored as a negative balance, so
			// typing 500 gives -500. The due day comes from the dialog and the reminder starts
			// off.
			if (accountEntity.getType() == AccountTypeEnum.CreditCard
					.getType()) {
				accountEntity.setPaymentDueDate(paymentDueDay);
				accountEntity.setPaymentRemind(false);
				balance = -balance;
			}
			Double quota = Double.valueOf(quotaString);
			accountEntity.setQuota(quota);
			accountEntity.setUuid(UUID.randomUUID().toString());
			// One above the current maximum, so the new account sorts after all existing ones.
			accountEntity.setSortNumber(accountDao.getMaxSortNumber() + 1);
			// Stored here without a balance. A non-zero balance is set afterwards and saved
			// together with the record below.
			accountDao.add(accountEntity);
			// A zero balance writes no opening record and leaves the entity's balance unset.
			if (!DecimalFormatUtil.isZero(balance)) {
				AccountExpenseEntity accountExpenseEntity = new AccountExpenseEntity();
				accountExpenseEntity.setUuid(UUID.randomUUID().toString());
				accountExpenseEntity.setCreatorId(getLoginInfo().id);
				accountExpenseEntity.setCreatorName(getLoginInfo().name);
				accountExpenseEntity.setAction(2);
				accountExpenseEntity
						.setAssociateAccountName(accountEntity.getName());
				accountExpenseEntity.setAssociateAccountType(accountEntity
						.getType());
				accountExpenseEntity.setAccountUuid(accountEntity.getUuid());
				accountExpenseEntity.setAccountName(accountEntity.getName());
				accountExpenseEntity.setAccountType(accountEntity.getType());
				accountExpenseEntity.setCost(accountEntity.getBalance());
				// The cost is the absolute value, and the direction goes into type. For the credit
				// card example, -500 gives cost 500 and type 0, while a positive balance gives
				// type 1.
				accountExpenseEntity
						.setCost(balance > 0 ? balance : -balance);
				accountExpenseEntity.setType(balance > 0 ? 1 : 0);
				accountEntity.setBalance(balance);
				DBAccountExpenseModel
						.create(this)
						.saveAll(accountExpenseEntity,
								accountEntity);

			}
			// Posted only after the account has been stored.
			EventBus.getDefault().post(
					new UpdateAccountEvent());
			showToast("新建成功");
			startActivity(new Intent(this,
					HomeActivity.class));
			overridePendingTransition(com.account.book.quanzi.R.anim.slide_in_from_left,
					com.account.book.quanzi.R.anim.slide_out_to_right);

			String typeName = AccountTypeController.getInstance().findAccountType(accountEntity.getType())
					.getTypeName();
			String name = accountEntity.getName();
			String remarkStr = TextUtils.isEmpty(accountEntity.getRemark()) ? "没用" : "有";
			String counted = accountEntity.isCounted() ? "是" : "否";
			// The analytics event uses the balance as typed, defaulted to "0", so a credit card
			// debt of 500 is reported as "500", not -500.
			ZhugeApiManager.zhugeTrack1(this,"210_账户_新增", new String[]{"账户余额","账户类型","账户名称","账户备注","是否计入总余额"},new String[]{balaString,typeName,name,remarkStr,counted});
		}
	}

	@BindView(com.account.book.quanzi.R.id.balance)
	DetailKeyBoardEditText mBalance;

	@BindView(com.account.book.quanzi.R.id.quota)
	DetailKeyBoardEditText mQuota;

	@BindView(com.account.book.quanzi.R.id.remark)
	DetailEditText mRemark;

	@BindView(com.account.book.quanzi.R.id.accountName)
	DetailEditText mAccountName;
	
	@BindView(com.account.book.quanzi.R.id.payment_due_date_layout)
	View mPaymentDueDateLayout;
	
	@BindView(com.account.book.quanzi.R.id.payment_due_date)
	UpdateAccountItemView mPaymentDueDateView;
	
	@BindView(com.account.book.quanzi.R.id.commit)
	TextView mCommit;

	@BindView(com.account.book.quanzi.R.id.counted)
	SlidButtonLayoutView mCountedView;
	/**
	 * Not bound by ButterKnife; taken from mCountedView in setupCountedView.
	 */
	SlidButton  slidButton;
	
	/**
	 * Takes focus when message 1 collapses the keyboards, so no input field stays focused.
	 */
	@BindView(com.account.book.quanzi.R.id.hint)
	EditText mEditText;

	@BindView(com.account.book.quanzi.R.id.quota_layout)
	View mQuotaLayout;
	
	@BindView(R.id.keyboardView)
	CustomKeyboardView keyboardView;
	
	private MessageDialog messageDialog=null;
	private SelectMonthFirstDayDialog monthFirstDayDialog;
	/**
	 * Starts at 1 to match the "1" shown for a credit card in initViews.
	 */
	private int paymentDueDay = 1;
	/**
	 * Starts true and changes only through OnChanged; commit writes it to the entity.
	 */
	private boolean counted = true;

	private IAccountDAO accountDao = null;
	private IAccountExpenseDAO accountExpenseDao = null;
	private DataDAO dataDao = null;

	private int type;// 账户类型

	/**
	 * Set in initViews. Every handler message is sent from code that runs after initViews, so the
	 * handler never sees it null.
	 */
	private InputMethodManager inputMethodManager;
	// 0: 为备注弹出软键盘；1: 收起所有软键盘；2: 为账户名称弹出软键盘
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0:
				inputMethodManager.showSoftInput(mRemark.mEdit, InputMethodManager.SHOW_FORCED);
				break;
			// Hides the system keyboard for balance, remark and name, then moves focus away from
			// them to mEditText.
			case 1:
				inputMethodManager.hideSoftInputFromWindow(mBalance.mEdit.getWindowToken(), 0);
				inputMethodManager.hideSoftInputFromWindow(mRemark.mEdit.getWindowToken(), 0);
				inputMethodManager.hideSoftInputFromWindow(mAccountName.mEdit.getWindowToken(), 0);
				mRemark.mEdit.clearFocus();
				mBalance.mEdit.clearFocus();
				mEditText.requestFocus();
				break;
			case 2:
				inputMethodManager.showSoftInput(mAccountName.mEdit, InputMethodManager.SHOW_FORCED);
				break;
			}			
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.account.book.quanzi.R.layout.activity_add_account);
		ButterKnife.bind(this);
		// Must come before initViews, which picks the layout from type.
		onNewIntent(getIntent());
		initViews();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A missing TYPE extra falls back to 1; initViews and commit both read this value.
		type = intent.getIntExtra("TYPE", 1);
		accountDao = new AccountDAOImpl(getBaseContext());
		accountExpenseDao = new AccountExpenseDAOImpl(getBaseContext());
		dataDao = new DataDAO(getBaseContext());
	}
	void initViews() {
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		keyboardView.setKeyboardListener(this);
		if (type == AccountTypeEnum.CreditCard.getType()) {
			mQuotaLayout.setVisibility(View.VISIBLE);
			mBalance.setTitleStr("当前账款");

			mPaymentDueDateLayout.setVisibility(View.VISIBLE);
			mPaymentDueDateView.setName("还款日");
			mPaymentDueDateView.setContent("1");
		} else {
			mQuotaLayout.setVisibility(View.GONE);
			mBalance.setTitleStr("账户余额");

			mPaymentDueDateLayout.setVisibility(View.GONE);
		}

		mCountedView.setOnChangedListener(this);
		mCountedView.setNowChoose(counted);
	
		// This focus request is overridden by the one on the name field at the end of initViews.
		mBalance.mEdit.requestFocus();
		mBalance.mEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 最多保留两位小数
				String moneyString = s.toString();
				// Keeps at most two decimal places: "12.345" has the dot at index 2, and 5 < 6, so
				// the text becomes "12.34". Setting the text fires this watcher again, but the
				// length 5 no longer exceeds index + 3, so the loop stops.
				if (moneyString.contains(".")) {
					int index = moneyString.indexOf(".");
					if (index + 2 + 1 < moneyString.length()) {
						moneyString = moneyString.substring(0, index + 2 + 1);
						mBalance.mEdit.setText(moneyString);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Runs on both gaining and losing focus, since hasFocus is not checked. It opens the
		// custom keyboard with the field's current text and closes the system ones.
		mBalance.mEdit.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				keyboardView.showWithText(mBalance.mEdit, mBalance.getEditText().toString());
				handler.sendMessage(Message.obtain(handler, 1));
			}
		});
		// Covers taps on a balance field that already has focus, where no focus change fires.
		mBalance.mEdit.setOnClickListener(new OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				keyboardView.showWithText(mBalance.mEdit, mBalance.getEditText().toString());
				handler.sendMessage(Message.obtain(handler, 1));
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		mQuota.mEdit.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				keyboardView.showWithText(mQuota.mEdit, mQuota.getEditText().toString());
				handler.sendMessage(Message.obtain(handler, 1));
			}
		});
		mQuota.mEdit.setOnClickListener(new OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				keyboardView.showWithText(mQuota.mEdit, mQuota.getEditText().toString());
				handler.sendMessage(Message.obtain(handler, 1));
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// Remark and name use the system keyboard, so the custom one is hidden first and message 0
		// opens the soft input.
		mRemark.mEdit.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				keyboardView.hide();
				handler.sendMessage(Message.obtain(handler, 0));
			}
		});
		mRemark.mEdit.setOnClickListener(new OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				keyboardView.hide();
				handler.sendMessage(Message.obtain(handler, 0));
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		mAccountName.mEdit.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				keyboardView.hide();
				handler.sendMessage(Message.obtain(handler, 2));
			}
		});
		mAccountName.mEdit.setOnClickListener(new OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				keyboardView.hide();
				handler.sendMessage(Message.obtain(handler, 2));
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		// The payment due date is picked from a dialog rather than typed, so the custom keyboard
		// is closed first.
		mPaymentDueDateView.setOnClickListener(new OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				keyboardView.hide();
				showMonthFirstDayDialog();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		setupCountedView();
		
		// Runs last, so the form opens with the name field focused and the system keyboard
		// requested.
		mAccountName.mEdit.requestFocus();
		handler.sendMessage(Message.obtain(handler, 2));
	}
	
	/**
	 * The dialog is built once, on first use, starting from the current paymentDueDay, and reused
	 * after that. Its callback updates both the stored day and the shown text.
	 */
	private void showMonthFirstDayDialog() {
		if (monthFirstDayDialog == null) {
			monthFirstDayDialog = new SelectMonthFirstDayDialog(this, paymentDueDay);
			monthFirstDayDialog.setMonthFirstDayListener(new SelectMonthFirstDayDialog.MonthFirstDayListener() {
				@Override
				public void setMonthFirstDay(int day) {
					paymentDueDay = day;
					mPaymentDueDateView.setContent(String.valueOf(paymentDueDay));
				}
			});
		}
		monthFirstDayDialog.show();
	}
	
	/**
	 * Turning "count in total balance" off needs confirmation through messageDialog, while turning
	 * it on toggles at once. counted follows the switch only through OnChanged.
	 */
	private void setupCountedView(){
		slidButton = mCountedView.getSlidButton();
		messageDialog = new MessageDialog(this);
		messageDialog.setMessageText((CharSequence) "确认要关闭吗，会影响您的账户总余额统计哦");
		messageDialog.setCommitListener(new MessageDialog.OnMessageDialogListener() {
			@Override
			public void onMessageDialogCommit() {
				slidButton.toggle();				
			}
		});
		
		// 关闭“计入总余额”前先弹窗确认
		slidButton.setOnClickListener(new OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				if (slidButton.isChecked()) {
					messageDialog.show();
				} else {
					slidButton.toggle();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	@Override
	public void onOKResult() {
		keyboardView.hide();
	}


	@Override
	public void OnChanged(boolean CheckState) {
		counted = CheckState;
		keyboardView.hide();
		handler.sendMessage(Message.obtain(handler, 1));
	}
}

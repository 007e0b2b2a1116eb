/*
 * Screen for creating an account: name, remark, balance, and for credit cards a quota and a
 * payment due day, plus a switch for counting it in the total balance. onNewIntent reads the
 * account type and creates the DAOs; initViews then adapts the form to the type and wires focus
 * and click handling so numeric fields use the CustomKeyboardView while text fields use the system
 * input method, both steered through the handler. onSaveClick validates the name, inserts the
 * AccountEntity, adds an opening expense record when the balance is not zero, notifies listeners,
 * opens the account list and logs an analytics event.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.account.book.quanzi.EventBusEvent.UpdateAccountEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.database.BaseEntity;
import com.account.book.quanzi.personal.controller.SelectAccountTypeController;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountExpenseDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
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

import de.greenrobot.event.EventBus;

import java.util.UUID;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_add_account)
public class AddAccountActivity extends BaseActivity implements CustomKeyboard.KeyboardListener, SlidButton.OnChangedListener{
	@ViewById(R.id.accountName)
	DetailEditText accountNameEdit;
	
	@ViewById(R.id.remark)
	DetailEditText remarkEdit;
	
	@ViewById(R.id.balance)
	DetailKeyBoardEditText balanceEdit;
	
	@ViewById(R.id.quota)
	DetailKeyBoardEditText quotaEdit;
	
	@ViewById(R.id.quota_layout)
	View quotaLayout;
	
	@ViewById(R.id.payment_due_date_layout)
	View paymentDueDateLayout;
	
	@ViewById(R.id.payment_due_date)
	UpdateAccountItemView paymentDueDateItem;
	
	@ViewById(R.id.commit)
	TextView commitButton;
	
	@ViewById(R.id.hint)
	EditText hintEdit;
	
	@ViewById(R.id.keyboardView)
	CustomKeyboardView keyboardView;
	
	@ViewById(R.id.counted)
	SlidButtonLayoutView countedLayout;
	
	/**
	 * Not bound by id; taken from countedLayout in setupCountedSwitch.
	 */
	SlidButton countedButton;
	
	private SelectMonthFirstDayDialog monthFirstDayDialog;
	
	private int type;           //账户类型
	private InputMethodManager inputMethodManager;
	
	private MessageDialog messageDialog = null;
	//还款日
	private int paymentDueDate = 1;
	
	private boolean counted = true;
	
	//数据操作
	private IAccountDAO accountDAO = null;
	private DataDAO dataDAO = null;
	private IAccountExpenseDAO accountExpenseDAO = null;
	
	/**
	 * Message codes: 0 shows the system input method for the remark, 1 hides it for the balance,
	 * remark and name fields and parks focus on hintEdit, 2 shows it for the name. Posting a
	 * message runs the work after the current focus or click callback returns.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0://remarkEdit
				inputMethodManager.showSoftInput(remarkEdit.editView, InputMethodManager.SHOW_FORCED);
				break;
			case 1:
				inputMethodManager.hideSoftInputFromWindow(balanceEdit.editView.getWindowToken(), 0);
				inputMethodManager.hideSoftInputFromWindow(remarkEdit.editView.getWindowToken(), 0);
				inputMethodManager.hideSoftInputFromWindow(accountNameEdit.editView.getWindowToken(), 0);
				remarkEdit.editView.clearFocus();
				balanceEdit.editView.clearFocus();
				hintEdit.requestFocus();
				break;
			case 2://accountNameEdit
				inputMethodManager.showSoftInput(accountNameEdit.editView, InputMethodManager.SHOW_FORCED);
				break;
			}
		}
	};
	
	/**
	 * The dialog is built once and reused, so a reopened dialog starts from the day it was first
	 * created with, while each selection updates paymentDueDate and the displayed item.
	 */
	private void showMonthFirstDayDialog() {
		if (monthFirstDayDialog == null) {
			monthFirstDayDialog = new SelectMonthFirstDayDialog(this, paymentDueDate);
			monthFirstDayDialog.setMonthFirstDayListener(new SelectMonthFirstDayDialog.MonthFirstDayListener() {
				@Override
				public void onSelected(int day) {
					paymentDueDate = day;
					paymentDueDateItem.setContent(String.valueOf(paymentDueDate));
				}
			});
		}
		monthFirstDayDialog.show();
	}
	
	/**
	 * Turning the switch off goes through a confirmation dialog whose confirm toggles it; turning
	 * it on toggles it at once.
	 */
	private void setupCountedSwitch() {
		countedButton = countedLayout.getSlidButton();
		
		messageDialog = new MessageDialog(this);
		messageDialog.setMessage((CharSequence) "确认要关闭吗，会影响您的账户总余额统计哦");
		messageDialog.setOnMessageDialogListener(new MessageDialog.OnMessageDialogListener() {
			@Override
			public void onConfirm() {
				countedButton.toggle();
			}
		});

		countedButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (countedButton.isChecked()) {
					messageDialog.show();
				} else {
					countedButton.toggle();
				}
			}
		});
	}
	
	@AfterViews
	void initViews(){
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		keyboardView.setKeyboardListener(this);
		
		// Credit cards show the quota and payment due day rows and relabel the balance; every
		// other type hides both rows.
		if(type == SelectAccountTypeController.TypeEnum.CreditCard.getType()){
			quotaLayout.setVisibility(View.VISIBLE);
			balanceEdit.setTitleStr("当前账款");
			
			paymentDueDateLayout.setVisibility(View.VISIBLE);
			paymentDueDateItem.setName("还款日");
			paymentDueDateItem.setContent("1");
		}else{
			quotaLayout.setVisibility(View.GONE);
			balanceEdit.setTitleStr("账户余额");
			
			paymentDueDateLayout.setVisibility(View.GONE);
		}
		
		countedLayout.setOnChangedListener(this);
		countedLayout.setNowChoose(counted);
		
		balanceEdit.editView.requestFocus();
		balanceEdit.editView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s,int start, int before, int count) {
				String priceStr = s.toString();
				
				// 控制点后2位
				int poit = priceStr.indexOf(".");
				if (poit >= 0) {
					int st = poit + 3;
					if(st >= priceStr.length())return;
					priceStr = priceStr.substring(0, st);
					balanceEdit.editView.setText(priceStr);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {}

			@Override
			public void afterTextChanged(Editable arg0) {}
		});
		
		balanceEdit.editView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Losing focus does nothing; only gaining it opens the custom keyboard.
				if (!hasFocus) return;
				keyboardView.showKeyboard(balanceEdit.editView);
				handler.sendMessage(Message.obtain(handler, 1));
			}
		});
		
		balanceEdit.editView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				keyboardView.showKeyboard(balanceEdit.editView);
				handler.sendMessage(Message.obtain(handler, 1));
			}
		});
		
		quotaEdit.editView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				keyboardView.showKeyboard(quotaEdit.editView);
				handler.sendMessage(Message.obtain(handler, 1));
			}
		});
		
		quotaEdit.editView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				keyboardView.showKeyboard(quotaEdit.editView);
				handler.sendMessage(Message.obtain(handler, 1));
			}
		});
		
		remarkEdit.editView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Text fields swap the custom keyboard for the system input method.
				keyboardView.hideKeyboard();
				handler.sendMessage(Message.obtain(handler, 0));
			}
		});
		
		remarkEdit.editView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				keyboardView.hideKeyboard();
				handler.sendMessage(Message.obtain(handler, 0));
			}
		});
		
		accountNameEdit.editView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				keyboardView.hideKeyboard();
				handler.sendMessage(Message.obtain(handler, 2));
			}
		});
		
		accountNameEdit.editView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				keyboardView.hideKeyboard();
				handler.sendMessage(Message.obtain(handler, 2));
			}
		});
		
		paymentDueDateItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				keyboardView.hideKeyboard();
				showMonthFirstDayDialog();
			}
		});
		
		// The name field gets focus last, so the form opens with the system input method on the
		// name rather than the keyboard on the balance.
		setupCountedSwitch();
		accountNameEdit.editView.requestFocus();
		handler.sendMessage(Message.obtain(handler, 2));
	}
	
	@Override
	public void onChanged(boolean CheckState) {
		// Stored here and read by onSaveClick; hiding both keyboards keeps the switch tap from
		// leaving one open.
		counted = CheckState;
		keyboardView.hideKeyboard();
		handler.sendMessage(Message.obtain(handler, 1));
	}
	
	
	@Click
	void onCancelClick(){
		keyboardView.hideKeyboard();
		handler.sendMessage(Message.obtain(handler, 1));
		
		finish();
	}
	
	@Click
	void onSaveClick(){
		String picStr = null;
		String remarkStr = null;
		
		keyboardView.hideKeyboard();
		handler.sendMessage(Message.obtain(handler, 1));
		
		String accountName = accountNameEdit.getEditText();
		String remark = remarkEdit.getEditText();
		String balance = balanceEdit.getEditText();
		String quota = quotaEdit.getEditText();
				
		// Validation runs before the commit button is disabled, so an empty name leaves the button
		// usable.
		if(accountName == null || accountName.isEmpty()){
			showToast("请填写账户名称");
			return;
		}
		
		// Disabled before the insert so further taps cannot add the same account again.
		commitButton.setEnabled(false);
		
		AccountEntity accountEntity = new AccountEntity();
		accountEntity.setName(accountName);
		accountEntity.setRemark(remark);;
		accountEntity.setType(type);
		accountEntity.setSystem(false);
		accountEntity.setCounted(counted);
		
		// Empty balance and quota are saved as 0.
		if(TextUtils.isEmpty(balance)){
			balance = "0";
		}
		
		if(TextUtils.isEmpty(quota)){
			quota = "0";
		}
		
		// Double.valueOf throws NumberFormatException for text that is not a number.
		accountEntity.setBalance(Double.valueOf(balance));
		if(accountEntity.getType() == SelectAccountTypeController.TypeEnum.CreditCard.getType()){
			// A credit card balance is stored negated: entering 500 saves -500.
			accountEntity.setBalance(Double.valueOf(balance) * (-1));
			
			accountEntity.setPaymentDueDate(paymentDueDate);
			accountEntity.setPaymentRemind(false);
		}
		accountEntity.setQuota(Double.valueOf(quota));
		//uuid
		accountEntity.setUuid(UUID.randomUUID().toString());
		// Appends the account after the highest existing sort number.
		int order = accountDAO.getMaxSortNumber();
		accountEntity.setSortNumber(order + 1);

		accountDAO.insert(accountEntity);
		
		//更新初始的账户流水
		if(!DecimalFormatUtil.isZero(accountEntity.getBalance())){
			AccountExpenseEntity accountExpenseEntity = new AccountExpenseEntity();
			
			accountExpenseEntity.setUuid(UUID.randomUUID().toString());
			accountExpenseEntity.setCreatorId(getLoginInfo().id);
			accountExpenseEntity.setCreatorName(getLoginInfo().name);
			accountExpenseEntity.setAction(2);
			accountExpenseEntity.setAssociateAccountName(accountEntity.getName());
			accountExpenseEntity.setAssociateAccountType(accountEntity.getType());
			accountExpenseEntity.setAccountUuid(accountEntity.getUuid());
			accountExpenseEntity.setAccountName(accountEntity.getName());
			accountExpenseEntity.setAccountType(accountEntity.getType());
			double accountBalance = accountEntity.getBalance();
			accountExpenseEntity.setCost(accountEntity.getBalance());
			// Cost is always positive and the sign moves into type: a credit card entered as 500
			// has balance -500, giving cost 500 and type 0, while a cash balance of 300 gives cost
			// 300 and type 1.
			accountExpenseEntity.setCost(accountBalance > 0 ? accountBalance : -accountBalance);
			accountExpenseEntity.setType(accountBalance > 0 ? 1 : 0);
			accountExpenseDAO.insert((BaseEntity) accountExpenseEntity);
		}
		
		// Posted after both inserts so subscribers read the new account and its opening record.
		EventBus.getDefault().post(new UpdateAccountEvent());
		dataDAO.notifyDataChanged();

		showToast("新建成功");
		// Opens the account list with a slide animation; this activity is not finished here.
		startActivity(new Intent(this, MyAccountActivity_.class));
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
		
		
		// Analytics use the stored balance, so a credit card logs its negated value.
		picStr = "" + accountEntity.getBalance();
		remarkStr =  SelectAccountTypeController.getInstance().getEntityByType(accountEntity.getType()).getName();
		String enterPage = accountEntity.getName();
		String hasRemark = TextUtils.isEmpty(accountEntity.getRemark()) ? "没用" : "有";
		String isCounted = accountEntity.isCounted() ? "是" : "否";
		ZhugeApiManager.zhugeTrack1(this, "210_账户_新增", new String[] { "账户余额", "账户类型", "账户名称", "账户备注" ,"是否计入总余额"},
					new String[] { picStr, remarkStr,enterPage, hasRemark, isCounted});
	}
	
	@Override
	public void onKeyboardDismiss() {
		keyboardView.hideKeyboard();
	}
	
	/*************************************系统逻辑*******************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Routes the launch intent through onNewIntent, so type and the DAOs that initViews and
		// onSaveClick use are set the same way for a first launch and for a reused one.
		onNewIntent(getIntent());
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A missing TYPE extra falls back to 1.
		type = intent.getIntExtra("TYPE", 1);
		accountDAO = new AccountDAOImpl(getBaseContext());
		accountExpenseDAO = new AccountExpenseDAOImpl(getBaseContext());
		dataDAO = new DataDAO(getBaseContext());
	}
}

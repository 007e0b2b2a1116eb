/*
 * Lets the user turn a book's monthly budget on or off and enter its amount. onCreate creates the
 * DAOs and the numeric input dialog, loads the book and sets up the dialog through onNewIntent,
 * then binds views and shows the saved state in initBudgetView. Each change, whether from the
 * switch in onChanged or from a confirmed amount in onEditInput, is written to the book through
 * bookDAO and announced with an UpdateBookEvent, which the budget detail screen listens for.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.account.book.quanzi.EventBusEvent.UpdateBookEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.IDao.IBookDAO;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.views.NumEditInputDialog;
import com.account.book.quanzi.views.SlidButton;
import com.account.book.quanzi.views.SlidButtonLayoutView;

import org.greenrobot.eventbus.EventBus;

public class BudgetSettingActivity extends BaseActivity implements NumEditInputDialog.OnEditInputListener,SlidButton.OnChangedListener {
	@InjectView(R.id.bottomLayout)
	View bottomLayout;
	@InjectView(R.id.slidingButton)
	SlidButtonLayoutView slidingButton;
	@InjectView(R.id.budget)
	TextView mBudgetTextView;
	private String bookId;
	private int month;
	private int year;
	private DataDAO dataDAO = null;
	private IBookDAO bookDAO;
	private BookEntity book;
	private NumEditInputDialog budgetDialog = null;
	
	/* (non-Javadoc)
	 * @see com.account.book.quanzi.views.SlidButton.OnChangedListener#onChanged(boolean)
	 */
	@Override
	public void onChanged(boolean checkState) {
		// The switch state is saved at once and the amount row is hidden while the budget is off;
		// the analytics event name depends on the new state.
		book.setEnableMonthBudget(checkState);
		setBottomLayoutVisible(book.isEnableMonthBudget());
		bookDAO.updateBook(book);
		EventBus.getDefault().post(new UpdateBookEvent());
		if(checkState){
			ZhugeApiManager.zhugeTrack(this, "213_预算设置_开启");
		}else{
			ZhugeApiManager.zhugeTrack(this, "213_预算设置_关闭");
		}
	}
	@Override
	public void onEditInput() {
		String result = budgetDialog.getInputText();
		// Signs are rejected up front because Double.parseDouble would accept "-5" or "+5" as
		// numbers.
		if(result.contains("+") || result.contains("-")){
			Toast.makeText(this, "请输入正确金额", Toast.LENGTH_SHORT).show();
		}else if(!TextUtils.isEmpty(result)){
			// A non-numeric string is rejected with a message; an empty input is ignored
			// without a message.
			double parsed;
			try{
				parsed = Double.parseDouble(result);
			}catch(NumberFormatException e){
				toast("请正确输入金额");
				return;
			}
			// Parsing alone is not enough: the value must also pass isValidAmount before it is
			// stored; e.g. an input "12.5" that passes is saved as a budget of 12.5 and shown in
			// black.
			if(!DecimalFormatUtil.isValidAmount(parsed)){
				toast("请正确输入金额");
			}else{
				mBudgetTextView.setText(budgetDialog.getInputText());
				double budget = Double.parseDouble((result));
				book.setMonthBudget(budget);
				bookDAO.updateBook(book);
				mBudgetTextView.setTextColor(Color.BLACK);
				EventBus.getDefault().post(new UpdateBookEvent());
				dataDAO.notifyDataChanged();
			}
			
		}
	}

	@OnClick(com.account.book.quanzigrowth.R.id.back)
	void onBackClick(){
		finish();
	}
	@OnClick(R.id.bottomLayout)
	void onBudgetClick(){
		// A zero budget does not prefill the dialog; otherwise the saved amount is put in,
		// formatted by formatNumber.
		if(!DecimalFormatUtil.isZero(book.getMonthBudget())){
			budgetDialog.setInputText(DecimalFormatUtil.formatNumber(book.getMonthBudget()));
		}
		budgetDialog.show();
	}
	private void setBottomLayoutVisible(boolean visible){
		if(visible){
			bottomLayout.setVisibility(View.VISIBLE);
		}else{
			bottomLayout.setVisibility(View.GONE);
		}
	}
	void initBudgetView(){
		slidingButton.setOnChangedListener(this);
		slidingButton.setNowChoose(book.isEnableMonthBudget());
		setBottomLayoutVisible(book.isEnableMonthBudget());
		// Only a nonzero budget is written into the dialog and the text view and turned black;
		// with zero the text view keeps its layout text and colour.
		if(!DecimalFormatUtil.isZero(book.getMonthBudget())){
			budgetDialog.setInputText(DecimalFormatUtil.formatNumber(book.getMonthBudget()));
			mBudgetTextView.setText(DecimalFormatUtil.formatNumber(book.getMonthBudget()));
			mBudgetTextView.setTextColor(Color.BLACK);
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bookDAO = new BookDAOImpl(this);
		dataDAO = new DataDAO(this);
		budgetDialog = new NumEditInputDialog(this);
		// Needs bookDAO and budgetDialog, both created just above, and must run before
		// initBudgetView reads book.
		onNewIntent(getIntent());	
		// Set after the book is loaded: a subclass that binds the views itself runs initBudgetView
		// from setContentView.
		setContentView(R.layout.activity_personal_budget_setting);
		ButterKnife.inject(this);
		initBudgetView();
	}
	@Override
	protected void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		bookId = intent.getStringExtra("BOOK_ID");
		// YEAR and MONTH fall back to the current date when the intent has no such extras.
		year = intent.getIntExtra("YEAR", DateUtils.getCurrentYear());
		month = intent.getIntExtra("MONTH", DateUtils.getCurrentMonth());
		book = bookDAO.getBookById(bookId);
		budgetDialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		budgetDialog.setOnEditInputListener(this);
		budgetDialog.setTitleText("预算金额");
	}

}

/*
 * Year picker for expense statistics: it takes a list of yearly summaries from the intent, puts a
 * total row first that sums income, expense, borrowing and lending over all years, and shows them
 * in a list. Choosing a row returns its position, and whether it was the total row, to the caller
 * as the result, then closes the screen.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.adapter.ExpenseYearAdapter;
import com.account.book.quanzi.personal.entity.SummaryExpense;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ExpenseYearActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	public double totalIncome;
	public double totalExpense;
	public double totalBorrow;
	public double totalLend;
	public String userId;
	private List<SummaryExpense> summaries;
	private ImageView backButton;
	private ListView yearListView;
	private ExpenseYearAdapter adapter;
	private int selectedPos = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_year);
		
		initViews();
		
		onNewIntent(getIntent());
	}
	
	private void initViews() {
		backButton = (ImageView) findViewById(com.account.book.quanzigrowth.R.id.back);
		backButton.setOnClickListener(this);
		
		yearListView = (ListView) findViewById(R.id.yearList);
		yearListView.setOnItemClickListener(this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		summaries = (List<SummaryExpense>) intent.getSerializableExtra("transferData");
		selectedPos = intent.getIntExtra("selectPos", 0);
		userId = intent.getStringExtra("userId");
		
		SummaryExpense total = new SummaryExpense();
		// Year -1 marks the total row.
		total.year = -1;
		
		// The totals are fields that are added to here without a reset, so they hold the sums over
		// every intent this instance has handled. Example: years with income 100 and 250 give a
		// total income of 350.
		for (SummaryExpense se : summaries){
			totalIncome += se.income;
			totalExpense += se.expense;
			totalBorrow += se.borrow;
			totalLend += se.lend;
		}
		
		total.income = totalIncome;
		total.expense = totalExpense;
		total.borrow = totalBorrow;
		total.lend = totalLend;
		
		// Inserting at 0 shifts every year down by one; selectPos indexes the list after this
		// insert, so 0 means the total row.
		summaries.add(0, total);
		
		// The adapter receives the year of the row at selectPos, so selectPos 0 passes -1.
		adapter = new ExpenseYearAdapter(summaries.get(selectedPos).year, summaries, userId);
		yearListView.setAdapter(adapter);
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

	@Override
	@SensorsDataInstrumented
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Both branches return the position; ISTOTAL is true only for row 0, and year rows start
		// at position 1.
		if (position == 0) {
			Intent intent = new Intent();
			intent.putExtra("position", 0);
			intent.putExtra("ISTOTAL", true);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			Intent intent = new Intent();
			intent.putExtra("position", position);
			intent.putExtra("ISTOTAL", false);
			setResult(RESULT_OK, intent);
			finish();
		}
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
	}

}

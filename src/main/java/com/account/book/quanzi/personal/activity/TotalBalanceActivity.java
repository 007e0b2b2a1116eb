/*
 * Shows a book's balance overall, for the current year and for the current month, using a month
 * start day passed in by the caller. It also links to budget settings and an expense list.
 * onCreate reads BOOK_ID and MONTH_FIRST_DAY through onNewIntent and builds the DAOs. loadBalances
 * then runs after view injection, so both must be ready before it. The figures are computed only
 * in loadBalances.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.buget.activity.BudgetSettingActivity;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 结余
 */
@EActivity(R.layout.activity_personal_total_balance)
public class TotalBalanceActivity extends BaseActivity {

    @ViewById(R.id.totalBalance)
    TextView totalBalanceView; // 总结余

    @ViewById(R.id.yearBalance)
    TextView yearBalanceView; // 年结余

    @ViewById(R.id.monthBalance)
    TextView monthBalanceView; // 月结余

    @ViewById(R.id.yearText)
    TextView yearTextView; // 年份text

    @ViewById(R.id.monthText)
    TextView monthTextView; // 月份text

    private ExpenseDAOImpl expenseDao;
    private DataDAO dataDao;
    /**
     * Null when the launch intent has no BOOK_ID. It is passed unchanged to every DAO call and
     * child screen.
     */
    private String bookId;

    private double totalExpense; // 总结余
    private double yearExpense; // 年结余
    private double monthExpense; // 月结余
    /**
     * Day of the month on which a period starts. It is 1 by default and when the extra is missing.
     */
    private int monthFirstDay = 1;

    @AfterViews
    void loadBalances() {
        totalExpense = expenseDao.getBalance(bookId);

        // DateUtils receives monthFirstDay, so the current year and month it returns take the
        // custom start day into account.
        int year = DateUtils.getYear(monthFirstDay);
        int month = DateUtils.getMonth(monthFirstDay);
        // 按每月起始日计算的时间偏移
        long dayOffset = monthFirstDay - 1;
        long offsetMs = DateUtils.getDayMillis() * dayOffset;
        yearExpense = expenseDao.getBalance(bookId, year, offsetMs);
        monthExpense = expenseDao.getBalance(bookId, year, month, offsetMs);

        totalBalanceView.setText(DecimalFormatUtil.formatAmount(totalExpense));
        yearBalanceView.setText(DecimalFormatUtil.formatAmount(yearExpense));
        monthBalanceView.setText(DecimalFormatUtil.formatAmount(monthExpense));
        yearTextView.setText(year + "年结余");
        monthTextView.setText(month + "月结余");
    }

    @Click
    void onBackClick() {
        finish();
    }

    @Click
    void openBudgetSetting() {
        Intent intent = new Intent(this, BudgetSettingActivity.class);
        intent.putExtra("BOOK_ID", bookId);
        launchActivity(intent, true);
    }

    @Click(R.id.yearLayout)
    void openExpenses() {
        // Fewer than two members, including 0, opens ExpensesActivity; two or more opens
        // ShareBookExpensesActivity. Both get the same BOOK_ID.
        int userNumber = dataDao.getMemberCount(bookId);

        if (userNumber < 2) {
            Intent intent = new Intent(this, ExpensesActivity.class);
            intent.putExtra("BOOK_ID", bookId);
            launchActivity(intent, true);
        } else {
            Intent intent = new Intent(this, ShareBookExpensesActivity.class);
            intent.putExtra("BOOK_ID", bookId);
            launchActivity(intent, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onNewIntent(getIntent());

        expenseDao = new ExpenseDAOImpl(this);
        dataDao = new DataDAO(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        bookId = intent.getStringExtra("BOOK_ID");
        monthFirstDay = intent.getIntExtra("MONTH_FIRST_DAY", 1);
    }
}

/*
 * Builds a month-by-month and year-by-year bill summary for one account and shows it as rows that
 * open a month's detail. onCreate reads the account id from the launching intent and creates the
 * DAOs before calling loadMonths, so those fields must be set first. loadMonths walks the
 * account's time-sorted records and cuts them into month ranges with start and end times. It asks
 * a DAO for each range's debit and credit sums, folds the months into years and hands the result
 * to showMonthViews.
 */
package com.account.book.quanzi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.account.activity.AccountMonthDetailActivity;
import com.account.book.quanzi.personal.activity.SearchExpenseActivity;
import com.account.book.quanzi.personal.database.IDao.IAccountDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountExpenseDAO;
import com.account.book.quanzi.personal.database.IDao.IBorrowLendsDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.BorrowLendsDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.entity.BorrowLendsEntity;
import com.account.book.quanzi.personal.lendAndBorrow.utils.SortByTime;
import com.account.book.quanzi.personal.presenter.AccountDetailPresenter;
import com.account.book.quanzi.personal.views.AccountDetailMonthView;
import com.account.book.quanzi.personal.views.AccountDetailYearView;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.MyLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AccountMonthBillActivity extends BaseActivity {
    @BindView(R.id.monthLayout)
    LinearLayout mMonthLayout;

    @BindView(R.id.search)
    ImageView search;

    @BindView(com.account.book.quanzigrowth.R.id.back)
    View back;
    /**
     * Supplies the account's expense records and the per-range sums for months whose boundary
     * record is an AccountExpenseEntity.
     */
    private IAccountExpenseDAO accountExpenseDao;

    /**
     * Its sums are used only for months whose boundary record is a BorrowLendsEntity.
     */
    private IBorrowLendsDAO borrowLendsDao;

    public IAccountDAO accountDao;

    /**
     * Read from the launching intent and later passed to the search screen and to each month
     * detail screen; it is null if the extra was absent.
     */
    private String accountId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_month_bill);
        // Binding must come before the listeners below, because they dereference search and back.
        ButterKnife.bind(this);
        this.accountId = getIntent().getStringExtra("ACCOUNT_MONTH_DETAIL_ACCOUNT_ID");
        this.accountExpenseDao = new AccountExpenseDAOImpl(this);
        this.borrowLendsDao=new BorrowLendsDAOImpl(this);
        this.accountDao = new AccountDAOImpl(this);
        // Runs on the main thread inside onCreate, so all the database reads and sums below happen
        // before onCreate returns.
        loadMonths(accountId);

        search.setOnClickListener(view -> {
            // The ACCOUNT_ID extra limits the search to this account.
            startActivity(new Intent(AccountMonthBillActivity.this, SearchExpenseActivity.class)
                    .putExtra("ACCOUNT_ID", accountId));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        back.setOnClickListener(view->{
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });


    }
    private void  loadMonths(String uuid){

        // The entity's uuid, not the raw argument, keys every query below.
        AccountEntity accountEntity = (AccountEntity) this.accountDao.queryById(uuid);
        // A year and month of 0 mean no month is open yet, so the first record opens one unless
        // its own year and month are both 0.
        int month=0;

        int year =0;
        List<AccountDetailPresenter.MonthObject> monthObjectList = new ArrayList<>();
        List<AccountExpenseEntity> expensesEntityRecycleArrayList = this.accountExpenseDao.getAccountExpensesByAccountUuid(accountEntity.getUuid());
        borrowLendsDao.getAccountExpensesByAccountUuid(accountEntity.getUuid());
        List<Object> accountExpenseEntityList=new ArrayList<>();
        // Only expense records are copied into the working list. SortByTime orders it, and the
        // loop relies on that order to keep each month's records next to each other.
        accountExpenseEntityList.addAll(expensesEntityRecycleArrayList);
        Collections.sort(accountExpenseEntityList, new SortByTime());
        for(int i=0;i<accountExpenseEntityList.size();i++){
            if(accountExpenseEntityList.get(i) instanceof AccountExpenseEntity){
                MyLog.verbose(logTag,DateUtils.formatRelativeDate(((AccountExpenseEntity)accountExpenseEntityList.get(i)).getCreateTime()/1000));
                long createTime  = ((AccountExpenseEntity)accountExpenseEntityList.get(i)).getCreateTime();
                int iyear = DateUtils.getYear(createTime);
                int imonth = DateUtils.getMonth(createTime);
                // Records in the month that is already open add nothing here; their amounts are
                // counted later by the range sum.
                if(iyear==year&&imonth==month)
                    continue;
                else {
                    // a new month starts here: close the previous month's range and sum it
                    if(monthObjectList.size()>0){
                        AccountDetailPresenter.MonthObject prevMonth =  monthObjectList.get(monthObjectList.size() -1);
                        // Type 1 is summed into debit and type 0 into credit. The range runs from
                        // just after this record up to the month's first-seen time.
                        prevMonth.debit =  this.accountExpenseDao.getSumCost(accountEntity.getUuid(), createTime+1, prevMonth.endTime, 1);
                        prevMonth.credit = this.accountExpenseDao.getSumCost(accountEntity.getUuid(), createTime+1, prevMonth.endTime, 0);
                        // Example: a newer month first seen at 5000 and this record at 3000 gives
                        // that month endTime 5000 and startTime 3001.
                        prevMonth.startTime = createTime+1;
                    }
                    AccountDetailPresenter.MonthObject  monthObject = new AccountDetailPresenter.MonthObject();
                    monthObject.year = iyear;
                    monthObject.month = imonth;
                    // endTime is the time of the first record met in this month, which is its
                    // later bound; startTime is filled when the next month appears or after the
                    // loop.
                    monthObject.endTime = createTime;

                    monthObjectList.add(monthObject);
                }
                // Remembers the open month so that later records in the same month are skipped.
                year = iyear;
                month = imonth;
            }else if(accountExpenseEntityList.get(i) instanceof BorrowLendsEntity){
                MyLog.verbose(logTag,DateUtils.formatRelativeDate(((BorrowLendsEntity)accountExpenseEntityList.get(i)).getCreateTime()/1000));
                long createTime  = ((BorrowLendsEntity)accountExpenseEntityList.get(i)).getCreateTime();
                int iyear = DateUtils.getYear(createTime);
                int imonth = DateUtils.getMonth(createTime);
                if(iyear==year&&imonth==month)
                    continue;
                else {
                    if(monthObjectList.size()>0){
                        AccountDetailPresenter.MonthObject prevMonth =  monthObjectList.get(monthObjectList.size() -1);
                        prevMonth.debit =  borrowLendsDao.getSumCost(accountEntity.getUuid(), createTime+1, prevMonth.endTime, 1);
                        prevMonth.credit = borrowLendsDao.getSumCost(accountEntity.getUuid(), createTime+1, prevMonth.endTime, 0);
                        prevMonth.startTime = createTime+1;
                    }
                    AccountDetailPresenter.MonthObject  monthObject = new AccountDetailPresenter.MonthObject();
                    monthObject.year = iyear;
                    monthObject.month = imonth;
                    monthObject.endTime = createTime;

                    monthObjectList.add(monthObject);
                }
                year = iyear;
                month = imonth;
            }
        }
        // The last month opened has no following month to close it, so it is closed here. The
        // final record in the list is its earlier bound, included with no +1. Example: a final
        // record at 1000 and a month endTime of 2500 give sums over 1000..2500 and a startTime of
        // 1000.
        if(monthObjectList.size()>0){
            if(accountExpenseEntityList.get(accountExpenseEntityList.size()-1) instanceof AccountExpenseEntity) {
                AccountDetailPresenter.MonthObject monthObject = monthObjectList.get(monthObjectList.size() - 1);
                AccountExpenseEntity lastAccountExpense =(AccountExpenseEntity) accountExpenseEntityList.get(accountExpenseEntityList.size() - 1);
                monthObject.debit = this.accountExpenseDao.getSumCost(accountEntity.getUuid(), lastAccountExpense.getCreateTime(), monthObject.endTime, 1);
                monthObject.credit = this.accountExpenseDao.getSumCost(accountEntity.getUuid(), lastAccountExpense.getCreateTime(), monthObject.endTime, 0);
                monthObject.startTime = lastAccountExpense.getCreateTime();
            }else if(accountExpenseEntityList.get(accountExpenseEntityList.size()-1) instanceof BorrowLendsEntity) {
                AccountDetailPresenter.MonthObject monthObject = monthObjectList.get(monthObjectList.size() - 1);
                BorrowLendsEntity lastAccountExpense =(BorrowLendsEntity) accountExpenseEntityList.get(accountExpenseEntityList.size() - 1);
                monthObject.debit = borrowLendsDao.getSumCost(accountEntity.getUuid(), lastAccountExpense.getCreateTime(), monthObject.endTime, 1);
                monthObject.credit = borrowLendsDao.getSumCost(accountEntity.getUuid(), lastAccountExpense.getCreateTime(), monthObject.endTime, 0);
                monthObject.startTime = lastAccountExpense.getCreateTime();
            }
        }
        MyLog.verbose(logTag,monthObjectList.toString());
        List<AccountDetailPresenter.YearObject> yearObjectList = new ArrayList<>();
        for(int i=0 ;i< monthObjectList.size() ;i++){
            AccountDetailPresenter.MonthObject monthObject =  monthObjectList.get(i);
            // A month joins the current year only if it matches the year added last, and i>0
            // guards against reading an empty yearObjectList. A year that appears again after a
            // different year would get a second YearObject.
            if(i>0&&monthObject.year==yearObjectList.get(yearObjectList.size()-1).year){
                yearObjectList.get(yearObjectList.size()-1).months.add( monthObject);
            }else{
                AccountDetailPresenter.YearObject yearObject = new AccountDetailPresenter.YearObject();
                yearObject.year = monthObject.year;
                yearObject.months = new ArrayList<>();
                yearObject.months.add(monthObject);
                yearObjectList.add(yearObject);
            }
        }
        for(int i=0 ;i<yearObjectList.size();i++){
            AccountDetailPresenter.YearObject yearObject = yearObjectList.get(i);
            double yearexpensive = 0;
            double yearincome  = 0;
            for(AccountDetailPresenter.MonthObject monthObject: yearObject.months){
                // Year totals are plain sums of their months' debit and credit.
                yearexpensive += monthObject.debit;
                yearincome += monthObject.credit;
            }
            // Year totals are filled in only after every month of that year has been collected.
            yearObject.debit = yearexpensive;
            yearObject.credit = yearincome;
        }
        showMonthViews( yearObjectList);

    }
    public void showMonthViews(List<AccountDetailPresenter.YearObject> yearObjects) {
        // Clears earlier rows, so a repeated call replaces the list instead of appending to it.
        mMonthLayout.removeAllViews();
        for (AccountDetailPresenter.YearObject yearObject : yearObjects) {
            // Each year header is added before its months, so the layout reads a year, then its
            // months, then the next year.
            AccountDetailYearView accountDetailYearView = new AccountDetailYearView(this);
            accountDetailYearView.setData(yearObject.year, yearObject.debit, yearObject.credit);
            mMonthLayout.addView(accountDetailYearView);
            for (AccountDetailPresenter.MonthObject monthObject : yearObject.months) {
                AccountDetailMonthView accountDetailMonthView = new AccountDetailMonthView(this);
                accountDetailMonthView.setData(monthObject.month, monthObject.debit, monthObject.credit);
                // The lambda captures this iteration's monthObject, so each row opens its own time
                // range.
                accountDetailMonthView.setOnClickListener(v->{
                    Intent intent = new Intent(this, AccountMonthDetailActivity.class);
                    intent.putExtra("ACCOUNT_MONTH_DETAIL_ACCOUNT_ID",accountId);
                    // START_TIME carries the earlier bound and END_TIME the later one; the
                    // receiver reads them under these keys.
                    intent.putExtra("ACCOUNT_MONTH_DETAIL_START_TIME",monthObject.startTime);
                    intent.putExtra("ACCOUNT_MONTH_DETAIL_END_TIME",monthObject.endTime);
                    intent.putExtra("ACCOUNT_MONTH_DETAIL_YEAR",monthObject.year);
                    intent.putExtra("ACCOUNT_MONTH_DETAIL_MONTH",monthObject.month);
                    startActivityWithAnim(intent,true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                mMonthLayout.addView(accountDetailMonthView);
            }
        }
    }
}

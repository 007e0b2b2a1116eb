/*
 * Loads one account by id, checks its stored balance against a recomputed one, and feeds a detail
 * view three things: a twelve-point balance line, a year-then-month list of inflow and outflow
 * totals, and the percentage change for the current month. getData drives the sequence, and
 * updateLineChart must run before anything reads monthBoundaries or monthBalances, because
 * getMonth, getMonthBalance and getMonthContrast read those arrays afterwards. The loaded account
 * entity is shared state for every getter and for updateAccount. updateAccount writes that entity,
 * posts an update event, reports an analytics event and starts a sync.
 */
package com.account.book.quanzi.personal.presenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.account.book.quanzi.EventBusEvent.UpdateAccountEvent;
import com.account.book.quanzi.base.BasePresenter;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.controller.AccountAttributeController;
import com.account.book.quanzi.personal.controller.AccountTypeControl;
import com.account.book.quanzi.personal.controller.AccountTypeController;
import com.account.book.quanzi.personal.dao.DataDAO;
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
import com.account.book.quanzi.personal.presenter.contract.AccountDetailContract;
import com.account.book.quanzi.personal.views.LineViewNew;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AccountDetailPresenter extends BasePresenter<AccountDetailContract.View> implements AccountDetailContract.Presenter {

    public DataDAO dataDao;
    public IAccountDAO accountDao;

    /**
     * Null until getData or getAccount loads it; getBalance, getCreditQuota, getMonthContrast,
     * getAccountId and updateAccount dereference it directly, so one of those loads must come
     * first.
     */
    public AccountEntity account = null;
    private String accountId;
    private Context context;

    private IAccountExpenseDAO accountExpenseDao;
    private IBorrowLendsDAO borrowLendsDao;
    //从旧到新排列，最后一项为当前时间，其余为各月1号零点减去1秒
    private long[] monthBoundaries = new long[12];
    /**
     * Unscaled double balances: index 11 is the current balance, and each lower index j is the
     * balance at monthBoundaries[j], one second before a month starts, which is the closing
     * balance of the month that just ended.
     */
    private double[] monthBalances = new double[12];
    /**
     * After buildMonthlyBalances this is the largest absolute monthly balance, divided by ten
     * until it is 100 or less so it matches the scaled chart values; maxAbsAmount keeps the same
     * maximum unscaled.
     */
    public double maxAmount = 0;
    public double maxAbsAmount = 0;
    private Paint linePaint;
    /**
     * Lower edge of the one extra interval that getMonthContrast(0) undoes to find the balance
     * before monthBalances[0], one second before the first day of the month eleven months back.
     */
    private long oldestMonthStart;
    /**
     * Set once getData finds a stored balance that differs from the recomputed one; nothing in
     * this class clears it.
     */
    private boolean balanceAdjusted;

    /**
     * Only creates the DAOs and the anti-aliased 2 dp chart paint; nothing is queried until
     * getData.
     */
    public AccountDetailPresenter(Context context, String accountId) {
        super();
        this.context = context;
        dataDao = new DataDAO(context);
        accountDao = new AccountDAOImpl(context);
        this.accountId = accountId;
        accountExpenseDao = new AccountExpenseDAOImpl(context);
        borrowLendsDao = new BorrowLendsDAOImpl(context);
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#FFB544"));
        linePaint.setStrokeWidth(DisplayUtil.dpToPx(context, 2.0f));
        linePaint.setAntiAlias(true);
    }

    @Override
    public void getData() {
        account = (AccountEntity) accountDao.queryById(accountId);
        // With no matching account nothing is sent to the view and the month arrays keep whatever
        // they held before.
        if (account != null) {
            // A mismatch replaces the balance only on the in-memory entity, so the stored record
            // changes only if updateAccount later writes it.
            double calc = accountDao.checkBalance(account);
            if (calc != account.getBalance()) {
                balanceAdjusted = true;
                account.setBalance(calc);
            }
            if (view != null) {
                view.showView(account.getType(), account.getSubtype());
                view.showAccountName(account.getName(), account.getCardNo());
            }
            // Order matters: updateLineChart fills monthBoundaries and monthBalances, which
            // getMonthContrast(11) below reads; calling it earlier would compare zeros.
            updateLineChart();
            buildDetailList();
            if (view != null) {
                // Index 11 holds the current balance, so this compares it with the close of the
                // previous month.
                view.showLastMonth(getMonthContrast(11));
            }
        }
    }

    /**
     * Boundaries must exist before buildMonthlyBalances, which sums activity between each pair of
     * neighbouring boundaries.
     */
    private void updateLineChart() {
        computeMonthBoundaries();
        int[] amounts = buildMonthlyBalances();
        LineViewNew.Line line = new LineViewNew.Line(linePaint, amounts);
        if (view != null) {
            view.showLine(line, maxAmount, maxAbsAmount, monthBoundaries);
        }
    }

    /**
     * x = 0 writes index 10 (current month start minus one second) and x = 10 writes index 0; the
     * x = 11 pass goes to oldestMonthStart because index 11 already holds the current time.
     */
    private void computeMonthBoundaries() {
        monthBoundaries[11] = System.currentTimeMillis();
        for (int x = 0; x < 12; x++) {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MONTH, -x);
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            if (x < 11) {
                monthBoundaries[11 - (x + 1)] = cal.getTimeInMillis() - 1000;
            } else {
                oldestMonthStart = cal.getTimeInMillis() - 1000;
            }
        }
    }

    /**
     * Walks backwards from the current balance, undoing each month's net movement: for ordinary
     * accounts type 1 sums are subtracted and type 0 sums added back, while credit-card accounts
     * use the opposite signs because their int chart value starts from the negated balance.
     * Example, ordinary account: balance 500, this month's type 1 total 200 and type 0 total 50
     * give 500 - 200 + 50 = 350 at the previous month's close.
     */
    private int[] buildMonthlyBalances() {
        int[] amounts = new int[12];
        if (AccountTypeControl.isCreditCardType(account.getType())) {
            amounts[11] = (int) -account.getBalance();
            monthBalances[11] = AccountAttributeController.negativeOf(account.getBalance());
        } else {
            amounts[11] = (int) account.getBalance();
            monthBalances[11] = account.getBalance();
        }
        maxAmount = Math.abs(account.getBalance());
        maxAbsAmount = maxAmount;
        for (int j = 11 - 1; j >= 0; j--) {
            // The interval from monthBoundaries[j] to monthBoundaries[j + 1] is the activity that
            // separates index j from index j + 1; the expense and borrow/lend tables both
            // contribute.
            double sumBorrow = accountExpenseDao.getSumCost(account.getUuid(), monthBoundaries[j], monthBoundaries[j + 1], 1) +
                    borrowLendsDao.getSumCost(account.getUuid(), monthBoundaries[j], monthBoundaries[j + 1], 1);
            double sumLend = accountExpenseDao.getSumCost(account.getUuid(), monthBoundaries[j], monthBoundaries[j + 1], 0) +
                    borrowLendsDao.getSumCost(account.getUuid(), monthBoundaries[j], monthBoundaries[j + 1], 0);
            if (AccountTypeControl.isCreditCardType(account.getType())) {
                // amounts keeps its own chain, truncated to int at each step, alongside the double
                // monthBalances.
                amounts[j] = (int) (amounts[j + 1] + sumBorrow - sumLend);
                monthBalances[j] = monthBalances[j + 1] + sumBorrow - sumLend;
            } else {
                amounts[j] = (int) (amounts[j + 1] - sumBorrow + sumLend);
                monthBalances[j] = monthBalances[j + 1] - sumBorrow + sumLend;
            }
            // Both maxima start at the absolute current balance and rise to the largest absolute
            // monthly balance found.
            if (Math.abs(monthBalances[j]) > maxAmount) {
                maxAmount = Math.abs(monthBalances[j]);
                maxAbsAmount = Math.abs(monthBalances[j]);
            }
        }
        // Values up to 100 are charted as they are; larger ones are divided by the power of ten
        // that brings the maximum to 100 or below. Example: a maximum of 4520 loops twice (452,
        // then 45.2) with t = 100, so an amount of 3480 becomes round(34.8) = 35, maxAmount ends
        // at 45.2 and maxAbsAmount stays 4520.
        if (maxAmount <= 100) {
            return amounts;
        }
        int t = 1;
        while (maxAmount > 100) {
            maxAmount /= 10;
            t *= 10;
        }
        for (int i = 0; i < amounts.length; i++) {
            amounts[i] = Math.round((float) (amounts[i]) / t);
        }
        return amounts;
    }

    @Override
    public String getBalance() {
        return DecimalFormatUtil.format(account.getBalance());
    }

    @Override
    public String getCreditBalance() {
        return AccountAttributeController.getFormattedBalance(account);
    }

    /**
     * Quota plus balance, for example quota 10000 with balance -2500 formats as 7500.
     */
    @Override
    public String getCreditQuota() {
        return DecimalFormatUtil.format(account.getQuota() + account.getBalance());
    }

    /**
     * Because boundaries below index 11 fall one second before a month begins, index j reports the
     * month that just ended, whose close monthBalances[j] holds.
     */
    @Override
    public int getMonth(int x) {
        return DateUtils.getMonth(monthBoundaries[x]);
    }

    @Override
    public double getMonthBalance(int x) {
        return monthBalances[x];
    }

    /**
     * Percentage change of monthBalances[x] from the previous close, truncated toward zero by the
     * int cast and returned as "+25%", "-25%" or "" for no change. Example: 200 to 250 gives +25%,
     * and -200 to -250 gives -50 / 200 * 100 = -25% because the divisor is the absolute value.
     */
    @Override
    public String getMonthContrast(int x) {
        double lastBalance;
        // Index 0 has no stored predecessor, so one more interval, from oldestMonthStart to
        // monthBoundaries[0], is undone with the same signs.
        if (x == 0) {
            double sumBorrow = accountExpenseDao.getSumCost(account.getUuid(), oldestMonthStart, monthBoundaries[0], 1) +
                    borrowLendsDao.getSumCost(account.getUuid(), oldestMonthStart, monthBoundaries[0], 1);
            double sumLend = accountExpenseDao.getSumCost(account.getUuid(), oldestMonthStart, monthBoundaries[0], 0) +
                    borrowLendsDao.getSumCost(account.getUuid(), oldestMonthStart, monthBoundaries[0], 0);
            // Uses the same sign direction per account type as buildMonthlyBalances.
            if (AccountTypeControl.isCreditCardType(account.getType())) {
                lastBalance = monthBalances[0] + sumBorrow - sumLend;
            } else {
                lastBalance = monthBalances[0] - sumBorrow + sumLend;
            }
        } else {
            lastBalance = monthBalances[x - 1];
        }
        // Amounts under one cent count as zero.
        if (Math.abs(lastBalance) < 0.01) {
            lastBalance = 0;
        }
        // A zero base with a nonzero current value has no percentage, so an empty string avoids
        // dividing by zero; when both are zero, 0 / 0 gives NaN, which the int cast turns into 0,
        // so that also returns an empty string.
        if (lastBalance == 0 && monthBalances[x] != 0) {
            return "";
        }
        int per = (int) ((monthBalances[x] - lastBalance) / Math.abs(lastBalance) * 100);
        return per >= 0 ? (per == 0 ? "" : "+" + per + "%") : per + "%";
    }

    @Override
    public String getAccountId() {
        return account.getUuid();
    }

    /**
     * Groups every expense and borrow/lend record into one MonthObject per calendar month, then
     * into YearObjects, with type 1 totals in debit and type 0 totals in credit. The range
     * arithmetic assumes the sort puts newer records first: a group's endTime is its newest
     * record, and its startTime becomes one millisecond after the newest record of the next older
     * month, so the range reaches back to that record rather than to the month's first day.
     */
    private void buildDetailList() {
        List<MonthObject> monthList = new ArrayList<>();
        // Year 0 matches no real record, so the first record always opens a group.
        int lastYear = 0;
        int lastMonth = 0;

        List<AccountExpenseEntity> costList = accountExpenseDao.getAccountExpensesByAccountUuid(account.getUuid());
        List<BorrowLendsEntity> borrowList = borrowLendsDao.getAccountExpensesByAccountUuid(account.getUuid());

        List<Object> allList = new ArrayList<>();
        allList.addAll(costList);
        allList.addAll(borrowList);
        Collections.sort(allList, new SortByTime());

        for (int i = 0; i < allList.size(); i++) {
            int year;
            int month;
            if (allList.get(i) instanceof AccountExpenseEntity) {
                AccountExpenseEntity entity = (AccountExpenseEntity) allList.get(i);
                year = DateUtils.getYear(entity.getCreateTime());
                month = DateUtils.getMonth(entity.getCreateTime());
                // Further records of an already open month add nothing here; their amounts are
                // picked up by the range sums.
                if (year == lastYear && month == lastMonth) {
                    continue;
                }
                // Opening a new month closes the previous group, whose sums run from just after
                // this record up to that group's newest record.
                if (monthList.size() > 0) {
                    MonthObject m = monthList.get(monthList.size() - 1);
                    double sumBorrow = accountExpenseDao.getSumCost(account.getUuid(), entity.getCreateTime() + 1, m.endTime, 1) +
                            borrowLendsDao.getSumCost(account.getUuid(), entity.getCreateTime() + 1, m.endTime, 1);
                    m.debit = sumBorrow;
                    double sumLend = accountExpenseDao.getSumCost(account.getUuid(), entity.getCreateTime() + 1, m.endTime, 0) +
                            borrowLendsDao.getSumCost(account.getUuid(), entity.getCreateTime() + 1, m.endTime, 0);
                    m.credit = sumLend;
                    m.startTime = entity.getCreateTime() + 1;
                }
                MonthObject monthObj = new MonthObject();
                monthObj.year = year;
                monthObj.month = month;
                monthObj.endTime = entity.getCreateTime();
                monthList.add(monthObj);
            } else if (allList.get(i) instanceof BorrowLendsEntity) {
                BorrowLendsEntity entity = (BorrowLendsEntity) allList.get(i);
                year = DateUtils.getYear(entity.getCreateTime());
                month = DateUtils.getMonth(entity.getCreateTime());
                if (year == lastYear && month == lastMonth) {
                    continue;
                }
                if (monthList.size() > 0) {
                    MonthObject m = monthList.get(monthList.size() - 1);
                    double sumBorrow = accountExpenseDao.getSumCost(account.getUuid(), entity.getCreateTime() + 1, m.endTime, 1) +
                            borrowLendsDao.getSumCost(account.getUuid(), entity.getCreateTime() + 1, m.endTime, 1);
                    m.debit = sumBorrow;
                    double sumLend = accountExpenseDao.getSumCost(account.getUuid(), entity.getCreateTime() + 1, m.endTime, 0) +
                            borrowLendsDao.getSumCost(account.getUuid(), entity.getCreateTime() + 1, m.endTime, 0);
                    m.credit = sumLend;
                    m.startTime = entity.getCreateTime() + 1;
                }
                MonthObject monthObj = new MonthObject();
                monthObj.year = year;
                monthObj.month = month;
                monthObj.endTime = entity.getCreateTime();
                monthList.add(monthObj);
            } else continue;
            lastYear = year;
            lastMonth = month;
        }
        // The oldest group has no older record to bound it, so its range starts at the oldest
        // record's own time, inclusive, instead of one millisecond after it.
        if (monthList.size() > 0) {
            if (allList.get(allList.size() - 1) instanceof AccountExpenseEntity) {
                MonthObject m = monthList.get(monthList.size() - 1);
                AccountExpenseEntity entity = (AccountExpenseEntity) allList.get(allList.size() - 1);
                double sumBorrow = accountExpenseDao.getSumCost(account.getUuid(), entity.getCreateTime(), m.endTime, 1);
                m.debit = sumBorrow;
                double sumLend = accountExpenseDao.getSumCost(account.getUuid(), entity.getCreateTime(), m.endTime, 0);
                m.credit = sumLend;
                m.startTime = entity.getCreateTime();
            } else if (allList.get(allList.size() - 1) instanceof BorrowLendsEntity) {
                MonthObject m = monthList.get(monthList.size() - 1);
                BorrowLendsEntity entity = (BorrowLendsEntity) allList.get(allList.size() - 1);
                double sumBorrow = accountExpenseDao.getSumCost(account.getUuid(), entity.getCreateTime(), m.endTime, 1);
                m.debit = sumBorrow;
                double sumLend = accountExpenseDao.getSumCost(account.getUuid(), entity.getCreateTime(), m.endTime, 0);
                m.credit = sumLend;
                m.startTime = entity.getCreateTime();
            }
        }
        List<YearObject> yearList = new ArrayList<>();
        for (int i = 0; i < monthList.size(); i++) {
            MonthObject m = monthList.get(i);
            // Months arrive in sorted order, so each year is one contiguous run and comparing with
            // the last YearObject is enough; i > 0 keeps the first month from reading an empty
            // list.
            if (i > 0 && m.year == yearList.get(yearList.size() - 1).year) {
                yearList.get(yearList.size() - 1).months.add(m);
            } else {
                YearObject y = new YearObject();
                y.year = m.year;
                y.months = new ArrayList<>();
                y.months.add(m);
                yearList.add(y);
            }
        }
        // Year totals are plain sums of their months' debit and credit.
        for (int i = 0; i < yearList.size(); i++) {
            YearObject yo = yearList.get(i);
            double sc = 0;
            double sb = 0;
            for (MonthObject m : yo.months) {
                sc += m.debit;
                sb += m.credit;
            }
            yo.debit = sc;
            yo.credit = sb;
        }
        if (view != null) {
            view.showDetail(yearList);
        }
    }

    /**
     * Empty string when no account is loaded or it has no remark.
     */
    public String getRemark() {
        return account != null && account.getRemark() != null ? account.getRemark() : "";
    }

    /**
     * Goes through updateAccount, so a remark edit also writes the record, posts the event,
     * reports analytics and starts a sync.
     */
    public void setRemark(String remark) {
        account.setRemark(remark);
        updateAccount();
    }

    /**
     * Writes the whole in-memory entity, including any balance corrected by getData, then posts
     * UpdateAccountEvent. It then reports the balance, type name, name, whether a remark exists
     * and the counted flag as one analytics event, and starts a data sync last.
     */
    @Override
    public void updateAccount() {
        accountDao.update(account);
        EventBus.getDefault().post(new UpdateAccountEvent());
        String money = account.getBalance() + "";
        String type = AccountTypeController.getInstance().findAccountType(account.getType()).getTypeName();
        String name = account.getName();
        String remark = TextUtils.isEmpty(account.getRemark()) ? "没用" : "有";
        String counted = account.isCounted() ? "是" : "否";
        ZhugeApiManager.zhugeTrack1(context, "210_账户_账户设置", new String[]{"账户余额", "账户类型", "账户名称", "账户备注", "是否计入总余额"}, new String[]{money, type, name, remark, counted});
        dataDao.startSync();
    }

    /**
     * Loads lazily and skips the checkBalance correction that getData applies.
     */
    public AccountEntity getAccount() {
        if (account == null) {
            account = (AccountEntity) accountDao.queryById(accountId);
        }
        return account;
    }

    public boolean isBalanceAdjusted() {
        return balanceAdjusted;
    }

    /**
     * One month of the detail list; startTime and endTime bound the range its debit and credit
     * totals were summed over.
     */
    public static class MonthObject {
        public int year;
        public int month;
        public double debit;//借
        public double credit;//贷
        public long startTime;
        public long endTime;
    }

    /**
     * A run of months sharing one year, with debit and credit summed from those months.
     */
    public static class YearObject {
        public List<MonthObject> months;
        public int year;
        public double debit;//借
        public double credit;//贷
    }
}

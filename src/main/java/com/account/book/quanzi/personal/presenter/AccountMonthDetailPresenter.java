/*
 * Builds two listings of an account's expense records within a time range for a month detail view:
 * a newest-first list with a day header before each day's records, and a copy without headers
 * ordered by type and cost. getData must run first. It resets state, loads and sorts the records,
 * fills both lists through buildDetailList, shows the dated list, and only then sorts the cost
 * list. The nested comparators accept both expense and borrow/lend entities and compare across the
 * two kinds.
 */
package com.account.book.quanzi.personal.presenter;

import android.content.Context;
import android.util.Log;

import com.account.book.quanzi.base.BasePresenter;
import com.account.book.quanzi.personal.controller.AccountDetailController;
import com.account.book.quanzi.personal.database.IDao.IAccountExpenseDAO;
import com.account.book.quanzi.personal.database.IDao.IBorrowLendsDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.BorrowLendsDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.entity.BorrowLendsEntity;
import com.account.book.quanzi.personal.presenter.contract.AccountMonthDetailContract;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.MyLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AccountMonthDetailPresenter extends BasePresenter<AccountMonthDetailContract.View> implements AccountMonthDetailContract.Presenter {

    /**
     * Both DAOs are bound to the Context passed to the constructor.
     */
    private IAccountExpenseDAO accountExpenseDao;
    private IBorrowLendsDAO borrowLendsDao;

    private String accountId;
    private long startTime, endTime;
    /**
     * Handed to the view and returned as is by getTimeDetailList, so outside changes to it change
     * this presenter's state.
     */
    private List<Object> timeDetailList = new ArrayList<>();
    /**
     * Holds the same records without headers; getData sorts it by SortByCost only after the view
     * has the dated list.
     */
    private List<Object> costDetailList = new ArrayList<>();
    private List<BorrowLendsEntity> borrowLendsList = new ArrayList<>();
    /**
     * Day key of the last header written; null forces a header before the first record.
     */
    private String lastDateKey = null;

    public AccountMonthDetailPresenter(Context context) {
        super();
        accountExpenseDao = new AccountExpenseDAOImpl(context);
        borrowLendsDao = new BorrowLendsDAOImpl(context);
    }

    /**
     * Clearing both lists and lastDateKey first makes every call a full rebuild; otherwise a
     * second call would append duplicates and could drop the first header when the previous run
     * ended on the same day.
     */
    @Override
    public void getData(String accountId, long start, long end) {
        this.accountId = accountId;
        this.startTime = start;
        this.endTime = end;
        this.timeDetailList.clear();
        costDetailList.clear();
        lastDateKey = null;

        List<Object> tempList = new ArrayList<>();
        List<AccountExpenseEntity> costList = accountExpenseDao.getAccountExpenseByAccountAndTime(accountId, start, end);
        List<BorrowLendsEntity> borrowLendsEntities = borrowLendsDao.getAccountExpenseByAccountAndTime(accountId, start, end);
        Log.e("bbb", borrowLendsEntities.size() + "xxx");
        tempList.addAll(costList);
        // Resolves to the nested SortByTime below, which puts the newest record first.
        Collections.sort(tempList, new SortByTime());
        buildDetailList(tempList);
        MyLog.verbose("AccountMonthDetailPrese", timeDetailList.toString());
        if (view != null)
            view.showDetailList(timeDetailList);
        // The cost order applies only to costDetailList and only after showDetailList, so the
        // dated list keeps its time order.
        Collections.sort(costDetailList, new SortByCost());
    }

    @Override
    public List<Object> getTimeDetailList() {
        return timeDetailList;
    }

    /**
     * Returns a new list so callers cannot reorder the presenter's cost list, though the records
     * in it are shared.
     */
    @Override
    public List<Object> getCostDetailList() {
        List<Object> list = new ArrayList<>();
        for (Object o : costDetailList) {
            list.add(o);
        }
        return list;
    }

    /**
     * Walks records newest first. Before the first record of each new day it inserts a DataObject
     * header with that day's inflow (type 1) and outflow (type 0) totals. Each record follows its
     * header, so timeDetailList mixes DataObject and entity elements. lastDateKey is reset by
     * getData before each rebuild.
     */
    private void buildDetailList(List<Object> list) {
        if (list != null) {
            for (Object o : list) {
                costDetailList.add(o);
                String dateKey;
                // The compact date of the creation time, converted from milliseconds to seconds,
                // is the grouping key, so consecutive records with equal keys share one header.
                if (o instanceof AccountExpenseEntity)
                    dateKey = DateUtils.formatCompactDate(((AccountExpenseEntity) o).getCreateTime() / 1000);
                else
                    dateKey = DateUtils.formatCompactDate(((BorrowLendsEntity) o).getCreateTime() / 1000);
                if (!dateKey.equals(lastDateKey)) {
                    lastDateKey = dateKey;
                    AccountDetailController.DataObject dataObject = new AccountDetailController.DataObject();
                    // The header text is the smart-formatted date, four spaces and the full
                    // weekday name; year, month and day are kept so the day bounds below can be
                    // rebuilt.
                    if (o instanceof AccountExpenseEntity) {
                        dataObject.dataStr = DateUtils.formatDateSmart(((AccountExpenseEntity) o).getCreateTime() / 1000) +
                                "    " + DateUtils.formatWeekdayFull(((AccountExpenseEntity) o).getCreateTime());
                        dataObject.year = DateUtils.getYear(((AccountExpenseEntity) o).getCreateTime());
                        dataObject.month = DateUtils.getMonth(((AccountExpenseEntity) o).getCreateTime());
                        dataObject.day = DateUtils.getDayOfMonth(((AccountExpenseEntity) o).getCreateTime());
                    } else {
                        dataObject.dataStr = DateUtils.formatDateSmart(((BorrowLendsEntity) o).getCreateTime() / 1000) +
                                "    " + DateUtils.formatWeekdayFull(((BorrowLendsEntity) o).getCreateTime());
                        dataObject.year = DateUtils.getYear(((BorrowLendsEntity) o).getCreateTime());
                        dataObject.month = DateUtils.getMonth(((BorrowLendsEntity) o).getCreateTime());
                        dataObject.day = DateUtils.getDayOfMonth(((BorrowLendsEntity) o).getCreateTime());
                    }

                    // The header totals cover the whole calendar day, from its start to start plus
                    // getOneDayMillis minus 1, rather than only the range passed to getData, and
                    // they are summed from the expense table.
                    long start = DateUtils.parseDate(DateUtils.formatDate(dataObject.year, dataObject.month, dataObject.day));
                    long end = DateUtils.parseDate(DateUtils.formatDate(dataObject.year, dataObject.month, dataObject.day)) + DateUtils.getOneDayMillis() - 1;
                    dataObject.transferIn = accountExpenseDao.getSumCost(accountId, start, end, 1);
                    dataObject.transferOut = accountExpenseDao.getSumCost(accountId, start, end, 0);

                    timeDetailList.add(dataObject);
                }
                // Each record follows its header, whether the header was just added or belongs to
                // an earlier record of the same day.
                timeDetailList.add(o);
            }
        }
    }

    /**
     * Orders any mix of expense and borrow/lend entities by creation time, newest first; the four
     * branches cover the type pairs, and each one overwrites the initial 1.
     */
    class SortByTime implements Comparator {
        private SortByTime() {}

        @Override
        public int compare(Object lhs, Object rhs) {
            int comp = 1;
            if (lhs instanceof AccountExpenseEntity && rhs instanceof AccountExpenseEntity) {
                comp = Long.compare(((AccountExpenseEntity) rhs).getCreateTime(), ((AccountExpenseEntity) lhs).getCreateTime());
            } else if (lhs instanceof BorrowLendsEntity && rhs instanceof BorrowLendsEntity) {
                comp = Long.compare(((BorrowLendsEntity) rhs).getCreateTime(), ((BorrowLendsEntity) lhs).getCreateTime());
            } else if (lhs instanceof AccountExpenseEntity && rhs instanceof BorrowLendsEntity) {
                comp = Long.compare(((BorrowLendsEntity) rhs).getCreateTime(), ((AccountExpenseEntity) lhs).getCreateTime());
            } else {
                comp = Long.compare(((AccountExpenseEntity) rhs).getCreateTime(), ((BorrowLendsEntity) lhs).getCreateTime());
            }
            return comp;
        }
    }

    /**
     * Type 1 records come before type 0 records across both entity kinds, with type 1 pairs
     * running from largest to smallest cost; all other pairs, including types other than 0 and 1,
     * run from smallest to largest. Example: type 1 costs 40 and 90 with type 0 costs 25 and 5
     * give 90, 40, 5, 25.
     */
    class SortByCost implements Comparator {
        private SortByCost() {}

        @Override
        public int compare(Object lhs, Object rhs) {
            int comp = 1;
            if (lhs instanceof AccountExpenseEntity && rhs instanceof AccountExpenseEntity) {
                if (((AccountExpenseEntity) lhs).getType() == 1 && ((AccountExpenseEntity) rhs).getType() == 1) {
                    comp = Double.compare(((AccountExpenseEntity) rhs).getCost(), ((AccountExpenseEntity) lhs).getCost());
                } else if (((AccountExpenseEntity) lhs).getType() == 1 && ((AccountExpenseEntity) rhs).getType() == 0) {
                    comp = -1;
                } else if (((AccountExpenseEntity) lhs).getType() == 0 && ((AccountExpenseEntity) rhs).getType() == 1) {
                    comp = 1;
                } else {
                    comp = Double.compare(((AccountExpenseEntity) lhs).getCost(), ((AccountExpenseEntity) rhs).getCost());
                }
            } else if (lhs instanceof BorrowLendsEntity && rhs instanceof BorrowLendsEntity) {
                if (((BorrowLendsEntity) lhs).getType() == 1 && ((BorrowLendsEntity) rhs).getType() == 1) {
                    comp = Double.compare(((BorrowLendsEntity) rhs).getCost(), ((BorrowLendsEntity) lhs).getCost());
                } else if (((BorrowLendsEntity) lhs).getType() == 1 && ((BorrowLendsEntity) rhs).getType() == 0) {
                    comp = -1;
                } else if (((BorrowLendsEntity) lhs).getType() == 0 && ((BorrowLendsEntity) rhs).getType() == 1) {
                    comp = 1;
                } else {
                    comp = Double.compare(((BorrowLendsEntity) lhs).getCost(), ((BorrowLendsEntity) rhs).getCost());
                }
            } else if (lhs instanceof AccountExpenseEntity && rhs instanceof BorrowLendsEntity) {
                if (((AccountExpenseEntity) lhs).getType() == 1 && ((BorrowLendsEntity) rhs).getType() == 1) {
                    comp = Double.compare(((BorrowLendsEntity) rhs).getCost(), ((AccountExpenseEntity) lhs).getCost());
                } else if (((AccountExpenseEntity) lhs).getType() == 1 && ((BorrowLendsEntity) rhs).getType() == 0) {
                    comp = -1;
                } else if (((AccountExpenseEntity) lhs).getType() == 0 && ((BorrowLendsEntity) rhs).getType() == 1) {
                    comp = 1;
                } else {
                    comp = Double.compare(((AccountExpenseEntity) lhs).getCost(), ((BorrowLendsEntity) rhs).getCost());
                }
            } else {
                if (((BorrowLendsEntity) lhs).getType() == 1 && ((AccountExpenseEntity) rhs).getType() == 1) {
                    comp = Double.compare(((AccountExpenseEntity) rhs).getCost(), ((BorrowLendsEntity) lhs).getCost());
                } else if (((BorrowLendsEntity) lhs).getType() == 1 && ((AccountExpenseEntity) rhs).getType() == 0) {
                    comp = -1;
                } else if (((BorrowLendsEntity) lhs).getType() == 0 && ((AccountExpenseEntity) rhs).getType() == 1) {
                    comp = 1;
                } else {
                    comp = Double.compare(((BorrowLendsEntity) lhs).getCost(), ((AccountExpenseEntity) rhs).getCost());
                }
            }
            return comp;
        }
    }
}

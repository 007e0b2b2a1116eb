/*
 * Searches expenses by keyword through the expense DAO and feeds the results to the view in two
 * orders. Each search reports the count and the income and expense totals. It then rebuilds a time
 * list that interleaves day headers with expenses, and a separate expense list sorted by cost.
 * showTimeOrder and showMoneyOrder only show those stored lists again, so they reflect the latest
 * search that found results.
 */
package com.account.book.quanzi.personal.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.account.book.quanzi.base.BasePresenter;
import com.account.book.quanzi.personal.controller.AccountDetailController;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.presenter.contract.SearchExpenseContract;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SearchExpensePresenter extends BasePresenter<SearchExpenseContract.View> implements SearchExpenseContract.Persenter {

    private Context context;
    /**
     * Expenses with a date header object before each run of same-day expenses, in the order the
     * DAO returned them.
     */
    private List<Object> displayItems;
    /**
     * The same expenses without headers, sorted largest cost first after each search.
     */
    private List<ExpenseEntity> expenses;
    private List<ExpenseEntity> results;
    private ExpenseDAOImpl expenseDao;

    public SearchExpensePresenter(Context context) {
        this.displayItems = new ArrayList<>();
        this.expenses = new ArrayList<>();
        this.context = context;
        this.expenseDao = new ExpenseDAOImpl(this.context);
    }

    /**
     * Blank text only shows the empty-keyword state, without querying or changing the stored
     * lists.
     */
    public void search(String text, String accountId) {
        if (!StringUtils.isBlank(text)) {
            view.searchStrEmpty(false);
            results = this.expenseDao.searchAccountExpensesByKeyword(text, accountId);
            if (results.size() > 0) {
                view.searchResultEmpty(false);
                updateTotals(results);
                ((SearchExpenseContract.View)view).searchShow(buildDisplayItems(results));
            } else {
                view.searchResultEmpty(true);
            }
        } else {
            view.searchStrEmpty(true);
        }
    }

    @Override
    public void searchAll(String text, String accountId) {
        if (!StringUtils.isBlank(text)) {
            view.searchStrEmpty(false);
            // TextUtils.isEmpty is true for null or empty, so either searches every account;
            // otherwise the search is limited to that account.
            if (TextUtils.isEmpty(accountId)) {
                results =  this.expenseDao.searchAllAccountExpenses(text);
            } else {
                results = this.expenseDao.searchExpensesByKeyword(text,accountId);
            }
            if (results.size() > 0) {
                view.searchResultEmpty(false);
                updateTotals(results);
                ((SearchExpenseContract.View)view).searchShow(buildDisplayItems(results));
            } else {
                view.searchResultEmpty(true);
            }
        } else {
            view.searchStrEmpty(true);
        }
    }

    /**
     * 按时间排序
     */
    @Override
    public void showTimeOrder() {
        ((SearchExpenseContract.View)view).orderTimeShow(this.displayItems);
    }

    /**
     * 按金额排序
     */
    @Override
    public void showMoneyOrder() {
        ((SearchExpenseContract.View)view).orderMoneyShow(getExpenseList());
    }

    /**
     * Copies the cost-sorted expenses into a new List<Object> for the view, so the view's list is
     * separate from the stored one.
     */
    public List<Object> getExpenseList() {
        List<Object> result = new ArrayList<>();
        for (ExpenseEntity expense : expenses) {
            result.add(expense);
        }
        return result;
    }


    private List<Object> buildDisplayItems(List<ExpenseEntity> expenses) {
        // time holds the previous expense's compact day, and a header is added each time the day
        // changes, so each day gets a single header only when the input arrives grouped by day.
        String time = null;
        String currentTime = null;
        this.expenses.clear();
        this.displayItems.clear();
        if (expenses != null){
            view.searchResultEmpty(false);
            for (ExpenseEntity expense : expenses) {
                this.expenses.add(expense);
                currentTime = DateUtils.formatCompactDate(expense.getCreateTime() / 1000);
                if (!currentTime.equals(time)) {
                    AccountDetailController.DataObject dateEntiey = new AccountDetailController.DataObject();
                    dateEntiey.dataStr = DateUtils.formatDateSmart(expense.getCreateTime() / 1000) + "    " + DateUtils.formatWeekdayFull(expense.getCreateTime());
                    dateEntiey.year = DateUtils.getYear(expense.getCreateTime());
                    dateEntiey.month = DateUtils.getMonth(expense.getCreateTime());
                    dateEntiey.day = DateUtils.getDayOfMonth(expense.getCreateTime());
                    this.displayItems.add(dateEntiey);
                    time = currentTime;
                }
                this.displayItems.add(expense);
            }
            // Sorts only the header-free list; the returned display list keeps its time grouping.
            sortByCost();
        }else {
            view.searchResultEmpty(true);
        }
        return this.displayItems;
    }

    private void updateTotals(List<ExpenseEntity> expenses) {
        String totalCount = new StringBuilder("" + expenses.size()).toString();
        double totalIncome = 0.0;
        double totalExpense = 0.0;
        for (ExpenseEntity expense : expenses) {
            // Only action 0 entries are totalled: type 1 adds to income, type 0 adds to expense,
            // and any other combination is left out of both totals while still counted.
            if (expense.getType() == 1 && expense.getAction() == 0) {
                totalIncome += expense.getCost();
            } else if (expense.getType() == 0 && expense.getAction() == 0) {
                totalExpense += expense.getCost();
            }
        }
        view.setSearchTotal(totalCount, DecimalFormatUtil.format(totalIncome), DecimalFormatUtil.format(totalExpense));
    }

    private void sortByCost() {
        Comparator costCompartor = new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareByCost((ExpenseEntity) lhs, (ExpenseEntity) rhs);
            }

            public int compareByCost(ExpenseEntity lhs, ExpenseEntity rhs) {
                // The arguments are swapped so that the higher cost comes first.
                return Double.compare(rhs.getCost(),lhs.getCost());
            }
        };
        Collections.sort(this.expenses, costCompartor);
    }


}

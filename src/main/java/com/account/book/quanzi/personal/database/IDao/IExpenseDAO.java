/*
 * Declares expense queries for books and accounts: balances and totals over time, expenses in a
 * time window, map region items, and grouped time-and-cost lists built from a Calendar. It also
 * covers renames that touch stored expenses and the earliest and latest expense times of a book.
 */
package com.account.book.quanzi.personal.database.IDao;

import com.account.book.quanzi.database.IBaseDAO;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.utils.map.RegionItem;

import java.util.Calendar;
import java.util.List;

public interface IExpenseDAO extends IBaseDAO {
    /**
     * The three getBalance overloads differ only in their parameters: a book id alone, an account
     * with type, status and time, or a book with status and createTime.
     */
    public double getBalance(String bookId);

    double getBalance(String accountUuid, int type, int status, long time);

    double getBalance(String bookUuid,int status,long createTime);

    double getExpense(String bookId, int type, int status, long createTime);

    List<ExpenseEntity> getExpenseByTime(String bookId, String type, long start, long end);

    List<RegionItem> getExpenseRegionItems(String bookId);

    double getTotalExpense(String transactionId);

    double getSumCost(String accountUuid, String from,String to,long start,long end);

    List<Object> getTimeAndCostExpense(String bookId, String selectedTab,String id,List<ExpenseEntity> list,Calendar calendar);

    List<Object> getTimeAndCostExpense(String bookId, String selectedTab,List<ExpenseEntity> list,Calendar calendar);

    void syncExpenseSuccessByBook(String id);

    void updateExpenseCategoryName(CategoryEntity category);

    void updateExpenseCreateName(String oldName, String newName, String bookId);

    long getMaxExpenseTimeByBookId(String bookUuid);

    long getMinExpenseTimeByBookId(String bookUuid);
}

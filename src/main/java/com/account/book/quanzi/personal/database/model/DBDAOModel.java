/*
 * Hands out one shared DAO object per kind (expense, account, account-expense) from a static map
 * keyed by fixed strings. Each getter builds its DAO on the first call and stores it, and later
 * calls return the stored object. Only the Context passed on that first call is used to build the
 * DAO; the Context given to later calls is ignored.
 */
package com.account.book.quanzi.personal.database.model;

import android.content.Context;

import com.account.book.quanzi.database.BaseDaoImpl;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;

import java.util.HashMap;
import java.util.Map;

public class DBDAOModel {

    /**
     * Each key is written only by its own getter, so the casts on lookup always match the stored
     * type.
     */
    private static Map<String, BaseDaoImpl> daoCache = new HashMap<>();

    public static ExpenseDAOImpl getExpenseDAO(Context context) {
        if (!daoCache.containsKey("EXPENSE_DAO_IMPL")) {
            ExpenseDAOImpl expenseDAO = new ExpenseDAOImpl(context);
            daoCache.put("EXPENSE_DAO_IMPL", expenseDAO);
            return expenseDAO;
        }else {
            return (ExpenseDAOImpl) daoCache.get("EXPENSE_DAO_IMPL");
        }
    }

    public static AccountDAOImpl getAccountDAO(Context context) {
        if (!daoCache.containsKey("ACCOUNT_DAO_IMPL")) {
            AccountDAOImpl accountDAO = new AccountDAOImpl(context);
            daoCache.put("ACCOUNT_DAO_IMPL", accountDAO);
            return accountDAO;
        }else {
            return (AccountDAOImpl) daoCache.get("ACCOUNT_DAO_IMPL");
        }
    }

    public static AccountExpenseDAOImpl getAccountExpenseDAO(Context context) {
        if (!daoCache.containsKey("ACCOUNT_EXPENSE_DAO_IMPL")) {
            AccountExpenseDAOImpl acx = new AccountExpenseDAOImpl(context);
            daoCache.put("ACCOUNT_EXPENSE_DAO_IMPL", acx);
            return acx;
        }else {
            return (AccountExpenseDAOImpl) daoCache.get("ACCOUNT_EXPENSE_DAO_IMPL");
        }
    }
}

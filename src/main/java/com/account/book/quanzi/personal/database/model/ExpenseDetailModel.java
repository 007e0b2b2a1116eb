/*
 * Builds one merged AllExpenseEntity for an expense by reading several tables, and maps an
 * entity's action and type to a sync action code. Both getters first look for a specialised
 * record, either account-expense or borrow-lend, and copy task id and location fields onto it from
 * the plain expense row with the same key. When no specialised record exists they convert the
 * expense row alone, and they return null if that row is missing too.
 */
package com.account.book.quanzi.personal.database.model;

import android.content.Context;

import com.account.book.quanzi.database.DBBaseModelImpl;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.BorrowLendsDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.entity.BorrowLendsEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.expensedetail.AllExpenseEntity;

public class ExpenseDetailModel extends DBBaseModelImpl
{
	private ExpenseDAOImpl		expenseDao;
	private Context				context;
	private AccountDAOImpl		accountDao;
	private AccountExpenseDAOImpl mAccountExpenseDao;
	private BorrowLendsDAOImpl mBorrowLendsDao;
	
	/**
	 * Every DAO is built from the same context. The context is also kept because the conversion
	 * models are created from it on each lookup.
	 */
	public ExpenseDetailModel(Context context)
	{
		this.context = context;
		expenseDao = new ExpenseDAOImpl(context);
		accountDao = new AccountDAOImpl(context);
		mAccountExpenseDao = new AccountExpenseDAOImpl(context);
		mBorrowLendsDao = new BorrowLendsDAOImpl(context);
	}	
	
	public AllExpenseEntity getAllExpense(String expenseId){
		AllExpenseEntity allEntity = null;
		AccountExpenseEntity accountExpenseEntity = mAccountExpenseDao.getAccountExpense(expenseId);
		if(accountExpenseEntity != null){
			// The account-expense record gives the base entity. When an expense row exists, its
			// task id, location, coordinates and creation time overwrite whatever the conversion
			// set.
			allEntity = DBAccountExpenseModel.create(context).toAllExpense(accountExpenseEntity);
			ExpenseEntity expense = expenseDao.getExpenseById(expenseId);
			if(expense != null){
				allEntity.setTaskId(expense.getTaskId());
				allEntity.setLocation(expense.getLocation());
				allEntity.setLatitude(expense.getLatitude());
				allEntity.setLongitude(expense.getLongitude());
				allEntity.setCreateTime(expense.getCreateTime());
			}
		} else {
			// Fallback when no account-expense record matches. allEntity stays null if the expense
			// row is also absent.
			ExpenseEntity expense = expenseDao.getExpenseById(expenseId);
			if(expense != null){
				allEntity = DBExpenseModel.create(context).toAllExpense(expense);
			}
		}
		return allEntity;
	}
	
	public AllExpenseEntity getBorrowLendExpense(String taskId ){
		AllExpenseEntity allEntity = null;
		BorrowLendsEntity borrowLendEntity = mBorrowLendsDao.getAccountExpense(taskId);
		if(borrowLendEntity != null){
			allEntity = DBBorrowLendsModel.create(context).toAllExpense(borrowLendEntity);
			// taskId serves both as the borrow-lend key and as the expense id. Unlike
			// getAllExpense, the creation time is not copied here.
			ExpenseEntity expense =expenseDao.getExpenseById(taskId);
			if(expense!=null){
				allEntity.setTaskId(expense.getTaskId());
				allEntity.setLocation(expense.getLocation());
				allEntity.setLatitude(expense.getLatitude());
				allEntity.setLongitude(expense.getLongitude());
			}
		} else {
			ExpenseEntity expense = expenseDao.getExpenseById(taskId);
			if(expense != null){
				allEntity = DBExpenseModel.create(context).toAllExpense(expense);
			}
		}
		return allEntity;
	}
	
	/**
	 * Returns 1 by default, and expense must be non-null. Action 4 with type 0 gives 2, and action
	 * 4 with any other type stays 1. Action 3 with type 0 gives 4, otherwise 3. Every other action
	 * gives 1.
	 */
	public int getSyncAction(AllExpenseEntity expense){
		int action = 1;
		if(expense.getAction() == 4){
			if(expense.getType()==0) action=2;
		}else if(expense.getAction()==3){
			if(expense.getType()==0){
				action = 4;
			} else {
				action = 3;
			}
		}
		return action;
		
	}
	
}

/*
 * Marks batches of personal records as synced through the database DAO classes, with one entity
 * kind per method: books, expenses, members, categories, accounts, account-expense links and
 * borrow/lend records. Each method creates its own DAO from the shared context on first use. It
 * then wraps all of its entity updates in one transaction in this order: beginTransaction, one
 * mark call per element, commitTransaction, endTransaction. Nothing in this class requires an
 * order between the methods.
 */
package com.account.book.quanzi.personal.dao;

import android.content.Context;

import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.BorrowLendsDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.BorrowLendsEntity;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.database.entity.MemberEntity;

public class InitPersonalDataDAO {
	/**
	 * The context is kept for creating each DAO on first use; no DAO exists until its init method
	 * runs.
	 */
	private Context context = null;
	
	/**
	 * Each DAO field is created once and reused on later calls to the same method.
	 */
	private BookDAOImpl bookDao = null;
	private ExpenseDAOImpl expenseDao = null;
	private CategoryDAOImpl categoryDao = null;
	private MemberDAOImpl memberDao = null;
	private AccountDAOImpl accountDao = null;
	private AccountExpenseDAOImpl accountExpenseDao = null;
	private BorrowLendsDAOImpl borrowLendsDao = null;
	
	public InitPersonalDataDAO(Context context) {
		this.context = context;
	}
	
	public void initBooks(BookEntity[] books) {
		// The DAO is created even when books is null or empty, but no transaction starts in that
		// case.
		if (bookDao == null) {
			bookDao = new BookDAOImpl(context);
		}
		if (books != null && books.length > 0) {
			// All marks happen inside one transaction; commitTransaction runs before
			// endTransaction, and both run only after the last element.
			bookDao.beginTransaction();
			for (int i=0; i<books.length; i++) {
				bookDao.markBookSynced(books[i]);
			}
			bookDao.commitTransaction();
			bookDao.endTransaction();
		}
	}
	
	public void initExpenses(ExpenseEntity[] expenses) {
		if (expenseDao == null) {
			expenseDao = new ExpenseDAOImpl(context);
		}
		
		if (expenses != null && expenses.length > 0) {
			expenseDao.beginTransaction();
			for (int i=0; i<expenses.length; i++) {
				// Elements are handled in array order, and a null element is passed to the DAO as
				// it is.
				expenseDao.markExpenseSynced(expenses[i]);
			}
			expenseDao.commitTransaction();
			expenseDao.endTransaction();
		}
	}
	
	public void initMembers(MemberEntity[] members) {
		if (memberDao == null) {
			memberDao = new MemberDAOImpl(context);
		}
		
		if (members != null && members.length > 0) {
			memberDao.beginTransaction();
			for (int i=0; i<members.length; i++) {
				memberDao.markMemberSynced(members[i]);
			}
			memberDao.commitTransaction();
			memberDao.endTransaction();
		}
	}
	
	public void initCategories(CategoryEntity[] categories) {
		if (categoryDao == null) {
			categoryDao = new CategoryDAOImpl(context);
		}
		
		if (categories != null && categories.length > 0) {
			categoryDao.beginTransaction();
			for (int i=0; i<categories.length; i++) {
				// Categories use markSynced, while accounts and the two kinds after them use
				// syncSuccess.
				categoryDao.markSynced(categories[i]);
			}
			categoryDao.commitTransaction();
			categoryDao.endTransaction();
		}
	}
	
	public void initAccounts(AccountEntity[] accounts) {
		if (accountDao == null) {
			accountDao = new AccountDAOImpl(context);
		}
		
		if (accounts != null && accounts.length > 0) {
			accountDao.beginTransaction();
			for (int i=0; i<accounts.length; i++) {
				// Each element is handed to syncSuccess in array order inside the single
				// transaction.
				accountDao.syncSuccess(accounts[i]);
			}
			accountDao.commitTransaction();
			accountDao.endTransaction();
		}
	}
	
	public void initAccountExpenses(AccountExpenseEntity[] accountExpenses) {
		if (accountExpenseDao == null) {
			accountExpenseDao = new AccountExpenseDAOImpl(context);
		}
		
		if (accountExpenses != null && accountExpenses.length > 0) {
			accountExpenseDao.beginTransaction();
			for (int i=0; i<accountExpenses.length; i++) {
				accountExpenseDao.syncSuccess(accountExpenses[i]);
			}
			accountExpenseDao.commitTransaction();
			accountExpenseDao.endTransaction();
		}
	}
	
	public void initBorrowLends(BorrowLendsEntity[] borrowLends) {
		if (borrowLendsDao == null) {
			borrowLendsDao = new BorrowLendsDAOImpl(context);
		}
		
		// A null or zero-length array skips the transaction entirely, so no DAO method is called
		// beyond the constructor.
		if (borrowLends != null && borrowLends.length > 0) {
			borrowLendsDao.beginTransaction();
			for (int i=0; i<borrowLends.length; i++) {
				borrowLendsDao.syncSuccess(borrowLends[i]);
			}
			borrowLendsDao.commitTransaction();
			borrowLendsDao.endTransaction();
		}
	}
}

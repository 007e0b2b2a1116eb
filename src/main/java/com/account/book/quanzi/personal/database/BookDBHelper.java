/*
 * Opens the per-user SQLite database through OrmLite, at schema version 31. A new file gets all
 * eight entity tables from onCreate, while an older file is migrated step by step in onUpgrade
 * through DataDAO. The file name comes from the logged-in user's id when getInstance first builds
 * the singleton. Entity DAOs are cached by class simple name. getWritableDatabase rebuilds the
 * singleton through recreate when it gets a closed database, up to three times per process.
 */
package com.account.book.quanzi.personal.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.BorrowLendsEntity;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.database.entity.MemberEntity;
import com.account.book.quanzi.personal.database.entity.TemplatesEntity;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class BookDBHelper extends OrmLiteSqliteOpenHelper {

	/**
	 * Defaults to "id.db" and is replaced with the login id plus ".db" by the first getInstance;
	 * recreate reuses whatever value it holds at that moment.
	 */
	private static String dbName = "id.db";
	private static BookDBHelper instance = null;
	/**
	 * A WeakHashMap may drop entries whose keys are no longer referenced; getDao then fetches the
	 * DAO from OrmLite again.
	 */
	private Map<String, Dao> daoCache = new WeakHashMap<String, Dao>();
	private DataDAO dataDAO = null;
	private Context context = null;
	
	/**
	 * Counts recreate calls for the whole process and never goes down, so it caps the reopen
	 * retries in getWritableDatabase.
	 */
	private static AtomicInteger reopenCount = new AtomicInteger(0);
	
	private BookDBHelper(Context context) {
		// SQLiteOpenHelper calls onCreate for a new file and onUpgrade when the stored version is
		// below 31.
		super(context, dbName, null, 31);
		this.context = context;
	}

	/**
	 * Any SQLException stops the remaining createTable calls; it is reported and logged but not
	 * rethrown.
	 */
	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, BookEntity.class);
			TableUtils.createTable(connectionSource, CategoryEntity.class);
			TableUtils.createTable(connectionSource, ExpenseEntity.class);
			TableUtils.createTable(connectionSource, MemberEntity.class);
			TableUtils.createTable(connectionSource, AccountEntity.class);
			TableUtils.createTable(connectionSource, AccountExpenseEntity.class);
			TableUtils.createTable(connectionSource, BorrowLendsEntity.class);
			TableUtils.createTable(connectionSource, TemplatesEntity.class);
		} catch (SQLException e) {
			ExceptionReportUtil.report(e);
			ThrowableExtension.printStackTrace(e);
		}
	}

	/**
	 * Each step runs only when oldVersion equals its start version, and it sets oldVersion to the
	 * next step's start. A version-9 file therefore runs upgradeAccountBalances, then
	 * upgradeBalanceResetType (moving to 12), and every later step in order. A new migration has
	 * to be appended after the last step and chained the same way.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		dataDAO = new DataDAO(context);
		// The steps from 1 to 5 sit outside the try below; the steps for 2 and 4 catch their own
		// table-creation errors and still advance.
		boolean b = (1 == oldVersion);
		if(b){
			dataDAO.resetCategories();
			oldVersion = 2;
		}
		b = 2 == oldVersion;
		if(b){
			try {
				TableUtils.createTable(connectionSource, MemberEntity.class);
			} catch (SQLException e) {
				ExceptionReportUtil.report(e);
				ThrowableExtension.printStackTrace(e);
			}
			dataDAO.upgradeCreator(database);
			oldVersion = 3;
		}
		b = 3 == oldVersion;
		if(b) {
			dataDAO.upgradeCategoryIcons(database);
			oldVersion = 4;
		}
		b = 4 == oldVersion;
		if(b) {
			try {
				TableUtils.createTable(connectionSource, AccountEntity.class);
				TableUtils.createTable(connectionSource, AccountExpenseEntity.class);
			} catch (SQLException e) {
				ExceptionReportUtil.report(e);
				ThrowableExtension.printStackTrace(e);
			}
			oldVersion = 5;
		}
		b = 5 == oldVersion;
		if(b){
			dataDAO.upgradeMonthBudget(database);
			oldVersion = 6;
		}
		// From version 6 on, a SQLException from any DataDAO call leaves this block and skips all
		// later steps; it is only reported.
		try {
			b = oldVersion == 6;
			if(b) {
				dataDAO.upgradeSixToSeven(database);
				oldVersion = 7;
			}
			b = oldVersion == 7;
			if(b) {
				dataDAO.upgradeSevenToEight(database);
				oldVersion = 8;
			}

			b = oldVersion == 8;
			if(b) {
				dataDAO.resetExpenseActions(database);
				oldVersion = 9;
			}
			b = oldVersion == 9;
			if(b) {
				dataDAO.upgradeAccountBalances(database);
				oldVersion = 10;
			}

			b = oldVersion == 10;
			if(b) {
				dataDAO.upgradeBalanceResetType(database);
				// version 11 is skipped
				oldVersion = 12;
			}

			b = oldVersion == 12;
			if(b) {
				dataDAO.upgradeCategoryNames(database);
				oldVersion = 13;
			}

			b = oldVersion == 13;
			if(b) {
				dataDAO.upgradeExpenseLocation(database);
				oldVersion = 14;
			}

			b = oldVersion == 14;
			if(b) {
				dataDAO.upgradeDatabase14To15(database);
				oldVersion = 15;
			}


			b = oldVersion == 15;
			if(b) {
				dataDAO.upgradeAccountExpenseLocation(database);
				oldVersion = 16;
			}

			b = oldVersion == 16;
			if(b) {
				dataDAO.upgradeConfirmTransfer(database);
				oldVersion = 17;
			}


			b = oldVersion == 17;
			if(b) {
				dataDAO.upgradeAccountSubtype(database);
				oldVersion = 18;
			}


			b = oldVersion == 18;
			if(b) {
				dataDAO.fixManagerRoles(database);
				oldVersion = 19;
			}

			// Version 19 has no migration and only moves the chain on to 20.
			b = oldVersion == 19;
			if(b) {
				oldVersion = 20;
			}

			b = oldVersion == 20;
			if(b) {
				dataDAO.upgradeAccountFinished(database);
				oldVersion = 21;
			}

			b = oldVersion == 21;
			if(b) {
				dataDAO.upgradeCategoryColor(database);
				oldVersion = 22;
			}

			b = oldVersion == 22;
			if(b) {
				dataDAO.upgradeAccountTypes(database);
				oldVersion = 23;
			}



			b = oldVersion == 23;
			if(b) {
				dataDAO.upgradeCategoryBudget(database);
				oldVersion = 24;
			}

			b = oldVersion == 24;
			if(b) {
				dataDAO.upgradeRecordTime(database);
				oldVersion = 25;
			}

			// Versions 25 to 27 share one step; any exception from it is discarded and the version
			// still becomes 28, so the later steps run anyway.
			b = oldVersion == 25 || oldVersion == 26 || oldVersion == 27;
			if(b) {
				try {
					TableUtils.createTable(connectionSource, BorrowLendsEntity.class);
					dataDAO.upgradeBorrowLend(database);
				} catch (Exception e) {

				}

				oldVersion = 28;
			}

			// Versions 28 and 29 both run upgradeCurrency; a failure is discarded and the chain
			// continues at 30.
			b = oldVersion == 28 || oldVersion == 29;
			if(b) {
				try {
					dataDAO.upgradeCurrency(database);
				} catch (Exception e) {

				}
				oldVersion = 30;
			}

			// Last step; it leaves oldVersion unchanged.
			b = oldVersion == 30;
			if(b) {
				dataDAO.upgradeSpeechExpense(database);
			}
		} catch (SQLException e) {
			ExceptionReportUtil.report(e);
		}
	}

	/**
	 * Static synchronized, so it locks on the class; the first call names the file from the login
	 * info (for example, login id 42 gives "42.db"). Later calls return the same helper until
	 * reset or recreate replaces it.
	 */
	public static synchronized BookDBHelper getInstance(Context context) {
		if(instance == null) {
			LoginInfoDAO dao = new LoginInfoDAO(context);
			LoginInfoDAO.LoginInfo login = dao.getLoginInfo();
			if(login != null) {
				dbName = login.id + ".db";
			}
			synchronized (BookDBHelper.class) {
				instance = new BookDBHelper(context);
			}
		}
		return instance;
	}

	/**
	 * Looks up the entity's simple class name first; on a miss it asks OrmLite for the DAO and
	 * stores it. The method is synchronized on this helper.
	 */
	@Override
	@SuppressWarnings("rawtypes")
	public synchronized Dao getDao(Class clazz) throws SQLException {
		Dao dao = null;
		String className = clazz.getSimpleName();

		if (daoCache.containsKey(className)) {
			dao = daoCache.get(className);
		}
		if (dao == null) {
			dao = super.getDao(clazz);
			daoCache.put(className, dao);
		}

		return dao;
	}

	/**
	 * Clears the singleton so the next getInstance builds a new helper, re-reading the login info
	 * for the file name; it also empties this helper's DAO cache.
	 */
	public void reset() {
		instance = null;
		daoCache.clear();
	}
	
	/**
	 * Replaces the singleton without re-reading the login info, so it keeps the current dbName,
	 * and adds one to reopenCount.
	 */
	public static void recreate(Context context) {
		synchronized (BookDBHelper.class) {
			instance = new BookDBHelper(context);
			reopenCount.incrementAndGet();
		}
	}
	
	/**
	 * If the database is null or closed and fewer than three recreations have happened, it builds
	 * a new singleton and asks that one instead. The nested call can repeat this until the counter
	 * reaches three.
	 */
	@Override
	public SQLiteDatabase getWritableDatabase() {
		SQLiteDatabase db = super.getWritableDatabase();
		// reopen a closed database, at most three times
		if((db == null || !db.isOpen()) && reopenCount.get() < 3) {
			this.recreate(context);
			db = BookDBHelper.getInstance(context).getWritableDatabase();
		}
		return db;
	}
}

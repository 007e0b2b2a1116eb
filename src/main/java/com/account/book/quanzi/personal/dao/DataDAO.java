/*
 * Keeps the personal bookkeeping data in step on two fronts: schema upgrade steps that a database
 * helper runs against an open SQLiteDatabase, and a sync round trip with the server. Book creation
 * stores the book, then an owner member, then seeds its categories. A sync builds one
 * ExpenseBookSyncRequest on the pool thread from every book's unsynced categories, expenses and
 * members, plus the unsynced accounts, account records and borrow/lend records. It sends that
 * through InternetClient, and PersonalExpenseBookImpl applies the reply on a new thread inside a
 * bookDAO transaction. Once the reply is applied, EventBus events go out. The DAO fields, the
 * cached revision entity and the listener are shared by the sync runnable, the callback and the
 * upgrade methods.
 */
package com.account.book.quanzi.personal.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.account.book.quanzi.EventBusEvent.ExpenseSyncEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.Setting.SettingManager;
import com.account.book.quanzi.api.QuanZiResponseBase;
import com.account.book.quanzi.common.Constants;
import com.account.book.quanzi.controller.NewBookModel;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.database.BaseEntity;
import com.account.book.quanzi.personal.api.ExpenseBookSyncRequest;
import com.account.book.quanzi.personal.api.ExpenseBookSyncResponse;
import com.account.book.quanzi.personal.controller.BookTypeController;
import com.account.book.quanzi.personal.database.BookDBHelper;
import com.account.book.quanzi.personal.database.IDao.IAccountDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountExpenseDAO;
import com.account.book.quanzi.personal.database.IDao.IBorrowLendsDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.BorrowLendsDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountDataRevisionEntity;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.database.entity.MemberEntity;
import com.account.book.quanzi.personal.entity.RawCategoryEntity;
import com.account.book.quanzi.personal.eventBusEvent.NewBookEvent;
import com.account.book.quanzi.personal.eventBusEvent.UpdateMyAccountEvent;
import com.account.book.quanzi.rxbus.RxBusDefault;
import com.account.book.quanzi.rxbus.SyncAction;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.SharedPrefUtil;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance is fully usable right after construction, because the constructor runs init;
 * several upgrade methods replace the DAO fields with fresh instances, and later calls then use
 * those.
 */
public class DataDAO {
	/**
	 * Refreshed from LoginInfoDAO by buildBook and upgradeCreator just before they read it, so it
	 * is not relied on between calls.
	 */
	private LoginInfoDAO.LoginInfo loginInfo;
	private Context context;
	/**
	 * Optional; when null, sync outcomes are only reported through EventBus.
	 */
	private OnLoadingListener loadingListener;

	/**
	 * Created in init and shared by the sync runnable, the response handling and the book and
	 * member helpers.
	 */
	private BookDAOImpl bookDAO = null;
	private CategoryDAOImpl categoryDAO = null;
	private ExpenseDAOImpl expenseDAO = null;
	private MemberDAOImpl memberDAO = null;
	private IAccountDAO accountDAO = null;
	private IAccountExpenseDAO accountExpenseDAO = null;
	private IBorrowLendsDAO borrowLendsDAO = null;

	/**
	 * Rebuilt on every sync run, so it only ever holds the most recent request.
	 */
	private ExpenseBookSyncRequest syncRequest = null;
	private TelephonyManager telephonyManager = null;
	/**
	 * Read once in init; a later change to the "deviceid" property is not seen by this instance.
	 */
	private String deviceId = null;
	/**
	 * Parsed from raw resources in init; only upgradeCategoryIcons reads these two lists.
	 */
	private List<RawCategoryEntity> incomeCategories = null;
	private List<RawCategoryEntity> expenseCategories = null;
	/**
	 * Overwritten with all books at the start of each sync run.
	 */
	private List<BookEntity> bookList;

	private  ThreadPoolExecutor executor = null;
	/**
	 * dataRevisionEntity is read while a request is built and reused by saveDataRevision, so the
	 * revision the server returns is saved into the same entity object.
	 */
	private AccountDataRevisionDAO dataRevisionDAO =null;
	private AccountDataRevisionEntity dataRevisionEntity=null;

	/**
	 * The context is kept because several upgrade and helper methods build new DAOs from it later.
	 */
	public DataDAO(Context context) {
		this.context = context;
		init();
	}
	/**
	 * Each ALTER is guarded by hasColumn, so a second run, or a run on a fresh schema that already
	 * has the column, does nothing.
	 */
	public void upgradeRecordTime(SQLiteDatabase database) {
		if(!hasColumn(database,"expense","record_time")){
			database.execSQL("alter table expense add column record_time long");
		}
		if(!hasColumn(database,"account_expense","record_time")){
			database.execSQL("alter table account_expense add column record_time long");
		}

	}
	/**
	 * The four checks are independent, so a table that already has some of these columns still
	 * gets the missing ones.
	 */
	public void upgradeCurrency(SQLiteDatabase database){
		if(!hasColumn(database,"expense","currency_cost")){
			database.execSQL("alter table expense add column currency_cost double");
		}
		if(!hasColumn(database,"expense","currency_type")){
			database.execSQL("alter table expense add column currency_type varchar");
		}
		if(!hasColumn(database,"account_expense","currency_cost")){
			database.execSQL("alter table account_expense add column currency_cost double");
		}
		if(!hasColumn(database,"account_expense","currency_type")){
			database.execSQL("alter table account_expense add column currency_type varchar");
		}
	}
	/**
	 * Same guarded pattern: the column is added to expense and account_expense only where it is
	 * absent.
	 */
	public void upgradeSpeechExpense(SQLiteDatabase database){
		if(!hasColumn(database,"expense","speech_expense")){
			database.execSQL("alter table expense add column speech_expense integer");
		}
		if(!hasColumn(database,"account_expense","speech_expense")){
			database.execSQL("alter table account_expense add column speech_expense integer");
		}
	}

	/**
	 * The finished_time column is added before the copy because the INSERT's select list reads it
	 * from account_expense; rows with action 3 or 4 are copied into borrow_lend with associateName
	 * and associateUuid mapped to associate_name and associate_uuid, and they stay in
	 * account_expense.
	 */
	public void upgradeBorrowLend(SQLiteDatabase database) {
		try {
			if (!hasColumn(database, "account_expense", "finished_time")) {
				database.execSQL("alter table account_expense add column finished_time long");
			}
			// The transaction wraps only the INSERT, so the guarded ALTER above stays applied even
			// if the copy fails.
			database.beginTransaction();
			try {
			database.execSQL("insert into borrow_lend(uuid, account_uuid, account_name, account_type, type, action, " +
					"cost, associate_name, associate_uuid, remark, images, location, latitude, longitude, create_time, " +
					"expiration_time, finished, finished_time, data_status, sync_state, sync_time, record_time, update_time) " +
					"select uuid, account_uuid, account_name, account_type, type, action, cost, associateName, " +
					"associateUuid, remark, images, location, latitude, longitude, create_time, expiration_time, finished, " +
					"finished_time, data_status, sync_state, sync_time, record_time, update_time from account_expense where action in (3,4)");
			// This is reached only when the INSERT returns; if it throws, endTransaction in the
			// finally block rolls the copy back.
			database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}
		} catch (Exception e) {
			// Exceptions are reported and logged but not rethrown, so the caller's upgrade
			// sequence carries on after a failed copy.
			ExceptionReportUtil.report(e);
			MyLog.info("---",e.toString());
		} catch (Error error) {
			// Errors are only logged here, not reported.
			MyLog.info("---",error.toString());
		}
	}

	/**
	 * The order matters: categoryDAO must exist before the two raw category lists are loaded at
	 * the end.
	 */
	public void init() {
		telephonyManager = (TelephonyManager) context
				.getSystemService(context.TELEPHONY_SERVICE);
		loginInfoDAO = new LoginInfoDAO(context);
		// The pool runs 5 core threads, up to 10 threads in all, and queues up to 100 tasks; with
		// the default handler, a sync submitted when all of that is full throws
		// RejectedExecutionException from execute.
		executor = new ThreadPoolExecutor(5, 10, 200, TimeUnit.MICROSECONDS, 
		  new ArrayBlockingQueue<Runnable>(100));
		deviceId=SettingManager.getInstance().getProperty("deviceid");
		bookDAO = new BookDAOImpl(context);
		categoryDAO = new CategoryDAOImpl(context);
		expenseDAO = new ExpenseDAOImpl(context);
		memberDAO = new MemberDAOImpl(context);
		accountDAO = new AccountDAOImpl(context);
		accountExpenseDAO = new AccountExpenseDAOImpl(context);
		borrowLendsDAO = new BorrowLendsDAOImpl(context);
		dataRevisionDAO=new AccountDataRevisionDAO(context);
		// Both lists come from bundled raw resources, so they are the same for every book.
		incomeCategories = categoryDAO.loadRawCategoryList(R.raw.personal_income_category).getList();
		expenseCategories = categoryDAO.loadRawCategoryList(R.raw.personal_expense_category).getList();
	}

	/**
	 * Returns only visible books; the sync runnable uses listAllBooks instead, so hidden books are
	 * still synced.
	 */
	public List<BookEntity> getBooks() {
		return bookDAO.getVisibleBooks();
	}

	public void setLoadingListener(OnLoadingListener loadingListener) {
		this.loadingListener = loadingListener;
	}

	/**
	 * The cast relies on bookDAO.queryById returning BookEntity instances.
	 */
	public BookEntity getBookById(String bookId) {
		return (BookEntity) bookDAO.queryById(bookId);
	}

	/**
	 * buildBook stores the book and its owner member first; the categories are seeded afterwards
	 * for that stored book.
	 */
	public BookEntity addBook(String bookName, int type) {
		BookEntity bookEntity = buildBook(bookName, type);
		categoryDAO.initCategoriesForBook(bookEntity);
		return bookEntity;
	}

	/**
	 * The login info is re-read on each call, so the creator is whoever is logged in now. For
	 * example, type CLASS gives enableMonthBudget false and balanceResetType 1, while a type
	 * outside the four listed below keeps the budget enabled and gets reset type 0.
	 */
	public BookEntity buildBook(String bookName, int type) {
		LoginInfoDAO loginInfoDAO = new LoginInfoDAO(context);
		loginInfo = loginInfoDAO.getLoginInfo();

		BookEntity bookEntity = new BookEntity();
		bookEntity.setCreatorId(loginInfo.id);
		bookEntity.setCreatorName(loginInfo.name);
		bookEntity.setType(type);
		// The background key is derived from the type through BookTypeController.
		bookEntity.setBackground(BookTypeController.getBookTypeKey(type));
		bookEntity.setName(bookName);
		bookEntity.setMonthFirstDay(1);
		bookEntity.setMonthBudget(0.0);
		bookEntity.setEnableMonthBudget(true);
		// CLASS is the only type that overrides the budget default of true set just above.
		if (type==BookTypeController.TypeEnum.CLASS.getType()){
			bookEntity.setEnableMonthBudget(false);
		}
		// DECORATE, MARRY, CLASS and TRAVEL get reset type 1; every other type gets 0, the same
		// value upgradeBalanceResetType gives existing books.
		if(type==BookTypeController.TypeEnum.DECORATE.getType() ||
				type==BookTypeController.TypeEnum.MARRY.getType() ||
				type==BookTypeController.TypeEnum.CLASS.getType() ||
				type==BookTypeController.TypeEnum.TRAVEL.getType()){
			bookEntity.setBalanceResetType(1);
		}else{
			bookEntity.setBalanceResetType(0);
		}
		// The book is stored before the member is built, because the member takes its book uuid
		// from this entity.
		bookDAO.addBook(bookEntity);
		//add the creator as manager
		MemberEntity ownerMember=new MemberEntity();
		ownerMember.setUserId(loginInfo.id);
		// When the login has no name, the member gets a fixed fallback name instead of null.
		if(loginInfo.name==null){
			ownerMember.setName("我");
		}else{
			ownerMember.setName(loginInfo.name);
		}
		// State 0 is the value markBooksSynced moves to 1 once this book syncs without error.
		ownerMember.setSyncState(0);
		ownerMember.setBookUuid(bookEntity.getUuid());
		// Role 1 is the same role fixManagerRoles gives a book's member when the book has no
		// manager.
		ownerMember.setRole(1);
		memberDAO.addMember(ownerMember);
		return bookEntity;
	}

	/**
	 * Counts the same visible books that getBooks returns.
	 */
	public int getBookCount() {
		return bookDAO.countVisibleBooks();
	}

	/**
	 * Delegates to categoryDAO for every book, not just the visible ones.
	 */
	public void resetCategories() {
		categoryDAO.initCategoriesForAllBooks();
	}

	/**
	 * These ALTERs are not guarded by hasColumn, so the method expects none of the six columns to
	 * exist yet. Every existing book and expense is stamped with the current login, with revision
	 * 0 and type 1.
	 */
	public void upgradeCreator(SQLiteDatabase database) {
		loginInfo = new LoginInfoDAO(context).getLoginInfo();
		database.execSQL("alter table account_book add column creator_id varchar");
		database.execSQL("alter table account_book add column creator_name varchar");
		database.execSQL("alter table account_book add column data_revision varchar");
		database.execSQL("alter table account_book add column type integer");
		database.execSQL("alter table expense add column creator_id varchar");
		database.execSQL("alter table expense add column creator_name varchar");
		// The login id and name are bound as arguments rather than concatenated into the SQL.
		database.execSQL("update account_book set creator_id=?, creator_name=?, data_revision=0 ,type=1",
				new Object[]{loginInfo.id, loginInfo.name});
		database.execSQL("update expense set creator_id=?, creator_name=?",
				new Object[]{loginInfo.id, loginInfo.name});
		//Add older accounts' creator as the manager of the member
		List<BookEntity> bookList=bookDAO.listAllBooks();
		// Every book, hidden ones included, gets an owner member with sync state 1 instead of
		// buildBook's 0, so markBooksSynced's 0-to-1 update never touches these rows.
		for (BookEntity bookEntity:bookList){
			MemberEntity ownerMember=new MemberEntity();
			ownerMember.setDataStatus(0);
			ownerMember.setBookUuid(bookEntity.getUuid());
			ownerMember.setCreateTime(System.currentTimeMillis());
			ownerMember.setUpdateTime(System.currentTimeMillis());
			ownerMember.setSyncTime(System.currentTimeMillis());
			if(loginInfo.name==null){
				ownerMember.setName("我");
			}else{
				ownerMember.setName(loginInfo.name);
			}
			ownerMember.setUserId(loginInfo.id);
			ownerMember.setRole(1);
			ownerMember.setSyncState(1);
			memberDAO.insertMember(ownerMember);
		}

	}

	/**
	 * Adds the images column without a guard. Each category first gets the icon
	 * PersonalCategoryIconDAO picks for its name; an exact name match in the raw lists then
	 * overrides it. Income entries are searched before expense entries, and the first match wins
	 * because of the break, so a name found in both lists takes the income icon.
	 */
	public void upgradeCategoryIcons(SQLiteDatabase database) {
		database.execSQL("alter table expense add column images varchar");
		List<CategoryEntity> categoryList = categoryDAO.getAllCategories();
		List<RawCategoryEntity> list=new LinkedList<RawCategoryEntity>();
		list.addAll(incomeCategories);
		list.addAll(expenseCategories);
		for (CategoryEntity category : categoryList) {
			category.setIcon(PersonalCategoryIconDAO.getInstance().pickIconId(category.getName()));
			for (RawCategoryEntity categoryEntFromRaw:list) {
				if(category.getName().equals(categoryEntFromRaw.getName())){
					category.setIcon(categoryEntFromRaw.getIcon());
					break;
				}
			}
			// Every category is written back, whether or not a raw entry matched.
			categoryDAO.updateCategory(category);
		}
	}

	/**
	 * Unguarded ALTERs; existing books get budget enabled, budget 0 and first day 1, the same
	 * defaults buildBook sets on new books.
	 */
	public void upgradeMonthBudget(SQLiteDatabase database){
		database.execSQL("alter table account_book add column enableMonthBudget integer");
		database.execSQL("alter table account_book add column monthBudget double");
		database.execSQL("alter table account_book add column monthFirstDay integer");
		database.execSQL("update account_book set  enableMonthBudget=1,monthBudget=0, monthFirstDay=1");
	}

	/**
	 * The four expense ALTERs and the background ALTER are unguarded, while associateName is
	 * checked first. fillExpenseAccounts runs last because it writes the account columns added
	 * here.
	 */
	public void upgradeSixToSeven(SQLiteDatabase database) throws SQLException {
		MyLog.debug("DataDAO", "version:sixToSevenUpdate");
		database.execSQL("alter table expense add column taskId integer");
		database.execSQL("alter table expense add column account_uuid varchar");
		database.execSQL("alter table expense add column account_name varchar");
		database.execSQL("alter table expense add column account_type integer");
		if(!hasColumn(database,"account_expense","associateName")){
			database.execSQL("alter table account_expense add column associateName varchar");
		}
		database.execSQL("alter table account_book add column background varchar");
		fillExpenseAccounts();
	}

	/**
	 * Copies the account uuid, name and type of each account record onto the matching expense.
	 */
	public void fillExpenseAccounts() {
		// This fresh DAO also replaces the field, so later calls use it too.
		accountExpenseDAO = new AccountExpenseDAOImpl(context);
		List<BaseEntity> entityList = accountExpenseDAO.queryForAll();
		if (null != entityList) {
			for (BaseEntity entity : entityList) {
				AccountExpenseEntity accountExpenseEntity = (AccountExpenseEntity) entity;
				// An account record and its expense are matched by sharing the same uuid; records
				// with no matching expense are skipped.
				ExpenseEntity expenseEntity = expenseDAO.getExpenseById(accountExpenseEntity.getUuid());
				if (expenseEntity != null) {
					// The expense is updated only when the record's account still exists, so
					// orphaned records leave their expense unchanged.
					AccountEntity accountEntity = (AccountEntity) accountDAO.queryById(accountExpenseEntity.getAccountUuid());
					if(accountEntity!=null){
						expenseEntity.setAccountUuid(accountEntity.getUuid());
						expenseEntity.setAccountName(accountEntity.getName());
						expenseEntity.setAccountType(accountEntity.getType());
						expenseDAO.update(expenseEntity);
					}
				}
			}
		}
	}

	/**
	 * Each column is added only when absent. A fill value (counted=1, action=0, enable_push=1) is
	 * written only in the branch that just added its column, so a rerun does not overwrite later
	 * values. The rebuild and the account fill come last because they depend on columns added
	 * above.
	 */
	public void upgradeSevenToEight(SQLiteDatabase database) throws SQLException {
		MyLog.debug("DataDAO", "version:SevenToEightUpdate");
		if(!hasColumn(database,"account","quota")){
			database.execSQL("alter table account add column quota double");
		}
		if(!hasColumn(database,"account","counted")){
			database.execSQL("alter table account add column counted integer");
			database.execSQL("update account set  counted=1");
		}

		if(!hasColumn(database,"expense","action")){
			database.execSQL("alter table expense add column action integer");
			database.execSQL("update expense set  action=0");
		}
		if(!hasColumn(database,"expense","associate_member_id")){
			database.execSQL("alter table expense add column associate_member_id varchar");
		}
		if(!hasColumn(database,"expense","associate_member_name")){
			database.execSQL("alter table expense add column associate_member_name varchar");
		}
		if(!hasColumn(database,"account_expense","associate_member_id")){
			database.execSQL("alter table account_expense add column associate_member_id varchar");
		}
		if(!hasColumn(database,"account_expense","associate_member_name")){
			database.execSQL("alter table account_expense add column associate_member_name varchar");
		}
		if(!hasColumn(database,"member","nickname")){
			database.execSQL("alter table member add column nickname varchar");
		}

		if(!hasColumn(database,"account_book","enable_push")){
			database.execSQL("alter table account_book add column enable_push integer");
			database.execSQL("update account_book set  enable_push=1");
		}

		if(!hasColumn(database,"account_expense","account_name")){
			database.execSQL("alter table account_expense add column account_name varchar");
		}

		if(!hasColumn(database, "account_expense", "account_type")){
			database.execSQL("alter table account_expense add column account_type  integer");
		}

		// This must follow the ALTERs, since the rebuild's select reads action and both
		// associate_member columns from expense.
		rebuildExpenseTable(database);
		fillAccountExpenseAccounts();
	}

	/**
	 * Recreates expense with exactly 22 listed columns by copying through expense_temp: create
	 * temp, copy in, drop, recreate, copy back, drop temp. Every listed column must already exist
	 * in expense or the first copy fails, and any column not listed is not carried over. The uuid
	 * primary key means a null or duplicate uuid in the old rows makes a copy fail.
	 */
	private void rebuildExpenseTable(SQLiteDatabase database) {
		database.execSQL(" CREATE TABLE expense_temp ("
				+ "account_name varchar,"
				+ "uuid varchar PRIMARY KEY NOT NULL,"
				+ "account_uuid varchar,"
				+ "book_uuid varchar, "
				+ "category_uuid varchar ,"
				+ "taskId varchar,"
				+ "creator_id varchar, "
				+ "creator_name varchar, "
				+ "remark varchar," +
				"images varchar," +
				"del_time bigint, " +
				"cost double precision, " +
				"type integer, " +
				"account_type integer," +
				"create_time bigint,"
				+ "update_time bigint, " +
				"sync_time bigint, " +
				"sync_state integer, " +
				"data_status integer, " +
				"action integer, " +
				"associate_member_id varchar," +
				"associate_member_name varchar" +
				");");

		// The old rows are copied out before expense is dropped, so the data survives the schema
		// change.
		database.execSQL("insert into expense_temp(" +
				"account_name," +
				"uuid," +
				"account_uuid," +
				"book_uuid," +
				"category_uuid," +
				"taskId," +
				"creator_id," +
				"creator_name," +
				"remark," +
				"images," +
				"del_time," +
				"cost," +
				"type," +
				"account_type," +
				"create_time," +
				"update_time," +
				"sync_time," +
				"sync_state," +
				"data_status," +
				"action," +
				"associate_member_id," +
				"associate_member_name) " +
				" select account_name,uuid,account_uuid,book_uuid,category_uuid," +
				"taskId,creator_id,creator_name,remark,images,del_time,cost,type,account_type," +
				"create_time,update_time,sync_time,sync_state,data_status,action," +
				"associate_member_id,associate_member_name from expense;");

		// The drop comes only after the copy into expense_temp has finished.
		database.execSQL("drop table expense;");

		// The new definition matches the temporary one column for column, so the copy back needs
		// no mapping.
		database.execSQL(" CREATE TABLE expense(" +
				"account_name varchar," +
				"uuid varchar PRIMARY KEY NOT NULL," +
				"account_uuid varchar," +
				"book_uuid varchar, " +
				"category_uuid varchar ," +
				"taskId varchar," +
				"creator_id varchar, " +
				"creator_name varchar, " +
				"remark varchar,images varchar,del_time bigint, cost double precision, type integer, " +
				"account_type integer," +
				"create_time bigint," +
				"update_time bigint, " +
				"sync_time bigint, " +
				"sync_state integer, " +
				"data_status integer, " +
				"action integer, " +
				"associate_member_id varchar," +
				"associate_member_name varchar" +
				");");

		database.execSQL("insert into expense(" +
				"account_name," +
				"uuid," +
				"account_uuid," +
				"book_uuid," +
				"category_uuid," +
				"taskId," +
				"creator_id," +
				"creator_name," +
				"remark," +
				"images," +
				"del_time," +
				"cost," +
				"type," +
				"account_type," +
				"create_time," +
				"update_time," +
				"sync_time," +
				"sync_state," +
				"data_status," +
				"action," +
				"associate_member_id," +
				"associate_member_name) " +
				" select account_name,uuid,account_uuid,book_uuid,category_uuid," +
				"taskId,creator_id,creator_name,remark,images,del_time,cost,type,account_type," +
				"create_time,update_time,sync_time,sync_state,data_status,action," +
				"associate_member_id,associate_member_name from expense_temp;");

		// expense_temp is dropped last, once the rows are back in expense.
		database.execSQL("drop table expense_temp;");
	}
	
	/**
	 * Refreshes the uuid, name and type on each account record from the account it points to;
	 * records whose account is missing keep their values. It replaces the accountExpenseDAO field,
	 * as fillExpenseAccounts does.
	 */
	public void fillAccountExpenseAccounts() {
		accountExpenseDAO = new AccountExpenseDAOImpl(context);
		List<BaseEntity> entityList = accountExpenseDAO.queryForAll();
		if (null != entityList) {
			for (BaseEntity entity : entityList) {
				AccountExpenseEntity accountExpenseEntity = (AccountExpenseEntity) entity;
				AccountEntity accountEntity = (AccountEntity) accountDAO.queryById(accountExpenseEntity.getAccountUuid());
				if(accountEntity!=null){
					accountExpenseEntity.setAccountUuid(accountEntity.getUuid());
					accountExpenseEntity.setAccountName(accountEntity.getName());
					accountExpenseEntity.setAccountType(accountEntity.getType());
					accountExpenseDAO.update(accountExpenseEntity);
				}
			}
		}
	}

	/**
	 * Every expense gets action 0, except those already at action 5; the reads and writes use a
	 * local DAO, not the field.
	 */
	public void resetExpenseActions(SQLiteDatabase database) throws SQLException{
		ExpenseDAOImpl dao = new ExpenseDAOImpl(context);
		List<? extends BaseEntity> entityList = dao.queryForAll();
		if (null != entityList) {
			for (BaseEntity entity : entityList) {
				ExpenseEntity expenseEntity= (ExpenseEntity) entity;
				if(expenseEntity.getAction()==5) continue;
				expenseEntity.setAction(0);
				dao.updateExpense(expenseEntity);
			}
		}
	}

	/**
	 * Local DAOs shadow the fields here. Each account returned by queryForStatus has its balance
	 * recomputed from its account records, read through the database being upgraded. An empty or
	 * null list skips straight to the column checks.
	 */
	public void upgradeAccountBalances(final SQLiteDatabase database) throws SQLException{

		IAccountDAO accountDAO=new AccountDAOImpl(context);
		IAccountExpenseDAO accountExpenseDAO = new AccountExpenseDAOImpl(context);
		List<BaseEntity> entityList=accountDAO.queryForStatus();
		if(null!=entityList && entityList.size()>0){
			for (BaseEntity entity :entityList){
				AccountEntity accountEntity=(AccountEntity)entity;
				double balance=accountExpenseDAO.getTotalBalanceByAccountUuid(accountEntity.getUuid(),database);
				accountEntity.setBalance(balance);
				accountDAO.update(accountEntity);
			}
		}
		// New columns are filled only when they were just added: due date 1 and remind 0 for
		// existing accounts.
		if(!hasColumn(database,"account","payment_due_date")){
			database.execSQL("alter table account add column payment_due_date integer");
			database.execSQL("update account set  payment_due_date=1");
		}
		if(!hasColumn(database,"account","payment_remind")){
			database.execSQL("alter table account add column payment_remind integer");
			database.execSQL("update account set  payment_remind=0");
		}

	}

	/**
	 * Existing books get reset type 0, the value buildBook uses for types outside the four special
	 * ones.
	 */
	public void upgradeBalanceResetType(SQLiteDatabase database){
		if(!hasColumn(database,"account_book","balance_reset_type")){
			database.execSQL("alter table account_book add column balance_reset_type integer");
			database.execSQL("update account_book set  balance_reset_type=0");
		}
	}

	/**
	 * The guards check only category_name, so the sibling columns in each block are expected to be
	 * present exactly when it is. The name, icon and book name copies run on a new thread, so this
	 * method returns before those UPDATEs finish.
	 */
	public void upgradeCategoryNames(final SQLiteDatabase database) throws SQLException {
		MyLog.debug("DataDAO", "version:database_12_to_13");
		if (!hasColumn(database,"expense","category_name")) {
			database.execSQL("alter table expense add column category_name varchar");
			database.execSQL("alter table expense add column category_icon varchar");
		}

		if (!hasColumn(database,"account_expense","category_name")) {
			database.execSQL("alter table account_expense add column category_name varchar");
			database.execSQL("alter table account_expense add column category_icon varchar");
			database.execSQL("alter table account_expense add column book_name varchar");
		}

		new Thread(new Runnable() {
			@Override
			public void run() {

				// A correlated subquery fills each row: an expense whose category_uuid is X gets
				// category X's name, or NULL when no category has uuid X.
				final String update = "update expense set category_name = " +
						"(select category.name from category" +
						" where category.uuid = expense.category_uuid)";
				database.execSQL(update);

				final String update_category_icon = "update expense set category_icon = " +
						"(select category.icon from category" +
						" where category.uuid = expense.category_uuid)";
				database.execSQL(update_category_icon);

				final String update2 = "update account_expense set category_name = " +
						"(select category.name from category" +
						" where category.uuid = account_expense.category_uuid)";
				database.execSQL(update2);

				final String update2_category_icon = "update account_expense set category_icon = " +
						"(select category.icon from category" +
						" where category.uuid = account_expense.category_uuid)";
				database.execSQL(update2_category_icon);

				// Account records get the name of the book their book_uuid points to, or NULL when
				// that book no longer exists.
				final String update3 = "update account_expense set book_name = " +
						"(select account_book.name from account_book" +
						" where account_book.uuid = account_expense.book_uuid) ";
				database.execSQL(update3);
			}
		}).start();
	}

	/**
	 * Only longitude is checked, so all three location columns are added together or not at all.
	 */
	public void upgradeExpenseLocation(SQLiteDatabase database) {
		MyLog.debug("DataDAO", "version:database_13_to_14");
		if (!hasColumn(database,"expense","longitude")) {
			database.execSQL("alter table expense add column latitude double");
			database.execSQL("alter table expense add column longitude double");
			database.execSQL("alter table expense add column location varchar(50)");
		}
	}

	/**
	 * The balance recalculation runs against the database being upgraded, passed in explicitly.
	 */
	public void upgradeDatabase14To15(SQLiteDatabase database) {
		MyLog.debug("DataDAO", "version:database_14_to_15");
		AccountDAOImpl accountDAO = new AccountDAOImpl(context);
		accountDAO.recalculateAllBalances(database);
	}

	/**
	 * After the columns are added, location data is copied from each expense to the account record
	 * with the same uuid. Every expense is compared with every record, so 100 expenses and 50
	 * records mean 5000 comparisons. A record with a null uuid would throw at equals.
	 */
	public void upgradeAccountExpenseLocation(SQLiteDatabase database) {
		if (!hasColumn(database,"account_expense","longitude")) {
			database.execSQL("alter table account_expense add column latitude double");
			database.execSQL("alter table account_expense add column longitude double");
			database.execSQL("alter table account_expense add column location varchar(50)");
		}

		expenseDAO = new ExpenseDAOImpl(context);
		accountExpenseDAO = new AccountExpenseDAOImpl(context);
		List<? extends BaseEntity> expenseList = expenseDAO.queryForAll();
		List<BaseEntity> accountExpenseList = accountExpenseDAO.queryForAll();
		if(accountExpenseList!=null && expenseList!=null){
			for(BaseEntity expenseEnt : expenseList){
				ExpenseEntity expense = (ExpenseEntity)expenseEnt;
				for(BaseEntity itemEnt : accountExpenseList){
					AccountExpenseEntity item = (AccountExpenseEntity)itemEnt;
					// Only matching pairs are written, so records with no expense keep empty
					// locations.
					if(item.getUuid().equals(expense.getUuid())){
						item.setLocation(expense.getLocation());
						item.setLongitude(expense.getLongitude());
						item.setLatitude(expense.getLatitude());
						accountExpenseDAO.update(item);
					}
				}
			}
		}
	}
	/**
	 * The default of 0 fills existing rows as the column is added.
	 */
	public void upgradeConfirmTransfer(SQLiteDatabase database) {
		MyLog.debug("DataDAO", "version:database_16_to_17");
		if(!hasColumn(database,"expense","confirm_transfer")){
			database.execSQL("alter table expense add column confirm_transfer int default 0");
		}
	}

	/**
	 * Only subtype is checked; thirdparty and card_no are added with it, thirdparty defaulting to
	 * 0.
	 */
	public void upgradeAccountSubtype(SQLiteDatabase database) {
		if(!hasColumn(database,"account","subtype")){
			database.execSQL("alter table account add column subtype integer");
			database.execSQL("alter table account add column thirdparty int default 0");
			database.execSQL("alter table account add column card_no varchar");
		}
	}

	/**
	 * For each book where getManagerMember finds nobody, the first member from getMembersByBook is
	 * given role 1. Books with no members at all are left unchanged.
	 */
	public void fixManagerRoles(SQLiteDatabase database) {
		bookDAO = new BookDAOImpl(context);
		memberDAO = new MemberDAOImpl(context);
		List<BookEntity> bookList = bookDAO.queryAllBook();
		if(bookList!=null && bookList.size()>0){
			for(BookEntity book : bookList){
				MemberEntity member = memberDAO.getManagerMember(book.getUuid());
				if(member==null){
					List<MemberEntity> members = memberDAO.getMembersByBook(book.getUuid());
					if(members!=null && members.size()>0){
						member = members.get(0);
					}
					// The write is skipped when the chosen member already has role 1.
					if(member!=null && member.getRole()!= 1){
						member.setRole(1);
						memberDAO.updateMember(member);
					}
				}
			}
		}
	}

	/**
	 * Both columns default to 0 for existing rows; only finished is checked.
	 */
	public void upgradeAccountFinished(SQLiteDatabase database) {
		if(!hasColumn(database,"account_expense","finished")) {
			database.execSQL("alter table account_expense add column finished int default 0");
			database.execSQL("alter table account_expense add column expiration_time long default 0");
		}
	}

	/**
	 * Each table is checked separately; statement_date defaults to 1 for existing accounts.
	 */
	public void upgradeCategoryColor(SQLiteDatabase database){
		if(!hasColumn(database,"account_expense","category_color")) {
			database.execSQL("alter table account_expense add column category_color text");
		}
		if(!hasColumn(database,"expense","category_color")) {
			database.execSQL("alter table expense add column category_color text");
		}
		if(!hasColumn(database,"category","category_color")) {
			database.execSQL("alter table category add column category_color text");
		}
		if(!hasColumn(database,"account","statement_date")) {
			database.execSQL("alter table  account add column  statement_date int default 1");
		}
	}
	/**
	 * Accounts with the two listed subtypes are moved to type 2 with new subtypes and sync state
	 * 0, the pending state this class uses elsewhere, so they go out with the next sync. These
	 * UPDATEs are unguarded, but a rerun matches no rows once the old subtypes are gone.
	 */
	public void upgradeAccountTypes(SQLiteDatabase database){
		database.execSQL("update account set type = 2, subtype = 20032, sync_state = 0 " +
						" where subtype = 50003");
		database.execSQL("update account set type = 2, subtype = 20033, sync_state = 0 " +
				" where subtype = 50004");
	}
	/**
	 * Existing categories are left with a null budget.
	 */
	public void upgradeCategoryBudget(SQLiteDatabase database){
		if(!hasColumn(database,"category","budget")) {
			database.execSQL("alter table category add column budget double");
		}
	}
	/**
	 * Use query 0 row to improve efficiency
	 */
	private boolean hasColumn(SQLiteDatabase db ,String tableName,String dstColumnName){
		// Stays false unless the column is found, so any failure below reads as absent.
		boolean has_dstColumnName = false;
		Cursor cursor = null;
		try {
			// LIMIT 0 returns no rows, but the cursor still carries the table's column names. The
			// table name is concatenated into the SQL, so callers pass only literal names.
			cursor = db.rawQuery("SELECT * FROM "+tableName+" LIMIT 0",null);
			// getColumnIndex returns -1 when the name is not among the cursor's columns.
			if (cursor!=null && cursor.getColumnIndex(dstColumnName)!=-1)
				has_dstColumnName=true;
		}catch (Exception e){
			// A failing query, such as one on a table that does not exist, is reported and read as
			// false.
			ExceptionReportUtil.report(e);
		}finally {
			// The cursor is closed on every path, including after an exception.
			if (cursor!=null&&!cursor.isClosed())
				cursor.close();
		}
		return has_dstColumnName;
	}

	/**
	 * Mode 0 is handed to the callback and carried into the events posted after a successful sync.
	 */
	public void startSync() {
		executor.execute(new MyNetWorkRunnable(0));
	}
	/**
	 * Each call queues a new runnable on the pool, so the call returns before the request is even
	 * built.
	 */
	public void startSyncWithMode(int syncMode){
		executor.execute(new MyNetWorkRunnable(syncMode));
	}
	/**
	 * For each book the server accepted without error, moves rows from sync state 0 to 1 for the
	 * book, its members, its expenses and its categories. Books that came back with an error keep
	 * their rows at 0, so they are sent again next time.
	 */
	private void markBooksSynced(ExpenseBookSyncResponse.BookSync[] bookSyncs) {
		BookDBHelper dbHelper = BookDBHelper.getInstance(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		for (ExpenseBookSyncResponse.BookSync bookSync : bookSyncs) {
			if (null == bookSync.error) {
				db.execSQL("update account_book set sync_state = 1 where sync_state=0"
						+ " and  uuid = ?", new Object[]{bookSync.bookUuid});
				db.execSQL("update member set sync_state = 1 where sync_state=0"
						+ " and book_uuid=?", new Object[]{bookSync.bookUuid});
				db.execSQL("update expense set sync_state = 1 where sync_state=0"
						+ " and book_uuid=?", new Object[]{bookSync.bookUuid});
				db.execSQL("update category set sync_state = 1 where sync_state=0"
						+ " and book_uuid=?", new Object[]{bookSync.bookUuid});
			}
		}
	}
	
	/**
	 * Builds and sends one request per run; syncType goes only to the callback.
	 */
	class MyNetWorkRunnable implements  Runnable{
		private int syncType;
		public MyNetWorkRunnable(int syncType){
			this.syncType=syncType;
		}
		@Override
		public synchronized void run() {
			/**
			 * This function must run in thread,
			 * Otherwise if it is time consuming, UI will be blocked.
			 */
			bookList = bookDAO.listAllBooks();
			Log.d("datadao", "sync");
			// One entry per book, hidden books included, since bookList comes from listAllBooks.
			List<ExpenseBookSyncRequest.BookSync> bookSyncs = new ArrayList<ExpenseBookSyncRequest.BookSync>();
			/**
			 * 所有账户和记录在一次请求中进行同步。
			 */
			ExpenseBookSyncRequest.AccountSync accountSync = new ExpenseBookSyncRequest.AccountSync();
			
			for (BookEntity bookEntity : bookList) {
				ExpenseBookSyncRequest.BookSync bookSync = new ExpenseBookSyncRequest.BookSync();
				// Full book details are attached only while the book's sync state is 0; other
				// books still send their uuid, revision and any unsynced children.
				if (bookEntity.getSyncState() == 0) {
					bookSync.setDetail(bookEntity);
				}
				bookSync.setBookUuid(bookEntity.getUuid());
				bookSync.setCategories(categoryDAO.getUnsyncedCategories(bookEntity.getUuid()));
				bookSync.setExpenses(expenseDAO.queryUnsyncedExpenses(bookEntity.getUuid()));
				// Each book carries its own revision, which handleSyncResponse overwrites with the
				// server's value.
				bookSync.setDataRevision(bookEntity.getDataRevision());
				bookSync.setMembers(memberDAO.getUnsyncedMembers(bookEntity.getUuid()));
				bookSyncs.add(bookSync);
			}
			// Accounts and account records go in a single AccountSync shared by all books.
			accountSync.setAccounts(accountDAO.getSync());
			accountSync.setExpenses(accountExpenseDAO.getSync());
			// The entity read here is kept in the field, and saveDataRevision later writes the
			// server's revision back into it; when nothing is stored, the revision stays unset.
			dataRevisionEntity = dataRevisionDAO.getRevision();
			if (dataRevisionEntity !=null)
				accountSync.setDataRevision(dataRevisionEntity.getDataRevision());

			ExpenseBookSyncRequest.BorrowLendsSync borrowLendsSync =
					new ExpenseBookSyncRequest.BorrowLendsSync();
			borrowLendsSync.setBorrowLends(borrowLendsDAO.getSync());
			// The preference is null until handleBorrowLendSync first stores a revision.
			borrowLendsSync.setDataRevision(SharedPrefUtil.getString(context.getApplicationContext(),
					"borrowlends_version",null));

			syncRequest = new ExpenseBookSyncRequest(deviceId, bookSyncs, accountSync, borrowLendsSync);
			// The callback carries the sync type so the events posted after applying the reply
			// report the mode that started the sync.
			if (null != context){
				InternetClient.getInstance(context).sendRequest(syncRequest, new PersonalExpenseBookImpl(syncType));
			}
		}
	}

	/**
	 * Holds the sync mode for one request and routes the network result to the listener and to
	 * handleSyncResponse.
	 */
	public class PersonalExpenseBookImpl implements InternetClient.NetworkCallback {

		private int syncType;

		public PersonalExpenseBookImpl(int syncType) {
			this.syncType = syncType;
		}

		/**
		 * A failure always posts ExpenseSyncEvent(1), whatever mode started the sync, before
		 * telling the listener.
		 */
		@Override
		public void onFailed(RequestBase request) {
			EventBus.getDefault().post(new ExpenseSyncEvent(1));
			if (null != loadingListener)
				loadingListener.onLoadingFail();

		}

		/**
		 * The cast relies on the request declaring ExpenseBookSyncResponse as its result type.
		 */
		@Override
		public void onSuccess(RequestBase request, Object returnValue) {

			handleResponse(request, (ExpenseBookSyncResponse) returnValue);
			
		}

		/**
		 * The listener is told about success before data is checked, so it also hears about
		 * replies that carry no data; those replies change nothing locally. Otherwise the reply is
		 * applied on a new thread, inside a bookDAO transaction.
		 */
		public void handleResponse(RequestBase<ExpenseBookSyncResponse> request, final ExpenseBookSyncResponse response) {
			if (null != loadingListener){
				loadingListener.onLoadingSuccess(response);
			}
			if(null==response.data){
				return;
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						bookDAO.beginTransaction();
						handleSyncResponse(response, syncType);
						// Commit is reached only when handleSyncResponse returns without throwing;
						// an exception skips it and is reported instead.
						bookDAO.commitTransaction();
					} catch (Exception e) {
						ExceptionReportUtil.report(e);
						MyLog.info("DataDAO", "sync data update database error");
					} finally {
						try {
							// endTransaction runs on both paths, and its own failure is reported
							// rather than thrown.
							bookDAO.endTransaction();
						} catch (Exception e) {
							ExceptionReportUtil.report(e);
						}
					}
				}
			}).start();
			
		}
	}
	
	/**
	 * Steps run in a fixed order: per-book changes, the sync image timestamp, the state-0-to-1
	 * update, new-book notice, accounts, borrow/lend records, and finally the two events carrying
	 * syncType.
	 */
	public void handleSyncResponse(ExpenseBookSyncResponse response, int syncType)
			throws SQLException {
		for (ExpenseBookSyncResponse.BookSync bookSync : response.data.bookSyncs) {
			// A book with an error is skipped entirely; the sync_error action is posted only while
			// Constants.syncErrorReported is false, and setting the flag stops later errors from
			// posting again until something clears it.
			if(null!=bookSync.error){
				//Error occurs
				if(!Constants.syncErrorReported){
					RxBusDefault.getInstance().post(new SyncAction("sync_error"));
					Constants.syncErrorReported=true;
				}
				continue;
			}
			//同步账本信息，如更新uuid
			BookEntity bookEntity = bookSync.book;
			// When the server sends no book body, the local copy is used, so a book unknown
			// locally on both sides is skipped.
			if(bookEntity==null){
				bookEntity= bookDAO.getBookById(bookSync.bookUuid);
			}
			if (bookEntity != null) {
				// The uuid and revision from the server replace the local values before the book
				// is marked synced.
				bookEntity.setUuid(bookSync.bookUuid);
				bookEntity.setDataRevision(bookSync.dataRevision);
				bookDAO.markBookSynced(bookEntity);
			}
			
			// Each list in the reply may be null, and a null list is simply skipped.
			if (null != bookSync.members) {
				for (MemberEntity member : bookSync.members) {
					memberDAO.saveSyncedMember(member);
				}
			}
			
			if (null != bookSync.categories) {
				for (CategoryEntity category : bookSync.categories) {
					categoryDAO.markSynced(category);
				}
			}

			if (null != bookSync.expenses) {
				for (ExpenseEntity expense : bookSync.expenses) {
					Log.d("booky", bookSync.expenses.toString());
					expenseDAO.markExpenseSynced(expense);
				}
			}
		}
		// The current time is stored under synimgtag every time a reply with data is applied.
		SharedPrefUtil.putLong("synimgtag", System.currentTimeMillis());
		// Runs after the per-book loop, so rows the loop wrote are moved from state 0 to 1 as
		// well.
		markBooksSynced(response.data.bookSyncs);

		notifyNewBooks(response);

		handleAccountSync(response.data.accountSyncs);
		handleBorrowLendSync(response.data.borrowLendSync);
		EventBus.getDefault().post(new ExpenseSyncEvent(syncType));
		EventBus.getDefault().post(new UpdateMyAccountEvent(syncType));
	}

	/**
	 * Collects the uuid of each error-free book entry that has no local book, saves them all at
	 * once and posts a single NewBookEvent(true) only if at least one was found. A reply with
	 * books A, present locally, and B, not present, records only B.
	 */
	private void notifyNewBooks(ExpenseBookSyncResponse response){
		BookEntity exstingBook;
		boolean hasNewBook = false;
		NewBookModel newBookModel = new NewBookModel(context);
		for (ExpenseBookSyncResponse.BookSync bookSync : response.data.bookSyncs){
			if (null == bookSync.error){
				exstingBook = bookDAO.getBookById(bookSync.bookUuid);
				if (null == exstingBook){
					newBookModel.addUuid(bookSync.bookUuid);
					hasNewBook = true;
				}
			}
		}
		if (hasNewBook){
			newBookModel.save();
			EventBus.getDefault().post(new NewBookEvent(true));
		}
	}
	/**
	 * Only an error-free account part is applied: local pending rows are marked synced, the
	 * server's accounts and records are saved, and the returned revision becomes the one sent next
	 * time.
	 */
	private void handleAccountSync(ExpenseBookSyncResponse.AccountSync accountSync){
		if(null==accountSync.error){
			accountDAO.syncSuccessLocal();
			accountDAO.syncSuccess(accountSync.accounts);
			accountExpenseDAO.syncSuccess(accountSync.expenses);
			accountExpenseDAO.syncSuccessLocal();
			saveDataRevision(accountSync.dataRevision);
		}
	}
	/**
	 * On success the returned revision is stored under borrowlends_version, which the next request
	 * reads back.
	 */
	private void handleBorrowLendSync(ExpenseBookSyncResponse.BorrowLendSync borrowLendSync){
		if(null==borrowLendSync.error){
			borrowLendsDAO.syncSuccess(borrowLendSync.borrowLends);
			borrowLendsDAO.syncSuccessLocal();
			SharedPrefUtil.putString(context, "borrowlends_version", borrowLendSync.dataRevision);
		}
	}
	/**
	 * Creates an entity only when none was read while building the request; either way
	 * saveRevision stores it with the new value.
	 */
	public void saveDataRevision(String dataRevision){
		if(dataRevisionEntity==null){
			dataRevisionEntity = new AccountDataRevisionEntity();
		}
		dataRevisionEntity.setDataRevision(dataRevision);
		dataRevisionDAO.saveRevision(dataRevisionEntity);
	}
	/**
	 * The count comes straight from memberDAO for that book uuid.
	 */
	public int getMemberCount(String bookUuid){
		return memberDAO.getMemberCountByBookId(bookUuid);
	}
	private LoginInfoDAO loginInfoDAO;
	/**
	 * True only when the member exists and its data status is 0; a missing member, or one with any
	 * other status, gives false.
	 */
	public boolean isMemberActive(String bookUuid, String userId){
		MemberEntity member = memberDAO.getMemberById(bookUuid,userId);
		return (null!=member && member.getDataStatus()==0);
	}
	/**
	 * onLoadingSuccess receives the raw reply even when its data is null, and onLoadingFail takes
	 * no details about the failure.
	 */
	public interface OnLoadingListener {
		public void onLoadingSuccess(QuanZiResponseBase returnValue);

		public void onLoadingFail();
	}

}

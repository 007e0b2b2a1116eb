/*
 * Declares operations on account expense records: adding and deleting them, summing costs by
 * action, member, time range or account, and finding rows by account or associated member. It also
 * tracks which rows still need syncing: getSync returns them, and syncSuccess marks one or many as
 * done, while syncSuccessLocal takes no arguments.
 */
package com.account.book.quanzi.personal.database.IDao;

import android.database.sqlite.SQLiteDatabase;

import com.account.book.quanzi.database.IBaseDAO;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.account.book.quanzi.utils.map.RegionItem;

import java.sql.SQLException;
import java.util.List;

public interface IAccountExpenseDAO extends IBaseDAO {
	/**
	 * The seven action codes run from 0 to 6 with no gaps, and as interface fields they are
	 * implicitly static. IBorrowLendsDAO declares the same names and values separately, so the two
	 * sets stay equal only if both are edited together.
	 */
	public final int ACTION_KEEP_ACCOUNTS = 0;// 记一笔
	public final int ACTION_TRANSFER = 1;// 转账

	public final int ACTION_SETTING = 2;// 余额调整
	public final int ACTION_BORROW = 3;// 借入
	public final int ACTION_LEND = 4;// 借出
	public final int ACTION_TRANSFER_MEMBER = 5; //转入转出
	public final int ACTION_TRANSFER_FEE = 6; //转账手续费

	void addAccountExpense(AccountExpenseEntity expense,String bookId);

	void deleteAccountExpense(AccountExpenseEntity expense);

	double getCostByActionStatus(int action, int state);

	AccountExpenseEntity getAccountExpense(String uuid);

	/**
	 * Takes the caller's SQLiteDatabase, so the sum can run on a connection the caller already
	 * holds.
	 */
	double getTotalBalanceByAccountUuid(String accountUuid, SQLiteDatabase db);

	void deleteLendAndBorrowExpense(String uuid);

	void deleteLendAndBorrowIndividualExpense(String uuid);

	void deleteExpenses(List<AccountExpenseEntity> list);

	void updateExpenseCategoryName(CategoryEntity category);

	void updateAccountExpenseCreateName(String createNameOld, String createNameNew);

	//获取总消费或收入
	double getTotalCostByExpenses(List<AccountExpenseEntity> expenses);

	Double getSumCost(String memberId, long start,long end,int type);

	List<AccountExpenseEntity> getAccountExpenseByAccountAndTime(String memberUuid, long startTime, long endTime);

	//获取属于memberUuid的流水
	List<AccountExpenseEntity> getAccountExpenseByAssociateUuid(String memberUuid);

	List<RegionItem> getAccountExpenseRegionItems(String accountUuid);

	//同步相关
	List<AccountExpenseEntity> getSync();

	void syncSuccess(List<AccountExpenseEntity> list);

	void syncSuccess(AccountExpenseEntity account);

	/**
	 * Bulk insert that declares SQLException, unlike the single-record overload that takes a book
	 * id.
	 */
	void addAccountExpense(List<AccountExpenseEntity> list) throws SQLException;

	List<AccountExpenseEntity> getAccountExpenseByActionStatus(int actionStatus,int status);

	long getFirstAccountExpenseTime(String account);

	void syncSuccessLocal();

	public List<AccountExpenseEntity> getAccountExpensesByAccountUuid(String accountUuid);

	public List<AccountExpenseEntity> getLastExpensesByAccount(String accountUuid, int number);

	public void addByHasCreateTime(AccountExpenseEntity entity);
}

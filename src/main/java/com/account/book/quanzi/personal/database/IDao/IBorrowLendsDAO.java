/*
 * Declares the borrow and lend counterpart of IAccountExpenseDAO, with the same method shapes over
 * BorrowLendsEntity. It adds getSumCostWithOutTime for an associate's total and a three-argument
 * getAccountExpenseByActionStatus. Syncing follows the same pattern: getSync, then syncSuccess for
 * one or many records, or syncSuccessLocal.
 */
package com.account.book.quanzi.personal.database.IDao;

import android.database.sqlite.SQLiteDatabase;

import com.account.book.quanzi.database.IBaseDAO;
import com.account.book.quanzi.personal.database.entity.BorrowLendsEntity;
import com.account.book.quanzi.utils.map.RegionItem;

import java.sql.SQLException;
import java.util.List;

public interface IBorrowLendsDAO extends IBaseDAO {
	/**
	 * These are the same seven codes, 0 to 6, as in IAccountExpenseDAO, but they are separate
	 * constants, so editing one set leaves the other unchanged.
	 */
	public final int ACTION_KEEP_ACCOUNTS = 0;// 记一笔
	public final int ACTION_TRANSFER = 1;// 转账

	public final int ACTION_SETTING = 2;// 余额调整
	public final int ACTION_BORROW = 3;// 借入
	public final int ACTION_LEND = 4;// 借出
	public final int ACTION_TRANSFER_MEMBER = 5; //转入转出
	public final int ACTION_TRANSFER_FEE = 6; //转账手续费

	double getCostByActionStatus(int action, int state);

	BorrowLendsEntity getAccountExpense(String uuid);

	/**
	 * As in the expense version, the sum runs on a SQLiteDatabase supplied by the caller.
	 */
	double getTotalBalanceByAccountUuid(String accountUuid, SQLiteDatabase db);

	void deleteLendAndBorrowExpense(String uuid);

	void deleteLendAndBorrowIndividualExpense(String uuid);

	void deleteExpenses(List<BorrowLendsEntity> list);

	//获取总消费或收入
	double getTotalCostByExpenses(List<BorrowLendsEntity> expenses);

	Double getSumCost(String memberId, long start,long end,int type);

	double getSumCostWithOutTime(String associateUuid);

	List<BorrowLendsEntity> getAccountExpenseByAccountAndTime(String memberUuid, long startTime, long endTime);

	//获取属于memberUuid的流水
	List<BorrowLendsEntity> getAccountExpenseByAssociateUuid(String memberUuid);

	List<RegionItem> getAccountExpenseRegionItems(String accountUuid);

	//同步相关
	List<BorrowLendsEntity> getSync();

	void syncSuccess(List<BorrowLendsEntity> list);

	void syncSuccess(BorrowLendsEntity account);

	/**
	 * There are two addAccountExpense overloads: this bulk one declares SQLException, while the
	 * single-record one below also takes a book id.
	 */
	void addAccountExpense(List<BorrowLendsEntity> list) throws SQLException;

	List<BorrowLendsEntity> getAccountExpenseByActionStatus(int actionStatus,int status, boolean status2);

	void syncSuccessLocal();

	void addAccountExpense(BorrowLendsEntity entity,String bookId);

	public List<BorrowLendsEntity> getAccountExpensesByAccountUuid(String accountUuid);
	public List<BorrowLendsEntity> getLastExpensesByAccount(String accountUuid, int number);

	public void addByHasCreateTime(BorrowLendsEntity entity);
	public void deleteAccountExpense(BorrowLendsEntity borrowLendsEntity);
}

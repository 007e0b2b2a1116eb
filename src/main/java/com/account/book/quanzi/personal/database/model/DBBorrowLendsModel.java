/*
 * Database model for borrow and lend records. Single-record writes go through the parent class and
 * then the borrow-lends DAO. saveAll stores the records, a matching account expense record for
 * each, and the accounts in one transaction begun on the borrow-lends DAO, then checks account
 * balances. toAccountExpenses builds those matching records and first deletes any existing account
 * expense with the same uuid. toAllExpense maps a record to the combined expense-detail type.
 */
package com.account.book.quanzi.personal.database.model;

import android.content.Context;
import android.util.Log;

import com.account.book.quanzi.common.Constants;
import com.account.book.quanzi.database.BaseEntity;
import com.account.book.quanzi.database.DBBaseModelImpl;
import com.account.book.quanzi.personal.database.IDao.IAccountDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountExpenseDAO;
import com.account.book.quanzi.personal.database.IDao.IBookDAO;
import com.account.book.quanzi.personal.database.IDao.IBorrowLendsDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.BorrowLendsDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.entity.BorrowLendsEntity;
import com.account.book.quanzi.personal.expensedetail.AllExpenseEntity;
import com.account.book.quanzi.utils.ExceptionReportUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DBBorrowLendsModel extends DBBaseModelImpl {
    private IBorrowLendsDAO borrowLendsDao;
    private Context context;
    private IBookDAO bookDao;
    /**
     * Receives the matching account expense records inside saveAll's transaction.
     */
    private IAccountExpenseDAO accountExpenseDao;
    private IAccountDAO accountDao;

    public DBBorrowLendsModel(Context mContext) {
        context = mContext;
        borrowLendsDao = new BorrowLendsDAOImpl(context);
        accountExpenseDao = new AccountExpenseDAOImpl(context);
        accountDao = new AccountDAOImpl(context);
        bookDao = new BookDAOImpl(context);
    }

    public static DBBorrowLendsModel create(Context mContext) {
        return new DBBorrowLendsModel(mContext);
    }

    @Override
    public void add(BaseEntity entity) {
        super.add(entity);
        borrowLendsDao.add(entity);
    }

    @Override
    public void delete(BaseEntity entity) {
        super.delete(entity);
        borrowLendsDao.deleteByStatus(entity);
    }

    @Override
    public BaseEntity queryByUuid(String uuid) {
        return borrowLendsDao.queryById(uuid);
    }

    @Override
    public void update(BaseEntity entity) {
        super.update(entity);
        borrowLendsDao.update(entity);
    }

    /**
     * Copies only the fields a borrow-lends record has. The record's associate uuid goes into the
     * associate account uuid slot. Creator, book, category and member fields stay unset.
     */
    public AllExpenseEntity toAllExpense(BorrowLendsEntity accountExpenseEntity) {
        AllExpenseEntity allExpenseEntity = new AllExpenseEntity();
        allExpenseEntity.setUuid(accountExpenseEntity.getUuid());
        allExpenseEntity.setAction(accountExpenseEntity.getAction());
        allExpenseEntity.setAccountUuid(accountExpenseEntity.getAccountUuid());
        allExpenseEntity.setAccountName(accountExpenseEntity.getAccountName());
        allExpenseEntity.setAccountType(accountExpenseEntity.getAccountType());
        allExpenseEntity.setCost(accountExpenseEntity.getCost());
        allExpenseEntity.setType(accountExpenseEntity.getType());
        allExpenseEntity.setCreateTime(accountExpenseEntity.getCreateTime());
        allExpenseEntity.setRemark(accountExpenseEntity.getRemark());
        allExpenseEntity.setImages(accountExpenseEntity.getImages());
        allExpenseEntity.setAssociateAccountUuid(accountExpenseEntity.getAssociateUuid());
        allExpenseEntity.setAssociateName(accountExpenseEntity.getAssociateName());
        allExpenseEntity.setLatitude(accountExpenseEntity.getLatitude());
        allExpenseEntity.setLongitude(accountExpenseEntity.getLongitude());
        allExpenseEntity.setLocation(accountExpenseEntity.getLocation());
        allExpenseEntity.setCreateTime(accountExpenseEntity.getCreateTime());
        allExpenseEntity.setUpdateTime(accountExpenseEntity.getUpdateTime());
        allExpenseEntity.setExpirationTime(accountExpenseEntity.getExpirationTime());
        return allExpenseEntity;
    }


    /**
     * 保存账户和账户支出数据
     *
     * @param borrow_accounts 可以是账户或借入借出
     */
    public void saveAll(Object... borrow_accounts) {
        // Arguments that are neither AccountEntity nor BorrowLendsEntity are skipped.
        try {
            List<BorrowLendsEntity> borrowLendsEntityList = new ArrayList<>();
            List<AccountEntity> accountEntityList = new ArrayList<>();
            for (Object o_account : borrow_accounts) {
                if (o_account instanceof AccountEntity){
                    accountEntityList.add((AccountEntity) o_account);
                }
                if (o_account instanceof BorrowLendsEntity) {
                    borrowLendsEntityList.add((BorrowLendsEntity) o_account);
                }
            }

            // Three writes share the transaction begun on the borrow-lends DAO: the records, their
            // matching account expenses and the accounts. The matching records are built inside
            // the try, so the lookups and deletes in toAccountExpenses also happen after begin. A
            // SQLException from any step skips commit and is reported and printed, not rethrown.
            borrowLendsDao.beginTransaction();
            borrowLendsDao.addAccountExpense(borrowLendsEntityList);
            accountExpenseDao.addAccountExpense(toAccountExpenses(borrowLendsEntityList));
            accountDao.addAccounts(accountEntityList);
            borrowLendsDao.commitTransaction();
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        } finally {
            // Ends the transaction whether or not commit ran.
            borrowLendsDao.endTransaction();
        }
        // Balance checks run after the transaction ends, once for each AccountEntity argument,
        // whether or not the save succeeded.
        for (Object o_account : borrow_accounts) {
            if (o_account instanceof AccountEntity) {
                accountDao.checkBalance((AccountEntity) o_account);
            }
        }

    }

    /**
     * Returns one AccountExpenseEntity for each record whose account uuid is non-null. Each one
     * keeps the record's uuid, has sync state 0, and stores finished as 1 or 0. A record with a
     * null account uuid still gets a matching entity built, but it is not returned.
     */
    private List<AccountExpenseEntity> toAccountExpenses(List<BorrowLendsEntity> BorrowLendsEntity) {
        List<AccountExpenseEntity> accountExpenseEntityList = new ArrayList<>();
        // Uses its own DAO instance for the existence check and delete, not accountExpenseDao.
        AccountExpenseDAOImpl accountExpenseDAO = new AccountExpenseDAOImpl(context);
        for (BorrowLendsEntity borrowLendsEntity : BorrowLendsEntity) {
            AccountExpenseEntity accountExpenseEntity = new AccountExpenseEntity();
            accountExpenseEntity.setUuid(borrowLendsEntity.getUuid());
            accountExpenseEntity.setLatitude(borrowLendsEntity.getLatitude());
            accountExpenseEntity.setLongitude(borrowLendsEntity.getLongitude());
            accountExpenseEntity.setLocation(borrowLendsEntity.getLocation());
            accountExpenseEntity.setRemark(borrowLendsEntity.getRemark());
            accountExpenseEntity.setImages(borrowLendsEntity.getImages());
            accountExpenseEntity.setCost(borrowLendsEntity.getCost());
            accountExpenseEntity.setAccountUuid(borrowLendsEntity.getAccountUuid());
            accountExpenseEntity.setAccountName(borrowLendsEntity.getAccountName());
            accountExpenseEntity.setAccountType(borrowLendsEntity.getAccountType());
            // An empty or null account uuid is replaced by Constants.NO_ACCOUNT_UUID with
            // dataStatus 1. Any other value keeps the record's own dataStatus. For example,
            // account uuid "" gives NO_ACCOUNT_UUID and status 1, and the entity is returned. A
            // null uuid gives the same values, but the entity is dropped at the final check,
            // because that check reads the record's uuid, not the entity's.
            if (borrowLendsEntity.getAccountUuid()!=null&&borrowLendsEntity.getAccountUuid().length() == 0) {
                accountExpenseEntity.setAccountUuid(Constants.NO_ACCOUNT_UUID);
                accountExpenseEntity.setDataStatus(1);
            }else if (borrowLendsEntity.getAccountUuid()==null){
                accountExpenseEntity.setAccountUuid(Constants.NO_ACCOUNT_UUID);
                accountExpenseEntity.setDataStatus(1);
            } else {
                accountExpenseEntity.setDataStatus(borrowLendsEntity.getDataStatus());
            }
            accountExpenseEntity.setAssociateName(borrowLendsEntity.getAssociateName());
            accountExpenseEntity.setAssociateAccountUuid(borrowLendsEntity.getAssociateUuid());
            accountExpenseEntity.setAction(borrowLendsEntity.getAction());
            accountExpenseEntity.setExpirationTime(borrowLendsEntity.getExpirationTime());
            accountExpenseEntity.setCreateTime(borrowLendsEntity.getCreateTime());
            accountExpenseEntity.setFinishTime(borrowLendsEntity.getFinishTime());
            accountExpenseEntity.setFinished(borrowLendsEntity.isFinished()?1:0);
            accountExpenseEntity.setUpdateTime(borrowLendsEntity.getUpdateTime());
            accountExpenseEntity.setType(borrowLendsEntity.getType());
            accountExpenseEntity.setSyncState(0);
            // An existing account expense with this uuid is deleted first, so the list saveAll
            // writes takes its place. The delete happens even when the new entity is then dropped
            // for a null account uuid.
            if (accountExpenseDAO.queryById(borrowLendsEntity.getUuid()) != null) {
                //删除原有数据
                Log.e("datavvv", "wowowwowo");
                accountExpenseDAO.deleteAccountExpense((AccountExpenseEntity) accountExpenseDAO.queryById(borrowLendsEntity.getUuid()));
            }
            if (borrowLendsEntity.getAccountUuid()!=null) {
                accountExpenseEntityList.add(accountExpenseEntity);
            }
        }
        return accountExpenseEntityList;

    }
}

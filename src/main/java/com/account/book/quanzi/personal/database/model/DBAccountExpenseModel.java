/*
 * Database model for account expense records. Single-record add, delete and update go through the
 * parent class and then the account-expense DAO. saveAll writes expense records and accounts
 * together in one transaction, then checks balances. The two converters copy fields between the
 * book expense, account expense and combined expense-detail types. toAccountExpense also reads the
 * book DAO to fill in the book name. All three DAOs are built in the constructor from the same
 * Context and kept for the model's lifetime.
 */
package com.account.book.quanzi.personal.database.model;

import android.content.Context;

import com.account.book.quanzi.database.BaseEntity;
import com.account.book.quanzi.database.DBBaseModelImpl;
import com.account.book.quanzi.personal.database.IDao.IAccountDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountExpenseDAO;
import com.account.book.quanzi.personal.database.IDao.IBookDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.expensedetail.AllExpenseEntity;
import com.account.book.quanzi.utils.ExceptionReportUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 操作账户支出之间的关系的DB层
 */
public class DBAccountExpenseModel extends DBBaseModelImpl {
    /**
     * Serves both single-record writes and the transaction that saveAll begins, commits and ends.
     */
    private IAccountExpenseDAO expenseDao;
    private IAccountDAO accountDao;
    private Context context;
    /**
     * Read only by toAccountExpense, to look up the book name.
     */
    private IBookDAO bookDao;

    public DBAccountExpenseModel(Context mContext) {
        context = mContext;
        expenseDao = new AccountExpenseDAOImpl(context);
        accountDao = new AccountDAOImpl(context);
        bookDao = new BookDAOImpl(context);
    }

    public static DBAccountExpenseModel create(Context mContext) {
        return new DBAccountExpenseModel(mContext);
    }

    /**
     * Calls the parent first and then passes the same entity to the account-expense DAO. delete
     * and update follow the same order.
     */
    @Override
    public void add(BaseEntity entity) {
        super.add(entity);
        expenseDao.add(entity);
    }

    @Override
    public void delete(BaseEntity entity) {
        super.delete(entity);
        expenseDao.deleteByStatus(entity);
    }

    /**
     * Reads straight from the DAO and skips the parent, unlike the write methods.
     */
    @Override
    public BaseEntity queryByUuid(String uuid) {
        return expenseDao.queryById(uuid);
    }

    @Override
    public void update(BaseEntity entity) {
        super.update(entity);
        expenseDao.update(entity);
    }

    /**
     * Builds a new detail entity for display by copying values one for one, with no lookups, so
     * any field the source leaves null stays null. Unlike toAccountExpense, it does not query the
     * book.
     */
    public AllExpenseEntity toAllExpense(AccountExpenseEntity accountExpenseEntity) {
        AllExpenseEntity allExpenseEntity = new AllExpenseEntity();
        allExpenseEntity.setUuid(accountExpenseEntity.getUuid());
        allExpenseEntity.setCreatorId(accountExpenseEntity.getCreatorId());
        allExpenseEntity.setCreatorName(accountExpenseEntity.getCreatorName());
        allExpenseEntity.setBookUuid(accountExpenseEntity.getBookUuid());
        allExpenseEntity.setCategoryUuid(accountExpenseEntity.getCategoryUuid());
        allExpenseEntity.setCategoryName(accountExpenseEntity.getCategoryName());
        allExpenseEntity.setCategoryIcon(accountExpenseEntity.getCategoryIcon());
        allExpenseEntity.setAction(accountExpenseEntity.getAction());
        allExpenseEntity.setBookName(accountExpenseEntity.getBookName());
        allExpenseEntity.setAccountUuid(accountExpenseEntity.getAccountUuid());
        allExpenseEntity.setAccountName(accountExpenseEntity.getAccountName());
        allExpenseEntity.setAccountType(accountExpenseEntity.getAccountType());
        allExpenseEntity.setCost(accountExpenseEntity.getCost());
        allExpenseEntity.setType(accountExpenseEntity.getType());
        allExpenseEntity.setCreateTime(accountExpenseEntity.getCreateTime());
        allExpenseEntity.setRemark(accountExpenseEntity.getRemark());
        allExpenseEntity.setImages(accountExpenseEntity.getImages());
        allExpenseEntity.setAssociateMemberName(accountExpenseEntity.getAssociateMemberName());
        allExpenseEntity.setAssociateMemberId(accountExpenseEntity.getAssociateMemberId());
        allExpenseEntity.setAssociateAccountUuid(accountExpenseEntity.getAssociateAccountUuid());
        allExpenseEntity.setAssociateAccountName(accountExpenseEntity.getAssociateAccountName());
        allExpenseEntity.setAssociateAccountType(accountExpenseEntity.getAssociateAccountType());
        allExpenseEntity.setAssociateName(accountExpenseEntity.getAssociateName());
        allExpenseEntity.setLatitude(accountExpenseEntity.getLatitude());
        allExpenseEntity.setLongitude(accountExpenseEntity.getLongitude());
        allExpenseEntity.setLocation(accountExpenseEntity.getLocation());
        allExpenseEntity.setCreateTime(accountExpenseEntity.getCreateTime());
        allExpenseEntity.setUpdateTime(accountExpenseEntity.getUpdateTime());
        allExpenseEntity.setCategoryColor(accountExpenseEntity.getCategoryColor());
        allExpenseEntity.setExpirationTime(accountExpenseEntity.getExpirationTime());
        allExpenseEntity.setCurrencyCost(accountExpenseEntity.getCurrencyCost());
        allExpenseEntity.setCurrencyType(accountExpenseEntity.getCurrencyType());
        return allExpenseEntity;
    }

    /**
     * 保存账户和账户支出数据
     *
     * @param accounts_expenses 可以是账户或账户支出
     */
    public void saveAll(Object... accounts_expenses) {
        // Sorts the mixed arguments by type. An object that is neither an AccountEntity nor an
        // AccountExpenseEntity is skipped without notice. A call with no arguments still runs the
        // transaction with two empty lists.
        try {
            List<AccountExpenseEntity> accountExpenseEntityList = new ArrayList<>();
            List<AccountEntity> accountEntityList = new ArrayList<>();
            for (Object o_account : accounts_expenses) {

                if (o_account instanceof AccountEntity) {
                    accountEntityList.add((AccountEntity) o_account);
                }

                if (o_account instanceof AccountExpenseEntity) {
                    accountExpenseEntityList.add((AccountExpenseEntity) o_account);
                }

            }
            // Both lists are written between begin and commit on the expense DAO, so the accounts
            // are written inside the transaction that DAO opened. If either write throws
            // SQLException, commit is skipped and the exception is reported and printed but not
            // rethrown.
            expenseDao.beginTransaction();
            expenseDao.addAccountExpense(accountExpenseEntityList);
            accountDao.addAccounts(accountEntityList);
            expenseDao.commitTransaction();

        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, so each begin is matched by an end.
            expenseDao.endTransaction();
        }
        // Balance checks run only after the transaction has ended, once for each AccountEntity
        // argument. Because the catch does not rethrow, they also run after a failed save.
        for (Object o_account : accounts_expenses) {
            if (o_account instanceof AccountEntity) {
                accountDao.checkBalance((AccountEntity) o_account);
            }
        }
    }

    /**
     * The account record of a book expense: same uuid, the expense's fields, and the name of the
     * book it was recorded in.
     */
    public AccountExpenseEntity toAccountExpense(ExpenseEntity expense, String bookUuid) {
        // Reuses the expense's uuid, so the account record and the book expense share one key. The
        // bookUuid argument, not a value read from the expense, decides which book is stored.
        AccountExpenseEntity accountExpenseEntity = new AccountExpenseEntity();
        accountExpenseEntity.setUuid(expense.getUuid());
        accountExpenseEntity.setRecordTime(expense.getRecordTime());
        accountExpenseEntity.setCreatorId(expense.getCreatorId());
        accountExpenseEntity.setCreatorName(expense.getCreatorName());
        accountExpenseEntity.setBookUuid(bookUuid);
        // If no book row matches, bookName is left unset and the conversion carries on.
        BookEntity book = bookDao.queryBookById(bookUuid);
        if (book != null) {
            accountExpenseEntity.setBookName(book.getName());
        }
        accountExpenseEntity.setCategoryUuid(expense.getCategoryUuid());
        accountExpenseEntity.setCategoryName(expense.getCategoryName());
        accountExpenseEntity.setCategoryIcon(expense.getCategoryIcon());
        accountExpenseEntity.setCategoryColor(expense.getCategoryColor());
        accountExpenseEntity.setAction(expense.getAction());
        accountExpenseEntity.setAccountUuid(expense.getAccountUuid());
        accountExpenseEntity.setAccountName(expense.getAccountName());
        accountExpenseEntity.setAccountType(expense.getAccountType());
        accountExpenseEntity.setCost(expense.getCost());
        accountExpenseEntity.setType(expense.getType());
        accountExpenseEntity.setCreateTime(expense.getCreateTime());
        accountExpenseEntity.setRemark(expense.getRemark());
        accountExpenseEntity.setImages(expense.getImages());
        accountExpenseEntity.setAssociateMemberName(expense.getAssociateMemberName());
        accountExpenseEntity.setAssociateMemberId(expense.getAssociateMemberId());
        accountExpenseEntity.setLatitude(expense.getLatitude());
        accountExpenseEntity.setLongitude(expense.getLongitude());
        accountExpenseEntity.setLocation(expense.getLocation());
        accountExpenseEntity.setCurrencyCost(expense.getCurrencyCost());
        accountExpenseEntity.setCurrencyType(expense.getCurrencyType());
        // Unlike toAllExpense, this copy carries recordTime and the speech flag but does not set
        // updateTime.
        accountExpenseEntity.setSpeechExpense(expense.isSpeechExpense());
        return accountExpenseEntity;
    }

}

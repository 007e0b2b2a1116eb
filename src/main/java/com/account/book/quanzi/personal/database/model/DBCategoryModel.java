/*
 * Database model for categories, built around a category DAO created from the Context. add, delete
 * and update go through the parent class first, then report and log any DAO exception instead of
 * throwing it. queryByUuid returns null when the read fails. updateCategory also copies a
 * category's name into stored expenses and account expenses, creating those two DAOs on each call.
 */
package com.account.book.quanzi.personal.database.model;

import android.content.Context;

import com.account.book.quanzi.database.BaseEntity;
import com.account.book.quanzi.database.DBBaseModelImpl;
import com.account.book.quanzi.personal.database.IDao.IAccountExpenseDAO;
import com.account.book.quanzi.personal.database.IDao.ICategoryDAO;
import com.account.book.quanzi.personal.database.IDao.IExpenseDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.account.book.quanzi.utils.MyLog;

public class DBCategoryModel extends DBBaseModelImpl {
    private final String TAG = "DBCategoryModel";
    private ICategoryDAO categoryDao;
    private Context context;
    private IExpenseDAO expenseDao;
    private IAccountExpenseDAO accountExpenseDao;

    private DBCategoryModel(Context mContext) {
        context = mContext;
        categoryDao = new CategoryDAOImpl(context);
    }

    public static DBCategoryModel create(Context mContext) {
        return new DBCategoryModel(mContext);
    }

    @Override
    public void add(BaseEntity entity) {
        super.add(entity);
        try {
            categoryDao.add(entity);
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            MyLog.info("DBCategoryModel", "add category SQLException");
        }
    }

    /**
     * Deletion is written through the DAO's update, so the row is kept and saved with the entity's
     * current fields.
     */
    @Override
    public void delete(BaseEntity entity) {
        super.delete(entity);
        try {
            categoryDao.update(entity);
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            MyLog.info("DBCategoryModel", "delete category SQLException");
        }
    }

    @Override
    public void update(BaseEntity entity) {
        super.update(entity);
        try {
            categoryDao.update(entity);
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            MyLog.info("DBCategoryModel", "update category SQLException");
        }
    }

    /**
     * Saves the category, then rewrites its name on book expenses and on account expenses. The
     * plain update touches only the category row, so this method is the one that carries a name
     * change to existing expenses. It has no catch, so a runtime exception from any of the three
     * calls reaches the caller and skips the later steps.
     */
    public void updateCategory(CategoryEntity comingCategoryEntity) {
        categoryDao.update(comingCategoryEntity);
        // The expense DAOs are created on each call and stored in the fields. No other method in
        // this class reads them.
        expenseDao = new ExpenseDAOImpl(context);
        accountExpenseDao = new AccountExpenseDAOImpl(context);
        expenseDao.updateExpenseCategoryName(comingCategoryEntity);
        accountExpenseDao.updateExpenseCategoryName(comingCategoryEntity);
    }

    @Override
    public BaseEntity queryByUuid(String uuid) {
        BaseEntity entity = null;
        try {
            entity = categoryDao.queryById(uuid);
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            MyLog.info("DBCategoryModel", "update category SQLException");
        }
        return entity;
    }

}

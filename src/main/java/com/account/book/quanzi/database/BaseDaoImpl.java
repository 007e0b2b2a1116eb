/*
 * Generic ORMLite data access for entities extending BaseEntity in the local book database. Writes
 * stamp the sync and time fields before createOrUpdate, so each added or changed row is marked
 * unsynced. Deletion is soft and sets the status to invalid. Reads either filter to valid rows or
 * ignore status. SQL errors are reported and swallowed, leaving reads to return null. Transactions
 * go straight to the helper's writable database and need begin, commit, end in that order.
 */
package com.account.book.quanzi.database;

import android.content.Context;

import com.account.book.quanzi.personal.database.BookDBHelper;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.account.book.quanzi.utils.MyLog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseDaoImpl<T> implements IBaseDAO {

    protected Context context;
    protected BookDBHelper dbHelper;
    protected Dao<BaseEntity, String> dao;

    /**
     * tableName is never read; the table comes from the DAO looked up for clazz.
     */
    public BaseDaoImpl(String tableName, Context context, Class clazz){
        this.context = context;
        dbHelper = BookDBHelper.getInstance(context);
        try {
            dao = dbHelper.getDao(clazz);
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void add(BaseEntity baseEntity) {
        // Every new row starts valid and unsynced, with its create and update times both set to
        // now.
        baseEntity.setSyncState(0);
        baseEntity.setCreateTime(System.currentTimeMillis());
        baseEntity.setUpdateTime(System.currentTimeMillis());
        baseEntity.setDataStatus(0);
        try {
            dao.createOrUpdate(baseEntity);
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void deleteByStatus(BaseEntity baseEntity) {
        try {
            // Routing through update means the soft-deleted row is also marked unsynced and gets a
            // fresh update time.
            baseEntity.setDataStatus(1);
            update(baseEntity);
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
        }
    }

    @Override
    public void update(BaseEntity baseEntity) {
        baseEntity.setSyncState(0);
        baseEntity.setUpdateTime(System.currentTimeMillis());
        try {
            dao.createOrUpdate(baseEntity);
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void updateSync(BaseEntity baseEntity) {
        // Unlike update, this leaves syncState as it is, so a row can be saved after a sync
        // without being marked unsynced again.
        baseEntity.setUpdateTime(System.currentTimeMillis());
        try {
            dao.createOrUpdate(baseEntity);
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public BaseEntity queryById(String uuid) {

        Map<String, Object> keyMap = new HashMap<>();
        keyMap.put("data_status", 0);  //有效
        keyMap.put("uuid", uuid);

        List<BaseEntity> list = null;
        try {
            // The result is the first row with both the given uuid and status 0. A soft-deleted or
            // missing row, or a query error, gives null.
            list = dao.queryForFieldValues(keyMap);
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
        }
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    @Override
    public BaseEntity getAccountExpenseNoStatus(String uuid) {
        BaseEntity load = null;
        try {
            // Looks up by primary key regardless of data_status, so soft-deleted rows are returned
            // too.
            load = dao.queryForId(uuid);
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            ThrowableExtension.printStackTrace(e);
        }
        return load;
    }

    @Override
    public List<BaseEntity> queryForAll() {
        List<BaseEntity> list = null;
        try {
            list = dao.queryForAll();
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            ThrowableExtension.printStackTrace(e);
        }
        // Includes soft-deleted rows, and returns null rather than an empty list when the query
        // fails.
        return list;
    }

    @Override
    public List<BaseEntity> queryForStatus() {
        List<BaseEntity> list = null;
        Map<String, Object> keyMap = new HashMap<>();
        keyMap.put("data_status", 0);  //有效
        try {
            list = dao.queryForFieldValues(keyMap);
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            ThrowableExtension.printStackTrace(e);
        }
        return list;
    }

    @Override
    public void syncSuccess() {

    }

    @Override
    public void beginTransaction() {
        dbHelper.getWritableDatabase().beginTransaction();

        MyLog.verbose("BaseDaoImpl", "beginTransaction");
    }

    @Override
    public void commitTransaction() {

        // This only marks the transaction as successful; endTransaction commits it, and without
        // this call endTransaction rolls the changes back.
        dbHelper.getWritableDatabase().setTransactionSuccessful();

        MyLog.verbose("BaseDaoImpl", "commitTransaction");
    }

    @Override
    public void endTransaction() {
        // Must follow beginTransaction on the same thread, since SQLite transactions are per
        // thread.
        dbHelper.getWritableDatabase().endTransaction();
    }
}

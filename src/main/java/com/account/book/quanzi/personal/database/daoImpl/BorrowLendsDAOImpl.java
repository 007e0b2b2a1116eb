/*
 * Stores and queries borrow/lend records in the borrow_lend table, using the inherited ORM dao for
 * most reads and raw SQL on dbHelper's database for sums and bulk updates. Writes set sync_state
 * to 0 so getSync picks the row up later, and the syncSuccess methods set it back to 1. Records
 * whose associate_uuid holds a parent's uuid are finished or deleted together with that parent,
 * and account_expense rows with the same uuid are given the same finished, finish time and
 * data_status values. deleteAccountExpense and addAccountExpense(entity, uuid) adjust the linked
 * account's balance before DBBorrowLendsModel saves the record and the account together.
 * fixDataAsync runs a repair pass on an io thread and, when it succeeds, sets the "datafixed"
 * preference and posts two refresh events on the main thread.
 */
package com.account.book.quanzi.personal.database.daoImpl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.account.book.quanzi.EventBusEvent.UpdateAccountEvent;
import com.account.book.quanzi.database.BaseDaoImpl;
import com.account.book.quanzi.database.BaseEntity;
import com.account.book.quanzi.personal.database.IDao.IBorrowLendsDAO;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.entity.BorrowLendsEntity;
import com.account.book.quanzi.personal.database.model.DBBorrowLendsModel;
import com.account.book.quanzi.personal.eventBusEvent.UpdateMyAccountEvent;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.SharedPrefUtil;
import com.account.book.quanzi.utils.map.RegionItem;
import com.amap.api.maps.model.LatLng;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BorrowLendsDAOImpl extends BaseDaoImpl implements IBorrowLendsDAO {

    /**
     * Passes the tag, context and BorrowLendsEntity class to BaseDaoImpl; the methods below work
     * through the dao, dbHelper and context fields it inherits.
     */
    public BorrowLendsDAOImpl(Context context) {
        super("BorrowLendsDAOImpl", context, BorrowLendsEntity.class);
    }

    @Override
    public List<BorrowLendsEntity> getSync() {
        // Returns null rather than an empty list when the query fails, so callers must check for
        // null; when every row is synced the result is an empty list.
        List<BorrowLendsEntity> entities = null;
        try {
            // 未同步的数据
            entities = dao.queryBuilder().where()
                    .eq("sync_state",
                            0).query();
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            ThrowableExtension.printStackTrace(e);
            entities = null;
        }
        return entities;
    }

    /**
     * Returns finished records newest first, whatever their data_status; on a query failure the
     * empty list created here is returned.
     */
    public List<BorrowLendsEntity> getFinishedExpenses() {
        List<BorrowLendsEntity> list = new ArrayList<>();

        try {
            list = dao.queryBuilder().orderBy("create_time", false).where().eq("finished", true).query();
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            ThrowableExtension.printStackTrace(e);
        }
        return list;
    }

    /**
     * Finds soft-deleted records, whether or not they are finished, newest first; on failure the
     * empty list is returned.
     */
    public List<BorrowLendsEntity> getDeletedExpenses() {
        List<BorrowLendsEntity> list = new ArrayList<>();
        try {
            list = dao.queryBuilder().orderBy("create_time", false).where().eq("data_status", "1").query();
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            ThrowableExtension.printStackTrace(e);
        }
        return list;
    }

    /**
     * For each given record, queries the records whose associate_uuid points at it and whose
     * finished flag is false, with no data_status filter. Returns true if any such child exists.
     * For example, two parents where only the second has one unfinished child give true. An empty
     * input gives false, and so does a query failure, so callers cannot tell an error from "none".
     */
    public boolean hasUnfinishedExpenses(List<BorrowLendsEntity> expenses) {
        boolean has = false;
        List<BorrowLendsEntity> list = new ArrayList<>();
        try {
            // Runs one query per parent, so cost grows with the size of the list.
            for (BorrowLendsEntity entity : expenses) {
                list.addAll(dao.queryBuilder().orderBy("create_time", false).where()
                        .eq("associate_uuid", entity.getUuid()).and().eq("finished", false).query());
            }
            if (list.size() > 0) {
                has = true;
            }
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            ThrowableExtension.printStackTrace(e);
            has = false;
        }
        return has;
    }

    @Override
    public BorrowLendsEntity getAccountExpense(String uuid) {
        // Matches on both uuid and data_status 0, so a soft-deleted record gives null, as does a
        // failed query; if several rows match, the first is returned.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("data_status", 0);
        map.put("uuid", uuid);
        try {
            List<BorrowLendsEntity> accountExpenses = dao.queryForFieldValues(map);
            if (accountExpenses != null && accountExpenses.size() > 0) {
                return accountExpenses.get(0);
            }
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            ThrowableExtension.printStackTrace(e);
        }

        return null;
    }

    @Override
    public void syncSuccess(List<BorrowLendsEntity> accountExpenseEntities) {
        if (accountExpenseEntities != null) {
            // 更新流水的同步状态
            for (BorrowLendsEntity entity : accountExpenseEntities) {
                entity.setSyncState(1);
                try {
                    // createOrUpdate inserts the row if its id is not yet stored, so marking a
                    // record synced can also create it.
                    dao.createOrUpdate(entity);
                } catch (Exception e) {
                    ExceptionReportUtil.report(e);
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
    }

    @Override
    public void syncSuccess(BorrowLendsEntity entity) {

        try {
            entity.setSyncState(1);
            dao.createOrUpdate(entity);
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            ThrowableExtension.printStackTrace(e);
        }
    }

    //同步成功后总状态改为1
    @Override
    public void syncSuccessLocal() {
        // Marks every row synced in one statement, including rows that were still pending; errors
        // are only reported.
        try {
            SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
            sqLiteDatabase.execSQL("update borrow_lend set sync_state = 1 ");
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
        }
    }

    @Override
    public void addAccountExpense(List<BorrowLendsEntity> list) throws SQLException {
        if (list != null) {
            for (BorrowLendsEntity entity : list) {
                entity.setSyncState(0);
                entity.setUpdateTime(DateUtils.getCurrentMillis());

                // 判断数据库中是否已经存在如果存在则不需要修改创建时间
                BorrowLendsEntity accountExpenseByDB = (BorrowLendsEntity) dao.queryForId(entity.getUuid());
                // A createTime is filled in only for a uuid not yet stored whose createTime is 0.
                // For example, a new entity with createTime 0 gets the current millis, while a new
                // entity with createTime 1600 keeps 1600.
                if (accountExpenseByDB == null) {
                    if (entity.getCreateTime() == 0) {
                        entity.setCreateTime(DateUtils.getCurrentMillis());
                    }
                }
                dao.createOrUpdate(entity);
            }
        }
    }

    @Override
    public Double getSumCost(String accountUuid, long startTime, long endTime, int type) {
        double costSum = 0;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select sum(cost) from borrow_lend where create_time Between ? and  ? " +
                            "and account_uuid=? and  data_status=? and type=?",
                    new String[]{startTime + "", endTime + "", accountUuid,
                            "0", type + ""});
            if (cursor.moveToFirst()) {
                costSum = cursor.getDouble(0);
            }
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return costSum;
    }

    @Override
    public double getSumCostWithOutTime(String accountUuid) {
        double costSum = 0;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select sum(cost) from borrow_lend where " +
                            " account_uuid=? and data_status=?",
                    new String[]{accountUuid,
                            "0"});
            if (cursor.moveToFirst()) {
                costSum = cursor.getDouble(0);
            }
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return costSum;
    }

    @Override
    public void addByHasCreateTime(BorrowLendsEntity entity) {
        entity.setSyncState(0);
        entity.setUpdateTime(System.currentTimeMillis());
        entity.setDataStatus(0);
        try {
            dao.createOrUpdate(entity);
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public List<BorrowLendsEntity> getAccountExpenseByActionStatus(int action, int type, boolean finished) {
        List<BorrowLendsEntity> list = new ArrayList<>();
        try {
            list = dao.queryBuilder().orderBy("create_time", false).where()
                    .eq("action", action).and()
                    .eq("data_status", 0).and()
                    .eq("type", type).and().eq("finished", finished).query();
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            ThrowableExtension.printStackTrace(e);
        }
        return list;
    }

    @Override
    public double getCostByActionStatus(int action, int type) {
        double result = 0;
        Cursor cursor = null;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            cursor = db.rawQuery("select sum(cost) from borrow_lend where " +
                            "  data_status=? and action=? and type=? and finished=0",
                    new String[]{"0", action + "", type + ""});

            if (cursor.moveToFirst()) {
                result = cursor.getDouble(0);
            }

        } catch (Exception e) {
            ExceptionReportUtil.report(e);

        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return result;
    }

    @Override
    public List<BorrowLendsEntity> getAccountExpenseByAssociateUuid(String associateUuid) {
        List<BorrowLendsEntity> list = new LinkedList<BorrowLendsEntity>();
        try {
            list = dao.queryBuilder().orderBy("create_time", false)
                    .where().eq("associate_uuid", associateUuid)
                    .and().eq("data_status", 0)
                    .query();

        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            ThrowableExtension.printStackTrace(e);
        }
        return list;
    }

    @Override
    public void deleteExpenses(List<BorrowLendsEntity> list) {
        if (list != null && list.size() > 0) {
            for (BorrowLendsEntity entity : list) {
                deleteByStatus(entity);
            }
        }
    }

    @Override
    public void deleteLendAndBorrowExpense(String uuid) {
        try {
            List<BorrowLendsEntity> deleteEntities = new ArrayList<>();
            BorrowLendsEntity borrowLendsEntity = (BorrowLendsEntity) queryById(uuid);
            // If no parent exists, null is added here and the null check below skips it, so the
            // children are still processed.
            deleteEntities.add(borrowLendsEntity);
            List<BorrowLendsEntity> list = getAccountExpenseByAssociateUuid(uuid);
            deleteEntities.addAll(list);
            Log.e("susyimesdata",deleteEntities.size()+"dsada");
            AccountExpenseDAOImpl accountExpenseDAO = new AccountExpenseDAOImpl(context);
            for (BorrowLendsEntity entity : deleteEntities) {
                AccountExpenseEntity accountExpenseEntity = (AccountExpenseEntity) (accountExpenseDAO.queryById(uuid));
                if (accountExpenseEntity != null) {
                    Log.e("susyimesdata",accountExpenseEntity.getUuid()+"123");
                    accountExpenseEntity.setFinished(1);
                    accountExpenseEntity.setDataStatus(1);
                    accountExpenseEntity.setSyncState(0);
                    accountExpenseDAO.updateExpense(accountExpenseEntity);

                }
                if (entity != null) {
                    deleteAccountExpense(entity);
                }

            }

        } catch (Exception e) {
            ExceptionReportUtil.report(e);
        }
    }

    @Override
    public void deleteLendAndBorrowIndividualExpense(String uuid) {
        try {
            long currentTime = System.currentTimeMillis();

            BorrowLendsEntity borrowLendsEntity = (BorrowLendsEntity) queryById(uuid);
            borrowLendsEntity.setFinished(true);
            borrowLendsEntity.setFinishTime(currentTime);
            update(borrowLendsEntity);

            AccountExpenseDAOImpl accountExpenseDAO = new AccountExpenseDAOImpl(context);
            AccountExpenseEntity accountExpenseEntity = (AccountExpenseEntity) (accountExpenseDAO.queryById(uuid));
            if (accountExpenseEntity != null) {
                accountExpenseEntity.setFinished(1);
                accountExpenseEntity.setFinishTime(currentTime);
                accountExpenseDAO.updateExpense(accountExpenseEntity);

            }
            // Children are updated in one raw statement and set back to sync_state 0 so they sync
            // again; currentTime is concatenated as a plain number.
            SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
            sqLiteDatabase.execSQL("update borrow_lend set finished = 1 ,finished_time = "
                    + currentTime + ", sync_state = 0 where associate_uuid= ?", new Object[]{uuid});

        } catch (Exception e) {
            ExceptionReportUtil.report(e);
        }
    }

    /**
     * Runs fixExpenseData on the io scheduler and delivers its emission on the main thread. The
     * preference flag and the two refresh events happen only when fixExpenseData emits; errors
     * reach the empty handler and are dropped.
     */
    public void fixDataAsync() {
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            // The double cast lets the Object emitter be used where fixExpenseData expects a
            // String emitter.
            fixExpenseData((ObservableEmitter<String>) (ObservableEmitter) emitter);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                            SharedPrefUtil.putBoolean(context, "datafixed", true);
                            EventBus.getDefault().post(new UpdateMyAccountEvent());
                            EventBus.getDefault().post(new UpdateAccountEvent());
                        },
                        throwable -> {

                        },
                        () -> {
                        });
    }

    /**
     * Copies the finished state and finish time of each finished parent, and the deleted state of
     * each deleted parent, onto its children, flagging them for sync. It then copies every
     * record's state onto account_expense, and emits only when no finished parent still has an
     * unfinished child.
     */
    private void fixExpenseData(ObservableEmitter<String> emitter) {
        List<BorrowLendsEntity> list = getFinishedExpenses();
        List<BorrowLendsEntity> deletedList = getDeletedExpenses();
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        try {
            for (BorrowLendsEntity lendsEntity : list) {
                // For example, a parent finished at time T sets finished=1, finished_time=T and
                // sync_state=0 on every row whose associate_uuid is the parent's uuid.
                sqLiteDatabase.execSQL("update borrow_lend set finished = 1" + " ,finished_time = "
                        + lendsEntity.getFinishTime() + ", sync_state = 0 where associate_uuid= ?", new Object[]{lendsEntity.getUuid()});
            }

            for (BorrowLendsEntity lendsEntity : deletedList) {
                sqLiteDatabase.execSQL("update borrow_lend set data_status = 1 " + ", sync_state = 0" +
                        " where associate_uuid= ?", new Object[]{(lendsEntity).getUuid()});
            }

        } catch (Exception e) {
            ExceptionReportUtil.report(e);
        }

        // Runs even if the loops above stopped partway, because their exception is caught and only
        // reported.
        syncAccountExpenseStatus(list);

        // A query failure inside hasUnfinishedExpenses also returns false, so that case emits as
        // well.
        if (!hasUnfinishedExpenses(list)) {
            emitter.onNext("");
        }
    }

    /**
     * For every borrow_lend row, deleted ones included, copies finished, finished_time and
     * data_status onto the account_expense row with the same uuid and marks it for sync. It then
     * has AccountDAOImpl recalculate balances with a null argument.
     */
    public void syncAccountExpenseStatus(List<BorrowLendsEntity> list) {
        try {

            SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
            List<BorrowLendsEntity> all = dao.queryBuilder().query();
            for (BorrowLendsEntity borrowLendsEntity : all) {
                // The boolean is turned into 1 or 0 because the values are concatenated straight
                // into the SQL text.
                sqLiteDatabase.execSQL("update account_expense set finished = " + (borrowLendsEntity.isFinished() ? 1 : 0)
                        + " ,finished_time = " + borrowLendsEntity.getFinishTime() + ", sync_state = 0 " +
                        ",data_status = " + borrowLendsEntity.getDataStatus() + " where uuid=?", new Object[]{borrowLendsEntity.getUuid()});
            }
            new AccountDAOImpl(context).recalculateAllBalances(null);
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            ThrowableExtension.printStackTrace(e);
            MyLog.exception("fixdata", "ops", e);
        }
    }

    @Override
    public void deleteAccountExpense(BorrowLendsEntity entity) {
        try {
            AccountDAOImpl accountDAO = new AccountDAOImpl(context);
            AccountEntity account = (AccountEntity) accountDAO.queryById(entity.getAccountUuid());
            if ((account != null) && (account.getDataStatus() == 0)) {
                double amount = (entity.getType() == 1) ? entity.getCost() : -entity.getCost();
                double afterCost = account.getBalance() - amount;
                account.setBalance(afterCost);

            }
            entity.setDataStatus(1);
            DBBorrowLendsModel.create(context).
                    saveAll(entity, account);
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
        }
    }

    @Override
    public void addAccountExpense(BorrowLendsEntity entity, String associateAccountUuid) {
        try {
            AccountDAOImpl accountDAO = new AccountDAOImpl(context);
            AccountEntity account = (AccountEntity) accountDAO.queryById(associateAccountUuid);
            if ((account != null) && (account.getDataStatus() == 0)) {
                double amount = (entity.getType() == 1) ? entity.getCost() : -entity.getCost();
                double afterCost = account.getBalance() + amount;
                account.setBalance(afterCost);

            }
            DBBorrowLendsModel.create(context).
                    saveAll(entity, account);
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
        }
    }

    @Override
    public double getTotalCostByExpenses(List<BorrowLendsEntity> entities) {
        double costSum = 0;
        if (entities != null && entities.size() > 0) {
            for (BorrowLendsEntity datum : entities) {
                costSum += datum.getCost();
            }
        }
        return costSum;
    }

    @Override
    public double getTotalBalanceByAccountUuid(String accountUuid, SQLiteDatabase sqLiteDatabase) {
        // 账户下 type=1 与 type=0 的金额之差
        double expensePay = 0;
        double incomePay = 0;
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery("select sum(cost) from borrow_lend where  account_uuid=? and  data_status=? and type=?",
                    new String[]{accountUuid, "0", "1"});

            if (cursor.moveToFirst()) {
                incomePay = cursor.getDouble(0);
            }
            // The first cursor is closed before the variable is reused, because the finally block
            // closes only the second. If the second query fails, the result is the type 1 total
            // minus 0.
            cursor.close();
            cursor = sqLiteDatabase.rawQuery("select sum(cost) from borrow_lend where  account_uuid=? and  data_status=? and type=?",
                    new String[]{accountUuid, "0", "0"});

            if (cursor.moveToFirst()) {
                expensePay = cursor.getDouble(0);
            }


        } catch (Exception e) {
            ExceptionReportUtil.report(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return incomePay - expensePay;
    }

    @Override
    public List<BorrowLendsEntity> getAccountExpensesByAccountUuid(String accountUuid) {
        List<BorrowLendsEntity> list = new LinkedList<BorrowLendsEntity>();
        try {
            list = dao.queryBuilder().orderBy("create_time", false)
                    .where().eq("account_uuid", accountUuid)
                    .and().eq("data_status", 0)
                    .query();
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            ThrowableExtension.printStackTrace(e);
        }
        return list;
    }

    @Override
    public List<BorrowLendsEntity> getAccountExpenseByAccountAndTime(String accountUuid, long startTime, long endTime) {
        List<BorrowLendsEntity> list = new LinkedList<BorrowLendsEntity>();
        try {
            list = dao.queryBuilder().orderBy("create_time", false)
                    .where()
                    .between("create_time", startTime, endTime)
                    .and()
                    .eq("data_status", 0)
                    .and().eq("account_uuid", accountUuid).query();
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            ThrowableExtension.printStackTrace(e);
        }
        return list;
    }

    @Override
    public List<BorrowLendsEntity> getLastExpensesByAccount(String accountUuid, int limit) {
        List<BorrowLendsEntity> list = new ArrayList<>();
        try {

            list = dao.queryBuilder().orderBy("create_time", false).limit((long) limit).where()
                    .eq("data_status", 0).and().eq("account_uuid", accountUuid).query();
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            ThrowableExtension.printStackTrace(e);
        }
        return list;
    }

    @Override
    public List<RegionItem> getAccountExpenseRegionItems(String creatorId) {
        List<RegionItem> resultList = new ArrayList<RegionItem>();
        try {
            AccountDAOImpl accountDao = new AccountDAOImpl(context);
            SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
            Cursor cursor = sqLiteDatabase
                    .rawQuery(
                            "select e.uuid,e.latitude,e.longitude,e.type,e.cost,e.action,e.category_name,e.category_icon,e.account_name," +
                                    "e.book_name,e.associateAccountName,e.create_time,e.location,e" +
                                    ".account_uuid,e.category_uuid," +
                                    "b.uuid,b.type from borrow_lend e ,account_book b where e.book_uuid = b" +
                                    ".uuid and e.data_status = ? and " +
                                    "b.data_status = ? and e.creator_id = ?",
                            new String[]{String.valueOf(0),
                                    String.valueOf(0),
                                    creatorId});
            while (cursor.moveToNext()) {
                RegionItem item = new RegionItem();
                item.setUuid(cursor.getString(0));
                LatLng latLng = new LatLng(cursor.getDouble(1), cursor.getDouble(2));
                item.setLatLng(latLng);
                item.setType(cursor.getInt(3));
                item.setCost(cursor.getDouble(4));
                item.setAction(cursor.getInt(5));
                item.setCategoryName(cursor.getString(6));
                item.setCategoryIcon(cursor.getString(7));
                item.setAccountName(cursor.getString(8));
                item.setBookName(cursor.getString(9));
                item.setAssociateAccountName(cursor.getString(10));
                item.setCreateTime(cursor.getLong(11));
                item.setLocation(cursor.getString(12));
                // The account uuid is not stored on the item; it is read only for the existence
                // check below.
                String accountUuid = cursor.getString(13);
                item.setCategoryUuid(cursor.getString(14));
                // Index 15 is b.uuid, the book's uuid from account_book, and index 16 is the
                // book's type.
                item.setBookUuid(cursor.getString(15));
                item.setBookType(cursor.getInt(16));

                // Keeps a row only if it has a non-empty account name and its account can still be
                // found; this runs one account query per row.
                if (!TextUtils.isEmpty(item.getAccountName()) && accountDao.queryById(accountUuid) != null) {
                    resultList.add(item);
                }
            }
            cursor.close();

        } catch (Exception e) {
            ExceptionReportUtil.report(e);
        }
        return resultList;
    }

    @Override
    public void add(BaseEntity entity) {
        entity.setSyncState(0);
        entity.setUpdateTime(System.currentTimeMillis());
        entity.setDataStatus(0);
        try {
            dao.createOrUpdate(entity);
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            ThrowableExtension.printStackTrace(e);
        }
    }
}

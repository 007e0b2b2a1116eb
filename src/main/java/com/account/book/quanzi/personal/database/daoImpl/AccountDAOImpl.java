/*
 * Reads and writes account rows through the inherited dao's query builder, and uses raw SQL on
 * dbHelper's database for sums and bulk updates. Writes through addAccounts set sync_state 0,
 * getSync returns those rows, and the syncSuccess methods set them to 1, while init writes rows
 * already at 1. checkBalance rebuilds one stored balance from account_expense, and
 * recalculateAllBalances repeats it for every account with data_status 0.
 */
package com.account.book.quanzi.personal.database.daoImpl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.database.BaseDaoImpl;
import com.account.book.quanzi.database.BaseEntity;
import com.account.book.quanzi.personal.controller.AccountTypeController;
import com.account.book.quanzi.personal.database.IDao.IAccountDAO;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.model.SelectAccountTitle;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.ExceptionReportUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账户数据访问层
 */
public class AccountDAOImpl extends BaseDaoImpl
        implements IAccountDAO {

    public AccountDAOImpl(Context context) {
        super("AccountDAOImpl",context, AccountEntity.class);
    }


    @Override
    public void add(BaseEntity entity) {
        super.add(entity);
    }

    @Override
    public void update(BaseEntity entity) {
        super.update(entity);
    }

    /**
     * Computes the balance as the summed cost of this account's type 1 rows minus that of its type
     * 0 rows, counting only data_status 0, then writes it to account.balance and returns it. For
     * example, type 1 rows of 500 and 200 and a type 0 row of 120 give 700 - 120 = 580. Because of
     * that write, calling this changes the table.
     */
    @Override
    public double checkBalance(AccountEntity account) {
        double positive = 0;
        double negative = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select sum(cost)  from account_expense where account_uuid = ? and type = 1 and data_status = 0", new String[]{String.valueOf(account.getUuid())});
        if(cursor.moveToFirst()){
            positive = cursor.getDouble(0);
        }
        cursor.close();

        Cursor cursor1 = db.rawQuery("select sum(cost)  from account_expense where account_uuid = ? and type = 0 and data_status = 0", new String[]{String.valueOf(account.getUuid())});
        if(cursor1.moveToFirst()){
            negative = cursor1.getDouble(0);
        }
        cursor1.close();
        positive = positive-negative;
        db.execSQL("update account set balance = "+positive+" where uuid = ?", new Object[]{String.valueOf(account.getUuid())});

        return positive;
    }

    /**
     * Fetches the single row with the highest sortNumber by ordering descending with limit 1. An
     * empty table and a query error both return -1, so a caller adding one gets 0 for the first
     * account.
     */
    @Override
    public int getMaxSortNumber() {
        try {
            List<AccountEntity> list = dao.queryBuilder()
                    .limit(1L).orderBy("sortNumber", false)
                    .query();
            if (list != null && list.size() > 0) {
                return list.get(0).getSortNumber();
            }
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return -1;
    }





    /**
     * Creates three starter accounts whose uuids are built from the logged-in user's id, with sort
     * numbers 0 to 2; only the first one is marked system. The work runs on a new thread, so the
     * rows may not exist yet when this method returns. The uuids are fixed, and init uses
     * createOrUpdate, so running this again overwrites the same three rows instead of adding
     * copies.
     */
    @Override
    public void initAccount() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AccountEntity account = new AccountEntity();
                LoginInfoDAO loginInfoDAO = new LoginInfoDAO(context);
                String uuid = loginInfoDAO.getLoginInfo().id;
                account.setUuid("system_account_"+uuid);
                account.setSortNumber(0);
                account.setName("现金");
                account.setType(AccountTypeController.AccountTypeEnum.Cash.getType());
                account.setSystem(true);
                account.setCounted(true);
                init(account);
                AccountEntity account1 = new AccountEntity();
                account1.setUuid("deposit_account_"+uuid);
                account1.setSortNumber(1);
                account1.setName("储蓄卡");
                account1.setType(AccountTypeController.AccountTypeEnum.DepositCard.getType());
                account1.setSystem(false);
                account1.setCounted(true);
                init(account1);
                AccountEntity account2 = new AccountEntity();
                account2.setUuid("credit_account_"+uuid);
                account2.setSortNumber(2);
                account2.setName("信用卡");
                account2.setType(AccountTypeController.AccountTypeEnum.CreditCard.getType());
                account2.setSystem(false);
                account2.setCounted(true);
                init(account2);
            }
            }).start();
    }

    @Override
    public void initAccount2() {
    }

    /**
     * Returns accounts with data_status 0 in ascending sortNumber order, typed as BaseEntity, or
     * null if the query fails.
     */
    @Override
    public List<BaseEntity> queryForStatus() {
        List<BaseEntity> list = null;
        try {
            list = (List<BaseEntity>) dao.queryBuilder()
                    .orderBy("sortNumber",true)
                    .where()
                    .eq("data_status",0)
                    .query();
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Collects the rows still at sync_state 0, which addAccounts sets on every write. It returns
     * null rather than an empty list if the query fails.
     */
    @Override
    public List<AccountEntity> getSync() {
        List<AccountEntity> list = null;
        try {
            list = dao.queryBuilder()
                    .where()
                    .eq("sync_state",0)
                    .query();
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Each entity is flagged and written on its own; a failed write is reported and the loop goes
     * on, so the remaining entities are still saved.
     */
    @Override
    public void syncSuccess(List<AccountEntity> list) {
        for(AccountEntity entity:list){
            entity.setSyncState(1);
            try {
                dao.createOrUpdate(entity);
            } catch (SQLException e) {
                ExceptionReportUtil.report(e);
                e.printStackTrace();
            }
        }

    }

    @Override
    public void syncSuccess(AccountEntity entity) {
        try {
            entity.setSyncState(1);
            dao.createOrUpdate(entity);
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Runs checkBalance for each account from queryForStatus, rewriting every stored balance. Any
     * exception is reported and ends the loop, so later accounts are left unrecalculated.
     */
    public void recalculateAllBalances(SQLiteDatabase db) {

        try {
            List<BaseEntity> accounts = queryForStatus();
            if (accounts != null) {
                for (BaseEntity entity : accounts) {
                    checkBalance((AccountEntity) entity);
                }
            }
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
        }
    }

    /**
     * Marks every account row synced in a single statement, whatever its data_status and whether
     * or not it was pending.
     */
    @Override
    public void syncSuccessLocal() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("update account set sync_state = 1 ");
    }


    /**
     * Stamps the row as already synced, with data_status 0, an empty remark and current create and
     * update times, so getSync will not return it. Errors are reported, not thrown.
     */
    @Override
    public void init(AccountEntity entity) {
        try {
            entity.setRemark("");
            entity.setSyncState(1);
            entity.setCreateTime(System.currentTimeMillis());
            entity.setUpdateTime(System.currentTimeMillis());
            entity.setDataStatus(0);
            dao.createOrUpdate(entity);
        } catch (SQLException e1) {
            ExceptionReportUtil.report(e1);
            e1.printStackTrace();
        }
    }

    /**
     * Saves each account as pending sync with a new update time. createTime is set only when no
     * row with that uuid exists yet, so an update keeps whatever createTime the entity already
     * carries. A SQLException stops the loop and reaches the caller, with the earlier entities
     * already written; a null list does nothing.
     */
    @Override
    public void addAccounts(List<AccountEntity> list) throws SQLException {
        if(list != null) {
            for (AccountEntity entity : list) {
                entity.setUpdateTime(DateUtils.getCurrentMillis());
                //标记为待同步
                entity.setSyncState(0);
                AccountEntity entity1 = (AccountEntity) dao.queryForId(entity.getUuid());
                if(entity1 == null){
                    entity.setCreateTime(DateUtils.getCurrentMillis());
                }
                dao.createOrUpdate(entity);
            }
        }
    }

    @Override
    public List<AccountEntity> getAccountByStatus() {
        List<AccountEntity> list = null;
        Map<String, Object> fieldValues = new HashMap<>();
        fieldValues.put("data_status",0);

        try {
            list = dao.queryBuilder()
                    .orderBy("sortNumber",true)
                    .where()
                    .eq("data_status",0)
                    .query();
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Uses the same data_status filter as getAccountByStatus but also drops rows whose thirdparty
     * flag is true, and orders the result oldest create_time first.
     */
    @Override
    public List<AccountEntity> getLocalAccountByStatus() {
        List<AccountEntity> list = null;
        try {
            list = dao.queryBuilder()
                    .orderBy("create_time",true)
                    .where()
                    .eq("data_status",0)
                    .and()
                    .eq("thirdparty",false)
                    .query();
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The result is a raw list that mixes SelectAccountTitle headers with AccountEntity items, so
     * callers must check each element's type despite the declared generic. A section appears only
     * when it is non-empty, in the order recent, asset, then investment, and a recent account also
     * appears again in its own section.
     */
    @Override
    public List<AccountEntity> getLocalAccountByStatusNew() {
        // 混合存放分组标题与账户
        List accountInfo = new ArrayList<>();
        List<AccountEntity> active = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Groups expenses with data_status 0 by account and orders the accounts by their latest
        // update_time, newest first. The loop keeps the first three accounts that queryById finds.
        // For example, latest times B=500, A=300, D=200 and C=100 give B, A, D; if B's lookup
        // returns null, the picks become A, D, C.
        Cursor cursor = db.rawQuery("select account_uuid from account_expense where data_status = ? group by account_uuid order by max(update_time) desc ", new String[]{String.valueOf(0)});
        while (cursor.moveToNext()){
            if(active.size() < 3) {
                String uuid = cursor.getString(0);
                AccountEntity accountEntity = (AccountEntity) queryById(uuid);
                if (accountEntity != null) {
                    active.add(accountEntity);
                }
            }
        }
        cursor.close();


        if(active.size() > 0) {
            SelectAccountTitle title = new SelectAccountTitle("常用账户");
            accountInfo.add(title);
            accountInfo.addAll(active);
        }


        List<AccountEntity> list = getAccountByStatus();
        List<AccountEntity> assetAccounts = new ArrayList<>();
        List<AccountEntity> investAccounts = new ArrayList<>();
        for(AccountEntity accountEntity:list){
            // Any account that AccountTypeController does not class as an asset goes into the
            // investment section; there is no third group.
            if(AccountTypeController.getInstance().isAssetAccount(accountEntity)){
                assetAccounts.add(accountEntity);
            }else {
                investAccounts.add(accountEntity);
            }
        }

        if(assetAccounts.size() > 0) {
            SelectAccountTitle title = new SelectAccountTitle("资产账户");
            accountInfo.add(title);
            accountInfo.addAll(assetAccounts);
        }

        if(investAccounts.size() > 0) {
            SelectAccountTitle title = new SelectAccountTitle("投资账户");
            accountInfo.add(title);
            accountInfo.addAll(investAccounts);
        }

        return accountInfo;


    }
}

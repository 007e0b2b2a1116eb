/*
 * Stores and queries account expense entries through the ORMLite `dao` inherited from BaseDaoImpl,
 * and uses raw SQL on `dbHelper`'s SQLite database for sums, joins and bulk updates. Each row
 * carries `sync_state` (0 not uploaded, 1 uploaded) and `data_status` (0 live, 1 deleted). Most
 * writes reset `sync_state` to 0 and stamp the update time, and the `syncSuccess` methods set it
 * to 1 after upload. Adding or deleting a single entry also moves the owning account's balance,
 * and `DBAccountExpenseModel.saveAll` saves the entry and the account together. Most ORMLite
 * failures are reported through ExceptionReportUtil and swallowed, so callers get null, an empty
 * list or 0 instead.
 */
package com.account.book.quanzi.personal.database.daoImpl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.account.book.quanzi.database.BaseDaoImpl;
import com.account.book.quanzi.database.BaseEntity;
import com.account.book.quanzi.personal.database.IDao.IAccountExpenseDAO;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.account.book.quanzi.personal.database.model.DBAccountExpenseModel;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.map.RegionItem;
import com.amap.api.maps.model.LatLng;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AccountExpenseDAOImpl extends BaseDaoImpl implements IAccountExpenseDAO {

    public AccountExpenseDAOImpl(Context context) {
        super("AccountExpenseDAOImpl",context, AccountExpenseEntity.class);
    }

    /**
     *获取未上传到服务器的列表数据
     */
    @Override
    public List<AccountExpenseEntity> getSync(){
        // Stays null, not an empty list, when the query fails.
        List<AccountExpenseEntity> list = null;
        try{
            // Selects every row with `sync_state` 0 whatever its `data_status`, so soft-deleted
            // entries are also returned for upload.
            QueryBuilder qb = dao.queryBuilder();
            Where where = qb.where();
            where.eq("sync_state", 0);
            list = qb.query();

        }catch (SQLException e){
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }

        return list;
    }


    /**
     * Counts every row, soft-deleted ones included, and gives 0 if counting fails.
     */
    public long countAccountExpenses(){
        long count = 0;
        try{
            count = dao.countOf();
        }catch (SQLException e){
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }

        return count;
    }

    @Override
    public AccountExpenseEntity getAccountExpense(String uuid){
        // Matching on both `uuid` and `data_status` 0 makes a soft-deleted entry return null,
        // exactly like a missing one.
        Map<String,Object> queryParams = new HashMap<>();
        queryParams.put("data_status",0);
        queryParams.put("uuid",uuid);
        List<AccountExpenseEntity> lists = null;
        try {
             lists = dao.queryForFieldValues(queryParams);
            if (lists != null && lists.size()>0){
                return lists.get(0);
            }
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }


        return null;
    }

    @Override
    public void syncSuccess(List<AccountExpenseEntity> list) {

        // A null list is ignored. Each entity is marked synced and written on its own, so a
        // failure on one is reported and the rest are still saved.
        if (list != null){
            for (AccountExpenseEntity entity: list) {
                entity.setSyncState(1);
                try {
                    dao.createOrUpdate(entity);
                } catch (SQLException e) {
                    ExceptionReportUtil.report(e);
                    e.printStackTrace();
                }
            }
        }


    }

    @Override
    public void syncSuccess(AccountExpenseEntity entity) {
        try {
            entity.setSyncState(1);
            dao.createOrUpdate(entity);
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
    }

    @Override
    public void syncSuccessLocal() {
        // Marks every row in the table as synced, with no filter, so it suits only the case where
        // the whole table has been uploaded.
        dbHelper.getWritableDatabase().execSQL("update account_expense set sync_state = 1 ");
    }

    //批量添加
    @Override
    public void addAccountExpense(List<AccountExpenseEntity> expenses) throws SQLException {

        if (expenses != null) {
            for (AccountExpenseEntity entity : expenses) {
                // Each entry in the batch is forced back to unsynced and stamped with the current
                // time before it is saved.
                entity.setSyncState(0);
                entity.setUpdateTime(DateUtils.getCurrentMillis());

                // The lookup by `uuid` decides whether the entry is new. Only a new entry with
                // `createTime` 0 gets the current time, so existing rows and entries that carry
                // their own time keep it. Exceptions propagate, so a failure stops the batch with
                // earlier entries already saved.
                AccountExpenseEntity exist = (AccountExpenseEntity) dao.queryForId(entity.getUuid());
                if (exist == null && entity.getCreateTime() == 0) {
                    entity.setCreateTime(DateUtils.getCurrentMillis());
                }
                dao.createOrUpdate(entity);
            }
        }

    }



    @Override
    public Double getSumCost(String accountUUID, long start, long end, int type) {
        // Sums `cost` over live entries of one account and one type whose `create_time` lies in
        // the inclusive BETWEEN range. Raw-query exceptions are not caught here; the finally block
        // only closes the cursor.
        double cost = 0.0;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            final String sql = "select sum(cost) from account_expense where create_time Between ? and  ? and account_uuid=? and  data_status=? and type=?";
            cursor = db.rawQuery(sql, new String[]{start + "", end + "", accountUUID, "0", type+""});
            if(cursor.moveToFirst()){
                cost = cursor.getDouble(0);
            }

        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return cost;
    }


    /**
     * 新增 body里存了时间戳
     */
    @Override
    public void addByHasCreateTime(AccountExpenseEntity model) {

        //是否同步 0未同步 1已同步
        model.setSyncState(0);
        // Unlike the batch add, `createTime` is left as the caller set it, because the body
        // already holds that timestamp.
        model.setUpdateTime(System.currentTimeMillis());
        model.setDataStatus(0);
        try {
            dao.createOrUpdate(model);
        }catch (SQLException e){
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
    }

    @Override
    public List<AccountExpenseEntity> getAccountExpenseByActionStatus(int action,int type) {

        List<AccountExpenseEntity> lists = new ArrayList<>();
        try {
            // Returns live, unfinished entries with the given action and type, newest first, or an
            // empty list on failure.
            QueryBuilder<AccountExpenseEntity, String> qb = dao.queryBuilder();
            qb.orderBy("create_time", false);
            lists = qb.where().eq("action",action).and().eq("data_status", 0)
                    .and().eq("type",type)
                    .and().eq("finished",0).query();
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }

        return lists;
    }

    @Override
    public double getCostByActionStatus(int action,int type) {

        // Applies the same filter as `getAccountExpenseByActionStatus`, but sums `cost` in SQL
        // instead of loading the rows.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        double cost = 0;
        Cursor cursor = null;
        try {
            final String sql = "select sum(cost) from account_expense where   data_status=? and action=? and type=? and finished=0";
            cursor = db.rawQuery(sql, new String[]{ "0",String.valueOf(action),type+""});
            if(cursor.moveToFirst()){
                cost = cursor.getDouble(0);
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return cost;
    }

    @Override
    public List<AccountExpenseEntity> getAccountExpenseByAssociateUuid(String accountAssociateUuid) {

        List<AccountExpenseEntity> lists = new ArrayList<>();
        try {
            QueryBuilder<AccountExpenseEntity, String> qb = dao.queryBuilder();
            qb.orderBy("create_time", false);
            // `associateUuid` links dependent entries to a parent entry's `uuid`. Only live ones
            // are returned, newest first.
            lists = qb.where().eq("associateUuid",accountAssociateUuid)
                    .and().eq("data_status", 0).query();
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }

        return lists;
    }

    @Override
    public void deleteExpenses(List<AccountExpenseEntity> entities) {
        // Each entry goes through BaseDaoImpl's `deleteByStatus` rather than
        // `deleteAccountExpense`.
        for (AccountExpenseEntity entity: entities) {
            deleteByStatus(entity);
        }
    }

    @Override
    public void deleteLendAndBorrowExpense(String uuid) {
        // Collects the parent entry plus every live entry associated with it. Each one then goes
        // through `deleteAccountExpense`, so each reverses its own effect on its account. A
        // missing parent comes back as null from `queryById` and is skipped by the null check
        // below.
        List<AccountExpenseEntity> list = new ArrayList<>();
        list.add((AccountExpenseEntity) queryById(uuid));

        list.addAll(getAccountExpenseByAssociateUuid(uuid));
        for (AccountExpenseEntity entity: list) {
            if (entity != null){
                deleteAccountExpense(entity);
            }

        }

    }

    @Override
    public void deleteLendAndBorrowIndividualExpense(String uuid) {
        // Nothing is deleted here. The parent is marked finished, and the raw SQL marks every row
        // associated with it finished and unsynced, whatever its `data_status`.
        AccountExpenseEntity entity = (AccountExpenseEntity) queryById(uuid);
        entity.setFinished(1);
        update(entity);
        dbHelper.getWritableDatabase().execSQL("update account_expense set finished = 1 , sync_state = 0 where associateUuid= ?", new Object[]{uuid});

    }

    @Override
    public void deleteAccountExpense(AccountExpenseEntity entity) {
        // Reverses the entry's effect on its account. For example, a type 0 entry of 30 gives
        // `cost` -30, so a balance of 100 becomes 100 - (-30) = 130. Only a live account is
        // adjusted; a missing account is passed to `saveAll` as null.
        AccountEntity accountEntity = (AccountEntity) new AccountDAOImpl(context).queryById(entity.getAccountUuid());

        if (accountEntity != null && accountEntity.getDataStatus() == 0){
            // 更新账户余额
            double cost = entity.getType() == 1? entity.getCost() : -entity.getCost();
            accountEntity.setBalance(accountEntity.getBalance() - cost);

        }
        // This is a soft delete: the row is kept with `data_status` 1 and saved together with the
        // account.
        entity.setDataStatus(1);
        DBAccountExpenseModel model = DBAccountExpenseModel.create(context);
        model.saveAll(entity, accountEntity);
    }

    @Override
    public void addAccountExpense(AccountExpenseEntity entity, String accountUuid) {

        // 更新账户余额
        AccountEntity accountEntity = (AccountEntity) new AccountDAOImpl(context).queryById(accountUuid);
        // A type 1 entry adds its cost to the balance and any other type subtracts it. For
        // example, balance 100 with a type 0 entry of 30 becomes 70. The entry's sync fields are
        // not set in this method.
        if (accountEntity != null && accountEntity.getDataStatus() == 0){
            double cost = entity.getType() == 1? entity.getCost() : -entity.getCost();
            accountEntity.setBalance(accountEntity.getBalance() + cost);
        }
        DBAccountExpenseModel model = DBAccountExpenseModel.create(context);
        model.saveAll(entity, accountEntity);
    }

    @Override
    public double getTotalCostByExpenses(List<AccountExpenseEntity> lists) {
        // Adds `cost` regardless of type, so income and expense are summed together. An empty list
        // gives 0.
        double cost = 0;
        for (AccountExpenseEntity entity: lists) {
            cost += entity.getCost();
        }

        return  cost;
    }

    @Override
    public double getTotalBalanceByAccountUuid(String accountUuid, SQLiteDatabase db) {
        // Runs on the database handle the caller passes in. Returns the sum of live type 1 costs
        // minus the sum of live type 0 costs; other types are ignored. For example, 500 in and 120
        // out gives 380.
        double incomeCost = 0;
        double expenseCost = 0;
        Cursor cursor = null;
        try {
            String expenseSql = "select sum(cost) from account_expense" +
                    " where  " + "account_uuid" + "=? " +
                    "and  " + "data_status" + "=? and type=?";
            cursor = db.rawQuery(expenseSql, new String[]{accountUuid , "0", 1 +""});
            if(cursor.moveToFirst()){
                incomeCost = cursor.getDouble(0);
            }
            cursor = db.rawQuery(expenseSql, new String[]{accountUuid , "0", 0 +""});
            if(cursor.moveToFirst()){
                expenseCost = cursor.getDouble(0);
            }
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
            return incomeCost - expenseCost;


    }

    @Override
    public void updateAccountExpenseCreateName(String creatorId, String name) {
        try {
            // Loads the whole table and filters in memory. Every row whose `creatorId` equals the
            // given id is renamed and marked unsynced, soft-deleted rows included.
            List<AccountExpenseEntity> entities = dao.queryForAll();
            if (entities != null){
                for (AccountExpenseEntity entity: entities) {
                    if (entity.getCreatorId() != null && entity.getCreatorId().equals(creatorId)){
                        entity.setCreatorName(name);
                        // 未同步
                        entity.setSyncState(0);
                        entity.setUpdateTime(System.currentTimeMillis());
                        dao.update(entity);
                    }

                }
            }
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
    }

    public void updateBookName(String bookUuid, String name) {
        // Rewrites the copied `book_name` on every row of the book, deleted rows included, and
        // marks those rows unsynced. `update_time` is left untouched.
        dbHelper.getWritableDatabase().execSQL("update account_expense set book_name = ? , sync_state=0 where book_uuid = ?",new String[]{name,bookUuid});
    }

    @Override
    public List<AccountExpenseEntity> getAccountExpensesByAccountUuid(String uuid) {
        // On failure the empty LinkedList is returned; otherwise the account's live entries come
        // back newest first.
        List<AccountExpenseEntity> entities = new LinkedList<AccountExpenseEntity>();
        try {
            QueryBuilder<AccountExpenseEntity, String> qb = dao.queryBuilder();
            qb.orderBy("create_time", false);
            entities = qb.where().eq("account_uuid", uuid)
                    .and().eq("data_status", 0).query();

        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return entities;
    }

    @Override
    public List<AccountExpenseEntity> getAccountExpenseByAccountAndTime(String accountUuid, long startTime, long endTime) {
        List<AccountExpenseEntity> entities = new LinkedList<AccountExpenseEntity>();
        try {
            QueryBuilder<AccountExpenseEntity, String> qb = dao.queryBuilder();
            qb.orderBy("create_time", false);
            // Both bounds are inclusive, and rows come back newest first.
            entities = qb.where().between("create_time", startTime, endTime)
                    .and().eq("data_status", 0)
                    .and().eq("account_uuid", accountUuid).query();
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return entities;

    }

    @Override
    public List<AccountExpenseEntity> getLastExpensesByAccount(String accountUuid, int count) {
        List<AccountExpenseEntity> lists = new ArrayList<>();
        try {
            QueryBuilder<AccountExpenseEntity, String> qb = dao.queryBuilder();
            qb.orderBy("create_time", false);
            // Because of the newest-first order, the limit keeps the `count` most recent live
            // entries of the account.
            qb.limit((long) count);
            lists = qb.where().eq("data_status", 0)
                    .and().eq("account_uuid",accountUuid)
                    .query();
        }catch (SQLException e){
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return lists;
    }


    @Override
    public List<RegionItem> getAccountExpenseRegionItems(String creatorId) {
        // The join keeps only entries by `creatorId` whose book is also live. The cursor column
        // indices read below follow this select list, so the two must change together.
        String sql = "select e.uuid,e.latitude,e.longitude,e.type,e.cost,e.action,e.category_name,e.category_icon,e.account_name,e.book_name,e.associateAccountName,e.create_time,e.location,e.account_uuid,e.category_uuid,b.uuid,b.type from account_expense e ," +
                "account_book b where e.book_uuid = b.uuid and e.data_status = ? and b.data_status = ? and e.creator_id = ?";
        Cursor c = dbHelper.getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(0), String.valueOf(0), creatorId});

        List<RegionItem> items = new ArrayList<RegionItem>();
        // One AccountDAOImpl is created up front and reused for every row's account lookup.
        AccountDAOImpl accountDao = new AccountDAOImpl(context);
        while (c.moveToNext()) {

            RegionItem item = new RegionItem();
            item.setUuid(c.getString(0));
            item.setPosition(new LatLng(c.getDouble(1), c.getDouble(2)));
            item.setType(c.getInt(3));//收入或支出
            item.setCost(c.getDouble(4));
            item.setAction(c.getInt(5));
            item.setCategoryName(c.getString(6));//账目名
            item.setCategoryIcon(c.getString(7));//账目icon
            item.setAccountName(c.getString(8));//账户名
            item.setBookName(c.getString(9));//账本名
            item.setAssociateAccountName(c.getString(10));
            item.setCreateTime(c.getLong(11));//创建时间
            item.setLocation(c.getString(12));//地址名
            String accountUuid =  c.getString(13);//账户id
            item.setCategoryUuid(c.getString(14));//账目id
            item.setBookUuid(c.getString(15));//账本id
            item.setBookType(c.getInt(16));//账本类型
            // An entry is kept only if it has location text and its account is still found by
            // `queryById`.
            if (!TextUtils.isEmpty(item.getLocation())){
                AccountEntity accountEntity = (AccountEntity) accountDao.queryById(accountUuid);
                if (accountEntity!=null) {
                    items.add(item);
                }
            }

        }
        c.close();
        return items;
    }

    @Override
    public void updateExpenseCategoryName(CategoryEntity entity) {
        try {

            QueryBuilder<AccountExpenseEntity, String> qb = dao.queryBuilder();
            // Copies a renamed category's name into the `category_name` of every live entry with
            // that `category_uuid`. Each entry goes through `updateExpense`, so each is marked
            // unsynced.
            List<AccountExpenseEntity> expenseLists = qb.where().eq("data_status", 0)
                    .and().eq("category_uuid",entity.getUuid())
                    .query();
            for (AccountExpenseEntity expense : expenseLists){
                expense.setCategoryName(entity.getName());
                updateExpense(expense);
            }
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Uses `update`, not `createOrUpdate`, so only an existing row changes. `op` is the
     * changed-row count, which is only logged.
     */
    public void updateExpense(AccountExpenseEntity entity){
        entity.setSyncState(0);
        entity.setUpdateTime(System.currentTimeMillis());
        int op = 0;
        try {
            op = dao.update(entity);
            MyLog.info("",""+op);

        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
    }

    @Override
    public void add(BaseEntity entity) {
        entity.setSyncState(0);
        entity.setUpdateTime(System.currentTimeMillis());
        entity.setDataStatus(0);
        try {
            dao.createOrUpdate(entity);
        }catch (SQLException e){
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
    }

    @Override
    public long getFirstAccountExpenseTime(String accountUuid) {
        long time = 0;
        // Finds the earliest `create_time` among the account's live entries. `time` stays 0 if the
        // cursor has no first row.
        String sql = "select min(create_time) as minTime from account_expense where data_status = ? and account_uuid = ?";
        Cursor c = dbHelper.getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(0), accountUuid});
        if(c.moveToFirst()) {
            time = c.getLong(0);
            MyLog.verbose("getFirstAccountExpenseTime", "create_time: " + c.getLong(0));
        }

        return time;
    }

}

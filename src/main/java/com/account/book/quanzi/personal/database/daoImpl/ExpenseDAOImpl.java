/*
 * Reads and writes expense rows in the local SQLite database, through the ORMLite dao and through
 * raw SQL on dbHelper, both inherited from BaseDaoImpl. Writes keep two flags in step: data_status
 * 0 marks a live row and 1 a soft-deleted one, and sync_state 0 marks a row changed since the last
 * upload while 1 marks a synced one. Most reads keep only data_status 0 rows, page in blocks of
 * 100 newest first, or sum cost over inclusive create_time windows. Some reads group sums by
 * category or creator, with a share of the window total. The list builders walk a page of rows in
 * list order and attach per-day totals, calling the sum queries for days a page may cut.
 * getWeeklySummary pages through a whole book and folds the rows into month, year and per-week
 * buckets.
 */
package com.account.book.quanzi.personal.database.daoImpl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.widget.TextView;

import com.account.book.quanzi.api.EventReportRequest;
import com.account.book.quanzi.database.BaseDaoImpl;
import com.account.book.quanzi.database.BaseEntity;
import com.account.book.quanzi.entity.Statistics;
import com.account.book.quanzi.entity.eventReport.ExceptionEvent;
import com.account.book.quanzi.personal.database.IDao.IExpenseDAO;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.entity.MemberStatisticsEntity;
import com.account.book.quanzi.personal.entity.SummaryExpense;
import com.account.book.quanzi.personal.statistics.interfaces.OnFlowStatisticWeekListener;
import com.account.book.quanzi.personal.statistics.model.FlowWeekData;
import com.account.book.quanzi.personal.views.PersonalAccountListView;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.map.RegionItem;
import com.amap.api.maps.model.LatLng;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.michael.corelib.internet.InternetClient;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Most methods that catch exceptions report them and return the value built before the try, so
 * callers get an empty list, 0 or null rather than an exception. The raw-SQL sum and statistics
 * methods use only try/finally, so a SQL error reaches the caller after the cursor is closed.
 */
public class ExpenseDAOImpl extends BaseDaoImpl implements IExpenseDAO {

    /**
     * Binds the inherited dao to ExpenseEntity; the raw SQL in this class reaches the same rows
     * through the table named expense.
     */
    public ExpenseDAOImpl(Context context) {
        super("ExpenseDAOImpl", context, ExpenseEntity.class);
    }


    /**
     * Stamps the record time and marks the row live before saving. createOrUpdate inserts a new id
     * or replaces the stored row with the same id, so saving the same entity twice keeps one row.
     * sync_state is stored as the entity already carries it.
     */
    public void insertExpense(ExpenseEntity data) {
        try {
            data.setRecordTime(System.currentTimeMillis());
            data.setDataStatus(0);
            dao.createOrUpdate(data);
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
    }

    /**
     * No where clause is applied, so soft-deleted rows are counted too; 0 is returned when the
     * count fails.
     */
    public long countExpenses() {
        long result = 0;
        try {
            result = dao.countOf();
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Marks the row unsynced and stamps the update time before writing, which is what makes
     * queryUnsyncedExpenses and countUnsyncedExpenses return it. dao.update only changes a row
     * that already exists under the entity's id.
     */
    public void updateExpense(ExpenseEntity data) {
        data.setSyncState(0);
        data.setUpdateTime(System.currentTimeMillis());
        try {
            dao.update(data);
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Used after an upload: sets sync_state 1 and the sync time, then saves with createOrUpdate,
     * which also inserts the row if it is not stored yet.
     */
    public void markExpenseSynced(ExpenseEntity item) {
        try {
            item.setSyncState(1);
            item.setSyncTime(System.currentTimeMillis());
            dao.createOrUpdate(item);
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Soft delete: the row stays in the table with data_status 1 and a delete time. Routing
     * through updateExpense resets sync_state to 0, so the unsynced queries, which do not filter
     * on data_status, still return the deleted row, while every data_status 0 read in this class
     * stops seeing it.
     */
    public void deleteExpense(ExpenseEntity data) {
        data.setDataStatus(1);
        data.setDelTime(System.currentTimeMillis());
        updateExpense(data);
    }

    /**
     * Returns one page of up to 100 live rows of a book, newest first. Both window bounds are
     * shifted by dayOffset and both are inclusive: offset 2 skips 200 rows, and startTime 1000,
     * endTime 5000 with dayOffset 300 matches create_time 1300 to 5300. A null userId drops the
     * creator filter and a null categoryUuidList drops the category filter, which gives the four
     * query variants below.
     */
    public List<ExpenseEntity> queryExpensesPaged(String bookId, String userId, long startTime, long endTime, long dayOffset, int offset, List<String> categoryUuidList) {
        List<ExpenseEntity> list = new LinkedList<>();
        try {
            if (userId == null) {
                // Without a creator, the category list, when present, narrows the rows with an IN
                // over category_uuid; the list is bound by the query builder, not spliced into
                // text.
                if (categoryUuidList != null)
                    list = dao.queryBuilder().limit(100L).offset(offset * 100L).orderBy("create_time", false).where().le("create_time", endTime + dayOffset).and().ge("create_time", startTime + dayOffset).and().eq("data_status", 0).and().eq("book_uuid", bookId).and().in("category_uuid", categoryUuidList).query();
                else
                    list = dao.queryBuilder().limit(100L).offset(offset * 100L).orderBy("create_time", false).where().le("create_time", endTime + dayOffset).and().ge("create_time", startTime + dayOffset).and().eq("data_status", 0).and().eq("book_uuid", bookId).query();
            } else {
                // With a creator, the same two variants are built with an extra creator_id match
                // before the book match.
                if (categoryUuidList != null)
                    list = dao.queryBuilder().limit(100L).offset(offset * 100L).orderBy("create_time", false).where().le("create_time", endTime + dayOffset).and().ge("create_time", startTime + dayOffset).and().eq("data_status", 0).and().eq("creator_id", userId).and().eq("book_uuid", bookId).and().in("category_uuid", categoryUuidList).query();
                else
                    list = dao.queryBuilder().limit(100L).offset(offset * 100L).orderBy("create_time", false).where().le("create_time", endTime + dayOffset).and().ge("create_time", startTime + dayOffset).and().eq("data_status", 0).and().eq("creator_id", userId).and().eq("book_uuid", bookId).query();
            }

        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Same filters, window shift and paging as queryExpensesPaged, but each page is ordered by
     * cost, largest first, so a higher offset walks down the amounts rather than back in time.
     */
    public List<ExpenseEntity> queryExpensesPagedByCost(String bookId, String userId, long startTime, long endTime, long dayOffset, int offset, List<String> categoryUuidList) {
        List<ExpenseEntity> list = new LinkedList<>();
        try {
            if (userId == null) {
                if (categoryUuidList != null)
                    list = dao.queryBuilder().limit(100L).offset(offset * 100L).orderBy("cost", false).where().le("create_time", endTime + dayOffset).and().ge("create_time", startTime + dayOffset).and().eq("data_status", 0).and().eq("book_uuid", bookId).and().in("category_uuid", categoryUuidList).query();
                else
                    list = dao.queryBuilder().limit(100L).offset(offset * 100L).orderBy("cost", false).where().le("create_time", endTime + dayOffset).and().ge("create_time", startTime + dayOffset).and().eq("data_status", 0).and().eq("book_uuid", bookId).query();
            } else {
                if (categoryUuidList != null)
                    list = dao.queryBuilder().limit(100L).offset(offset * 100L).orderBy("cost", false).where().le("create_time", endTime + dayOffset).and().ge("create_time", startTime + dayOffset).and().eq("data_status", 0).and().eq("creator_id", userId).and().eq("book_uuid", bookId).and().in("category_uuid", categoryUuidList).query();
                else
                    list = dao.queryBuilder().limit(100L).offset(offset * 100L).orderBy("cost", false).where().le("create_time", endTime + dayOffset).and().ge("create_time", startTime + dayOffset).and().eq("data_status", 0).and().eq("creator_id", userId).and().eq("book_uuid", bookId).query();
            }

        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns every live row of one category and type within the inclusive window, newest first.
     * Unlike the paged queries there is no limit and no action filter, so all actions of that type
     * are included; a null userId widens the match to all creators.
     */
    public List<ExpenseEntity> queryExpensesByCategoryAndType(String bookId, String userId, String categoryId, long startTime, long endTime, int type) {
        List<ExpenseEntity> list = new LinkedList<>();
        try {
            if (userId != null)
                list = dao.queryBuilder().orderBy("create_time", false).where().between("create_time", Long.valueOf(startTime), Long.valueOf(endTime)).and().eq("data_status", 0).and().eq("category_uuid", categoryId).and().eq("type", type).and().eq("creator_id", userId).and().eq("book_uuid", bookId).query();
            else
                list = dao.queryBuilder().orderBy("create_time", false).where().between("create_time", Long.valueOf(startTime), Long.valueOf(endTime)).and().eq("data_status", 0).and().eq("category_uuid", categoryId).and().eq("type", type).and().eq("book_uuid", bookId).query();

        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns a creator's live rows of one type in the inclusive window, newest first, keeping
     * only action 0 rows; the creator filter is always applied.
     */
    public List<ExpenseEntity> queryExpensesByMemberAndType(String bookId, String userId, long startTime, long endTime, int type) {
        List<ExpenseEntity> list = new LinkedList<>();
        try {
            list = dao.queryBuilder().orderBy("create_time", false).where().between("create_time", Long.valueOf(startTime), Long.valueOf(endTime)).and().eq("data_status", 0).and().eq("type", type).and().eq("creator_id", userId).and().eq("action", 0).and().eq("book_uuid", bookId).query();

        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Unpaged list of a book's live rows between startTime and endTime inclusive, newest first,
     * covering every type and every action; a null userId covers all creators.
     */
    @Override
    public List<ExpenseEntity> getExpenseByTime(String bookId, String userId, long startTime, long endTime) {
        List<ExpenseEntity> list = new LinkedList<>();
        try {
            if (userId != null)
                list = dao.queryBuilder().orderBy("create_time", false).where().between("create_time", Long.valueOf(startTime), Long.valueOf(endTime)).and().eq("data_status", 0).and().eq("creator_id", userId).and().eq("book_uuid", bookId).query();
            else
                list = dao.queryBuilder().orderBy("create_time", false).where().between("create_time", Long.valueOf(startTime), Long.valueOf(endTime)).and().eq("data_status", 0).and().eq("book_uuid", bookId).query();

        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return list;
    }

    /**
     * One page of up to 100 live rows of a book with no time window, newest first; page n starts
     * after n*100 rows, so page 0 is the newest 100.
     */
    public List<ExpenseEntity> queryExpensesPageByBook(String uuid, int offset) {
        List<ExpenseEntity> list = new LinkedList<>();
        try {
            list = dao.queryBuilder().limit(100L).offset(offset * 100L).orderBy("create_time", false).where().eq("data_status", 0).and().eq("book_uuid", uuid).query();
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Joins each live expense of the user with its book and builds one RegionItem per row for a
     * map. The cursor columns are read by position, so the select list order and the getter
     * indexes must change together: index 11 is the book name and 13 the book uuid, both from the
     * joined table.
     */
    @Override
    public List<RegionItem> getExpenseRegionItems(String userId) {
        List<RegionItem> expenseHeaderItemList = new ArrayList<>();
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        // The two 0 arguments bind e.data_status and b.data_status, so a row is returned only when
        // neither the expense nor its book is soft-deleted; the third binds the creator.
        Cursor c = db.rawQuery("select e.uuid,e.latitude,e.longitude,e.type,e.cost,e.action,e.category_name,e.category_icon,e.account_name,e.create_time,e.location,b.name,e.category_uuid,b.uuid,b.type from expense e, account_book b where e.book_uuid = b.uuid and e.data_status = ? and b.data_status = ? and e.creator_id = ?", new String[]{String.valueOf(0), String.valueOf(0), userId});
        for (; c.moveToNext(); ) {
            RegionItem data = new RegionItem();
            data.setUuid(c.getString(0));
            data.setLatLng(new LatLng(c.getDouble(1), c.getDouble(2)));
            data.setType(c.getInt(3));
            data.setCost(c.getDouble(4));
            data.setAction(c.getInt(5));
            data.setCategoryName(c.getString(6));
            data.setCategoryIcon(c.getString(7));
            data.setAccountName(c.getString(8));
            data.setCreateTime(c.getLong(9));
            data.setLocation(c.getString(10));
            data.setBookName(c.getString(11));
            data.setCategoryUuid(c.getString(12));
            data.setBookUuid(c.getString(13));
            data.setBookType(c.getInt(14));
            // Only rows with non-empty location text reach the list; stored coordinates alone are
            // not enough to include a row.
            if (!TextUtils.isEmpty(data.getLocation()))
                expenseHeaderItemList.add(data);
        }
        c.close();
        return expenseHeaderItemList;
    }

    /**
     * Light page query used for summaries: reads only create_time, action, type and cost of up to
     * 100 live rows of a book, newest first, into fresh entities whose other fields keep their
     * defaults. Limit and offset are written into the SQL text, so offset 3 produces Limit 100
     * Offset 300.
     */
    public List<ExpenseEntity> queryRecentExpenseSummaries(String bookId, int offset, List<String> categoryUuidList) {
        List<ExpenseEntity> list = new LinkedList<>();
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        String sql = "";
        if (categoryUuidList != null) {
            StringBuffer where = new StringBuffer();
            where.append("(");
            for (String s : categoryUuidList) {
                where.append("'" + s + "',");
            }
            where.deleteCharAt(where.length() - 1);
            where.append(")");
            // Category ids are spliced into the SQL text through buildInClause, which quotes each
            // value; bookId stays a bound argument, so both branches share the same two-entry
            // argument array.
            sql = "select create_time,action,type,cost from expense where data_status = ? and category_uuid in " + buildInClause(categoryUuidList) + " and book_uuid = ? order " +
                    " by create_time desc Limit " + String.valueOf(100L) + " Offset " + String.valueOf(offset * 100L);

        } else {
            sql = "select create_time,action,type,cost from expense where data_status = ? and book_uuid = ? order " +
                    " by create_time desc Limit " + String.valueOf(100L) + " Offset " + String.valueOf(offset * 100L);

        }

        // The first argument binds data_status to 0 and the second binds the book id, matching the
        // two placeholders left to right in either SQL text.
        Cursor c = db.rawQuery(sql, new String[]{String.valueOf(0), bookId});
        for (; c.moveToNext(); ) {
            ExpenseEntity data = new ExpenseEntity();
            data.setCreateTime(c.getLong(0));
            data.setAction(c.getInt(1));
            data.setType(c.getInt(2));
            data.setCost(c.getDouble(3));
            list.add(data);
        }
        c.close();
        return list;
    }

    /**
     * Pages up to 100 live rows of a book whose create_time lies in the inclusive window, newest
     * first; unlike queryExpensesPaged there is no day shift and no creator or category filter.
     */
    public List<ExpenseEntity> queryExpensesPagedByTime(String bookId, int offset, long startTime, long endTime) {
        List<ExpenseEntity> list = new LinkedList<>();
        try {
            list = dao.queryBuilder().limit(100L).offset(offset * 100L).orderBy("create_time", false).where().eq("data_status", 0).and().eq("book_uuid", bookId).and().between("create_time", startTime, endTime).query();
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Pages a creator's live rows in one book, newest first, with no time window; page n starts
     * after n*100 rows.
     */
    public List<ExpenseEntity> queryNormalExpensesByMember(String bookId, String userId, int offset) {
        MyLog.debug("BaseDaoImpl", "进入getNormalExpenseByMember------getNormalExpenseByMember-----getNormalExpenseByMember");
        List<ExpenseEntity> list = new LinkedList<>();
        try {
            list = dao.queryBuilder().limit(100L).offset(offset * 100L).orderBy("create_time", false).where().eq("data_status", 0).and().eq("creator_id", userId).and().eq("book_uuid", bookId).query();
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Member form of queryRecentExpenseSummaries: the creator is a second bound argument, so the
     * array order is data_status, creator, book, matching the placeholders left to right.
     * getWeeklySummary reaches this method through queryExpensesByMemberOrBook when a creator is
     * given.
     */
    public List<ExpenseEntity> queryRecentExpenseSummariesByMember(String bookId, String userId, int offset, List<String> categoryUuidList) {
        List<ExpenseEntity> list = new LinkedList<>();

        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        String sql = "";
        if (categoryUuidList != null) {
            // The IN list is built as text by buildInClause and sits between the creator and book
            // placeholders, so it adds no bound argument.
            sql = "select create_time,action,type,cost from " +
                    "expense where data_status = ? and creator_id = ? and " +
                    "category_uuid in " + buildInClause(categoryUuidList) + "and " +
                    "book_uuid = ?  order by create_time  desc Limit " +
                    String.valueOf(100L) + " Offset " + String.valueOf(offset * 100L);
        } else {
            sql = "select create_time,action,type,cost from " +
                    "expense where data_status = ? and creator_id = ? and " +
                    "book_uuid = ?  order by create_time  desc Limit " +
                    String.valueOf(100L) + " Offset " + String.valueOf(offset * 100L);
        }
        MyLog.debug("BaseDaoImpl", "进入" + String.valueOf(100L) + "---" + String.valueOf(offset * 100L));
        Cursor c = db.rawQuery(sql, new String[]{String.valueOf(0), userId, bookId});
        for (; c.moveToNext(); ) {
            ExpenseEntity data = new ExpenseEntity();
            data.setCreateTime(c.getLong(0));
            data.setAction(c.getInt(1));
            data.setType(c.getInt(2));
            data.setCost(c.getDouble(3));
            list.add(data);
        }
        c.close();
        return list;
    }

    /**
     * Returns the rows of the book with sync_state 0; queryForFieldValues joins the two map
     * entries with AND. data_status is not filtered, so soft-deleted rows come back as well, which
     * is how deletions made through deleteExpense reach this list.
     */
    public List<ExpenseEntity> queryUnsyncedExpenses(String bookId) {
        List<ExpenseEntity> list = new LinkedList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("sync_state", 0);
        map.put("book_uuid", bookId);
        try {
            list = dao.queryForFieldValues(map);
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Counts exactly the rows queryUnsyncedExpenses returns: setCountOf turns the built query into
     * a count over sync_state 0 and book_uuid.
     */
    public long countUnsyncedExpenses(String bookId) {
        long count = 0;
        try {
            QueryBuilder queryBuilder = dao.queryBuilder();
            queryBuilder.setCountOf(true);
            Where where = queryBuilder.where();
            where.eq("sync_state", 0).and().eq("book_uuid", bookId);
            queryBuilder.setWhere(where);
            // The prepared query carries the count flag, so dao.countOf reads the single count
            // value rather than loading rows.
            PreparedQuery preparedQuery = queryBuilder.prepare();
            count = dao.countOf(preparedQuery);
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Counts a book's live rows with raw SQL. count(*) always yields one row, so moveToFirst lands
     * on it and an empty book gives 0.
     */
    public long countExpensesByBook(String bookId) {
        String sql = "select count(*) from expense where data_status=0 and  book_uuid=?";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(bookId)});
        cursor.moveToFirst();
        return cursor.getLong(0) > 0 ? cursor.getLong(0) : 0;
    }

    /**
     * Fills the label with the book's live-row count, using map as a cache keyed by book id. On a
     * hit the text is set at once on the calling thread. On a miss the count runs on an io thread
     * and the result is stored in map and written to the label on the main thread, so map and
     * tv_count are touched from the main thread only. A failed count reaches the empty error
     * consumer and leaves the label unchanged.
     */
    public void showExpenseCount(String bookId, final HashMap<String, Long> map, final TextView tv_count) {
        if (null != map.get(bookId)) {
            tv_count.setText(String.format("共有%d笔账单", map.get(bookId)));
        } else {
            // The emitter sends one value and never calls onComplete, so the completion Action
            // passed below is not reached.
            Observable.create(new ObservableOnSubscribe<Long>() {
                @Override
                public void subscribe(ObservableEmitter<Long> e) throws Exception {
                    String sql = "select count(*) from expense where data_status=0 and  book_uuid=?";
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(bookId)});
                    cursor.moveToFirst();
                    e.onNext(cursor.getLong(0) > 0 ? cursor.getLong(0) : 0);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    // The count is cached before the label is set, so a later call for the same
                    // book takes the immediate branch.
                    map.put(bookId, aLong);
                    tv_count.setText(String.format("共有%d笔账单", aLong));
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            }, new Action() {
                @Override
                public void run() throws Exception {

                }
            });
        }
    }


    /**
     * Looks up by primary key; returns null when no row has that uuid or the lookup fails. No
     * data_status check is made, so soft-deleted rows are returned too.
     */
    public ExpenseEntity getExpenseById(String uuid) {
        ExpenseEntity item = null;
        try {
            item = (ExpenseEntity) dao.queryForId(uuid);
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Sums cost of live action 0 rows of one type in the inclusive window. An empty userId is
     * treated like null and drops the creator filter, and a non-null categoryUuidList adds an IN
     * clause built as text. The bound arguments follow the placeholders left to right: start, end,
     * book, the creator when present, then data_status 0, type and action 0.
     */
    public Double sumExpenseCost(String bookId, String userId, long startTime, long endTime, int type, List<String> categoryUuidList) {
        double total = 0;
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor c = null;
        String sql = "";
        String[] selectionArgs = null;

        try {
            if (userId != null && !TextUtils.isEmpty(userId)) {
                if (categoryUuidList != null) {
                    sql = "select sum(cost) from expense where create_time Between ? and  ? and book_uuid=? and creator_id=? and  data_status=? and type=? and action=? and category_uuid in " + buildInClause(categoryUuidList);
                } else {
                    sql = "select sum(cost) from expense where create_time Between ? and  ? and book_uuid=? and creator_id=? and  data_status=? and type=? and action=?";

                }

                selectionArgs = new String[]{String.valueOf(startTime), String.valueOf(endTime), bookId, userId, String.valueOf(0), String.valueOf(type), String.valueOf(0)};
            } else {
                if (categoryUuidList != null) {
                    sql = "select sum(cost) from expense where create_time Between ? and  ? and book_uuid=? and  data_status=? and type=? and action=? and category_uuid in " + buildInClause(categoryUuidList);
                } else {
                    sql = "select sum(cost) from expense where create_time Between ? and  ? and book_uuid=? and  data_status=? and type=? and action=? ";

                }

                selectionArgs = new String[]{String.valueOf(startTime), String.valueOf(endTime), bookId, String.valueOf(0), String.valueOf(type), String.valueOf(0)};
            }
            c = db.rawQuery(sql, selectionArgs);
            // An aggregate over no matching rows still yields one row, so moveToFirst succeeds and
            // total is read from that row.
            if (c.moveToFirst())
                total = c.getDouble(0);
        } finally {
            // The cursor is closed here even when the query throws, since no catch stops the
            // exception.
            if (c != null)
                c.close();

        }
        return total;
    }

    /**
     * Same as sumExpenseCost except that, with a creator, rows with action 0 and rows with action
     * 5 both count; the 5 is the last bound argument. Without a creator the SQL and arguments are
     * the same as in sumExpenseCost, so only action 0 counts there.
     */
    public Double sumExpenseCostWithTransfers(String bookId, String userId, long startTime, long endTime, int type, List<String> categoryUuidList) {
        double total = 0;
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor c = null;
        String sql = "";
        String[] selectionArgs = null;

        try {
            if (userId != null && !TextUtils.isEmpty(userId)) {
                if (categoryUuidList != null) {
                    sql = "select sum(cost) from expense where create_time Between ? and  ? and book_uuid=? and creator_id=? and  data_status=? and type=? and (action=? or action=?) and category_uuid in " + buildInClause(categoryUuidList);
                } else {
                    sql = "select sum(cost) from expense where create_time Between ? and  ? and book_uuid=? and creator_id=? and  data_status=? and type=? and (action=? or action=?)";

                }

                selectionArgs = new String[]{String.valueOf(startTime), String.valueOf(endTime), bookId, userId, String.valueOf(0), String.valueOf(type), String.valueOf(0), String.valueOf(5)};
            } else {
                if (categoryUuidList != null) {
                    sql = "select sum(cost) from expense where create_time Between ? and  ? and book_uuid=? and  data_status=? and type=? and action=? and category_uuid in " + buildInClause(categoryUuidList);
                } else {
                    sql = "select sum(cost) from expense where create_time Between ? and  ? and book_uuid=? and  data_status=? and type=? and action=? ";

                }

                selectionArgs = new String[]{String.valueOf(startTime), String.valueOf(endTime), bookId, String.valueOf(0), String.valueOf(type), String.valueOf(0)};
            }
            c = db.rawQuery(sql, selectionArgs);
            if (c.moveToFirst())
                total = c.getDouble(0);
        } finally {
            if (c != null)
                c.close();

        }
        return total;
    }

    /**
     * 生成 SQL 的 in 子句，如 ('a','b')
     */
    private String buildInClause(List<String> categoryUuidList) {
        // Builds a parenthesised list of quoted literals for an IN clause, doubling every single
        // quote inside a value: the list a and o'k gives ('a','o''k'). The trailing comma is
        // removed only when the list has entries, so an empty list gives (). A null element goes
        // through String.valueOf and becomes the literal 'null'.
        StringBuffer where = new StringBuffer();
        where.append("(");
        for (String s : categoryUuidList) {
            where.append("'" + String.valueOf(s).replace("'", "''") + "',");
        }
        if (categoryUuidList.size() > 0)
            where.deleteCharAt(where.length() - 1);
        where.append(")");
        return where.toString();
    }

    /**
     * Sums cost of live action 0 rows of one type in the inclusive window whose remark contains
     * the tag #remarkName#. The pattern %#name#% lets the tag sit anywhere in the remark, so
     * remarkName trip matches lunch #trip# out but not a remark with #trips#. Any % or _ inside
     * remarkName acts as a LIKE wildcard.
     */
    public Double sumExpenseCostByRemark(String bookId, String userId, long startTime, long endTime, int type, String remarkName) {
        double total = 0;
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor c = null;
        String sql;
        String[] selectionArgs;
        try {
            if (userId != null && !TextUtils.isEmpty(userId)) {
                sql = "select sum(cost) from expense where create_time Between ? and  ? and book_uuid=? and creator_id=? and  data_status=? and type=? and action=?" +
                        "and remark like ?";
                // The pattern is the last bound argument in both branches, matching the remark
                // placeholder at the end of each SQL text.
                selectionArgs = new String[]{String.valueOf(startTime), String.valueOf(endTime), bookId, userId, String.valueOf(0), String.valueOf(type), String.valueOf(0), "%#" + remarkName + "#%"};
            } else {
                sql = "select sum(cost) from expense where create_time Between ? and  ? and book_uuid=? and  data_status=? and type=? and action=? and remark like ?";
                selectionArgs = new String[]{String.valueOf(startTime), String.valueOf(endTime), bookId, String.valueOf(0), String.valueOf(type), String.valueOf(0), "%#" + remarkName + "#%"};
            }
            c = db.rawQuery(sql, selectionArgs);
            if (c.moveToFirst())
                total = c.getDouble(0);
        } finally {
            if (c != null)
                c.close();

        }
        return total;
    }

    /**
     * Sums cost of live rows of one type in the inclusive window. With a userId every action of
     * that creator counts; without one only action 0 rows count. Only null drops the creator
     * filter here, so an empty userId is bound as the creator value, unlike sumExpenseCost.
     */
    public Double sumExpenseCostByType(String bookId, String userId, long startTime, long endTime, int type) {
        double total = 0;
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor c = null;
        String sql;
        String[] selectionArgs;
        try {
            if (userId != null) {
                sql = "select sum(cost) from expense where create_time Between ? and  ? and book_uuid=? and creator_id=? and  data_status=? and type=? ";
                selectionArgs = new String[]{String.valueOf(startTime), String.valueOf(endTime), bookId, userId, String.valueOf(0), String.valueOf(type)};
            } else {
                sql = "select sum(cost) from expense where create_time Between ? and  ? and book_uuid=? and  data_status=? and type=? and action=?";
                selectionArgs = new String[]{String.valueOf(startTime), String.valueOf(endTime), bookId, String.valueOf(0), String.valueOf(type), String.valueOf(0)};
            }
            c = db.rawQuery(sql, selectionArgs);
            if (c.moveToFirst())
                total = c.getDouble(0);
        } finally {
            if (c != null)
                c.close();

        }
        return total;
    }


    /**
     * Sums a creator's live rows of one type in the inclusive window with no action filter, so
     * every action counts; the numbers are bound as strings built by concatenation.
     */
    public Double sumExpenseCostByMember(String bookId, String userId, long startTime, long endTime, int type) {
        double total = 0;
        Cursor c = null;
        try {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            c = db.rawQuery("select sum(cost) from expense where  book_uuid=? and create_time Between ? and  ? and  data_status=? and type=? and creator_id=?", new String[]{bookId, startTime + "", endTime + "", "0", type + "", userId});
            if (c.moveToFirst())
                total = c.getDouble(0);
        } finally {
            if (c != null)
                c.close();

        }
        return total;
    }

    /**
     * Groups live action 0 rows of one type in the window by category, joining category for name,
     * icon and colour. The fifth column divides each category's sum by a subquery total over the
     * same book, type, window and creator but without the category list, so the share is of the
     * whole window: 30 out of 120 gives 0.25, stored as 25. Each result row also runs
     * countExpensesByCategory, so a call costs one query plus one per category.
     */
    public List<Statistics> queryCategoryStatistics(String bookId, String userId, long startTime, long endTime, int type, List<String> categoryUuidList) {
        List<Statistics> list = new LinkedList<>();

        Cursor c = null;
        try {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            String sql;
            String[] whereArgs;
            // An empty userId counts as absent. In this branch a non-null but empty list still
            // goes to buildInClause and becomes in (), while the branch below treats an empty list
            // like null and returns every category.
            if (userId != null && !TextUtils.isEmpty(userId)) {
                if (categoryUuidList != null) {
                    sql = "select category.name,sum(cost),category.uuid, category.icon, sum(cost)/(select sum(cost) from expense where expense.data_status=0 and expense.type=? and expense.book_uuid=? and expense.creator_id=? and expense.create_time>=? and expense.create_time<=? and expense.action =0 ),category.category_color from expense,category  where expense.category_uuid=category.uuid and expense.data_status=0 and expense.type=? and expense.book_uuid=? and expense.creator_id=? and expense.create_time>=? and expense.create_time<=?  and expense.action = ? and expense.category_uuid in " + buildInClause(categoryUuidList) + " group by expense.category_uuid";
                } else {
                    sql = "select category.name,sum(cost),category.uuid, category.icon, sum(cost)/(select sum(cost) from expense where expense.data_status=0 and expense.type=? and expense.book_uuid=? and expense.creator_id=? and expense.create_time>=? and expense.create_time<=? and expense.action =0 ),category.category_color from expense,category  where expense.category_uuid=category.uuid and expense.data_status=0 and expense.type=? and expense.book_uuid=? and expense.creator_id=? and expense.create_time>=? and expense.create_time<=?  and expense.action = ? group by expense.category_uuid";
                }

                // Eleven arguments: the first five fill the subquery, the next five the outer
                // filters, and the last binds expense.action to 0; their order must follow the
                // placeholders in the SQL text.
                whereArgs = new String[]{type + "", bookId, userId, startTime + "", endTime + "", type + "", bookId, userId, startTime + "", endTime + "", "0"};
            } else {
                if (categoryUuidList != null && categoryUuidList.size() > 0) {
                    sql = "select category.name,sum(cost),category.uuid, category.icon, sum(cost)/(select sum(cost) from expense where expense.data_status=0 and expense.type=? and expense.book_uuid=? and expense.create_time>=? and expense.create_time<=? and expense.action =0),category.category_color from expense,category  where expense.category_uuid=category.uuid and expense.data_status=0 and expense.type=? and expense.book_uuid=? and expense.create_time>=? and expense.create_time<=? and expense.action = ? and expense.category_uuid in " + buildInClause(categoryUuidList) + " group by expense.category_uuid";
                } else {
                    sql = "select category.name,sum(cost),category.uuid, category.icon, sum(cost)/(select sum(cost) from expense where expense.data_status=0 and expense.type=? and expense.book_uuid=? and expense.create_time>=? and expense.create_time<=? and expense.action =0),category.category_color from expense,category  where expense.category_uuid=category.uuid and expense.data_status=0 and expense.type=? and expense.book_uuid=? and expense.create_time>=? and expense.create_time<=? and expense.action = ? group by expense.category_uuid";
                }


                // Nine arguments in the same pattern without the creator: four for the subquery,
                // four for the outer filters and the action value last.
                whereArgs = new String[]{type + "", bookId, startTime + "", endTime + "", type + "", bookId, startTime + "", endTime + "", "0"};
            }

            c = db.rawQuery(sql,
                    whereArgs);
            // The columns are read by position: 0 name, 1 sum, 2 category uuid, 3 icon, 4 share, 5
            // colour.
            while (c.moveToNext()) {
                Statistics statistics = new Statistics();
                statistics.setName(c.getString(0));

                statistics.setCast(c.getDouble(1));
                statistics.setBookCategoryId(c.getString(2));
                statistics.setIconId(c.getString(3));
                // The subquery ratio is a fraction of one, so it is multiplied by 100 to store a
                // percentage.
                statistics.setPer(c.getDouble(4) * 100);
                // Passes the same filters as the grouped query, so the count matches the rows
                // behind this category's sum.
                int count = countExpensesByCategory(bookId, userId, startTime, endTime, type, c.getString(2));
                statistics.setExpenseCount(count);
                statistics.color = c.getString(5);
                // The icon column is read a second time as an int for setCategoryIcon, while
                // setIconId keeps its text form.
                statistics.setCategoryIcon(c.getInt(3));
                statistics.setCategoryColor(statistics.color);
                list.add(statistics);
            }

        } finally {

            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /**
     * Returns a creator's live action 5 rows of one type in the inclusive window, newest first;
     * the creator filter is always applied.
     */
    public List<ExpenseEntity> queryTransferExpenses(String bookId, String userId, long startTime, long endTime, int type) {
        List<ExpenseEntity> list = new ArrayList<>();
        try {
            list = dao.queryBuilder().orderBy("create_time", false).where().eq("type", type).and().eq("book_uuid", bookId).and().
                    eq("creator_id", userId).and().eq("data_status", 0).and().ge("create_time", startTime).and().le("create_time", endTime).and().eq("action", 5).query();
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Remark-filtered form of queryCategoryStatistics: the subquery total and the grouped rows
     * both keep only remarks containing #remarkName#. The row count comes from count(*) in the
     * grouped query itself, so no per-category count query runs. There is no category list filter.
     */
    public List<Statistics> queryCategoryStatisticsByRemark(String bookId, String userId, long startTime, long endTime, int type, String remarkName) {
        List<Statistics> list = new LinkedList<>();

        Cursor c = null;
        try {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            String sql;
            String[] args;
            if (userId != null && !TextUtils.isEmpty(userId)) {
                sql = "select category.name,sum(cost),category.uuid, category.icon, sum(cost)/(select sum(cost) from expense where expense.data_status=0 and expense.type=? and expense.book_uuid=? and expense.creator_id=? and expense.create_time>=? and expense.create_time<=? and expense.action =0 and expense.remark like ?) ,count(*),category.category_color from expense,category  where expense.category_uuid=category.uuid and expense.data_status=0 and expense.type=? and expense.book_uuid=? and expense.creator_id=? and expense.create_time>=? and expense.create_time<=?  and expense.action = ? and expense.remark like ? group by expense.category_uuid   ";
                // The pattern appears twice in the array, once after the subquery filters and once
                // at the end, matching the two LIKE placeholders.
                args = new String[]{type + "", bookId, userId, startTime + "", endTime + "", "%#" + remarkName + "#%", type + "", bookId, userId, startTime + "", endTime + "", "0", "%#" + remarkName + "#%"};
            } else {
                sql = "select category.name,sum(cost),category.uuid, category.icon, sum(cost)/(select sum(cost) from expense where expense.data_status=0 and expense.type=? and expense.book_uuid=? and expense.create_time>=? and expense.create_time<=? and expense.action =0 and expense.remark like ?),count(*),category.category_color from expense,category  where expense.category_uuid=category.uuid and expense.data_status=0 and expense.type=? and expense.book_uuid=? and expense.create_time>=? and expense.create_time<=? and expense.action = ? and expense.remark like ? group by expense.category_uuid  ";
                args = new String[]{type + "", bookId, startTime + "", endTime + "", "%#" + remarkName + "#%", type + "", bookId, startTime + "", endTime + "", "0", "%#" + remarkName + "#%"};
            }
            c = db.rawQuery(sql, args);
            // Columns 5 and 6 are count and colour here, one place later than in
            // queryCategoryStatistics because of the added count(*).
            while (c.moveToNext()) {
                Statistics statistics = new Statistics();
                statistics.setName(c.getString(0));

                statistics.setCast(c.getDouble(1));
                statistics.setBookCategoryId(c.getString(2));
                statistics.setIconId(c.getString(3));
                statistics.setPer(c.getDouble(4) * 100);
                statistics.setExpenseCount(c.getInt(5));
                statistics.color = c.getString(6);
                list.add(statistics);
            }

        } finally {

            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /**
     * Counts live action 0 rows of one type and category in the inclusive window;
     * queryCategoryStatistics calls it once per result row with its own filters. An empty userId
     * drops the creator filter, as in the caller. 0 is returned only when the count query yields
     * no row.
     */
    private int countExpensesByCategory(String bookId, String userId, long startTime, long endTime, int type, String categoryId) {
        Cursor c = null;
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        if (userId != null && !TextUtils.isEmpty(userId)) {
            c = db.rawQuery("select count(*) from expense where data_status=0 and category_uuid = ? and book_uuid=? and create_time>=? and create_time<=? and action = ? and creator_id=? and type=?", new String[]{categoryId, bookId, startTime + "", endTime + "", "0", userId, type + ""});
            if (c.moveToFirst()) {
                return c.getInt(0);
            }


        } else {
            c = db.rawQuery("select count(*) from expense where data_status=0 and category_uuid = ? and book_uuid=? and create_time>=? and create_time<=? and action = ? and type=?", new String[]{categoryId, bookId, startTime + "", endTime + "", "0", type + ""});

            if (c.moveToFirst()) {
                return c.getInt(0);
            }
        }
        return 0;
    }

    /**
     * Expands one Statistics row back into its expenses: book, type, category id, window and
     * optional creator are read from the object, only action 0 rows are kept and the list is
     * newest first. An empty userId covers all creators.
     */
    public List<ExpenseEntity> queryExpensesByStatistics(Statistics statistics) {
        List<ExpenseEntity> list = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(statistics.userId))
                list = dao.queryBuilder().orderBy("create_time", false).where().eq("data_status", 0).and().ge("create_time", statistics.startTime).and().le("create_time", statistics.endTime).and().eq("book_uuid", statistics.bookId).and().eq("type", statistics.expenseType).and().eq("category_uuid", statistics.getBookCategoryId()).and().eq("creator_id", statistics.userId).and().eq("action", 0).query();
            else

                list = dao.queryBuilder().orderBy("create_time", false).where().eq("data_status", 0).and().ge("create_time", statistics.startTime).and().le("create_time", statistics.endTime).and().eq("book_uuid", statistics.bookId).and().eq("type", statistics.expenseType).and().eq("category_uuid", statistics.getBookCategoryId()).and().eq("action", 0).query();
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Like queryExpensesByStatistics but matches category_name instead of category_uuid and
     * applies no time window, so it returns the category's action 0 rows from every period, and
     * two categories sharing a name are listed together.
     */
    public List<ExpenseEntity> queryExpensesByStatisticsName(Statistics statistics) {
        List<ExpenseEntity> list = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(statistics.userId))
                list = dao.queryBuilder().orderBy("create_time", false).where().eq("data_status", 0).and().eq("book_uuid", statistics.bookId).and().eq("type", statistics.expenseType).and().eq("category_name", statistics.getName()).and().eq("creator_id", statistics.userId).and().eq("action", 0).query();
            else
                list = dao.queryBuilder().orderBy("create_time", false).where().eq("data_status", 0).and().eq("book_uuid", statistics.bookId).and().eq("type", statistics.expenseType).and().eq("category_name", statistics.getName()).and().eq("action", 0).query();
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }

        return list;
    }


    /**
     * Groups live action 0 rows of one type in the window by creator and returns the creator name,
     * sum, id and percentage share of the window total. The outer query keeps only rows whose
     * category_uuid matches a category row, while the subquery total is taken over expense alone.
     * Eight arguments: four for the subquery, then the same four for the outer filter.
     */
    public List<MemberStatisticsEntity> queryMemberStatistics(String bookId, long startTime, long endTime, int type) {
        List<MemberStatisticsEntity> list = new LinkedList<>();

        Cursor c = null;
        try {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            c = db.rawQuery("select expense.creator_name,sum(cost), expense.creator_id , sum(cost)/(select sum(cost) from expense where expense.data_status=0 and expense.type=? and expense.book_uuid=? and expense.create_time>=? and expense.create_time<=? and expense.action=0) from expense,category  where expense.category_uuid=category.uuid and expense.data_status=0 and expense.type=? and expense.book_uuid=? and expense.create_time>=? and expense.create_time<=?  and expense.action=0  group by expense.creator_id  ", new String[]{type + "", bookId, startTime + "", endTime + "", type + "", bookId, startTime + "", endTime + ""});
            while (c.moveToNext()) {
                MemberStatisticsEntity statistics = new MemberStatisticsEntity();
                statistics.setName(c.getString(0));
                statistics.setCast(c.getDouble(1));
                statistics.setUserId(c.getString(2));
                statistics.setPer(c.getDouble(3) * 100);
                list.add(statistics);
            }

        } finally {

            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /**
     * Per-creator grouping in the form of queryMemberStatistics, returned as Statistics objects
     * flagged isMember and carrying a row count. category_uuid is not part of the grouping, so
     * SQLite fills it from one row of each creator's group.
     */
    public List<Statistics> queryMemberExpenseStatistics(String bookId, long startTime, long endTime, int type) {
        List<Statistics> list = new LinkedList<>();
        Cursor c = null;
        try {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            c = db.rawQuery("select expense.creator_name,expense.category_uuid,sum(cost), expense.creator_id , sum(cost)/(select sum(cost) from expense where expense.data_status=0 and expense.type=? and expense.book_uuid=? and expense.create_time>=? and expense.create_time<=? and expense.action=0),count(*) from expense,category  where expense.category_uuid=category.uuid and expense.data_status=0 and expense.type=? and expense.book_uuid=? and expense.create_time>=? and expense.create_time<=?  and expense.action=0  group by expense.creator_id  ", new String[]{type + "", bookId, startTime + "", endTime + "", type + "", bookId, startTime + "", endTime + ""});
            while (c.moveToNext()) {
                Statistics statistics = new Statistics();
                statistics.isMember = true;
                statistics.setName(c.getString(0));
                statistics.setBookCategoryId(c.getString(1));
                statistics.setCast(c.getDouble(2));
                statistics.userId = c.getString(3);
                statistics.setPer(c.getDouble(4) * 100);
                statistics.setExpenseCount(c.getInt(5));
                list.add(statistics);
            }

        } finally {

            if (c != null) {
                c.close();
            }
        }
        return list;
    }


    /**
     * Walks every live row of a book, or of one creator, newest first in pages of 100, and builds
     * two results: the returned month summaries and per-year week arrays handed to listener. The
     * type argument is used as the page index: it goes to queryExpensesByMemberOrBook as the
     * offset and grows by one after each page until a page comes back empty, so 0 starts from the
     * newest row. The book's monthFirstDay moves the month boundaries.
     */
    public List<SummaryExpense> getWeeklySummary(String bookUuid, String creatorId, int type, List<String> categoryUuidList, OnFlowStatisticWeekListener listener) {
        List<ExpenseEntity> expenseList = new ArrayList<>();
        List<SummaryExpense> monthlySummary = new ArrayList<>();
        expenseList = queryExpensesByMemberOrBook(bookUuid, creatorId, type, categoryUuidList);
        SummaryExpense data = new SummaryExpense();
        BookEntity book = new BookDAOImpl(context).getBookById(bookUuid);
        // startMonth is the month shift in milliseconds; it is set when the first row is seen and
        // reused for every later row.
        long startMonth = 0;
        List<FlowWeekData> flowWeekDataList = new ArrayList<>();
        FlowWeekData flowWeekData = new FlowWeekData();
        while (!expenseList.isEmpty()) {
            for (ExpenseEntity item :
                    expenseList) {
                if (data.month == 0) {
                    // Row times are moved back by monthFirstDay-1 days before taking year and
                    // month, so with monthFirstDay 5 a row made on the 3rd is summed into the
                    // previous month; with 1 there is no shift.
                    startMonth = (book.getMonthFirstDay() - 1) * DateUtils.getOneDayMillis();
                    data.year = DateUtils.getYear(item.getCreateTime() - startMonth);
                    data.month = DateUtils.getMonth(item.getCreateTime() - startMonth);
                }
                // Rows arrive newest first, so a change of shifted month or year closes the
                // current summary and opens a new one; a month that has been closed is never
                // revisited.
                if (DateUtils.getMonth(item.getCreateTime() - startMonth) != data.month || DateUtils.getYear(item.getCreateTime() - startMonth) != data.year) {
                    monthlySummary.add(data);
                    data = new SummaryExpense();
                    data.year = DateUtils.getYear(item.getCreateTime() - startMonth);
                    data.month = DateUtils.getMonth(item.getCreateTime() - startMonth);
                }
                // Week buckets are grouped by the calendar year of the unshifted time, so they do
                // not follow monthFirstDay; a new FlowWeekData starts whenever the year changes.
                if (flowWeekData.year == 0) {
                    flowWeekData.year = DateUtils.getYear(item.getCreateTime());
                }
                if (flowWeekData.year != DateUtils.getYear(item.getCreateTime())) {
                    flowWeekDataList.add(flowWeekData);
                    flowWeekData = new FlowWeekData();
                    flowWeekData.year = DateUtils.getYear(item.getCreateTime());
                }
                // Rows are kept per year and only summed into weeks after all pages are read.
                flowWeekData.expenseList.add(item);
                // For the whole book, type 0 with action 0 adds to expense, type 1 with action 0
                // to income, and action 5 only to borrow (type 1) or lend (type 0).
                if (creatorId == null) {
                    if (item.getType() == 0 && item.getAction() == 0) {
                        data.expense += item.getCost();
                    } else if (item.getType() == 1 && item.getAction() == 0) {
                        data.income += item.getCost();
                    } else if (item.getType() == 1 && item.getAction() == 5)
                        data.borrow += item.getCost();
                    else if (item.getType() == 0 && item.getAction() == 5)
                        data.lend += item.getCost();
                } else {
                    // For one creator, action 5 rows count in expense or income and also, through
                    // the separate check below, in borrow or lend.
                    if (item.getType() == 0 && (item.getAction() == 0 || item.getAction() == 5))
                        data.expense += item.getCost();
                    else if (item.getType() == 1 && (item.getAction() == 0 || item.getAction() == 5))
                        data.income += item.getCost();
                    if (item.getType() == 1 && item.getAction() == 5)
                        data.borrow += item.getCost();
                    else if (item.getType() == 0 && item.getAction() == 5)
                        data.lend += item.getCost();
                }
            }
            // The next page starts 100 rows further back; the loop ends when a page is empty.
            type++;
            expenseList = queryExpensesByMemberOrBook(bookUuid, creatorId, type, categoryUuidList);
        }
        // The last open month and year bucket are added after the loop; month 0 and year 0 mean no
        // row was seen, so an empty book gives empty results.
        if (data.month != 0)
            monthlySummary.add(data);

        if (flowWeekData.year != 0)
            flowWeekDataList.add(flowWeekData);

        for (FlowWeekData flowData :
                flowWeekDataList) {
            for (ExpenseEntity expense :
                    flowData.expenseList) {
                // The week number is shifted down by one to index the per-week arrays of
                // FlowWeekData.
                int week = DateUtils.getWeekOfYearAdjusted(expense.getCreateTime()) - 1;
                if (creatorId == null) {
                    if (expense.getType() == 0 && expense.getAction() == 0) {
                        flowData.weekExpense[week] += expense.getCost();
                    } else if (expense.getType() == 1 && expense.getAction() == 0) {
                        flowData.weekIncome[week] += expense.getCost();
                    } else if (expense.getType() == 1 && expense.getAction() == 5)
                        flowData.weekBorrow[week] += expense.getCost();
                    else if (expense.getType() == 0 && expense.getAction() == 5)
                        flowData.weekLend[week] += expense.getCost();
                } else {
                    if (expense.getType() == 0 && (expense.getAction() == 0 || expense.getAction() == 5))
                        flowData.weekExpense[week] += expense.getCost();
                    else if (expense.getType() == 1 && (expense.getAction() == 0 || expense.getAction() == 5))
                        flowData.weekIncome[week] += expense.getCost();
                    if (expense.getType() == 1 && expense.getAction() == 5)
                        flowData.weekBorrow[week] += expense.getCost();
                    else if (expense.getType() == 0 && expense.getAction() == 5)
                        flowData.weekLend[week] += expense.getCost();
                }
                // Balance is rewritten after each row from the week's running income and expense,
                // so once the loop ends it holds income minus expense for the whole week; borrow
                // and lend do not enter it.
                flowData.weekBalance[week] = flowData.weekIncome[week] - flowData.weekExpense[week];
            }
        }

        MyLog.verbose("flowWeekDataList", flowWeekDataList.toString());
        // The listener receives the week data before the month list is returned; a null listener
        // only skips this step.
        if (listener != null)
            listener.weekData(flowWeekDataList);
        SummaryExpense year = new SummaryExpense();

        // Inserts a year summary before the first month of each year and adds every month of that
        // year into it. For months of year A followed by months of year B, the list becomes A
        // total, A months, B total, B months.
        for (int i = 0; i < monthlySummary.size(); i++) {
            SummaryExpense item = monthlySummary.get(i);
            if (year.year != item.year)
                year = new SummaryExpense();
            if (year.year == 0) {
                year.year = item.year;
                year.isYearSummary = true;
                // After the insert the month moves to i+1, so i is advanced to it; item still
                // holds that month and is added below, and the loop then moves past it.
                monthlySummary.add(i, year);
                i++;
            }
            year.expense += item.expense;
            year.income += item.income;
            year.borrow += item.borrow;
            year.lend += item.lend;

        }
        return monthlySummary;
    }

    /**
     * Picks the member or whole-book light page query; the int passed through is the page offset
     * given to those methods.
     */
    public List<ExpenseEntity> queryExpensesByMemberOrBook(String bookUuid, String creatorId, int type, List<String> categoryUuidList) {

        if (creatorId != null)
            return queryRecentExpenseSummariesByMember(bookUuid, creatorId, type, categoryUuidList);
        else
            return queryRecentExpenseSummaries(bookUuid, type, categoryUuidList);
    }

    /**
     * Income minus expense of live action 0 rows of a book in one calendar month. create_time is
     * moved back by dayOffset milliseconds, converted to seconds and read in local time, so
     * dayOffset moves the month boundary. The month argument must match the two-digit text
     * strftime('%m') produces, such as 03.
     */
    @Override
    public double getBalance(String bookUuid, int year, int month, long dayOffset) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        String sql = "select sum(cost) from expense where  " +
                "strftime('%Y',(create_time-" + dayOffset + ")/1000,'unixepoch','localtime')=? and " +
                "strftime('%m',(create_time-" + dayOffset + ")/1000,'unixepoch','localtime')=? and  " +
                "book_uuid=? and type=? and data_status=? and action=?";
        String[] args = new String[]{year + "", DateUtils.padTwoDigits(month), bookUuid, "1", "0", String.valueOf(0)};
        Cursor c = db.rawQuery(sql, args);
        double income = 0;
        if (c.moveToFirst())
            income = c.getDouble(0);
        // Reuses the same argument array for the second sum, switching the type at index 3 from 1
        // (income) to 0 (expense).
        args[3] = "0";
        c = db.rawQuery(sql, args);
        double expense = 0;
        if (c.moveToFirst())
            expense = c.getDouble(0);
        return income - expense;
    }

    /**
     * Yearly form of the month balance: the type at index 2 switches from 1 (income) to 0
     * (expense) between the two runs.
     */
    @Override
    public double getBalance(String bookUuid, int year, long dayOffset) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        String sql = "select sum(cost) from expense where  " +
                "strftime('%Y',(create_time-" + dayOffset + ")/1000,'unixepoch','localtime')=? and  " +
                "book_uuid=? and type=? and data_status=? and action =?";
        String[] args = new String[]{year + "", bookUuid, "1", "0", String.valueOf(0)};
        Cursor c = db.rawQuery(sql, args);
        double income = 0;
        if (c.moveToFirst())
            income = c.getDouble(0);
        args[2] = "0";
        c = db.rawQuery(sql, args);
        double expense = 0;
        if (c.moveToFirst())
            expense = c.getDouble(0);
        return income - expense;
    }

    /**
     * Income minus expense over every live action 0 row of the book, with no time filter; index 1
     * of the argument array holds the type.
     */
    @Override
    public double getBalance(String bookUuid) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        String sql = "select sum(cost) from expense where" +
                " book_uuid=? and type=? and data_status=? and action=?";
        String[] args = new String[]{bookUuid, "1", "0", String.valueOf(0)};
        Cursor c = db.rawQuery(sql, args);
        double income = 0;
        if (c.moveToFirst())
            income = c.getDouble(0);
        args[1] = "0";
        c = db.rawQuery(sql, args);
        double expense = 0;
        if (c.moveToFirst())
            expense = c.getDouble(0);
        return income - expense;
    }

    /**
     * The type 0 sum of the month balance query alone: live action 0 rows in the shifted
     * local-time month.
     */
    @Override
    public double getExpense(String bookUuid, int year, int month, long dayOffset) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        String sql = "select sum(cost) from expense where  " +
                "strftime('%Y',(create_time-" + dayOffset + ")/1000,'unixepoch','localtime')=? and " +
                "strftime('%m',(create_time-" + dayOffset + ")/1000,'unixepoch','localtime')=? and  " +
                "book_uuid=? and type=? and data_status=? and action=?";
        String[] args = new String[]{year + "", DateUtils.padTwoDigits(month), bookUuid, "0", "0", String.valueOf(0)};
        Cursor c = db.rawQuery(sql, args);
        double expense = 0;
        if (c.moveToFirst())
            expense = c.getDouble(0);
        return expense;
    }

    /**
     * Month expense of one category, with the same shifted-month matching as getBalance; the
     * category is bound after the book.
     */
    public double sumCategoryExpenseByMonth(String bookUuid, String categoryUuid, int year, int month, long dayOffset) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        String sql = "select sum(cost) from expense where  " +
                "strftime('%Y',(create_time-" + dayOffset + ")/1000,'unixepoch','localtime')=? and " +
                "strftime('%m',(create_time-" + dayOffset + ")/1000,'unixepoch','localtime')=? and  " +
                "book_uuid=? and category_uuid=? and type=? and data_status=? and action=?";
        String[] args = new String[]{year + "", DateUtils.padTwoDigits(month), bookUuid, categoryUuid, "0", "0", String.valueOf(0)};
        Cursor c = db.rawQuery(sql, args);
        double expense = 0;
        if (c.moveToFirst())
            expense = c.getDouble(0);
        return expense;
    }

    /**
     * All-time sum of type 0 live action 0 rows of a book.
     */
    @Override
    public double getTotalExpense(String bookUuid) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        String sql = "select sum(cost) from expense where  " +
                "  book_uuid=? and type=? and data_status=? and action=?";
        String[] args = new String[]{bookUuid, "0", "0", String.valueOf(0)};
        Cursor c = db.rawQuery(sql, args);
        double expense = 0;
        if (c.moveToFirst())
            expense = c.getDouble(0);
        return expense;
    }

    /**
     * All-time sum of type 0 live action 0 rows of one category in a book.
     */
    public double sumCategoryExpense(String bookUuid, String categoryUuid) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        String sql = "select sum(cost) from expense where book_uuid=? and type=? and data_status=? and action=? and category_uuid=?";
        String[] args = new String[]{bookUuid, "0", "0", String.valueOf(0), categoryUuid};
        Cursor c = db.rawQuery(sql, args);
        double expense = 0;
        if (c.moveToFirst())
            expense = c.getDouble(0);
        return expense;
    }

    /**
     * Sums live action 0 rows of one category in the inclusive window for every type together,
     * since no type is filtered; an empty or null userId covers all creators.
     */
    @Override
    public double getSumCost(String bookUuid, String userId, String categoryUuid, long startTime, long endTime) {
        double total = 0;
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor c = null;
        String sql = "";
        String[] selectionArgs = null;

        try {
            if (!TextUtils.isEmpty(userId)) {
                sql = "select sum(cost) from expense where create_time Between ? and  ? and book_uuid=? and category_uuid=? and creator_id=? and  data_status=? and action=?";
                selectionArgs = new String[]{String.valueOf(startTime), String.valueOf(endTime), bookUuid, categoryUuid, userId, String.valueOf(0), String.valueOf(0)};
            } else {
                sql = "select sum(cost) from expense where create_time Between ? and  ? and book_uuid=? and category_uuid=? and  data_status=?  and action=? ";
                selectionArgs = new String[]{String.valueOf(startTime), String.valueOf(endTime), bookUuid, categoryUuid, String.valueOf(0), String.valueOf(0)};
            }

            c = db.rawQuery(sql, selectionArgs);
            if (c.moveToFirst())
                total = c.getDouble(0);
        } finally {
            if (c != null)
                c.close();
        }
        return total;
    }

    /**
     * Collects the distinct months, in the text DateUtils.formatMonth produces, in which the book
     * has live rows during one local-time calendar year; with a userId only that creator's rows
     * count. No dayOffset shift is applied here. Returns null rather than a set when the query
     * fails.
     */
    public Set<String> queryExpenseDatesByYear(String bookUuid, String userId, int year) {
        Set<String> sets = new HashSet<>();
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor cursor = null;
        String sql = "select create_time from expense where data_status=0 and book_uuid=? and strftime('%Y',create_time/1000,'unixepoch','localtime')=?";
        String[] args = new String[]{String.valueOf(bookUuid), String.valueOf(year)};
        try {
            if (userId != null) {
                // The creator condition is appended to the end of the SQL, so its argument goes
                // last in the replaced array.
                sql = sql + " and creator_id =?";
                args = new String[]{String.valueOf(bookUuid), String.valueOf(year), userId};
            }
            cursor = db.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                long timeInMillis = cursor.getLong(0);
                // The set removes duplicates, so many rows in one month give a single entry.
                sets.add(DateUtils.formatMonth(timeInMillis));
            }
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return sets;

    }


    /**
     * berif:获取该账本中最早一笔账单的时间
     */

    @Override
    public long getMinExpenseTimeByBookId(String bookId) {
        // min over no rows still yields one row, so moveToFirst succeeds for an empty book as
        // well.
        String sql = "select min(create_time) from expense where data_status=0 and book_uuid=?";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(bookId)});
        long minTime = 0L;
        if (cursor.moveToFirst()) {
            minTime = cursor.getLong(0);

        }
        return minTime;
    }

    /**
     * berif:获取最后一笔账单的时间
     */
    @Override
    public long getMaxExpenseTimeByBookId(String uuid) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor c = db.rawQuery("select max(create_time)  from expense where data_status=0 and book_uuid = ?", new String[]{String.valueOf(uuid)});
        long maxTime = 0L;
        if (c.moveToFirst()) {
            maxTime = c.getLong(0);
        }
        return maxTime;
    }

    /**
     * Renames the creator on every row of one book made by userId, live or deleted, by loading the
     * whole table and matching in memory. Each changed row is marked unsynced with a new update
     * time, so the unsynced queries return it.
     */
    @Override
    public void updateExpenseCreateName(String userId, String bookId, String nickname) {
        try {
            List<BaseEntity> list = dao.queryForAll();
            if (list != null) {
                for (BaseEntity entity :
                        list) {
                    ExpenseEntity data = (ExpenseEntity) entity;
                    // The book id is checked for null first; the creator id is compared directly.
                    if (data.getBookUuid() != null && data.getBookUuid().equals(bookId) && data.getCreatorId().equals(userId)) {
                        data.setCreatorName(nickname);
                        data.setSyncState(0);
                        data.setUpdateTime(System.currentTimeMillis());
                        dao.update(entity);
                    }
                }
            }

        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Marks every row of the book synced in one statement, soft-deleted rows included, without
     * setting a sync time; unlike markExpenseSynced it bypasses the dao.
     */
    @Override
    public void syncExpenseSuccessByBook(String bookUuid) {
        String sql = "update expense set sync_state = 1 where book_uuid=?";
        dbHelper.getWritableDatabase().execSQL(sql, new Object[]{String.valueOf(bookUuid)});
    }

    /**
     * Copies a category's current name onto each live row that refers to it; going through
     * updateExpense marks every touched row unsynced.
     */
    @Override
    public void updateExpenseCategoryName(CategoryEntity parentCategoryItem) {
        try {
            Where where = dao.queryBuilder().where();
            List<ExpenseEntity> list = where.eq("data_status", 0).and().eq("category_uuid", parentCategoryItem.getUuid()).query();
            for (ExpenseEntity data : list
                    ) {
                data.setCategoryName(parentCategoryItem.getName());
                updateExpense(data);
            }
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }

    }

    /**
     * Turns a page of rows into a display list that puts a DataObject header before each new day.
     * compareCalendar holds the day of the last row already shown: a row on that day gets no new
     * header, so a following page continues the earlier day. Null becomes time 0, so the first row
     * opens a header. Each header holds the whole day's sums from sumExpenseCost, type 0 stored in
     * income and type 1 in expense, so days cut by paging still show full totals.
     */
    @Override
    public List<Object> getTimeAndCostExpense(String bookUuid, String userId, List<ExpenseEntity> expenseList, Calendar compareCalendar) {
        List<Object> objectList = new ArrayList<>();
        if (compareCalendar == null) {
            compareCalendar = Calendar.getInstance();
            compareCalendar.setTimeInMillis(0);
        }
        Calendar nowCalendar = compareCalendar;
        for (ExpenseEntity expense :
                expenseList) {
            // Rows are compared with the previous row's day only, so the list must be grouped by
            // day for each day to get one header.
            if (!DateUtils.isSameDay(expense.getCreateTime(), nowCalendar.getTimeInMillis())) {
                nowCalendar = Calendar.getInstance();
                nowCalendar.setTimeInMillis(expense.getCreateTime());
                PersonalAccountListView.DataObject data = new PersonalAccountListView.DataObject();
                data.date = Calendar.getInstance();
                data.date.setTimeInMillis(expense.getCreateTime());
                DateUtils.clearTimeOfDay(data.date);
                // The day window runs from the cleared start of the day to one day minus 1 ms
                // later, and the sum queries include both ends.
                long start = data.date.getTimeInMillis();
                long end = data.date.getTimeInMillis() + DateUtils.getOneDayMillis() - 1;
                data.income = sumExpenseCost(bookUuid, userId, start, end, 0, null);
                data.expense = sumExpenseCost(bookUuid, userId, start, end, 1, null);


                objectList.add(data);
            }
            objectList.add(expense);
        }
        return objectList;
    }


    /**
     * Category form of getTimeAndCostExpense: the header total comes from getSumCost for that
     * category and day, which covers every type, and is stored in income when the row opening the
     * day has type 0 and in expense otherwise; the other field keeps its default.
     */
    @Override
    public List<Object> getTimeAndCostExpense(String bookUuid, String userId, String categoryUuid, List<ExpenseEntity> expenseList, Calendar compareCalendar) {
        List<Object> objectList = new ArrayList<>();
        if (compareCalendar == null) {
            compareCalendar = Calendar.getInstance();
            compareCalendar.setTimeInMillis(0);
        }
        Calendar nowCalendar = compareCalendar;
        for (ExpenseEntity expense :
                expenseList) {
            if (!DateUtils.isSameDay(expense.getCreateTime(), nowCalendar.getTimeInMillis())) {
                nowCalendar = Calendar.getInstance();
                nowCalendar.setTimeInMillis(expense.getCreateTime());
                PersonalAccountListView.DataObject data = new PersonalAccountListView.DataObject();
                data.date = Calendar.getInstance();
                data.date.setTimeInMillis(expense.getCreateTime());
                DateUtils.clearTimeOfDay(data.date);

                long start = data.date.getTimeInMillis();
                long end = data.date.getTimeInMillis() + DateUtils.getOneDayMillis() - 1;
                if (expense.getType() == 0)
                    data.income = getSumCost(bookUuid, userId, categoryUuid, start, end);
                else
                    data.expense = getSumCost(bookUuid, userId, categoryUuid, start, end);

                objectList.add(data);
            }
            objectList.add(expense);
        }
        return objectList;
    }

    /**
     * Returns the rows themselves with no header objects; the first row of each day carries that
     * day's totals instead. needIncome and needExpense sum type 1 and type 0 costs as rows are
     * read; when the next row falls on another day, the sums are written onto that day's first row
     * and restart. The last row's day is summed from the database instead, since the page may end
     * inside it. Each row also gets its time label.
     */
    public List<Object> buildTimeAndCostListWithTotals(String bookUuid, String userId, List<ExpenseEntity> mExpenseList, Calendar compareCalendar, ExpenseEntity lastSelectData) {
        List<Object> objectList = new ArrayList<>();

        if (compareCalendar == null) {
            compareCalendar = Calendar.getInstance();
            compareCalendar.setTimeInMillis(0);
        }
        Calendar nowCalendar = compareCalendar;
        double needIncome = 0, needExpense = 0;
        PersonalAccountListView.DataObject data = null;
        int headItemPosition = 0;
        for (int i = 0; i < mExpenseList.size(); i++) {

            ExpenseEntity expense = mExpenseList.get(i);

            // Only types 1 and 0 add to the running sums; rows of any other type are listed
            // without being counted.
            if (1 == expense.getType())
                needIncome += expense.getCost();
            if (expense.getType() == 0)
                needExpense += expense.getCost();
            if (!DateUtils.isSameDay(expense.getCreateTime(), nowCalendar.getTimeInMillis())) {
                nowCalendar = Calendar.getInstance();
                nowCalendar.setTimeInMillis(expense.getCreateTime());
                data = new PersonalAccountListView.DataObject();
                data.date = Calendar.getInstance();
                data.date.setTimeInMillis(expense.getCreateTime());
                DateUtils.clearTimeOfDay(data.date);
                // headItemPosition marks the first row of the current day, which receives its
                // totals.
                headItemPosition = i;
            }
            expense.setTimeInfo(DateUtils.formatDateSmart(expense.getCreateTime() / 1000) +
                    "    " + DateUtils.formatWeekdayFull(expense.getCreateTime()));
            if (i < mExpenseList.size() - 1) {
                // When the day matches lastSelectData, the running sums are neither written nor
                // reset and carry into the next day's group.
                if (!DateUtils.isSameDay(expense.getCreateTime(), mExpenseList.get(i + 1).getCreateTime())
                        && !DateUtils.isSameDay(expense.getCreateTime(), lastSelectData == null ? 0 : lastSelectData.getCreateTime())) {

                    mExpenseList.get(headItemPosition).setTotalIncome(needIncome);
                    mExpenseList.get(headItemPosition).setTotalExpense(needExpense);
                    needIncome = 0;
                    needExpense = 0;
                }
            }
            // data is still null when every row fell on the day of compareCalendar, so it is built
            // here from the last row; headItemPosition is then 0 and the first row receives the
            // totals.
            if (i == mExpenseList.size() - 1) {
                if (data == null) {
                    data = new PersonalAccountListView.DataObject();
                    data.date = Calendar.getInstance();
                    data.date.setTimeInMillis(expense.getCreateTime());
                    DateUtils.clearTimeOfDay(data.date);
                }
                long start = data.date.getTimeInMillis();
                long end = data.date.getTimeInMillis() + DateUtils.getOneDayMillis() - 1;
                // sumExpenseCost with type 0 fills total expense and type 1 total income,
                // replacing any running sums written to that row earlier.
                mExpenseList.get(headItemPosition).setTotalExpense(sumExpenseCost(bookUuid, userId, start, end, 0, null));
                mExpenseList.get(headItemPosition).setTotalIncome(sumExpenseCost(bookUuid, userId, start, end, 1, null));
            }

            objectList.add(expense);
        }

        return objectList;
    }

    /**
     * Like buildTimeAndCostListWithTotals, but writes each day's totals onto every row of the day
     * rather than only the first, and labels each row with the date of its day.
     * removeHeadTailItemPosition holds the indexes of the current group's rows; at a day boundary
     * each of them receives the running sums and the list is emptied.
     */
    public List<Object> buildTimeAndCostListWithDailyTotals(String bookUuid, String userId, List<ExpenseEntity> mExpenseList, Calendar compareCalendar, ExpenseEntity lastSelectData) {
        List<Object> objectList = new ArrayList<>();

        if (compareCalendar == null) {
            compareCalendar = Calendar.getInstance();
            compareCalendar.setTimeInMillis(0);
        }
        Calendar nowCalendar = compareCalendar;
        double needIncome = 0, needExpense = 0;
        int headItemPosition = 0;
        List<Integer> removeHeadTailItemPosition = new ArrayList<>();
        Calendar calendar = null;
        for (int i = 0; i < mExpenseList.size(); i++) {
            removeHeadTailItemPosition.add(i);
            ExpenseEntity expense = mExpenseList.get(i);
            // calendar is the start of this row's day; after the loop body it is used as the
            // window for the database sums of the first or last row.
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(expense.getCreateTime());
            DateUtils.clearTimeOfDay(calendar);
            if (1 == expense.getType())
                needIncome += expense.getCost();
            if (expense.getType() == 0)
                needExpense += expense.getCost();
            // A row that opens a new day is labelled from its own time; later rows of the same day
            // take the label from nowCalendar, which holds the time of the row that opened the
            // day, or compareCalendar when the page continues an earlier day.
            if (!DateUtils.isSameDay(expense.getCreateTime(), nowCalendar.getTimeInMillis())) {
                nowCalendar = Calendar.getInstance();
                nowCalendar.setTimeInMillis(expense.getCreateTime());
                expense.setTimeInfo(DateUtils.formatDateSmart(expense.getCreateTime() / 1000) +
                        "    " + DateUtils.formatWeekdayFull(expense.getCreateTime()));
                headItemPosition = i;
            } else {
                expense.setTimeInfo(DateUtils.formatDateSmart(nowCalendar.getTimeInMillis() / 1000) +
                        "    " + DateUtils.formatWeekdayFull(nowCalendar.getTimeInMillis()));
            }


            if (i < mExpenseList.size() - 1) {
                if (!DateUtils.isSameDay(expense.getCreateTime(), mExpenseList.get(i + 1).getCreateTime())
                        && !DateUtils.isSameDay(expense.getCreateTime(), lastSelectData == null ? 0 : lastSelectData.getCreateTime())) {

                    // Every row collected since the last boundary gets the same day totals, which
                    // is how all rows of the day carry them.
                    for (int index : removeHeadTailItemPosition) {
                        mExpenseList.get(index).setTotalIncome(needIncome);
                        mExpenseList.get(index).setTotalExpense(needExpense);
                    }
                    removeHeadTailItemPosition.clear();
                    needIncome = 0;
                    needExpense = 0;
                }
            }
            // The last row's day and the first row's day are summed from the database because the
            // page may cut them. The last result goes to the first row of that day; when the page
            // has a single row that row is also index 0, so this branch covers it.
            if (i == mExpenseList.size() - 1) {
                long start = calendar.getTimeInMillis();
                long end = calendar.getTimeInMillis() + DateUtils.getOneDayMillis() - 1;
                mExpenseList.get(headItemPosition).setTotalExpense(sumExpenseCost(bookUuid, userId, start, end, 0, null));
                mExpenseList.get(headItemPosition).setTotalIncome(sumExpenseCost(bookUuid, userId, start, end, 1, null));
            } else if (i == 0) {
                long start = calendar.getTimeInMillis();
                long end = calendar.getTimeInMillis() + DateUtils.getOneDayMillis() - 1;
                expense.setTotalExpense(sumExpenseCost(bookUuid, userId, start, end, 0, null));
                expense.setTotalIncome(sumExpenseCost(bookUuid, userId, start, end, 1, null));
                needIncome = 0;
                needExpense = 0;
                removeHeadTailItemPosition.clear();
            } else if (i > 0 && DateUtils.isSameDay(expense.getCreateTime(), mExpenseList.get(0).getCreateTime())) {
                // Later rows on the first row's day copy its database totals; clearing the group
                // again keeps them out of the next boundary write.
                expense.setTotalExpense(mExpenseList.get(0).getTotalExpense());
                expense.setTotalIncome(mExpenseList.get(0).getTotalIncome());
                needIncome = 0;
                needExpense = 0;
                removeHeadTailItemPosition.clear();
            }

            objectList.add(expense);
        }

        return objectList;
    }


    /**
     * Header form matching getTimeAndCostExpense but built from sumExpenseCostByType, so with a
     * userId every action of that creator counts and without one only action 0; type 0 goes into
     * income and type 1 into expense.
     */
    public List<Object> buildTimeAndCostListWithBalances(String bookUuid, String userId, List<ExpenseEntity> expenseList, Calendar compareCalendar) {
        List<Object> objectList = new ArrayList<>();
        if (compareCalendar == null) {
            compareCalendar = Calendar.getInstance();
            compareCalendar.setTimeInMillis(0);
        }
        Calendar nowCalendar = compareCalendar;
        for (ExpenseEntity expense :
                expenseList) {
            if (!DateUtils.isSameDay(expense.getCreateTime(), nowCalendar.getTimeInMillis())) {
                nowCalendar = Calendar.getInstance();
                nowCalendar.setTimeInMillis(expense.getCreateTime());
                PersonalAccountListView.DataObject data = new PersonalAccountListView.DataObject();
                data.date = Calendar.getInstance();
                data.date.setTimeInMillis(expense.getCreateTime());
                DateUtils.clearTimeOfDay(data.date);
                long start = data.date.getTimeInMillis();
                long end = data.date.getTimeInMillis() + DateUtils.getOneDayMillis() - 1;
                data.income = sumExpenseCostByType(bookUuid, userId, start, end, 0);
                data.expense = sumExpenseCostByType(bookUuid, userId, start, end, 1);


                objectList.add(data);
            }
            objectList.add(expense);
        }
        return objectList;
    }

    /**
     * All rows created for a task id, deleted ones included, newest first.
     */
    public List<ExpenseEntity> queryExpensesByTaskId(int taskId) {
        List<ExpenseEntity> list = new LinkedList<>();
        try {
            list = dao.queryBuilder().orderBy("create_time", false).where().eq("taskId", taskId).query();
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return list;

    }

    /**
     * Searches a book's live rows: remark or category name containing the text, cost equal to it,
     * or action 5 rows when the text is one of the keywords in the SQL, with 转入 and 入 limited to
     * type 1 and 转出 and 出 to type 0. Results are newest first, and columns are read by alias, so
     * the select list and the getters must change together.
     */
    public List<ExpenseEntity> searchExpensesByKeyword(String searchText, String bookId) {
        String sql = null;
        Cursor cursor = null;
        List<ExpenseEntity> list = new LinkedList<>();
        try {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            sql = "select e.account_name as e_account_name, " +
                    " e.creator_name as e_creator_name, " +
                    "e.associate_member_name as e_associate_member_name, " +
                    "e.account_type as e_account_type, e.account_uuid as e_account_uuid, e.action as e_action, " +
                    "e.book_uuid as e_book_uuid, e.cost as e_cost, e.remark as e_remark, e.taskId as e_taskId, " +
                    "e.type as e_type, e.uuid as e_uuid, e.create_time as e_create_time, e.category_uuid as e_category_uuid, e.category_icon as e_category_icon, e.category_name as e_category_name " +
                    "from expense e left join category c " +
                    "on e.category_uuid = c.uuid " +
                    "where e.book_uuid = ? and e.data_status = 0 " +
                    " and (e.remark like ? or e.cost = ? or e.category_name like ? " +
                    "or('转账' = ? and e.action = 5 ) or('转' = ? and e.action = 5 ) " +
                    "or('帐' = ? and e.action = 5 ) or('转入' = ? and e.action = 5 and e.type = 1 ) " +
                    "or('转出' = ? and e.action = 5 and e.type = 0 ) or('入' = ? and e.action = 5 and e.type = 1 ) " +
                    "or('出' = ? and e.action = 5 and e.type = 0 ))" +
                    "order by e.create_time desc";
            // Eleven arguments follow the placeholders: book id, the three field patterns, then
            // the text once for each of the seven keyword comparisons.
            cursor = db.rawQuery(sql, new String[]{bookId,
                    "%" + searchText + "%", searchText, "%" + searchText + "%"
                    , searchText, searchText, searchText
                    , searchText, searchText, searchText
                    , searchText});

            ExpenseEntity expense;
            while (cursor.moveToNext()) {
                expense = new ExpenseEntity();

                expense.setAccountName(cursor.getString(cursor.getColumnIndex("e_account_name")));
                expense.setAccountType(cursor.getInt(cursor.getColumnIndex("e_account_type")));
                expense.setAccountUuid(cursor.getString(cursor.getColumnIndex("e_account_uuid")));
                expense.setAction(cursor.getInt(cursor.getColumnIndex("e_action")));
                expense.setBookUuid(cursor.getString(cursor.getColumnIndex("e_book_uuid")));
                expense.setCost(cursor.getDouble(cursor.getColumnIndex("e_cost")));
                expense.setRemark(cursor.getString(cursor.getColumnIndex("e_remark")));
                // taskId is read as an int and stored as its decimal text.
                expense.setTaskId("" + cursor.getInt(cursor.getColumnIndex("e_taskId")));
                expense.setType(cursor.getInt(cursor.getColumnIndex("e_type")));
                expense.setUuid(cursor.getString(cursor.getColumnIndex("e_uuid")));
                expense.setCreateTime(cursor.getLong(cursor.getColumnIndex("e_create_time")));

                expense.setCategoryUuid(cursor.getString(cursor.getColumnIndex("e_category_uuid")));
                expense.setCategoryIcon(cursor.getString(cursor.getColumnIndex("e_category_icon")));
                expense.setCategoryName(cursor.getString(cursor.getColumnIndex("e_category_name")));
                expense.setCreatorName(cursor.getString(cursor.getColumnIndex("e_creator_name")));
                expense.setAssociateMemberName(cursor.getString(cursor.getColumnIndex("e_associate_member_name")));
                list.add(expense);
            }

        } catch (Exception e) {
            // On failure the error is reported, an event carrying the SQL text is sent, and the
            // rows read before the failure are still returned.
            ExceptionReportUtil.report(e);
            e.printStackTrace();
            InternetClient.getInstance(context).sendRequest(new EventReportRequest(new ExceptionEvent("dev_user","searchExpenseByNoteCostCategory","sql:"+sql)),null);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }

    /**
     * Copies each AccountExpenseEntity into a new ExpenseEntity field by field, so callers get the
     * same type as the other searches; fields not copied, such as taskId, keep their defaults.
     */
    public List<ExpenseEntity> searchAccountExpensesByKeyword(String searchText, String bookId) {
        String sql = null;
        Cursor cursor = null;
        List<ExpenseEntity> list = new ArrayList<>();
        try {
            Dao<AccountExpenseEntity, String> expenseDAO = dbHelper.getDao(AccountExpenseEntity.class);
            // Matches on prefix: remark or category name starting with the text, or cost starting
            // with it. bookId is matched against account_uuid. The patterns are bound as
            // arguments, so a quote in the text is matched as typed.
            Where<AccountExpenseEntity, String> where = expenseDAO.queryBuilder().orderBy("create_time", false).where()
                    .like("remark", new SelectArg(searchText+ "%")).or()
                    .like("cost", new SelectArg(searchText + "%")).or()
                    .like("category_name", new SelectArg(searchText + "%"))
                    .and().eq("data_status", 0)
                    .and().eq("account_uuid", bookId);
            List<AccountExpenseEntity> personalList = where.query();
            ExpenseEntity expense;
            for (AccountExpenseEntity cur :
                    personalList) {
                expense = new ExpenseEntity();
                expense.setAccountName(cur.getAccountName());
                expense.setAccountType(cur.getAccountType());
                expense.setAccountUuid(cur.getAccountUuid());
                expense.setAction(cur.getAction());
                expense.setBookUuid(cur.getBookUuid());
                expense.setCost(cur.getCost());
                expense.setRemark(cur.getRemark());
                expense.setType(cur.getType());
                expense.setUuid(cur.getUuid());
                expense.setCreateTime(cur.getCreateTime());
                expense.setCategoryUuid(cur.getCategoryUuid());
                expense.setCategoryIcon(cur.getCategoryIcon());
                expense.setCategoryName(cur.getCategoryName());
                expense.setCreatorName(cur.getCreatorName());
                expense.setAssociateMemberName(cur.getAssociateMemberName());

                list.add(expense);

            }

        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
            InternetClient.getInstance(context).sendRequest(new EventReportRequest(new ExceptionEvent("dev_user","searchExpenseByNoteCostCategory","sql:"+sql)),null);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }

    /**
     * Same matching as searchExpensesByKeyword, run on the account_expense table across every
     * book, so there is no leading book id and the array has ten entries; taskId is not selected.
     */
    public List<ExpenseEntity> searchAllAccountExpenses(String searchText) {
        String sql = null;
        Cursor cursor = null;
        List<ExpenseEntity> list = new LinkedList<>();
        try {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            sql = "select e.account_name as e_account_name, " +
                    " e.creator_name as e_creator_name, " +
                    "e.associate_member_name as e_associate_member_name, " +
                    "e.account_type as e_account_type, e.account_uuid as e_account_uuid, e.action as e_action, " +
                    "e.book_uuid as e_book_uuid, e.cost as e_cost, e.remark as e_remark, " +
                    "e.type as e_type, e.uuid as e_uuid, e.create_time as e_create_time, e.category_uuid as e_category_uuid, e.category_icon as e_category_icon, e.category_name as e_category_name " +
                    "from account_expense e left join category c " +
                    "on e.category_uuid = c.uuid " +
                    "where e.data_status = 0 " +
                    " and (e.remark like ? or e.cost = ? or e.category_name like ? " +
                    "or('转账' = ? and e.action = 5 ) or('转' = ? and e.action = 5 ) " +
                    "or('帐' = ? and e.action = 5 ) or('转入' = ? and e.action = 5 and e.type = 1 ) " +
                    "or('转出' = ? and e.action = 5 and e.type = 0 ) or('入' = ? and e.action = 5 and e.type = 1 ) " +
                    "or('出' = ? and e.action = 5 and e.type = 0 ))" +
                    "order by e.create_time desc";
            cursor = db.rawQuery(sql, new String[]{
                    "%" + searchText + "%", searchText, "%" + searchText + "%"
                    , searchText, searchText, searchText
                    , searchText, searchText, searchText
                    , searchText});

            ExpenseEntity expense;
            while (cursor.moveToNext()) {
                expense = new ExpenseEntity();

                expense.setAccountName(cursor.getString(cursor.getColumnIndex("e_account_name")));
                expense.setAccountType(cursor.getInt(cursor.getColumnIndex("e_account_type")));
                expense.setAccountUuid(cursor.getString(cursor.getColumnIndex("e_account_uuid")));
                expense.setAction(cursor.getInt(cursor.getColumnIndex("e_action")));
                expense.setBookUuid(cursor.getString(cursor.getColumnIndex("e_book_uuid")));
                expense.setCost(cursor.getDouble(cursor.getColumnIndex("e_cost")));
                expense.setRemark(cursor.getString(cursor.getColumnIndex("e_remark")));
                expense.setType(cursor.getInt(cursor.getColumnIndex("e_type")));
                expense.setUuid(cursor.getString(cursor.getColumnIndex("e_uuid")));
                expense.setCreateTime(cursor.getLong(cursor.getColumnIndex("e_create_time")));

                expense.setCategoryUuid(cursor.getString(cursor.getColumnIndex("e_category_uuid")));
                expense.setCategoryIcon(cursor.getString(cursor.getColumnIndex("e_category_icon")));
                expense.setCategoryName(cursor.getString(cursor.getColumnIndex("e_category_name")));
                expense.setCreatorName(cursor.getString(cursor.getColumnIndex("e_creator_name")));
                expense.setAssociateMemberName(cursor.getString(cursor.getColumnIndex("e_associate_member_name")));
                list.add(expense);
            }

        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
            InternetClient.getInstance(context).sendRequest(new EventReportRequest(new ExceptionEvent("dev_user","searchExpenseByNoteCostCategory","sql:"+sql)),null);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }

    /**
     * Live action 0 rows of one type in the inclusive window with no ordering; an empty or null
     * creatorId covers all creators.
     */
    public List<ExpenseEntity> queryExpensesForMemberPeriod(String bookUuid, String creatorId, long startTime, long endTime, int type) {
        List<ExpenseEntity> list = new ArrayList<>();
        try {
            if (TextUtils.isEmpty(creatorId))
                list = dao.queryBuilder().where().eq("data_status", 0).and().eq("book_uuid", bookUuid).and().ge("create_time", startTime).and().le("create_time", endTime).and().eq("action", 0).and().eq("type", type).query();
            else
                list = dao.queryBuilder().where().eq("data_status", 0).and().eq("book_uuid", bookUuid).and().ge("create_time", startTime).and().le("create_time", endTime).and().eq("creator_id", creatorId).and().eq("action", 0).and().eq("type", type).query();
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Live action 0 rows of one category and type in the inclusive window, newest first; an empty
     * or null userId covers all creators.
     */
    public List<ExpenseEntity> queryExpensesByCategoryInPeriod(String bookId, String userId, long startTime, long endTime, String categoryId, int type) {
        List<ExpenseEntity> list = new ArrayList<>();
        try {
            if (TextUtils.isEmpty(userId)) {
                list = dao.queryBuilder().orderBy("create_time", false).where().eq("data_status", 0).and().eq("book_uuid", bookId).
                        and().ge("create_time", startTime).and().le("create_time", endTime)
                        .and().eq("category_uuid", categoryId).and().eq("type", type)
                        .and().eq("action", 0).query();
            } else {
                list = dao.queryBuilder().orderBy("create_time", false).where().eq("creator_id", userId).
                        and().eq("data_status", 0).and().eq("book_uuid", bookId).
                        and().ge("create_time", startTime).and().le("create_time", endTime)
                        .and().eq("category_uuid", categoryId).and().eq("type", type)
                        .and().eq("action", 0).query();
            }
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Moves both inclusive bounds forward by dayOffsets-1 days: 1 means no shift and 3 adds
     * 172800000 ms. Returns live action 0 rows of every type, newest first, narrowed by creator
     * when creatorUuid is not empty and by category when categoryList is not null.
     */
    public List<ExpenseEntity> queryExpensesByDayOffset(String bookUuid, String creatorUuid, long startTime, long endTime, int dayOffsets, List<String> categoryList) {
        // The day product is computed in int and only the last multiply by 1000L widens it to
        // long.
        long offsetValue = (dayOffsets - 1) * 24 * 60 * 60 * 1000L;
        List<ExpenseEntity> list = new ArrayList<>();
        try {
            if (TextUtils.isEmpty(creatorUuid)) {
                if (categoryList == null)
                    list = dao.queryBuilder().orderBy("create_time", false).where().eq("data_status", 0).and().eq("book_uuid", bookUuid).
                            and().ge("create_time", startTime + offsetValue).and().le("create_time", offsetValue + endTime)
                            .and().eq("action", 0).query();
                else
                    list = dao.queryBuilder().orderBy("create_time", false).where().eq("data_status", 0).and().eq("book_uuid", bookUuid).
                            and().ge("create_time", startTime + offsetValue).and().le("create_time", offsetValue + endTime)
                            .and().in("category_uuid", categoryList)
                            .and().eq("action", 0).query();
            } else {
                if (categoryList == null)
                    list = dao.queryBuilder().orderBy("create_time", false).where().eq("creator_id", creatorUuid).
                            and().eq("data_status", 0).and().eq("book_uuid", bookUuid).
                            and().ge("create_time", startTime + offsetValue).and().le("create_time", offsetValue + endTime)
                            .and().eq("action", 0).query();
                else
                    list = dao.queryBuilder().orderBy("create_time", false).where().eq("creator_id", creatorUuid).
                            and().eq("data_status", 0).and().eq("book_uuid", bookUuid).
                            and().ge("create_time", startTime + offsetValue).and().le("create_time", offsetValue + endTime)
                            .and().in("category_uuid", categoryList).and().eq("action", 0).query();

            }


        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Live action 0 rows of one creator and type in the inclusive window, newest first; the
     * creator filter is always applied.
     */
    public List<ExpenseEntity> queryMemberTypeExpenses(String bookUuid, String creatorId, long startTime, long endTime, int type) {
        List<ExpenseEntity> list = new ArrayList<>();
        try {
            list = dao.queryBuilder().orderBy("create_time", false).where().eq("creator_id", creatorId).
                    and().eq("data_status", 0).and().eq("book_uuid", bookUuid).
                    and().ge("create_time", startTime).and().le("create_time", endTime)
                    .and().eq("type", type).and().eq("action", 0).query();
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The ten newest live action 0 rows of one creator, type and category, with no time window.
     */
    public List<ExpenseEntity> queryTopExpensesByMemberCategory(String bookUuid, String creatorId, int type, String categoryUUid) {
        List<ExpenseEntity> list = new ArrayList<>();
        try {
            list = dao.queryBuilder().orderBy("create_time", false).limit(10L).where().eq("creator_id", creatorId).
                    and().eq("data_status", 0).and().eq("book_uuid", bookUuid).
                    and().eq("type", type).and().eq("action", 0)
                    .and().eq("category_uuid", categoryUUid).query();

        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return list;
    }
}

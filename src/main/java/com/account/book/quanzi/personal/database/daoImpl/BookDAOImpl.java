/*
 * Manages account book rows through the ORMLite `dao`, using MemberDAOImpl to keep only books the
 * logged-in user belongs to. Edits mark a book unsynced with a new update time, while
 * `markBookSynced` and `syncBookSuccessByBook` set `sync_state` to 1. Some failures are reported
 * and swallowed, and others are rethrown as RuntimeException after reporting.
 */
package com.account.book.quanzi.personal.database.daoImpl;

import android.content.Context;

import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.database.BaseDaoImpl;
import com.account.book.quanzi.personal.database.IDao.IBookDAO;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.MemberEntity;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class BookDAOImpl extends BaseDaoImpl implements IBookDAO {

    /**
     * Created in the constructor and used by `getVisibleBooks` for the membership lookups.
     */
    private MemberDAOImpl memberDao= null;

    public BookDAOImpl(Context context) {
        super("BookDAOImpl",context, BookEntity.class);
        memberDao = new MemberDAOImpl(context);
    }

    @Override
    public void deleteBookById(String id) {

    }



    @Override
    public void addBook(BookEntity entity){
        try {
            // A fresh random UUID is always assigned, replacing any `uuid` the caller set.
            // `create` is used, not `createOrUpdate`, and the book starts live and unsynced.
            entity.setUuid(UUID.randomUUID().toString());
            entity.setDataStatus(0);
            entity.setCreateTime(System.currentTimeMillis());
            entity.setUpdateTime(System.currentTimeMillis());
            entity.setSyncState(0);
            dao.create(entity);
        }catch (SQLException e){
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }

    }



    public List<BookEntity> listAllBooks(){
        List<BookEntity> lists = new LinkedList<BookEntity>();
        try {
            lists = dao.queryForAll();
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);

            e.printStackTrace();
        }

        return lists;
    }

    /**
     * Loads live books newest first, then drops those where the current user has no live
     * membership. If the query throws, the exception is reported and the still-empty list is
     * returned.
     */
    public List<BookEntity> getVisibleBooks()  {
        List<BookEntity> bookEntities = new ArrayList<>();
        try{
            QueryBuilder qb = dao.queryBuilder();
            qb.orderBy("create_time", false);
            Where where = qb.where();
            where.eq("data_status", 0);
            bookEntities = qb.query();
        }catch (Exception e){
            ExceptionReportUtil.report(e);
            return bookEntities;
        }

        LoginInfoDAO dao = new LoginInfoDAO(context);
        LoginInfoDAO.LoginInfo loginInfo = dao.getLoginInfo();
        // With no login info `userId` is null, and that null is passed to the membership lookup.
        String userId = loginInfo != null ? loginInfo.id :null;
        Iterator<BookEntity> iterator = bookEntities.iterator();
        while (iterator.hasNext()){
            BookEntity bookEntity = iterator.next();
            if (bookEntity.getDataStatus() == 1){
                iterator.remove();
            }
            // A book stays only if `getMemberById` finds a member row for this user whose data
            // status is not 1.
            MemberEntity memberEntity = memberDao.getMemberById(bookEntity.getUuid(), userId);
            if (memberEntity == null || memberEntity.getDataStatus() == 1) {
                iterator.remove();
            }
        }

        return bookEntities;
    }

    public BookEntity getBookById(String uuid) {
        return (BookEntity)queryById(uuid);
    }

    @Override
    public void updateBook(BookEntity entity){
        try {
            // Marks the book unsynced with a new update time. A database failure is reported, then
            // rethrown as RuntimeException.
            entity.setSyncState(0);
            entity.setUpdateTime(System.currentTimeMillis());
            dao.update(entity);
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            throw new RuntimeException("DatabaseError",e);
        }
    }

    @Override
    public BookEntity queryBookById(String id){
        return (BookEntity) queryById(id);
    }


    @Override
    public void syncBookSuccessByBook(String uuid){
        // Sets only `sync_state` through raw SQL. Unlike `markBookSynced`, it leaves `sync_time`
        // unchanged.
        dbHelper.getWritableDatabase().execSQL("update account_book set sync_state = 1 where uuid = ?", new Object[]{uuid});
    }

    @Override
    public int getMonthFirstDayOffset(String bookUuid) {
        BookEntity bookEntity = queryBookById(bookUuid);
        if (bookEntity != null){
            // Converts the book's month start day into an offset, for example 5 gives 4. A missing
            // book gives 0.
            return bookEntity.getMonthFirstDay() -1;
        }
        return 0;
    }

    @Override
    public List<BookEntity> queryAllBook() {
        try {

            return dao.queryForAll();
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            throw new RuntimeException("UpdateDatabaseError",e);
        }
    }

    /**
     * Records both the synced state and the sync time. `createOrUpdate` also inserts the book if
     * its row is missing.
     */
    public void markBookSynced(BookEntity book){
        book.setSyncState(1);
        book.setSyncTime(System.currentTimeMillis());
        try {
            dao.createOrUpdate(book);
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            throw new RuntimeException("UpdateDatabaseError",e);
        }
    }

    /**
     * Runs the full visible-books query, including one membership lookup per book, just to count
     * the result.
     */
    public int countVisibleBooks() {
       return getVisibleBooks().size();
    }

    public long countAllBooks(){
        try {
            // Counts every row, soft-deleted books included. A failure silently returns 0 without
            // being reported.
            return dao.countOf();
        } catch (SQLException e) {
        }
        return 0;
    }
}

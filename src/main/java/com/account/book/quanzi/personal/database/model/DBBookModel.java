/*
 * Database model for books, built around a book DAO created from the Context. Each write reports
 * and logs any exception instead of throwing it, so callers never see a failure. queryByUuid
 * returns null both when no book matches and when the read throws. saveData and getBooks create
 * new DAO objects from the stored Context instead of using the shared one.
 */
package com.account.book.quanzi.personal.database.model;

import android.content.Context;

import com.account.book.quanzi.database.BaseEntity;
import com.account.book.quanzi.database.DBBaseModelImpl;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.IDao.IBookDAO;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.account.book.quanzi.utils.MyLog;

import java.util.List;

public class DBBookModel extends DBBaseModelImpl {
    private Context context;
    private IBookDAO bookDao;

    public DBBookModel(Context mContext) {
        context = mContext;
        bookDao = new BookDAOImpl(context);
    }

    public static DBBookModel create(Context mContext) {
        return new DBBookModel(mContext);
    }

    //添加

    public void saveData(String bookName, int type) {
        // Goes through a separate DataDAO that takes only a name and a type code, without building
        // a BookEntity.
        DataDAO dao = new DataDAO(context);
        dao.addBook(bookName, type);
    }


    /**
     * Does not call the parent add, unlike delete and update. The entity goes straight to the DAO.
     */
    @Override
    public void add(BaseEntity entity) {
        try {
            bookDao.add(entity);
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            MyLog.info("DBBookModel", "add book SQLException");
        }
    }

    /**
     * Deletion is written with the DAO's update, not a delete. The row stays in the table, saved
     * with whatever fields the entity holds when it reaches the DAO.
     */
    @Override
    public void delete(BaseEntity entity) {
        super.delete(entity);
        try {
            bookDao.update(entity);
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            MyLog.info("DBBookModel", "delete book SQLException");
        }
    }

    @Override
    public void update(BaseEntity entity) {
        super.update(entity);
        try {
            bookDao.update(entity);
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            MyLog.info("DBBookModel", "update book SQLException");
        }
    }

    @Override
    public BaseEntity queryByUuid(String uuid) {
        BookEntity entity = null;
        try {
            entity = bookDao.queryBookById(uuid);
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            MyLog.info("DBBookModel", "update book SQLException");
        }
        return entity;
    }

    /**
     * The books the user can see: live ones where the user is a live member, newest first.
     */
    public List<BookEntity> getBooks() {
        return new BookDAOImpl(context).getVisibleBooks();
    }
}

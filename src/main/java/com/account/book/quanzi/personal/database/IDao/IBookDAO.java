/*
 * Declares book storage: adding, looking up, listing, updating and deleting books by id, reading a
 * book's month-first-day offset, and marking a book synced.
 */
package com.account.book.quanzi.personal.database.IDao;

import com.account.book.quanzi.database.IBaseDAO;
import com.account.book.quanzi.personal.database.entity.BookEntity;

import java.util.List;

public interface IBookDAO extends IBaseDAO {

    void addBook(BookEntity entity);

    BookEntity queryBookById(String id);

    int getMonthFirstDayOffset(String bookId);

    void deleteBookById(String id);

    List<BookEntity> queryAllBook();

    void updateBook(BookEntity book);

    void syncBookSuccessByBook(String bookId);
}

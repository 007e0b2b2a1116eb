/*
 * Declares category access: listing a book's categories filtered by an int flag, and marking a
 * book's categories synced.
 */
package com.account.book.quanzi.personal.database.IDao;

import com.account.book.quanzi.database.IBaseDAO;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;

import java.util.List;

public interface ICategoryDAO extends IBaseDAO{
    List<CategoryEntity> getCategories(String bookId, int flag);
    void syncCategorySuccessByBook(String id);
}

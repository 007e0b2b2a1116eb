/*
 * Reads "data" as a JSON array of books into a BookEntity array. The field stays null if the key
 * is absent, and the accessors pass it through unchanged.
 */
package com.account.book.quanzi.personal.api;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.google.gson.annotations.SerializedName;

public class PersonalBooksResponse extends QuanZiResponseBase {

  @SerializedName("data") private BookEntity[] bookEntities;

  public BookEntity[] getBookEntities() {
    return bookEntities;
  }

  public void setBookEntities(BookEntity[] bookEntities) {
    this.bookEntities = bookEntities;
  }
}

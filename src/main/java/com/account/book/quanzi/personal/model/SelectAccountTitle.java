/*
 * AccountEntity subclass that carries only a title string, set once in the constructor and read by
 * getTitle.
 */
package com.account.book.quanzi.personal.model;

import com.account.book.quanzi.personal.database.entity.AccountEntity;

public class SelectAccountTitle extends AccountEntity {

  private String mTitle;

  public SelectAccountTitle(String title) {
    mTitle = title;
  }

  public String getTitle() {
    return mTitle;
  }


}

/*
 * Holds one mutable int state field, starting at 0.
 */
package com.account.book.quanzi.personal.homepage.data;

public class LoadData {
    public int loadState = 0;
}

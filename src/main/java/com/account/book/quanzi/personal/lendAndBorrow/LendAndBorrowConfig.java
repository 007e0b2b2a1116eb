/*
 * Holds two shared string keys, STATUS_KEY and ASSOCIATE_UUID_KEY.
 */
package com.account.book.quanzi.personal.lendAndBorrow;


public class LendAndBorrowConfig {
    public static String STATUS_KEY = "STATUS";
    public static String ASSOCIATE_UUID_KEY = "ASSOCIATE_UUID";
}

package com.account.book.quanzi.personal.database.model;

/**
 * 数据库同步
 */
public class DBSyncModel {
}

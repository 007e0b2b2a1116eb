package com.account.book.quanzi.personal.model;

import com.account.book.quanzi.personal.database.entity.AccountEntity;

/**
 * Describe: “添加账簿”的占位实体
 */
public class AddAccount extends AccountEntity {

}

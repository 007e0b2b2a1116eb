package com.account.book.quanzi.personal.model;

import com.account.book.quanzi.personal.database.entity.AccountEntity;

/**
 * @description: “不移动”的占位实体
 */
public class SelectNoAccount extends AccountEntity {

}

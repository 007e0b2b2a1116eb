package com.account.book.quanzi.group.entity;

/**
 * 记录分类实体
 */
public class RecorderCategoryEntity {
}

package com.account.book.quanzi.api;

/**
 * 通用response，不带data字段
 */
public class CommonResponse extends QuanZiResponseBase {

}

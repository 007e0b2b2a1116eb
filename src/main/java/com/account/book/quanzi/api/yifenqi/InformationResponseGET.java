package com.account.book.quanzi.api.yifenqi;

import com.account.book.quanzi.api.QuanZiResponseBase;

/**
 * 一分期-待完善信息(GET)；只读取 error
 */
public class InformationResponseGET extends QuanZiResponseBase {
}

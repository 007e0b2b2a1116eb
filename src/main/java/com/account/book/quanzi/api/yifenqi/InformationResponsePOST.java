package com.account.book.quanzi.api.yifenqi;

import com.account.book.quanzi.api.QuanZiResponseBase;

/**
 * 一分期-提交待完善信息结果；只读取 error
 */
public class InformationResponsePOST extends QuanZiResponseBase {
}

package com.account.book.quanzi.api.yifenqi;

import com.account.book.quanzi.api.QuanZiResponseBase;

/**
 * 一分期-发送验证码结果；只读取 error
 */
public class CpatchaResponse extends QuanZiResponseBase {
}

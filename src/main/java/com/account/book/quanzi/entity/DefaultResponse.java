package com.account.book.quanzi.entity;

import com.account.book.quanzi.network.base.BaseResponse;

/**
 * A reply whose only content is its error, for calls like closing a bar or saving categories.
 */
public class DefaultResponse extends BaseResponse {
}

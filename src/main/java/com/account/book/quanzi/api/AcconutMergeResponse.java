package com.account.book.quanzi.api;

/**
 * Reply to an account merge; only the error envelope is read.
 */
public class AcconutMergeResponse extends QuanZiResponseBase {
}

/*
 * Response for the account merge request, adding no fields to QuanZiResponseBase.
 */
package com.account.book.quanzi.api;

public class AcconutMergeResponse extends QuanZiResponseBase{
}

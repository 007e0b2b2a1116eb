/*
 * Reply type for ProfileUpdateRequest; it adds nothing to QuanZiResponseBase.
 */
package com.account.book.quanzi.api;

public class ProfileUpdatResponse extends QuanZiResponseBase{
}

/*
 * Response type for GroupSequenceRequest; adds no fields to QuanZiResponseBase.
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.api.QuanZiResponseBase;

public class GroupSequenceResponse extends QuanZiResponseBase {
}

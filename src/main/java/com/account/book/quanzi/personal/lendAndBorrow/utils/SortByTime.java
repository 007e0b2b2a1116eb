/*
 * Comparator that orders AccountExpenseEntity and BorrowLendsEntity objects, mixed or not, by
 * createTime from newest to oldest, so both kinds can share one timeline.
 */
package com.account.book.quanzi.personal.lendAndBorrow.utils;

import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.entity.BorrowLendsEntity;

import java.util.Comparator;

public class SortByTime implements Comparator {
    @Override
    public int compare(Object object1, Object object2) {
        if (object1 instanceof AccountExpenseEntity && object2 instanceof AccountExpenseEntity) {
            // A smaller createTime returns 1, which places the older item after the newer one; for
            // times 200 and 100 the result is -1, so 200 comes first.
            if (((AccountExpenseEntity) object1).getCreateTime() < ((AccountExpenseEntity) object2).getCreateTime()) {
                return 1;
            } else if (((AccountExpenseEntity) object1).getCreateTime() > ((AccountExpenseEntity) object2).getCreateTime()) {
                return -1;
            } else {
                return 0;
            }
        } else if (object1 instanceof BorrowLendsEntity && object2 instanceof BorrowLendsEntity) {
            if (((BorrowLendsEntity) object1).getCreateTime() < ((BorrowLendsEntity) object2).getCreateTime()) {
                return 1;
            } else if (((BorrowLendsEntity) object1).getCreateTime() > ((BorrowLendsEntity) object2).getCreateTime()) {
                return -1;
            } else {
                return 0;
            }
        } else if (object1 instanceof AccountExpenseEntity && object2 instanceof BorrowLendsEntity) {
            if (((AccountExpenseEntity) object1).getCreateTime() < ((BorrowLendsEntity) object2).getCreateTime()) {
                return 1;
            } else if (((AccountExpenseEntity) object1).getCreateTime() > ((BorrowLendsEntity) object2).getCreateTime()) {
                return -1;
            } else {
                return 0;
            }
        } else {
            // Reached for every pairing not matched above, so both arguments must be one of the
            // two entity types; anything else fails these casts with ClassCastException.
            if (((BorrowLendsEntity) object1).getCreateTime() < ((AccountExpenseEntity) object2).getCreateTime()) {
                return 1;
            } else if (((BorrowLendsEntity) object1).getCreateTime() > ((AccountExpenseEntity) object2).getCreateTime()) {
                return -1;
            } else {
                return 0;
            }
        }
    }
}

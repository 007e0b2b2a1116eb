/*
 * Empty class with no fields or methods; it holds no data.
 */
package com.account.book.quanzi.personal.entity;

public class AccountChangeEntity {
}

/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.account.book.quanzi.entity;

public class BookOrderEntity {
}

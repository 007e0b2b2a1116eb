/*
 * Declares an empty class with no fields or methods.
 */
package com.account.book.quanzi.personal.database.IDao;

public class ITemplates {
}

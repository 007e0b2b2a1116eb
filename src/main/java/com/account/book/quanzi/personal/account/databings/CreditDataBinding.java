/*
 * Declares CreditDataBinding as an empty class with no fields, methods or state.
 */
package com.account.book.quanzi.personal.account.databings;

public class CreditDataBinding {
}

/*
 * Declares no fields or methods, so it carries no binding behavior itself.
 */
package com.account.book.quanzi.databindings;

public class RefreshLayoutDataBinding {
}

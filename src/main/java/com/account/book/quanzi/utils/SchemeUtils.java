/*
 * Empty public utility class with no fields or methods.
 */
package com.account.book.quanzi.utils;

public class SchemeUtils {
}

/*
 * Declares an empty type with no fields or methods.
 */
package com.account.book.quanzi.personal.homepage.data;

public class PreData {
}

/*
 * Declares an empty class with no fields, methods or state.
 */
package com.account.book.quanzi.Config;

public class SharePreferenceConfig {
}

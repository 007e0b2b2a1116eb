/*
 * Makes lazy default to unsynchronized initialization, for single-thread use.
 */
package com.account.book.quanzi.utils

fun <T> lazy(initializer: () -> T): Lazy<T> {
    return lazy(LazyThreadSafetyMode.NONE, initializer)
}

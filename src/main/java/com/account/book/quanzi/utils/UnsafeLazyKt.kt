package com.account.book.quanzi.utils

/**
 * A lazy value without synchronisation, for values first read from one thread (views).
 */
fun <T> unsafeLazy(initializer: () -> T): Lazy<T> = kotlin.lazy(LazyThreadSafetyMode.NONE, initializer)

/*
 * Factories for delegates that pass each assigned value to an optional callback before storing it.
 */
package com.account.book.quanzi.utils

import kotlin.properties.ReadWriteProperty

fun <T> delegate(setter: ((T?) -> Unit)?): ReadWriteProperty<Any, T?> {
    return ObjectPropertyDelegateNoGetterNull(setter)
}

fun <T> delegateWithValue(value: T?, setter: ((T) -> Unit)?): ReadWriteProperty<Any, T> {
    return ObjectPropertyDelegateNoGetter0(setter, value)
}

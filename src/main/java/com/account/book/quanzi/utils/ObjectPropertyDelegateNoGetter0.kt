/*
 * Delegate that stores a value, optionally preset, and invokes the callback before each store.
 */
package com.account.book.quanzi.utils

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class ObjectPropertyDelegateNoGetter0<T>(private val setter: ((T) -> Unit)? = null, private var value: T? = null) : ReadWriteProperty<Any, T> {

    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        // Reading before any assignment, with no initial value, throws NullPointerException.
        return value!!
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        setter?.invoke(value)
        this.value = value
    }
}

/*
 * Nullable delegate that starts at null and runs the optional callback before storing each
 * assigned value.
 */
package com.account.book.quanzi.utils

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class ObjectPropertyDelegateNoGetterNull<T>(private val setter: ((T?) -> Unit)? = null) : ReadWriteProperty<Any, T?> {
    private var value: T? = null

    override fun getValue(thisRef: Any, property: KProperty<*>): T? {
        return value
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T?) {
        // If the callback throws, the previous value is kept.
        setter?.invoke(value)
        this.value = value
    }
}

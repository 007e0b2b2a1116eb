/*
 * Declares loadSuccess, a no-argument callback for a successful month-data load.
 */
package com.account.book.quanzi.personal.statistics.interfaces

interface OnLoadMonthDataSuccessListener{
    fun loadSuccess()
}

/*
 * Abstract base for statistics view models that holds the shared query filter (book, user and time
 * range) and a lazily created expense DAO. Subclasses implement refreshData, which setTimeRange
 * and changeUserId call after updating their fields. Call setup first, because bookId has no value
 * until then.
 */
package com.account.book.quanzi.personal.statistics.viewmodel

import android.content.Context

import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl
import com.account.book.quanzi.utils.lazy

abstract class BaseStatisticVM(val context: Context) {

    protected val expenseDao by lazy { ExpenseDAOImpl(context) }
    /**
     * Set only by setup, so reading it before setup throws UninitializedPropertyAccessException.
     */
    protected lateinit var bookId: String
    protected var userId = ""
        private set
    var startTime = 0L
        private set
    var endTime = 0L
        private set

    open fun setup(bookId: String, userId: String, startTime: Long, endTime: Long, isFirst: Boolean) {
        this.bookId = bookId
        this.userId = userId
        this.startTime = startTime
        this.endTime = endTime
    }

    abstract fun refreshData()

    fun setTimeRange(startTime: Long, endTime: Long) {
        this.startTime = startTime
        this.endTime = endTime
        refreshData()
    }

    fun changeUserId(userId: String) {
        this.userId = userId
        refreshData()
    }
}

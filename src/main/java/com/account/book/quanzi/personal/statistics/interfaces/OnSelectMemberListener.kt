/*
 * Declares a callback that receives the user id of a selected member.
 */
package com.account.book.quanzi.personal.statistics.interfaces

interface OnSelectMemberListener {
    fun selectMember(userId: String)
}

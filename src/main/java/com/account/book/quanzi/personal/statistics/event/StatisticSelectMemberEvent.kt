/*
 * Event holding just one user id string, with no further fields.
 */
package com.account.book.quanzi.personal.statistics.event

class StatisticSelectMemberEvent(val userId: String)

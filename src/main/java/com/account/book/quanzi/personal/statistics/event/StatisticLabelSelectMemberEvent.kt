/*
 * Event carrying a single user id string and no other data.
 */
package com.account.book.quanzi.personal.statistics.event

class StatisticLabelSelectMemberEvent(val userId: String)

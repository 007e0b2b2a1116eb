/*
 * Empty marker event with no fields, so only its type carries meaning.
 */
package com.account.book.quanzi.personal.statistics.event

class StatisticTakeScreenShotFinishEvent

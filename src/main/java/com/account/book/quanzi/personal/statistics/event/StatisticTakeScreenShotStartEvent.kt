/*
 * Field-less event type where the class itself is the whole signal.
 */
package com.account.book.quanzi.personal.statistics.event

class StatisticTakeScreenShotStartEvent

/*
 * Empty marker event that makes BaseStatisticFragment refresh its view model data.
 */
package com.account.book.quanzi.personal.statistics.event

class StatisticChangeEvent

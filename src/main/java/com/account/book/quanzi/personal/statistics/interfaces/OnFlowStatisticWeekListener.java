/*
 * Callback interface through which weekly flow statistics are delivered as a list of FlowWeekData.
 */
package com.account.book.quanzi.personal.statistics.interfaces;

import com.account.book.quanzi.personal.statistics.model.FlowWeekData;

import java.util.List;

public interface OnFlowStatisticWeekListener {
    void weekData(List<FlowWeekData> dataList);
}

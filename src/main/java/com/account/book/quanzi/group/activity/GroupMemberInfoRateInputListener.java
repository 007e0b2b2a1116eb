/*
 * Calls onRateInputClick on the held member info with a rate string fixed at construction and the
 * clicked view, then tracks the click with Sensors Data.
 */
package com.account.book.quanzi.group.activity;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class GroupMemberInfoRateInputListener implements View.OnClickListener {
    private final RecorderActivity.GroupMemberInfo memberInfo;
    /**
     * Passed unchanged on every click, so each listener instance carries exactly one rate value.
     */
    private final String rate;

    GroupMemberInfoRateInputListener(RecorderActivity.GroupMemberInfo memberInfo, String rate) {
        this.memberInfo = memberInfo;
        this.rate = rate;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        memberInfo.onRateInputClick(rate, view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

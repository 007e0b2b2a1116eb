/*
 * Click listener for the record screen's complete button: each click is forwarded to
 * BookRecordActivity.onCompleteClick, which saves the entry, and is then reported to the analytics
 * click tracker.
 */
package com.account.book.quanzi.personal.record;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class BookRecordActivity$$Lambda$1 implements View.OnClickListener {
    private final BookRecordActivity activity;

    BookRecordActivity$$Lambda$1(BookRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        activity.onCompleteClick(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

package com.account.book.quanzi.personal.record;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Click listener for the delete icon: it deletes the tag it was built with and reports the click
 * to analytics.
 */
final /* synthetic */ class TagsActivity$$Lambda$0 implements View.OnClickListener {
    private final TagsActivity arg$1;
    private final String arg$2;

    TagsActivity$$Lambda$0(TagsActivity tagsActivity, String str) {
        this.arg$1 = tagsActivity;
        this.arg$2 = str;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        this.arg$1.deleteTag(this.arg$2, view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

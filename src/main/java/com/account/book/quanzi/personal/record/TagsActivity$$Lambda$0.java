/*
 * Click listener holding a TagsActivity and one tag string; on click it asks the activity to
 * delete that tag through deleteTag, passing the clicked view, then reports the click to the
 * Sensors analytics helper.
 */
package com.account.book.quanzi.personal.record;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final /* synthetic */ class TagsActivity$$Lambda$0 implements View.OnClickListener {
    private final TagsActivity activity;
    private final String tag;

    TagsActivity$$Lambda$0(TagsActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        this.activity.deleteTag(this.tag, view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

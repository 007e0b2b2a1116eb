/*
 * Click listener that keeps one expense-row holder. Each click first runs that holder's openDetail
 * with the clicked view, then passes the same view to the analytics helper's click tracker, so the
 * detail screen is started before the click is recorded.
 */
package com.account.book.quanzi.personal.adapter;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final /* synthetic */ class SearchExpenseNewAdapter$MyExpenseHolder$$Lambda$0 implements View.OnClickListener {
  private final SearchExpenseNewAdapter.MyExpenseHolder holder;

  SearchExpenseNewAdapter$MyExpenseHolder$$Lambda$0(SearchExpenseNewAdapter.MyExpenseHolder holder) {
    this.holder = holder;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    this.holder.openDetail(view);
    com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}

/*
 * Binds the detail screen's widgets and click handlers onto an AccountMapDetailActivity instance,
 * and clears those widget references again. inject looks up each view by id in the given source,
 * stores the five display views and both sort tabs in the target's fields, and attaches debounced
 * listeners that forward taps on the two sort tabs, the back button and the share button to the
 * target's click methods. reset is the counterpart that drops the stored references.
 */
package com.account.book.quanzi.personal.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.account.book.quanzi.R;

public class AccountMapDetailActivity$$ViewInjector<T extends AccountMapDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required: a missing id makes the finder fail, using the quoted field or method
   * text to say which binding broke. The same view can serve both as a field and as a click
   * source, as the two sort tabs do.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_location, "field 'mTvLocation'");
    target.mTvLocation = finder.castView(view, R.id.tv_location, "field 'mTvLocation'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'");
    target.mTvCount = finder.castView(view, R.id.tv_count, "field 'mTvCount'");
    view = finder.findRequiredView(source, R.id.tv_income, "field 'mTvIncome'");
    target.mTvIncome = finder.castView(view, R.id.tv_income, "field 'mTvIncome'");
    view = finder.findRequiredView(source, R.id.tv_expense, "field 'mTvExpense'");
    target.mTvExpense = finder.castView(view, R.id.tv_expense, "field 'mTvExpense'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    // The lookup result is reused for both the field cast and the listener, so the tab's field and
    // its click handler always refer to one view.
    view = finder.findRequiredView(source, R.id.tv_by_time, "field 'mTvByTime' and method 'clickByTime'");
    target.mTvByTime = finder.castView(view, R.id.tv_by_time, "field 'mTvByTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickByTime();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_by_cost, "field 'mTvByCost' and method 'clickByCost'");
    target.mTvByCost = finder.castView(view, R.id.tv_by_cost, "field 'mTvByCost'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickByCost();
        }
      });
    // The back button's id comes from a different R class than the other ids in this binder.
    view = finder.findRequiredView(source, com.account.book.quanzigrowth.R.id.back, "method 'clickBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_share, "method 'clickTvShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickTvShare();
        }
      });
  }

  /**
   * Only the seven view fields are nulled; the click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.mTvLocation = null;
    target.mTvCount = null;
    target.mTvIncome = null;
    target.mTvExpense = null;
    target.mRecyclerView = null;
    target.mTvByTime = null;
    target.mTvByCost = null;
  }
}

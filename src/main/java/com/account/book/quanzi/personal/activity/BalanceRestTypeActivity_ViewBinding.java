/*
 * Binds BalanceRestTypeActivity's three view fields and routes debounced clicks on the month-start
 * view to showDayDialog. unbind clears the fields and that one listener, and throws if it runs
 * twice.
 */
package com.account.book.quanzi.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.SkipContentLayoutView;
import com.account.book.quanzi.views.SlidButtonLayoutView;

public class BalanceRestTypeActivity_ViewBinding implements Unbinder {
  private BalanceRestTypeActivity target;

  private View viewMonthFirstDay;

  @UiThread
  public BalanceRestTypeActivity_ViewBinding(final BalanceRestTypeActivity target, View source) {
    this.target = target;

    View view;
    target.mRestTypeView = Utils.findRequiredViewAsType(source, R.id.restType, "field 'mRestTypeView'", SlidButtonLayoutView.class);
    // The month-start view is both a field and the click source, so a single lookup feeds both the
    // cast and the listener.
    view = Utils.findRequiredView(source, R.id.monthFirstDay, "field 'mMonthFirstDayView' and method 'showDayDialog'");
    target.mMonthFirstDayView = Utils.castView(view, R.id.monthFirstDay, "field 'mMonthFirstDayView'", SkipContentLayoutView.class);
    viewMonthFirstDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDayDialog();
      }
    });
    // The bottom layout is bound as a plain View, so no cast check runs on it.
    target.mBottomLayout = Utils.findRequiredView(source, R.id.bottomLayout, "field 'mBottomLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceRestTypeActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRestTypeView = null;
    target.mMonthFirstDayView = null;
    target.mBottomLayout = null;

    viewMonthFirstDay.setOnClickListener(null);
    viewMonthFirstDay = null;
  }
}

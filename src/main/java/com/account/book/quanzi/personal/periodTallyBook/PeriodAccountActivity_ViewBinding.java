/*
 * Binds the views and click handlers of PeriodAccountActivity to the fields and methods marked
 * with ButterKnife annotations there. The constructor looks up each required view in the source
 * view, casts it and assigns it to the activity, and wires new_period and back to debounced click
 * listeners. unbind undoes all of this once and fails if called a second time.
 */
package com.account.book.quanzi.personal.periodTallyBook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class PeriodAccountActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks bindings already released.
   */
  private PeriodAccountActivity target;

  /**
   * Kept only so unbind can remove the click listener it attached.
   */
  private View newPeriodView;

  private View backView;

  @UiThread
  public PeriodAccountActivity_ViewBinding(final PeriodAccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, so a layout without this view
    // fails at bind time, not on first click.
    view = Utils.findRequiredView(source, R.id.new_period, "field 'new_period' and method 'new_period'");
    target.new_period = Utils.castView(view, R.id.new_period, "field 'new_period'", TextView.class);
    newPeriodView = view;
    // DebouncingOnClickListener drops clicks that follow too closely, so one tap starts at most
    // one new-entry screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.new_period();
      }
    });
    target.period_list = Utils.findRequiredViewAsType(source, R.id.period_list, "field 'period_list'", ListView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
    // The back view's id comes from a different R class than the other ids in this constructor.
    view = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.back, "field 'back' and method 'back'");
    target.back = Utils.castView(view, com.account.book.quanzigrowth.R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PeriodAccountActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the cleared listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.new_period = null;
    target.period_list = null;
    target.progressBar = null;
    target.empty = null;
    target.back = null;

    // Listeners are detached before the references are dropped so the views no longer hold the
    // activity through the anonymous listeners.
    newPeriodView.setOnClickListener(null);
    newPeriodView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

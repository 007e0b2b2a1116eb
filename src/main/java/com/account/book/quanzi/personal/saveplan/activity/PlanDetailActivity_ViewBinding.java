/*
 * Binds PlanDetailActivity's list, title and record views to its fields. It also sends clicks from
 * the right icon, the record button and the back icon to the activity's onViewClicked, which
 * switches on view id. The back icon gets only a listener, no field. unbind clears the fields and
 * listeners and throws if it is called a second time.
 */
package com.account.book.quanzi.personal.saveplan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.views.RefreshListView;

public class PlanDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private PlanDetailActivity target;

  private View viewRight;

  private View viewRecord;

  private View viewBack;

  @UiThread
  public PlanDetailActivity_ViewBinding(final PlanDetailActivity target, View source) {
    this.target = target;

    View view;
    target.listview = Utils.findRequiredViewAsType(source, R.id.rfl_listview, "field 'listview'", RefreshListView.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'right' and method 'onViewClicked'");
    target.right = Utils.castView(view, R.id.iv_right, "field 'right'", ImageView.class);
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The title id comes from a different R class than the others; it must still be present in
    // source, or the lookup throws.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_record, "field 'tvRecord' and method 'onViewClicked'");
    target.tvRecord = Utils.castView(view, R.id.tv_record, "field 'tvRecord'", TextView.class);
    viewRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Looked up only to attach the click handler; the description names just the method because no
    // field receives this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanDetailActivity target = this.target;
    // A second call finds target already null and throws, not clearing fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.right = null;
    target.tvTitle = null;
    target.tvRecord = null;

    // The listeners captured target, so removing them stops the views from reaching the activity
    // after unbinding.
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewRecord.setOnClickListener(null);
    viewRecord = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}

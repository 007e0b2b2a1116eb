/*
 * Assigns PlanlistActivity's six view fields from the layout. It connects ll_create_new and
 * tv_start_plan to onViewClicked and startPlan through debounced click listeners. A lookup throws,
 * naming the field or method, when a required view is absent or has the wrong type. The two click
 * views are held privately so unbind can detach their listeners; unbind nulls every reference and
 * throws if called again.
 */
package com.account.book.quanzi.personal.saveplan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.widget.XTabLayout;

public class PlanlistActivity_ViewBinding implements Unbinder {
  private PlanlistActivity target;

  private View viewCreateNew;

  private View viewStartPlan;

  @UiThread
  public PlanlistActivity_ViewBinding(final PlanlistActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.tab_layout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // No cast is needed here because llEmpty is declared as a plain View.
    target.llEmpty = Utils.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    // These two views have no field in the activity and are looked up only to attach click
    // handlers, which is why the error message names the method.
    view = Utils.findRequiredView(source, R.id.ll_create_new, "method 'onViewClicked'");
    viewCreateNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_plan, "method 'startPlan'");
    viewStartPlan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startPlan();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanlistActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.llEmpty = null;

    // The listeners capture target, so they are removed before the view references are dropped.
    viewCreateNew.setOnClickListener(null);
    viewCreateNew = null;
    viewStartPlan.setOnClickListener(null);
    viewStartPlan = null;
  }
}

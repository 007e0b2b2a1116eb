/*
 * Assigns PlanRecordActivity's ButterKnife-annotated fields from the views in the given layout.
 * Clicks on the left, right, amount and remark views are routed to onViewClicked. Each lookup
 * throws, with a message naming the field, if the view is missing or has the wrong type. The four
 * clickable views are also kept in private fields so that unbind can detach their listeners.
 * unbind clears every reference and may run only once.
 */
package com.account.book.quanzi.personal.saveplan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.views.CustomKeyboardView;
import com.account.book.quanzi.views.KeyboardEditText;

public class PlanRecordActivity_ViewBinding implements Unbinder {
  private PlanRecordActivity target;

  /**
   * These are held apart from the activity's fields because unbind nulls those first and still
   * needs these references to remove the click listeners.
   */
  private View viewTvLeft;

  private View viewTvRight;

  private View viewTvPlan;

  private View viewTvMark;

  @UiThread
  public PlanRecordActivity_ViewBinding(final PlanRecordActivity target, View source) {
    this.target = target;

    View view;
    // tv_left, tv_right, tv_plan and tv_mark resolve through the R class imported here, while
    // tv_title and keyboardView use the other package's R. Every one of these ids must exist in
    // the inflated layout or construction fails.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    viewTvLeft = view;
    // DebouncingOnClickListener ignores a click that arrives before the previously posted one has
    // been handled, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_plan, "field 'tvPlan' and method 'onViewClicked'");
    target.tvPlan = Utils.castView(view, R.id.tv_plan, "field 'tvPlan'", KeyboardEditText.class);
    viewTvPlan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llPlan = Utils.findRequiredViewAsType(source, R.id.ll_plan, "field 'llPlan'", LinearLayout.class);
    target.llLine = Utils.findRequiredViewAsType(source, R.id.ll_line, "field 'llLine'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_mark, "field 'tvMark' and method 'onViewClicked'");
    target.tvMark = Utils.castView(view, R.id.tv_mark, "field 'tvMark'", EditText.class);
    viewTvMark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llMark = Utils.findRequiredViewAsType(source, R.id.ll_mark, "field 'llMark'", LinearLayout.class);
    target.keyboardView = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.keyboardView, "field 'keyboardView'", CustomKeyboardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanRecordActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.llTop = null;
    target.tvPlan = null;
    target.llPlan = null;
    target.llLine = null;
    target.tvMark = null;
    target.llMark = null;
    target.keyboardView = null;

    // The anonymous listeners capture target, so removing them keeps the activity from staying
    // reachable through these views.
    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewTvPlan.setOnClickListener(null);
    viewTvPlan = null;
    viewTvMark.setOnClickListener(null);
    viewTvMark = null;
  }
}

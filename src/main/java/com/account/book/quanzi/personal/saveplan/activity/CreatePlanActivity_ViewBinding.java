/*
 * Binds CreatePlanActivity's layout to its fields and click handling, using ButterKnife's helpers.
 * The constructor looks up each view by id in the given source view, casts it and assigns it to
 * the activity's field. Four clickable views are also kept here, so their listeners can be removed
 * later. Each of those four sends clicks to the activity's single onViewClicked, which has to tell
 * them apart by view id. unbind reverses the work and may run only once.
 */
package com.account.book.quanzi.personal.saveplan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.SlidButton;

public class CreatePlanActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call finds that null and fails.
   */
  private CreatePlanActivity target;

  /**
   * Held only so unbind can detach the listener set on this view; the same holds for the three
   * fields below.
   */
  private View viewChangePic;

  private View viewPlan;

  private View viewFinishPlan;

  private View viewDeletePlan;

  @UiThread
  public CreatePlanActivity_ViewBinding(final CreatePlanActivity target, View source) {
    this.target = target;

    View view;
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    // Looked up as a plain View first, so the same object can be cast into the field and also
    // given a click listener.
    view = Utils.findRequiredView(source, R.id.tv_change_pic, "field 'tvChangePic' and method 'onViewClicked'");
    target.tvChangePic = Utils.castView(view, R.id.tv_change_pic, "field 'tvChangePic'", TextView.class);
    viewChangePic = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etTargetContent = Utils.findRequiredViewAsType(source, R.id.et_target_content, "field 'etTargetContent'", EditText.class);
    target.llTargetContent = Utils.findRequiredViewAsType(source, R.id.ll_target_content, "field 'llTargetContent'", LinearLayout.class);
    target.etTarget = Utils.findRequiredViewAsType(source, R.id.et_target, "field 'etTarget'", EditText.class);
    target.llTarget = Utils.findRequiredViewAsType(source, R.id.ll_target, "field 'llTarget'", LinearLayout.class);
    target.tvPlan = Utils.findRequiredViewAsType(source, R.id.tv_plan, "field 'tvPlan'", TextView.class);
    // Same pattern as the picture button; the whole row, not just its text, is the click target.
    view = Utils.findRequiredView(source, R.id.ll_plan, "field 'llPlan' and method 'onViewClicked'");
    target.llPlan = Utils.castView(view, R.id.ll_plan, "field 'llPlan'", LinearLayout.class);
    viewPlan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etAmout = Utils.findRequiredViewAsType(source, R.id.et_amout, "field 'etAmout'", EditText.class);
    target.llAmout = Utils.findRequiredViewAsType(source, R.id.ll_amout, "field 'llAmout'", LinearLayout.class);
    target.slidingButton = Utils.findRequiredViewAsType(source, R.id.sliding_button, "field 'slidingButton'", SlidButton.class);
    view = Utils.findRequiredView(source, R.id.tv_finish_plan, "field 'tvFinishPlan' and method 'onViewClicked'");
    target.tvFinishPlan = Utils.castView(view, R.id.tv_finish_plan, "field 'tvFinishPlan'", TextView.class);
    viewFinishPlan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_plan, "field 'tvDeletePlan' and method 'onViewClicked'");
    target.tvDeletePlan = Utils.castView(view, R.id.tv_delete_plan, "field 'tvDeletePlan'", TextView.class);
    viewDeletePlan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llEditInfo = Utils.findRequiredViewAsType(source, R.id.ll_edit_info, "field 'llEditInfo'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'rootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared first; the null check turns a repeated unbind
    // into an IllegalStateException.
    CreatePlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to the views of this layout.
    target.tvRight = null;
    target.ivBg = null;
    target.tvChangePic = null;
    target.etTargetContent = null;
    target.llTargetContent = null;
    target.etTarget = null;
    target.llTarget = null;
    target.tvPlan = null;
    target.llPlan = null;
    target.etAmout = null;
    target.llAmout = null;
    target.slidingButton = null;
    target.tvFinishPlan = null;
    target.tvDeletePlan = null;
    target.llEditInfo = null;
    target.rootView = null;

    // Each anonymous listener captured target, so removing the listeners breaks the link from the
    // views back to the activity.
    viewChangePic.setOnClickListener(null);
    viewChangePic = null;
    viewPlan.setOnClickListener(null);
    viewPlan = null;
    viewFinishPlan.setOnClickListener(null);
    viewFinishPlan = null;
    viewDeletePlan.setOnClickListener(null);
    viewDeletePlan = null;
  }
}

/*
 * Looks up every view AccountRemindActivity needs inside the source view, casts most of them to
 * TextView or SlidButton, and attaches debounced click listeners that call back into the activity.
 * The constructor can only succeed once the layout holds every id, because each lookup is
 * required. unbind() reverses both halves: it nulls the activity's view fields and detaches
 * listeners through the binding's own view references. Both halves share one target reference, and
 * unbind() clears it first, so the binding can be released only once.
 */
package com.account.book.quanzi.personal.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.SlidButton;

/**
 * Binds the views of AccountRemindActivity by id and wires its click handlers; unbind() undoes
 * both. The five view fields keep the clicked views only so their listeners can be removed later.
 */
public class AccountRemindActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null here is how a second unbind() call is detected and rejected.
   */
  private AccountRemindActivity target;

  private View viewBack;

  private View viewEveryday;

  private View viewSetTimeLayout;

  private View viewWorkDay;

  private View viewTimeImage;

  /**
   * Each Utils.findRequiredView call throws if its id is missing from source, and the quoted
   * description names the field or method in the message. A layout that drops one of these ids
   * therefore fails here rather than later as a null field.
   */
  @UiThread
  public AccountRemindActivity_ViewBinding(final AccountRemindActivity target, View source) {
    this.target = target;

    View view;
    target.mSlidButton = Utils.findRequiredViewAsType(source, R.id.slidingButton, "field 'mSlidButton'", SlidButton.class);
    target.mSlidButton_auto = Utils.findRequiredViewAsType(source, R.id.slidingButton_auto, "field 'mSlidButton_auto'", SlidButton.class);
    target.hand_week_layout = Utils.findRequiredView(source, R.id.hand_week_layout, "field 'hand_week_layout'");
    target.week_layout = Utils.findRequiredView(source, R.id.week_layout, "field 'week_layout'");
    // The time_image() handler is wired to two views, this layout and the time_image view bound at
    // the end, so tapping either runs the same method.
    view = Utils.findRequiredView(source, R.id.set_time_layout, "field 'set_time_layout' and method 'time_image'");
    target.set_time_layout = view;
    viewSetTimeLayout = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap does not call the activity method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.time_image();
      }
    });
    target.auto_layout = Utils.findRequiredView(source, R.id.auto_layout, "field 'auto_layout'");
    target.remind_tips = Utils.findRequiredView(source, R.id.remind_tips, "field 'remind_tips'");
    target.remindTime = Utils.findRequiredViewAsType(source, R.id.remind_time, "field 'remindTime'", TextView.class);
    // findRequiredView followed by castView keeps the untyped view for the listener while the
    // target gets a TextView; castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.everyday, "field 'everyDay' and method 'everyday'");
    target.everyDay = Utils.castView(view, R.id.everyday, "field 'everyDay'", TextView.class);
    viewEveryday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.everyday();
      }
    });
    view = Utils.findRequiredView(source, R.id.work_day, "field 'workDay' and method 'work_day'");
    target.workDay = Utils.castView(view, R.id.work_day, "field 'workDay'", TextView.class);
    viewWorkDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.work_day();
      }
    });
    target.mTvOne = Utils.findRequiredViewAsType(source, R.id.one, "field 'mTvOne'", TextView.class);
    target.mTvTwo = Utils.findRequiredViewAsType(source, R.id.two, "field 'mTvTwo'", TextView.class);
    target.mTvThree = Utils.findRequiredViewAsType(source, R.id.three, "field 'mTvThree'", TextView.class);
    target.mTvFour = Utils.findRequiredViewAsType(source, R.id.four, "field 'mTvFour'", TextView.class);
    target.mTvFive = Utils.findRequiredViewAsType(source, R.id.five, "field 'mTvFive'", TextView.class);
    target.mTvSix = Utils.findRequiredViewAsType(source, R.id.six, "field 'mTvSix'", TextView.class);
    target.mTvSeven = Utils.findRequiredViewAsType(source, R.id.seven, "field 'mTvSeven'", TextView.class);
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    // This id is read from com.account.book.quanzigrowth.R rather than the R imported above.
    view = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // Bound for its click only; the activity keeps no field for it, so viewTimeImage is the sole
    // reference unbind() has to detach the listener.
    view = Utils.findRequiredView(source, R.id.time_image, "method 'time_image'");
    viewTimeImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.time_image();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountRemindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidButton = null;
    target.mSlidButton_auto = null;
    target.hand_week_layout = null;
    target.week_layout = null;
    target.set_time_layout = null;
    target.auto_layout = null;
    target.remind_tips = null;
    target.remindTime = null;
    target.everyDay = null;
    target.workDay = null;
    target.mTvOne = null;
    target.mTvTwo = null;
    target.mTvThree = null;
    target.mTvFour = null;
    target.mTvFive = null;
    target.mTvSix = null;
    target.mTvSeven = null;
    target.line1 = null;
    target.line2 = null;

    // Listeners are removed through the binding's own fields because back and time_image have no
    // field on the activity, and set_time_layout's activity field was already nulled above.
    viewSetTimeLayout.setOnClickListener(null);
    viewSetTimeLayout = null;
    viewEveryday.setOnClickListener(null);
    viewEveryday = null;
    viewWorkDay.setOnClickListener(null);
    viewWorkDay = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTimeImage.setOnClickListener(null);
    viewTimeImage = null;
  }
}

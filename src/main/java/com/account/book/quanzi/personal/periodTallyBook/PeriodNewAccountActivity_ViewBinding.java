/*
 * Takes a root view, finds each required view by id, casts it into a field of
 * PeriodNewAccountActivity and, for eight of them, attaches a listener that calls the activity
 * method of the same purpose. Only this two-argument constructor exists, so the caller must supply
 * the root view. A view that is missing or has the wrong type makes the constructor throw. The
 * back id comes from the imported quanzigrowth R class, and every other id comes from
 * com.account.book.quanzi.R. The eight clickable views are also kept in private fields, and unbind
 * may run only once.
 */
package com.account.book.quanzi.personal.periodTallyBook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.personal.views.CustomKeyboardRateView;
import com.account.book.quanzi.views.KeyboardEditText;
import com.account.book.quanzi.views.SkipContentLayoutView;
import com.account.book.quanzigrowth.R;

/**
 * Wires the views and the debounced click handlers of PeriodNewAccountActivity. unbind clears
 * everything that was set here.
 */
public class PeriodNewAccountActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled. It is null after unbind, which makes a second unbind throw.
   */
  private PeriodNewAccountActivity target;

  /**
   * Each private view field copies a clickable view so that unbind can still reach it after the
   * activity's matching field is nulled.
   */
  private View backView;

  private View categoryView;

  private View periodView;

  private View budgetView;

  private View startDateView;

  private View endDateView;

  private View costView;

  private View createView;

  @UiThread
  public PeriodNewAccountActivity_ViewBinding(final PeriodNewAccountActivity target, View source) {
    this.target = target;

    View view;
    // A clickable view is found once, cast into the activity's field and then kept locally for
    // unbind.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debounced listener captures target, so the activity stays reachable from this view until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // This id and all later ones come from com.account.book.quanzi.R, unlike back.
    view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.category, "field 'categoryView' and method 'category'");
    target.categoryView = Utils.castView(view, com.account.book.quanzi.R.id.category, "field 'categoryView'", SkipContentLayoutView.class);
    categoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.category();
      }
    });
    // A tap on the period row calls period().
    view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.period, "field 'period' and method 'period'");
    target.period = Utils.castView(view, com.account.book.quanzi.R.id.period, "field 'period'", SkipContentLayoutView.class);
    periodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.period();
      }
    });
    // title, progressBar, keyboardRateView, the image icons and the remark views are bound only as
    // fields and get no click handler.
    target.title = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.title_text, "field 'title'", TextView.class);
    // A tap on the budget row calls budget().
    view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.budget, "field 'budget' and method 'budget'");
    target.budget = Utils.castView(view, com.account.book.quanzi.R.id.budget, "field 'budget'", SkipContentLayoutView.class);
    budgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.budget();
      }
    });
    // The start and end date rows each call their own selector method.
    view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.start_date, "field 'startDateView' and method 'selectStartDate'");
    target.startDateView = Utils.castView(view, com.account.book.quanzi.R.id.start_date, "field 'startDateView'", SkipContentLayoutView.class);
    startDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectStartDate();
      }
    });
    view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.end_date, "field 'endDateView' and method 'selectEndDate'");
    target.endDateView = Utils.castView(view, com.account.book.quanzi.R.id.end_date, "field 'endDateView'", SkipContentLayoutView.class);
    endDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectEndDate();
      }
    });
    // A tap on the amount field calls cost().
    view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.cost, "field 'cost' and method 'cost'");
    target.cost = Utils.castView(view, com.account.book.quanzi.R.id.cost, "field 'cost'", KeyboardEditText.class);
    costView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cost();
      }
    });
    // The whole create LinearLayout is clickable and calls create().
    view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.create, "field 'create' and method 'create'");
    target.create = Utils.castView(view, com.account.book.quanzi.R.id.create, "field 'create'", LinearLayout.class);
    createView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.create();
      }
    });
    // findRequiredViewAsType finds and casts in one step, because no listener needs the raw view.
    target.progressBar = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.keyboardRateView = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.keyboardRateView, "field 'keyboardRateView'", CustomKeyboardRateView.class);
    target.imgLabel = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.iv_img_label, "field 'imgLabel'", ImageView.class);
    target.imgLocation = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.iv_img_location, "field 'imgLocation'", ImageView.class);
    target.mTextView_addRemark = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.add_remark, "field 'mTextView_addRemark'", TextView.class);
    target.mLlRemarkContent = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.ll_remark_content, "field 'mLlRemarkContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeriodNewAccountActivity target = this.target;
    // A second unbind throws here instead of clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so the binding counts as spent even if a later step
    // throws.
    this.target = null;

    // Nulls all fifteen activity fields that the constructor set.
    target.back = null;
    target.categoryView = null;
    target.period = null;
    target.title = null;
    target.budget = null;
    target.startDateView = null;
    target.endDateView = null;
    target.cost = null;
    target.create = null;
    target.progressBar = null;
    target.keyboardRateView = null;
    target.imgLabel = null;
    target.imgLocation = null;
    target.mTextView_addRemark = null;
    target.mLlRemarkContent = null;

    // Listeners are removed through the binding's own copies, because the activity's fields were
    // nulled above. This order only works because those copies exist.
    backView.setOnClickListener(null);
    backView = null;
    categoryView.setOnClickListener(null);
    categoryView = null;
    periodView.setOnClickListener(null);
    periodView = null;
    budgetView.setOnClickListener(null);
    budgetView = null;
    startDateView.setOnClickListener(null);
    startDateView = null;
    endDateView.setOnClickListener(null);
    endDateView = null;
    costView.setOnClickListener(null);
    costView = null;
    createView.setOnClickListener(null);
    createView = null;
  }
}

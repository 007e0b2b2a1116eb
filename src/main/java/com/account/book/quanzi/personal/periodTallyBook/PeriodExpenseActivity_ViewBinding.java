/*
 * Binds the views and click handlers of PeriodExpenseActivity to its ButterKnife-annotated fields
 * and methods. The constructor finds each required view by id in the source view, assigns the cast
 * view to the activity and gives edit_period, back and del_period debounced click listeners that
 * call the matching activity method. Ids are taken from two R classes, which must each hold the
 * ids used. unbind nulls the activity's view fields, detaches the three listeners and may be
 * called only once.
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

import com.account.book.quanzigrowth.R;

public class PeriodExpenseActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; its being null is how a repeated unbind is detected.
   */
  private PeriodExpenseActivity target;

  /**
   * This and the two fields below are kept so unbind can detach the listeners it set here.
   */
  private View editPeriodView;

  private View backView;

  private View delPeriodView;

  @UiThread
  public PeriodExpenseActivity_ViewBinding(final PeriodExpenseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so layout
    // mismatches show up when the activity binds.
    target.expenseList = Utils.findRequiredViewAsType(source, R.id.expense_list, "field 'expenseList'", ListView.class);
    target.categoryText = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.category_name, "field 'categoryText'", TextView.class);
    view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.edit_period, "field 'edit_period' and method 'edit_period'");
    target.edit_period = Utils.castView(view, com.account.book.quanzi.R.id.edit_period, "field 'edit_period'", TextView.class);
    editPeriodView = view;
    // Debouncing keeps a quick double tap from starting the edit screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit_period();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.del_period, "field 'del_period' and method 'del_period'");
    target.del_period = Utils.castView(view, com.account.book.quanzi.R.id.del_period, "field 'del_period'", TextView.class);
    delPeriodView = view;
    // Debouncing also keeps a double tap from opening two confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.del_period();
      }
    });
    // Views without click handlers are looked up and cast in a single call.
    target.progressBar = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.empty = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.empty, "field 'empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeriodExpenseActivity target = this.target;
    // A second unbind throws instead of clearing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expenseList = null;
    target.categoryText = null;
    target.edit_period = null;
    target.back = null;
    target.del_period = null;
    target.progressBar = null;
    target.empty = null;

    // Each listener is removed before its view reference is dropped, so the views stop referring
    // to the activity through the listener.
    editPeriodView.setOnClickListener(null);
    editPeriodView = null;
    backView.setOnClickListener(null);
    backView = null;
    delPeriodView.setOnClickListener(null);
    delPeriodView = null;
  }
}

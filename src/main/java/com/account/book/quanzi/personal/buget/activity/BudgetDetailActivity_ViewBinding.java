/*
 * Connects the activity's fields and click methods to its layout. ButterKnife.bind(this) in the
 * activity finds this class by name and builds it with the activity's root view. The constructor
 * looks up every required view, fills the fields and attaches debouncing click listeners to four
 * views. Both add_category and tv_edit call clickAddCategory. unbind undoes all of this once; a
 * second call throws.
 */
package com.account.book.quanzi.personal.buget.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.views.PercentageLayout;

public class BudgetDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, where it also guards against a second unbind.
   */
  private BudgetDetailActivity target;

  /**
   * These views are kept only so that unbind can remove their listeners.
   */
  private View addCategoryView;
  private View backView;
  private View settingView;
  private View editView;

  @UiThread
  public BudgetDetailActivity_ViewBinding(BudgetDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has another type. The quoted text names the field in that
    // error.
    target.monthBudgetBalance = Utils.findRequiredViewAsType(source, R.id.monthBudgetBalance, "field 'monthBudgetBalance'", TextView.class);
    target.percentageView = Utils.findRequiredViewAsType(source, R.id.percentageView, "field 'percentageView'", PercentageLayout.class);
    target.startDay = Utils.findRequiredViewAsType(source, R.id.startDay, "field 'startDay'", TextView.class);
    target.endDay = Utils.findRequiredViewAsType(source, R.id.endDay, "field 'endDay'", TextView.class);
    target.iv_budget_over = Utils.findRequiredViewAsType(source, R.id.iv_budget_over, "field 'iv_budget_over'", ImageView.class);
    target.tv_totalExpense = Utils.findRequiredViewAsType(source, R.id.tv_totalExpense, "field 'tv_totalExpense'", TextView.class);
    target.mLLCategoryBudget = Utils.findRequiredViewAsType(source, R.id.ll_category_budget, "field 'mLLCategoryBudget'", LinearLayout.class);
    // add_category is both a field and a click target, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.add_category, "field 'mAddCategory' and method 'clickAddCategory'");
    target.mAddCategory = Utils.castView(view, R.id.add_category, "field 'mAddCategory'", TextView.class);
    addCategoryView = view;
    // The debouncing listener drops rapid repeat taps before calling the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddCategory();
      }
    });
    target.mLLCategoryBudgetContent = Utils.findRequiredViewAsType(source, R.id.ll_category_budget_content, "field 'mLLCategoryBudgetContent'", LinearLayout.class);
    // back and tv_edit use ids from another R class, unlike the other views.
    view = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'setting'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setting();
      }
    });
    // A second route to clickAddCategory, through the edit label.
    view = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.tv_edit, "method 'clickAddCategory'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddCategory();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BudgetDetailActivity target = this.target;
    // Catches a second unbind after the fields are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.monthBudgetBalance = null;
    target.percentageView = null;
    target.startDay = null;
    target.endDay = null;
    target.iv_budget_over = null;
    target.tv_totalExpense = null;
    target.mLLCategoryBudget = null;
    target.mAddCategory = null;
    target.mLLCategoryBudgetContent = null;

    // Removing each listener lets the views stop holding the activity through the anonymous
    // listener.
    addCategoryView.setOnClickListener(null);
    addCategoryView = null;
    backView.setOnClickListener(null);
    backView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    editView.setOnClickListener(null);
    editView = null;
  }
}

/*
 * Binds BudgetDetailActivity's seven view fields and two click handlers when ButterKnife.inject
 * runs for that activity, and clears the fields again in reset. Each field is found by id in the
 * given source, cast to the field's declared type and assigned. The back and settings views get
 * debouncing listeners that call onBackClick and openBudgetSettings on the target.
 */
package com.account.book.quanzi.personal.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.account.book.quanzi.R;

public class BudgetDetailActivity$$ViewInjector<T extends BudgetDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source, so a layout missing any of
    // these views fails at inject time instead of leaving a null field; the quoted text only names
    // the member in that error.
    view = finder.findRequiredView(source, R.id.monthText, "field 'monthText'");
    target.monthText = finder.castView(view, R.id.monthText, "field 'monthText'");
    view = finder.findRequiredView(source, R.id.monthBudgetBalance, "field 'monthBudgetBalance'");
    target.monthBudgetBalance = finder.castView(view, R.id.monthBudgetBalance, "field 'monthBudgetBalance'");
    view = finder.findRequiredView(source, R.id.percentageView, "field 'percentageView'");
    target.percentageView = finder.castView(view, R.id.percentageView, "field 'percentageView'");
    view = finder.findRequiredView(source, R.id.startDay, "field 'startDay'");
    target.startDay = finder.castView(view, R.id.startDay, "field 'startDay'");
    view = finder.findRequiredView(source, R.id.endDay, "field 'endDay'");
    target.endDay = finder.castView(view, R.id.endDay, "field 'endDay'");
    view = finder.findRequiredView(source, R.id.iv_budget_over, "field 'iv_budget_over'");
    target.iv_budget_over = finder.castView(view, R.id.iv_budget_over, "field 'iv_budget_over'");
    view = finder.findRequiredView(source, R.id.tv_totalExpense, "field 'tv_totalExpense'");
    target.tv_totalExpense = finder.castView(view, R.id.tv_totalExpense, "field 'tv_totalExpense'");
    // The back id comes from the quanzigrowth R class while the others come from the imported R,
    // yet the view must still be present in the same source.
    view = finder.findRequiredView(source, com.account.book.quanzigrowth.R.id.back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.setting, "method 'setting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openBudgetSettings();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay on the views.
   */
  @Override public void reset(T target) {
    target.monthText = null;
    target.monthBudgetBalance = null;
    target.percentageView = null;
    target.startDay = null;
    target.endDay = null;
    target.iv_budget_over = null;
    target.tv_totalExpense = null;
  }
}

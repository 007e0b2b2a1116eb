/*
 * Binds BudgetSettingActivity's three view fields and two click handlers for ButterKnife.inject,
 * and nulls the fields in reset.
 */
package com.account.book.quanzi.personal.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.account.book.quanzi.R;

public class BudgetSettingActivity$$ViewInjector<T extends BudgetSettingActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // bottomLayout is both a field and a click target, so it is stored as a plain View without a
    // cast, and its listener opens the budget dialog through onBudgetClick.
    view = finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout' and method 'setBudget'");
    target.bottomLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBudgetClick();
      }
    });
    view = finder.findRequiredView(source, R.id.slidingButton, "field 'slidingButton'");
    target.slidingButton = finder.castView(view, R.id.slidingButton, "field 'slidingButton'");
    view = finder.findRequiredView(source, R.id.budget, "field 'mBudgetTextView'");
    target.mBudgetTextView = finder.castView(view, R.id.budget, "field 'mBudgetTextView'");
    // The back id is looked up in the quanzigrowth R class; if the view is missing, inject throws
    // just as it does for the other views.
    view = finder.findRequiredView(source, com.account.book.quanzigrowth.R.id.back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override public void reset(T target) {
    target.bottomLayout = null;
    target.slidingButton = null;
    target.mBudgetTextView = null;
  }
}

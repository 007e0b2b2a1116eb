/*
 * Binds the eight views of one template row (found by id in the inflated templates_items layout)
 * to the matching fields of TemplatesAdapter.Holder, and reset clears those fields again.
 */
package com.account.book.quanzi.personal.record.templates.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.account.book.quanzi.R;

// Generated code from Butter Knife. Do not modify!
public class TemplatesAdapter$Holder$$ViewInjector<T extends TemplatesAdapter.Holder> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids fails here with the quoted
   * field name in the message rather than later with a null field; castView converts each found
   * view to the field's declared type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.category_img, "field 'mCategoryImg'");
    target.mCategoryImg = finder.castView(view, R.id.category_img, "field 'mCategoryImg'");
    view = finder.findRequiredView(source, R.id.category_name, "field 'mCategoryName'");
    target.mCategoryName = finder.castView(view, R.id.category_name, "field 'mCategoryName'");
    view = finder.findRequiredView(source, R.id.cost, "field 'mCost'");
    target.mCost = finder.castView(view, R.id.cost, "field 'mCost'");
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = finder.castView(view, R.id.account, "field 'account'");
    view = finder.findRequiredView(source, R.id.expense_img, "field 'expenseImg'");
    target.expenseImg = finder.castView(view, R.id.expense_img, "field 'expenseImg'");
    view = finder.findRequiredView(source, R.id.location_img, "field 'locationImg'");
    target.locationImg = finder.castView(view, R.id.location_img, "field 'locationImg'");
    // imgLayout is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.img_layout, "field 'imgLayout'");
    target.imgLayout = view;
    view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = finder.castView(view, R.id.remark, "field 'remark'");
  }

  /**
   * Nulls all eight fields so the holder no longer holds the row's views; it does not touch the
   * views themselves.
   */
  @Override public void reset(T target) {
    target.mCategoryImg = null;
    target.mCategoryName = null;
    target.mCost = null;
    target.account = null;
    target.expenseImg = null;
    target.locationImg = null;
    target.imgLayout = null;
    target.remark = null;
  }
}

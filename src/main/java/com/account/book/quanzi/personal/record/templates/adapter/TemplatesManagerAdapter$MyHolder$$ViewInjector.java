/*
 * Binds the four views of one templates_manager_item row to the fields of
 * TemplatesManagerAdapter.MyHolder, and reset nulls them again.
 */
package com.account.book.quanzi.personal.record.templates.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.account.book.quanzi.R;

// Generated code from Butter Knife. Do not modify!
public class TemplatesManagerAdapter$MyHolder$$ViewInjector<T extends TemplatesManagerAdapter.MyHolder> implements ButterKnife.Injector<T> {
  /**
   * Each id is required, so a missing view fails here with the field's name; castView gives each
   * view its field's type, including the ImageView for the delete icon.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.category_img, "field 'mCategoryImg'");
    target.mCategoryImg = finder.castView(view, R.id.category_img, "field 'mCategoryImg'");
    view = finder.findRequiredView(source, R.id.category_name, "field 'mCategoryName'");
    target.mCategoryName = finder.castView(view, R.id.category_name, "field 'mCategoryName'");
    view = finder.findRequiredView(source, R.id.cost, "field 'mCost'");
    target.mCost = finder.castView(view, R.id.cost, "field 'mCost'");
    view = finder.findRequiredView(source, R.id.del_icon, "field 'mDel'");
    target.mDel = finder.castView(view, R.id.del_icon, "field 'mDel'");
  }

  /**
   * Clears the holder's references only; the views stay in their layout.
   */
  @Override public void reset(T target) {
    target.mCategoryImg = null;
    target.mCategoryName = null;
    target.mCost = null;
    target.mDel = null;
  }
}

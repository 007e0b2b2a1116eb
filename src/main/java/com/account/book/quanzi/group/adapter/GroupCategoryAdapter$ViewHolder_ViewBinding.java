/*
 * Links the four view fields of GroupCategoryAdapter.ViewHolder to views in the grid-cell layout
 * by ID. Construction fills the icon, check mark, name and clickable container fields, and fails
 * if any view is missing or has the wrong type. unbind clears all four fields and then marks
 * itself cleared.
 */
package com.account.book.quanzi.group.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.CircleBackgroundView;

public class GroupCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GroupCategoryAdapter.ViewHolder target;

  @UiThread
  public GroupCategoryAdapter$ViewHolder_ViewBinding(GroupCategoryAdapter.ViewHolder target,
      View source) {
    // Held so unbind can reach the holder's fields; it becomes null after unbind.
    this.target = target;

    target.categoryImg = Utils.findRequiredViewAsType(source, R.id.category_img, "field 'categoryImg'", CircleBackgroundView.class);
    target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", ImageView.class);
    target.categoryName = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'categoryName'", TextView.class);
    target.llCategory = Utils.findRequiredViewAsType(source, R.id.ll_group_category_item, "field 'llCategory'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupCategoryAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryImg = null;
    target.select = null;
    target.categoryName = null;
    target.llCategory = null;
  }
}

/*
 * Links the three view fields of GroupCategoryEditAdapter.ViewHolder to views in the
 * category-manager grid cell by ID. The constructor fills the icon, name and delete fields, and
 * fails if a view is missing or has the wrong type. unbind clears them and refuses to run twice.
 */
package com.account.book.quanzi.group.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.CircleBackgroundView;

public class GroupCategoryEditAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GroupCategoryEditAdapter.ViewHolder target;

  @UiThread
  public GroupCategoryEditAdapter$ViewHolder_ViewBinding(GroupCategoryEditAdapter.ViewHolder target,
      View source) {
    // Kept for unbind; it is set to null once the bindings are cleared.
    this.target = target;

    target.categoryImg = Utils.findRequiredViewAsType(source, R.id.category_img, "field 'categoryImg'", CircleBackgroundView.class);
    target.categoryName = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'categoryName'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupCategoryEditAdapter.ViewHolder target = this.target;
    // A repeated unbind throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryImg = null;
    target.categoryName = null;
    target.delete = null;
  }
}

/*
 * Fills and later clears the four view fields of a CreateGroupBookAdapter.ViewHolder. The
 * constructor looks up each view by id under the given root and stores it on the holder.
 * ButterKnife.bind reaches this class through the holder's class name with _ViewBinding appended.
 * unbind releases the views and may run only once.
 */
package com.account.book.quanzi.personal.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class CreateGroupBookAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CreateGroupBookAdapter.ViewHolder target;

  @UiThread
  public CreateGroupBookAdapter$ViewHolder_ViewBinding(CreateGroupBookAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the layout lacks the id or the view has
    // another type, so layout mismatches fail at bind time.
    target.categoryImg = Utils.findRequiredViewAsType(source, R.id.category_img, "field 'categoryImg'", ImageView.class);
    target.categorySelectBg = Utils.findRequiredViewAsType(source, R.id.category_select_bg, "field 'categorySelectBg'", ImageView.class);
    target.categoryName = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'categoryName'", TextView.class);
    target.categoryLayout = Utils.findRequiredViewAsType(source, R.id.category_layout, "field 'categoryLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateGroupBookAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so a second unbind hits the check above
    // and throws.
    this.target = null;

    target.categoryImg = null;
    target.categorySelectBg = null;
    target.categoryName = null;
    target.categoryLayout = null;
  }
}

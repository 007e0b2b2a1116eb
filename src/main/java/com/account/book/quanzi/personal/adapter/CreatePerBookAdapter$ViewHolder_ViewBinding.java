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

/**
 * Fills and later clears the four view fields of a CreatePerBookAdapter.ViewHolder. The
 * constructor looks up each view by id under the given root and stores it on the holder.
 * ButterKnife.bind reaches this class through the holder's class name with _ViewBinding appended.
 * unbind releases the views and may run only once.
 */
public class CreatePerBookAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CreatePerBookAdapter.ViewHolder target;

  @UiThread
  public CreatePerBookAdapter$ViewHolder_ViewBinding(CreatePerBookAdapter.ViewHolder target,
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
    CreatePerBookAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind fail at the check above, not silently null
    // a released holder.
    this.target = null;

    target.categoryImg = null;
    target.categorySelectBg = null;
    target.categoryName = null;
    target.categoryLayout = null;
  }
}

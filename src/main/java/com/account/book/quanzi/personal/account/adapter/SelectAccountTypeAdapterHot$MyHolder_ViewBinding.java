/*
 * Wires the icon, upper name and lower name views of a hot account type cell onto the holder by
 * id. It clears all three on unbind, which may run only once before it throws.
 */
package com.account.book.quanzi.personal.account.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class SelectAccountTypeAdapterHot$MyHolder_ViewBinding implements Unbinder {
  private SelectAccountTypeAdapterHot.MyHolder target;

  @UiThread
  public SelectAccountTypeAdapterHot$MyHolder_ViewBinding(SelectAccountTypeAdapterHot.MyHolder target,
      View source) {
    this.target = target;

    // The image field is bound to the view with id normal_tv_balance. A missing or wrongly typed
    // view makes the lookup fail, with the quoted field name in its message.
    target.category_img = Utils.findRequiredViewAsType(source, R.id.normal_tv_balance, "field 'category_img'", ImageView.class);
    target.category_child = Utils.findRequiredViewAsType(source, R.id.name_up, "field 'category_child'", TextView.class);
    target.category_parent = Utils.findRequiredViewAsType(source, R.id.name_down, "field 'category_parent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAccountTypeAdapterHot.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.category_img = null;
    target.category_child = null;
    target.category_parent = null;
  }
}

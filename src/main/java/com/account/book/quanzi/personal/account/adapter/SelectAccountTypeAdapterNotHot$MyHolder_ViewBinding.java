/*
 * Binds the icon and two name views of a non-hot account type cell by id. It nulls them on unbind
 * and throws if unbind is called a second time.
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

public class SelectAccountTypeAdapterNotHot$MyHolder_ViewBinding implements Unbinder {
  private SelectAccountTypeAdapterNotHot.MyHolder target;

  @UiThread
  public SelectAccountTypeAdapterNotHot$MyHolder_ViewBinding(SelectAccountTypeAdapterNotHot.MyHolder target,
      View source) {
    this.target = target;

    target.categoryImg = Utils.findRequiredViewAsType(source, R.id.normal_tv_balance, "field 'categoryImg'", ImageView.class);
    target.categoryName = Utils.findRequiredViewAsType(source, R.id.name_up, "field 'categoryName'", TextView.class);
    // Like the two lookups above, this fails with the quoted field name if the layout has no such
    // view or the view is not a TextView.
    target.cateogrySubname = Utils.findRequiredViewAsType(source, R.id.name_down, "field 'cateogrySubname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAccountTypeAdapterNotHot.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryImg = null;
    target.categoryName = null;
    target.cateogrySubname = null;
  }
}

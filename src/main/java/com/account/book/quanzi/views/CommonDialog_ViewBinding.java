/*
 * Sets the dialog's list view field by id when ButterKnife.bind runs and throws if the view is
 * missing or of the wrong type. unbind nulls the field, and a second unbind throws
 * IllegalStateException because the target is cleared the first time.
 */
package com.account.book.quanzi.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class CommonDialog_ViewBinding implements Unbinder {
  private CommonDialog target;

  @UiThread
  public CommonDialog_ViewBinding(CommonDialog target, View source) {
    this.target = target;

    target.lvDialogItem = Utils.findRequiredViewAsType(source, R.id.lv_dialog_item, "field 'lvDialogItem'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvDialogItem = null;
  }
}

/*
 * Copies each view of an account row into the matching MyAccountAdapter.MyHolder field when the
 * holder is bound, and clears those fields again on unbind. The constructor and unbind must touch
 * the same eight fields, so a view added to MyHolder needs a line in both places.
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

public class MyAccountAdapter$MyHolder_ViewBinding implements Unbinder {
  private MyAccountAdapter.MyHolder holder;

  @UiThread
  public MyAccountAdapter$MyHolder_ViewBinding(MyAccountAdapter.MyHolder holder, View source) {
    this.holder = holder;

    // Utils.findRequiredViewAsType throws if the id is missing from source or the view is not of
    // the given class, and names the field in its message.
    holder.accountIcon = Utils.findRequiredViewAsType(source, R.id.accountIcon, "field 'accountIcon'", ImageView.class);
    holder.accountName = Utils.findRequiredViewAsType(source, R.id.accountName, "field 'accountName'", TextView.class);
    holder.accountRemark = Utils.findRequiredViewAsType(source, R.id.accountRemark, "field 'accountRemark'", TextView.class);
    holder.accountRemark2 = Utils.findRequiredViewAsType(source, R.id.accountRemark2, "field 'accountRemark2'", TextView.class);
    holder.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    holder.residueQuota = Utils.findRequiredViewAsType(source, R.id.residueQuota, "field 'residueQuota'", TextView.class);
    holder.thirdParty = Utils.findRequiredViewAsType(source, R.id.third_party, "field 'thirdParty'", TextView.class);
    holder.refund_day = Utils.findRequiredViewAsType(source, R.id.refund_day, "field 'refund_day'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAccountAdapter.MyHolder holder = this.holder;
    // The holder reference is cleared first, so a second unbind fails here instead of touching
    // fields of a holder it no longer owns.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.accountIcon = null;
    holder.accountName = null;
    holder.accountRemark = null;
    holder.accountRemark2 = null;
    holder.balance = null;
    holder.residueQuota = null;
    holder.thirdParty = null;
    holder.refund_day = null;
  }
}

/*
 * Generated view binding that fills the nine view fields of a P2pSyncDetailAdapter.MyHolder from
 * an item layout and clears them again. The constructor looks up each view by id in the given root
 * view and casts it to the field's type. unbind() later drops the holder reference and sets every
 * field back to null.
 */
package com.account.book.quanzi.personal.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.AutoAdjustSizeTextView;

public class P2pSyncDetailAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind() can reach the same holder; it becomes null after the first unbind().
   */
  private P2pSyncDetailAdapter.MyHolder target;

  @UiThread
  public P2pSyncDetailAdapter$MyHolder_ViewBinding(P2pSyncDetailAdapter.MyHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source, so an item layout lacking
    // any of these ids fails here rather than at first use.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", TextView.class);
    target.invest_money = Utils.findRequiredViewAsType(source, R.id.invest_money, "field 'invest_money'", AutoAdjustSizeTextView.class);
    target.invest_money_ = Utils.findRequiredViewAsType(source, R.id.invest_money_, "field 'invest_money_'", TextView.class);
    target.earn_percent = Utils.findRequiredViewAsType(source, R.id.earn_percent, "field 'earn_percent'", TextView.class);
    // This field is a plain View, so only the required lookup is done and no cast is needed.
    target.earn_percent_view = Utils.findRequiredView(source, R.id.earn_percent_view, "field 'earn_percent_view'");
    target.earn_percent_ = Utils.findRequiredViewAsType(source, R.id.earn_percent_, "field 'earn_percent_'", TextView.class);
    target.earn = Utils.findRequiredViewAsType(source, R.id.earn, "field 'earn'", AutoAdjustSizeTextView.class);
    target.earn_ = Utils.findRequiredViewAsType(source, R.id.earn_, "field 'earn_'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    P2pSyncDetailAdapter.MyHolder target = this.target;
    // A second unbind() call throws because the reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are nulled, so any later call to unbind() takes the
    // throwing branch above.
    this.target = null;

    target.icon = null;
    target.category = null;
    target.invest_money = null;
    target.invest_money_ = null;
    target.earn_percent = null;
    target.earn_percent_view = null;
    target.earn_percent_ = null;
    target.earn = null;
    target.earn_ = null;
  }
}

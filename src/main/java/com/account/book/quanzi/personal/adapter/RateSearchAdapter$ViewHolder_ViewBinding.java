/*
 * Wires the four views of a RateSearchAdapter row holder by looking each one up by id in the
 * inflated row, failing when one is absent, and clears those fields again on unbind.
 */
package com.account.book.quanzi.personal.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public final class RateSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RateSearchAdapter.ViewHolder target;

  @UiThread
  public RateSearchAdapter$ViewHolder_ViewBinding(RateSearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvLetter = Utils.findRequiredViewAsType(source, R.id.tv_catagory, "field 'tvLetter'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'tvTitle'", TextView.class);
    target.tvIsAdd = Utils.findRequiredViewAsType(source, R.id.isAdd, "field 'tvIsAdd'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.iv_icon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    RateSearchAdapter.ViewHolder target = this.target;
    // A second unbind call throws because target is nulled on the first call, and after unbinding
    // the holder's view fields are null and must not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLetter = null;
    target.tvTitle = null;
    target.tvIsAdd = null;
    target.ivIcon = null;
  }
}

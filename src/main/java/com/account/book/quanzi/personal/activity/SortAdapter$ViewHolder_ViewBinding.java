/*
 * Fills the four views of a SortAdapter row holder from the inflated row and clears them again in
 * unbind(), which can run only once.
 */
package com.account.book.quanzi.personal.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public final class SortAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SortAdapter.ViewHolder holder;

  @UiThread
  public SortAdapter$ViewHolder_ViewBinding(SortAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    // Each required lookup throws if its id is missing or the view has another type.
    holder.tvLetter = Utils.findRequiredViewAsType(source, R.id.tv_catagory, "field 'tvLetter'", TextView.class);
    holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'tvTitle'", TextView.class);
    holder.tvIsAdd = Utils.findRequiredViewAsType(source, R.id.isAdd, "field 'tvIsAdd'", TextView.class);
    holder.ivIcon = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.iv_icon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    SortAdapter.ViewHolder holder = this.holder;
    // A second unbind throws because holder was already cleared.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.tvLetter = null;
    holder.tvTitle = null;
    holder.tvIsAdd = null;
    holder.ivIcon = null;
  }
}

/*
 * Fills the seven view fields of one FollowFansAdapter row from that row's view, and unbind nulls
 * them again; a second unbind throws because target is cleared first.
 */
package com.account.book.quanzi.personal.homepage.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class FollowFansAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FollowFansAdapter.ViewHolder target;

  @UiThread
  public FollowFansAdapter$ViewHolder_ViewBinding(FollowFansAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the row layout lacks the id or the view is the wrong type,
    // naming the field in the message.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", ImageView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.item = Utils.findRequiredView(source, R.id.item, "field 'item'");
    // The head tag id comes from the com.account.book.quanzigrowth R class, while the other ids
    // here come from com.account.book.quanzi.R.
    target.head_tag = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.iv_head_tag, "field 'head_tag'", ImageView.class);
    target.mutual = Utils.findRequiredView(source, R.id.mutual, "field 'mutual'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowFansAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImg = null;
    target.name = null;
    target.sex = null;
    target.desc = null;
    target.item = null;
    target.head_tag = null;
    target.mutual = null;
  }
}

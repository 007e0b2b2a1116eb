/*
 * Binds FollowFansActivity's four view fields: the constructor looks each view up by id in the
 * source view and assigns it, and unbind clears those fields again.
 */
package com.account.book.quanzi.personal.homepage.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class FollowFansActivity_ViewBinding implements Unbinder {
  private FollowFansActivity target;

  @UiThread
  public FollowFansActivity_ViewBinding(FollowFansActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the layout lacks the id or the view has another type; the
    // quoted field name is used in that message.
    target.fo_fans_list = Utils.findRequiredViewAsType(source, R.id.fo_fans_list, "field 'fo_fans_list'", RecyclerView.class);
    target.back = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.back, "field 'back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.tv_title, "field 'tv_title'", TextView.class);
    target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowFansActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind call fail at the check above.
    this.target = null;

    target.fo_fans_list = null;
    target.back = null;
    target.tv_title = null;
    target.empty_view = null;
  }
}

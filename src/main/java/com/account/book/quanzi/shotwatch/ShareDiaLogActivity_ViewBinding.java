/*
 * Connects ShareDiaLogActivity's four annotated views to the layout. The constructor looks up each
 * required view by id, casts it into the matching field and gives it a debouncing click listener
 * that forwards to onViewClicked. unbind reverses this by clearing the fields and listeners, and
 * it may be called only once.
 */
package com.account.book.quanzi.shotwatch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class ShareDiaLogActivity_ViewBinding implements Unbinder {
  private ShareDiaLogActivity target;

  private View weixinShareView;

  private View pengyouquanShareView;

  private View weiboShareView;

  private View shareDialogParentView;

  @UiThread
  public ShareDiaLogActivity_ViewBinding(final ShareDiaLogActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the description names the
    // field and method in the error.
    view = Utils.findRequiredView(source, R.id.weixin_share, "field 'weixin_share' and method 'onViewClicked'");
    target.weixin_share = Utils.castView(view, R.id.weixin_share, "field 'weixin_share'", TextView.class);
    weixinShareView = view;
    // DebouncingOnClickListener ignores further clicks until the current one is handled, so a
    // double tap does not share twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pengyouquan_share, "field 'pengyouquan_share' and method 'onViewClicked'");
    target.pengyouquan_share = Utils.castView(view, R.id.pengyouquan_share, "field 'pengyouquan_share'", TextView.class);
    pengyouquanShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.weibo_share, "field 'weibo_share' and method 'onViewClicked'");
    target.weibo_share = Utils.castView(view, R.id.weibo_share, "field 'weibo_share'", TextView.class);
    weiboShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_dialog_parent, "field 'share_dialog_parent' and method 'onViewClicked'");
    target.share_dialog_parent = Utils.castView(view, R.id.share_dialog_parent, "field 'share_dialog_parent'", RelativeLayout.class);
    shareDialogParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDiaLogActivity target = this.target;
    // A second unbind finds target already cleared and throws, instead of touching views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weixin_share = null;
    target.pengyouquan_share = null;
    target.weibo_share = null;
    target.share_dialog_parent = null;

    // The listeners are removed so the views no longer hold references back to target.
    weixinShareView.setOnClickListener(null);
    weixinShareView = null;
    pengyouquanShareView.setOnClickListener(null);
    pengyouquanShareView = null;
    weiboShareView.setOnClickListener(null);
    weiboShareView = null;
    shareDialogParentView.setOnClickListener(null);
    shareDialogParentView = null;
  }
}

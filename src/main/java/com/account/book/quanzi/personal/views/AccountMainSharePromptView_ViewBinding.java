/*
 * Wires AccountMainSharePromptView to its layout. It assigns the bound text and layout fields and
 * attaches click listeners that call the view's clickTips, clickDetail and clickInvite. References
 * to the three clickable views are kept so that unbind can remove their listeners as well as clear
 * the fields. The constructor runs first and unbind at most once.
 */
package com.account.book.quanzi.personal.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class AccountMainSharePromptView_ViewBinding implements Unbinder {
  private AccountMainSharePromptView target;

  /**
   * Kept so that unbind can detach the listener set on the tip view.
   */
  private View normalTipsView;

  private View detailView;

  private View inviteView;

  @UiThread
  public AccountMainSharePromptView_ViewBinding(AccountMainSharePromptView target, View source) {
    this.target = target;

    target.mLlNormal = Utils.findRequiredViewAsType(source, R.id.ll_normal, "field 'mLlNormal'", LinearLayout.class);
    target.mLlClass = Utils.findRequiredViewAsType(source, R.id.ll_class, "field 'mLlClass'", LinearLayout.class);
    target.tvInviteTitle = Utils.findRequiredViewAsType(source, R.id.tv_invite_title, "field 'tvInviteTitle'", TextView.class);
    target.tvInviteTips = Utils.findRequiredViewAsType(source, R.id.tv_invite_tips, "field 'tvInviteTips'", TextView.class);
    target.tvNormalTitle = Utils.findRequiredViewAsType(source, R.id.tv_nomral_title, "field 'tvNormalTitle'", TextView.class);
    // The tip view is both a field and a click target. It is found once as a plain View, then cast
    // for the field and reused for the listener.
    View view = Utils.findRequiredView(source, R.id.tv_normal_tips, "field 'tvNormalTips' and method 'clickTips'");
    target.tvNormalTips = Utils.castView(view, R.id.tv_normal_tips, "field 'tvNormalTips'", TextView.class);
    normalTipsView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the first one has been
    // handled, so a rapid double tap calls clickTips once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTips();
      }
    });
    // The detail and invite views are not stored on the target; they are found only so their
    // listeners can be attached.
    view = Utils.findRequiredView(source, R.id.detail, "method 'clickDetail'");
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_friends1, "method 'clickInvite'");
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInvite();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountMainSharePromptView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlNormal = null;
    target.mLlClass = null;
    target.tvInviteTitle = null;
    target.tvInviteTips = null;
    target.tvNormalTitle = null;
    target.tvNormalTips = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the released target.
    normalTipsView.setOnClickListener(null);
    normalTipsView = null;
    detailView.setOnClickListener(null);
    detailView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
  }
}

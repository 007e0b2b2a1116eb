/*
 * Binds the annotated fields and click handlers of VipMyProfileActivity to views in the inflated
 * layout, and undoes both in unbind. Three views get debounced click listeners that call back,
 * showDialog and showPayDialog. Those views are also kept here so unbind can detach the listeners.
 * The R imported here is the quanzigrowth one, while most ids are qualified with the quanzi R, so
 * each id must exist in the class it is read from.
 */
package com.account.book.quanzi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzigrowth.R;

public class VipMyProfileActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind. The check in unbind uses this to reject a second call.
   */
  private VipMyProfileActivity target;

  /**
   * These three views are kept only so unbind can remove their listeners. exchange_vip_money has
   * no field in the activity, so btnExchangeMoney is its only reference.
   */
  private View mBackView;
  private View btnExchange;
  private View btnExchangeMoney;

  @UiThread
  public VipMyProfileActivity_ViewBinding(final VipMyProfileActivity target, View source) {
    this.target = target;

    // This variable is reused for each view that needs both a field and a click listener.
    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
    target.mBack = view;
    mBackView = view;
    // Butterknife's debouncing listener ignores extra taps arriving before the previous click has
    // been handled, so back cannot run twice from a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.back();
      }
    });

    target.headView = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.vip_head_img, "field 'headView'", ImageView.class);
    target.headViewbg = Utils.findRequiredView(source, com.account.book.quanzi.R.id.vip_head_img_bg, "field 'headViewbg'");
    target.show = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.vip_show, "field 'show'", TextView.class);
    target.unOpen = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.un_open_info, "field 'unOpen'", TextView.class);
    target.vipDate = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.profile_vip_success_date, "field 'vipDate'", TextView.class);

    view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.exchange_vip, "field 'btnExchange' and method 'showDialog'");
    // castView checks that the view already found is a TextView and throws with the field name
    // otherwise.
    target.btnExchange = Utils.castView(view, com.account.book.quanzi.R.id.exchange_vip, "field 'btnExchange'",
        TextView.class);
    btnExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.showDialog();
      }
    });

    target.linearLayoutVipDate = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.ll_vip_date, "field 'linearLayoutVipDate'", LinearLayout.class);
    target.score_have = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.score_have, "field 'score_have'", TextView.class);

    // Looked up only for its click handler, so no field is assigned.
    view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.exchange_vip_money, "method 'showPayDialog'");
    btnExchangeMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.showPayDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws here. This also protects the listener removal below from
    // dereferencing views that are already null.
    VipMyProfileActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mBack = null;
    target.headView = null;
    target.headViewbg = null;
    target.show = null;
    target.unOpen = null;
    target.vipDate = null;
    target.btnExchange = null;
    target.linearLayoutVipDate = null;
    target.score_have = null;

    // Listeners are detached after the activity's fields are nulled. Without this, the views would
    // keep references to the activity through the anonymous listeners.
    mBackView.setOnClickListener(null);
    mBackView = null;
    btnExchange.setOnClickListener(null);
    btnExchange = null;
    btnExchangeMoney.setOnClickListener(null);
    btnExchangeMoney = null;
  }
}

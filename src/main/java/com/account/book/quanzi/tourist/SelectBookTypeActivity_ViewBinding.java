/*
 * The constructor looks up every view by id, stores it in the activity's field, and puts a
 * debounced click listener on the six type rows and the begin and login views, keeping those eight
 * views so unbind can reach them. unbind nulls every field, removes the listeners and may run once
 * only. The constructor must run after the activity's layout is set, or the required lookups fail.
 */
package com.account.book.quanzi.tourist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

/**
 * Binds the book type screen's views, the six row clicks to onViewClicked and the begin and login
 * clicks.
 */
public class SelectBookTypeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees that and throws.
   */
  private SelectBookTypeActivity target;
  /**
   * Kept only so unbind can take the listeners off again.
   */
  private View rlBusinessView;
  private View rlClassView;
  private View rlNormalView;
  private View rlTravelView;
  private View rlDecorateView;
  private View rlMarryView;
  private View beginView;
  private View loginView;

  @UiThread
  public SelectBookTypeActivity_ViewBinding(SelectBookTypeActivity target) {
    // Searches the whole window, so the activity's content must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectBookTypeActivity_ViewBinding(final SelectBookTypeActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing or the view is of another type, naming the
    // field in the message.
    target.tvChooseBook = Utils.findRequiredViewAsType(source, R.id.tv_choose_book, "field 'tvChooseBook'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.ivBusiness = Utils.findRequiredViewAsType(source, R.id.iv_business, "field 'ivBusiness'", ImageView.class);
    target.tvBusiness = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'tvBusiness'", TextView.class);
    target.ivCkBusiness = Utils.findRequiredViewAsType(source, R.id.iv_ck_business, "field 'ivCkBusiness'", ImageView.class);
    target.ivArrowBusiness = Utils.findRequiredViewAsType(source, R.id.iv_arrow_business, "field 'ivArrowBusiness'", ImageView.class);
    // Looked up and cast in two steps because the same view both fills the field and takes the
    // click listener.
    view = Utils.findRequiredView(source, R.id.rl_business, "field 'rlBusiness' and method 'onViewClicked'");
    target.rlBusiness = Utils.castView(view, R.id.rl_business, "field 'rlBusiness'", RelativeLayout.class);
    rlBusinessView = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until a reset posted to
    // the main thread has run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so onViewClicked can tell the six rows apart by it.
        target.onViewClicked(p0);
      }
    });
    target.ivClass = Utils.findRequiredViewAsType(source, R.id.iv_class, "field 'ivClass'", ImageView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.ivCkClass = Utils.findRequiredViewAsType(source, R.id.iv_ck_class, "field 'ivCkClass'", ImageView.class);
    target.ivArrowClass = Utils.findRequiredViewAsType(source, R.id.iv_arrow_class, "field 'ivArrowClass'", ImageView.class);
    // Same wiring as the business row, for the class row.
    view = Utils.findRequiredView(source, R.id.rl_class, "field 'rlClass' and method 'onViewClicked'");
    target.rlClass = Utils.castView(view, R.id.rl_class, "field 'rlClass'", RelativeLayout.class);
    rlClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivNormal = Utils.findRequiredViewAsType(source, R.id.iv_normal, "field 'ivNormal'", ImageView.class);
    target.tvNormal = Utils.findRequiredViewAsType(source, R.id.tv_normal, "field 'tvNormal'", TextView.class);
    target.ivCkNormal = Utils.findRequiredViewAsType(source, R.id.iv_ck_normal, "field 'ivCkNormal'", ImageView.class);
    target.ivArrowNormal = Utils.findRequiredViewAsType(source, R.id.iv_arrow_normal, "field 'ivArrowNormal'", ImageView.class);
    // Same wiring again, for the normal row.
    view = Utils.findRequiredView(source, R.id.rl_normal, "field 'rlNormal' and method 'onViewClicked'");
    target.rlNormal = Utils.castView(view, R.id.rl_normal, "field 'rlNormal'", RelativeLayout.class);
    rlNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTravel = Utils.findRequiredViewAsType(source, R.id.iv_travel, "field 'ivTravel'", ImageView.class);
    target.tvTravel = Utils.findRequiredViewAsType(source, R.id.tv_travel, "field 'tvTravel'", TextView.class);
    target.ivCkTravel = Utils.findRequiredViewAsType(source, R.id.iv_ck_travel, "field 'ivCkTravel'", ImageView.class);
    target.ivArrowTravel = Utils.findRequiredViewAsType(source, R.id.iv_arrow_travel, "field 'ivArrowTravel'", ImageView.class);
    // Same wiring again, for the travel row.
    view = Utils.findRequiredView(source, R.id.rl_travel, "field 'rlTravel' and method 'onViewClicked'");
    target.rlTravel = Utils.castView(view, R.id.rl_travel, "field 'rlTravel'", RelativeLayout.class);
    rlTravelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivDecorate = Utils.findRequiredViewAsType(source, R.id.iv_decorate, "field 'ivDecorate'", ImageView.class);
    target.tvDecorate = Utils.findRequiredViewAsType(source, R.id.tv_decorate, "field 'tvDecorate'", TextView.class);
    target.ivCkDecorate = Utils.findRequiredViewAsType(source, R.id.iv_ck_decorate, "field 'ivCkDecorate'", ImageView.class);
    target.ivArrowDecorate = Utils.findRequiredViewAsType(source, R.id.iv_arrow_decorate, "field 'ivArrowDecorate'", ImageView.class);
    // Same wiring again, for the decorate row.
    view = Utils.findRequiredView(source, R.id.rl_decorate, "field 'rlDecorate' and method 'onViewClicked'");
    target.rlDecorate = Utils.castView(view, R.id.rl_decorate, "field 'rlDecorate'", RelativeLayout.class);
    rlDecorateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMarry = Utils.findRequiredViewAsType(source, R.id.iv_marry, "field 'ivMarry'", ImageView.class);
    target.tvMarry = Utils.findRequiredViewAsType(source, R.id.tv_marry, "field 'tvMarry'", TextView.class);
    target.ivCkMarry = Utils.findRequiredViewAsType(source, R.id.iv_ck_marry, "field 'ivCkMarry'", ImageView.class);
    target.ivArrowMarry = Utils.findRequiredViewAsType(source, R.id.iv_arrow_marry, "field 'ivArrowMarry'", ImageView.class);
    // Same wiring again, for the marry row.
    view = Utils.findRequiredView(source, R.id.rl_marry, "field 'rlMarry' and method 'onViewClicked'");
    target.rlMarry = Utils.castView(view, R.id.rl_marry, "field 'rlMarry'", RelativeLayout.class);
    rlMarryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBom = Utils.findRequiredViewAsType(source, R.id.ll_bom, "field 'llBom'", LinearLayout.class);
    // The two lists are only bound here; their adapters are set elsewhere.
    target.rcvBookTypeTop = Utils.findRequiredViewAsType(source, R.id.rcv_book_type_top, "field 'rcvBookTypeTop'", RecyclerView.class);
    target.rcvBookTypeBom = Utils.findRequiredViewAsType(source, R.id.rcv_book_type_bom, "field 'rcvBookTypeBom'", RecyclerView.class);
    // begin and login take no view argument, so their listeners ignore the clicked view.
    view = Utils.findRequiredView(source, R.id.begin, "field 'begin' and method 'begin'");
    target.begin = Utils.castView(view, R.id.begin, "field 'begin'", TextView.class);
    beginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.begin();
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'login'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectBookTypeActivity target = this.target;
    // Calling unbind twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the activity.
    this.target = null;

    // Nulls the activity's fields so nothing uses a view after unbinding.
    target.tvChooseBook = null;
    target.llTop = null;
    target.ivBusiness = null;
    target.tvBusiness = null;
    target.ivCkBusiness = null;
    target.ivArrowBusiness = null;
    target.rlBusiness = null;
    target.ivClass = null;
    target.tvClass = null;
    target.ivCkClass = null;
    target.ivArrowClass = null;
    target.rlClass = null;
    target.ivNormal = null;
    target.tvNormal = null;
    target.ivCkNormal = null;
    target.ivArrowNormal = null;
    target.rlNormal = null;
    target.ivTravel = null;
    target.tvTravel = null;
    target.ivCkTravel = null;
    target.ivArrowTravel = null;
    target.rlTravel = null;
    target.ivDecorate = null;
    target.tvDecorate = null;
    target.ivCkDecorate = null;
    target.ivArrowDecorate = null;
    target.rlDecorate = null;
    target.ivMarry = null;
    target.tvMarry = null;
    target.ivCkMarry = null;
    target.ivArrowMarry = null;
    target.rlMarry = null;
    target.llBom = null;
    target.rcvBookTypeTop = null;
    target.rcvBookTypeBom = null;
    target.begin = null;
    target.login = null;

    // The listeners capture target, so removing them keeps the views from holding on to the
    // activity.
    rlBusinessView.setOnClickListener(null);
    rlBusinessView = null;
    rlClassView.setOnClickListener(null);
    rlClassView = null;
    rlNormalView.setOnClickListener(null);
    rlNormalView = null;
    rlTravelView.setOnClickListener(null);
    rlTravelView = null;
    rlDecorateView.setOnClickListener(null);
    rlDecorateView = null;
    rlMarryView.setOnClickListener(null);
    rlMarryView = null;
    beginView.setOnClickListener(null);
    beginView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}

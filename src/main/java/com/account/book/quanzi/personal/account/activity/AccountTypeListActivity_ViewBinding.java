/*
 * Wires AccountTypeListActivity's views. The constructor looks up the recycler view, the title and
 * the reminder text views by id inside source and stores them in the target's fields. It then
 * routes clicks on the back view to target.back() through a debouncing listener. unbind reverses
 * this by nulling those fields and removing the listener.
 */
package com.account.book.quanzi.personal.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzigrowth.R;

public class AccountTypeListActivity_ViewBinding implements Unbinder {
  private AccountTypeListActivity target;

  /**
   * Kept so unbind can detach the click listener that the constructor set.
   */
  private View backView;

  @UiThread
  public AccountTypeListActivity_ViewBinding(final AccountTypeListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing or has the wrong view type, with the quoted
    // field name naming the binding.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.title, "field 'mTitleTextView'", TextView.class);
    target.tvOnlineRemind = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.tv_online_remind, "field 'tvOnlineRemind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountTypeListActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitleTextView = null;
    target.tvOnlineRemind = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}

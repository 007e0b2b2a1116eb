/*
 * ButterKnife binder for RateActivity: it looks up the required list view, and routes debounced
 * clicks on the setting view to add(). unbind clears the field and the click listener, and it
 * throws if the binder was already unbound.
 */
package com.account.book.quanzi.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class RateActivity_ViewBinding implements Unbinder {
  private RateActivity target;

  private View settingView;

  @UiThread
  public RateActivity_ViewBinding(final RateActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception when the layout lacks the id, rather than leaving
    // the field null.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.setting, "method 'add'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    settingView.setOnClickListener(null);
    settingView = null;
  }
}

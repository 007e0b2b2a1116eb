/*
 * Looks up the security settings views in a given root, writes them into the activity's fields and
 * hooks two clicks to its changePwd and back methods. It keeps those two views so unbind can
 * detach their listeners. A binding is made once and unbound once, and the target field shows
 * whether it is still live.
 */
package com.account.book.quanzi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.SkipLayoutView;
import com.account.book.quanzi.views.SlidButtonLayoutView;

/**
 * Binds the security settings views, the back click and the change-gesture row click.
 */
public class SecureSettingsActivity_ViewBinding implements Unbinder {
  private SecureSettingsActivity target;

  private View changeGesturePwdView;
  private View backView;

  @UiThread
  public SecureSettingsActivity_ViewBinding(SecureSettingsActivity target) {
    // Without a root, the window's decor view is searched, so this must run after the content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecureSettingsActivity_ViewBinding(final SecureSettingsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is of another type; the quoted
    // text names the field in that error.
    target.mGesture = Utils.findRequiredViewAsType(source, R.id.gesture_layout, "field 'mGesture'", SlidButtonLayoutView.class);
    target.sbFinger = Utils.findRequiredViewAsType(source, R.id.sb_finger, "field 'sbFinger'", SlidButtonLayoutView.class);
    target.listDevice = Utils.findRequiredViewAsType(source, R.id.lv_devices, "field 'listDevice'", ListView.class);
    target.tvOnlineName = Utils.findRequiredViewAsType(source, R.id.tv_online_name, "field 'tvOnlineName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change_gesture_pwd, "field 'changeGesturePwd' and method 'changePwd'");
    target.changeGesturePwd = Utils.castView(view, R.id.change_gesture_pwd, "field 'changeGesturePwd'", SkipLayoutView.class);
    changeGesturePwdView = view;
    // The debouncing listener drops a click that follows another too closely, so the action does
    // not run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePwd();
      }
    });
    view = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SecureSettingsActivity target = this.target;
    // A second unbind call fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGesture = null;
    target.sbFinger = null;
    target.listDevice = null;
    target.tvOnlineName = null;
    target.changeGesturePwd = null;

    changeGesturePwdView.setOnClickListener(null);
    changeGesturePwdView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

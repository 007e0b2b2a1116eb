/*
 * Connects PermissionActivity's annotated fields and click handlers to the views under a given
 * root. The constructor looks up each ID with Utils.findRequiredView or findRequiredViewAsType,
 * which throw IllegalStateException naming the field if a view is missing or has the wrong type.
 * It hooks five views to back, chooseOrFinish, onlyRead, onlyEdit and delPermission, and keeps
 * those views so unbind can detach their listeners. unbind may run once; a second call throws.
 */
package com.account.book.quanzi.personal.permission;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class PermissionActivity_ViewBinding implements Unbinder {
  private PermissionActivity target;

  /**
   * These clickable views are kept so that unbind can remove their listeners.
   */
  private View viewBack;

  private View viewChooseFinish;

  private View viewOnlyRead;

  private View viewOnlyEdit;

  private View viewDelete;

  /**
   * Must run on the UI thread. DebouncingOnClickListener ignores a click that arrives before the
   * main thread re-enables it after an earlier one, and the flag is shared by all such listeners,
   * so a fast double tap fires one handler.
   */
  @UiThread
  public PermissionActivity_ViewBinding(final PermissionActivity target, View source) {
    this.target = target;

    View view;
    // The description string is the text the exception names if this view is absent or of the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.permission_back, "field 'permissionBack' and method 'back'");
    target.permissionBack = Utils.castView(view, R.id.permission_back, "field 'permissionBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // permissionCancel is only bound; no listener is attached to it.
    target.permissionCancel = Utils.findRequiredViewAsType(source, R.id.permission_cancel, "field 'permissionCancel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.permission_choose_finish, "field 'permissionChooseFinish' and method 'chooseOrFinish'");
    target.permissionChooseFinish = Utils.castView(view, R.id.permission_choose_finish, "field 'permissionChooseFinish'", TextView.class);
    viewChooseFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseOrFinish();
      }
    });
    target.permissionList = Utils.findRequiredViewAsType(source, R.id.permission_list, "field 'permissionList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.permission_only_read, "field 'permissionOnlyRead' and method 'onlyRead'");
    target.permissionOnlyRead = Utils.castView(view, R.id.permission_only_read, "field 'permissionOnlyRead'", TextView.class);
    viewOnlyRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onlyRead();
      }
    });
    view = Utils.findRequiredView(source, R.id.permission_only_edit, "field 'permissionOnlyEdit' and method 'onlyEdit'");
    target.permissionOnlyEdit = Utils.castView(view, R.id.permission_only_edit, "field 'permissionOnlyEdit'", TextView.class);
    viewOnlyEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onlyEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.permission_delete, "field 'permissionDelete' and method 'delPermission'");
    target.permissionDelete = Utils.castView(view, R.id.permission_delete, "field 'permissionDelete'", TextView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delPermission();
      }
    });
    target.permissionSetting = Utils.findRequiredViewAsType(source, R.id.permission_setting, "field 'permissionSetting'", LinearLayout.class);
    target.permissionMemberSize = Utils.findRequiredViewAsType(source, R.id.permission_member_size, "field 'permissionMemberSize'", TextView.class);
    target.permissionAllCheckedSize = Utils.findRequiredViewAsType(source, R.id.permission_all_checked_size, "field 'permissionAllCheckedSize'", RelativeLayout.class);
    target.permissionAllChecked = Utils.findRequiredViewAsType(source, R.id.permission_all_checked, "field 'permissionAllChecked'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds references to these views.
    target.permissionBack = null;
    target.permissionCancel = null;
    target.permissionChooseFinish = null;
    target.permissionList = null;
    target.permissionOnlyRead = null;
    target.permissionOnlyEdit = null;
    target.permissionDelete = null;
    target.permissionSetting = null;
    target.permissionMemberSize = null;
    target.permissionAllCheckedSize = null;
    target.permissionAllChecked = null;

    // Listeners are removed before the saved views are released, so later clicks on these views no
    // longer reach target.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewChooseFinish.setOnClickListener(null);
    viewChooseFinish = null;
    viewOnlyRead.setOnClickListener(null);
    viewOnlyRead = null;
    viewOnlyEdit.setOnClickListener(null);
    viewOnlyEdit = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}

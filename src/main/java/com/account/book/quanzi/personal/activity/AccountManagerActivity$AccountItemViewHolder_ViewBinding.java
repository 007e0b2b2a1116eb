/*
 * Fills each view field of an account-list row holder from the inflated row at construction, and
 * clears those fields again on unbind. The constructor finds each child by id through the binding
 * library's helper, which throws if a required id is missing from the layout or, for typed
 * lookups, if the view is not of the named class. The holder reference is the shared state: unbind
 * nulls it first, so a second unbind throws instead of clearing twice.
 */
package com.account.book.quanzi.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.DragItemLayout;

public class AccountManagerActivity$AccountItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private AccountManagerActivity.AccountItemViewHolder target;

  @UiThread
  public AccountManagerActivity$AccountItemViewHolder_ViewBinding(
      AccountManagerActivity.AccountItemViewHolder target, View source) {
    this.target = target;

    // The quoted field description is only used in the error message raised when this id is absent
    // from the row layout.
    target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'bookName'", TextView.class);
    target.userCountTextView = Utils.findRequiredViewAsType(source, R.id.book_number, "field 'userCountTextView'", TextView.class);
    target.mAccountTypeImg = Utils.findRequiredViewAsType(source, R.id.account_type_img, "field 'mAccountTypeImg'", ImageView.class);
    target.is_new = Utils.findRequiredViewAsType(source, R.id.is_new, "field 'is_new'", ImageView.class);
    // leftShadow, upShadow and view are bound as plain View, so no type check applies to them.
    target.leftShadow = Utils.findRequiredView(source, R.id.left_shadow, "field 'leftShadow'");
    target.upShadow = Utils.findRequiredView(source, R.id.up_shadow, "field 'upShadow'");
    target.mDragItemLayout = Utils.findRequiredViewAsType(source, R.id.drag_item_Layout, "field 'mDragItemLayout'", DragItemLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", TextView.class);
    target.delIcon = Utils.findRequiredViewAsType(source, R.id.delIcon, "field 'delIcon'", ImageView.class);
    target.draging = Utils.findRequiredViewAsType(source, R.id.draging, "field 'draging'", ImageView.class);
    target.bookType = Utils.findRequiredViewAsType(source, R.id.book_type, "field 'bookType'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view_is_select, "field 'view'");
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.bookNum = Utils.findRequiredViewAsType(source, R.id.book_num, "field 'bookNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountManagerActivity.AccountItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so a field added above needs a
    // matching line below.
    target.bookName = null;
    target.userCountTextView = null;
    target.mAccountTypeImg = null;
    target.is_new = null;
    target.leftShadow = null;
    target.upShadow = null;
    target.mDragItemLayout = null;
    target.editText = null;
    target.delIcon = null;
    target.draging = null;
    target.bookType = null;
    target.view = null;
    target.tvInfo = null;
    target.bookNum = null;
  }
}

/*
 * Connects the views of a ChooseAccountAdapter row holder to its fields, and disconnects them
 * again. The constructor looks up each id in the given row view and stores the view in the
 * matching holder field. unbind nulls the same fields, so both lists must stay in step with the
 * holder's annotated fields.
 */
package com.account.book.quanzi.personal.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.DragItemLayout;

public class ChooseAccountAdapter$AccountItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as released.
   */
  private ChooseAccountAdapter.AccountItemViewHolder target;

  @UiThread
  public ChooseAccountAdapter$AccountItemViewHolder_ViewBinding(
      ChooseAccountAdapter.AccountItemViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the quoted field when the id is missing or
    // the view has another type. A layout that drops one of these ids therefore breaks holder
    // creation.
    target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'bookName'", TextView.class);
    target.userCountTextView = Utils.findRequiredViewAsType(source, R.id.book_number, "field 'userCountTextView'", TextView.class);
    target.mAccountTypeImg = Utils.findRequiredViewAsType(source, R.id.account_type_img, "field 'mAccountTypeImg'", ImageView.class);
    target.is_new = Utils.findRequiredViewAsType(source, R.id.is_new, "field 'is_new'", ImageView.class);
    // leftShadow, upShadow and view are plain Views, so they are looked up without a type check.
    target.leftShadow = Utils.findRequiredView(source, R.id.left_shadow, "field 'leftShadow'");
    target.upShadow = Utils.findRequiredView(source, R.id.up_shadow, "field 'upShadow'");
    target.mDragItemLayout = Utils.findRequiredViewAsType(source, R.id.drag_item_Layout, "field 'mDragItemLayout'", DragItemLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", TextView.class);
    target.delIcon = Utils.findRequiredViewAsType(source, R.id.delIcon, "field 'delIcon'", ImageView.class);
    target.draging = Utils.findRequiredViewAsType(source, R.id.draging, "field 'draging'", ImageView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.bookType = Utils.findRequiredViewAsType(source, R.id.book_type, "field 'bookType'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view_is_select, "field 'view'");
    target.bookNum = Utils.findRequiredViewAsType(source, R.id.book_num, "field 'bookNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAccountAdapter.AccountItemViewHolder target = this.target;
    // A second call throws instead of silently doing nothing, because target was cleared by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the holder's references to the row's views.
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
    target.ivCheck = null;
    target.bookType = null;
    target.view = null;
    target.bookNum = null;
  }
}

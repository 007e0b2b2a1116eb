/*
 * Links the header holder of the settlement-detail adapter to its row. The constructor finds four
 * TextViews by id in the given source view and writes them into the holder's fields. unbind drops
 * its own reference to the holder first, then nulls those four fields.
 */
package com.account.book.quanzi.group.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class SquareupDetailAdapter$SquareupGroupHeaderHolder_ViewBinding implements Unbinder {
  private SquareupDetailAdapter.SquareupGroupHeaderHolder target;

  @UiThread
  public SquareupDetailAdapter$SquareupGroupHeaderHolder_ViewBinding(SquareupDetailAdapter.SquareupGroupHeaderHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field if the id is absent or the view
    // is not a TextView, so the header layout must contain all four ids.
    target.mSquareupMan = Utils.findRequiredViewAsType(source, R.id.squareup_man, "field 'mSquareupMan'", TextView.class);
    target.mSquareupPersonalDatail = Utils.findRequiredViewAsType(source, R.id.squareup_personal_detail, "field 'mSquareupPersonalDatail'", TextView.class);
    target.mSquareupGroupDatail = Utils.findRequiredViewAsType(source, R.id.squareup_group_detail, "field 'mSquareupGroupDatail'", TextView.class);
    target.group_name = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'group_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SquareupDetailAdapter.SquareupGroupHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored holder before nulling the fields makes any later unbind call hit the
    // check above and throw.
    this.target = null;

    target.mSquareupMan = null;
    target.mSquareupPersonalDatail = null;
    target.mSquareupGroupDatail = null;
    target.group_name = null;
  }
}

/*
 * Binds the views of a CreateOrUpdateGroupActivity layout to that activity's fields and later
 * releases them. The constructor looks up each view by id under the given source view and assigns
 * it to the matching field on the target. unbind reverses this by nulling the same fields, and it
 * can succeed only once per binding object.
 */
package com.account.book.quanzi.group.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class CreateOrUpdateGroupActivity_ViewBinding implements Unbinder {
  private CreateOrUpdateGroupActivity target;

  @UiThread
  public CreateOrUpdateGroupActivity_ViewBinding(CreateOrUpdateGroupActivity target, View source) {
    this.target = target;

    // ButterKnife's required lookups throw if the id is not found under source, so a layout
    // missing one of these views fails here at bind time rather than later as a null field.
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", TextView.class);
    target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameEdit'", EditText.class);
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitleName'", TextView.class);
    // mLoading and mCurrencyLayout are fetched as plain View, so no type is checked for them.
    target.mLoading = Utils.findRequiredView(source, R.id.loading, "field 'mLoading'");
    target.mCurrencyLayout = Utils.findRequiredView(source, R.id.currency_layout, "field 'mCurrencyLayout'");
    target.mCurrencyName = Utils.findRequiredViewAsType(source, R.id.currency_name, "field 'mCurrencyName'", TextView.class);
    // This id is taken from a different R class than the others, so it must exist in that module's
    // resources.
    target.mGridLayout = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.grid_layout, "field 'mGridLayout'", GridLayout.class);
    target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tvCreate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateOrUpdateGroupActivity target = this.target;
    // Nulling target before clearing the fields makes a second unbind call throw; the local copy
    // keeps the activity reachable for the assignments below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancel = null;
    target.mNameEdit = null;
    target.mTitleName = null;
    target.mLoading = null;
    target.mCurrencyLayout = null;
    target.mCurrencyName = null;
    target.mGridLayout = null;
    target.tvCreate = null;
  }
}

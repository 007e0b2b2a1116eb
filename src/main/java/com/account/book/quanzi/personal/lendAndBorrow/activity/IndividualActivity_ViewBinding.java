/*
 * Binds IndividualActivity's title, text views and RecyclerView from a source view, failing if any
 * id is missing or has the wrong type. unbind() nulls those seven fields and may run only once,
 * because none of the views here have click handlers.
 */
package com.account.book.quanzi.personal.lendAndBorrow.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.views.TitleLayoutView;
import com.account.book.quanzigrowth.R;

/**
 * 单笔借贷详情  ViewBinding
 */
public class IndividualActivity_ViewBinding implements Unbinder {
  /**
   * Held only so that unbind() can clear the activity's fields. Setting it to null marks the
   * binding as used up.
   */
  private IndividualActivity target;


  @UiThread
  public IndividualActivity_ViewBinding(IndividualActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name when the view is absent or of
    // another class.
    target.mTitleLayoutView = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayoutView'", TitleLayoutView.class);
    target.mAssociateNameText = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.associate_name_text, "field 'mAssociateNameText'", TextView.class);
    target.mBalanceText = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.balance_text, "field 'mBalanceText'", TextView.class);
    target.mBalanceLabel = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.balance_label, "field 'mBalanceLabel'", TextView.class);
    target.mCostText = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.cost_text, "field 'mCostText'", TextView.class);
    target.mDateText = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.date_text, "field 'mDateText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    IndividualActivity target = this.target;
    // A repeated unbind() throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no view references after unbinding.
    target.mTitleLayoutView = null;
    target.mAssociateNameText = null;
    target.mBalanceText = null;
    target.mBalanceLabel = null;
    target.mCostText = null;
    target.mDateText = null;
    target.mRecyclerView = null;
  }
}

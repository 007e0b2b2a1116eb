/*
 * A ButterKnife binding class for RecordLayout. Its constructor finds the five views by id in the
 * source view and assigns them to the layout's fields. unbind nulls those fields again and drops
 * the target, so a second unbind throws.
 */
package com.account.book.quanzi.personal.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.calendar.WrapContentHeightGridView;
import com.account.book.quanzi.views.AutoAdjustSizeKeyBoardEditText;
import com.account.book.quanzi.views.CircleBackgroundView;

public class RecordLayout_ViewBinding implements Unbinder {
  private RecordLayout target;

  @UiThread
  public RecordLayout_ViewBinding(RecordLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has the wrong type; the quoted
    // field name goes into that error message.
    target.mCostText = Utils.findRequiredViewAsType(source, R.id.cost, "field 'mCostText'", AutoAdjustSizeKeyBoardEditText.class);
    target.mCategoryImg = Utils.findRequiredViewAsType(source, R.id.categoryImg, "field 'mCategoryImg'", CircleBackgroundView.class);
    target.mCategoryText = Utils.findRequiredViewAsType(source, R.id.categoryText, "field 'mCategoryText'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGridView'", WrapContentHeightGridView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordLayout target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCostText = null;
    target.mCategoryImg = null;
    target.mCategoryText = null;
    target.mGridView = null;
    target.mScrollView = null;
  }
}

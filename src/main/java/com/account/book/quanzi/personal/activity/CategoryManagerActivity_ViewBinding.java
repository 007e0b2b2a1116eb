/*
 * Binds the category management screen's views onto fields of CategoryManagerActivity and sends
 * clicks on five of them to the activity's commit, rank, cancel, back and selectType methods. The
 * constructor looks up each view in the source hierarchy and stores it in the target. For each
 * clickable view it also keeps its own reference, so unbind can detach the listener after the
 * target's fields are cleared. unbind can run only once after construction, because a second call
 * throws.
 */
package com.account.book.quanzi.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.calendar.WrapContentHeightGridView;
import com.account.book.quanzi.personal.views.DragGridView;
import com.account.book.quanzi.personal.views.ObservableScrollView;
import com.account.book.quanzi.views.CustomRadioGroup;

public class CategoryManagerActivity_ViewBinding implements Unbinder {
  private CategoryManagerActivity target;

  /**
   * The view* fields keep the clickable views so unbind can still reach them after it has nulled
   * the target's fields.
   */
  private View viewBack;

  private View viewCommit;

  private View viewSelectType;

  private View viewRank;

  private View viewCancel;

  @UiThread
  public CategoryManagerActivity_ViewBinding(final CategoryManagerActivity target, View source) {
    this.target = target;

    View view;
    target.mDragGridView = Utils.findRequiredViewAsType(source, R.id.dragGridView, "field 'mDragGridView'", DragGridView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGridView'", WrapContentHeightGridView.class);
    view = Utils.findRequiredView(source, R.id.commit, "field 'mCommitView' and method 'commit'");
    target.mCommitView = view;
    viewCommit = view;
    // The debouncing listener drops repeat clicks that arrive before it resets, so a double tap
    // does not call commit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commit();
      }
    });
    view = Utils.findRequiredView(source, R.id.rank, "field 'mRankView' and method 'rank'");
    target.mRankView = view;
    viewRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rank();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'cancel'");
    target.mCancel = view;
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    // This id and the recyclerView and scroll_view ids come from the quanzigrowth R class, while
    // the others come from quanzi's R. All of them must still resolve inside the one layout passed
    // as source.
    view = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.back, "field 'mBack' and method 'back'");
    target.mBack = view;
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitleView'", TextView.class);
    target.mCustomRadioGroup = Utils.findRequiredViewAsType(source, R.id.income_expense, "field 'mCustomRadioGroup'", CustomRadioGroup.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_type, "field 'mLlSelectType' and method 'selectType'");
    // The view is found untyped and then cast, because the same untyped reference is also kept as
    // viewSelectType for removing its listener later.
    target.mLlSelectType = Utils.castView(view, R.id.ll_select_type, "field 'mLlSelectType'", LinearLayout.class);
    viewSelectType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectType();
      }
    });
    target.mIvAnim = Utils.findRequiredViewAsType(source, R.id.iv_anim, "field 'mIvAnim'", ImageView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.scroll_view, "field 'mScrollView'", ObservableScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryManagerActivity target = this.target;
    // target is nulled on the next line, so this check makes unbind single-use: a second call
    // throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDragGridView = null;
    target.mGridView = null;
    target.mCommitView = null;
    target.mRankView = null;
    target.mCancel = null;
    target.mBack = null;
    target.mTitleView = null;
    target.mCustomRadioGroup = null;
    target.mTvType = null;
    target.mRecyclerView = null;
    target.mLlSelectType = null;
    target.mIvAnim = null;
    target.mScrollView = null;

    // Listeners are removed through the saved references, because the target's fields holding the
    // same views were already nulled above.
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewRank.setOnClickListener(null);
    viewRank = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSelectType.setOnClickListener(null);
    viewSelectType = null;
  }
}

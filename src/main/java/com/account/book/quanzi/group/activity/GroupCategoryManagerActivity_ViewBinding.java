/*
 * Binds the category manager's views and click handlers. The constructor looks up each view by id,
 * stores it on the activity, and routes clicks on the back, left and right views to onViewClicked;
 * unbind reverses all of this.
 */
package com.account.book.quanzi.group.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.views.DragGridView;

public class GroupCategoryManagerActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  private GroupCategoryManagerActivity target;

  /**
   * The three clickable views are kept only so that unbind can detach their listeners.
   */
  private View ivBackView;

  private View tvLeftView;

  private View tvRightView;

  @UiThread
  public GroupCategoryManagerActivity_ViewBinding(final GroupCategoryManagerActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given field description if the layout lacks this id, so a
    // missing view stops the bind instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // A debounced listener, so a quick double tap is collapsed before it reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mDragGridView = Utils.findRequiredViewAsType(source, R.id.dragGridView, "field 'mDragGridView'", DragGridView.class);
  }

  /**
   * A second call throws IllegalStateException. The first call nulls the activity's view fields
   * and removes the click listeners, so neither object keeps the other reachable.
   */
  @Override
  @CallSuper
  public void unbind() {
    GroupCategoryManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.mDragGridView = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}

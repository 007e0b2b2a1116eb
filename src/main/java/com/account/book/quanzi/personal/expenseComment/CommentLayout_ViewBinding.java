/*
 * Binds CommentLayout's add button, list and empty view from a source view and sends debounced
 * clicks on the add button to addComment. unbind reverses all of this.
 */
package com.account.book.quanzi.personal.expenseComment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class CommentLayout_ViewBinding implements Unbinder {
  private CommentLayout target;

  private View addCommentView;

  @UiThread
  public CommentLayout_ViewBinding(final CommentLayout target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add_comment, "field 'mAddComment' and method 'addComment'");
    target.mAddComment = view;
    addCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addComment();
      }
    });
    // The cast is checked, so a plain ListView with this id in the layout would make the lookup
    // throw.
    target.mComments = Utils.findRequiredViewAsType(source, R.id.comments, "field 'mComments'", CommentListView.class);
    target.mEmpty = Utils.findRequiredView(source, R.id.empty, "field 'mEmpty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentLayout target = this.target;
    // This guard makes unbind usable only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddComment = null;
    target.mComments = null;
    target.mEmpty = null;

    addCommentView.setOnClickListener(null);
    addCommentView = null;
  }
}

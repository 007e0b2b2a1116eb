/*
 * Wires AddCommentDialog's fields to views found in a source view and routes clicks on the commit
 * view to target.commit. unbind undoes all of this. ButterKnife.bind finds this class by its name
 * when the dialog calls it.
 */
package com.account.book.quanzi.personal.expenseComment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class AddCommentDialog_ViewBinding implements Unbinder {
  private AddCommentDialog target;

  private View commitView;

  @UiThread
  public AddCommentDialog_ViewBinding(final AddCommentDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the field and method names appear in the
    // error message.
    view = Utils.findRequiredView(source, R.id.commit, "field 'Commit' and method 'commit'");
    target.Commit = view;
    commitView = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled, so a double tap commits only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    target.mCommentText = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'mCommentText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCommentDialog target = this.target;
    // unbind works only once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Commit = null;
    target.mCommentText = null;

    // Removing the listener drops the anonymous class's reference to the dialog.
    commitView.setOnClickListener(null);
    commitView = null;
  }
}

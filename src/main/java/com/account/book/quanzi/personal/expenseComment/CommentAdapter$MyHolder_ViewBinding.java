/*
 * Fills the seven view fields of a CommentAdapter.MyHolder from one row view and clears them again
 * in unbind.
 */
package com.account.book.quanzi.personal.expenseComment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class CommentAdapter$MyHolder_ViewBinding implements Unbinder {
  private CommentAdapter.MyHolder target;

  @UiThread
  public CommentAdapter$MyHolder_ViewBinding(CommentAdapter.MyHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row layout or the view has the wrong class,
    // so the row layout must contain all seven views.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
    target.userNameView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userNameView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeView'", TextView.class);
    target.commentTextView = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'commentTextView'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
    // The split line id comes from a different R class than the other ids, so that resource must
    // exist there; it is bound as a plain View without a cast.
    target.splite = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.split_line, "field 'splite'");
    target.ivSystemModify = Utils.findRequiredViewAsType(source, R.id.iv_system_modify, "field 'ivSystemModify'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.MyHolder target = this.target;
    // This guard makes unbind usable only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row views.
    target.headImg = null;
    target.userNameView = null;
    target.timeView = null;
    target.commentTextView = null;
    target.delete = null;
    target.splite = null;
    target.ivSystemModify = null;
  }
}

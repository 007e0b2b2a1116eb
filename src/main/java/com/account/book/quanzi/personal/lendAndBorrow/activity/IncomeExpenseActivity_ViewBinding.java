/*
 * Wires an IncomeExpenseActivity's views and click handlers to the views inside a given source
 * view. The constructor finds each required view by id, stores it in the activity's field, and for
 * four views also attaches a click listener that calls back into the activity: commit,
 * selectAccount, addRemark and addDataLayout. unbind() undoes all of this. It nulls the activity
 * fields, detaches those four listeners and drops the held views. It may run only once per
 * binding.
 */
package com.account.book.quanzi.personal.lendAndBorrow.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.personal.views.CustomKeyboardView;
import com.account.book.quanzi.personal.views.DetailKeyBoardEditText;
import com.account.book.quanzi.views.SkipContentLayoutView;
import com.account.book.quanzi.views.TitleLayoutView;
import com.account.book.quanzigrowth.R;

/**
 * 借贷新增收入/支出  ViewBinding
 */
public class IncomeExpenseActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind() sets it to null, and later unbind() calls use that null to detect
   * that the bindings were already cleared.
   */
  private IncomeExpenseActivity target;

  /**
   * Clickable views kept only so that unbind() can remove their listeners. The anonymous listeners
   * capture the activity, so leaving them attached would keep it reachable from the views.
   */
  private View commitView;
  private View selectAccountView;
  private View addRemarkView;
  private View transferDateView;

  @UiThread
  public IncomeExpenseActivity_ViewBinding(final IncomeExpenseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException when the id is absent or the view has
    // another type. The quoted description is used in that error message.
    target.mTitleLayoutView = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayoutView'", TitleLayoutView.class);
    // The view is found and cast in two steps because it serves both as the mCommit field and as
    // the click source. The description names both the field and the method for that reason.
    View view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.commit, "field 'mCommit' and method 'commit'");
    target.mCommit = Utils.castView(view, com.account.book.quanzi.R.id.commit, "field 'mCommit'", TextView.class);
    commitView = view;
    // ButterKnife's debouncing listener drops a rapid repeat click before the next frame, so one
    // tap triggers commit() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });

    target.mCostLayout = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.cost_layout, "field 'mCostLayout'", DetailKeyBoardEditText.class);
    // The account row is bound the same way as commit: it is stored as the field and tapping it
    // calls selectAccount().
    view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.account_layout, "field 'mSkipContentLayoutView' and method 'selectAccount'");
    target.mSkipContentLayoutView = Utils.castView(view, com.account.book.quanzi.R.id.account_layout, "field 'mSkipContentLayoutView'", SkipContentLayoutView.class);
    selectAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAccount();
      }
    });

    // These four views are plain field bindings with no click handler, so unbind() only has to
    // null them.
    target.keyboardView = Utils.findRequiredViewAsType(source, R.id.keyboardView, "field 'keyboardView'", CustomKeyboardView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.hint, "field 'mEditText'", EditText.class);
    target.mImgLabel = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.iv_img_label, "field 'mImgLabel'", ImageView.class);
    target.mImgLocation = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.iv_img_location, "field 'mImgLocation'", ImageView.class);

    view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.add_remark, "field 'mRemarkView' and method 'addRemark'");
    target.mRemarkView = Utils.castView(view, com.account.book.quanzi.R.id.add_remark, "field 'mRemarkView'", TextView.class);
    addRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addRemark();
      }
    });

    // The date view's click goes to addDataLayout(), a method name that differs from the field
    // name mTransferDate.
    view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.transfer_date, "field 'mTransferDate' and method 'addDataLayout'");
    target.mTransferDate = Utils.castView(view, com.account.book.quanzi.R.id.transfer_date, "field 'mTransferDate'", TextView.class);
    transferDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addDataLayout();
      }
    });

  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeExpenseActivity target = this.target;
    // A second unbind() fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLayoutView = null;
    target.mCommit = null;
    target.mCostLayout = null;
    target.mSkipContentLayoutView = null;
    target.keyboardView = null;
    target.mEditText = null;
    target.mImgLabel = null;
    target.mImgLocation = null;
    target.mRemarkView = null;
    target.mTransferDate = null;

    // The listeners must be detached before the view references are dropped, because afterward
    // these fields are null and the views can no longer be reached.
    commitView.setOnClickListener(null);
    commitView = null;
    selectAccountView.setOnClickListener(null);
    selectAccountView = null;
    addRemarkView.setOnClickListener(null);
    addRemarkView = null;
    transferDateView.setOnClickListener(null);
    transferDateView = null;
  }
}

/*
 * Connects AddAccountActivity to its layout. The constructor finds each required view under
 * source, stores it in the activity's fields, and hooks the commit and back buttons to the
 * activity's commit() and back() methods. unbind() undoes all of this and may run only once per
 * binding.
 */
package com.account.book.quanzi.personal.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.views.CustomKeyboardView;
import com.account.book.quanzi.personal.views.DetailEditText;
import com.account.book.quanzi.personal.views.DetailKeyBoardEditText;
import com.account.book.quanzi.personal.views.UpdateAccountItemView;
import com.account.book.quanzi.views.SlidButtonLayoutView;

public class AddAccountActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(); a null value marks the binding as already cleared.
   */
  private AddAccountActivity target;

  /**
   * Kept so unbind() can remove the commit click listener; the same view is also stored in
   * target.mCommit.
   */
  private View viewCommit;

  private View viewBack;

  /**
   * Each lookup throws IllegalStateException if source has no view with that id, or if a typed
   * lookup finds a view of another type. The quoted text names the field or method in that
   * message, so a layout missing any of these views fails at bind time.
   */
  @UiThread
  public AddAccountActivity_ViewBinding(final AddAccountActivity target, View source) {
    this.target = target;

    View view;
    target.mAccountName = Utils.findRequiredViewAsType(source, R.id.accountName, "field 'mAccountName'", DetailEditText.class);
    target.mRemark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'mRemark'", DetailEditText.class);
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'mBalance'", DetailKeyBoardEditText.class);
    target.mQuota = Utils.findRequiredViewAsType(source, R.id.quota, "field 'mQuota'", DetailKeyBoardEditText.class);
    target.mQuotaLayout = Utils.findRequiredView(source, R.id.quota_layout, "field 'mQuotaLayout'");
    target.mPaymentDueDateLayout = Utils.findRequiredView(source, R.id.payment_due_date_layout, "field 'mPaymentDueDateLayout'");
    target.mPaymentDueDateView = Utils.findRequiredViewAsType(source, R.id.payment_due_date, "field 'mPaymentDueDateView'", UpdateAccountItemView.class);
    view = Utils.findRequiredView(source, R.id.commit, "field 'mCommit' and method 'commit'");
    target.mCommit = Utils.castView(view, R.id.commit, "field 'mCommit'", TextView.class);
    viewCommit = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so a quick double tap calls commit() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commit();
      }
    });
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.hint, "field 'mEditText'", EditText.class);
    target.mCountedView = Utils.findRequiredViewAsType(source, R.id.counted, "field 'mCountedView'", SlidButtonLayoutView.class);
    // keyboardView and the back button take their ids from the com.account.book.quanzigrowth R
    // class, not the app's main R class.
    target.keyboardView = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.keyboardView, "field 'keyboardView'", CustomKeyboardView.class);
    view = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAccountActivity target = this.target;
    // Clearing target first makes a second unbind() call fail here instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccountName = null;
    target.mRemark = null;
    target.mBalance = null;
    target.mQuota = null;
    target.mQuotaLayout = null;
    target.mPaymentDueDateLayout = null;
    target.mPaymentDueDateView = null;
    target.mCommit = null;
    target.mEditText = null;
    target.mCountedView = null;
    target.keyboardView = null;

    // Dropping the listeners releases the anonymous classes that hold the activity, so these views
    // no longer keep it reachable.
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}

/*
 * Looks up the lend/borrow add screen's views from a root view, stores them in AddActivity's
 * fields and attaches debounced click listeners that call the activity's handler methods. Each
 * lookup is required, so the constructor throws if a view is missing or has another type, which
 * means the activity's layout must already be set. The six clickable views are also kept in this
 * object's own fields so that unbind can detach their listeners. unbind may run only once; a
 * second call throws.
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

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.views.CustomKeyboardView;
import com.account.book.quanzi.personal.views.DetailEditText;
import com.account.book.quanzi.personal.views.DetailKeyBoardEditText;
import com.account.book.quanzi.views.SkipContentLayoutView;
import com.account.book.quanzi.views.TitleLayoutView;

/**
 * Binds the lend/borrow add screen's views and its click handlers; keyboardView comes from the
 * quanzigrowth R class, as in the activity.
 */
public class AddActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private AddActivity target;

  /**
   * Clickable views are held here only so that unbind can remove their listeners. Views bound
   * purely as fields need no copy.
   */
  private View mAccountLayoutView;
  private View mCreateTimeViewView;
  private View ExpirationTimeViewView;
  private View otherLayoutView;
  private View addRemarkLayoutView;
  private View commitBtnView;

  @UiThread
  public AddActivity_ViewBinding(AddActivity target) {
    // Uses the window's decor view as the lookup root, so the whole window hierarchy is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddActivity_ViewBinding(final AddActivity target, View source) {
    this.target = target;

    View view;
    // The title is bound only as a field and gets no click handler.
    target.mTitleLayoutView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleLayoutView'", TitleLayoutView.class);
    // The description names both the field and the method, so the exception for a missing view
    // says which binding failed.
    view = Utils.findRequiredView(source, R.id.accountLayout, "field 'mAccountLayout' and method 'accountLayout'");
    target.mAccountLayout = Utils.castView(view, R.id.accountLayout, "field 'mAccountLayout'", SkipContentLayoutView.class);
    mAccountLayoutView = view;
    // The debouncing listener drops taps that come in quick succession, so one burst of taps calls
    // accountLayout once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.accountLayout();
      }
    });
    target.mPersonView = Utils.findRequiredViewAsType(source, R.id.person, "field 'mPersonView'", DetailEditText.class);
    view = Utils.findRequiredView(source, R.id.create_time, "field 'mCreateTimeView' and method 'clickCreateTime'");
    target.mCreateTimeView = Utils.castView(view, R.id.create_time, "field 'mCreateTimeView'", SkipContentLayoutView.class);
    mCreateTimeViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCreateTime();
      }
    });
    // The end-time row is bound like the create-time row: it is a field, and a click calls
    // end_time.
    view = Utils.findRequiredView(source, R.id.end_time, "field 'ExpirationTimeView' and method 'end_time'");
    target.ExpirationTimeView = Utils.castView(view, R.id.end_time, "field 'ExpirationTimeView'", SkipContentLayoutView.class);
    ExpirationTimeViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.end_time();
      }
    });
    target.mAddRemarkView = Utils.findRequiredViewAsType(source, R.id.add_remark, "field 'mAddRemarkView'", TextView.class);
    target.mCashView = Utils.findRequiredViewAsType(source, R.id.cash, "field 'mCashView'", DetailKeyBoardEditText.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.hint, "field 'mEditText'", EditText.class);
    target.keyboardView = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.keyboardView, "field 'keyboardView'", CustomKeyboardView.class);
    target.imgLabel = Utils.findRequiredViewAsType(source, R.id.iv_img_label, "field 'imgLabel'", ImageView.class);
    target.imgLocation = Utils.findRequiredViewAsType(source, R.id.iv_img_location, "field 'imgLocation'", ImageView.class);
    // other_layout, add_remark_layout and commit_btn only get click handlers. The activity has no
    // fields for them, so this binding is the only holder of these views.
    view = Utils.findRequiredView(source, R.id.other_layout, "method 'otherLayout'");
    otherLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_remark_layout, "method 'addRemark'");
    addRemarkLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addRemark();
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_btn, "method 'commit'");
    commitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before any field is touched, so the binding counts as spent from this
    // point on.
    this.target = null;

    // Nulls every activity field that the constructor set, so the views are no longer referenced
    // from the activity.
    target.mTitleLayoutView = null;
    target.mAccountLayout = null;
    target.mPersonView = null;
    target.mCreateTimeView = null;
    target.ExpirationTimeView = null;
    target.mAddRemarkView = null;
    target.mCashView = null;
    target.mEditText = null;
    target.keyboardView = null;
    target.imgLabel = null;
    target.imgLocation = null;

    // Each anonymous listener captures target, so the activity stays reachable from its views
    // until the listener is removed here.
    mAccountLayoutView.setOnClickListener(null);
    mAccountLayoutView = null;
    mCreateTimeViewView.setOnClickListener(null);
    mCreateTimeViewView = null;
    ExpirationTimeViewView.setOnClickListener(null);
    ExpirationTimeViewView = null;
    otherLayoutView.setOnClickListener(null);
    otherLayoutView = null;
    addRemarkLayoutView.setOnClickListener(null);
    addRemarkLayoutView = null;
    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
  }
}

/*
 * Binds the quick-add-account layout: the constructor pulls nine views out of the inflated tree
 * into final fields, using viewIndexMap to give each id its slot, and the layout declares no
 * variables or observables. bind() is the checked entry point for an existing root view. The dirty
 * flag holds only a single refresh bit, so executeBindings() has nothing to push into the views
 * and just clears the flag that hasPendingBindings() reads.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.account.book.quanzigrowth.R;

public class ActivityQuickAddAccountBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  @Nullable
  private static final SparseIntArray viewIndexMap = new SparseIntArray();

  static {
    viewIndexMap.put(R.id.back, 1);
    viewIndexMap.put(com.account.book.quanzi.R.id.finish, 2);
    viewIndexMap.put(com.account.book.quanzi.R.id.cash_layout, 5);
    viewIndexMap.put(com.account.book.quanzi.R.id.cash_balance_et, 6);
    viewIndexMap.put(com.account.book.quanzi.R.id.alipay_layout, 3);
    viewIndexMap.put(com.account.book.quanzi.R.id.alipay_balance_et, 4);
    viewIndexMap.put(com.account.book.quanzi.R.id.wechat_layout, 7);
    viewIndexMap.put(com.account.book.quanzi.R.id.wechat_balance_et, 8);
  }

  @NonNull
  public final EditText cashBalanceEt;

  @NonNull
  public final LinearLayout cashLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final EditText alipayBalanceEt;

  @NonNull
  public final LinearLayout alipayLayout;

  @NonNull
  public final TextView finishText;

  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final EditText wechatBalanceEt;

  @NonNull
  public final LinearLayout wechatLayout;

  /**
   * Starts with every bit set, so the binding counts as pending until the first executeBindings().
   * The constructor then narrows it to 0x1 through invalidateAll().
   */
  private long dirtyFlags = -1;

  public ActivityQuickAddAccountBinding(@NonNull DataBindingComponent setter, @NonNull View root) {
    super(setter, root, 0);
    // The 9 is the array size, one more than the highest index in viewIndexMap.
    final Object[] bindings = mapBindings(setter, root, 9, includedLayouts, viewIndexMap);
    this.cashBalanceEt = (EditText) bindings[6];
    this.cashLayout = (LinearLayout) bindings[5];
    this.backButton = (ImageView) bindings[1];
    this.alipayBalanceEt = (EditText) bindings[4];
    this.alipayLayout = (LinearLayout) bindings[3];
    this.finishText = (TextView) bindings[2];
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the tag that marked the root for lookup, leaving the view's tag free.
    this.rootLayout.setTag(null);
    this.wechatBalanceEt = (EditText) bindings[8];
    this.wechatLayout = (LinearLayout) bindings[7];
    setRootTag(root);
    invalidateAll();
  }


  @NonNull
  public static ActivityQuickAddAccountBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The root of this layout carries this marker tag. A view from any other layout, or with no
    // tag, fails the equals check, and the method throws instead of casting the wrong views.
    if ("layout/activity_quick_add_account_0".equals(view.getTag())) {
      return new ActivityQuickAddAccountBinding(bindingComponent, view);
    }
    throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
  }

  public void invalidateAll() {
    synchronized(this) {
      // With no variables, 0x1 is the only flag bit. Any nonzero value makes hasPendingBindings() report pending
      // work.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Reads under the same lock that invalidateAll() and executeBindings() use to write the flags.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // There are no variable fields to set, so the arguments are ignored and the result is true
      // for every id.
      return true;
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


  @Override
  protected void executeBindings() {
    // Takes and zeroes the flags under the lock. With no views bound to data, the copied value is
    // not used after that.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }
}

/*
 * Binds a LinearLayout root with one TextView found by id and exposes that TextView as a field for
 * callers to set. The binding has no variables or observables, so executeBindings only clears the
 * flag that invalidateAll raises. bind checks the root's layout tag before constructing.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.account.book.quanzigrowth.R;

public class ItemBudgetCategoryTitleBinding extends ViewDataBinding {

  private static final IncludedLayouts sIncludes = null;
  /**
   * One id maps to slot 1, and slot 0 is the root.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.tv_title, 1);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  public final TextView tvTitle;

  // runtime flag
  private long mDirtyFlags = -1;


  public ItemBudgetCategoryTitleBinding(@NonNull DataBindingComponent component,
      @NonNull View root) {
    // Zero observable slots, matching an onFieldChange that always returns false.
    super(component, root, 0);

    // Two slots: the root, whose tag is cleared, and the id-mapped title view, whose tag is kept.
    final Object[] bindings = mapBindings(component, root, 2, sIncludes, sViewsWithIds);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.tvTitle = (TextView) bindings[1];
    setRootTag(root);

    invalidateAll();
  }

  /**
   * mark All dirty
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x1 is the only flag; hasPendingBindings stays true until executeBindings zeroes it.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * has PendingBindings
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  /**
   * setVariable
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for any id and keeps nothing, since the class has no variable fields.
    boolean variableSet = true;
    return variableSet;
  }

  /**
   * onFieldChange
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * executeBindings
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static ItemBudgetCategoryTitleBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    Object tag = view.getTag();
    // Comparing from the literal side sends a null tag to the exception rather than a
    // NullPointerException.
    if (!"layout/item_budget_category_title_0".equals(tag)) {
      throw new RuntimeException("view tag isn't correct on view:" + tag);
    }
    return new ItemBudgetCategoryTitleBinding(bindingComponent, view);
  }
}

/*
 * Binds a row with a CircleBackgroundView and four TextViews, exposing the views as public fields
 * so callers can set them directly. The constructor finds every child view through an id-to-slot
 * map and clears only the root's tag. The binding has no variables or observables, so a rebind
 * only clears its single dirty flag. bind checks the root's layout tag before building the
 * binding.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.views.CircleBackgroundView;
import com.account.book.quanzigrowth.R;

public class ItemBudgetCategoryAddedBinding extends ViewDataBinding {

  private static final IncludedLayouts sIncludes = null;
  /**
   * Five ids map to slots 1 to 5, leaving slot 0 for the root; iv_icon lands in the
   * CircleBackgroundView field circleIcon.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.iv_icon, 1);
    sViewsWithIds.put(R.id.tv_name, 2);
    sViewsWithIds.put(R.id.tv_budget, 3);
    sViewsWithIds.put(R.id.tv_delete, 4);
    sViewsWithIds.put(R.id.tv_edit, 5);
  }

  // views
  @NonNull
  public final CircleBackgroundView circleIcon;
  @NonNull
  private final RelativeLayout rootLayout;
  @NonNull
  public final TextView tvBudget;
  @NonNull
  public final TextView tvDelete;
  @NonNull
  public final TextView tvEdit;
  @NonNull
  public final TextView tvName;

  // runtime flag
  private long mDirtyFlags = -1;


  public ItemBudgetCategoryAddedBinding(@NonNull DataBindingComponent component,
      @NonNull View root) {
    // Zero observable slots, which fits an onFieldChange that always returns false.
    super(component, root, 0);

    // Six slots: the root plus the five views found by id; the mapped children keep their tags.
    final Object[] bindings = mapBindings(component, root, 6, sIncludes, sViewsWithIds);
    this.circleIcon = (CircleBackgroundView) bindings[1];
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.tvBudget = (TextView) bindings[3];
    this.tvDelete = (TextView) bindings[4];
    this.tvEdit = (TextView) bindings[5];
    this.tvName = (TextView) bindings[2];
    setRootTag(root);

    invalidateAll();
  }

  /**
   * mark All dirty
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x1 is the only flag here, so any nonzero value means a rebind is pending.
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
    // With no variable fields, every id is reported as set and the value is discarded.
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
      // Zeroing the flags under the lock clears the pending state; no view is written.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static ItemBudgetCategoryAddedBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    Object tag = view.getTag();
    // Calling equals on the literal keeps a null tag from causing a NullPointerException; it
    // throws the RuntimeException instead.
    if (!"layout/item_budget_category_added_0".equals(tag)) {
      throw new RuntimeException("view tag isn't correct on view:" + tag);
    }
    return new ItemBudgetCategoryAddedBinding(bindingComponent, view);
  }
}

/*
 * Binds a row with a CircleBackgroundView and two TextViews, found by id and exposed as fields for
 * callers to set. There are no variables or observables, so executeBindings only resets the dirty
 * flag that invalidateAll sets. bind accepts only a root carrying this layout's tag.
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

public class ItemBudgetCategoryNotAddedBinding extends ViewDataBinding {

  private static final IncludedLayouts sIncludes = null;
  /**
   * Three ids map to slots 1 to 3, with slot 0 reserved for the root; iv_icon fills the
   * CircleBackgroundView field circleIcon.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.iv_icon, 1);
    sViewsWithIds.put(R.id.tv_name, 2);
    sViewsWithIds.put(com.account.book.quanzi.R.id.tv_add, 3);
  }

  // views
  @NonNull
  public final CircleBackgroundView circleIcon;
  @NonNull
  private final RelativeLayout rootLayout;
  @NonNull
  public final TextView tvAdd;
  @NonNull
  public final TextView tvName;

  // runtime flag
  private long mDirtyFlags = -1;


  public ItemBudgetCategoryNotAddedBinding(@NonNull DataBindingComponent component,
      @NonNull View root) {
    // No observable slots are tracked, which is why onFieldChange always returns false.
    super(component, root, 0);

    // Four slots: the root and the three id-mapped views; only the root's tag is cleared.
    final Object[] bindings = mapBindings(component, root, 4, sIncludes, sViewsWithIds);
    this.circleIcon = (CircleBackgroundView) bindings[1];
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.tvAdd = (TextView) bindings[3];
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
      // The single flag 0x1 marks the binding dirty until executeBindings runs.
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
    // No variables exist here, so any id returns true and nothing is kept.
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
      // Reading and zeroing the flags under the lock ends the pending state; there is nothing to
      // bind.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static ItemBudgetCategoryNotAddedBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    Object tag = view.getTag();
    // A null or different tag fails the check and throws, so the constructor never runs on that
    // view.
    if (!"layout/item_budget_category_not_added_0".equals(tag)) {
      throw new RuntimeException("view tag isn't correct on view:" + tag);
    }
    return new ItemBudgetCategoryNotAddedBinding(bindingComponent, view);
  }
}

/*
 * Binds a row layout made of a RelativeLayout root and three TextViews, exposing the TextViews as
 * public fields for callers to fill in directly. The constructor finds the views through an
 * id-to-slot map, stores them in fields and then marks the binding dirty. The binding has no
 * variables and no observables, so a rebind only clears its flag and updates no views. Callers get
 * an instance through bind, which first checks the root view's layout tag.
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

import com.account.book.quanzigrowth.R;

public class ItemAccountMapSelectBookBinding extends ViewDataBinding {

  private static final IncludedLayouts sIncludes = null;
  /**
   * Maps each view resource id to its slot in the array that mapBindings returns; slot 0 is the
   * root, so the three TextViews take slots 1 to 3.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.tv_book_name, 1);
    sViewsWithIds.put(com.account.book.quanzi.R.id.tv_book_type, 2);
    sViewsWithIds.put(com.account.book.quanzi.R.id.tv_count, 3);
  }

  // views
  @NonNull
  private final RelativeLayout rootLayout;
  @NonNull
  public final TextView tvBookName;
  @NonNull
  public final TextView tvBookType;
  @NonNull
  public final TextView tvCount;

  // runtime flag
  private long mDirtyFlags = -1;


  public ItemAccountMapSelectBookBinding(@NonNull DataBindingComponent component,
      @NonNull View root) {
    // The zero means no observable fields are tracked, which fits an onFieldChange that always
    // returns false.
    super(component, root, 0);

    // Four slots: the root plus the three views found by id; only the root's tag is cleared, and
    // the TextViews keep theirs.
    final Object[] bindings = mapBindings(component, root, 4, sIncludes, sViewsWithIds);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.tvBookName = (TextView) bindings[1];
    this.tvBookType = (TextView) bindings[2];
    this.tvCount = (TextView) bindings[3];
    setRootTag(root);

    invalidateAll();
  }

  /**
   * mark All dirty
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x1 is the only flag this binding uses, and any nonzero value counts as a pending rebind.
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
    // The class holds no variable fields, so it returns true for any id and stores nothing.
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
      // Taking and zeroing the flags under the lock ends the pending state; there is nothing to
      // write to the views.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static ItemAccountMapSelectBookBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    Object tag = view.getTag();
    // Calling equals on the literal means a null tag also reaches the exception instead of a
    // NullPointerException.
    if (!"layout/item_account_map_select_book_0".equals(tag)) {
      throw new RuntimeException("view tag isn't correct on view:" + tag);
    }
    return new ItemAccountMapSelectBookBinding(bindingComponent, view);
  }
}

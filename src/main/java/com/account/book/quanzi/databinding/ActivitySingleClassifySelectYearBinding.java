/*
 * Binds the year-selection screen: the constructor places the back button, a divider and the
 * yearContent LinearLayout, each by its viewIndexMap index, and keeps the ConstraintLayout root
 * private. No variables or observables exist, so the binding logic comes down to the single
 * refresh bit that invalidateAll() sets and executeBindings() clears.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.account.book.quanzigrowth.R;

public class ActivitySingleClassifySelectYearBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  @Nullable
  private static final SparseIntArray viewIndexMap = new SparseIntArray();

  static {
    viewIndexMap.put(R.id.back, 1);
    viewIndexMap.put(R.id.split_line, 2);
    viewIndexMap.put(R.id.year_content, 3);
  }

  @NonNull
  public final ImageView backButton;

  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final View splitLine;

  @NonNull
  public final LinearLayout yearContent;

  private long dirtyFlags = -1;

  public ActivitySingleClassifySelectYearBinding(@NonNull DataBindingComponent setter, @NonNull View root) {
    super(setter, root, 0);
    // Size 4 matches the root plus the three mapped views.
    final Object[] bindings = mapBindings(setter, root, 4, includedLayouts, viewIndexMap);
    this.backButton = (ImageView) bindings[1];
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.splitLine = (View) bindings[2];
    this.yearContent = (LinearLayout) bindings[3];
    setRootTag(root);
    invalidateAll();
  }


  @NonNull
  public static ActivitySingleClassifySelectYearBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Only a root tagged for this layout is accepted, and anything else throws a RuntimeException.
    if ("layout/activity_single_classify_select_year_0".equals(view.getTag())) {
      return new ActivitySingleClassifySelectYearBinding(bindingComponent, view);
    }
    throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
  }

  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the only flag bit. Setting it makes hasPendingBindings() return true until executeBindings() clears it.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      return true;
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


  @Override
  protected void executeBindings() {
    // Clearing the flag is the whole pass, and no view is changed.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }
}

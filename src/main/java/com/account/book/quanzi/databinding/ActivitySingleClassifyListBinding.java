/*
 * Binds the single-classify list screen: the constructor places the back button, the title, time
 * and cost texts, two divider views and the expense ListView into final fields by their
 * viewIndexMap indices. There are no variables or observed fields, so setVariable, onFieldChange
 * and executeBindings do no view work. The dirty flag only drives hasPendingBindings() between
 * invalidateAll() and the next executeBindings().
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
import android.widget.ListView;
import android.widget.TextView;

import com.account.book.quanzigrowth.R;

public class ActivitySingleClassifyListBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  @Nullable
  private static final SparseIntArray viewIndexMap = new SparseIntArray();

  static {
    viewIndexMap.put(R.id.back, 1);
    viewIndexMap.put(R.id.tv_title, 2);
    viewIndexMap.put(R.id.tv_time, 3);
    viewIndexMap.put(com.account.book.quanzi.R.id.title_split_line, 4);
    viewIndexMap.put(R.id.obyTime, 5);
    viewIndexMap.put(R.id.obyCost, 6);
    viewIndexMap.put(R.id.split_line, 7);
    viewIndexMap.put(R.id.expense_list, 8);
  }

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ListView expenseList;

  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView costText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final View splitLine;

  @NonNull
  public final View titleSplitLine;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView obyTimeText;

  private long dirtyFlags = -1;

  public ActivitySingleClassifyListBinding(@NonNull DataBindingComponent setter, @NonNull View root) {
    super(setter, root, 0);
    // Size 9 holds the root at index 0 plus the eight mapped ids at 1 to 8.
    final Object[] bindings = mapBindings(setter, root, 9, includedLayouts, viewIndexMap);
    this.backButton = (ImageView) bindings[1];
    this.expenseList = (ListView) bindings[8];
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // costText is the obyCost view at index 6, and obyTimeText below is the obyTime view at index
    // 5.
    this.costText = (TextView) bindings[6];
    this.timeText = (TextView) bindings[3];
    this.splitLine = (View) bindings[7];
    this.titleSplitLine = (View) bindings[4];
    this.titleText = (TextView) bindings[2];
    this.obyTimeText = (TextView) bindings[5];
    setRootTag(root);
    invalidateAll();
  }


  @NonNull
  public static ActivitySingleClassifyListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Any other tag, including none, ends in the RuntimeException rather than a binding over the
    // wrong layout.
    if ("layout/activity_single_classify_list_0".equals(view.getTag())) {
      return new ActivitySingleClassifyListBinding(bindingComponent, view);
    }
    throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
  }

  public void invalidateAll() {
    synchronized(this) {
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
      // No variable fields exist here, so every id is answered true and the value is discarded.
      return true;
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


  @Override
  protected void executeBindings() {
    // The read-and-clear happens under the lock, so hasPendingBindings() returns false afterwards.
    // No view is touched.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }
}

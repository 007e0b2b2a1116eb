/*
 * Holds typed references to the six views of the classify-statistics layout (the root plus five
 * views found by id), so callers reach them without their own lookups. It declares no variables
 * and watches no observable data. A binding pass therefore has nothing to compute and only clears
 * the dirty flag. The static bind method checks the root's layout tag before building an instance.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.account.book.quanzi.personal.statistics.ui.StatisticMemberLayout;
import com.account.book.quanzigrowth.R;

public class ActivityClassifyStatisticsBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Each view id is mapped to its slot in the array that mapBindings fills. Slot 0 is the root,
    // so these ids take slots 1 to 5.
    sViewsWithIds.put(R.id.back, 1);
    sViewsWithIds.put(R.id.tv_title, 2);
    sViewsWithIds.put(R.id.member_layout, 3);
    sViewsWithIds.put(R.id.split_line, 4);
    sViewsWithIds.put(com.account.book.quanzi.R.id.fragment_container, 5);
  }

  // views
  @NonNull
  public final ImageView backButton;
  @NonNull
  public final FrameLayout fragmentContainer;
  @NonNull
  private final ConstraintLayout rootLayout;
  @NonNull
  public final StatisticMemberLayout memberLayout;
  @NonNull
  public final View splitLine;
  @NonNull
  public final TextView titleText;

  // Dirty flag
  private long mDirtyFlags = -1L;

  public ActivityClassifyStatisticsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Six slots cover the root plus the five ids above. Each field below casts its own slot, so a
    // layout view of another type fails here with a ClassCastException.
    final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
    this.backButton = (ImageView) bindings[1];
    this.fragmentContainer = (FrameLayout) bindings[5];
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.memberLayout = (StatisticMemberLayout) bindings[3];
    this.splitLine = (View) bindings[4];
    this.titleText = (TextView) bindings[2];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // One bit is enough because this layout has no variables or observables. The constructor
      // calls this, so the first check after construction finds pending work.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Every id is accepted and nothing is stored, since this layout declares no variables.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // With no expressions to evaluate, a pass only takes and clears the bits, so
      // hasPendingBindings reports false afterwards.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static ActivityClassifyStatisticsBinding bind(@NonNull View view,
     @Nullable DataBindingComponent bindingComponent) {
    // The root must carry this exact layout tag. Any other view, including one with no tag, is
    // rejected before any cast.
    if (!"layout/activity_classify_statistics_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityClassifyStatisticsBinding(bindingComponent, view);
  }
}

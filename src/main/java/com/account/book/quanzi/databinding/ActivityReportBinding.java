/*
 * Binds the report screen: it collects eight named views plus the root, holds an optional
 * ReportActVM, and keeps the header image in step with that model's imagePath. setReportVm() and a
 * change to the observed imagePath each set a dirty bit and request a rebind. executeBindings()
 * then reads imagePath again, moves its listener registration to the current field, and loads the
 * image with loadRoundImage(). A null model or a null imagePath still reaches loadRoundImage(),
 * with a null path, while the other views are only exposed as fields.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.account.book.quanzi.databindings.ImageViewDataBinding;
import com.account.book.quanzi.shotwatch.viewmodel.ReportActVM;
import com.account.book.quanzigrowth.R;

public class ActivityReportBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  @Nullable
  private static final SparseIntArray viewIndexMap = new SparseIntArray();

  static {
    viewIndexMap.put(R.id.back, 2);
    viewIndexMap.put(com.account.book.quanzi.R.id.title_line, 3);
    viewIndexMap.put(com.account.book.quanzi.R.id.report_edittext, 4);
    viewIndexMap.put(com.account.book.quanzi.R.id.gray_line, 5);
    viewIndexMap.put(com.account.book.quanzi.R.id.report_tv1, 6);
    viewIndexMap.put(com.account.book.quanzi.R.id.phone_et, 7);
    viewIndexMap.put(com.account.book.quanzi.R.id.confirm, 8);
  }

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final View grayLine;

  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final EditText phoneEt;

  @NonNull
  public final EditText reportEt;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final TextView reportTv1;

  @Nullable
  private ReportActVM reportVm;

  @NonNull
  public final View titleLine;

  private long dirtyFlags = -1;

  public ActivityReportBinding(@NonNull DataBindingComponent setter, @NonNull View root) {
    // The 1 is the number of observed-field slots. Slot 0 is the imagePath registration made in
    // executeBindings().
    super(setter, root, 1);
    // Size 9 covers indices 0 to 8: the root at 0, headerImage at 1, and the mapped ids at 2 to 8.
    final Object[] bindings = mapBindings(setter, root, 9, includedLayouts, viewIndexMap);
    this.backButton = (ImageView) bindings[2];
    this.confirmButton = (TextView) bindings[8];
    this.grayLine = (View) bindings[5];
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.phoneEt = (EditText) bindings[7];
    this.reportEt = (EditText) bindings[4];
    this.headerImage = (ImageView) bindings[1];
    // headerImage carries the data-bound image, so its lookup tag is cleared like the root's.
    this.headerImage.setTag(null);
    this.reportTv1 = (TextView) bindings[6];
    this.titleLine = (View) bindings[3];
    setRootTag(root);
    invalidateAll();
  }


  @NonNull
  public static ActivityReportBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    if ("layout/activity_report_0".equals(view.getTag())) {
      return new ActivityReportBinding(bindingComponent, view);
    }
    throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
  }

  public void invalidateAll() {
    synchronized(this) {
      // Flag bits: 0x1 means imagePath changed, 0x2 means the model was replaced, and 0x4 means a
      // full refresh. Any of them passes the 0x7 mask in executeBindings().
      dirtyFlags = 0x4L;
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
      boolean variableSet = true;
    // Id 53 is the only id this binding accepts. Any other id returns false and leaves reportVm
    // unchanged, and a value of another type fails the cast with a ClassCastException.
    if (53 == variableId) {
        setReportVm((ReportActVM) variable);
    }
    else {
        variableSet = false;
    }
      return variableSet;
  }

  public void setReportVm(@Nullable ReportActVM ReportVm) {
    this.reportVm = ReportVm;
    synchronized(this) {
      // Sets only the model bit. The next executeBindings() then reads imagePath again from the new model, which
      // may be null.
      dirtyFlags |= 0x2L;
    }
    // Tells listeners on this binding that variable 53 changed. The next line schedules
    // executeBindings().
    notifyPropertyChanged(53);
    super.requestRebind();
  }

  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId 0 is the slot registered for imagePath in executeBindings(). Other ids return false.
    switch (localFieldId) {
      case 0 :
        return onPhoneChanged((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  /**
   * Handles slot 0, the imagePath field. A whole-field change sets bit 0x1 so the next pass
   * reloads the image, and returns true to mark the change as handled. Any other field id sets
   * nothing and returns false.
   */
  private boolean onPhoneChanged(ObservableField<String> PhoneChanged, int fieldId) {
    // field id 0 stands for a change of the whole observable
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copies and clears the flags in one locked step. A change that arrives while this runs
    // therefore sets fresh bits for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String reportVmImagePathGet = null;
    ReportActVM reportVm = this.reportVm;

    if ((dirtyFlags & 0x7L) != 0) {

        android.databinding.ObservableField<java.lang.String> reportVmImagePath = null;
        if (reportVm != null) {
          // read reportVm.imagePath
          reportVmImagePath = reportVm.imagePath;
        }
        // Moves the slot-0 listener to the current imagePath field. Passing null when there is no
        // model drops the old listener, so a replaced model's field stops triggering rebinds.
        updateRegistration(0, reportVmImagePath);

        if (reportVmImagePath != null) {
          // read reportVm.imagePath.get()
          reportVmImagePathGet = reportVmImagePath.get();
        }
    }

    // Uses the same 0x7 mask as above, so every dirty pass that read the path also loads it. For
    // example, a model swap sets 0x2; since 0x2 & 0x7 = 0x2, the image reloads.
    if ((dirtyFlags & 0x7L) != 0) {

      ImageViewDataBinding.loadRoundImage(this.headerImage, reportVmImagePathGet, 4);
    }
  }
}

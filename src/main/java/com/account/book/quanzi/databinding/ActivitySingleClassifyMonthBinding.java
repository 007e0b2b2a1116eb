/*
 * Binds the single-classify month screen to an optional SingleClassifyMonthVM. Four text views
 * show the model's statsText, dateRange, name and summary fields, and listContainer receives its
 * labelItems list through setSingleClassifyLabelItemData. Each of the five observables has its own
 * listener slot and dirty bit, so a change in one field updates only its own view. A model swap or
 * invalidateAll() sets a bit that every mask includes, which refreshes all five. executeBindings()
 * first reads the values and moves the registrations, then pushes the values into the views.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.personal.statistics.databindings.SingleClassifyMonthDataBindingKt;
import com.account.book.quanzi.personal.statistics.model.SingleClassifyLabelData;
import com.account.book.quanzi.personal.statistics.viewmodel.SingleClassifyMonthVM;
import com.account.book.quanzigrowth.R;

public class ActivitySingleClassifyMonthBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  @Nullable
  private static final SparseIntArray viewIndexMap = new SparseIntArray();

  static {
    viewIndexMap.put(R.id.back, 6);
    viewIndexMap.put(R.id.rl_trend, 7);
    viewIndexMap.put(R.id.split_line, 8);
    viewIndexMap.put(R.id.top_view, 9);
  }

  @NonNull
  public final ImageView backButton;

  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  private final LinearLayout listContainer;

  @NonNull
  public final RelativeLayout trendLayout;

  @NonNull
  public final View splitLine;

  @NonNull
  public final View topView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView totalText;

  /**
   * Set only through setMonthVm(). executeBindings() reads it once into a local and treats null as
   * if every field were null.
   */
  @Nullable
  private SingleClassifyMonthVM monthVm;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final TextView labelText;

  private long dirtyFlags = -1;

  public ActivitySingleClassifyMonthBinding(@NonNull DataBindingComponent setter, @NonNull View root) {
    // The 5 is the number of observed slots, 0 to 4, matching the updateRegistration indices in
    // executeBindings().
    super(setter, root, 5);
    // Size 10 holds the root at 0, the five bound views at 1 to 5, and the four mapped ids at 6 to
    // 9.
    final Object[] bindings = mapBindings(setter, root, 10, includedLayouts, viewIndexMap);
    this.backButton = (ImageView) bindings[6];
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // The views bound to data, at indices 1 to 5, have no viewIndexMap entry. Their lookup tags
    // are cleared here once they are placed.
    this.listContainer = (LinearLayout) bindings[5];
    this.listContainer.setTag(null);
    this.trendLayout = (RelativeLayout) bindings[7];
    this.splitLine = (View) bindings[8];
    this.topView = (View) bindings[9];
    this.dateText = (TextView) bindings[4];
    this.dateText.setTag(null);
    this.totalText = (TextView) bindings[2];
    this.totalText.setTag(null);
    this.percentText = (TextView) bindings[1];
    this.percentText.setTag(null);
    this.labelText = (TextView) bindings[3];
    this.labelText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }


  @NonNull
  public static ActivitySingleClassifyMonthBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    if ("layout/activity_single_classify_month_0".equals(view.getTag())) {
      return new ActivitySingleClassifyMonthBinding(bindingComponent, view);
    }
    throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
  }

  public void invalidateAll() {
    synchronized(this) {
      // Bits: 0x1 to 0x10 for observed slots 0 to 4, 0x20 for a replaced model, and 0x40 for a
      // full refresh. Each mask in executeBindings() is one slot bit plus 0x60; for example, 0x61 = 0x40 | 0x20
      // | 0x1.
      dirtyFlags = 0x40L;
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
    // Id 53 selects the model. Any other id returns false and changes nothing, and a value that is
    // not a SingleClassifyMonthVM fails the cast.
    if (53 == variableId) {
        setMonthVm((SingleClassifyMonthVM) variable);
    }
    else {
        variableSet = false;
    }
      return variableSet;
  }

  public void setMonthVm(@Nullable SingleClassifyMonthVM MonthVm) {
    this.monthVm = MonthVm;
    synchronized(this) {
      // Sets only the model bit, which is in every mask, so executeBindings() reads all five fields from the new
      // model.
      dirtyFlags |= 0x20L;
    }
    // Notifies listeners of id 53, then schedules executeBindings() through the base class.
    notifyPropertyChanged(53);
    super.requestRebind();
  }

  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each slot's handler sets its own bit: slot 0 sets 0x1 and so on up to slot 4 setting 0x10.
    // The slot numbers must match the registration order in executeBindings().
    switch (localFieldId) {
      case 0 :
        // Slot 0 is registered with statsText and slot 3 with name, so onDateChanged and
        // onPercentChanged fire for those two fields.
        return onDateChanged((ObservableField<String>) object, fieldId);
      case 1 :
        return onTotalChanged((ObservableField<String>) object, fieldId);
      case 2 :
        return onLabelListChanged((ObservableArrayList<SingleClassifyLabelData>) object, fieldId);
      case 3 :
        return onPercentChanged((ObservableField<String>) object, fieldId);
      case 4 :
        return onLabelChanged((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  // field id 0 stands for a change of the whole observable
  private boolean onDateChanged(ObservableField<String> DateChanged, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onTotalChanged(ObservableField<String> TotalChanged, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 2 holds the labelItems list. Only fieldId 0 sets bit 0x4, which reapplies the whole list
   * to listContainer on the next pass.
   */
  private boolean onLabelListChanged(ObservableArrayList<SingleClassifyLabelData> LabelListChanged, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onPercentChanged(ObservableField<String> PercentChanged, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 4 holds summary. Bit 0x10 falls only in mask 0x70, so only labelText is reset.
   */
  private boolean onLabelChanged(ObservableField<String> LabelChanged, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Takes a snapshot of the flags and clears them under the lock. Changes that arrive during the
    // pass set fresh bits and request another rebind.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String monthVmLabelGet = null;
    java.lang.String monthVmName2Get = null;
    android.databinding.ObservableField<java.lang.String> monthVmStatsText = null;
    java.lang.String monthVmStatsTextGet = null;
    SingleClassifyMonthVM monthVm = this.monthVm;
    android.databinding.ObservableField<java.lang.String> monthVmName2 = null;
    android.databinding.ObservableField<java.lang.String> monthVmDateRange = null;
    android.databinding.ObservableArrayList<com.account.book.quanzi.personal.statistics.model.SingleClassifyLabelData> monthVmLabelItems = null;
    java.lang.String monthVmDateRangeGet = null;
    android.databinding.ObservableField<java.lang.String> monthVmSummary = null;

    // Worked case: statsText changes and onDateChanged sets 0x1. Only this block and the dateText
    // update match, since 0x1 & 0x62, 0x64, 0x68 and 0x70 are all zero. After setMonthVm() the
    // flags hold 0x20, which passes every mask.
    if ((dirtyFlags & 0x61L) != 0) {



        if (monthVm != null) {
          // read monthVm.statsText
          monthVmStatsText = monthVm.getStatsText();
        }
        // Re-pointing slot 0 to the current field removes the listener from a replaced model's
        // field. With a null model, null is registered and the slot is emptied.
        updateRegistration(0, monthVmStatsText);


        if (monthVmStatsText != null) {
          // read monthVm.statsText.get()
          monthVmStatsTextGet = monthVmStatsText.get();
        }
    }
    if ((dirtyFlags & 0x62L) != 0) {



        if (monthVm != null) {
          // read monthVm.dateRange
          monthVmDateRange = monthVm.getDateRange();
        }
        updateRegistration(1, monthVmDateRange);


        if (monthVmDateRange != null) {
          // read monthVm.dateRange.get()
          monthVmDateRangeGet = monthVmDateRange.get();
        }
    }
    if ((dirtyFlags & 0x64L) != 0) {



        if (monthVm != null) {
          // read monthVm.labelItems
          monthVmLabelItems = monthVm.getLabelItems();
        }
        // The list is registered but not read here. The whole list object, which may be null, goes
        // to the adapter in the update phase.
        updateRegistration(2, monthVmLabelItems);
    }
    if ((dirtyFlags & 0x68L) != 0) {



        if (monthVm != null) {
          // read monthVm.name
          monthVmName2 = monthVm.getName();
        }
        updateRegistration(3, monthVmName2);


        if (monthVmName2 != null) {
          // read monthVm.name.get()
          monthVmName2Get = monthVmName2.get();
        }
    }
    if ((dirtyFlags & 0x70L) != 0) {



        if (monthVm != null) {
          // read monthVm.summary
          monthVmSummary = monthVm.getSummary();
        }
        updateRegistration(4, monthVmSummary);


        if (monthVmSummary != null) {
          // read monthVm.summary.get()
          monthVmLabelGet = monthVmSummary.get();
        }
    }
    // Updates start only after all reads and registrations are done. A skipped block leaves its
    // view as it was.
    if ((dirtyFlags & 0x64L) != 0) {

      SingleClassifyMonthDataBindingKt.setSingleClassifyLabelItemData(this.listContainer, monthVmLabelItems);
    }
    if ((dirtyFlags & 0x61L) != 0) {

      // dateText shows statsText, and a null value is passed to setText unchanged.
      TextViewBindingAdapter.setText(this.dateText, monthVmStatsTextGet);
    }
    if ((dirtyFlags & 0x62L) != 0) {

      TextViewBindingAdapter.setText(this.totalText, monthVmDateRangeGet);
    }
    if ((dirtyFlags & 0x68L) != 0) {

      // percentText shows the name field, which is read from slot 3.
      TextViewBindingAdapter.setText(this.percentText, monthVmName2Get);
    }
    if ((dirtyFlags & 0x70L) != 0) {

      // labelText shows summary, whose value is held in monthVmLabelGet.
      TextViewBindingAdapter.setText(this.labelText, monthVmLabelGet);
    }
  }
}

/*
 * Binds a row with an icon, a title, a subtitle and a description to an AchievementMilestonesVM,
 * with one observable string feeding each view. A newly set view model, or a change in one of the
 * four registered observables, sets a bit in mDirtyFlags and requests a rebind. executeBindings
 * takes the bits, re-reads only the affected observables and sets the matching views. Bits are 0x1
 * title, 0x2 description, 0x4 subtitle, 0x8 icon, 0x10 view model and 0x20 full invalidate. The
 * description text comes from getCurrent and the subtitle text from getProgressText.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.account.book.quanzi.databindings.ImageViewDataBinding;
import com.account.book.quanzi.personal.discovery.achievement.viewmodel.AchievementMilestonesVM;

public class ItemAchievementMilestonesBinding extends ViewDataBinding {

  private static final IncludedLayouts sIncludes = null;
  /**
   * With no id map, the five slots hold just the root and the four views that carry bindings.
   */
  private static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  public final ImageView ivIcon;
  @NonNull
  private final ConstraintLayout rootLayout;
  @NonNull
  private final TextView tvTitle;
  @NonNull
  public final TextView tvSubtitle;
  @NonNull
  public final TextView tvDescription;

  // variables
  @Nullable
  private AchievementMilestonesVM viewModel;

  // runtime flag
  private long mDirtyFlags = -1;


  public ItemAchievementMilestonesBinding(@NonNull DataBindingComponent component,
      @NonNull View root) {
    // Four observable slots: 0 title, 1 getCurrent, 2 getProgressText, 3 icon.
    super(component, root, 4);

    // Slot order is root 0, icon 1, subtitle 2, description 3, title 4; the field order below
    // differs from this, so each index must match these numbers and not the field order.
    final Object[] bindings = mapBindings(component, root, 5, sIncludes, sViewsWithIds);
    this.ivIcon = (ImageView) bindings[1];
    this.ivIcon.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.tvTitle = (TextView) bindings[4];
    this.tvTitle.setTag(null);
    this.tvSubtitle = (TextView) bindings[2];
    this.tvSubtitle.setTag(null);
    this.tvDescription = (TextView) bindings[3];
    this.tvDescription.setTag(null);
    setRootTag(root);

    invalidateAll();
  }

  /**
   * mark All dirty
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x20 falls inside every mask that executeBindings checks, so all four views are re-read
      // and rewritten.
      mDirtyFlags = 0x20L;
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
    boolean variableSet = true;
    // 53 is the only accepted variable id; any other id returns false and does not touch the view
    // model.
    if (53 == variableId) {
      setViewModel((AchievementMilestonesVM) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Nullable
  public AchievementMilestonesVM getViewModel() {
    return viewModel;
  }

  public void setViewModel(@Nullable AchievementMilestonesVM ViewModel) {
    this.viewModel = ViewModel;
    synchronized (this) {
      // 0x10 appears in all four masks, so a new view model, null included, refreshes every view
      // and re-registers each observable.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(53);
    super.requestRebind();
  }

  /**
   * onFieldChange
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slots follow updateRegistration in executeBindings: slot 1 carries the getCurrent field and
    // slot 2 the getProgressText field.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
      case 1 :
        return onChangeViewModelDescription((ObservableField<String>) object, fieldId);
      case 2 :
        return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
      case 3 :
        return onChangeViewModelIcon((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
    // fieldId 0 is the whole-value change that an ObservableField reports from set; returning true
    // makes the base class schedule a rebind.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelDescription(ObservableField<String> ViewModelDescription,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelSubtitle(ObservableField<String> ViewModelSubtitle,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelIcon(ObservableField<String> ViewModelIcon, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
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
    java.lang.String viewModelSubtitleGet = null;
    java.lang.String viewModelIconGet = null;
    java.lang.String viewModelTitleGet = null;
    AchievementMilestonesVM viewModel = this.viewModel;
    java.lang.String viewModelDescriptionGet = null;
    ObservableField<String> viewModelTitle = null;
    ObservableField<String> viewModelDescription = null;
    ObservableField<String> viewModelSubtitle = null;
    ObservableField<String> viewModelIcon = null;

    // Example: after setViewModel the flags are 0x10, which meets 0x31, 0x32, 0x34 and 0x38, so
    // all four observables are read and registered; a later description change sets only 0x2,
    // which meets just 0x32.
    if ((dirtyFlags & 0x3fL) != 0) {



        if ((dirtyFlags & 0x31L) != 0) {

                // read viewModel.title
                viewModelTitle = viewModel != null ? viewModel.getTitle() : null;
                // Moves slot 0's listener to this observable and drops the previous one; with a
                // null view model it passes null and the title text becomes null.
                updateRegistration(0, viewModelTitle);
                // read viewModel.title.get()
                viewModelTitleGet = viewModelTitle != null ? viewModelTitle.get() : null;
        }


        if ((dirtyFlags & 0x32L) != 0) {

                // read viewModel.description
                viewModelDescription = viewModel != null ? viewModel.getCurrent() : null;
                // Re-registering here matters because a new view model's getCurrent may return a
                // different field instance, and the old one would otherwise stay observed.
                updateRegistration(1, viewModelDescription);
                // read viewModel.description.get()
                viewModelDescriptionGet = viewModelDescription != null ? viewModelDescription.get() : null;
        }


        if ((dirtyFlags & 0x34L) != 0) {

                // read viewModel.subtitle
                viewModelSubtitle = viewModel != null ? viewModel.getProgressText() : null;
                updateRegistration(2, viewModelSubtitle);
                // read viewModel.subtitle.get()
                viewModelSubtitleGet = viewModelSubtitle != null ? viewModelSubtitle.get() : null;
        }


        if ((dirtyFlags & 0x38L) != 0) {

                // read viewModel.icon
                viewModelIcon = viewModel != null ? viewModel.getIcon() : null;
                updateRegistration(3, viewModelIcon);
                // read viewModel.icon.get()
                viewModelIconGet = viewModelIcon != null ? viewModelIcon.get() : null;
        }
    }
    // batch finished
    if ((dirtyFlags & 0x38L) != 0) {

        // loadImage receives the icon string, which is null when the view model or its icon value
        // is null.
        ImageViewDataBinding.loadImage(this.ivIcon, viewModelIconGet);
    }
    if ((dirtyFlags & 0x31L) != 0) {

        // TextViewBindingAdapter.setText skips the write when the text is unchanged.
        TextViewBindingAdapter.setText(this.tvTitle, viewModelTitleGet);
    }
    if ((dirtyFlags & 0x34L) != 0) {

        TextViewBindingAdapter.setText(this.tvSubtitle, viewModelSubtitleGet);
    }
    if ((dirtyFlags & 0x32L) != 0) {

        // The description view shows the getCurrent value and updates only under the 0x2, 0x10 or
        // 0x20 bits.
        TextViewBindingAdapter.setText(this.tvDescription, viewModelDescriptionGet);
    }
  }

  @NonNull
  public static ItemAchievementMilestonesBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    Object tag = view.getTag();
    // A root without this exact layout tag, including a null tag, makes bind throw.
    if (!"layout/item_achievement_milestones_0".equals(tag)) {
      throw new RuntimeException("view tag isn't correct on view:" + tag);
    }
    return new ItemAchievementMilestonesBinding(bindingComponent, view);
  }
}

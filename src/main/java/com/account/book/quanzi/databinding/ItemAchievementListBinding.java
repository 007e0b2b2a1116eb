/*
 * Binds a row with an icon, a title and a subtitle to an AchievementItemVM and keeps it in step
 * with four observables that the view model exposes. setViewModel, or a change reported by a
 * registered observable, sets a bit in mDirtyFlags and asks for a rebind. executeBindings then
 * takes the bits, re-reads only the observables whose own bit, the view-model bit or the
 * invalidate bit is set, and writes the matching views. Bits 0x1 to 0x8 stand for getAchieved,
 * title, subtitle and icon, 0x10 for a newly set view model, and 0x20 for invalidateAll. The
 * getAchieved flag sets both the title's color and the subtitle's visibility.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.account.book.quanzi.databindings.ImageViewDataBinding;
import com.account.book.quanzi.personal.discovery.achievement.viewmodel.AchievementItemVM;

public class ItemAchievementListBinding extends ViewDataBinding {

  private static final IncludedLayouts sIncludes = null;
  /**
   * No view is looked up by id, so the four slots hold only the root and the three views that
   * carry bindings.
   */
  private static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  public final ImageView ivIcon;
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  private final TextView tvTitle;
  @NonNull
  private final TextView tvSubtitle;

  // variables
  @Nullable
  private AchievementItemVM viewModel;

  // runtime flag
  private long mDirtyFlags = -1;


  public ItemAchievementListBinding(@NonNull DataBindingComponent component, @NonNull View root) {
    // Four observable slots, matching the ids that updateRegistration uses: 0 is getAchieved, 1
    // title, 2 subtitle, 3 icon.
    super(component, root, 4);

    final Object[] bindings = mapBindings(component, root, 4, sIncludes, sViewsWithIds);
    this.ivIcon = (ImageView) bindings[1];
    // The tag is cleared once mapBindings has located the view, so the view's plain tag is left
    // empty.
    this.ivIcon.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.tvTitle = (TextView) bindings[2];
    this.tvTitle.setTag(null);
    this.tvSubtitle = (TextView) bindings[3];
    this.tvSubtitle.setTag(null);
    setRootTag(root);

    invalidateAll();
  }

  /**
   * mark All dirty
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x20 lies outside the observable bits and the view-model bit but inside every mask that
      // executeBindings tests (0x31, 0x32, 0x34, 0x38), so a full invalidate re-reads and rewrites
      // all four views.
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
    // 53 is the only variable id this binding accepts; any other id returns false and leaves the
    // view model as it was.
    if (53 == variableId) {
      setViewModel((AchievementItemVM) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Nullable
  public AchievementItemVM getViewModel() {
    return viewModel;
  }

  public void setViewModel(@Nullable AchievementItemVM ViewModel) {
    this.viewModel = ViewModel;
    synchronized (this) {
      // 0x10 is part of all four masks, so setting a new view model, or null, refreshes every view
      // and moves each observer registration to the new model's observables.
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
    // localFieldId is the slot passed to updateRegistration in executeBindings; each cast holds
    // because each slot is registered only with an observable of that type.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelSelected((ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
      case 2 :
        return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
      case 3 :
        return onChangeViewModelIcon((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelSelected(ObservableBoolean ViewModelSelected, int fieldId) {
    // fieldId 0 is the whole-value change that ObservableBoolean and ObservableField report from
    // set; returning true tells the base class a rebind is needed, and any other id is ignored.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelSubtitle(ObservableField<String> ViewModelSubtitle, int fieldId) {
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
    int viewModelSelectedVisibility = 0;
    java.lang.String viewModelTitleGet = null;
    ObservableBoolean viewModelSelected = null;
    int viewModelSelectedTextColor = 0;
    java.lang.String viewModelIconGet = null;
    AchievementItemVM viewModel = this.viewModel;
    boolean viewModelSelectedGet = false;
    java.lang.String viewModelSubtitleGet = null;
    ObservableField<String> viewModelTitle = null;
    ObservableField<String> viewModelSubtitle = null;
    ObservableField<String> viewModelIcon = null;

    // 0x3f covers all six bits; when none is set nothing is read, and the view writes below are
    // skipped as well, since each of their masks lies inside 0x3f.
    if ((dirtyFlags & 0x3fL) != 0) {



        // Example: if only getAchieved changed, dirtyFlags is 0x1; 0x1 & 0x31 is nonzero while
        // 0x32, 0x34 and 0x38 each give zero, so only the color and the visibility are recomputed
        // and written.
        if ((dirtyFlags & 0x31L) != 0) {

                // read viewModel.selected
                viewModelSelected = viewModel != null ? viewModel.getAchieved() : null;
                // Points slot 0 at the current observable, replacing any earlier one; with a null
                // view model it passes null, which drops the listener, and the flag falls back to
                // false.
                updateRegistration(0, viewModelSelected);
                // read viewModel.selected.get()
                viewModelSelectedGet = viewModelSelected != null ? viewModelSelected.get() : false;
            if((dirtyFlags & 0x31L) != 0) {
                if(viewModelSelectedGet) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }


                // read viewModel.selected ? View.VISIBLE : View.INVISIBLE
                viewModelSelectedVisibility = ((viewModelSelectedGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read viewModel.selected ? black : #FF999999
                viewModelSelectedTextColor = ((viewModelSelectedGet) ? (0xFF000000) : (0xFF999999));
        }


        if ((dirtyFlags & 0x32L) != 0) {

                // read viewModel.title
                viewModelTitle = viewModel != null ? viewModel.getTitle() : null;
                // The title is re-registered on every read, because getTitle on a new view model
                // may return a different ObservableField instance.
                updateRegistration(1, viewModelTitle);
                // read viewModel.title.get()
                viewModelTitleGet = viewModelTitle != null ? viewModelTitle.get() : null;
        }


        if ((dirtyFlags & 0x34L) != 0) {

                // read viewModel.subtitle
                viewModelSubtitle = viewModel != null ? viewModel.getSubtitle() : null;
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

        // Each view is written only when its own bit, 0x10 or 0x20 is set, using the values read
        // earlier in this same pass.
        ImageViewDataBinding.loadImage(this.ivIcon, viewModelIconGet);
    }
    if ((dirtyFlags & 0x32L) != 0) {

        // TextViewBindingAdapter.setText skips the write when the text has not changed, and a null
        // title clears the view.
        TextViewBindingAdapter.setText(this.tvTitle, viewModelTitleGet);
    }
    if ((dirtyFlags & 0x31L) != 0) {

        // Color and visibility share bit 0x1. Achieved gives opaque black text and a visible
        // subtitle; not achieved gives gray text and an INVISIBLE subtitle that still takes up its
        // space.
        this.tvTitle.setTextColor(viewModelSelectedTextColor);
        this.tvSubtitle.setVisibility(viewModelSelectedVisibility);
    }
    if ((dirtyFlags & 0x34L) != 0) {

        TextViewBindingAdapter.setText(this.tvSubtitle, viewModelSubtitleGet);
    }
  }

  @NonNull
  public static ItemAchievementListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    Object tag = view.getTag();
    // Only a root carrying this exact layout tag is accepted; a null or different tag throws.
    if (!"layout/item_achievement_list_0".equals(tag)) {
      throw new RuntimeException("view tag isn't correct on view:" + tag);
    }
    return new ItemAchievementListBinding(bindingComponent, view);
  }
}

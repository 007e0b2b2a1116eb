/*
 * Connects the account-completion screen's views to an AccountCompleteVM. Fifteen observable
 * fields on the view model supply text, hints, an image URL, an image resource and visibilities.
 * In executeBindings, each observable is registered in a numbered slot (0 to 14). When one of them
 * changes, onFieldChange routes the slot to a handler that sets that slot's bit in mDirtyFlags.
 * The next executeBindings pass re-reads and re-applies only the values whose bits are set.
 * Replacing the view model or calling invalidateAll sets a bit that every field mask includes, so
 * all values are re-read.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.account.book.quanzi.personal.account.activity.AccountCompleteActivity;
import com.account.book.quanzi.personal.account.databings.AccountCompleteDataBinding;
import com.account.book.quanzi.personal.account.viewmodel.AccountCompleteVM;
import com.account.book.quanzigrowth.R;

public class ActivityCompleteAccountBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Ids 15 to 21 take slots for views that are reached only by id. Slots 1 to 14 are filled from
    // the layout's binding tags, and slot 0 is the root.
    sViewsWithIds.put(R.id.title_layout, 15);
    sViewsWithIds.put(R.id.back, 16);
    sViewsWithIds.put(com.account.book.quanzi.R.id.commit, 17);
    sViewsWithIds.put(com.account.book.quanzi.R.id.scrollview, 18);
    sViewsWithIds.put(com.account.book.quanzi.R.id.iv_ad, 19);
    sViewsWithIds.put(com.account.book.quanzi.R.id.bankNumber, 20);
    sViewsWithIds.put(com.account.book.quanzi.R.id.hint, 21);
  }

  // views
  @NonNull
  public final EditText accountNameEdit;
  @NonNull
  public final ImageView backButton;
  @NonNull
  public final EditText noteEdit;
  @NonNull
  public final EditText bankNumberEdit;
  @NonNull
  public final TextView commitButton;
  @NonNull
  public final EditText phoneEdit;
  @NonNull
  public final RelativeLayout loadingLayout;
  @NonNull
  public final EditText hintEdit;
  @NonNull
  public final ImageView adImage;
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  private final RelativeLayout noticeLayout;
  @NonNull
  private final View dividerView;
  @NonNull
  private final RelativeLayout progressLayout;
  @NonNull
  private final RelativeLayout secondLayout;
  @NonNull
  private final TextView labelText;
  @NonNull
  private final TextView subtitleText;
  @NonNull
  public final EditText nameEdit;
  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final ScrollView scrollView;
  @NonNull
  public final ImageView avatarImage;
  @NonNull
  public final TextView hintText;
  @NonNull
  public final RelativeLayout titleLayout;
  // variables
  @Nullable
  private AccountCompleteVM mViewModel;
  /**
   * setActivity stores this field, but no expression in executeBindings reads it.
   */
  @Nullable
  private AccountCompleteActivity mActivity;

  // Dirty flag
  private long mDirtyFlags = -1L;

  public ActivityCompleteAccountBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 15 passed to the superclass is the number of observable slots, matching localFieldId 0
    // to 14 in onFieldChange.
    super(bindingComponent, root, 15);
    // The array has 22 slots: the root at 0, tag-bound views at 1 to 14, and id-only views at 15
    // to 21.
    final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
    this.accountNameEdit = (EditText) bindings[4];
    // Views found by binding tag have the tag cleared once captured. Views found only by id, such
    // as the back button, commit button and scroll view, keep theirs.
    this.accountNameEdit.setTag(null);
    this.backButton = (ImageView) bindings[16];
    this.noteEdit = (EditText) bindings[9];
    this.noteEdit.setTag(null);
    this.bankNumberEdit = (EditText) bindings[20];
    this.commitButton = (TextView) bindings[17];
    this.phoneEdit = (EditText) bindings[11];
    this.phoneEdit.setTag(null);
    this.loadingLayout = (RelativeLayout) bindings[1];
    this.loadingLayout.setTag(null);
    this.hintEdit = (EditText) bindings[21];
    this.adImage = (ImageView) bindings[19];
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.noticeLayout = (RelativeLayout) bindings[10];
    this.noticeLayout.setTag(null);
    this.dividerView = (View) bindings[12];
    this.dividerView.setTag(null);
    this.progressLayout = (RelativeLayout) bindings[13];
    this.progressLayout.setTag(null);
    this.secondLayout = (RelativeLayout) bindings[5];
    this.secondLayout.setTag(null);
    this.labelText = (TextView) bindings[6];
    this.labelText.setTag(null);
    this.subtitleText = (TextView) bindings[8];
    this.subtitleText.setTag(null);
    this.nameEdit = (EditText) bindings[7];
    this.nameEdit.setTag(null);
    this.searchEdit = (EditText) bindings[14];
    this.searchEdit.setTag(null);
    this.scrollView = (ScrollView) bindings[18];
    this.avatarImage = (ImageView) bindings[2];
    this.avatarImage.setTag(null);
    this.hintText = (TextView) bindings[3];
    this.hintText.setTag(null);
    this.titleLayout = (RelativeLayout) bindings[15];
    setRootTag(root);
    // This sets bit 0x20000, which makes the first pass evaluate every expression.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit layout: 0x1 to 0x4000 give one bit per observable slot 0 to 14, 0x10000 marks a new
      // view model, and 0x20000 marks everything. Assigning instead of OR-ing is enough because
      // 0x20000 alone selects every block in executeBindings.
      mDirtyFlags = 0x20000L;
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
    boolean variableSet = true;
    // Ids 52 and 41 select the activity and the view model. Any other id returns false, so the
    // caller learns this binding has no such variable.
    if (52 == variableId) {
      setActivity((AccountCompleteActivity) variable);
    }
    else if (41 == variableId) {
      setViewModel((AccountCompleteVM) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setActivity(@Nullable AccountCompleteActivity Activity) {
    // The activity is only stored. No dirty bit is set and no rebind is requested, so no view
    // updates because of it.
    this.mActivity = Activity;
  }

  public void setViewModel(@Nullable AccountCompleteVM ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x10000 is part of every field mask in executeBindings. A new view model therefore
      // causes all fifteen observables to be re-read and re-registered, replacing listeners on the
      // old model's fields.
      mDirtyFlags |= 0x10000L;
    }
    // This is the same id that setVariable routes here, so property listeners on this binding hear
    // about the change.
    notifyPropertyChanged(41);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot number given to updateRegistration in executeBindings. Each case
    // casts to the type registered in that slot; for example, slot 7 holds iconRes, an
    // ObservableInt. An unknown slot returns false and marks nothing.
    switch (localFieldId) {
      case 0 :
        return onLoadingChanged((ObservableBoolean) object, fieldId);
      case 1 :
        return onNoticeVisibleChanged((ObservableBoolean) object, fieldId);
      case 2 :
        return onAccountNameChanged((ObservableField<String>) object, fieldId);
      case 3 :
        return onBankNumberChanged((ObservableField<String>) object, fieldId);
      case 4 :
        return onAdVisibleChanged((ObservableBoolean) object, fieldId);
      case 5 :
        return onHintChanged((ObservableField<String>) object, fieldId);
      case 6 :
        return onSearchHintChanged((ObservableField<String>) object, fieldId);
      case 7 :
        return onCountChanged((ObservableInt) object, fieldId);
      case 8 :
        return onSecondVisibleChanged((ObservableBoolean) object, fieldId);
      case 9 :
        return onNoteChanged((ObservableField<String>) object, fieldId);
      case 10 :
        return onTitleChanged((ObservableField<String>) object, fieldId);
      case 11 :
        return onSubtitleChanged((ObservableField<String>) object, fieldId);
      case 12 :
        return onPhoneChanged((ObservableField<String>) object, fieldId);
      case 13 :
        return onHintTextChanged((ObservableField<String>) object, fieldId);
      case 14 :
        return onDividerVisibleChanged((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onLoadingChanged(ObservableBoolean viewModelLoading, int fieldId) {
    // Only fieldId 0 marks the slot dirty; any other field id returns false and causes no rebind.
    // Each handler below sets bit 1 << slot, so slot 0 sets 0x1 and slot 14 sets 0x4000.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onNoticeVisibleChanged(ObservableBoolean viewModelShowLimit, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onAccountNameChanged(ObservableField<String> viewModelAccountName, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  /**
   * Trace: a change to viewModel.accountTitle arrives as slot 3 and sets 0x8. The next pass then
   * matches mask 0x30008 and writes the new string into accountNameEdit.
   */
  private boolean onBankNumberChanged(ObservableField<String> viewModelAccountTitle, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onAdVisibleChanged(ObservableBoolean viewModelShowExtra, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onHintChanged(ObservableField<String> viewModelAmountHint, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onSearchHintChanged(ObservableField<String> viewModelLabelText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 7 holds an ObservableInt. Its bit 0x80 drives the setImageResource call on avatarImage.
   */
  private boolean onCountChanged(ObservableInt viewModelIconRes, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  private boolean onSecondVisibleChanged(ObservableBoolean viewModelShowBalance, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }
  private boolean onNoteChanged(ObservableField<String> viewModelPartText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }
  private boolean onTitleChanged(ObservableField<String> viewModelLimitText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x400L;
      }
      return true;
    }
    return false;
  }
  private boolean onSubtitleChanged(ObservableField<String> viewModelRemainText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x800L;
      }
      return true;
    }
    return false;
  }
  private boolean onPhoneChanged(ObservableField<String> viewModelNoteHint, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1000L;
      }
      return true;
    }
    return false;
  }
  private boolean onHintTextChanged(ObservableField<String> viewModelLimitHint, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2000L;
      }
      return true;
    }
    return false;
  }
  private boolean onDividerVisibleChanged(ObservableBoolean viewModelShowCredit, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4000L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The bits are copied and cleared under the lock. A change that arrives while views are
      // updating then sets fresh bits and schedules another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ObservableBoolean viewModelShowExtra = null;
    String viewModelAmountHintGet = null;
    int viewModelShowExtraVisibility = 0;
    int viewModelNameVisibleVisibility = 0;
    // The view model is read once for the whole pass. If it is null, every value keeps its default
    // below: null text, resource 0, and GONE for each visibility.
    AccountCompleteVM viewModel = mViewModel;
    String viewModelAccountTitleGet = null;
    int viewModelShowBalanceVisibility = 0;
    String viewModelTotalTextGet = null;
    String viewModelRemainTextGet = null;
    int viewModelShowCreditVisibility = 0;
    int viewModelIconResGet = 0;
    int viewModelShowLimitVisibility = 0;
    String viewModelPartTextGet = null;
    String viewModelRemarkGet = null;
    String viewModelNoteHintGet = null;
    String viewModelLimitHintGet = null;
    String viewModelAccountNameGet = null;

    // 0x37fff is the union of all per-field masks. Each block below tests 0x30000 plus its own
    // slot bit, so it runs when that observable changed, the view model was replaced, or
    // everything was invalidated.
    if ((dirtyFlags & 0x37fffL) != 0) {
      if ((dirtyFlags & 0x30001L) != 0) {
        if (viewModel != null) {
          viewModelShowExtra = viewModel.showExtra;
        }
        // Registering before reading keeps slot 0 tied to the current view model's field. A null
        // here replaces whatever the slot watched before.
        updateRegistration(0, viewModelShowExtra);
        boolean viewModelShowExtraGet = false;
        if (viewModelShowExtra != null) {
          viewModelShowExtraGet = viewModelShowExtra.get();
        }
        if ((dirtyFlags & 0x30001L) != 0) {
          if (viewModelShowExtraGet) {
            // The branch bits 0x80000 and 0x40000 are added to the local copy only and never reach
            // mDirtyFlags.
            dirtyFlags |= 0x80000L;
          }
          else {
            dirtyFlags |= 0x40000L;
          }
        }
        // A false or missing value maps to GONE, so the view takes no layout space rather than
        // leaving a blank gap.
        viewModelShowExtraVisibility = ((viewModelShowExtraGet) ? (View.VISIBLE) : (View.GONE));
      }
      if ((dirtyFlags & 0x30002L) != 0) {
        ObservableBoolean viewModelNameVisible = null;
        if (viewModel != null) {
          viewModelNameVisible = viewModel.nameVisible;
        }
        // Slot 1 watches nameVisible, and its visibility is later applied to loadingLayout.
        updateRegistration(1, viewModelNameVisible);
        boolean viewModelNameVisibleGet = false;
        if (viewModelNameVisible != null) {
          viewModelNameVisibleGet = viewModelNameVisible.get();
        }
        if ((dirtyFlags & 0x30002L) != 0) {
          if (viewModelNameVisibleGet) {
            dirtyFlags |= 0x200000L;
          }
          else {
            dirtyFlags |= 0x100000L;
          }
        }
        viewModelNameVisibleVisibility = ((viewModelNameVisibleGet) ? (View.VISIBLE) : (View.GONE));
      }
      if ((dirtyFlags & 0x30004L) != 0) {
        ObservableField<String> viewModelAmountHint = null;
        if (viewModel != null) {
          viewModelAmountHint = viewModel.amountHint;
        }
        updateRegistration(2, viewModelAmountHint);
        // A missing observable leaves the string null, which setText shows as empty text.
        if (viewModelAmountHint != null) {
          viewModelAmountHintGet = viewModelAmountHint.get();
        }
      }
      if ((dirtyFlags & 0x30008L) != 0) {
        ObservableField<String> viewModelAccountTitle = null;
        if (viewModel != null) {
          viewModelAccountTitle = viewModel.accountTitle;
        }
        updateRegistration(3, viewModelAccountTitle);
        if (viewModelAccountTitle != null) {
          viewModelAccountTitleGet = viewModelAccountTitle.get();
        }
      }
      if ((dirtyFlags & 0x30010L) != 0) {
        ObservableBoolean viewModelShowLimit = null;
        if (viewModel != null) {
          viewModelShowLimit = viewModel.showLimit;
        }
        // Slot 4 watches showLimit, whose visibility is applied to noticeLayout.
        updateRegistration(4, viewModelShowLimit);
        boolean viewModelShowLimitGet = false;
        if (viewModelShowLimit != null) {
          viewModelShowLimitGet = viewModelShowLimit.get();
        }
        if ((dirtyFlags & 0x30010L) != 0) {
          if (viewModelShowLimitGet) {
            dirtyFlags |= 0x8000000L;
          }
          else {
            dirtyFlags |= 0x4000000L;
          }
        }
        viewModelShowLimitVisibility = ((viewModelShowLimitGet) ? (View.VISIBLE) : (View.GONE));
      }
      if ((dirtyFlags & 0x30020L) != 0) {
        ObservableField<String> viewModelAccountName = null;
        if (viewModel != null) {
          viewModelAccountName = viewModel.accountName;
        }
        updateRegistration(5, viewModelAccountName);
        if (viewModelAccountName != null) {
          viewModelAccountNameGet = viewModelAccountName.get();
        }
      }
      if ((dirtyFlags & 0x30040L) != 0) {
        ObservableField<String> viewModelRemark = null;
        if (viewModel != null) {
          viewModelRemark = viewModel.remark;
        }
        updateRegistration(6, viewModelRemark);
        if (viewModelRemark != null) {
          viewModelRemarkGet = viewModelRemark.get();
        }
      }
      if ((dirtyFlags & 0x30080L) != 0) {
        ObservableInt viewModelIconRes = null;
        if (viewModel != null) {
          viewModelIconRes = viewModel.iconRes;
        }
        // A missing iconRes leaves 0, and that 0 is still passed to setImageResource when bit 0x80
        // or a full refresh applies.
        updateRegistration(7, viewModelIconRes);
        if (viewModelIconRes != null) {
          viewModelIconResGet = viewModelIconRes.get();
        }
      }
      if ((dirtyFlags & 0x30100L) != 0) {
        ObservableBoolean viewModelShowBalance = null;
        if (viewModel != null) {
          viewModelShowBalance = viewModel.showBalance;
        }
        updateRegistration(8, viewModelShowBalance);
        boolean viewModelShowBalanceGet = false;
        if (viewModelShowBalance != null) {
          viewModelShowBalanceGet = viewModelShowBalance.get();
        }
        if ((dirtyFlags & 0x30100L) != 0) {
          if (viewModelShowBalanceGet) {
            dirtyFlags |= 0x2000000L;
          }
          else {
            dirtyFlags |= 0x1000000L;
          }
        }
        viewModelShowBalanceVisibility = ((viewModelShowBalanceGet) ? (View.VISIBLE) : (View.GONE));
      }
      if ((dirtyFlags & 0x30200L) != 0) {
        ObservableField<String> viewModelPartText = null;
        if (viewModel != null) {
          viewModelPartText = viewModel.partText;
        }
        updateRegistration(9, viewModelPartText);
        if (viewModelPartText != null) {
          viewModelPartTextGet = viewModelPartText.get();
        }
      }
      if ((dirtyFlags & 0x30400L) != 0) {
        ObservableField<String> viewModelLimitHint = null;
        if (viewModel != null) {
          viewModelLimitHint = viewModel.limitHint;
        }
        updateRegistration(10, viewModelLimitHint);
        if (viewModelLimitHint != null) {
          viewModelLimitHintGet = viewModelLimitHint.get();
        }
      }
      if ((dirtyFlags & 0x30800L) != 0) {
        ObservableField<String> viewModelRemainText = null;
        if (viewModel != null) {
          viewModelRemainText = viewModel.remainText;
        }
        updateRegistration(11, viewModelRemainText);
        if (viewModelRemainText != null) {
          viewModelRemainTextGet = viewModelRemainText.get();
        }
      }
      if ((dirtyFlags & 0x31000L) != 0) {
        ObservableField<String> viewModelNoteHint = null;
        if (viewModel != null) {
          viewModelNoteHint = viewModel.noteHint;
        }
        updateRegistration(12, viewModelNoteHint);
        if (viewModelNoteHint != null) {
          viewModelNoteHintGet = viewModelNoteHint.get();
        }
      }
      if ((dirtyFlags & 0x32000L) != 0) {
        ObservableField<String> viewModelTotalText = null;
        if (viewModel != null) {
          viewModelTotalText = viewModel.totalText;
        }
        // Slot 13 watches totalText, which fills nameEdit.
        updateRegistration(13, viewModelTotalText);
        if (viewModelTotalText != null) {
          viewModelTotalTextGet = viewModelTotalText.get();
        }
      }
      if ((dirtyFlags & 0x34000L) != 0) {
        ObservableBoolean viewModelShowCredit = null;
        if (viewModel != null) {
          viewModelShowCredit = viewModel.showCredit;
        }
        // Slot 14 watches showCredit, whose visibility is applied to dividerView.
        updateRegistration(14, viewModelShowCredit);
        boolean viewModelShowCreditGet = false;
        if (viewModelShowCredit != null) {
          viewModelShowCreditGet = viewModelShowCredit.get();
        }
        if ((dirtyFlags & 0x34000L) != 0) {
          if (viewModelShowCreditGet) {
            dirtyFlags |= 0x800000L;
          }
          else {
            dirtyFlags |= 0x400000L;
          }
        }
        viewModelShowCreditVisibility = ((viewModelShowCreditGet) ? (View.VISIBLE) : (View.GONE));
      }
    }
    // Each view is written only when its own mask matches, so a change to one observable updates
    // only the views fed by that slot.
    if ((dirtyFlags & 0x30008L) != 0) {
      TextViewBindingAdapter.setText(this.accountNameEdit, viewModelAccountTitleGet);
    }
    if ((dirtyFlags & 0x30200L) != 0) {
      TextViewBindingAdapter.setText(this.noteEdit, viewModelPartTextGet);
    }
    if ((dirtyFlags & 0x30800L) != 0) {
      TextViewBindingAdapter.setText(this.phoneEdit, viewModelRemainTextGet);
    }
    if ((dirtyFlags & 0x30002L) != 0) {
      // loadingLayout follows nameVisible from slot 1.
      this.loadingLayout.setVisibility(viewModelNameVisibleVisibility);
    }
    if ((dirtyFlags & 0x30010L) != 0) {
      this.noticeLayout.setVisibility(viewModelShowLimitVisibility);
    }
    if ((dirtyFlags & 0x34000L) != 0) {
      this.dividerView.setVisibility(viewModelShowCreditVisibility);
    }
    if ((dirtyFlags & 0x30001L) != 0) {
      // progressLayout follows showExtra from slot 0, the slot that onLoadingChanged marks.
      this.progressLayout.setVisibility(viewModelShowExtraVisibility);
    }
    if ((dirtyFlags & 0x30100L) != 0) {
      this.secondLayout.setVisibility(viewModelShowBalanceVisibility);
    }
    if ((dirtyFlags & 0x30400L) != 0) {
      TextViewBindingAdapter.setText(this.labelText, viewModelLimitHintGet);
    }
    if ((dirtyFlags & 0x30004L) != 0) {
      TextViewBindingAdapter.setText(this.subtitleText, viewModelAmountHintGet);
    }
    if ((dirtyFlags & 0x32000L) != 0) {
      TextViewBindingAdapter.setText(this.nameEdit, viewModelTotalTextGet);
    }
    if ((dirtyFlags & 0x31000L) != 0) {
      // noteHint sets searchEdit's hint rather than its text, so anything typed there is left
      // unchanged.
      this.searchEdit.setHint(viewModelNoteHintGet);
    }
    if ((dirtyFlags & 0x30040L) != 0) {
      // Both the remark URL here and the iconRes resource below write to avatarImage. When both
      // are dirty, as on a full refresh or a new view model, the resource call runs last.
      AccountCompleteDataBinding.setImageUrl(this.avatarImage, viewModelRemarkGet);
    }
    if ((dirtyFlags & 0x30080L) != 0) {
      AccountCompleteDataBinding.setImageResource(this.avatarImage, viewModelIconResGet);
    }
    if ((dirtyFlags & 0x30020L) != 0) {
      TextViewBindingAdapter.setText(this.hintText, viewModelAccountNameGet);
    }
  }

  @NonNull
  public static ActivityCompleteAccountBinding bind(@NonNull View view,
     @Nullable DataBindingComponent bindingComponent) {
    // The root must carry this layout tag. A mismatched or missing tag throws before any view is
    // cast.
    if (!"layout/activity_complete_account_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityCompleteAccountBinding(bindingComponent, view);
  }
}

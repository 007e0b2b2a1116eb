/*
 * Binds the credit balance screen's layout to a CreditBalanceActivity and a CreditBalanceVM.
 * setViewModel and setActivity store their objects and set dirty bits. The view model's observable
 * strings are registered through updateRegistration, so a change to any of them sets its own bit
 * via onFieldChange. executeBindings then reads and clears the bits, re-registers observers and
 * copies only the changed strings into four text views. The save button's listener is attached on
 * a full refresh and routes taps through _internalCallbackOnClick, which calls save on whatever
 * activity is current at click time.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.account.book.quanzi.personal.account.activity.CreditBalanceActivity;
import com.account.book.quanzi.personal.account.viewmodel.CreditBalanceVM;

public class ActivityCreditBalanceBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;

    static {
        includedLayouts = null;
        // With no id map, all six views are located by binding tag, which is why each captured
        // view below has its tag cleared.
        viewsWithIds = null;
    }

    @NonNull
    public final android.widget.EditText balanceInput;
    @NonNull
    public final android.widget.TextView saveButton;
    @NonNull
    public final android.widget.EditText remainingInput;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.TextView balanceLabel;
    @NonNull
    public final android.widget.EditText quotaInput;
    @Nullable
    private CreditBalanceActivity activity;
    @Nullable
    private CreditBalanceVM viewModel;
    /**
     * Created once in the constructor with source id 1; taps on the save button reach
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener clickListener;


    /**
     * Bits 0x1 to 0x8 mark the four observed strings in slot order 0 to 3, 0x10 the activity, 0x20
     * the view model and 0x40 a full refresh.
     */
    private long dirtyFlags = -1L;

    public ActivityCreditBalanceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 reserves observer slots 0 to 3, which must match the cases in onFieldChange and
        // the indices passed to updateRegistration.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds);
        this.balanceInput = (android.widget.EditText) bindings[4];
        this.balanceInput.setTag(null);
        this.saveButton = (android.widget.TextView) bindings[1];
        this.saveButton.setTag(null);
        this.remainingInput = (android.widget.EditText) bindings[5];
        this.remainingInput.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.balanceLabel = (android.widget.TextView) bindings[2];
        this.balanceLabel.setTag(null);
        this.quotaInput = (android.widget.EditText) bindings[3];
        this.quotaInput.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // A full refresh is only bit 0x40, yet every mask in executeBindings includes it,
                // so all texts are reloaded and the save listener is attached.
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
        // Id 52 selects the activity and id 41 the view model; other ids are refused with false.
        if (52 == variableId) {
            setActivity((CreditBalanceActivity) variable);
        }
        else if (41 == variableId) {
            setViewModel((CreditBalanceVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable CreditBalanceActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            // No view depends on this bit: executeBindings masks it out with 0x6f because the save
            // callback reads the activity field on each click; e.g. setActivity alone gives 0x10 &
            // 0x6f = 0, and no view is touched.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    public void setViewModel(@Nullable CreditBalanceVM ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in every text mask, so a new view model causes all four strings to be
            // reread and the observers to move to its fields.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 balanceText, 1 quotaHint, 2
        // remainText, 3 quotaText; the handler and local names do not match these fields, so
        // follow the slot numbers.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAmount((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelLabel((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelNote((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAmount(android.databinding.ObservableField<java.lang.String> ViewModelAmount, int fieldId) {
        // fieldId 0 means the whole observable changed, as ObservableField.set reports; returning
        // true makes the base class schedule a rebind for the bit just set.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLabel(android.databinding.ObservableField<java.lang.String> ViewModelLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNote(android.databinding.ObservableField<java.lang.String> ViewModelNote, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(android.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelAmountGet = null;
        CreditBalanceActivity activity = this.activity;
        java.lang.String viewModelLabelGet = null;
        java.lang.String viewModelNoteGet = null;
        CreditBalanceVM viewModel = this.viewModel;
        android.databinding.ObservableField<java.lang.String> viewModelAmount = null;
        java.lang.String viewModelTitleGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelLabel = null;
        android.databinding.ObservableField<java.lang.String> viewModelNote = null;
        android.databinding.ObservableField<java.lang.String> viewModelTitle = null;

        // 0x6f is every bit except the activity bit 0x10, so an activity change alone reads and
        // re-registers nothing.
        if ((dirtyFlags & 0x6fL) != 0) {

            // 0x61 is the balanceText bit plus viewModel and full refresh. A quotaHint change
            // alone (0x2) skips this block and leaves balanceInput untouched.
            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModel != null) {
                    viewModelAmount = viewModel.balanceText;
                }
                // Runs even when the field is null, so clearing the view model also drops the old
                // observer in slot 0; slots 1 to 3 below work the same way.
                updateRegistration(0, viewModelAmount);
                if (viewModelAmount != null) {
                    // The string stays null when there is no view model or field, and that null is
                    // then written to the view.
                    viewModelAmountGet = viewModelAmount.get();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                if (viewModel != null) {
                    viewModelLabel = viewModel.quotaHint;
                }
                updateRegistration(1, viewModelLabel);
                if (viewModelLabel != null) {
                    viewModelLabelGet = viewModelLabel.get();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                if (viewModel != null) {
                    viewModelNote = viewModel.remainText;
                }
                updateRegistration(2, viewModelNote);
                if (viewModelNote != null) {
                    viewModelNoteGet = viewModelNote.get();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                if (viewModel != null) {
                    viewModelTitle = viewModel.quotaText;
                }
                updateRegistration(3, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
        }
        // Writes come after all reads, each under the same mask that gated its read, so a view is
        // set only when its value was just fetched; e.g. a remainText change (0x4) updates only
        // remainingInput.
        if ((dirtyFlags & 0x61L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.balanceInput, viewModelAmountGet);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // Set only on a full refresh, because the listener object never changes and the
            // activity is looked up when the tap happens.
            this.saveButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.remainingInput, viewModelNoteGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.balanceLabel, viewModelLabelGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.quotaInput, viewModelTitleGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {

        // sourceId is not checked because only callback id 1 exists; a tap before any activity is
        // set does nothing.
        CreditBalanceActivity activity = this.activity;
        // activity != null
        boolean activityNotNull = false;



        activityNotNull = (activity) != (null);
        if (activityNotNull) {


            activity.save();
        }
    }

    @NonNull
    public static ActivityCreditBalanceBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a root whose tag is not this layout's, so a mismatched view fails here instead
        // of at the casts in the constructor.
        if (!"layout/activity_credit_balance_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCreditBalanceBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.balanceText
        flag 1 (0x2L): viewModel.quotaHint
        flag 2 (0x4L): viewModel.remainText
        flag 3 (0x8L): viewModel.quotaText
        flag 4 (0x10L): activity
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}

/*
 * Binds a DiscoveryBorrowCardVM to a card layout made of a ConstraintLayout root and six
 * TextViews. setVm, invalidateAll and the nine observable slots only set bits in dirtyFlags and
 * ask for a rebind. executeBindings later takes and clears those bits under the lock, re-reads and
 * re-registers just the fields whose masks match, and writes text, text color and visibility to
 * the views. A tap on the root reaches _internalCallbackOnClick through the listener stub, which
 * reads the current view model and calls pushAndTrack. bind refuses a root whose tag is not this
 * layout's tag.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.account.book.quanzi.personal.discovery.model.DiscoveryBorrowCard;
import com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryBorrowCardVM;

/**
 * Implements the stub's Listener interface so that a click on rootLayout comes back to
 * _internalCallbackOnClick on this binding.
 */
public class DiscoveryBorrowCardBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    
    /**
     * Both tables are null, so mapBindings is given neither included layouts nor an extra view id
     * table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIntArray;
    static {
        includedLayouts = null;
        sparseIntArray = null;
    }
    /**
     * Its text comes from viewModel.dueDate, slot 1.
     */
    @NonNull
    public final TextView titleView;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Gets its text from viewModel.remark (slot 8) and its visibility from viewModel.remarkVisible
     * (slot 7).
     */
    @NonNull
    private final TextView statusView;
    /**
     * Text comes from viewModel.subtitle, slot 2.
     */
    @NonNull
    public final TextView subtitleView;
    /**
     * Receives three values: text from statusText (slot 0), color from statusColor (slot 5) and
     * visibility from overdueVisible (slot 3).
     */
    @NonNull
    public final TextView amountView;
    /**
     * Text comes from viewModel.amount, slot 4.
     */
    @NonNull
    public final TextView dateView;
    /**
     * Text comes from viewModel.title, slot 6.
     */
    @NonNull
    public final TextView ownerView;
    /**
     * While this is null, every field read in executeBindings is skipped. After a pass, each text
     * view has null text, amountView has color 0, statusView and amountView are GONE, and clicks
     * do nothing.
     */
    @Nullable
    private DiscoveryBorrowCardVM viewModel;
    /**
     * Built once with source id 1. The same instance is re-attached to rootLayout on each pass
     * that carries 0x400.
     */
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    /**
     * Starts with every bit set, but the invalidateAll() call at the end of the constructor overwrites it with
     * 0x400 before any binding pass can read it.
     */
    private long dirtyFlags = -1l;

    /**
     * Captures the views from the inflated root and stores this binding on the root through
     * setRootTag. It then creates the click listener and ends with invalidateAll so the first pass
     * fills every view.
     */
    public DiscoveryBorrowCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine observable slots, one per view model field. The slot number is the localFieldId
        // that onFieldChange switches on and that executeBindings() passes to updateRegistration (0 to 8).
        super(bindingComponent, root, 9);
        // The casts assume slot 0 holds the ConstraintLayout and slots 1 to 6 hold TextViews. A
        // root built from a different layout fails here with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, sparseIntArray);
        this.titleView = (TextView) bindings[6];
        this.titleView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusView = (TextView) bindings[2];
        this.statusView.setTag(null);
        this.subtitleView = (TextView) bindings[4];
        this.subtitleView.setTag(null);
        this.amountView = (TextView) bindings[3];
        this.amountView.setTag(null);
        this.dateView = (TextView) bindings[5];
        this.dateView.setTag(null);
        this.ownerView = (TextView) bindings[1];
        this.ownerView.setTag(null);
        setRootTag(root);
        // The 1 comes back as sourceId in _internalCallbackOnClick, which does not test it because
        // this is the only listener.
        this.clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x400 (1024) alone. Every mask tested in executeBindings() includes 0x400,
     * so the next pass re-reads all nine fields and re-attaches the click listener.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1024l;
        }
        // Only schedules the pass; the views change when executeBindings runs.
        requestRebind();
    }

    /**
     * True from setVm, invalidateAll or a field change until executeBindings copies and zeroes the
     * flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 53 is handled. Its value is cast to DiscoveryBorrowCardVM, so an object of another
     * type throws ClassCastException, and null clears the view model. Any other id returns false
     * and leaves the binding unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (53 == variableId) {
            setVm((DiscoveryBorrowCardVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable DiscoveryBorrowCardVM viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x200 appears in every field mask in executeBindings(), so a new view model, or null, makes
            // the next pass re-read and re-register all nine fields.
            dirtyFlags |= 0x200l;
        }
        // Notifies callbacks registered on this binding under id 53, then schedules the pass that
        // applies the new view model.
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration in executeBindings, 0 to 8, and slot
     * n's handler sets bit 1 << n. For example, slot 5 sets 0x20. An unknown slot returns false
     * and sets nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStatusText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelDueDate((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelOverdueVisible((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelDate((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeViewModelStatusTextColor((ObservableField<Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelOwner((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeViewModelRemarkVisible((ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeViewModelRemarkText((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * fieldId 0 means the observable's whole value changed. Only then is the bit set and true
     * returned, which lets the base class schedule a rebind; any other fieldId returns false. The
     * eight handlers below repeat this with bits 0x2 up to 0x100.
     */
    private boolean onChangeViewModelStatusText(ObservableField<String> ViewModelStatusText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDueDate(ObservableField<String> ViewModelDueDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2l;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSubtitle(ObservableField<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4l;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelOverdueVisible(ObservableBoolean ViewModelOverdueVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8l;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDate(ObservableField<String> ViewModelDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10l;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelStatusTextColor(ObservableField<Integer> ViewModelStatusTextColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20l;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelOwner(ObservableField<String> ViewModelOwner, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40l;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelRemarkVisible(ObservableBoolean ViewModelRemarkVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80l;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelRemarkText(ObservableField<String> ViewModelRemarkText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x100l;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pending bits are copied and zeroed in one locked step. A change that arrives while
        // this pass runs therefore sets a fresh bit for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelStatusTextGet = null;
        java.lang.String viewModelDueDateGet = null;
        java.lang.String viewModelSubtitleGet = null;
        java.lang.Integer viewModelStatusTextColorGet = null;
        int viewModelStatusTextColorSafeUnbox = 0;
        boolean viewModelRemarkVisibleGet = false;
        java.lang.String viewModelOwnerGet = null;
        boolean viewModelOverdueVisibleGet = false;
        java.lang.String viewModelRemarkTextGet = null;
        android.databinding.ObservableField<java.lang.Integer> viewModelStatusTextColor = null;
        // Read into a local once, so every group in this pass uses the same view model even if
        // setVm runs meanwhile.
        com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryBorrowCardVM viewModel = this.viewModel;
        android.databinding.ObservableField<java.lang.String> viewModelDueDate = null;
        android.databinding.ObservableField<java.lang.String> viewModelOwner = null;
        android.databinding.ObservableField<java.lang.String> viewModelStatusText = null;
        android.databinding.ObservableBoolean viewModelRemarkVisible = null;
        android.databinding.ObservableBoolean viewModelOverdueVisible = null;
        int viewModelRemarkVisibleViewVISIBLEViewGONE = 0;
        android.databinding.ObservableField<java.lang.String> viewModelSubtitle = null;
        android.databinding.ObservableField<java.lang.String> viewModelRemarkText = null;
        int viewModelOverdueVisibleViewVISIBLEViewGONE = 0;
        android.databinding.ObservableField<java.lang.String> viewModelDate = null;
        java.lang.String viewModelDateGet = null;

        // 0x7ff covers bits 0 to 10. For example, 0x400 from invalidateAll() passes here, and so does 0x40
        // from an owner change.
        if ((dirtyFlags & 0x7ffl) != 0) {


            // Each group tests 0x600 plus its own bit, so it runs on its own change, on setVm
            // (0x200) or on invalidateAll (0x400). Example: a pass with only 0x40 from a title
            // change skips this group, since 0x40 & 0x601 is 0, and leaves amountView's text as it
            // was.
            if ((dirtyFlags & 0x601l) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.statusText
                        viewModelStatusText = viewModel.statusText;
                    }
                    // Runs even when viewModelStatusText is null, so slot 0 drops the old view
                    // model's observable and follows the current one. Later changes to the old
                    // field then no longer reach onFieldChange.
                    updateRegistration(0, viewModelStatusText);


                    if (viewModelStatusText != null) {
                        // read ViewModel.statusText.get()
                        viewModelStatusTextGet = viewModelStatusText.get();
                    }
            }
            // Slot 1 follows viewModel.dueDate, shown in titleView.
            if ((dirtyFlags & 0x602l) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.dueDate
                        viewModelDueDate = viewModel.dueDate;
                    }
                    updateRegistration(1, viewModelDueDate);


                    if (viewModelDueDate != null) {
                        // read ViewModel.dueDate.get()
                        viewModelDueDateGet = viewModelDueDate.get();
                    }
            }
            // Slot 2 follows viewModel.subtitle, shown in subtitleView.
            if ((dirtyFlags & 0x604l) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.subtitle
                        viewModelSubtitle = viewModel.subtitle;
                    }
                    updateRegistration(2, viewModelSubtitle);


                    if (viewModelSubtitle != null) {
                        // read ViewModel.subtitle.get()
                        viewModelSubtitleGet = viewModelSubtitle.get();
                    }
            }
            // A false value, which includes a null view model or null field, maps to GONE, so
            // amountView is removed from layout rather than left as blank space.
            if ((dirtyFlags & 0x608l) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.overdueVisible
                        viewModelOverdueVisible = viewModel.overdueVisible;
                    }
                    updateRegistration(3, viewModelOverdueVisible);


                    if (viewModelOverdueVisible != null) {
                        // read ViewModel.overdueVisible.get()
                        viewModelOverdueVisibleGet = viewModelOverdueVisible.get();
                    }
                if((dirtyFlags & 0x608l) != 0) {
                    if(viewModelOverdueVisibleGet) {
                            dirtyFlags |= 0x4000l;
                    } else {
                            dirtyFlags |= 0x2000l;
                    }
                }


                    // read ViewModel.overdueVisible.get() ? View.VISIBLE : View.GONE
                    viewModelOverdueVisibleViewVISIBLEViewGONE = ((viewModelOverdueVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Slot 4 follows viewModel.amount, and the string ends up in dateView.
            if ((dirtyFlags & 0x610l) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.date
                        viewModelDate = viewModel.amount;
                    }
                    updateRegistration(4, viewModelDate);


                    if (viewModelDate != null) {
                        // read ViewModel.date.get()
                        viewModelDateGet = viewModelDate.get();
                    }
            }
            // DynamicUtil.safeUnbox turns a null Integer (from a null view model, field or value)
            // into 0. setTextColor then applies color 0, which has zero alpha.
            if ((dirtyFlags & 0x620l) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.statusTextColor
                        viewModelStatusTextColor = viewModel.statusColor;
                    }
                    updateRegistration(5, viewModelStatusTextColor);


                    if (viewModelStatusTextColor != null) {
                        // read ViewModel.statusTextColor.get()
                        viewModelStatusTextColorGet = viewModelStatusTextColor.get();
                    }


                    // read ViewModel.statusTextColor.get() == null ? 0 : ViewModel.statusTextColor.get()
                    viewModelStatusTextColorSafeUnbox = DynamicUtil.safeUnbox(viewModelStatusTextColorGet);
            }
            // Slot 6 follows viewModel.title, shown in ownerView. The click handler also reads
            // title.get() at click time.
            if ((dirtyFlags & 0x640l) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.owner
                        viewModelOwner = viewModel.title;
                    }
                    updateRegistration(6, viewModelOwner);


                    if (viewModelOwner != null) {
                        // read ViewModel.owner.get()
                        viewModelOwnerGet = viewModelOwner.get();
                    }
            }
            // remarkVisible controls statusView and maps false or null to GONE in the same way.
            if ((dirtyFlags & 0x680l) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.remarkVisible
                        viewModelRemarkVisible = viewModel.remarkVisible;
                    }
                    updateRegistration(7, viewModelRemarkVisible);


                    if (viewModelRemarkVisible != null) {
                        // read ViewModel.remarkVisible.get()
                        viewModelRemarkVisibleGet = viewModelRemarkVisible.get();
                    }
                if((dirtyFlags & 0x680l) != 0) {
                    if(viewModelRemarkVisibleGet) {
                            dirtyFlags |= 0x1000l;
                    } else {
                            dirtyFlags |= 0x800l;
                    }
                }


                    // read ViewModel.remarkVisible.get() ? View.VISIBLE : View.GONE
                    viewModelRemarkVisibleViewVISIBLEViewGONE = ((viewModelRemarkVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Slot 8 follows viewModel.remark, shown as statusView's text.
            if ((dirtyFlags & 0x700l) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.remarkText
                        viewModelRemarkText = viewModel.remark;
                    }
                    updateRegistration(8, viewModelRemarkText);


                    if (viewModelRemarkText != null) {
                        // read ViewModel.remarkText.get()
                        viewModelRemarkTextGet = viewModelRemarkText.get();
                    }
            }
        }
        // Each view is written only when its group's bits are set, so a pass caused by one field
        // change leaves the other views as they were.
        if ((dirtyFlags & 0x602l) != 0) {
            TextViewBindingAdapter.setText(this.titleView, viewModelDueDateGet);
        }
        // The listener is attached only when 0x400 is set. It reads this.viewModel at click time,
        // so a later setVm needs no re-attach.
        if ((dirtyFlags & 0x400l) != 0) {
            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x700l) != 0) {
            TextViewBindingAdapter.setText(this.statusView, viewModelRemarkTextGet);
        }
        // statusView's visibility and text come from two separate slots and are updated
        // independently.
        if ((dirtyFlags & 0x680l) != 0) {
            this.statusView.setVisibility(viewModelRemarkVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x604l) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x601l) != 0) {
            TextViewBindingAdapter.setText(this.amountView, viewModelStatusTextGet);
        }
        if ((dirtyFlags & 0x620l) != 0) {
            this.amountView.setTextColor(viewModelStatusTextColorSafeUnbox);
        }
        // amountView's text, color and visibility are written under three different masks.
        if ((dirtyFlags & 0x608l) != 0) {
            this.amountView.setVisibility(viewModelOverdueVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x610l) != 0) {
            TextViewBindingAdapter.setText(this.dateView, viewModelDateGet);
        }
        if ((dirtyFlags & 0x640l) != 0) {
            TextViewBindingAdapter.setText(this.ownerView, viewModelOwnerGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryBorrowCardVM viewModel = this.viewModel;
        // viewModel.pushAndTrack(viewModel.borrowCard.get().url, viewModel.title.get())
        if (viewModel != null) {
            // read viewModel.borrowCard
            android.databinding.ObservableField<com.account.book.quanzi.personal.discovery.model.DiscoveryBorrowCard> viewModelBorrowCard = viewModel.borrowCard;
            // A click does nothing if the view model, borrowCard, its value or the title field is
            // null.
            if (viewModelBorrowCard != null) {
                // read viewModel.borrowCard.get()
                com.account.book.quanzi.personal.discovery.model.DiscoveryBorrowCard viewModelBorrowCardGet = viewModelBorrowCard.get();
                // borrowCard is read only here at click time and is never registered in a slot, so
                // changing it does not refresh the views.
                if (viewModelBorrowCardGet != null) {
                    // read viewModel.borrowCard.get().url
                    java.lang.String viewModelBorrowCardGetBorrowId = viewModelBorrowCardGet.url;
                    // read viewModel.title
                    android.databinding.ObservableField<java.lang.String> viewModelOwner = viewModel.title;
                    if (viewModelOwner != null) {
                        // url is passed as stored and may be null. title.get() may also be
                        // null.
                        viewModel.pushAndTrack(viewModelBorrowCardGetBorrowId, viewModelOwner.get());
                    }
                }
            }
        }
    }
    /**
     * Only a root whose tag equals this layout's tag string is accepted. Any other tag, null
     * included, throws RuntimeException before a binding is built.
     */
    @NonNull
    public static DiscoveryBorrowCardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/discovery_borrow_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DiscoveryBorrowCardBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.statusText
        flag 1 (0x2L): viewModel.dueDate
        flag 2 (0x4L): viewModel.subtitle
        flag 3 (0x8L): viewModel.overdueVisible
        flag 4 (0x10L): viewModel.amount
        flag 5 (0x20L): viewModel.statusColor
        flag 6 (0x40L): viewModel.title
        flag 7 (0x80L): viewModel.remarkVisible
        flag 8 (0x100L): viewModel.remark
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): null
    flag mapping end*/
}

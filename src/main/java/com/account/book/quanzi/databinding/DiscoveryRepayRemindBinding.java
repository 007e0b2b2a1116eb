/*
 * Binds a repayment-reminder card layout to a DiscoveryRepayRemindVM. The view model's dayText and
 * title strings fill two text views, and its accounts list goes to a static adapter that fills
 * listLayout. Two observable booleans switch the clickable row and the action text between VISIBLE
 * and GONE. Setting the view model, or a change in any observed field, only records a dirty bit
 * and requests a rebind; executeBindings later takes and clears those bits under the lock and
 * re-reads only the affected fields. A click on the row follows viewModel.remind to its url and
 * passes it to openRemind.
 */
package com.account.book.quanzi.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryRepayRemindVM;
import com.account.book.quanzigrowth.R;

/**
 * Implements the click Listener interface so the callback object built in the constructor can
 * route each click back to _internalCallbackOnClick together with its source id.
 */
public class DiscoveryRepayRemindBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    
    /**
     * There are no included layouts, so mapBindings has none to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps view ids that carry no binding expression to their index in the bindings array. Only
     * split_line, at index 6, is found this way; every other view is found through its binding
     * tag.
     */
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.split_line, 6);
    }
    
    // views
    @NonNull
    public final android.widget.LinearLayout listLayout;
    
    /**
     * This is the only click callback, created with source id 1. It is attached to clickableLayout
     * only on a binding pass that carries bit 0x40.
     */
    @Nullable
    private final android.view.View.OnClickListener clickCallback;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.RelativeLayout clickableLayout;
    @NonNull
    public final android.view.View splitLine;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView actionText;
    // variables
    @Nullable
    private DiscoveryRepayRemindVM viewModel;

    // internal flags
    private long dirtyFlags = -1L;

    /**
     * The 5 passed to super is the number of observable slots, matching cases 0 to 4 in
     * onFieldChange. mapBindings fills a 7-element array from the view tree, with the root at
     * index 0, and each cast below must match the view type found at its index or construction
     * throws ClassCastException.
     */
    public DiscoveryRepayRemindBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds);
        this.listLayout = (android.widget.LinearLayout) bindings[4];
        this.listLayout.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.clickableLayout = (android.widget.RelativeLayout) bindings[5];
        this.clickableLayout.setTag(null);
        // splitLine is found by id through viewsWithIds rather than by a binding tag, so there is
        // no tag to clear here.
        this.splitLine = (android.view.View) bindings[6];
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[1];
        this.subtitleText.setTag(null);
        this.actionText = (android.widget.TextView) bindings[3];
        this.actionText.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        clickCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Runs last, after every view field and the callback are assigned, because the rebind it
        // schedules reads all of them.
        invalidateAll();
    }

    /**
     * Sets only bit 0x40, yet every read mask in executeBindings (0x61, 0x62, 0x64, 0x68, 0x70)
     * includes 0x40, so the next pass reads all five fields, updates every view and attaches the
     * click listener. This is an assignment, not an OR, so any bits already pending are replaced.
     */
    public void invalidateAll() {
        synchronized(this) {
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
        if (53 == variableId) {
            setVm((com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryRepayRemindVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x20 is part of every read mask, so a new view model re-reads all five fields and moves
     * each slot's registration onto the new model's observables. With null, every read yields null
     * or false: both texts are cleared, the adapter gets a null list, and the row and the action
     * text are set to GONE.
     */
    public void setVm(@Nullable com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryRepayRemindVM viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onAccountsChanged((android.databinding.ObservableList<com.account.book.quanzi.personal.discovery.model.DiscoveryAccount>) object, fieldId);
            case 2 :
                return onSubtitleChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onVisibleChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onActionVisibleChanged((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 holds viewModel.dayText. Only fieldId 0, which an ObservableField reports from set(),
     * marks it dirty with 0x1; any other id returns false and nothing is rebound.
     */
    private boolean onTitleChanged(android.databinding.ObservableField<java.lang.String> viewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 holds viewModel.accounts. Bit 0x2 falls only inside the 0x62 mask, so on its own it
     * refills listLayout and changes no text or visibility.
     */
    private boolean onAccountsChanged(android.databinding.ObservableList<com.account.book.quanzi.personal.discovery.model.DiscoveryAccount> viewModelAccounts, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 holds viewModel.title. Bit 0x4 matches only the 0x64 mask, which rewrites
     * subtitleText.
     */
    private boolean onSubtitleChanged(android.databinding.ObservableField<java.lang.String> viewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 holds viewModel.overdue. Bit 0x8 matches only the 0x68 mask, which resets
     * clickableLayout's visibility.
     */
    private boolean onVisibleChanged(android.databinding.ObservableBoolean viewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 holds viewModel.reminderVisible. Bit 0x10 matches only the 0x70 mask, which resets
     * actionText's visibility.
     */
    private boolean onActionVisibleChanged(android.databinding.ObservableBoolean viewModelReminderVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies the flags and clears them under the lock, so a field that changes while this pass
     * runs sets fresh bits for a later pass instead of being lost. Each view write below uses the
     * same mask as the read that computed its value, so a view is never written with a value that
     * was left at its default.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.databinding.ObservableList<com.account.book.quanzi.personal.discovery.model.DiscoveryAccount> viewModelAccounts = null;
        int viewModelReminderVisibleMRemindVisible = 0;
        boolean viewModelOverdueGetRaw = false;
        int viewModelOverdueMRemindVisibleViewVISIBLEViewGONE = 0;
        com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryRepayRemindVM viewModel = this.viewModel;
        java.lang.String viewModelDayTextGet = null;
        android.databinding.ObservableList<com.account.book.quanzi.personal.discovery.model.DiscoveryAccount> viewModelAccounts_ = null;
        java.lang.String viewModelSubtitleGet = null;
        java.lang.String viewModelDayTextGet_ = null;
        android.databinding.ObservableField<java.lang.String> viewModelDayText = null;
        boolean viewModelReminderVisibleGetRaw = false;
        android.databinding.ObservableField<java.lang.String> viewModelSubtitle = null;
        android.databinding.ObservableBoolean viewModelOverdue = null;
        android.databinding.ObservableBoolean viewModelReminderVisible = null;

        // 0x7f is the union of the seven bits this binding uses; when none is set, every read and
        // every view write is skipped.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Worked example: after dayText.set(...) only 0x1 is pending. 0x1 & 0x61 is nonzero,
            // while 0x62, 0x64, 0x68 and 0x70 each give 0, so only titleText is rewritten.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dayText
                        viewModelDayText = viewModel.dayText;
                    }
                    // Points slot 0 at the current dayText observable. With a null view model this
                    // passes null, and the slot stops listening.
                    updateRegistration(0, viewModelDayText);


                    // A null field leaves the text null, so titleText is cleared rather than left
                    // with its old value.
                    if (viewModelDayText != null) {
                        // read viewModel.dayText.get()
                        viewModelDayTextGet_ = viewModelDayText.get();
                    }
                    // read viewModel.dayText.get()
                    viewModelDayTextGet = viewModelDayTextGet_;
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.accounts
                        viewModelAccounts_ = viewModel.accounts;
                    }
                    // Registers before the list is used, so later changes to the new list mark
                    // slot 1 dirty.
                    updateRegistration(1, viewModelAccounts_);
                    // read viewModel.accounts
                    viewModelAccounts = viewModelAccounts_;
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    // The value read here is viewModel.title, and it is written to subtitleText
                    // below.
                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelSubtitle = viewModel.title;
                    }
                    updateRegistration(2, viewModelSubtitle);


                    if (viewModelSubtitle != null) {
                        // read viewModel.title.get()
                        viewModelSubtitleGet = viewModelSubtitle.get();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.overdue
                        viewModelOverdue = viewModel.overdue;
                    }
                    // Registers slot 3 before reading the value, so a change made after this read
                    // still sets 0x8 for the next pass.
                    updateRegistration(3, viewModelOverdue);


                    // A null view model or a null overdue field leaves the raw value false, which
                    // hides the row (GONE) rather than showing it.
                    if (viewModelOverdue != null) {
                        // read viewModel.overdue.get()
                        viewModelOverdueGetRaw = viewModelOverdue.get();
                    }
                if((dirtyFlags & 0x68L) != 0) {
                    if(viewModelOverdueGetRaw) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                    // read viewModel.overdue.get() ? View.VISIBLE : View.GONE
                    viewModelOverdueMRemindVisibleViewVISIBLEViewGONE = ((viewModelOverdueGetRaw) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.reminderVisible
                        viewModelReminderVisible = viewModel.reminderVisible;
                    }
                    updateRegistration(4, viewModelReminderVisible);


                    // As with overdue, a missing view model or field leaves the value false, so
                    // actionText is set to GONE.
                    if (viewModelReminderVisible != null) {
                        // read viewModel.reminderVisible.get()
                        viewModelReminderVisibleGetRaw = viewModelReminderVisible.get();
                    }
                if((dirtyFlags & 0x70L) != 0) {
                    if(viewModelReminderVisibleGetRaw) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                    // read viewModel.reminderVisible.get() ? View.VISIBLE : View.GONE
                    viewModelReminderVisibleMRemindVisible = ((viewModelReminderVisibleGetRaw) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Hands the list, which is null when the view model or its accounts field is null, to a
        // static adapter that builds the rows inside listLayout.
        if ((dirtyFlags & 0x62L) != 0) {

            com.account.book.quanzi.personal.discovery.databindings.DiscoveryRepayRemindDataBinding.setAccountList(this.listLayout, viewModelAccounts);
        }
        // The callback reads this.viewModel at click time, so setVm (0x20) needs no reattachment;
        // the listener is set only when 0x40 is present.
        if ((dirtyFlags & 0x40L) != 0) {

            this.clickableLayout.setOnClickListener(clickCallback);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // Uses the VISIBLE or GONE value computed in the 0x68 block from viewModel.overdue.
            this.clickableLayout.setVisibility(viewModelOverdueMRemindVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Writes the dayText value, possibly null, into titleText.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelDayTextGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // Writes the viewModel.title value into subtitleText.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // Uses the VISIBLE or GONE value computed in the 0x70 block from
            // viewModel.reminderVisible.
            this.actionText.setVisibility(viewModelReminderVisibleMRemindVisible);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // localize variables for thread safety
        // viewModel
        com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryRepayRemindVM viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.remind != null
        boolean viewModelRemindJavaLangObjectNull = false;
        // viewModel.remind.get() != null
        boolean viewModelRemindGetJavaLangObjectNull = false;
        // viewModel.remind
        android.databinding.ObservableField<com.account.book.quanzi.personal.discovery.model.DiscoveryRepayRemind> viewModelRemind = null;
        // viewModel.remind.get()
        com.account.book.quanzi.personal.discovery.model.DiscoveryRepayRemind viewModelRemindGet = null;
        // viewModel.remind.get().url
        java.lang.String viewModelRemindGetUrl = null;



        // sourceId is not checked because only one callback, id 1, exists. The chain is viewModel,
        // remind, remind.get(), url; if any of the first three is null the click does nothing,
        // while a null url is still passed to openRemind.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModelRemind = viewModel.remind;
            viewModelRemindJavaLangObjectNull = (viewModelRemind) != (null);
            if (viewModelRemindJavaLangObjectNull) {




                viewModelRemindGet = viewModelRemind.get();
                viewModelRemindGetJavaLangObjectNull = (viewModelRemindGet) != (null);
                if (viewModelRemindGetJavaLangObjectNull) {




                    viewModelRemindGetUrl = viewModelRemindGet.url;

                    viewModel.openRemind(viewModelRemindGetUrl);
                }
            }
        }
    }
    /**
     * Accepts only a view whose tag equals the layout marker string; any other view, including an
     * untagged one, throws a RuntimeException naming the tag it found. A null bindingComponent is
     * passed on to the constructor as is.
     */
    @NonNull
    public static DiscoveryRepayRemindBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/discovery_repay_remind_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new DiscoveryRepayRemindBinding(bindingComponent, view);
    }
}

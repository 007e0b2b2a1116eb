/*
 * Binds one award list item, an icon with a name and an obtain time, to an AwardItemVM. Four
 * observables and the view model each own one bit of mDirtyFlags. Change callbacks and
 * setViewModel set bits and schedule a rebind, and executeBindings re-reads only the flagged
 * members, moves its listeners to them and updates the matching views. The achieved value sets the
 * name colour and whether the obtain time is visible.
 */
package com.account.book.quanzi.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.account.book.quanzi.personal.discovery.viewmodel.AwardItemVM;

public class ItemAwardListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by id alone, so mapBindings gets null here and only tagged views fill
     * the four slots.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.ImageView icon;
    // variables
    private AwardItemVM mViewModel;
    /**
     * Slot 0 is the root view. Slot 2 shows the name, coloured by achieved, and slot 3 shows the
     * obtain time without any prefix, hidden when the award is not achieved.
     */
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;

    public ItemAwardListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 4 counts the observable slots, local ids 0 to 3, used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 4);
        // Slots 0 to 3 come from the tagged views: the root, the icon and the two texts.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.icon = (android.widget.ImageView) bindings[1];
        this.icon.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Sets flag 5 (0x20), which every section mask includes, so the first pass binds all four
        // views.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x20 is enough, because each mask from 0x31 to 0x38 contains it.
            mDirtyFlags = 0x20L;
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

    /**
     * Flag 4 (0x10) is in every section mask, so a replaced view model makes the next pass re-read
     * all four observables. A null view model leaves the texts and url null and achieved false.
     */
    public void setViewModel(AwardItemVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (14 == variableId) {
            setViewModel((AwardItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAchieved((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelName((android.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelObtainTime((android.databinding.ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelIconUrl((android.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Flag 0 (0x1) reruns only the 0x31 section, which sets the name colour and the time
     * visibility.
     */
    private boolean onChangeViewModelAchieved(android.databinding.ObservableBoolean ViewModelAchieved, int fieldId) {
        switch (fieldId) {
            // 0 stands for a change of all properties
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            default:
                return false;
        }
    }
    /**
     * Flag 1 (0x2) reruns only the 0x32 sections, which reset the name text.
     */
    private boolean onChangeViewModelName(android.databinding.ObservableField<String> ViewModelName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            default:
                return false;
        }
    }
    /**
     * Flag 2 (0x4) reruns only the 0x34 sections, which reset the time text.
     */
    private boolean onChangeViewModelObtainTime(android.databinding.ObservableField<String> ViewModelObtainTime, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            default:
                return false;
        }
    }
    /**
     * Flag 3 (0x8) reruns only the 0x38 sections, which pass the icon url on again.
     */
    private boolean onChangeViewModelIconUrl(android.databinding.ObservableField<String> ViewModelIconUrl, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // The flags are snapshotted and cleared under the lock, so a change made during the pass
        // sets a new bit for the next one. For example, if only the icon url changed, dirtyFlags
        // is 0x8; only the 0x38 masks match it, so only setImageUrl runs.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
         // viewModel.getName()
        android.databinding.ObservableField<String> viewModelName = null;
         // viewModel.getObtainTime().get()
        String viewModelObtainTimeGet = null;
         // viewModel.getName().get()
        String viewModelNameGet = null;
         // viewModel.getIconUrl()
        android.databinding.ObservableField<String> viewModelIconUrl = null;
         // viewModel.getIconUrl().get()
        String viewModelIconUrlGet = null;
         // viewModel
        com.account.book.quanzi.personal.discovery.viewmodel.AwardItemVM viewModel = mViewModel;
         // viewModel.getAchieved().get() ? black : gray
        int viewModelAchievedTextColor = 0;
         // viewModel.getAchieved().get() ? View.VISIBLE : View.INVISIBLE
        int viewModelAchievedVisibility = 0;
         // viewModel.getObtainTime()
        android.databinding.ObservableField<String> viewModelObtainTime = null;
         // viewModel.getAchieved()
        android.databinding.ObservableBoolean viewModelAchieved = null;
         // viewModel.getAchieved().get()
        boolean viewModelAchievedGet = false;

        if ((dirtyFlags & 0x3fL) != 0) {
                // 0x31 is flag 0 (achieved) plus flag 4 (view model replaced) and flag 5
                // (invalidate all).
                if ((dirtyFlags & 0x31L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getAchieved()
                            viewModelAchieved = viewModel.getAchieved();
                        }
                        updateRegistration(0, viewModelAchieved);


                        // Without a view model or an achieved observable this stays false, which
                        // picks the not-achieved colour and INVISIBLE.
                        if (viewModelAchieved != null) {
                            // read viewModel.getAchieved().get()
                            viewModelAchievedGet = viewModelAchieved.get();
                        }
                    if((dirtyFlags & 0x31L) != 0) {
                        if(viewModelAchievedGet) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                    if((dirtyFlags & 0x31L) != 0) {
                        if(viewModelAchievedGet) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }


                        // read viewModel.getAchieved().get() ? View.VISIBLE : View.INVISIBLE
                        viewModelAchievedVisibility = ((viewModelAchievedGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                        // read viewModel.getAchieved().get() ? black : gray
                        viewModelAchievedTextColor = ((viewModelAchievedGet) ? (-16777216) : (-6710887));
                }
                if ((dirtyFlags & 0x32L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getName()
                            viewModelName = viewModel.getName();
                        }
                        updateRegistration(1, viewModelName);


                        if (viewModelName != null) {
                            // read viewModel.getName().get()
                            viewModelNameGet = viewModelName.get();
                        }
                }
                if ((dirtyFlags & 0x34L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getObtainTime()
                            viewModelObtainTime = viewModel.getObtainTime();
                        }
                        updateRegistration(2, viewModelObtainTime);


                        if (viewModelObtainTime != null) {
                            // read viewModel.getObtainTime().get()
                            viewModelObtainTimeGet = viewModelObtainTime.get();
                        }
                }
                // Moves the slot 3 listener to the current icon url field and reads its value,
                // which may be null.
                if ((dirtyFlags & 0x38L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getIconUrl()
                            viewModelIconUrl = viewModel.getIconUrl();
                        }
                        updateRegistration(3, viewModelIconUrl);


                        if (viewModelIconUrl != null) {
                            // read viewModel.getIconUrl().get()
                            viewModelIconUrlGet = viewModelIconUrl.get();
                        }
                }
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // The icon url string, possibly null, is passed with the icon view to setImageUrl of
            // AccountCompleteDataBinding.
            com.account.book.quanzi.personal.account.databings.AccountCompleteDataBinding.setImageUrl(this.icon, viewModelIconUrlGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelNameGet);
        }
        // The colour and the visibility both come from the same achieved read, so the two views
        // stay in step.
        if ((dirtyFlags & 0x31L) != 0) {
            this.mboundView2.setTextColor(viewModelAchievedTextColor);
            this.mboundView3.setVisibility(viewModelAchievedVisibility);
        }
        // The time text is set even while the view is invisible, so it is already current when
        // achieved turns true.
        if ((dirtyFlags & 0x34L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelObtainTimeGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getAchieved
        flag 1 (0x2L): viewModel.getName
        flag 2 (0x4L): viewModel.getObtainTime
        flag 3 (0x8L): viewModel.getIconUrl
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/

    public static ItemAwardListBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root whose tag equals this item layout's tag string is accepted; any other tag,
        // null included, throws a RuntimeException that names the tag.
        if (!"layout/item_award_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAwardListBinding(bindingComponent, view);
    }
}

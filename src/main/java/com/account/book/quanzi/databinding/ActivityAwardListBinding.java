/*
 * Binds the award list screen's views to an AwardListVM: two titles, a subtitle and two award
 * grids. Setting the view model, or a change in any of its five observables, sets a bit in
 * mDirtyFlags and schedules a rebind. executeBindings then takes and clears those bits under the
 * lock. It re-reads only the view-model members whose bits are set, moves its listeners onto them
 * and pushes their values to the views. The constructor runs invalidateAll so the first pass
 * covers every view, and bind accepts only a root view carrying this layout's tag.
 */
package com.account.book.quanzi.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.account.book.quanzi.personal.discovery.viewmodel.AwardListVM;
import com.account.book.quanzigrowth.R;

public class ActivityAwardListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the back button's id to slot 6 of the bindings array, so mapBindings finds that view by
     * id even though it carries no binding tag; for the same reason the constructor does not clear
     * its tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.back, 6);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * executeBindings fills slots 1, 2 and 4 with the first title, the first subtitle and the
     * second title text, and fills the grids in slots 3 and 5 from the first and second award
     * lists.
     */
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.support.v7.widget.GridLayout mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.support.v7.widget.GridLayout mboundView5;
    /**
     * No value from the view model is bound to this view; it is only exposed to callers.
     */
    public final android.widget.ImageView back;
    // variables
    private AwardListVM mViewModel;

    public ActivityAwardListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 5 is the number of observable slots, local ids 0 to 4, that updateRegistration and
        // onFieldChange share.
        super(bindingComponent, root, 5);
        // Seven slots, indices 0 to 6, are filled from the tagged views in the layout plus the one
        // id listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.back = (android.widget.ImageView) bindings[6];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each bound view's layout tag is cleared once it has been looked up; setRootTag then
        // records this binding on the root.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.support.v7.widget.GridLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.support.v7.widget.GridLayout) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Leaves only the flag 6 bit set, and that bit is part of every section mask in
        // executeBindings, so the first pass binds all five views.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x40 alone already matches every section mask, 0x61
            // through 0x70.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers use; any set bit means a pass is still owed.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the new view model before setting flag 5 (0x20), which every section mask includes,
     * so the next pass re-reads all five observables and moves every listener to them. A null view
     * model makes every text null and passes null lists to bindAwards. The method then notifies
     * this binding's own listeners of variable 14 and schedules the pass.
     */
    public void setViewModel(AwardListVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 14 is accepted, and its value must be an AwardListVM or the cast
        // throws; any other id returns false and changes nothing.
        boolean variableSet = true;
        if (14 == variableId) {
            setViewModel((AwardListVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFirstAwards((android.databinding.ObservableArrayList<com.account.book.quanzi.personal.discovery.model.AwardEntity>) object, fieldId);
            case 1 :
                return onChangeViewModelSecondAwards((android.databinding.ObservableArrayList<com.account.book.quanzi.personal.discovery.model.AwardEntity>) object, fieldId);
            case 2 :
                return onChangeViewModelSecondTitle((android.databinding.ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelFirstTitle((android.databinding.ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelFirstSubtitle((android.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets flag 0 (0x1), which only the 0x61 sections match, so only the first grid is rebuilt;
     * any fieldId other than 0 sets nothing and returns false.
     */
    private boolean onChangeViewModelFirstAwards(android.databinding.ObservableArrayList<com.account.book.quanzi.personal.discovery.model.AwardEntity> ViewModelFirstAwards, int fieldId) {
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
     * Flag 1 (0x2) reruns only the 0x62 sections, which rebuild the second grid.
     */
    private boolean onChangeViewModelSecondAwards(android.databinding.ObservableArrayList<com.account.book.quanzi.personal.discovery.model.AwardEntity> ViewModelSecondAwards, int fieldId) {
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
     * Flag 2 (0x4) reruns only the 0x64 sections, which reset the second title text.
     */
    private boolean onChangeViewModelSecondTitle(android.databinding.ObservableField<String> ViewModelSecondTitle, int fieldId) {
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
     * Flag 3 (0x8) reruns only the 0x68 sections, which reset the first title text.
     */
    private boolean onChangeViewModelFirstTitle(android.databinding.ObservableField<String> ViewModelFirstTitle, int fieldId) {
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
    /**
     * Flag 4 (0x10) reruns only the 0x70 sections, which reset the subtitle text.
     */
    private boolean onChangeViewModelFirstSubtitle(android.databinding.ObservableField<String> ViewModelFirstSubtitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing mDirtyFlags under the lock means a change that lands during this
        // pass sets a fresh bit for the next pass instead of being wiped. For example, if only the
        // first title changed, dirtyFlags is 0x8; among the section masks only 0x68 matches it, so
        // mboundView1 alone gets new text.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
         // viewModel.getSecondTitle()
        android.databinding.ObservableField<String> viewModelSecondTitle = null;
         // viewModel.getFirstTitle()
        android.databinding.ObservableField<String> viewModelFirstTitle = null;
         // viewModel.getFirstSubtitle()
        android.databinding.ObservableField<String> viewModelFirstSubtitle = null;
         // viewModel.getFirstSubtitle().get()
        String viewModelFirstSubtitleGet = null;
         // viewModel.getSecondTitle().get()
        String viewModelSecondTitleGet = null;
         // viewModel.getSecondAwards()
        android.databinding.ObservableArrayList<com.account.book.quanzi.personal.discovery.model.AwardEntity> viewModelSecondAwards = null;
         // viewModel.getFirstAwards()
        android.databinding.ObservableArrayList<com.account.book.quanzi.personal.discovery.model.AwardEntity> viewModelFirstAwards = null;
         // viewModel.getFirstTitle().get()
        String viewModelFirstTitleGet = null;
         // viewModel
        com.account.book.quanzi.personal.discovery.viewmodel.AwardListVM viewModel = mViewModel;

        // 0x7f covers flags 0 to 6; when no flag is set nothing is read, and no mask below can
        // match either.
        if ((dirtyFlags & 0x7fL) != 0) {
                // 0x61 is flag 0 (the list itself) plus flag 5 (view model replaced) and flag 6
                // (invalidate all); the masks that follow are built the same way around flags 1 to
                // 4.
                if ((dirtyFlags & 0x61L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getFirstAwards()
                            viewModelFirstAwards = viewModel.getFirstAwards();
                        }
                        // Runs even when the list is null: it moves the slot 0 listener to the
                        // current list or drops it, so the list of a replaced view model stops
                        // triggering rebinds.
                        updateRegistration(0, viewModelFirstAwards);
                }
                if ((dirtyFlags & 0x62L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getSecondAwards()
                            viewModelSecondAwards = viewModel.getSecondAwards();
                        }
                        updateRegistration(1, viewModelSecondAwards);
                }
                if ((dirtyFlags & 0x64L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getSecondTitle()
                            viewModelSecondTitle = viewModel.getSecondTitle();
                        }
                        updateRegistration(2, viewModelSecondTitle);


                        // A null field leaves the text null, and setText receives that null as it
                        // is.
                        if (viewModelSecondTitle != null) {
                            // read viewModel.getSecondTitle().get()
                            viewModelSecondTitleGet = viewModelSecondTitle.get();
                        }
                }
                if ((dirtyFlags & 0x68L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getFirstTitle()
                            viewModelFirstTitle = viewModel.getFirstTitle();
                        }
                        updateRegistration(3, viewModelFirstTitle);


                        if (viewModelFirstTitle != null) {
                            // read viewModel.getFirstTitle().get()
                            viewModelFirstTitleGet = viewModelFirstTitle.get();
                        }
                }
                if ((dirtyFlags & 0x70L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getFirstSubtitle()
                            viewModelFirstSubtitle = viewModel.getFirstSubtitle();
                        }
                        updateRegistration(4, viewModelFirstSubtitle);


                        if (viewModelFirstSubtitle != null) {
                            // read viewModel.getFirstSubtitle().get()
                            viewModelFirstSubtitleGet = viewModelFirstSubtitle.get();
                        }
                }
        }
        // These checks repeat the masks used above, so a view is touched only if its source was
        // re-read in this pass, and its local was set by that branch.
        if ((dirtyFlags & 0x68L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelFirstTitleGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelFirstSubtitleGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // bindAwards gets the grid together with the list, which is null when there is no view
            // model.
            com.account.book.quanzi.personal.discovery.databindings.AwardListDataBindingKt.bindAwards(this.mboundView3, viewModelFirstAwards);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelSecondTitleGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // The second grid is rebuilt the same way from the second list, but only when one of
            // flags 1, 5 or 6 is set.
            com.account.book.quanzi.personal.discovery.databindings.AwardListDataBindingKt.bindAwards(this.mboundView5, viewModelSecondAwards);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getFirstAwards
        flag 1 (0x2L): viewModel.getSecondAwards
        flag 2 (0x4L): viewModel.getSecondTitle
        flag 3 (0x8L): viewModel.getFirstTitle
        flag 4 (0x10L): viewModel.getFirstSubtitle
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/

    public static ActivityAwardListBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root whose tag equals this layout tag string is accepted; any other tag, null
        // included, throws a RuntimeException that names the tag.
        if (!"layout/activity_award_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAwardListBinding(bindingComponent, view);
    }
}

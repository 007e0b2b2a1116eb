/*
 * Binds the label-statistic layout to a LabelStatisticVM with two watched observables: hasLabels
 * in slot 0 and labelList in slot 1. Dirty bits are 0x1 for hasLabels, 0x2 for labelList, 0x4 for
 * a new view model and 0x8 for a full rebind. executeBindings takes and clears those bits, rereads
 * the affected observables, and then switches between the content layout and the no-data text and
 * hands the label list to the content layout. No click handling is wired here.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class FragmentLabelStatisticBinding extends android.databinding.ViewDataBinding {

    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Id-only views take slots 3 to 6. Slots 0 to 2 are the scroll view root, noDataText and
        // contentLayout.
        sViewsWithIds.put(com.account.book.quanzi.R.id.date_layout, 3);
        sViewsWithIds.put(com.account.book.quanzi.R.id.time_select_layout, 4);
        sViewsWithIds.put(com.account.book.quanzigrowth.R.id.custom_ratio_group, 5);
        sViewsWithIds.put(com.account.book.quanzigrowth.R.id.split_line, 6);
    }

    // views
    @android.support.annotation.NonNull
    public final com.account.book.quanzi.views.CustomRadioGroup customRadioGroup;
    @android.support.annotation.NonNull
    public final android.view.View dateLayout;
    @android.support.annotation.NonNull
    private final android.widget.ScrollView scrollView;
    @android.support.annotation.NonNull
    private final android.widget.TextView noDataText;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout contentLayout;
    @android.support.annotation.NonNull
    public final android.view.View splitLine;
    @android.support.annotation.NonNull
    public final com.account.book.quanzi.views.TimeSelectLayoutNew timeSelectLayout;
    // variables
    @android.support.annotation.Nullable
    private com.account.book.quanzi.personal.statistics.viewmodel.LabelStatisticVM viewModel;
    /**
     * Every bit is set until the constructor's invalidateAll narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;

    public FragmentLabelStatisticBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull android.view.View root) {
        // The 2 reserves observable slots 0 and 1, one for hasLabels and one for labelList.
        super(bindingComponent, root, 2);
        // Seven slots: the root, two expression views and four id-only views.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.customRadioGroup = (com.account.book.quanzi.views.CustomRadioGroup) bindings[5];
        this.dateLayout = (android.view.View) bindings[3];
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.noDataText = (android.widget.TextView) bindings[1];
        this.noDataText.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.splitLine = (android.view.View) bindings[6];
        this.timeSelectLayout = (com.account.book.quanzi.views.TimeSelectLayoutNew) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in both read masks (0xd and 0xe), so the first pass sets visibility and
                // fills the content layout.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 53 is accepted, and it is routed to setViewModel. Other ids return
        // false, and a value of the wrong type makes the cast throw.
        if (53 == variableId) {
            setViewModel((com.account.book.quanzi.personal.statistics.viewmodel.LabelStatisticVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@android.support.annotation.Nullable com.account.book.quanzi.personal.statistics.viewmodel.LabelStatisticVM viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x4 is in both 0xd and 0xe, so a new view model rereads hasLabels and labelList and
            // re-registers both slots.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @android.support.annotation.Nullable
    public com.account.book.quanzi.personal.statistics.viewmodel.LabelStatisticVM getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is hasLabels and slot 1 is labelList, matching the updateRegistration calls.
        // Unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVisible((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeList((android.databinding.ObservableArrayList<com.account.book.quanzi.personal.statistics.model.LabelStatisticData>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVisible(android.databinding.ObservableBoolean Observable, int fieldId) {
        // Only fieldId 0 sets the bit, here and in onChangeList. Any other id returns false and
        // schedules no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeList(android.databinding.ObservableArrayList<com.account.book.quanzi.personal.statistics.model.LabelStatisticData> ObservableList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy-and-clear under the lock keeps changes that arrive mid-pass for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int noDataTextAndroidVISIBLEViewDateLayoutAndroidVISIBLEViewGONE = 0;
        com.account.book.quanzi.personal.statistics.viewmodel.LabelStatisticVM viewModel = this.viewModel;
        android.databinding.ObservableArrayList<com.account.book.quanzi.personal.statistics.model.LabelStatisticData> list = null;
        android.databinding.ObservableBoolean visible = null;
        int dateLayoutAndroidVISIBLEViewGONENoDataTextAndroidVISIBLEView = 0;
        boolean visibleGet = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is hasLabels, view model or full rebind. For example, a labelList change alone
            // (0x2) skips this block, so visibility is left as it was.
            if ((dirtyFlags & 0xdL) != 0) {
                    // read viewModel == null ? null : viewModel.hasLabels
                    visible = (((viewModel) != null) ? (viewModel.getHasLabels()) : (null));
                    updateRegistration(0, visible);


                    // read viewModel.hasLabels.get()
                    visibleGet = (((visible) != null) ? (visible.get()) : (false));
                if((dirtyFlags & 0xdL) != 0) {
                    if(visibleGet) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read viewModel.hasLabels.get() ? View.GONE : View.VISIBLE
                    dateLayoutAndroidVISIBLEViewGONENoDataTextAndroidVISIBLEView = ((visibleGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));


                    // read viewModel.hasLabels.get() ? View.VISIBLE : View.GONE
                    noDataTextAndroidVISIBLEViewDateLayoutAndroidVISIBLEViewGONE = ((visibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }


            // 0xe is labelList, view model or full rebind. A hasLabels change alone (0x1) does not
            // refill the content layout.
            if ((dirtyFlags & 0xeL) != 0) {
                    // read viewModel == null ? null : viewModel.labelList
                    list = (((viewModel) != null) ? (viewModel.getLabelList()) : (null));
                    updateRegistration(1, list);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // noDataText is GONE when hasLabels is true and VISIBLE when it is false;
            // contentLayout gets the opposite value.
            this.noDataText.setVisibility(dateLayoutAndroidVISIBLEViewGONENoDataTextAndroidVISIBLEView);
            this.contentLayout.setVisibility(noDataTextAndroidVISIBLEViewDateLayoutAndroidVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // list is null when there is no view model or no label list, and it is passed on that
            // way.
            com.account.book.quanzi.personal.statistics.databindings.LabelStatisticDataBindingKt.setLabelStatistic(this.contentLayout, list);
        }
    }
    @NonNull
    public static FragmentLabelStatisticBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // A root whose tag differs from the layout's own tag throws instead of being mapped.
        if (!"layout/fragment_label_statistic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new FragmentLabelStatisticBinding(component, view);
    }
}

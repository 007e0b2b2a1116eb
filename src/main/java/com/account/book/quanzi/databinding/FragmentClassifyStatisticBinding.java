/*
 * Binds the classify-statistic layout to a ClassifyStatisticVM. The constructor maps fifteen
 * views. setVm and changes in five watched observables set bits in mDirtyFlags, and
 * executeBindings later reads those bits to copy only the affected values into the views. Bits
 * 0x1, 0x2, 0x4, 0x8 and 0x10 stand for the statistics list, pieData, typeLabel, totalCost and
 * hasData; 0x20 stands for a new view model and 0x40 for a full rebind. Clicks on backImage,
 * titleText and amountText come back through _internalCallbackOnClick and are forwarded to the
 * view model.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Implements the click-callback listener interface so that the three OnClickListener objects built
 * in the constructor can call back into this instance with their source id.
 */
public class FragmentClassifyStatisticBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(com.account.book.quanzi.R.id.date_layout, 8);
        sViewsWithIds.put(com.account.book.quanzi.R.id.time_select_layout, 9);
        sViewsWithIds.put(com.account.book.quanzigrowth.R.id.rl_pie_layout, 10);
        sViewsWithIds.put(com.account.book.quanzi.R.id.share_space, 11);
        sViewsWithIds.put(com.account.book.quanzigrowth.R.id.share_layout, 12);
        sViewsWithIds.put(com.account.book.quanzigrowth.R.id.statistics_layout, 13);
        sViewsWithIds.put(com.account.book.quanzi.R.id.ad_img, 14);
    }

    // views
    @android.support.annotation.NonNull
    public final android.widget.FrameLayout adLayout;
    @android.support.annotation.NonNull
    public final android.view.View dateLayout;
    @android.support.annotation.NonNull
    public final android.widget.ImageView backImage;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout listLayout;
    @android.support.annotation.NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @android.support.annotation.NonNull
    private final android.view.View timeSplitLine;
    @android.support.annotation.NonNull
    private final android.widget.TextView summaryText;
    @android.support.annotation.NonNull
    public final com.account.book.quanzi.personal.statistics.piechart.MyPieChart pieChart;
    @android.support.annotation.NonNull
    public final android.support.constraint.ConstraintLayout pieLayoutContainer;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout shareLayout;
    @android.support.annotation.NonNull
    public final android.support.v4.widget.Space shareSpace;
    @android.support.annotation.NonNull
    public final android.widget.ScrollView statisticsScrollView;
    @android.support.annotation.NonNull
    public final com.account.book.quanzi.views.TimeSelectLayoutNew timeSelectLayout;
    @android.support.annotation.NonNull
    public final android.widget.TextView titleText;
    @android.support.annotation.NonNull
    public final com.account.book.quanzi.views.AutoAdjustSizeTextView amountText;
    // variables
    @android.support.annotation.Nullable
    private com.account.book.quanzi.personal.statistics.viewmodel.ClassifyStatisticVM viewModel;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings clears the flags. The constructor's invalidateAll narrows the value to 0x40
     * first.
     */
    private long mDirtyFlags = -1L;
    // listeners
    @android.support.annotation.Nullable
    private final android.view.View.OnClickListener clickListener3;
    @android.support.annotation.Nullable
    private final android.view.View.OnClickListener clickListener2;
    @android.support.annotation.Nullable
    private final android.view.View.OnClickListener clickListener1;

    public FragmentClassifyStatisticBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull android.view.View root) {
        // The 5 reserves observable slots 0 to 4, which match the localFieldId cases in
        // onFieldChange and the indexes passed to updateRegistration.
        super(bindingComponent, root, 5);
        // Fifteen slots: the root at 0, the seven expression views at 1 to 7, and the seven
        // id-only views from sViewsWithIds at 8 to 14.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.adLayout = (android.widget.FrameLayout) bindings[14];
        this.dateLayout = (android.view.View) bindings[8];
        this.backImage = (android.widget.ImageView) bindings[4];
        // Views with expressions carry a layout tag so that mapBindings can find them. The tag is
        // cleared once the view is held in a field; id-only views such as adLayout keep theirs.
        this.backImage.setTag(null);
        this.listLayout = (android.widget.LinearLayout) bindings[7];
        this.listLayout.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.timeSplitLine = (android.view.View) bindings[5];
        this.timeSplitLine.setTag(null);
        this.summaryText = (android.widget.TextView) bindings[6];
        this.summaryText.setTag(null);
        this.pieChart = (com.account.book.quanzi.personal.statistics.piechart.MyPieChart) bindings[1];
        this.pieChart.setTag(null);
        this.pieLayoutContainer = (android.support.constraint.ConstraintLayout) bindings[10];
        this.shareLayout = (android.widget.LinearLayout) bindings[12];
        this.shareSpace = (android.support.v4.widget.Space) bindings[11];
        this.statisticsScrollView = (android.widget.ScrollView) bindings[13];
        this.timeSelectLayout = (com.account.book.quanzi.views.TimeSelectLayoutNew) bindings[9];
        this.titleText = (android.widget.TextView) bindings[3];
        this.titleText.setTag(null);
        this.amountText = (com.account.book.quanzi.views.AutoAdjustSizeTextView) bindings[2];
        this.amountText.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener3 = new android.databinding.generated.callback.OnClickListener(this, 3);
        this.clickListener2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        this.clickListener1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Schedules a first full pass so that every expression runs and the click listeners get
        // attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing. 0x40 is part of every mask tested in executeBindings,
                // so any bits already pending are covered by the full pass.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 53 is accepted. Any other id returns false and changes nothing. A value
        // of the wrong type makes the cast throw ClassCastException.
        if (53 == variableId) {
            setVm((com.account.book.quanzi.personal.statistics.viewmodel.ClassifyStatisticVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@android.support.annotation.Nullable com.account.book.quanzi.personal.statistics.viewmodel.ClassifyStatisticVM viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x20 is in every read mask (0x61, 0x62, 0x64, 0x68, 0x70), so a new view model
            // rereads all five observables and moves the listener registrations onto the new ones.
            mDirtyFlags |= 0x20L;
        }
        // Fires the property change before the rebind is requested, so observers of this binding
        // hear about the new view model even while the views still show old values.
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index passed to updateRegistration in executeBindings. Each
        // cast relies on that slot holding the type registered there. Unknown slots return false,
        // so no rebind is scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeList((android.databinding.ObservableArrayList<com.account.book.quanzi.entity.Statistics>) object, fieldId);
            case 1 :
                return onChangePieData((android.databinding.ObservableField<com.github.mikephil.charting.data.PieData>) object, fieldId);
            case 2 :
                return onChangeTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeSubtitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVisible((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeList(android.databinding.ObservableArrayList<com.account.book.quanzi.entity.Statistics> ObservableList, int fieldId) {
        // Only fieldId 0 marks the list dirty. Any other field id returns false and schedules
        // nothing. The other four handlers below follow the same rule with their own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePieData(android.databinding.ObservableField<com.github.mikephil.charting.data.PieData> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(android.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(android.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisible(android.databinding.ObservableBoolean Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags in one locked step. A change that arrives while the views
            // are being updated sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleGetValue = null;
        com.account.book.quanzi.personal.statistics.viewmodel.ClassifyStatisticVM viewModel = this.viewModel;
        int subtitleViewVISIBLETimeSplitLineAndroidVISIBLEViewGONE = 0;
        int listSummaryTextAndroidVISIBLEViewTimeSplitLineAndroidVISIBLEViewGONE = 0;
        java.lang.String subtitleGetValue = null;
        android.databinding.ObservableField<java.lang.String> subtitle = null;
        android.databinding.ObservableField<java.lang.String> title = null;
        com.github.mikephil.charting.data.PieData pieDataGetValue = null;
        android.databinding.ObservableArrayList<com.account.book.quanzi.entity.Statistics> list = null;
        android.databinding.ObservableField<com.github.mikephil.charting.data.PieData> pieData = null;
        android.databinding.ObservableBoolean visible = null;
        boolean visibleGet = false;

        // 0x7f covers bits 0x1 through 0x40. If none of them is set, no observable is reread, and
        // the later blocks also skip their view updates.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is list, view model or full rebind. For example, when only the list changes the
            // flags are 0x1, so this block runs but the 0x62, 0x64, 0x68 and 0x70 blocks do not.
            if ((dirtyFlags & 0x61L) != 0) {
                    // read viewModel == null ? null : viewModel.statisticsList
                    list = (((viewModel) != null) ? (viewModel.getStatisticsList()) : (null));
                    // Replaces whatever observable slot 0 watched before, so later changes to this
                    // list come back through onFieldChange case 0.
                    updateRegistration(0, list);
            }


            if ((dirtyFlags & 0x62L) != 0) {
                    // read viewModel.pieData
                    pieData = (((viewModel) != null) ? (viewModel.getPieData()) : (null));
                    // Registration is updated even when pieData is null, so the slot stops
                    // watching the observable from the previous view model.
                    updateRegistration(1, pieData);


                    // read viewModel.pieData.get()
                    pieDataGetValue = (((pieData) != null) ? (pieData.get()) : (null));
            }


            if ((dirtyFlags & 0x64L) != 0) {
                    // read viewModel == null ? null : viewModel.typeLabel
                    title = (((viewModel) != null) ? (viewModel.getTypeLabel()) : (null));
                    updateRegistration(2, title);


                    // read viewModel.typeLabel.get()
                    titleGetValue = (((title) != null) ? (title.get()) : (null));
            }


            if ((dirtyFlags & 0x68L) != 0) {
                    // read viewModel == null ? null : viewModel.totalCost
                    subtitle = (((viewModel) != null) ? (viewModel.getTotalCost()) : (null));
                    updateRegistration(3, subtitle);


                    // read viewModel.totalCost.get()
                    subtitleGetValue = (((subtitle) != null) ? (subtitle.get()) : (null));
            }


            if ((dirtyFlags & 0x70L) != 0) {
                    // read viewModel == null ? null : viewModel.hasData
                    visible = (((viewModel) != null) ? (viewModel.getHasData()) : (null));
                    updateRegistration(4, visible);


                    // read viewModel.hasData.get()
                    visibleGet = (((visible) != null) ? (visible.get()) : (false));
                if((dirtyFlags & 0x70L) != 0) {
                    if(visibleGet) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read viewModel.hasData.get() ? View.VISIBLE : View.GONE
                    listSummaryTextAndroidVISIBLEViewTimeSplitLineAndroidVISIBLEViewGONE = ((visibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                    // read viewModel.hasData.get() ? View.GONE : View.VISIBLE
                    subtitleViewVISIBLETimeSplitLineAndroidVISIBLEViewGONE = ((visibleGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x40L) != 0) {

            // Listeners are attached only on a full rebind (0x40). Because they read the view
            // model at click time, a later setVm needs no re-attach.
            this.backImage.setOnClickListener(clickListener3);
            this.titleText.setOnClickListener(clickListener2);
            this.amountText.setOnClickListener(clickListener1);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // list is null when there is no view model or its getStatisticsList returns null. It is passed
            // on unchanged.
            com.account.book.quanzi.personal.statistics.databindings.ClassifyStatisticDataBindingKt.setStatisticItemData(this.listLayout, list);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // timeSplitLine is shown when hasData is true and summaryText when it is false. With
            // no view model, for example, summaryText shows and timeSplitLine is GONE.
            this.timeSplitLine.setVisibility(listSummaryTextAndroidVISIBLEViewTimeSplitLineAndroidVISIBLEViewGONE);
            this.summaryText.setVisibility(subtitleViewVISIBLETimeSplitLineAndroidVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // pieDataGetValue is null when there is no view model, no pieData field or no value in
            // it, and it is passed on that way.
            com.account.book.quanzi.personal.statistics.databindings.ClassifyStatisticDataBindingKt.setChartData(this.pieChart, pieDataGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // The 0x64 mask means only a typeLabel change, a new view model or a full rebind
            // rewrites the title text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // amountText shows totalCost, while typeLabel goes to titleText.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, subtitleGetValue);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
        // All three source ids make the same call, so a click on backImage, titleText or
        // amountText toggles between income and expense alike.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.account.book.quanzi.personal.statistics.viewmodel.ClassifyStatisticVM viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;

                // The field is copied to a local before the check, so a setVm call cannot turn it
                // null between the null test and the call. With no view model the click does
                // nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.toggleIncomeExpense();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.account.book.quanzi.personal.statistics.viewmodel.ClassifyStatisticVM viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.toggleIncomeExpense();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.account.book.quanzi.personal.statistics.viewmodel.ClassifyStatisticVM viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.toggleIncomeExpense();
                }
                break;
            }
        }
    }
    @NonNull
    public static FragmentClassifyStatisticBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The root view must carry the tag that the layout gives it. Any other tag, or none,
        // throws before any field is mapped.
        if (!"layout/fragment_classify_statistic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new FragmentClassifyStatisticBinding(component, view);
    }
}

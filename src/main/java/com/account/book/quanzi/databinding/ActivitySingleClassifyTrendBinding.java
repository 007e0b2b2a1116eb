/*
 * Binds a single-category trend screen to a SingleClassifyTrendVM. The constructor looks up the
 * views once. setViewModel, or setVariable with id 53, stores the model and marks it dirty. A
 * later executeBindings pass reads seven observables from the model and pushes their values into
 * the header, title, subtitle, amount text, line chart, item list and the visibility of two side
 * layouts. Each observable is registered under its own local slot, 0 to 6. When one fires,
 * onFieldChange sets only that slot's dirty bit, so the next pass refreshes just the views that
 * depend on it. Clicks on the two side layouts reach _internalCallbackOnClick, which calls the
 * model's year-stepping methods.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.Space;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.statistics.databindings.SingleClassifyTrendDataBindingKt;
import com.account.book.quanzi.personal.statistics.model.SingleClassifyTrendItemData;
import com.account.book.quanzi.personal.statistics.model.SingleClassifyTrendLineViewData;
import com.account.book.quanzi.personal.statistics.ui.StatisticMemberLayout;
import com.account.book.quanzi.personal.statistics.viewmodel.SingleClassifyTrendVM;
import com.account.book.quanzi.personal.views.LineViewNew;

/**
 * Implements OnClickListener.Listener so the two listeners created in the constructor can route
 * clicks back here, told apart by the source ids 1 and 2.
 */
public class ActivitySingleClassifyTrendBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Puts layout view ids into slots 9 to 18 of the bindings array. Slots 0 to 8 are the root
        // and the views the layout tags for binding, and mapBindings finds those by tag.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.title_space_view, 9);
        VIEW_IDS.put(com.account.book.quanzigrowth.R.id.back, 10);
        VIEW_IDS.put(com.account.book.quanzigrowth.R.id.member_layout, 11);
        VIEW_IDS.put(R.id.date_layout, 12);
        VIEW_IDS.put(R.id.iv_pencil, 13);
        VIEW_IDS.put(R.id.split_view, 14);
        VIEW_IDS.put(com.account.book.quanzigrowth.R.id.info_layout, 15);
        VIEW_IDS.put(com.account.book.quanzigrowth.R.id.tv_info_month, 16);
        VIEW_IDS.put(com.account.book.quanzigrowth.R.id.tv_info_balance, 17);
        VIEW_IDS.put(com.account.book.quanzigrowth.R.id.tv_info_contrast, 18);
    }

    @NonNull
    public final ImageView back;
    @NonNull
    public final TextView contrastText;
    @NonNull
    public final View dateHeaderLayout;
    @NonNull
    public final View divider;
    @NonNull
    private final TextView headerText;
    @NonNull
    public final RelativeLayout leftLayout;
    @NonNull
    private final LinearLayout itemListLayout;
    @NonNull
    public final StatisticMemberLayout memberLayout;
    @NonNull
    public final TextView monthSelector;
    @NonNull
    public final ImageView pencil;
    @NonNull
    public final RelativeLayout rightLayout;
    @Nullable
    private final View.OnClickListener leftClickListener;
    @Nullable
    private final View.OnClickListener rightClickListener;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final Space spaceView;
    @Nullable
    private SingleClassifyTrendVM viewModel;
    @NonNull
    public final LinearLayout topLayout;
    @NonNull
    public final TextView topSubtitle;
    @NonNull
    public final TextView topTitle;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView topExtraSubtitle;
    @NonNull
    public final LineViewNew trendView;
    // Dirty flag bits: 0x1 title, 0x2 subtitle, 0x4 member flag, 0x8 item list,
    // 0x10 amount, 0x20 line data, 0x40 header, 0x80 viewModel, 0x100 invalidate all.
    private long dirtyFlags = -1l;

    /**
     * Sets bit 0x80. Every read mask in executeBindings contains it, so all seven observables are
     * re-read from the new model. With a null model every getter is skipped, so null text, null
     * chart data, a null list and VISIBLE side layouts are bound on the next pass.
     */
    public void setViewModel(@Nullable SingleClassifyTrendVM viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Done under the same lock that executeBindings uses to take and clear the flags, so
            // the bit cannot be lost between that read and that clear.
            dirtyFlags |= 0x80l;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    public ActivitySingleClassifyTrendBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the number of observable slots and matches the local ids 0 to 6 used by
        // updateRegistration and onFieldChange. The 19 in mapBindings is the size of the view
        // array, indices 0 to 18.
        super(bindingComponent, root, 7);
        final Object[] bindings = mapBindings(bindingComponent, root, 19, INCLUDES, VIEW_IDS);

        this.back = ((ImageView) bindings[10]);
        this.contrastText = ((TextView) bindings[18]);
        this.dateHeaderLayout = ((View) bindings[12]);
        this.divider = ((View) bindings[14]);
        this.headerText = ((TextView) bindings[1]);
        // Clears the binding tag on each view that executeBindings writes to. Views reached only
        // through VIEW_IDS are left as they are.
        this.headerText.setTag(null);
        this.leftLayout = ((RelativeLayout) bindings[2]);
        this.leftLayout.setTag(null);
        this.itemListLayout = ((LinearLayout) bindings[8]);
        this.itemListLayout.setTag(null);
        this.memberLayout = ((StatisticMemberLayout) bindings[11]);
        this.monthSelector = ((TextView) bindings[16]);
        this.pencil = ((ImageView) bindings[13]);
        this.rightLayout = ((RelativeLayout) bindings[4]);
        this.rightLayout.setTag(null);
        this.rootLayout = ((ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.spaceView = ((Space) bindings[9]);
        this.topLayout = ((LinearLayout) bindings[15]);
        this.topSubtitle = ((TextView) bindings[17]);
        this.topTitle = ((TextView) bindings[6]);
        this.topTitle.setTag(null);
        this.amountText = ((TextView) bindings[5]);
        this.amountText.setTag(null);
        this.topExtraSubtitle = ((TextView) bindings[3]);
        this.topExtraSubtitle.setTag(null);
        this.trendView = ((LineViewNew) bindings[7]);
        this.trendView.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // The ids 1 and 2 given here are the cases _internalCallbackOnClick switches on. The
        // listeners are attached to views only in a pass with bit 0x100 set.
        this.leftClickListener = new OnClickListener(this, 1);
        this.rightClickListener = new OnClickListener(this, 2);
        // The first pass therefore binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns instead of ORing: every mask in executeBindings includes 0x100, so this bit
            // alone triggers a full read-and-write pass.
            dirtyFlags = 0x100l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value from before the
            // constructor's invalidateAll.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 53 is accepted. Any other id leaves the binding unchanged and returns
        // false.
        if (53 == variableId) {
            setViewModel((SingleClassifyTrendVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeMemberFlag((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeItemList((ObservableArrayList<SingleClassifyTrendItemData>) object, fieldId);
            case 4 :
                return onChangeAmount((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeLineData((ObservableField<SingleClassifyTrendLineViewData>) object, fieldId);
            case 6 :
                return onChangeHeader((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        // Only field id 0, a whole-value change, marks the title dirty. Any other field id returns
        // false and causes no rebind. The six handlers below follow the same rule, each with its
        // own bit.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitle(ObservableField<String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2l;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMemberFlag(ObservableBoolean MemberFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4l;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemList(ObservableArrayList<SingleClassifyTrendItemData> ItemList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8l;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAmount(ObservableField<String> Amount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10l;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLineData(ObservableField<SingleClassifyTrendLineViewData> LineData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x20l;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHeader(ObservableField<String> Header, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x40l;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock. A change that arrives during this pass then
        // sets fresh bits and gets its own pass, instead of being wiped when the pass ends.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableField<String> viewModelTitle = null;
        String viewModelTitleGet = null;
        ObservableField<String> viewModelSubtitle = null;
        String viewModelSubtitleGet = null;
        ObservableBoolean viewModelMemberFlag = null;
        boolean memberFlagVar = false;
        int viewModelMemberFlagVisibility = 0;
        ObservableArrayList<SingleClassifyTrendItemData> viewModelItemList = null;
        ObservableField<String> viewModelAmount = null;
        String viewModelAmountGet = null;
        ObservableField<SingleClassifyTrendLineViewData> viewModelLineData = null;
        SingleClassifyTrendLineViewData viewModelLineDataGet = null;
        ObservableField<String> viewModelHeader = null;
        String viewModelHeaderGet = null;
        SingleClassifyTrendVM viewModel = this.viewModel;

        // 0x1ff covers bits 0 through 8, so any pending change enters the read phase.
        if ((dirtyFlags & 0x1ffl) != 0) {

            // 0x181 is the title bit 0x1 plus the model bit 0x80 plus the full-invalidate bit
            // 0x100. Each later mask has the same 0x180 part plus its own observable's bit, for
            // example 0x1a0 for the line data bit 0x20. So a title change alone skips the other
            // six reads.
            if ((dirtyFlags & 0x181l) != 0) {

                if (viewModel != null) {
                    // read viewModel.Title
                    viewModelTitle = viewModel.getTitle();
                }
                // Runs even when the model is null, so the listener moves from any previous title
                // observable to the current one, or to none. Without this, a replaced model's old
                // observable would keep dirtying this binding.
                updateRegistration(0, viewModelTitle);

                if (viewModelTitle != null) {
                    // read viewModel.Title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0x182l) != 0) {

                if (viewModel != null) {
                    // read viewModel.averageText
                    viewModelSubtitle = viewModel.getAverageText();
                }
                updateRegistration(1, viewModelSubtitle);

                if (viewModelSubtitle != null) {
                    // read viewModel.averageText.get()
                    viewModelSubtitleGet = viewModelSubtitle.get();
                }
            }
            // When allYears holds true, both side layouts become INVISIBLE and still take up their
            // space. When it is false, or the model or observable is null, they stay VISIBLE.
            if ((dirtyFlags & 0x184l) != 0) {

                if (viewModel != null) {
                    // read viewModel.allYears
                    viewModelMemberFlag = viewModel.getAllYears();
                }
                updateRegistration(2, viewModelMemberFlag);

                if (viewModelMemberFlag != null) {
                    // read viewModel.allYears.get()
                    memberFlagVar = viewModelMemberFlag.get();
                }
                if ((dirtyFlags & 0x184l) != 0) {
                    if (memberFlagVar) {
                        dirtyFlags |= 0x400l;
                    }
                    else {
                        dirtyFlags |= 0x200l;
                    }
                }

                // read viewModel.allYears.get() ? View.INVISIBLE : View.VISIBLE
                viewModelMemberFlagVisibility = memberFlagVar ? View.INVISIBLE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x188l) != 0) {

                if (viewModel != null) {
                    // read viewModel.items
                    viewModelItemList = viewModel.getItems();
                }
                // Only the list reference is read and registered here. setTrendItemData gets that
                // same reference later in this pass, or null when there is no model.
                updateRegistration(3, viewModelItemList);
            }
            if ((dirtyFlags & 0x190l) != 0) {

                if (viewModel != null) {
                    // read viewModel.totalText
                    viewModelAmount = viewModel.getTotalText();
                }
                updateRegistration(4, viewModelAmount);

                if (viewModelAmount != null) {
                    // read viewModel.totalText.get()
                    viewModelAmountGet = viewModelAmount.get();
                }
            }
            if ((dirtyFlags & 0x1a0l) != 0) {

                if (viewModel != null) {
                    // read viewModel.LineData
                    viewModelLineData = viewModel.getLineData();
                }
                updateRegistration(5, viewModelLineData);

                if (viewModelLineData != null) {
                    // read viewModel.LineData.get()
                    viewModelLineDataGet = viewModelLineData.get();
                }
            }
            if ((dirtyFlags & 0x1c0l) != 0) {

                if (viewModel != null) {
                    // read viewModel.yearOb
                    viewModelHeader = viewModel.getYearOb();
                }
                updateRegistration(6, viewModelHeader);

                if (viewModelHeader != null) {
                    // read viewModel.yearOb.get()
                    viewModelHeaderGet = viewModelHeader.get();
                }
            }
        }
        // Listeners are attached only on a full invalidate. A new view model does not need them
        // re-attached, because the click callback reads this.viewModel at click time.
        if ((dirtyFlags & 0x100l) != 0) {
            this.leftLayout.setOnClickListener(leftClickListener);
            this.rightLayout.setOnClickListener(rightClickListener);
        }
        // The two side layouts always share one visibility value.
        if ((dirtyFlags & 0x184l) != 0) {
            this.leftLayout.setVisibility(viewModelMemberFlagVisibility);
            this.rightLayout.setVisibility(viewModelMemberFlagVisibility);
        }
        if ((dirtyFlags & 0x1a0l) != 0) {
            // Hands the chart data, possibly null, to the Kotlin binding helper. It runs only when
            // the line data, the model or a full invalidate is pending.
            SingleClassifyTrendDataBindingKt.setLineViewData(this.trendView, viewModelLineDataGet);
        }
        if ((dirtyFlags & 0x1c0l) != 0) {
            // Text goes through TextViewBindingAdapter, which leaves the view alone when the new
            // text equals the current one.
            TextViewBindingAdapter.setText(this.headerText, viewModelHeaderGet);
        }
        if ((dirtyFlags & 0x188l) != 0) {
            // Passes the list, possibly null, to the Kotlin binding helper. It runs when the list,
            // the model or a full invalidate is pending.
            SingleClassifyTrendDataBindingKt.setTrendItemData(this.itemListLayout, viewModelItemList);
        }
        if ((dirtyFlags & 0x181l) != 0) {
            TextViewBindingAdapter.setText(this.topTitle, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x190l) != 0) {
            TextViewBindingAdapter.setText(this.amountText, viewModelAmountGet);
        }
        if ((dirtyFlags & 0x182l) != 0) {
            TextViewBindingAdapter.setText(this.topExtraSubtitle, viewModelSubtitleGet);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                SingleClassifyTrendVM viewModel = this.viewModel;
                boolean hasViewModel = false;

                hasViewModel = (viewModel) != (null);
                if (hasViewModel) {
                    viewModel.selectNextYear();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                SingleClassifyTrendVM viewModel = this.viewModel;
                boolean hasViewModel = false;

                hasViewModel = (viewModel) != (null);
                if (hasViewModel) {
                    viewModel.selectPreviousYear();
                }
                break;
            }
        }
    }

    @NonNull
    public static ActivitySingleClassifyTrendBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        if (!"layout/activity_single_classify_trend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySingleClassifyTrendBinding(component, view);
    }
}

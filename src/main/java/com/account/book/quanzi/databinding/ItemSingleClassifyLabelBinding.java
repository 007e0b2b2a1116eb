/*
 * Generated data binding for the classify-label row. setViewModel or a change in the view model's
 * observable name, cost or count sets bits in mDirtyFlags and requests a rebind. executeBindings
 * then clears the flags and copies only the values whose bits are set into the three text views.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.account.book.quanzi.R;

/**
 * Binds the item_single_classify_label layout: one label row with its name, a bar, its amount and
 * its entry count, fed from a SingleClassifyLabelVM. The bar is sized by the caller.
 */
public class ItemSingleClassifyLabelBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_progess, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView tvCost;
    @NonNull
    public final android.widget.TextView tvCount;
    @NonNull
    public final android.widget.TextView tvLeft;
    @NonNull
    public final android.widget.ImageView ivProgess;
    // One bit per variable and observed field; 0x10L (set by invalidateAll) rebinds every view.
    private long mDirtyFlags = -1L;
    @Nullable
    private com.account.book.quanzi.personal.statistics.viewmodel.item.SingleClassifyLabelVM mViewModel;

    public ItemSingleClassifyLabelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of observable fields this binding can watch, registered in
        // executeBindings under local ids 0 to 2.
        super(bindingComponent, root, 3);
        // All 5 views are collected. Those with binding expressions are found by generated tags,
        // which are then cleared; ivProgess is found through its id in sViewsWithIds and keeps its
        // tag.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCost = (android.widget.TextView) bindings[1];
        this.tvCost.setTag(null);
        this.tvCount = (android.widget.TextView) bindings[2];
        this.tvCount.setTag(null);
        this.tvLeft = (android.widget.TextView) bindings[3];
        this.tvLeft.setTag(null);
        this.ivProgess = (android.widget.ImageView) bindings[4];
        setRootTag(root);
        // This replaces the initial all-ones flags with the single full-rebind bit, so the first
        // pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites any pending bits rather than adding to them, because 0x10L is part
            // of every mask in executeBindings.
            mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 53 is the id under which the layout's viewModel variable is set; any other id is
        // rejected with false.
        if (53 == variableId) {
            setViewModel((com.account.book.quanzi.personal.statistics.viewmodel.item.SingleClassifyLabelVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.account.book.quanzi.personal.statistics.viewmodel.item.SingleClassifyLabelVM viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x8L is in all three text masks, so a new view model, even null, refreshes name,
            // cost and count together.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Nullable
    public com.account.book.quanzi.personal.statistics.viewmodel.item.SingleClassifyLabelVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // 0 (BR._all) stands for a change of the whole field
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1:
                // 0 (BR._all) stands for a change of the whole field
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            case 2:
                // 0 (BR._all) stands for a change of the whole field
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are swapped out under the lock, so a change that arrives during this pass
            // sets new bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<String> viewModelName = null;
        String viewModelNameGet = null;
        android.databinding.ObservableField<String> viewModelCost = null;
        String viewModelCostGet = null;
        android.databinding.ObservableField<String> viewModelCount = null;
        String viewModelCountGet = null;
        com.account.book.quanzi.personal.statistics.viewmodel.item.SingleClassifyLabelVM viewModel = mViewModel;

        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19L is the name bit, the view-model bit and the full bit. For example, a cost-only
            // change (0x2L) skips this block.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    viewModelName = viewModel.name;
                }
                // This re-registers local id 0 on the current field. After a new view model the
                // old field stops triggering rebinds; with a null view model nothing is watched.
                updateRegistration(0, viewModelName);
                if (viewModelName != null) {
                    viewModelNameGet = viewModelName.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    viewModelCost = viewModel.cost;
                }
                updateRegistration(1, viewModelCost);
                if (viewModelCost != null) {
                    viewModelCostGet = viewModelCost.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    viewModelCount = viewModel.count;
                }
                updateRegistration(2, viewModelCount);
                if (viewModelCount != null) {
                    viewModelCountGet = viewModelCount.get();
                }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // With a null view model or field the text is set to null and the view shows empty.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLeft, viewModelNameGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCost, viewModelCostGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCount, viewModelCountGet);
        }
    }

    @NonNull
    public static ItemSingleClassifyLabelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag was set by inflating this layout, so any other view fails here instead of being
        // cast to the wrong views.
        if (!"layout/item_single_classify_label_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSingleClassifyLabelBinding(bindingComponent, view);
    }
}

/*
 * Generated data binding for a record-template item. It tracks four observable fields of
 * TempletItemVM (price, remarkText, selected, remarkVisible) plus the view model itself in
 * mDirtyFlags. executeBindings applies only the parts whose bits are set: the subtitle text, the
 * title text and its visibility, and the root's selected state.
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
 * Binds the item_templet layout: one record template with its remark as title and its price as
 * subtitle, fed from a TempletItemVM. The selected flag marks the whole item.
 */
public class ItemTempletBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_icon, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView tvSubtitle;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.ImageView ivIcon;
    // One bit per variable and observed field; 0x20L (set by invalidateAll) rebinds every view.
    private long mDirtyFlags = -1L;
    @Nullable
    private com.account.book.quanzi.personal.templet.TempletItemVM mViewModel;

    public ItemTempletBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of observable fields watched, registered in executeBindings under
        // local ids 0 to 3.
        super(bindingComponent, root, 4);
        // Four views are collected. The root and both text views lose their generated tags; ivIcon
        // is found by its id and keeps its tag.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvSubtitle = (android.widget.TextView) bindings[1];
        this.tvSubtitle.setTag(null);
        this.tvTitle = (android.widget.TextView) bindings[2];
        this.tvTitle.setTag(null);
        this.ivIcon = (android.widget.ImageView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20L, the full-rebind bit, is part of every mask in executeBindings, so this
            // refreshes all four outputs.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 53 is the id under which the viewModel variable is set; any other id returns false.
        if (53 == variableId) {
            setViewModel((com.account.book.quanzi.personal.templet.TempletItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.account.book.quanzi.personal.templet.TempletItemVM viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x10L appears in every mask, so changing the view model refreshes the price,
            // remark, selection and visibility together.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Nullable
    public com.account.book.quanzi.personal.templet.TempletItemVM getViewModel() {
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
            case 3:
                // 0 (BR._all) stands for a change of the whole field
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x8L;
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
            // The flags are swapped out under the lock, so changes that arrive during this pass
            // are kept for the next one.
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<String> viewModelPrice = null;
        String viewModelPriceGet = null;
        android.databinding.ObservableField<String> viewModelRemarkText = null;
        String viewModelRemarkTextGet = null;
        android.databinding.ObservableBoolean viewModelSelected = null;
        boolean viewModelSelectedGet = false;
        android.databinding.ObservableBoolean viewModelRemarkVisible = null;
        boolean viewModelRemarkVisibleGet = false;
        int viewModelRemarkVisibleViewVISIBLEViewGONE = 0;
        com.account.book.quanzi.personal.templet.TempletItemVM viewModel = mViewModel;

        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x31L is the price bit, the view-model bit and the full bit; for example, a
            // selected-only change (0x4L) skips this block.
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    viewModelPrice = viewModel.price;
                }
                // This re-registers local id 0 on the current price field, so a replaced view
                // model's field stops triggering rebinds.
                updateRegistration(0, viewModelPrice);
                if (viewModelPrice != null) {
                    viewModelPriceGet = viewModelPrice.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    viewModelRemarkText = viewModel.remarkText;
                }
                updateRegistration(1, viewModelRemarkText);
                if (viewModelRemarkText != null) {
                    viewModelRemarkTextGet = viewModelRemarkText.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    viewModelSelected = viewModel.selected;
                }
                // A null view model leaves the selected value false, so the root is shown
                // unselected.
                updateRegistration(2, viewModelSelected);
                if (viewModelSelected != null) {
                    viewModelSelectedGet = viewModelSelected.get();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    viewModelRemarkVisible = viewModel.remarkVisible;
                }
                updateRegistration(3, viewModelRemarkVisible);
                if (viewModelRemarkVisible != null) {
                    viewModelRemarkVisibleGet = viewModelRemarkVisible.get();
                }
                // false or a null view model gives GONE, so the title takes no space; true gives
                // VISIBLE.
                viewModelRemarkVisibleViewVISIBLEViewGONE = ((viewModelRemarkVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // This sets the root's selected state, which drives any state-based drawables in the
            // item.
            this.mboundView0.setSelected(viewModelSelectedGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitle, viewModelPriceGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelRemarkTextGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // Visibility is applied separately from the text, so hiding the title keeps its remark
            // text in place.
            this.tvTitle.setVisibility(viewModelRemarkVisibleViewVISIBLEViewGONE);
        }
    }

    @NonNull
    public static ItemTempletBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only views inflated from item_templet carry this tag; any other view throws here.
        if (!"layout/item_templet_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTempletBinding(bindingComponent, view);
    }
}

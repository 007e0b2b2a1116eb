/*
 * Binds a pager page layout whose root holds a GridLayout found by id. A view model can be set,
 * but the binding has no expressions: executeBindings only clears the dirty flags and setViewModel
 * only stores the model. This binding itself puts nothing into the grid; it exposes the grid
 * through the public gridLayout field.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryViewPagerVM;
import com.account.book.quanzigrowth.R;

public class ViewPagerDiscoveryBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final GridLayout gridLayout;
    @NonNull
    private final RelativeLayout rootLayout;
    @Nullable
    private DiscoveryViewPagerVM viewModel;
    /**
     * Bit 0x2 is the invalidate-all bit, and no other bit is set by this class.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.grid_layout, 1);
    }

    public ViewPagerDiscoveryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array has two slots: the root at 0 and the grid, found by R.id.grid_layout, at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.gridLayout = (GridLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ViewPagerDiscoveryBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/view_pager_discovery_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ViewPagerDiscoveryBinding(bindingComponent, root);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 53 is the only variable accepted. Any other id returns false and its value is
        // dropped.
        if (53 == variableId) {
            setViewModel((DiscoveryViewPagerVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model without setting a dirty bit, notifying listeners or requesting a rebind.
     * executeBindings never reads it, so setting it changes nothing on screen by itself.
     */
    public void setViewModel(@Nullable DiscoveryViewPagerVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

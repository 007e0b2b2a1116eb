/*
 * Holds the two views of a month-label header layout for callers to use directly. The constructor
 * maps the root to slot 0 and tvLabelNum to slot 1, then schedules one pass of executeBindings,
 * which has no values to apply.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding for header_single_classify_month_label with no variables and no observables. It only
 * exposes tvLabelNum.
 */
public class HeaderSingleClassifyMonthLabelBinding extends android.databinding.ViewDataBinding  {

    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(com.account.book.quanzi.R.id.tv_label_num, 1);
    }

    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    @android.support.annotation.NonNull
    public final android.widget.TextView tvLabelNum;
    @android.support.annotation.NonNull
    private final android.widget.RelativeLayout rootLayout;

    public HeaderSingleClassifyMonthLabelBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull android.view.View root) {
        // The 0 means no observable slots, so onFieldChange is never reached with a registered
        // field.
        super(bindingComponent, root, 0);
        // Two slots: the root at 0 and tvLabelNum, taken from sViewsWithIds, at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.tvLabelNum = (android.widget.TextView) bindings[1];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Only the root's tag is cleared. tvLabelNum keeps its own.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Any id is reported as set and the value is ignored, since this binding has no variables
        // to store.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so no field change can require a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags is the only work done here. tvLabelNum is never written in this
        // class.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static HeaderSingleClassifyMonthLabelBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The root must carry this layout's tag. Anything else throws before the binding is built.
        if (!"layout/header_single_classify_month_label_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new HeaderSingleClassifyMonthLabelBinding(component, view);
    }
}

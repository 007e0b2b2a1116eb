/*
 * Holds references to an account fragment's root ConstraintLayout and an empty-state view found by
 * id. The layout declares no variables or observable fields, so every binding pass only clears
 * flags, and any content is set by other code through these fields.
 */
package com.account.book.quanzi.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.account.book.quanzi.R;

public class FragmentAccountBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new android.util.SparseIntArray();
        // The empty_account view is stored at index 1 of the bindings array, after the root at 0.
        viewsWithIds.put(R.id.empty_account, 1);
    }
    
    // views
    @Nullable
    public final android.view.View emptyView;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    // internal flags
    private long dirtyFlags = -1L;

    public FragmentAccountBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable slots. mapBindings returns a 2-element array, and only the tagged root has
        // its tag cleared.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds);
        this.emptyView = (android.view.View) bindings[1];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single flag 0x1, so hasPendingBindings stays true until the next pass clears it.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    /**
     * Accepts only a view tagged with this layout's marker string; any other tag, or none, throws
     * a RuntimeException.
     */
    @NonNull
    public static FragmentAccountBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_account_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new FragmentAccountBinding(bindingComponent, view);
    }
}

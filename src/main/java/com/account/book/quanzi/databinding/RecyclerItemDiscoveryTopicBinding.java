/*
 * Keeps references to an ImageView and a TextView inside a RelativeLayout root but binds no data
 * to them. The two child views are found by id through viewIdMap, the root is found by its binding
 * tag, and the constructor then runs invalidateAll() once. executeBindings() only takes and clears
 * the dirty bits, and onFieldChange() never asks for a rebind. The views therefore keep whatever
 * content the layout or outside callers give them.
 */
package com.account.book.quanzi.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;

public class RecyclerItemDiscoveryTopicBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;
    static {
        viewIdMap = new android.util.SparseIntArray();
        // These two ids fill slots 1 and 2 of the array from mapBindings(). Slot 0 holds the root.
        viewIdMap.put(R.id.imageView, 1);
        viewIdMap.put(R.id.text_view, 2);
    }
    // views
    @android.support.annotation.NonNull
    public final ImageView imageView;
    @android.support.annotation.NonNull
    private final RelativeLayout rootLayout;
    @android.support.annotation.NonNull
    public final TextView textView;

    public RecyclerItemDiscoveryTopicBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap);
        this.imageView = (ImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Only the root's tag is cleared, because the two children were located by id through
        // viewIdMap.
        this.rootLayout.setTag(null);
        this.textView = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
    // bits of the bindings waiting to be re-evaluated
    private long dirtyFlags = -1;
    public void invalidateAll() {
        synchronized(this) {
            // Only the full-invalidate bit exists, and executeBindings() just clears it without touching any
            // view.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true only between a call to invalidateAll() and the next executeBindings(),
        // since no setter ever sets a bit.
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
        long dirtyFlags;
        // The snapshot and clear under the lock is all this pass does. It is what lets
        // hasPendingBindings() return false after the first rebind.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static RecyclerItemDiscoveryTopicBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root tagged with this layout's tag string. Any other view throws.
        if (!"layout/recycler_item_discovery_topic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerItemDiscoveryTopicBinding(bindingComponent, view);
    }
}

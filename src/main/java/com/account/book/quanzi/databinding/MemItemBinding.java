/*
 * Wraps an inflated member cell so the adapter can reach its root LinearLayout, head image, head
 * tag image and name text directly as fields. bind checks the root's layout tag. The constructor
 * maps the views into fields and calls invalidateAll, which schedules executeBindings. Since no
 * view is bound by expression, that pass only clears the dirty flags, and hasPendingBindings
 * reports whether it is still due.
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
 * Binds the mem_item layout: one member cell with head image, head tag and name. It has no
 * variables; the adapter fills the views itself.
 */
public class MemItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so the three ids take 1 to 3 and the constructor asks for 4 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_head, 1);
        sViewsWithIds.put(R.id.iv_head_tag, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
    }
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.ImageView ivHead;
    @NonNull
    public final android.widget.ImageView ivHeadTag;
    @NonNull
    public final android.widget.TextView tvName;
    // One bit per variable and observed field; 0x1L (set by invalidateAll) rebinds every view.
    private long mDirtyFlags = -1L;

    public MemItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, before setRootTag records this binding on the
        // root.
        this.rootLayout.setTag(null);
        this.ivHead = (android.widget.ImageView) bindings[1];
        this.ivHeadTag = (android.widget.ImageView) bindings[2];
        this.tvName = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // Marks everything dirty so that a first binding pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and reset under the lock, so hasPendingBindings turns false once
            // this pass has run.
            mDirtyFlags = 0;
        }
        // No binding expressions, so only the full-rebind bit is cleared.
    }

    @NonNull
    public static MemItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Refuses a view not inflated from mem_item by throwing a RuntimeException that names the
        // tag it found.
        if (!"layout/mem_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MemItemBinding(bindingComponent, view);
    }
}

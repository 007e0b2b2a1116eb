/*
 * Keeps typed references to the five views of the activity_merge_account_confirm layout: the root
 * LinearLayout, a back ImageView and three TextViews. It has no variables or observables, so its
 * bind cycle only resets the dirty flag.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.account.book.quanzigrowth.R;

public class ActivityMergeAccountConfirmBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;

    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final ImageView back;
    @NonNull
    private final LinearLayout llRoot;

    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvDelete;
    @NonNull
    public final TextView tvTip;

    // dirty flag
    private long dirtyFlags = -1;

    public ActivityMergeAccountConfirmBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable slots, matching the empty switch in onFieldChange.
        super(bindingComponent, root, 0);
        // Five slots: 0 is the tagged root, and 1 to 4 are filled by id from viewsWithIds.
        final Object[] bindings = super.mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        this.back = (ImageView) bindings[1];
        this.llRoot = (LinearLayout) bindings[0];
        // Only the root carries a binding tag to clear; the other four views were found by id.
        this.llRoot.setTag(null);
        this.tvTitle = (TextView) bindings[2];
        // tvDelete takes slot 4 and tvTip slot 3, as set in the static block.
        this.tvDelete = (TextView) bindings[4];

        this.tvTip = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit records the only state there is, a full invalidation;
                // executeBindings clears it.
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
        // Returns true for any id and keeps nothing.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Clears pending flags under the lock without touching any view, so hasPendingBindings then
     * reports false.
     */
    @Override
    protected void executeBindings() {
                long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

    }
    @NonNull
    public static ActivityMergeAccountConfirmBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root with any other tag, or none, fails with a RuntimeException that names the tag
        // found.
        if (!"layout/activity_merge_account_confirm_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMergeAccountConfirmBinding(bindingComponent, view);
    }
    static {
        includes = null;
        // back and tv_delete resolve through the imported quanzigrowth R, while titleName and
        // tv_tip_info use com.account.book.quanzi.R.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.back, 1);
        viewsWithIds.put(com.account.book.quanzi.R.id.titleName, 2);
        viewsWithIds.put(com.account.book.quanzi.R.id.tv_tip_info, 3);
        viewsWithIds.put(R.id.tv_delete, 4);
    }
}

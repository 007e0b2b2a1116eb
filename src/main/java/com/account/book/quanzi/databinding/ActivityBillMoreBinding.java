/*
 * Keeps typed references to four views and the root of the layout tagged
 * layout/activity_bill_more_0, and binds no data. bind() verifies the root's tag. The constructor
 * gets a five-slot array from mapBindings and assigns each field from its slot, and
 * invalidateAll() then schedules a first rebind. executeBindings() only takes and clears
 * dirtyFlags under the object's lock.
 */
package com.account.book.quanzi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityBillMoreBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Ids take slots 1 to 4, and slot 0 holds the root RelativeLayout.
        sViewsWithIds.put(com.account.book.quanzigrowth.R.id.ll_bottom, 1);
        sViewsWithIds.put(com.account.book.quanzi.R.id.tv_export, 2);
        sViewsWithIds.put(com.account.book.quanzigrowth.R.id.tv_delete, 3);
        sViewsWithIds.put(com.account.book.quanzigrowth.R.id.tv_cancle, 4);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout bottomLayout;
    @NonNull
    public final android.widget.TextView cancelText;
    @NonNull
    public final android.widget.TextView deleteText;
    @NonNull
    public final android.widget.TextView exportText;

    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    public ActivityBillMoreBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable fields, so onFieldChange(int, Object, int) never marks anything dirty.
        super(bindingComponent, root, 0);
        // Five slots cover the root and the four ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.bottomLayout = (android.widget.LinearLayout) bindings[1];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The root's layout tag is cleared before setRootTag(root) stores this binding on it.
        this.rootLayout.setTag(null);
        this.cancelText = (android.widget.TextView) bindings[4];
        this.deleteText = (android.widget.TextView) bindings[3];
        this.exportText = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Starts with every bit set, so hasPendingBindings() returns true until executeBindings() runs.
     */
    private long dirtyFlags = -1;
    /**
     * Overwrites all flags with the single bit 1 under the lock, then requests a rebind once the
     * lock is released.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so the id is ignored and true is returned for any value.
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
            // The copy and reset form one locked step, so a flag set by invalidateAll() in between
            // is kept for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityBillMoreBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The tag check rejects a null or foreign tag with an exception before any binding is
        // built.
        if (!"layout/activity_bill_more_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBillMoreBinding(bindingComponent, view);
    }

}

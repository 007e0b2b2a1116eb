/*
 * Exposes the single ListView of the layout tagged layout/activity_bill_delete_record_0 and keeps
 * the root's reference, with nothing else bound. bind() checks the root's tag before constructing.
 * The constructor takes both views from a two-slot mapBindings array, then calls invalidateAll()
 * so one rebind is scheduled.
 */
package com.account.book.quanzi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityBillDeleteRecordBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The list's id is the only registered one and takes slot 1, and slot 0 is the root.
        sViewsWithIds.put(com.account.book.quanzi.R.id.list, 1);
    }
    // views
    @NonNull
    public final android.widget.ListView listView;

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    public ActivityBillDeleteRecordBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.listView = (android.widget.ListView) bindings[1];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is cleared, and setRootTag(root) then puts this binding there.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Starts at -1, so hasPendingBindings() is true until executeBindings() first runs.
     */
    private long dirtyFlags = -1;
    /**
     * Sets the single dirty bit and schedules a rebind through requestRebind().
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
        // No variables exist here, so any id is accepted without effect.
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
            // Copy and reset share one lock, so a concurrent invalidateAll() cannot be lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityBillDeleteRecordBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null or different tag throws instead of binding the wrong layout.
        if (!"layout/activity_bill_delete_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBillDeleteRecordBinding(bindingComponent, view);
    }

}

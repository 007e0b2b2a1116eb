/*
 * Provides typed references to the six views of the layout tagged layout/activity_book_delete_0,
 * plus the root, without binding variables or observables. bind() accepts only a root carrying
 * that tag. The constructor fills a seven-slot array with mapBindings, assigns the fields from
 * their slots and ends with invalidateAll(). dirtyFlags is accessed only under the object's lock
 * and records whether a rebind is pending; executeBindings() just clears it.
 */
package com.account.book.quanzi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityBookDeleteBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The six ids fill slots 1 to 6 of the mapBindings array, and slot 0 is taken as the root.
        sViewsWithIds.put(com.account.book.quanzigrowth.R.id.back, 1);
        sViewsWithIds.put(com.account.book.quanzi.R.id.title_name, 2);
        sViewsWithIds.put(com.account.book.quanzi.R.id.icon_delete, 3);
        sViewsWithIds.put(com.account.book.quanzi.R.id.book_name, 4);
        sViewsWithIds.put(com.account.book.quanzigrowth.R.id.tv_delete, 5);
        sViewsWithIds.put(com.account.book.quanzi.R.id.btn_delete, 6);
    }
    // views
    @NonNull
    public final android.widget.ImageView backIcon;
    @NonNull
    public final android.widget.TextView bookNameText;
    @NonNull
    public final android.widget.TextView deleteButton;
    @NonNull
    public final android.widget.ImageView deleteIcon;

    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView deleteLabelText;
    public ActivityBookDeleteBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are 7 slots: the root and the six ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.backIcon = (android.widget.ImageView) bindings[1];
        this.bookNameText = (android.widget.TextView) bindings[4];
        this.deleteButton = (android.widget.TextView) bindings[6];
        this.deleteIcon = (android.widget.ImageView) bindings[3];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The root's layout tag is dropped so that setRootTag(root) can then attach this binding.
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.deleteLabelText = (android.widget.TextView) bindings[5];
        setRootTag(root);
        // Ensures a rebind is pending right after construction.
        invalidateAll();
    }
    /**
     * The -1 start value keeps hasPendingBindings() true until the first executeBindings().
     */
    private long dirtyFlags = -1;
    /**
     * Sets the one dirty bit, then requests a rebind through requestRebind().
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
            // The initial -1 and the flag 1 from invalidateAll() both count as pending.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so the call stores nothing and returns true for any id.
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
            // Taking and zeroing the flags together under the lock keeps a concurrent
            // invalidateAll() from being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityBookDeleteBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Calling equals on the literal turns a null tag into a plain mismatch, which throws like
        // any other wrong tag.
        if (!"layout/activity_book_delete_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBookDeleteBinding(bindingComponent, view);
    }

}

/*
 * Holds typed references to the views of the layout tagged layout/activity_account_necessary_0,
 * with no variables and no observables. bind() accepts only a root with that tag and passes it to
 * the constructor. The constructor fills an array of six slots through mapBindings and copies them
 * into fields. dirtyFlags, guarded by the object's lock, is set by invalidateAll(), read by
 * hasPendingBindings() and reset to 0 by executeBindings(), which binds nothing else.
 */
package com.account.book.quanzi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityAccountNecessaryBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Ids map to slots 1 to 5 of the array from mapBindings, and slot 0 is read as the root
        // ConstraintLayout.
        sViewsWithIds.put(com.account.book.quanzigrowth.R.id.back, 1);
        sViewsWithIds.put(com.account.book.quanzi.R.id.title_split_line, 2);
        sViewsWithIds.put(com.account.book.quanzi.R.id.item_account_remind, 3);
        sViewsWithIds.put(com.account.book.quanzigrowth.R.id.split_line, 4);
        sViewsWithIds.put(com.account.book.quanzi.R.id.item_account_map, 5);
    }
    // views
    @NonNull
    public final android.widget.ImageView backIcon;
    @NonNull
    public final com.account.book.quanzi.views.DiscoveryItemView remindItemView;
    @NonNull
    public final com.account.book.quanzi.views.DiscoveryItemView mapItemView;

    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    public final android.view.View titleSplitLine;
    @NonNull
    public final android.view.View splitLine;
    public ActivityAccountNecessaryBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are six slots: the root at 0 plus the five registered ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.backIcon = (android.widget.ImageView) bindings[1];
        this.remindItemView = (com.account.book.quanzi.views.DiscoveryItemView) bindings[5];
        this.mapItemView = (com.account.book.quanzi.views.DiscoveryItemView) bindings[3];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // The root's layout tag is cleared so that setRootTag(root) can then store this binding on
        // it.
        this.rootLayout.setTag(null);
        this.titleSplitLine = (android.view.View) bindings[4];
        this.splitLine = (android.view.View) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
    /**
     * All bits are set until the first invalidateAll() or executeBindings(), so hasPendingBindings() is true from construction.
     */
    private long dirtyFlags = -1;
    /**
     * Sets the only dirty bit and schedules a rebind with requestRebind().
     */
    public void invalidateAll() {
        synchronized (this) {
            // One flag is all this class tracks, so the value is assigned rather than ORed in.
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
        // Nothing here is bound by variable, so the id is ignored and true is returned.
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
            // Taking the flags and zeroing them under one lock keeps a concurrent invalidateAll()
            // from being lost between the two steps.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityAccountNecessaryBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A tag other than the layout's own, null included, throws. Calling equals on the literal
        // avoids a NullPointerException for null.
        if (!"layout/activity_account_necessary_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAccountNecessaryBinding(bindingComponent, view);
    }

}

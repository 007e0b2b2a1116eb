/*
 * Holds typed references to the views of the layout tagged layout/activity_choose_account_0,
 * including an XCRecyclerView, and binds no data. bind() verifies the root's tag. The constructor
 * fills a five-slot array through mapBindings, copies each slot into its field and calls
 * invalidateAll(). dirtyFlags is changed only under the object's lock and marks a pending rebind;
 * executeBindings() just clears it.
 */
package com.account.book.quanzi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityChooseAccountBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The four ids take slots 1 to 4, and slot 0 is read as the root RelativeLayout.
        sViewsWithIds.put(com.account.book.quanzi.R.id.rl_top_bar, 1);
        sViewsWithIds.put(com.account.book.quanzigrowth.R.id.back, 2);
        sViewsWithIds.put(com.account.book.quanzigrowth.R.id.ll_bottom, 3);
        sViewsWithIds.put(com.account.book.quanzigrowth.R.id.recyclerView, 4);
    }
    // views
    @NonNull
    public final android.widget.ImageView backIcon;
    @NonNull
    public final android.widget.LinearLayout bottomLayout;

    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final com.account.book.quanzi.personal.views.XCRecyclerView accountRecyclerView;
    @NonNull
    public final android.widget.RelativeLayout topBarLayout;
    public ActivityChooseAccountBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are five slots: the root plus the four ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.backIcon = (android.widget.ImageView) bindings[2];
        this.bottomLayout = (android.widget.LinearLayout) bindings[3];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The root's layout tag is cleared, and setRootTag(root) then stores this binding on it.
        this.rootLayout.setTag(null);
        this.accountRecyclerView = (com.account.book.quanzi.personal.views.XCRecyclerView) bindings[4];
        this.topBarLayout = (android.widget.RelativeLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Every bit is set at start, so a rebind is pending until executeBindings() runs.
     */
    private long dirtyFlags = -1;
    /**
     * Sets the single flag under the lock, then calls requestRebind() after the lock is released.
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
        // With no variables, nothing is stored and true is returned for every id.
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
            // Copying and clearing under one lock keeps a flag set by a concurrent invalidateAll()
            // for either this pass or the next.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityChooseAccountBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null or foreign tag fails equals on the literal and throws before any binding exists.
        if (!"layout/activity_choose_account_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChooseAccountBinding(bindingComponent, view);
    }

}

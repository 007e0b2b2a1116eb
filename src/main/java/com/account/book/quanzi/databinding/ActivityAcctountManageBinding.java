/*
 * Gives the screen's code direct references to the nine views of the layout tagged
 * layout/activity_acctount_manage_0, with no variables or observables bound. bind() checks the
 * root's tag and calls the constructor. The constructor gets a nine-slot array from mapBindings
 * and copies each slot into a field, slot 0 being the root RelativeLayout. dirtyFlags is the only
 * state: invalidateAll() and executeBindings() change it under the object's lock, and
 * hasPendingBindings() reads it.
 */
package com.account.book.quanzi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityAcctountManageBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Eight ids take slots 1 to 8 in the array returned by mapBindings.
        sViewsWithIds.put(com.account.book.quanzi.R.id.rl_top_bar, 1);
        sViewsWithIds.put(com.account.book.quanzigrowth.R.id.tv_cancle, 2);
        sViewsWithIds.put(com.account.book.quanzigrowth.R.id.ll_bottom, 3);
        sViewsWithIds.put(com.account.book.quanzi.R.id.tv_choose_count, 4);
        sViewsWithIds.put(com.account.book.quanzi.R.id.tv_reimbu, 5);
        sViewsWithIds.put(com.account.book.quanzi.R.id.tv_move_to, 6);
        sViewsWithIds.put(com.account.book.quanzi.R.id.tv_more, 7);
        sViewsWithIds.put(com.account.book.quanzi.R.id.list, 8);
    }
    // views
    @NonNull
    public final com.account.book.quanzi.personal.views.RefreshListView listView;
    @NonNull
    public final android.widget.LinearLayout bottomLayout;
    @NonNull
    public final android.widget.TextView cancelText;
    @NonNull
    public final android.widget.TextView reimbuText;
    @NonNull
    public final android.widget.TextView chooseCountText;
    @NonNull
    public final android.widget.TextView moveToText;
    @NonNull
    public final android.widget.TextView moreText;

    @NonNull
    private final android.widget.RelativeLayout topBarLayout;
    @NonNull
    public final android.widget.RelativeLayout moreLayout;
    public ActivityAcctountManageBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero tracked observables, so onFieldChange(int, Object, int) always returns false.
        super(bindingComponent, root, 0);
        // The 9 is slot 0 plus the eight slots registered above.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.listView = (com.account.book.quanzi.personal.views.RefreshListView) bindings[8];
        this.bottomLayout = (android.widget.LinearLayout) bindings[3];
        this.topBarLayout = (android.widget.RelativeLayout) bindings[0];
        // The root's layout tag is cleared before setRootTag(root) ties this binding to the root.
        this.topBarLayout.setTag(null);
        this.moreLayout = (android.widget.RelativeLayout) bindings[1];
        this.cancelText = (android.widget.TextView) bindings[2];
        this.reimbuText = (android.widget.TextView) bindings[4];
        this.chooseCountText = (android.widget.TextView) bindings[7];
        this.moveToText = (android.widget.TextView) bindings[6];
        this.moreText = (android.widget.TextView) bindings[5];
        setRootTag(root);
        // Leaves one flag set and a rebind requested as soon as the views are in place.
        invalidateAll();
    }
    /**
     * The -1 start value makes hasPendingBindings() report pending work until the first executeBindings() clears it.
     */
    private long dirtyFlags = -1;
    /**
     * Replaces whatever flags are set with the single bit 1. It then asks for a rebind through
     * requestRebind(), which is called after the lock is released.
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
            // Any non-zero value counts, so both 1 and the starting -1 report pending work.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so it stores nothing and answers true for every id.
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
            // Reading and zeroing the flags under one lock means no flag set in between is
            // dropped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityAcctountManageBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root whose tag equals the layout's own passes. A missing tag compares false and
        // reaches the exception.
        if (!"layout/activity_acctount_manage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAcctountManageBinding(bindingComponent, view);
    }

}

/*
 * Keeps direct references to the views of the layout tagged layout/activity_account_choose_0, with
 * no variables or observables bound. bind() checks the root's tag and builds the object. The
 * constructor has mapBindings collect the views into an array by slot, copies the slots into
 * fields and calls invalidateAll(). The only state, dirtyFlags, is read and written only under
 * this object's lock: invalidateAll() sets it, hasPendingBindings() tests it and executeBindings()
 * clears it.
 */
package com.account.book.quanzi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityAccountChooseBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each view id is mapped to a slot in the array that mapBindings returns. These slots run
        // from 1 to 6, and the constructor reads slot 0 as the root layout.
        sViewsWithIds.put(com.account.book.quanzi.R.id.fl_top, 1);
        sViewsWithIds.put(com.account.book.quanzigrowth.R.id.back, 2);
        sViewsWithIds.put(com.account.book.quanzi.R.id.rl_import_from_zfb, 3);
        sViewsWithIds.put(com.account.book.quanzigrowth.R.id.iv_icon, 4);
        sViewsWithIds.put(com.account.book.quanzi.R.id.rl_import_from_file, 5);
        sViewsWithIds.put(com.account.book.quanzi.R.id.iv_icon_file, 6);
    }
    // views
    @NonNull
    public final android.widget.ImageView backIcon;
    @NonNull
    public final android.widget.RelativeLayout importFromZfbLayout;
    @NonNull
    public final android.widget.ImageView zfbIcon;
    @NonNull
    public final android.widget.ImageView fileIcon;

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.RelativeLayout importFromFileLayout;
    @NonNull
    public final android.widget.RelativeLayout topLayout;
    public ActivityAccountChooseBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable fields are tracked, so onFieldChange(int, Object, int) never has anything
        // to report.
        super(bindingComponent, root, 0);
        // The 7 sizes the array so that slot 0 and slots 1 to 6 all fit.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.backIcon = (android.widget.ImageView) bindings[2];
        this.importFromZfbLayout = (android.widget.RelativeLayout) bindings[1];
        this.zfbIcon = (android.widget.ImageView) bindings[4];
        this.fileIcon = (android.widget.ImageView) bindings[6];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The layout tag on the root is cleared here, and setRootTag(root) below then attaches
        // this binding to the root view.
        this.rootLayout.setTag(null);
        this.importFromFileLayout = (android.widget.RelativeLayout) bindings[5];
        this.topLayout = (android.widget.RelativeLayout) bindings[3];
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Starts as -1 (all bits set), so the first check reports pending work before invalidateAll() has run.
     */
    private long dirtyFlags = -1;
    /**
     * Requests a full rebind. It marks the single flag and then schedules the rebind through requestRebind().
     */
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment rather than an OR, because 1 is the only flag this class uses.
            // It also replaces the initial -1.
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
        // No variables are declared, so nothing is stored and true comes back for any id.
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
            // Copying and zeroing happen in one locked step, so a flag set by a concurrent
            // invalidateAll() is either taken by this pass or left for the next.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityAccountChooseBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Calling equals on the literal means a null tag yields false and reaches the exception
        // rather than a NullPointerException.
        if (!"layout/activity_account_choose_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAccountChooseBinding(bindingComponent, view);
    }

}

/*
 * Holds typed references to the views of the activity_export_bill layout: the root, a back icon,
 * an export icon, the top bar and three TextViews. It declares no variables and observes nothing,
 * so its bind cycle only clears the dirty flag.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;

public class ActivityExportBillBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;

    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final ImageView backView;
    @NonNull
    public final RelativeLayout flTop;
    @NonNull
    public final ImageView ivIconExport;
    @NonNull
    public final TextView selectedCountText;

    @NonNull
    public final TextView fileNameText;

    @NonNull
    public final TextView sendButton;
    @NonNull
    private final RelativeLayout rootLayout;

    // dirty flag
    private long dirtyFlags = -1;

    public ActivityExportBillBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, matching the empty switch in onFieldChange.
        super(bindingComponent, root, 0);
        // Seven slots: index 0 is the root, found by its binding tag, and 1 to 6 come from
        // viewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
        this.backView = (ImageView) bindings[2];
        this.flTop = (RelativeLayout) bindings[1];        this.ivIconExport = (ImageView) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Only the root's binding tag is cleared; the other six views were found by id.
        this.rootLayout.setTag(null);
        this.selectedCountText = (TextView) bindings[4];
        this.fileNameText = (TextView) bindings[5];
        this.sendButton = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only 0x1; the next executeBindings clears it without writing any view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Returns true for any id and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
     * Only takes and clears the flags under the lock, so hasPendingBindings returns false
     * afterwards; no view is written.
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
    public static ActivityExportBillBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException carrying the found tag when the root is not tagged for
        // activity_export_bill.
        if (!"layout/activity_export_bill_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityExportBillBinding(bindingComponent, view);
    }
    static {
        includes = null;
        // Maps the six untagged views to slots 1 to 6; back and tv_name come from the quanzigrowth
        // R class, the rest from com.account.book.quanzi.R.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.fl_top, 1);
        viewsWithIds.put(com.account.book.quanzigrowth.R.id.back, 2);
        viewsWithIds.put(R.id.icon_export, 3);
        viewsWithIds.put(R.id.tv_already_check, 4);
        viewsWithIds.put(com.account.book.quanzigrowth.R.id.tv_name, 5);
        viewsWithIds.put(R.id.tv_send_to, 6);
    }
}

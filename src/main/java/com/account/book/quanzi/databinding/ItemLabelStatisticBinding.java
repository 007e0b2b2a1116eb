/*
 * Wraps the item_label_statistic row, a ConstraintLayout with name, ratio, cost and count texts
 * and two progress images, and exposes each as a public field. It holds no variables and observes
 * no fields, so executeBindings only clears the dirty flags. The texts and progress images are set
 * by callers through the fields.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.account.book.quanzigrowth.R;

public class ItemLabelStatisticBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();


    static {
        // Six children are found by id in slots 1 to 6: name, progress background, progress,
        // ratio, cost and count. mapBindings is sized 7 to include the root at slot 0.
        sViewsWithIds.put(R.id.tv_name, 1);
        sViewsWithIds.put(com.account.book.quanzi.R.id.iv_progess_bg, 2);
        sViewsWithIds.put(com.account.book.quanzi.R.id.iv_progess, 3);
        sViewsWithIds.put(com.account.book.quanzi.R.id.tv_ratio, 4);
        sViewsWithIds.put(com.account.book.quanzi.R.id.tv_cost, 5);
        sViewsWithIds.put(com.account.book.quanzi.R.id.tv_count, 6);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvCost;

    @NonNull
    public final ImageView ivProgessBg;

    @NonNull
    public final ImageView ivProgess;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvRatio;

    private long dirtyFlags = -1L;



    public ItemLabelStatisticBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, so onFieldChange has only a default branch that returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);

        // The casts rely on the slot numbers above. A view of another type at one of these ids
        // would throw ClassCastException here.
        this.ivProgess = (ImageView) bindings[3];
        this.ivProgessBg = (ImageView) bindings[2];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvCost = (TextView) bindings[5];
        this.tvCount = (TextView) bindings[6];
        this.tvName = (TextView) bindings[1];
        this.tvRatio = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks every binding as dirty and requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Flag 1 keeps hasPendingBindings true until the next pass runs.
            this.dirtyFlags = 1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is stored, and true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The reset under the lock is the whole pass, since no view has a binding expression.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }


    @NonNull
    public static ItemLabelStatisticBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root tagged for another layout, or with no tag, throws RuntimeException.
        if (!"layout/item_label_statistic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemLabelStatisticBinding(bindingComponent, view);
    }

}

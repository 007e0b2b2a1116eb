/*
 * Wraps the item_classify_statistic_member row and exposes its icon and three text views as public
 * fields. It declares no variables and no observed fields, so executeBindings only clears the
 * dirty flags and never writes to a view. All content is set by code that holds the binding.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.account.book.quanzi.personal.views.BordCircleImageView;
import com.account.book.quanzigrowth.R;

public class ItemClassifyStatisticMemberBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();


    static {
        // All four children are found by id: icon in slot 1, name in 2, count in 3 and cost in 4.
        // Slot 0 is the root.
        sViewsWithIds.put(R.id.iv_icon, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(com.account.book.quanzi.R.id.tv_count, 3);
        sViewsWithIds.put(com.account.book.quanzi.R.id.tv_cost, 4);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView tvCost;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final BordCircleImageView ivIcon;

    private long dirtyFlags = -1L;



    public ItemClassifyStatisticMemberBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, which is why onFieldChange has only a default branch.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);

        this.ivIcon = (BordCircleImageView) bindings[1];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvCost = (TextView) bindings[4];
        this.tvCount = (TextView) bindings[3];
        this.tvName = (TextView) bindings[2];
        setRootTag(root);
        // Sets flag 1 and requests a rebind. The pass that follows changes nothing visible.
        invalidateAll();
    }

    /**
     * Marks every binding as dirty and requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // No variables are held. The argument is ignored and true is returned for any id.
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
            // Only resets the flags so hasPendingBindings turns false. Text and images set through
            // the public fields stay as they are.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }


    @NonNull
    public static ItemClassifyStatisticMemberBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root whose tag is not the member layout's tag is rejected with a RuntimeException.
        if (!"layout/item_classify_statistic_member_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemClassifyStatisticMemberBinding(bindingComponent, view);
    }

}

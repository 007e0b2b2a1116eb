/*
 * Holds view references for a list item with a user head view and a name text, and has no binding
 * variables. executeBindings only clears the dirty flags, and setVariable accepts every id without
 * storing anything. Both child views are located by id through sViewsWithIds rather than by bound
 * expressions.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.UserHeadView;

public class StatisticSelectMemberDialogItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Only bit 0x1, the invalidate-all bit, is ever set. The value stays -1 until the
     * constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final UserHeadView userHeadView;
    @NonNull
    private final RelativeLayout rootLayout;

    static {
        // The head view is put at array index 1 and the name text at index 2; the root takes index
        // 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hv_head, 1);
        sViewsWithIds.put(com.account.book.quanzigrowth.R.id.tv_name, 2);
    }

    public StatisticSelectMemberDialogItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // Only the root's binding tag is cleared; the two id-mapped children keep their tags.
        this.userHeadView = (UserHeadView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static StatisticSelectMemberDialogItemBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // A root with any other tag, or with no tag, throws RuntimeException.
        if (!"layout/statistic_select_member_dialog_item_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new StatisticSelectMemberDialogItemBinding(bindingComponent, root);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and ignores the value, so a caller cannot detect an unsupported
        // variable.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

/*
 * Exposes the statistic home layout's back button, radio group and fragment container as typed
 * fields. The constructor maps the view tree once. It puts the root LinearLayout at slot 0 and the
 * three IDs from sViewsWithIds at slots 1 to 3. The layout declares no variables and observes no
 * fields, so the dirty flag only records whether a binding pass is pending. invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reports it.
 */
package com.account.book.quanzi.databinding;

import com.account.book.quanzigrowth.R;

public class ActivityStatisticHomeBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts mIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.custom_ratio_group, 2);
        sViewsWithIds.put(com.account.book.quanzi.R.id.fragment_container, 3);
    }
    // views
    public final android.widget.ImageView backButton;
    public final com.account.book.quanzi.views.CustomRadioGroup customRatioGroup;
    public final android.widget.FrameLayout fragmentContainer;
    private final android.widget.LinearLayout rootLayout;

    /**
     * Starts nonzero, so a pass counts as pending from creation; invalidateAll then narrows it to
     * a single bit.
     */
    private long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;

    public ActivityStatisticHomeBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // The count 4 sizes the result array: one slot for the root plus one for each of the three
        // mapped IDs.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, mIncludes, sViewsWithIds);
        this.backButton = (android.widget.ImageView) bindings[1];
        this.customRatioGroup = (com.account.book.quanzi.views.CustomRadioGroup) bindings[2];
        this.fragmentContainer = (android.widget.FrameLayout) bindings[3];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public static ActivityStatisticHomeBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any view whose tag differs, including a view with no tag at all, is rejected before a
        // binding is built.
        if (!"layout/activity_statistic_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityStatisticHomeBinding(bindingComponent, view);
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing happen under one lock, so a concurrent invalidateAll is either
        // consumed here or kept for the next pass, never lost between the two steps.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}

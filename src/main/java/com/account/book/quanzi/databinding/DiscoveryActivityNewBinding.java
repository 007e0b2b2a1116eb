/*
 * Holds the views of a header layout with a view pager, a page indicator and a refresh icon, and
 * binds no variables. All four views are found either by id or as the root. No observable is
 * registered, so the dirty flags only record that the first pass has yet to run.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.account.book.quanzi.views.PageControl;
import com.account.book.quanzigrowth.R;

public class DiscoveryActivityNewBinding extends ViewDataBinding {

    @NonNull
    public final PageControl pageIndicator;
    @NonNull
    public final ImageView refreshIcon;
    @NonNull
    public final ConstraintLayout headerContainer;
    @NonNull
    public final ViewPager viewPager;
    private long dirtyFlags = -1;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.view_pager, 1);
        viewsWithIds.put(R.id.page_control, 2);
        // Indices 1 to 3 come from these ids, and index 0 is the root header container; only the
        // root's tag is cleared.
        viewsWithIds.put(com.account.book.quanzi.R.id.refresh_view, 3);
    }

    public DiscoveryActivityNewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observable fields, so onFieldChange is never given anything to report.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.pageIndicator = (PageControl) bindings[2];
        this.refreshIcon = (ImageView) bindings[3];
        this.headerContainer = (ConstraintLayout) bindings[0];
        this.headerContainer.setTag(null);
        this.viewPager = (ViewPager) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 just marks the binding as pending; executeBindings has nothing that depends on
            // which bit is set.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {

            return this.dirtyFlags != 0L;

        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is accepted and the value is discarded, since no field holds it.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so no change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the flags is the whole pass; after it, hasPendingBindings returns false
            // until invalidateAll is called again.
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static DiscoveryActivityNewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {

        // Rejects any view whose tag does not name this layout, before any cast is made.
        if (!"layout/discovery_activity_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DiscoveryActivityNewBinding(bindingComponent, view);
    }
}

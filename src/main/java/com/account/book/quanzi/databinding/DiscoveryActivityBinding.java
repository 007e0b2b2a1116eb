/*
 * Binds a DiscoveryActivityVM's activities list to the screen's recycler view. The list is the
 * only observable this binding watches. setViewModel, a change to the list, or invalidateAll each
 * set a bit, and executeBindings then re-registers on the current list and hands it to
 * DiscoveryRecyclerViewDataBinding.setActivities. The more layout is only looked up by id and is
 * never written.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.discovery.databindings.DiscoveryRecyclerViewDataBinding;
import com.account.book.quanzi.personal.discovery.model.DiscoveryActivity;
import com.account.book.quanzi.personal.discovery.view.DiscoveryActivityRecyclerView;
import com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryActivityVM;

public class DiscoveryActivityBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // more_layout has an id but no binding expression, so it lands at index 2 of the bindings
        // array.
        viewsWithIds.put(R.id.more_layout, 2);
    }

    @NonNull
    public final LinearLayout moreLayout;
    @NonNull
    public final DiscoveryActivityRecyclerView recyclerView;
    @NonNull
    private final RelativeLayout root;

    @Nullable
    private DiscoveryActivityVM viewModel;
    /**
     * Bits: 1 list changed, 2 view model swapped, 4 full invalidate.
     */
    private long dirtyFlags = -1;

    public DiscoveryActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable field: the activities list at local id 0.
        super(bindingComponent, root, 1);

        Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);

        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        // Unlike the other views, its tag is left alone, since it was found by id.
        this.moreLayout = (LinearLayout) bindings[2];

        this.recyclerView = (DiscoveryActivityRecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 alone passes the mask 7 used in executeBindings.
            this.dirtyFlags = 4L;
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
        if (variableId == 53) {
            setViewModel((DiscoveryActivityVM) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable DiscoveryActivityVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeList((ObservableList<DiscoveryActivity>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeList(ObservableList<DiscoveryActivity> list, int fieldId) {
        // Only field id 0 marks the list dirty; any other id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DiscoveryActivityVM viewModel = this.viewModel;
        ObservableList<DiscoveryActivity> viewModelActivities = null;
        // 7 is every bit, so any pending change re-reads the list. A null view model yields a null
        // list, and the registration is dropped.
        if ((dirtyFlags & 7L) != 0) {
            if (viewModel != null) {
                viewModelActivities = viewModel.activities;
            }
            updateRegistration(0, viewModelActivities);
        }
        // The mask is the same as above, so the recycler view receives the list, possibly null, on
        // every pass that had bits set.
        if ((dirtyFlags & 7L) != 0) {

            DiscoveryRecyclerViewDataBinding.setActivities(this.recyclerView, viewModelActivities);
        }
    }

    @NonNull
    public static DiscoveryActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag does not name this layout, before any cast is made.
        if (!"layout/discovery_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DiscoveryActivityBinding(bindingComponent, view);
    }
}

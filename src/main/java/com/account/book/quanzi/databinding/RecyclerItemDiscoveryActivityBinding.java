/*
 * Binds an item view model's observable title into an ImageView in a RelativeLayout root, passing
 * the string and the number 4 to ImageViewDataBinding.loadRoundImage. Three dirty bits are
 * tracked: 0x1 when the observed title field changes, 0x2 when a new view model is set, and 0x4
 * for a full invalidate. executeBindings() reads viewModel.title and registers it as observed
 * field 0, so later set() calls on it return through onFieldChange(). It then reloads the image.
 * The super constructor gets 1 because one observable field slot is used.
 */
package com.account.book.quanzi.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.account.book.quanzi.databindings.ImageViewDataBinding;

public class RecyclerItemDiscoveryActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap = null;
    // views
    @android.support.annotation.NonNull
    public final ImageView imageView;
    @android.support.annotation.NonNull
    private final RelativeLayout rootLayout;
    // variables
    @Nullable
    private com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryActivityItemVM viewModel;

    public RecyclerItemDiscoveryActivityBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 1);
        // The array has two slots: 0 is the root layout and 1 is the ImageView. With no viewIdMap,
        // both views are found by their binding tags.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    // bits of the bindings waiting to be re-evaluated
    private long dirtyFlags = -1;
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full-rebind bit. The 0x7 mask in executeBindings() also covers the
            // view-model bit 0x2 and the field-change bit 0x1.
            dirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only the id that setViewModel() also passes to notifyPropertyChanged(). Any
        // other id returns false.
        if (53 == variableId) {
            setViewModel((com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryActivityItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Replacing the view model marks bit 0x2, which makes executeBindings() re-read title and re-register the
     * observer on the new field.
     */
    public void setViewModel(@Nullable com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryActivityItemVM ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    private boolean onObservableChanged(android.databinding.ObservableField<java.lang.String> ObservableObject, int fieldId) {
        // Field id 0 means the whole field value changed, which is what set() on an
        // ObservableField reports. Returning true makes the base class schedule a rebind. Other
        // ids return false and request nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the slot that updateRegistration(0, ...) fills in executeBindings(). It
        // is the only slot this binding declares.
        switch (localFieldId) {
            case 0 :
                return onObservableChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelTitleGet = null;
        // The view model is copied once, so the null check and the field read below use the same
        // object even if setViewModel() runs in the meantime.
        com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryActivityItemVM viewModel = this.viewModel;
        android.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        // Any of the three bits causes the title to be re-read: a new view model, a changed field
        // and a full invalidate all need a fresh value.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                viewModelTitle = viewModel.title;
            }
            // observe the field so later changes trigger a rebind
            updateRegistration(0, viewModelTitle);
            // If the view model or its title field is null, the registration above is dropped and
            // viewModelTitleGet stays null, so the image loader then receives null.
            if (viewModelTitle != null) {
                viewModelTitleGet = viewModelTitle.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Uses the same mask as the read above, so the image is reloaded every time the title
            // was re-read, including when the title is null.
            ImageViewDataBinding.loadRoundImage(this.imageView, viewModelTitleGet, 4);
        }
    }
    @NonNull
    public static RecyclerItemDiscoveryActivityBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root tagged with this layout's tag string. Any other view throws a
        // RuntimeException that includes the tag it found.
        if (!"layout/recycler_item_discovery_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerItemDiscoveryActivityBinding(bindingComponent, view);
    }
}

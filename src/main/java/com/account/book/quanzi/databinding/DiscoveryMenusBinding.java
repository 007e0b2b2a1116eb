/*
 * Binds a DiscoveryMenusVM to a LinearLayout holding a WrapcontentHeightViewPager and a
 * PageControl indicator. The view model's menuGroups list, whose items are lists of DiscoveryMenu,
 * goes to DiscoveryViewPagerDataBinding.bindMenus. Its pageCount, unboxed to an int, goes to
 * PageControlDataBinding.bindPageNumber. A change to either observable, a new view model or a full
 * invalidation set bits in mDirtyFlags. executeBindings takes and clears them and calls only the
 * adapters whose mask they hit.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.account.book.quanzi.R;
import com.account.book.quanzi.databindings.PageControlDataBinding;
import com.account.book.quanzi.personal.discovery.databindings.DiscoveryViewPagerDataBinding;
import com.account.book.quanzi.personal.discovery.model.DiscoveryMenu;
import com.account.book.quanzi.personal.discovery.view.WrapcontentHeightViewPager;
import com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryMenusVM;
import com.account.book.quanzi.views.PageControl;

import java.util.List;

public class DiscoveryMenusBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The page control container is the one view found by resource id rather than by tag, at
        // binding index 3. It gets no data, and the constructor leaves its tag untouched.
        sViewsWithIds.put(R.id.rl_page_control, 3);
    }
    // views
    @NonNull
    private final LinearLayout container;
    @NonNull
    public final PageControl pageIndicator;
    @NonNull
    public final RelativeLayout pageControlContainer;
    @NonNull
    public final WrapcontentHeightViewPager viewPager;
    // variables
    @Nullable
    private DiscoveryMenusVM viewModel;

    // a single long holds all dirty flags

    private long mDirtyFlags = -1L;

    public DiscoveryMenusBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 2);
        // The 4 views collected are 0 container, 1 view pager, 2 page indicator and 3 page control
        // container. The superclass count of 2 matches local field ids 0 (menuGroups) and 1
        // (pageCount).
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.pageIndicator = (PageControl) bindings[2];
        this.pageIndicator.setTag(null);
        this.pageControlContainer = (RelativeLayout) bindings[3];
        this.viewPager = (WrapcontentHeightViewPager) bindings[1];
        this.viewPager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 lies in both masks 0xd and 0xe, so the next pass calls both bindMenus and
            // bindPageNumber.
            this.mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 53 is the binding id of the view model variable
        if (53 == variableId) {
            setVm((DiscoveryMenusVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable DiscoveryMenusVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 also lies in both masks. A new view model, null included, therefore
            // re-registers both observables and rebinds the pager and the indicator.
            this.mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 for the menu list, 1 for the
        // page count. A true return leads the superclass to request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMenus((ObservableList<List<DiscoveryMenu>>) object, fieldId);
            case 1 :
                return onChangeViewModelPage((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelMenus(ObservableList<List<DiscoveryMenu>> viewModelMenus, int fieldId) {
        // Only field id 0 marks bit 0x1. Any other id returns false and leaves the flags alone.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPage(ObservableField<Integer> viewModelPage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock, so a change during this pass is kept for
        // the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxViewModelPageGet = 0;
        java.lang.Integer viewModelPageGet = null;
        com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryMenusVM viewModel = this.viewModel;
        android.databinding.ObservableField<java.lang.Integer> viewModelPage = null;
        android.databinding.ObservableList<java.util.List<com.account.book.quanzi.personal.discovery.model.DiscoveryMenu>> viewModelMenus = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // Mask 0xd covers a menu list change, a new view model or invalidate-all. The later
            // mask 0xe does the same for the page count.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.menuGroups
                        viewModelMenus = viewModel.menuGroups;
                    }
                    // Passing null when there is no view model drops any listener left on the
                    // previous view model's list.
                    updateRegistration(0, viewModelMenus);
            }


            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pageCount
                        viewModelPage = viewModel.pageCount;
                    }
                    updateRegistration(1, viewModelPage);


                // safeUnbox below turns a null count into 0, whether the view model, the field or
                // the value is missing, so bindPageNumber always gets an int. Example: pageCount
                // holding 3 gives 3, and an empty field gives 0.
                if (viewModelPage != null) {
                    // read viewModel.pageCount.get()
                    viewModelPageGet = viewModelPage.get();
                }


                    // read DynamicUtil.safeUnbox(viewModel.pageCount.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelPageGet = DynamicUtil.safeUnbox(viewModelPageGet);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            // A page-count change alone leaves dirtyFlags at 0x2. That passes 0xe but not 0xd, so
            // only the indicator is rebound and the pager is untouched.
            PageControlDataBinding.bindPageNumber(this.pageIndicator, androidxDatabindingViewDataBindingSafeUnboxViewModelPageGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // viewModelMenus is null when there is no view model or no menuGroups field, and it is
            // handed to bindMenus unchanged.
            DiscoveryViewPagerDataBinding.bindMenus(this.viewPager, viewModelMenus);
        }
    }
    @NonNull
    public static DiscoveryMenusBinding bind(@NonNull View view,
                                             @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's marker throws a RuntimeException that names the
        // tag found.
        if (!"layout/discovery_menus_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DiscoveryMenusBinding(bindingComponent, view);
    }
}

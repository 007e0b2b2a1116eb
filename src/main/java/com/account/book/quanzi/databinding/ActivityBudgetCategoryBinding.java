/*
 * Binds a category list from a BudgetCategoryVM view model into a RecyclerView for the layout
 * tagged layout/activity_budget_category_0. setViewModel() stores the model and sets flag 2, and a
 * change to the observed ObservableArrayList reaches onFieldChange() and sets flag 1.
 * setViewModel() and invalidateAll() also request a rebind themselves. executeBindings() then
 * takes and clears dirtyFlags under the object's lock, re-reads the list from the model, registers
 * it as local field 0 and passes it to bindCategoryList.
 */
package com.account.book.quanzi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityBudgetCategoryBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Ids start at slot 2 because slot 1 is the RecyclerView, which the constructor reads
        // without an id entry here.
        sViewsWithIds.put(com.account.book.quanzi.R.id.fl_top, 2);
        sViewsWithIds.put(com.account.book.quanzigrowth.R.id.back, 3);
    }
    // views
    @NonNull
    public final android.widget.ImageView backIcon;
    @NonNull
    public final android.widget.FrameLayout topLayout;
    // variables
    @Nullable
    private com.account.book.quanzi.personal.buget.viewmodel.BudgetCategoryVM mViewModel;

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView categoryRecyclerView;
    public ActivityBudgetCategoryBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 matches the single observable field, local field 0, which is handled in onFieldChange(int,
        // Object, int).
        super(bindingComponent, root, 1);
        // There are 4 slots: the root, the RecyclerView and the two ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.backIcon = (android.widget.ImageView) bindings[3];
        this.topLayout = (android.widget.FrameLayout) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.categoryRecyclerView = (android.support.v7.widget.RecyclerView) bindings[1];
        // Like the root, this view carried a layout tag, which is cleared once it has been mapped.
        this.categoryRecyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    // flag 1: category list changed, flag 2: view model set, flag 4: full rebind
    private long dirtyFlags = -1;
    public void invalidateAll() {
        synchronized (this) {
            // The value 4 is the full-rebind bit. It lies within the mask of 7 checked in executeBindings().
            dirtyFlags = 4;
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
        boolean variableSet = true;
        // The 53 is the same id that setViewModel() passes to notifyPropertyChanged(). Any other
        // id leaves the binding unchanged and returns false.
        if (53 == variableId) {
            setViewModel((com.account.book.quanzi.personal.buget.viewmodel.BudgetCategoryVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.account.book.quanzi.personal.buget.viewmodel.BudgetCategoryVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORing in bit 2 keeps any list-change bit 1 or full-rebind bit 4 that is already
            // pending.
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(53);
        // The rebind is requested even when the same model is set again.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0, the category list registered in executeBindings(), is
                // observed, and any other local id returns false.
                return onChangeCategoryList((android.databinding.ObservableArrayList<com.account.book.quanzi.personal.database.entity.CategoryEntity>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCategoryList(android.databinding.ObservableArrayList<com.account.book.quanzi.personal.database.entity.CategoryEntity> CategoryList, int fieldId) {
        // Only fieldId 0 sets flag 1 and returns true; any other fieldId is ignored and returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.databinding.ObservableArrayList<com.account.book.quanzi.personal.database.entity.CategoryEntity> CategoryListGetViewModelCategoryList0 = null;
        com.account.book.quanzi.personal.buget.viewmodel.BudgetCategoryVM viewModel = mViewModel;

        // The mask 7 covers all three flags, so any change refetches the list. For example, a list
        // change alone gives 1 & 7 = 1, and after setViewModel() the flags hold 2, so 2 & 7 = 2;
        // both are non-zero.
        if ((dirtyFlags & 7) != 0) {


            // With no view model the list stays null, so null is registered and passed to
            // bindCategoryList.
            if (viewModel != null) {
                CategoryListGetViewModelCategoryList0 = viewModel.getCategoryList();
            }
            // Registering the list as local field 0 makes its later changes arrive in
            // onFieldChange() with localFieldId 0, which sets flag 1.
            updateRegistration(0, CategoryListGetViewModelCategoryList0);
        }
        if ((dirtyFlags & 7) != 0) {
            com.account.book.quanzi.personal.buget.databindings.BudgetCategoryDatabindingKt.bindCategoryList(this.categoryRecyclerView, CategoryListGetViewModelCategoryList0);
        }
    }
    @NonNull
    public static ActivityBudgetCategoryBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root with a null or different tag throws rather than being bound.
        if (!"layout/activity_budget_category_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBudgetCategoryBinding(bindingComponent, view);
    }

}

/*
 * Binds a RelativeLayout row to a DiscoveryPropertyAnalysisItemVM and shows the model's name
 * ObservableField<String> in labelText. The icon and arrow images are left to callers.
 * setViewModel sets dirty bit 2 and invalidateAll sets bit 4. The name field, registered in slot 0
 * during executeBindings, sets bit 1 through onFieldChange. Every pass tests mask 7, which covers
 * all three bits, so any pending change re-reads the name field, re-registers it and rewrites the
 * label.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryPropertyAnalysisItemVM;
import com.account.book.quanzigrowth.R;

public class ItemDiscoveryPropertyAnalysisBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();


    static {
        // The icon and arrow are found by id in slots 2 and 3. The label in slot 1 has no id entry
        // and is found through its binding tag.
        sViewsWithIds.put(R.id.iv_icon, 2);
        sViewsWithIds.put(R.id.iv_arrow, 3);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final ImageView arrowImage;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView labelText;

    /**
     * Source of the label text. When it is null, the label is given null text on the next pass.
     */
    @Nullable
    private DiscoveryPropertyAnalysisItemVM viewModel;

    private long dirtyFlags = -1L;



    public ItemDiscoveryPropertyAnalysisBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, id 0, which holds the name field.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);

        this.arrowImage = (ImageView) bindings[3];
        this.iconImage = (ImageView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelText = (TextView) bindings[1];
        this.labelText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks every binding as dirty and requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 4 forces the next pass to refresh the label.
            this.dirtyFlags = 4L;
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
        boolean variableSet = true;
        // Variable id 53 is the only one this layout takes. Any other id returns false.
        if (53 == variableId) {
            setViewModel((DiscoveryPropertyAnalysisItemVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Assigns data model to the binding implementation and informs the system that it needs to refresh.
     * @param variable The data model currently assigned to this binding.
     */
    public void setViewModel(@Nullable DiscoveryPropertyAnalysisItemVM variable) {
        this.viewModel = variable;
        synchronized(this) {
            // Bit 2 is inside mask 7, so the next pass reads name from the new model and moves the
            // slot-0 listener onto it.
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the name field. No other slot is registered, so anything else returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelNameField((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelNameField(ObservableField<String> viewModelNameField, int fieldId) {
        // Only fieldId 0, the id an ObservableField reports when set, marks the label dirty.
        // Returning true lets the framework schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and zeroed under the lock, so a change made during this pass is
            // kept for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelNameFieldGet = null;
        ObservableField<String> viewModelNameField = null;
        com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryPropertyAnalysisItemVM viewModel = this.viewModel;

        if ((dirtyFlags & 7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.name
                    viewModelNameField = viewModel.name;
                }
                // Points slot 0's listener at the current name field, or removes it when the model
                // is null, so a replaced model's field no longer triggers rebinds.
                updateRegistration(0, viewModelNameField);


                if (viewModelNameField != null) {
                    // read viewModel.name.get()
                    viewModelNameFieldGet = viewModelNameField.get();
                }
        }
        // For example, after setViewModel the flags are 2, and 2 & 7 = 2, so the name is read and
        // written. When the flags are 0, nothing runs and the label keeps its text.
        if ((dirtyFlags & 7L) != 0) {

            TextViewBindingAdapter.setText(this.labelText, viewModelNameFieldGet);
        }
    }


    @NonNull
    public static ItemDiscoveryPropertyAnalysisBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root whose tag differs from this layout's tag throws RuntimeException.
        if (!"layout/item_discovery_property_analysis_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDiscoveryPropertyAnalysisBinding(bindingComponent, view);
    }

}

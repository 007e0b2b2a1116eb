/*
 * Binds a ConstraintLayout row to a ClassifyStatisticItemVM by copying its name, cost and count
 * ObservableField<String> values into three TextViews. setViewModel or setVariable stores the
 * model and sets a dirty bit. Each field, once registered during executeBindings, reports its
 * changes back through onFieldChange, which sets that field's own bit. executeBindings takes and
 * clears the bits under the object lock, re-reads only the fields whose masks are hit and writes
 * their text. The bits in dirtyFlags are 1 name, 2 cost, 4 count, 8 view model and 16 full
 * refresh.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.account.book.quanzi.personal.statistics.viewmodel.item.ClassifyStatisticItemVM;
import com.account.book.quanzi.views.CircleBackgroundView;
import com.account.book.quanzigrowth.R;

public class ItemClassifyStatisticBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();


    static {
        // Only the icon is looked up by resource id, into slot 4. The three text views in slots 1
        // to 3 are reached through the binding tags that mapBindings reads.
        sViewsWithIds.put(R.id.iv_icon, 4);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final CircleBackgroundView ivIcon;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView costText;

    /**
     * Source of all three texts. When it is null, every text view is given null on the next pass.
     */
    @Nullable
    private ClassifyStatisticItemVM viewModel;

    /**
     * Starts with all bits set and is replaced by 16 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;



    public ItemClassifyStatisticBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of observable slots, matching local field ids 0 to 2 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 3);
        // The array has 5 entries: 0 root, 1 cost, 2 name, 3 count and 4 icon. The casts below
        // depend on this order.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);

        this.ivIcon = (CircleBackgroundView) bindings[4];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.countText = (TextView) bindings[3];
        this.countText.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.costText = (TextView) bindings[1];
        this.costText.setTag(null);
        setRootTag(root);
        // Sets flag 16 so the first executeBindings fills all three texts.
        invalidateAll();
    }

    /**
     * Marks every binding as dirty and requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 16 is in every mask (0x19, 0x1a, 0x1c), so this one bit refreshes all three
            // texts.
            this.dirtyFlags = 16L;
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
        // Only variable id 53 is accepted. Any other id returns false, so the caller learns this
        // layout has no such variable.
        if (53 == variableId) {
            setViewModel((ClassifyStatisticItemVM) variable);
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
    public void setViewModel(@Nullable ClassifyStatisticItemVM variable) {
        this.viewModel = variable;
        synchronized(this) {
            // Bit 8 is in all three masks, so a new model causes name, cost and count to be
            // re-read and re-registered.
            dirtyFlags |= 8L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Nullable
    public ClassifyStatisticItemVM getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls: 0 name, 1 cost, 2 count. Any other slot
        // returns false and causes no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelNameField((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelCostField((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelCountField((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelNameField(ObservableField<String> viewModelNameField, int fieldId) {
        // Reacts only to fieldId 0, the id an ObservableField reports when its value is set.
        // Returning true lets the framework schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCostField(ObservableField<String> viewModelCostField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCountField(ObservableField<String> viewModelCountField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so a change made during this pass
            // sets new bits for another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ClassifyStatisticItemVM viewModel = this.viewModel;
        String viewModelCountFieldGet = null;
        String viewModelNameFieldGet = null;
        String viewModelCostFieldGet = null;
        ObservableField<String> viewModelCountField = null;
        ObservableField<String> viewModelNameField = null;
        ObservableField<String> viewModelCostField = null;

        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 is 16|8|1. For example, a cost-only change leaves flags = 2. Then 2 & 0x19 = 0
            // and 2 & 0x1c = 0, so only the 0x1a branch runs and only costText is written.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.name
                    viewModelNameField = viewModel.getName();
                }
                // Moves slot 0's listener to the current name field, or drops it when the model or
                // field is null, so a replaced model's field no longer triggers rebinds.
                updateRegistration(0, viewModelNameField);

                if (viewModelNameField != null) {
                    // read viewModel.name.get()
                    viewModelNameFieldGet = viewModelNameField.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.cost
                    viewModelCostField = viewModel.getCost();
                }
                updateRegistration(1, viewModelCostField);

                if (viewModelCostField != null) {
                    // read viewModel.cost.get()
                    viewModelCostFieldGet = viewModelCostField.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.count
                    viewModelCountField = viewModel.getCount();
                }
                updateRegistration(2, viewModelCountField);

                if (viewModelCountField != null) {
                    // read viewModel.count.get()
                    viewModelCountFieldGet = viewModelCountField.get();
                }
            }
        }
        // The same masks guard the writes, so a text view is written only when its value was just
        // read. The others keep their current text.
        if ((dirtyFlags & 0x1cL) != 0) {

            TextViewBindingAdapter.setText(this.countText, viewModelCountFieldGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.nameText, viewModelNameFieldGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.costText, viewModelCostFieldGet);
        }
    }


    @NonNull
    public static ItemClassifyStatisticBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the item_classify_statistic layout tag. A missing or different tag
        // throws RuntimeException before the constructor runs.
        if (!"layout/item_classify_statistic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemClassifyStatisticBinding(bindingComponent, view);
    }

}

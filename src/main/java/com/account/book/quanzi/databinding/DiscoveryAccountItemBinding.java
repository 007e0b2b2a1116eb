/*
 * Keeps one list row's icon and three text views in step with a DiscoveryAccountVM. The view model
 * and each of its four observable fields own one bit of dirtyFlags. setViewModel and the
 * field-change callbacks set bits and ask for a rebind. executeBindings later takes and clears the
 * bits, re-registers listeners on whichever fields the view model now holds, and writes only the
 * views whose bits were set. Bit 32 forces every view to be written, and the constructor relies on
 * it through invalidateAll.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryAccountVM;

public class DiscoveryAccountItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    @NonNull
    public final ImageView iconView;
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    private final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView detailView;

    @Nullable
    private DiscoveryAccountVM viewModel;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 32 before
     * any binding runs. Bits: 1 amountText, 2 description, 4 name, 8 attributeText, 16 view model
     * swap, 32 full invalidate.
     */
    private long dirtyFlags = -1;


    public DiscoveryAccountItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the number of observable fields this binding watches; their local ids 0 to 3 are
        // the ones onFieldChange switches on and updateRegistration uses.
        super(bindingComponent, root, 4);
        // Collects the layout's 5 bound views into an array indexed by their binding tag, with the
        // root at index 0.
        Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        this.iconView = (ImageView) bindings[1];
        // Once a view has been found, its tag is cleared so the view's tag is free; each bound
        // view here gets the same treatment.
        this.iconView.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.titleView = (TextView) bindings[4];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[3];
        this.subtitleView.setTag(null);
        this.detailView = (TextView) bindings[2];
        this.detailView.setTag(null);
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first pass, which fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 32 alone already opens every branch of executeBindings,
            // since each mask there includes it.
            this.dirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again whenever a field
            // or the view model changes.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 53 is the only variable id this binding accepts; any other id returns false and leaves
        // the state unchanged.
        if (variableId == 53) {
            setViewModel((DiscoveryAccountVM) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable DiscoveryAccountVM viewModel) {
        // Only the dirty bit is guarded by the lock, not this field. Null is allowed: the next
        // pass drops all four registrations, writes null to the three texts and passes icon id 0.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 16L;
        }
        // Tells observers of this binding that variable 53 changed, before the rebind is queued.
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls in executeBindings: 0 is amountText, 1
        // description, 2 name, 3 attributeText.
        switch (localFieldId) {
            case 0:
                return onChangeFirstText((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeSecondText((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeThirdText((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeIcon((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFirstText(ObservableField<String> firstTextField, int fieldId) {
        // Only field id 0 marks this field dirty, and the same rule holds in the three sibling
        // handlers; any other id returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSecondText(ObservableField<String> secondTextField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeThirdText(ObservableField<String> thirdTextField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIcon(ObservableField<Integer> iconField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a change that arrives mid-pass sets fresh
            // bits and schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Every local starts as null or 0; a section skipped by its mask leaves its value unused,
        // because the write below checks the same mask.
        java.lang.String viewModelAmountTextGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelDescription = null;
        java.lang.String viewModelNameGet = null;
        int attributeTextInt = 0;
        java.lang.String viewModelDescriptionGet = null;
        com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryAccountVM viewModel = this.viewModel;
        java.lang.Integer viewModelAttributeTextGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelName = null;
        android.databinding.ObservableField<java.lang.Integer> viewModelAttributeText = null;
        android.databinding.ObservableField<java.lang.String> viewModelAmountText = null;

        // 63 covers all six bits; with none set, nothing is read or written.
        if ((dirtyFlags & 63L) != 0) {


            // 49 is 32, 16 and 1: a full invalidate, a view model swap, or an amountText change.
            if ((dirtyFlags & 49L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.amountText
                        viewModelAmountText = viewModel.amountText;
                    }
                // Re-registering on each pass moves the listener to the current view model's
                // field; a null here drops the old listener.
                updateRegistration(0, viewModelAmountText);


                if (viewModelAmountText != null) {
                    // read viewModel.amountText.get()
                    viewModelAmountTextGet = viewModelAmountText.get();
                }
            }
            // 50 is 32, 16 and 2: a full invalidate, a view model swap, or a description change.
            if ((dirtyFlags & 50L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.description
                        viewModelDescription = viewModel.description;
                    }
                updateRegistration(1, viewModelDescription);


                if (viewModelDescription != null) {
                    // read viewModel.description.get()
                    viewModelDescriptionGet = viewModelDescription.get();
                }
            }
            // 52 is 32, 16 and 4: a full invalidate, a view model swap, or a name change.
            if ((dirtyFlags & 52L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelName = viewModel.name;
                    }
                updateRegistration(2, viewModelName);


                if (viewModelName != null) {
                    // read viewModel.name.get()
                    viewModelNameGet = viewModelName.get();
                }
            }
            // 56 is 32, 16 and 8: a full invalidate, a view model swap, or an attributeText
            // change; that value is used as a drawable resource id.
            if ((dirtyFlags & 56L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.attributeText
                        viewModelAttributeText = viewModel.attributeText;
                    }
                updateRegistration(3, viewModelAttributeText);


                if (viewModelAttributeText != null) {
                    // read viewModel.attributeText.get()
                    viewModelAttributeTextGet = viewModelAttributeText.get();
                }


                // unbox viewModel.attributeText.get(), null becomes 0
                attributeTextInt = DynamicUtil.safeUnbox(viewModelAttributeTextGet);
            }
        }
        // Writes come after all reads and use the same masks, so each view is set only when its
        // own source or the view model changed. For example, dirtyFlags of 2 writes only
        // subtitleView.
        if ((dirtyFlags & 56L) != 0) {

            this.iconView.setImageResource(attributeTextInt);
        }
        if ((dirtyFlags & 49L) != 0) {

            // amountText goes to titleView, description to subtitleView, and name to detailView.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelAmountTextGet);
        }
        if ((dirtyFlags & 50L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, viewModelDescriptionGet);
        }
        if ((dirtyFlags & 52L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.detailView, viewModelNameGet);
        }
    }

    @NonNull
    public static DiscoveryAccountItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view with any other tag, or with none, fails
        // here before any cast is made.
        if (!"layout/discovery_account_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DiscoveryAccountItemBinding(bindingComponent, view);
    }
}

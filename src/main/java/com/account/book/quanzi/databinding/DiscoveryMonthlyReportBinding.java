/*
 * Binds a DiscoveryCommonCardVM to a report row, setting its TextView to the view model's subtitle
 * string. The image view is found by resource id and receives no data here. A subtitle change, a
 * new view model or a full invalidation each set a bit in mDirtyFlags. executeBindings consumes
 * them in one pass that rereads the subtitle and sets the text.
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

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryCommonCardVM;

public class DiscoveryMonthlyReportBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The image at binding index 2 is found by id, so its tag is not cleared in the
        // constructor.
        sViewsWithIds.put(R.id.iv_image, 2);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView titleText;
    // variables
    @Nullable
    private DiscoveryCommonCardVM viewModel;

    // a single long holds all dirty flags

    private long mDirtyFlags = -1L;

    public DiscoveryMonthlyReportBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There is 1 observed field (local field 0, the subtitle) and 3 views: 0 root layout, 1
        // title text, 2 image.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.image = (ImageView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 is the invalidate-all bit, while 0x1 marks a subtitle change and 0x2 a new
            // view model.
            this.mDirtyFlags = 0x4L;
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
            setViewModel((DiscoveryCommonCardVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable DiscoveryCommonCardVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x2 falls inside the single mask 0x7, so a new view model, null included,
            // re-registers the subtitle field and resets the text.
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTitle(ObservableField<String> viewModelTitle, int fieldId) {
        // Only field id 0 marks bit 0x1. Other ids return false and no rebind follows.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock keeps any change made during this pass for the next
        // one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleGet = null;
        com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryCommonCardVM viewModel = this.viewModel;
        android.databinding.ObservableField<java.lang.String> viewModelTitle = null;

        // All three bits lie in mask 0x7, so any pending change rereads viewModel.subtitle.
        // Example: with a null view model, viewModelTitleGet stays null and setText receives null.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.subtitle
                    viewModelTitle = viewModel.subtitle;
                }
                // Re-registering on every pass drops the listener on the previous view model's
                // subtitle field, and passing null when there is none keeps nothing watched.
                updateRegistration(0, viewModelTitle);


            if (viewModelTitle != null) {
                // read viewModel.subtitle.get()
                viewModelTitleGet = viewModelTitle.get();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
        }
    }
    @NonNull
    public static DiscoveryMonthlyReportBinding bind(@NonNull View view,
                                                     @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's marker throws a RuntimeException naming the tag
        // found.
        if (!"layout/discovery_monthly_report_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DiscoveryMonthlyReportBinding(bindingComponent, view);
    }
}

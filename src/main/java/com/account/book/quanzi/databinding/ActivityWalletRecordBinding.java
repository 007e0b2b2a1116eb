/*
 * Holds the views of a wallet record screen: the back button, the top bar and a RefreshListView.
 * They are looked up once in the constructor and exposed as fields. A WalletRecord can be stored
 * through setRecord or through setVariable with id 53. executeBindings writes nothing to any view
 * and only clears the pending flags, so no view content comes from the record here.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.views.RefreshListView;
import com.account.book.quanzi.personal.wallet.model.WalletRecord;

public class ActivityWalletRecordBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // These ids fill slots 1 to 3. Slot 0 is the root, found by its binding tag.
        VIEW_IDS.put(R.id.fl_top, 1);
        VIEW_IDS.put(com.account.book.quanzigrowth.R.id.back, 2);
        VIEW_IDS.put(R.id.rfl_listview, 3);
    }

    @NonNull
    public final ImageView back;
    @NonNull
    public final RelativeLayout flTop;
    @NonNull
    private final LinearLayout rootLayout;
    // Dirty flag bits: 0x1 record, 0x2 invalidate all.
    private long dirtyFlags = -1l;
    @Nullable
    private WalletRecord record;
    @NonNull
    public final RefreshListView rflListview;

    /**
     * Only stores the record. It registers no observer, sets no dirty bit and requests no rebind.
     */
    public void setRecord(@Nullable WalletRecord record) {
        this.record = record;
    }

    public ActivityWalletRecordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, matching local id 0 in onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS);

        this.back = ((ImageView) bindings[2]);
        this.flTop = ((RelativeLayout) bindings[1]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.rflListview = ((RefreshListView) bindings[3]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags with the full-invalidate bit and schedules a pass. That pass only
            // clears the bit again.
            dirtyFlags = 0x2l;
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
        // Only variable id 53 is accepted and routed to setRecord. Any other id returns false.
        if (53 == variableId) {
            setRecord((WalletRecord) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRecord((WalletRecord) object, fieldId);
        }
        return false;
    }

    private boolean onChangeRecord(WalletRecord Record, int fieldId) {
        // Only field id 0, a whole-object change, sets bit 0x1 and returns true to ask for a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is this pass's only effect. Afterwards hasPendingBindings returns
        // false until invalidateAll or onChangeRecord sets a bit again.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityWalletRecordBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        if (!"layout/activity_wallet_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWalletRecordBinding(component, view);
    }
}

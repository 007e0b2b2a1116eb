/*
 * Maps the withdrawal detail layout's views into public fields and keeps the usual dirty-flag
 * bookkeeping, but writes no view content itself. A WithDraw.DataBean can be supplied through
 * setVariable or setWithDraw and is held in a field. bind checks the root view's tag before
 * constructing.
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
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.views.ExpenseDetailViewItem;
import com.account.book.quanzi.personal.wallet.model.WithDraw;

public class ActivityWithdrawDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Every non-root view here is located by its id; only the root in slot 0 is located by its
        // tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_top, 1);
        sViewsWithIds.put(com.account.book.quanzigrowth.R.id.back, 2);
        sViewsWithIds.put(R.id.v_withdraw_amout, 3);
        sViewsWithIds.put(R.id.v_withdraw_extra_fee, 4);
        sViewsWithIds.put(R.id.v_withdraw_to, 5);
        sViewsWithIds.put(R.id.v_withdraw_time, 6);
        sViewsWithIds.put(com.account.book.quanzigrowth.R.id.tv_finish, 7);
    }
    @Nullable
    private WithDraw.DataBean withDraw;
    @NonNull
    public final ImageView back;
    @NonNull
    public final RelativeLayout flTop;
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView tvFinish;

    @NonNull
    public final ExpenseDetailViewItem vWithdrawAmount;
    @NonNull
    public final ExpenseDetailViewItem vWithdrawExtraFee;
    @NonNull
    public final ExpenseDetailViewItem vWithdrawTime;

    public ActivityWithdrawDetailBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        // No observer slots are reserved, because nothing in this class registers an observable.
        super(component, view, 0);
        // Eight slots: the root is at 0 and the seven id-mapped views are at 1 to 7. vWithdrawTo
        // comes from slot 5 and vWithdrawTime from slot 6.
        Object[] bindings = mapBindings(component, view, 8, sIncludes, sViewsWithIds);
        back = (ImageView) bindings[2];
        flTop = (RelativeLayout) bindings[1];
        root = (LinearLayout) bindings[0];
        root.setTag(null);
        tvFinish = (TextView) bindings[7];
        vWithdrawAmount = (ExpenseDetailViewItem) bindings[3];
        vWithdrawExtraFee = (ExpenseDetailViewItem) bindings[4];
        vWithdrawTime = (ExpenseDetailViewItem) bindings[6];
        vWithdrawTo = (ExpenseDetailViewItem) bindings[5];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits is all this pass does. That is enough to make
        // hasPendingBindings return false afterwards.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 serves as the full-rebind bit and keeps hasPendingBindings true until the
                // next pass runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @NonNull
    public final ExpenseDetailViewItem vWithdrawTo;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 21 is the only variable id this layout accepts; any other id returns false. A value of
        // another type throws ClassCastException at the cast.
        if (21 == variableId) {
            setWithDraw((WithDraw.DataBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setWithDraw(@Nullable WithDraw.DataBean WithDraw) {
        this.withDraw = WithDraw;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered here, so no change is ever reported.
        return false ;
    }


    @NonNull
    public static ActivityWithdrawDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The root must carry the tag layout/activity_withdraw_detail_0; any other tag, or none,
        // causes a RuntimeException.
        if (!"layout/activity_withdraw_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWithdrawDetailBinding(component, view);
    }
}

/*
 * Shows a wallet balance. setBalance, or setVariable with id 6, stores a Balance and registers it
 * as the one observable, in slot 0. executeBindings then writes its amount, scaled and formatted
 * and with a currency string resource in front, into tvBalance. The Balance's own change
 * notifications set the same dirty bit as setBalance, so both paths lead to the same refresh. The
 * other views are looked up once in the constructor and exposed as fields.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.wallet.model.Balance;
import com.account.book.quanzi.utils.DecimalFormatUtil;

public class ActivityWalletBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Slots 2 to 8 come from these ids. Slot 0 is the root and slot 1 is tvBalance, both found
        // by their binding tags.
        VIEW_IDS.put(R.id.fl_top, 2);
        VIEW_IDS.put(com.account.book.quanzigrowth.R.id.back, 3);
        VIEW_IDS.put(R.id.tv_detail, 4);
        VIEW_IDS.put(R.id.ll_info, 5);
        VIEW_IDS.put(R.id.tv_go_money, 6);
        VIEW_IDS.put(R.id.tv_withdraw, 7);
        VIEW_IDS.put(R.id.tv_normal_question, 8);
    }

    @NonNull
    public final ImageView back;
    @NonNull
    public final RelativeLayout flTop;
    @NonNull
    public final LinearLayout llInfo;
    @NonNull
    private final RelativeLayout rootLayout;
    // Dirty flag bits: 0x1 balance, 0x2 invalidate all.
    private long dirtyFlags = -1l;
    @NonNull
    public final TextView tvBalance;
    @NonNull
    public final TextView tvDetail;
    @NonNull
    public final TextView tvGoMoney;
    @NonNull
    public final TextView tvNormalQuestion;
    @NonNull
    public final TextView tvWithdraw;
    @Nullable
    private Balance balance;

    public void setBalance(@Nullable Balance balance) {
        // Registers before assigning, so later notifications from this Balance reach
        // onChangeBalance. A null balance drops the old listener, and the next pass binds a zero
        // amount.
        updateRegistration(0, balance);
        this.balance = balance;
        synchronized(this) {
            dirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public ActivityWalletBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, used only for the Balance.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, INCLUDES, VIEW_IDS);

        this.back = ((ImageView) bindings[3]);
        this.flTop = ((RelativeLayout) bindings[2]);
        this.llInfo = ((LinearLayout) bindings[5]);
        this.rootLayout = ((RelativeLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.tvBalance = ((TextView) bindings[1]);
        this.tvBalance.setTag(null);
        this.tvDetail = ((TextView) bindings[4]);
        this.tvGoMoney = ((TextView) bindings[6]);
        this.tvNormalQuestion = ((TextView) bindings[8]);
        this.tvWithdraw = ((TextView) bindings[7]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 alone satisfies the 0x3 mask in executeBindings, so a full invalidate rewrites
            // the balance text even when no Balance has been set.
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
        // Only variable id 6 is accepted. Any other id returns false.
        if (6 == variableId) {
            setBalance((Balance) variable);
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
                return onChangeBalance((Balance) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBalance(Balance Balance, int fieldId) {
        // Only field id 0, a whole-object change, marks the balance dirty. Other field ids cause
        // no rebind.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags together under the lock, so a change that arrives
            // mid-pass schedules another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Balance.DataBean dataBean = null;
        String balanceDataBeanGetBalanceDouble = null;
        Balance balance = this.balance;
        String tvBalanceAndroidStringRmbBalanceText = null;

        // Example: a DataBean balance of 12345 becomes 123.45 before formatAmount. The rmb string
        // from tvBalance's resources is then put in front. A null Balance or DataBean gives 0.0
        // and is formatted the same way.
        if ((dirtyFlags & 0x3l) != 0) {
            if (balance != null) {
                // read balance.DataBean
                dataBean = balance.getDataBean();
            }

            // read (balance.DataBean != null ? balance.DataBean.getBalance() : 0) / 100.0
            balanceDataBeanGetBalanceDouble = DecimalFormatUtil.formatAmount((dataBean != null ? dataBean.getBalance() : 0.0) / 100.0);

            // read @string/rmb + formatted balance
            tvBalanceAndroidStringRmbBalanceText = tvBalance.getResources().getString(R.string.rmb) + balanceDataBeanGetBalanceDouble;
        }
        if ((dirtyFlags & 0x3l) != 0) {
            TextViewBindingAdapter.setText(this.tvBalance, tvBalanceAndroidStringRmbBalanceText);
        }
    }

    @NonNull
    public static ActivityWalletBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        if (!"layout/activity_wallet_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWalletBinding(component, view);
    }
}

/*
 * Connects the withdrawal screen's layout to two observable models, a Balance and a WxInfo, and
 * shows a balance text and a WeChat nickname from them. Setters and change notifications only set
 * bits in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits
 * under the lock, and refreshes only the text views whose bits are set. Views without a binding
 * expression are found by id and exposed as public fields. bind rejects a root view whose tag does
 * not belong to this layout.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.wallet.model.Balance;
import com.account.book.quanzi.personal.wallet.model.WxInfo;
import com.account.book.quanzi.utils.DecimalFormatUtil;

public class ActivityWithdrawBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_top, 3);
        sViewsWithIds.put(com.account.book.quanzigrowth.R.id.back, 4);
        sViewsWithIds.put(R.id.rl_wx_info, 5);
        sViewsWithIds.put(R.id.iv_withdraw_icon, 6);
        sViewsWithIds.put(R.id.circle, 7);
        sViewsWithIds.put(R.id.tv_withdraw_name, 8);
        sViewsWithIds.put(R.id.tv_wallet_fee_rmb, 9);
        sViewsWithIds.put(R.id.et_wallet_fee, 10);
        sViewsWithIds.put(R.id.tv_withdraw_all, 11);
        sViewsWithIds.put(R.id.tv_withdraw, 12);
    }
    @Nullable
    private Balance balance;
    @NonNull
    public final ImageView back;
    @NonNull
    public final View circle;
    @NonNull
    public final EditText etWalletFee;
    @NonNull
    public final RelativeLayout flTop;
    @NonNull
    public final ImageView ivWithdrawIcon;
    // dirty bits: 0x1 balance, 0x2 wx info, 0x4 full rebind
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final RelativeLayout rlWxInfo;
    @NonNull
    public final TextView tvWxName;

    @Nullable
    private WxInfo wxInfo;
    @NonNull
    public final TextView tvBalance;
    @NonNull
    public final TextView tvWalletFeeRmb;
    @NonNull
    public final TextView tvWithdraw;
    @NonNull
    public final TextView tvWithdrawAll;

    @NonNull
    public final TextView tvWithdrawName;

    public ActivityWithdrawBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        // The count 2 reserves the observer slots that setBalance and setWxInfo fill as local
        // field ids 0 and 1.
        super(component, view, 2);
        // Thirteen slots: the root is at 0, and the two bound text views are at 1 and 2, found by
        // their binding tags. The id-mapped views fill slots 3 to 12.
        Object[] bindings = mapBindings(component, view, 13, sIncludes, sViewsWithIds);
        back = (ImageView) bindings[4];
        circle = (View) bindings[7];
        etWalletFee = (EditText) bindings[10];
        flTop = (RelativeLayout) bindings[3];
        ivWithdrawIcon = (ImageView) bindings[6];
        root = (LinearLayout) bindings[0];
        // The tags were needed only to locate these views, so they are cleared once the views are
        // read.
        root.setTag(null);
        rlWxInfo = (RelativeLayout) bindings[5];
        tvWxName = (TextView) bindings[1];
        tvWxName.setTag(null);
        tvBalance = (TextView) bindings[2];
        tvBalance.setTag(null);
        tvWalletFeeRmb = (TextView) bindings[9];
        tvWithdraw = (TextView) bindings[12];
        tvWithdrawAll = (TextView) bindings[11];
        tvWithdrawName = (TextView) bindings[8];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are read and zeroed in one locked step. A setter that runs during this pass
        // therefore sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Balance balance = this.balance;
        WxInfo wxInfo = this.wxInfo;
        double defaultBalance = 0.0;
        String balanceText = null;
        // Mask 0x5 is the balance bit or the full-rebind bit. A missing Balance or data bean falls
        // back to 0.0. For example, a stored balance of 12345 becomes 123.45 before formatting,
        // and the label string is put in front of it.
        if ((dirtyFlags & 0x5L) != 0) {
            Balance.DataBean balanceDataBean;
            if (balance != null) {
                balanceDataBean = balance.getDataBean();
            } else {
                balanceDataBean = null;
            }
            // the amount is divided by 100 before formatting
            String formattedBalance = DecimalFormatUtil.formatMoney((balanceDataBean != null ? balanceDataBean.getBalance() : defaultBalance) / 100.0);
            balanceText = tvBalance.getResources().getString(R.string.activity_withdraw_balance) + formattedBalance;
        }
        boolean hasWxInfo;
        // Mask 0x6 is the wx-info bit or the full-rebind bit. Bit 0x10 then means a nickname is
        // read, and bit 0x8 means none is.
        if ((dirtyFlags & 0x6L) != 0) {
            hasWxInfo = wxInfo != null;
            if ((dirtyFlags & 0x6L) != 0) {
                if (hasWxInfo) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
        } else {
            hasWxInfo = false;
        }
        String wxName;
        if ((dirtyFlags & 0x10L) != 0) {
            WxInfo.DataBean wxInfoDataBean;
            if (wxInfo != null) {
                wxInfoDataBean = wxInfo.getDataBean();
            } else {
                wxInfoDataBean = null;
            }
            if (wxInfoDataBean != null) {
                wxName = wxInfoDataBean.getNickname();
            } else {
                wxName = null;
            }
        } else {
            wxName = null;
        }
        // Example: after setWxInfo(null), bit 0x2 is set and hasWxInfo is false. Bit 0x10 stays
        // clear, so the name becomes the unbind string rather than null.
        if ((dirtyFlags & 0x6L) != 0) {
            // no WeChat account bound
            if (!hasWxInfo) {
                wxName = this.tvWxName.getResources().getString(R.string.unbind);
            }
        } else {
            wxName = null;
        }
        // Each view is written only when its own mask matched, so a balance-only change leaves the
        // nickname untouched.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.tvWxName, wxName);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.tvBalance, balanceText);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 lies in both masks 0x5 and 0x6, so the next pass refreshes both texts.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 and 57 are the ids of this layout's variables. Any other id is ignored and reported
        // with false, and a value of the wrong type throws ClassCastException at the cast.
        if (6 == variableId) {
            setBalance((Balance) variable);
        }
        else if (57 == variableId) {
            setWxInfo((WxInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBalance(@Nullable Balance Balance) {
        // Moves the observer in slot 0 onto the new Balance, so its notifications reach
        // onFieldChange with local id 0.
        updateRegistration(0, Balance);
        this.balance = Balance;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Raises property 6 for listeners of this binding, then schedules the pass that reads bit
        // 0x1.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setWxInfo(@Nullable WxInfo WxInfo) {
        updateRegistration(1, WxInfo);
        this.wxInfo = WxInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local id is the slot given to updateRegistration: 0 for the balance, 1 for the wx
        // info. A true result makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeBalance((Balance) object, fieldId);
            case 1 :
                return onChangeWxInfo((WxInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBalance(Balance Balance, int fieldId) {
        // Field id 0 stands for a change of the whole object. Any other field id returns false and
        // leaves the text as it is.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWxInfo(WxInfo WxInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @NonNull
    public static ActivityWithdrawBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The root of this layout carries the tag layout/activity_withdraw_0. A view with any
        // other tag, or none, causes a RuntimeException.
        if (!"layout/activity_withdraw_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWithdrawBinding(component, view);
    }
}

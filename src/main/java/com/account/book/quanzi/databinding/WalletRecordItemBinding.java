/*
 * Binds one wallet record row. It shows an entry's description, its timestamp formatted by
 * DateUtils, and its amount divided by 100, signed and coloured by fund direction. setEntry stores
 * the entry and sets bit 0x1, and executeBindings derives all four view values from that entry in
 * one pass. A null entry is treated as a zero timestamp, a null description and direction 0.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.wallet.model.WalletRecord;
import com.account.book.quanzi.utils.DateUtils;

public class WalletRecordItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView amountText;
    @NonNull
    private final RelativeLayout rootLayout;
    @Nullable
    private WalletRecord.DataBean.EntriesBean entry;
    /**
     * Bit 0x1 marks a new entry and 0x2 is invalidate-all. Higher bits are set only on the local
     * copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    public WalletRecordItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array has four slots: the root at 0, the subtitle at 1, the date at 2 and the amount
        // at 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.amountText = (TextView) bindings[3];
        this.amountText.setTag(null);
        this.subtitleText = (TextView) bindings[1];
        this.subtitleText.setTag(null);
        this.dateText = (TextView) bindings[2];
        this.dateText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static WalletRecordItemBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/wallet_record_item_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new WalletRecordItemBinding(bindingComponent, root);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        long entryTimestamp = 0;
        String amountTextAndroidTextValue = null;
        final WalletRecord.DataBean.EntriesBean entry = this.entry;
        String entryDescription = null;
        int entryTransactionType = 0;
        String dateTextAndroidTextValue;
        int amountTextAndroidTextColor;
        boolean isWage;
        // 0x3 means either the entry changed or everything was invalidated. The entry is the only
        // input, so all four views are recomputed together.
        if ((dirtyFlags & 0x3L) != 0) {
            if (entry != null) {
                entryTimestamp = entry.getTimestamp();
                entryDescription = entry.getDescription();
                entryTransactionType = entry.getFundDirection();
            }
            dateTextAndroidTextValue = DateUtils.formatDotDateTimeSeconds(entryTimestamp);
            // Only fund direction 1 takes the plus branch. Every other value, including 0 from a
            // null entry, takes the minus branch.
            isWage = entryTransactionType == 1;
            if ((dirtyFlags & 0x3L) != 0) {
                if (isWage) {
                    // These local bits record which branch was chosen, so the next block builds
                    // only the string it needs: 0x8 for the plus text and 0x4 for the minus text.
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                }
            }
            if (isWage) {
                // Direction 1 is coloured blue_d1b8 and every other direction black, with the
                // colour resolved from the amount view's resources.
                amountTextAndroidTextColor = getColorFromResource(amountText, R.color.blue_d1b8);
            } else {
                amountTextAndroidTextColor = getColorFromResource(amountText, R.color.black);
            }
        } else {
            dateTextAndroidTextValue = null;
            isWage = false;
            entryDescription = null;
            amountTextAndroidTextColor = 0;
        }
        String negativeAmountText;
        String positiveAmountText;
        // One of 0x4 or 0x8 is set exactly when the 0x3 block ran, so this block runs whenever
        // that one did.
        if ((dirtyFlags & 0xcL) != 0) {
            double digest = 0.0;
            if (entry != null) {
                digest = entry.getAmount();
            }
            // read entry.amount / 100
            double amount = digest / 100.0;
            // Dividing by 100.0 keeps the remainder as a fraction, and the double is appended in
            // Java's default format. An amount of 1250 with direction 1 gives "+12.5", 1200 gives
            // "+12.0", and a null entry gives "-0.0".
            negativeAmountText = (dirtyFlags & 0x4L) != 0 ? "-" + amount : null;
            positiveAmountText = (dirtyFlags & 0x8L) != 0 ? "+" + amount : null;
        } else {
            positiveAmountText = null;
            negativeAmountText = null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Picks whichever signed string was built; the other one is null.
            amountTextAndroidTextValue = isWage ? positiveAmountText : negativeAmountText;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All four views are written in the same guarded block, so they always show the same
            // entry.
            TextViewBindingAdapter.setText(this.amountText, amountTextAndroidTextValue);
            this.amountText.setTextColor(amountTextAndroidTextColor);
            TextViewBindingAdapter.setText(this.subtitleText, entryDescription);
            TextViewBindingAdapter.setText(this.dateText, dateTextAndroidTextValue);
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (41 == variableId) {
            setEntry((WalletRecord.DataBean.EntriesBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x1, notifies listeners for variable id 41 and schedules the rebind that applies
     * the new entry.
     */
    public void setEntry(@Nullable WalletRecord.DataBean.EntriesBean entry) {
        this.entry = entry;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

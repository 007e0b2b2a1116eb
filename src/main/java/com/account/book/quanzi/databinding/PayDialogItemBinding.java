/*
 * Holds one payment option row and pushes five values into it: an image URI, two texts, a red note
 * text and a click listener for the whole row. Each setter stores its value, sets its own dirty
 * bit, notifies observers and requests a rebind. executeBindings later takes and clears the bits
 * and updates only the views whose bits are set. setVariable routes the same values by numeric
 * variable id, for callers that bind generically.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Binds the pay_dialog_item layout: one payment option row with an icon, two texts and a red
 * note; the whole row takes the click listener.
 */
public class PayDialogItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    // One bit per variable and observed field; 0x20L (set by invalidateAll) rebinds every view.
    private long mDirtyFlags = -1L;
    @Nullable
    private String mTxtred;
    @Nullable
    private android.view.View.OnClickListener mClickListener;
    @Nullable
    private String mTxt1;
    @Nullable
    private String mTxt2;
    @Nullable
    private String mImageuri;

    public PayDialogItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: 0 is the row, 1 the image, and 2 to 4 the texts that receive txt1, txt2 and
        // txtred.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Each known id goes to its setter, which casts the value and throws ClassCastException if
        // the type is wrong. An unknown id leaves everything untouched and returns false, so the
        // caller can tell it was not consumed.
        boolean variableSet = true;
        if (51 == variableId) {
            setTxtred((String) variable);
        } else if (9 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else if (49 == variableId) {
            setTxt1((String) variable);
        } else if (50 == variableId) {
            setTxt2((String) variable);
        } else if (29 == variableId) {
            setImageuri((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Every setter takes the same steps: store the value, set the variable's bit under the lock
     * (txtred 0x1, clickListener 0x2, txt1 0x4, txt2 0x8, imageuri 0x10), notify listeners of that
     * id, then request a rebind. The view changes only when executeBindings runs.
     */
    public void setTxtred(@Nullable String txtred) {
        this.mTxtred = txtred;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Nullable
    public String getTxtred() {
        return mTxtred;
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Nullable
    public android.view.View.OnClickListener getClickListener() {
        return mClickListener;
    }

    public void setTxt1(@Nullable String txt1) {
        this.mTxt1 = txt1;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Nullable
    public String getTxt1() {
        return mTxt1;
    }

    public void setTxt2(@Nullable String txt2) {
        this.mTxt2 = txt2;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Nullable
    public String getTxt2() {
        return mTxt2;
    }

    public void setImageuri(@Nullable String imageuri) {
        this.mImageuri = imageuri;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Nullable
    public String getImageuri() {
        return mImageuri;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock means a setter called after this point
            // sets a fresh bit and gets its own later pass.
            mDirtyFlags = 0;
        }
        String txtred = mTxtred;
        android.view.View.OnClickListener clickListener = mClickListener;
        String txt1 = mTxt1;
        String txt2 = mTxt2;
        String imageuri = mImageuri;

        // Each view's mask is its variable's bit plus 0x20, so invalidateAll refreshes all five.
        // For example, after setTxt1 alone the flags are 0x4, which passes 0x24 and updates
        // mboundView2 but fails 0x28 and leaves mboundView3 as it was.
        if ((dirtyFlags & 0x22L) != 0) {
            this.mboundView0.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // The loading itself is left to ImageViewDataBinding.loadCropImage, which gets the
            // view and the possibly null URI.
            com.account.book.quanzi.databindings.ImageViewDataBinding.loadCropImage(this.mboundView1, imageuri);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, txt1);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, txt2);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, txtred);
        }
    }

    @NonNull
    public static PayDialogItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from pay_dialog_item carries this tag; any other view is refused
        // with a RuntimeException.
        if (!"layout/pay_dialog_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PayDialogItemBinding(bindingComponent, view);
    }
}

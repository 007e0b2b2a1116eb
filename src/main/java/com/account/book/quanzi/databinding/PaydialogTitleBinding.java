/*
 * Binds one nullable String into a TextView that sits in a LinearLayout root, next to a Space. The
 * constructor finds the views, clears their lookup tags and calls invalidateAll(), so the first
 * pass writes the title. setTitle(), or setVariable() with id 48, stores the string and sets bit
 * 0x1. executeBindings() takes the dirty bits and clears them under the object's lock, then pushes
 * the title to the view if either bit is set. dirtyFlags is the only state that the setters and
 * the rebind pass share.
 */
package com.account.book.quanzi.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.account.book.quanzi.R;

public class PaydialogTitleBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;
    static {
        viewIdMap = new android.util.SparseIntArray();
        // Puts the view with id fir_div in slot 2 of the array that mapBindings() returns, and the
        // constructor casts that slot to the Space field.
        viewIdMap.put(R.id.fir_div, 2);
    }
    // views
    @android.support.annotation.NonNull
    public final android.support.v4.widget.Space space;
    @android.support.annotation.NonNull
    public final android.widget.TextView titleView;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;
    // variables
    @Nullable
    private String title;

    public PaydialogTitleBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // The array has three slots: 0 is the root, 1 is the title TextView, and 2 is the Space
        // found through viewIdMap.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap);
        this.space = (android.support.v4.widget.Space) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings() used to find this view, now that the reference
        // is held in a field.
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    // bits of the bindings waiting to be re-evaluated
    private long dirtyFlags = -1;
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 means rebind everything; 0x1 is the title bit, so 0x3 in executeBindings() covers both.
            dirtyFlags = 0x2L;
        }
        // requestRebind() schedules executeBindings(). The assignment above replaces any pending
        // bits instead of adding to them.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id leaves the binding unchanged and returns false, so the caller can tell the
        // id was not handled.
        if (48 == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitle(@Nullable String Title) {
        this.title = Title;
        synchronized(this) {
            // OR-ing keeps bits that are already pending, so an earlier full invalidate still
            // applies on the next pass.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and zeroing under the same lock means a setTitle() that arrives during this
            // pass sets a new bit and triggers another pass, so the change is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // title is read outside the lock, so the pass shows whatever value is current at this
        // point. A null title is handed to the adapter unchanged.
        java.lang.String aTitle = title;
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, aTitle);
        }
    }
    @NonNull
    public static PaydialogTitleBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag equals this layout's tag string. Any other view, including
        // one with no tag, makes it throw.
        if (!"layout/paydialog_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PaydialogTitleBinding(bindingComponent, view);
    }
}

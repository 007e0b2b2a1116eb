/*
 * Holds direct references to the views of a fixed image card: the root RelativeLayout, plus a
 * divider, three text views and an ImageView located by id. The layout has no variables or
 * observable fields, so binding never writes to these views. Callers set the text and image on the
 * exposed fields themselves.
 */
package com.account.book.quanzi.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.account.book.quanzigrowth.R;

public class DiscoverySysImageCardBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new android.util.SparseIntArray();
        // Indices 1 to 5 are the bindings-array positions the constructor reads, with 0 left for
        // the root. tv_description is taken from a different R class than the other ids.
        viewsWithIds.put(R.id.split_line, 1);
        viewsWithIds.put(R.id.tv_title, 2);
        viewsWithIds.put(R.id.tv_content, 3);
        viewsWithIds.put(com.account.book.quanzi.R.id.tv_description, 4);
        viewsWithIds.put(R.id.image_view, 5);
    }
    
    // views
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.view.View splitLine;
    @NonNull
    public final android.widget.TextView contentText;
    @NonNull
    public final android.widget.TextView descriptionText;
    @NonNull
    public final android.widget.TextView titleText;

    // internal flags
    private long dirtyFlags = -1L;

    public DiscoverySysImageCardBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots and a 6-element bindings array. Only the root has its tag cleared,
        // because the other five views are found by id, not by tag.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds);
        this.imageView = (android.widget.ImageView) bindings[5];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.splitLine = (android.view.View) bindings[1];
        this.contentText = (android.widget.TextView) bindings[3];
        this.descriptionText = (android.widget.TextView) bindings[4];
        this.titleText = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x1 is the only flag; a rebind pass clears it without touching any view.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    /**
     * A view whose tag is not this layout's marker string makes bind throw a RuntimeException.
     */
    @NonNull
    public static DiscoverySysImageCardBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/discovery_sys_image_card_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new DiscoverySysImageCardBinding(bindingComponent, view);
    }
}

/*
 * Wraps the item_discovery_community row, a RelativeLayout with a split line, title, content,
 * image, author and views text, and exposes each child as a public field. There are no variables
 * or observed fields, so binding passes only clear the dirty flags. Callers set all content on the
 * fields themselves.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzigrowth.R;

public class ItemDiscoveryCommunityBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();


    static {
        // The six children are found by id in slots 1 to 6. Slot 0 is the root, which is why
        // mapBindings is sized 7.
        sViewsWithIds.put(R.id.split_line, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_content, 3);
        sViewsWithIds.put(R.id.image_view, 4);
        sViewsWithIds.put(com.account.book.quanzi.R.id.tv_author, 5);
        sViewsWithIds.put(com.account.book.quanzi.R.id.tv_views, 6);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final TextView tvAuthor;

    @NonNull
    public final View splitLine;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvViews;

    /**
     * Starts with all bits set, and the constructor's invalidateAll replaces this with 1.
     */
    private long dirtyFlags = -1L;



    public ItemDiscoveryCommunityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);

        this.imageView = (ImageView) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Only the root's tag is cleared, because the children were found by id rather than by
        // binding tag.
        this.rootLayout.setTag(null);
        this.splitLine = (View) bindings[1];
        this.tvAuthor = (TextView) bindings[5];
        this.tvContent = (TextView) bindings[3];
        this.tvTitle = (TextView) bindings[2];
        this.tvViews = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks every binding as dirty and requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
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
        // Ignores the argument and returns true for any id, because there is no variable to store.
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the flags and resets them under the lock. With no bound
            // expressions, there is nothing else to do.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }


    @NonNull
    public static ItemDiscoveryCommunityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws RuntimeException when the root's tag, including a null tag, does not match this
        // layout's tag.
        if (!"layout/item_discovery_community_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDiscoveryCommunityBinding(bindingComponent, view);
    }

}

/*
 * Binds a score list header row with a title, an icon, a tag label and an action label. Setters
 * for the title, click listener, showTag and showAction each store the value, set one dirty bit
 * under the lock and request a rebind. executeBindings() clears the bits and touches only the
 * views whose masks match; bit 16 from invalidateAll() matches every mask. showTag switches the
 * tag label between visible and gone, showAction switches the icon and action label together, and
 * the listener goes only to the action label. bind() checks the root tag before building an
 * instance.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ScoreItemTopBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @android.support.annotation.NonNull
    public final TextView actionView;
    @android.support.annotation.NonNull
    public final ImageView iconView;
    @android.support.annotation.NonNull
    private final ConstraintLayout rootLayout;
    @android.support.annotation.NonNull
    public final TextView tagView;
    @android.support.annotation.NonNull
    public final TextView titleView;
    // One bit per bound variable; the highest bit (set by invalidateAll) rebinds every view.
    private long dirtyFlags;
    @Nullable
    private String title;
    @Nullable
    private View.OnClickListener clickListener;
    @Nullable
    private boolean showTag;
    @Nullable
    private boolean showAction;

    public ScoreItemTopBinding(@android.support.annotation.NonNull DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Overwritten by invalidateAll() at the end of the constructor, which leaves only the
        // full-rebind bit.
        this.dirtyFlags = -1L;
        // Five tagged views by index: 0 is the root, 1 the title, 2 the tag label, 3 the action
        // label and 4 the icon.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.iconView = (ImageView) bindings[4];
        this.iconView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.actionView = (TextView) bindings[3];
        this.actionView.setTag(null);
        this.tagView = (TextView) bindings[2];
        this.tagView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 16 (0x10) lies above the four setter bits 1, 2, 4 and 8. Every mask in executeBindings() includes
            // it, for example 0x14 covers showTag together with full rebind.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True right after construction until the first pass runs, and after any setter until
            // the next pass.
            boolean pending = this.dirtyFlags != 0;
            return pending;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unknown ids return false and change nothing; a wrong value type throws
        // ClassCastException, and null for id 26 or 8 fails when unboxed.
        boolean handled = true;
        if (35 == variableId) {
            setTitle((String) variable);
        } else if (9 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (26 == variableId) {
            setShowTag(((Boolean) variable).booleanValue());
        } else if (8 == variableId) {
            setShowAction(((Boolean) variable).booleanValue());
        } else {
            handled = false;
        }
        return handled;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized (this) {
            // Bit 1 feeds mask 0x11, the title text.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            // Bit 2 feeds mask 0x12, which sets the listener on the action label only.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public void setShowTag(boolean showTag) {
        this.showTag = showTag;
        synchronized (this) {
            // Bit 4 feeds mask 0x14, the tag label's visibility.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    public void setShowAction(boolean showAction) {
        this.showAction = showAction;
        synchronized (this) {
            // Bit 8 feeds mask 0x18, which sets the icon and the action label together.
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever needs handling.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int tagVisibility = 0;
        int actionVisibility = 0;
        // Clearing under the lock lets setters called during this pass mark bits for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String title = this.title;
        View.OnClickListener clickListener = this.clickListener;
        boolean showTag = this.showTag;
        boolean showAction = this.showAction;
        // 0 is View.VISIBLE and 8 is View.GONE, so a hidden tag takes no layout space. Example:
        // setShowTag(false) leaves dirtyFlags at 4, 0x14 & 4 is nonzero, tagVisibility becomes 8,
        // and only the tagView visibility step below runs.
        if ((0x14L & dirtyFlags) != 0) {
            if ((0x14L & dirtyFlags) != 0) {
                if (showTag) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if (showTag) {
                tagVisibility = 0;
            } else {
                tagVisibility = 8;
            }
        }
        // Same pattern for showAction, again choosing between VISIBLE (0) and GONE (8).
        if ((0x18L & dirtyFlags) != 0) {
            if ((0x18L & dirtyFlags) != 0) {
                if (showAction) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            if (showAction) {
                actionVisibility = 0;
            } else {
                actionVisibility = 8;
            }
        }
        // The icon and action label always get the same visibility, so they appear and disappear
        // as a pair.
        if ((0x18L & dirtyFlags) != 0) {
            this.iconView.setVisibility(actionVisibility);
            this.actionView.setVisibility(actionVisibility);
        }
        if ((0x11L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((0x12L & dirtyFlags) != 0) {
            // Only the action label gets the listener; this binding never sets one on the root
            // layout.
            this.actionView.setOnClickListener(clickListener);
        }
        if ((0x14L & dirtyFlags) != 0) {
            this.tagView.setVisibility(tagVisibility);
        }
    }

    @android.support.annotation.NonNull
    public static com.account.book.quanzi.databinding.ScoreItemTopBinding bind(@android.support.annotation.NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, null included, makes bind() throw a RuntimeException that reports the tag
        // it found.
        if ("layout/score_item_top_0".equals(view.getTag())) {
            return new com.account.book.quanzi.databinding.ScoreItemTopBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

/*
 * Binds a header-style layout of seven views (an image, title, subtitle, action text, action area
 * and badge) to eight plain variables, none of which is observable. Each setter stores its value,
 * sets one bit in mDirtyFlags and schedules a rebind. executeBindings then takes and clears those
 * bits under the object lock. It pushes to the views only the values whose bit, or the
 * invalidate-all bit 0x100, is set. setVariable routes generic binding-variable ids to the same
 * setters, so both entry points share one dirty-bit state.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.account.book.quanzi.databindings.ImageViewDataBinding;

public class ScoreTopViewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LinearLayout actionLayout;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView badgeView;
    @NonNull
    public final TextView actionTextView;
    @NonNull
    public final TextView titleView;
    @Nullable
    private String imageUrl;
    @Nullable
    private String subtitle;
    @Nullable
    private String actionText;
    @Nullable
    private android.view.View.OnClickListener actionTextClickListener;
    @Nullable
    private android.view.View.OnClickListener imageClickListener;
    @Nullable
    private android.view.View.OnClickListener layoutClickListener;
    @Nullable
    private String title;
    @Nullable
    private boolean badgeVisible;
    /**
     * Each variable has one bit: 0x1 imageUrl, 0x2 subtitle, 0x4 actionText, 0x8
     * actionTextClickListener, 0x10 imageClickListener, 0x20 layoutClickListener, 0x40 title and
     * 0x80 badgeVisible, plus 0x100 for invalidate-all. It starts at -1, so every bit reads as
     * pending until the constructor's invalidateAll narrows it to 0x100.
     */
    private long mDirtyFlags = -1L;

    public ScoreTopViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the inflated tree and fills a seven-slot array by binding index. Each
        // cast below expects the view type the layout put at that index, and a mismatch throws
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Once mapped, each view's binding tag is set to null.
        this.rootLayout.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.actionLayout = (LinearLayout) bindings[3];
        this.actionLayout.setTag(null);
        this.badgeView = (TextView) bindings[5];
        this.badgeView.setTag(null);
        this.actionTextView = (TextView) bindings[6];
        this.actionTextView.setTag(null);
        this.subtitleView = (TextView) bindings[4];
        this.subtitleView.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        // Attaches this binding to the root view so it can be looked up from the view later.
        // invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ScoreTopViewBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Only a root whose tag matches this layout's marker is accepted. Any other tag, including
        // null, throws before any view is cast.
        if (!"layout/score_top_view_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ScoreTopViewBinding(bindingComponent, root);
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags in one locked step means a setter that runs during this
        // pass sets fresh bits and schedules another pass, so its change is not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read into locals once, so every view in this pass sees the same values.
        final String imageUrl = this.imageUrl;
        final String subtitle = this.subtitle;
        final String actionText = this.actionText;
        final android.view.View.OnClickListener actionTextClickListener = this.actionTextClickListener;
        final android.view.View.OnClickListener imageClickListener = this.imageClickListener;
        final android.view.View.OnClickListener layoutClickListener = this.layoutClickListener;
        final String title = this.title;
        final boolean badgeVisible = this.badgeVisible;

        int badgeViewAndroidVisible = 0;
        // 0x180 covers badgeVisible (0x80) and invalidate-all (0x100). The visibility value is
        // only computed when one of them is set.
        if ((dirtyFlags & 0x180L) != 0) {
            if ((dirtyFlags & 0x180L) != 0) {
                if (badgeVisible) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }

            // true maps to VISIBLE and false to GONE, so a hidden badge takes no room in the
            // layout.
            badgeViewAndroidVisible = badgeVisible ? View.VISIBLE : View.GONE;
        }
        // Each test pairs one variable's bit with 0x100. For example, after only setTitle,
        // dirtyFlags is 0x40, so only the 0x140 test passes and only the title text is rewritten.
        if ((dirtyFlags & 0x110L) != 0) {
            this.imageView.setOnClickListener(imageClickListener);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            // loadCircleImage receives whatever imageUrl holds at this point, null included.
            ImageViewDataBinding.loadCircleImage(this.imageView, imageUrl);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            this.actionLayout.setOnClickListener(layoutClickListener);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            this.actionTextView.setOnClickListener(actionTextClickListener);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            TextViewBindingAdapter.setText(this.actionTextView, actionText);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            this.badgeView.setVisibility(badgeViewAndroidVisible);
        }
    }

    /**
     * This replaces the flags with 0x100 rather than ORing it in. Every update test includes that
     * bit, so the next pass rewrites all views.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This is true from the moment any bit is set until the pass that applies it clears the
        // flags.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (30 == variableId) {
            setImageUrl((String) variable);
        } else if (44 == variableId) {
            setSubtitle((String) variable);
        } else if (7 == variableId) {
            setActionText((String) variable);
        } else if (13 == variableId) {
            setActionTextClickListener((android.view.View.OnClickListener) variable);
        } else if (14 == variableId) {
            setImageClickListener((android.view.View.OnClickListener) variable);
        } else if (15 == variableId) {
            setLayoutClickListener((android.view.View.OnClickListener) variable);
        } else if (43 == variableId) {
            setTitle((String) variable);
        } else if (25 == variableId) {
            setBadgeVisible((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No variable here is an observable, so no field-change callback can mark anything dirty.
        return false;
    }

    /**
     * Every setter follows the same order: store the value, set its bit under the lock, notify
     * listeners for that variable id, then request a rebind. The view itself changes only when
     * executeBindings runs.
     */
    public void setImageUrl(@Nullable String imageUrl) {
        this.imageUrl = imageUrl;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    public void setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    public void setActionText(@Nullable String actionText) {
        this.actionText = actionText;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setActionTextClickListener(@Nullable android.view.View.OnClickListener actionTextClickListener) {
        this.actionTextClickListener = actionTextClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    public void setImageClickListener(@Nullable android.view.View.OnClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    public void setLayoutClickListener(@Nullable android.view.View.OnClickListener layoutClickListener) {
        this.layoutClickListener = layoutClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    /**
     * No equality check is made, so setting the same value again still marks the bit and schedules
     * a rebind.
     */
    public void setBadgeVisible(boolean badgeVisible) {
        this.badgeVisible = badgeVisible;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
}

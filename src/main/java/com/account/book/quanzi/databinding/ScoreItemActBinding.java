/*
 * Binds a row with a left and a right container. Each container has a round icon loaded from a URL
 * string, a text label and its own click listener, and a single visibility flag controls both.
 * Each setter stores its value, sets its own bit in dirtyFlags, notifies its property id and
 * requests a rebind. executeBindings() snapshots and clears the bits under the lock, then updates
 * only the views whose own bit or the full-rebind bit 0x100 is set. visible applies to both
 * containers at once: true gives VISIBLE and false gives INVISIBLE. checked is only stored:
 * setChecked() sets no bit and executeBindings() never reads it.
 */
package com.account.book.quanzi.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.account.book.quanzi.databindings.ImageViewDataBinding;

public class ScoreItemActBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap = null;
    // views
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;
    @android.support.annotation.NonNull
    private final android.widget.FrameLayout leftContainer;
    @android.support.annotation.NonNull
    private final android.widget.ImageView leftIcon;
    @android.support.annotation.NonNull
    private final android.widget.TextView leftLabelView;
    @android.support.annotation.NonNull
    private final android.widget.FrameLayout rightContainer;
    @android.support.annotation.NonNull
    private final android.widget.ImageView rightIcon;
    @android.support.annotation.NonNull
    private final android.widget.TextView rightLabelView;
    // variables
    @Nullable
    private String rightIconUrl;
    @Nullable
    private String leftIconUrl;
    @Nullable
    private boolean checked;
    @Nullable
    private String leftLabel;
    @Nullable
    private android.view.View.OnClickListener leftClickListener;
    @Nullable
    private boolean visible;
    @Nullable
    private String rightLabel;
    @Nullable
    private android.view.View.OnClickListener rightClickListener;

    public ScoreItemActBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // The array has seven slots in layout order: 0 is the root, 1 to 3 are the left container,
        // icon and label, and 4 to 6 are the right container, icon and label.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Each view's binding tag is cleared once the field holds a reference to it.
        this.rootLayout.setTag(null);
        this.leftContainer = (android.widget.FrameLayout) bindings[1];
        this.leftContainer.setTag(null);
        this.leftIcon = (android.widget.ImageView) bindings[2];
        this.leftIcon.setTag(null);
        this.leftLabelView = (android.widget.TextView) bindings[3];
        this.leftLabelView.setTag(null);
        this.rightContainer = (android.widget.FrameLayout) bindings[4];
        this.rightContainer.setTag(null);
        this.rightIcon = (android.widget.ImageView) bindings[5];
        this.rightIcon.setTag(null);
        this.rightLabelView = (android.widget.TextView) bindings[6];
        this.rightLabelView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    // bits of the bindings waiting to be re-evaluated
    private long dirtyFlags = -1;
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x100 forces a full rebind; each setter owns one lower bit, and each view update
            // in executeBindings() tests its own bit plus 0x100.
            dirtyFlags = 0x100L;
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
        // Each id maps to one setter. The two boolean ids unbox the Object, so passing null for
        // either throws a NullPointerException.
        if (28 == variableId) {
            setRightIconUrl((String) variable);
        }
        else if (27 == variableId) {
            setLeftIconUrl((String) variable);
        }
        else if (55 == variableId) {
            setChecked((boolean) variable);
        }
        else if (36 == variableId) {
            setLeftLabel((String) variable);
        }
        else if (10 == variableId) {
            setLeftClickListener((android.view.View.OnClickListener) variable);
        }
        else if (54 == variableId) {
            setVisible((boolean) variable);
        }
        else if (37 == variableId) {
            setRightLabel((String) variable);
        }
        else if (11 == variableId) {
            setRightClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            // An unknown id leaves all state unchanged and returns false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setRightIconUrl(@Nullable String RightIconUrl) {
        this.rightIconUrl = RightIconUrl;
        synchronized(this) {
            // Setter bits: 0x1 right icon URL, 0x2 left icon URL, 0x8 left label, 0x10 left
            // listener, 0x20 visible, 0x40 right label, 0x80 right listener.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    public void setLeftIconUrl(@Nullable String LeftIconUrl) {
        this.leftIconUrl = LeftIconUrl;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    public void setChecked(boolean Checked) {
        this.checked = Checked;
    }

    public void setLeftLabel(@Nullable String LeftLabel) {
        this.leftLabel = LeftLabel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    public void setLeftClickListener(@Nullable android.view.View.OnClickListener LeftClickListener) {
        this.leftClickListener = LeftClickListener;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    public void setVisible(boolean Visible) {
        this.visible = Visible;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    public void setRightLabel(@Nullable String RightLabel) {
        this.rightLabel = RightLabel;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    public void setRightClickListener(@Nullable android.view.View.OnClickListener RightClickListener) {
        this.rightClickListener = RightClickListener;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(11);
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
            dirtyFlags = this.dirtyFlags;
            // Zeroing inside the lock hands any setter call that happens during this pass to the
            // next pass, instead of dropping it.
            this.dirtyFlags = 0;
        }
        // Each field is copied to a local once, so every view in this pass sees one consistent
        // value even if a setter runs in the meantime.
        java.lang.String aRightIconUrl = rightIconUrl;
        java.lang.String aLeftIconUrl = leftIconUrl;
        java.lang.String aLeftLabel = leftLabel;
        android.view.View.OnClickListener aLeftClickListener = leftClickListener;
        boolean aVisible = visible;
        java.lang.String aRightLabel = rightLabel;
        android.view.View.OnClickListener aRightClickListener = rightClickListener;
        int visibleViewVISIBLEViewINVISIBLE = 0;
        // Visibility is computed only when visible changed or a full rebind is due. Otherwise the
        // default of 0 is never applied, because the setVisibility block below tests the same
        // mask.
        if ((dirtyFlags & 0x120L) != 0) {
            if ((dirtyFlags & 0x120L) != 0) {
                if (aVisible) {
                    // These bits are set only in the local snapshot after the field was zeroed, so
                    // they do not affect hasPendingBindings().
                    dirtyFlags |= 0x400L;
                }
                else {
                    dirtyFlags |= 0x200L;
                }
            }
            // Example: setVisible(false) sets 0x20. Since 0x20 & 0x120 is nonzero, both containers
            // become INVISIBLE and keep their layout space.
            visibleViewVISIBLEViewINVISIBLE = ((aVisible) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }

        if ((dirtyFlags & 0x110L) != 0) {
            // The left listener is attached to the container, not to the icon or the label. A null
            // listener is passed on unchanged.
            this.leftContainer.setOnClickListener(aLeftClickListener);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            this.leftContainer.setVisibility(visibleViewVISIBLEViewINVISIBLE);
            this.rightContainer.setVisibility(visibleViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            // Example: setLeftIconUrl(u) sets 0x2. Since 0x2 & 0x102 is nonzero, only the left
            // icon reloads, with u and the number 4 passed to loadRoundDrawable.
            ImageViewDataBinding.loadRoundDrawable(this.leftIcon, aLeftIconUrl, 4);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            TextViewBindingAdapter.setText(this.leftLabelView, aLeftLabel);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            this.rightContainer.setOnClickListener(aRightClickListener);
        }
        // The right icon follows the same rule on bit 0x1, so changing one icon URL never reloads
        // the other icon.
        if ((dirtyFlags & 0x101L) != 0) {
            ImageViewDataBinding.loadRoundDrawable(this.rightIcon, aRightIconUrl, 4);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            TextViewBindingAdapter.setText(this.rightLabelView, aRightLabel);
        }
    }
    @NonNull
    public static ScoreItemActBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root tagged with this layout's tag string. Any other view throws.
        if (!"layout/score_item_act_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ScoreItemActBinding(bindingComponent, view);
    }
}

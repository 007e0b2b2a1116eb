/*
 * Binds a score item row of thirteen views: a root, three containers (primary, secondary and a
 * clickable one), three icons and six text views. Fifteen setters each store a value, set one bit
 * in dirtyFlags, notify their property id and request a rebind. setTask() only stores its value.
 * executeBindings() snapshots and clears the bits under the lock and turns three booleans into
 * VISIBLE or INVISIBLE. It then updates each view only when that view's own bit or the full-rebind
 * bit 0x10000 is set. Icons load through ImageViewDataBinding.loadCropImage.
 */
package com.account.book.quanzi.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.account.book.quanzi.databindings.ImageViewDataBinding;

public class ScoreItemChoiceBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap = null;
    // views
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout primaryContainer;
    @android.support.annotation.NonNull
    private final android.widget.ImageView primaryIcon;
    @android.support.annotation.NonNull
    private final android.widget.TextView primaryTextView;
    @android.support.annotation.NonNull
    private final android.widget.TextView tertiaryTextView;
    @android.support.annotation.NonNull
    private final android.widget.ImageView leftIcon;
    @android.support.annotation.NonNull
    private final android.widget.TextView rightTitleView;
    @android.support.annotation.NonNull
    private final android.widget.TextView leftLabelView;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout secondaryContainer;
    @android.support.annotation.NonNull
    private final android.widget.ImageView secondaryIcon;
    @android.support.annotation.NonNull
    private final android.widget.TextView secondaryTextView;
    @android.support.annotation.NonNull
    private final android.widget.TextView subtitleView;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout clickableContainer;
    // variables
    @Nullable
    private String leftIconUrl;
    @Nullable
    private String subtitle;
    @Nullable
    private String leftLabel;
    @Nullable
    private boolean visible;
    @Nullable
    private android.view.View.OnClickListener rootClickListener;
    @Nullable
    private com.account.book.quanzi.personal.score.data.ScoreTaskEntity task;
    @Nullable
    private boolean secondaryVisible;
    @Nullable
    private String rightTitle;
    @Nullable
    private android.view.View.OnClickListener primaryClickListener;
    @Nullable
    private boolean primaryVisible;
    @Nullable
    private String primaryIconUrl;
    @Nullable
    private String secondaryText;
    @Nullable
    private android.view.View.OnClickListener secondaryClickListener;
    @Nullable
    private String secondaryIconUrl;
    @Nullable
    private String tertiaryText;
    @Nullable
    private String primaryText;

    public ScoreItemChoiceBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // The array has thirteen slots that do not follow field order. primaryContainer is slot 1,
        // while primaryIcon, primaryTextView and tertiaryTextView are slots 10 to 12, so each cast
        // must stay matched to its index.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, includedLayouts, viewIdMap);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.primaryContainer = (android.widget.LinearLayout) bindings[1];
        this.primaryContainer.setTag(null);
        this.primaryIcon = (android.widget.ImageView) bindings[10];
        this.primaryIcon.setTag(null);
        this.primaryTextView = (android.widget.TextView) bindings[11];
        this.primaryTextView.setTag(null);
        this.tertiaryTextView = (android.widget.TextView) bindings[12];
        this.tertiaryTextView.setTag(null);
        this.leftIcon = (android.widget.ImageView) bindings[2];
        this.leftIcon.setTag(null);
        this.rightTitleView = (android.widget.TextView) bindings[3];
        this.rightTitleView.setTag(null);
        this.leftLabelView = (android.widget.TextView) bindings[4];
        this.leftLabelView.setTag(null);
        this.secondaryContainer = (android.widget.LinearLayout) bindings[5];
        this.secondaryContainer.setTag(null);
        this.secondaryIcon = (android.widget.ImageView) bindings[6];
        this.secondaryIcon.setTag(null);
        this.secondaryTextView = (android.widget.TextView) bindings[7];
        this.secondaryTextView.setTag(null);
        this.subtitleView = (android.widget.TextView) bindings[8];
        this.subtitleView.setTag(null);
        this.clickableContainer = (android.widget.LinearLayout) bindings[9];
        this.clickableContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    // bits of the bindings waiting to be re-evaluated
    private long dirtyFlags = -1;
    public void invalidateAll() {
        synchronized(this) {
            // 0x10000 lies above the setter bits 0x1 to 0x8000. Every view check below ORs its own
            // bit with 0x10000, so all of them fire on a full rebind.
            dirtyFlags = 0x10000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, including the 0x10000 that the constructor leaves
            // in place until the first pass.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids are matched one at a time. The three boolean ids unbox the Object, so null for any
        // of them throws a NullPointerException. An unmatched id returns false.
        if (31 == variableId) {
            setLeftIconUrl((String) variable);
        }
        else if (46 == variableId) {
            setSubtitle((String) variable);
        }
        else if (45 == variableId) {
            setLeftLabel((String) variable);
        }
        else if (56 == variableId) {
            setVisible((boolean) variable);
        }
        else if (12 == variableId) {
            setRootClickListener((android.view.View.OnClickListener) variable);
        }
        else if (18 == variableId) {
            setTask((com.account.book.quanzi.personal.score.data.ScoreTaskEntity) variable);
        }
        else if (55 == variableId) {
            setSecondaryVisible((boolean) variable);
        }
        else if (36 == variableId) {
            setRightTitle((String) variable);
        }
        else if (10 == variableId) {
            setPrimaryClickListener((android.view.View.OnClickListener) variable);
        }
        else if (54 == variableId) {
            setPrimaryVisible((boolean) variable);
        }
        else if (33 == variableId) {
            setPrimaryIconUrl((String) variable);
        }
        else if (37 == variableId) {
            setSecondaryText((String) variable);
        }
        else if (11 == variableId) {
            setSecondaryClickListener((android.view.View.OnClickListener) variable);
        }
        else if (32 == variableId) {
            setSecondaryIconUrl((String) variable);
        }
        else if (47 == variableId) {
            setTertiaryText((String) variable);
        }
        else if (38 == variableId) {
            setPrimaryText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLeftIconUrl(@Nullable String LeftIconUrl) {
        this.leftIconUrl = LeftIconUrl;
        synchronized(this) {
            // Setter bits: 0x1 left icon URL, 0x2 subtitle, 0x4 left label, 0x8 visible, 0x10 root
            // listener, 0x40 secondary visible, 0x80 right title, 0x100 primary listener, 0x200
            // primary visible, 0x400 primary icon URL, 0x800 secondary text, 0x1000 secondary
            // listener, 0x2000 secondary icon URL, 0x4000 tertiary text, 0x8000 primary text.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    public void setSubtitle(@Nullable String Subtitle) {
        this.subtitle = Subtitle;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    public void setLeftLabel(@Nullable String LeftLabel) {
        this.leftLabel = LeftLabel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    public void setVisible(boolean Visible) {
        this.visible = Visible;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    public void setRootClickListener(@Nullable android.view.View.OnClickListener RootClickListener) {
        this.rootClickListener = RootClickListener;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * task is stored only; it marks nothing dirty and executeBindings() never reads it.
     */
    public void setTask(@Nullable com.account.book.quanzi.personal.score.data.ScoreTaskEntity Task) {
        this.task = Task;
    }

    public void setSecondaryVisible(boolean SecondaryVisible) {
        this.secondaryVisible = SecondaryVisible;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    public void setRightTitle(@Nullable String RightTitle) {
        this.rightTitle = RightTitle;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    public void setPrimaryClickListener(@Nullable android.view.View.OnClickListener PrimaryClickListener) {
        this.primaryClickListener = PrimaryClickListener;
        synchronized(this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    public void setPrimaryVisible(boolean PrimaryVisible) {
        this.primaryVisible = PrimaryVisible;
        synchronized(this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    public void setPrimaryIconUrl(@Nullable String PrimaryIconUrl) {
        this.primaryIconUrl = PrimaryIconUrl;
        synchronized(this) {
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    public void setSecondaryText(@Nullable String SecondaryText) {
        this.secondaryText = SecondaryText;
        synchronized(this) {
            dirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    public void setSecondaryClickListener(@Nullable android.view.View.OnClickListener SecondaryClickListener) {
        this.secondaryClickListener = SecondaryClickListener;
        synchronized(this) {
            dirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    public void setSecondaryIconUrl(@Nullable String SecondaryIconUrl) {
        this.secondaryIconUrl = SecondaryIconUrl;
        synchronized(this) {
            dirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public void setTertiaryText(@Nullable String TertiaryText) {
        this.tertiaryText = TertiaryText;
        synchronized(this) {
            dirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    public void setPrimaryText(@Nullable String PrimaryText) {
        this.primaryText = PrimaryText;
        synchronized(this) {
            dirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(38);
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
            // Clearing inside the lock means a setter that runs during this pass sets its bit
            // again and schedules another pass.
            this.dirtyFlags = 0;
        }
        // Fields are copied once, so each view in this pass sees a single value for each variable
        // even if setters run in the meantime.
        java.lang.String aLeftIconUrl = leftIconUrl;
        java.lang.String aSubtitle = subtitle;
        java.lang.String aLeftLabel = leftLabel;
        boolean aVisible = visible;
        android.view.View.OnClickListener aRootClickListener = rootClickListener;
        boolean aSecondaryVisible = secondaryVisible;
        java.lang.String aRightTitle = rightTitle;
        android.view.View.OnClickListener aPrimaryClickListener = primaryClickListener;
        // The three visibility locals start at 0, which is View.VISIBLE, but each one is used only
        // under the same mask that assigns it.
        int aVisibleBooleanVISIBLEInvisibleSoInvisibleINVISIBLEVISIBLEINVISIBLE = 0;
        boolean aPrimaryVisible = primaryVisible;
        java.lang.String aPrimaryIconUrl = primaryIconUrl;
        java.lang.String aSecondaryText = secondaryText;
        android.view.View.OnClickListener aSecondaryClickListener = secondaryClickListener;
        java.lang.String aSecondaryIconUrl = secondaryIconUrl;
        java.lang.String aTertiaryText = tertiaryText;
        java.lang.String aPrimaryText = primaryText;
        int visibleViewVISIBLEViewINVISIBLE = 0;
        int secondaryVisibilitySecondaryVisibleSecondaryVisibleVISIBLEINVISIBLEINVISIBLEVISIBLE = 0;
        // visible (bit 0x8) controls only clickableContainer's visibility: true gives VISIBLE, and
        // false gives INVISIBLE, which keeps the view's layout space.
        if ((dirtyFlags & 0x10008L) != 0) {
            if ((dirtyFlags & 0x10008L) != 0) {
                if (aVisible) {
                    // These bits are set only in the local snapshot after the field was zeroed, so
                    // they do not keep the binding pending.
                    dirtyFlags |= 0x40000L;
                }
                else {
                    dirtyFlags |= 0x20000L;
                }
            }
            visibleViewVISIBLEViewINVISIBLE = ((aVisible) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }

        // secondaryVisible (bit 0x40) sets secondaryContainer's visibility by the same rule.
        if ((dirtyFlags & 0x10040L) != 0) {
            if ((dirtyFlags & 0x10040L) != 0) {
                if (aSecondaryVisible) {
                    dirtyFlags |= 0x400000L;
                }
                else {
                    dirtyFlags |= 0x200000L;
                }
            }
            secondaryVisibilitySecondaryVisibleSecondaryVisibleVISIBLEINVISIBLEINVISIBLEVISIBLE = ((aSecondaryVisible) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }

        // primaryVisible (bit 0x200) sets primaryContainer's visibility by the same rule. The
        // result goes into the long-named local declared at the top.
        if ((dirtyFlags & 0x10200L) != 0) {
            if ((dirtyFlags & 0x10200L) != 0) {
                if (aPrimaryVisible) {
                    dirtyFlags |= 0x100000L;
                }
                else {
                    dirtyFlags |= 0x80000L;
                }
            }
            aVisibleBooleanVISIBLEInvisibleSoInvisibleINVISIBLEVISIBLEINVISIBLE = ((aPrimaryVisible) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }

        // Listener bits: 0x100 for primaryContainer, 0x1000 for secondaryContainer, 0x10 for
        // clickableContainer. A null listener is passed on unchanged.
        if ((dirtyFlags & 0x10100L) != 0) {
            this.primaryContainer.setOnClickListener(aPrimaryClickListener);
        }
        if ((dirtyFlags & 0x10200L) != 0) {
            // Example: setPrimaryVisible(false) sets 0x200. Since 0x200 & 0x10200 is nonzero,
            // primaryContainer becomes INVISIBLE, while the other two containers, tested on
            // 0x10008 and 0x10040, stay as they were.
            this.primaryContainer.setVisibility(aVisibleBooleanVISIBLEInvisibleSoInvisibleINVISIBLEVISIBLEINVISIBLE);
        }
        if ((dirtyFlags & 0x10400L) != 0) {
            // Example: setPrimaryIconUrl(u) sets 0x400, which matches only this mask outside a
            // full rebind, so only primaryIcon reloads from u.
            ImageViewDataBinding.loadCropImage(this.primaryIcon, aPrimaryIconUrl);
        }
        if ((dirtyFlags & 0x18000L) != 0) {
            // primaryText (0x8000) and tertiaryText (0x4000) each update only their own TextView.
            TextViewBindingAdapter.setText(this.primaryTextView, aPrimaryText);
        }
        if ((dirtyFlags & 0x14000L) != 0) {
            TextViewBindingAdapter.setText(this.tertiaryTextView, aTertiaryText);
        }
        if ((dirtyFlags & 0x10001L) != 0) {
            // The left icon reloads on 0x1. Its URL is passed to loadCropImage unchanged, even
            // when it is null.
            ImageViewDataBinding.loadCropImage(this.leftIcon, aLeftIconUrl);
        }
        if ((dirtyFlags & 0x10080L) != 0) {
            TextViewBindingAdapter.setText(this.rightTitleView, aRightTitle);
        }
        if ((dirtyFlags & 0x10004L) != 0) {
            TextViewBindingAdapter.setText(this.leftLabelView, aLeftLabel);
        }
        if ((dirtyFlags & 0x11000L) != 0) {
            // The secondary listener follows the same per-bit rule, so replacing it leaves that
            // container's icon and text untouched.
            this.secondaryContainer.setOnClickListener(aSecondaryClickListener);
        }
        if ((dirtyFlags & 0x10040L) != 0) {
            this.secondaryContainer.setVisibility(secondaryVisibilitySecondaryVisibleSecondaryVisibleVISIBLEINVISIBLEINVISIBLEVISIBLE);
        }
        if ((dirtyFlags & 0x12000L) != 0) {
            ImageViewDataBinding.loadCropImage(this.secondaryIcon, aSecondaryIconUrl);
        }
        if ((dirtyFlags & 0x10800L) != 0) {
            TextViewBindingAdapter.setText(this.secondaryTextView, aSecondaryText);
        }
        if ((dirtyFlags & 0x10002L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, aSubtitle);
        }
        if ((dirtyFlags & 0x10010L) != 0) {
            // The root click listener (bit 0x10) is attached to clickableContainer, not to
            // rootLayout.
            this.clickableContainer.setOnClickListener(aRootClickListener);
        }
        if ((dirtyFlags & 0x10008L) != 0) {
            // Example: setVisible(true) sets 0x8. Since 0x8 & 0x10008 is nonzero,
            // clickableContainer becomes VISIBLE.
            this.clickableContainer.setVisibility(visibleViewVISIBLEViewINVISIBLE);
        }
    }
    @NonNull
    public static ScoreItemChoiceBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root tagged with this layout's tag string. Any other view throws before
        // any binding is built.
        if (!"layout/score_item_choice_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ScoreItemChoiceBinding(bindingComponent, view);
    }
}

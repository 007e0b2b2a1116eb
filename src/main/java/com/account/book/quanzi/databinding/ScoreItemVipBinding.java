/*
 * Binds a score list row made of a title, a primary icon with text, a hint area and a secondary
 * area holding left and right icon-title pairs. Fifteen of the sixteen setters store a value, set
 * their own dirty bit under the lock and request a rebind; setTask only stores its value.
 * executeBindings() snapshots and clears the bits and derives three visibilities: showTitle for
 * itemLayout, showHint for hintLayout and showSecondary for secondaryLayout. It then updates only
 * the views whose masks match, passing image URLs to ImageViewDataBinding.loadCropImage. bind()
 * checks the root tag before building an instance.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.account.book.quanzi.databindings.ImageViewDataBinding;
import com.account.book.quanzi.personal.score.data.ScoreTaskEntity;

public class ScoreItemVipBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Drives secondaryLayout's visibility through dirty bit 0x200.
     */
    @Nullable
    private boolean showSecondary;
    @android.support.annotation.NonNull
    private final ImageView primaryIcon;
    @android.support.annotation.NonNull
    private final LinearLayout rootLayout;
    @android.support.annotation.NonNull
    private final ImageView rightIcon;
    @android.support.annotation.NonNull
    private final LinearLayout secondaryLayout;
    @android.support.annotation.NonNull
    private final ImageView leftIcon;
    @android.support.annotation.NonNull
    private final TextView leftTitleView;
    @android.support.annotation.NonNull
    private final TextView rightTitleView;
    @android.support.annotation.NonNull
    private final TextView hintView;
    @android.support.annotation.NonNull
    private final TextView titleView;
    @android.support.annotation.NonNull
    private final LinearLayout hintLayout;
    @android.support.annotation.NonNull
    private final TextView subTextView;
    @android.support.annotation.NonNull
    private final TextView primaryTextView;
    @android.support.annotation.NonNull
    private final LinearLayout itemLayout;
    // One bit per bound variable; the highest bit (set by invalidateAll) rebinds every view.
    private long dirtyFlags;
    @Nullable
    private String primaryIconUrl;
    @Nullable
    private String primaryText;
    @Nullable
    private String titleText;
    @Nullable
    private boolean showTitle;
    @Nullable
    private View.OnClickListener itemClickListener;
    @Nullable
    private ScoreTaskEntity task;
    @Nullable
    private boolean showHint;
    @Nullable
    private String hintText;
    @Nullable
    private View.OnClickListener secondaryClickListener;
    @Nullable
    private String leftIconUrl;
    @Nullable
    private String subText;
    @Nullable
    private View.OnClickListener hintClickListener;
    @Nullable
    private String rightIconUrl;
    @Nullable
    private String rightTitle;
    @Nullable
    private String leftTitle;

    public ScoreItemVipBinding(@android.support.annotation.NonNull DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Overwritten by invalidateAll() at the end of the constructor, which leaves only the
        // full-rebind bit 0x10000.
        this.dirtyFlags = -1L;
        // Thirteen tagged views by index: 0 root, 1 secondaryLayout, 2 primaryIcon, 3 hintView, 4
        // titleView, 5 hintLayout, 6 rightIcon, 7 subTextView, 8 primaryTextView, 9 itemLayout, 10
        // leftIcon, 11 leftTitleView, 12 rightTitleView. Each tag is cleared once its view has
        // been found.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.secondaryLayout = (LinearLayout) bindings[1];
        this.secondaryLayout.setTag(null);
        this.leftIcon = (ImageView) bindings[10];
        this.leftIcon.setTag(null);
        this.leftTitleView = (TextView) bindings[11];
        this.leftTitleView.setTag(null);
        this.rightTitleView = (TextView) bindings[12];
        this.rightTitleView.setTag(null);
        this.primaryIcon = (ImageView) bindings[2];
        this.primaryIcon.setTag(null);
        this.hintView = (TextView) bindings[3];
        this.hintView.setTag(null);
        this.titleView = (TextView) bindings[4];
        this.titleView.setTag(null);
        this.hintLayout = (LinearLayout) bindings[5];
        this.hintLayout.setTag(null);
        this.rightIcon = (ImageView) bindings[6];
        this.rightIcon.setTag(null);
        this.subTextView = (TextView) bindings[7];
        this.subTextView.setTag(null);
        this.primaryTextView = (TextView) bindings[8];
        this.primaryTextView.setTag(null);
        this.itemLayout = (LinearLayout) bindings[9];
        this.itemLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x10000 is above all sixteen setter bit positions. Every mask in executeBindings() contains it,
            // for example 0x18000 covers leftTitle (0x8000) plus full rebind.
            this.dirtyFlags = 0x10000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True after construction until the first pass, and after any setter except setTask
            // until the next pass.
            boolean pending = this.dirtyFlags != 0;
            return pending;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Routes each of the sixteen known ids to its setter and returns false for any other id
        // without changing state. A value of the wrong type throws ClassCastException, and null
        // for the boolean ids 56, 55 or 54 fails on unboxing.
        boolean handled = true;
        if (31 == variableId) {
            setPrimaryIconUrl((String) variable);
        } else if (46 == variableId) {
            setPrimaryText((String) variable);
        } else if (45 == variableId) {
            setTitleText((String) variable);
        } else if (56 == variableId) {
            setShowTitle(((Boolean) variable).booleanValue());
        } else if (12 == variableId) {
            setItemClickListener((View.OnClickListener) variable);
        } else if (18 == variableId) {
            setTask((ScoreTaskEntity) variable);
        } else if (55 == variableId) {
            setShowHint(((Boolean) variable).booleanValue());
        } else if (36 == variableId) {
            setHintText((String) variable);
        } else if (10 == variableId) {
            setSecondaryClickListener((View.OnClickListener) variable);
        } else if (54 == variableId) {
            setShowSecondary(((Boolean) variable).booleanValue());
        } else if (33 == variableId) {
            setLeftIconUrl((String) variable);
        } else if (37 == variableId) {
            setSubText((String) variable);
        } else if (11 == variableId) {
            setHintClickListener((View.OnClickListener) variable);
        } else if (32 == variableId) {
            setRightIconUrl((String) variable);
        } else if (47 == variableId) {
            setRightTitle((String) variable);
        } else if (38 == variableId) {
            setLeftTitle((String) variable);
        } else {
            handled = false;
        }
        return handled;
    }

    public void setPrimaryIconUrl(@Nullable String primaryIconUrl) {
        this.primaryIconUrl = primaryIconUrl;
        synchronized (this) {
            // Bit 1 feeds mask 0x10001, which reloads primaryIcon from this URL.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    public void setPrimaryText(@Nullable String primaryText) {
        this.primaryText = primaryText;
        synchronized (this) {
            // Bit 2 feeds mask 0x10002, primaryTextView's text.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    public void setTitleText(@Nullable String titleText) {
        this.titleText = titleText;
        synchronized (this) {
            // Bit 4 feeds mask 0x10004, titleView's text.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
        synchronized (this) {
            // Bit 8 feeds mask 0x10008, which sets itemLayout's visibility, not titleView's; the
            // title text and this flag are applied to different views.
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    public void setItemClickListener(@Nullable View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        synchronized (this) {
            // Bit 16 feeds mask 0x10010, itemLayout's click listener.
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void setTask(@Nullable ScoreTaskEntity task) {
        // Only the field is stored. No bit is set, executeBindings() never reads it, and bit 32 stays unused.
        this.task = task;

    }

    public void setShowHint(boolean showHint) {
        this.showHint = showHint;
        synchronized (this) {
            // Bit 64 feeds mask 0x10040, hintLayout's visibility.
            this.dirtyFlags |= 64;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    public void setHintText(@Nullable String hintText) {
        this.hintText = hintText;
        synchronized (this) {
            // Bit 128 feeds mask 0x10080, hintView's text.
            this.dirtyFlags |= 128;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    public void setSecondaryClickListener(@Nullable View.OnClickListener secondaryClickListener) {
        this.secondaryClickListener = secondaryClickListener;
        synchronized (this) {
            // Bit 0x100 feeds mask 0x10100, secondaryLayout's click listener.
            this.dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    public void setShowSecondary(boolean showSecondary) {
        this.showSecondary = showSecondary;
        synchronized (this) {
            // Bit 0x200 feeds mask 0x10200, secondaryLayout's visibility.
            this.dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    public void setLeftIconUrl(@Nullable String leftIconUrl) {
        this.leftIconUrl = leftIconUrl;
        synchronized (this) {
            // Bit 0x400 feeds mask 0x10400, which reloads leftIcon.
            this.dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    public void setSubText(@Nullable String subText) {
        this.subText = subText;
        synchronized (this) {
            // Bit 0x800 feeds mask 0x10800, subTextView's text.
            this.dirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    public void setHintClickListener(@Nullable View.OnClickListener hintClickListener) {
        this.hintClickListener = hintClickListener;
        synchronized (this) {
            // Bit 0x1000 feeds mask 0x11000, hintLayout's click listener.
            this.dirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    public void setRightIconUrl(@Nullable String rightIconUrl) {
        this.rightIconUrl = rightIconUrl;
        synchronized (this) {
            // Bit 0x2000 feeds mask 0x12000, which reloads rightIcon.
            this.dirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public void setRightTitle(@Nullable String rightTitle) {
        this.rightTitle = rightTitle;
        synchronized (this) {
            // Bit 0x4000 feeds mask 0x14000, rightTitleView's text.
            this.dirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    public void setLeftTitle(@Nullable String leftTitle) {
        this.leftTitle = leftTitle;
        synchronized (this) {
            // Bit 0x8000 feeds mask 0x18000, leftTitleView's text.
            this.dirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int itemVisibility = 0;
        int hintVisibility = 0;
        int secondaryVisibility = 0;
        // Clearing under the lock means bits set by setters during this pass are kept for the next
        // pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Fields are read outside the lock, so a value set concurrently can land in this pass and
        // be applied again in the next.
        String primaryIconUrl = this.primaryIconUrl;
        String primaryText = this.primaryText;
        String titleText = this.titleText;
        boolean showTitle = this.showTitle;
        View.OnClickListener itemClickListener = this.itemClickListener;
        boolean showHint = this.showHint;
        String hintText = this.hintText;
        View.OnClickListener secondaryClickListener = this.secondaryClickListener;
        boolean showSecondary = this.showSecondary;
        String leftIconUrl = this.leftIconUrl;
        String subText = this.subText;
        View.OnClickListener hintClickListener = this.hintClickListener;
        String rightIconUrl = this.rightIconUrl;
        String rightTitle = this.rightTitle;
        String leftTitle = this.leftTitle;
        // Hidden states use 4, View.INVISIBLE, so each hidden area keeps its layout space.
        // Example: setShowTitle(false) alone leaves dirtyFlags at 8; 0x10008 & 8 is nonzero,
        // itemVisibility becomes 4, and only the itemLayout visibility step at the end runs.
        if ((0x10008L & dirtyFlags) != 0) {
            if ((0x10008L & dirtyFlags) != 0) {
                if (showTitle) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            if (showTitle) {
                itemVisibility = 0;
            } else {
                itemVisibility = 4;
            }
        }
        // showHint picks hintLayout's visibility the same way, VISIBLE (0) or INVISIBLE (4).
        if ((0x10040L & dirtyFlags) != 0) {
            if ((0x10040L & dirtyFlags) != 0) {
                if (showHint) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
            if (showHint) {
                hintVisibility = 0;
            } else {
                hintVisibility = 4;
            }
        }
        // showSecondary picks secondaryLayout's visibility, VISIBLE (0) or INVISIBLE (4).
        if ((0x10200L & dirtyFlags) != 0) {
            if ((0x10200L & dirtyFlags) != 0) {
                if (showSecondary) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
            if (showSecondary) {
                secondaryVisibility = 0;
            } else {
                secondaryVisibility = 4;
            }
        }
        // From here each view update has its own mask, so a single setter touches one view. After
        // invalidateAll() (0x10000) every update runs, which calls loadCropImage for all three
        // icons with whatever URL is stored, null included.
        if ((0x10100L & dirtyFlags) != 0) {
            this.secondaryLayout.setOnClickListener(secondaryClickListener);
        }
        if ((0x10200L & dirtyFlags) != 0) {
            this.secondaryLayout.setVisibility(secondaryVisibility);
        }
        if ((0x10400L & dirtyFlags) != 0) {
            // The URL goes to the shared ImageViewDataBinding helper, which loads the image into
            // leftIcon.
            ImageViewDataBinding.loadCropImage(this.leftIcon, leftIconUrl);
        }
        if ((0x18000L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.leftTitleView, leftTitle);
        }
        if ((0x14000L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.rightTitleView, rightTitle);
        }
        if ((0x10001L & dirtyFlags) != 0) {
            ImageViewDataBinding.loadCropImage(this.primaryIcon, primaryIconUrl);
        }
        if ((0x10080L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.hintView, hintText);
        }
        if ((0x10004L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.titleView, titleText);
        }
        // The hint listener goes to the hintLayout container, not to hintView itself.
        if ((0x11000L & dirtyFlags) != 0) {
            this.hintLayout.setOnClickListener(hintClickListener);
        }
        if ((0x10040L & dirtyFlags) != 0) {
            this.hintLayout.setVisibility(hintVisibility);
        }
        if ((0x12000L & dirtyFlags) != 0) {
            ImageViewDataBinding.loadCropImage(this.rightIcon, rightIconUrl);
        }
        if ((0x10800L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.subTextView, subText);
        }
        if ((0x10002L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.primaryTextView, primaryText);
        }
        // Only itemLayout gets this listener; rootLayout never gets one from this binding.
        if ((0x10010L & dirtyFlags) != 0) {
            this.itemLayout.setOnClickListener(itemClickListener);
        }
        if ((0x10008L & dirtyFlags) != 0) {
            this.itemLayout.setVisibility(itemVisibility);
        }
    }

    @android.support.annotation.NonNull
    public static com.account.book.quanzi.databinding.ScoreItemVipBinding bind(@android.support.annotation.NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, null included, makes bind() throw a RuntimeException that names the tag
        // found.
        if ("layout/score_item_vip_0".equals(view.getTag())) {
            return new ScoreItemVipBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

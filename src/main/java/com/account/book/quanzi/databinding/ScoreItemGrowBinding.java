/*
 * Holds the four views of a score list row (root layout, title, detail and action text) and pushes
 * bound values into them. Each tracked setter stores its value, sets one bit in dirtyFlags under
 * the object's lock, notifies property listeners and requests a rebind. executeBindings() then
 * snapshots and clears the bits and updates only the views whose masks match. The selected flag
 * picks the action text color, actionEnabled picks the action background drawable, and the click
 * listener goes to both the row and the action view. Instances come from bind(), which checks the
 * root view's tag first.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.score.data.ScoreTaskEntity;

public class ScoreItemGrowBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @android.support.annotation.NonNull
    public final TextView actionView;
    @android.support.annotation.NonNull
    public final TextView detailView;
    @android.support.annotation.NonNull
    private final ConstraintLayout rootLayout;
    @android.support.annotation.NonNull
    public final TextView titleView;
    // One bit per bound variable; the highest bit (set by invalidateAll) rebinds every view.
    private long dirtyFlags;
    @Nullable
    private String title;
    @Nullable
    private String subtitle;
    @Nullable
    private View.OnClickListener clickListener;
    @Nullable
    private boolean selected;
    @Nullable
    private String actionText;
    @Nullable
    private boolean actionEnabled;
    @Nullable
    private String detail;
    @Nullable
    private ScoreTaskEntity task;
    @Nullable
    private String extra;

    public ScoreItemGrowBinding(@android.support.annotation.NonNull DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The third argument 0 registers no observable fields, which is why onFieldChange() has
        // nothing to handle.
        super(bindingComponent, root, 0);
        // -1 marks everything dirty only until invalidateAll() at the end of the constructor
        // replaces it with the single full-rebind bit.
        this.dirtyFlags = -1L;
        // mapBindings returns the 4 tagged views by index: 0 is the root, 1 the title, 2 the
        // detail and 3 the action view. Each tag is only needed for this lookup and is cleared
        // right after.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionView = (TextView) bindings[3];
        this.actionView.setTag(null);
        this.detailView = (TextView) bindings[2];
        this.detailView.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        // Associates this binding with the root view so the binding can later be found from that
        // view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x200 lies above every setter bit (1 through 64). Each mask in executeBindings() includes 0x200,
            // so setting only this bit makes the next pass rebind every view.
            this.dirtyFlags = 0x200L;
        }
        // Schedules an executeBindings() pass rather than running it immediately, so several
        // setter calls in a row are applied together.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass, and again after any setter that sets a
            // bit; setSubtitle, setTask and setExtra leave it unchanged.
            boolean pending = this.dirtyFlags != 0;
            return pending;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Routes each known variable id to its setter and returns false for any other id without
        // touching state. A value of the wrong type throws ClassCastException, and null for either
        // boolean id fails on unboxing.
        boolean handled = true;
        if (35 == variableId) {
            setTitle((String) variable);
        } else if (20 == variableId) {
            setSubtitle((String) variable);
        } else if (9 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (3 == variableId) {
            setSelected(((Boolean) variable).booleanValue());
        } else if (1 == variableId) {
            setActionText((String) variable);
        } else if (2 == variableId) {
            setActionEnabled(((Boolean) variable).booleanValue());
        } else if (19 == variableId) {
            setDetail((String) variable);
        } else if (18 == variableId) {
            setTask((ScoreTaskEntity) variable);
        } else if (39 == variableId) {
            setExtra((String) variable);
        } else {
            handled = false;
        }
        return handled;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized (this) {
            // Bit 1 is tested in executeBindings() only for the title text.
            this.dirtyFlags |= 1;
        }
        // Uses the same id that setVariable() maps to this setter, so property observers hear of
        // the change before the scheduled rebind runs.
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    public void setSubtitle(@Nullable String subtitle) {
        // Only the field is stored. No dirty bit is set, and executeBindings() never reads this value, so the
        // screen does not change.
        this.subtitle = subtitle;

    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            // Bit 4 feeds mask 0x204, which sets the listener on both the row and the action view.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        synchronized (this) {
            // Bit 8 feeds mask 0x208: the next pass recomputes and applies only the action text
            // color.
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setActionText(@Nullable String actionText) {
        this.actionText = actionText;
        synchronized (this) {
            // Bit 16 feeds mask 0x210, the action view's text.
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setActionEnabled(boolean actionEnabled) {
        this.actionEnabled = actionEnabled;
        synchronized (this) {
            // Bit 32 feeds mask 0x220, the action view's background.
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setDetail(@Nullable String detail) {
        this.detail = detail;
        synchronized (this) {
            // Bit 64 feeds mask 0x240, the detail view's text.
            this.dirtyFlags |= 64;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    public void setTask(@Nullable ScoreTaskEntity task) {
        // Only the field is stored. executeBindings() does not read it, so no view depends on it.
        this.task = task;

    }

    public void setExtra(@Nullable String extra) {
        // Only stored; executeBindings() does not read it and no bit is set.
        this.extra = extra;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int actionTextColor = 0;
        Drawable actionBg = null;
        // Snapshotting and clearing under the lock means a setter called during this pass sets
        // bits for the next pass instead of having them wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Fields are read after the lock is released, so a value set concurrently may appear in
        // this pass and be applied again in the next.
        String title = this.title;
        View.OnClickListener clickListener = this.clickListener;
        boolean selected = this.selected;
        String text = this.actionText;
        boolean isActionEnabled = this.actionEnabled;
        String detail = this.detail;
        // Example: after setSelected(true) alone, dirtyFlags is 8 and 0x208 & 8 is nonzero, so
        // score_action_n is resolved here and applied at the text-color step; every other mask
        // misses.
        if ((0x208L & dirtyFlags) != 0) {
            if ((0x208L & dirtyFlags) != 0) {
                if (selected) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            int actionColorRes;
            if (selected) {
                actionColorRes = R.color.score_action_n;
            } else {
                actionColorRes = R.color.score_action_u;
            }
            // Converts the color resource id to a color int using the action view.
            actionTextColor = getColorFromResource(this.actionView, actionColorRes);
        }
        // The drawable lookup and the setBackground step below share mask 0x220, so actionBg is
        // never applied while still null.
        if ((0x220L & dirtyFlags) != 0) {
            if ((0x220L & dirtyFlags) != 0) {
                if (isActionEnabled) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if (isActionEnabled) {
                actionBg = getDrawableFromResource(this.actionView, R.drawable.bg_textbutton_n);
            } else {
                actionBg = getDrawableFromResource(this.actionView, R.drawable.bg_textbutton_u);
            }
        }
        // From here each view update has its own mask, so one setter touches one view, while a
        // full rebind (0x200) runs them all. The same listener, null included, goes to both the
        // row and the action view.
        if ((0x204L & dirtyFlags) != 0) {
            this.rootLayout.setOnClickListener(clickListener);
            this.actionView.setOnClickListener(clickListener);
        }
        if ((0x220L & dirtyFlags) != 0) {
            ViewBindingAdapter.setBackground(this.actionView, actionBg);
        }
        if ((0x210L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.actionView, text);
        }
        if ((0x208L & dirtyFlags) != 0) {
            this.actionView.setTextColor(actionTextColor);
        }
        if ((0x240L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.detailView, detail);
        }
        if ((0x201L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
    }

    @android.support.annotation.NonNull
    public static com.account.book.quanzi.databinding.ScoreItemGrowBinding bind(@android.support.annotation.NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this layout's tag string is accepted; any other tag,
        // including null, throws a RuntimeException that reports the tag found.
        if ("layout/score_item_grow_0".equals(view.getTag())) {
            return new com.account.book.quanzi.databinding.ScoreItemGrowBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

/*
 * Keeps an achievement-detail dialog's views in step with eleven observables read from an
 * AchievementItemVM: flags, texts, a date and an icon. The constructor collects the views and
 * calls invalidateAll. After that, setViewModel and the per-observable change handlers only OR
 * bits into mDirtyFlags. executeBindings later takes and clears those bits, re-reads only the
 * observables they name, moves their listeners to the current objects and writes only the views
 * they affect. Each observable owns one dirty bit and one listener slot, and the slot number is
 * its case number in onFieldChange; bit 2048 (new view model) and bit 4096 (full invalidation)
 * force every branch.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.databindings.ImageViewDataBinding;
import com.account.book.quanzi.personal.discovery.achievement.databindings.AchievementDataBindingKt;
import com.account.book.quanzi.personal.discovery.achievement.viewmodel.AchievementItemVM;
import com.account.book.quanzigrowth.R;

public class DialogAchievementDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives a bindings-array index to each of the four views that have an id but no expression:
     * the close container at 10 and the three emiter views at 11 to 13. The static blocks at the
     * end fill it in.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending work as bits: 1 hasPoints, 2 hasSubtitle, 4 title, 8 subtitle, 16 hasDescription, 32
     * achieved, 64 description, 128 shareStatus, 256 pointsText, 512 date, 1024 icon, 2048 new
     * view model, 4096 full invalidation. Every read and write of the field happens under
     * synchronized(this).
     */
    private long mDirtyFlags;
    @Nullable
    private AchievementItemVM viewModel;
    @NonNull
    public final View emiter1;
    @NonNull
    public final View emiter2;
    @NonNull
    public final View emiter3;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final RelativeLayout rlClose;
    @NonNull
    public final RelativeLayout rlRoot;
    @NonNull
    public final TextView tvAmount;
    @NonNull
    public final TextView tvBadge;
    @NonNull
    public final TextView tvDate;
    @NonNull
    private final TextView tvDescription;
    @NonNull
    private final TextView tvStatus;
    @NonNull
    private final TextView tvSubtitle;
    @NonNull
    private final TextView tvTitle;

    /**
     * The 11 passed to super is the number of listener slots (0 to 10, matching the onFieldChange
     * cases), and the 14 passed to mapBindings is the number of view slots collected from root.
     */
    public DialogAchievementDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 11);
        // This value does not last; invalidateAll at the end of the constructor replaces it with
        // 4096.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes,
                sViewsWithIds);
        this.emiter1 = (View) bindings[11];
        this.emiter2 = (View) bindings[12];
        this.emiter3 = (View) bindings[13];
        this.ivIcon = (ImageView) bindings[2];
        // Each view that carries a binding expression has its tag cleared after lookup. rlClose
        // and the emiter views are looked up by id and their tags are left untouched.
        this.ivIcon.setTag(null);
        this.llContent = (LinearLayout) bindings[7];
        this.llContent.setTag(null);
        this.rlClose = (RelativeLayout) bindings[10];
        this.rlRoot = (RelativeLayout) bindings[0];
        this.rlRoot.setTag(null);
        this.tvAmount = (TextView) bindings[3];
        this.tvAmount.setTag(null);
        this.tvBadge = (TextView) bindings[9];
        this.tvBadge.setTag(null);
        this.tvDate = (TextView) bindings[1];
        this.tvDate.setTag(null);
        this.tvDescription = (TextView) bindings[8];
        this.tvDescription.setTag(null);
        this.tvStatus = (TextView) bindings[6];
        this.tvStatus.setTag(null);
        this.tvSubtitle = (TextView) bindings[5];
        this.tvSubtitle.setTag(null);
        this.tvTitle = (TextView) bindings[4];
        this.tvTitle.setTag(null);
        // Attaches this binding to the root view so it can be found from that view later.
        setRootTag(root);
        // Sets only bit 4096 and requests a rebind; 4096 is inside every mask, so the first
        // executeBindings fills every bound view.
        invalidateAll();
    }

    /**
     * Only fieldId 0, a change of the whole observable, is handled; any other id returns false and
     * marks nothing. Bit 512 makes the date branch run, because mask 6656 = 512 + 2048 + 4096.
     */
    private boolean onChangeViewModelDate(ObservableField<String> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        return true;
    }

    /**
     * Bit 256 selects the pointsText branch (mask 6400 = 256 + 2048 + 4096), which is the only one
     * that writes tvDescription.
     */
    private boolean onChangeViewModelDescription(ObservableField<String> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        return true;
    }

    /**
     * Bit 1024 selects the icon branch (mask 7168 = 1024 + 2048 + 4096), so only the image is
     * reloaded.
     */
    private boolean onChangeViewModelIcon(ObservableField<String> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1024;
        }
        return true;
    }

    /**
     * Bit 2 selects the hasSubtitle branch (mask 6146), which sets only tvSubtitle's visibility
     * and not its text.
     */
    private boolean onChangeViewModelSubtitleVisible(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Bit 4 selects the title-text branch (mask 6148). tvTitle's visibility is kept separately
     * under bit 16.
     */
    private boolean onChangeViewModelTitle(ObservableField<String> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Bit 32 selects the achieved branch (mask 6176). That single flag drives three text colours
     * and two visibilities.
     */
    private boolean onChangeViewModelColorFlag(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    /**
     * Bit 8 selects the subtitle-text branch (mask 6152). Its visibility is kept separately under
     * bit 2.
     */
    private boolean onChangeViewModelSubtitle(ObservableField<String> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    /**
     * Computes new values for the marked parts in a first section, then writes them to views in a
     * second section. Each view is written under the same mask that computed its value, so a null
     * text reaching a view means the view model or observable was absent, never that the read was
     * skipped.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The bits are copied and cleared under the lock. A change that arrives during this
            // pass therefore sets fresh bits for the next pass instead of being wiped out.
            this.mDirtyFlags = 0;
        }
        ObservableBoolean viewModelLayoutVisible = null;
        String viewModelTitleGet = null;
        AchievementItemVM viewModel = this.viewModel;
        int viewModelSubtitleVisibility = 0;
        int viewModelLayoutVisibility = 0;
        int viewModelTitleVisibility;
        String viewModelStatusGet;
        String viewModelDateGet;
        int viewModelColorFlagVisibility;
        String viewModelDescriptionGet;
        String viewModelSubtitleGet;
        String viewModelAmountGet;
        String viewModelIconGet;
        int viewModelTextColor;
        // 8191 is all thirteen low bits. If none is set, the else branch supplies defaults and
        // every later mask check fails too, because each mask is a subset of 8191.
        if ((8191 & dirtyFlags) != 0) {
            // Mask 6145 = 1 + 2048 + 4096: hasPoints changed, a view model was set, or
            // invalidateAll ran. For example, after setViewModel only bit 2048 is set, yet 2048
            // lies in every mask, so every observable is re-read.
            if ((6145 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    viewModelLayoutVisible = viewModel.getHasPoints();
                }
                // Points listener slot 0 at the current hasPoints observable so that its later
                // changes reach onFieldChange case 0. This runs even when viewModel is null.
                updateRegistration(0, viewModelLayoutVisible);
                boolean viewModelLayoutVisibleGet;
                if (viewModelLayoutVisible != null) {
                    viewModelLayoutVisibleGet = viewModelLayoutVisible.get();
                } else {
                    viewModelLayoutVisibleGet = false;
                }
                if ((6145 & dirtyFlags) != 0) {
                    if (viewModelLayoutVisibleGet) {
                        dirtyFlags |= 1048576;
                    } else {
                        dirtyFlags |= 524288;
                    }
                }
                // The value 0 is View.VISIBLE and 8 is View.GONE. llContent shows only when
                // hasPoints is true; a missing view model or observable counts as false and hides
                // it.
                viewModelLayoutVisibility = viewModelLayoutVisibleGet ? 0 : 8;
            }
            if ((6146 & dirtyFlags) != 0) {
                ObservableBoolean viewModelSubtitleVisible;
                if (viewModel != null) {
                    viewModelSubtitleVisible = viewModel.getHasSubtitle();
                } else {
                    viewModelSubtitleVisible = null;
                }
                // Slot 1 follows hasSubtitle. Its changes set bit 2 and re-run only this
                // visibility branch.
                updateRegistration(1, viewModelSubtitleVisible);
                boolean viewModelSubtitleVisibleGet;
                if (viewModelSubtitleVisible != null) {
                    viewModelSubtitleVisibleGet = viewModelSubtitleVisible.get();
                } else {
                    viewModelSubtitleVisibleGet = false;
                }
                if ((6146 & dirtyFlags) != 0) {
                    if (viewModelSubtitleVisibleGet) {
                        dirtyFlags |= 262144;
                    } else {
                        dirtyFlags |= 131072;
                    }
                }
                // tvSubtitle is GONE whenever hasSubtitle is false or absent, whatever text the
                // subtitle holds.
                viewModelSubtitleVisibility = viewModelSubtitleVisibleGet ? 0 : 8;
            }
            if ((6148 & dirtyFlags) != 0) {
                ObservableField<String> viewModelTitle;
                if (viewModel != null) {
                    viewModelTitle = viewModel.getTitle();
                } else {
                    viewModelTitle = null;
                }
                // Slot 2 follows the title observable. viewModelTitleGet keeps its initial null
                // when the observable is missing.
                updateRegistration(2, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            if ((6152 & dirtyFlags) != 0) {
                ObservableField<String> viewModelSubtitle;
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.getSubtitle();
                } else {
                    viewModelSubtitle = null;
                }
                updateRegistration(3, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    viewModelSubtitleGet = viewModelSubtitle.get();
                } else {
                    viewModelSubtitleGet = null;
                }
            } else {
                viewModelSubtitleGet = null;
            }
            if ((6160 & dirtyFlags) != 0) {
                ObservableBoolean viewModelTitleVisible;
                if (viewModel != null) {
                    // tvTitle's visibility is taken from getHasDescription, not from an observable
                    // tied to the title.
                    viewModelTitleVisible = viewModel.getHasDescription();
                } else {
                    viewModelTitleVisible = null;
                }
                updateRegistration(4, viewModelTitleVisible);
                boolean viewModelTitleVisibleGet;
                if (viewModelTitleVisible != null) {
                    viewModelTitleVisibleGet = viewModelTitleVisible.get();
                } else {
                    viewModelTitleVisibleGet = false;
                }
                if ((6160 & dirtyFlags) != 0) {
                    if (viewModelTitleVisibleGet) {
                        dirtyFlags |= 65536;
                    } else {
                        dirtyFlags |= 32768;
                    }
                }
                // If the flag is false or absent, tvTitle becomes GONE; if it is true, it becomes
                // VISIBLE (0).
                viewModelTitleVisibility = viewModelTitleVisibleGet ? 0 : 8;
            } else {
                viewModelTitleVisibility = 0;
            }
            if ((6176 & dirtyFlags) != 0) {
                ObservableBoolean viewModelColorFlag;
                if (viewModel != null) {
                    // The achieved observable, held in slot 5, sets text colours and the status
                    // and badge visibility together.
                    viewModelColorFlag = viewModel.getAchieved();
                } else {
                    viewModelColorFlag = null;
                }
                updateRegistration(5, viewModelColorFlag);
                boolean viewModelColorFlagGet;
                if (viewModelColorFlag != null) {
                    viewModelColorFlagGet = viewModelColorFlag.get();
                } else {
                    viewModelColorFlagGet = false;
                }
                if ((6176 & dirtyFlags) != 0) {
                    if (viewModelColorFlagGet) {
                        dirtyFlags |= 16384 | 4194304;
                    } else {
                        dirtyFlags |= 8192 | 2097152;
                    }
                }
                if (viewModelColorFlagGet) {
                    viewModelColorFlagVisibility = 0;
                } else {
                    // The value 4 is View.INVISIBLE, so tvStatus and tvBadge keep their space when
                    // not achieved, unlike the GONE (8) used for the other flags.
                    viewModelColorFlagVisibility = 4;
                }
                // white text when set, grey otherwise
                viewModelTextColor = viewModelColorFlagGet ? -1 : -6908266;
            } else {
                // These zeros only satisfy definite assignment. The 6176 setters below are skipped
                // in exactly this case, so no view receives colour 0.
                viewModelTextColor = 0;
                viewModelColorFlagVisibility = 0;
            }
            if ((6208 & dirtyFlags) != 0) {
                ObservableField<String> viewModelAmount;
                if (viewModel != null) {
                    // tvAmount's text comes from getDescription, held in slot 6, bit 64.
                    viewModelAmount = viewModel.getDescription();
                } else {
                    viewModelAmount = null;
                }
                updateRegistration(6, viewModelAmount);
                if (viewModelAmount != null) {
                    viewModelAmountGet = viewModelAmount.get();
                } else {
                    viewModelAmountGet = null;
                }
            } else {
                viewModelAmountGet = null;
            }
            if ((6272 & dirtyFlags) != 0) {
                ObservableField<String> viewModelStatus;
                if (viewModel != null) {
                    // tvStatus's text comes from getShareStatus, held in slot 7, bit 128.
                    viewModelStatus = viewModel.getShareStatus();
                } else {
                    viewModelStatus = null;
                }
                updateRegistration(7, viewModelStatus);
                if (viewModelStatus != null) {
                    viewModelStatusGet = viewModelStatus.get();
                } else {
                    viewModelStatusGet = null;
                }
            } else {
                viewModelStatusGet = null;
            }
            if ((6400 & dirtyFlags) != 0) {
                ObservableField<String> viewModelDescription;
                if (viewModel != null) {
                    // tvDescription's text comes from getPointsText, held in slot 8, bit 256, and
                    // is applied later through the setPointsText adapter instead of a plain
                    // setText.
                    viewModelDescription = viewModel.getPointsText();
                } else {
                    viewModelDescription = null;
                }
                updateRegistration(8, viewModelDescription);
                if (viewModelDescription != null) {
                    viewModelDescriptionGet = viewModelDescription.get();
                } else {
                    viewModelDescriptionGet = null;
                }
            } else {
                viewModelDescriptionGet = null;
            }
            if ((6656 & dirtyFlags) != 0) {
                ObservableField<String> viewModelDate;
                if (viewModel != null) {
                    viewModelDate = viewModel.getDate();
                } else {
                    viewModelDate = null;
                }
                // Slot 9 follows the date observable. Its changes set bit 512.
                updateRegistration(9, viewModelDate);
                if (viewModelDate != null) {
                    viewModelDateGet = viewModelDate.get();
                } else {
                    viewModelDateGet = null;
                }
            } else {
                viewModelDateGet = null;
            }
            if ((7168 & dirtyFlags) != 0) {
                ObservableField<String> viewModelIcon;
                if (viewModel != null) {
                    viewModelIcon = viewModel.getIcon();
                } else {
                    viewModelIcon = null;
                }
                // Slot 10 follows the icon observable. A missing one gives a null string, which is
                // still passed to loadImage.
                updateRegistration(10, viewModelIcon);
                if (viewModelIcon != null) {
                    viewModelIconGet = viewModelIcon.get();
                } else {
                    viewModelIconGet = null;
                }
            } else {
                viewModelIconGet = null;
            }
        } else {
            // No flag bit is set, so none of these defaults reaches a view; the setter checks
            // below all fail.
            viewModelTextColor = 0;
            viewModelIconGet = null;
            viewModelLayoutVisibility = 0;
            viewModelAmountGet = null;
            viewModelSubtitleGet = null;
            viewModelDescriptionGet = null;
            viewModelSubtitleVisibility = 0;
            viewModelTitleVisibility = 0;
            viewModelStatusGet = null;
            viewModelDateGet = null;
            viewModelColorFlagVisibility = 0;
            viewModelTitleGet = null;
        }
        // The setters run in a fixed order, but each touches only its own view property, so
        // reordering them does not change the result.
        if ((7168 & dirtyFlags) != 0) {
            // The icon string, possibly null, is handed to the project's loadImage helper for
            // ivIcon.
            ImageViewDataBinding.loadImage(this.ivIcon, viewModelIconGet);
        }
        if ((6148 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, viewModelTitleGet);
        }
        // One achieved value colours title, subtitle and amount text alike, and shows or hides the
        // status and badge as a pair.
        if ((6176 & dirtyFlags) != 0) {
            this.tvTitle.setTextColor(viewModelTextColor);
            this.tvSubtitle.setTextColor(viewModelTextColor);
            this.tvStatus.setVisibility(viewModelColorFlagVisibility);
            this.tvBadge.setVisibility(viewModelColorFlagVisibility);
            this.tvAmount.setTextColor(viewModelTextColor);
        }
        if ((6160 & dirtyFlags) != 0) {
            this.tvTitle.setVisibility(viewModelTitleVisibility);
        }
        if ((6152 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.tvSubtitle, viewModelSubtitleGet);
        }
        if ((6146 & dirtyFlags) != 0) {
            this.tvSubtitle.setVisibility(viewModelSubtitleVisibility);
        }
        if ((6272 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.tvStatus, viewModelStatusGet);
        }
        if ((6400 & dirtyFlags) != 0) {
            // The points text goes through the project's own adapter, which decides how a null
            // value is shown.
            AchievementDataBindingKt.setPointsText(this.tvDescription, viewModelDescriptionGet);
        }
        if ((6145 & dirtyFlags) != 0) {
            this.llContent.setVisibility(viewModelLayoutVisibility);
        }
        if ((6656 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.tvDate, viewModelDateGet);
        }
        if ((6208 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.tvAmount, viewModelAmountGet);
        }
    }

    /**
     * Accepts only a view whose tag equals the layout marker string. Any other tag, including
     * null, throws RuntimeException with the tag in the message.
     */
    @NonNull
    public static DialogAchievementDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/dialog_achievement_detail_0".equals(view.getTag())) {
            return new DialogAchievementDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Overwrites pending bits instead of ORing. This loses nothing, since 4096 lies in every mask
     * and so triggers every branch.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4096;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until the first executeBindings, and again after any change
     * marks a bit.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Variable id 53 is routed to setViewModel, which casts the value to AchievementItemVM; any
     * other id is refused with false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case 53:
                setViewModel((AchievementItemVM) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * The field is assigned outside the lock, and then bit 2048 is set. That bit lies in every
     * mask, so the next pass re-reads and re-registers all eleven observables of the new model.
     * notifyPropertyChanged(53) then tells observers of this binding that the variable changed.
     */
    public void setViewModel(@Nullable AchievementItemVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2048;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot number given to updateRegistration in executeBindings. Each cast
     * assumes its slot still holds the type registered there, ObservableBoolean or
     * ObservableField.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLayoutVisible((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelSubtitleVisible((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelTitle((ObservableField) object, fieldId);
            case 3:
                return onChangeViewModelSubtitle((ObservableField) object, fieldId);
            case 4:
                return onChangeViewModelTitleVisible((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeViewModelColorFlag((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeViewModelAmount((ObservableField) object, fieldId);
            case 7:
                return onChangeViewModelStatus((ObservableField) object, fieldId);
            case 8:
                return onChangeViewModelDescription((ObservableField) object, fieldId);
            case 9:
                return onChangeViewModelDate((ObservableField) object, fieldId);
            case 10:
                return onChangeViewModelIcon((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Bit 16 selects the hasDescription branch (mask 6160), which only toggles tvTitle's
     * visibility.
     */
    private boolean onChangeViewModelTitleVisible(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    /**
     * Bit 1 selects the hasPoints branch (mask 6145), which only toggles llContent's visibility.
     */
    private boolean onChangeViewModelLayoutVisible(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Bit 64 selects the branch for the getDescription observable (mask 6208), which sets
     * tvAmount's text.
     */
    private boolean onChangeViewModelAmount(ObservableField<String> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    /**
     * Bit 128 selects the shareStatus branch (mask 6272), which sets tvStatus's text.
     */
    private boolean onChangeViewModelStatus(ObservableField<String> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    static {
        sViewsWithIds = new SparseIntArray();
    }

    static {
        // Indices 10 to 13 follow the tag-found views at 0 to 9, together making up the 14 slots
        // that mapBindings fills.
        sViewsWithIds.put(R.id.rl_close, 10);
        sViewsWithIds.put(R.id.emiter_1, 11);
        sViewsWithIds.put(R.id.emiter_2, 12);
        sViewsWithIds.put(R.id.emiter_3, 13);
    }
}

/*
 * Binds a property-analysis screen to a DiscoveryPropertyAnalysisVM. Nine observables on the view
 * model (the four level booleans, hasTips, loading, score, items and tips) drive icon visibility,
 * selected state, backgrounds, texts and two list containers. Setting the view model, or a change
 * event from any registered observable, sets a bit in dirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the lock, reads only the groups whose
 * bits are set, re-registers listeners on the observables it reads, and then writes the results to
 * the views. A tap on actionButton returns through _internalCallbackOnClick, which calls refresh
 * on the current view model.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.discovery.databindings.DiscoveryPropertyAnalysisDataBinding;
import com.account.book.quanzi.personal.discovery.model.DiscoveryPropertyAnalysisItem;
import com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryPropertyAnalysisVM;

/**
 * Implements OnClickListener.Listener so that the single clickCallback built in the constructor
 * routes taps back into _internalCallbackOnClick on this instance.
 */
public class ActivityDiscoveryPropertyAnalysisBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * Set to null in the static block, so mapBindings receives no included-layout table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;

    /**
     * Maps the resource ids of views that have no binding tag to their slots 19 to 28 in the
     * bindings array; it is filled once in the static block below.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final ImageView slowRotateView;
    @NonNull
    public final ImageView fastRotateView;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final ImageView ivLevelOneIcon;
    @NonNull
    public final ImageView ivLevelTwoIcon;
    @NonNull
    public final ImageView ivLevelZeroIcon;
    @NonNull
    public final ImageView ivLevelFourIcon;
    @NonNull
    public final LinearLayout llLevel;
    /**
     * Private views are touched only by this class, in the constructor and executeBindings; public
     * ones can also be reached by any code that holds the binding.
     */
    @NonNull
    private final RelativeLayout rlRoot;
    @NonNull
    private final RelativeLayout rlTip;
    @NonNull
    private final TextView tvLevelZero;
    @NonNull
    private final View viewLevelZeroBar;
    @NonNull
    private final TextView tvLevelFour;
    @NonNull
    private final View viewLevelFourBg;
    @NonNull
    private final LinearLayout llItems;
    @NonNull
    private final TextView tvSummary;
    @NonNull
    private final LinearLayout llTags;
    @NonNull
    private final TextView tvLevelOne;
    @NonNull
    private final View viewLevelOneBg;
    @NonNull
    private final TextView tvLevelTwo;
    @NonNull
    private final View viewLevelTwoBg;
    @NonNull
    public final RelativeLayout bottomLayout;
    @NonNull
    public final RelativeLayout rlCircle;
    @NonNull
    public final RelativeLayout rlLevel;
    @NonNull
    public final RelativeLayout loadingLayout;
    @NonNull
    public final RelativeLayout topLayout;
    @NonNull
    public final View splitLine;
    @NonNull
    public final TextView tvAmount;
    @NonNull
    public final TextView shareButton;
    /**
     * A single listener that carries source id 1 and forwards every tap to
     * _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener clickCallback;

    /**
     * Null until setViewModel is called, or after it is given null. executeBindings and the click
     * callback both copy it to a local and check it for null before use.
     */
    @Nullable
    private com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryPropertyAnalysisVM viewModel;

    // dirty flag
    private long dirtyFlags = -1;

    /**
     * Expects a root inflated from activity_discovery_property_analysis, and bind checks that tag
     * before calling here. The constructor ends with invalidateAll, so the views are filled on the
     * first rebind even when no view model is set yet.
     */
    public ActivityDiscoveryPropertyAnalysisBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the number of observable slots, matching local field ids 0 to 8 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 9);
        // 29 view slots: indexes 0 to 18 are views found by their binding tag, and 19 to 28 are
        // the untagged views listed in viewsWithIds.
        final Object[] bindings = super.mapBindings(bindingComponent, root, 29, includes, viewsWithIds);
        this.slowRotateView = (ImageView) bindings[23];
        this.fastRotateView = (ImageView) bindings[22];
        this.actionButton = (Button) bindings[18];
        // Clearing the layout's binding tag leaves tags free for app code. Views found only by id
        // (slowRotateView, topLayout and the rest) are not cleared.
        this.actionButton.setTag(null);
        this.ivLevelOneIcon = (ImageView) bindings[3];
        this.ivLevelOneIcon.setTag(null);
        this.ivLevelTwoIcon = (ImageView) bindings[6];
        this.ivLevelTwoIcon.setTag(null);
        this.ivLevelZeroIcon = (ImageView) bindings[9];
        this.ivLevelZeroIcon.setTag(null);
        this.ivLevelFourIcon = (ImageView) bindings[12];
        this.ivLevelFourIcon.setTag(null);
        this.llLevel = (LinearLayout) bindings[26];
        this.rlRoot = (RelativeLayout) bindings[0];
        this.rlRoot.setTag(null);
        this.rlTip = (RelativeLayout) bindings[1];
        this.rlTip.setTag(null);
        this.tvLevelZero = (TextView) bindings[10];
        this.tvLevelZero.setTag(null);
        this.viewLevelZeroBar = (View) bindings[11];
        this.viewLevelZeroBar.setTag(null);
        this.tvLevelFour = (TextView) bindings[13];
        this.tvLevelFour.setTag(null);
        this.viewLevelFourBg = (View) bindings[14];
        this.viewLevelFourBg.setTag(null);
        this.llItems = (LinearLayout) bindings[15];
        this.llItems.setTag(null);
        this.tvSummary = (TextView) bindings[16];
        this.tvSummary.setTag(null);
        this.llTags = (LinearLayout) bindings[17];
        this.llTags.setTag(null);
        this.tvLevelOne = (TextView) bindings[4];
        this.tvLevelOne.setTag(null);
        this.viewLevelOneBg = (View) bindings[5];
        this.viewLevelOneBg.setTag(null);
        this.tvLevelTwo = (TextView) bindings[7];
        this.tvLevelTwo.setTag(null);
        this.viewLevelTwoBg = (View) bindings[8];
        this.viewLevelTwoBg.setTag(null);
        this.bottomLayout = (RelativeLayout) bindings[24];
        this.rlCircle = (RelativeLayout) bindings[21];
        this.rlLevel = (RelativeLayout) bindings[25];
        this.loadingLayout = (RelativeLayout) bindings[20];
        this.topLayout = (RelativeLayout) bindings[19];
        this.splitLine = (View) bindings[27];
        this.tvAmount = (TextView) bindings[2];
        this.tvAmount.setTag(null);
        this.shareButton = (TextView) bindings[28];
        // Attaches this binding to the root view so it can be looked up from the root later.
        setRootTag(root);
        // listeners
        clickCallback = new OnClickListener(this, 1);
        // Marks everything dirty and requests the first rebind; that pass also installs
        // clickCallback, which happens only while the 0x400 bit is set.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x400 instead of ORing into them. Every group mask tested in
     * executeBindings (0x601 through 0x700) includes 0x400, so the next pass recomputes all groups
     * and also reattaches the click listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is waiting for executeBindings; it is read under the same lock the
     * setters and change handlers use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 53, the same id setViewModel announces, is accepted. A value of another type under
     * that id fails the cast with ClassCastException, and any other id returns false to show it
     * was not taken.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (53 == variableId) {
            setViewModel((com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryPropertyAnalysisVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model and sets 0x200, which is part of every group mask, so the next pass rereads
     * every observable from the new model and moves each listener to it. Passing null leaves the
     * level icons invisible, tvSummary gone, rlTip visible and tvAmount showing 0.
     */
    public void setViewModel(@Nullable com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryPropertyAnalysisVM viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(53);
        // Only schedules the pass; several setter calls before it runs merge into one, because
        // their bits are ORed together.
        super.requestRebind();
    }

    /**
     * Routes a change event from slot localFieldId to its handler. Slot numbers must match the
     * first argument of each updateRegistration call: 0 levelHigh, 1 items, 2 tips, 3 levelTop, 4
     * levelLow, 5 hasTips, 6 score, 7 levelMid, 8 loading. An unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsLevelHigh((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVmItems((ObservableList<DiscoveryPropertyAnalysisItem>) object, fieldId);
            case 2 :
                return onChangeVmTags((ObservableList<String>) object, fieldId);
            case 3 :
                return onChangeVmIsLevelTop((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeVmIsLevelOne((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeVmIsHasTips((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeVmScore((ObservableField<Integer>) object, fieldId);
            case 7 :
                return onChangeVmIsLevelMid((ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeVmIsLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Every handler below follows one pattern: a change reported with field id 0 ORs its own bit
     * into dirtyFlags and returns true. The bits are levelHigh 0x1, items 0x2, tips 0x4, levelTop
     * 0x8, levelLow 0x10, hasTips 0x20, score 0x40, levelMid 0x80 and loading 0x100. Any other
     * field id changes nothing and returns false.
     */
    private boolean onChangeVmIsLevelHigh(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmItems(ObservableList<DiscoveryPropertyAnalysisItem> ObservableList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTags(ObservableList<String> ObservableList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsLevelTop(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsLevelOne(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsHasTips(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmScore(ObservableField<Integer> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsLevelMid(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x100 is tested by mask 0x700, the group that shows or hides rlTip.
     */
    private boolean onChangeVmIsLoading(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. First, for each group whose bits are set, it reads the observable,
     * refreshes its listener registration and computes the view values. Second, it writes only the
     * views of those same groups, so a change to one observable leaves the views of the others
     * untouched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the flags and zeroing them in one locked step means a change arriving during this
        // pass sets a fresh bit and causes another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These defaults stand whenever the view model or an observable is null: booleans false,
        // ints 0, objects null.
        boolean vmIsLevelHighJavaLangObjectBooleanFalse = false;
        int vmIsLevelHighViewSelectedColorLevelHightViewSelectedColorLevelNormalJavaLangObjectInt0 = 0;
        int vmIsLevelHighViewVISIBLEViewINVISIBLEJavaLangObjectInt0 = 0;
        boolean vmIsLevelTopJavaLangObjectBooleanFalse = false;
        int vmIsLevelTopViewVISIBLEViewINVISIBLEJavaLangObjectInt0 = 0;
        Drawable vmIsLevelTopViewViewLevelFourBgDrawableDiscoveryPropertyAnalysisLevel4SelectViewLevelFourBgDrawableDiscoveryPropertyAnalysisLevel4Normal = null;
        boolean vmIsLevelOneJavaLangObjectBooleanFalse = false;
        int vmIsLevelOneViewVISIBLEViewINVISIBLEJavaLangObjectInt0 = 0;
        Drawable vmIsLevelLowViewViewLevelOneBgDrawableDiscoveryPropertyAnalysisLevel1SelectViewLevelOneBgDrawableDiscoveryPropertyAnalysisLevel1Normal = null;
        boolean vmIsHasTipsJavaLangObjectBooleanFalse = false;
        int vmIsHasTipsViewVISIBLEViewGONEJavaLangObjectInt0 = 0;
        Integer vmScoreGet = null;
        int vmScoreGetJavaLangIntegerInt0 = 0;
        String javaLangStringValueOfJavaLangObjectJavaLangStringM1 = null;
        boolean vmIsLevelMidJavaLangObjectBooleanFalse = false;
        int vmIsLevelTwoViewSelectedColorLevelHightViewSelectedColorLevelNormalJavaLangObjectInt0 = 0;
        int vmIsLevelTwoViewVISIBLEViewINVISIBLEJavaLangObjectInt02 = 0;
        boolean vmIsLoadingJavaLangObjectBooleanFalse = false;
        int vmIsLoadingViewINVISIBLEViewVISIBLEJavaLangObjectInt0 = 0;
        // vm
        com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryPropertyAnalysisVM viewModel = this.viewModel;
        // vm.levelHigh
        ObservableBoolean vmIsLevelHigh = null;
        // vm.items
        ObservableList<DiscoveryPropertyAnalysisItem> vmItems = null;
        // vm.tips
        ObservableList<String> vmTags = null;
        // vm.levelTop
        ObservableBoolean vmIsLevelTop = null;
        // vm.levelLow
        ObservableBoolean vmIsLevelOne = null;
        // vm.hasTips
        ObservableBoolean vmIsHasTips = null;
        // vm.score
        ObservableField<Integer> vmScore = null;
        // vm.levelMid
        ObservableBoolean vmIsLevelMid = null;
        // vm.loading
        ObservableBoolean vmIsLoading = null;

        // 0x7ff covers every state bit: 0x1 to 0x100 for the observables, 0x200 for the view model
        // and 0x400 for invalidateAll.
        if ((dirtyFlags & 0x7ffL) != 0) {
            // Each group mask is the observable's own bit plus 0x200 and 0x400. Example: after
            // only levelMid changes, dirtyFlags is 0x80. Since 0x80 & 0x601 is 0, this group is
            // skipped, while 0x80 & 0x680 is nonzero, so the levelMid group runs.
            if((dirtyFlags & 0x601L) != 0) {
                    if(viewModel != null) {
                        // read vm.levelHigh
                        vmIsLevelHigh = viewModel.levelHigh;
                    }
                    // Called even when the view model is null: it points slot 0 at the current
                    // observable, and a null value releases the old registration so a replaced
                    // model stops causing rebinds.
                    updateRegistration(0, vmIsLevelHigh);

                // A missing observable counts as false, so the level-zero views show their
                // unselected state.
                if (vmIsLevelHigh != null) {
                    // read vm.levelHigh.get()
                    vmIsLevelHighJavaLangObjectBooleanFalse = vmIsLevelHigh.get();
                }
                if((dirtyFlags & 0x601L) != 0) {
                    if(vmIsLevelHighJavaLangObjectBooleanFalse) {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x80000L;
                    }
                }
                // Picks one of two fixed color ints for viewLevelZeroBar: the first when levelHigh
                // is true, the second when it is false. levelMid uses the same pair.
                vmIsLevelHighViewSelectedColorLevelHightViewSelectedColorLevelNormalJavaLangObjectInt0 = vmIsLevelHighJavaLangObjectBooleanFalse ? -13234 : -1842205;
                // INVISIBLE rather than GONE keeps the icon's space in the layout, so neighbouring
                // views do not move when the level changes.
                vmIsLevelHighViewVISIBLEViewINVISIBLEJavaLangObjectInt0 = vmIsLevelHighJavaLangObjectBooleanFalse ? View.VISIBLE : View.INVISIBLE;
            }
            // items is only read and re-registered here; the list goes to bindItems in the second
            // phase and may be null.
            if((dirtyFlags & 0x602L) != 0) {

                    if(viewModel != null) {
                        // read vm.items
                        vmItems = viewModel.items;
                    }
                    updateRegistration(1, vmItems);

            }
            // The observable read here is viewModel.tips; it is kept in vmTags and later handed to
            // bindTags with llTags, possibly null.
            if((dirtyFlags & 0x604L) != 0) {

                    if(viewModel != null) {
                        // read vm.tips
                        vmTags = viewModel.tips;
                    }
                    updateRegistration(2, vmTags);

            }
            // levelTop drives the level-four views: the icon's visibility, the selected state of
            // tvLevelFour and a drawable background.
            if((dirtyFlags & 0x608L) != 0) {

                    if(viewModel != null) {
                        // read vm.levelTop
                        vmIsLevelTop = viewModel.levelTop;
                    }
                    updateRegistration(3, vmIsLevelTop);

                if (vmIsLevelTop != null) {
                    // read vm.levelTop.get()
                    vmIsLevelTopJavaLangObjectBooleanFalse = vmIsLevelTop.get();
                }
                if((dirtyFlags & 0x608L) != 0) {
                    if(vmIsLevelTopJavaLangObjectBooleanFalse) {
                            dirtyFlags |= 0x1000000L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                            dirtyFlags |= 0x800L;
                    }
                }
                vmIsLevelTopViewVISIBLEViewINVISIBLEJavaLangObjectInt0 = vmIsLevelTopJavaLangObjectBooleanFalse ? View.VISIBLE : View.INVISIBLE;
                // Unlike levels zero and two, the level-four background is a drawable resource
                // loaded through viewLevelFourBg, with one resource for the selected state and one
                // for normal.
                vmIsLevelTopViewViewLevelFourBgDrawableDiscoveryPropertyAnalysisLevel4SelectViewLevelFourBgDrawableDiscoveryPropertyAnalysisLevel4Normal = getDrawableFromResource(viewLevelFourBg, vmIsLevelTopJavaLangObjectBooleanFalse ? R.drawable.discovery_property_analysis_level_4_select : R.drawable.discovery_property_analysis_level_4_normal);
            }
            // levelLow, held in vmIsLevelOne, drives the level-one views the same way levelTop
            // drives level four, with its own pair of drawables.
            if((dirtyFlags & 0x610L) != 0) {

                    if(viewModel != null) {
                        // read vm.levelLow
                        vmIsLevelOne = viewModel.levelLow;
                    }
                    updateRegistration(4, vmIsLevelOne);

                if (vmIsLevelOne != null) {
                    // read vm.levelLow.get()
                    vmIsLevelOneJavaLangObjectBooleanFalse = vmIsLevelOne.get();
                }
                if((dirtyFlags & 0x610L) != 0) {
                    if(vmIsLevelOneJavaLangObjectBooleanFalse) {
                            dirtyFlags |= 0x4000000L;
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                            dirtyFlags |= 0x20000000L;
                    }
                }
                vmIsLevelLowViewViewLevelOneBgDrawableDiscoveryPropertyAnalysisLevel1SelectViewLevelOneBgDrawableDiscoveryPropertyAnalysisLevel1Normal = getDrawableFromResource(viewLevelOneBg, vmIsLevelOneJavaLangObjectBooleanFalse ? R.drawable.discovery_property_analysis_level_1_select : R.drawable.discovery_property_analysis_level_1_normal);
                vmIsLevelOneViewVISIBLEViewINVISIBLEJavaLangObjectInt0 = vmIsLevelOneJavaLangObjectBooleanFalse ? View.VISIBLE : View.INVISIBLE;
            }
            // hasTips controls only tvSummary. False maps to GONE, so the summary's space
            // collapses, unlike the level icons, which keep theirs.
            if((dirtyFlags & 0x620L) != 0) {

                    if(viewModel != null) {
                        // read vm.hasTips
                        vmIsHasTips = viewModel.hasTips;
                    }
                    updateRegistration(5, vmIsHasTips);

                if (vmIsHasTips != null) {
                    // read vm.hasTips.get()
                    vmIsHasTipsJavaLangObjectBooleanFalse = vmIsHasTips.get();
                }
                if((dirtyFlags & 0x620L) != 0) {
                    if(vmIsHasTipsJavaLangObjectBooleanFalse) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read vm.hasTips.get() ? View.VISIBLE : View.GONE
                    vmIsHasTipsViewVISIBLEViewGONEJavaLangObjectInt0 = vmIsHasTipsJavaLangObjectBooleanFalse ? View.VISIBLE : View.GONE;
            }
            // Example: a score holding 85 gives tvAmount the text "85". A missing vm.score gives
            // the same result as a null value.
            if((dirtyFlags & 0x640L) != 0) {

                    if(viewModel != null) {
                        // read vm.score
                        vmScore = viewModel.score;
                    }
                    updateRegistration(6, vmScore);


                    if(vmScore != null) {
                        // read vm.score.get()
                        vmScoreGet = vmScore.get();
                    }
                    // a null score unboxes to 0
                    vmScoreGetJavaLangIntegerInt0 = DynamicUtil.safeUnbox(vmScoreGet);


                    // Built from the unboxed int, so a null never reaches the TextView.
                    javaLangStringValueOfJavaLangObjectJavaLangStringM1 = java.lang.String.valueOf(vmScoreGetJavaLangIntegerInt0);
            }
            // levelMid drives the level-two views with the same color pair as levelHigh, so
            // selected level-two and level-zero bars get the same color.
            if((dirtyFlags & 0x680L) != 0) {

                    if(viewModel != null) {
                        // read vm.levelMid
                        vmIsLevelMid = viewModel.levelMid;
                    }
                    updateRegistration(7, vmIsLevelMid);

                if (vmIsLevelMid != null) {
                    // read vm.levelMid.get()
                    vmIsLevelMidJavaLangObjectBooleanFalse = vmIsLevelMid.get();
                }
                if((dirtyFlags & 0x680L) != 0) {
                    if(vmIsLevelMidJavaLangObjectBooleanFalse) {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x8000000L;
                    }
                }
                vmIsLevelTwoViewSelectedColorLevelHightViewSelectedColorLevelNormalJavaLangObjectInt0 = vmIsLevelMidJavaLangObjectBooleanFalse ? -13234 : -1842205;
                vmIsLevelTwoViewVISIBLEViewINVISIBLEJavaLangObjectInt02 = vmIsLevelMidJavaLangObjectBooleanFalse ? View.VISIBLE : View.INVISIBLE;
            }
            // loading is inverted: true hides rlTip with INVISIBLE, and false shows it.
            // rlTip.INVISIBLE and rlTip.VISIBLE are the static View constants read through an
            // instance.
            if((dirtyFlags & 0x700L) != 0) {

                    if(viewModel != null) {
                        // read vm.loading
                        vmIsLoading = viewModel.loading;
                    }
                    updateRegistration(8, vmIsLoading);

                if (vmIsLoading != null) {
                    // read vm.loading.get()
                    vmIsLoadingJavaLangObjectBooleanFalse = vmIsLoading.get();
                }
                if((dirtyFlags & 0x700L) != 0) {
                    if(vmIsLoadingJavaLangObjectBooleanFalse) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }


                    // read vm.loading.get() ? View.INVISIBLE : View.VISIBLE
                    vmIsLoadingViewINVISIBLEViewVISIBLEJavaLangObjectInt0 = vmIsLoadingJavaLangObjectBooleanFalse ? rlTip.INVISIBLE : rlTip.VISIBLE;
            }
        }

        // Only the 0x400 bit installs the listener: on the first pass after construction and after
        // any invalidateAll. setViewModel does not reinstall it, because the callback reads
        // this.viewModel when a tap arrives.
        if ((dirtyFlags & 0x400L) != 0) {

            this.actionButton.setOnClickListener(clickCallback);
        }
        // bindTags gets llTags and the tips list, which is null when there is no view model or no
        // tips observable.
        if ((dirtyFlags & 0x604L) != 0) {

            DiscoveryPropertyAnalysisDataBinding.bindTags(this.llTags, vmTags);
        }
        // tvSummary visibility comes from hasTips: VISIBLE or GONE.
        if ((dirtyFlags & 0x620L) != 0) {

            tvSummary.setVisibility(vmIsHasTipsViewVISIBLEViewGONEJavaLangObjectInt0);
        }
        // bindItems gets llItems and the items list, which is null under the same conditions as
        // tips.
        if ((dirtyFlags & 0x602L) != 0) {

            DiscoveryPropertyAnalysisDataBinding.bindItems(this.llItems, vmItems);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            TextViewBindingAdapter.setText(this.tvAmount, javaLangStringValueOfJavaLangObjectJavaLangStringM1);
        }
        // Level one, all from levelLow: icon visibility, tvLevelOne selected state and the
        // drawable background.
        if ((dirtyFlags & 0x610L) != 0) {

            this.ivLevelOneIcon.setVisibility(vmIsLevelOneViewVISIBLEViewINVISIBLEJavaLangObjectInt0);
            this.tvLevelOne.setSelected(vmIsLevelOneJavaLangObjectBooleanFalse);
            ViewBindingAdapter.setBackground(this.viewLevelOneBg, vmIsLevelLowViewViewLevelOneBgDrawableDiscoveryPropertyAnalysisLevel1SelectViewLevelOneBgDrawableDiscoveryPropertyAnalysisLevel1Normal);
        }
        // Level two: the color int chosen by levelMid is wrapped into a drawable before it becomes
        // viewLevelTwoBg's background.
        if ((dirtyFlags & 0x680L) != 0) {

            this.ivLevelTwoIcon.setVisibility(vmIsLevelTwoViewVISIBLEViewINVISIBLEJavaLangObjectInt02);
            this.tvLevelTwo.setSelected(vmIsLevelMidJavaLangObjectBooleanFalse);
            ViewBindingAdapter.setBackground(this.viewLevelTwoBg, Converters.convertColorToDrawable(vmIsLevelTwoViewSelectedColorLevelHightViewSelectedColorLevelNormalJavaLangObjectInt0));
        }
        // rlTip shows only while loading is false.
        if ((dirtyFlags & 0x700L) != 0) {

            this.rlTip.setVisibility(vmIsLoadingViewINVISIBLEViewVISIBLEJavaLangObjectInt0);
        }
        // Level zero from levelHigh, with the same color-to-drawable conversion as level two.
        if ((dirtyFlags & 0x601L) != 0) {

            this.ivLevelZeroIcon.setVisibility(vmIsLevelHighViewVISIBLEViewINVISIBLEJavaLangObjectInt0);
            this.tvLevelZero.setSelected(vmIsLevelHighJavaLangObjectBooleanFalse);
            ViewBindingAdapter.setBackground(this.viewLevelZeroBar, Converters.convertColorToDrawable(vmIsLevelHighViewSelectedColorLevelHightViewSelectedColorLevelNormalJavaLangObjectInt0));
        }
        // Level four from levelTop, using the resource drawable chosen in the first phase.
        if ((dirtyFlags & 0x608L) != 0) {

            this.ivLevelFourIcon.setVisibility(vmIsLevelTopViewVISIBLEViewINVISIBLEJavaLangObjectInt0);
            this.tvLevelFour.setSelected(vmIsLevelTopJavaLangObjectBooleanFalse);
            ViewBindingAdapter.setBackground(this.viewLevelFourBg, vmIsLevelTopViewViewLevelFourBgDrawableDiscoveryPropertyAnalysisLevel4SelectViewLevelFourBgDrawableDiscoveryPropertyAnalysisLevel4Normal);
        }
    }
    /**
     * With no view model set, a tap is ignored; otherwise refresh is called on the model that was
     * current when the tap arrived.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg) {
    
            // localize variables for thread safety
            // viewModel
            com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryPropertyAnalysisVM viewModel = this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
    
    
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel .refresh();
            }
    }
    @NonNull
    public static ActivityDiscoveryPropertyAnalysisBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's exact tag; any other tag, or none, throws a
        // RuntimeException whose message includes the tag found.
        if (!"layout/activity_discovery_property_analysis_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDiscoveryPropertyAnalysisBinding(bindingComponent, view);
    }
    static {
        includes = null;
        // Views looked up only by id get slots 19 to 28, after the 19 tagged views in slots 0 to
        // 18. They are stored in fields but never written by executeBindings.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.rl_top, 19);
        viewsWithIds.put(R.id.rl_loading, 20);
        viewsWithIds.put(R.id.rl_circle, 21);
        viewsWithIds.put(R.id.circle_small, 22);
        viewsWithIds.put(R.id.circle_big, 23);
        viewsWithIds.put(R.id.rl_bottom, 24);
        viewsWithIds.put(R.id.rl_level, 25);
        viewsWithIds.put(R.id.ll_level, 26);
        // split_line and tv_share are taken from the com.account.book.quanzigrowth R class, while
        // the other ids use com.account.book.quanzi.R.
        viewsWithIds.put(com.account.book.quanzigrowth.R.id.split_line, 27);
        viewsWithIds.put(com.account.book.quanzigrowth.R.id.tv_share, 28);
    }
}

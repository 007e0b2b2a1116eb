/*
 * Binds the discovery layout to a DiscoveryVM. The discoveryData value feeds the recycler view,
 * and loadFailed decides whether the retry button and status image are shown. setVm and changes in
 * the two watched observables set bits in mDirtyFlags; executeBindings takes and clears them,
 * rereads only the affected fields and applies them. Clicks on the retry button come back through
 * _internalCallbackOnClick and ask the view model to loadAll. Both observables are read as public
 * fields of the view model, not through getters.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binds fragment_discovery to a DiscoveryVM. Dirty bits: 0x1 the discoveryData value, 0x2 the view
 * model, 0x4 a full rebind, 0x8 the loadFailed value.
 */
public class FragmentDiscoveryBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Views that have an id but no expression go to slots 4 to 12. Slots 0 to 3 are the root,
        // recyclerView, retryButton and statusImage.
        sViewsWithIds.put(com.account.book.quanzi.R.id.rl_top_bar, 4);
        sViewsWithIds.put(com.account.book.quanzigrowth.R.id.tv_title, 5);
        sViewsWithIds.put(com.account.book.quanzi.R.id.top_line, 6);
        sViewsWithIds.put(com.account.book.quanzi.R.id.ll_refresh, 7);
        sViewsWithIds.put(com.account.book.quanzi.R.id.view_header_container, 8);
        sViewsWithIds.put(com.account.book.quanzi.R.id.space_status_bar, 9);
        sViewsWithIds.put(com.account.book.quanzi.R.id.half_circle, 10);
        sViewsWithIds.put(com.account.book.quanzi.R.id.btn_more, 11);
        sViewsWithIds.put(com.account.book.quanzi.R.id.card_property_analysis, 12);
    }

    // views
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout refreshLayout;
    @android.support.annotation.NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @android.support.annotation.NonNull
    public final com.account.book.quanzi.views.customrecyclerview.PullZoomRecyclerView recyclerView;
    @android.support.annotation.NonNull
    public final android.widget.Button retryButton;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout topBarLayout;
    @android.support.annotation.NonNull
    public final android.widget.ImageView statusImage;
    @android.support.annotation.NonNull
    public final android.view.View topLine;
    @android.support.annotation.NonNull
    public final android.widget.TextView titleText;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout viewHeaderContainer;
    @android.support.annotation.NonNull
    public final android.widget.ImageView spaceStatusBar;
    @android.support.annotation.NonNull
    public final android.widget.ImageView halfCircle;
    @android.support.annotation.NonNull
    public final android.widget.ImageView btnMore;
    @android.support.annotation.NonNull
    public final android.widget.FrameLayout cardPropertyAnalysis;
    // variables
    @android.support.annotation.Nullable
    private com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryVM viewModel;
    /**
     * Starts with every bit set so a pass counts as pending from construction. invalidateAll then
     * narrows the flags to 0x4.
     */
    private long mDirtyFlags = -1L;
    // listeners
    @android.support.annotation.Nullable
    private final android.view.View.OnClickListener clickListener;

    public FragmentDiscoveryBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull android.view.View root) {
        // Two observables are tracked: local id 0, the discoveryData field, and 1, loadFailed.
        super(bindingComponent, root, 2);
        // Thirteen slots: the root at 0, the three expression views at 1 to 3, and the nine
        // id-only views at 4 to 12.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.refreshLayout = (android.widget.LinearLayout) bindings[7];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (com.account.book.quanzi.views.customrecyclerview.PullZoomRecyclerView) bindings[1];
        // The tag is cleared only on views that bound expressions use. The id-only views keep
        // theirs.
        this.recyclerView.setTag(null);
        this.retryButton = (android.widget.Button) bindings[2];
        this.retryButton.setTag(null);
        this.topBarLayout = (android.widget.RelativeLayout) bindings[4];
        this.statusImage = (android.widget.ImageView) bindings[3];
        this.statusImage.setTag(null);
        this.topLine = (android.view.View) bindings[6];
        this.titleText = (android.widget.TextView) bindings[5];
        this.viewHeaderContainer = (android.widget.RelativeLayout) bindings[8];
        this.spaceStatusBar = (android.widget.ImageView) bindings[9];
        this.halfCircle = (android.widget.ImageView) bindings[10];
        this.btnMore = (android.widget.ImageView) bindings[11];
        this.cardPropertyAnalysis = (android.widget.FrameLayout) bindings[12];
        setRootTag(root);
        // listeners
        this.clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // The first full pass fills the recycler view, sets the retry and status visibility, and
        // attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is in both read masks (0x7 and 0xe), so a full rebind runs every block in
                // executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 53 is accepted. Any other id returns false, and a value of the wrong
        // type makes the cast throw.
        if (53 == variableId) {
            setVm((com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@android.support.annotation.Nullable com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryVM viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x2 is in both 0x7 and 0xe, so a new view model rereads discoveryData and loadFailed
            // and re-registers both slots.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds the discoveryData field and slot 1 loadFailed, matching the
        // updateRegistration calls in executeBindings. Other slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeData((android.databinding.ObservableField<com.account.book.quanzi.personal.discovery.model.DiscoveryData>) object, fieldId);
            case 1 :
                return onChangeLoadFailed((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoadFailed(android.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        // Only fieldId 0 marks loadFailed dirty, and onChangeData below follows the same rule. Any
        // other id returns false and no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData(android.databinding.ObservableField<com.account.book.quanzi.personal.discovery.model.DiscoveryData> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy-and-clear under the lock means changes that arrive during this pass set new
            // bits and cause another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryVM viewModel = this.viewModel;
        com.account.book.quanzi.personal.discovery.model.DiscoveryData dataGet = null;
        android.databinding.ObservableField<com.account.book.quanzi.personal.discovery.model.DiscoveryData> data = null;
        android.databinding.ObservableBoolean loadFailed = null;
        boolean loadFailedGet = false;
        int loadFailedViewVISIBLEViewGONE = 0;

        // 0x7 is data, view model or full rebind. For example, a loadFailed change alone sets 0x8,
        // which misses this mask, so the recycler data is neither reread nor pushed again.
        if ((dirtyFlags & 0x7L) != 0) {


                    // read viewModel == null ? null : viewModel.discoveryData
                    data = (((viewModel) != null) ? (viewModel.discoveryData) : (null));
            // Moves slot 0 to the current discoveryData field, or clears it when there is none, so
            // later value changes arrive as onFieldChange case 0.
            updateRegistration(0, data);


                    // read viewModel.discoveryData.get()
                    dataGet = (((data) != null) ? (data.get()) : (null));
        }
        // 0xe is view model, full rebind or loadFailed. A change in discoveryData alone (0x1)
        // leaves visibility untouched.
        if ((dirtyFlags & 0xeL) != 0) {


                    // read viewModel.loadFailed
                    loadFailed = (((viewModel) != null) ? (viewModel.loadFailed) : (null));
            updateRegistration(1, loadFailed);

            // When there is no view model or no loadFailed field, loadFailedGet stays false and
            // both views end up GONE.
            if (loadFailed != null) {
                    // read viewModel.loadFailed.get()
                    loadFailedGet = loadFailed.get();
            }
            if((dirtyFlags & 0xeL) != 0) {
                if(loadFailedGet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                    // read viewModel.loadFailed.get() ? View.VISIBLE : View.GONE
                    loadFailedViewVISIBLEViewGONE = ((loadFailedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // dataGet is null when there is no view model, no field or no value, and the recycler
            // helper receives it as is.
            com.account.book.quanzi.personal.discovery.databindings.DiscoveryRecyclerViewDataBinding.setDiscoveryData(this.recyclerView, dataGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full rebind. The listener reads the view model at click time, so
            // setVm does not need to attach it again.
            this.retryButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Both show only after a failed load.
            this.retryButton.setVisibility(loadFailedViewVISIBLEViewGONE);
            this.statusImage.setVisibility(loadFailedViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
        // localize variables for thread safety
        com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryVM viewModel = this.viewModel;
        // sourceId is not checked because only one listener exists. The view model is copied to a
        // local first, so a concurrent setVm cannot null it between the test and the call. With no
        // view model the click does nothing.
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.loadAll();
        }
    }
    @NonNull
    public static FragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component that DataBindingUtil keeps.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_discovery and builds the binding registered for that
        // layout, which is this class, hence the cast.
        return (FragmentDiscoveryBinding)DataBindingUtil.inflate(inflater, com.account.book.quanzi.R.layout.fragment_discovery, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentDiscoveryBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // A view whose tag is not the one the layout gives its root throws before any field is
        // mapped.
        if (!"layout/fragment_discovery_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new FragmentDiscoveryBinding(component, view);
    }
}

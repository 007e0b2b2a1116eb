/*
 * Binds a DiscoveryCommonCardVM to a card made of an image view inside a RelativeLayout, both
 * found by tag under a root ConstraintLayout. The view model's date string goes to
 * ImageViewDataBinding.loadImage for the image. Its highlight flag makes the card layout VISIBLE
 * or GONE. An observable change, a new view model or a full invalidation each set one bit in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits and updates
 * only the views whose mask they hit. Clicks on the image and on the card return through a single
 * callback keyed by source id.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.account.book.quanzi.databindings.ImageViewDataBinding;
import com.account.book.quanzi.personal.discovery.model.DiscoveryCommonCard;
import com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryCommonCardVM;

/**
 * Implementing OnClickListener.Listener lets the two OnClickListener instances made in the
 * constructor route clicks back into _internalCallbackOnClick, carrying their source ids 1 and 2.
 */
public class DiscoveryCustomImageCardBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * Neither an included layout nor an id-to-index table is given, so mapBindings finds all three
     * views through their layout tags alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView image;
    @NonNull
    private final RelativeLayout cardLayout;
    // variables
    @Nullable
    private DiscoveryCommonCardVM viewModel;

    // runtime
    @Nullable
    private final View.OnClickListener clickListener2;
    /**
     * Source id 1 belongs to the image and source id 2 (clickListener2) to the card layout. Both
     * are attached only in a pass carrying the invalidate-all bit 0x8.
     */
    @Nullable
    private final View.OnClickListener clickListener1;
    // a single long holds all dirty flags

    private long mDirtyFlags = -1L;

    /**
     * The 2 passed to the superclass is the number of observed fields. It matches local field ids
     * 0 (date) and 1 (highlight) used by updateRegistration and onFieldChange. The 3 is the number
     * of tagged views mapBindings returns, indexed 0 root, 1 image, 2 card layout.
     */
    public DiscoveryCustomImageCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.image = (ImageView) bindings[1];
        // The tag used to find each view is cleared once the view is held in a field.
        this.image.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cardLayout = (RelativeLayout) bindings[2];
        this.cardLayout.setTag(null);
        setRootTag(root);
        this.clickListener2 = new OnClickListener(this, 2);
        this.clickListener1 = new OnClickListener(this, 1);
        // Runs after both listeners exist, because the first pass it schedules attaches them. It
        // also replaces the -1 start value of mDirtyFlags with 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bit 0x8 is part of every mask executeBindings tests (0xd, 0xe and 0x8 itself), so the
        // next pass reloads the image, resets visibility and attaches the listeners.
        synchronized (this) {
            this.mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit counts as pending, including one set by an observable change before the
        // scheduled pass has run.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // For any id other than 53, nothing is stored and false is returned, telling the caller
        // the variable does not belong to this layout.
        boolean variableSet = true;
        // 53 is the binding id of the view model variable
        if (53 == variableId) {
            setVm((DiscoveryCommonCardVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable DiscoveryCommonCardVM viewModel) {
        this.viewModel = viewModel;
        // Bit 0x4 lies in both the image mask 0xd and the visibility mask 0xe. A new view model,
        // null included, therefore re-registers both fields and refreshes both views. Listeners
        // stay as they are, since 0x8 is not set.
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for the date field, 1 for the
        // highlight flag. A true return tells the superclass to request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTitle(ObservableField<String> viewModelTitle, int fieldId) {
        // Only a change reported with field id 0 marks bit 0x1. Any other id returns false and
        // schedules nothing.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVisible(ObservableBoolean viewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so a change arriving while views are
        // being updated sets a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxViewModelVisibleViewGONEViewVISIBLE = 0;
        java.lang.String viewModelTitleGet = null;
        com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryCommonCardVM viewModel = this.viewModel;
        android.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        android.databinding.ObservableBoolean viewModelVisible = null;
        boolean viewModelVisibleGet = false;

        if ((dirtyFlags & 0xfL) != 0) {

            // Mask 0xd is date change, new view model or invalidate-all. Example: only the date
            // field changes, so dirtyFlags is 0x1. This branch runs, but 0x1 & 0xe is 0, so the
            // card visibility is left alone.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.date
                        viewModelTitle = viewModel.date;
                    }
                    // Called even when viewModelTitle is null, so the listener on a previous view
                    // model's field is dropped and the new field, if any, is watched.
                    updateRegistration(0, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.date.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.highlight
                        viewModelVisible = viewModel.highlight;
                    }
                    updateRegistration(1, viewModelVisible);


                // With no view model or no highlight field, viewModelVisibleGet stays false and
                // the card layout is set to GONE.
                if (viewModelVisible != null) {
                    // read viewModel.highlight.get()
                    viewModelVisibleGet = viewModelVisible.get();
                }
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelVisibleGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read viewModel.highlight.get() ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelVisibleViewGONEViewVISIBLE = ((viewModelVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {
            // The listeners read this.viewModel only when clicked, so replacing the view model
            // later never requires attaching them again.
            this.image.setOnClickListener(this.clickListener1);
            this.cardLayout.setOnClickListener(this.clickListener2);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // viewModelTitleGet is null when the view model, its date field or the field's value
            // is missing, and it is passed on as is.
            ImageViewDataBinding.loadImage(this.image, viewModelTitleGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.cardLayout.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelVisibleViewGONEViewVISIBLE);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId 1 is the image listener and 2 the card layout listener. Any other id matches no
        // case and does nothing.
        switch(sourceId) {
            case 1: {


                // The view model is read at click time, so a click after setVm(null) stops at the
                // first null check. A null card field or card value likewise ends the click with
                // no call.
                com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryCommonCardVM viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.card
                android.databinding.ObservableField<DiscoveryCommonCard> viewModelCard = null;
                // viewModel.card.get()
                DiscoveryCommonCard viewModelCardGet = null;
                // viewModel.card.get() != null
                boolean viewModelCardGetJavaLangObjectNull = false;
                // viewModel.card != null
                boolean viewModelCardJavaLangObjectNull = false;
                // viewModel.card.get().url
                java.lang.String viewModelCardGetURL = null;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelCard = viewModel.card;

                    viewModelCardJavaLangObjectNull = (viewModelCard) != (null);
                    if (viewModelCardJavaLangObjectNull) {




                        viewModelCardGet = viewModelCard.get();

                        viewModelCardGetJavaLangObjectNull = (viewModelCardGet) != (null);
                        if (viewModelCardGetJavaLangObjectNull) {


                            viewModelCardGetURL = viewModelCardGet.url;

                            // An image click hands card.url together with the view model's
                            // countLabel to pushAndTrack.
                            viewModel.pushAndTrack(viewModelCardGetURL, viewModel.countLabel);
                        }
                    }
                }
                break;
            }
            case 2: {


                com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryCommonCardVM viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.card
                android.databinding.ObservableField<DiscoveryCommonCard> viewModelCard = null;
                // viewModel.card.get()
                DiscoveryCommonCard viewModelCardGet = null;
                // viewModel.card.get() != null
                boolean viewModelCardGetJavaLangObjectNull = false;
                // viewModel.card != null
                boolean viewModelCardJavaLangObjectNull = false;
                // viewModel.card.get().url
                java.lang.String viewModelCardGetActionUrl = null;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelCard = viewModel.card;

                    viewModelCardJavaLangObjectNull = (viewModelCard) != (null);
                    if (viewModelCardJavaLangObjectNull) {




                        viewModelCardGet = viewModelCard.get();

                        viewModelCardGetJavaLangObjectNull = (viewModelCardGet) != (null);
                        if (viewModelCardGetJavaLangObjectNull) {


                            viewModelCardGetActionUrl = viewModelCardGet.url;

                            // A card click hands card.url to pushEvent, under the same null
                            // rules.
                            viewModel.pushEvent(viewModelCardGetActionUrl);
                        }
                    }
                }
                break;
            }
        }
    }
    @NonNull
    public static DiscoveryCustomImageCardBinding bind(@NonNull View view,
                                                       @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's marker is rejected with a RuntimeException naming
        // the tag found, before any view lookup.
        if (!"layout/discovery_custom_image_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DiscoveryCustomImageCardBinding(bindingComponent, view);
    }
}

/*
 * Binds a DiscoveryCommonCardVM to a card made of a ConstraintLayout root, an inner
 * RelativeLayout, an ImageView and three TextViews. setVm, invalidateAll and changes on the five
 * observable slots set bits in dirtyFlags and request a rebind. executeBindings then takes and
 * clears the bits, re-reads only the matching fields, and writes text, the image URL through
 * ImageViewDataBinding.loadImage, and the inner layout's visibility. Two listener stubs route taps
 * into _internalCallbackOnClick: source 1 on the root calls pushAndTrack and source 2 on the inner
 * layout calls closeCard. bind rejects a root without this layout's tag.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.databindings.ImageViewDataBinding;
import com.account.book.quanzi.personal.discovery.model.DiscoveryCommonCard;
import com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryCommonCardVM;

/**
 * One Listener serves both stubs, and the sourceId each carries selects pushAndTrack or closeCard.
 */
public class DiscoveryCustomCardBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIntArray;
    static {
        includedLayouts = null;
        sparseIntArray = null;
    }
    /**
     * Text comes from viewModel.title, slot 0.
     */
    @NonNull
    public final TextView titleView;
    /**
     * Loaded from viewModel.date, slot 4, through ImageViewDataBinding.loadImage.
     */
    @NonNull
    public final ImageView imageView;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Shown only while viewModel.highlight is true, and carries the source 2 listener that calls
     * closeCard. That action can therefore only be tapped while the layout is visible.
     */
    @NonNull
    private final RelativeLayout contentLayout;
    /**
     * Text comes from viewModel.amount, slot 1.
     */
    @NonNull
    public final TextView subtitleView;
    /**
     * Text comes from viewModel.subtitle, slot 2.
     */
    @NonNull
    public final TextView footerView;
    /**
     * A null view model leaves the text views with null text, passes null to the image loader and
     * makes contentLayout GONE. Both listeners then do nothing.
     */
    @Nullable
    private DiscoveryCommonCardVM viewModel;
    /**
     * Source id 2, attached to contentLayout.
     */
    @Nullable
    private final android.view.View.OnClickListener secondaryClickListener;
    /**
     * Source id 1, attached to rootLayout.
     */
    @Nullable
    private final android.view.View.OnClickListener primaryClickListener;
    /**
     * Bits 0 to 4 are the five slots, 0x20 marks a new view model and 0x40 a full refresh. The
     * constructor's invalidateAll replaces the -1 start value with 0x40 before any pass.
     */
    private long dirtyFlags = -1l;

    public DiscoveryCustomCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five observable slots, 0 to 4, matching the cases in onFieldChange.
        super(bindingComponent, root, 5);
        // The casts assume slot 0 is the ConstraintLayout, slot 5 the RelativeLayout, slot 3 the
        // ImageView and slots 1, 2 and 4 TextViews. Another layout fails with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, sparseIntArray);
        this.titleView = (TextView) bindings[4];
        this.titleView.setTag(null);
        this.imageView = (ImageView) bindings[3];
        this.imageView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (RelativeLayout) bindings[5];
        this.contentLayout.setTag(null);
        this.subtitleView = (TextView) bindings[2];
        this.subtitleView.setTag(null);
        this.footerView = (TextView) bindings[1];
        this.footerView.setTag(null);
        setRootTag(root);
        this.secondaryClickListener = new OnClickListener(this, 2);
        this.primaryClickListener = new OnClickListener(this, 1);
        // Leaves only 0x40 set, so the first pass fills every view and attaches both listeners.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x40 (64). Every mask in executeBindings() includes it, so the next pass
     * refreshes all fields and both listeners.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 64l;
        }
        // Only schedules the pass; the views change when executeBindings runs.
        requestRebind();
    }

    /**
     * True from any setVm, invalidateAll or field change until executeBindings zeroes the flags.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 53 is handled. A value of a type other than DiscoveryCommonCardVM throws
        // ClassCastException, and any other id returns false.
        if (53 == variableId) {
            setVm((DiscoveryCommonCardVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x20 is in every field mask, so a new or null view model re-reads and re-registers all
     * five fields. The listeners are not re-attached, because they read this.viewModel at click
     * time.
     */
    public void setVm(@Nullable DiscoveryCommonCardVM viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x20l;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    /**
     * Slot n's handler sets bit 1 << n; for example, slot 3 (highlight) sets 0x8. An unknown slot
     * returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelSafeTip((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelHighlighted((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelPictureUrl((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0, a change of the whole value, sets the bit and returns true so that a rebind
     * is scheduled. The four handlers below follow suit with 0x2 to 0x10.
     */
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSafeTip(ObservableField<String> ViewModelSafeTip, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2l;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSubtitle(ObservableField<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4l;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelHighlighted(ObservableBoolean ViewModelHighlighted, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8l;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPictureUrl(ObservableField<String> ViewModelPictureUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10l;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under one lock, so a change during this pass sets a
        // fresh bit for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelTitleGet = null;
        boolean viewModelHighlightedGet = false;
        java.lang.String viewModelPictureUrlGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        android.databinding.ObservableField<java.lang.String> viewModelPictureUrl = null;
        android.databinding.ObservableField<java.lang.String> viewModelSubtitle = null;
        int viewModelHighlightedViewVISIBLEViewGONE = 0;
        com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryCommonCardVM viewModel = this.viewModel;
        java.lang.String viewModelSubtitleGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelSafeTip = null;
        android.databinding.ObservableBoolean viewModelHighlighted = null;
        java.lang.String viewModelSafeTipGet = null;

        // 0x7f covers bits 0 to 6. For example, 0x40 from invalidateAll() or 0x10 from a picture change passes
        // here.
        if ((dirtyFlags & 0x7fl) != 0) {


            // Each group tests 0x60 plus its own bit, so it runs on its own change, on setVm or on
            // invalidateAll. Example: only 0x2 from an amount change runs just the 0x62 group, and
            // only subtitleView is rewritten.
            if ((dirtyFlags & 0x61l) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.title
                        viewModelTitle = viewModel.title;
                    }
                    // Runs even with a null field, so slot 0 stops following a previous view
                    // model's title and follows the current one.
                    updateRegistration(0, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read ViewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            // Slot 1 follows viewModel.amount, shown in subtitleView.
            if ((dirtyFlags & 0x62l) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.amount
                        viewModelSafeTip = viewModel.amount;
                    }
                    updateRegistration(1, viewModelSafeTip);


                    if (viewModelSafeTip != null) {
                        // read ViewModel.amount.get()
                        viewModelSafeTipGet = viewModelSafeTip.get();
                    }
            }
            if ((dirtyFlags & 0x64l) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.subtitle
                        viewModelSubtitle = viewModel.subtitle;
                    }
                    updateRegistration(2, viewModelSubtitle);


                    if (viewModelSubtitle != null) {
                        // read ViewModel.subtitle.get()
                        viewModelSubtitleGet = viewModelSubtitle.get();
                    }
            }
            // A null view model or null highlight yields false, which hides contentLayout with
            // GONE.
            if ((dirtyFlags & 0x68l) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.highlight
                        viewModelHighlighted = viewModel.highlight;
                    }
                    updateRegistration(3, viewModelHighlighted);


                    if (viewModelHighlighted != null) {
                        // read ViewModel.highlight.get()
                        viewModelHighlightedGet = viewModelHighlighted.get();
                    }
                if((dirtyFlags & 0x68l) != 0) {
                    if(viewModelHighlightedGet) {
                            dirtyFlags |= 0x100l;
                    } else {
                            dirtyFlags |= 0x80l;
                    }
                }


                    // read ViewModel.highlight.get() ? View.VISIBLE : View.GONE
                    viewModelHighlightedViewVISIBLEViewGONE = ((viewModelHighlightedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Slot 4 follows viewModel.date, whose string is passed to loadImage as the picture
            // URL.
            if ((dirtyFlags & 0x70l) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.date
                        viewModelPictureUrl = viewModel.date;
                    }
                    updateRegistration(4, viewModelPictureUrl);


                    if (viewModelPictureUrl != null) {
                        // read ViewModel.date.get()
                        viewModelPictureUrlGet = viewModelPictureUrl.get();
                    }
            }
        }
        // Views are touched only when their group's bits are set.
        if ((dirtyFlags & 0x61l) != 0) {
            TextViewBindingAdapter.setText(this.titleView, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x70l) != 0) {
            // Receives null when the view model or date is absent.
            ImageViewDataBinding.loadImage(this.imageView, viewModelPictureUrlGet);
        }
        // Only 0x40 attaches the listeners, so they are set once per invalidateAll.
        if ((dirtyFlags & 0x40l) != 0) {
            this.rootLayout.setOnClickListener(primaryClickListener);
            this.contentLayout.setOnClickListener(secondaryClickListener);
        }
        if ((dirtyFlags & 0x68l) != 0) {
            this.contentLayout.setVisibility(viewModelHighlightedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x62l) != 0) {
            // subtitleView shows amount, and footerView below shows subtitle.
            TextViewBindingAdapter.setText(this.subtitleView, viewModelSafeTipGet);
        }
        if ((dirtyFlags & 0x64l) != 0) {
            TextViewBindingAdapter.setText(this.footerView, viewModelSubtitleGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId picks the action; an id other than 1 or 2 does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryCommonCardVM viewModel = this.viewModel;
                // viewModel.pushAndTrack(viewModel.card.get().url, viewModel.countLabel)
                if (viewModel != null) {
                    // read viewModel.card
                    android.databinding.ObservableField<com.account.book.quanzi.personal.discovery.model.DiscoveryCommonCard> viewModelCardModel = viewModel.card;
                    // card is read only at click time and is never registered in a slot, so
                    // changing it alone does not refresh any view.
                    if (viewModelCardModel != null) {
                        // read viewModel.card.get()
                        com.account.book.quanzi.personal.discovery.model.DiscoveryCommonCard viewModelCardModelGet = viewModelCardModel.get();
                        // Does nothing if the view model, card or its value is null.
                        // countLabel is read directly, not through an observable, and may be null.
                        if (viewModelCardModelGet != null) {
                            viewModel.pushAndTrack(viewModelCardModelGet.url, viewModel.countLabel);
                        }
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryCommonCardVM viewModel = this.viewModel;
                // viewModel.closeCard(viewModel.card.get().style)
                if (viewModel != null) {
                    // read viewModel.card
                    android.databinding.ObservableField<com.account.book.quanzi.personal.discovery.model.DiscoveryCommonCard> viewModelCardModel = viewModel.card;
                    // Same null checks as source 1: with a null view model, card or value the tap
                    // is dropped.
                    if (viewModelCardModel != null) {
                        // read viewModel.card.get()
                        com.account.book.quanzi.personal.discovery.model.DiscoveryCommonCard viewModelCardModelGet = viewModelCardModel.get();
                        // style is passed as stored.
                        if (viewModelCardModelGet != null) {
                            viewModel.closeCard(viewModelCardModelGet.style);
                        }
                    }
                }
                break;
            }
        }
    }
    /**
     * Only a root whose tag equals this layout's tag string is accepted. Any other tag, null
     * included, throws RuntimeException before a binding is built.
     */
    @NonNull
    public static DiscoveryCustomCardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/discovery_custom_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DiscoveryCustomCardBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.amount
        flag 2 (0x4L): viewModel.subtitle
        flag 3 (0x8L): viewModel.highlight
        flag 4 (0x10L): viewModel.date
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}

/*
 * Binds a card layout to a DiscoveryCommonCardVM. The remark, amount and subtitle strings fill
 * three text views, the title string is passed with cardImage to loadImageFitCenter, and the
 * highlight flag shows or hides actionLayout. Field changes and setVm only set dirty bits and
 * request a rebind; executeBindings takes and clears those bits under the lock and re-reads only
 * the affected fields. Two click callbacks share one handler, which tells them apart by source id:
 * the root opens the card's url through pushAndTrack with countLabel, and the action area opens it
 * through pushEvent.
 */
package com.account.book.quanzi.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryCommonCardVM;

/**
 * Implements the click Listener interface so both callback objects can route clicks to
 * _internalCallbackOnClick, each with the source id it was built with.
 */
public class DiscoveryVipCardBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        // A null map means no view is looked up by bare id; every view in the constructor comes
        // from a binding tag.
        viewsWithIds = null;
    }
    
    // views
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.ImageView cardImage;
    
    /**
     * Built with source id 2 and attached to actionLayout.
     */
    @Nullable
    private final android.view.View.OnClickListener actionClickCallback;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.RelativeLayout actionLayout;
    
    /**
     * Built with source id 1 and attached to rootLayout.
     */
    @Nullable
    private final android.view.View.OnClickListener rootClickCallback;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView descriptionText;
    // variables
    @Nullable
    private DiscoveryCommonCardVM viewModel;

    // internal flags
    private long dirtyFlags = -1L;

    /**
     * Five observable slots, matching cases 0 to 4 of onFieldChange. The 6-element array holds the
     * root at 0 and one tagged view at each of 1 to 5, so every view has its tag cleared.
     */
    public DiscoveryVipCardBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds);
        this.titleText = (android.widget.TextView) bindings[4];
        this.titleText.setTag(null);
        this.cardImage = (android.widget.ImageView) bindings[2];
        this.cardImage.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionLayout = (android.widget.RelativeLayout) bindings[5];
        this.actionLayout.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[3];
        this.subtitleText.setTag(null);
        this.descriptionText = (android.widget.TextView) bindings[1];
        this.descriptionText.setTag(null);
        setRootTag(root);
        // listeners
        actionClickCallback = new android.databinding.generated.callback.OnClickListener(this, 2);
        rootClickCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Sets only 0x40, which lies inside all five read masks, so the next pass reads every field,
     * writes every view and attaches both click listeners. The assignment replaces any bits
     * already pending.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x40L;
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
        if (53 == variableId) {
            setVm((com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryCommonCardVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x20 is in every read mask, so a new model re-reads all five fields and re-registers
     * each slot on its observables. A null model clears the three texts, passes null to the image
     * loader and hides actionLayout.
     */
    public void setVm(@Nullable com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryCommonCardVM viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onSubtitleChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onDescriptionChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onVisibleChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onPriceChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 holds viewModel.remark. fieldId 0 sets 0x1, which matches only the 0x61 mask and so
     * rewrites only titleText.
     */
    private boolean onTitleChanged(android.databinding.ObservableField<java.lang.String> viewModelRemark, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 holds viewModel.amount. Bit 0x2 reaches only the 0x62 mask, which rewrites
     * subtitleText.
     */
    private boolean onSubtitleChanged(android.databinding.ObservableField<java.lang.String> viewModelAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 holds viewModel.subtitle. Bit 0x4 reaches only the 0x64 mask, which rewrites
     * descriptionText.
     */
    private boolean onDescriptionChanged(android.databinding.ObservableField<java.lang.String> viewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 holds viewModel.highlight. Bit 0x8 reaches only the 0x68 mask, which resets
     * actionLayout's visibility.
     */
    private boolean onVisibleChanged(android.databinding.ObservableBoolean viewModelHighlight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 holds viewModel.title. Bit 0x10 reaches only the 0x70 mask, which reloads cardImage.
     */
    private boolean onPriceChanged(android.databinding.ObservableField<java.lang.String> viewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelRemarkGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelRemark = null;
        android.databinding.ObservableField<java.lang.String> viewModelAmount = null;
        java.lang.String viewModelAmountGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        boolean viewModelHighlightGetRaw = false;
        int viewModelHighlightMHighlightViewVISIBLEViewGONE = 0;
        java.lang.String viewModelTitleGet = null;
        android.databinding.ObservableBoolean viewModelHighlight = null;
        com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryCommonCardVM viewModel = this.viewModel;
        android.databinding.ObservableField<java.lang.String> viewModelSubtitle = null;
        java.lang.String viewModelSubtitleGet = null;

        // 0x7f covers every bit this binding uses; with none set, no field is read.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.remark
                        viewModelRemark = viewModel.remark;
                    }
                    // Points slot 0 at the current remark observable, or at null when there is no
                    // view model, which stops it listening.
                    updateRegistration(0, viewModelRemark);


                    // A null field leaves the text null, so titleText is cleared.
                    if (viewModelRemark != null) {
                        // read viewModel.remark.get()
                        viewModelRemarkGet = viewModelRemark.get();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.amount
                        viewModelAmount = viewModel.amount;
                    }
                    // Registers slot 1 on amount so that later set() calls reach onFieldChange.
                    updateRegistration(1, viewModelAmount);


                    if (viewModelAmount != null) {
                        // read viewModel.amount.get()
                        viewModelAmountGet = viewModelAmount.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subtitle
                        viewModelSubtitle = viewModel.subtitle;
                    }
                    // Registers slot 2 on subtitle; its value ends up in descriptionText.
                    updateRegistration(2, viewModelSubtitle);


                    if (viewModelSubtitle != null) {
                        // read viewModel.subtitle.get()
                        viewModelSubtitleGet = viewModelSubtitle.get();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.highlight
                        viewModelHighlight = viewModel.highlight;
                    }
                    updateRegistration(3, viewModelHighlight);


                    // A missing view model or highlight field leaves the value false, so
                    // actionLayout becomes GONE.
                    if (viewModelHighlight != null) {
                        // read viewModel.highlight.get()
                        viewModelHighlightGetRaw = viewModelHighlight.get();
                    }
                if((dirtyFlags & 0x68L) != 0) {
                    if(viewModelHighlightGetRaw) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read viewModel.highlight.get() ? View.VISIBLE : View.GONE
                    viewModelHighlightMHighlightViewVISIBLEViewGONE = ((viewModelHighlightGetRaw) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.title;
                    }
                    // Registers slot 4 on title; its string is used as the image source below.
                    updateRegistration(4, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
        }
        // Each view update uses the mask of the read that produced its value. For example, a
        // change to title alone sets 0x10: only the 0x70 mask matches, so only cardImage is
        // reloaded.
        if ((dirtyFlags & 0x61L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelRemarkGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // The title value, null when the view model or the field is null, is handed with
            // cardImage to the static image loader.
            com.account.book.quanzi.databindings.ImageViewDataBinding.loadImageFitCenter(this.cardImage, viewModelTitleGet);
        }
        // Both listeners read this.viewModel at click time, so they are attached only on passes
        // carrying 0x40, not on every setVm.
        if ((dirtyFlags & 0x40L) != 0) {

            this.rootLayout.setOnClickListener(rootClickCallback);
            this.actionLayout.setOnClickListener(actionClickCallback);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // Visibility comes from the 0x68 block: VISIBLE when highlight is true, otherwise
            // GONE.
            this.actionLayout.setVisibility(viewModelHighlightMHighlightViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // Writes the amount value into subtitleText.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelAmountGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // Writes the subtitle value into descriptionText.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, viewModelSubtitleGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // localize variables for thread safety
        // viewModel
        com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryCommonCardVM viewModel = this.viewModel;
        // viewModel.card
        android.databinding.ObservableField<com.account.book.quanzi.personal.discovery.model.DiscoveryCommonCard> viewModelCard = null;
        // viewModel.card.get()
        com.account.book.quanzi.personal.discovery.model.DiscoveryCommonCard viewModelCardGet = null;
        // link read from viewModel.card.get()
        java.lang.String viewModelCardGetLink = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.card != null
        boolean viewModelCardJavaLangObjectNull = false;
        // viewModel.card.get() != null
        boolean viewModelCardGetJavaLangObjectNull = false;

        // Each case walks viewModel, card, card.get() and url, and does nothing if any of the
        // first three is null; a null url is still passed on. A source id other than 1 or 2 is
        // ignored.
        switch(sourceId) {
            case 1: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelCard = viewModel.card;
                    viewModelCardJavaLangObjectNull = (viewModelCard) != (null);
                    if (viewModelCardJavaLangObjectNull) {




                        viewModelCardGet = viewModelCard.get();
                        viewModelCardGetJavaLangObjectNull = (viewModelCardGet) != (null);
                        if (viewModelCardGetJavaLangObjectNull) {




                            viewModelCardGetLink = viewModelCardGet.url;

                            // countLabel is read as a plain field at click time, so it needs no
                            // observable registration, and whatever value it holds at that moment
                            // is passed.
                            viewModel.pushAndTrack(viewModelCardGetLink, viewModel.countLabel);
                        }
                    }
                }
                break;
            }
            case 2: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelCard = viewModel.card;
                    viewModelCardJavaLangObjectNull = (viewModelCard) != (null);
                    if (viewModelCardJavaLangObjectNull) {




                        viewModelCardGet = viewModelCard.get();
                        viewModelCardGetJavaLangObjectNull = (viewModelCardGet) != (null);
                        if (viewModelCardGetJavaLangObjectNull) {




                            // The action branch opens the same url without tracking.
                            viewModelCardGetLink = viewModelCardGet.url;

                            viewModel.pushEvent(viewModelCardGetLink);
                        }
                    }
                }
                break;
            }
        }
    }
    /**
     * Throws a RuntimeException unless the view is tagged with this layout's marker string; a null
     * bindingComponent is passed on to the constructor.
     */
    @NonNull
    public static DiscoveryVipCardBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/discovery_vip_card_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new DiscoveryVipCardBinding(bindingComponent, view);
    }
}

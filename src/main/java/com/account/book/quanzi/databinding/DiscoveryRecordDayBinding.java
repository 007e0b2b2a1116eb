/*
 * Binds a DiscoveryCommonCardVM to a day card with an image, two text views and a clickable card
 * layout, all found by tag. Four observables are watched. Amount fills subtitleText, subtitle
 * fills titleText, date goes to ImageViewDataBinding.loadImage, and highlight makes the card
 * layout VISIBLE or GONE. Each observable, a new view model and a full invalidation own one bit of
 * mDirtyFlags. executeBindings clears the bits and updates only the views whose mask they hit.
 * Image and card clicks return through one callback keyed by source id and call the view model
 * with the card's url.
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
 * Clicks from the two OnClickListener instances come back through _internalCallbackOnClick with
 * source id 1 (image) or 2 (card layout).
 */
public class DiscoveryRecordDayBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id-to-index table, mapBindings finds all five views through their layout tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView image;
    @NonNull
    private final RelativeLayout cardLayout;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    // variables
    @Nullable
    private DiscoveryCommonCardVM viewModel;

    // runtime
    @Nullable
    private final View.OnClickListener clickListener2;
    /**
     * Both listeners are set on their views only in a pass carrying the invalidate-all bit 0x20.
     */
    @Nullable
    private final View.OnClickListener clickListener1;
    // a single long holds all dirty flags

    private long mDirtyFlags = -1L;

    public DiscoveryRecordDayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 observable slots are local field ids 0 amount, 1 subtitle, 2 date and 3 highlight.
        // The 5 views are 0 root, 1 image, 2 title text, 3 subtitle text and 4 card layout.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cardLayout = (RelativeLayout) bindings[4];
        this.cardLayout.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[3];
        this.subtitleText.setTag(null);
        setRootTag(root);
        this.clickListener2 = new OnClickListener(this, 2);
        this.clickListener1 = new OnClickListener(this, 1);
        // Must run after the listeners exist, since the first pass it schedules attaches them. It
        // also replaces the -1 start value of the flags with 0x20.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 lies in every mask executeBindings tests (0x31, 0x32, 0x34, 0x38 and 0x20
            // itself), so all views are rebound and the listeners attached.
            this.mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
        synchronized (this) {
            // Bit 0x10 is part of all four field masks. A new view model, null included,
            // re-registers every observable and refreshes both texts, the image and the
            // visibility. It does not re-attach the listeners, because 0x20 is not set.
            this.mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration, and each handler sets its own
        // bit: 0 amount 0x1, 1 subtitle 0x2, 2 date 0x4, 3 highlight 0x8. A true return leads to a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDate((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelDate(ObservableField<String> viewModelDate, int fieldId) {
        // Only field id 0 marks the bit, here and in the three handlers below. Any other id
        // returns false and no rebind follows.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<String> viewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(ObservableField<String> viewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVisible(ObservableBoolean viewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change arriving during this pass is
        // kept for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDateGet = null;
        java.lang.String viewModelTitleGet = null;
        java.lang.String viewModelSubtitleGet = null;
        com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryCommonCardVM viewModel = this.viewModel;
        android.databinding.ObservableField<java.lang.String> viewModelDate = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelVisibleViewGONEViewVISIBLE = 0;
        boolean viewModelVisibleGet = false;
        android.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        android.databinding.ObservableBoolean viewModelVisible = null;
        android.databinding.ObservableField<java.lang.String> viewModelSubtitle = null;

        if ((dirtyFlags & 0x3fL) != 0) {

            // Mask 0x31 is amount, view model or invalidate-all. Example: only the highlight flag
            // changes, so dirtyFlags is 0x8. Just the 0x38 branch runs and only the card
            // visibility is reset, leaving both texts and the image as they were.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.amount
                        viewModelDate = viewModel.amount;
                    }
                    // Passing null when there is no view model drops the listener on the previous
                    // view model's amount field. The three registrations below do the same for
                    // their slots.
                    updateRegistration(0, viewModelDate);


                if (viewModelDate != null) {
                    // read viewModel.amount.get()
                    viewModelDateGet = viewModelDate.get();
                }
            }
            // Mask 0x32 reads viewModel.subtitle, whose value ends up in titleText.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subtitle
                        viewModelTitle = viewModel.subtitle;
                    }
                    updateRegistration(1, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.subtitle.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            // Mask 0x34 reads viewModel.date, the string later handed to loadImage for the image
            // view.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.date
                        viewModelSubtitle = viewModel.date;
                    }
                    updateRegistration(2, viewModelSubtitle);


                if (viewModelSubtitle != null) {
                    // read viewModel.date.get()
                    viewModelSubtitleGet = viewModelSubtitle.get();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.highlight
                        viewModelVisible = viewModel.highlight;
                    }
                    updateRegistration(3, viewModelVisible);


                // A missing view model or highlight field leaves viewModelVisibleGet false, so the
                // card layout becomes GONE.
                if (viewModelVisible != null) {
                    // read viewModel.highlight.get()
                    viewModelVisibleGet = viewModelVisible.get();
                }
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelVisibleGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read viewModel.highlight.get() ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelVisibleViewGONEViewVISIBLE = ((viewModelVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x20L) != 0) {
            // The listeners read this.viewModel when clicked, so replacing the view model never
            // requires attaching them again.
            this.image.setOnClickListener(this.clickListener1);
            this.cardLayout.setOnClickListener(this.clickListener2);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // A null date string, from a missing view model, field or value, is passed to
            // loadImage as is.
            ImageViewDataBinding.loadImage(this.image, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            this.cardLayout.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelVisibleViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // titleText shows viewModel.subtitle and subtitleText, below, shows viewModel.amount.
            // Each receives null when its view model, field or value is missing.
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleText, viewModelDateGet);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId 1 is the image listener and 2 the card layout listener. Other ids match no case
        // and nothing happens.
        switch(sourceId) {
            case 1: {


                // The view model, its card field and the card value are each read and null-checked
                // at click time. A null at any step ends the click without a call.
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
    public static DiscoveryRecordDayBinding bind(@NonNull View view,
                                                 @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's marker throws a RuntimeException naming the tag
        // found, before any view is looked up.
        if (!"layout/discovery_record_day_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DiscoveryRecordDayBinding(bindingComponent, view);
    }
}

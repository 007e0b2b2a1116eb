/*
 * Binds a pager item layout to a DiscoveryViewPagerItemVM whose five observable fields drive an
 * image, two texts and two visibilities. executeBindings reads each observable, registers a
 * listener on it with updateRegistration under local field ids 0 to 4, and writes the derived
 * values to the views. When one of those observables reports a change, onFieldChange maps its
 * local id to a single dirty bit, so the next pass re-reads only that field. setViewModel marks
 * every field through bit 0x20, because the whole model has been replaced.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.Space;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.databindings.ImageViewDataBinding;
import com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryViewPagerItemVM;

public class ViewPagerItemDiscoveryBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final Space spaceView;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final ImageView iconView;
    @Nullable
    private DiscoveryViewPagerItemVM viewModel;
    /**
     * Bits 0x1 to 0x10 stand for local fields 0 to 4 (selected, hasDescription, title, subtitle,
     * description). Bit 0x20 marks a new view model and 0x40 is invalidate-all.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the Space view is found by id; the other views come from binding tags.
        sViewsWithIds.put(R.id.space_view, 5);
    }

    public ViewPagerItemDiscoveryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument, 5, is the number of observables this binding can register, matching
        // local field ids 0 to 4 used in executeBindings.
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.iconView = (ImageView) bindings[4];
        this.iconView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The Space view is id-mapped, and its tag is left as it is.
        this.spaceView = (Space) bindings[5];
        this.subtitleView = (TextView) bindings[3];
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ViewPagerItemDiscoveryBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/view_pager_item_discovery_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ViewPagerItemDiscoveryBinding(bindingComponent, root);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Each local below is filled from the model field named in the read comment next to it.
        // For example, iconVisibleObservableField comes from viewModel.selected, and
        // descriptionVisible comes from viewModel.hasDescription.
        int iconViewAndroidVisible = 0;
        android.databinding.ObservableBoolean iconVisibleObservableField = null;
        android.databinding.ObservableBoolean titleVisibleObservableField = null;
        android.databinding.ObservableField<String> subtitleObservableField = null;
        android.databinding.ObservableField<String> titleObservableField = null;
        String titleObservableFieldGet = null;
        android.databinding.ObservableField<String> descriptionObservableField = null;
        String description = null;
        boolean descriptionVisible = false;
        final DiscoveryViewPagerItemVM viewModel = this.viewModel;
        boolean iconVisible = false;
        String subtitle = null;

        int titleViewAndroidVisible = 0;

        // 0x7f is the union of every input bit. When none is set, no observable is read, and the
        // view writes below are all skipped as well.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is 0x40, 0x20 and 0x1 together, so icon visibility is recomputed on
            // invalidate-all, on a new view model, or on a change reported by viewModel.selected.
            if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    // read viewModel.selected
                    iconVisibleObservableField = viewModel.selected;
                }
                // This runs even when the model is null, so the listener on a previous model's
                // observable is dropped and a null field leaves nothing registered. With no
                // observable, iconVisible stays false and the icon is GONE.
                updateRegistration(0, iconVisibleObservableField);


                if (iconVisibleObservableField != null) {
                    // read viewModel.selected.get()
                    iconVisible = iconVisibleObservableField.get();
                }
                if ((dirtyFlags & 0x61L) != 0) {
                    if (iconVisible) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }


                // read iconViewAndroidVisible
                iconViewAndroidVisible = iconVisible ? View.VISIBLE : View.GONE;
            }
            // 0x62 uses bit 0x2 for viewModel.hasDescription, which here controls titleView's
            // visibility.
            if ((dirtyFlags & 0x62L) != 0) {

                if (viewModel != null) {
                    // read viewModel.hasDescription
                    titleVisibleObservableField = viewModel.hasDescription;
                }
                updateRegistration(1, titleVisibleObservableField);


                if (titleVisibleObservableField != null) {
                    // read viewModel.hasDescription.get()
                    descriptionVisible = titleVisibleObservableField.get();
                }
                if ((dirtyFlags & 0x62L) != 0) {
                    if (descriptionVisible) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }


                // read titleViewAndroidVisible
                titleViewAndroidVisible = descriptionVisible ? View.VISIBLE : View.GONE;
            }
            // Local field 2, viewModel.title, uses bit 0x4, and its text is written to
            // subtitleView below.
            if ((dirtyFlags & 0x64L) != 0) {

                if (viewModel != null) {
                    // read viewModel.title
                    titleObservableField = viewModel.title;
                }
                updateRegistration(2, titleObservableField);


                if (titleObservableField != null) {
                    // read viewModel.title.get()
                    titleObservableFieldGet = titleObservableField.get();
                }
            }
            // Local field 3, viewModel.subtitle, uses bit 0x8, and its value is passed to
            // loadCircleImage as the image URL.
            if ((dirtyFlags & 0x68L) != 0) {

                if (viewModel != null) {
                    // read viewModel.subtitle
                    subtitleObservableField = viewModel.subtitle;
                }
                updateRegistration(3, subtitleObservableField);


                if (subtitleObservableField != null) {
                    // read viewModel.subtitle.get()
                    subtitle = subtitleObservableField.get();
                }
            }
            // Local field 4, viewModel.description, uses bit 0x10 and supplies titleView's text.
            if ((dirtyFlags & 0x70L) != 0) {

                if (viewModel != null) {
                    // read viewModel.description
                    descriptionObservableField = viewModel.description;
                }
                updateRegistration(4, descriptionObservableField);


                if (descriptionObservableField != null) {
                    // read viewModel.description.get()
                    description = descriptionObservableField.get();
                }
            }
        }
        // Views are written only for the bits that changed. For example, a change on
        // viewModel.description sets 0x10, so titleView's text is rewritten while its visibility,
        // which depends on 0x62, is left alone.
        if ((dirtyFlags & 0x68L) != 0) {

            ImageViewDataBinding.loadCircleImage(this.imageView, subtitle);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, description);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            this.titleView.setVisibility(titleViewAndroidVisible);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.iconView.setVisibility(iconViewAndroidVisible);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleView, titleObservableFieldGet);
        }
    }

    /**
     * 0x40 is part of every mask tested in executeBindings, so this forces a full re-read and
     * re-registration.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (53 == variableId) {
            setViewModel((DiscoveryViewPagerItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x20 is in every read mask, so a new model causes all five observables to be re-read and
     * their listeners to move to the new model's fields.
     */
    public void setViewModel(@Nullable DiscoveryViewPagerItemVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was passed to updateRegistration, and each case casts to
        // the type registered in that slot. Slot 2 holds viewModel.title and goes to
        // onSubtitleChanged; slot 3 holds viewModel.subtitle and goes to onImageUrlChanged.
        switch (localFieldId) {
            case 0: {
                return onIconVisibleChanged((android.databinding.ObservableBoolean) object, fieldId);
            }
            case 1: {
                return onTitleVisibleChanged((android.databinding.ObservableBoolean) object, fieldId);
            }
            case 2: {
                return onSubtitleChanged((android.databinding.ObservableField<String>) object, fieldId);
            }
            case 3: {
                return onImageUrlChanged((android.databinding.ObservableField<String>) object, fieldId);
            }
            case 4: {
                return onTitleChanged((android.databinding.ObservableField<String>) object, fieldId);
            }
        }
        return false;
    }

    // field id 0 means the whole observable changed
    private boolean onIconVisibleChanged(android.databinding.ObservableBoolean IconVisible, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true, which lets the base class schedule a
        // rebind. Any other fieldId is ignored and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern for hasDescription: it sets bit 0x2, which triggers the 0x62 pass.
     */
    private boolean onTitleVisibleChanged(android.databinding.ObservableBoolean TitleVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Receives slot 2, viewModel.title, and sets 0x4 so that subtitleView's text is refreshed.
     */
    private boolean onSubtitleChanged(android.databinding.ObservableField<String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Receives slot 3, viewModel.subtitle, and sets 0x8 so that the circle image is reloaded.
     */
    private boolean onImageUrlChanged(android.databinding.ObservableField<String> ImageUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Receives slot 4, viewModel.description, and sets 0x10 so that titleView's text is refreshed.
     */
    private boolean onTitleChanged(android.databinding.ObservableField<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
}

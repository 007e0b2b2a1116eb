/*
 * Binds an award detail dialog to an AwardItemVM: icon, title, obtain time, a share text and a
 * status label. Four observables on the view model, plus the view model itself, each own one bit
 * of mDirtyFlags. Change callbacks and setViewModel set bits and schedule a rebind, and
 * executeBindings takes the bits under the lock, re-reads only the flagged members and pushes them
 * to the views. The achieved flag drives several views at once: the visibility of the time and
 * share texts, the status label's text and background, and the title colour.
 */
package com.account.book.quanzi.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.account.book.quanzi.personal.discovery.viewmodel.AwardItemVM;
import com.account.book.quanzigrowth.R;

public class DialogAwardDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The close layout is found only through its id in slot 6; it is exposed as closeLayout
        // and its tag is not cleared.
        sViewsWithIds.put(R.id.rl_close, 6);
    }
    // views
    public final android.widget.ImageView image;
    /**
     * Shows the prefixed obtain time; it is made INVISIBLE rather than GONE when the award is not
     * achieved, so it keeps its space.
     */
    private final android.widget.TextView mboundView1;
    /**
     * No value from the view model is bound to this view.
     */
    public final android.widget.RelativeLayout closeLayout;
    /**
     * Slot 0, the layout's root view.
     */
    public final android.widget.RelativeLayout container;
    /**
     * Its text and background are switched together by the achieved value.
     */
    public final android.widget.TextView statusText;
    public final android.widget.TextView shareText;
    public final android.widget.TextView titleText;
    // variables
    private AwardItemVM mViewModel;

    public DialogAwardDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 4 is the number of observable slots: achieved, name, obtainTime and iconUrl, local
        // ids 0 to 3.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.image = (android.widget.ImageView) bindings[2];
        this.image.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.closeLayout = (android.widget.RelativeLayout) bindings[6];
        this.container = (android.widget.RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.statusText = (android.widget.TextView) bindings[5];
        this.statusText.setTag(null);
        this.shareText = (android.widget.TextView) bindings[4];
        this.shareText.setTag(null);
        this.titleText = (android.widget.TextView) bindings[3];
        this.titleText.setTag(null);
        setRootTag(root);
        // Leaves only flag 5 (0x20) set, and every section mask contains that bit, so the first
        // pass fills every view.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x20 alone already matches each section mask, 0x31
            // through 0x38.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Flag 4 (0x10) is in every section mask, so a new view model makes the next pass re-read all
     * four observables and move every listener. With null, the title and icon url become null,
     * achieved reads as false, and the time label shows only its prefix and the word null.
     */
    public void setViewModel(AwardItemVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 14 is accepted, and it must be an AwardItemVM or the cast throws; any
        // other id returns false.
        boolean variableSet = true;
        if (14 == variableId) {
            setViewModel((AwardItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAchieved((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelName((android.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelObtainTime((android.databinding.ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelIconUrl((android.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Flag 0 (0x1) reruns only the 0x31 section, which updates visibility, the status label and
     * the title colour together.
     */
    private boolean onChangeViewModelAchieved(android.databinding.ObservableBoolean ViewModelAchieved, int fieldId) {
        switch (fieldId) {
            // 0 stands for a change of all properties
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            default:
                return false;
        }
    }
    /**
     * Flag 1 (0x2) reruns only the 0x32 sections, which reset the title text.
     */
    private boolean onChangeViewModelName(android.databinding.ObservableField<String> ViewModelName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            default:
                return false;
        }
    }
    /**
     * Flag 2 (0x4) reruns only the 0x34 sections, which rebuild the prefixed time label.
     */
    private boolean onChangeViewModelObtainTime(android.databinding.ObservableField<String> ViewModelObtainTime, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            default:
                return false;
        }
    }
    /**
     * Flag 3 (0x8) reruns only the 0x38 sections, which pass the icon url on again.
     */
    private boolean onChangeViewModelIconUrl(android.databinding.ObservableField<String> ViewModelIconUrl, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags under the lock lets a change made during this pass set a
        // fresh bit and trigger another pass. For example, if only the name changed, dirtyFlags is
        // 0x2; among the section masks only 0x32 matches it, so titleText alone gets new text.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
         // viewModel.getName()
        android.databinding.ObservableField<String> viewModelName = null;
         // viewModel.getAchieved().get()
        boolean viewModelAchievedGet = false;
         // viewModel.getName().get()
        String viewModelNameGet = null;
         // ("获得时间：" + viewModel.getObtainTime().get())
        String viewModelObtainTimeText = null;
         // viewModel.getIconUrl()
        android.databinding.ObservableField<String> viewModelIconUrl = null;
         // viewModel.getIconUrl().get()
        String viewModelIconUrlGet = null;
         // viewModel
        com.account.book.quanzi.personal.discovery.viewmodel.AwardItemVM viewModel = mViewModel;
         // viewModel.getAchieved().get() ? white : gray
        int viewModelAchievedTextColor = 0;
         // viewModel.getObtainTime().get()
        String viewModelObtainTimeGet = null;
         // viewModel.getObtainTime()
        android.databinding.ObservableField<String> viewModelObtainTime = null;
         // viewModel.getAchieved().get() ? share background : not reached background
        android.graphics.drawable.Drawable viewModelAchievedBackground = null;
         // viewModel.getAchieved().get() ? View.VISIBLE : View.INVISIBLE
        int viewModelAchievedVisibility = 0;
         // viewModel.getAchieved()
        android.databinding.ObservableBoolean viewModelAchieved = null;

        if ((dirtyFlags & 0x3fL) != 0) {
                // 0x31 is flag 0 (achieved) plus flag 4 (view model replaced) and flag 5
                // (invalidate all).
                if ((dirtyFlags & 0x31L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getAchieved()
                            viewModelAchieved = viewModel.getAchieved();
                        }
                        updateRegistration(0, viewModelAchieved);


                        // With no view model or no achieved observable, viewModelAchievedGet stays
                        // false, so every view derived from it shows the not-achieved state.
                        if (viewModelAchieved != null) {
                            // read viewModel.getAchieved().get()
                            viewModelAchievedGet = viewModelAchieved.get();
                        }
                    if((dirtyFlags & 0x31L) != 0) {
                        if(viewModelAchievedGet) {
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x400L;
                        }
                    }
                    if((dirtyFlags & 0x31L) != 0) {
                        if(viewModelAchievedGet) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }


                        // read viewModel.getAchieved().get() ? View.VISIBLE : View.INVISIBLE
                        viewModelAchievedVisibility = ((viewModelAchievedGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                        // read viewModel.getAchieved().get() ? white : gray
                        viewModelAchievedTextColor = ((viewModelAchievedGet) ? (-1) : (-6908266));
                        // read viewModel.getAchieved().get() ? share background : not reached background
                        viewModelAchievedBackground = ((viewModelAchievedGet) ? (getDrawableFromResource(statusText, com.account.book.quanzi.R.drawable.award_detail_dialog_share_bg)) : (getDrawableFromResource(statusText, com.account.book.quanzi.R.drawable.award_detail_dialog_not_reached_bg)));
                }
                if ((dirtyFlags & 0x32L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getName()
                            viewModelName = viewModel.getName();
                        }
                        updateRegistration(1, viewModelName);


                        if (viewModelName != null) {
                            // read viewModel.getName().get()
                            viewModelNameGet = viewModelName.get();
                        }
                }
                // The label is the fixed prefix joined to the time value. Java string
                // concatenation turns a null value into the text null, so the label itself is
                // never null.
                if ((dirtyFlags & 0x34L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getObtainTime()
                            viewModelObtainTime = viewModel.getObtainTime();
                        }
                        updateRegistration(2, viewModelObtainTime);


                        if (viewModelObtainTime != null) {
                            // read viewModel.getObtainTime().get()
                            viewModelObtainTimeGet = viewModelObtainTime.get();
                        }


                        // read ("获得时间：" + viewModel.getObtainTime().get())
                        viewModelObtainTimeText = ("获得时间：" + viewModelObtainTimeGet);
                }
                if ((dirtyFlags & 0x38L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getIconUrl()
                            viewModelIconUrl = viewModel.getIconUrl();
                        }
                        // Moves the slot 3 listener to the current icon url field, or drops it
                        // when that field is null.
                        updateRegistration(3, viewModelIconUrl);


                        if (viewModelIconUrl != null) {
                            // read viewModel.getIconUrl().get()
                            viewModelIconUrlGet = viewModelIconUrl.get();
                        }
                }
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // The url string, possibly null, is passed with the image view to setImageUrl of
            // AccountCompleteDataBinding.
            com.account.book.quanzi.personal.account.databings.AccountCompleteDataBinding.setImageUrl(this.image, viewModelIconUrlGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelObtainTimeText);
        }
        // One achieved value drives five view updates here, so none of them can fall out of step
        // with the others.
        if ((dirtyFlags & 0x31L) != 0) {
            this.mboundView1.setVisibility(viewModelAchievedVisibility);
            this.shareText.setVisibility(viewModelAchievedVisibility);
            // The background drawable was looked up through statusText's resources in the 0x31
            // branch above, picking one of two drawables.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.statusText, viewModelAchievedBackground);
            // The label text is one of two fixed strings chosen inline by achieved.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, ((viewModelAchievedGet) ? "分享" : "成就未达成"));
            this.titleText.setTextColor(viewModelAchievedTextColor);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // The title text changes only with flags 1, 4 or 5, while its colour above follows
            // achieved.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelNameGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getAchieved
        flag 1 (0x2L): viewModel.getName
        flag 2 (0x4L): viewModel.getObtainTime
        flag 3 (0x8L): viewModel.getIconUrl
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/

    public static DialogAwardDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root whose tag equals this dialog layout's tag string is accepted; any other tag,
        // null included, throws a RuntimeException that names the tag.
        if (!"layout/dialog_award_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogAwardDetailBinding(bindingComponent, view);
    }
}

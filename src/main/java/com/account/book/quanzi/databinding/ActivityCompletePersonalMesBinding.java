/*
 * Connects the profile-completion layout to a CompletePersonalMesActivity. The constructor pulls
 * nine views out of the inflated tree into fields. setActivity stores the activity, marks it dirty
 * and asks for a rebind. When the rebind runs, executeBindings reads and clears the dirty bits; if
 * the activity changed or a full refresh is pending, it attaches three reusable click listeners
 * that forward taps on the complete text and the two selection images to onComplete, onSelectMen
 * and onSelectWomen. A lock on the binding object guards the shared dirtyFlags between setters and
 * the rebind pass.
 */
package com.account.book.quanzi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.CompletePersonalMesActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ActivityCompletePersonalMesBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;

    static {
        includedLayouts = null;
        // Views listed here carry no binding tag and are found by resource id, each at a fixed
        // slot from 4 to 8 in the array mapBindings fills; slots 0 to 3 belong to the tagged views
        // the bindings act on.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.iv_select_men, 4);
        viewsWithIds.put(R.id.tv_men, 5);
        viewsWithIds.put(R.id.iv_select_women, 6);
        viewsWithIds.put(R.id.tv_women, 7);
        viewsWithIds.put(R.id.et_nickname, 8);
    }

    @NonNull
    public final android.widget.TextView completeText;
    @NonNull
    public final android.widget.EditText nicknameEdit;
    @NonNull
    public final android.widget.ImageView selectMenView;
    @NonNull
    public final android.widget.ImageView selectWomenView;
    @NonNull
    public final android.widget.ImageView menIconView;
    @NonNull
    public final android.widget.ImageView womenIconView;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.TextView menLabel;
    @NonNull
    public final android.widget.TextView womenLabel;
    @Nullable
    private CompletePersonalMesActivity activity;
    private OnClickListenerImpl menClickListener;
    private OnClickListenerImpl1 completeClickListener;
    private OnClickListenerImpl2 womenClickListener;


    /**
     * Bit 0x1 marks a changed activity and bit 0x2 a full refresh; starting at -1 sets every bit
     * until invalidateAll in the constructor replaces the value.
     */
    private long dirtyFlags = -1L;

    public ActivityCompletePersonalMesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills nine view slots; the casts below rely on each slot index matching the layout, so a
        // view of another type in a slot fails here with a ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includedLayouts, viewsWithIds);
        this.completeText = (android.widget.TextView) bindings[3];
        // Clearing the tag removes the binding marker once the view is captured; the untagged
        // views at slots 4 to 8 need no such step.
        this.completeText.setTag(null);
        this.nicknameEdit = (android.widget.EditText) bindings[8];
        this.selectMenView = (android.widget.ImageView) bindings[1];
        this.selectMenView.setTag(null);
        this.selectWomenView = (android.widget.ImageView) bindings[2];
        this.selectWomenView.setTag(null);
        this.menIconView = (android.widget.ImageView) bindings[4];
        this.womenIconView = (android.widget.ImageView) bindings[6];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.menLabel = (android.widget.TextView) bindings[5];
        this.womenLabel = (android.widget.TextView) bindings[7];
        setRootTag(root);
        // Schedules the first pass, so the listener bits are evaluated even before any activity is
        // set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending activity bit is replaced by the
                // full-refresh bit; executeBindings treats 0x2 like 0x1 because it tests both with
                // mask 0x3.
                dirtyFlags = 0x2L;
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
        // Only variable id 17 is handled; any other id returns false, so the caller knows nothing
        // was stored.
        if (17 == variableId) {
            setActivity((CompletePersonalMesActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable CompletePersonalMesActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            // Set under the same lock executeBindings uses to read and clear the flags, so a
            // change made during a pass survives for the next one.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and resets the field inside the lock, then updates views outside
            // it, so setters on other threads are not blocked meanwhile.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        OnClickListenerImpl menClickHandler = null;
        CompletePersonalMesActivity activity = this.activity;
        OnClickListenerImpl1 completeClickHandler = null;
        OnClickListenerImpl2 womenClickHandler = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null activity the three handlers stay null and the views below get their
                // listeners cleared; e.g. setActivity(null) sets 0x1, 0x1 & 0x3 is nonzero, and
                // each view receives setOnClickListener(null).
                if (activity != null) {
                    // Each listener object is created on first use and then reused; its
                    // setActivity swaps in the current activity and returns the same listener.
                    menClickHandler = (((menClickListener == null) ? (menClickListener = new OnClickListenerImpl()) : menClickListener).setActivity(activity));
                    completeClickHandler = (((completeClickListener == null) ? (completeClickListener = new OnClickListenerImpl1()) : completeClickListener).setActivity(activity));
                    womenClickHandler = (((womenClickListener == null) ? (womenClickListener = new OnClickListenerImpl2()) : womenClickListener).setActivity(activity));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.completeText.setOnClickListener(completeClickHandler);
            this.selectMenView.setOnClickListener(menClickHandler);
            this.selectWomenView.setOnClickListener(womenClickHandler);
        }
    }

    @NonNull
    public static ActivityCompletePersonalMesBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view with any other tag, or none, throws here
        // instead of being mapped into the wrong slots.
        if (!"layout/activity_complete_personal_mes_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCompletePersonalMesBinding(bindingComponent, view);
    }
    /**
     * Forwards a tap on the men selection image to the stored activity, then reports the click to
     * SensorsDataAutoTrackHelper after the activity has handled it.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private CompletePersonalMesActivity activity;

        public OnClickListenerImpl setActivity(CompletePersonalMesActivity activity) {
            this.activity = activity;
            // Returning null for a null activity lets the caller pass the result straight to
            // setOnClickListener and so clear the handler.
            return this.activity == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            this.activity.onSelectMen(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private CompletePersonalMesActivity activity;

        public OnClickListenerImpl1 setActivity(CompletePersonalMesActivity activity) {
            this.activity = activity;
            return this.activity == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            this.activity.onComplete(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private CompletePersonalMesActivity activity;

        public OnClickListenerImpl2 setActivity(CompletePersonalMesActivity activity) {
            this.activity = activity;
            return this.activity == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            this.activity.onSelectWomen(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}

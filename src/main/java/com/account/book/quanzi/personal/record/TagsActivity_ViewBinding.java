/*
 * Connects a TagsActivity to the views in a given source view through ButterKnife's Utils. Each id
 * is looked up and, when a specific type is needed, cast. The view is then stored in an activity
 * field, and clickable ids get a debounced listener that calls an activity method. unbind reverses
 * this once, nulling every bound field and detaching all eight listeners; a second call throws.
 * Two pairs of ids share handlers: button_layout and layout both call buttonLayout, and
 * remark_commit and ok_button both call commit. The constructor must run on the UI thread, before
 * the activity reads its bound fields.
 */
package com.account.book.quanzi.personal.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.views.TagsViewGroup;

public class TagsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between the constructor and unbind; unbind uses a null value here to reject a
     * repeated call.
     */
    private TagsActivity target;
    /**
     * Each of these eight views got a click listener and is kept so unbind can detach it; views
     * bound only to a field are not kept here.
     */
    private View viewAddTag;
    private View viewAddLocation;
    private View viewAddCapture;
    private View viewDeleteTag;
    private View viewButtonLayout;
    private View viewCommit;
    private View viewLayout;
    private View viewOkButton;

    @UiThread
    public TagsActivity_ViewBinding(final TagsActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type throws at bind time, and the quoted text names
        // the field and method in that error.
        target.mRemarkEditText = Utils.findRequiredViewAsType(source, R.id.remark_text, "field 'mRemarkEditText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.rl_addtag, "field 'mAddTagButton' and method 'addTag'");
        // Stored as a plain View, so no cast is needed; the same holds for mButton_addLocation and
        // rootView.
        target.mAddTagButton = view;
        viewAddTag = view;
        // The debouncing listener drops a click that lands right after another one, so a fast
        // double tap calls addTag once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addTag();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_location, "field 'mButton_addLocation' and method 'addLocation'");
        target.mButton_addLocation = view;
        viewAddLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addLocation();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_capture, "field 'mAddCapture' and method 'addCapture'");
        // Here the field needs a RelativeLayout, so the found view is cast, and the cast is
        // checked against the id.
        target.mAddCapture = Utils.castView(view, R.id.rl_capture, "field 'mAddCapture'", RelativeLayout.class);
        viewAddCapture = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addCapture();
            }
        });
        target.mSystemTagsViewGroup = Utils.findRequiredViewAsType(source, R.id.scrollview_system, "field 'mSystemTagsViewGroup'", TagsViewGroup.class);
        target.mAddLocationView = Utils.findRequiredViewAsType(source, R.id.add_location, "field 'mAddLocationView'", ImageView.class);
        target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollview'", ScrollView.class);
        // rootView and mRecyclerView resolve their ids through the com.account.book.quanzigrowth R
        // class, unlike the other ids in this binding.
        target.rootView = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.root_view, "field 'rootView'");
        target.mLlPhoto = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'mLlPhoto'", LinearLayout.class);
        target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvPhotoCount = Utils.findRequiredViewAsType(source, R.id.tv_photo_count, "field 'mTvPhotoCount'", TextView.class);
        target.tvLableTip = Utils.findRequiredViewAsType(source, R.id.tv_lable_tip, "field 'tvLableTip'", TextView.class);
        target.mIvDeleteTag = Utils.findRequiredViewAsType(source, R.id.iv_delete_tag, "field 'mIvDeleteTag'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_delete_tag, "field 'mRlDeleteTag' and method 'clickDeleteTag'");
        target.mRlDeleteTag = Utils.castView(view, R.id.rl_delete_tag, "field 'mRlDeleteTag'", RelativeLayout.class);
        viewDeleteTag = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickDeleteTag();
            }
        });
        // This view and the layout view bound below both call buttonLayout, so either one triggers
        // the same action.
        view = Utils.findRequiredView(source, R.id.button_layout, "method 'buttonLayout'");
        viewButtonLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonLayout();
            }
        });
        // This view and ok_button, bound below, both run commit.
        view = Utils.findRequiredView(source, R.id.remark_commit, "method 'commit'");
        viewCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.commit();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout, "method 'buttonLayout'");
        viewLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonLayout();
            }
        });
        view = Utils.findRequiredView(source, R.id.ok_button, "method 'commit'");
        viewOkButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.commit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TagsActivity target = this.target;
        // target is cleared before anything else, so a second call fails here rather than on the
        // view references already nulled below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is reset, including those bound without a listener.
        target.mRemarkEditText = null;
        target.mAddTagButton = null;
        target.mButton_addLocation = null;
        target.mAddCapture = null;
        target.mSystemTagsViewGroup = null;
        target.mAddLocationView = null;
        target.mScrollview = null;
        target.rootView = null;
        target.mLlPhoto = null;
        target.mRlTop = null;
        target.mRecyclerView = null;
        target.mTvPhotoCount = null;
        target.tvLableTip = null;
        target.mIvDeleteTag = null;
        target.mRlDeleteTag = null;

        // Each anonymous listener captures the activity, so removing it drops the view's reference
        // back to the activity.
        viewAddTag.setOnClickListener(null);
        viewAddTag = null;
        viewAddLocation.setOnClickListener(null);
        viewAddLocation = null;
        viewAddCapture.setOnClickListener(null);
        viewAddCapture = null;
        viewDeleteTag.setOnClickListener(null);
        viewDeleteTag = null;
        viewButtonLayout.setOnClickListener(null);
        viewButtonLayout = null;
        viewCommit.setOnClickListener(null);
        viewCommit = null;
        viewLayout.setOnClickListener(null);
        viewLayout = null;
        viewOkButton.setOnClickListener(null);
        viewOkButton = null;
    }
}

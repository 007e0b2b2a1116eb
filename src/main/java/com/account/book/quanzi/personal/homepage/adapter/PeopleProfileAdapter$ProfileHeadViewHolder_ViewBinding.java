/*
 * Resolves every header view of a ProfileHeadViewHolder from its inflated layout into the holder's
 * fields, and nulls them all on unbind so the holder no longer points at those views. The
 * constructor writes the holder's fields directly, so the names used here must match the holder's
 * declarations.
 */
package com.account.book.quanzi.personal.homepage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class PeopleProfileAdapter$ProfileHeadViewHolder_ViewBinding implements Unbinder {
    private PeopleProfileAdapter.ProfileHeadViewHolder target;

    /**
     * Must run on the UI thread. Each required lookup throws if the id is absent from source, with
     * the quoted field name in the message. The typed lookups also cast the found view to the
     * given class.
     */
    @UiThread
    public PeopleProfileAdapter$ProfileHeadViewHolder_ViewBinding(PeopleProfileAdapter.ProfileHeadViewHolder target, View source) {
        this.target = target;

        // The holder's bind later hands zoomView and zoomHeaderContainer to the pull-zoom list, so
        // both must exist in the header layout.
        target.zoomView = Utils.findRequiredViewAsType(source, R.id.zoom_image_view, "field 'zoomView'", ImageView.class);
        target.zoomHeaderContainer = Utils.findRequiredViewAsType(source, R.id.zoom_header_container, "field 'zoomHeaderContainer'", ViewGroup.class);
        target.refreshview = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshview'", ImageView.class);
        target.head_img = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'head_img'", ImageView.class);
        target.head_view = Utils.findRequiredView(source, R.id.head_view, "field 'head_view'");
        // The name and head tag ids come from the com.account.book.quanzigrowth R class, while the
        // other ids use com.account.book.quanzi.R. Each lookup only succeeds if the inflated
        // layout contains that exact id.
        target.name = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.tv_name, "field 'name'", TextView.class);
        target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
        target.fo_num = Utils.findRequiredViewAsType(source, R.id.fo_num, "field 'fo_num'", TextView.class);
        target.fans_num = Utils.findRequiredViewAsType(source, R.id.fans_num, "field 'fans_num'", TextView.class);
        target.reword_num = Utils.findRequiredViewAsType(source, R.id.reword_num, "field 'reword_num'", TextView.class);
        target.record_days = Utils.findRequiredViewAsType(source, R.id.record_days, "field 'record_days'", TextView.class);
        target.enco_times = Utils.findRequiredViewAsType(source, R.id.enco_times, "field 'enco_times'", TextView.class);
        // These three layouts are kept as plain View because the holder only sets click listeners
        // on them.
        target.fo_layout = Utils.findRequiredView(source, R.id.fo_layout, "field 'fo_layout'");
        target.fans_layout = Utils.findRequiredView(source, R.id.fans_layout, "field 'fans_layout'");
        target.reword_layout = Utils.findRequiredView(source, R.id.reword_layout, "field 'reword_layout'");
        target.fo_btn = Utils.findRequiredViewAsType(source, R.id.fo_btn, "field 'fo_btn'", TextView.class);
        target.head_tag = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.iv_head_tag, "field 'head_tag'", ImageView.class);
        target.enco_tips = Utils.findRequiredView(source, R.id.enco_tips, "field 'enco_tips'");
        target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
        target.like_num = Utils.findRequiredViewAsType(source, R.id.like_num, "field 'like_num'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PeopleProfileAdapter.ProfileHeadViewHolder target = this.target;
        // Clearing the target first means unbind can run only once; a repeat call throws instead
        // of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.zoomView = null;
        target.zoomHeaderContainer = null;
        target.refreshview = null;
        target.head_img = null;
        target.head_view = null;
        target.name = null;
        target.desc = null;
        target.fo_num = null;
        target.fans_num = null;
        target.reword_num = null;
        target.record_days = null;
        target.enco_times = null;
        target.fo_layout = null;
        target.fans_layout = null;
        target.reword_layout = null;
        target.fo_btn = null;
        target.head_tag = null;
        target.enco_tips = null;
        target.iv_sex = null;
        target.like_num = null;
    }
}

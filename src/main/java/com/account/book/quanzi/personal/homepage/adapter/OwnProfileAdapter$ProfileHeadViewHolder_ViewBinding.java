/*
 * Fills the profile header holder's view fields from an inflated header layout and clears them
 * again on unbind. The constructor runs one required lookup per field, checked against the
 * expected type where one is given, so a layout lacking one of these ids, or holding a view of the
 * wrong type, throws when the holder is created rather than later at first use. unbind drops the
 * holder reference first and then nulls each field, so the views are no longer reachable through
 * the holder; a second call throws.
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

public class OwnProfileAdapter$ProfileHeadViewHolder_ViewBinding implements Unbinder {
  private OwnProfileAdapter.ProfileHeadViewHolder target;

  @UiThread
  public OwnProfileAdapter$ProfileHeadViewHolder_ViewBinding(
      OwnProfileAdapter.ProfileHeadViewHolder target, View source) {
    this.target = target;

    // The quoted text names the holder field and only serves the message of the exception thrown
    // when the id is missing or the view has another type.
    target.zoomView = Utils.findRequiredViewAsType(source, R.id.zoom_image_view, "field 'zoomView'", ImageView.class);
    target.zoomHeaderContainer = Utils.findRequiredViewAsType(source, R.id.zoom_header_container, "field 'zoomHeaderContainer'", ViewGroup.class);
    target.refreshview = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshview'", ImageView.class);
    target.head_img = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'head_img'", ImageView.class);
    // head_view and the other plain View fields skip the type check, so any view class under that
    // id is accepted.
    target.head_view = Utils.findRequiredView(source, R.id.head_view, "field 'head_view'");
    // name and head_tag use ids from the com.account.book.quanzigrowth resource class while the
    // other fields use the imported R, matching the ids in the holder's @BindView annotations.
    target.name = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.tv_name, "field 'name'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.fo_num = Utils.findRequiredViewAsType(source, R.id.fo_num, "field 'fo_num'", TextView.class);
    target.fans_num = Utils.findRequiredViewAsType(source, R.id.fans_num, "field 'fans_num'", TextView.class);
    target.reword_num = Utils.findRequiredViewAsType(source, R.id.reword_num, "field 'reword_num'", TextView.class);
    target.record_days = Utils.findRequiredViewAsType(source, R.id.record_days, "field 'record_days'", TextView.class);
    target.enco_times = Utils.findRequiredViewAsType(source, R.id.enco_times, "field 'enco_times'", TextView.class);
    target.fo_layout = Utils.findRequiredView(source, R.id.fo_layout, "field 'fo_layout'");
    target.fans_layout = Utils.findRequiredView(source, R.id.fans_layout, "field 'fans_layout'");
    target.reword_layout = Utils.findRequiredView(source, R.id.reword_layout, "field 'reword_layout'");
    target.head_tag = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.iv_head_tag, "field 'head_tag'", ImageView.class);
    target.iv_pen = Utils.findRequiredViewAsType(source, R.id.iv_pen, "field 'iv_pen'", ImageView.class);
    target.space_view = Utils.findRequiredView(source, R.id.space_view, "field 'space_view'");
    target.iv_red_dot_fans = Utils.findRequiredView(source, R.id.iv_red_dot_fans, "field 'iv_red_dot_fans'");
    target.iv_red_dot_enco = Utils.findRequiredView(source, R.id.iv_red_dot_enco, "field 'iv_red_dot_enco'");
    target.nex = Utils.findRequiredView(source, R.id.nex, "field 'nex'");
    target.like_num = Utils.findRequiredViewAsType(source, R.id.like_num, "field 'like_num'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    OwnProfileAdapter.ProfileHeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields means the guard above trips on any later call.
    this.target = null;

    // Each field set in the constructor is nulled here; a field added there needs a line here too,
    // or its view stays referenced from the holder after unbind.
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
    target.head_tag = null;
    target.iv_pen = null;
    target.space_view = null;
    target.iv_red_dot_fans = null;
    target.iv_red_dot_enco = null;
    target.nex = null;
    target.like_num = null;
  }
}

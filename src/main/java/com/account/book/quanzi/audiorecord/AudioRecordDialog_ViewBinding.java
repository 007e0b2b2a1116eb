/*
 * Copies the views of an AudioRecordDialog layout into the dialog's fields, and clears them again
 * later. The constructor looks up each id in the source view with ButterKnife's Utils and stores
 * the dialog as target. The AsType lookups also cast the view to the class given. unbind nulls
 * each of those fields and drops the target. The constructor must run before unbind, and unbind
 * succeeds once per binding.
 */
package com.account.book.quanzi.audiorecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.CircleBackgroundView;
import com.account.book.quanzi.views.RefreshView;

public class AudioRecordDialog_ViewBinding implements Unbinder {
  private AudioRecordDialog target;

  /**
   * Each lookup uses the required variant, so a missing id, or a view of the wrong class in the
   * AsType calls, fails at once with a message naming the quoted field. Each field assigned here
   * is cleared again in unbind, so a field added to one list belongs in the other too.
   */
  @UiThread
  public AudioRecordDialog_ViewBinding(AudioRecordDialog target, View source) {
    this.target = target;

    // Plain findRequiredView calls pass no class, so the view is handed to the field without the
    // explicit class check the AsType lookups make.
    target.close = Utils.findRequiredView(source, R.id.close, "field 'close'");
    target.record = Utils.findRequiredViewAsType(source, R.id.record, "field 'record'", ImageView.class);
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
    target.main_text = Utils.findRequiredViewAsType(source, R.id.main_text, "field 'main_text'", TextView.class);
    target.cant_record = Utils.findRequiredView(source, R.id.cant_record, "field 'cant_record'");
    target.loading_layout = Utils.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", RefreshView.class);
    target.result_tv = Utils.findRequiredViewAsType(source, R.id.result_tv, "field 'result_tv'", TextView.class);
    target.category_img = Utils.findRequiredViewAsType(source, R.id.category_img, "field 'category_img'", CircleBackgroundView.class);
    target.category_name = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'category_name'", TextView.class);
    target.result_tv_child = Utils.findRequiredViewAsType(source, R.id.result_tv_child, "field 'result_tv_child'", TextView.class);
    target.cost = Utils.findRequiredViewAsType(source, R.id.cost, "field 'cost'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
    target.resultLayout = Utils.findRequiredView(source, R.id.resultLayout, "field 'resultLayout'");
    target.parent = Utils.findRequiredView(source, R.id.parent, "field 'parent'");
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.tv_select_account = Utils.findRequiredViewAsType(source, R.id.tv_select_account, "field 'tv_select_account'", TextView.class);
    target.tv_go_record = Utils.findRequiredViewAsType(source, R.id.tv_go_record, "field 'tv_go_record'", TextView.class);
    target.network_error = Utils.findRequiredView(source, R.id.network_error, "field 'network_error'");
    target.sample_text = Utils.findRequiredViewAsType(source, R.id.sample_text, "field 'sample_text'", TextView.class);
    target.type_text = Utils.findRequiredViewAsType(source, R.id.type_text, "field 'type_text'", TextView.class);
  }

  /**
   * Reading target into a local and nulling this.target first means a second call sees null and
   * throws IllegalStateException, instead of clearing fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    AudioRecordDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each reference lets the inflated views be released even while the dialog object
    // itself is still reachable.
    target.close = null;
    target.record = null;
    target.avi = null;
    target.main_text = null;
    target.cant_record = null;
    target.loading_layout = null;
    target.loading_view = null;
    target.result_tv = null;
    target.category_img = null;
    target.category_name = null;
    target.result_tv_child = null;
    target.cost = null;
    target.cancel = null;
    target.confirm = null;
    target.resultLayout = null;
    target.parent = null;
    target.tips = null;
    target.tv_select_account = null;
    target.tv_go_record = null;
    target.network_error = null;
    target.sample_text = null;
    target.type_text = null;
  }
}

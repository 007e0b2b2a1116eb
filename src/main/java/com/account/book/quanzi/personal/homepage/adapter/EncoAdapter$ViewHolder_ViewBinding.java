/*
 * Wires the avatar, name, text, time and head-tag fields of EncoAdapter.ViewHolder to views looked
 * up by id in the item view, and nulls them on unbind. The desc field is read from the enco_tv id,
 * and head_tag from iv_head_tag in the quanzigrowth R class, so renaming either field leaves these
 * id lookups unchanged.
 */
package com.account.book.quanzi.personal.homepage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class EncoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EncoAdapter.ViewHolder target;

  @UiThread
  public EncoAdapter$ViewHolder_ViewBinding(EncoAdapter.ViewHolder target, View source) {
    this.target = target;

    target.head_img = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'head_img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.enco_tv, "field 'desc'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.head_tag = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.iv_head_tag, "field 'head_tag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EncoAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_img = null;
    target.name = null;
    target.desc = null;
    target.time = null;
    target.head_tag = null;
  }
}

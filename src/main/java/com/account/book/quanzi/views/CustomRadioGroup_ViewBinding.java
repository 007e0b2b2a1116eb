/*
 * Fills CustomRadioGroup's five @BindView fields from a view tree and clears them again;
 * ButterKnife.bind in CustomRadioGroup's constructor passes the view itself as both target and
 * source.
 */
package com.account.book.quanzi.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class CustomRadioGroup_ViewBinding implements Unbinder {
  private CustomRadioGroup target;

  @UiThread
  public CustomRadioGroup_ViewBinding(CustomRadioGroup target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from source or its view has another type,
    // so a layout without all five ids fails here rather than later.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.leftRadioButton = Utils.findRequiredViewAsType(source, R.id.left_radio, "field 'leftRadioButton'", RadioButton.class);
    target.middleRadioButton = Utils.findRequiredViewAsType(source, R.id.middle_radio, "field 'middleRadioButton'", RadioButton.class);
    target.middleRadioButton2 = Utils.findRequiredViewAsType(source, R.id.middle_radio2, "field 'middleRadioButton2'", RadioButton.class);
    target.rightRadioButton = Utils.findRequiredViewAsType(source, R.id.right_radio, "field 'rightRadioButton'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding can happen once: target is nulled on the first call, so a second call throws;
    // afterwards the view's bound fields are null and its methods that use them must not be
    // called.
    CustomRadioGroup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.leftRadioButton = null;
    target.middleRadioButton = null;
    target.middleRadioButton2 = null;
    target.rightRadioButton = null;
  }
}

/*
 * ButterKnife binding for PayConfirmDialog: the constructor looks up each bound id in the given
 * root view and assigns the view to the matching field, and unbind sets every field back to null.
 * findRequiredViewAsType throws when a view is missing or has the wrong type, and the quoted field
 * name goes into that error message. A binding can be cleared only once; a second unbind throws
 * IllegalStateException.
 */
package com.account.book.quanzi.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class PayConfirmDialog_ViewBinding implements Unbinder {
    private PayConfirmDialog target;

    @UiThread
    public PayConfirmDialog_ViewBinding(PayConfirmDialog target, View source) {
        this.target = target;

        // Every id looked up here must exist in the layout the dialog inflated, or construction
        // fails.
        target.rb_wexin = Utils.findRequiredViewAsType(source, R.id.rb_weixin, "field 'rb_wexin'", RadioButton.class);
        target.rb_quanzi = Utils.findRequiredViewAsType(source, R.id.rb_quanzi, "field 'rb_quanzi'", RadioButton.class);
        target.confirm_tv = Utils.findRequiredViewAsType(source, R.id.pay_confirm, "field 'confirm_tv'", TextView.class);
        target.pay_weixin_txt = Utils.findRequiredViewAsType(source, R.id.pay_weixin_txt, "field 'pay_weixin_txt'", TextView.class);
        target.pay_quanzi_txt = Utils.findRequiredViewAsType(source, R.id.pay_quanzi_txt, "field 'pay_quanzi_txt'", TextView.class);
        target.pay_weixin_lay = Utils.findRequiredViewAsType(source, R.id.pay_weixin_lay, "field 'pay_weixin_lay'", ConstraintLayout.class);
        target.pay_quanzi_lay = Utils.findRequiredViewAsType(source, R.id.pay_quanzi_lay, "field 'pay_quanzi_lay'", ConstraintLayout.class);
        target.pay_countnum_txt = Utils.findRequiredViewAsType(source, R.id.pay_countnum_txt, "field 'pay_countnum_txt'", TextView.class);
        target.pay_quanzi_tips = Utils.findRequiredViewAsType(source, R.id.pay_quanzi_tips, "field 'pay_quanzi_tips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayConfirmDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are, so a repeat call hits the guard above instead
        // of clearing the fields again.
        this.target = null;

        target.rb_wexin = null;
        target.rb_quanzi = null;
        target.confirm_tv = null;
        target.pay_weixin_txt = null;
        target.pay_quanzi_txt = null;
        target.pay_weixin_lay = null;
        target.pay_quanzi_lay = null;
        target.pay_countnum_txt = null;
        target.pay_quanzi_tips = null;
    }
}

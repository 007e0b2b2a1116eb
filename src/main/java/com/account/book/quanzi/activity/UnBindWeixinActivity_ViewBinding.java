/*
 * Binding helper for ButterKnife that fills the four view fields of `UnBindWeixinActivity` from a
 * root view and clears them again in `unbind`.
 */
package com.account.book.quanzi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzigrowth.R;

public class UnBindWeixinActivity_ViewBinding implements Unbinder {
    private UnBindWeixinActivity target;

    @UiThread
    public UnBindWeixinActivity_ViewBinding(UnBindWeixinActivity target, View source) {
        this.target = target;

        // `findRequiredView` throws if the id is missing, and the quoted text names the field in
        // that error.
        target.mBack = Utils.findRequiredView(source, R.id.back, "field 'mBack'");
        target.mWeixin = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.weixin, "field 'mWeixin'", TextView.class);
        target.mUnbind = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.unbind, "field 'mUnbind'", TextView.class);
        target.mProgressBar = Utils.findRequiredView(source, com.account.book.quanzi.R.id.progressBar, "field 'mProgressBar'");
    }

    @Override
    @CallSuper
    public void unbind() {
        UnBindWeixinActivity target = this.target;
        // The binding can be cleared only once. A second call throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBack = null;
        target.mWeixin = null;
        target.mUnbind = null;
        target.mProgressBar = null;
    }
}

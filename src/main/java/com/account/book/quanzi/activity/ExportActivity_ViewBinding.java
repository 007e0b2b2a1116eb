/*
 * Attaches the views of an ExportActivity layout to the activity's fields and detaches them again.
 * The constructor looks each view up by id inside the given root and assigns it to the target. A
 * missing view makes ButterKnife's lookup fail with the quoted field name in its message. unbind
 * drops the target and nulls every field, and it may run only once.
 */
package com.account.book.quanzi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzigrowth.R;

public class ExportActivity_ViewBinding implements Unbinder {
    private ExportActivity target;

    @UiThread
    public ExportActivity_ViewBinding(ExportActivity target, View source) {
        this.target = target;

        target.mBack = Utils.findRequiredView(source, R.id.back, "field 'mBack'");
        target.mEmailSend = Utils.findRequiredView(source, com.account.book.quanzi.R.id.email_send, "field 'mEmailSend'");
        // Besides finding the view, this lookup casts it to AutoCompleteTextView and fails if the
        // view has another type.
        target.mEditText = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.email_text, "field 'mEditText'", AutoCompleteTextView.class);
        target.mProgressBar = Utils.findRequiredView(source, com.account.book.quanzi.R.id.progressBar, "field 'mProgressBar'");
        target.ad_img = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.ad_img, "field 'ad_img'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExportActivity target = this.target;
        // A second unbind finds the target already cleared and throws, so each binding can be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBack = null;
        target.mEmailSend = null;
        target.mEditText = null;
        target.mProgressBar = null;
        target.ad_img = null;
    }
}

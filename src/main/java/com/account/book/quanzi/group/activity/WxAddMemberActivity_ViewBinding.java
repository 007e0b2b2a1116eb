/*
 * Wires the seven @BindView fields of WxAddMemberActivity to views found under the given source
 * view and clears them on unbind. ButterKnife.bind(this) in the activity's onCreate creates it, so
 * setContentView must already have run.
 */
package com.account.book.quanzi.group.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class WxAddMemberActivity_ViewBinding implements Unbinder {
    private WxAddMemberActivity target;

    @UiThread
    public WxAddMemberActivity_ViewBinding(WxAddMemberActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view
        // has another type, so every id must exist in the activity's layout.
        target.mWxAddLayout = Utils.findRequiredViewAsType(source, R.id.wx_add_layout, "field 'mWxAddLayout'", RelativeLayout.class);
        target.mInviteWeixinFriends = Utils.findRequiredViewAsType(source, R.id.invite_weixin_friends, "field 'mInviteWeixinFriends'", TextView.class);
        target.mBack = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.back, "field 'mBack'", ImageView.class);
        target.mQuanziName = Utils.findRequiredViewAsType(source, R.id.quanzi_name, "field 'mQuanziName'", TextView.class);
        target.mQrcodeImage = Utils.findRequiredViewAsType(source, R.id.qrcode_image, "field 'mQrcodeImage'", ImageView.class);
        // Binds the ViewStub itself; the activity inflates it only after binding.
        target.mError = Utils.findRequiredViewAsType(source, R.id.error, "field 'mError'", ViewStub.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clears target before the fields, so a second unbind hits the null check and throws
        // instead of running twice.
        WxAddMemberActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only the bound fields are nulled; refreshButton, set by the activity, is left as is.
        target.mWxAddLayout = null;
        target.mInviteWeixinFriends = null;
        target.mBack = null;
        target.mQuanziName = null;
        target.mQrcodeImage = null;
        target.mError = null;
        target.mProgressBar = null;
    }
}

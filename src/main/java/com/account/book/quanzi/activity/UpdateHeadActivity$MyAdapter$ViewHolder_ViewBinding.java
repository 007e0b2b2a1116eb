/*
 * Binding helper for ButterKnife that looks up the avatar image, name label, selection mark and
 * VIP badge of one avatar grid cell and stores them in its view holder. `unbind` nulls them again.
 */
package com.account.book.quanzi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class UpdateHeadActivity$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
    private UpdateHeadActivity.MyAdapter.ViewHolder target;

    @UiThread
    public UpdateHeadActivity$MyAdapter$ViewHolder_ViewBinding(UpdateHeadActivity.MyAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup uses `findRequiredViewAsType`, so a missing view or one of the wrong class
        // stops binding with an error that names the field.
        target.mHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'mHead'", ImageView.class);
        target.mAvatarName = Utils.findRequiredViewAsType(source, R.id.avatar_name, "field 'mAvatarName'", TextView.class);
        target.mSelect = Utils.findRequiredViewAsType(source, R.id.select_bg, "field 'mSelect'", ImageView.class);
        target.vip_foot = Utils.findRequiredViewAsType(source, R.id.img_vip_foot, "field 'vip_foot'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateHeadActivity.MyAdapter.ViewHolder target = this.target;
        // Guards against clearing twice, and drops the target reference before nulling its fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHead = null;
        target.mAvatarName = null;
        target.mSelect = null;
        target.vip_foot = null;
    }
}

/*
 * Connects the two footer TextViews of IndividualAdapter's footer holder to their views in the
 * inflated footer layout, and disconnects them again on unbind.
 */
package com.account.book.quanzi.personal.lendAndBorrow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class IndividualAdapter$FooterViewHolder_ViewBinding implements Unbinder {
    private IndividualAdapter.FooterViewHolder target;

    /**
     * Looks up both views by id under the given root. If a view is missing or has the wrong type,
     * the lookup fails with the quoted field name in its message.
     */
    @UiThread
    public IndividualAdapter$FooterViewHolder_ViewBinding(IndividualAdapter.FooterViewHolder target, View source) {
        this.target = target;

        target.refund = Utils.findRequiredViewAsType(source, R.id.refund, "field 'refund'", TextView.class);
        target.commitDelete = Utils.findRequiredViewAsType(source, R.id.commit_delete, "field 'commitDelete'", TextView.class);
    }

    /**
     * Can run only once: target is cleared first, so a second call throws. The holder's fields are
     * then nulled so the holder no longer references the views.
     */
    @Override
    @CallSuper
    public void unbind() {
        IndividualAdapter.FooterViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refund = null;
        target.commitDelete = null;
    }
}

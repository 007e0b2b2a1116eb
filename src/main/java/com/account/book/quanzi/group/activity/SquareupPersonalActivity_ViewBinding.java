/*
 * Wires SquareupPersonalActivity's annotated view fields to views found in a source view, and
 * clears them again on unbind. The constructor fills every field by resource id, and unbind nulls
 * the same fields and drops the target, so a second unbind call fails.
 */
package com.account.book.quanzi.group.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.personal.views.CustomKeyboardView;
import com.account.book.quanzi.views.KeyboardEditText;
import com.account.book.quanzigrowth.R;

public class SquareupPersonalActivity_ViewBinding implements Unbinder {
    private SquareupPersonalActivity target;

    @UiThread
    public SquareupPersonalActivity_ViewBinding(SquareupPersonalActivity target, View source) {
        this.target = target;

        // Each lookup is required, so a layout missing any of these ids fails at bind time instead
        // of leaving a null field; the typed variant also checks the view's class.
        target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
        target.mCommit = Utils.findRequiredView(source, com.account.book.quanzi.R.id.commit, "field 'mCommit'");
        target.mChangePayerLayout = Utils.findRequiredView(source, com.account.book.quanzi.R.id.change_payer_layout, "field 'mChangePayerLayout'");
        target.mPayerName = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.payer_name, "field 'mPayerName'", TextView.class);
        target.mPayerCon = Utils.findRequiredView(source, com.account.book.quanzi.R.id.payer_arrow, "field 'mPayerCon'");
        target.mChangeOwnerLayout = Utils.findRequiredView(source, com.account.book.quanzi.R.id.change_owner_layout, "field 'mChangeOwnerLayout'");
        target.mOwnerName = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.owner_name, "field 'mOwnerName'", TextView.class);
        target.mOwnerCon = Utils.findRequiredView(source, com.account.book.quanzi.R.id.owner_arrow, "field 'mOwnerCon'");
        target.mCostView = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.cost_big, "field 'mCostView'", TextView.class);
        target.mCostViewSmall = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.cost_small, "field 'mCostViewSmall'", KeyboardEditText.class);
        target.mSquareImage = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.square_image, "field 'mSquareImage'", ImageView.class);
        target.mCustomKeyboardView = Utils.findRequiredViewAsType(source, R.id.keyboardView, "field 'mCustomKeyboardView'", CustomKeyboardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field cleared first, so a repeat call sees null
        // and throws instead of clearing twice.
        SquareupPersonalActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls every field the constructor set, so the activity keeps no view references after
        // unbinding.
        target.mBack = null;
        target.mCommit = null;
        target.mChangePayerLayout = null;
        target.mPayerName = null;
        target.mPayerCon = null;
        target.mChangeOwnerLayout = null;
        target.mOwnerName = null;
        target.mOwnerCon = null;
        target.mCostView = null;
        target.mCostViewSmall = null;
        target.mSquareImage = null;
        target.mCustomKeyboardView = null;
    }
}

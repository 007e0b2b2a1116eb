package com.account.book.quanzi.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzigrowth.R;

/**
 * Wires the activity's three annotated view fields from the inflated layout and clears them again
 * on unbind.
 */
public class MemberExpensesActivity_ViewBinding implements Unbinder {
	private MemberExpensesActivity target;

	@UiThread
	public MemberExpensesActivity_ViewBinding(MemberExpensesActivity target, View source) {
		this.target = target;

		// Required lookups fail if a view id is missing from the layout, and the title is also
		// cast to TextView.
		target.mBack = Utils.findRequiredView(source, R.id.back, "field 'mBack'");
		target.mProfile = Utils.findRequiredView(source, com.account.book.quanzi.R.id.profile, "field 'mProfile'");
		target.mTitle = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.title, "field 'mTitle'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MemberExpensesActivity target = this.target;
		// A second unbind throws, because target was nulled on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mBack = null;
		target.mProfile = null;
		target.mTitle = null;
	}
}

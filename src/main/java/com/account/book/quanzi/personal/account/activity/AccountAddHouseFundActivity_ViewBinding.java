/*
 * Binds the three click targets of AccountAddHouseFundActivity (back, sync and manual add) to
 * their handlers through debouncing listeners, and clears them again in unbind. No fields of the
 * activity are set, so unbinding only detaches listeners.
 */
package com.account.book.quanzi.personal.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzigrowth.R;

public class AccountAddHouseFundActivity_ViewBinding implements Unbinder {
	private AccountAddHouseFundActivity target;

	private View syncView;
	private View addHandView;
	private View backView;

	@UiThread
	public AccountAddHouseFundActivity_ViewBinding(final AccountAddHouseFundActivity target, View source) {
		this.target = target;

		View view;
		// The ids come from two R classes: back from this file's imported R, and the two rows from
		// the fully qualified one.
		view = Utils.findRequiredView(source, R.id.back, "method 'clickBack'");
		backView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.clickBack();
			}
		});
		view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.rl_account_sync, "method 'clickAddSync'");
		syncView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.clickAddSync();
			}
		});
		view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.rl_add_hand, "method 'clickAddHand'");
		addHandView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.clickAddHand();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		AccountAddHouseFundActivity target = this.target;
		// Guards against a second unbind, since the first one cleared target.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;


		// Listeners are removed so the views no longer hold the activity through their handlers.
		backView.setOnClickListener(null);
		backView = null;
		syncView.setOnClickListener(null);
		syncView = null;
		addHandView.setOnClickListener(null);
		addHandView = null;

	}
}

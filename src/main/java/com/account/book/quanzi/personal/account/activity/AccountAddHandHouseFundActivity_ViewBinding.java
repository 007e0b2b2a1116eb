/*
 * Binds the views and click handlers of AccountAddHandHouseFundActivity. The constructor looks up
 * each required view by id and stores it in the activity's fields. It routes clicks on the commit
 * and back views to clickCommit and clickBack through debouncing listeners. unbind reverses this
 * by nulling the fields and detaching the listeners.
 */
package com.account.book.quanzi.personal.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class AccountAddHandHouseFundActivity_ViewBinding implements Unbinder {
	private AccountAddHandHouseFundActivity target;

	/**
	 * Kept only so that unbind can detach the listener.
	 */
	private View commitView;
	private View backView;

	@UiThread
	public AccountAddHandHouseFundActivity_ViewBinding(final AccountAddHandHouseFundActivity target, View source) {
		this.target = target;

		View view;
		// Each lookup throws if the id is absent from the layout, and the quoted text names the
		// field or method in that error.
		target.mEtAccountName = Utils.findRequiredViewAsType(source, R.id.et_account_name, "field 'mEtAccountName'", EditText.class);
		target.mEtBalance = Utils.findRequiredViewAsType(source, R.id.et_balance, "field 'mEtBalance'", EditText.class);
		target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
		view = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.tv_commit, "field 'mTvCommit' and method 'clickCommit'");
		target.mTvCommit = Utils.castView(view, com.account.book.quanzigrowth.R.id.tv_commit, "field 'mTvCommit'", TextView.class);
		commitView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.clickCommit();
			}
		});
		view = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.back, "method 'clickBack'");
		backView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.clickBack();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		AccountAddHandHouseFundActivity target = this.target;
		// A second unbind throws, because the first one clears target.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mEtAccountName = null;
		target.mEtBalance = null;
		target.mEtRemark = null;
		target.mTvCommit = null;

		commitView.setOnClickListener(null);
		commitView = null;
		backView.setOnClickListener(null);
		backView = null;

	}
}

/*
 * Wires the MergeAccountActivity layout to the activity's fields and click handling, using
 * ButterKnife's Unbinder pattern. The constructor finds every view in source by id, casts it to
 * the field's type and stores it on the target. Four of these views (back, rlWxLayout, rlPhoneTop,
 * tvMergeAccount) also get a click listener that forwards to target.onViewClicked. unbind reverses
 * this: it nulls the target's view fields, detaches those four listeners and drops its own
 * references, and it may run only once per binding.
 */
package com.account.book.quanzi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzigrowth.R;

public class MergeAccountActivity_ViewBinding implements Unbinder {
	/**
	 * Held only until unbind. A null value here is what marks the binding as cleared and makes a
	 * second unbind throw.
	 */
	private MergeAccountActivity target;

	/**
	 * The clickable views are kept apart from the target's fields so that unbind can still remove
	 * their listeners after those fields have been nulled.
	 */
	private View viewBack;
	private View viewRlWxLayout;
	private View viewRlPhoneTop;
	private View viewTvMergeAccount;

	/**
	 * Must run on the UI thread once the activity's layout is in place. Each lookup throws an
	 * exception naming the field if its id is missing from source or the view has another type, so
	 * the layout and the field types must stay in step.
	 */
	@UiThread
	public MergeAccountActivity_ViewBinding(final MergeAccountActivity target, View source) {
		this.target = target;

		View view;
		// The back button both fills a field and takes clicks, so the raw view is found first,
		// then cast, then given a listener.
		view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
		target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
		viewBack = view;
		// The debouncing listener drops rapid repeat clicks. All four clickable views share
		// onViewClicked, which has to tell them apart by the view passed in.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		// Display-only views are found and cast in one step and get no listener.
		target.wAcountHeadImg = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.w_acount_head_img, "field 'wAcountHeadImg'", ImageView.class);
		target.wAccountName = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.w_account_name, "field 'wAccountName'", TextView.class);
		target.wName = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.w_name, "field 'wName'", TextView.class);
		target.tvRemandWx = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.tv_remand_wx, "field 'tvRemandWx'", TextView.class);
		target.tvRemandPhone = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.tv_remand_phone, "field 'tvRemandPhone'", TextView.class);
		target.rlWxTop = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.rl_wx_top, "field 'rlWxTop'", RelativeLayout.class);
		target.ivSelectWx = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.iv_select_wx, "field 'ivSelectWx'", ImageView.class);
		target.tvBillCountWx = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.tv_bill_count_wx, "field 'tvBillCountWx'", TextView.class);
		target.tvDaysWX = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.tv_days_wx, "field 'tvDaysWX'", TextView.class);
		target.tvTipInfoTop = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.tv_tip_info_top, "field 'tvTipInfoTop'", TextView.class);
		view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.rl_wx_layout, "field 'rlWxLayout' and method 'onViewClicked'");
		target.rlWxLayout = Utils.castView(view, com.account.book.quanzi.R.id.rl_wx_layout, "field 'rlWxLayout'", RelativeLayout.class);
		viewRlWxLayout = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		target.ivPhone = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.iv_phone, "field 'ivPhone'", ImageView.class);
		target.tvPhone = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.tv_phone, "field 'tvPhone'", TextView.class);
		view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.rl_phone_top, "field 'rlPhoneTop' and method 'onViewClicked'");
		target.rlPhoneTop = Utils.castView(view, com.account.book.quanzi.R.id.rl_phone_top, "field 'rlPhoneTop'", RelativeLayout.class);
		viewRlPhoneTop = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		target.ivSelectPhone = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.iv_select_phone, "field 'ivSelectPhone'", ImageView.class);
		target.tvBillCountPhone = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.tv_bill_count_phone, "field 'tvBillCountPhone'", TextView.class);
		target.tvBillDaysPhone = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.tv_bill_days_phone, "field 'tvBillDaysPhone'", TextView.class);
		target.rlPhoneLayout = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.rl_phone_layout, "field 'rlPhoneLayout'", RelativeLayout.class);
		view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.tv_merge_account, "field 'tvMergeAccount' and method 'onViewClicked'");
		target.tvMergeAccount = Utils.castView(view, com.account.book.quanzi.R.id.tv_merge_account, "field 'tvMergeAccount'", TextView.class);
		viewTvMergeAccount = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		// The target is copied to a local and the field is nulled before any clearing. A second
		// call therefore reaches the check with null and throws IllegalStateException instead of
		// clearing twice.
		MergeAccountActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling these fields lets the activity's views be released; any later read of them from
		// the activity sees null.
		target.back = null;
		target.wAcountHeadImg = null;
		target.wAccountName = null;
		target.wName = null;
		target.tvRemandWx = null;
		target.tvRemandPhone = null;
		target.rlWxTop = null;
		target.ivSelectWx = null;
		target.tvBillCountWx = null;
		target.tvDaysWX = null;
		target.tvTipInfoTop = null;
		target.rlWxLayout = null;
		target.ivPhone = null;
		target.tvPhone = null;
		target.rlPhoneTop = null;
		target.ivSelectPhone = null;
		target.tvBillCountPhone = null;
		target.tvBillDaysPhone = null;
		target.rlPhoneLayout = null;
		target.tvMergeAccount = null;

		// Listeners are removed through the views held here, because the target's fields were
		// already nulled above; each held reference is then dropped as well.
		viewBack.setOnClickListener(null);
		viewBack = null;
		viewRlWxLayout.setOnClickListener(null);
		viewRlWxLayout = null;
		viewRlPhoneTop.setOnClickListener(null);
		viewRlPhoneTop = null;
		viewTvMergeAccount.setOnClickListener(null);
		viewTvMergeAccount = null;
	}
}

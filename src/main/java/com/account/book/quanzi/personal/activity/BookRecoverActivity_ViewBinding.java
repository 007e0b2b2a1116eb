/*
 * Assigns BookRecoverActivity's annotated view fields from a root view and routes text_bind clicks
 * to onViewClicked; unbind reverses this.
 */
package com.account.book.quanzi.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class BookRecoverActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, which marks the bindings as cleared.
	 */
	private BookRecoverActivity target;

	/**
	 * Kept so that unbind can detach the click listener it installed.
	 */
	private View text_bind;

	@UiThread
	public BookRecoverActivity_ViewBinding(final BookRecoverActivity target, View source) {
		this.target = target;

		// ButterKnife's required lookups throw if an id is absent or has another type, and the
		// quoted text names the field in that message.
		target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
		target.ivEmptyView = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.iv_empty_view, "field 'ivEmptyView'", ImageView.class);
		target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
		target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
		target.imgMain = Utils.findRequiredViewAsType(source, R.id.img_main, "field 'imgMain'", ImageView.class);
		target.textMain = Utils.findRequiredViewAsType(source, R.id.text_main, "field 'textMain'", TextView.class);
		target.textDesc = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'textDesc'", TextView.class);
		// Looked up once because the same view serves both as the textBind field and as the click
		// source, then cast separately.
		View view = Utils.findRequiredView(source, R.id.text_bind, "field 'textBind' and method 'onViewClicked'");
		target.textBind = Utils.castView(view, R.id.text_bind, "field 'textBind'", TextView.class);
		text_bind = view;
		// The debouncing listener suppresses rapid repeat clicks before they reach onViewClicked.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked();
			}
		});
		target.llUnbind = Utils.findRequiredViewAsType(source, R.id.ll_unbind, "field 'llUnbind'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		BookRecoverActivity target = this.target;
		// A second unbind throws instead of silently nulling fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.list = null;
		target.ivEmptyView = null;
		target.empty = null;
		target.emptyView = null;
		target.imgMain = null;
		target.textMain = null;
		target.textDesc = null;
		target.textBind = null;
		target.llUnbind = null;

		// Removing the listener stops the view from keeping the activity reachable through its
		// click handler.
		text_bind.setOnClickListener(null);
		text_bind = null;
	}
}

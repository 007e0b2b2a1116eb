/*
 * Adds a SlidingMenu to BaseActivity by passing lifecycle, view lookup, key and content-view calls
 * on to a SlidingActivityHelper. The helper is created in onCreate, so setContentView and
 * setBehindContentView are only usable after super.onCreate has run.
 */
package com.account.book.quanzi.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivityBase;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivityHelper;

public class SlidingFragmentActivity extends com.account.book.quanzi.activity.BaseActivity implements SlidingActivityBase {

	private SlidingActivityHelper slidingHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingHelper = new SlidingActivityHelper(this);
		slidingHelper.onCreate(savedInstanceState);
	}
	
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		slidingHelper.onPostCreate(savedInstanceState);
	}

	/**
	 * Inflates without a parent, so the layout fills the screen through the MATCH_PARENT params
	 * added by the overload below.
	 */
	public void setBehindContentView(int id) {
		setBehindContentView(getLayoutInflater().inflate(id, null));
	}
	
	public void setBehindContentView(View view) {
		setBehindContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setBehindContentView(View v, ViewGroup.LayoutParams params) {
		slidingHelper.setBehindContentView(v, params);
		
	}

	public SlidingMenu getSlidingMenu() {
		return slidingHelper.getSlidingMenu();
	}

	@Override
	public View findViewById(int id) {
		// Looks in the activity's own content first and falls back to the helper, which also finds
		// views in the behind (menu) layout.
		View v = super.findViewById(id);
		if(v != null) {
			return v;
		}
		return slidingHelper.findViewById(id);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		slidingHelper.onSaveInstanceState(outState);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The helper gets the key first, and the activity's default handling runs only if the
		// helper did not consume it.
		boolean result = slidingHelper.onKeyUp(keyCode, event);
		if(!result) {
			return super.onKeyUp(keyCode, event);
		}
		return result;
	}
	
	@Override
	public void setContentView(int id) {
		setContentView(getLayoutInflater().inflate(id, null));
	}

	@Override
	public void setContentView(View v) {
		setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View v, ViewGroup.LayoutParams params) {
		super.setContentView(v, params);
		// The view is also registered with the helper as the above content, which the sliding menu
		// needs for its layout.
		slidingHelper.registerAboveContentView(v, params);
	}
}

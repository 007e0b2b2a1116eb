/*
 * Base for fragments that build their view once and reuse it. onCreateView is final. It calls the
 * subclass's createView only while no root view is cached, detaches the cached view from any
 * earlier parent, runs the onPostCreateView hook, then returns the view. Views and fields that a
 * subclass set in createView are kept when the fragment's view is recreated.
 */
package com.account.book.quanzi.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.account.book.quanzi.activity.BaseActivity;

@SuppressLint("ValidFragment")
public abstract class BaseFragment extends Fragment{
	private View rootView = null;
	protected abstract View createView(LayoutInflater inflater);
	protected void onPostCreateView(){
		
	}
	protected final BaseActivity getBaseActivity(){
		return (BaseActivity)this.getActivity();
	}
	@Override
	public final View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if(rootView == null){
			rootView = createView(inflater);
		}
		// 已有父布局时先移除，以便重复使用同一个根视图
		ViewParent viewParent = rootView.getParent();
		if(viewParent != null && ViewGroup.class.isInstance(viewParent)){
			((ViewGroup)viewParent).removeViewInLayout(rootView);
		}
		this.onPostCreateView();
		return rootView;
	}
	
}

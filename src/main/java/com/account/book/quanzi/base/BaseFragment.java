package com.account.book.quanzi.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.account.book.quanzi.activity.BaseActivity;

/**
 * Base of the app's fragments. A subclass builds its view in onCreateView(inflater, container),
 * createView or createContentView, whichever it overrides; once the view exists, setupViews,
 * initData and loadData run in that order.
 */
public abstract class BaseFragment extends Fragment {

    private View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = onCreateView(inflater, container);
        return contentView;
    }

    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return createView(inflater, container);
    }

    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return createContentView(inflater, container);
    }

    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        throw new IllegalStateException(getClass().getName() + " makes no view");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        initData();
        loadData();
    }

    // Hooks for the subclasses; a fragment overrides those it needs.
    protected void setupViews() {
    }

    protected void initData() {
    }

    public void loadData() {
    }

    /**
     * The view this fragment made, or null before onCreateView.
     */
    public View getContentView() {
        return contentView;
    }

    protected BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }
}

/*
 * Binds SelectAccountTypeActivity's views. inject finds the required RecyclerView and back view in
 * the source and stores the list on the target. It also makes the back view call onBackClicked
 * through a debouncing listener. reset clears the list field.
 */
package com.account.book.quanzi.personal.account.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.account.book.quanzi.R;

public class SelectAccountTypeActivity$$ViewInjector<T extends SelectAccountTypeActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        //初始化列表资源
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView,
                "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");

        //设置标题栏返回按钮
        View view = finder.findRequiredView(source, com.account.book.quanzigrowth.R.id.back, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onBackClicked();
            }
        });
    }

    @Override public void reset(T target) {
        // Only the list field is cleared; the click listener stays on the view.
        target.mRecyclerView = null;
    }
}

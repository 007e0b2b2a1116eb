/*
 * Binds the activity's recycler view by id and wires the commit button to commit() through a
 * listener that ignores clicks following another too closely. reset clears only the recycler view
 * field.
 */
package com.account.book.quanzi.personal.record.templates;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.views.XCRecyclerView;

public class TemplatesManagerActivity$$ViewInjector<T extends TemplatesManagerActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if templates_list is missing, and castView fails when that view
        // is not an XCRecyclerView.
        target.mXcRecyclerView = finder.<XCRecyclerView>castView(finder.findRequiredView(source, R.id.templates_list, "field 'mXcRecyclerView'"), R.id.templates_list, "field 'mXcRecyclerView'");
        view = finder.findRequiredView(source, R.id.commit, "method 'commit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.commit();
            }
        });
    }

    @Override public void reset(T target) {
        target.mXcRecyclerView = null;
    }
}

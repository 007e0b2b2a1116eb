/*
 * Binds a TemplatesFragment's fields to views found by id in the given source and wires three
 * clicks to its handler methods, and reset clears the four bound fields again. Each listener is a
 * DebouncingOnClickListener, which ignores a click that follows another too closely.
 */
package com.account.book.quanzi.personal.record.templates;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.account.book.quanzi.R;

public class TemplatesFragment$$ViewInjector<T extends TemplatesFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the layout, and the quoted text names
        // the field or method for that error.
        target.mEmpty = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
        target.mContent = finder.findRequiredView(source, R.id.content, "field 'mContent'");
        target.mListView = finder.castView(finder.findRequiredView(source, R.id.templates_list, "field 'mListView'"), R.id.templates_list, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.rl_remind, "field 'mRemind' and method 'remindClick'");
        target.mRemind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.remindClick();
            }
        });
        view = finder.findRequiredView(source, R.id.add_template, "method 'addTemplate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.addTemplate();
            }
        });
        view = finder.findRequiredView(source, R.id.update, "method 'update'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.update();
            }
        });
    }

    /**
     * Only the fields are nulled; the click listeners stay set on the views.
     */
    @Override public void reset(T target) {
        target.mEmpty = null;
        target.mContent = null;
        target.mListView = null;
        target.mRemind = null;
    }
}

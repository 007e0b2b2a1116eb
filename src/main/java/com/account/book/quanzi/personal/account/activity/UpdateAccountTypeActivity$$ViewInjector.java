/*
 * Binds UpdateAccountTypeActivity's recycler view to its field and wires the back and commit
 * buttons to goBack and commitSelection, each through a debouncing listener. reset clears the one
 * field it binds.
 */
package com.account.book.quanzi.personal.account.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.account.book.quanzi.R;

public class UpdateAccountTypeActivity$$ViewInjector<T extends UpdateAccountTypeActivity> implements ButterKnife.Injector<T> {
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, com.account.book.quanzigrowth.R.id.back, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.goBack();
        }
      });
    // Commit posts the chosen type and closes the screen; back closes without posting anything.
    view = (View) finder.findRequiredView(source, R.id.commit, "method 'commit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.commitSelection();
        }
      });
  }

  /**
   * Only the recycler view has a field; the two buttons are bound for their clicks alone.
   */
  public void reset(T target) {
    target.mRecyclerView = null;
  }
}

/*
 * Looks up each view of the category create/edit screen in a given root view and stores it in the
 * matching field of the target activity, then clears those same fields on unbind. The constructor
 * and unbind form a pair: the constructor fills the fields, and unbind, which may run only once,
 * empties them so the activity stops holding the views. Every lookup is required, so a layout that
 * lacks one of these ids, or holds a view of another type under it, makes the constructor throw
 * rather than leave a field null.
 */
package com.account.book.quanzi.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.views.ExpandableHeightGridView;
import com.account.book.quanzi.personal.views.ObservableScrollView;
import com.account.book.quanzi.views.CircleBackgroundView;
import com.account.book.quanzi.views.NewKindView;

public class CreateOrUpdateCategoryActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind is detected.
   */
  private CreateOrUpdateCategoryActivity target;

  @UiThread
  public CreateOrUpdateCategoryActivity_ViewBinding(CreateOrUpdateCategoryActivity target,
      View source) {
    this.target = target;

    // Each string describes the field and is used in the error message when the id is absent or
    // the view has the wrong type.
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", TextView.class);
    target.mCommit = Utils.findRequiredViewAsType(source, R.id.commit, "field 'mCommit'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mCategoryName = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'mCategoryName'", EditText.class);
    target.categoryImg = Utils.findRequiredViewAsType(source, R.id.category_img, "field 'categoryImg'", CircleBackgroundView.class);
    target.lifeGrid = Utils.findRequiredViewAsType(source, R.id.lifeGrid, "field 'lifeGrid'", ExpandableHeightGridView.class);
    target.businessGrid = Utils.findRequiredViewAsType(source, R.id.businessGrid, "field 'businessGrid'", ExpandableHeightGridView.class);
    target.travelGrid = Utils.findRequiredViewAsType(source, R.id.travelGrid, "field 'travelGrid'", ExpandableHeightGridView.class);
    target.decorateGrid = Utils.findRequiredViewAsType(source, R.id.decorateGrid, "field 'decorateGrid'", ExpandableHeightGridView.class);
    target.marryGrid = Utils.findRequiredViewAsType(source, R.id.marryGrid, "field 'marryGrid'", ExpandableHeightGridView.class);
    target.schoolyardGrid = Utils.findRequiredViewAsType(source, R.id.schoolyardGrid, "field 'schoolyardGrid'", ExpandableHeightGridView.class);
    target.incomeGrid = Utils.findRequiredViewAsType(source, R.id.incomeGrid, "field 'incomeGrid'", ExpandableHeightGridView.class);
    target.otherGrid = Utils.findRequiredViewAsType(source, R.id.otherGrid, "field 'otherGrid'", ExpandableHeightGridView.class);
    // These two ids come from a second resource class, so the layout must hold views from both id
    // sets.
    target.viewPager = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.view_pager, "field 'viewPager'", NewKindView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.scroll_view, "field 'mScrollView'", ObservableScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling the field before the work means a repeated call fails at once
    // with IllegalStateException instead of touching the activity again.
    CreateOrUpdateCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the view tree; any later use of these
    // fields in the activity sees null.
    target.mCancel = null;
    target.mCommit = null;
    target.mTitle = null;
    target.mCategoryName = null;
    target.categoryImg = null;
    target.lifeGrid = null;
    target.businessGrid = null;
    target.travelGrid = null;
    target.decorateGrid = null;
    target.marryGrid = null;
    target.schoolyardGrid = null;
    target.incomeGrid = null;
    target.otherGrid = null;
    target.viewPager = null;
    target.mScrollView = null;
  }
}

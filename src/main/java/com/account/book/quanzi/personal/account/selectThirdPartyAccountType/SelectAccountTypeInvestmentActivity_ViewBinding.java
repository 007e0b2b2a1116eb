/*
 * Binds the investment account type screen's views into the activity's fields with ButterKnife,
 * and routes clicks on the back image, the cancel view and the search button layout to the
 * activity's back, Cancel and search methods. The constructor finds every view in the source view
 * and assigns it to the target. unbind undoes this. Each binding object can be unbound once only.
 */
package com.account.book.quanzi.personal.account.selectThirdPartyAccountType;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class SelectAccountTypeInvestmentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SelectAccountTypeInvestmentActivity target;

  /**
   * The three clickable views are kept here as well as in the target, so unbind can still detach
   * their listeners after the target fields are nulled.
   */
  private View viewBackImage;

  private View viewCancel;

  private View viewSearchButtonLayout;

  @UiThread
  public SelectAccountTypeInvestmentActivity_ViewBinding(final SelectAccountTypeInvestmentActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted description
    // goes into that error message.
    view = Utils.findRequiredView(source, R.id.back_image, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(view, R.id.back_image, "field 'mBack'", ImageView.class);
    viewBackImage = view;
    // The debouncing listener ignores further clicks that arrive in quick succession, so a double
    // tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'Cancel'");
    // Assigned without a cast, so the field only needs to be a View.
    target.mCancel = view;
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Cancel();
      }
    });
    target.mIndexLabelText = Utils.findRequiredViewAsType(source, R.id.shadow, "field 'mIndexLabelText'", TextView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", TextView.class);
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'mSearchEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_button_layout, "field 'mSearchButtonLayout' and method 'search'");
    target.mSearchButtonLayout = view;
    viewSearchButtonLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
    target.mSearchLayout = Utils.findRequiredView(source, R.id.search_layout, "field 'mSearchLayout'");
    // This id is resolved from the com.account.book.quanzigrowth R class, not the imported R.
    target.mTitleLayout = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.title_layout, "field 'mTitleLayout'");
    target.mInvestListView = Utils.findRequiredViewAsType(source, R.id.invest_list_view, "field 'mInvestListView'", ListView.class);
    // castView-style lookup throws if the view under this id is not an IndexDataView.
    target.mLabelIndexLayout = Utils.findRequiredViewAsType(source, R.id.index_label_list_view, "field 'mLabelIndexLayout'", IndexDataView.class);
    target.mProgress = Utils.findRequiredView(source, R.id.progressBar, "field 'mProgress'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAccountTypeInvestmentActivity target = this.target;
    // A second unbind call throws here rather than failing on the already-nulled fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mCancel = null;
    target.mIndexLabelText = null;
    target.mEmpty = null;
    target.mSearchEditText = null;
    target.mSearchButtonLayout = null;
    target.mSearchLayout = null;
    target.mTitleLayout = null;
    target.mInvestListView = null;
    target.mLabelIndexLayout = null;
    target.mProgress = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    viewBackImage.setOnClickListener(null);
    viewBackImage = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSearchButtonLayout.setOnClickListener(null);
    viewSearchButtonLayout = null;
  }
}

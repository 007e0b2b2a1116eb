/*
 * Connects PropertyAnalyzeActivityNew to its layout. The constructor finds each required view
 * under source, stores it in the activity's matching field and wires the back button to
 * clickBack(); unbind() nulls those fields and removes the listener. Several ids come from the
 * com.account.book.quanzigrowth R class rather than the app's main R class, and unbind() may be
 * called only once.
 */
package com.account.book.quanzi.personal.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.views.LineViewNew;
import com.account.book.quanzi.views.CustomRadioGroup;

public class PropertyAnalyzeActivityNew_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null means the binding is already cleared.
   */
  private PropertyAnalyzeActivityNew target;

  /**
   * Kept only so unbind() can remove the back button's listener, since that view has no field in
   * the activity.
   */
  private View viewBack;

  @UiThread
  public PropertyAnalyzeActivityNew_ViewBinding(final PropertyAnalyzeActivityNew target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field or method, when source
    // lacks the id or a typed lookup finds a view of another type.
    View view;
    target.mLineView = Utils.findRequiredViewAsType(source, R.id.lineView, "field 'mLineView'", LineViewNew.class);
    target.tvTotalBalance = Utils.findRequiredViewAsType(source, R.id.tv_total_balance, "field 'tvTotalBalance'", TextView.class);
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.infoLayout, "field 'infoLayout'", LinearLayout.class);
    target.tvInfoMonth = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.tv_info_month, "field 'tvInfoMonth'", TextView.class);
    target.tvInfoBalance = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.tv_info_balance, "field 'tvInfoBalance'", TextView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.custom_ratio_group, "field 'mRadioGroup'", CustomRadioGroup.class);
    target.mPropertyPlusLayout = Utils.findRequiredViewAsType(source, R.id.property_plus_layout, "field 'mPropertyPlusLayout'", LinearLayout.class);
    target.mSplitLine = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.split_line, "field 'mSplitLine'");
    target.mPropertyMinusLayout = Utils.findRequiredViewAsType(source, R.id.property_minus_layout, "field 'mPropertyMinusLayout'", LinearLayout.class);
    target.tvInfoContrast = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.tv_info_contrast, "field 'tvInfoContrast'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.back, "method 'clickBack'");
    viewBack = view;
    // Debounced, so a rapid double tap on back calls clickBack() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertyAnalyzeActivityNew target = this.target;
    // target is cleared before the fields, so a second unbind() call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLineView = null;
    target.tvTotalBalance = null;
    target.infoLayout = null;
    target.tvInfoMonth = null;
    target.tvInfoBalance = null;
    target.mRadioGroup = null;
    target.mPropertyPlusLayout = null;
    target.mSplitLine = null;
    target.mPropertyMinusLayout = null;
    target.tvInfoContrast = null;
    target.tvTitle = null;

    // Removing the listener drops the anonymous class that holds the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}

/*
 * Connects HomeActivity to its layout. The constructor looks up each required view in source and
 * stores the typed views into the activity's fields. It also attaches listeners that forward taps
 * on the tab controls to the activity's clickTab2, longClickTab2 and clickBtn1 to clickBtn3
 * methods. The views that get listeners are also kept in this object's own fields, because unbind
 * needs them to detach those listeners after it has nulled the activity's fields. The constructor
 * runs once per binding on the UI thread, and unbind may be called at most once afterwards.
 */
package com.account.book.quanzi.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzigrowth.R;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats a null here as the sign that the
   * bindings were already cleared, and throws.
   */
  private HomeActivity target;

  /**
   * Each of these eight views holds a listener that points back at target, and they are kept only
   * so unbind can remove those listeners.
   */
  private View tabTwoView;
  private View tabOneRow;
  private View tabTwoRow;
  private View tabThreeRow;
  private View tabTwoLayout;
  private View tabOneButton;
  private View tabTwoButton;
  private View tabThreeButton;

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mIvTab1 = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.iv_tab_1, "field 'mIvTab1'", ImageView.class);
    target.mTvTab1 = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.tv_tab_1, "field 'mTvTab1'", TextView.class);
    // The tab-two container is both a field and a click target, so it is looked up once as a plain
    // View and then cast; castView throws if the layout holds a different widget type under this
    // id.
    view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.ll_tab_2, "field 'mLlTab2', method 'clickTab2', and method 'longClickTab2'");
    target.mLlTab2 = Utils.castView(view, com.account.book.quanzi.R.id.ll_tab_2, "field 'mLlTab2'", LinearLayout.class);
    tabTwoLayout = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before its re-enable has
    // run on the main thread after the previous click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab2();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The activity's return value is passed through, so true consumes the long press and false
        // lets the view's normal handling continue.
        return target.longClickTab2();
      }
    });
    // The tab-two icon gets the same two handlers as its container, so a tap or long press on
    // either reaches the same activity methods.
    view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.iv_tab_2, "field 'mIvTab2', method 'clickTab2', and method 'longClickTab2'");
    target.mIvTab2 = Utils.castView(view, com.account.book.quanzi.R.id.iv_tab_2, "field 'mIvTab2'", ImageView.class);
    tabTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab2();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.longClickTab2();
      }
    });
    target.mIvTab3 = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.iv_tab_3, "field 'mIvTab3'", ImageView.class);
    target.ivTabNor = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.iv_tab_nor_2, "field 'ivTabNor'", ImageView.class);
    target.mTvTab3 = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.tv_tab_3, "field 'mTvTab3'", TextView.class);
    target.mIvBadgeRight = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.iv_right, "field 'mIvBadgeRight'", ImageView.class);
    // Bound as a plain View with no cast, so any widget type under this id is accepted.
    target.account_tips_drawable = Utils.findRequiredView(source, com.account.book.quanzi.R.id.tips_drawable, "field 'account_tips_drawable'");
    // The rl_tab_* rows and btn_tab_* buttons are looked up only for their listeners and are not
    // stored on the activity; the row and button with the same number call the same method.
    view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.rl_tab_1, "method 'clickBtn1'");
    tabOneRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn1();
      }
    });
    view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.rl_tab_2, "method 'clickBtn2'");
    tabTwoRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn2();
      }
    });
    view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.rl_tab_3, "method 'clickBtn3'");
    tabThreeRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn3();
      }
    });
    view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.btn_tab_1, "method 'clickBtn1'");
    tabOneButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn1();
      }
    });
    view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.btn_tab_2, "method 'clickBtn2'");
    tabTwoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn2();
      }
    });
    view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.btn_tab_3, "method 'clickBtn3'");
    tabThreeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn3();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mIvTab1 = null;
    target.mTvTab1 = null;
    target.mLlTab2 = null;
    target.mIvTab2 = null;
    target.mIvTab3 = null;
    target.ivTabNor = null;
    target.mTvTab3 = null;
    target.mIvBadgeRight = null;
    target.account_tips_drawable = null;

    // Only the two tab-two views had long-click listeners, so only they need
    // setOnLongClickListener(null); every kept view is then dropped.
    tabTwoView.setOnClickListener(null);
    tabTwoView.setOnLongClickListener(null);
    tabTwoView = null;
    tabOneRow.setOnClickListener(null);
    tabOneRow = null;
    tabTwoRow.setOnClickListener(null);
    tabTwoRow = null;
    tabThreeRow.setOnClickListener(null);
    tabThreeRow = null;
    tabTwoLayout.setOnClickListener(null);
    tabTwoLayout.setOnLongClickListener(null);
    tabTwoLayout = null;
    tabOneButton.setOnClickListener(null);
    tabOneButton = null;
    tabTwoButton.setOnClickListener(null);
    tabTwoButton = null;
    tabThreeButton.setOnClickListener(null);
    tabThreeButton = null;
  }
}

/*
 * Connects a BookShareActivity to its inflated layout by looking up each needed view by id inside
 * the given source view. Some views are stored into the activity's fields, and many get click
 * listeners that call activity methods. The constructor does all lookups and wiring in one pass.
 * Each clickable view is also kept in a field here, so that a later unbind() can detach its
 * listener and null the activity's view fields. unbind() may run only once per binding.
 */
package com.account.book.quanzi.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class BookShareActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(); unbind() treats null here as "already unbound".
   */
  private BookShareActivity target;

  /**
   * Each of these fields keeps a view that received a click listener, solely so unbind() can call
   * setOnClickListener(null) on it later.
   */
  private View managerButton;
  private View editPermissionView;
  private View editListPermissionView;
  private View detailView;
  private View backView;
  private View inviteFriendsView;
  private View inviteFriendsSecondView;
  private View myExpenseView;
  private View memberStatisticView;
  private View tvDetailView;
  private View tvAddView;
  private View llAddView;
  private View memberStatisticItemView;
  private View imageDetailDownView;
  private View listMoreDetailDownView;
  private View transferView;

  /**
   * Must run on the UI thread after the layout containing every id below has been inflated into
   * source. Any missing id stops the binding with an exception rather than leaving a field null.
   */
  @UiThread
  public BookShareActivity_ViewBinding(BookShareActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not the requested class. The
    // quoted text names the member and is used only in that failure message.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mOneMemberView = Utils.findRequiredView(source, R.id.one_member, "field 'mOneMemberView'");
    target.mMoreMemberView = Utils.findRequiredView(source, R.id.more_member, "field 'mMoreMemberView'");
    // This single local is reused for every view that needs a listener, so each value is copied
    // into its own field before being overwritten.
    View view;
    // The view is fetched once and used twice: cast into the activity field and kept as the click
    // target. Both roles appear in the description string.
    target.mPerBookShareManager = Utils.castView(view = Utils.findRequiredView(source, R.id.personal_book_share_manager, "field 'mPerBookShareManager' and method 'managerModel'"), R.id.personal_book_share_manager, "field 'mPerBookShareManager'", TextView.class);
    managerButton = view;
    // The debouncing listener drops a repeated click that arrives before its re-enable step runs
    // on the main thread. A double tap therefore triggers managerModel at most once in that
    // window.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.managerModel();
      }
    });
    target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    // These ids, and back further down, come from a different module's R class than the other ids.
    // Their layout must still be part of source.
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mTvDefaultPermission = Utils.findRequiredViewAsType(source, R.id.tv_default_permission, "field 'mTvDefaultPermission'", TextView.class);
    target.mTvListDefaultPermission = Utils.findRequiredViewAsType(source, R.id.tv_list_default_permission, "field 'mTvListDefaultPermission'", TextView.class);
    View view1;
    // view1 and view2 are separate locals here, although the reused view variable would work
    // equally well, since each value is stored immediately.
    target.mLlEditDefaultPermission = Utils.castView(view1 = Utils.findRequiredView(source, R.id.ll_edit_default_permission, "field 'mLlEditDefaultPermission' and method 'clickPermissionDown'"), R.id.ll_edit_default_permission, "field 'mLlEditDefaultPermission'", LinearLayout.class);
    editPermissionView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPermissionDown();
      }
    });
    View view2;
    target.mLlListEditDefaultPermission = Utils.castView(view2 = Utils.findRequiredView(source, R.id.ll_list_edit_default_permission, "field 'mLlListEditDefaultPermission' and method 'clickPermissionDown'"), R.id.ll_list_edit_default_permission, "field 'mLlListEditDefaultPermission'", LinearLayout.class);
    editListPermissionView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPermissionDown();
      }
    });
    // From here on, views are looked up only for their clicks and never stored into the activity.
    view = Utils.findRequiredView(source, R.id.detail, "method 'detail'");
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.detail();
      }
    });
    view = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_friends, "method 'inviteFriends'");
    inviteFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.inviteFriends();
      }
    });
    // inviteFriends is reached from four views: invite_friends, invite_friends1, tv_add and
    // ll_add. A change to that method affects all four entry points.
    view = Utils.findRequiredView(source, R.id.invite_friends1, "method 'inviteFriends'");
    inviteFriendsSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.inviteFriends();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_expense, "method 'clickMyExpense'");
    myExpenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMyExpense();
      }
    });
    view = Utils.findRequiredView(source, R.id.member_statistics, "method 'clickMemberStatistic'");
    memberStatisticView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMemberStatistic();
      }
    });
    // detail is wired to both the detail and tv_detail views.
    view = Utils.findRequiredView(source, R.id.tv_detail, "method 'detail'");
    tvDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.detail();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'inviteFriends'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.inviteFriends();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add, "method 'inviteFriends'");
    llAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.inviteFriends();
      }
    });
    // member_statistic is a separate id from member_statistics above. Both call
    // clickMemberStatistic.
    view = Utils.findRequiredView(source, R.id.member_statistic, "method 'clickMemberStatistic'");
    memberStatisticItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMemberStatistic();
      }
    });
    // clickPermissionDown has four triggers: the two LinearLayout fields above plus
    // image_detail_down and list_more_detail_down.
    view = Utils.findRequiredView(source, R.id.image_detail_down, "method 'clickPermissionDown'");
    imageDetailDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPermissionDown();
      }
    });
    view = Utils.findRequiredView(source, R.id.list_more_detail_down, "method 'clickPermissionDown'");
    listMoreDetailDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPermissionDown();
      }
    });
    // Last listener registered. Its view is released last in unbind() as well.
    view = Utils.findRequiredView(source, R.id.transfer, "method 'onTransferClick'");
    transferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTransferClick();
      }
    });
  }

  /**
   * Releases the activity's view references and click listeners. A subclass that overrides this
   * must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    BookShareActivity target = this.target;
    // A second call finds target already null and throws, so unbind() cannot be repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so even a failure partway through leaves the binding marked
    // as unbound.
    this.target = null;

    // Only the fields assigned in the constructor are reset. The activity must not read them after
    // this point.
    target.mListView = null;
    target.mScrollView = null;
    target.mOneMemberView = null;
    target.mMoreMemberView = null;
    target.mPerBookShareManager = null;
    target.mIvShare = null;
    target.mTvTitle = null;
    target.mTvTips = null;
    target.mTvDefaultPermission = null;
    target.mTvListDefaultPermission = null;
    target.mLlEditDefaultPermission = null;
    target.mLlListEditDefaultPermission = null;

    // Each anonymous listener captured the activity. Removing it lets the views stop referencing
    // the activity, and clicks after this point no longer reach its methods.
    managerButton.setOnClickListener(null);
    managerButton = null;
    editPermissionView.setOnClickListener(null);
    editPermissionView = null;
    editListPermissionView.setOnClickListener(null);
    editListPermissionView = null;
    detailView.setOnClickListener(null);
    detailView = null;
    backView.setOnClickListener(null);
    backView = null;
    inviteFriendsView.setOnClickListener(null);
    inviteFriendsView = null;
    inviteFriendsSecondView.setOnClickListener(null);
    inviteFriendsSecondView = null;
    myExpenseView.setOnClickListener(null);
    myExpenseView = null;
    memberStatisticView.setOnClickListener(null);
    memberStatisticView = null;
    tvDetailView.setOnClickListener(null);
    tvDetailView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    llAddView.setOnClickListener(null);
    llAddView = null;
    memberStatisticItemView.setOnClickListener(null);
    memberStatisticItemView = null;
    imageDetailDownView.setOnClickListener(null);
    imageDetailDownView = null;
    listMoreDetailDownView.setOnClickListener(null);
    listMoreDetailDownView = null;
    transferView.setOnClickListener(null);
    transferView = null;
  }
}

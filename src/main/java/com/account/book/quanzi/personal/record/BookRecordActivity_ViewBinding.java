/*
 * Connects a BookRecordActivity to its layout. The constructor finds each required view under
 * source, stores it in the activity's fields, and attaches click listeners that forward to the
 * activity's handler methods. This object keeps its own references to the clickable views so that
 * unbind can detach their listeners later. unbind clears every field it set on the activity and
 * then drops the target. It can run only once per binding, and a second call throws.
 */
package com.account.book.quanzi.personal.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.templet.TempletLayout;
import com.account.book.quanzi.personal.views.CustomKeyboardRateView;
import com.account.book.quanzi.views.CustomRadioGroup;

public class BookRecordActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity being bound. unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  private BookRecordActivity target;

  /**
   * Each private View field below holds a clickable view only so that unbind can remove its
   * listener. None of them is read anywhere else.
   */
  private View viewCancel;

  private View viewAddAccountLayout;

  private View viewAddDataLayout;

  private View viewPicPop;

  private View viewCost;

  private View viewTransferCost;

  private View viewFastTagSetting;

  private View viewBottom;

  private View viewChangeTitle;

  private View viewTemplateLayout;

  @UiThread
  public BookRecordActivity_ViewBinding(final BookRecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type. The
    // quoted text only names the member in that error message.
    target.ivPopTip = Utils.findRequiredViewAsType(source, R.id.iv_pop_tip, "field 'ivPopTip'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recyclerview_horizontal, "field 'mRecyclerView'", RecyclerView.class);
    // A view that both fills a field and takes a click is looked up once. It is stored in the
    // activity field and in a private holder, then given its listener.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'cancel'");
    target.mCancel = view;
    viewCancel = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap calls cancel() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    target.mTextView_addRemark = Utils.findRequiredViewAsType(source, R.id.add_remark, "field 'mTextView_addRemark'", TextView.class);
    target.mAddData = Utils.findRequiredViewAsType(source, R.id.add_data, "field 'mAddData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_account_layout, "field 'mAddAccountLayout' and method 'addAccountLayout'");
    target.mAddAccountLayout = view;
    viewAddAccountLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAccountLayout();
      }
    });
    target.mAccountImage = Utils.findRequiredViewAsType(source, R.id.account_image, "field 'mAccountImage'", ImageView.class);
    target.mAccountName = Utils.findRequiredViewAsType(source, R.id.accountName, "field 'mAccountName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_data_layout, "field 'mAddDataLayout' and method 'addDataLayout'");
    target.mAddDataLayout = view;
    viewAddDataLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addDataLayout();
      }
    });
    target.mRecordTransferContentView = Utils.findRequiredViewAsType(source, R.id.transfer, "field 'mRecordTransferContentView'", RecordTransferContentView.class);
    target.mRecordLayout = Utils.findRequiredViewAsType(source, R.id.record, "field 'mRecordLayout'", RecordLayout.class);
    target.mIncomeExpenseRadioGroup = Utils.findRequiredViewAsType(source, R.id.income_expense_radio_group, "field 'mIncomeExpenseRadioGroup'", CustomRadioGroup.class);
    target.mTransferRadioGroup = Utils.findRequiredViewAsType(source, R.id.transfer_radio_group, "field 'mTransferRadioGroup'", CustomRadioGroup.class);
    target.mCustomKeyboardRateView = Utils.findRequiredViewAsType(source, R.id.keyboardRateView, "field 'mCustomKeyboardRateView'", CustomKeyboardRateView.class);
    // fast_bar, select_account_tips and complete are bound as plain View, so no type check is made
    // on them.
    target.fast_bar = Utils.findRequiredView(source, R.id.fast_bar, "field 'fast_bar'");
    target.imgLabel = Utils.findRequiredViewAsType(source, R.id.iv_img_label, "field 'imgLabel'", ImageView.class);
    target.imgLocation = Utils.findRequiredViewAsType(source, R.id.iv_img_location, "field 'imgLocation'", ImageView.class);
    target.tvNoTagOrTemplet = Utils.findRequiredViewAsType(source, R.id.tv_no_tag_or_templet, "field 'tvNoTagOrTemplet'", TextView.class);
    target.templateScrollView = Utils.findRequiredViewAsType(source, R.id.template_scroll_view, "field 'templateScrollView'", HorizontalScrollView.class);
    // Both tv_change_title and rl_fast_tag_setting below call clickChangeTag, so that action has
    // two tap targets.
    view = Utils.findRequiredView(source, R.id.tv_change_title, "field 'tvChangeTitle' and method 'clickChangeTag'");
    // castView checks the view found above against TextView and throws on a mismatch, so the error
    // surfaces here rather than later in the activity.
    target.tvChangeTitle = Utils.castView(view, R.id.tv_change_title, "field 'tvChangeTitle'", TextView.class);
    viewChangeTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChangeTag();
      }
    });
    // Both template_layout and rl_bottom route to clickBottom.
    view = Utils.findRequiredView(source, R.id.template_layout, "field 'mTempletLayout' and method 'clickBottom'");
    target.mTempletLayout = Utils.castView(view, R.id.template_layout, "field 'mTempletLayout'", TempletLayout.class);
    viewTemplateLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBottom();
      }
    });
    target.mRemarkContent = Utils.findRequiredViewAsType(source, R.id.ll_remark_content, "field 'mRemarkContent'", LinearLayout.class);
    // This id is taken from the com.account.book.quanzigrowth R class, unlike most ids here, so
    // the layout must contain that resource.
    target.mLlRemind = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.ll_remind, "field 'mLlRemind'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_pic_pop, "field 'llPicPop' and method 'onViewClicked'");
    target.llPicPop = Utils.castView(view, R.id.ll_pic_pop, "field 'llPicPop'", LinearLayout.class);
    viewPicPop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.select_account_tips = Utils.findRequiredView(source, R.id.tips_drawable, "field 'select_account_tips'");
    target.complete = Utils.findRequiredView(source, R.id.complete, "field 'complete'");
    // cost, transferCost, rl_fast_tag_setting and rl_bottom only take clicks. No activity field
    // receives them, so only the private holders keep them.
    view = Utils.findRequiredView(source, R.id.cost, "method 'costClick'");
    viewCost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.costClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.transferCost, "method 'transferCostClick'");
    viewTransferCost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.transferCostClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fast_tag_setting, "method 'clickChangeTag'");
    viewFastTagSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChangeTag();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bottom, "method 'clickBottom'");
    viewBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBottom();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local before nulling the field lets the rest of the method keep clearing
    // the activity while this binding already reads as cleared.
    BookRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any access to these view fields from the activity sees null.
    target.ivPopTip = null;
    target.mRecyclerView = null;
    target.mCancel = null;
    target.mTextView_addRemark = null;
    target.mAddData = null;
    target.mAddAccountLayout = null;
    target.mAccountImage = null;
    target.mAccountName = null;
    target.mAddDataLayout = null;
    target.mRecordTransferContentView = null;
    target.mRecordLayout = null;
    target.mIncomeExpenseRadioGroup = null;
    target.mTransferRadioGroup = null;
    target.mCustomKeyboardRateView = null;
    target.fast_bar = null;
    target.imgLabel = null;
    target.imgLocation = null;
    target.tvNoTagOrTemplet = null;
    target.templateScrollView = null;
    target.tvChangeTitle = null;
    target.mTempletLayout = null;
    target.mRemarkContent = null;
    target.mLlRemind = null;
    target.llPicPop = null;
    target.select_account_tips = null;
    target.complete = null;

    // Each listener holds the activity, so removing it before dropping the holder breaks the link
    // from the views back to the activity.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewAddAccountLayout.setOnClickListener(null);
    viewAddAccountLayout = null;
    viewAddDataLayout.setOnClickListener(null);
    viewAddDataLayout = null;
    viewPicPop.setOnClickListener(null);
    viewPicPop = null;
    viewCost.setOnClickListener(null);
    viewCost = null;
    viewTransferCost.setOnClickListener(null);
    viewTransferCost = null;
    viewFastTagSetting.setOnClickListener(null);
    viewFastTagSetting = null;
    viewBottom.setOnClickListener(null);
    viewBottom = null;
    viewChangeTitle.setOnClickListener(null);
    viewChangeTitle = null;
    viewTemplateLayout.setOnClickListener(null);
    viewTemplateLayout = null;
  }
}

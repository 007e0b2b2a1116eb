/*
 * Binds the account-settings screen's views to UpdateAccountActivity fields and routes their
 * clicks to its editor methods, using the ButterKnife Finder. inject looks each view up in source
 * and casts it into the target's field. For clickable views, it attaches a
 * DebouncingOnClickListener that calls the matching target method. reset nulls the field
 * references again. The target's fields and methods must keep the names and types used here,
 * because this code writes and calls them directly.
 */
package com.account.book.quanzi.personal.account.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.views.UpdateAccountItemView;
import com.account.book.quanzi.views.SlidButtonLayoutView;

/**
 * The injector sits in the activity's package, so it can write the package-private fields and call
 * the package-private editor methods.
 */
public class UpdateAccountActivity$$ViewInjector<T extends UpdateAccountActivity> implements ButterKnife.Injector<T> {
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the description when the layout lacks the id,
    // so every id used here must exist in the inflated layout.
    view = (View) finder.findRequiredView(source, R.id.accountName, "field 'accountName' and method 'accountName'");
    target.accountName = finder.castView(view, R.id.accountName, "field 'accountName'");
    // DebouncingOnClickListener drops further clicks until the main thread has run once after the
    // first, so a fast double tap does not open two editor dialogs.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showNameEditor();
        }
      });
    // accountType gets no click handler here; the activity sets its text itself, in initViews and
    // when a type-change event arrives.
    target.accountType = finder.castView((View) finder.findRequiredView(source, R.id.accountType, "field 'accountType'"), R.id.accountType, "field 'accountType'");
    view = (View) finder.findRequiredView(source, R.id.accountRemark, "field 'accountRemark' and method 'accountRemark'");
    target.accountRemark = finder.castView(view, R.id.accountRemark, "field 'accountRemark'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showRemarkEditor();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.accountBalance, "field 'accountBalance' and method 'accountBalance'");
    target.accountBalance = finder.castView(view, R.id.accountBalance, "field 'accountBalance'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showBalanceEditor();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.quota, "field 'quotaView' and method 'quota'");
    target.quotaView = finder.castView(view, R.id.quota, "field 'quotaView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showQuotaEditor();
        }
      });
    // The two layout containers are bound only so the activity can show or hide the credit-card
    // rows as a group.
    target.quotaLayout = finder.castView((View) finder.findRequiredView(source, R.id.quota_layout, "field 'quotaLayout'"), R.id.quota_layout, "field 'quotaLayout'");
    target.mPaymentDueDateLayout = finder.castView((View) finder.findRequiredView(source, R.id.payment_due_date_layout, "field 'mPaymentDueDateLayout'"), R.id.payment_due_date_layout, "field 'mPaymentDueDateLayout'");
    view = (View) finder.findRequiredView(source, R.id.payment_due_date, "field 'mPaymentDueDateView' and method 'selectDueDate'");
    target.mPaymentDueDateView = finder.castView(view, R.id.payment_due_date, "field 'mPaymentDueDateView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectDueDate();
        }
      });
    target.mPaymentRemind = finder.castView((View) finder.findRequiredView(source, R.id.payment_remind, "field 'mPaymentRemind'"), R.id.payment_remind, "field 'mPaymentRemind'");
    target.countedView = finder.castView((View) finder.findRequiredView(source, R.id.counted, "field 'countedView'"), R.id.counted, "field 'countedView'");
    // The back button's id comes from the com.account.book.quanzigrowth R class rather than this
    // module's R. The button is bound only for its click, which saves and closes the screen.
    view = (View) finder.findRequiredView(source, com.account.book.quanzigrowth.R.id.back, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.saveAndExit();
        }
      });
    // The delete button only opens the confirmation dialog; the deletion itself happens in that
    // dialog's commit listener.
    view = (View) finder.findRequiredView(source, R.id.delete, "method 'delete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showDeleteConfirm();
        }
      });
  }

  /**
   * Clears only the field references; the back and delete buttons are bound purely for clicks, so
   * they have no field to clear.
   */
  public void reset(T target) {
    target.accountName = null;
    target.accountType = null;
    target.accountRemark = null;
    target.accountBalance = null;
    target.quotaView = null;
    target.quotaLayout = null;
    target.mPaymentDueDateLayout = null;
    target.mPaymentDueDateView = null;
    target.mPaymentRemind = null;
    target.countedView = null;
  }
}

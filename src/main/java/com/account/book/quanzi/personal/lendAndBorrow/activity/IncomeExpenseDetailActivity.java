/*
 * Shows one income or expense record tied to a borrow/lend entry, identified by the "EXPENSE_ID"
 * intent extra, with edit and delete actions. onCreate binds the views and then handles the launch
 * intent through onNewIntent. That call builds a presenter for the detail view, prepares a delete
 * confirmation dialog and loads the record through the DAO. An UpdateLendAndBorrowEvent on the
 * EventBus reloads both the record and the detail view. Confirming the dialog deletes the record,
 * broadcasts update events and closes the screen.
 */
package com.account.book.quanzi.personal.lendAndBorrow.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.EventBusEvent.UpdateAccountEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.database.IDao.IBorrowLendsDAO;
import com.account.book.quanzi.personal.database.daoImpl.BorrowLendsDAOImpl;
import com.account.book.quanzi.personal.database.entity.BorrowLendsEntity;
import com.account.book.quanzi.personal.eventBusEvent.UpdateLendAndBorrowEvent;
import com.account.book.quanzi.personal.expensedetail.BorrowLendsExpenseDetailPresenter;
import com.account.book.quanzi.personal.expensedetail.BorrowLendsExpenseDetailView;
import com.account.book.quanzi.personal.lendAndBorrow.LendAndBorrowConfig;
import com.account.book.quanzi.personal.views.DetailTextView;
import com.account.book.quanzi.views.MessageDialog;
import com.account.book.quanzi.views.TitleLayoutView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 借贷支出收入明细
 */

public class IncomeExpenseDetailActivity extends BaseActivity implements MessageDialog.OnMessageDialogListener {
  @BindView(com.account.book.quanzigrowth.R.id.title_layout)
  TitleLayoutView mTitleLayoutView;//头部
  @BindView(R.id.expense_detail)
  BorrowLendsExpenseDetailView mExpenseDetailView;
  // Set by the AndroidAnnotations subclass from its own layout.
  DetailTextView cost;
  DetailTextView account;
  DetailTextView time;

  private BorrowLendsExpenseDetailPresenter presenter;
  private String expenseId;//单条记录的唯一标识
  private BorrowLendsEntity entity;//单条记录的实体
  private IBorrowLendsDAO dao;
  private MessageDialog dialog;
  /**
   * The record's action code. It is copied from the entity only when the entity is found, so a
   * failed lookup keeps the previous value, which is 0 on the first load.
   */
  private int action;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_income_expense_detail);
    // The DAO is created before onNewIntent runs, because loadRecord() inside it queries dao
    // immediately.
    dao = new BorrowLendsDAOImpl(this);
    ButterKnife.bind(this);
    // The launch intent goes through the same path as later intents, so the views bound above must
    // already exist here.
    onNewIntent(getIntent());
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    expenseId = intent.getStringExtra("EXPENSE_ID");
    // Each new intent replaces the presenter and the dialog, and the detail view is pointed at the
    // new presenter and id.
    presenter = new BorrowLendsExpenseDetailPresenter(this);
    presenter.loadExpenseByUuid(expenseId);
    mExpenseDetailView.setBorrowLendsDetailPresenter(presenter);
    mExpenseDetailView.setExpenseId(expenseId);
    dialog = new MessageDialog(this);
    dialog.setCommitListener(this);
    dialog.setTitle("确定要删除此账单吗");
    loadRecord();
  }

  @Subscribe
  public void onEvent(UpdateLendAndBorrowEvent event) {
    // The title is refreshed from the database first, then the detail view reloads its own
    // content.
    loadRecord();
    mExpenseDetailView.loadExpense();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Reads the record from the local database and sets the title from the record's
   * action.
   */
  public void loadRecord() {
    // The returned entity may be null, and edit() and loadRecord() check for that.
    entity = (BorrowLendsEntity) dao.queryById(expenseId);
    if (entity != null) {
      action = entity.getAction();
    }
    // Action 4 selects the "收款" title. Any other value, including 0 when no record was ever found,
    // selects "还款".
    if (action == 4) {
      mTitleLayoutView.setTitleNameStr("收款");
    } else {
      mTitleLayoutView.setTitleNameStr("还款");
    }
  }

  //编辑单条记录
  @OnClick(R.id.edit)
  public void edit() {
    Intent intent = new Intent(this, IncomeExpenseActivity.class);
    // Without a loaded record, tapping edit does nothing. Otherwise the editor receives the parent
    // association id, this record's uuid and the current action as its status.
    if (entity != null) {
      intent.putExtra(LendAndBorrowConfig.ASSOCIATE_UUID_KEY, entity.getAssociateUuid());
      intent.putExtra("EXPENSE_ID", entity.getUuid());
      intent.putExtra(LendAndBorrowConfig.STATUS_KEY, action);
      startActivityWithAnim(intent, true);
    }
  }

  @OnClick(R.id.delete)
  public void delete() {
    dialog.show();
  }

  @Override
  public void onMessageDialogCommit() {
    // After the delete, both events are posted so that subscribed lists and account screens reload
    // before this screen finishes.
    dao.deleteAccountExpense(entity);
    EventBus.getDefault().post(new UpdateLendAndBorrowEvent());
    EventBus.getDefault().post(new UpdateAccountEvent());
    finish();
  }


}

/*
 * Shows one loan, either lent out or borrowed, together with its linked repayment or collection
 * records, identified by the "EXPENSE_ID" extra and an action code. onCreate binds the views,
 * reads the intent, registers on the EventBus and builds the list. refreshData() is then rerun on
 * resume and on every UpdateLendAndBorrowEvent or UpdateAccountEvent. An IncomeExpenseEvent opens
 * the editor for a new linked record. A CommitEvent asks for confirmation. Confirming deletes the
 * loan, optionally removes its calendar reminders, broadcasts updates, starts a sync and closes
 * the screen.
 */
package com.account.book.quanzi.personal.lendAndBorrow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.EventBusEvent.UpdateAccountEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.IDao.IBorrowLendsDAO;
import com.account.book.quanzi.personal.database.daoImpl.BorrowLendsDAOImpl;
import com.account.book.quanzi.personal.database.entity.BorrowLendsEntity;
import com.account.book.quanzi.personal.eventBusEvent.IncomeExpenseEvent;
import com.account.book.quanzi.personal.eventBusEvent.UpdateLendAndBorrowEvent;
import com.account.book.quanzi.personal.lendAndBorrow.CommitEvent;
import com.account.book.quanzi.personal.lendAndBorrow.IndividualAdapter;
import com.account.book.quanzi.personal.lendAndBorrow.LendAndBorrowConfig;
import com.account.book.quanzi.utils.CalendarUtils;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.SharedPreferencesUtils;
import com.account.book.quanzi.utils.permission.Permission;
import com.account.book.quanzi.utils.permission.PermissionRequest;
import com.account.book.quanzi.views.MessageDialog;
import com.account.book.quanzi.views.TitleLayoutView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 单笔借贷详情
 */
public class IndividualActivity extends BaseActivity implements MessageDialog.OnMessageDialogListener {
  @BindView(com.account.book.quanzigrowth.R.id.title_layout)
  TitleLayoutView mTitleLayoutView;
  @BindView(R.id.associate_name_text)
  TextView mAssociateNameText;
  @BindView(R.id.balance_text)
  TextView mBalanceText;
  @BindView(R.id.balance_label)
  TextView mBalanceLabel;
  @BindView(R.id.cost_text)
  TextView mCostText;
  @BindView(R.id.date_text)
  TextView mDateText;
  @BindView(com.account.book.quanzigrowth.R.id.recyclerView)
  RecyclerView mRecyclerView;

  /**
   * Action code from the intent, defaulting to 4. The value 4 selects the lent-out wording in the
   * title, the balance label and the dialog. Any other value selects the borrowed wording.
   */
  private int action;
  private String expenseId;
  /**
   * The list shown in the RecyclerView: the loan itself first, followed by its linked records. It
   * is rebuilt in place on every refresh.
   */
  private List<BorrowLendsEntity> entries;
  private IndividualAdapter adapter;
  private BorrowLendsEntity entity;
  private List<BorrowLendsEntity> accountExpenses;
  private IBorrowLendsDAO dao;
  private double balance;
  private MessageDialog dialog;
  /**
   * Read once from the launch intent and passed only to the adapter constructor, so later intents
   * do not change it.
   */
  private boolean finished = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_individual);
    ButterKnife.bind(this);
    dao = new BorrowLendsDAOImpl(this);
    entries = new ArrayList<>();
    finished = getIntent().getBooleanExtra("finished", false);
    // onNewIntent must set action and expenseId before initViews() calls refreshData(), which uses
    // both.
    onNewIntent(getIntent());
    EventBus.getDefault().register(this);
    initViews();
  }

  //添加/修改某条记录后刷新列表
  @Subscribe
  public void onEvent(UpdateLendAndBorrowEvent event) {
    refreshData();
  }

  @Subscribe
  public void onEvent(UpdateAccountEvent event) {
    refreshData();
  }

  //新增记录
  @Subscribe
  public void onEvent(IncomeExpenseEvent event) {
    // The new record is linked to this loan by passing the loan's id as the associate uuid, along
    // with the current action as its status.
    Intent intent = new Intent(this, IncomeExpenseActivity.class);
    intent.putExtra(LendAndBorrowConfig.ASSOCIATE_UUID_KEY, expenseId);
    intent.putExtra(LendAndBorrowConfig.STATUS_KEY, action);
    startActivityWithAnim(intent, true);
  }

  //借贷完成
  @Subscribe
  public void onEvent(CommitEvent event) {
    // The dialog is created on the first CommitEvent only. Its title is fixed then from the
    // current action, and later events reuse it.
    if (dialog == null) {
      dialog = new MessageDialog(this);
      dialog.setCommitListener(this);
      if (action == 4) {
        dialog.setTitle("您已收回全部借款了吗？");
      } else {
        dialog.setTitle("想要结束还款任务吗？");
      }
    }
    dialog.show();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  private void initRecyclerView() {
    LinearLayoutManager manager = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(manager);
    adapter = new IndividualAdapter(finished);
    mRecyclerView.setAdapter(adapter);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Refreshing on every resume picks up changes made in screens that are opened from here.
    refreshData();
  }

  //刷新页面数据
  private void refreshData() {
    // Clearing the list first keeps repeated refreshes from appending duplicate rows.
    entries.clear();
    entity = (BorrowLendsEntity) dao.queryById(expenseId);
    // A missing loan, for example after it has been deleted, closes the screen instead of showing
    // stale data.
    if (entity == null) {
      finish();
      return;
    }
    entries.add(entity);
    // Linked records are those whose associate uuid equals this loan's id.
    accountExpenses = dao.getAccountExpenseByAssociateUuid(expenseId);
    entries.addAll(accountExpenses);
    adapter.setItems(entries);
    adapter.setMode(action);
    adapter.notifyDataSetChanged();
    if (!TextUtils.isEmpty(entity.getAssociateName())) {
      mAssociateNameText.setText("借款人: " + entity.getAssociateName());
    }
    updateExpirationDate();
    if (action == 4) {
      mTitleLayoutView.setTitleNameStr("借出");
      mBalanceLabel.setText("已收金额");
    } else {
      mTitleLayoutView.setTitleNameStr("借入");
      mBalanceLabel.setText("已还金额");
    }
    // The balance is summed only when linked entries exist; otherwise it is reset to zero.
    balance = 0;
    if (accountExpenses != null && accountExpenses.size() > 0) {
      // Math.abs makes the shown amount positive. For example, if the DAO returns -500 for the
      // linked records, the balance shown is 500.
      balance = Math.abs(dao.getTotalCostByExpenses(accountExpenses));
    }
    mBalanceText.setText(DecimalFormatUtil.format(balance));
    mCostText.setText(DecimalFormatUtil.format(entity.getCost()));
  }

  //更新最迟截至日期
  private void updateExpirationDate() {
    // A positive expiration time is shown as the due date. Otherwise the due date defaults to the
    // creation time plus 365 days.
    if (entity.getExpirationTime() > 0) {
      mDateText.setText(DateUtils.formatDotDate(entity.getExpirationTime()) + "到期");
    } else {
      // The 365L literal keeps the multiplication in long arithmetic, since a year in milliseconds
      // (about 3.15e10) exceeds the int range.
      mDateText.setText(DateUtils.formatDotDate(entity.getCreateTime() + DateUtils.getOneDayMillis() * 365L) + "到期");
    }
  }

  public void initViews() {
    initRecyclerView();
    refreshData();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // A missing status extra falls back to 4, the lent-out case.
    action = intent.getIntExtra(LendAndBorrowConfig.STATUS_KEY, 4);
    expenseId = intent.getStringExtra("EXPENSE_ID");
  }

  @Override
  public void onMessageDialogCommit() {
    dao.deleteLendAndBorrowIndividualExpense(expenseId);
    // Calendar reminders are removed only when the user has enabled them and the calendar
    // permission is granted. The events are matched by using the loan id as the organizer.
    if (SharedPreferencesUtils.getInstance(IndividualActivity.this).getEnableCalendarRemind()) {
      new PermissionRequest(this, new PermissionRequest.PermissionCallback() {
        @Override
        public void onSuccessful() {
          CalendarUtils.deleteEventsByOrganizer(IndividualActivity.this, expenseId);
        }
        @Override
        public void onFailure() {

        }
      }, false).request(Permission.CALENDAR);
    }
    // EventBus's default POSTING mode delivers on the posting thread, and this activity is itself
    // a subscriber to both events.
    EventBus.getDefault().post(new UpdateLendAndBorrowEvent());
    EventBus.getDefault().post(new UpdateAccountEvent());
    // A sync starts after the local delete so that the change propagates beyond this device.
    new DataDAO(this).startSync();
    finish();
  }

}

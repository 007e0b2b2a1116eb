/*
 * Shows one lend or borrow record chosen by the "EXPENSE_ID" extra and lets the user edit or
 * delete it. onCreate creates the DAO, inflates and binds the layout, then sends the launch intent
 * through onNewIntent. onNewIntent gives the detail view a presenter and calls loadRecord, which
 * fetches the entity and sets the title and the delete-dialog text from its action. While
 * registered on EventBus, each UpdateLendAndBorrowEvent reloads both the record and the detail
 * view. Confirming the dialog deletes the record, posts update events and closes the screen.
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
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.views.MessageDialog;
import com.account.book.quanzi.views.RemarkLayoutView;
import com.account.book.quanzi.views.TitleLayoutView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LendBorrowDetailActivity extends BaseActivity
        implements MessageDialog.OnMessageDialogListener{

    private final String tag = "LendBorrowDetailActivity";

    @BindView(com.account.book.quanzigrowth.R.id.title_layout)
    TitleLayoutView mTitleLayoutView;
    @BindView(R.id.expense_detail)
    BorrowLendsExpenseDetailView mExpenseDetailView;
    // Set by the AndroidAnnotations subclass from its own layout.
    DetailTextView cost;
    DetailTextView account;
    DetailTextView associateName;
    DetailTextView time;
    RemarkLayoutView remarkLayout;

    /**
     * Record kind copied from the entity; 4 selects the lent-out texts and every other value the
     * borrowed-in ones. It starts at 0, and a failed lookup leaves the previous value in place.
     */
    private int action;
    private String expenseId;

    private BorrowLendsExpenseDetailPresenter presenter;

    private MessageDialog messageDialog;

    private IBorrowLendsDAO dao;
    private BorrowLendsEntity expense;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before onNewIntent runs, because loadRecord reads through this DAO.
        dao = new BorrowLendsDAOImpl(this);

        setContentView(R.layout.activity_lend_borrow_detail);
        // Binding must come before onNewIntent, which uses mExpenseDetailView and
        // mTitleLayoutView.
        ButterKnife.bind(this);

        // Routing the launch intent through onNewIntent lets a first launch and a reused instance
        // take the same loading path.
        onNewIntent(getIntent());
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Null when the extra is absent; the same id is kept for later reloads and for deletion.
        expenseId = intent.getStringExtra("EXPENSE_ID");

        // Each new intent builds a new presenter, and the detail view is pointed at it on the next
        // line.
        presenter = new BorrowLendsExpenseDetailPresenter(this);
        presenter.loadExpenseByUuid(expenseId);

        mExpenseDetailView.setBorrowLendsDetailPresenter(presenter);
        mExpenseDetailView.setExpenseId(expenseId);

        loadRecord();
    }

    @Subscribe
    public void onEvent(UpdateLendAndBorrowEvent event) {
        loadRecord();

        MyLog.verbose(tag, "updateLendBorrowDetail");
        // Reloading the record alone would leave the detail view stale, so the view reloads its
        // own data too.
        mExpenseDetailView.loadExpense();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * A new MessageDialog is created on every call, so delete() shows the one built by the most
     * recent reload. If the entity is missing, the title still falls back to the last known
     * action, or to 借入 when action is still 0.
     */
    public void loadRecord() {
        expense = dao.getAccountExpense(expenseId);
        if (expense != null)
            action = expense.getAction();

        messageDialog = new MessageDialog(this);
        messageDialog.setCommitListener(this);
        // 4: lent out
        if (action == 4) {
            mTitleLayoutView.setTitleNameStr("借出");
            messageDialog.setMessageText("删除后将同时删除相关收款账单，确认删除吗？");
        } else {
            mTitleLayoutView.setTitleNameStr("借入");
            messageDialog.setMessageText("删除后将同时删除相关还款账单，确认删除吗？");
        }
    }

    @OnClick(R.id.edit)
    public void edit() {
        // The action is passed as the status, so AddActivity opens in the same lent or borrowed
        // mode. The intent is only started when a record was found.
        Intent intent = new Intent(this, AddActivity.class);
        intent.putExtra(LendAndBorrowConfig.STATUS_KEY, action);
        if (expense != null) {
            intent.putExtra("EXPENSE_ID", expense.getUuid());

            startActivityWithAnim(intent, true);
        }
    }

    @OnClick(R.id.delete)
    public void delete() {
        // Nothing is deleted here; the work happens in onMessageDialogCommit once the user
        // confirms.
        messageDialog.show();
    }

    @Override
    public void onMessageDialogCommit() {
        dao.deleteLendAndBorrowExpense(expenseId);

        // This activity is still registered at this point, so its own onEvent reloads before
        // finish. Under EventBus's default posting mode, that happens on this thread.
        EventBus.getDefault().post(new UpdateLendAndBorrowEvent());
        EventBus.getDefault().post(new UpdateAccountEvent());

        finish();
    }

}

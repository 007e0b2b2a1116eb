/*
 * Shows one transfer and lets the user delete it along with its linked entries. A transfer is
 * stored as linked expense records: an outgoing one, an incoming one and possibly a fee, tied
 * together by associate uuids. onNewIntent reads the expense and book ids and passes them to the
 * presenter, detail view and comment layout. resolveTransferPair then finds the other records,
 * their accounts and the delete prompt. Confirming the dialog marks each still-active record
 * deleted, adjusts the account balances, starts a sync and posts an update event.
 */
package com.account.book.quanzi.personal.expensedetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.EventBusEvent.UpdateAccountEvent;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountExpenseDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.model.DBAccountExpenseModel;
import com.account.book.quanzi.personal.database.model.DBMemberModel;
import com.account.book.quanzi.personal.expenseComment.CommentLayout;
import com.account.book.quanzi.views.MessageDialog;
import com.account.book.quanzigrowth.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 转账详情
 */
public class TransferExpenseDetailActivity extends BaseActivity
        implements MessageDialog.OnMessageDialogListener {
    private IAccountExpenseDAO accountExpenseDAO = null;
    private DataDAO dataDAO = null;
    private IAccountDAO accountDAO = null;
    /**
     * Both accounts are looked up by uuid and may be null; the delete path then skips the balance
     * change for that side.
     */
    private AccountEntity fromAccount = null;
    private AccountEntity toAccount = null;
    private AccountExpenseEntity fromExpense = null;
    private AccountExpenseEntity toExpense = null;
    private AccountExpenseEntity feeExpense = null; //可能有的手续费
    private DBMemberModel memberModel;

    @BindView(com.account.book.quanzi.R.id.expense_detail)
    ExpenseDetailView mExpenseDetailView;
    @BindView(R.id.comment_layout)
    CommentLayout mCommentLayout;

    private String bookId = null;
    private String expenseId = null;
    private ExpenseDetailPresenter presenter;

    /**
     * Created and titled in resolveTransferPair, so it exists only after a resolve that found the
     * expense.
     */
    private MessageDialog deleteDialog = null;

    @OnClick(R.id.back)
    void back() {
        finish();
    }
    @OnClick(com.account.book.quanzi.R.id.delete)
    void delete() {
        deleteDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.account.book.quanzi.R.layout.activity_transfer_expense_detail);

        ButterKnife.bind(this);
        presenter = new ExpenseDetailPresenter(this);
        mExpenseDetailView.setExpenseDetailPresenter(presenter);
        // The launch intent goes through the same path as later intents, so presenter and
        // mExpenseDetailView must be ready before this call.
        onNewIntent(getIntent());
        memberModel = DBMemberModel.create(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        expenseId = intent.getStringExtra("EXPENSE_ID");
        bookId = intent.getStringExtra("BOOK_ID");

        presenter.setExpenseId(expenseId);
        mExpenseDetailView.setExpenseId(expenseId);

        // The DAOs are rebuilt on every intent before resolveTransferPair, which queries them at
        // once.
        accountDAO = new AccountDAOImpl(this);
        accountExpenseDAO = new AccountExpenseDAOImpl(this);
        dataDAO = new DataDAO(this);

        resolveTransferPair();

        mCommentLayout.setBookId(bookId);
        mCommentLayout.setExpenseUuid(expenseId);
        // The ids are applied again one second later on the current thread's looper. The Runnable
        // reads the fields when it runs, so an intent arriving within that second supplies its ids
        // instead.
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        mCommentLayout.setBookId(bookId);
                        mCommentLayout.setExpenseUuid(expenseId);
                    }
                },
                1000);
        if (TextUtils.isEmpty(bookId)) {
            mCommentLayout.setVisibility(View.GONE);
        }
    }

    private void resolveTransferPair() {
        AccountExpenseEntity expense = (AccountExpenseEntity)accountExpenseDAO.queryById(expenseId);
        // An id with no stored record closes the activity; the rest of onNewIntent still runs
        // after this returns.
        if (expense == null) {
            finish();
            return;
        }
        // A fee record's associate uuid points at the incoming record, whose own associate uuid
        // points at the outgoing one, so the chain is walked in two lookups.
        if (expense != null && expense.getAction() == 6) {  //手续费帐
            feeExpense = expense;
            toExpense = (AccountExpenseEntity)accountExpenseDAO
                    .getAccountExpenseNoStatus(expense.getAssociateUuid());
            fromExpense = (AccountExpenseEntity)accountExpenseDAO
                    .getAccountExpenseNoStatus(toExpense.getAssociateUuid());
        } else {
            // Type 1 marks the outgoing side; any other type is treated as the incoming side, and
            // in either case the partner is found through the associate uuid.
            if (expense.getType() == 1) {
                fromExpense = expense;
                toExpense = (AccountExpenseEntity)accountExpenseDAO
                        .getAccountExpenseNoStatus(fromExpense.getAssociateUuid());
            } else {
                toExpense = expense;
                fromExpense = (AccountExpenseEntity)accountExpenseDAO
                        .getAccountExpenseNoStatus(toExpense.getAssociateUuid());
            }
        }
        
        fromAccount = (AccountEntity)accountDAO.queryById(fromExpense.getAccountUuid());
        toAccount = (AccountEntity)accountDAO.queryById(toExpense.getAccountUuid());

        deleteDialog = new MessageDialog(this);
        deleteDialog.setCommitListener(this);
        // When the opened record was not the fee, the fee is taken to be a record linked to
        // toExpense that is not fromExpense; with several matches the last one in the list wins.
        if (feeExpense == null) {
            List<AccountExpenseEntity> entities = accountExpenseDAO
                    .getAccountExpenseByAssociateUuid(toExpense.getUuid());
            if (entities != null && entities.size() > 0) {
                for (AccountExpenseEntity entity : entities) {
                    if (!entity.getUuid().equals(fromExpense.getUuid())) {
                        feeExpense = entity;
                    }
                }
            }
        }

        // The prompt depends on what was opened: a fee warns that the transfer goes too, a
        // transfer with a fee warns that the fee goes too, and otherwise a plain confirmation is
        // shown.
        String alertStr = "确定要删除转账吗";
        if (expense != null && expense.getAction() == 6) {
            alertStr = "删除后将同时删除相关转账账单，确定要删除吗";
        } else if (feeExpense != null) {
            alertStr = "删除后将同时删除相关转账手续费账单，确定要删除吗";
        }
        deleteDialog.setTitle(alertStr);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onMessageDialogCommit() {
        // Only records with status 0 are changed, so a record already marked 1 is neither saved
        // again nor applied twice to a balance. For example, fromAccount at 500 with a fromExpense
        // cost of 100 ends at 400, and saveAll writes the record and the account together.
        if (fromExpense.getDataStatus() == 0) {
            fromExpense.setDataStatus(1);
            if (fromAccount != null) {
                fromAccount.setBalance(fromAccount.getBalance() - fromExpense.getCost());
            }
            DBAccountExpenseModel.create(this).saveAll(fromExpense, fromAccount);
        }
        if (toExpense.getDataStatus() == 0) {
            toExpense.setDataStatus(1);
            if (toAccount != null) {
                // The incoming account gets the cost added; with toAccount at 300 and a cost of
                // 100 it ends at 400.
                toAccount.setBalance(toAccount.getBalance() + toExpense.getCost());
            }
            DBAccountExpenseModel.create(this).saveAll(toExpense, toAccount);
        }
        if (feeExpense != null && feeExpense.getDataStatus() == 0) {
            feeExpense.setDataStatus(1);
            // The fee's cost is also added to toAccount, not fromAccount, and saved with it.
            if (toAccount != null) {
                toAccount.setBalance(toAccount.getBalance() + feeExpense.getCost());
            }
            DBAccountExpenseModel.create(this).saveAll(feeExpense, toAccount);
        }
        dataDAO.startSync();
        EventBus.getDefault().post(new UpdateAccountEvent());

        finish();
    }
}

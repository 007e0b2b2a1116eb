/*
 * Shows one recorded transfer and lets the user delete it. onNewIntent reads EXPENSE_ID, opens the
 * DAOs, and loadExpenses resolves both halves of the pair and their two accounts. showDetails runs
 * once the views are bound and reads only outExpense. Confirming deletion marks each still-live
 * half deleted and reverses its balance change, then posts UpdateAccountEvent and finishes.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.account.book.quanzi.EventBusEvent.UpdateAccountEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountExpenseDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.views.MessageDialog;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_transfer_expense_detail)
public class TransferExpenseDetailActivity extends BaseActivity implements MessageDialog.OnMessageDialogListener{
    /**
     * Uuid of either half of the pair; loadExpenses finds the other half from it.
     */
    private String expenseId = null;

    private IAccountExpenseDAO accountExpenseDao = null;
    private DataDAO dataDao = null;
    private IAccountDAO accountDao = null;

    private MessageDialog confirmDialog = null;

    @ViewById(R.id.cast)
    TextView costText;

    @ViewById(R.id.transferOutName)
    TextView transferOutNameText;
    @ViewById(R.id.transferInName)
    TextView transferInNameText;

    private AccountEntity outAccount = null;
    private AccountEntity inAccount = null;

    @ViewById(R.id.recorder)
    TextView recorderText;
    @ViewById(R.id.date)
    TextView dateText;

    private AccountExpenseEntity outExpense = null;
    private AccountExpenseEntity inExpense = null;

    private void loadExpenses() {
        AccountExpenseEntity expense = (AccountExpenseEntity) accountExpenseDao.query(expenseId);

        // Type 1 marks the half the transfer screen writes as outExpense for a positive amount, so
        // opening either half resolves the same pair.
        if(expense.getType() == 1) {
            outExpense = expense;
            inExpense = (AccountExpenseEntity) accountExpenseDao.queryAssociate(outExpense.getAssociateUuid());
        } else {
            inExpense = expense;
            outExpense = (AccountExpenseEntity) accountExpenseDao.queryAssociate(inExpense.getAssociateUuid());
        }

        // outExpense's account is the account that received the money, and inExpense's is the
        // account that sent it.
        outAccount = (AccountEntity) accountDao.query(outExpense.getAccountUuid());
        inAccount = (AccountEntity) accountDao.query(inExpense.getAccountUuid());

        // Built here, before views are bound, so the delete click can show it at once.
        confirmDialog = new MessageDialog(TransferExpenseDetailActivity.this);
        confirmDialog.setListener(TransferExpenseDetailActivity.this);

        confirmDialog.setTitle("确定要删除该笔转账吗");
    }

    @AfterViews
    void showDetails() {
        // Only outExpense is read; it holds both names, the cost, the creator and the time.
        costText.setText(DecimalFormatUtil.formatMoney(outExpense.getCost()));

        // The receiving name is outExpense's account and the sending name is its associate,
        // matching how the transfer screen filled them.
        transferInNameText.setText(outExpense.getAccountName());
        transferOutNameText.setText(outExpense.getAssociateAccountName());

        recorderText.setText(outExpense.getCreatorName());
        dateText.setText(DateUtils.formatDate(outExpense.getCreateTime()));
    }

    @Click(R.id.back)
    void onBackClick() {
        finish();
    }

    @Override
    public void onDeleteConfirmed() {

        // dataStatus 0 is live and 1 is deleted; the guard keeps a half already marked from being
        // reversed twice. Example: deleting 100 sent from A to B lowers B (outAccount here) by 100
        // and raises A (inAccount) by 100.
        if(outExpense.getDataStatus() == 0) {
            outExpense.setDataStatus(1);
            outAccount.setBalance(outAccount.getBalance() - outExpense.getCost());

            accountExpenseDao.update(outExpense);
            accountDao.update(outAccount);
        }

        if(inExpense.getDataStatus() == 0) {
            inExpense.setDataStatus(1);
            inAccount.setBalance(inAccount.getBalance() + inExpense.getCost());

            accountExpenseDao.update(inExpense);
            accountDao.update(inAccount);
        }

        // Other screens reload after both reversals are written.
        dataDao.notifyDataChanged();

        EventBus.getDefault().post(new UpdateAccountEvent());
        finish();
    }

    @Click(R.id.delete)
    void onDeleteClick() {
        confirmDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Routes the launch intent through onNewIntent, so the expenses are loaded before the
        // layout binding calls showDetails.
        onNewIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        expenseId = intent.getStringExtra("EXPENSE_ID");
        accountDao = new AccountDAOImpl(this);
        accountExpenseDao = new AccountExpenseDAOImpl(this);
        // The DAOs must exist before loadExpenses queries them.
        dataDao = new DataDAO(this);

        loadExpenses();
    }
}

/*
 * Shows one recorded account change, identified by the "EXPENSE_ID" extra, and lets the user
 * delete it after a confirmation dialog. onCreate binds the views and forwards the launch intent
 * to onNewIntent, which builds the presenter, loads the change, fills the views, then looks up the
 * stored change and its account and prepares the dialog. Confirming the dialog flags the change,
 * moves the account balance back by the change's amount, saves both together, starts a sync, posts
 * an UpdateAccountEvent and closes the screen.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.account.book.quanzi.personal.database.model.DBAccountExpenseModel;
import com.account.book.quanzi.personal.expensedetail.ExpenseDetailPresenter;
import com.account.book.quanzi.personal.expensedetail.ExpenseDetailView;
import com.account.book.quanzi.views.MessageDialog;

import org.greenrobot.eventbus.EventBus;

public class SettingBalanceDetailActivity extends BaseActivity implements MessageDialog.OnMessageDialogListener {
    /**
     * Rebuilt on every onNewIntent, so the views always read the presenter for the current expense
     * id.
     */
    private ExpenseDetailPresenter presenter = null;
    @BindView(R.id.expense_detail)
    ExpenseDetailView mExpenseDetailView;
    @BindView(R.id.title)
    TextView title;
    // Set by the AndroidAnnotations subclass from its own layout.
    TextView castTextView;
    /**
     * Like castTextView, not assigned anywhere in this class.
     */
    TextView recorderTextView;
    TextView dateTextView;

    private String expenseId = null;

    private IAccountExpenseDAO expenseDao = null;

    private DataDAO dataDao = null;
    private IAccountDAO accountDao = null;
    private AccountEntity account = null;
    private AccountExpenseEntity accountExpense = null;

    /**
     * Created in onNewIntent; delete() shows it, so a delete click relies on onNewIntent having
     * run first.
     */
    private MessageDialog dialog = null;

    @OnClick(com.account.book.quanzigrowth.R.id.back)
    void back() {
        finish();
    }

    @OnClick(R.id.delete)
    void delete() {
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_balance_detail);
        ButterKnife.bind(this);

        // Launch and repeat intents go through the same setup path.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        presenter = new ExpenseDetailPresenter(this);

        expenseId = intent.getStringExtra("EXPENSE_ID");

        presenter.setExpenseId(expenseId);
        // The presenter is loaded before initViews because initViews reads its action text for the
        // title.
        presenter.loadExpense();

        initViews();

        accountDao = new AccountDAOImpl(this);
        expenseDao = new AccountExpenseDAOImpl(this);
        dataDao = new DataDAO(this);

        // The record must exist: its account uuid is read at once on the next line to find the
        // owning account.
        accountExpense = (AccountExpenseEntity) expenseDao.queryById(expenseId);
        account = (AccountEntity) accountDao.queryById(accountExpense.getAccountUuid());

        dialog = new MessageDialog(this);
        // The commit callback is this activity's onMessageDialogCommit.
        dialog.setCommitListener(this);
        dialog.setTitle("确定要删除此更改吗");
    }

    /**
     * Shows the loaded expense in the bound views.
     */
    void initViews() {
        mExpenseDetailView.setExpenseDetailPresenter(presenter);
        mExpenseDetailView.setExpenseId(expenseId);
        title.setText(presenter.getActionText());
    }

    @Override
    public void onMessageDialogCommit() {
        // The change is flagged with data status 1 and saved, not removed from storage.
        accountExpense.setDataStatus(1);

        // Type 1 counts as a positive change and any other type as a negative one; subtracting it
        // undoes the change. Example: type 1 with cost 50 on a balance of 200 leaves 150, while
        // another type with cost 50 leaves 250.
        double expenseValue = accountExpense.getType() == 1 ? accountExpense.getCost() : -accountExpense.getCost();
        account.setBalance(account.getBalance() - expenseValue);

        // Both the flagged change and the adjusted account are saved in one call, then a sync is
        // started.
        DBAccountExpenseModel.create(this).saveAll(accountExpense, account);
        dataDao.startSync();
        // Listeners of UpdateAccountEvent are told the account data changed before this screen
        // closes.
        EventBus.getDefault().post(new UpdateAccountEvent());
        finish();
    }
}

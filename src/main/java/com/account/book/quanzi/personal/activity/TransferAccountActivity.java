/*
 * Records a transfer of money between two accounts. onNewIntent opens the DAOs and preselects
 * accounts named by intent extras. setUpViews wires the custom keyboard and two account pickers
 * over one shared list. commitTransfer validates the input, writes a cross-linked pair of expense
 * rows, moves the amount between the two balances, and posts UpdateAccountEvent before finishing.
 * Views are bound only after onCreate returns, so setUpViews depends on onNewIntent having already
 * created accountDao.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.account.book.quanzi.EventBusEvent.UpdateAccountEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.database.BaseEntity;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountExpenseDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.views.CustomKeyboard;
import com.account.book.quanzi.personal.views.CustomKeyboardView;
import com.account.book.quanzi.personal.views.SelectAccountDialog;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.views.KeyboardEditText;
import com.account.book.quanzi.views.MessageDialog;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.UUID;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_transfer_account)
public class TransferAccountActivity extends BaseActivity implements CustomKeyboard.KeyboardListener{
    @ViewById(R.id.keyboardView)
    CustomKeyboardView keyboardView;
    @ViewById(R.id.money)
    KeyboardEditText amountEdit;
    @ViewById(R.id.commit)
    TextView commitButton;

    /**
     * Both pickers are created in setUpViews; the click handlers above assume it has already run.
     */
    private SelectAccountDialog inAccountDialog = null;
    private SelectAccountDialog outAccountDialog = null;

    private MessageDialog messageDialog = null;

    private IAccountDAO accountDao = null;
    private IAccountExpenseDAO accountExpenseDao = null;

    private DataDAO dataDao = null;

    /**
     * Shared by both pickers, so an index reported by either dialog maps to the same entity.
     */
    private List<BaseEntity> accounts = null;

    /**
     * May be preset from intent extras in onNewIntent and later replaced by a picker choice.
     */
    private AccountEntity inAccount = null;
    private AccountEntity outAccount = null;

    /**
     * Taken from amountEdit only when commit is pressed.
     */
    private double amount = 0;

    @Click(R.id.transferOut)
    void showOutAccountDialog() {
        outAccountDialog.show();
    }

    @Click(R.id.transferIn)
    void showInAccountDialog() {
        inAccountDialog.show();
    }

    @ViewById(R.id.transferOutAccountName)
    TextView transferOutNameText = null;

    @ViewById(R.id.transferInAccountName)
    TextView transferInNameText = null;

    @AfterViews
    void setUpViews() {
        // The keyboard writes into amountEdit and reports dismissal back through
        // onKeyboardDismiss.
        keyboardView.setKeyboardListener(TransferAccountActivity.this);
        keyboardView.setEditText(amountEdit);
        // Both focus and click open the keyboard, so tapping the field while it already has focus
        // still shows it.
        amountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                keyboardView.showKeyboard();
            }
        });

        amountEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyboardView.showKeyboard();
            }
        });

        // Fills the labels for accounts preset by extras; otherwise the labels keep their layout
        // text until a picker selection.
        if(inAccount != null) {
            transferInNameText.setText(inAccount.getName());
        }

        if(outAccount != null) {
            transferOutNameText.setText(outAccount.getName());
        }

        // accountDao already exists here because onCreate runs onNewIntent before the layout is
        // bound.
        accounts = accountDao.queryAll();
        outAccountDialog = new SelectAccountDialog(TransferAccountActivity.this);
        inAccountDialog = new SelectAccountDialog(TransferAccountActivity.this);
        inAccountDialog.setAccounts(accounts);
        outAccountDialog.setAccounts(accounts);
        inAccountDialog.setListener(new SelectAccountDialog.SelectAccountDialogListener() {
            @Override
            public void onAccountSelected(int index) {
                // The index points into accounts; the cast assumes every entity in it is an
                // AccountEntity.
                inAccount = (AccountEntity) accounts.get(index);
                transferInNameText.setText(inAccount.getName());
            }
        });

        outAccountDialog.setListener(new SelectAccountDialog.SelectAccountDialogListener() {
            @Override
            public void onAccountSelected(int index) {
                outAccount = (AccountEntity) accounts.get(index);
                transferOutNameText.setText(outAccount.getName());
            }
        });

        messageDialog = new MessageDialog(TransferAccountActivity.this);
        messageDialog.setListener(new MessageDialog.OnMessageDialogListener() {
            @Override
            public void onDeleteConfirmed() {

            }
        });
    }

    @Click(R.id.back)
    void onBackClick() {
        finish();
    }

    @Click(R.id.commit)
    void commitTransfer() {
        amount = amountEdit.getNumber();

        /*
         * 对用户操作的数据合法性进行检验
         */
        if(inAccount == null) {
            showToast("请选择转入账户");
            return;
        }

        if(outAccount == null) {
            showToast("请选择转出账户");
            return;
        }

        // Comparing uuids rejects the same stored account even when it is held as two different
        // objects.
        if(inAccount.getUuid().equals(outAccount.getUuid())) {
            showToast("转入账户和转出账户不可相同哦");
            return;
        }

        if(DecimalFormatUtil.isZero(amount)) {
            showToast("请输入转账金额");
            return;
        }

        // Disabled before any writes, so a second tap cannot insert another pair before finish.
        commitButton.setEnabled(false);
        /*
         * 数据插入数据库
         */
        AccountExpenseEntity outExpense = new AccountExpenseEntity();
        // outExpense stores the receiving account as its account and the sending one as its
        // associate; inExpense below stores the reverse.
        outExpense.setUuid(UUID.randomUUID().toString());
        outExpense.setCreatorId(getLoginInfo().id);
        outExpense.setCreatorName(getLoginInfo().name);
        outExpense.setAction(1);
        outExpense.setAssociateAccountUuid(outAccount.getUuid());
        outExpense.setAssociateAccountName(outAccount.getName());
        outExpense.setAssociateAccountType(outAccount.getType());
        outExpense.setAccountUuid(inAccount.getUuid());
        outExpense.setAccountName(inAccount.getName());
        outExpense.setAccountType(inAccount.getType());
        outExpense.setCost(amount);
        // With a positive amount outExpense gets type 1 and inExpense type 0; the detail screen
        // uses type 1 to pick outExpense. Example: 100 gives 1 here and 0 below.
        outExpense.setType(outExpense.getCost() > 0 ? 1 : 0);

        AccountExpenseEntity inExpense = new AccountExpenseEntity();
        inExpense.setUuid(UUID.randomUUID().toString());
        inExpense.setCreatorId(getLoginInfo().id);
        inExpense.setCreatorName(getLoginInfo().name);
        inExpense.setAction(1);
        inExpense.setAssociateAccountUuid(inAccount.getUuid());
        inExpense.setAssociateAccountName(inAccount.getName());
        inExpense.setAssociateAccountType(inAccount.getType());
        inExpense.setAccountUuid(outAccount.getUuid());
        inExpense.setAccountName(outAccount.getName());
        inExpense.setAccountType(outAccount.getType());
        inExpense.setCost(amount);
        inExpense.setType(inExpense.getCost() > 0 ? 0 : 1);

        // Set only after both uuids exist, so each row can find its partner through
        // queryAssociate.
        outExpense.setAssociateUuid(inExpense.getUuid());
        inExpense.setAssociateUuid(outExpense.getUuid());

        accountExpenseDao.insert(outExpense);
        accountExpenseDao.insert(inExpense);

        //数据库账户更新
        inAccount.setBalance(inAccount.getBalance() + amount);
        // Example: moving 100 from A (500) to B (200) leaves B at 300 and A at 400.
        outAccount.setBalance(outAccount.getBalance() - amount);

        accountDao.update(inAccount);
        accountDao.update(outAccount);

        // The event and notifyDataChanged let other screens reload the changed balances.
        EventBus.getDefault().post(new UpdateAccountEvent());
        dataDao.notifyDataChanged();

        finish();
    }

    @Override
    public void onKeyboardDismiss() {
        keyboardView.hideKeyboard();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launch intent goes through onNewIntent, so first launch and relaunch load the DAOs
        // and preset accounts the same way.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        accountDao = new AccountDAOImpl(getBaseContext());
        dataDao = new DataDAO(getBaseContext());
        accountExpenseDao = new AccountExpenseDAOImpl(getBaseContext());

        /*
         * 判断启动此Activity的到底是转账转入还是转出
         */
        String inUuid = intent.getStringExtra("TRANSFER_IN_UUID");
        String outUuid = intent.getStringExtra("TRANSFER_OUT_UUID");

        // Each extra is optional; a missing one leaves the current account unchanged.
        if(inUuid != null) {
            inAccount = (AccountEntity) accountDao.query(inUuid);
        }

        if(outUuid != null) {
            outAccount = (AccountEntity) accountDao.query(outUuid);
        }
    }
}

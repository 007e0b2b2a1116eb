/*
 * Lets the user type a new balance for one account and saves it. onCreate loads the account by id
 * and prefills the field. save validates the text. If the amount differs from the stored balance,
 * it writes one adjustment expense together with the updated account and announces the change over
 * EventBus.
 */
package com.account.book.quanzi.personal.account.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.account.book.quanzi.EventBusEvent.UpdateAccountEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.model.DBAccountExpenseModel;
import com.account.book.quanzi.utils.DecimalFormatUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.UUID;

/**
 * Edits the balance of a non-credit account, chosen by the ACCOUNT_ID extra. A change is saved
 * with an adjustment record (action 2), as CreditBalanceVM does for credit accounts.
 */
public class AccountModifyBalanceActivity extends BaseActivity {

    private AccountEntity account;

    private EditText balanceInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_modify_balance);
        // queryById may yield null for an unknown id; the field then stays empty and save refuses
        // to run.
        account = (AccountEntity) new AccountDAOImpl(this).queryById(getIntent().getStringExtra("ACCOUNT_ID"));
        balanceInput = (EditText) findViewById(R.id.balance);
        if (account != null) {
            balanceInput.setText(DecimalFormatUtil.formatForInput(account.getBalance()));
        }
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.commit).setOnClickListener(v -> save());
    }

    private void save() {
        String s = balanceInput.getText().toString();
        // Rejects both a missing account and text that DecimalFormatUtil does not accept as a
        // number, and keeps the screen open.
        if (account == null || !DecimalFormatUtil.isNumber(s)) {
            Toast.makeText(this, "请输入余额", Toast.LENGTH_LONG).show();
            return;
        }
        double balance = Double.valueOf(s);
        // Example: a stored 100 and a typed 80 give -20, saved as cost 20 with type 0. A typed 130
        // gives +30, cost 30, type 1.
        double difference = balance - account.getBalance();
        // An unchanged balance writes nothing and sends no event; the screen still closes.
        if (!DecimalFormatUtil.isZero(difference)) {
            LoginInfoDAO.LoginInfo loginInfo = new LoginInfoDAO(this).getLoginInfo();
            AccountExpenseEntity expense = new AccountExpenseEntity();
            expense.setUuid(UUID.randomUUID().toString());
            expense.setCreatorId(loginInfo.id);
            expense.setCreatorName(loginInfo.name);
            expense.setAction(2);
            // The account is recorded as both the associated account and the own account of the
            // adjustment.
            expense.setAssociateAccountName(account.getName());
            expense.setAssociateAccountType(account.getType());
            expense.setAccountUuid(account.getUuid());
            expense.setAccountName(account.getName());
            expense.setAccountType(account.getType());
            expense.setCost(Math.abs(difference));
            // 1 when the balance rises (inflow), 0 when it falls
            expense.setType(difference > 0.0 ? 1 : 0);
            // The entity is updated before saveAll, so the record and the new balance are stored
            // in one call.
            account.setBalance(balance);
            DBAccountExpenseModel.create(this).saveAll(expense, account);
            EventBus.getDefault().post(new UpdateAccountEvent());
        }
        finish();
    }
}

/*
 * Creates up to three accounts from one form. Each row's selection lives in the row view's own
 * selected state, which commit reads back. commit first checks all three balance fields, then
 * calls addAccount for each selected row; addAccount stores the account and, when the balance is
 * not zero, an opening record. After saving, commit starts one sync, posts UpdateAccountEvent and
 * closes the screen.
 */
package com.account.book.quanzi.account;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.account.book.quanzi.EventBusEvent.UpdateAccountEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.databinding.ActivityQuickAddAccountBinding;
import com.account.book.quanzi.personal.controller.AccountTypeController;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.model.DBAccountExpenseModel;
import com.account.book.quanzi.utils.DecimalFormatUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.UUID;

/**
 * Adds the everyday accounts in one step: cash, Alipay and WeChat, each with the balance typed
 * beside it. A row is taken or left out by tapping it; all three are taken at first.
 */
public class QuickAddAccountActivity extends BaseActivity {

    // Subtypes of the online account type.
    private static final int SUBTYPE_ALIPAY = 50001;
    private static final int SUBTYPE_WECHAT = 50002;

    private ActivityQuickAddAccountBinding binding;
    private AccountDAOImpl accountDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout and keeps the generated binding, through which every view below is
        // reached.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_quick_add_account);
        accountDao = new AccountDAOImpl(this);
        binding.backButton.setOnClickListener(v -> finish());
        // All three rows share one toggle: a tap flips the row's selected flag and dims the row to
        // half opacity when it is left out.
        for (View row : new View[]{binding.cashLayout, binding.alipayLayout, binding.wechatLayout}) {
            // Rows start selected. Alpha stays at its default of full opacity, which matches the
            // selected look.
            row.setSelected(true);
            row.setOnClickListener(v -> {
                v.setSelected(!v.isSelected());
                v.setAlpha(v.isSelected() ? 1f : 0.5f);
            });
        }
        binding.finishText.setOnClickListener(v -> commit());
    }

    /**
     * Validation runs before anything is stored. Every balance field must parse, even the field of
     * a row that is left out, and at least one row must be selected.
     */
    private void commit() {
        Double cash = readBalance(binding.cashBalanceEt);
        Double alipay = readBalance(binding.alipayBalanceEt);
        Double wechat = readBalance(binding.wechatBalanceEt);
        if (cash == null || alipay == null || wechat == null) {
            showToast("请正确输入金额");
            return;
        }
        if (!binding.cashLayout.isSelected() && !binding.alipayLayout.isSelected() && !binding.wechatLayout.isSelected()) {
            showToast("请选择要添加的账户");
            return;
        }
        // Disabled before saving so a second tap cannot add the same accounts twice. Nothing turns
        // it back on, because every path past this line ends in finish.
        binding.finishText.setEnabled(false);
        if (binding.cashLayout.isSelected()) {
            // Cash has no subtype, so 0 is stored.
            addAccount("现金", AccountTypeController.AccountTypeEnum.Cash.getType(), 0, cash);
        }
        if (binding.alipayLayout.isSelected()) {
            addAccount("支付宝", AccountTypeController.AccountTypeEnum.Online.getType(), SUBTYPE_ALIPAY, alipay);
        }
        if (binding.wechatLayout.isSelected()) {
            addAccount("微信", AccountTypeController.AccountTypeEnum.Online.getType(), SUBTYPE_WECHAT, wechat);
        }
        // Started once, after every selected row has been saved.
        new DataDAO(this).startSync();
        EventBus.getDefault().post(new UpdateAccountEvent());
        showToast("新建成功");
        finish();
    }

    /**
     * The typed balance, 0 when empty, null when it is no valid amount.
     */
    private Double readBalance(EditText editText) {
        // Trimmed, so a field holding only spaces counts as empty and reads as 0.
        String text = editText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return 0.0;
        }
        if (!DecimalFormatUtil.isNumber(text)) {
            return null;
        }
        // Example: "12.5" passes isNumber, is rounded by roundAmount, and is kept if it is zero or
        // isValidAmount accepts it. "abc" already returns null at the isNumber check.
        double value = DecimalFormatUtil.roundAmount(Double.parseDouble(text));
        return DecimalFormatUtil.isZero(value) || DecimalFormatUtil.isValidAmount(value) ? value : null;
    }

    /**
     * Saves the account; a balance other than zero is booked as the account's opening record.
     */
    private void addAccount(String name, int type, int subtype, double balance) {
        AccountEntity account = new AccountEntity();
        account.setUuid(UUID.randomUUID().toString());
        account.setName(name);
        account.setType(type);
        account.setSubtype(subtype);
        account.setSystem(false);
        account.setCounted(true);
        account.setThirdparty(false);
        // Each call reads the current maximum, so the rows saved in one commit get consecutive
        // numbers. For example, with a maximum of 4, cash gets 5, Alipay 6 and WeChat 7.
        account.setSortNumber(accountDao.getMaxSortNumber() + 1);
        // The account is stored first; the opening record below points to it by uuid.
        accountDao.add(account);
        // A zero balance adds no record and leaves the account's balance unset.
        if (!DecimalFormatUtil.isZero(balance)) {
            AccountExpenseEntity expense = new AccountExpenseEntity();
            expense.setUuid(UUID.randomUUID().toString());
            expense.setCreatorId(getLoginInfo().id);
            expense.setCreatorName(getLoginInfo().name);
            expense.setAction(2);
            expense.setAssociateAccountName(name);
            expense.setAssociateAccountType(type);
            expense.setAccountUuid(account.getUuid());
            expense.setAccountName(name);
            expense.setAccountType(type);
            // The sign goes into the type and the cost stays positive: -80 gives cost 80 with type
            // 0, and 80 gives cost 80 with type 1.
            expense.setCost(Math.abs(balance));
            expense.setType(balance > 0 ? 1 : 0);
            // The balance is set on the entity only here, and saveAll stores it together with the
            // record.
            account.setBalance(balance);
            DBAccountExpenseModel.create(this).saveAll(expense, account);
        }
    }
}

/*
 * Edits a credit account's quota and outstanding balance. loadAccount reads the account and fills
 * three linked fields: quota, balance and remaining, where remaining equals quota minus balance.
 * The change handlers keep that relation as any one field is edited. saveChanges writes the quota
 * and, when the balance moved, stores an adjustment expense together with the account, then
 * reloads it. loadAccount must run before any handler or saveChanges, because they dereference
 * account.
 */
package com.account.book.quanzi.personal.account.viewmodel;

import android.content.Context;
import android.databinding.ObservableField;
import android.text.TextUtils;

import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.personal.controller.AccountAttributeController;
import com.account.book.quanzi.personal.controller.AccountTypeControl;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.model.DBAccountExpenseModel;
import com.account.book.quanzi.utils.DecimalFormatUtil;

import java.util.UUID;

public class CreditBalanceVM {

    private Context context;

    private AccountEntity account;

    private AccountDAOImpl accountDao;

    private LoginInfoDAO.LoginInfo loginInfo;

    private String accountId;

    public final ObservableField<String> titleText = new ObservableField<>();

    public final ObservableField<String> quotaHint = new ObservableField<>();

    public ObservableField<String> quotaText = new ObservableField<>();

    public ObservableField<String> balanceText = new ObservableField<>();

    public ObservableField<String> remainText = new ObservableField<>();

    private double quota;

    private double balance;

    private double remaining;

    /**
     * 是否已输入额度
     */
    private boolean hasInput = true;

    public CreditBalanceVM(Context context) {
        this.context = context;
        this.accountDao = new AccountDAOImpl(context);
        this.loginInfo = new LoginInfoDAO(context).getLoginInfo();
    }

    public void loadAccount(String accountId) {
        this.accountId = accountId;
        account = (AccountEntity) accountDao.queryById(accountId);
        quota = account.getQuota();
        // balance holds the sign-flipped stored balance. saveChanges negates it again to compare
        // with the stored value.
        balance = AccountAttributeController.negativeOf(account.getBalance());
        remaining = quota - balance;
        quotaText.set(DecimalFormatUtil.format(quota));
        balanceText.set(DecimalFormatUtil.format(balance));
        remainText.set(DecimalFormatUtil.format(remaining));
        if (AccountTypeControl.isOnlineType(account.getType())) {
            quotaHint.set("额度(必填)");
        } else {
            quotaHint.set("信用卡额度(必填)");
        }
    }

    /**
     * Non-numeric text counts as 0. Example: quota 1000, balance 300 gives remaining 700. Only
     * when the quota field was cleared and remaining is 0 does the quota follow the balance
     * instead.
     */
    public void onBalanceChanged(String value) {
        if (DecimalFormatUtil.isNumber(value)) {
            balance = Double.valueOf(value);
        } else {
            balance = 0;
        }
        // 未输入额度且剩余为0时，额度跟随该值
        if (hasInput || !DecimalFormatUtil.isZero(remaining)) {
            remaining = quota - balance;
            remainText.set(DecimalFormatUtil.format(remaining));
        } else {
            quota = balance;
            quotaText.set(DecimalFormatUtil.format(quota));
        }
    }

    /**
     * Empty text clears hasInput, but quota keeps its last numeric value, so remaining is still
     * recomputed from it.
     */
    public void onQuotaChanged(String value) {
        if (TextUtils.isEmpty(value)) {
            hasInput = false;
        } else {
            hasInput = true;
        }
        if (DecimalFormatUtil.isNumber(value)) {
            quota = Double.valueOf(value);
        }
        remaining = quota - balance;
        remainText.set(DecimalFormatUtil.format(remaining));
    }

    /**
     * Example: quota 1000, remaining 400 gives balance 600. If the quota was cleared and balance
     * is 0, the quota takes the remaining value instead.
     */
    public void onRemainingChanged(String value) {
        if (DecimalFormatUtil.isNumber(value)) {
            remaining = Double.valueOf(value);
        } else {
            remaining = 0;
        }
        // 未输入额度且账款为0时，额度跟随该值
        if (hasInput || !DecimalFormatUtil.isZero(balance)) {
            balance = quota - remaining;
            balanceText.set(DecimalFormatUtil.format(balance));
        } else {
            quota = remaining;
            quotaText.set(DecimalFormatUtil.format(quota));
        }
    }

    public void saveChanges() {
        account.setQuota(quota);
        // Example: stored -300 (shown 300), edited to 500 gives -500 + 300 = -200, so cost 200 and
        // type 0. Edited to 100 gives 200, so type 1.
        double difference = -balance - account.getBalance();
        // An unchanged balance saves only the account, with no expense record.
        if (!DecimalFormatUtil.isZero(difference)) {
            AccountExpenseEntity expense = new AccountExpenseEntity();
            expense.setUuid(UUID.randomUUID().toString());
            expense.setCreatorId(loginInfo.id);
            expense.setCreatorName(loginInfo.name);
            expense.setAction(2);
            expense.setAssociateAccountName(account.getName());
            expense.setAssociateAccountType(account.getType());
            expense.setAccountUuid(account.getUuid());
            expense.setAccountName(account.getName());
            expense.setAccountType(account.getType());
            expense.setCost(account.getBalance());
            expense.setCost(Math.abs(difference));
            // The sign of the difference is kept in type, since cost holds its absolute value.
            expense.setType(difference > 0.0 ? 1 : 0);
            account.setBalance(balance);
            // The expense and the updated account are passed to one saveAll call.
            DBAccountExpenseModel.create(context).saveAll(expense, account);
        } else {
            DBAccountExpenseModel.create(context).saveAll(account);
        }
        // Reloading means a later saveChanges compares against the stored balance, not the one
        // already saved.
        account = (AccountEntity) accountDao.queryById(accountId);
    }
}

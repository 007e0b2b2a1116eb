/*
 * View model for the form that completes a new account. It exposes observable hint texts,
 * visibility flags and three linked amounts (total, part and remain) to data binding. setTypeCode
 * and setTypeId must both run before refreshHints, which reads the resolved type enum and the type
 * entity to choose labels and which sections are shown. The three change handlers keep remain
 * equal to total minus part as the user edits any one field.
 */
package com.account.book.quanzi.personal.account.viewmodel;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.text.TextUtils;

import com.account.book.quanzi.personal.controller.AccountTypeControl;
import com.account.book.quanzi.personal.controller.AccountTypeController;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.entity.SelectAccountTypeEntity;
import com.account.book.quanzi.utils.DecimalFormatUtil;

public class AccountCompleteVM {

    private Context context;

    /**
     * Resolves typeEnum and drives the credit-card check in refreshHints.
     */
    private int typeCode;

    /**
     * Used to look up the display entity and the special-subtype check, separately from typeCode.
     */
    private int typeId;

    private AccountTypeController.AccountTypeEnum typeEnum;

    private AccountDAOImpl accountDao = null;

    private DataDAO dataDao = null;

    private AccountExpenseDAOImpl expenseDao = null;

    public final ObservableField<String> titleHint = new ObservableField<>();

    /**
     * 账户名称
     */
    public final ObservableField<String> accountName = new ObservableField<>();

    /**
     * Mirrors accountName whenever refreshHints sets the name.
     */
    public final ObservableField<String> accountTitle = new ObservableField<>();

    /**
     * 备注提示
     */
    public final ObservableField<String> noteHint = new ObservableField<>();

    /**
     * 金额提示
     */
    public final ObservableField<String> amountHint = new ObservableField<>();

    /**
     * 额度提示
     */
    public final ObservableField<String> limitHint = new ObservableField<>();

    /**
     * 备注
     */
    public final ObservableField<String> remark = new ObservableField<>();

    /**
     * 图标
     */
    public ObservableInt iconRes = new ObservableInt();

    /**
     * False only when the entity's display name is "其他" and the type is not Investment.
     */
    public ObservableBoolean nameVisible = new ObservableBoolean();

    /**
     * 是否显示额度
     */
    public ObservableBoolean showLimit = new ObservableBoolean();

    /**
     * 是否显示余额
     */
    public ObservableBoolean showBalance = new ObservableBoolean();

    /**
     * 是否显示备注
     */
    public ObservableBoolean showExtra = new ObservableBoolean();

    /**
     * 是否显示欠款金额
     */
    public ObservableBoolean showCredit = new ObservableBoolean();

    /**
     * 总额
     */
    public ObservableField<String> totalText = new ObservableField<>();

    public ObservableField<String> partText = new ObservableField<>();

    public ObservableField<String> remainText = new ObservableField<>();

    /**
     * After each handler call, remainAmount equals totalAmount minus partAmount.
     */
    private double totalAmount;

    private double partAmount;

    private double remainAmount;

    /**
     * 是否手动输入账款总额
     */
    private boolean hasInput = false;

    public AccountCompleteVM(Context context) {
        this.context = context;
        accountDao = new AccountDAOImpl(this.context);
        expenseDao = new AccountExpenseDAOImpl(this.context);
        dataDao = new DataDAO(this.context);
    }

    /**
     * typeEnum is cached here, so changing typeCode needs another refreshHints call to update the
     * hints.
     */
    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
        typeEnum = AccountTypeController.getInstance().findAccountTypeEnum(this.typeCode);
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setRemark(String remark) {
        this.remark.set(remark);
    }

    public void setAccountName(String accountName) {
        this.accountName.set(accountName);
    }

    public void refreshHints() {
        SelectAccountTypeEntity entity = AccountTypeControl.findByCode(this.typeId);
        noteHint.set("备注");
        amountHint.set("余额");
        // The icon is only replaced while no remark has been entered.
        if (TextUtils.isEmpty(remark.get())) {
            iconRes.set(entity.getTypeId());
        }
        // The name field is shown and prefilled for every display name except "其他".
        if (!entity.getDisplayName().equals("其他")) {
            accountName.set(entity.getDisplayName());
            accountTitle.set(accountName.get());
            nameVisible.set(true);
        } else {
            nameVisible.set(false);
        }
        // These type checks run after the defaults above and override them; Investment forces the
        // name visible even for "其他".
        if (typeEnum == AccountTypeController.AccountTypeEnum.Investment) {
            amountHint.set("投资总额");
            noteHint.set("如定期、活期等");
            accountTitle.set(accountName.get());
            nameVisible.set(true);
        }
        if (typeEnum == AccountTypeController.AccountTypeEnum.DepositCard) {
            noteHint.set("如工资卡等");
            showExtra.set(true);
        }
        // showLimit, showBalance and showCredit are only ever set true here, so they stay on
        // across later refreshes. The final subtype check turns showExtra off even for CreditCard.
        if (AccountTypeControl.isCreditCardType(this.typeCode)) {
            showLimit.set(true);
            showBalance.set(true);
            showCredit.set(true);
            amountHint.set("当前账款");
            if (typeEnum == AccountTypeController.AccountTypeEnum.CreditCard) {
                noteHint.set("如生活、房贷等");
                limitHint.set("信用卡额度(必填)");
                showExtra.set(true);
            } else {
                limitHint.set("额度(必填)");
            }
            if (AccountTypeControl.isSpecialSubtype(typeId)) {
                showExtra.set(false);
            }
        }
    }

    /**
     * Non-numeric text counts as 0. Example: total typed as 100, part 30 gives remain 70. With no
     * total typed and remain at 0, part 50 makes total 50.
     */
    public void onPartChanged(String value) {
        if (DecimalFormatUtil.isNumber(value)) {
            partAmount = Double.valueOf(value);
        } else {
            partAmount = 0;
        }
        // 未输入总额且剩余为0时，总额跟随该值
        if (hasInput || !DecimalFormatUtil.isZero(remainAmount)) {
            remainAmount = totalAmount - partAmount;
            remainText.set(DecimalFormatUtil.format(remainAmount));
        } else {
            totalAmount = partAmount;
            totalText.set(DecimalFormatUtil.format(totalAmount));
        }
    }

    /**
     * Empty text clears hasInput. Non-empty but non-numeric text sets hasInput yet leaves
     * totalAmount at its last number. Example: total 100, part 30 gives remain 70.
     */
    public void onTotalChanged(String value) {
        if (TextUtils.isEmpty(value)) {
            hasInput = false;
        } else {
            hasInput = true;
        }
        if (DecimalFormatUtil.isNumber(value)) {
            totalAmount = Double.valueOf(value);
        }
        remainAmount = totalAmount - partAmount;
        remainText.set(DecimalFormatUtil.format(remainAmount));
    }

    /**
     * Mirror of onPartChanged. With total typed as 100, remain 25 gives part 75. With no total and
     * part at 0, remain 40 makes total 40.
     */
    public void onRemainChanged(String value) {
        if (DecimalFormatUtil.isNumber(value)) {
            remainAmount = Double.valueOf(value);
        } else {
            remainAmount = 0;
        }
        // 未输入总额且已填金额为0时，总额跟随该值
        if (hasInput || !DecimalFormatUtil.isZero(partAmount)) {
            partAmount = totalAmount - remainAmount;
            partText.set(DecimalFormatUtil.format(partAmount));
        } else {
            totalAmount = remainAmount;
            totalText.set(DecimalFormatUtil.format(totalAmount));
        }
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getPartAmount() {
        return partAmount;
    }
}

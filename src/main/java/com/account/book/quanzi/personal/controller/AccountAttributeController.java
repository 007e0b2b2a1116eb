/*
 * Static helpers that turn an AccountEntity into what the account screens show: a subtype name, an
 * icon resource or remote image, a label and a formatted balance. Subtype lookups go through
 * AccountTypeControl.findByCode, and type names and default icons come from the
 * AccountTypeController singleton.
 */
package com.account.book.quanzi.personal.controller;

import android.text.TextUtils;
import android.widget.ImageView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.controller.AccountTypeController.AccountTypeEnum;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.entity.SelectAccountTypeEntity;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;

public class AccountAttributeController {

    public static String getSubtypeName(AccountEntity at) {
        // findByCode returns a fallback entity rather than null for an unknown code, so an
        // unmatched subtype gives that fallback's display name.
        SelectAccountTypeEntity entity = AccountTypeControl.findByCode(at
                .getSubtype());
        return entity.getDisplayName();
    }

    public static int getIconRes(AccountEntity at) {
        // Checks run in order and the first hit wins: house fund and cash types, then the two
        // wallet account names, then the subtype, then the type's default icon.
        if (at.getType() == AccountTypeController.AccountTypeEnum.HouseFund.getType()) {
            return R.drawable.account_sub_housefund;
        }
        if (at.getType() == AccountTypeController.AccountTypeEnum.Cash.getType()) {
            return R.drawable.account_sub_cash;
        }
        if ("支付宝".equals(at.getName()))
            return R.drawable.alipay_icon;
        if ("微信钱包".equals(at.getName()))
            return R.drawable.wechat_icon;
        if (at.getSubtype() != 0) {
            return AccountTypeControl.findByCode(at.getSubtype()).getTypeId();
        } else {
            return AccountTypeController.getInstance().getTypeIcon(at.getType());
        }

    }

    public static int getIconResByType(int type, int subType) {

        // Unlike getIconRes, a non-zero subtype wins even for cash, and neither account names nor
        // the house fund type are checked.
        if (subType != 0) {
            return AccountTypeControl.findByCode(subType).getTypeId();
        } else {
            if (type == AccountTypeController.AccountTypeEnum.Cash.getType()) {
                return R.drawable.account_sub_cash;
            } else {
                return AccountTypeController.getInstance().getTypeIcon(type);
            }
        }
    }

    public static void loadIcon(AccountEntity at, ImageView view) {
        // Investment accounts load an image by subtype from a URL, showing a placeholder until it
        // arrives; every other type uses getIconRes.
        if (at.getType() == AccountTypeController.AccountTypeEnum.Investment.getType()) {
            CommonImageLoader.getInstance().displayWithPlaceholder(
                    "https://app.example/account/p2p/" + at.getSubtype() + "/img", view,
                    R.drawable.header_default);
        } else {
            view.setImageResource(AccountAttributeController.getIconRes(at));
        }
    }

    public static String buildDisplayName(AccountEntity entity) {
        StringBuilder sb = new StringBuilder();
        // The generic type-name-plus-balance label is used only when there is no remark; otherwise
        // the builder starts empty. Each type branch below clears the builder first, so for those
        // types the remark has no effect. For example, a credit card numbered 1234 gives " 信用卡
        // 1234 ".
        if (TextUtils.isEmpty(entity.getRemark())) {
            sb.append(AccountTypeController.getInstance()
                            .findAccountType(entity.getType())
                            .getTypeName() +
                            "余额");
        }
        if (entity.getType() == AccountTypeEnum.CreditCard.getType()) {
            sb.setLength(0);
            sb.append(" 信用卡 ");
            if (entity.getCardNo() != null)
                sb.append(entity.getCardNo() + " ");
        }

        if (entity.getType() == AccountTypeEnum.DepositCard.getType()) {
            sb.setLength(0);
            sb.append("储蓄卡");
            sb.append(" ");
            sb.append(entity.getCardNo() == null ? "" : entity.getCardNo());
            sb.append(" ");
        }

        if (entity.getType() == AccountTypeEnum.Investment.getType()) {
            sb.setLength(0);
            sb.append("投资总额");
        }

        if (entity.getType() == AccountTypeEnum.HouseFund.getType()) {
            sb.setLength(0);
            sb.append(" 公积金余额 ");
        }

        return sb.toString();
    }

    public static String getFormattedBalance(AccountEntity entity) {
        // Negative balances are flipped before formatting, so -30.5 and 30.5 give the same text.
        if (!DecimalFormatUtil.isNonNegative(entity.getBalance())) {
            return DecimalFormatUtil.formatMoney(
                    entity.getBalance() * -1);
        } else {
            return DecimalFormatUtil.formatMoney(entity.getBalance());
        }
    }

    public static double negativeOf(double o) {
        // Keeps only the negative part, as a positive number: -30 gives 30, while 12 or 0 gives 0.
        return !DecimalFormatUtil.isNonNegative(o) ? -1 * o : 0;
    }

    /**
     * Debts are kept as negative balances; they are shown as the amount owed, e.g. -30 gives 30.
     */
    public static double convertDebtAmount(double amount) {
        return -1 * amount;
    }


}

/*
 * Turns one template record into observable fields for a data-bound list item: an account icon
 * looked up through the DAO, a yen-prefixed amount, a cleaned-up remark and a selection flag.
 * Callers construct it with a Context, call bindEntity for a record and toggle setSelected
 * afterwards, and bound views follow each field as it changes.
 */
package com.account.book.quanzi.personal.viewmodel;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.TextUtils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.controller.AccountAttributeController;
import com.account.book.quanzi.personal.database.IDao.IAccountDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.entity.TempletEntity;
import com.account.book.quanzi.utils.DecimalFormatUtil;

/**
 * 模板显示项ViewModel
 */
public class TempletItemVM {

    public final ObservableField<String> amountText = new ObservableField<>();
    public final ObservableField<String> remarkText = new ObservableField<>();
    public final ObservableBoolean selected = new ObservableBoolean();
    public final ObservableField<Integer> iconRes = new ObservableField<>();

    /**
     * Created in the constructor, so each item view model opens its own DAO.
     */
    private IAccountDAO accountDao;

    public TempletItemVM(Context context) {
        accountDao = new AccountDAOImpl(context);
    }

    /**
     * Falls back to the no-selection account icon both when the template has no account id and
     * when the id matches no stored account.
     */
    public void bindEntity(TempletEntity entity) {
        if (!TextUtils.isEmpty(entity.getAccountId())) {
            AccountEntity accountEntity = (AccountEntity) accountDao.queryById(entity.getAccountId());
            if (accountEntity != null) {
                iconRes.set(AccountAttributeController.getIconRes(accountEntity.getType(), accountEntity.getSubtype()));
            } else {
                iconRes.set(R.drawable.no_select_account);
            }
        } else {
            iconRes.set(R.drawable.no_select_account);
        }
        amountText.set("¥" + DecimalFormatUtil.formatAmount(entity.getCost()));
        if (TextUtils.isEmpty(entity.getRemark())) {
            // The placeholder replaces an empty remark, so the remark field is never set to an
            // empty string here.
            remarkText.set(" 无备注");
        } else {
            // Every '#' is shown as a space, e.g. "a#b" displays as "a b".
            remarkText.set(entity.getRemark().replace("#", " "));
        }
    }

    public void setSelected(boolean s) {
        selected.set(s);
    }

}

/*
 * Contract for a record-entry view. Other code reads and writes the record's state through it:
 * type and action codes, a long date value, category, account, transfer-in and transfer-out
 * members, amounts, remark, image uuid and address. It also receives option lists for accounts,
 * categories and members, plus a member count and a default currency, none of which have getters.
 */
package com.account.book.quanzi.personal.record;

import com.account.book.quanzi.personal.activity.Currency;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.database.entity.MemberEntity;
import com.account.book.quanzi.personal.entity.ExpenseAddressEntity;

import java.util.List;

public interface IRecordView {
    /**
     * The normal expense and the transfer expense are passed separately, each through its own
     * setter.
     */
    void setNormalExpense(ExpenseEntity normalExpense);
    void setTransferExpense(ExpenseEntity transferExpense);
    void setType(int type);
    int getType();
    void setAction(int action);
    int getAction();
    void setRecordData(long recordData);
    long getRecordData();
    void setCategory(CategoryEntity category);
    CategoryEntity getCategory();
    void setAccount(AccountEntity account);
    AccountEntity getAccount();
    void setTransferInMember(MemberEntity member);
    MemberEntity getTransferInMember();
    void setTransferOutMember(MemberEntity member);
    MemberEntity getTransferOutMember();
    /**
     * Normal and transfer amounts are kept as two separate values rather than one shared cost.
     */
    void setNormalCost(double normalCost);
    double getNormalCost();
    void setTransferCost(double transferCost);
    double getTransferCost();
    void setRecordRemark(String recordRemark);
    String getRecordRemark();
    void setBookMemberCount(int count);
    void setAccountLists(List<AccountEntity> accounts);
    void setCategoryLists(List<CategoryEntity> categories);
    void setMemberLists(List<MemberEntity> members);
    void setImageUuid(String imageUuid);
    String getImageUuid();
    void setDefaultCurrency(Currency currency);
    AccountEntity getAccountEntity();
    void setAddressEntity(ExpenseAddressEntity entity);
    ExpenseAddressEntity getAddressEntity();
}

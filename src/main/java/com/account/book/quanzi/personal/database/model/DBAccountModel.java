/*
 * Database model for accounts. Each write first goes through the parent class and then through one
 * account DAO built from the given Context. Uuid lookups read that DAO directly. The constructor
 * is private, so instances come only from create.
 */
package com.account.book.quanzi.personal.database.model;

import android.content.Context;

import com.account.book.quanzi.database.BaseEntity;
import com.account.book.quanzi.database.DBBaseModelImpl;
import com.account.book.quanzi.personal.database.IDao.IAccountDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;

public class DBAccountModel extends DBBaseModelImpl {
    private IAccountDAO accountDao;
    /**
     * Unlike the write methods, lookups skip the parent and go through getAccountById.
     */
    @Override
    public BaseEntity queryByUuid(String uuid) {
        return getAccountById(uuid);
    }

    private DBAccountModel(Context mContext) {
        accountDao = new AccountDAOImpl(mContext);
    }

    public static DBAccountModel create(Context mContext) {
        return new DBAccountModel(mContext);
    }

    @Override
    public void add(BaseEntity entity) {
        super.add(entity);
        accountDao.add(entity);
    }

    @Override
    public void delete(BaseEntity entity) {
        super.delete(entity);
        accountDao.deleteByStatus(entity);
    }

    @Override
    public void update(BaseEntity entity) {
        super.update(entity);
        accountDao.update(entity);
    }

    /**
     * Casts the DAO's BaseEntity result to AccountEntity. A null result is returned as null.
     */
    public AccountEntity getAccountById(String uuid){
        return (AccountEntity) accountDao.queryById(uuid);
    }

}

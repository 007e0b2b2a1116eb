/*
 * Declares the account-table operations: listing accounts by data_status and sort order, creating
 * the default accounts, recomputing a stored balance from expense rows, and moving rows between
 * pending and synced through sync_state.
 */
package com.account.book.quanzi.personal.database.IDao;

import com.account.book.quanzi.database.IBaseDAO;
import com.account.book.quanzi.personal.database.entity.AccountEntity;

import java.sql.SQLException;
import java.util.List;

public interface IAccountDAO extends IBaseDAO {

    void addAccounts(List<AccountEntity> list) throws SQLException;

    List<AccountEntity> getAccountByStatus();

    int getMaxSortNumber();

    void initAccount();

    void initAccount2();

    List<AccountEntity> getSync();

    void syncSuccess(List<AccountEntity> list);

    void syncSuccess(AccountEntity account);

    void init(AccountEntity account);

    double checkBalance(AccountEntity account);

    List<AccountEntity> getLocalAccountByStatus();

    List<AccountEntity> getLocalAccountByStatusNew();

    void syncSuccessLocal();
}

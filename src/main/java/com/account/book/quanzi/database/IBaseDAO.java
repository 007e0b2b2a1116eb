/*
 * Contract for the local entity store: soft-delete aware writes and reads, a hook for sync
 * completion, and transaction control split into begin, mark-successful and end calls.
 */
package com.account.book.quanzi.database;

import java.util.List;

public interface IBaseDAO {

    void add(BaseEntity baseEntity);

    void deleteByStatus(BaseEntity entity);

    void update(BaseEntity baseEntity);

    void updateSync(BaseEntity baseEntity);

    BaseEntity getAccountExpenseNoStatus(String uuid);

    BaseEntity queryById(String uuid);

    List<BaseEntity> queryForAll();

    List<BaseEntity> queryForStatus();

    /**
     * 同步成功
     */
    void syncSuccess();

    /**
     * 开始事务
     */
    void beginTransaction();

    /**
     * 提交事务
     */
    void commitTransaction();

    void endTransaction();

}

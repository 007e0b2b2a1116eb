/*
 * Builds lists of borrow and lend records from BorrowLendsDAOImpl. Both public methods filter by
 * action, status and the finished flag. getBorrowLendsWithCost also passes each record through
 * addTotalCosts, which calls buildWithTotalCost to make a new entity whose cost is the sum of the
 * records linked to it by uuid. Each call opens its own DAO from the given Context, so calls share
 * no state.
 */
package com.account.book.quanzi.personal.lendAndBorrow.model;

import android.content.Context;

import com.account.book.quanzi.personal.database.daoImpl.BorrowLendsDAOImpl;
import com.account.book.quanzi.personal.database.entity.BorrowLendsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 借贷模型
 */ 
public class LendAndBorrowModel {

    /**
     * Runs one extra DAO query per matching record, from buildWithTotalCost.
     */
    public static List<BorrowLendsEntity> getBorrowLendsWithCost(Context context,int action,int status, boolean isFinish) {
        List<BorrowLendsEntity> result = new ArrayList<>();
        BorrowLendsDAOImpl daoImpl = new BorrowLendsDAOImpl(context);
        //查询所有的账目流水记录
        List<BorrowLendsEntity> expenses = daoImpl.getAccountExpenseByActionStatus(action,status,isFinish);
        result = addTotalCosts(daoImpl, expenses);
        return result;
    }

    public static List<BorrowLendsEntity> queryBorrowLends(Context context,int action,int status, boolean isFinish) {

        List<BorrowLendsEntity> result = new ArrayList<>();
        BorrowLendsDAOImpl daoImpl = new BorrowLendsDAOImpl(context);
        //查询所有的账目流水记录
        result = daoImpl.getAccountExpenseByActionStatus(action,status,isFinish);
        return result;
    }




    private static List<BorrowLendsEntity> addTotalCosts(BorrowLendsDAOImpl daoImpl, List<BorrowLendsEntity> expenses) {
        List<BorrowLendsEntity> result = new ArrayList<>();
        // A null or empty query result gives an empty list, not null.
        if (expenses == null || expenses.size() == 0) {
            return result;
        }

        for (BorrowLendsEntity borrowLendsEntity : expenses) {
            BorrowLendsEntity entity = buildWithTotalCost(daoImpl, borrowLendsEntity);
            result.add(entity);
        }
        return result;
    }

    private static BorrowLendsEntity buildWithTotalCost(BorrowLendsDAOImpl daoImpl, BorrowLendsEntity borrowLendsEntity) {
        // Copies only expiration time, finish time, uuid, associate name and action; the other
        // fields of the copy keep their defaults.
        BorrowLendsEntity entity = new BorrowLendsEntity();
        entity.setExpirationTime(borrowLendsEntity.getExpirationTime());
        entity.setFinishTime(borrowLendsEntity.getFinishTime());
        entity.setUuid(borrowLendsEntity.getUuid());
        entity.setAssociateName(borrowLendsEntity.getAssociateName());
        entity.setCost(0);
        entity.setAction(borrowLendsEntity.getAction());
        double total = 0;
        // For example, linked records costing 100 and 50.5 give a cost of 150.5; with no linked
        // records the cost stays at the 0 set above.
        List<BorrowLendsEntity> expenses = daoImpl.getAccountExpenseByAssociateUuid(borrowLendsEntity.getUuid());

        if (expenses != null && expenses.size() != 0) {
            for (BorrowLendsEntity expenseEntity : expenses) {
                    total += expenseEntity.getCost();
            }
            entity.setCost(total);
        }
        return entity;
    }
}

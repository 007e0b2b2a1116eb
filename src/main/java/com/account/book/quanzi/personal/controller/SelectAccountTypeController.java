/*
 * Builds and serves a fixed list of six account-type entries, each with an icon, a name and a
 * hint, and stamps each entry with a numeric type from TypeEnum. getInstance lazily creates one
 * shared controller whose constructor fills that list, and getEntityByType searches it by type.
 */
package com.account.book.quanzi.personal.controller;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.entity.SelectAccountTypeEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 类功能说明：账户类型加载控制器
 */
public class SelectAccountTypeController {

    private static SelectAccountTypeController instance = null;

    private List<SelectAccountTypeEntity> entities = null;

    public SelectAccountTypeController() {
        entities = loadEntities();
    }

    public static SelectAccountTypeController getInstance() {
        if (instance == null) {
            instance = new SelectAccountTypeController();
        }
        return instance;
    }

    /**
     * Linear scan over the loaded entries; returns null when no entry carries the given type, for
     * example 7.
     */
    public SelectAccountTypeEntity getEntityByType(int type) {
        for (SelectAccountTypeEntity entity : entities) {
            if (entity.getType() == type)
                return entity;
        }
        return null;
    }

    /**
     * Builds the list only on the first call; later calls keep the existing entries but assign
     * their types again.
     */
    public List<SelectAccountTypeEntity> loadEntities() {
        if (entities == null) {
            entities = new ArrayList<SelectAccountTypeEntity>();

            entities.add(new SelectAccountTypeEntity(
                    R.drawable.account_type_cash,"现金","毛爷爷"));
            entities.add(new SelectAccountTypeEntity(
                    R.drawable.account_type_deposit_card,"储蓄卡","银行卡,存折"));
            entities.add(new SelectAccountTypeEntity(
                    R.drawable.account_type_creadit_card,"信用卡","巨能欠"));
            entities.add(new SelectAccountTypeEntity(
                    R.drawable.account_type_investment,"投资","证券,基金等"));
            entities.add(new SelectAccountTypeEntity(
                    R.drawable.account_type_top_up_recharge,"充值卡","公交卡,饭卡等"));
            entities.add(new SelectAccountTypeEntity(
                    R.drawable.account_type_virtual_account,"网络账户","支付宝,微信等"));

        }
        // Types come from list position: the i-th added entry gets TypeEnum.values()[i], so cash
        // gets 0 and the online-account entry gets 5. New or reordered entries must follow the
        // enum's order, and more entries than enum constants would run past the values() array.
        for (int i = 0;i<entities.size();i++){
            entities.get(i).setType(TypeEnum.values()[i].getType());
        }
        return entities;

    }

    /**
     * The codes follow declaration order, 0 to 5, which the position-based assignment in
     * loadEntities relies on.
     */
    public enum TypeEnum {
        Cash(0),
        //现金
        DepositCard(1),
        CreditCard(2), Investment(3), RechargeableCard(4),
        Online(5);

        private int type = 0;

        private TypeEnum(int type) {
            setType(type);
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

    }
}

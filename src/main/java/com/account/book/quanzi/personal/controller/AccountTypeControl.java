/*
 * Builds and serves an in-memory catalogue of account subtypes grouped by account type. When the
 * map is empty, the first call to getEntities or findByCode runs loadAll, and each loader replaces
 * its type's list. Each group ends with a catch-all entry on a round code: 10000 for deposit
 * cards, 20000 for credit cards, 30000 for investment, 40000 for rechargeable cards and 50000 for
 * online accounts. Specific entries sit above that code. Both card loaders pair bankNames with
 * bankIcons by index. getEntities hands out copies, while findByCode scans every group and falls
 * back to a new generic entity.
 */
package com.account.book.quanzi.personal.controller;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.controller.AccountTypeController.AccountTypeEnum;
import com.account.book.quanzi.personal.entity.SelectAccountTypeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountTypeControl {

    /**
     * Keyed by account type; only the five loaders write to it.
     */
    private static Map<AccountTypeEnum, List<SelectAccountTypeEntity>> entitiesByType = new HashMap<>();


    /**
     * Index i here pairs with bankIcons[i] in both card loaders, so reordering either array
     * changes which icon and code a bank gets.
     */
    private static final String[] bankNames = new String[] { 
        "建设银行", "招商银行", "中国银行", "农业银行", "工商银行", "交通银行", "中国邮政储蓄银行", "中信银行",
        "平安银行", "广发银行", "兴业银行", "民生银行", "北京银行", "华夏银行", "浦发银行", "光大银行", "上海银行",
        "杭州银行", "江苏银行", "南京银行", "江苏农商行", "渤海银行", "河北银行", "青岛银行", "汉口银行",
        "包商银行", "温州银行", "宁波银行", "广州银行", "微众银行", "网商银行","农村信用社",
        "成都银行", "长沙银行", "徽商银行", "哈尔滨银行", "Maybank", "贵阳银行", "桂林银行", "龙江银行",
        "中原银行", "CIMB", "东莞银行", "贵州银行", "汉口银行", "吉林银行", "HSBC", "浙江农信",
        "九江银行", "ANZ", "浙商银行", "台州银行", "BOA", "Chase", "盛京银行", "江西银行",
        "兰州银行", "恒丰银行"};

    private static final int[] bankIcons = { 
        R.drawable.bank1, R.drawable.bank2, R.drawable.bank3,
        R.drawable.bank4, R.drawable.bank5, R.drawable.bank6, R.drawable.bank7,
        R.drawable.bank8, R.drawable.bank9, R.drawable.bank10,
        R.drawable.bank11,R.drawable.bank12, R.drawable.bank13, R.drawable.bank14,
        R.drawable.bank15, R.drawable.bank16, R.drawable.bank17,
        R.drawable.bank18, R.drawable.bank19, R.drawable.bank20,
        R.drawable.bank21,R.drawable.bank22, R.drawable.bank23, R.drawable.bank24,
        R.drawable.bank25, R.drawable.bank26, R.drawable.bank27,
        R.drawable.bank28, R.drawable.bank29, R.drawable.bank30,
        R.drawable.bank31, R.drawable.bank34, R.drawable.bank35,
        R.drawable.bank36, R.drawable.bank37, R.drawable.bank38,
        R.drawable.bank39, R.drawable.bank40, R.drawable.bank41,
        R.drawable.bank42, R.drawable.bank43, R.drawable.bank44,
        R.drawable.bank45, R.drawable.bank46, R.drawable.bank47,
        R.drawable.bank48, R.drawable.bank49, R.drawable.bank50,
        R.drawable.bank51, R.drawable.bank52, R.drawable.bank53,
        R.drawable.bank54, R.drawable.bank55, R.drawable.bank56,
        R.drawable.bank57, R.drawable.bank58, R.drawable.bank59,
        R.drawable.bank60
    };

    public static void loadAll() {
        loadDepositCards();
        loadCreditCards();
        loadRechargeableCards();
        loadInvestmentCards();
        loadOnlineCards();
    }

    public static List<SelectAccountTypeEntity> getEntities(AccountTypeEnum entity) {
        ensureLoaded();
        List<SelectAccountTypeEntity> list = new ArrayList<>();
        // Copies the group into a new list, so callers may change it without touching the
        // catalogue; the type must be one of the five the loaders fill.
        list.addAll(entitiesByType.get(entity));
        return list;
    }

    private static void ensureLoaded() {
        // A non-empty map counts as loaded, even if only some loaders have run.
        if (entitiesByType.entrySet().size() == 0) {
            loadAll();
        }
    }

    public static SelectAccountTypeEntity findByCode(int code) {
        ensureLoaded();
        for (AccountTypeEnum type : entitiesByType.keySet()) {
            List<SelectAccountTypeEntity> ents = entitiesByType.get(type);
            for (SelectAccountTypeEntity e : ents) {
                // Matches on getParentId; if two groups hold matching entries, HashMap iteration
                // order decides which group's entry is returned.
                if (e.getParentId() == code) {
                    return e;
                }
            }
        }
        // An unknown code yields a fresh generic entity with code 0 rather than null.
        return new SelectAccountTypeEntity(R.drawable.account_sub_other, "其他", 0);
    }

    public static void loadDepositCards() {
        List<SelectAccountTypeEntity> entities = new ArrayList<>();
        for (int i = 0 ; i < bankNames.length; i++) {
            // Index 0 gets 10001 and index 30 gets 10031.
            int startId = i + 10000 + 1;
            // banks from index 31 on use the credit card code range
            if (i >= 31) {
                // Index 31 gives 20034, the same code loadCreditCards assigns to that bank.
                startId = i + 20000 + 3;
            }
            entities.add(new SelectAccountTypeEntity(bankIcons[i], bankNames[i], startId));
        }
        // The catch-all goes last with the bare base code 10000.
        entities.add(new SelectAccountTypeEntity(R.drawable.account_sub_deposit_card, "其他", 10000));
        entitiesByType.put(AccountTypeEnum.DepositCard, entities);
    }

    public static void loadCreditCards() {
        List<SelectAccountTypeEntity> entities = new ArrayList<>();
        int startId;
        // These two are listed ahead of the banks, on the two codes the bank numbering skips.
        entities.add(new SelectAccountTypeEntity(R.drawable.account_sub_20032, "蚂蚁花呗", 20032));
        entities.add(new SelectAccountTypeEntity(R.drawable.account_sub_20033, "京东白条", 20033));
        for (int i = 0 ; i < bankNames.length; i++) {
            // Index 0 gets 20001 and index 30 gets 20031.
            startId = i + 20000 + 1;
            // skip 20032 and 20033, which are taken by the two entries above
            if (i >= 31) {
                startId = i + 20000 + 3;
            }
            entities.add(new SelectAccountTypeEntity(bankIcons[i], bankNames[i], 
                    startId));
        }
        // The catch-all goes last with the bare base code 20000.
        entities.add(new SelectAccountTypeEntity(R.drawable.account_sub_credit_card, "其他", 20000));
        entitiesByType.put(AccountTypeEnum.CreditCard, entities);
    }

    public static void loadRechargeableCards() {
        List<SelectAccountTypeEntity> entities = new ArrayList<>();
        entities.add(new SelectAccountTypeEntity(R.drawable.account_sub_40001, "饭卡", 40001));
        entities.add(new SelectAccountTypeEntity(R.drawable.account_sub_40002, "公交卡", 40002));
        entities.add(new SelectAccountTypeEntity(R.drawable.account_sub_40003, "会员卡", 40003));
        entities.add(new SelectAccountTypeEntity(R.drawable.account_sub_rechargeable, "其他", 40000));
        entitiesByType.put(AccountTypeEnum.RechargeableCard, entities);
    }

    public static void loadOnlineCards() {
        List<SelectAccountTypeEntity> entities = new ArrayList<>();
        entities.add(new SelectAccountTypeEntity(R.drawable.account_sub_50001, "支付宝", 50001));
        entities.add(new SelectAccountTypeEntity(R.drawable.account_sub_50002, "微信", 50002));
        entities.add(new SelectAccountTypeEntity(R.drawable.account_sub_online, "其他", 50000));
        entitiesByType.put(AccountTypeEnum.Online, entities);
    }

    public static void loadInvestmentCards() {
        List<SelectAccountTypeEntity> entities = new ArrayList<>();
        entities.add(new SelectAccountTypeEntity(R.drawable.zhenrongbao, "真融宝", 30001));
        entities.add(new SelectAccountTypeEntity(R.drawable.account_sub_investment, "其他", 30000));
        entitiesByType.put(AccountTypeEnum.Investment, entities);
    }

    public static boolean isCreditCardType(int type) {
        return type == AccountTypeEnum.CreditCard.getType();
    }

    public static boolean isSpecialSubtype(int subType) {
        // True only for the two non-bank credit entries that loadCreditCards adds first.
        return  subType == 20032 || subType == 20033;
    }

    public static boolean isOnlineType(int type) {
        return type == AccountTypeEnum.Online.getType();
    }

}

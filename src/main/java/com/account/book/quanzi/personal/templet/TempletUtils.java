/*
 * Builds suggested expense templates for one member and category from the expenses recorded
 * between two dates. getTemplets runs one DAO query, then addRemarkTemplets and addCostTemplets
 * each append to a shared result list. The first pass groups expenses by the set of '#'-separated
 * remark keys from extractRemarkKeys, and within each group by exact cost. The second pass groups
 * every expense by cost alone. Only values shared by at least two expenses become templates, and
 * the list is sorted last.
 */
package com.account.book.quanzi.personal.templet;

import android.content.Context;
import android.text.TextUtils;

import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TempletUtils {
    private ExpenseDAOImpl expenseDao;
    private String dateFrom;
    private String dateTo;

    public TempletUtils(Context context, String dateFrom, String dateTo) {
        expenseDao = new ExpenseDAOImpl(context);
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
    }

    public List<TempletEntity> getTemplets(String memberId, int categoryId) {
        List<TempletEntity> templets = new ArrayList<>();
        List<ExpenseEntity> expenses = expenseDao
                .queryTopExpensesByMemberCategory(dateFrom, dateTo, categoryId, memberId);
        // The remark pass must run first, because addCostTemplets skips any cost template already
        // equal to one in the list.
        addRemarkTemplets(expenses, templets);
        addCostTemplets(expenses, templets);
        // Collections.sort is stable, so TempletEntity's compareTo decides the final order; the
        // insert positions used above survive only among templates that compare equal.
        Collections.sort(templets);
        return templets;
    }

    /**
     * 添加备注模板
     */
    private void addRemarkTemplets(List<ExpenseEntity> expenses, List<TempletEntity> templets) {
        // HashSet keys compare by content, so remarks with the same keys in any order or
        // repetition share one group. Remark-less expenses all fall into the empty-set group.
        Map<Set<String>, List<ExpenseEntity>> map = new HashMap<>();
        for (ExpenseEntity expense : expenses) {
            Set<String> keys = extractRemarkKeys(expense);
            List<ExpenseEntity> list = map.get(keys);
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(expense);
            map.put(keys, list);
        }

        Iterator<Map.Entry<Set<String>, List<ExpenseEntity>>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Set<String>, List<ExpenseEntity>> entry = it.next();
            List<ExpenseEntity> list = entry.getValue();
            // A group holding a single expense yields no template.
            if (list.size() > 1) {
                TempletEntity templet = new TempletEntity();
                // The first expense's remark is used as written, punctuation included. An empty
                // remark adds no remark-only template, and templet then stays without a remark.
                if (!TextUtils.isEmpty(list.get(0).getRemark())) {
                    templet.setRemark(list.get(0).getRemark());
                    templets.add(templet);
                }

                // Expenses in one remark group are sub-grouped by exact cost. For example, costs
                // 12.0, 12.0 and 30.0 give a pair at 12.0, which yields a template, and a single
                // at 30.0, which does not.
                Map<Double, List<ExpenseEntity>> costMap = new HashMap<>();
                for (ExpenseEntity expense : list) {
                    List<ExpenseEntity> entities = costMap.get(expense.getCost());
                    if (entities == null) {
                        entities = new ArrayList<>();
                    }
                    entities.add(expense);
                    costMap.put(expense.getCost(), entities);
                }
                Iterator<Map.Entry<Double, List<ExpenseEntity>>> costIt = costMap.entrySet()
                        .iterator();
                while (costIt.hasNext()) {
                    Map.Entry<Double, List<ExpenseEntity>> costEntry = costIt.next();
                    double cost = costEntry.getKey();
                    list = costEntry.getValue();
                    if (list.size() > 1) {
                        TempletEntity templetFinal = new TempletEntity();
                        templetFinal.setRemark(templet.getRemark());
                        templetFinal.setCost(cost);
                        String accountId = list.get(0).getAccountUuid();
                        boolean accountSame = false;
                        // The account is copied only when the first expense has a non-empty
                        // account id and every other expense in the group has an equal one. Any
                        // mismatch leaves the template without an account.
                        if (!TextUtils.isEmpty(accountId)) {
                            accountSame = true;
                            for (int i = 1; i < list.size(); i++) {
                                if (!accountId.equals(list.get(i).getAccountUuid())) {
                                    accountSame = false;
                                    break;
                                }
                            }
                        }
                        if (accountSame) {
                            templetFinal.setAccountId(accountId);
                        }
                        // Remark-and-cost templates are inserted at the front, ahead of
                        // remark-only ones.
                        templets.add(0, templetFinal);
                    }
                }
            }
        }
    }

    /**
     * 添加费用模板
     */
    private void addCostTemplets(List<ExpenseEntity> expenses, List<TempletEntity> templets) {
        TempletEntity templetFinal;
        // This pass ignores remarks, so expenses with equal costs but different remarks land in
        // one group.
        Map<Double, List<ExpenseEntity>> map = new HashMap<>();
        for (ExpenseEntity expense : expenses) {
            List<ExpenseEntity> entities = map.get(expense.getCost());
            if (entities == null) {
                entities = new ArrayList<>();
            }
            entities.add(expense);
            map.put(expense.getCost(), entities);
        }
        Iterator<Map.Entry<Double, List<ExpenseEntity>>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Double, List<ExpenseEntity>> entry = it.next();
            double cost = entry.getKey();
            List<ExpenseEntity> list = entry.getValue();
            if (list.size() > 1) {
                templetFinal = new TempletEntity();
                templetFinal.setCost(cost);
                String accountId = list.get(0).getAccountUuid();
                boolean accountSame = false;
                if (!TextUtils.isEmpty(accountId)) {
                    accountSame = true;
                    for (int i = 1; i < list.size(); i++) {
                        if (!accountId.equals(list.get(i).getAccountUuid())) {
                            accountSame = false;
                            break;
                        }
                    }
                }
                if (accountSame) {
                    templetFinal.setAccountId(accountId);
                }
                // contains relies on TempletEntity's equals, so a cost template equal to one
                // already added is not duplicated.
                if (!templets.contains(templetFinal)) {
                    templets.add(templetFinal);
                }
            }
        }
    }

    /**
     * 从备注中提取不带符号的value作为key(按#字号拆分)
     */
    private Set<String> extractRemarkKeys(ExpenseEntity expense) {
        Set<String> results = new HashSet<>();
        if (!TextUtils.isEmpty(expense.getRemark())) {
            // Example: "#lunch#taxi fare." splits into "", "lunch" and "taxi fare.". The empty
            // part is skipped, and the others become "lunch" and "taxifare" once ASCII punctuation
            // and whitespace are stripped. A null or empty remark gives an empty set.
            String[] values = expense.getRemark().split(("#"));
            for (String str : values) {
                if (!TextUtils.isEmpty(str)) {
                    results.add(str.replaceAll("[\\p{Punct}\\p{Space}]+", ""));
                }
            }
        }

        return results;
    }

}

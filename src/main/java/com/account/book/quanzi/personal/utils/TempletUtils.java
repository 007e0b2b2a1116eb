/*
 * Builds candidate bookkeeping templates from recent expenses of one owner and book. queryTemplets
 * loads up to a limit of expenses through ExpenseDAOImpl, keeps the first three as a sample, and
 * fills a list from remark-keyword groups first and cost groups second. buildCommonTemplet reads
 * that sample, so its result reflects the latest queryTemplets call. matchTemplet checks a
 * candidate against such a list through TempletEntity.equals.
 */
package com.account.book.quanzi.personal.utils;

import android.content.Context;
import android.text.TextUtils;

import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.entity.TempletEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TempletUtils {

    private ExpenseDAOImpl expenseDao;

    private String ownerId;

    private String bookId;

    /**
     * Refilled by every queryTemplets call; it holds either three expenses or none.
     */
    private List<ExpenseEntity> sampleExpenses = new ArrayList<>();

    public TempletUtils(Context context, String ownerId, String bookId) {
        this.expenseDao = new ExpenseDAOImpl(context);
        this.ownerId = ownerId;
        this.bookId = bookId;
    }

    /**
     * 查询匹配的模板
     */
    public List<TempletEntity> queryTemplets(String bill, int limit) {
        // Clearing first means that a query returning fewer than three expenses makes
        // buildCommonTemplet return null afterwards.
        this.sampleExpenses.clear();
        List<TempletEntity> templets = new ArrayList<>();
        // query n expenses
        List<ExpenseEntity> expenses = expenseDao.queryExpenses(ownerId, bookId, limit, bill);
        if (expenses.size() > 2)
            sampleExpenses.addAll(expenses.subList(0, 3));
        // collect by remark
        collectByRemark(expenses, templets);
        // collect by cost
        collectByCost(expenses, templets);
        return templets;
    }

    public TempletEntity buildCommonTemplet() {
        // Example: costs 12, 12, 12 with remarks "a", "b", "a" give a template with cost 12 and no
        // remark; if neither cost nor remark agrees, both stay at their defaults and the result is
        // null.
        if (sampleExpenses.size() < 3) return null;
        TempletEntity commonTemplet = new TempletEntity();
        // common remark && cost
        ExpenseEntity one = sampleExpenses.get(0);
        ExpenseEntity two = sampleExpenses.get(1);
        ExpenseEntity three = sampleExpenses.get(2);

        // cost
        if (one.getCost() == two.getCost() && one.getCost() == three.getCost())
            commonTemplet.setCost(one.getCost());

        // remark
        if (TextUtils.equals(one.getRemark(), two.getRemark())
                && TextUtils.equals(one.getRemark(), three.getRemark()))
            commonTemplet.setRemark(one.getRemark());

        if (commonTemplet.getCost() != 0
                || !TextUtils.isEmpty(commonTemplet.getRemark())) return commonTemplet;
        else return null;
    }

    public TempletEntity matchTemplet(TempletEntity templet, List<TempletEntity> templets) {
        // The candidate carries only cost and remark, never accountId, so the returned object is a
        // new template without an account even when a list entry has one.
        if (templet == null || templets.size() == 0) return null;
        TempletEntity target = new TempletEntity();
        if (templet.getCost() != 0)
            target.setCost(templet.getCost());
        if (!TextUtils.isEmpty(templet.getRemark()))
            target.setRemark(templet.getRemark());

        // ArrayList.contains calls target.equals(entry), so each list entry picks the comparison:
        // an entry with cost and remark needs both to match target, and a cost-only entry needs
        // target to have no remark.
        if (!templets.contains(target)) return null;
        return target;
    }

    /**
     * base on hashtag rule to match templet
     */
    private void collectByRemark(List<ExpenseEntity> expenses, List<TempletEntity> templets) {
        // find remarks with same hashtag
        Map<Set<String>, List<ExpenseEntity>> hashtagMaps = new HashMap<>();
        for (ExpenseEntity expense : expenses) {
            // Expenses are grouped by keyword set rather than raw text, so "#lunch#taxi" and
            // "taxi#lunch" fall into one group; all expenses with empty remarks share the empty
            // set.
            Set<String> keyHash = extractRemarkKeywords(expense);
            List<ExpenseEntity> hashtagExpenses = hashtagMaps.get(keyHash);
            if (hashtagExpenses == null) hashtagExpenses = new ArrayList<>();
            hashtagExpenses.add(expense);
            hashtagMaps.put(keyHash, hashtagExpenses);
        }

        for (Map.Entry<Set<String>, List<ExpenseEntity>> entry : hashtagMaps.entrySet()) {
            List<ExpenseEntity> hashtagExpenses = entry.getValue();
            // A keyword group needs at least two expenses. Its remark template copies the first
            // expense's text and is added only if that text is non-empty.
            if (hashtagExpenses.size() <= 1) continue;
            // find remarks with same cost
            TempletEntity hashtagTemplet = new TempletEntity();
            if (!TextUtils.isEmpty(hashtagExpenses.get(0).getRemark())) {
                hashtagTemplet.setRemark(hashtagExpenses.get(0).getRemark());
                templets.add(hashtagTemplet);
            }

            // 根据标签找消费金额一致的
            Map<Double, List<ExpenseEntity>> costMaps = new HashMap<>();
            for (ExpenseEntity expense : hashtagExpenses) {
                List<ExpenseEntity> costExpenses = costMaps.get(expense.getCost());
                if (costExpenses == null) costExpenses = new ArrayList<>();
                costExpenses.add(expense);
                costMaps.put(expense.getCost(), costExpenses);
            }

            // 遍历金额 map
            for (Map.Entry<Double, List<ExpenseEntity>> costEntry : costMaps.entrySet()) {
                double cost = costEntry.getKey();
                List<ExpenseEntity> costExpenses = costEntry.getValue();
                // Within one keyword group, each amount shared by two or more expenses yields a
                // template with the group's remark, which may be null, and that amount. The
                // account id is kept only if all those expenses have the same non-empty account
                // uuid.
                if (costExpenses.size() <= 1) continue;
                TempletEntity costTemplet = new TempletEntity();
                costTemplet.setRemark(hashtagTemplet.getRemark());
                costTemplet.setCost(cost);
                final String accountId = costExpenses.get(0).getAccountUuid();
                boolean hasSameAccount = !TextUtils.isEmpty(accountId);
                for (int i = 1; hasSameAccount && i < costExpenses.size(); i++) {
                    hasSameAccount = accountId.equals(costExpenses.get(i).getAccountUuid());
                }
                if (hasSameAccount)
                    costTemplet.setAccountId(accountId);

                // Inserted at the front, so these more specific templates come before the
                // remark-only ones.
                templets.add(0, costTemplet);
            }
        }
    }

    /**
     * ignore remark, just collect by cost
     */
    private void collectByCost(List<ExpenseEntity> expenses, List<TempletEntity> templets) {
        // find expenses with same cost
        Map<Double, List<ExpenseEntity>> costMaps = new HashMap<>();
        for (ExpenseEntity expense : expenses) {
            List<ExpenseEntity> costExpenses = costMaps.get(expense.getCost());
            if (costExpenses == null) costExpenses = new ArrayList<>();
            costExpenses.add(expense);
            costMaps.put(expense.getCost(), costExpenses);
        }

        for (Map.Entry<Double, List<ExpenseEntity>> entry : costMaps.entrySet()) {
            double cost = entry.getKey();
            List<ExpenseEntity> costExpenses = entry.getValue();
            if (costExpenses.size() <= 1) continue;
            TempletEntity costTemplet = new TempletEntity();
            costTemplet.setCost(cost);
            final String accountId = costExpenses.get(0).getAccountUuid();
            boolean hasSameAccount = !TextUtils.isEmpty(accountId);
            for (int i = 1; hasSameAccount && i < costExpenses.size(); i++) {
                hasSameAccount = accountId.equals(costExpenses.get(i).getAccountUuid());
            }
            if (hasSameAccount)
                costTemplet.setAccountId(accountId);
            // contains calls costTemplet.equals(entry), so only an entry with the same cost and no
            // remark matches, such as one collectByRemark built from a group whose first remark
            // was empty.
            if (templets.contains(costTemplet)) continue;
            templets.add(costTemplet);
        }
    }

    private Set<String> extractRemarkKeywords(ExpenseEntity expense) {
        Set<String> keywords = new HashSet<>();
        if (!TextUtils.isEmpty(expense.getRemark())) {
            String[] texts = expense.getRemark().split("#");
            for (String text : texts) {
                if (TextUtils.isEmpty(text)) continue;
                // Example: "#lunch#taxi" splits into "", "lunch" and "taxi"; the empty piece is
                // skipped, giving {"lunch", "taxi"}. Runs of ASCII punctuation and whitespace are
                // removed inside each piece, so "a b" becomes "ab", and a piece made only of
                // punctuation adds an empty string.
                keywords.add(text.replaceAll("[\\p{Punct}\\p{Space}]+", ""));
            }
        }
        return keywords;
    }
}

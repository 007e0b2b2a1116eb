/*
 * Carries a new total budget, the category sum that BudgetCategoryEditDialog worked out, to
 * EventBus subscribers, which read it through getTotalBudget.
 */
package com.account.book.quanzi.personal.buget.event;

/**
 * Posted when the book's total budget has to change (raised to the sum of its category budgets).
 */
public class TotalBudgetUpdateEvent {

    private double totalBudget;

    public TotalBudgetUpdateEvent(double totalBudget) {
        this.totalBudget = totalBudget;
    }

    public double getTotalBudget() {
        return totalBudget;
    }
}

package com.account.book.quanzi.personal.buget.event;

/**
 * Posted after a category budget was saved; budget screens recount the category budgets.
 */
public class BudgetCategoryUpdateEvent {
}

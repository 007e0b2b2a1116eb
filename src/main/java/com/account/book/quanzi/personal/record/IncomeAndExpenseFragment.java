/*
 * Subclass of RecordBaseFragment that adds nothing, so all behavior comes from the base class.
 */
package com.account.book.quanzi.personal.record;

public class IncomeAndExpenseFragment extends RecordBaseFragment {

}

package com.account.book.quanzi.EventBusEvent;

/**
 * Event used to trigger an update of the balances.
 */
public class BalanceChangeEvent {

}

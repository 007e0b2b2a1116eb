/*
 * Declares an empty event class that carries no data at all.
 */
package com.account.book.quanzi.EventBusEvent;

public class SyncSuccessEvent {
}

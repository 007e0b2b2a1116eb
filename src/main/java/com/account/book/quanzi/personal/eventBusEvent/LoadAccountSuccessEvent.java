/*
 * Event type with no fields; its class alone carries meaning.
 */
package com.account.book.quanzi.personal.eventBusEvent;

public class LoadAccountSuccessEvent {
}

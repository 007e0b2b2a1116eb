/*
 * An empty class whose type alone serves as the signal.
 */
package com.account.book.quanzi.personal.eventBusEvent;

public class DeleteMemberEvent {

}

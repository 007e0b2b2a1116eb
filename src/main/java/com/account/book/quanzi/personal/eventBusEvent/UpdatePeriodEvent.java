/*
 * Carries no data; only its type serves as the signal.
 */
package com.account.book.quanzi.personal.eventBusEvent;

public class UpdatePeriodEvent {

    public UpdatePeriodEvent() {

    }
}

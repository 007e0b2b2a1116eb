/*
 * Holds a payment outcome in final fields fixed at construction. Only the result code has a
 * getter.
 */
package com.account.book.quanzi.EventBusEvent;

import com.account.book.quanzi.personal.wallet.model.PayChannel;

/**
 * Posted when a payment has an outcome: the channel, the result code (-1 when the payment could
 * not be made) and the message for the user.
 */
public class PaySucessEvent {

    private final PayChannel channel;
    private final int result;
    private final String message;

    public PaySucessEvent(PayChannel channel, int result, String message) {
        this.channel = channel;
        this.result = result;
        this.message = message;
    }

    public int getResult() {
        return result;
    }
}

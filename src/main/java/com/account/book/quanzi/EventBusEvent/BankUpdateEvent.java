/*
 * Carries a picked bank's name and code, both set at construction; there are no setters.
 */
package com.account.book.quanzi.EventBusEvent;

/**
 * Posted by the bank picker with the chosen bank's name and code.
 */
public class BankUpdateEvent {

    private String bankName;
    private String bankCode;

    public BankUpdateEvent(String bankName, String bankCode) {
        this.bankName = bankName;
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    /**
     * The code the loan forms send as the debit bank.
     */
    public String getDebitBank() {
        // Returns the same value as getBankCode, since both read bankCode.
        return bankCode;
    }
}

/*
 * Serializable holder of an account uuid and a flag for whether a background is shown, read and
 * written through plain getters and setters.
 */
package com.account.book.quanzi.personal.record;

import java.io.Serializable;

public class BookRecordDefaultAccountEntity implements Serializable {
    /**
     * This is false until setShowBackground is called.
     */
    private boolean showBackground;
    /**
     * This is null until set.
     */
    private String accountUuid;

    public boolean isShowBackground() {
        return showBackground;
    }

    public void setShowBackground(boolean showBackground) {
        this.showBackground = showBackground;
    }

    public String getAccountUuid() {
        return accountUuid;
    }

    public void setAccountUuid(String accountUuid) {
        this.accountUuid = accountUuid;
    }
}

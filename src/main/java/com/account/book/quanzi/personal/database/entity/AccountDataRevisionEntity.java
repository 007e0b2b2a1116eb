/*
 * A Serializable holder for one string, so the revision can be written out and read back as an
 * object; the field stays null until set.
 */
package com.account.book.quanzi.personal.database.entity;

import java.io.Serializable;

/**
 * Revision of the account data the server returned at the last sync. AccountDataRevisionDAO keeps
 * it in a file rather than in a table; it is sent back as accountSync.dataRevision.
 */
public class AccountDataRevisionEntity implements Serializable {

    private String dataRevision;

    public String getDataRevision() {
        return dataRevision;
    }

    public void setDataRevision(String dataRevision) {
        this.dataRevision = dataRevision;
    }
}

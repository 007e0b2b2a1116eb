/*
 * Subclasses MessageDialog with a protected constructor that passes null to the parent.
 */
package com.account.book.quanzi.group.views;

import com.account.book.quanzi.views.MessageDialog;

public class RecorderErrorMessageDialog extends MessageDialog {

    protected RecorderErrorMessageDialog() {
        super(null);
    }
}

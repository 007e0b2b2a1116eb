/*
 * Callbacks fired when a template item is selected or deselected.
 */
package com.account.book.quanzi.personal.templet;

public interface OnSelectTempletListener {
    void onSelectTemplet(int position, TempletEntity data);

    void onUnselectTemplet();
}

/*
 * Callbacks through which a drag helper reports item moves and swipe-dismissals.
 */
package com.account.book.quanzi.personal.TouchHelper;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}

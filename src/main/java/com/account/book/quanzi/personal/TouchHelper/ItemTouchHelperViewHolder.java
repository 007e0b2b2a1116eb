package com.account.book.quanzi.personal.TouchHelper;

/**
 * 实现此接口的ViewHolder能够响应item状态的改变
 */
public interface ItemTouchHelperViewHolder {

    /**
     * item被选中或者被拖动的时候调用
     */
    void onItemSelected();

    /**
     * item被放置的时候调用
     */
    void onItemClear();
}

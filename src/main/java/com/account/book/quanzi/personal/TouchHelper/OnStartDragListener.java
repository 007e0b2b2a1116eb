package com.account.book.quanzi.personal.TouchHelper;

import android.support.v7.widget.RecyclerView;

/**
 * 当Item被拖拽的时候通知 ViewHolder
 */
public interface OnStartDragListener {

    /**
     * 当在ItemTouchHelper中Item拖动开始的时候调用
     *
     * @param viewHolder 开始拖拽的ViewHolder
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);

}

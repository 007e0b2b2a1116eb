/*
 * Connects RecyclerView's ItemTouchHelper gestures to an ItemTouchHelperAdapter. Long-press
 * dragging and swiping are switched on, and getMovementFlags decides for each holder which
 * directions are allowed. Finished drags and swipes are passed to the adapter as onItemMove and
 * onItemDismiss. While a swipe is drawn, the row fades with its offset, and clearView restores
 * full opacity afterwards. Holders that implement ItemTouchHelperViewHolder are told when they are
 * picked up and when they are released.
 */
package com.account.book.quanzi.personal.TouchHelper;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
    /**
     * Receives every move and dismiss; it is set once in the constructor and never replaced.
     */
    private final ItemTouchHelperAdapter adapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 是否开启长按拖拽
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    /**
     * 是否开启侧滑
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    /**
     * Grid layouts allow dragging in all four directions and no swiping. In other layouts, holders
     * whose view type is -101 or -102 cannot move at all, and the rest can only be dragged up or
     * down. Swipe flags are 0 in every branch, so no holder here accepts a swipe gesture.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 判断特殊的是否是GridLayoutManager，面板TAB类型的holder不在允许移动
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // 允许四个方向拖拽
            final int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP |
                    ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
            final int dropFlags = 0;
            return makeMovementFlags(dragFlags, dropFlags);

        } else {
            if (viewHolder.getItemViewType() == -101 ||
                    viewHolder.getItemViewType() == -102) {
                return makeMovementFlags(0, 0);

            } else {
                // 拖拽及侧滑方向
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }
        }
    }

    /**
     * The adapter hears about the move in both branches. Returning false when the two view types
     * differ tells ItemTouchHelper that the holder did not move to the target position. Then
     * onMoved is not called, and the adapter's own data update has to drive the redraw.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        boolean result = true;
        if (source.getItemViewType() != target.getItemViewType()) {
            // 先更新一次数据，然后返回false，就不会更改UI了。然后再根据数据刷新UI
            adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
            result = false;
        } else {
            adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        }
        return result;
    }

    @Override
    public int interpolateOutOfBoundsScroll(RecyclerView recyclerView, int viewSize, int viewSizeOutOfBounds, int totalSize, long msSinceStartScroll) {
        return super.interpolateOutOfBoundsScroll(recyclerView, viewSize, viewSizeOutOfBounds, totalSize, msSinceStartScroll);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    /**
     * Example: on a row 400 px wide, a swipe offset of -100 gives alpha 1 - 100/400 = 0.75, and at
     * -400 the row is fully transparent. The translation is set directly here instead of through
     * the default drawing.
     */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // 主要是横向侧滑
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // 设置透明度
            float alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            // 其他状态（如拖拽）交给默认实现
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

    }

    /**
     * Only non-idle states, when a drag or swipe starts, notify the holder; the return to idle is
     * handled in clearView instead.
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // 状态不为空闲时
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // 调用此ViewHolder的自定义方法
            if (viewHolder instanceof ItemTouchHelperViewHolder) {
                ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }

        // The base call still runs so that ItemTouchHelper's own selection handling is kept.
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // The alpha works out to 1, which undoes the fading applied in onChildDraw during a swipe.
        viewHolder.itemView.setAlpha(1 / ((float) 1));

        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }

    }
}

/*
 * A ListView that ignores its parent's height limit when measuring, so it reports a height tall
 * enough to hold every row.
 */
package com.account.book.quanzi.personal.expenseComment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Description:消费评论的列表
 */

public class CommentListView extends ListView {

    public CommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentListView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, since its top two
        // bits store the mode. With AT_MOST, the list can therefore grow to its full content
        // height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

/*
 * A vertical index strip. An adapter supplies one label view per item, and on the first layout
 * pass after the adapter is set or its data changes, the labels are stacked with no gaps and
 * centered in the view. A down or move touch maps its y coordinate to a label, and the position
 * goes to a listener only when it differs from the last one reported. Labels removed on refresh go
 * into a recycle bin and are offered back to the adapter as convertViews when the strip is
 * rebuilt.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

public class LabelIndexLayout extends AdapterView<BaseAdapter> {

    /**
     * Shared by every label; the labels are then measured unconstrained, so each one takes the
     * size of its own content.
     */
    private static final LayoutParams wrapContentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    /**
     * Holds the label views removed by recycleChildViews until obtainView hands them back to the
     * adapter.
     */
    private RecycleBin<View> recycleBin;

    private BaseAdapter adapter;
    private ObserverImpl dataSetObserver;

    /**
     * Set by refreshLayout and cleared at the end of onLayout; while it is false, layout passes
     * leave the existing children where they are.
     */
    private boolean needsRelayout;

    /**
     * The last position reported to the listener, -1 before any report. It is not reset on
     * refresh, so after new data the same index is not reported again until the touch moves off
     * it.
     */
    private int currentPosition;
    private LabelIndexListener labelIndexListener;

    public LabelIndexLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.recycleBin = new RecycleBin<>(26);
        this.adapter = null;
        this.dataSetObserver = new ObserverImpl();
        this.needsRelayout = false;
        this.currentPosition = -1;
        this.labelIndexListener = null;
        this.setWillNotDraw(false);
    }

    @Override
    public BaseAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        // Setting the same adapter again does nothing; swapping adapters moves the observer, so
        // only the current adapter triggers refreshes.
        if (this.adapter != adapter) {
            if (this.adapter != null) {
                this.adapter.unregisterDataSetObserver(dataSetObserver);
            }
            this.adapter = adapter;
            if (this.adapter != null) {
                this.adapter.registerDataSetObserver(dataSetObserver);
            }
            refreshLayout();
        }
    }

    private void refreshLayout() {
        this.needsRelayout = true;
        // Children are removed before requestLayout, so the pending onLayout starts empty and adds
        // exactly one child per item.
        recycleChildViews();
        requestLayout();
    }

    private void recycleChildViews() {
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View view = getChildAt(i);
            recycleBin.add(view);
        }
        removeAllViewsInLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes whatever their mode, so under wrap_content the strip fills the size
        // the parent offers.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (needsRelayout) {
            // measure
            int totalHeight = 0;
            int count = getDataCount();
            for (int i = 0; i < count; ++i) {
                View v = obtainView(i);
                addViewInLayout(v, -1, wrapContentParams);
                // A spec of 0 is UNSPECIFIED with size 0, so each label takes its natural size.
                v.measure(0, 0);
                totalHeight += v.getMeasuredHeight();
            }
            // center the labels vertically and horizontally
            int top = (getHeight() - totalHeight) >> 1;
            for (int i = 0; i < count; ++i) {
                View v = getChildAt(i);
                // Each label is centered on its own width, so labels of different widths line up
                // on the vertical axis.
                int left = (getWidth() - v.getMeasuredWidth()) >> 1;
                v.layout(left, top, left + v.getMeasuredWidth(), top + v.getMeasuredHeight());
                // The next label starts at this label's bottom, so the labels leave no gaps.
                top = v.getBottom();
            }
            needsRelayout = false;
        }
    }

    private View obtainView(int position) {
        // Whatever the bin yields is offered as the convertView, for the adapter to reuse or
        // replace.
        return adapter.getView(position, recycleBin.poll(), this);
    }

    private int getDataCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return getCount() > 0;
    }

    /**
     * Returns the index of the child whose inclusive top-to-bottom range holds y, or -1 when there
     * are no children or y is outside the stack. On a shared edge, where one label's bottom equals
     * the next label's top, the upper label wins because the loop checks it first.
     */
    private int positionAtY(int y) {
        if (getChildCount() == 0) {
            return -1;
        }
        View firstView = getChildAt(0);
        View lastView = getChildAt(getChildCount() - 1);
        int top = firstView.getTop();
        int bottom = lastView.getBottom();
        if (y >= top && y <= bottom) {
            final int count = getChildCount();
            for (int i = 0; i < count; ++i) {
                View v = getChildAt(i);
                if (y >= v.getTop() && y <= v.getBottom()) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void setLabelIndexListener(LabelIndexListener labelIndexListener) {
        this.labelIndexListener = labelIndexListener;
    }

    private void updateCurrentPosition(int position) {
        // Ignoring -1 keeps the last position when a drag goes past either end, and skipping
        // repeats means the listener fires once per change of label.
        if (position > -1 && currentPosition != position) {
            this.currentPosition = position;
            if (labelIndexListener != null) {
                labelIndexListener.onCurrentPositionChange(this.currentPosition);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int y = (int)event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                updateCurrentPosition(positionAtY(y));
                break;
            case MotionEvent.ACTION_MOVE:
                updateCurrentPosition(positionAtY(y));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            default:
                break;
        }
        // Returns true for every event, including ones off the labels, so this view receives the
        // rest of the gesture after ACTION_DOWN.
        return true;
    }

    public interface LabelIndexListener {
        void onCurrentPositionChange(int position);
    }

    class ObserverImpl extends DataSetObserver {
        @Override
        public void onChanged() {
            // Any data change rebuilds every label on the next layout.
            LabelIndexLayout.this.refreshLayout();
        }
    }
}

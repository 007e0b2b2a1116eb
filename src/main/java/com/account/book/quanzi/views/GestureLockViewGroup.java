/*
 * Builds its nine point views once, at the first measure, spaced from the square side, and then
 * follows one finger stroke. A down clears the last drawing and starts tracking, each move
 * hit-tests the finger against the points, and an up marks the picked points and reports a copy of
 * their numbers. The picked numbers and the Path grow together. dispatchDraw paints the path over
 * the points, plus a live segment from the last point to the finger. reset and setError let the
 * caller clear or mark the result afterwards.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.account.book.quanzi.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The gesture pad: a 3 x 3 grid of GestureLockView points. A finger drawn across the points picks
 * them in order (numbered 1 to 9, row by row, each at most once); lifting the finger hands the
 * picked numbers to the listener. The path between picked points follows the finger.
 */
public class GestureLockViewGroup extends RelativeLayout {

    public interface OnGestureLockViewListener {
        /**
         * The numbers of the points drawn, in drawing order.
         */
        void onChoose(List<Integer> choose);
    }

    /**
     * Points per row and per column; the array size and the 1 to 9 numbering both follow from it.
     */
    private static final int COUNT = 3;
    private static final int COLOR_NO_FINGER = 0xFFCCCCCC;
    private static final int COLOR_FINGER = 0xFF3A9BF7;
    private static final int COLOR_ERROR = 0xFFFF4B4B;

    private final GestureLockView[] lockViews = new GestureLockView[COUNT * COUNT];
    /**
     * Picked numbers, 1-based and in drawing order; number n lives at lockViews[n - 1].
     */
    private final List<Integer> choose = new ArrayList<>();
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Polyline through the centres of the picked points; pick builds it and reset clears it.
     */
    private final Path path = new Path();

    private OnGestureLockViewListener listener;
    // Centre of the last picked point, and the finger, for the line still being drawn.
    private float lastX;
    private float lastY;
    private float fingerX;
    private float fingerY;
    /**
     * True between a down and the following up or cancel; only then do moves pick points and the
     * live segment get drawn.
     */
    private boolean tracking;

    public GestureLockViewGroup(Context context) {
        this(context, null);
    }

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeWidth(DisplayUtil.dpToPx(context, 3));
        pathPaint.setColor(COLOR_FINGER);
    }

    public void setOnGestureLockViewListener(OnGestureLockViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Square: as wide as given, unless the height is bounded lower.
        int side = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? width : Math.min(width, height);
        // A zero side, as with a height bound of 0, falls back to the width.
        if (side == 0) {
            side = width;
        }
        // Points are created only once, from the first measured side; later size changes keep
        // those margins.
        if (lockViews[0] == null) {
            addLockViews(side);
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY));
    }

    private void addLockViews(int side) {
        int viewSize = DisplayUtil.dpToPx(getContext(), 37);
        // Leaves equal gaps at both edges and between the points. With a side of 1080 and a point
        // size of 111 px, the gap is (1080 - 333) / 4 = 186, so the columns start at 186, 483 and
        // 780.
        int gap = (side - COUNT * viewSize) / (COUNT + 1);
        for (int i = 0; i < lockViews.length; i++) {
            GestureLockView view = new GestureLockView(getContext(), COLOR_NO_FINGER, COLOR_FINGER, COLOR_ERROR);
            view.setId(generateViewId());
            LayoutParams params = new LayoutParams(viewSize, viewSize);
            // Index i sits in column i % 3 and row i / 3, so number i + 1 counts row by row.
            params.leftMargin = gap + (i % COUNT) * (viewSize + gap);
            params.topMargin = gap + (i / COUNT) * (viewSize + gap);
            params.addRule(ALIGN_PARENT_LEFT);
            params.addRule(ALIGN_PARENT_TOP);
            lockViews[i] = view;
            addView(view, params);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new stroke clears the previous one, including any error look left by setError.
                reset();
                tracking = true;
                pick(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    pick(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!tracking) {
                    break;
                }
                tracking = false;
                for (Integer number : choose) {
                    lockViews[number - 1].setMode(GestureLockView.Mode.STATUS_FINGER_UP);
                }
                // The loose end of the line ends at the last point.
                fingerX = lastX;
                fingerY = lastY;
                invalidate();
                // Only an up reports, and only when at least one point was picked; a cancel just
                // ends the stroke. The listener gets a copy, so a later reset does not empty the
                // list it holds.
                if (event.getAction() == MotionEvent.ACTION_UP && !choose.isEmpty() && listener != null) {
                    listener.onChoose(new ArrayList<>(choose));
                }
                // Returns before the shared finger update below, so the loose end stays pinned to
                // the last point.
                return true;
            default:
                break;
        }
        // For down and move events, the live segment follows the finger.
        fingerX = x;
        fingerY = y;
        invalidate();
        return true;
    }

    /**
     * Picks at most one new point per event: the first unpicked point whose bounds hold (x, y).
     * getLeft and getTop are in this group's coordinates, the same space as the touch coordinates.
     */
    private void pick(float x, float y) {
        for (int i = 0; i < lockViews.length; i++) {
            GestureLockView view = lockViews[i];
            // Already picked points are skipped, so each number appears at most once.
            if (view == null || choose.contains(i + 1)) {
                continue;
            }
            if (x >= view.getLeft() && x <= view.getRight() && y >= view.getTop() && y <= view.getBottom()) {
                choose.add(i + 1);
                view.setMode(GestureLockView.Mode.STATUS_FINGER_ON);
                float cx = (view.getLeft() + view.getRight()) / 2f;
                float cy = (view.getTop() + view.getBottom()) / 2f;
                // The first point starts the path; each later one extends it with a straight line.
                if (choose.size() == 1) {
                    path.moveTo(cx, cy);
                } else {
                    path.lineTo(cx, cy);
                }
                // Start of the live segment drawn to the finger.
                lastX = cx;
                lastY = cy;
                return;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (choose.isEmpty()) {
            return;
        }
        canvas.drawPath(path, pathPaint);
        // Once the finger lifts, only the fixed path remains.
        if (tracking) {
            canvas.drawLine(lastX, lastY, fingerX, fingerY, pathPaint);
        }
    }

    /**
     * Clears the drawing: no point picked, all in their resting look.
     */
    public void reset() {
        choose.clear();
        path.reset();
        tracking = false;
        // Undoes the error colour that setError applied to the path.
        pathPaint.setColor(COLOR_FINGER);
        for (GestureLockView view : lockViews) {
            if (view != null) {
                view.setMode(GestureLockView.Mode.STATUS_NO_FINGER);
            }
        }
        invalidate();
    }

    /**
     * Shows the drawn points and path as wrong.
     */
    public void setError() {
        // Works on the current picked list, so it must run before the next stroke or reset clears
        // that list.
        for (Integer number : choose) {
            lockViews[number - 1].setMode(GestureLockView.Mode.STATUS_ERROR);
        }
        pathPaint.setColor(COLOR_ERROR);
        invalidate();
    }

    /**
     * True when both drawings picked the same points in the same order.
     */
    public boolean matches(List<Integer> first, List<Integer> second) {
        // Uses list equality: the same numbers in the same order and of the same length. A null
        // first list never matches.
        return first != null && first.equals(second);
    }
}

// Stand-in for SlidingMenu (com.jeremyfeinstein.slidingmenu.lib, not served by Maven Central):
// a menu view lying behind the content; showing the menu slides the content aside.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    /** The menu lies at the left of the content. */
    public static final int LEFT = 0;

    /** The content can be dragged aside from anywhere on it. */
    public static final int TOUCHMODE_FULLSCREEN = 1;

    private static final int ANIMATION_MILLIS = 250;

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnCloseListener {
        void onClose();
    }

    private View menu;
    private View content;
    private int mode = LEFT;
    private int touchModeAbove;
    private int behindOffset;
    private Drawable shadow;
    private int shadowWidth;
    private boolean menuShowing;
    private OnOpenListener openListener;
    private OnCloseListener closeListener;

    private final int touchSlop;
    private float downX;
    private float downY;
    private float downTranslation;
    private boolean dragging;

    public SlidingMenu(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    /** Sets the view shown behind the content. */
    public void setMenu(View view) {
        if (menu != null) {
            removeView(menu);
        }
        menu = view;
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // the menu leaves the behind offset of the content in sight
        params.rightMargin = behindOffset;
        addView(menu, 0, params);
        menu.setVisibility(menuShowing ? VISIBLE : INVISIBLE);
    }

    /** Sets the view that lies above the menu. */
    public void setContent(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.setTranslationX(menuShowing ? menuWidth() : 0);
    }

    public void setMode(int mode) {
        // The mode is stored but never read, so the menu always lies at the left, whereas the real
        // SlidingMenu also supports RIGHT and LEFT_RIGHT.
        this.mode = mode;
    }

    public void setTouchModeAbove(int touchMode) {
        // Only TOUCHMODE_FULLSCREEN enables dragging here, so any other value, including the
        // default 0, leaves the content undraggable, whereas the real SlidingMenu's margin mode
        // drags from the content's edge.
        touchModeAbove = touchMode;
    }

    /** How much of the content stays in sight while the menu shows, from a dimension resource. */
    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        if (menu != null) {
            ((LayoutParams) menu.getLayoutParams()).rightMargin = behindOffset;
            menu.requestLayout();
        }
        placeContent();
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        shadow = getContext().getResources().getDrawable(resId, getContext().getTheme());
        invalidate();
    }

    public void setOnOpenListener(OnOpenListener listener) {
        openListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    /** Slides the content back over the menu. */
    public void showContent() {
        showContent(true);
    }

    public void showContent(boolean animate) {
        boolean changed = menuShowing;
        menuShowing = false;
        slideTo(0, animate);
        if (changed && closeListener != null) {
            closeListener.onClose();
        }
    }

    /** Slides the content aside and shows the menu. */
    public void showMenu() {
        showMenu(true);
    }

    public void showMenu(boolean animate) {
        boolean changed = !menuShowing;
        menuShowing = true;
        if (menu != null) {
            menu.setVisibility(VISIBLE);
        }
        slideTo(menuWidth(), animate);
        if (changed && openListener != null) {
            openListener.onOpen();
        }
    }

    /** Shows the menu when the content shows, else the content. */
    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    private int menuWidth() {
        return Math.max(0, getWidth() - behindOffset);
    }

    private void slideTo(float x, boolean animate) {
        if (content == null) {
            return;
        }
        content.animate().cancel();
        if (animate && isLaidOut()) {
            content.animate().translationX(x).setDuration(ANIMATION_MILLIS)
                    .setUpdateListener(animation -> invalidate())
                    .withEndAction(this::afterSlide).start();
        } else {
            content.setTranslationX(x);
            afterSlide();
        }
    }

    private void afterSlide() {
        if (menu != null && !menuShowing) {
            menu.setVisibility(INVISIBLE);
        }
        invalidate();
    }

    private void placeContent() {
        if (content != null) {
            content.animate().cancel();
            content.setTranslationX(menuShowing ? menuWidth() : 0);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeContent();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null || menu == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downTranslation = content.getTranslationX();
                dragging = false;
                // while the menu shows, a touch on the content belongs to this view: it closes the menu
                return menuShowing && downX >= content.getTranslationX();
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (touchModeAbove == TOUCHMODE_FULLSCREEN && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (content == null || menu == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && touchModeAbove == TOUCHMODE_FULLSCREEN && Math.abs(dx) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    menu.setVisibility(VISIBLE);
                    content.setTranslationX(Math.max(0, Math.min(menuWidth(), downTranslation + dx)));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // past half of the menu's width it opens, else it closes
                    if (content.getTranslationX() > menuWidth() / 2f) {
                        showMenu();
                    } else {
                        showContent();
                    }
                } else if (menuShowing) {
                    showContent();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    slideTo(menuShowing ? menuWidth() : 0, true);
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // the shadow falls on the menu along the content's left edge
        if (shadow != null && content != null && shadowWidth > 0 && content.getTranslationX() > 0) {
            int left = (int) content.getTranslationX();
            shadow.setBounds(left - shadowWidth, 0, left, getHeight());
            shadow.draw(canvas);
        }
    }
}

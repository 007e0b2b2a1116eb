// Stand-in for SlidingMenu's SlidingActivityHelper (com.jeremyfeinstein.slidingmenu.lib, not served
// by Maven Central): puts the activity's content view and its menu into one SlidingMenu.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingActivityHelper {

    private static final String KEY_MENU_SHOWING = "SlidingActivityHelper.menuShowing";

    private final Activity activity;
    private SlidingMenu slidingMenu;
    private View viewAbove;
    private boolean attached;
    private boolean showMenuOnAttach;

    public SlidingActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        slidingMenu = new SlidingMenu(activity);
        showMenuOnAttach = savedInstanceState != null && savedInstanceState.getBoolean(KEY_MENU_SHOWING);
    }

    /** Moves the registered content view into the sliding menu, once the activity has set it. */
    public void onPostCreate(Bundle savedInstanceState) {
        attached = true;
        // With no content view registered, the helper skips attaching here, whereas the real one
        // throws IllegalStateException when the content or menu view is missing.
        attach();
        if (showMenuOnAttach) {
            slidingMenu.showMenu(false);
        }
    }

    private void attach() {
        if (viewAbove == null || viewAbove.getParent() == slidingMenu) {
            return;
        }
        ViewGroup parent = (ViewGroup) viewAbove.getParent();
        if (parent == null) {
            parent = activity.findViewById(android.R.id.content);
        } else {
            parent.removeView(viewAbove);
        }
        slidingMenu.setContent(viewAbove);
        if (slidingMenu.getParent() != null) {
            ((ViewGroup) slidingMenu.getParent()).removeView(slidingMenu);
        }
        parent.addView(slidingMenu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams) {
        slidingMenu.setMenu(view);
    }

    /** Takes the activity's content view; a later setContentView replaces it. */
    public void registerAboveContentView(View view, ViewGroup.LayoutParams params) {
        viewAbove = view;
        if (attached) {
            attach();
        }
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    /** Finds a view in the menu or the content. */
    public View findViewById(int id) {
        return slidingMenu == null ? null : slidingMenu.findViewById(id);
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_MENU_SHOWING, slidingMenu.isMenuShowing());
    }

    /** Back closes the menu while it shows. */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu.isMenuShowing()) {
            slidingMenu.showContent();
            return true;
        }
        return false;
    }
}

/*
 * Base screen for profiles. onCreate sets the shared layout, binds its views with ButterKnife and
 * wires the menu popup. It then calls the two hooks initViews and initData, which do nothing here.
 * The menu icon shows the popup as a drop-down, and tapping the popup's content finishes the
 * activity.
 */
package com.account.book.quanzi.personal.homepage.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.views.customrecyclerview.PullZoomRecyclerView;
import com.account.book.quanzigrowth.R;

/**
 * Base for profile screens; subclasses fill in initViews and initData, which run after the
 * views are bound and the menu popup is wired.
 */
public class BaseProfileActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    PullZoomRecyclerView recyclerView;

    @BindView(com.account.book.quanzi.R.id.rl_top_bar)
    RelativeLayout rl_top_bar;

    @BindView(R.id.back)
    ImageView back;

    @BindView(com.account.book.quanzi.R.id.menu)
    ImageView menu;

    @BindView(com.account.book.quanzi.R.id.top_line)
    View top_line;

    private boolean initialized = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.account.book.quanzi.R.layout.activity_base_profile);
        // Binding must come before showMenuPopup, which sets a listener on menu and would
        // otherwise hit a null field.
        ButterKnife.bind(this);
        showMenuPopup(this);
        // The hooks run last, so overrides can rely on the views already being bound and the popup
        // already being wired.
        initViews();
        initData();
    }


    protected void initViews() {

    }

    protected void initData() {

    }

    protected void showMenuPopup(Context context) {
        View view = View.inflate(context, com.account.book.quanzi.R.layout.profile_pop, null);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // The popup gets a background so that, with outside touch enabled, a tap outside it
        // dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        menu.setOnClickListener(v -> {
            popupWindow.showAsDropDown(menu);
        });

        // A click anywhere on the popup's root view closes the whole activity, not just the popup.
        view.setOnClickListener(v -> finish());
    }


}

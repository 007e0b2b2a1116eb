/*
 * A title bar view that inflates a fixed layout and fills in its title, back button and a row of
 * right-side actions. Each right action is wrapped in a clickable RelativeLayout that is added to
 * the row. A map from each action view to its wrapper lets setCustomView() remove one action and
 * reset() remove them all.
 */
package com.lanrovan.android.bbs.gaia.lib.webview.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrovan.android.bbs.gaia.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.DisplayUtils;
import unnamed.DrawableUtils;
import unnamed.TitleBar;

public class BbsLiteSdkActionBarImpl extends FrameLayout implements TitleBar {

    /**
     * Horizontal padding in dp, converted on each use with DisplayUtils.dpToPx; it is applied to
     * the row's right edge and to both sides of each action wrapper.
     */
    private static final int iconPaddingDp = 8;
    private TextView titleView;
    private ImageView backIcon;
    private LinearLayout rightIconContainer;
    /**
     * Keys are the action views passed to setRightAction(), and values are their wrappers; the map
     * is kept in step with the children of rightIconContainer.
     */
    private Map<View, View> wrappedViews = new HashMap<>();

    public BbsLiteSdkActionBarImpl(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    public BbsLiteSdkActionBarImpl(@NonNull Context context) {
        this(context, null);
    }

    public BbsLiteSdkActionBarImpl(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.bbs_lite_sdk_action_bar, this);
        titleView = (TextView)findViewById(R.id.action_bar_title);
        backIcon = (ImageView)findViewById(R.id.action_bar_back_icon);
        rightIconContainer = (LinearLayout)findViewById(R.id.right_icon_container);
        rightIconContainer.setPadding(rightIconContainer.getPaddingLeft(), rightIconContainer.getPaddingTop(),
                DisplayUtils.dpToPx(getContext(), iconPaddingDp), rightIconContainer.getPaddingBottom());
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setOnBackClickListener(TitleBar.OnBackClickListener listener) {
        // A null listener is ignored, so any earlier back listener stays attached.
        if (listener != null) {
            backIcon.setOnClickListener(view -> onBackClicked(listener, view));
        }
    }

    private static void onBackClicked(TitleBar.OnBackClickListener listener, View view) {
        listener.onBackClick();
    }

    @Override
    public void setRightAction(View view, @Nullable View.OnClickListener onClickListener) {
        // Only views with no parent are wrapped, so a view already shown here or elsewhere is
        // skipped, and the map keeps one wrapper per view.
        if (view.getParent() == null) {
            final RelativeLayout clickableWrapper = new RelativeLayout(getContext());
            clickableWrapper.addView(view);
            clickableWrapper.setBackgroundDrawable(DrawableUtils.getDrawable(R.drawable.bbs_lite_sdk_click_transparent_borderless, getContext()));
            clickableWrapper.setOnClickListener(onClickListener);
            rightIconContainer.addView(clickableWrapper);
            clickableWrapper.setPadding(DisplayUtils.dpToPx(getContext(), iconPaddingDp), clickableWrapper.getPaddingTop(),
                    DisplayUtils.dpToPx(getContext(), iconPaddingDp), clickableWrapper.getPaddingBottom());
            // The wrapper's params are LinearLayout ones because addView into the LinearLayout row
            // created them; MATCH_PARENT height makes the touch area span the bar's height.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)clickableWrapper.getLayoutParams();
            layoutParams.height = LayoutParams.MATCH_PARENT;
            clickableWrapper.setLayoutParams(layoutParams);
            // The icon's params likewise came from being added to the RelativeLayout wrapper, so
            // the cast holds, and CENTER_IN_PARENT centres the icon inside the padded wrapper.
            final RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams)view.getLayoutParams();
            iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            view.setLayoutParams(iconParams);

            wrappedViews.put(view, clickableWrapper);
        }
    }

    @Override
    public void setCustomView(View view) {
        // Removes the wrapper that setRightAction() added for this view; views that were never
        // added are ignored.
        if (wrappedViews.containsKey(view)) {
            final View wrapper = wrappedViews.get(view);
            wrappedViews.remove(view);
            if (wrapper.getParent() != null && wrapper.getParent() == rightIconContainer) {
                rightIconContainer.removeView(wrapper);
            }
        }
    }

    @Override
    public void reset() {
        if (wrappedViews != null) {
            rightIconContainer.removeAllViews();
            wrappedViews.clear();
        }
    }
}

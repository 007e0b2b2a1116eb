/*
 * Wraps CustomKeyboardMore in an inflated layout that starts hidden. Tapping the hiderate area
 * calls hide, which hides the view, resets the calculator state and posts a
 * CustomKeyboardHideEvent on the default EventBus.
 */
package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.account.book.quanzi.EventBusEvent.CustomKeyboardHideEvent;
import com.account.book.quanzi.R;

import org.greenrobot.eventbus.EventBus;

public class CustomKeyboardMoreView extends LinearLayout {
    private CustomKeyboardMore keyboardMore;
    private RelativeLayout hideRateLayout;
    /**
     * Skips initViews, so no children are inflated and both fields stay null.
     */
    public CustomKeyboardMoreView(Context context) {
        super(context);
    }

    public CustomKeyboardMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_custom_keyboardmore, this);
        setVisibility(GONE);

        keyboardMore = findViewById(R.id.keyboardMore);
        hideRateLayout = (RelativeLayout) findViewById(R.id.hiderate);
        hideRateLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                hide();
            }
        });
    }

    /**
     * Removes only the hide area; the null check covers views built without initViews.
     */
    public void setHideGone() {
        if (hideRateLayout != null) {
            hideRateLayout.setVisibility(GONE);
        }
    }

    /**
     * Resetting here means the calculator starts empty the next time the view is shown.
     */
    public void hide() {
        setVisibility(GONE);
        keyboardMore.reset();
        EventBus.getDefault().post(new CustomKeyboardHideEvent());
    }

    public void setKeyboardMoreListener(CustomKeyboardMore.KeyboardMoreListener keyboardMoreListener) {
        keyboardMore.setKeyboardMoreListener(keyboardMoreListener);
    }
}

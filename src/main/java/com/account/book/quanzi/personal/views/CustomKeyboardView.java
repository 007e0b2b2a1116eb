/*
 * Panel around a CustomKeyboard, inflated from view_custom_keyborad and hidden at start; it passes
 * binding and the OK listener on to that keyboard. Unlike the rate panel, show() and hide() act
 * whatever the current visibility, so hide() clears the keyboard and posts CustomKeyboardHideEvent
 * even when already hidden; hideView() only hides.
 */
package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.account.book.quanzi.EventBusEvent.CustomKeyboardHideEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.views.KeyboardEditText;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description：自定义键盘视图组件
 */
public class CustomKeyboardView extends LinearLayout{
    private CustomKeyboard keyboard;
    private RelativeLayout hideLayout;
    /**
     * Does not inflate the layout, so keyboard and hideLayout stay null; only bindEditText and
     * setHideGone check for that.
     */
    public CustomKeyboardView(Context context) {
        super(context);
    }
    public CustomKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_custom_keyborad, this);
        this.setVisibility(GONE);
        this.keyboard = ((CustomKeyboard) findViewById(R.id.keyboard));
        hideLayout = ((RelativeLayout) findViewById(R.id.hide));
        hideLayout.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                hide();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void bindEditText(KeyboardEditText editText, String amount) {
        if (this.keyboard != null)
            this.keyboard.bindEditText(editText, amount);
    }

    public void setHideGone(){
        if (hideLayout != null){
            hideLayout.setVisibility(GONE);
        }
    }

    public void show() {
        this.setVisibility(VISIBLE);
    }

    public void showFor(KeyboardEditText editText) {
        this.setVisibility(VISIBLE);
        // A null amount is passed, so the keyboard is shown without a preset value.
        bindEditText(editText, null);
    }

    public void showWithText(KeyboardEditText editText, String amount) {
        this.setVisibility(VISIBLE);
        bindEditText(editText, amount);
    }

    public void hide() {
        this.setVisibility(GONE);
        keyboard.clearAll();
        EventBus.getDefault().post(new CustomKeyboardHideEvent());
    }

    /**
     * 直接设置为隐藏状态，不触发监听
     */
    public void hideView() {
        this.setVisibility(View.GONE);
    }

    public void setKeyboardListener(CustomKeyboard.KeyboardListener keyboardListener) {
        this.keyboard.setKeyboardListener(keyboardListener);
    }
}

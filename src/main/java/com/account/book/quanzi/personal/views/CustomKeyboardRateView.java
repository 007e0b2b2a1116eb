/*
 * Wraps CustomKeyboardRate in an inflated panel that starts hidden and passes binding, listeners
 * and currency changes on to it. hide() clears the calculator state and posts
 * CustomKeyboardHideEvent on the default EventBus, while hideView() only changes visibility. A
 * click on the hide area calls hide().
 */
package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.account.book.quanzi.EventBusEvent.CustomKeyboardHideEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.activity.Currency;
import com.account.book.quanzi.views.AutoAdjustSizeKeyBoardEditText;
import com.account.book.quanzi.views.KeyboardEditText;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

public class CustomKeyboardRateView extends LinearLayout{
    private CustomKeyboardRate keyboardRate;
    private RelativeLayout hideLayout;
    private AutoAdjustSizeKeyBoardEditText currentEditText;    //当前处于编辑状态下的edittext

    /**
     * Does not inflate the layout, so keyboardRate and hideLayout stay null; of the methods here,
     * only bindEditText and setHideGone check for that.
     */
    public CustomKeyboardRateView(Context context) {
        super(context);
    }

    public CustomKeyboardRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_custom_keyboardrate, this);
        this.setVisibility(GONE);
        this.keyboardRate = ((CustomKeyboardRate) findViewById(R.id.keyboardRate));

        hideLayout = ((RelativeLayout) findViewById(R.id.hiderate));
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
        if (this.keyboardRate != null)
            this.keyboardRate.bindEditText(editText, amount);
    }

    public void setHideGone(){
        if (hideLayout != null){
            hideLayout.setVisibility(GONE);
        }
    }

    public void show() {
        if(this.getVisibility() == View.GONE) {
            this.setVisibility(View.VISIBLE);
        }
    }

    public void showFor(KeyboardEditText editText) {
        this.setVisibility(VISIBLE);
        // A null amount leaves the calculator's current state as it is.
        bindEditText(editText, null);
    }

    public void showWithText(KeyboardEditText editText, String amount) {
        this.setVisibility(VISIBLE);
        // Stored for getContent, which reads it without a check, so showWithText must come first;
        // the cast requires an AutoAdjustSizeKeyBoardEditText.
        currentEditText = (AutoAdjustSizeKeyBoardEditText) editText;
        bindEditText(editText, amount);
    }
    public String getContent() {
        return currentEditText.getText().toString();
    }
    public void hide() {
        // Acts only while visible, so the state reset and the hide event happen at most once per
        // show.
        if(this.getVisibility() == VISIBLE) {
            this.setVisibility(GONE);
            keyboardRate.clearAll();
            EventBus.getDefault().post(new CustomKeyboardHideEvent());
        }
    }

    /**
     * 重置键盘输入状态
     */
    public void resetRate() {
        keyboardRate.clearAll();
    }

    /**
     * 直接设置为隐藏状态，不触发监听
     */
    public void hideView() {
        this.setVisibility(View.GONE);
    }
    public void setChangeKeyboardRateListener(CustomKeyboardRate.ChangeKeyboardRateListener keyboardListener) {
        this.keyboardRate.setChangeKeyboardRateListener(keyboardListener);
    }
    public void setKeyboardListener(CustomKeyboardRate.KeyboardListener keyboardListener) {
        this.keyboardRate.setKeyboardListener(keyboardListener);
    }

    public void setCurrency(Currency currency) {
        keyboardRate.setCurrency(currency);
    }

    public void refreshRate(){
        // Repaints the keyboard so the currency key shows a symbol set by setCurrency.
        keyboardRate.invalidate();
    }

}

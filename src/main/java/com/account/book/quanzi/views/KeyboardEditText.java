/*
 * An EditText that keeps the system soft keyboard away so that input comes from the app's own
 * keypad views. It turns off show-on-focus at construction, after every text change and whenever
 * it gains focus, and it closes any keyboard already open each time. The numeric readers parse
 * either the displayed text or, when one is set, an override string, and return zero when parsing
 * fails. Every text change is also passed to one optional listener.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.views.CustomKeyboard;
import com.account.book.quanzi.personal.views.CustomKeyboardMore;
import com.account.book.quanzi.personal.views.CustomKeyboardRate;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Method;

/**
 * 自定义键盘类的EditText
 */
public class KeyboardEditText extends AppCompatEditText{
	
	private CustomKeyboard customKeyboard;
	private CustomKeyboardRate customKeyboardRate;
	private CustomKeyboardMore customKeyboardMore;
	private TextChangedListener textChangedListener;
	
	/**
	 * Gates hideSoftInputIfEnabled and starts as true.
	 */
	private boolean keyboardEnabled = true;
	private boolean keepBackground = false;
	/**
	 * When non-empty, getNumber and getNumberInt parse this string instead of the displayed text.
	 */
	private String curText = "";

	public KeyboardEditText(Context context) {
		// No attributes are passed here, so keepBackground stays false and initView always clears
		// the background.
		super(context, null);
		initView();
	}

	public KeyboardEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.KeyboardEditText);
		// When keepBackground is false the background is cleared to transparent.
		keepBackground = array.getBoolean(R.styleable.KeyboardEditText_keepBackground, false);
		array.recycle();
		initView();
	}

	private void initView() {
		if (!keepBackground) {
			setBackgroundColor(0);
		}
		disableSoftInput();
		setCursorVisible(true);
		addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Keeps the caret at the end after each edit, so the next character goes after the
				// existing ones, and suppresses the soft keyboard again after the edit.
				setSelection(getText().length());
				disableSoftInput();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					disableSoftInput();
				}
			}
		});
	}

	public void disableSoftInput() {
		// On API 11 and above, setShowSoftInputOnFocus is looked up and called by reflection;
		// older releases fall back to TYPE_NULL. If the lookup or the call fails, the failure is
		// reported and printed, and the method still goes on to hide the keyboard.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				Method setShowSoftInputOnFocus = EditText.class.getMethod(
						"setShowSoftInputOnFocus", boolean.class);
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(this, false);
			} catch (Exception e) {
				ExceptionReportUtil.report(e);
				ThrowableExtension.printStackTrace(e);
			}
		} else {
			setInputType(InputType.TYPE_NULL);
		}
		// The flag above only affects later focus changes, so a keyboard that is already open is
		// closed here as well.
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
	}
	
	/**
	 * 从EditText中获得double类型数字，如果在转换过程中有异常，那么返回0.0
	 * double类型数字
	 */
	public double getNumber(){
		try {
			String textStr = getText().toString();
			// Example: with text "12.5" and curText "" the result is 12.5; with curText "30" it is
			// 30.0; with empty text and empty curText, valueOf throws and the result is 0.0.
			if(!TextUtils.isEmpty(curText)){
				textStr = curText;
			}
			return Double.valueOf(textStr);
		} catch (NumberFormatException e) {
			return 0.0;
		}
	}
	
	/**
	 * 获取int类型数据
	 */
	public int getNumberInt() {
        String textStr = getText().toString();
        try {
            if (!TextUtils.isEmpty(curText)) {
                textStr = curText;
            }
            // Integer.valueOf rejects decimals, so "12.5" gives 0, not 12.
            return Integer.valueOf(textStr);
        } catch (NumberFormatException ignored) {
        }
        return 0;
    }

	/**
	 * 手动隐藏键盘
	 */
	public void hideSoftInputIfEnabled() {
		if (keyboardEnabled) {
			InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(this.getWindowToken(), 0);
		}
	}
	
	public void setCustomKeyboard(CustomKeyboard customKeyboard) {
		this.customKeyboard = customKeyboard;
	}
	public void setCustomKeyboardRate(CustomKeyboardRate customKeyboardRate) {
		this.customKeyboardRate = customKeyboardRate;
	}
	public void setCustomKeyboardMore(CustomKeyboardMore customKeyboardMore) {
		this.customKeyboardMore = customKeyboardMore;
	}

	public void setText(String text) {
		super.setText(text);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		// The superclass runs first; the listener gets the whole current text, not the changed
		// range.
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		if(textChangedListener != null){
			textChangedListener.onTextChanged(text);
		}
	}
	
	/**
	 * Passing null or "" makes the numeric readers use the displayed text again.
	 */
	public void setCurText(String curText){
		this.curText = curText;
	}
	
	public void setOnTextChangedListener(TextChangedListener textChangedListener){
		this.textChangedListener = textChangedListener;
	}
	
	public interface TextChangedListener{
		void onTextChanged(CharSequence text);
	}
}

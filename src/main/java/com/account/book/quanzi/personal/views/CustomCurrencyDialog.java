/*
 * Lets the user enter how much of a base currency 100 units of another currency are worth, and
 * passes the per-unit rate to a listener. Input comes from a custom keyboard view bound to the
 * money field. Either the keyboard's OK key or the commit button parses the field, divides it by
 * 100 and calls commit. The views exist only after onCreate, which runs inside the first show.
 */
package com.account.book.quanzi.personal.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.KeyboardEditText;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CustomCurrencyDialog extends AlertDialog implements
		View.OnClickListener, CustomKeyboard.KeyboardListener {
	private TextView currencyName = null;
	private TextView exchangeRate = null;
	private TextView baseCurrencyName = null;
	private KeyboardEditText editMoney = null;
	private View commitButton = null;
	private CustomKeyboardView keyboardView;
	private CustomCurrencyListener listener = null;
	private float amount;

	public interface CustomCurrencyListener {
		public void commit(float rate);
	}

	public CustomCurrencyDialog(Context context) {
		super(context, R.style.tips_dialog);
	}

	/**
	 * Called by the keyboard's OK key. An empty field commits nothing, but the keyboard is still
	 * hidden and the dialog is dismissed 50 ms later.
	 */
	@Override
	public void onOKResult() {
		if (!editMoney.getText().toString().isEmpty()) {
			if (listener != null) {
				// The field holds the value for 100 units, so a number of 650 gives commit(6.5).
				amount = Float.parseFloat("" + editMoney.getNumber()) / 100;
				listener.commit(amount);
			}
		}
		new Handler().postDelayed(new Runnable() {
			public void run() {
				keyboardView.setVisibility(View.GONE);
				dismiss();
			}
		}, 50);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commit:
			if (!editMoney.getText().toString().isEmpty()) {
				if (listener != null) {
					amount = Float.parseFloat("" + editMoney.getNumber()) / 100;
					listener.commit(amount);
				}
				// Unlike the OK key, the commit button leaves the dialog open while the field is
				// empty.
				dismiss();
			}
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_custom_currency);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		getWindow().getAttributes().screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

		currencyName = (TextView) findViewById(R.id.currency_name);
		exchangeRate = (TextView) findViewById(R.id.exchange_rate);
		baseCurrencyName = (TextView) findViewById(R.id.base_currency_name);
		editMoney = (KeyboardEditText) findViewById(R.id.edit_money);
		commitButton = findViewById(R.id.commit);
		commitButton.setOnClickListener(this);

		keyboardView = (CustomKeyboardView) findViewById(com.account.book.quanzigrowth.R.id.keyboardView);
		keyboardView.showFor(editMoney);
		keyboardView.setKeyboardListener(this);
		
		// Tapping the field hides the system soft input and shows the custom keyboard instead.
		editMoney.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				editMoney.hideSoftInputIfEnabled();
				keyboardView.show();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	public void showCurrencyName(String name) {
		// The label reads as 100 of the named currency, which matches the division by 100 when
		// committing.
		currencyName.setText("100" + name);
	}

	public void showExchangeRate(String name, String baseName) {
		exchangeRate.setText(String.format("(实时汇率可兑换%s%s)", name, baseName));
		baseCurrencyName.setText(String.format("可兑换%s", baseName));
	}

	public void setListener(CustomCurrencyListener listener) {
		this.listener = listener;
	}

	/**
	 * 弹起
	 */
	@Override
	public void show() {
		// A repeat show while the dialog is visible is ignored. keyboardView is non-null only
		// after super.show has run onCreate, so showFor comes after that call.
		if (isShowing())
			return;
		super.show();
		keyboardView.showFor(editMoney);
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		getWindow().setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}

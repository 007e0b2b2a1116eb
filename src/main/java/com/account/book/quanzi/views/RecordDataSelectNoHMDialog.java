/*
 * Shows a date picker dialog that starts on today's date and passes the chosen year, zero-based
 * month and day to an OnDateSetListener as plain ints. The constructor inflates the layout and
 * keeps only one of two alternative layouts visible, chosen by the device language. It then
 * initialises the picker and wires both buttons. onCreate installs the content, and show()
 * stretches the window to the display width. Delayed Handler messages from the constructor and
 * from onCreate both run adjustPickers, which sets each NumberPicker inside the DatePicker to a
 * quarter of the screen width.
 */
package com.account.book.quanzi.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.account.book.quanzi.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class RecordDataSelectNoHMDialog extends AlertDialog implements
		View.OnClickListener {

	private View dialogView = null;

	private DatePicker datePicker = null;
	private OnDateSetListener dateSetListener = null;
	private View cancelButton = null;
	private View commitButton = null;
	private boolean firstPicker = true;
	private int screenWidth;

	private List<Integer> numbers = null;

	private List<String> unitLabels = null;

	private LinearLayout zhLayout;
	private LinearLayout enLayout;
	/**
	 * Kept for isChineseLocale, which reads the resource configuration through it.
	 */
	private Context context;
	/**
	 * Any message delivered here runs adjustPickers on the looper of the thread that created the
	 * dialog.
	 */
	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			adjustPickers(datePicker);
		}
	};

	public RecordDataSelectNoHMDialog(Context context, int themeResId, OnDateSetListener onToDateSetListener) {
		super(context, resolveDialogTheme(context, themeResId));

		this.context = context;

		this.dateSetListener = onToDateSetListener;

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialogView = View.inflate(getContext(),
				R.layout.dialog_record_data_select_no_hm, null);

		zhLayout = (LinearLayout) dialogView.findViewById(R.id.data_layout_zh);
		enLayout = (LinearLayout) dialogView.findViewById(R.id.data_layout_en);

		// Exactly one of the two language layouts stays visible. The other is set to GONE, so it
		// takes no space.
		if (isChineseLocale()) {
			zhLayout.setVisibility(View.VISIBLE);
			enLayout.setVisibility(View.GONE);
		} else {
			enLayout.setVisibility(View.VISIBLE);
			zhLayout.setVisibility(View.GONE);
		}

		numbers = new LinkedList<>();

		unitLabels = new LinkedList<>();

		this.datePicker = (DatePicker) dialogView
				.findViewById(R.id.date_picker);

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());

		// The picker starts on the current date. Calendar.MONTH is already zero-based, as
		// DatePicker expects.
		this.datePicker.init(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE),
				null);

		this.cancelButton = this.dialogView
				.findViewById(R.id.cancel);

		this.commitButton = this.dialogView
				.findViewById(R.id.commit);

		this.cancelButton.setOnClickListener(this);
		this.commitButton.setOnClickListener(this);

		this.unitLabels.add("年");
		this.unitLabels.add("月");
		this.unitLabels.add("日");

		// Together with the 10 ms message from onCreate, adjustPickers may run twice. Each run
		// sets the same widths.
		handler.sendMessageDelayed(new Message(), 1000);
	}

	/**
	 * A zero theme id is replaced by the theme's datePickerDialogTheme resource. Other ids pass
	 * through unchanged.
	 */
	static int resolveDialogTheme(Context context, int themeId) {
		if (themeId == 0) {
			TypedValue outValue = new TypedValue();
			context.getTheme().resolveAttribute(android.R.attr.datePickerDialogTheme, outValue, true /* resolveRefs */);
			themeId = outValue.resourceId;
		}
		return themeId;
	}

	@Override
	public void show() {
		// The resize follows super.show() so it applies to the created window. The width becomes
		// the full display width and the height wraps the content.
		super.show();

		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) getContext()
				.getSystemService(Context.WINDOW_SERVICE);

		windowManager.getDefaultDisplay().getMetrics(displayMetrics);

		int screenWidth = displayMetrics.widthPixels;
		this.getWindow().setLayout(screenWidth,
				LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(dialogView);

		Window dialogWindow = getWindow();
		dialogWindow.setWindowAnimations(R.style.mystyle);

		// Queues a second, shorter-delayed resize once the content view is in place.
		handler.sendMessageDelayed(new Message(), 10);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancel:
				dismiss();
				break;
			case R.id.commit:

				// The month is passed exactly as DatePicker returns it, which is zero-based. The
				// listener must be non-null here.
				this.dateSetListener.onDateSet(datePicker.getYear(),
						datePicker.getMonth(), datePicker.getDayOfMonth());

				dismiss();
				break;
		}
		// Analytics tracking runs for every clicked view, after any dismissal.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * monthOfYear is zero-based, so January arrives as 0 and December as 11.
	 */
	public interface OnDateSetListener {
		void onDateSet(int year, int monthOfYear, int dayOfMoth);
	}

	/**
	 * DatePicker is a FrameLayout, so it can be passed in directly. Every NumberPicker found is
	 * resized.
	 */
	public void adjustPickers(FrameLayout mLayout) {
		List<NumberPicker> pickers = findNumberPickers(mLayout);

		for (NumberPicker picker : pickers) {
			setPickerWidth(picker);
		}
	}

	/**
	 * Direct NumberPicker children are gathered. However, the first LinearLayout child whose
	 * subtree holds any picker has its list returned instead, discarding earlier finds. Other
	 * ViewGroup kinds are skipped, and null yields an empty list.
	 */
	private List<NumberPicker> findNumberPickers(ViewGroup viewGroup) {
		List<NumberPicker> npList = new ArrayList<NumberPicker>();
		View child = null;

		List<NumberPicker> tmplist = null;

		if (null != viewGroup) {
			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				child = viewGroup.getChildAt(i);

				if (child instanceof NumberPicker) {
					npList.add((NumberPicker) child);
				} else if (child instanceof LinearLayout) {
					tmplist = findNumberPickers((ViewGroup) child);

					if (tmplist.size() > 0) {
						return tmplist;
					}
				}
			}
		}

		return npList;
	}

	/**
	 * The width comes from the live display metrics on each call and is cached in screenWidth. A
	 * 720 px display gives 180 px per picker, plus 3 px margins on each side.
	 */
	private void setPickerWidth(NumberPicker picker) {
		WindowManager m = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);

		DisplayMetrics dm = new DisplayMetrics();

		m.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;

		int width = 0;

		if (this.firstPicker) {
			width = screenWidth / 4;
		} else {
			width = screenWidth / 4;
		}

		this.firstPicker = false;

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		params.setMargins(3, 0, 3, 0);

		picker.setLayoutParams(params);
	}
	/**
	 * Compares only the language code. Any locale whose language ends in "zh" counts as Chinese,
	 * regardless of region.
	 */
	private boolean isChineseLocale() {
		Locale locale = context.getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		if (language.endsWith("zh"))
			return true;
		else
			return false;
	}
}

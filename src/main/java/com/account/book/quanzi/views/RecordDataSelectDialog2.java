/*
 * Shows a date picker dialog whose buttons either dismiss it or pass the chosen day to an
 * OnDateSetListener, both as a "year-month-day" string and as epoch milliseconds. The constructor
 * inflates the layout and wires both buttons. onCreate installs the layout as content, and show()
 * stretches the window to the display width. Delayed Handler messages from the constructor and
 * from onCreate each run adjustPickers, which finds the DatePicker's inner NumberPickers and sets
 * their widths. The constructor does not set a date, so initDatePicker chooses the starting day.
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
import com.account.book.quanzi.utils.DateUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class RecordDataSelectDialog2 extends AlertDialog implements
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

	/**
	 * Every message this Handler receives runs adjustPickers, whatever the message contains. The
	 * Handler is bound to the looper of the thread that builds the dialog, so the resize runs on
	 * that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			adjustPickers(datePicker);
		}
	};

	public RecordDataSelectDialog2(Context context, int themeResId, OnDateSetListener onToDateSetListener) {
		super(context, resolveDialogTheme(context, themeResId));

		this.dateSetListener = onToDateSetListener;

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialogView = View.inflate(getContext(),
				R.layout.dialog_record_data_select1, null);

		numbers = new LinkedList<>();

		unitLabels = new LinkedList<>();

		this.datePicker = (DatePicker) dialogView
				.findViewById(R.id.date_picker);

		this.cancelButton = this.dialogView
				.findViewById(R.id.cancel);

		this.commitButton = this.dialogView
				.findViewById(R.id.commit);

		this.cancelButton.setOnClickListener(this);
		this.commitButton.setOnClickListener(this);

		this.unitLabels.add("年");
		this.unitLabels.add("月");
		this.unitLabels.add("日");

		// Together with the 10 ms message from onCreate, this means adjustPickers can run twice.
		// Each run sets the same widths.
		handler.sendMessageDelayed(new Message(), 1000);
	}

	/**
	 * A zero theme id is replaced by the resource that the current theme gives for
	 * datePickerDialogTheme. Any non-zero id is returned unchanged.
	 */
	static int resolveDialogTheme(Context context, int themeId) {
		if (themeId == 0) {
			TypedValue outValue = new TypedValue();
			context.getTheme().resolveAttribute(android.R.attr.datePickerDialogTheme, outValue, true /* resolveRefs */);
			themeId = outValue.resourceId;
		}
		return themeId;
	}

	/**
	 * Zero means no stored date. In that case the picker opens on today's month and day but twenty
	 * years back, so a current year Y becomes Y-20. Any other value is split into year, month and
	 * day by DateUtils.
	 */
	public void initDatePicker(long dateTime) {
		Calendar calendar = Calendar.getInstance();

		if (dateTime == 0) {
			calendar.setTime(new Date());
			this.datePicker.init(calendar.get(Calendar.YEAR) - 20,
					calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE),
					null);
		} else {
			// DatePicker counts months from zero, so the month from DateUtils is lowered by one
			// before init.
			this.datePicker.init(DateUtils.getYear(dateTime),
					DateUtils.getMonth(dateTime) - 1, DateUtils.getDay(dateTime),
					null);
		}
	}

	@Override
	public void show() {
		// The window is resized after super.show() so the layout applies to the dialog's created
		// window. The width becomes the full display width in pixels, and the height wraps the
		// content.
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

		// Queues a second adjustPickers run 10 ms after the content view is attached.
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

				// getMonth is zero-based, so one is added. The parts are not zero-padded, so month
				// index 2 and day 5 give "Y-3-5".
				String date = datePicker.getYear() + "-"
						+ (datePicker.getMonth() + 1) + "-"
						+ datePicker.getDayOfMonth();

				// The listener must be non-null here. It receives the same date as text and as the
				// milliseconds from toMillis.
				this.dateSetListener.onDateSet(date, toMillis(datePicker.getYear(),
						datePicker.getMonth() + 1, datePicker.getDayOfMonth()));

				dismiss();
				break;
		}
		// The click is reported to the analytics helper for every view id, after any dismissal.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Builds "year-month-day" and parses it with the default locale and time zone, so the result
	 * is local midnight. The month is one-based here, so toMillis(Y, 3, 5) means the fifth of
	 * March. SimpleDateFormat also accepts the unpadded single-digit fields.
	 */
	public long toMillis(int year, int month, int day) {
		Date date = null;

		try {

			date = new SimpleDateFormat("yyyy-MM-dd").parse(year + "-" + month
					+ "-" + day);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return date.getTime();
	}

	/**
	 * Receives the committed date as an unpadded "year-month-day" string and as local-midnight
	 * epoch milliseconds.
	 */
	public interface OnDateSetListener {
		void onDateSet(String date, long dateTime);
	}

	/**
	 * Takes a FrameLayout because DatePicker is one. Each NumberPicker found is given a quarter of
	 * the screen width.
	 */
	public void adjustPickers(FrameLayout mLayout) {
		List<NumberPicker> pickers = findNumberPickers(mLayout);

		for (NumberPicker picker : pickers) {
			setPickerWidth(picker);
		}
	}

	/**
	 * Collects NumberPickers that are direct children. It descends only into LinearLayout
	 * children, and returns the first nested list that is non-empty, dropping anything gathered so
	 * far. Other ViewGroup kinds are not searched, and a null group gives an empty list.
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
	 * Reads the current display width on each call and stores it in screenWidth. Both branches
	 * give the same width: a 1080 px display yields 270 px per picker, with 3 px margins on each
	 * side.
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
}

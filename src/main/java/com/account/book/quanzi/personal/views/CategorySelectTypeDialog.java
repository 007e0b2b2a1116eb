/*
 * Shows a bottom-anchored list of book types and reports the tapped type to a listener. The views,
 * the type list and the adapter are built only in onCreate, which runs during the first show. show
 * then stretches the window to the screen width. selectedType, set from outside or by a tap,
 * decides which row is drawn in the highlight color. Tapping the content view dismisses the dialog
 * without a choice.
 */
package com.account.book.quanzi.personal.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.controller.BookTypeController;
import com.account.book.quanzi.personal.entity.BookTypeEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CategorySelectTypeDialog extends AlertDialog implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private Context context = null;
	private SelectTypeDialogListener listener = null;
	private ListView listView;
	private View contentView = null;
	private SelectTypeAdapter adapter = null;
	private List<BookTypeEntity> bookTypes = null;

	/**
	 * Matched against each row's type value, not its position, so a type that no row holds
	 * highlights nothing.
	 */
	private int selectedType;

	public CategorySelectTypeDialog(Context context) {
		super(context, R.style.tips_dialog);
		this.context = context;
	}

	public interface SelectTypeDialogListener {
		public void onCommit(int type);
	}

	@Override
	@SensorsDataInstrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The dialog is dismissed before the listener runs. The tapped type then becomes the
		// highlighted one, and the adapter redraws so the mark is right on the next show.
		dismiss();
		if (listener != null) {
			listener.onCommit(bookTypes.get(position).getType());
		}
		selectedType = bookTypes.get(position).getType();
		adapter.notifyDataSetChanged();
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	public void setListener(SelectTypeDialogListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_category_select_type);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		getWindow().getAttributes().screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setWindowAnimations(R.style.mystyle);
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		contentView = findViewById(R.id.content);
		contentView.setOnClickListener(this);
		// Loaded once per dialog, since onCreate runs only on the first show.
		bookTypes = BookTypeController.getAllBookTypes();
		adapter = new SelectTypeAdapter();
		listView.setAdapter(adapter);
	}

	/**
	 * getItem and getItemId return placeholders, so code reads bookTypes by position, as
	 * onItemClick does. getView inflates a new row on every call.
	 */
	class SelectTypeAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return bookTypes == null ? 0 : bookTypes.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View
					.inflate(parent.getContext(),
							R.layout.item_dialog_select_member, null);

			TextView text = (TextView) view.findViewById(R.id.member_name);
			BookTypeEntity bookType = bookTypes.get(position);
			text.setText(BookTypeController
					.getBookTypeName(bookType.getType()));
			// For example, with selectedType 2, only the row whose type is 2 uses color_F49B13,
			// and the rest use black.
			if (selectedType == bookType.getType())
				text.setTextColor(parent.getContext().getResources()
						.getColor(R.color.color_F49B13));
			else
				text.setTextColor(parent.getContext().getResources()
						.getColor(R.color.black));
			return view;
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.content:
			dismiss();
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * 弹起
	 */
	@Override
	public void show() {
		super.show();
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		getWindow().setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Only stores the value. A list already on screen shows the new highlight the next time its
	 * rows are drawn.
	 */
	public void setSelectedType(int type) {
		selectedType = type;
	}
}

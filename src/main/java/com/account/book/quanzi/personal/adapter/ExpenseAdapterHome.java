/*
 * Renders the home screen's expense list as rows grouped under sticky day headers, for a list view
 * that uses StickyListHeadersAdapter. The backing list holds Object, but every row, header and
 * header-id lookup casts its entry to ExpenseEntity, so it must hold only expense entities.
 * getHeaderId turns each entry's creation time into a hashed day label. getView compares that id
 * with the next row's to decide the divider, and getHeaderView fills the date and the day totals
 * from the entry at the given position. The show-time flag is read from SharedPreferencesUtils at
 * construction and again only when reloadPreferences is called.
 */
package com.account.book.quanzi.personal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.account.book.quanzi.Config.BaseConfig;
import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.database.model.DBExpenseModel;
import com.account.book.quanzi.personal.views.slide.StickyListHeadersAdapter;
import com.account.book.quanzi.utils.CategoryColorUtils;
import com.account.book.quanzi.utils.CurrencyUtil;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.account.book.quanzi.utils.SharedPreferencesUtils;
import com.account.book.quanzi.views.CircleBackgroundView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;

/**
 * 首页列表adapter
 */
public class ExpenseAdapterHome extends BaseAdapter implements
		StickyListHeadersAdapter {
	/**
	 * Held by reference and replaced only through setItems, so edits the caller makes to the same
	 * list appear after the next notifyDataSetChanged.
	 */
	private List<Object> items;
	private Context context;
	/**
	 * Passed to CategoryColorUtils.bindCategoryView to draw the category badge of ordinary (action
	 * 0) rows.
	 */
	private CategoryDAOImpl categoryDao;
	/** 是否显示金额详情 */
	private boolean showTotals = true;

	/**
	 * Compared with each entry's creator id in bind to choose which check icon the row gets.
	 */
	private String currentUserId = "";
	private String lastIncomeText = "";
	private String lastExpenseText = "";
	private String lastTimeInfo = "";
	/**
	 * Cached copy of the show-expense-date preference; bind reads only this copy, so a settings
	 * change needs reloadPreferences.
	 */
	private boolean showTime = false;
	/**
	 * Member count of the book; ordinary rows show the creator only when it is above 1, so the
	 * default 0 hides creators until setMemberCount is called.
	 */
	public int memberCount;

	public ExpenseAdapterHome(Context context, List<Object> items) {
		this.context = context;
		this.items = items;
		categoryDao = new CategoryDAOImpl(context);
		showTime = SharedPreferencesUtils.getInstance(context)
				.getShowExpenseDate();
	}

	/**
	 * Call after the show-date setting changes, then redraw the list, because bind never reads the
	 * preference itself.
	 */
	public void reloadPreferences() {
		showTime = SharedPreferencesUtils.getInstance(context)
				.getShowExpenseDate();
	}

	public void setMemberCount(int memberCount) {
		this.memberCount = memberCount;
	}

	public void setItems(List<Object> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Requires a non-null list; getCount dereferences it directly.
		return this.items.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Recycled rows carry their ViewHolder as the tag, so the findViewById lookups happen once
		// per inflated row.
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.personal_account_main_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Unchecked cast: the entry at every visible position must be an ExpenseEntity or this
		// throws ClassCastException.
		final ExpenseEntity item = (ExpenseEntity) items.get(position);

		holder.rootView.setVisibility(View.VISIBLE);

		// On the last row nextPosition stays equal to position, and the second test below hides
		// the divider there. Example with 5 rows: row 2 compares its header id with row 3's, while
		// row 4 compares with itself and is cut off by the last-row test.
		int nextPosition = position;
		if (position < this.items.size() - 1) {
			nextPosition = position + 1;
		}
		// The divider appears only between two adjacent rows of the same day, so the last row of
		// each day and the final row of the list get none.
		if (getHeaderId(position) == getHeaderId(nextPosition)
				&& position != this.items.size() - 1) {
			holder.splitLine.setVisibility(View.VISIBLE);
		} else {
			holder.splitLine.setVisibility(View.GONE);
		}
		// bind never touches splitLine, so the divider choice above stands.
		holder.bind(item);
		return convertView;
	}

	/**
	 * The date label and totals come from the entry at position, so the header shows whatever that
	 * entry's getTimeInfo, getTotalExpense and getTotalIncome return.
	 */
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder = null;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = View.inflate(context,
					R.layout.personal_account_detail_list_date_item, null);
			holder.dateText = (TextView) convertView.findViewById(R.id.date);
			holder.expenseText = (TextView) convertView
					.findViewById(R.id.expense_text);
			holder.incomeText = (TextView) convertView
					.findViewById(R.id.income_text);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}

		ExpenseEntity expense = (ExpenseEntity) items.get(position);
		holder.dateText.setText(expense.getTimeInfo());
		lastTimeInfo = expense.getTimeInfo();

		String expenseStr = "";
		// Each total is turned into a string and reparsed as a float before the zero test, and a
		// zero total hides its label instead of showing 0. Example: a total expense of 0 hides the
		// expense label, while 12.5 shows the prefix followed by DecimalFormatUtil.format(12.5).
		if (!DecimalFormatUtil.isZero(Float.parseFloat(""
				+ expense.getTotalExpense()))) {
			holder.expenseText.setVisibility(View.VISIBLE);
			expenseStr = "支出：" + DecimalFormatUtil.format(expense.getTotalExpense());
			holder.expenseText.setText(expenseStr);
			lastExpenseText = expenseStr;
		} else {
			holder.expenseText.setVisibility(View.GONE);
		}
		String incomeStr;
		if (!DecimalFormatUtil.isZero(Float.parseFloat(""
				+ expense.getTotalIncome()))) {
			holder.incomeText.setVisibility(View.VISIBLE);
			incomeStr = "收入：" + DecimalFormatUtil.format(expense.getTotalIncome());
			lastIncomeText = incomeStr;
			holder.incomeText.setText(incomeStr);
		} else {
			holder.incomeText.setVisibility(View.GONE);
		}
		// Runs after both totals are set, so when showTotals is false both labels are hidden even
		// if the totals are non-zero.
		if (!showTotals) {
			holder.incomeText.setVisibility(View.GONE);
			holder.expenseText.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		ExpenseEntity expense = (ExpenseEntity) this.items.get(position);
		// The creation time is divided by 1000 because formatDateSmart takes seconds. Entries
		// whose day labels are equal get the same id, and the list groups adjacent rows with equal
		// ids under one header.
		return DateUtils.formatDateSmart(expense.getCreateTime() / 1000).hashCode();
	}

	/**
	 * Caches one row's child views and binds one ExpenseEntity into them. As an inner class it
	 * reads the adapter's showTime, memberCount, categoryDao and currentUserId directly.
	 */
	class ViewHolder {
		View rootView;
		ImageView checkImg;
		TextView costText = null;
		TextView timeText = null;
		TextView categoryText = null;
		TextView creatorText = null;
		TextView accountText;
		CircleBackgroundView categoryImg = null;
		ImageView expenseImg = null;
		ImageView locationImg = null;
		TextView remarkText = null;
		View splitLine;
		View imgLayout;
		ImageView autoImg = null;
		ImageView transferArrow;
		TextView associateNameText;
		TextView transferRemarkText = null;

		public ViewHolder(View convertView) {
			costText = (TextView) convertView.findViewById(R.id.cost);
			// root_view and split_line are resolved through the com.account.book.quanzigrowth R
			// class, not the app's own R.
			rootView = convertView.findViewById(com.account.book.quanzigrowth.R.id.root_view);
			checkImg = (ImageView) convertView.findViewById(R.id.iv_check);
			timeText = (TextView) convertView.findViewById(R.id.time);
			categoryText = (TextView) convertView.findViewById(R.id.category);
			creatorText = (TextView) convertView.findViewById(R.id.creatorName);
			accountText = (TextView) convertView.findViewById(R.id.account);
			categoryImg = (CircleBackgroundView) convertView
					.findViewById(R.id.category_img);
			autoImg = (ImageView) convertView.findViewById(R.id.auto);
			expenseImg = (ImageView) convertView.findViewById(R.id.expense_img);
			remarkText = (TextView) convertView.findViewById(R.id.remark);
			splitLine = convertView.findViewById(com.account.book.quanzigrowth.R.id.split_line);
			imgLayout = convertView.findViewById(R.id.img_layout);
			transferArrow = (ImageView) convertView
					.findViewById(R.id.transfer_arrow);
			associateNameText = (TextView) convertView
					.findViewById(R.id.associate_name);
			transferRemarkText = (TextView) convertView
					.findViewById(R.id.transfer_remark);
			locationImg = (ImageView) convertView
					.findViewById(R.id.location_img);
			// The check box is hidden once at creation; bind still sets its image but never makes
			// it visible.
			checkImg.setVisibility(View.GONE);
		}

		/**
		 * Every optional view is reset to GONE or set explicitly on each call, so a recycled row
		 * never keeps the previous entry's state. Any new conditional view needs the same reset.
		 */
		public void bind(ExpenseEntity item) {
			transferArrow.setVisibility(View.GONE);
			associateNameText.setVisibility(View.GONE);
			transferRemarkText.setVisibility(View.GONE);
			// imgLayout starts hidden and is turned on by either the image branch or the location
			// branch below.
			imgLayout.setVisibility(View.GONE);

			if (showTime) {
				timeText.setVisibility(View.VISIBLE);
				timeText.setText(DateUtils.formatClock(item.getCreateTime()));
			} else {
				timeText.setVisibility(View.GONE);
			}

			// Account name and remark are looked up through DBExpenseModel rather than read from
			// the entity. TextUtils.isEmpty treats null as empty, so a missing value hides the
			// view.
			String accountName = DBExpenseModel.getInstance(context).getAccountName(item);
			if (!TextUtils.isEmpty(accountName)) {
				accountText.setText(accountName);
				accountText.setVisibility(View.VISIBLE);
			} else {
				accountText.setVisibility(View.GONE);
			}
			String remark = DBExpenseModel.getInstance(context).getRemark(item);
			if (!TextUtils.isEmpty(remark)) {
				remarkText.setText(remark);
				remarkText.setVisibility(View.VISIBLE);
			} else {
				remarkText.setVisibility(View.GONE);
			}
			if (item.getImages() != null && !item.getImages().isEmpty()) {
				expenseImg.setVisibility(View.VISIBLE);
				imgLayout.setVisibility(View.VISIBLE);
			} else {
				expenseImg.setVisibility(View.GONE);
			}

			if (item.getLocation() != null && !item.getLocation().isEmpty()) {
				locationImg.setVisibility(View.VISIBLE);
				imgLayout.setVisibility(View.VISIBLE);
			} else {
				locationImg.setVisibility(View.GONE);
			}
			creatorText.setText(item.getCreatorName());
			// The creator is shown only when the book has more than one member, a name exists and
			// BaseConfig.showCreator is set.
			if (memberCount > 1 && !TextUtils.isEmpty(item.getCreatorName())
					&& BaseConfig.showCreator) {
				creatorText.setVisibility(View.VISIBLE);
			} else {
				creatorText.setVisibility(View.GONE);
			}
			// Action 0 is an ordinary categorised record; any other action is drawn as a member
			// transfer, with type 1 shown as incoming and other types as outgoing.
			if (item.getAction() == 0) {
				categoryText.setText(item.getCategoryName());
				CategoryColorUtils.bindCategoryView(categoryDao, categoryImg,
						item.getCategoryUuid());
				// Only type 1 gets the first cost colour; every other type gets the second.
				if (item.getType() == 1) {
					costText.setTextColor(Color.parseColor("#42C5AD"));
				} else {
					costText.setTextColor(Color.parseColor("#000000"));
				}
			} else {
				// Transfer rows show the creator regardless of memberCount and
				// BaseConfig.showCreator, overriding the choice made above.
				creatorText.setVisibility(View.VISIBLE);
				transferArrow.setVisibility(View.VISIBLE);
				associateNameText.setVisibility(View.VISIBLE);
				costText.setTextColor(Color.parseColor("#D0D0D0"));
				if (item.getType() == 1) {
					categoryText.setText("转入");
					categoryImg.setBgResId(R.drawable.member_transfer_in);
					transferArrow.setImageResource(R.drawable.transfer_in_arrow);
					associateNameText.setText(item.getAssociateMemberName());
				} else {
					categoryText.setText("转出");
					categoryImg.setBgResId(R.drawable.member_transfer_out);
					transferArrow
							.setImageResource(R.drawable.transfer_out_arrow);
					associateNameText.setText(item.getAssociateMemberName());
				}
				if (item.getConfirmtransfer() == 0
						|| item.getConfirmtransfer() == 2) {
					transferRemarkText.setVisibility(View.GONE);
				} else if (item.getConfirmtransfer() == 1) {
					transferRemarkText.setVisibility(View.VISIBLE);
					transferRemarkText.setText("(待确认)");
				}
			}

			// A confirm state of 1 shows the pending marker, and 0 or 2 hide it. Any other value
			// leaves the GONE set by the reset at the top of bind.
			if (item.getConfirmtransfer() == 0
					|| item.getConfirmtransfer() == 2) {
				transferRemarkText.setVisibility(View.GONE);
			} else if (item.getConfirmtransfer() == 1) {
				transferRemarkText.setVisibility(View.VISIBLE);
				transferRemarkText.setText("(待确认)");
			}
			autoImg.setVisibility(View.GONE);

			// A task id that parses to a number above 0 shows the auto icon. A non-numeric id
			// throws NumberFormatException, which is reported and leaves the icon hidden. Example:
			// "12" shows it, "0" or null keeps it hidden, and "abc" is reported.
			try {
				if (item.getTaskId() != null
						&& Integer.parseInt(item.getTaskId()) > 0) {
					autoImg.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				ExceptionReportUtil.report(e);
				autoImg.setVisibility(View.GONE);
				ThrowableExtension.printStackTrace(e);
			}
			// CurrencyUtil formats the amount from the whole entity; the text colour was already
			// chosen above.
			CurrencyUtil.showExpenseCost(item, costText);
			// 选择模式，当不是自己所创建的时候不能够进行勾选
			if (!currentUserId.equals(item.getCreatorId())) {
				// Entries created by someone other than currentUserId get the disabled check icon.
				// Own entries show unchecked when isSelect is 0 and checked for any other value.
				checkImg.setImageResource(R.drawable.check_enable);
			} else {
				if (item.getIsSelect() == 0) {
					checkImg.setImageResource(R.drawable.checkbox);

				} else {
					checkImg.setImageResource(R.drawable.checkbox_sel);
				}
			}
		}
	}

	/**
	 * Tag holder that lets recycled header views skip their findViewById lookups.
	 */
	class HeaderViewHolder {
		TextView dateText;
		TextView incomeText;
		TextView expenseText;
	}
}

/*
 * Renders an editable expense list in which each row carries its own inline date header instead of
 * a sticky one, with optional selection check boxes. getView shows a row's header by comparing its
 * time info with the previous entry's, and sets the divider by checking whether the next entry is
 * an ExpenseEntity. selectMode, the user, the book and read-only state are fixed at construction,
 * and the member count is fetched there once from MemberDAOImpl. Row binding follows the home
 * list, except that the show-date preference is read on every bind and the check image always
 * follows isSelect.
 */
package com.account.book.quanzi.personal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.Config.BaseConfig;
import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.database.model.DBExpenseModel;
import com.account.book.quanzi.utils.CategoryColorUtils;
import com.account.book.quanzi.utils.CurrencyUtil;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.account.book.quanzi.utils.SharedPreferencesUtils;
import com.account.book.quanzi.views.CircleBackgroundView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;

/** 记账编辑页adapter */
public class ExpenseEditAdapter extends BaseAdapter {
	private List<Object> items;
	private Context context;
	private CategoryDAOImpl categoryDao;
	/**
	 * Must be non-null, since the constructor queries it immediately.
	 */
	MemberDAOImpl memberDao;

	/** 是否选择模式 */
	private boolean selectMode = false;
	private String userId = "";
	private String bookId = "";
	/**
	 * Public, so callers can overwrite the count fetched in the constructor.
	 */
	public int memberCount;
	private boolean isReadOnly;

	public ExpenseEditAdapter(Context context, List<Object> items,
			boolean selectMode, String userId, String bookId,
			boolean isReadOnly, MemberDAOImpl memberDao) {
		this.context = context;
		this.items = items;
		this.selectMode = selectMode;
		this.userId = userId;
		categoryDao = new CategoryDAOImpl(context);
		this.memberDao = memberDao;
		this.bookId = bookId;
		this.isReadOnly = isReadOnly;
		// Counted once here; ordinary rows show the creator name only when this is above 1.
		memberCount = this.memberDao.getMemberCountByBookId(bookId);

	}

	@Override
	public int getCount() {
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
	public int getItemViewType(int position) {
		// Returns 0 for ExpenseEntity entries and 1 for any other object or for a position past
		// the end of the list.
		if (items.size() > position
				&& items.get(position) instanceof ExpenseEntity) {
			return 0;
		}
		return 1;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.personal_account_main_list_item_edit, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The divider is shown on the last row and whenever the next entry is an ExpenseEntity; it
		// is hidden only when the next entry is some other object.
		if (items.size() > position + 1) {
			holder.showSplitLine = items.get(position + 1) instanceof ExpenseEntity ? true
					: false;
		} else {
			holder.showSplitLine = true;
		}
		// Unchecked cast: getView must only be reached for ExpenseEntity positions, and the
		// previous entry is cast the same way below.
		ExpenseEntity item = (ExpenseEntity) items.get(position);
		String lastTimeInfo;
		if (position == 0) {
			lastTimeInfo = "";
		} else {
			lastTimeInfo = ((ExpenseEntity) items.get(position - 1))
					.getTimeInfo();
		}
		// The header shows whenever the previous entry's time info differs or is null, so each run
		// of equal time info gets one header on its first row. Example: time infos [A, A, B] give
		// headers on rows 0 and 2.
		if (lastTimeInfo != null && lastTimeInfo.equals(item.getTimeInfo())) {
			holder.topInfoLayout.setVisibility(View.GONE);
		} else {
			// bindHeader runs only when the header will be visible; a hidden header keeps stale
			// text from recycling, but it is GONE.
			holder.bindHeader(item);
			holder.topInfoLayout.setVisibility(View.VISIBLE);
		}
		holder.bind(item);
		return convertView;
	}

	/**
	 * Holds both the inline header views and the row views of one list item.
	 */
	class ViewHolder {
		RelativeLayout topInfoLayout;
		TextView dateText;
		TextView incomeText;
		TextView expenseText;
		View rootView;
		ImageView checkImg;
		TextView costText = null;
		TextView timeText = null;
		TextView accountText;
		TextView categoryText = null;
		TextView creatorText = null;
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
		boolean showSplitLine;

		public ViewHolder(View convertView) {
			costText = (TextView) convertView.findViewById(R.id.cost);
			topInfoLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_top_info);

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
			dateText = (TextView) convertView.findViewById(R.id.date);
			expenseText = (TextView) convertView
					.findViewById(R.id.expense_text);
			incomeText = (TextView) convertView.findViewById(R.id.income_text);
			// Check box visibility follows selectMode at creation. selectMode is only set in the
			// constructor, so every recycled row matches.
			if (selectMode) {
				checkImg.setVisibility(View.VISIBLE);
			} else {
				checkImg.setVisibility(View.GONE);

			}
		}

		/**
		 * The date line joins the smart day label, built from seconds, with the full weekday name,
		 * built from the raw time, separated by four spaces. Totals go through the same
		 * string-to-float zero test as the home list, and a zero total hides its label.
		 */
		public void bindHeader(ExpenseEntity item) {
			long createTime = item.getCreateTime();
			String day = DateUtils.formatDateSmart(createTime / 1000);
			String week = DateUtils.formatWeekdayFull(createTime);
			dateText.setText(day + "    " + week);

			String expenseStr = "";
			if (!DecimalFormatUtil.isZero(Float.parseFloat(""
					+ item.getTotalExpense()))) {
				expenseText.setVisibility(View.VISIBLE);
				expenseStr = "支出：" + DecimalFormatUtil.format(item.getTotalExpense());
				expenseText.setText(expenseStr);
			} else {
				expenseText.setVisibility(View.GONE);
			}
			String incomeStr;
			if (!DecimalFormatUtil
					.isZero(Float.parseFloat("" + item.getTotalIncome()))) {
				incomeText.setVisibility(View.VISIBLE);
				incomeStr = "收入：" + DecimalFormatUtil.format(item.getTotalIncome());
				incomeText.setText(incomeStr);
			} else {
				incomeText.setVisibility(View.GONE);
			}
		}

		/**
		 * Unlike the home list, the show-date preference is read on every bind, so a settings
		 * change shows up on the next redraw without a reload call.
		 */
		public void bind(ExpenseEntity item) {
			splitLine.setVisibility(showSplitLine ? View.VISIBLE : View.GONE);
			transferArrow.setVisibility(View.GONE);
			associateNameText.setVisibility(View.GONE);
			transferRemarkText.setVisibility(View.GONE);
			imgLayout.setVisibility(View.GONE);
			if (SharedPreferencesUtils.getInstance(context)
					.getShowExpenseDate()) {
				timeText.setVisibility(View.VISIBLE);
				timeText.setText(DateUtils.formatClock(item.getCreateTime()));
			} else {
				timeText.setVisibility(View.GONE);
			}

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
			if (memberCount > 1 && !TextUtils.isEmpty(item.getCreatorName())
					&& BaseConfig.showCreator) {
				creatorText.setVisibility(View.VISIBLE);
			} else {
				creatorText.setVisibility(View.GONE);
			}
			// Action 0 uses the category name and badge. Any other action draws the transfer
			// layout, with type 1 as the incoming direction and other types as outgoing.
			if (item.getAction() == 0) {
				categoryText.setText(item.getCategoryName());
				CategoryColorUtils.bindCategoryView(categoryDao, categoryImg,
						item.getCategoryUuid());
				if (item.getType() == 1) {
					costText.setTextColor(Color.parseColor("#42C5AD"));
				} else {
					costText.setTextColor(Color.parseColor("#000000"));
				}
			} else {
				// Transfer rows force the creator name visible, overriding the memberCount test
				// above.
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

			// Applies to every row: 1 shows the pending marker, 0 or 2 hide it, and other values
			// keep the GONE from the reset at the top.
			if (item.getConfirmtransfer() == 0
					|| item.getConfirmtransfer() == 2) {
				transferRemarkText.setVisibility(View.GONE);
			} else if (item.getConfirmtransfer() == 1) {
				transferRemarkText.setVisibility(View.VISIBLE);
				transferRemarkText.setText("(待确认)");
			}
			autoImg.setVisibility(View.GONE);

			// A task id that parses above 0 shows the auto icon. A non-numeric id is reported and
			// leaves the icon hidden.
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
			// The amount is formatted from the currency type, the currency amount and the base
			// cost passed separately, not from the whole entity.
			CurrencyUtil.setCostText(item.getCurrencyType(),
					item.getCurrencyCost(), item.getCost(), costText);

			// The check image follows isSelect for every row, with no creator test: 0 is unchecked
			// and any other value is checked.
			if (item.getIsSelect() == 0) {
				checkImg.setImageResource(R.drawable.checkbox);

			} else {
				checkImg.setImageResource(R.drawable.checkbox_sel);
			}

		}
	}
}

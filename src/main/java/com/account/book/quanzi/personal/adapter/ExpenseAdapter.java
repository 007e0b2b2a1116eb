/*
 * Feeds a ListView from a mixed list in which ExpenseEntity elements become expense rows and every
 * other element is cast to PersonalAccountListView.DataObject and shown as a date header with
 * totals. Both kinds use one inflated layout. getView reuses or creates a ViewHolder, then shows
 * either the header block (topInfo) or the expense block (rootView) and hides the other. Before
 * binding, getView works out whether the next element is an expense, and the row's divider uses
 * that result. Setter values such as showAmounts and memberCount are read only at bind time, so
 * they take effect on the next redraw; setItems triggers that redraw itself.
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
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.database.model.DBExpenseModel;
import com.account.book.quanzi.personal.views.PersonalAccountListView;
import com.account.book.quanzi.utils.CategoryColorUtils;
import com.account.book.quanzi.utils.CurrencyUtil;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.account.book.quanzi.utils.SharedPreferencesUtils;
import com.account.book.quanzi.views.CircleBackgroundView;

import java.util.List;

public class ExpenseAdapter extends BaseAdapter {

	/**
	 * Read by bindEntity: on ordinary expenses the creator name appears only when this is greater
	 * than 1.
	 */
	public int memberCount;
	/**
	 * When false, bindDataObject hides both header totals whatever their values.
	 */
	private boolean showAmounts = true;
	/**
	 * Read only in the ViewHolder constructor, so it sets check-icon visibility once per newly
	 * inflated row; recycled rows keep the visibility they were created with.
	 */
	private boolean selectMode = false;
	/**
	 * Compared with each entity's creator id to pick the checkbox image; rows created by anyone
	 * else get the check_enable image instead.
	 */
	private String currentUserId = "";
	private String filterText = "";

	/**
	 * Each element must be an ExpenseEntity or a PersonalAccountListView.DataObject; any other
	 * type fails the cast in getView.
	 */
	private List<Object> items;
	private Context context;
	private CategoryDAOImpl categoryDao;
	/**
	 * Keeps the caller's list by reference, and builds one CategoryDAOImpl that every row's
	 * category icon binding shares.
	 */
	public ExpenseAdapter(Context context, List<Object> items) {
		this.context = context;
		this.items = items;
		categoryDao = new CategoryDAOImpl(context);
	}

	public void setShowAmounts(boolean showAmounts) {
		this.showAmounts = showAmounts;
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
		// items must be non-null, because the size is read directly.
		return items.size();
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
		// A position past the end of the list falls through to type 1, the header type, rather
		// than throwing.
		if(items.size()>position && items.get(position) instanceof ExpenseEntity){
			return 0;
		}else{
			return 1;
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.personal_account_main_list_item_edit, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Divider is hidden only when the following element is a header. For example, with
		// [header, e1, e2, header2, e3], position 1 shows it (next is e2), position 2 hides it
		// (next is header2), and position 4 shows it because nothing follows.
		holder.showDivider=items.size()>position+1?items.get(position+1) instanceof  ExpenseEntity:true;
		Object item = items.get(position);
		if (item instanceof ExpenseEntity) {
			holder.topInfo.setVisibility(View.GONE);
			holder.rootView.setVisibility(View.VISIBLE);
			holder.bindEntity((ExpenseEntity) item);
		} else {
			holder.bindDataObject((PersonalAccountListView.DataObject) item);
			holder.topInfo.setVisibility(View.VISIBLE);
			holder.rootView.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Builds a fresh row with no recycled view and no parent; the cast requires the layout's root
	 * to be a ViewGroup.
	 */
	public View getRowView(int position) {
		final int pos = position;
		return (ViewGroup) getView(pos, null, null);
	}

	public void setFilterText(String filterText) {
		this.filterText = filterText;
	}


	/**
	 * Non-static inner class, so binding reads the adapter's context, categoryDao, showAmounts,
	 * memberCount and currentUserId directly.
	 */
	class ViewHolder {
		RelativeLayout topInfo;

		View rootView;
		ImageView checkIcon;

		TextView timeText;
		TextView costText;
		TextView categoryText;
		TextView accountText;
		TextView creatorText;
		CircleBackgroundView categoryImage;
		ImageView autoIcon;
		ImageView expenseImage;
		ImageView locationImage;
		TextView remarkText;
		View splitLine;
		View imageLayout;
		ImageView transferArrow;
		TextView associateName;
		TextView transferRemark;

		TextView dateText;
		TextView expenseText;
		TextView incomeText;
		boolean showDivider;
		public ViewHolder(View view) {
			this.costText = null;
			this.timeText = null;
			this.categoryText = null;
			this.creatorText = null;
			this.categoryImage = null;
			this.expenseImage = null;
			this.locationImage = null;
			this.remarkText = null;
			this.autoIcon = null;
			this.transferRemark = null;

			costText = (TextView) view.findViewById(R.id.cost);
			topInfo = (RelativeLayout) view.findViewById(R.id.rl_top_info);
			// root_view and split_line are resolved through com.account.book.quanzigrowth.R, while
			// the other ids use the app's own R.
			rootView = view.findViewById(com.account.book.quanzigrowth.R.id.root_view);
			checkIcon = (ImageView) view.findViewById(R.id.iv_check);
			timeText = (TextView) view.findViewById(R.id.time);
			categoryText = (TextView) view.findViewById(R.id.category);
			creatorText = (TextView) view.findViewById(R.id.creatorName);
			accountText = (TextView) view.findViewById(R.id.account);
			categoryImage = (CircleBackgroundView) view.findViewById(R.id.category_img);
			autoIcon = (ImageView) view.findViewById(R.id.auto);
			expenseImage = (ImageView) view.findViewById(R.id.expense_img);
			remarkText = (TextView) view.findViewById(R.id.remark);
			splitLine = view.findViewById(com.account.book.quanzigrowth.R.id.split_line);
			imageLayout = view.findViewById(R.id.img_layout);
			transferArrow = (ImageView) view.findViewById(R.id.transfer_arrow);
			associateName = (TextView) view.findViewById(R.id.associate_name);
			transferRemark = (TextView) view.findViewById(R.id.transfer_remark);
			locationImage = (ImageView) view.findViewById(R.id.location_img);

			dateText=(TextView) view.findViewById(R.id.date);
			expenseText=(TextView) view.findViewById(R.id.expense_text);
			incomeText=(TextView) view.findViewById(R.id.income_text);
			if (selectMode) {
				checkIcon.setVisibility(View.VISIBLE);
			} else {
				checkIcon.setVisibility(View.GONE);
			}

		}
		/**
		 * formatDateSmart receives seconds (millis / 1000) and formatWeekdayFull receives
		 * milliseconds; the two parts are joined by four spaces.
		 */
		public void bindDataObject(PersonalAccountListView.DataObject data){
			long millis = data.date.getTimeInMillis();
			String time = DateUtils.formatDateSmart(millis / 1000) + "    " + DateUtils.formatWeekdayFull(millis);
			dateText.setText(time);
			// Each total is turned into text and parsed as a float, and a label appears only when
			// that value is nonzero; a zero total leaves its label hidden.
			if(!DecimalFormatUtil.isZero(Float.parseFloat(""+data.income))){
				expenseText.setVisibility(View.VISIBLE);
				expenseText.setText("支出：" + DecimalFormatUtil.formatAmount(data.income));
			}else {
				expenseText.setVisibility(View.GONE);
			}
			if(!DecimalFormatUtil.isZero(Float.parseFloat(""+data.expense))){
				incomeText.setVisibility(View.VISIBLE);
				incomeText.setText("收入：" + DecimalFormatUtil.formatAmount(data.expense));
			}else {
				incomeText.setVisibility(View.GONE);
			}
			// Applied last, so it overrides the visibility chosen above.
			if (!showAmounts) {
				incomeText.setVisibility(View.GONE);
				expenseText.setVisibility(View.GONE);
			}
		}
		/**
		 * Transfer-only views and the image strip are reset to hidden first, because a recycled
		 * row may still show them from a previous entity.
		 */
		public void bindEntity(final ExpenseEntity entity){
			splitLine.setVisibility(this.showDivider ? View.VISIBLE : View.GONE);
			transferArrow.setVisibility(View.GONE);
			associateName.setVisibility(View.GONE);
			transferRemark.setVisibility(View.GONE);
			imageLayout.setVisibility(View.GONE);
		/* 显示/隐藏时间 */
			SharedPreferencesUtils sharedPreferencesUtils = SharedPreferencesUtils.getInstance(context);
			if (sharedPreferencesUtils.getShowExpenseDate()) {
				timeText.setVisibility(View.VISIBLE);
				timeText.setText(DateUtils.formatClock(entity.getCreateTime()));
			} else {
				timeText.setVisibility(View.GONE);
			}

			// Account name and remark come from DBExpenseModel lookups on the entity; an empty
			// result hides the field.
			String account = DBExpenseModel.getInstance(context).getAccountName(entity);
			if (!TextUtils.isEmpty(account)) {
				accountText.setText(account);
				accountText.setVisibility(View.VISIBLE);
			} else {
				accountText.setVisibility(View.GONE);
			}

			String remark = DBExpenseModel.getInstance(context).getRemark(entity);
			if (!TextUtils.isEmpty(remark)) {
				this.remarkText.setText(remark);
				this.remarkText.setVisibility(View.VISIBLE);
			} else {
				this.remarkText.setVisibility(View.GONE);
			}


			// imageLayout stays hidden unless the entity has images or a location; either one
			// reveals it.
			if (entity.getImages() == null || entity.getImages().isEmpty()) {
				expenseImage.setVisibility(View.GONE);
			} else {
				expenseImage.setVisibility(View.VISIBLE);
				imageLayout.setVisibility(View.VISIBLE);
			}

			if (entity.getLocation() == null || entity.getLocation().isEmpty()) {
				locationImage.setVisibility(View.GONE);
			} else {
				locationImage.setVisibility(View.VISIBLE);
				imageLayout.setVisibility(View.VISIBLE);
			}

			this.creatorText.setText(entity.getCreatorName());
			// Creator name appears only when there is more than one member, the name is non-empty
			// and BaseConfig.showCreator is set.
			if (memberCount > 1 && !TextUtils.isEmpty(entity.getCreatorName()) && BaseConfig.showCreator) {
				this.creatorText.setVisibility(View.VISIBLE);
			} else {
				this.creatorText.setVisibility(View.GONE);
			}

			// Action 0 is an ordinary expense with a category icon; type 1 is drawn in #42C5AD and
			// any other type in black. Any other action is drawn as a transfer, with grey cost
			// text and the creator always shown.
			if (entity.getAction() == 0) {
				this.categoryText.setText(entity.getCategoryName());
				CategoryColorUtils.bindCategoryView(categoryDao, categoryImage, entity.getCategoryUuid());
				if (entity.getType() == 1) {
					this.costText.setTextColor(Color.parseColor("#42C5AD"));
				} else {
					this.costText.setTextColor(Color.parseColor("#000000"));
				}
			} else {
				this.creatorText.setVisibility(View.VISIBLE);
				transferArrow.setVisibility(View.VISIBLE);
				associateName.setVisibility(View.VISIBLE);
				this.costText.setTextColor(Color.parseColor("#D0D0D0"));
				if (entity.getType() == 1) {
					this.categoryText.setText("转入");
					this.categoryImage.setBgResId(R.drawable.member_transfer_in);
					this.transferArrow.setImageResource(R.drawable.transfer_in_arrow);
					this.associateName.setText(entity.getAssociateMemberName());
				} else {
					this.categoryText.setText("转出");
					this.categoryImage.setBgResId(R.drawable.member_transfer_out);
					this.transferArrow.setImageResource(R.drawable.transfer_out_arrow);
					this.associateName.setText(entity.getAssociateMemberName());
				}

				if (entity.getConfirmtransfer() == 0 || entity.getConfirmtransfer() == 2) {
					this.transferRemark.setVisibility(View.GONE);
				} else if (entity.getConfirmtransfer() == 1) {
					this.transferRemark.setVisibility(View.VISIBLE);
					this.transferRemark.setText("(待确认)");
				}
			}

			// Runs for every action. Confirmtransfer 1 shows the pending label; values other than
			// 0, 1 and 2 leave the label hidden as set at the top.
			if (entity.getConfirmtransfer() == 0 || entity.getConfirmtransfer() == 2) {
				this.transferRemark.setVisibility(View.GONE);
			} else if (entity.getConfirmtransfer() == 1) {
				this.transferRemark.setVisibility(View.VISIBLE);
				this.transferRemark.setText("(待确认)");
			}

			// The auto icon appears only for a numeric task id above zero. For example, "12" shows
			// it and "0" hides it, while a non-numeric id such as "abc" throws
			// NumberFormatException, which is reported and leaves the icon hidden.
			this.autoIcon.setVisibility(View.GONE);
			try {
				if (entity.getTaskId() != null && Integer.parseInt(entity.getTaskId()) > 0) {
					this.autoIcon.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				ExceptionReportUtil.report(e);
				this.autoIcon.setVisibility(View.GONE);
				e.printStackTrace();
			}
			CurrencyUtil.setCostText(entity.getCurrencyType(), entity.getCurrencyCost(), entity.getCost(), this.costText);
			// Entities created by the current user get an unchecked or checked box according to
			// getIsSelect (0 means unchecked).
			if (currentUserId.equals(entity.getCreatorId())) {
				if (entity.getIsSelect() == 0) {
					checkIcon.setImageResource(R.drawable.checkbox);
				} else {
					checkIcon.setImageResource(R.drawable.checkbox_sel);
				}
			} else {
				checkIcon.setImageResource(R.drawable.check_enable);
			}
		}


	}


}

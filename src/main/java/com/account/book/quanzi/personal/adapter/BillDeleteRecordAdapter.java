/*
 * Fills a ListView with deleted bill records held as DataBean objects, reusing row views through a
 * ViewHolder stored in each view's tag. On each bind the account name and remark are resolved
 * through DBExpenseModel, image and location markers are toggled, and category, creator, coloured
 * cost and a deletion-time hint are filled in. The book's member count is queried once in the
 * constructor and decides whether creator names can appear.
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
import com.account.book.quanzi.api.DataBean;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.database.model.DBExpenseModel;
import com.account.book.quanzi.utils.CategoryColorUtils;
import com.account.book.quanzi.utils.CurrencyUtil;
import com.account.book.quanzi.utils.TimeUtils;
import com.account.book.quanzi.views.CircleBackgroundView;

import java.util.List;

public class BillDeleteRecordAdapter extends BaseAdapter {
    private Context context;
    private List<DataBean> beans;
    private CategoryDAOImpl categoryDAO;
    MemberDAOImpl memberDAO;
    /**
     * Set from the member DAO at construction for the given bookId. It is public, so other code
     * can also reassign it.
     */
    public int memberCount;

    /**
     * memberDAO is used immediately to count members, so it must be non-null; bookId serves only
     * that count.
     */
    public BillDeleteRecordAdapter(Context context, List<DataBean> beans, String bookId, MemberDAOImpl memberDAO) {
        this.context = context;
        this.beans = beans;
        categoryDAO = new CategoryDAOImpl(context);
        this.memberDAO = memberDAO;
        memberCount = this.memberDAO.getMemberCountByBookId(bookId);
    }

    @Override
    public int getCount() {
        return beans.size();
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
        // A fresh row is inflated and tagged with its holder only when ListView offers no recycled
        // view; otherwise the holder is taken back from the tag.
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null root, so the row does not receive layout params from the list
            // at this point.
            convertView = View.inflate(context, R.layout.bill_delete_record_item, null);
            holder = new BillDeleteRecordAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BillDeleteRecordAdapter.ViewHolder) convertView.getTag();
        }
        holder.bindBill(beans.get(position));
        return convertView;
    }

    /**
     * Holds the row's views, grouped as top line, bottom line, image/location markers and transfer
     * widgets.
     */
    class ViewHolder {
        //Top info
        TextView timeText;
        TextView costText;
        RelativeLayout topInfo;
        ImageView checkIcon;

        //bottom info
        TextView categoryText;
        TextView creatorName;
        TextView accountText;
        TextView remarkText;
        CircleBackgroundView categoryIcon;
        ImageView autoIcon;

        // image and location
        View rootView;
        View splitLine;
        View imageLayout;
        ImageView expenseImage;
        ImageView locationImage;
        TextView dateText;

        // transfer
        TextView expenseText;
        TextView incomeText;
        ImageView transferArrow;
        TextView associateName;
        TextView transferRemark = null;

        /**
         * rootView and splitLine are looked up with ids from com.account.book.quanzigrowth.R,
         * while every other id comes from this package's R.
         */
        public ViewHolder(View view) {
            timeText = (TextView) view.findViewById(R.id.time);
            costText = (TextView) view.findViewById(R.id.cost);
            topInfo = (RelativeLayout) view.findViewById(R.id.rl_top_info);
            rootView = view.findViewById(com.account.book.quanzigrowth.R.id.root_view);
            checkIcon = (ImageView) view.findViewById(R.id.iv_check);
            categoryText = (TextView) view.findViewById(R.id.category);
            creatorName = (TextView) view.findViewById(R.id.creatorName);
            accountText = (TextView) view.findViewById(R.id.account);
            categoryIcon = (CircleBackgroundView) view.findViewById(R.id.category_img);
            autoIcon = (ImageView) view.findViewById(R.id.auto);
            expenseImage = (ImageView) view.findViewById(R.id.expense_img);
            remarkText = (TextView) view.findViewById(R.id.remark);
            splitLine = view.findViewById(com.account.book.quanzigrowth.R.id.split_line);
            imageLayout = view.findViewById(R.id.img_layout);

            transferArrow = (ImageView) view.findViewById(R.id.transfer_arrow);
            associateName = (TextView) view.findViewById(R.id.associate_name);
            transferRemark = (TextView) view.findViewById(R.id.transfer_remark);
            locationImage = (ImageView) view.findViewById(R.id.location_img);
            dateText = (TextView) view.findViewById(R.id.date);
            expenseText = (TextView) view.findViewById(R.id.expense_text);
            incomeText = (TextView) view.findViewById(R.id.income_text);

            // Hidden once when the holder is built, because bindBill never shows it.
            checkIcon.setVisibility(View.GONE);
        }

        /**
         * Recycled rows may carry a previous bill's state, so the optional views are reset first.
         * imageLayout starts hidden and is reopened when either marker is present. For example, no
         * images and a non-empty location give a hidden expenseImage, a visible locationImage and
         * a visible imageLayout.
         */
        public void bindBill(final DataBean bill) {
            splitLine.setVisibility(View.VISIBLE);
            transferArrow.setVisibility(View.GONE);
            associateName.setVisibility(View.GONE);
            transferRemark.setVisibility(View.GONE);
            imageLayout.setVisibility(View.GONE);

            // Resolved through DBExpenseModel on every bind, not cached in the holder.
            String accountName = DBExpenseModel.getInstance(context).getAccountName(bill);
            if (!TextUtils.isEmpty(accountName)) {
                accountText.setText(accountName);
                accountText.setVisibility(View.VISIBLE);
            } else {
                accountText.setVisibility(View.GONE);
            }

            String remarkText1 = DBExpenseModel.getInstance(context).getRemark(bill);
            if (!TextUtils.isEmpty(remarkText1)) {
                remarkText.setText(remarkText1);
                remarkText.setVisibility(View.VISIBLE);
            } else {
                remarkText.setVisibility(View.GONE);
            }

            if (bill.getImages() == null || bill.getImages().isEmpty()) {
                expenseImage.setVisibility(View.GONE);
            } else {
                expenseImage.setVisibility(View.VISIBLE);
                imageLayout.setVisibility(View.VISIBLE);
            }

            if (bill.getLocation() == null || bill.getLocation().isEmpty()) {
                locationImage.setVisibility(View.GONE);
            } else {
                locationImage.setVisibility(View.VISIBLE);
                imageLayout.setVisibility(View.VISIBLE);
            }

            // The text is set even when the view ends up hidden, so a later visible state never
            // shows a stale name.
            creatorName.setText(bill.getCreatorName());
            // Creator names appear only in shared books with more than one member, when the name
            // is non-empty and BaseConfig.showCreator is true.
            if (memberCount > 1 && !TextUtils.isEmpty(bill.getCreatorName()) && BaseConfig.showCreator) {
                creatorName.setVisibility(View.VISIBLE);
            } else {
                creatorName.setVisibility(View.GONE);
            }

            categoryText.setText(bill.getCategoryName());
            CategoryColorUtils.bindCategoryView(categoryDAO, categoryIcon, bill.getCategoryUuid());

            //若是收入设置成绿色
            if (bill.getType() == 1) {
                costText.setTextColor(Color.parseColor("#42C5AD"));
            } else {
                costText.setTextColor(Color.parseColor("#000000"));
            }

            // Always hidden in this list.
            autoIcon.setVisibility(View.GONE);

            // CurrencyUtil receives the currency type, the currency-side amount and the base cost,
            // and writes the amount text into costText itself.
            CurrencyUtil.setCostText(bill.getCurrencyType(),bill.getCurrencyCost(),bill.getCost(),costText);

            // Shows a hint derived by TimeUtils from the bill's uts value instead of the bill's
            // own date.
            timeText.setText(TimeUtils.getDeletionHint(bill.getUts()));
        }
    }
}

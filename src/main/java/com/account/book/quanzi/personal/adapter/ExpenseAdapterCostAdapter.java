/*
 * Lists ExpenseEntity rows in a ListView without headers. getView inflates the row layout once per
 * recycled view, caches its children in a ViewHolder tag, and rebinds the row through bindHolder
 * on every call. Binding hides the optional views first and then reveals those the entity has data
 * for, so nothing carries over from the row's previous entity. Each bind also attaches a click
 * listener that opens a detail screen chosen by the entity's action code.
 */
package com.account.book.quanzi.personal.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.account.book.quanzi.personal.activity.SettingBalanceDetailActivity;
import com.account.book.quanzi.personal.activity.TransferMemberExpenseDetailActivity;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.expensedetail.ExpenseDetailActivity;
import com.account.book.quanzi.personal.expensedetail.TransferExpenseDetailActivity;
import com.account.book.quanzi.utils.CategoryColorUtils;
import com.account.book.quanzi.utils.CurrencyUtil;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.account.book.quanzi.views.CircleBackgroundView;

import java.util.List;

public class  ExpenseAdapterCostAdapter extends BaseAdapter {
    private Context context;
    private CategoryDAOImpl categoryDao;
    private List<ExpenseEntity> entities;
    /**
     * Set only in the constructor; it decides whether creator names appear on ordinary expenses.
     */
    private int memberCount;

    /**
     * Keeps the caller's list by reference, and builds one CategoryDAOImpl that every row's
     * category icon binding shares.
     */
    public ExpenseAdapterCostAdapter(Context context, List<ExpenseEntity> expenses, int memberCount) {
        this.context = context;
        this.memberCount=memberCount;
        this.entities = expenses;
        categoryDao = new CategoryDAOImpl(context);
    }

    /**
     * Replaces the backing list and asks the ListView to redraw; entities must be non-null,
     * because getCount reads its size.
     */
    public void setEntities(List<ExpenseEntity> entities) {
        this.entities = entities;
        this.notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Fetched before inflation and final, so the click listener set in bindHolder captures
        // this row's entity.
        final ExpenseEntity entity = entities.get(position);
        if(convertView == null){
            holder = new ViewHolder();
            // Inflates with the parent's context, so getView needs a non-null parent.
            convertView =  View.inflate(parent.getContext(), R.layout.personal_account_main_list_item, 	null);
            // The cast requires root_view to be a RelativeLayout; it also becomes the click target
            // in bindHolder.
            holder.rootView = (RelativeLayout) convertView.findViewById(com.account.book.quanzigrowth.R.id.root_view);
            holder.costText = (TextView) convertView.findViewById(R.id.cost);
            holder.categoryText = (TextView) convertView.findViewById(R.id.category);
            holder.creatorText = (TextView) convertView.findViewById(R.id.creatorName);
            holder.categoryImage = (CircleBackgroundView) convertView.findViewById(R.id.category_img);
            holder.autoIcon = (ImageView) convertView.findViewById(R.id.auto);
            holder.locationImage = (ImageView) convertView.findViewById(R.id.location_img);
            holder.expenseImage = (ImageView) convertView.findViewById(R.id.expense_img);
            holder.remarkText = (TextView) convertView.findViewById(R.id.remark);
            holder.splitLine = convertView.findViewById(com.account.book.quanzigrowth.R.id.split_line);
            holder.transferArrow = (ImageView) convertView.findViewById(R.id.transfer_arrow);
            holder.associateName = (TextView) convertView.findViewById(R.id.associate_name);
            holder.transferRemark = (TextView) convertView.findViewById(R.id.transfer_remark);
            holder.imageLayout = convertView.findViewById(R.id.img_layout);
            holder.accountText = (TextView) convertView.findViewById(R.id.account);
            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder) convertView.getTag();
        }
        bindHolder(holder, entity);
        return convertView;
    }

    /**
     * Holds only view references; getView fills them after construction, and the constructor's
     * assignments only set them to null.
     */
    static class ViewHolder{
        RelativeLayout rootView;
        TextView costText ;
        TextView categoryText ;
        TextView   accountText ;
        TextView creatorText;
        CircleBackgroundView categoryImage ;
        ImageView autoIcon ;
        ImageView expenseImage ;
        ImageView locationImage ;
        TextView remarkText ;
        View splitLine ;
        ImageView transferArrow;
        TextView associateName;
        TextView transferRemark;
        View imageLayout;
        public ViewHolder(){
            rootView = null;
            costText = null;
            categoryText = null;
            creatorText = null;
            categoryImage = null;
            expenseImage =  null;
            locationImage = null;
            remarkText = null;
            autoIcon = null;
            transferRemark = null;
        }
    }

    private void bindHolder(final ViewHolder holder, final ExpenseEntity entity){

            // accountText is hidden here and nothing in this adapter shows it again.
            holder.accountText.setVisibility(View.GONE);
            holder.transferArrow.setVisibility(View.GONE);
            holder.associateName.setVisibility(View.GONE);
            holder.transferRemark.setVisibility(View.GONE);
            holder.imageLayout.setVisibility(View.GONE);

            // Remark is read from the entity directly, with each '#' replaced by a space; for
            // example, "lunch#team" shows as "lunch team".
            if (entity.getRemark()==null || entity.getRemark().isEmpty()) {
                holder.remarkText.setVisibility(View.GONE);
            }else{
                holder.remarkText.setVisibility(View.VISIBLE);
                holder.remarkText.setText(entity.getRemark().replace("#"," "));
            }

            // imageLayout was hidden above and reappears when the entity has either images or a
            // location.
            if (entity.getImages()==null || entity.getImages().isEmpty()) {
                holder.expenseImage.setVisibility(View.GONE);
            }else{
                holder.expenseImage.setVisibility(View.VISIBLE);
                holder.imageLayout.setVisibility(View.VISIBLE);
            }

            if (entity.getLocation()==null || entity.getLocation().isEmpty()) {
                holder.locationImage.setVisibility(View.GONE);
            }else{
                holder.locationImage.setVisibility(View.VISIBLE);
                holder.imageLayout.setVisibility(View.VISIBLE);
            }

            holder.creatorText.setText(entity.getCreatorName());
            // Creator name appears only when there is more than one member, the name is non-empty
            // and BaseConfig.showCreator is set.
            if(memberCount>1 && !TextUtils.isEmpty(entity.getCreatorName()) && BaseConfig.showCreator){
                holder.creatorText.setVisibility(View.VISIBLE);
            }else{
                holder.creatorText.setVisibility(View.GONE);
            }

            // Action 0 uses the stored category name and icon, with type 1 in #42C5AD and other
            // types in black. Any other action is drawn as a transfer, with grey cost text, a
            // direction arrow chosen by type, and the creator always shown.
            if (entity.getAction() == 0) {
                holder.categoryText.setText(entity.getCategoryName());
                CategoryColorUtils.bindCategoryView(categoryDao,
                        holder.categoryImage, entity.getCategoryUuid());
                if (entity.getType() == 1) {
                    holder.costText.setTextColor(Color.parseColor("#42C5AD"));
                }else{
                    holder.costText.setTextColor(Color.parseColor("#000000"));
                }
            }else{
                holder.creatorText.setVisibility(View.VISIBLE);
                holder.transferArrow.setVisibility(View.VISIBLE);
                holder.associateName.setVisibility(View.VISIBLE);
                holder.costText.setTextColor(Color.parseColor("#D0D0D0"));
                if (entity.getType() == 1) {
                    holder.categoryText.setText("转入");
                    holder.categoryImage.setBgResId(R.drawable.member_transfer_in);
                    holder.transferArrow.setImageResource(R.drawable.transfer_in_arrow);
                    holder.associateName.setText(entity.getAssociateMemberName());
                }else{
                    holder.categoryText.setText("转出");
                    holder.categoryImage.setBgResId(R.drawable.member_transfer_out);
                    holder.transferArrow.setImageResource(R.drawable.transfer_out_arrow);
                    holder.associateName.setText(entity.getAssociateMemberName());
                }

                if (entity.getConfirmtransfer()==0 || entity.getConfirmtransfer()==2) {
                    holder.transferRemark.setVisibility(View.GONE);
                }else if(entity.getConfirmtransfer()==1){
                    holder.transferRemark.setVisibility(View.VISIBLE);
                    holder.transferRemark.setText("(待确认)");
                }
            }

            // Runs for every action. Confirmtransfer 1 shows the pending label; any value other
            // than 0, 1 or 2 leaves it hidden as set at the top.
            if (entity.getConfirmtransfer()==0 || entity.getConfirmtransfer()==2) {
                holder.transferRemark.setVisibility(View.GONE);
            }else if(entity.getConfirmtransfer()==1){
                holder.transferRemark.setVisibility(View.VISIBLE);
                holder.transferRemark.setText("(待确认)");
            }

            holder.autoIcon.setVisibility(View.GONE);

            // A numeric task id above zero shows the auto icon; a non-numeric id throws
            // NumberFormatException, which is reported and leaves the icon hidden.
            try {
                if (entity.getTaskId() != null && Integer.parseInt(entity.getTaskId()) > 0) {
                    holder.autoIcon.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                ExceptionReportUtil.report(e);
                holder.autoIcon.setVisibility(View.GONE);
                e.printStackTrace();
            }
        CurrencyUtil.setCostText( entity.getCurrencyType(), entity.getCurrencyCost(),entity.getCost(), holder.costText);


        // A new listener replaces the previous one on every bind, so a recycled row always opens
        // its current entity.
        holder.rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onItemClick(entity,v);
            }
        });
    }

    /**
     * Maps the action code to a detail screen and passes the entity's uuid as EXPENSE_ID: action 0
     * opens ExpenseDetailActivity, 1 opens TransferExpenseDetailActivity, 2 opens
     * SettingBalanceDetailActivity and 5 opens TransferMemberExpenseDetailActivity. Any other code
     * does nothing.
     */
    final void onItemClick(ExpenseEntity entity,View v) {
        String uuid = entity.getUuid();
        String bookUuid = entity.getBookUuid();
        switch (entity.getAction()) {
            case 0:
                Intent intent = new Intent(context, ExpenseDetailActivity.class);
                intent.putExtra("EXPENSE_ID", uuid);
                intent.putExtra("BOOK_ID", bookUuid);
                context.startActivity(intent);
                break;
            case 1:
                Intent intent1 = new Intent(context,
                        TransferExpenseDetailActivity.class);
                intent1.putExtra("EXPENSE_ID", uuid);
                intent1.putExtra("BOOK_ID", bookUuid);
                context.startActivity(intent1);
                break;
            // This is the only case that sends EXPENSE_ID without BOOK_ID.
            case 2:
                Intent intent2 = new Intent(context,
                        SettingBalanceDetailActivity.class);
                intent2.putExtra("EXPENSE_ID", uuid);
                context.startActivity(intent2);
                break;
            case 5:
                Intent intent3 = new Intent(context,
                        TransferMemberExpenseDetailActivity.class);
                intent3.putExtra("EXPENSE_ID", uuid);
                intent3.putExtra("BOOK_ID", bookUuid);
                context.startActivity(intent3);
                break;
            default:
                break;
        }
    }
}

/*
 * Supplies rows for a list of expense templates, one templates_items layout per entry in
 * mTemplatesEntityList. getView recycles row views and keeps a Holder in each view's tag, and
 * Holder.bindView fills the row from the entity. The category icon comes from the shared
 * CategoryDAOImpl, the cost text and background come from the presenter, and the account and
 * remark lines come from DBTemplatesModel. Tapping the cost asks the presenter to add an expense
 * from that template and then posts UpdateBookEvent. setTemplatesPresenter must be called before
 * any row is bound, because bindView calls the presenter without a null check.
 */
package com.account.book.quanzi.personal.record.templates.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.account.book.quanzi.EventBusEvent.UpdateBookEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.entity.TemplatesEntity;
import com.account.book.quanzi.personal.database.model.DBTemplatesModel;
import com.account.book.quanzi.personal.record.templates.TemplatesPresenter;
import com.account.book.quanzi.utils.CategoryColorUtils;
import com.account.book.quanzi.views.CircleBackgroundView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TemplatesAdapter extends BaseAdapter {

    private Context context;
    /**
     * Owned by the adapter; setTemplatesEntityList replaces its contents instead of keeping the
     * caller's list.
     */
    List<TemplatesEntity> mTemplatesEntityList = new ArrayList<>();
    private TemplatesPresenter mTemplatesPresenter;
    private CategoryDAOImpl dao;

    public TemplatesAdapter(Context context){
        this.context = context;
        dao = new CategoryDAOImpl(context);
    }

    @Override
    public int getCount() {
        return mTemplatesEntityList.size();
    }

    /**
     * Every position returns null here and getItemId returns 0, so row data is reached only
     * through mTemplatesEntityList inside getView.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated and given a Holder only when there is no view to recycle; a
        // recycled view already carries its Holder in its tag.
        Holder holder;
        if (view == null){
            view = View.inflate(context, R.layout.templates_items, null);
            holder = new Holder(view);
            view.setTag(holder);
        }else{
            holder = (Holder) view.getTag();
        }
        // The parent ViewGroup is passed only so bindView can take a Context from it.
        holder.bindView(mTemplatesEntityList.get(i),viewGroup);
        return view;
    }

    class Holder {
        @InjectView(R.id.category_img)
        CircleBackgroundView mCategoryImg;
        @InjectView(R.id.category_name)
        TextView mCategoryName;
        @InjectView(R.id.cost)
        TextView mCost;
        @InjectView(R.id.account)
        TextView account;
        @InjectView(R.id.expense_img)
        ImageView expenseImg;
        @InjectView(R.id.location_img)
        ImageView locationImg;
        @InjectView(R.id.img_layout)
        View imgLayout;
        @InjectView(R.id.remark)
        TextView remark;

        public Holder(View view) {
            ButterKnife.inject(this, view);
        }

        /**
         * Every field is set on each bind, including each view's visibility, because a recycled
         * row still shows whatever the previous entity left there.
         */
        public void bindView(final TemplatesEntity templatesEntity, View view) {
            mCategoryName.setText(templatesEntity.getCategoryName());
            CategoryColorUtils.bindCategoryView(dao,mCategoryImg, templatesEntity.getCategoryUuid());
            mCost.setText(mTemplatesPresenter.getCostStr(templatesEntity));
            mCost.setBackgroundResource(mTemplatesPresenter.getCostBackground(templatesEntity));
            // A new listener is set on every bind so that it captures the entity now shown, not
            // the one the recycled row held before.
            mCost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mTemplatesPresenter.addExpenseByTemplate(templatesEntity);
                    EventBus.getDefault().post(new UpdateBookEvent());
                }
            });
            // The account line is hidden when the text is null or empty, and otherwise shown with
            // that text.
            String accountStr = DBTemplatesModel.getInstance(view.getContext()).describeAccount(templatesEntity);
            if (!TextUtils.isEmpty(accountStr)) {
                account.setText(accountStr);
                account.setVisibility(View.VISIBLE);
            } else {
                account.setVisibility(View.GONE);
            }
            String remarkStr = DBTemplatesModel.getInstance(view.getContext()).remarkText(templatesEntity);
            if (!TextUtils.isEmpty(remarkStr)) {
                remark.setText(remarkStr);
                remark.setVisibility(View.VISIBLE);
            } else {
                remark.setVisibility(View.GONE);
            }

            // A null or empty image list hides only the photo icon; imgLayout is shown when either
            // this icon or the location icon appears, and no branch here hides it.
            if (templatesEntity.getImages() != null && !templatesEntity.getImages().isEmpty()){
                expenseImg.setVisibility(View.VISIBLE);
                imgLayout.setVisibility(View.VISIBLE);
            }else{
                expenseImg.setVisibility(View.GONE);
            }

            if (templatesEntity.getLocation() != null && !templatesEntity.getLocation().isEmpty()) {
                locationImg.setVisibility(View.VISIBLE);
                imgLayout.setVisibility(View.VISIBLE);
            } else {
                locationImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears before copying so the adapter keeps no reference to the caller's list; a null list
     * throws at addAll after the old rows are gone.
     */
    public void setTemplatesEntityList(List<TemplatesEntity> list) {
        mTemplatesEntityList.clear();
        mTemplatesEntityList.addAll(list);
        notifyDataSetChanged();
    }

    public void setTemplatesPresenter(TemplatesPresenter presenter) {
        this.mTemplatesPresenter = presenter;
    }

}

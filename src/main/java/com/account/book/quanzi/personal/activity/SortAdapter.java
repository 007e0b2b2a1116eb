/*
 * Adapts the currency list held by a CurrencySectionVM to a list view with section indexing. Each
 * row shows a section letter only on header items, the name and code with an icon looked up from
 * the lowercased code, and an added mark for currencies flagged as shown. Sections are indexed by
 * the character code of each currency's first letter, and there is no section title array.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.utils.CurrencyUtil;
import com.account.book.quanzi.utils.ImageUtils;

public class SortAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * 上下文
     */
    private Context context;
    /**
     * 自己定义的model类
     */
    private CurrencySectionVM sectionViewModel;

    /**
     * The view model is held by reference, so the count and items follow whatever list it returns
     * at call time.
     */
    public SortAdapter(Context context, CurrencySectionVM sectionViewModel) {
        this.context = context;
        this.sectionViewModel = sectionViewModel;
    }

    @Override
    public int getCount() {
        return sectionViewModel.getCurrencies().size();
    }

    @Override
    public Object getItem(int position) {
        return sectionViewModel.getCurrencies().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a new row is inflated only when none is passed in, and its holder is
        // stored as the view tag for later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_country_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        getSectionForPosition(position);
        //获取当前item项 model对象
        final Currency currency = sectionViewModel.getCurrencies().get(position);
        //判断当前分类
        if (currency.isSectionHeader()) {
            holder.tvLetter.setText(currency.getSection());
            holder.tvLetter.setVisibility(View.VISIBLE);
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }

        holder.tvTitle.setText(currency.getName() + "    " + currency.getCode());
        // The icon resource is found by the lowercased code, for example "USD" looks up "usd".
        currency.setIcon(ImageUtils.getDrawableId(context, currency.getCode().toLowerCase()));
        CurrencyUtil.setCurrencyIcon(currency, holder.ivIcon);


            // Both branches set the text so a recycled row does not keep a previous row's mark.
            if (currency.isShow()) {
                holder.tvIsAdd.setText("已添加");
            }else{
                holder.tvIsAdd.setText(null);
            }


        return convertView;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the character code of the first letter as stored, for example 'A' gives 65.
        return sectionViewModel.getCurrencies().get(position).getFirstLetter().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Scans from the top and returns the first currency whose uppercased first letter equals
        // the section code, or -1 if none matches.
        for (int i = 0; i < getCount(); i++) {
            if (sectionViewModel.getCurrencies().get(i).getFirstLetter().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 不提供分组标题数组
     */
    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Holds one row's views so recycled rows skip the lookups.
     */
    static final class ViewHolder {
        @BindView(R.id.tv_catagory)
        TextView tvLetter;
        @BindView(R.id.tv_city_name)
        TextView tvTitle;
        @BindView(R.id.isAdd)
        TextView tvIsAdd;
        @BindView(com.account.book.quanzigrowth.R.id.iv_icon)
        ImageView ivIcon;


        public ViewHolder(View view) {
            // Fills the annotated fields from the row view through the generated binding.
            ButterKnife.bind(this, view);
        }
    }
}

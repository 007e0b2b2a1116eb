/*
 * Feeds a list of Currency items to a list view, one row per item showing its name and code, an
 * icon resolved from the lowercased code, and an added marker when the item is flagged as shown.
 * Rows are recycled: the holder is bound once at inflation and stored as the view's tag.
 */
package com.account.book.quanzi.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.activity.Currency;
import com.account.book.quanzi.utils.CurrencyUtil;
import com.account.book.quanzi.utils.ImageUtils;

import java.util.List;

public class RateSearchAdapter extends BaseAdapter {
    private Context context;
    private List<Currency> currencies;

    public RateSearchAdapter(Context context, List<Currency> data) {
        this.context = context;
        this.currencies = data;
    }

    @Override
    public int getCount() {
        // A null list yields an empty list view instead of an exception.
        return currencies == null ? 0 : currencies.size();
    }

    @Override
    public Object getItem(int position) {
        return currencies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_country_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Currency city = currencies.get(position);
        // The shared row layout has a letter header view, and it is always hidden in these rows.
        viewHolder.tvLetter.setVisibility(View.GONE);
        viewHolder.tvTitle.setText(city.getName() + "    " + city.getCode());
        // The icon id is looked up by resource name, so code "USD" looks up "usd"; the id is
        // stored on the item, and the item is then handed to setCurrencyIcon.
        city.setIcon(ImageUtils.getDrawableId(context, city.getCode().toLowerCase()));
        CurrencyUtil.setCurrencyIcon(city, viewHolder.ivIcon);
        if (city.isShow()) {
            viewHolder.tvIsAdd.setText("已添加");
        } else {
            // Clearing the label matters because a recycled row may still carry the marker from an
            // earlier item.
            viewHolder.tvIsAdd.setText(null);
        }
        return convertView;
    }

    /**
     * The annotated fields are filled by the view binding when the constructor calls
     * ButterKnife.bind.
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
            ButterKnife.bind(this, view);
        }
    }
}

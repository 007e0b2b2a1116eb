/*
 * A BaseAdapter over CurrencyVM.getShownCurrencies(). The list is re-read on every call, so
 * changes show after notifyDataSetChanged. Rows are recycled through a RateViewHolder kept in the
 * view's tag. Each row shows the name, four spaces and the code, plus the currency icon, a label
 * for CNY, and a highlight with a check image when getSelected() is 1.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.utils.CurrencyUtil;

public class RateAdapter extends BaseAdapter {

    private Context context;
    private CurrencyVM currencyVM;
    private RateActivity rateActivity;

    public RateAdapter(Context context, CurrencyVM currencyVM, RateActivity rateActivity) {
        this.context = context;
        this.currencyVM = currencyVM;
        this.rateActivity = rateActivity;
    }

    @Override
    public int getCount() {
        return currencyVM.getShownCurrencies().size();
    }

    @Override
    public Object getItem(int position) {
        return currencyVM.getShownCurrencies().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so they change when currencies are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final RateViewHolder viewHolder;
        if (view == null) {
            viewHolder = new RateViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_rate_layout, parent, false);
            viewHolder.flagImage = (ImageView) view.findViewById(R.id.iv_img);
            // Two of the ids come from com.account.book.quanzigrowth.R, so item_rate_layout must
            // contain views with those ids.
            viewHolder.selectImage = (ImageView) view.findViewById(com.account.book.quanzigrowth.R.id.iv_select);
            viewHolder.selectName = (TextView) view.findViewById(R.id.tv_select_name);
            viewHolder.name = (TextView) view.findViewById(com.account.book.quanzigrowth.R.id.tv_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (RateViewHolder) view.getTag();
        }
        Currency data = currencyVM.getShownCurrencies().get(position);
        viewHolder.name.setText(data.getName() + "    " + data.getCode());
        CurrencyUtil.setCurrencyIcon(data, viewHolder.flagImage);
        // The label appears only for "CNY" or "cny" exactly. A mixed-case code such as "Cny" hides
        // it.
        if ("CNY".equals(data.getCode()) || "cny".equals(data.getCode())) {
            viewHolder.selectName.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectName.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE keeps the check image's space, so row layout does not shift
        // between selected and unselected rows.
        if (data.getSelected() == 1) {
            viewHolder.name.setTextColor(ContextCompat.getColor(context, R.color.yellow_f49b));
            viewHolder.selectImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.name.setTextColor(ContextCompat.getColor(context, R.color.black));
            viewHolder.selectImage.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    class RateViewHolder {
        public ImageView flagImage;
        public ImageView selectImage;
        public TextView selectName;
        public TextView name;
    }

}

/*
 * A statistics list row that inflates its layout into itself and shows a category icon, a category
 * name, a percentage and an amount. Each text setter updates its view and also stores the value.
 * setStatis hands the icon view and a Statistics object to CategoryColorUtils, which binds them.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.entity.Statistics;
import com.account.book.quanzi.utils.CategoryColorUtils;

public class ListItemView extends RelativeLayout{

    private TextView categoryView, percentView, castView;
    private CircleBackgroundView categoryImage;
    private String categoryStr = null, perStr = null, castStr = null;
    private Statistics statistics;
    private int iconId = 0;

    private Context context = null;

    public ListItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflating into this RelativeLayout makes the row layout's views direct descendants, so
        // the findViewById calls below find them.
        View.inflate(getContext(), R.layout.item_statistics_list,this);
        categoryImage = (CircleBackgroundView) findViewById(R.id.category_img);
        categoryView = (TextView) findViewById(R.id.category);
        percentView = (TextView) findViewById(R.id.per);
        castView = (TextView) findViewById(R.id.cast);

        if(castStr != null){
            castView.setText(castStr);
        }
        if(perStr != null){
            // The percent sign is added both here and in setPer_str, so callers pass the bare
            // number: "12.5" shows as "12.5%".
            percentView.setText(perStr + "%");
        }
        if(categoryStr != null){
            categoryView.setText(categoryStr);
        }
        if(statistics != null){
            CategoryColorUtils.bindStatistics(categoryImage,statistics);
        }
    }

    public void setCast_str(String cast_str) {
        if(castView != null) {
            castView.setText(cast_str);
        }
        // The view is updated first when it exists, and the value is also kept in castStr.
        this.castStr = cast_str;
    }

    public void setPer_str(String per_str) {
        if(percentView != null){
            percentView.setText(per_str + "%");
        }
        this.perStr = per_str;
    }

    public void setCategory_str(String category_str) {
        if(categoryView != null){
            categoryView.setText(category_str);
        }
        this.categoryStr = category_str;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    /**
     * The constructor has already found categoryImage, so binding can run at once on any call.
     */
    public void setStatis(Statistics statis){
        this.statistics = statis;
        CategoryColorUtils.bindStatistics(categoryImage,statistics);
    }
}

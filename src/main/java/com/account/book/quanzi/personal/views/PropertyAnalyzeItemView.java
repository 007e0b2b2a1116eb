/*
 * Shows one row with a name, an amount and an optional bottom label, built by inflating a layout
 * into this RelativeLayout and binding its TextViews with ButterKnife. setData(entity) fills an
 * entity row. setData(amount, flag) turns the row into an asset or liability subtotal with its own
 * label and text color.
 */
package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.controller.AccountAttributeController;
import com.account.book.quanzi.personal.controller.AccountTypeControl;
import com.account.book.quanzi.personal.entity.PropertyAnalyzeEntity;
import com.account.book.quanzi.utils.DecimalFormatUtil;

public class PropertyAnalyzeItemView extends RelativeLayout {


    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_bottom)
    TextView tvBottom;

    public PropertyAnalyzeItemView(Context context) {
        this(context, null);
    }

    public PropertyAnalyzeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public PropertyAnalyzeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attach true makes the layout's views children of this view.
        // ButterKnife.bind must run after that, or the fields would not resolve.
        inflater.inflate(R.layout.property_analyze_item_new, this, true);
        ButterKnife.bind(this);
    }

    public void setData(PropertyAnalyzeEntity entity) {
        mTvLeft.setText(entity.getName());
        // The credit-card check is made on getCount(). Those rows show the bottom label and an
        // amount passed through convertDebtAmount; other rows hide the label and show the raw
        // amount.
        if (AccountTypeControl.isCreditCardType(entity.getCount())) {
            tvBottom.setVisibility(VISIBLE);
            mTvRight.setText(DecimalFormatUtil.formatAmount(AccountAttributeController.convertDebtAmount(entity.getAmount())));
        } else {
            tvBottom.setVisibility(GONE);
            mTvRight.setText(DecimalFormatUtil.formatAmount(entity.getAmount()));
        }
    }

    /**
     * Both branches set the text color, so a reused row never keeps the color of the other
     * subtotal kind. The liability branch converts the amount the same way credit-card rows do.
     */
    public void setData(double amount, boolean isMinusSubtotal) {
        if (isMinusSubtotal) {
            mTvLeft.setText("合计(负债)");
            mTvRight.setTextColor(Color.parseColor("#f2a634"));
            mTvRight.setText(DecimalFormatUtil.formatAmount(AccountAttributeController.convertDebtAmount(amount)));
        } else {
            mTvLeft.setText("合计(总资产)");
            mTvRight.setTextColor(Color.parseColor("#4cc8aa"));
            mTvRight.setText(DecimalFormatUtil.formatAmount(amount));
        }
    }

}

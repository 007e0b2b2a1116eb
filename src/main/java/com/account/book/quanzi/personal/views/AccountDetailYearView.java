/*
 * Header row for one year in the account detail list. The left text shows the year and the right
 * text shows formatted inflow and outflow totals side by side. Construction inflates the layout
 * and binds both views, which setData then fills.
 */
package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.utils.DecimalFormatUtil;

public class AccountDetailYearView extends RelativeLayout {
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;

    public AccountDetailYearView(Context context) {
        this(context, null);
    }

    public AccountDetailYearView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountDetailYearView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.account_detail_year_view, this, true);
        ButterKnife.bind(this);
    }

    public void setData(int year, double income, double expense) {
        mTvLeft.setText(year + "年");
        // Unlike the month header, this row shows no balance and applies no colored spans. The two
        // amounts are separated by four spaces within a single string.
        mTvRight.setText(String.format("流入："+"%s    流出："+"%s", DecimalFormatUtil.format(income),DecimalFormatUtil.format(expense)));
    }
}

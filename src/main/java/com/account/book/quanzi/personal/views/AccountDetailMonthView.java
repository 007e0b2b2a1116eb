/*
 * Header row for one month in the account detail list, showing the month number, total income,
 * total outflow and the difference between them. The constructor inflates the layout and binds the
 * four text views. setData then formats all four from the numbers passed in.
 */
package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.utils.DecimalFormatUtil;

public class AccountDetailMonthView extends RelativeLayout {
    @BindView(R.id.tv_month)
    TextView mTvMonth;
    @BindView(R.id.tv_income)
    TextView mTvIncome;
    @BindView(R.id.tv_expense)
    TextView mTvExpense;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;

    public AccountDetailMonthView(Context context) {
        this(context, null);
    }

    public AccountDetailMonthView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountDetailMonthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.account_detail_month_view, this, true);
        ButterKnife.bind(this);
    }

    public void setData(int month,double income, double expense) {
        // Months below 10 are zero-padded, so 3 shows as 03 followed by the month character, while
        // 11 is shown unchanged.
        if(month < 10){
            mTvMonth.setText(String.format("0%s月",month));
        }else {
            mTvMonth.setText(String.format("%s月",month));
        }

        SpannableString incomeStr = new SpannableString(String.format("收入："+"%s", DecimalFormatUtil.format(income)));
        // The color span covers characters 0 and 1, the two-character label. The colon and the
        // amount keep the default text color.
        incomeStr.setSpan(new ForegroundColorSpan(Color.parseColor("#4cc8aa")),0,2,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mTvIncome.setText(incomeStr);

        SpannableString expenseStr = new SpannableString(String.format("流出："+"%s", DecimalFormatUtil.format(expense)));
        expenseStr.setSpan(new ForegroundColorSpan(Color.parseColor("#f2a634")),0,2,Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        mTvExpense.setText(expenseStr);

        // The balance is computed here rather than passed in. Income 120.5 and expense 20 show the
        // formatted form of 100.5, and the value turns negative when outflow exceeds income.
        mTvBalance.setText(DecimalFormatUtil.format(income - expense));
    }
}

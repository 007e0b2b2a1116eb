/*
 * Footer view for a group's account screen that offers two entry points: an all-expenses row and a
 * currency row, and setAllExpenseVisible always shows exactly one of them. A click on either opens
 * another screen for the group id last passed to setGroupId, so that setter should run before the
 * user can tap; until then the id sent is null. The hosting Context must be a BaseActivity,
 * because the constructor casts it and both click handlers launch screens through it.
 */
package com.account.book.quanzi.group.views;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.group.activity.AddMemberMainActivity;
import com.account.book.quanzi.group.activity.ExchangeCurrencyActivity;
import com.account.book.quanzi.group.activity.ExpenseMineActivity;

public class AccountFooterLayout extends LinearLayout implements View.OnClickListener{
    private TextView currencyName = null;
    private View currencyLayout = null;
    private View allExpense = null;

    private String groupId = null;
    private BaseActivity activity = null;

    public AccountFooterLayout(Context context) {
        super(context);
        // Throws ClassCastException if the view is created with any context that is not a
        // BaseActivity.
        activity = (BaseActivity)context;
        setOrientation(LinearLayout.VERTICAL);
        View.inflate(context, R.layout.inner_account_footer_layout, this);

        currencyName = (TextView)findViewById(R.id.currency_name);
        currencyLayout = findViewById(R.id.currency_layout);
        allExpense = findViewById(R.id.all_expense);

        allExpense.setOnClickListener(this);
        currencyLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.all_expense:
                Intent intent = new Intent(activity, ExpenseMineActivity.class);
                intent.putExtra("GROUP_ID", groupId);
                activity.startActivityWithAnim(intent, true);
                // Called right after starting the activity, which is when the framework applies a
                // pending transition, so the expense screen slides in from the right.
                activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                break;
            case R.id.currency_layout:
                Intent intent2 = new Intent(activity, ExchangeCurrencyActivity.class);
                intent2.putExtra(AddMemberMainActivity.EXTRA_GROUP_ID, groupId);
                // Request code 0 with no options bundle; any result is delivered to the hosting
                // activity's onActivityResult, not to this view.
                activity.startActivityForResult(intent2, 0, null);
                break;
            default:
                break;
        }
    }


    public void setCurrencyName(final String currencyName) {
        this.currencyName.setText(currencyName);
    }

    public void setAllExpenseVisible(boolean flag) {
        allExpense.setVisibility(flag ? View.VISIBLE : View.GONE);
        currencyLayout.setVisibility(!flag ? View.VISIBLE : View.GONE);
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}

/*
 * Shows account groups in an ExpandableListView, where each group header carries a name and a
 * total and each child is an account row. Groups and children are parallel lists: children.get(i)
 * holds the accounts of groups.get(i), and setData copies both into the adapter's own lists.
 * getGroupView and getChildView inflate a new view on every call, ignore convertView, and fill it
 * from those lists; an expanded header also posts an AccountExpandedEvent on the default EventBus.
 * Child rows follow much the same display rules as MyAccountAdapter's rows, plus rounded styling
 * on the last child of a group.
 */
package com.account.book.quanzi.personal.account.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.account.eventBusEvent.AccountExpandedEvent;
import com.account.book.quanzi.personal.controller.AccountAttributeController;
import com.account.book.quanzi.personal.controller.AccountTypeControl;
import com.account.book.quanzi.personal.controller.AccountTypeController;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.entity.AccountGroupEntity;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.DisplayUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyExpandableAdapter extends BaseExpandableListAdapter {
    private List<AccountGroupEntity> groups;
    /**
     * Index i holds the accounts shown under group i.
     */
    private List<List<AccountEntity>> children;

    public MyExpandableAdapter(List<AccountGroupEntity> groups, List<List<AccountEntity>> children) {
        this.groups = new ArrayList<>();
        this.children = new ArrayList<>();
        setData(groups, children);
    }

    /**
     * No notify call is made here, so the caller refreshes the list afterwards; null arguments
     * throw after both lists are cleared. children needs at least as many entries as groups, or
     * getChildrenCount and getChildView throw for the later groups.
     */
    public void setData(List<AccountGroupEntity> groups, List<List<AccountEntity>> children) {
        this.groups.clear();
        this.children.clear();
        this.groups.addAll(groups);
        this.children.addAll(children);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groupPosition).size();
    }

    /**
     * getGroup and getChild return null, and every id is 0 with hasStableIds false; the views read
     * groups and children directly by position instead.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        AccountGroupEntity accountGroupEntity = groups.get(groupPosition);
        // A fresh view is inflated on each call, so nothing from a previously drawn group needs
        // resetting.
        View groupView = View.inflate(parent.getContext(), R.layout.my_account_expandable_group_view, null);
        View content = groupView.findViewById(R.id.content);
        TextView accountType = (TextView) groupView.findViewById(R.id.account_type);
        TextView cost = (TextView) groupView.findViewById(R.id.cost);
        ImageView arrows = (ImageView) groupView.findViewById(R.id.arrows);

        // The liability branch is decided by isCreditCardType applied to the group's member count.
        // When it holds, "(负债)" is appended to the name and the budget goes through negativeOf.
        if (AccountTypeControl.isCreditCardType(accountGroupEntity.getMemberCount())) {
            accountType.setText(accountGroupEntity.getGroupName() + "(负债)");
            cost.setText(DecimalFormatUtil.format(AccountAttributeController.negativeOf(accountGroupEntity.getBudget())));
        } else {
            accountType.setText(accountGroupEntity.getGroupName());
            cost.setText(DecimalFormatUtil.format(accountGroupEntity.getBudget()));
        }

        // The arrow and background follow the expanded state. The event carries the member count
        // and is posted each time an expanded header is drawn, so a redraw posts it again.
        if (isExpanded) {
            arrows.setImageResource(R.drawable.my_account_up);
            content.setBackgroundResource(R.drawable.my_account_top_radius);
            EventBus.getDefault().post(new AccountExpandedEvent(accountGroupEntity.getMemberCount()));
        }else {
            arrows.setImageResource(R.drawable.my_account_down);
            content.setBackgroundResource(R.drawable.my_wallet_item_bg);
        }
        return groupView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, final View convertView, ViewGroup parent) {
        View childView = View.inflate(parent.getContext(), R.layout.my_account_expandable_child_view, null);
        View content = childView.findViewById(R.id.content);
        ImageView accountIcon = (ImageView) childView.findViewById(R.id.accountIcon);
        TextView accountName = (TextView) childView.findViewById(R.id.accountName);
        TextView accountRemark = (TextView) childView.findViewById(R.id.accountRemark);
        TextView accountRemark2 = (TextView) childView.findViewById(R.id.accountRemark2);
        TextView balance = (TextView) childView.findViewById(R.id.balance);
        TextView residueQuota = (TextView) childView.findViewById(R.id.residueQuota);
        TextView refund_day = (TextView) childView.findViewById(R.id.refund_day);
        refund_day.setVisibility(View.GONE);
        TextView thirdPartyView = (TextView) childView.findViewById(R.id.third_party);

        AccountEntity account = children.get(groupPosition).get(childPosition);
        accountName.setText(account.getName());
        accountRemark2.setVisibility(View.GONE);
        AccountAttributeController.loadIcon(account, accountIcon);
        // Credit-card balances are shown through negativeOf; every other type shows the stored
        // balance.
        if (AccountTypeControl.isCreditCardType(account.getType())) {
            balance.setText(DecimalFormatUtil.format(AccountAttributeController.negativeOf(account.getBalance())));
        } else {
            balance.setText(DecimalFormatUtil.format(account.getBalance()));
        }

        // Uncounted accounts get a grey balance, counted ones black.
        if (account.isCounted()) {
            balance.setTextColor(Color.parseColor("#000000"));
        } else {
            balance.setTextColor(Color.parseColor("#959595"));
        }

        // If buildDisplayName gives empty text, the plain remark is shown instead.
        accountRemark.setText(AccountAttributeController.buildDisplayName(account));
        if (accountRemark.getText().length() == 0) {
            accountRemark.setText(account.getRemark());
        }
        if (account.getType() == AccountTypeController.AccountTypeEnum.CreditCard.getType() || account.getType() == AccountTypeController.AccountTypeEnum.HouseFund.getType()) {
            if (account.getType() == AccountTypeController.AccountTypeEnum.CreditCard.getType()) {//信用卡
                accountRemark.setTextColor(Color.parseColor("#FFF5A623"));
                accountRemark.setBackgroundResource(R.drawable.account_item_credit_bg);

                accountRemark2.setVisibility(View.VISIBLE);
                accountRemark2.setText(account.getRemark());

                refund_day.setVisibility(View.VISIBLE);
                // This uses the same day-of-month rule as MyAccountAdapter: with a due day of 20,
                // the hint reads "今天" on the 20th, "明天" on the 19th, and is hidden on any other
                // day.
                int today = getDayOfMonth(System.currentTimeMillis());
                int refundDay = account.getPaymentDueDate();
                if (today <= refundDay) {

                    if (today == refundDay) {
                        refund_day.setText("还款日:今天");
                    } else if (today == refundDay - 1) {
                        refund_day.setText("还款日:明天");
                    } else {
                        refund_day.setVisibility(View.GONE);
                    }

                } else {

                    refund_day.setVisibility(View.GONE);

                }
            }

            if (account.getType() == AccountTypeController.AccountTypeEnum.HouseFund.getType()) {
                accountRemark.setTextColor(Color.parseColor("#959595"));
                accountRemark.setBackgroundResource(0);
            }

        } else {
            refund_day.setVisibility(View.GONE);
            accountRemark.setTextColor(Color.parseColor("#959595"));
            accountRemark.setBackgroundResource(0);
        }
        bindResidueQuota(account, residueQuota);


        if (childPosition == children.get(groupPosition).size() - 1) {//序号=成员数量-1，说明是最后一个成员，然后，背景圆角外加给一个与背景色相同的padding值
            content.setBackgroundResource(R.drawable.my_account_bottom_radius);
            content.setPadding(0, 0, 0, DisplayUtil.dipToPx(childView.getContext(), 12));
        } else {
            content.setBackgroundResource(R.color.white);
            content.setPadding(0, 0, 0, 0);
        }

        // The third-party tag reads "同步" for housing funds and "官方" for every other type.
        if (account.isThirdparty()) {
            thirdPartyView.setVisibility(View.VISIBLE);
            if (account.getType() == AccountTypeController.AccountTypeEnum.HouseFund.getType()) {
                thirdPartyView.setText("同步");
            } else {
                thirdPartyView.setText("官方");
            }
        } else {
            thirdPartyView.setVisibility(View.GONE);
        }


        return childView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Quota plus balance, shown only for credit cards: a quota of 3000 with a balance of -3500
     * gives -500 in red, and any result of 0 or more is grey.
     */
    private void bindResidueQuota(AccountEntity account, TextView residueQuota) {
        if (account.getType() == AccountTypeController.AccountTypeEnum.CreditCard.getType()) {
            residueQuota.setVisibility(View.VISIBLE);
            double residue = account.getQuota() + account.getBalance();
            residueQuota.setText("剩余额度: " + DecimalFormatUtil.format(residue));
            if (residue >= 0) {
                residueQuota.setTextColor(Color.parseColor("#959595"));
            } else {
                residueQuota.setTextColor(Color.parseColor("#D0021B"));
            }
        } else {
            residueQuota.setVisibility(View.GONE);
        }
    }

    /**
     * Returns today's day of month, 1 to 31, in the default time zone, with a new formatter on
     * each call.
     */
    public int getDayOfMonth(long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd");
        return Integer.parseInt(dateFormat.format(new Date(time)));
    }
}

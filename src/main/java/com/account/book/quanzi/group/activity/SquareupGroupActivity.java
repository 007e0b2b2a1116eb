/*
 * Builds a who-pays-whom transfer list from the cached members' balances and shows it together
 * with the viewer's role, then handles the adapter's commit and share callbacks. onCreate loads
 * the group from GroupDataDAO and quits at once if the group or its members are missing. buildPlan
 * is a pure static function over the member array. onCommit sends one SquareAllRequest; on success
 * it zeroes every balance in the cached GroupData, saves it and notifies ExpenseManager before
 * finishing.
 */
package com.account.book.quanzi.group.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.ExpenseManager;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.WeixinApiManager;
import com.account.book.quanzi.group.adapter.SquareupGroupAdapter;
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.account.book.quanzi.group.api.SquareAllRequest;
import com.account.book.quanzi.group.api.SquareAllResponse;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.views.LoadingDialog;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Group-wide settle-up: works out from the members' balances who pays whom, and lets a manager
 * (role 1) clear every balance of the group at once. A positive balance is owed to the member, a
 * negative one is owed by the member.
 */
public class SquareupGroupActivity extends BaseActivity implements View.OnClickListener, SquareupGroupAdapter.SquareupGroupListener {

    /**
     * One transfer of the plan: from pays amount to to.
     */
    public static class SquareupGroupData {
        /**
         * In buildPlan, from is always a member with a negative balance and to a member with a
         * positive one.
         */
        public GroupDetailResponse.GroupMember from;
        public GroupDetailResponse.GroupMember to;
        /**
         * In whole currency units, converted back from cents; for example, 2000 cents become 20.0.
         */
        public double amount;

        public SquareupGroupData(GroupDetailResponse.GroupMember from, GroupDetailResponse.GroupMember to, double amount) {
            this.from = from;
            this.to = to;
            this.amount = amount;
        }
    }

    private String groupId;
    private GroupDataDAO groupDataDao;
    private GroupDetailResponse.GroupData groupData;
    private SquareupGroupAdapter adapter;
    private LoadingDialog loadingDialog;
    private SquareAllRequest squareAllRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_squareup_group);
        groupDataDao = (GroupDataDAO) getSystemService("com.account.book.quanzi.mDao.groupdatas");
        loadingDialog = new LoadingDialog(this);
        findViewById(R.id.back).setOnClickListener(this);

        groupId = getIntent().getStringExtra("GROUP_ID");
        groupData = groupDataDao.findGroupDataByGroupId(groupId);
        // With no members there is nothing to settle and no role to read, so the screen closes at
        // once. The return keeps the rest of onCreate from touching null.
        if (groupData == null || groupData.members == null) {
            finish();
            return;
        }
        // Role of the member at the index findMemberIndex returns. The adapter receives it with
        // the group name and this activity as its listener.
        int role = groupData.members[findMemberIndex(groupData.members)].role;
        adapter = new SquareupGroupAdapter(this, groupData.name, this, role);
        adapter.setItems(buildPlan(groupData.members));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Matches the largest debtor with the largest creditor, moves the smaller of the two sums and
     * repeats, so every balance ends at zero in at most members - 1 transfers. Sums are in cents
     * to avoid rounding drift; e.g. balances A +30, B -10, C -20 give C→A 20 and B→A 10.
     */
    public static List<SquareupGroupData> buildPlan(GroupDetailResponse.GroupMember[] members) {
        List<GroupDetailResponse.GroupMember> creditors = new ArrayList<>();
        List<GroupDetailResponse.GroupMember> debtors = new ArrayList<>();
        List<Long> credits = new ArrayList<>();
        List<Long> debts = new ArrayList<>();
        for (GroupDetailResponse.GroupMember member : members) {
            // Rounding after scaling absorbs floating-point error, e.g. 0.30000000000000004
            // becomes 30 cents. Balances under half a cent round to 0 and are skipped as settled.
            long cents = Math.round(member.getBalanceDouble() * 100);
            if (cents > 0) {
                creditors.add(member);
                credits.add(cents);
            } else if (cents < 0) {
                debtors.add(member);
                // Debts are stored as positive numbers so both lists can use the same indexOfMax.
                debts.add(-cents);
            }
        }
        List<SquareupGroupData> plan = new ArrayList<>();
        // Each pass zeroes at least one remaining credit or debt, so the loop ends. It stops once
        // either side is empty, so any cents left on the other side get no transfer.
        while (true) {
            int c = indexOfMax(credits);
            int d = indexOfMax(debts);
            if (c < 0 || d < 0) {
                break;
            }
            // For example, with credits [3000] and debts [1000, 2000], the first pass moves 2000,
            // leaving [1000] and [1000, 0]; the second pass moves 1000 and ends the loop.
            long amount = Math.min(credits.get(c), debts.get(d));
            plan.add(new SquareupGroupData(debtors.get(d), creditors.get(c), amount / 100.0));
            credits.set(c, credits.get(c) - amount);
            debts.set(d, debts.get(d) - amount);
        }
        return plan;
    }

    // Index of the largest positive value, or -1 when none is left.
    private static int indexOfMax(List<Long> values) {
        int index = -1;
        for (int i = 0; i < values.size(); i++) {
            // The strict > keeps the first of equal maxima, so ties go to the earlier member in
            // array order. Zero entries are skipped as settled.
            if (values.get(i) > 0 && (index < 0 || values.get(i) > values.get(index))) {
                index = i;
            }
        }
        return index;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Clears the whole group on the server; on success the cached balances are zeroed as well.
     */
    @Override
    public void onCommit() {
        loadingDialog.show();
        // Kept in a field so onSquareAllResult ignores replies to an older request.
        squareAllRequest = new SquareAllRequest(groupId);
        sendRequest(squareAllRequest, new InternetClient.NetworkCallback<SquareAllResponse>() {
            @Override
            public void onSuccess(final RequestBase<SquareAllResponse> request, final SquareAllResponse response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onSquareAllResult(request, response);
                    }
                });
            }

            @Override
            public void onFailed(final RequestBase<SquareAllResponse> request) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onSquareAllResult(request, null);
                    }
                });
            }
        });
    }

    private void onSquareAllResult(RequestBase request, SquareAllResponse response) {
        if (request != squareAllRequest) {
            return;
        }
        loadingDialog.dismiss();
        if (response == null) {
            showToast(getString(R.string.net_error_message_text));
            return;
        }
        if (response.error != null) {
            showToast(response.error.message);
            return;
        }
        // Mirrors the server-side clear in the cache, so the group reads as fully settled without
        // refetching.
        for (GroupDetailResponse.GroupMember member : groupData.members) {
            member.balance = 0;
        }
        groupData.balance = 0;
        // The cache is written before ExpenseManager is notified and the screen closes.
        groupDataDao.updateGroupDataMainThread(groupData);
        ((ExpenseManager) getSystemService(ExpenseManager.SERVICE_NAME)).notifyAddExpense(null);
        finish();
    }

    /**
     * Shares the group's settle-up page to WeChat, as the members screen does.
     */
    @Override
    public void onShare() {
        // Decodes the squareup drawable as the thumbnail on every share. groupData is non-null
        // here because onCreate finishes early otherwise.
        WeixinApiManager.WxShareWebpageObject(this, "https://app.example/h5/group/" + groupId,
                groupData.name + "，结算方案", "智能多人结算方案，告别糊涂账",
                BitmapFactory.decodeResource(getResources(), R.drawable.squareup), 0);
    }
}

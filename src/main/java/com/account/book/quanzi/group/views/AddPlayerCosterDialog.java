/*
 * Dialog form of the payer/participant picker. The caller constructs it with a context and group
 * id, calls bindData with a title, the cached group and the side, then shows it. bindData seeds
 * selectedMembers, and MemberAdapter draws checkboxes from that set. Item taps toggle entries, and
 * the finish button sends a copy of the set to notifySelect before dismissing. bindData may run
 * before or after onCreate, so the title is stored and applied by whichever runs last.
 */
package com.account.book.quanzi.group.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.dao.PayerCosterManager;
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.account.book.quanzi.utils.ImageTools;

import java.util.HashSet;
import java.util.Set;

/**
 * Picks several members of a group as payers or as participants of an expense. The members the
 * recorder already holds start selected; finish hands the selection to PayerCosterManager, whose
 * listener (the recorder) rebuilds its payer or participant list.
 */
public class AddPlayerCosterDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    private String groupId;
    private String title;
    private GroupDetailResponse.GroupData groupData;
    private boolean isPayer;
    /**
     * Resolved from the constructor's context, so it is ready before bindData, which needs it to
     * seed the selection.
     */
    private PayerCosterManager payerCosterManager;
    private Set<GroupDetailResponse.GroupMember> selectedMembers = new HashSet<>();

    private TextView titleView;
    private MemberAdapter adapter = new MemberAdapter();

    public AddPlayerCosterDialog(Context context, String groupId) {
        super(context, R.style.tips_dialog);
        this.groupId = groupId;
        payerCosterManager = (PayerCosterManager) context.getSystemService(PayerCosterManager.SERVICE_NAME);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_payer_coster);
        titleView = (TextView) findViewById(R.id.title);
        findViewById(R.id.finish).setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Applies a title stored by an earlier bindData; it is null if bindData has not run yet.
        titleView.setText(title);
    }

    /**
     * Shows the members of groupData, with those the recorder already holds on the given side
     * selected.
     */
    public void bindData(String title, GroupDetailResponse.GroupData groupData, boolean isPayer) {
        this.title = title;
        this.groupData = groupData;
        this.isPayer = isPayer;
        // Reset on every bind, so reopening for the other side or another group starts only from
        // the recorder's current picks.
        selectedMembers.clear();
        if (groupData != null && groupData.members != null) {
            for (GroupDetailResponse.GroupMember member : groupData.members) {
                boolean contained = isPayer ? payerCosterManager.isContainPayer(member.id)
                        : payerCosterManager.isContainCoster(member.id);
                if (contained) {
                    selectedMembers.add(member);
                }
            }
        }
        // titleView is null before onCreate, which then applies the stored title itself.
        if (titleView != null) {
            titleView.setText(title);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position maps straight into members because the adapter lists them in array order.
        GroupDetailResponse.GroupMember member = groupData.members[position];
        if (!selectedMembers.remove(member)) {
            selectedMembers.add(member);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Only the finish button is given this listener, so the handler does not check the view.
     */
    @Override
    public void onClick(View v) {
        // An expense needs at least one member on each side.
        if (selectedMembers.isEmpty()) {
            return;
        }
        // A copy is handed over, so later toggles in this dialog do not change what the listener
        // received.
        payerCosterManager.notifySelect(new HashSet<>(selectedMembers), isPayer);
        // Dismissing keeps the set; the next bindData clears it.
        dismiss();
    }

    class MemberAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // No group means no rows, so positions are never looked up in a null array.
            return groupData == null ? 0 : groupData.getMemberCount();
        }

        @Override
        public Object getItem(int position) {
            return groupData.members[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Recycled rows have every field reset below, including the checkbox, so no
                // previous member's state carries over.
                convertView = View.inflate(getContext(), R.layout.more_single_user_add_item, null);
            }
            GroupDetailResponse.GroupMember member = groupData.members[position];
            ImageTools.displayLocalImage(member.avatar, (ImageView) convertView.findViewById(R.id.header));
            ((TextView) convertView.findViewById(R.id.name_text)).setText(member.name);
            ((TextView) convertView.findViewById(R.id.phonenumber_text)).setText(member.getMobileStr());
            ((ImageView) convertView.findViewById(R.id.select)).setImageResource(
                    selectedMembers.contains(member) ? R.drawable.checkbox_sel : R.drawable.checkbox);
            return convertView;
        }
    }
}

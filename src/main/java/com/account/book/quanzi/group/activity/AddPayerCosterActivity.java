/*
 * Multi-select list of a cached group's members for one side of an expense, driven by the intent
 * extras GROUP_ID and IS_SELECT_PAYER. onNewIntent loads the group from GroupDataDAO, picks the
 * side and seeds selectedMembers from what PayerCosterManager already holds. MemberAdapter then
 * draws each member with a checkbox read from that set. Item taps toggle membership in the set,
 * and the finish button hands the set to PayerCosterManager.notifySelect before closing. The
 * activity and its adapter share groupData and selectedMembers, so any change to them is followed
 * by notifyDataSetChanged.
 */
package com.account.book.quanzi.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.PayerCosterManager;
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.account.book.quanzi.utils.ImageTools;

import java.util.HashSet;
import java.util.Set;

/**
 * Picks several group members as payers (IS_SELECT_PAYER true) or participants of an expense.
 * The members the recorder already holds start selected; finish reports the selection to
 * PayerCosterManager and closes.
 */
public class AddPayerCosterActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Filled by ButterKnife.bind in onCreate and null until then, so every use comes after that
     * call.
     */
    TextView mTitleTextView;
    TextView mFinishTextView;
    ListView mListView;

    private GroupDetailResponse.GroupData groupData;
    private PayerCosterManager payerCosterManager;
    private boolean isPayer;
    /**
     * Which row counts as selected depends on GroupMember equality as HashSet sees it, so toggling
     * removes the same object that was added for that row.
     */
    private Set<GroupDetailResponse.GroupMember> selectedMembers = new HashSet<>();
    private MemberAdapter adapter = new MemberAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_payer_coster);
        ButterKnife.bind(this);
        // Looked up before onNewIntent runs, because onNewIntent needs it to seed the selection.
        payerCosterManager = (PayerCosterManager) getSystemService(PayerCosterManager.SERVICE_NAME);
        mFinishTextView.setOnClickListener(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GroupDataDAO groupDataDAO = (GroupDataDAO) getSystemService("com.account.book.quanzi.mDao.groupdatas");
        groupData = groupDataDAO.findGroupDataByGroupId(intent.getStringExtra("GROUP_ID"));
        // Defaults to true, so an intent without the flag opens the payer picker.
        isPayer = intent.getBooleanExtra("IS_SELECT_PAYER", true);
        mTitleTextView.setText(isPayer ? "选择付款人" : "选择参与人");
        // Cleared first, so a reused activity that gets a new intent keeps no picks from the
        // previous group or side.
        selectedMembers.clear();
        // A missing group or member array leaves the set empty and the list with zero rows.
        if (groupData != null && groupData.members != null) {
            for (GroupDetailResponse.GroupMember member : groupData.members) {
                if (isPayer ? payerCosterManager.isContainPayer(member.id) : payerCosterManager.isContainCoster(member.id)) {
                    selectedMembers.add(member);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes members directly because the adapter lists them in the same array
        // order.
        GroupDetailResponse.GroupMember member = groupData.members[position];
        // remove returns false when the member was not selected, so one call both tests and
        // deselects. For example, tapping a selected row removes it, and tapping again adds it
        // back.
        if (!selectedMembers.remove(member)) {
            selectedMembers.add(member);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // An expense needs at least one member on each side.
        if (v == mFinishTextView && !selectedMembers.isEmpty()) {
            // Passes this activity's own set object; an empty selection never gets here, so the
            // screen stays open.
            payerCosterManager.notifySelect(selectedMembers, isPayer);
            finish();
        }
    }

    class MemberAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reports zero rows until a group is found, so getItem and getView are never asked for
            // positions in a null group.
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
                // Rows are inflated once and recycled. Every field below, including the checkbox
                // icon, is reset, so a recycled row never shows a previous member's state.
                convertView = View.inflate(AddPayerCosterActivity.this, R.layout.more_single_user_add_item, null);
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

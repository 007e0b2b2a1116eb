/*
 * Lists every group member except the one at selfIndex, and reports a single tapped member to the
 * payer/coster manager. onCreate reads GROUP_ID from the intent, takes the group data and the
 * manager from system services, and computes selfIndex from the member array. The adapter shows
 * one row fewer than the member count and shifts rows at or past selfIndex one slot further into
 * the array, so that member never appears. A tap marks the row, closes the screen, adds the member
 * to selectedMembers and hands that set to notifySelect.
 */
package com.account.book.quanzi.group.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.PayerCosterManager;
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.account.book.quanzi.utils.ImageTools;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashSet;
import java.util.Set;

public class AddSinglePayerCosterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.listview)
    ListView listView;
    @BindView(com.account.book.quanzigrowth.R.id.back) ImageView mBack;

    private GroupDetailResponse.GroupData groupData;
    private GroupDataDAO groupDataDAO;
    private PayerCosterManager payerCosterManager = null;

    private MyAdapter adapter;
    private String groupId;

    /**
     * A HashSet, so adding the same member twice still leaves one entry.
     */
    private Set<GroupDetailResponse.GroupMember> selectedMembers = new HashSet<>();
    /**
     * The array slot the list skips: rows below it map straight to members, and rows at or above
     * it map to position + 1. With four members and selfIndex 1, rows 0, 1 and 2 show members 0, 2
     * and 3.
     */
    private int selfIndex;

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_single_user);
        ButterKnife.bind(this);
        // Called directly, so groupId comes from the launching intent. The override does not call
        // super.
        onNewIntent(getIntent());

        groupDataDAO = (GroupDataDAO) getSystemService("com.account.book.quanzi.mDao.groupdatas");
        payerCosterManager = (PayerCosterManager) getSystemService("com.account.book.quanzi.daos.payercoster");
        groupData = groupDataDAO.getCurrentData();
        // This reads groupData.members directly, so getCurrentData has to return a group here; the
        // adapter's null checks only come later.
        this.selfIndex = this.findMemberIndex(this.groupData.members);
        adapter = new MyAdapter();
        // 监听返回按钮
        mBack.setOnClickListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                ((MyAdapter.ViewHolder) view.getTag()).selectIcon.setImageResource(R.drawable.single_select);
                // finish only schedules the close, so the lines below still run and notify the
                // manager.
                AddSinglePayerCosterActivity.this.finish();
                // This uses the same index shift as getView, so the reported member is the one
                // shown. With selfIndex 1, tapping row 1 adds members[2].
                if (position < selfIndex) {
                    selectedMembers.add(AddSinglePayerCosterActivity.this.groupData.members[position]);
                } else {
                    selectedMembers.add(AddSinglePayerCosterActivity.this.groupData.members[position + 1]);
                }
                // The whole set is passed, and it holds the member just tapped.
                payerCosterManager.notifySelect(AddSinglePayerCosterActivity.this.selectedMembers, false);
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // getStringExtra gives null when the intent has no GROUP_ID extra.
        groupId = intent.getStringExtra("GROUP_ID");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case com.account.book.quanzigrowth.R.id.back:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One row fewer than the member count, because the member at selfIndex is left out.
            // The list is empty while groupData is null.
            return null == groupData ? 0 : groupData.getMemberCount() - 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public class ViewHolder {
            ImageView header;
            TextView nameText;
            TextView phoneText;
            ImageView selectIcon;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A new row is inflated once, and its four child views are cached in a ViewHolder
            // stored as the tag. Recycled rows reuse that tag instead of looking the views up
            // again.
            if (null == convertView) {
                convertView = View.inflate(AddSinglePayerCosterActivity.this, R.layout.more_single_user_add_item, null);

                holder = new ViewHolder();
                holder.header = (ImageView) convertView.findViewById(R.id.header);
                holder.nameText = (TextView) convertView.findViewById(R.id.name_text);
                holder.phoneText = (TextView) convertView.findViewById(R.id.phonenumber_text);
                holder.selectIcon = (ImageView) convertView.findViewById(R.id.select);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (null != groupData) {
                // Same shift as the click handler: rows at or past selfIndex read the next array
                // slot.
                if (position < selfIndex) {
                    bindMember(holder, groupData.members[position]);
                } else {
                    bindMember(holder, groupData.members[position + 1]);
                }
            }

            return convertView;
        }

        private void bindMember(ViewHolder holder, GroupDetailResponse.GroupMember groupMember) {

            ImageTools.displayLocalImage(groupMember.avatar, holder.header);
            holder.nameText.setText(groupMember.name);
            holder.phoneText.setText(groupMember.getMobileStr());
            // Every bind resets the icon to the unselected image, so a recycled row does not keep
            // an earlier row's selection.
            holder.selectIcon.setImageResource(R.drawable.single_normal);
        }
    }
}

/*
 * Screen where the user picks members of a book to delete. onCreate loads the book's members,
 * drops the logged-in user and shows the rest through DeleteMemAdapter, which reports each toggle
 * to onMemberSelected. That method keeps selectedMembers and enables the confirm button only while
 * it is non-empty. Confirming opens a dialog whose sure button deletes each selected member
 * through MemberDAOImpl, starts a sync and closes the screen with RESULT_OK.
 */
package com.account.book.quanzi.personal.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.adapter.DeleteMemAdapter;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.database.entity.MemberEntity;
import com.account.book.quanzi.personal.permission.CenterDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员删除页
 */

public class DeleteMemberActivity extends BaseActivity implements CenterDialog.OnCenterItemClickListener {

    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.rcv_members)
    RecyclerView rcvMembers;

    private MemberDAOImpl memberDao;

    private DeleteMemAdapter adapter;

    private List<MemberEntity> selectedMembers;

    private String dataId;

    private List<MemberEntity> members;
    /**
     * Set to 1 only after a confirmed deletion; finish reads it to choose the result code.
     */
    private int deleted = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_delete_member);
        ButterKnife.bind(this);

        super.onCreate(savedInstanceState);

        initTitleBarWithRight("选择要删除的成员", "确定");

        selectedMembers = new ArrayList<>();

        // Book id from the caller under "data_id"; used both to load members and for every
        // deletion.
        dataId = getIntent().getStringExtra("data_id");

        //初始化成员
        memberDao = new MemberDAOImpl(this);
        members = memberDao.getMembersByBook(dataId);

        //去掉自己
        MemberEntity me = new MemberEntity();

        me.setUserId(getLoginInfo().id);

        if (members != null) {
            members.remove(me);
        }

        adapter = new DeleteMemAdapter(members, this);
        rcvMembers.setLayoutManager(new LinearLayoutManager(this));
        rcvMembers.setAdapter(adapter);

        // Starts disabled and greyed because nothing is selected yet.
        tvRight.setEnabled(false);
        tvRight.setTextColor(ContextCompat.getColor(DeleteMemberActivity.this, R.color.black_95));
    }

    @Override
    protected void onRightAction() {
        showDeleteDialog();
    }

    private void showDeleteDialog() {
        // Dims the whole window while the dialog is open; the dismiss listener below restores full
        // opacity.
        setWindowAlpha(0.5f);

        CenterDialog centerDialog = new CenterDialog(DeleteMemberActivity.this,
                R.layout.permission_dialog_layout_new, 0, 1, new int[]{R.id.dialog_cancel, R.id.dialog_sure});
        centerDialog.setOnCenterItemClickListener(this);
        centerDialog.show();

        // Looked up after show(), once the dialog's layout has been created.
        TextView textView = (TextView) centerDialog.findViewById(R.id.dialog_text);
        textView.setText("确定删除成员？");

        centerDialog.setOnDismissListener(dialog -> setWindowAlpha(1f));
    }

    public void onMemberSelected(MemberEntity member) {
        // A select value of 1 means ticked; any other value removes the member from the selection.
        if (member.getSelect() == 1) {
            selectedMembers.add(member);
        } else {
            selectedMembers.remove(member);
        }

        // Enabled and coloured only while at least one member is selected.
        if (selectedMembers.size() > 0) {
            tvRight.setEnabled(true);
            tvRight.setTextColor(ContextCompat.getColor(DeleteMemberActivity.this, R.color.yellow_f6a6));
        } else {
            tvRight.setEnabled(false);
            tvRight.setTextColor(ContextCompat.getColor(DeleteMemberActivity.this, R.color.black_95));
        }
    }

    @Override
    public void finish() {
        // Without a confirmed deletion the caller gets the default result.
        if (deleted == 1){
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    public void OnCenterItemClick(CenterDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.dialog_sure:
                // Only the sure button is handled; clicks on any other id, such as cancel, are
                // ignored here. Each selected member is deleted in storage and removed from the
                // shown list.
                for (MemberEntity selectedMember : selectedMembers) {
                    memberDao.deleteMember(dataId, selectedMember.getUserId());
                    members.remove(selectedMember);
                }
                selectedMembers.clear();
                adapter.notifyDataSetChanged();
                // Starts a sync through DataDAO after the local deletions.
                new DataDAO(DeleteMemberActivity.this).startSync();
                deleted = 1;
                DeleteMemberActivity.this.finish();
                break;
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     * @param alpha 0~1
     */
    public void setWindowAlpha(float alpha){
        // Alpha applies to the whole activity window: 0.5 dims it and 1 restores it.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = alpha;
        this.getWindow().setAttributes(lp);
    }
}

/*
 * Shows the members of one book, minus members with role 1, and lets the user change their roles
 * or remove them. The choose/finish button toggles between browsing (mode 0) and multi-select
 * (mode 1). In multi-select, the read, edit and delete buttons open a CenterDialog, and
 * OnCenterItemClick applies that dialog's type to the adapter's selected positions. Role changes
 * stay in the in-memory members list until a leave path writes every listed member through
 * memberDAO; deletions reach memberDAO at once. Leaving starts a DataDAO sync and opens
 * BookShareActivity.
 */
package com.account.book.quanzi.personal.permission;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.activity.BookShareActivity;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.database.entity.MemberEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PermissionActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, CenterDialog.OnCenterItemClickListener {
    private String bookId;
    private String currentAccount;

    @BindView(R.id.permission_back)
    ImageView permissionBack;
    @BindView(R.id.permission_cancel)
    TextView permissionCancel;
    @BindView(R.id.permission_choose_finish)
    TextView permissionChooseFinish;
    @BindView(R.id.permission_list)
    ListView permissionList;
    @BindView(R.id.permission_only_read)
    TextView permissionOnlyRead;
    @BindView(R.id.permission_only_edit)
    TextView permissionOnlyEdit;
    @BindView(R.id.permission_delete)
    TextView permissionDelete;
    @BindView(R.id.permission_setting)
    LinearLayout permissionSetting;
    @BindView(R.id.permission_member_size)
    TextView permissionMemberSize;
    @BindView(R.id.permission_all_checked_size)
    RelativeLayout permissionAllCheckedSize;
    @BindView(R.id.permission_all_checked)
    CheckBox permissionAllChecked;
    /**
     * Mode 0 is browsing, with back visible. Mode 1 shows the action bar and select-all row, and
     * the value is handed to the adapter through setMode.
     */
    private int mode = 0; // 0---》 多选  1----》 完成
    /**
     * Gate for the three action buttons: they open a dialog only while this is 1. It changes only
     * through enableSelectionActions and disableSelectionActions, which also recolour the buttons.
     */
    private int hasSelection = 0;// 1-- 有选中用户  0---》没有选中用户


    // 处理权限
    private List<MemberEntity> members = new ArrayList<>();
    private MemberDAOImpl memberDAO = null;
    private DataDAO dataDAO;
    private PerMissionListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        ButterKnife.bind(this);

        logTag = this.getClass().getSimpleName();
        permissionAllChecked.setOnCheckedChangeListener(this);
        permissionAllChecked.setOnClickListener(this);
        memberDAO = new MemberDAOImpl(this);
        dataDAO = new DataDAO(this);
        Intent intent = getIntent();
        bookId = intent.getStringExtra("bookId");
        currentAccount = intent.getStringExtra("currentAccount");
        // Without a bookId the list stays empty and no adapter is attached to permissionList.
        if(bookId != null) {


            // 初始化数据
            members = memberDAO.getMembersByBook(bookId);

            // Role-1 members are dropped through the iterator's remove, which avoids
            // ConcurrentModificationException. They never reach the adapter, the count or the save
            // loops, so updateMember is never called for them here.
            for (Iterator<MemberEntity> iterator = members.iterator(); iterator.hasNext();) {
                MemberEntity memberEntity = iterator.next();
                if (memberEntity.getRole() == 1) {
                    iterator.remove();
                }
            }

            permissionMemberSize.setText("账本成员    ("+ members.size()+")");
            // Positions later read from adapter.getSelectedPositions() are used directly as
            // indexes into members.
            adapter = new PerMissionListAdapter(this, members,R.layout.permission_members_item);
            permissionList.setAdapter(adapter);
        }
    }

    /**
     * Acts only in mode 0; in mode 1 the button is GONE and a call does nothing. It writes each
     * remaining member's current role before leaving, which is where role edits become persistent.
     */
    @OnClick(R.id.permission_back)
    public void back() {
        if (mode == 0){
            if (members != null) {
                for (MemberEntity memberEntity : members) {
                    memberDAO.updateMember(memberEntity);
                }
            }
            goToBookShare();
        }
    }

    /**
     * Starts a DataDAO sync, then opens BookShareActivity with the book ID under the key BOOK_ID
     * rather than the bookId key this screen reads. It finishes so this screen leaves the back
     * stack.
     */
    private void goToBookShare() {
        dataDAO.startSync();
        Intent intent = new Intent(this,BookShareActivity.class);
        intent.putExtra("BOOK_ID",bookId);
        startActivity(intent);
        finish();
    }


    /**
     * Entering mode 1 relabels the button 完成, hides back and shows the action bar and select-all
     * row. Finishing with an empty list leaves without saving, since nothing is left to save;
     * otherwise it returns to mode 0.
     */
    @OnClick(R.id.permission_choose_finish)
    public void chooseOrFinish() {
        if(mode == 0){
            mode = 1;
            permissionChooseFinish.setText("完成");
            permissionChooseFinish.setTextColor(Color.parseColor("#F6A623"));
            permissionBack.setVisibility(View.GONE);

            permissionSetting.setVisibility(View.VISIBLE);
            permissionAllCheckedSize.setVisibility(View.VISIBLE);
            adapter.setMode(mode);
        }else {
            if (members == null || members.size() <= 0) {
                goToBookShare();
            } else {
                mode = 0;
                permissionChooseFinish.setTextColor(Color.parseColor("#000000"));
                permissionChooseFinish.setText("多选");
                permissionBack.setVisibility(View.VISIBLE);
                // 设置
                permissionSetting.setVisibility(View.GONE);
                permissionAllCheckedSize.setVisibility(View.GONE);
                // setChecked(false) fires onCheckedChanged, so allChecked is reset as well,
                // without onClick running.
                permissionAllChecked.setChecked(false);
                adapter.setMode(mode);
            }
        }
    }


    /**
     * In mode 1 with a selection, it dims the window and opens a confirm dialog; OnCenterItemClick
     * switches on dialog.getType() and its case 3 sets role 3 on the selection. With no selection
     * but a non-empty list it asks for members, and with an empty list it shows nothing. The
     * tracking event is sent on every tap, in either mode.
     */
    @OnClick(R.id.permission_only_read)
    public void onlyRead() {
        if (mode == 1) {
            if (hasSelection == 1) {
                setWindowAlpha(0.5f);
                dialog = new CenterDialog(this, R.layout.permission_dialog_layout_new, 0, 3, new int[]{R.id.dialog_cancel, R.id.dialog_sure});
                dialog.setOnCenterItemClickListener(this);
                dialog.show();
                TextView dialogText = (TextView) dialog.findViewById(R.id.dialog_text);
                dialogText.setText("设为只读权限后，该用户不可新建，编辑账单及修改账本内容");
            } else if( members != null && members.size() > 0) {
                Toast.makeText(this,"请选择成员",Toast.LENGTH_SHORT).show();
            }

        }
        ZhugeApiManager.zhugeTrack(PermissionActivity.this,"3.2_成员右边“…”_设为只读权限");
    }

    /**
     * Same flow as onlyRead, but the dialog is created with type 2, which OnCenterItemClick
     * applies as role 2.
     */
    @OnClick(R.id.permission_only_edit)
    public void onlyEdit() {
        if (mode == 1) {
            if (hasSelection == 1) {
                setWindowAlpha(0.5f);
                dialog = new CenterDialog(this, R.layout.permission_dialog_layout_new, 0, 2, new int[]{R.id.dialog_cancel, R.id.dialog_sure});
                dialog.setOnCenterItemClickListener(this);
                dialog.show();
                TextView dialogText = (TextView) dialog.findViewById(R.id.dialog_text);
                dialogText.setText("设为编辑权限后，该用户可新建，编辑账单及修改账本内容");
            } else if( members != null && members.size() > 0) {
                Toast.makeText(this, "请选择成员", Toast.LENGTH_SHORT).show();
            }
        }
        ZhugeApiManager.zhugeTrack(PermissionActivity.this,"3.2_成员右边“…”_设为编辑权限");
    }


    /**
     * Same flow, with a type-4 dialog that deletes the selected members on confirm.
     */
    @OnClick(R.id.permission_delete)
    public void delPermission() {
        if (mode == 1) {
            if (hasSelection == 1) {
                setWindowAlpha(0.5f);
                dialog = new CenterDialog(this, R.layout.permission_dialog_layout_new, 0, 4, new int[]{R.id.dialog_cancel, R.id.dialog_sure});
                dialog.setOnCenterItemClickListener(this);
                dialog.show();
                TextView dialogText = (TextView) dialog.findViewById(R.id.dialog_text);
                dialogText.setText("确定删除成员？");
            } else if( members != null && members.size() > 0) {
                Toast.makeText(this,"请选择成员",Toast.LENGTH_SHORT).show();
            }
        }
        ZhugeApiManager.zhugeTrack(PermissionActivity.this,"3.2_成员右边“…”_删除成员");
    }

    // 当有用户被选中的时候
    public void enableSelectionActions() {
        // Marks a selection as present so the action buttons open their dialogs, and switches them
        // to full-strength colours.
        hasSelection = 1;
        permissionOnlyRead.setTextColor(Color.parseColor("#000000"));
        permissionOnlyEdit.setTextColor(Color.parseColor("#000000"));
        permissionDelete.setTextColor(Color.parseColor("#ffEF1833"));
    }

    // 当用户全部取消的时候
    public void disableSelectionActions() {
        // Clears the flag so the action buttons only toast, and greys them out. OnCenterItemClick
        // also calls this after every member is deleted.
        hasSelection = 0;
        permissionOnlyRead.setTextColor(Color.parseColor("#959595"));
        permissionOnlyEdit.setTextColor(Color.parseColor("#959595"));
        permissionDelete.setTextColor(Color.parseColor("#99EF1833"));
    }

    // 单个成员操作
    public void handleMemberAction(int type, int position) {
        // Acts on one member by list position. Types 2 and 3 only change the in-memory role, which
        // a leave path saves later. Type 4 deletes from memberDAO at once and refreshes the count.
        // A position outside the list throws IndexOutOfBoundsException from members.get.
        switch (type){
            case 2:
                // 编辑权限，直接修改数据
                members.get(position).setRole(3);
                break;
            case 3:
                // 编辑权限，直接修改数据
                members.get(position).setRole(2);
                break;
            case 4:
                final MemberEntity memberEntity = members.get(position);
                // 删除权限，直接彻底删除
                memberDAO.deleteMember(bookId,memberEntity.getUserId());
                // Removing shifts later members down one place, so any position held for them is
                // now one too high.
                members.remove(position);
                if (members != null) {
                    updateMemberCount(members.size());
                } else {
                    updateMemberCount(0);
                }
                break;
        }
        adapter.setMembers(members);
        adapter.notifyDataSetChanged();
    }

    @SensorsDataInstrumented
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A CompoundButton toggles before running its click listener, so this sets allChecked
        // before onClick reads it; programmatic setChecked calls also land here.
        allChecked = isChecked;
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    /**
     * On dialog_sure it applies the dialog's type to every selected position, then refreshes the
     * adapter and clears select-all; dialog_cancel changes nothing. The window alpha is restored
     * for either button.
     */
    @Override
    public void OnCenterItemClick(CenterDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.dialog_sure:
                // 多个成员操作
                List<Integer> selectedPositions = adapter.getSelectedPositions();
                switch (dialog.getType()) {
                    case 2:

                        // Roles change only in memory here and are written when back or the back
                        // key saves the list.
                        for (int position : selectedPositions) {
                            members.get(position).setRole(2);
                        }

                        break;
                    case 3:
                        for (int position : selectedPositions) {
                            members.get(position).setRole(3);
                        }

                        break;

                    case 4:

                        int index = 0;

                        // index counts every visited element, removed ones included, so positions
                        // match the list as it was before deletion. Example: members [A,B,C] with
                        // selected [0,2]: A at 0 is deleted, B at 1 is kept, C at 2 is deleted,
                        // leaving [B] and a count of 1. The inner break stops a duplicate position
                        // from calling remove twice on one element, which would throw
                        // IllegalStateException.
                        for (Iterator<MemberEntity> iterator = members.iterator(); iterator.hasNext();) {
                            MemberEntity memberEntity = iterator.next();
                            for (int selected : selectedPositions) {
                                if(selected == index) {
                                    // 彻底删除数据
                                    memberDAO.deleteMember(bookId,memberEntity.getUserId());
                                    iterator.remove();

                                    break;
                                }
                            }
                            index++;
                        }

                        // With nobody left there is nothing to select, so the action buttons are
                        // greyed out.
                        if (members == null || members.size() <= 0) {
                            disableSelectionActions();
                            updateMemberCount(0);
                        } else {
                            updateMemberCount(members.size());
                        }
                        break;
                }
                adapter.setMembers(members);
                adapter.notifyDataSetChanged();
                // Unchecking resets allChecked through onCheckedChanged. setCheckState(0) is still
                // needed, because onClick does not run for a programmatic change.
                permissionAllChecked.setChecked(false);
                adapter.setCheckState(0);
                break;
            case R.id.dialog_cancel:
                break;
        }
        // Undoes the 0.5 dim set when the dialog opened.
        setWindowAlpha(1.0f);
    }

    // 更新账本成员数据
    public void updateMemberCount(int count) {
        permissionMemberSize.setText("账本成员    ("+count+")");
    }


    /**
     * The back key saves every remaining member and leaves in either mode, whereas the back button
     * acts only in mode 0. Every key, back included, returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (members != null) {
                for (MemberEntity memberEntity : members) {
                    memberDAO.updateMember(memberEntity);
                }
            }
            goToBookShare();
        }

        return false;
    }

    /**
     * Holds the latest confirm dialog; each action tap replaces it.
     */
    private CenterDialog dialog;
    /**
     * Sets the alpha of this activity's own window: 0.5 while a confirm dialog is up, 1.0 after it
     * is answered.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    // 设置全选
    public void setAllCheckedState(final Boolean allChecked) {
        // Programmatic update of the select-all box: onCheckedChanged runs, so allChecked follows,
        // but onClick does not, so the adapter's check state is not pushed. A null argument throws
        // NullPointerException on unboxing.
        if (allChecked) {
            permissionAllChecked.setChecked(true);
        }else {
            permissionAllChecked.setChecked(false);
        }
    }


    /**
     * Last state of the select-all box, written by onCheckedChanged and read by onClick; starts
     * false.
     */
    Boolean allChecked = false;

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Pushes select-all to the adapter as 1 for all checked or 0 for none. Because the toggle
        // already ran, this reflects the box after the tap.
        if (allChecked){
            adapter.setCheckState(1);
        } else {
            adapter.setCheckState(0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

}

/*
 * Shows the members of one group's shared ledger in a list and lets the user add members, open the
 * settlement screens, share the group, open a member's profile and, when the user's own member has
 * role 1, remove other members or delete the group. The group ID comes from the GROUP_ID intent
 * extra, and refreshMembers reloads the group from a GroupDataDAO fetched as a system service and
 * rebinds the adapter, which reads the shared groupData field. A row tap stores selectedMember,
 * which dialog callbacks and openMemberProfile read later. Removals and deletions go through
 * network requests, and DAO update callbacks reach the list through a main-looper Handler.
 */
package com.account.book.quanzi.group.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.api.GroupQuitRequest;
import com.account.book.quanzi.api.GroupQuitResponse;
import com.account.book.quanzi.api.ProfileResponse;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.WeixinApiManager;
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.account.book.quanzi.group.api.ProfileDeleteResponse;
import com.account.book.quanzi.group.views.GroupManageDialog;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.exception.ApiException;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.homepage.activity.NoneProfileActivity;
import com.account.book.quanzi.personal.homepage.activity.PeopleProfileActivity;
import com.account.book.quanzi.personal.homepage.activity.ProfileActivityNew;
import com.account.book.quanzi.utils.AppUtil;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.ImageTools;
import com.account.book.quanzi.views.CastTextView;
import com.account.book.quanzi.views.MessageDialog;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Acts as the click listener for the toolbar, footer and popup views, the list's item listener, a
 * popup-menu listener and a DAO change listener. The DAO listener is registered in onCreate and
 * removed in onDestroy.
 */
public class MembersActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PopupMenu.OnMenuItemClickListener,
        GroupDataDAO.OnGroupDataChangeListener {

    /**
     * Fetched in onCreate and used by every load, insert-free update and delete; null until then.
     */
    private GroupDataDAO groupDataDAO = null;
    private ListView listView = null;
    private View headerView = null;
    private View footerView = null;
    private View membersLabel = null;
    /**
     * Created with the activity; its getCount reads groupData, so it stays empty until
     * refreshMembers has loaded a group.
     */
    private MembersAdapter adapter = new MembersAdapter();
    /**
     * Set from each incoming intent. Every screen started from here, and every network path, is
     * keyed by this value.
     */
    private String groupId = null;
    private View backButton = null;
    private View menuButton = null;
    /**
     * Footer block shown when the group has at most one member; both footer blocks start INVISIBLE
     * and refreshMembers makes one of them visible.
     */
    private LinearLayout oneMemberLayout = null;
    private LinearLayout membersLayout = null;
    private View squareupButton = null;
    private View addMemberButton = null;
    /**
     * Built lazily on the first menu tap and reused afterwards. Cases that dismiss it assume it
     * has already been built.
     */
    private PopupWindow popupWindow = null;
    /**
     * Written by onItemClick before any dialog is shown, then read by the dialog callbacks and
     * openMemberProfile, so it must stay set while those dialogs are open.
     */
    GroupDetailResponse.GroupMember selectedMember = null;
    /**
     * Replaced on every refreshMembers call. onUpdateGroupData compares against this exact
     * instance, so a replaced object no longer matches older callbacks.
     */
    private GroupDetailResponse.GroupData groupData = null;
    private View topBar;

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_members);

        backButton = findViewById(com.account.book.quanzigrowth.R.id.back);
        topBar = findViewById(R.id.top_bar);
        backButton.setOnClickListener(this);

        menuButton = findViewById(R.id.menu);
        menuButton.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.list);
        // Header and footer are inflated against the list without attaching, so the list's layout
        // params apply when they are added as list rows below.
        footerView = getLayoutInflater().inflate(R.layout.members_list_footer, listView, false);
        headerView = getLayoutInflater().inflate(R.layout.members_list_header, listView, false);
        membersLabel = headerView.findViewById(R.id.members_label);
        oneMemberLayout = (LinearLayout) footerView.findViewById(R.id.onemember);
        oneMemberLayout.setOnClickListener(this);
        membersLayout = (LinearLayout) footerView.findViewById(R.id.member);
        membersLayout.setVisibility(View.INVISIBLE);
        oneMemberLayout.setVisibility(View.INVISIBLE);
        squareupButton = footerView.findViewById(R.id.look_squareup_button);
        squareupButton.setOnClickListener(this);
        addMemberButton = footerView.findViewById(R.id.add_member_button);
        addMemberButton.setOnClickListener(this);

        // Both are added before setAdapter, which older ListView versions require. The header
        // becomes list position 0, and onItemClick's index arithmetic relies on that.
        listView.addFooterView(footerView);
        listView.addHeaderView(headerView);

        // With the footer as a click target, taps on empty footer space reach onClick, where no
        // case matches and only the tracking call runs.
        footerView.setOnClickListener(this);

        // The DAO is obtained through a custom system-service name, so it must be in place before
        // onNewIntent runs, because refreshMembers reads from it at once.
        groupDataDAO = (GroupDataDAO) getSystemService("com.account.book.quanzi.mDao.groupdatas");
        // Loads the first group now; onResume reloads it again right after, so data changed by a
        // screen started from here is picked up on return.
        onNewIntent(getIntent());
        // Registered after the first load, so update callbacks can be compared with an already-set
        // groupData.
        groupDataDAO.registorOnGroupDataChangeListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A missing extra leaves groupId null; refreshMembers then finds no group and closes the
        // screen.
        groupId = intent.getStringExtra("GROUP_ID");
        refreshMembers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshMembers();
    }

    public void refreshMembers() {
        // When the DAO has no data for the ID, nothing else can be shown, so the activity finishes
        // (with the slide animation from the overridden finish) and stops here.
        groupData = groupDataDAO.findGroupDataByGroupId(groupId);
        if (groupData == null) {
            this.finish();
            return;
        }

        adapter.notifyDataSetChanged();

        // Chooses the footer variant: two or more members show the settlement block, while zero,
        // one or a null array show the add-member block. This method only turns a block on; the
        // refresh handler is what hides both before choosing.
        if (groupData.members != null && groupData.members.length > 1) {
            membersLayout.setVisibility(View.VISIBLE);
        } else {
            oneMemberLayout.setVisibility(View.VISIBLE);
        }

        // The members header label is shown only for groups with the foreign-currency flag; GONE
        // removes its space from the header otherwise.
        if (groupData.foreignCurrencyFlag) {
            membersLabel.setVisibility(View.VISIBLE);
        } else {
            membersLabel.setVisibility(View.GONE);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Header, footer and popup views all route here by ID. Every case falls through to the
        // tracking call at the end, including IDs with no case.
        switch (v.getId()) {
            case com.account.book.quanzigrowth.R.id.back:
                this.finish();
                break;
            // Popup entry: reads the ID and name from the DAO's current group rather than groupId,
            // then closes the popup.
            case R.id.add_member:
                Intent intent = new Intent(MembersActivity.this, AddMemberMainActivity.class);
                intent.putExtra(AddMemberMainActivity.EXTRA_GROUP_ID, groupDataDAO.getCurrentData().id);
                intent.putExtra(AddMemberMainActivity.EXTRA_GROUP_NAME, groupDataDAO.getCurrentData().name);
                startActivityWithAnim(intent, true);
                popupWindow.dismiss();
                break;
            case R.id.add_member_button:
            // The footer button and the one-member block start the same add-member screen, passing
            // this screen's groupId.
            case R.id.onemember: {

                intent = new Intent(MembersActivity.this, AddMemberMainActivity.class);
                intent.putExtra("GROUP_ID", groupId);
                intent.putExtra(AddMemberMainActivity.EXTRA_GROUP_NAME, groupDataDAO.getCurrentData().name);
                startActivityWithAnim(intent, true);

                break;
            }
            case R.id.look_squareup_button: {
                intent = new Intent(MembersActivity.this, SquareupGroupActivity.class);
                intent.putExtra("GROUP_ID", groupId);
                startActivityWithAnim(intent, true);

                break;
            }
            case R.id.menu: {
                // First tap builds the popup and wires its three entries back to this listener;
                // later taps only show it again below the menu button.
                if (popupWindow == null) {
                    View layout = getLayoutInflater().inflate(R.layout.layout_pop, null);
                    popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                    layout.findViewById(R.id.share).setOnClickListener(this);
                    layout.findViewById(R.id.squareup).setOnClickListener(this);

                    layout.findViewById(R.id.add_member).setOnClickListener(this);

                    popupWindow.setContentView(layout);
                    // A transparent background together with setOutsideTouchable lets a touch
                    // outside the popup close it.
                    popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                    popupWindow.setOutsideTouchable(true);
                }
                popupWindow.showAsDropDown(v);

                break;
            }
            case R.id.share:
                shareGroup();

                popupWindow.dismiss();
                break;
            case R.id.squareup:
                intent = new Intent(MembersActivity.this, SquareupActivity.class);
                intent.putExtra("GROUP_ID", groupId);
                startActivityWithAnim(intent, true);

                popupWindow.dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open popup; the activity closes on a later press.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Mirrors the popup cases in onClick for popup-menu items and always reports the item as
        // handled.
        switch (item.getItemId()) {
            case R.id.add_member:
                Intent intent = new Intent(MembersActivity.this, AddMemberMainActivity.class);
                intent.putExtra(AddMemberMainActivity.EXTRA_GROUP_ID, groupDataDAO.getCurrentData().id);
                intent.putExtra(AddMemberMainActivity.EXTRA_GROUP_NAME, groupDataDAO.getCurrentData().name);
                startActivityWithAnim(intent, true);
                popupWindow.dismiss();
                break;
            case R.id.share:
                shareGroup();

                popupWindow.dismiss();
                break;

            case R.id.squareup:
                intent = new Intent(MembersActivity.this, SquareupActivity.class);
                intent.putExtra("GROUP_ID", groupId);
                startActivityWithAnim(intent, true);

                popupWindow.dismiss();
                break;
        }
        return true;
    }

    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

        // Converts the list position to an array index, undoing the reversed order used by the
        // adapter. Example: with 4 members, the header is position 0 (index 4, skipped), the first
        // row is position 1 (index 3, the last array entry) and position 4 gives index 0.
        final int itemPosition = groupData.members.length - position;
        // Without a logged-in user ID nothing happens apart from the tracking call.
        String mySelfId = getLoginInfo().id;
        if (!TextUtils.isEmpty(mySelfId)) {
            GroupDetailResponse.GroupMember selfMember = null;
            GroupDetailResponse.GroupMember[] members = groupData.members;
            // Finds the user's own member by matching userid, so the user's role in this group can
            // be checked.
            for (GroupDetailResponse.GroupMember item : members) {
                if (mySelfId.equals(item.userid)) {
                    selfMember = item;
                    break;
                }
            }
            // Taps on the footer give a list position past the last member, which makes
            // itemPosition negative, so only rows that map to a member index are handled
            // here; the header row gives members.length and is skipped.
            if (itemPosition >= 0 && itemPosition < groupData.members.length) {
                selectedMember = groupData.members[groupData.members.length - position];
                // Role 1 is the value that shows the manager badge in the adapter. Only such a
                // user gets the management dialog; anyone else goes straight to the tapped
                // member's profile.
                if (selfMember != null && selfMember.role == 1) {
                    // Tapping one's own row offers deleting and leaving the whole ledger instead
                    // of removing a member, and the dialog's label is changed to say so.
                    if (mySelfId.equals(selectedMember.userid)) {
                        GroupManageDialog dialog = new GroupManageDialog(this, new GroupManageDialog.OnDeleteMemberListener() {
                            @Override
                            public void onDeleteMember(int index) {
                                // Index 0 is the profile entry and index 1 the destructive entry
                                // in GroupManageDialog.
                                if (index == 0) {
                                    openMemberProfile(position);
                                } else if (index == 1) {
                                    deleteGroup(groupId);
                                }
                            }
                        });
                        dialog.setDeleteMemberText("删除并退出AA制账本");
                        dialog.show();
                    } else {
                        GroupManageDialog dialog = new GroupManageDialog(this, new GroupManageDialog.OnDeleteMemberListener() {
                            @Override
                            public void onDeleteMember(int index) {
                                if (index == 0) {
                                    openMemberProfile(position);
                                } else if (index == 1) {
                                    // Reads selectedMember when the entry is chosen, not when the
                                    // dialog was built.
                                    checkMemberBeforeRemove(selectedMember.id);
                                }
                            }
                        });
                        dialog.show();
                    }

                } else {
                    openMemberProfile(position);
                }
            }

        }
        // The tracking call runs for header, footer and member rows alike.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    private void openMemberProfile(int position) {
        Intent intent;
        // The target screen depends on the member: the user's own profile, a placeholder screen
        // for a member with no userid (not registered), or another user's profile.
        if (getLoginInfo().id.equals(selectedMember.userid)) {
            intent = new Intent(MembersActivity.this, ProfileActivityNew.class);
        } else if (TextUtils.isEmpty(selectedMember.userid)) {
            intent = new Intent(MembersActivity.this, NoneProfileActivity.class);
        } else {
            intent = new Intent(MembersActivity.this, PeopleProfileActivity.class);
        }
        // POSTION carries the array index, not the list position. Example: 5 members and position
        // 2 give index 3.
        intent.putExtra("MEMBER_ID", selectedMember.id).
                putExtra("NAME", selectedMember.name).
                putExtra(NoneProfileActivity.EXTRA_HEAD, selectedMember.avatar).
                putExtra("GROUP_ID", groupData.id).
                putExtra("POSTION", groupData.members.length - position).
                putExtra("USER_ID", selectedMember.userid);
        startActivityWithAnim(intent, true);
    }

    /**
     * Asks for confirmation first; only a commit sends the quit request for the given group.
     */
    private void deleteGroup(String deletedGroupId) {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setDialogTitle("删除后无法恢复");
        dialog.setMessageText("确定要继续删除该账本吗?");
        dialog.setCommitListener(new MessageDialog.OnMessageDialogListener() {
            @Override
            public void onMessageDialogCommit() {
                GroupQuitRequest request = new GroupQuitRequest(deletedGroupId);
                InternetClient.getInstance(MembersActivity.this).sendRequest(request,
                        new InternetClient.NetworkCallback() {
                            @Override
                            public void onSuccess(RequestBase request, Object result) {
                                handleQuitResponse(request, (GroupQuitResponse) result);

                            }

                            // On success the group's metadata and cached data are dropped, a data
                            // sync is started, and this screen closes because its group is gone.
                            public void handleQuitResponse(RequestBase<GroupQuitResponse> request, GroupQuitResponse result) {
                                groupDataDAO.deleteGroupMetaData(deletedGroupId);
                                // The group is looked up again here, after its metadata was
                                // deleted, and the result is passed to the main-thread delete.
                                groupDataDAO.deleteGroupDataMainThread(groupDataDAO.findGroupDataByGroupId(deletedGroupId));
                                new DataDAO(MembersActivity.this).startSync();
                                MembersActivity.this.finish();
                            }

                            @Override
                            public void onFailed(RequestBase request) {

                            }
                        });

            }
        });
        dialog.show();
    }

    private void checkMemberBeforeRemove(String memberId) {
        // The member is looked up before the request and captured, so the later balance check uses
        // the data as it was when the removal was chosen.
        final GroupDetailResponse.GroupMember member = groupData.findMemberById(memberId);
        // Fetches the member's profile without a loading dialog; the removal dialog appears only
        // after that request succeeds.
        new HttpBuilder("person/" + memberId + "/profile").observeGetNoDialog(ProfileResponse.class)
                .subscribe(new BaseObserver<ProfileResponse>() {
                    @Override
                    public void onSuccess(ProfileResponse t) {
                        handleProfile(t);
                    }

                    public void handleProfile(ProfileResponse response) {
                        showRemoveMemberDialog(response, memberId, member);
                    }
                });
    }

    private void showRemoveMemberDialog(ProfileResponse response, final String memberId, GroupDetailResponse.GroupMember member) {
        // A profile with a userId that is not the logged-in user's counts as a registered member.
        // For such a profile, the role of the entry at findMemberIndex's index decides whether
        // removal is refused.
        if (!TextUtils.isEmpty(response.data.userId)) {
            if (!getLoginInfo().id.equals(response.data.userId)) {
                int index = findMemberIndex(groupData.members);
                if (groupData.members[index].role == 0) {
                    createMessageDialog("不支持删除已注册成员", null).show();
                    return;
                }
            }
        }
        // A member whose balance is not zero cannot be removed; the user is told the accounts are
        // not settled and nothing else happens.
        if (!DecimalFormatUtil.isZero(member.balance)) {
            createMessageDialog("账没有消掉，暂时不能退出", null).show();
            return;
        }
        // Only the commit button of this confirmation sends the removal request.
        MessageDialog dialog = createMessageDialog("确认要把该成员从AA制账本里删除吗", new MessageDialog.OnMessageDialogListener() {
            @Override
            public void onMessageDialogCommit() {
                removeMember(memberId);

            }
        });
        dialog.show();
    }

    private void removeMember(final String memberId) {
        // Posts the removal for this groupId and member ID with no loading dialog. Transport
        // failures show a failure toast, while server errors come back in the response body.
        new HttpBuilder("group/" + groupId + "/delete/" + memberId).observePostJsonNoDialog(ProfileDeleteResponse.class).
                subscribe(new BaseObserver<ProfileDeleteResponse>() {
                    @Override
                    public void onSuccess(ProfileDeleteResponse t) {
                        handleDeleteResponse(t);

                    }

                    @Override
                    public void onFailure(ApiException exception) {
                        showToast("删除成员失败");
                        super.onFailure(exception);
                    }

                    public void handleDeleteResponse(ProfileDeleteResponse response) {
                        // A null error means success. The cached group is reloaded, the member is
                        // removed from it and the result is saved through the DAO. If the group is
                        // no longer cached, only the toast appears.
                        if (response.error == null) {
                            showToast("删除成员成功");
                            GroupDetailResponse.GroupData tempData = groupDataDAO.findGroupDataByGroupId(groupId);
                            if (tempData != null) {
                                tempData.deleteMemberById(memberId);
                                groupDataDAO.updateGroupDataMainThread(tempData);
                            }
                        } else {
                            showToast(response.error.message);
                        }
                    }
                });
    }

    /**
     * Builds a titled dialog. A null listener gives an information-only dialog, as used for the
     * refusal messages.
     */
    private MessageDialog createMessageDialog(String title, MessageDialog.OnMessageDialogListener listener) {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setDialogTitle(title);
        dialog.setCommitListener(listener);
        return dialog;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the DAO stops calling into a destroyed activity and its handler.
        groupDataDAO.unRegistorOnGroupDataChangeListener(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, including the automatic one when the group cannot be found, so
        // leaving always slides out to the right.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    public void onDeleteGroupData(GroupDetailResponse.GroupData groupData) {

    }

    @Override
    public void onUpdateGroupData(GroupDetailResponse.GroupData groupData) {
        // Compares identity, not contents: only the exact object loaded by the last refresh
        // triggers a redraw. The handler moves that redraw to the main thread whichever thread the
        // callback came from.
        if (groupData == this.groupData)
            refreshHandler.sendEmptyMessage(1);
    }

    @Override
    public void onInsertGroupData(GroupDetailResponse.GroupData groupData) {

    }

    @Override
    public void onCurrentGroupDataChange() {


    }

    /**
     * 群成员列表的adapter
     */
    class MembersAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Empty before the first successful load. Otherwise the count comes from the group's
            // getMemberCount.
            return groupData == null ? 0 : groupData.getMemberCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            // Rows show the members array in reverse. Example: with 3 members, position 0 shows
            // members[2] and position 2 shows members[0].
            GroupDetailResponse.GroupMember member = groupData.members[
                    groupData.members.length - position - 1];
            // Standard holder reuse: a new row is inflated only when no recycled view is offered,
            // so every field below must be set each time, or a recycled row shows old data.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.member_list_item, parent,
                        false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            ImageTools.displayLocalImage(member.avatar, holder.avatar);
            // The tag icon appears only for members with a userid and loads that user's avatar at
            // the middle size.
            if (member.userid == null) {
                holder.tagIcon.setVisibility(View.INVISIBLE);
            } else {
                holder.tagIcon.setVisibility(View.VISIBLE);
                AppUtil.loadAvatar(holder.tagIcon, "middle", member.userid);
            }

            holder.nameText.setText(member.name);
            holder.balanceText.setCast(DecimalFormatUtil.round(member.balance));
            // Reset first because recycled rows may carry a badge from an earlier position.
            holder.labelIcon.setVisibility(View.INVISIBLE);
            holder.totalCostText.setText("累计消费:" + DecimalFormatUtil.formatAmount(member.totalCost));
            if (member.userid == null || member.userid.isEmpty()) {
                holder.noRegisterView.setVisibility(View.VISIBLE);
            } else {
                holder.noRegisterView.setVisibility(View.INVISIBLE);
            }

            // Position 0 gets one badge and the last position the other. With a single member both
            // conditions hold, and the second image wins.
            if (position == 0) {
                holder.labelIcon.setVisibility(View.VISIBLE);
                holder.labelIcon.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.last_one));
            }

            if (position == groupData.members.length - 1) {
                holder.labelIcon.setVisibility(View.VISIBLE);
                holder.labelIcon.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.first_one));
            }
            if (member.role == 1) {
                holder.managerView.setVisibility(View.VISIBLE);
            } else {
                holder.managerView.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }
    }

    /**
     * 成员信息holder
     */
    public static class Holder {
        /**
         * Looks up each row view once per inflated row, so getView can rebind recycled rows
         * without searching the layout again.
         */
        public Holder(View convertView) {
            avatar = (ImageView) convertView.findViewById(R.id.header);
            tagIcon = (ImageView) convertView.findViewById(com.account.book.quanzigrowth.R.id.iv_head_tag);
            nameText = (TextView) convertView.findViewById(R.id.name_text);
            totalCostText = (TextView) convertView.findViewById(R.id.total_cost);
            balanceText = (CastTextView) convertView.findViewById(R.id.balance);
            labelIcon = (ImageView) convertView.findViewById(R.id.label);
            noRegisterView = convertView.findViewById(R.id.no_register);
            managerView = convertView.findViewById(R.id.manager);
        }

        public ImageView avatar;
        public ImageView tagIcon;
        public TextView nameText;
        public TextView totalCostText;
        public CastTextView balanceText;
        public ImageView labelIcon;
        public View noRegisterView;
        public View managerView;
    }

    /**
     * Bound to the main looper so update callbacks from any thread redraw on the UI thread.
     * Overriding dispatchMessage handles each message directly. Only what == 1 is used; other
     * codes are ignored.
     */
    private Handler refreshHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message message) {
            switch (message.what) {
                case 1: {
                    // Both footer blocks are hidden first so exactly one is visible after the
                    // redraw, even when the member count crosses from one to two or back.
                    membersLayout.setVisibility(View.INVISIBLE);
                    oneMemberLayout.setVisibility(View.INVISIBLE);
                    adapter.notifyDataSetChanged();
                    if (groupData.members.length > 1) {
                        membersLayout.setVisibility(View.VISIBLE);
                    } else {
                        oneMemberLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 分享账本
     */
    public void shareGroup() {
        // Builds a share page for this groupId with the group name in the title, a fixed
        // description and a thumbnail decoded from a drawable. It reads groupData, so it needs a
        // group that is already loaded.
        WeixinApiManager.WxShareWebpageObject(this, "https://app.example/h5/group/" + groupId,
                groupData.name + "，结算方案", "智能多人结算方案，告别糊涂账",
                BitmapFactory.decodeResource(getResources(), R.drawable.squareup), 0
        );
    }

}

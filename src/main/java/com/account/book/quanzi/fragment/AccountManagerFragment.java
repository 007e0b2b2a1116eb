/*
 * Side list that shows the user's avatar and name, buttons for profile, new book and account, and
 * a list of personal books followed by group books. createView wires the DAOs and views once, then
 * sends message 1 to the handler, which reloads both lists from the DAOs and redraws. refreshList
 * repeats that reload after 400 ms, and a row click and each SyncSucessEvent from EventBus call
 * it. MyAdapter marks the row whose id equals selectedBookId and shows a badge for ids that
 * hasNewItems reads from shared preferences. A tips view is shown until it is dismissed or more
 * than one row exists, and that choice is saved.
 */
package com.account.book.quanzi.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.account.book.quanzi.EventBusEvent.SyncSucessEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.MyProfileActivity;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.dao.PersonalAndGroupDataDAO;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.group.api.GroupSummaryListResponse;
import com.account.book.quanzi.group.api.GroupSummaryListResponse.GroupMetaData;
import com.account.book.quanzi.personal.activity.MyAccountActivity_;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.entity.NewBookEntity;
import com.account.book.quanzi.personal.entity.NewGroupEntity;
import com.account.book.quanzi.utils.ImageLoadUtils;
import com.account.book.quanzi.utils.MyGson;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.NetWorkUtils;
import com.account.book.quanzi.views.CircleImageView;
import com.account.book.quanzi.views.CreateAccountDialog;
import com.account.book.quanzi.views.DragItemLayout;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AccountManagerFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance of this fragment and outlives a single one. It
     * holds either a personal book uuid or a group id, and getView compares it against both kinds
     * of row.
     */
    private static String selectedBookId = null;// 设置被选中的项目uuid
    private ListView listView = null;
    private View footerView = null;
    private MyAdapter adapter = null;
    private GroupDataDAO groupDataDAO = null;
    private DataDAO personalDataDAO = null;
    private PersonalAndGroupDataDAO personalAndGroupDataDAO = null;
    private CircleImageView headImage = null;
    private LoginInfoDAO.LoginInfo loginInfo = null;
    private TextView userNameView = null;
    private View addBookButton = null;
    private View accountButton = null;
    private View tipsView = null;

    /**
     * Created in the constructor so the handler and adapter never read null. The handler clears
     * and refills both lists in place, so the adapter keeps reading the same objects.
     */
    private List<GroupSummaryListResponse.GroupMetaData> groupMetaDatas = null;
    private List<BookEntity> bookEntities = null;
    //保存新账本的uuid和新群组的id
    private List<String> newBookUuids;
    private List<String> newGroupIds;
    private View rootView2 = null;
    private BaseActivity activity = null;
    private boolean showTips;
    private SharedPreferences preferences = null;
    private SharedPreferences.Editor preferencesEditor = null;

    public AccountManagerFragment() {
        groupMetaDatas = new LinkedList<GroupMetaData>();
        bookEntities = new LinkedList<BookEntity>();
    }

    static final class ViewHolder {
        @InjectView(R.id.book_name)
        TextView bookName;
        @InjectView(R.id.drag_item_label)
        View mDragItemLabel;
        @InjectView(R.id.book_number)
        TextView userCountTextView;// 用户数量
        @InjectView(R.id.account_type_img)
        ImageView mAccountTypeImg; // 账户类型

        @InjectView(R.id.is_new)
        ImageView is_new;

    }

    /**
     * 记录上一次的头像
     */
    private String lastAvatar = "";
    private ImageLoadUtils imageLoadUtils = new ImageLoadUtils();

    /**
     * A Handler built without a Looper argument runs on the thread that constructed the fragment.
     * Only what == 1 is handled; other messages are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //显示用户头像
                    if (lastAvatar == null || !lastAvatar.equals(activity.getLoginInfo().avatar)) {
                        if (NetWorkUtils.isNetworkAvailable(activity)) {
                            // The "?a=" plus a random UUID makes each request URL distinct, so a
                            // loader that caches by URL fetches the image again.
                            headImage.setImageUrl(activity.getLoginInfo().avatar + "?a=" + UUID.randomUUID(), imageLoadUtils.getImageLoader(activity));
                        }
                    }
                    lastAvatar = activity.getLoginInfo().avatar;
                    groupMetaDatas.clear();
                    bookEntities.clear();
                    // Personal books go in first; getView relies on them coming before the groups.
                    bookEntities.addAll(personalDataDAO.getBooks());

                    userNameView.setText(activity.getLoginInfo().name);

                    // The map's iteration order decides the order of the group rows.
                    Map<String, GroupMetaData> groupMap = groupDataDAO.getGroupMetaDataMap();
                    for (String key : groupMap.keySet()) {
                        groupMetaDatas.add(groupMap.get(key));
                    }

                    adapter.notifyDataSetChanged();
                    //假如账本数大于1，影藏tips
                    if (adapter.getCount() > 1) {
                        hideTips();
                    }
                    break;
            }
        }
    };

    /**
     * Hides the tips view and stores SHOW_TIPS=false in the activity's preferences. Both steps are
     * skipped while createView has not yet set the view and editor.
     */
    private void hideTips() {
        if (tipsView != null) {
            tipsView.setVisibility(View.GONE);
        }
        //如果已经暂时过tips就不在显示了,即使增加了账本数,也不显示
        if (preferencesEditor != null) {
            preferencesEditor.putBoolean("SHOW_TIPS", false);
            preferencesEditor.commit();
        }
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        MyLog.d("AccountManagerF--", "onCreateView");
        // Inflated with no parent; BaseFragment caches this view and reuses it.
        rootView2 = inflater.inflate(R.layout.fragment_accountmanager, null);
        if (activity == null) {
            activity = this.getBaseActivity();
        }

        personalDataDAO = (DataDAO) activity.getSystemService("com.account.book.quanzi.dao.personaldatadao");
        groupDataDAO = (GroupDataDAO) (GroupDataDAO) activity.getSystemService("com.account.book.quanzi.mDao.groupdatas");
        // getPreferences uses a file private to this activity, not the "app_preference" file that
        // hasNewItems reads.
        preferences = activity.getPreferences(activity.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        personalAndGroupDataDAO = (PersonalAndGroupDataDAO) (PersonalAndGroupDataDAO) activity.getSystemService("PERSONAL_AND_GROUP_DATA_DAO");
        listView = (ListView) rootView2.findViewById(R.id.listView);
        headImage = (CircleImageView) rootView2.findViewById(R.id.my_setting_head);
        headImage.setOnClickListener(this);
        loginInfo = activity.getLoginInfo();
        if (loginInfo != null) {
            headImage.setImageUrl(loginInfo.avatar230, imageLoadUtils.getImageLoader(activity));
        }
        userNameView = (TextView) rootView2.findViewById(R.id.user_name);
        addBookButton = rootView2.findViewById(R.id.add_book);
        addBookButton.setOnClickListener(this);
        accountButton = rootView2.findViewById(R.id.account);
        accountButton.setOnClickListener(this);
        footerView = View.inflate(activity, R.layout.accountmanager_footer_layout, null);
        // The footer is added before setAdapter, because older Android versions accept a ListView
        // footer only before the adapter is set.
        listView.addFooterView(footerView);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);

        tipsView = rootView2.findViewById(R.id.tips);
        tipsView.setOnClickListener(this);
        // Defaults to true, so the tips show until the flag has been saved once.
        showTips = preferences.getBoolean("SHOW_TIPS", true);
        tipsView.setVisibility(showTips ? View.VISIBLE : View.GONE);

        //显示用户头像
        headImage.setImageUrl(activity.getLoginInfo().avatar + "?a=" + UUID.randomUUID(), imageLoadUtils.getImageLoader(activity));
        lastAvatar = activity.getLoginInfo().avatar;
        // Queues a refresh right away so the first draw already has the book and group data.
        Message.obtain(handler, 1, null).sendToTarget();
        return rootView2;
    }

    /**
     * Only stores the id; the highlight moves on the next refresh.
     */
    public void setSelectedBookId(String uuid) {
        selectedBookId = uuid;
    }

    /*
    * 检查是否存在最新的账本和群组
    * @return
    */
    public boolean hasNewItems() {
        boolean hasNew = false;
        SharedPreferences preferences = getContext().getSharedPreferences("app_preference", Context.MODE_PRIVATE);
        String newBookJsonStr = preferences.getString("new_book", "");
        Log.i("AccountManagerF--", "newBookJsonStr:" + newBookJsonStr);
        if (newBookJsonStr != null && !"".equals(newBookJsonStr)) {
            NewBookEntity newBookEntity = MyGson.fromJson(newBookJsonStr, NewBookEntity.class);
            newBookUuids = newBookEntity.getBookUuids();
            if (newBookUuids != null && newBookUuids.size() > 0) {
                hasNew = true;
            }
        }

        String newGroupJsonStr = preferences.getString("new_group", "");
        Log.i("AccountManagerF--", "newGroupJsonStr:" + newGroupJsonStr);
        if (newGroupJsonStr != null && !"".equals(newGroupJsonStr)) {
            NewGroupEntity groupEntity = MyGson.fromJson(newGroupJsonStr, NewGroupEntity.class);
            newGroupIds = groupEntity.getGroupUuids();
            if (newGroupIds != null && newGroupIds.size() > 0) {
                hasNew = true;
            }
        }
        return hasNew;
    }

    // 更新列表
    public void refreshList() {
        // hasNewItems runs at once, before the 400 ms message arrives, so the badge lists are
        // current when the list redraws.
        handler.sendMessageDelayed(Message.obtain(handler, 1, null), 400);
        hasNewItems();
    }

    @Override
    public void onClick(View v) {
        if (v == headImage) {
            //管理个人信息按钮
            Intent it = new Intent(activity, MyProfileActivity.class);
            activity.launchActivity(it, true);
            activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);
            ZhugeApiManager.zhugeTrack(activity, "210_左侧列表_我的");
        } else if (v == addBookButton) {
            //新建账本按钮
            CreateAccountDialog dialog = new CreateAccountDialog(getBaseActivity());
            dialog.show();
            ZhugeApiManager.zhugeTrack(activity, "210_左侧列表_新建");// 210_左侧列表_新建
        } else if (v == tipsView) {
            hideTips();
        } else if (v == accountButton) {
            //我的账户按钮
            Intent it = new Intent(activity, MyAccountActivity_.class);
            activity.launchActivity(it, true);
            activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);
            ZhugeApiManager.zhugeTrack(activity, "210_左侧列表_账户");// 210_左侧列表_账户
        } else {
            MyLog.d("AccountManagerF--", "on click!");
            //切换账本，记录账本id
            if (v.getTag() != null && GroupMetaData.class.isInstance(v.getTag())) {
                GroupMetaData newGroup = (GroupMetaData) v.getTag();
                selectedBookId = newGroup.id;
                groupDataDAO.setCurrentId(newGroup.id);
                personalAndGroupDataDAO.updateGroupFragment(selectedBookId);
                ZhugeApiManager.zhugeTrack1(activity, "210_左侧列表_切换账本", new String[]{"账本类型", "账本名称"}, new String[]{"圈子", newGroup.name});

            } else if (v.getTag() != null && BookEntity.class.isInstance(v.getTag())) {
                BookEntity newBook = (BookEntity) v.getTag();
                selectedBookId = newBook.getUuid();
                personalAndGroupDataDAO.updatePersonalFragment(selectedBookId);
                ZhugeApiManager.zhugeTrack1(activity, "210_左侧列表_切换账本", new String[]{"账本类型", "账本名称"}, new String[]{"个人", newBook.getName()});
            }
            // Redraws so the selection marker moves to the clicked row.
            refreshList();
        }
    }

    /**
     * Rows are every personal book followed by every group. Example: 2 books and 3 groups give 5
     * rows; position 3 maps to group index 1.
     */
    private class MyAdapter extends BaseAdapter {
        public MyAdapter() {
            //延迟查询是否存在最新的账本和群组
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hasNewItems();
                }
            }, 500);
        }

        @Override
        public int getCount() {
            return bookEntities.size() + groupMetaDatas.size();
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
            View view = null;
            if (convertView == null) {
                view = View.inflate(activity, R.layout.accountmanager_item_layout, null);
            } else {
                view = convertView;
            }
            ViewHolder viewHolder = new ViewHolder();

            // The holder is set as the tag first. It is replaced below by the row's data when a
            // book or group is bound.
            view.setTag(viewHolder);
            ButterKnife.inject(viewHolder, view);

            // The row layout's root is cast to DragItemLayout; any other root type throws
            // ClassCastException here.
            DragItemLayout layout = (DragItemLayout) view;
            if (position < bookEntities.size()) {
                BookEntity entity = bookEntities.get(position);
                viewHolder.bookName.setText(entity.getName());
                // 获取成员个数
                int bookMemberCount = personalDataDAO.getMemberCount(entity.getUuid());
                viewHolder.userCountTextView.setText(String.format(activity.getString(R.string.cost_user_count), bookMemberCount));
                // 判断成员数量，小于等于1设置一个小人，否则设置两个小人
                if (bookMemberCount > 1) {
                    viewHolder.mAccountTypeImg.setImageResource(R.drawable.account_personal_share);
                } else {
                    viewHolder.mAccountTypeImg.setImageResource(R.drawable.account_personal_one_person);
                }
                if (selectedBookId != null && selectedBookId.equals(entity.getUuid())) {
                    viewHolder.mDragItemLabel.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mDragItemLabel.setVisibility(View.INVISIBLE);
                }
                // The badge is reset before the id check so a recycled view does not keep it from
                // an earlier row.
                viewHolder.is_new.setVisibility(View.GONE);
                if (newBookUuids != null && newBookUuids.size() >= 0) {
                    if (newBookUuids.contains(entity.getUuid())) {
                        viewHolder.is_new.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.is_new.setVisibility(View.GONE);
                    }
                }
                layout.setTag(entity);
            } else {
                // Group rows are filled only while groupDataDAO reports data. Otherwise a recycled
                // view keeps its old texts, and its tag stays the ViewHolder.
                if (groupDataDAO.getDataCount() > 0) {
                    GroupMetaData data = groupMetaDatas.get(position - bookEntities.size());
                    viewHolder.bookName.setText(data.name);
                    // 获取成员个数
                    viewHolder.userCountTextView.setText(String.format(activity.getString(R.string.cost_user_count), data.membersNumber));

                    viewHolder.mAccountTypeImg.setImageResource(R.drawable.account_group);

                    if (selectedBookId != null && selectedBookId.equals(data.id)) {
                        viewHolder.mDragItemLabel.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.mDragItemLabel.setVisibility(View.INVISIBLE);
                    }

                    viewHolder.is_new.setVisibility(View.GONE);
                    if (newGroupIds != null && newGroupIds.size() >= 0) {
                        if (newGroupIds.contains(data.id)) {
                            viewHolder.is_new.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.is_new.setVisibility(View.GONE);
                        }
                    }

                    layout.setTag(data);
                }
            }

            // Every row, of either kind, sends its clicks to this fragment's onClick.
            layout.setOnClickListener(AccountManagerFragment.this);
            return view;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events reach this fragment for
        // its whole lifetime, including while it has no view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls onEvent by its name and event type. refreshList goes through the handler, so
     * the redraw runs on the handler's thread whatever thread posts the event.
     */
    public void onEvent(SyncSucessEvent event) {
        refreshList();
    }

    @Override
    public void onPause() {
        Log.w("AccountManagerF--", "onPause");
        super.onPause();
    }
}

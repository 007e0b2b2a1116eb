/*
 * Shows people from the user's other groups who can be added to the group in the GROUP_ID extra,
 * lets the user tick some, and sends them to the server as new profiles. onNewIntent sends an
 * OtherGroupMembersRequest with the activity as callback. onSuccess hands the response to
 * handleMembersResponse, which posts message 1 to handler. The handler stores the members and
 * calls refreshList, which sorts them by pinyin and fills listItems with initial-letter headers
 * and member rows for MyAdapter. Taps toggle entries in selectedMembers, and commit turns them
 * into a ProfileCreateRequest whose ProfileCreateCallBack posts message 2 to save the returned
 * members and finish.
 */
package com.account.book.quanzi.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.account.book.quanzi.group.api.OtherGroupMembersRequest;
import com.account.book.quanzi.group.api.OtherGroupMembersResponse;
import com.account.book.quanzi.group.api.ProfileCreateRequest;
import com.account.book.quanzi.group.api.ProfileCreateResponse;
import com.account.book.quanzi.utils.ImageTools;
import com.account.book.quanzi.utils.PinyinUtils;
import com.account.book.quanzigrowth.R;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class AddMemberByOtherGroupActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, InternetClient.NetworkCallback {
    /**
     * View types returned by MyAdapter.getItemViewType: 0 marks an initial-letter header row and 1
     * marks a member row.
     */
    private static int itemTypeAlphabet = 0;
    private static int itemTypeMember = 1;
    /**
     *参数groupId
     */
    private String groupId = null;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(com.account.book.quanzi.R.id.commit)
    TextView mCommit;
    @BindView(com.account.book.quanzi.R.id.listview)
    ListView mListView;
    @BindView(com.account.book.quanzi.R.id.no_members)
    TextView mNoMembers;
    /**
     * Flat row list built by refreshList: each header value from PinyinUtils.getInitial comes
     * before the members that share it, and getView casts headers to Character when drawing them.
     */
    private List<Object> listItems = null;
    /**
     * 其他群组成员集合
     */
    private List<OtherGroupMembersResponse.Data>  fetchedMembers;
    /**
     * 选中成员的集合
     */
    List<OtherGroupMembersResponse.Data>  selectedMembers;

    private GroupDataDAO groupDataDao;
    private MyAdapter adapter = null;
    private OtherGroupMembersRequest membersRequest = null;
    private ProfileCreateRequest createRequest = null;
    /**
     * Reused buffer for addSelectedMembers, which clears it and refills it from selectedMembers on
     * every commit.
     */
    private List<ProfileCreateRequest.Person> persons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(com.account.book.quanzi.R.layout.activity_add_member_by_other_group);
        // The DAO is looked up through getSystemService under a custom name rather than being
        // created here.
        groupDataDao = (GroupDataDAO) getSystemService("com.account.book.quanzi.mDao.groupdatas");
        ButterKnife.bind(this);
        mBack.setOnClickListener(this);
        mCommit.setOnClickListener(this);
        // These lists are created before onNewIntent sends the request, because the response path
        // and the tap handler both read them.
        listItems = new LinkedList<Object>();
        selectedMembers = new LinkedList<>();
        persons=new ArrayList<>();
        mListView.setOnItemClickListener(this);
        // The launch intent is routed through onNewIntent, so the first launch and later intents
        // both start the member fetch.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // groupId is kept for addSelectedMembers and for the DAO lookup in message 2.
        groupId = intent.getStringExtra("GROUP_ID");
        //其他群组成员集合的请求
        membersRequest = new OtherGroupMembersRequest(groupId);
        sendRequest(membersRequest, this);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only member rows that are not already added react to a tap. The type check comes first,
        // so a header row never reaches the cast to Data.
        if (adapter.getItemViewType(position) == itemTypeMember && !((OtherGroupMembersResponse.Data)listItems.get(position)).added) {
            OtherGroupMembersResponse.Data data = (OtherGroupMembersResponse.Data)listItems.get(position);
            // The tag is the ViewHolder stored by ViewHolder.bindView. Header rows carry an
            // AlphabetHolder instead, which is another reason the view-type check must run first.
            final AddMemberByOtherGroupActivity.ViewHolder holder = (AddMemberByOtherGroupActivity.ViewHolder)view.getTag();
            // selectedMembers holds the selection state; the checkbox's enabled flag mirrors it:
            // enabled means unselected, and a click disables it and records the member.
            if (!selectedMembers.contains(data)){
                holder.checkBox.setImageResource(com.account.book.quanzi.R.drawable.checkbox_sel);
                holder.checkBox.setEnabled(false);
                selectedMembers.add(data);
            }else{
                holder.checkBox.setImageResource(com.account.book.quanzi.R.drawable.checkbox);
                holder.checkBox.setEnabled(true);
                selectedMembers.remove(data);
            }
        }
        // Tracking runs for every tap, including header rows and members that are already added.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }


    /**
     * Rebuilds the adapter and list. Runs on the main thread through handler.
     */
    private void refreshList() {
        // MyAdapter reads listItems directly rather than a copy, so the rows built below are what
        // the list shows.
        adapter = new AddMemberByOtherGroupActivity.MyAdapter();
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // A null or empty member list shows the mNoMembers label; otherwise the label is hidden.
        if (this.fetchedMembers == null || this.fetchedMembers.size() == 0) {
            mNoMembers.setVisibility(View.VISIBLE);
        } else {
            mNoMembers.setVisibility(View.INVISIBLE);
        }

        // Names that are out of order in neither direction compare as 0, as Collections.sort
        // expects.
        Collections.sort(fetchedMembers, new Comparator() {
            public int compare(Object o1, Object o2) {
                return this.compareByPinyin((OtherGroupMembersResponse.Data)o1, (OtherGroupMembersResponse.Data)o2);
            }

            public int compareByPinyin(OtherGroupMembersResponse.Data o1, OtherGroupMembersResponse.Data o2) {
                return PinyinUtils.isOutOfOrder(o1.name, o2.name) ? 1 : (PinyinUtils.isOutOfOrder(o2.name, o1.name) ? -1 : 0);
            }
        });
        // Clearing the list first stops a repeated refresh from duplicating rows.
        listItems.clear();
        Iterator iterator = fetchedMembers.iterator();

        while(iterator.hasNext()) {
            OtherGroupMembersResponse.Data data = (OtherGroupMembersResponse.Data)iterator.next();
            // A header is added only the first time an initial appears. For sorted members with
            // initials A, A, B, the rows become A, m1, m2, B, m3.
            if(!listItems.contains(PinyinUtils.getInitial(data.name))){
                listItems.add(PinyinUtils.getInitial(data.name));
            }
            listItems.add(data);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                this.finish();
                break;
            case com.account.book.quanzi.R.id.commit:
                addSelectedMembers();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * With nothing selected, the request still goes out, carrying an empty array.
     */
    public void addSelectedMembers(){
        // persons is cleared first, so each press sends only the current selection.
        persons.clear();
        for(OtherGroupMembersResponse.Data data : selectedMembers){
            ProfileCreateRequest.Person person = new ProfileCreateRequest.Person();
            person.mobile = data.mobile;
            person.name = data.name;
            // prototypeId carries the id of the source member in the other group.
            person.prototypeId = data.id;
            persons.add(person);
        }
        ProfileCreateRequest.Person[] personArray = persons.toArray((new ProfileCreateRequest.Person[persons.size()]));
        createRequest = new ProfileCreateRequest(groupId,personArray);
        // The create response goes to ProfileCreateCallBack rather than the activity's onSuccess,
        // which casts every response to OtherGroupMembersResponse.
        sendRequest(createRequest,new ProfileCreateCallBack());
    }

    @Override
    public void onSuccess(com.michael.corelib.internet.core.RequestBase request, Object response) {
        handleMembersResponse(request, (OtherGroupMembersResponse)response);
    }

    @Override
    public void onFailed(RequestBase request) {

    }

    /**
     * Created with the default constructor while the activity is being built, so messages run on
     * that thread's looper. Message 1 carries the fetched members and message 2 carries the
     * created members.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    fetchedMembers = (java.util.List<OtherGroupMembersResponse.Data>) msg.obj;
                    refreshList();
                    break;
                case 2:
                    // msg.obj here is response.data from a response that carried no error.
                    GroupDetailResponse.GroupMember[] members = (GroupDetailResponse.GroupMember[])msg.obj;
                    // The returned members are merged into the DAO's current group data. Then the
                    // group found by groupId is written back, and the screen closes.
                    GroupDetailResponse.GroupData groupData = groupDataDao.getCurrentData();
                    groupData.insertOrReplaceGroupMembers(members);
                    groupDataDao.updateGroupDataMainThread(groupDataDao.findGroupDataByGroupId(groupId));
                    finish();
                    break;
            }
        }
    };

    public void handleMembersResponse(RequestBase<OtherGroupMembersResponse> request, OtherGroupMembersResponse response){
        if (response.error != null) {
            showToast(response.error.message);
        } else {
            // Arrays.asList wraps the array in a fixed-size list, which Collections.sort can still
            // reorder in place because it supports set.
            Message.obtain(handler, 1, Arrays.asList(response.data)).sendToTarget();
        }
    }

    /**
     * A separate callback routes create-profile results away from the activity's own
     * members-request handling.
     */
    public class ProfileCreateCallBack implements InternetClient.NetworkCallback {
        public ProfileCreateCallBack() {
        }

        @Override
        public void onSuccess(RequestBase request, Object response) {
            handleCreateResponse(request, (ProfileCreateResponse)response);
        }

        @Override
        public void onFailed(RequestBase request) {
            // A network failure only shows a toast; the selection stays, so the user can press
            // commit again.
            AddMemberByOtherGroupActivity.this.showToast("网络连接不通");
        }

        /**
         * An error shows a toast and posts nothing; otherwise message 2 is posted.
         */
        public void handleCreateResponse(RequestBase<ProfileCreateResponse> request, ProfileCreateResponse response) {
            if (response.error != null) {
                AddMemberByOtherGroupActivity.this.showToast(response.error.message);
                return;
            }
            Message.obtain(handler, 2, response.data).sendToTarget();
        }
    }

    class MyAdapter extends BaseAdapter {
        private MyAdapter() {
        }

        /**
         * The count includes header rows as well as member rows.
         */
        public int getCount() {
            return listItems.size();
        }

        /**
         * Any item that is not a Data member is treated as a header.
         */
        public int getItemViewType(int position) {
            return listItems.get(position) instanceof OtherGroupMembersResponse.Data ? AddMemberByOtherGroupActivity.itemTypeMember : AddMemberByOtherGroupActivity.itemTypeAlphabet;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0L;
        }

        /**
         * Each call builds a fresh row through its holder's bindView, which inflates a new view
         * and does not reuse convertView.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (getItemViewType(position) == AddMemberByOtherGroupActivity.itemTypeMember)
                view  = new ViewHolder(parent.getContext()).bindView(convertView, (OtherGroupMembersResponse.Data)listItems.get(position));
            else if (getItemViewType(position) == AddMemberByOtherGroupActivity.itemTypeAlphabet)
                view = new AlphabetHolder(parent.getContext()).bindView(convertView, ((Character) listItems.get(position)).charValue());
            return view;
        }
    }

    /**
     * Binds one member row and is stored as that view's tag, so onItemClick can reach checkBox.
     */
    class ViewHolder {
        private Context context;
        public ImageView headImage;
        public TextView nameText;
        public TextView groupNameText;
        public ImageView checkBox;
        public TextView addedText;

        public ViewHolder(Context context) {
            this.context = context;
        }

        public View bindView(View view, OtherGroupMembersResponse.Data person) {
            View v = View.inflate(this.context, com.account.book.quanzi.R.layout.add_member_by_other_group_item, null);
            this.headImage = (ImageView)v.findViewById(com.account.book.quanzi.R.id.head_img);
            this.nameText = (TextView)v.findViewById(com.account.book.quanzi.R.id.name);
            this.groupNameText = (TextView)v.findViewById(com.account.book.quanzi.R.id.group_name);
            this.checkBox = (ImageView)v.findViewById(com.account.book.quanzi.R.id.checkbox);
            this.addedText = (TextView)v.findViewById(com.account.book.quanzi.R.id.added);
            ImageTools.displayLocalImage(person.avatar, this.headImage);
            this.nameText.setText(person.name);
            this.groupNameText.setText(person.groupName);

            v.setTag(this);
            // Members that are already added hide the checkbox and keep the added label. For other
            // members, the label is hidden, and anyone in selectedMembers gets the ticked,
            // disabled checkbox again, because rows are rebuilt whenever they are drawn.
            if (person.added){
                this.checkBox.setVisibility(View.INVISIBLE);
            }else{
                this.addedText.setVisibility(View.INVISIBLE);
                if (selectedMembers.contains(person)){
                    this.checkBox.setImageResource(com.account.book.quanzi.R.drawable.checkbox_sel);
                    this.checkBox.setEnabled(false);
                }
            }
            return v;
        }

    }

    class AlphabetHolder {
        private Context context;

        public AlphabetHolder(Context context) {
            this.context = context;
        }

        /**
         * The inflated layout's root is cast to TextView and shows the single initial character.
         */
        public View bindView(View view, char alphabet) {
            View v = View.inflate(this.context, com.account.book.quanzi.R.layout.add_member_by_other_group_item_alphabet, null);
            v.setTag(this);
            ((TextView)v).setText(alphabet + "");
            return v;
        }
    }
}

/*
 * Lets the user pick phone contacts to add to a group. On creation, a message to a shared
 * background HandlerThread queries phone numbers. The resulting list goes to uiHandler, which
 * sorts it into 26 letter buckets and flattens them into displayItems, with each letter header
 * followed by its contacts. A ListView draws that list with a floating header kept in step by
 * onScroll, and a side index of non-empty letters jumps to the matching header. Search replaces
 * the list with matching contacts. Commit sends all checked contacts in one request, and the reply
 * reaches uiHandler, which stores the new members or reports the error, then closes the screen.
 */
package com.account.book.quanzi.group.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.account.book.quanzi.group.api.ProfileCreateRequest;
import com.account.book.quanzi.group.api.ProfileCreateResponse;
import com.account.book.quanzi.group.views.ContactItemLayout;
import com.account.book.quanzi.utils.PhoneAndEmailUtil;
import com.account.book.quanzi.utils.PinyinUtils;
import com.account.book.quanzi.views.LabelIndexLayout;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 从通讯录中添加成员
 */
public class AddMemberByAddressBookActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, LabelIndexLayout.LabelIndexListener, InternetClient.NetworkCallback {
    private String groupId;
    private ContentResolver contentResolver = null;
    /**
     * Phone numbers of people already in the group, reloaded from GroupDataDAO in onNewIntent and
     * onResume. Each ContactsInfo keeps a reference to this same set, so a row shows as added
     * whenever its digits are in it at bind time.
     */
    private Set<String> existingMobiles = new HashSet<>();

    private List<ContactsInfo>[] contactsByLetter = null;   //最外层是26个字母用来索引联系人， 内层是该字母开头的联系人列表
    private List<CharData> charLabels = new ArrayList<>();    //显示在字母列表的字母（部分字母可能没有联系人，不需要显示）
    /**
     * Rows the ListView shows, in order. Outside search it holds a CharData header followed by the
     * contacts of that letter, for each letter in turn. During search it holds only matching
     * ContactsInfo items.
     */
    private List<IData> displayItems = new ArrayList<>(0);
    /**
     * Checked contacts in the order they were clicked. Searching rebuilds displayItems but never
     * touches this list, so selections survive filtering.
     */
    private List<ContactsInfo> selectedContacts = new ArrayList<>();

    private ListView contactList = null;
    private View backButton = null;
    private View commitButton = null;
    private View clearButton = null;  //搜索框的清除按钮
    private TextView searchEditText = null;
    private ContactsAdapter contactsAdapter = new ContactsAdapter();
    private CharData currentLabel = null;   //当前显示在悬浮栏里的字母
    private LayoutInflater layoutInflater = null;
    private TextView shadowView = null;    //悬浮显示的字母填充栏
    private LabelIndexLayout labelIndexView = null;
    private CharsAdapter charsAdapter = new CharsAdapter();
    private GroupDataDAO groupDataDao = null;

    /**
     * Runs on the main thread, so all list and view updates happen there. what=1 carries the
     * contact list from the reading thread, 2 a response wrapped in ResponseObj, and 3 the request
     * whose network call failed.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:  //contacts have been read
                    List<ContactsInfo> contacts = (List<ContactsInfo>) msg.obj;

                    groupContactsByLetter(contacts);
                    break;
                case 2://提交群成员请求已结束
                    ResponseObj result = (ResponseObj) msg.obj;
                    // An error object or no data in the response is treated as a failure. Every
                    // person in that request has its number removed from existingMobiles and its
                    // row redrawn. The screen then finishes in both branches.
                    if (result.hasNoData() || result.response.error != null) {
                        showMessage(result.getErrorMessage());
                        markMembersAdded((ProfileCreateRequest) result.request);
                    } else {
                        saveGroupMembers(result.response.data);
                    }
                    finish();
                    break;
                case 3: //当网络请求出错时,在Callback中检测到错误,就马上发送出来,在UI线程进行处理
                    ProfileCreateRequest req = (ProfileCreateRequest) msg.obj;
                    markMembersAdded(req);
                    break;
            }
        }
    };
    private TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String editVal = s.toString();
            // An empty box restores the full grouped list through rebuildDisplayItems, which
            // refills the header list that filterContacts emptied.
            if (editVal == null || editVal.isEmpty()) {
                rebuildDisplayItems();
                clearButton.setVisibility(View.GONE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
                filterContacts(editVal);
            }
        }
    };
    /**
     * Created once per process and shared by every instance of this screen. The static block
     * starts it before any instance is built, because getLooper needs a running thread to return
     * its Looper.
     */
    private static final HandlerThread readThread = new HandlerThread("READ_CONTACTS");

    static {
        readThread.start();
    }

    /**
     * Handles work on readThread, so the contacts query does not block the main thread.
     */
    private Handler contactsHandler = new Handler(readThread.getLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Only name and number are projected, so readPhoneContacts reads them as
                    // columns 0 and 1. The phone table has one row per number, so a person with
                    // two numbers yields two contacts.
                    Cursor phoneCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
                    List<ContactsInfo> contacts = readPhoneContacts(phoneCursor);
                    Message.obtain(uiHandler, 1, contacts).sendToTarget();
                    // The list is fully built before it is posted, so closing the cursor
                    // afterwards cannot change what the UI thread receives.
                    closeCursor(phoneCursor);
                    break;
            }
        }
    };

    /**
     * Flattens contactsByLetter into displayItems. Each non-empty bucket gets a CharData header
     * whose letter is 'A' plus the bucket index, followed by its contacts. For example, non-empty
     * buckets 1 and 25 give B, its contacts, Z, its contacts. charLabels is appended to but not
     * cleared here; groupContactsByLetter and filterContacts clear it. bindSection links each
     * contact to its header for the floating label, and to existingMobiles for the added mark. The
     * first header becomes currentLabel and is painted into shadowView.
     */
    private void rebuildDisplayItems() {
        currentLabel = null;
        displayItems.clear();
        shadowView.setVisibility(View.VISIBLE);
        labelIndexView.setVisibility(View.VISIBLE);
        int index = 0;
        for (List<ContactsInfo> contactsInfoList : contactsByLetter) {
            if (contactsInfoList.size() > 0) {
                CharData charData = new CharData((char) ('A' + index));
                displayItems.add(charData);
                charLabels.add(charData);
                if (currentLabel == null) {
                    currentLabel = charData;
                }

                for (ContactsInfo contactsInfo : contactsInfoList) {
                    contactsInfo.bindSection(charData, existingMobiles);
                    displayItems.add(contactsInfo);
                }
            }
            index += 1;
        }
        if (contactsAdapter != null) {
            contactsAdapter.notifyDataSetChanged();
        }
        if (currentLabel != null) {
            currentLabel.bindLabel(shadowView);
        }
        if (charsAdapter != null) {
            charsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 关闭数据库游标
     */
    private void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * 刷新ListView中某一项的"加入"标签
     */
    private void refreshContactItem(ContactsInfo item) {
        // Only rows currently on screen are checked. A row is found by its tag, which getView
        // sets to the ContactsInfo it draws. Off-screen rows pick up the new state when the
        // adapter next binds them.
        int childNum = contactList.getChildCount();
        for (int i = 0; i < childNum; i++) {
            View childAt = contactList.getChildAt(i);
            if (childAt.getTag() == item) {
                item.getView(childAt, this, contactList, layoutInflater);
                break;  //如果找到对应的view,返回
            }
        }
    }

    /**
     * 把请求未成功的人员从已加入的号码中移除,并刷新其显示
     */
    private void markMembersAdded(ProfileCreateRequest req) {
        // submitSelectedMembers set each Person.tag to its ContactsInfo, which is how a failed
        // request maps back to list rows. The contact's normalized phoneNumber is the value
        // removed from the set.
        if (req.mPersons != null) {
            for (ProfileCreateRequest.Person person : req.mPersons) {
                ContactsInfo contactsInfo = (ContactsInfo) person.tag;
                if (contactsInfo != null) {
                    existingMobiles.remove(contactsInfo.phoneNumber);
                    this.refreshContactItem(contactsInfo);
                }
            }
        }
    }

    /**
     * 把所有联系人按姓名首字母A-Z分组, 无法识别首字母的放到第一组
     */
    private void groupContactsByLetter(List<ContactsInfo> contacts) {
        // Buckets are reused and emptied first, so a new contact list replaces the old one rather
        // than adding to it.
        for (List<ContactsInfo> contactsInfoList : contactsByLetter) {
            contactsInfoList.clear();
        }
        displayItems.clear();
        charLabels.clear();
        for (ContactsInfo contact : contacts) {
            try {
                char nameFirstChar = contact.displayName.charAt(0);
                // Characters 1 to 128 are treated as Latin, and the lower-cased character picks
                // the bucket: 'B' gives 'b' - 'a' = 1. A digit or symbol gives an index outside
                // 0..25, which throws and lands in the catch.
                if ('\001' <= nameFirstChar && nameFirstChar <= '\200') {
                    char lowerChar = Character.toLowerCase(nameFirstChar);
                    List<ContactsInfo> list = contactsByLetter[lowerChar - 'a'];
                    list.add(contact);
                } else {
                    // Any other character uses the first letter of its first pinyin reading. A
                    // character read as zhang goes to 'z' - 'a' = 25.
                    String pinyin[] = PinyinHelper.toHanyuPinyinStringArray(contact.displayName.charAt(0));
                    char pinyinFirstChar = pinyin[0].toLowerCase().charAt(0);
                    List<ContactsInfo> list = contactsByLetter[pinyinFirstChar - 'a'];
                    list.add(contact);
                }
            } catch (Exception e) {
                // An empty name, an out-of-range index or a character with no pinyin reading all
                // end here, putting the contact in bucket 0, shown under A.
                e.printStackTrace();
                List<ContactsInfo> list = contactsByLetter[0];
                list.add(contact);
            }
        }
        rebuildDisplayItems();
    }


    /**
     * 供读取线程使用,把系统游标读出的联系人封装成List对象
     */
    private List<ContactsInfo> readPhoneContacts(Cursor cursor) {
        // Runs on readThread. A null or empty cursor yields an empty list. Each number passes
        // through PhoneAndEmailUtil.normalizePhone, and a row whose result is empty is dropped. An
        // exception while reading one row drops only that row, and the loop still moves on.
        List<ContactsInfo> contactsList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            boolean hasNext = cursor.moveToFirst();
            while (hasNext) {
                try {
                    String validateNumber = PhoneAndEmailUtil.normalizePhone(cursor.getString(1));
                    if (!TextUtils.isEmpty(validateNumber)) {
                        ContactsInfo item = new ContactsInfo();
                        item.displayName = cursor.getString(0);
                        item.phoneNumber = validateNumber;
                        contactsList.add(item);
                    }
                } catch (Exception e) {
                }
                hasNext = cursor.moveToNext();
            }
        }
        return contactsList;
    }

    /**
     * 搜索框内容变更时,更新ListView的内容和字母索引的数组
     */
    private void filterContacts(String editVal) {
        // Search mode adds no headers and leaves charLabels empty, so the side index has nothing
        // to show. The floating header and the index are also hidden. Matching contacts keep their
        // bucket order.
        currentLabel = null;
        displayItems.clear();
        charLabels.clear();
        shadowView.setVisibility(View.GONE);
        labelIndexView.setVisibility(View.GONE);
        for (List<ContactsInfo> contactsInfoList : contactsByLetter) {
            for (ContactsInfo contactsInfo : contactsInfoList) {
                //处理中文和汉字转化来的拼音
                String pinyin = toPinyinInitials(contactsInfo.displayName);
                if (pinyin == null) {
                    pinyin = contactsInfo.displayName;
                }
                if (PinyinUtils.matchesPinyin(editVal, contactsInfo.displayName) || PinyinUtils.matchesPinyin(editVal, pinyin)) {
                    displayItems.add(contactsInfo);
                }
            }
        }
        if (contactsAdapter != null) {
            contactsAdapter.notifyDataSetChanged();
        }
        if (charsAdapter != null) {
            charsAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Writes the members the server returned into the cached group record. A null or empty array
     * leaves the cache as it was.
     */
    private void saveGroupMembers(GroupDetailResponse.GroupMember[] members) {
        if (members != null && members.length != 0) {
            GroupDetailResponse.GroupData groupData = groupDataDao.findGroupDataByGroupId(groupId);
            groupData.insertOrReplaceGroupMembers(members);
            groupDataDao.updateGroupDataMainThread(groupData);
        }
    }

    public String getGroupId() {
        return groupId;
    }


    /**
     * Builds a lower-case pinyin spelling of the whole input. Characters up to 128 are kept as
     * they are. Any other character becomes its first pinyin reading, or stays as it is if none is
     * found. The digits 0 to 4 are then removed, which drops tone numbers and also such digits in
     * the name itself. If two characters read zhang1 and san1, the text becomes Zhang1San1 and
     * then zhangsan. Null or blank input returns an empty string, so the result is never null.
     */
    public String toPinyinInitials(String input) {

        String output = "";
        String[] pinyinArr = null;
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        if (input != null && input.trim().length() != 0) {
            format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            for (int i = 0; i < input.length(); i++) {
                char curChar = input.charAt(i);
                if (curChar <= 128) {
                    output += curChar;
                } else {
                    try {
                        pinyinArr = PinyinHelper.toHanyuPinyinStringArray(curChar, format);
                    } catch (BadHanyuPinyinOutputFormatCombination e) {
                        e.printStackTrace();
                    }
                    if (pinyinArr == null) {
                        output += curChar;
                    } else {
                        output += pinyinArr[0].toUpperCase().charAt(0) + pinyinArr[0].substring(1);
                    }
                }
            }
            // 去掉声调数字
            String result = "";
            for (int i = 0; i < output.length(); i++) {
                if (output.charAt(i) < '0' || output.charAt(i) > '4')
                    result += output.charAt(i);
            }
            output = result.toLowerCase().trim();
        }
        return output;
    }

    /**
     * Every response is forwarded to the UI thread. A response with an error object or whose data
     * is null is reported there as an error.
     */
    public void onCreateResponse(RequestBase req, ProfileCreateResponse response) {
        if (response.error == null) {
            ResponseObj responseObj = new ResponseObj();
            responseObj.request = req;
            responseObj.response = response;
            Message.obtain(uiHandler, 2, responseObj).sendToTarget();
        } else {
            ResponseObj errorObj = new ResponseObj();
            errorObj.request = req;
            errorObj.response = response;
            Message.obtain(uiHandler, 2, errorObj).sendToTarget();
        }

    }

    /**
     * Turns each checked contact into a Person. Its mobile is the digits-only form of the number,
     * and its tag points back at the contact so uiHandler can clear the added mark on failure. All
     * persons go in one request with this screen as callback. An empty selection still sends a
     * request with an empty array.
     */
    public void submitSelectedMembers() {
        List<ProfileCreateRequest.Person> persons = new ArrayList<>();
        for (int i = 0; i < selectedContacts.size(); i++) {
            ContactsInfo item = selectedContacts.get(i);
            ProfileCreateRequest.Person person = new ProfileCreateRequest.Person();
            person.tag = item;
            person.name = item.displayName;
            person.mobile = item.getPhoneDigits();
            persons.add(person);
        }
        ProfileCreateRequest profileCreateRequest = new ProfileCreateRequest(this.getGroupId(),
                persons.toArray(new ProfileCreateRequest.Person[persons.size()]));
        AddMemberByAddressBookActivity.this.sendRequest(profileCreateRequest, AddMemberByAddressBookActivity.this);
    }

    /**
     * Row type codes returned by IData.getViewType. ContactsAdapter declares two view types, so
     * these must stay 0 and 1.
     */
    private static int viewTypeChar = 0;
    private static int viewTypeContact = 1;

    /**
     * index is a position in the side index, which CharsAdapter draws from charLabels, so it maps
     * to a CharData. CharData does not override equals, so indexOf finds that same header object
     * in displayItems. The list then scrolls it to the top.
     */
    @Override
    public void onCurrentPositionChange(int index) {
        CharData c = charLabels.get(index);
        int pos = displayItems.indexOf(c);
        contactList.smoothScrollToPositionFromTop(pos, 0);
    }


    /**
     * Common row type for displayItems. Each item reports its view type and draws itself, so
     * ContactsAdapter only forwards to the item at a position.
     */
    private interface IData {
        public int getViewType();

        public View getView(View convertView, Context context, ViewGroup parent, LayoutInflater inflater);
    }

    /**
     * A letter header row. The same object is also held in charLabels and as the section of its
     * contacts, and bindLabel paints it into shadowView as well as into list rows.
     */
    private class CharData implements IData {
        public char letter;

        public CharData(char c) {
            this.letter = c;
        }

        @Override
        public int getViewType() {
            return viewTypeChar;
        }

        @Override
        public View getView(View convertView, Context context, ViewGroup parent, LayoutInflater inflater) {
            TextView labelView;
            if (convertView == null) {
                labelView = (TextView) View.inflate(context, R.layout.contact_item_label_layout, null);
                labelView.setTag(this);
            } else {
                labelView = (TextView) convertView;
            }
            bindLabel(labelView);
            return labelView;
        }

        public void bindLabel(TextView labelView) {
            labelView.setText(letter + "");
        }

        @Override
        public String toString() {
            return "char :" + letter;
        }
    }

    /**
     * One phone number of one contact, acting both as a list row and as that row's click listener.
     * bindSection must run before getView, because getView reads existingMobiles.
     */
    private class ContactsInfo implements View.OnClickListener, IData {
        public String displayName;
        public String phoneNumber;
        public String phoneDigits;

        public CharData section;
        private Set<String> existingMobiles;

        @Override
        public int getViewType() {
            return viewTypeContact;
        }

        public void bindSection(CharData sectionView, Set<String> existingMobiles) {
            this.section = sectionView;
            this.existingMobiles = existingMobiles;
        }

        /**
         * Keeps only the digit characters of phoneNumber, computed on first use and cached; "(010)
         * 12-34" gives "0101234". Returns null when there is no number. Later changes to
         * phoneNumber do not reset the cache.
         */
        public String getPhoneDigits() {
            if (TextUtils.isEmpty(phoneNumber)) {
                return null;
            } else {
                if (phoneDigits == null) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < phoneNumber.length(); i++) {
                        char c = phoneNumber.charAt(i);
                        if (Character.isDigit(c)) {
                            sb.append(c);
                        }
                    }
                    phoneDigits = sb.toString();
                }
                return phoneDigits;
            }
        }

        @Override
        public void onClick(View v) {
            // Rows for existing members get no new listener, so a recycled row can still carry the
            // listener of a contact it showed earlier. Requiring the row's tag to be this contact
            // makes such a leftover listener ignore the click. A contact with no number, or a
            // screen with no group id, allows no selection.
            if (v.getTag() == this && !TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(AddMemberByAddressBookActivity.this.getGroupId())) {
                ContactItemLayout layout = (ContactItemLayout) v;
                // Toggles membership in selectedContacts and swaps the checkbox image directly,
                // without rebinding the row.
                if (selectedContacts.contains(this)) {
                    selectedContacts.remove(this);
                    layout.checkBox.setImageResource(R.drawable.checkbox);
                } else {
                    selectedContacts.add(this);
                    layout.checkBox.setImageResource(R.drawable.checkbox_sel);
                }
            }

        }


        public View getView(View convertView, Context context, ViewGroup parent, LayoutInflater inflater) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.contact_item_layout, parent, false);
            }
            ContactItemLayout layout = (ContactItemLayout) convertView;
            layout.nameView.setText(displayName);
            layout.phoneView.setText("(" + phoneNumber + ")");
            // Members are matched on the digits-only number. An existing member shows the added
            // mark instead of a checkbox, and gets no click listener here.
            if (this.existingMobiles.contains(getPhoneDigits())) {
                layout.addedView.setVisibility(View.VISIBLE);
                layout.addedView.setEnabled(false);
                layout.checkBox.setVisibility(View.GONE);
            } else {
                layout.addedView.setVisibility(View.GONE);
                layout.checkBox.setVisibility(View.VISIBLE);
                if (selectedContacts.contains(this)) {
                    layout.checkBox.setImageResource(R.drawable.checkbox_sel);
                } else {
                    layout.checkBox.setImageResource(R.drawable.checkbox);
                }
                layout.setOnClickListener(this);
            }
            // The tag ties the row to this contact. refreshContactItem and onClick both compare it
            // by identity.
            convertView.setTag(this);
            return convertView;
        }


        public String toString() {
            return "[" + displayName + ":" + phoneNumber + "]";
        }

    }

    /**
     * Posts the failed request to uiHandler, where its persons lose their added mark. Unlike a
     * response, this path does not close the screen.
     */
    @Override
    public void onFailed(RequestBase req) {
        Message.obtain(uiHandler, 3, req).sendToTarget();
        showMessage("网络错误,请检查网络");
    }


    /**
     * Rows are read straight from displayItems; getItem returns null and getItemId returns 0. Two
     * view types make the ListView recycle header rows only as headers and contact rows only as
     * contacts, and the casts in each getView rely on that.
     */
    private class ContactsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return displayItems.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            IData data = displayItems.get(position);
            return data.getViewType();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IData data = displayItems.get(position);
            return data.getView(convertView, parent.getContext(), parent, layoutInflater);
        }
    }

    /**
     * Feeds the side index from charLabels, one letter per view, and also stores the letter as the
     * view's tag.
     */
    private class CharsAdapter extends BaseAdapter {


        private StringBuffer labelBuffer = new StringBuffer();

        @Override
        public int getCount() {
            return charLabels.size();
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
            TextView view;
            if (convertView == null) {
                view = (TextView) View.inflate(parent.getContext(), R.layout.contact_label_index_layout, null);

            } else {
                view = (TextView) convertView;
            }
            CharData data = charLabels.get(position);
            labelBuffer.delete(0, labelBuffer.length());
            labelBuffer.append(data.letter);
            view.setText(labelBuffer.toString());
            view.setTag(data.letter);
            return view;
        }
    }


    /**
     * Pairs a response with its request, so the UI thread can reach the persons of a failed
     * request. hasNoData expects response to be non-null.
     */
    private class ResponseObj {
        public RequestBase request;
        public ProfileCreateResponse response;

        public boolean hasNoData() {
            return response.data == null;
        }

        /**
         * Falls back to the default text when there is no error object or its message is empty.
         */
        public String getErrorMessage() {
            String msg = "发生错误";
            if (response.error != null) {
                msg = response.error.message;
                if (TextUtils.isEmpty(msg)) {
                    msg = "发生错误";
                }
            }
            return msg;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.commit:
                submitSelectedMembers();
                break;
            case R.id.search_delete:
                clearButton.setVisibility(View.GONE);
                // Setting empty text fires searchWatcher, which restores the full grouped list.
                searchEditText.setText("");
                break;
        }
    }


    /**
     * Keeps shadowView showing the letter of the section at the top. When the first visible row is
     * a header, that header becomes the label and the shadow sits at 0. When the first row is a
     * contact and the next is a header, the shadow shows that contact's section and is pushed up
     * as the header nears. With a shadow 40 pixels high and the header's top at 25, translationY
     * becomes 25 - 40 = -15. Having two or more children guarantees that firstVisibleItem + 1 is a
     * valid index.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view.getChildCount() > 1) {
            IData data = displayItems.get(firstVisibleItem);
            IData nextData = displayItems.get(firstVisibleItem + 1);
            if (data.getViewType() == viewTypeChar) {
                if (data != currentLabel) {
                    currentLabel = (CharData) data;
                    currentLabel.bindLabel(shadowView);
                    shadowView.setTranslationY(0);
                }
            } else if (nextData.getViewType() == viewTypeChar) {
                ContactsInfo contactsInfo = (ContactsInfo) data;
                CharData section = contactsInfo.section;
                if (section != currentLabel) {
                    currentLabel = section;
                    currentLabel.bindLabel(shadowView);
                }
                // Child 1 is the row for nextData, the header that follows the top contact.
                int separatorPosY = view.getChildAt(1).getTop();
                if (separatorPosY < shadowView.getHeight()) {
                    int startPos = separatorPosY - shadowView.getHeight();
                    shadowView.setTranslationY(startPos);
                } else {
                    shadowView.setTranslationY(0);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member_by_address);


        contactList = (ListView) findViewById(R.id.list);
        shadowView = (TextView) findViewById(R.id.shadow);
        searchEditText = (EditText) findViewById(R.id.search_edit_text);
        searchEditText.addTextChangedListener(searchWatcher);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);
        commitButton = findViewById(R.id.commit);
        commitButton.setOnClickListener(this);
        clearButton = findViewById(R.id.search_delete);
        clearButton.setOnClickListener(this);
        labelIndexView = (LabelIndexLayout) findViewById(R.id.labelindex);
        labelIndexView.setLabelIndexListener(this);
        contactList.setAdapter(contactsAdapter);
        labelIndexView.setAdapter(charsAdapter);
        contactList.setOnScrollListener(this);

        // contentResolver and the 26 buckets must exist before the read message is sent. The
        // reading thread uses the resolver, and the UI handler fills the buckets.
        contentResolver = getContentResolver();
        contactsByLetter = new List[26];
        for (int i = 0; i < contactsByLetter.length; i++) {
            contactsByLetter[i] = new ArrayList<>(0);
        }
        // The DAO is looked up as a named system service. onNewIntent and onResume skip the member
        // reload when it is null.
        groupDataDao = (GroupDataDAO) getSystemService("com.account.book.quanzi.mDao.groupdatas");
        layoutInflater = getLayoutInflater();
        // Starts the contact read on readThread. The result arrives later as uiHandler message 1.
        contactsHandler.sendEmptyMessage(1);
        // Reuses onNewIntent to read groupId and the existing members from the launching intent.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reads GROUP_ID and rebuilds existingMobiles from that group's cached members, skipping
        // members without a mobile number. Rows already drawn are refreshed so their added mark
        // matches.
        groupId = intent.getStringExtra("GROUP_ID");
        if (groupDataDao != null) {
            GroupDetailResponse.GroupData data = groupDataDao.findGroupDataByGroupId(groupId);
            existingMobiles.clear();
            for (GroupDetailResponse.GroupMember member : data.members) {
                if (!TextUtils.isEmpty(member.getMobileStr())) {
                    existingMobiles.add(member.getMobileStr());
                }
            }
            contactsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the member reload each time the screen returns to the foreground, so members
        // added in the meantime show as added.
        if (groupDataDao != null) {
            GroupDetailResponse.GroupData data = groupDataDao.findGroupDataByGroupId(groupId);
            existingMobiles.clear();
            for (GroupDetailResponse.GroupMember member : data.members) {
                if (!TextUtils.isEmpty(member.getMobileStr())) {
                    existingMobiles.add(member.getMobileStr());
                }
            }
            if (contactsAdapter != null) {
                contactsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSuccess(RequestBase req, Object o) {
        // The result is cast to ProfileCreateResponse and passed to onCreateResponse, which
        // forwards it to the UI thread.
        onCreateResponse(req, (ProfileCreateResponse) o);
    }
}

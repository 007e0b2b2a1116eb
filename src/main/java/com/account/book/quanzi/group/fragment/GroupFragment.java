/*
 * Shows one group's home screen: a list header with the user's and the group's totals, member
 * avatars or an add-member prompt, up to five latest expenses and a footer, and it routes taps to
 * the matching screens. The hosting BaseActivity is passed in the constructor and supplies the
 * inflater, the data DAO and every activity launch. setGroupData stores the GroupData and redraws
 * through updateViews, which does nothing until initViews has built the header and adapter;
 * onResume redraws again. A pull to refresh sets syncing and asks the DAO to reload, and
 * finishRefresh ends the pull and shows the success toast once.
 */
package com.account.book.quanzi.group.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.base.BaseFragment;
import com.account.book.quanzi.controller.ThumManagerController;
import com.account.book.quanzi.dao.PersonalAndGroupDataDAO;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.group.activity.AddMemberMainActivity;
import com.account.book.quanzi.group.activity.ExpenseDetailActivity;
import com.account.book.quanzi.group.activity.ExpenseMineActivity;
import com.account.book.quanzi.group.activity.MembersActivity;
import com.account.book.quanzi.group.activity.SquareupActivity;
import com.account.book.quanzi.group.activity.SquareupDetailActivity;
import com.account.book.quanzi.group.api.ExpenseDetailResponse;
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.account.book.quanzi.group.views.AccountFooterLayout;
import com.account.book.quanzi.group.views.AccountGroupLayout;
import com.account.book.quanzi.personal.homepage.activity.NoneProfileActivity;
import com.account.book.quanzi.personal.homepage.activity.PeopleProfileActivity;
import com.account.book.quanzi.personal.homepage.activity.ProfileActivityNew;
import com.account.book.quanzi.personal.utils.ToastUtils;
import com.account.book.quanzi.utils.AppUtil;
import com.account.book.quanzi.utils.CategoryColorUtils;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.ImageTools;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.views.CastTextView;
import com.account.book.quanzi.views.CircleBackgroundView;
import com.account.book.quanzi.views.MemberRankView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.LinkedList;
import java.util.List;

@SuppressLint("ValidFragment")
public class GroupFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AccountGroupLayout.OnPullRefreshListener {
    private BaseActivity activity = null;
    private GroupDetailResponse.GroupData groupData = null;
    private AccountGroupLayout groupLayout = null;
    private PersonalAndGroupDataDAO dataDao = null;
    private ListView listView = null;
    private View headerView = null;
    private View addMemberButton;
    private View addMemberLayout = null;
    private TextView memberCountView = null;
    private TextView myCostView = null;
    private TextView allCostView = null;
    private TextView squareExpenseView = null;
    private View rootView = null;
    private ViewStub errorStub = null;
    private View placeholderView = null;
    private View otherView = null;
    private View memberLayout = null;
    /**
     * Built by loadHeadImages from groupData.members in member order; inflateMemberHeads reads at
     * most its first four entries.
     */
    private List<HeadImageData> headImages = null;
    /**
     * Every clickable view in the avatar row, including the trailing MemberRankView; onClick uses
     * membership in this list to tell avatar-row taps apart from other clicks.
     */
    private List<View> headViews = null;
    private LinearLayout memberHeadContainer = null;
    private HorizontalScrollView headScrollView = null;
    private GroupDataAdapter groupDataAdapter = null;
    private LayoutInflater layoutInflater = null;
    private AccountFooterLayout footerLayout = null;
    private RelativeLayout allExpenseLayout = null;
    /**
     * True only between onLoading and the next finishRefresh, so the success toast follows a pull
     * the user started and not other refresh ends.
     */
    private boolean syncing;

    /**
     * Keeps the hosting activity and takes its inflater; createView and the adapter use this
     * inflater rather than the one passed to createView.
     */
    public GroupFragment(BaseActivity activity) {
        this.activity = activity;
        layoutInflater = activity.getLayoutInflater();
    }

    /**
     * Replaces the shown data and redraws at once; if the view or adapter is not built yet, the
     * redraw is skipped and initViews or onResume draws it later.
     */
    public void setGroupData(GroupDetailResponse.GroupData groupData) {
        this.groupData = groupData;
        updateViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the current groupData each time the fragment resumes, then clears any
        // pull-to-refresh indicator still showing.
        updateViews();
        groupLayout.resetPullState();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent, so the root's layout params are not resolved against the
        // container.
        rootView = layoutInflater.inflate(R.layout.fragment_groupmain, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds the view references once the view exists; updateViews stays a no-op until this
        // runs.
        initViews();
    }

    private void updateViews() {
        // getContentView, groupData and the adapter must all exist, so calls made before initViews
        // or before setGroupData are ignored.
        if (getContentView() == null || groupData == null || groupDataAdapter == null) {
            return;
        }

        groupDataAdapter.notifyDataSetChanged();
        // groupData.baseCurrency and groupData.members must be non-null here; of the arrays, only
        // lastestExpenses is null-checked below.
        footerLayout.setCurrencyName(groupData.baseCurrency.name);
        footerLayout.setGroupId(groupData.id);
        groupLayout.setGroupDetail(groupData);
        groupLayout.setHeaderBackground(ThumManagerController.getHeadBgColor(groupData.type));
        myCostView.setText(DecimalFormatUtil.formatAmount(groupData.totalCost));
        allCostView.setText(DecimalFormatUtil.formatAmount(groupData.groupTotalCost));
        // The footer's all-expenses entry shows only when there is at least one latest expense; a
        // null array and an empty one both hide it.
        if (groupData.lastestExpenses != null && groupData.lastestExpenses.length > 0) {
            footerLayout.setAllExpenseVisible(true);
        } else {
            footerLayout.setAllExpenseVisible(false);
        }

        // With exactly one member the avatar row is swapped for the add-member prompt; with two or
        // more, the count, the avatars and the rank view are rebuilt from scratch on every redraw.
        if (groupData.members.length == 1) {
            memberLayout.setVisibility(View.GONE);
            addMemberLayout.setVisibility(View.VISIBLE);
        } else {
            memberLayout.setVisibility(View.VISIBLE);
            addMemberLayout.setVisibility(View.GONE);
            memberCountView.setText(groupData.getMemberCount() + "人");
            loadHeadImages();
            inflateMemberHeads();
        }
    }

    /**
     * Rebuilds headImages on each call with one entry per member in array order; a null or empty
     * members array leaves it empty.
     */
    public void loadHeadImages() {
        headImages = new LinkedList<GroupFragment.HeadImageData>();
        GroupDetailResponse.GroupMember[] members = groupData.members;
        if (members != null && members.length > 0) {
            for (int i = 0; i < members.length; i++) {
                addHeadImage(members[i], i);
            }
        }
    }

    /**
     * Copies the member id, user id and avatar into a HeadImageData and appends it, keeping
     * headImages in the same order as groupData.members, which onClick relies on when it indexes
     * members.
     */
    private void addHeadImage(GroupDetailResponse.GroupMember member, int i) {
        HeadImageData data = new HeadImageData();
        data.memberId = member.id;
        data.userId = member.userid;
        data.avatarUrl = member.avatar;
        headImages.add(data);

    }

    /**
     * Rebuilds the avatar row as a fresh container holding up to four avatar views and then one
     * MemberRankView, replacing whatever the scroll view held before. Each avatar's R.string.group
     * tag is its index i, which onClick uses to look up groupData.members[i]; the rank view gets 4
     * there and groupData.id as its plain tag.
     */
    private void inflateMemberHeads() {
        headViews = new LinkedList<View>();
        memberHeadContainer = new LinearLayout(activity);
        memberHeadContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The loop bound is the smaller of the list size and 4: for example, 6 members give i =
        // 0..3 and 2 members give i = 0..1.
        for (int i = 0; i < (headImages.size() > 4 ? 4 : headImages.size()); i++) {// 只显示四个成员头像
            HeadImageData data = headImages.get(i);
            View fl = View.inflate(activity, R.layout.accountmain_group_item_layout, null);
            ImageView headImage = (ImageView) fl.findViewById(R.id.header);
            ImageView headTag = (ImageView) fl.findViewById(com.account.book.quanzigrowth.R.id.iv_head_tag);
            // The small tag icon is loaded by user id, while the main avatar below comes from the
            // stored avatar URL.
            AppUtil.loadAvatar(headTag, "middle", data.userId);
            ImageTools.displayLocalImage(data.avatarUrl, headImage);
            // onClick checks the plain tag against groupData.id to spot the rank view; avatar taps
            // are resolved through the keyed tag set below.
            fl.setTag(data.memberId);
            headViews.add(fl);
            memberHeadContainer.addView(fl);
            fl.setOnClickListener(this);
            // The keyed tag holds the index into groupData.members; setTag(key, value) and
            // setTag(value) are separate slots, so it does not overwrite the member id set above.
            fl.setTag(R.string.group, i);
        }
        MemberRankView view = new MemberRankView(activity);
        view.setMemberCount(groupData.getMemberCount());
        view.setTag(groupData.id);
        memberHeadContainer.addView(view);
        headViews.add(view);
        // HorizontalScrollView accepts only one direct child, so the previous container must be
        // removed before the new one is added.
        headScrollView.removeAllViews();
        headScrollView.addView(memberHeadContainer);
        view.setOnClickListener(this);
        // The rank view gets 4 here, one past the highest avatar index of 3.
        view.setTag(R.string.group, 4);
    }

    @SuppressLint("WrongConstant")
    private void initViews() {
        // onLoading uses this DAO to reload the data.
        dataDao = (PersonalAndGroupDataDAO) activity.getSystemService("PERSONAL_AND_GROUP_DATA_DAO");
        errorStub = (ViewStub) rootView.findViewById(R.id.error_stub);
        groupLayout = (AccountGroupLayout) rootView.findViewById(R.id.account_group_layout);
        listView = groupLayout.getListView();
        // Inflated against listView for its layout params but not attached, so it is placed only
        // through setHeaderView below.
        headerView = layoutInflater.inflate(R.layout.accountmain_group_header_layout, listView, false);
        addMemberButton = headerView.findViewById(R.id.add_member);
        memberCountView = (TextView) headerView.findViewById(R.id.member_count);
        addMemberButton.setOnClickListener(this);
        allExpenseLayout = (RelativeLayout) headerView.findViewById(R.id.all_expense_layout);
        allExpenseLayout.setOnClickListener(this);
        myCostView = (TextView) headerView.findViewById(R.id.my_cost_text);
        allCostView = (TextView) headerView.findViewById(R.id.all_cost_text);
        squareExpenseView = (TextView) headerView.findViewById(R.id.square_expense);
        squareExpenseView.setOnClickListener(this);
        headScrollView = (HorizontalScrollView) headerView.findViewById(R.id.scrollview);
        memberLayout = headerView.findViewById(com.account.book.quanzigrowth.R.id.member_layout);
        addMemberLayout = headerView.findViewById(R.id.add_member_layout);
        groupLayout.setHeaderView(headerView);
        // updateViews treats a non-null adapter as a sign that initViews has run; footerLayout is
        // assigned later in this method but before the final updateViews call.
        groupDataAdapter = new GroupDataAdapter();
        listView.setAdapter(groupDataAdapter);

        footerLayout = new AccountFooterLayout(activity);
        listView.addFooterView(footerLayout);

        groupLayout.setPullRefreshListener(this);

        // Draws at once in case setGroupData was called before the view existed.
        updateViews();
    }

    @Override
    public void onLoading() {
        // Set before loadData so that finishRefresh knows this refresh came from a pull and should
        // announce success.
        syncing = true;
        dataDao.loadData();
    }

    /**
     * Does nothing before groupLayout is set. Otherwise it ends the pull animation and shows the
     * toast once per onLoading, clearing syncing so later calls stay silent.
     */
    public void finishRefresh() {
        if (groupLayout != null) {
            groupLayout.resetPullState();
            if (syncing) {
                ToastUtils.showToast("同步成功");
                syncing = false;
            }
        }
    }

    /**
     * Supplies the latest-expense rows to listView. getItem and getItemId return placeholders, so
     * nothing relies on item lookup; getView reads groupData directly.
     */
    class GroupDataAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Caps the list at five rows: 8 expenses give 5, 3 give 3, and a null groupData or a
            // null array gives 0.
            int count = (groupData == null || groupData.lastestExpenses == null) ? 0 : (groupData.lastestExpenses.length > 5 ? 5 : groupData.lastestExpenses.length);
            return count;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = layoutInflater.inflate(R.layout.expensemine_list_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            // The listener is reattached on every bind, so a recycled row opens the expense at its
            // current position and not the one it was first created for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    openExpenseDetail(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // getCount keeps position below both 5 and the array length, so this index is in
            // range.
            holder.bind(groupData.lastestExpenses[position]);
            return convertView;
        }
    }

    /**
     * Opens the detail screen for the expense at position in lastestExpenses and ignores positions
     * past the end or missing data. Types 1 and 2 go to SquareupDetailActivity and all other types
     * go to ExpenseDetailActivity, with the expense id, the type and the group id as extras.
     */
    public void openExpenseDetail(int position) {
        if (groupData == null || groupData.lastestExpenses == null || position >= groupData.lastestExpenses.length) {
            return;
        }

        Intent intent = null;
        ExpenseDetailResponse.ExpenseDetail expenseDetail = groupData.lastestExpenses[position];
        if (expenseDetail.expenseType == 2 || expenseDetail.expenseType == 1) {
            intent = new Intent(activity, SquareupDetailActivity.class);
        } else {
            intent = new Intent(activity, ExpenseDetailActivity.class);
        }

        intent.putExtra("EXPENSE_ID", expenseDetail.id);
        intent.putExtra("EXPENSE_TYPE", expenseDetail.expenseType);
        intent.putExtra("GROUP_ID", groupData.id);
        activity.startActivityWithAnim(intent, true);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are offset by one: with 3 expenses, positions 1..3 pass and map to
        // indexes 0..2, while position 0 and position 4 are skipped.
        if (groupData != null && groupData.lastestExpenses != null && position > 0 && position < groupData.lastestExpenses.length + 1) {

            Intent intent = null;
            ExpenseDetailResponse.ExpenseDetail expenseDetail = groupData.lastestExpenses[position - 1];
            if (expenseDetail.expenseType == 2 || expenseDetail.expenseType == 1) {
                intent = new Intent(activity, SquareupDetailActivity.class);
            } else {
                intent = new Intent(activity, ExpenseDetailActivity.class);
            }

            intent.putExtra("EXPENSE_ID", expenseDetail.id);
            intent.putExtra("EXPENSE_TYPE", expenseDetail.expenseType);
            intent.putExtra("GROUP_ID", groupData.id);
            activity.startActivityWithAnim(intent, true);
        }
        // Tracking runs for every tap, including the ones ignored above.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Without data no screen opens, but the click is still tracked before returning.
        if (groupData == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // Handles the fixed header buttons by id; avatar and rank-view taps reach default here and
        // are handled after the switch.
        switch (v.getId()) {
            case R.id.add_member:
                Intent intent = new Intent(activity, AddMemberMainActivity.class);
                intent.putExtra(AddMemberMainActivity.EXTRA_GROUP_ID, groupData.id);
                intent.putExtra(AddMemberMainActivity.EXTRA_GROUP_NAME, groupData.name);
                activity.startActivityWithAnim(intent, true);
                break;
            case R.id.all_expense_layout:
                Intent expenseIntent = new Intent(activity, ExpenseMineActivity.class);
                expenseIntent.putExtra("GROUP_ID", groupData.id);
                activity.startActivityWithAnim(expenseIntent, true);
                // Applies a right-to-left slide transition to this launch.
                activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                ZhugeApiManager.zhugeTrack(getContext(), "210_圈子首页_查看账单");
                break;
            case R.id.members:
                Intent membersIntent = new Intent(activity, MembersActivity.class);
                membersIntent.putExtra("GROUP_ID", groupData.id);
                activity.startActivityWithAnim(membersIntent, true);
                ZhugeApiManager.zhugeTrack(getContext(), "210_圈子首页_查看全员");
                break;
            case R.id.square_expense:
                Intent squareExpenseIntent = new Intent(activity, SquareupActivity.class);
                squareExpenseIntent.putExtra("GROUP_ID", groupData.id);
                activity.startActivityWithAnim(squareExpenseIntent, true);
                break;
            default:
                break;
        }

        // For avatar-row taps, the rank view is recognised by its group-id plain tag and opens the
        // member list; every other avatar uses its keyed index tag.
        if (headViews != null && headViews.contains(v)) {
            if ((String) v.getTag() == groupData.id) {// 进入查看成员详情页面
                Intent memberIntent = new Intent(activity, MembersActivity.class);
                memberIntent.putExtra("GROUP_ID", groupData.id);
                activity.startActivityWithAnim(memberIntent, true);
            } else { // 查看人头像详情
                // This index was set as i in inflateMemberHeads and matches groupData.members
                // because headImages was built in member order.
                int position = (Integer) v.getTag(R.string.group);
                MyLog.verbose("iddd", groupData.members[position].userid + "///" + groupData.id + "///" + activity.getLoginInfo().id);
                Intent intent2;
                // Picks the profile screen: the signed-in user's own profile when the user ids
                // match, NoneProfileActivity when the member's userid is null, and otherwise
                // PeopleProfileActivity.
                if (activity.getLoginInfo().id.equals(groupData.members[position].userid)) {
                    intent2 = new Intent(activity, ProfileActivityNew.class);
                } else {
                    if (groupData.members[position].userid == null) {
                        intent2 = new Intent(activity, NoneProfileActivity.class);
                    } else {
                        intent2 = new Intent(activity, PeopleProfileActivity.class);
                    }
                }
                // All three profile screens receive the same extras, including the member's index
                // as POSITION.
                intent2.putExtra("USER_ID", groupData.members[position].userid).putExtra("GROUP_ID", groupData.id)
                        .putExtra("MEMBER_ID", groupData.members[position].id).putExtra("NAME", groupData.members[position].name).putExtra("POSITION", position);
                activity.startActivityWithAnim(intent2, true);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Caches one expense row's child views; bind fills them from one ExpenseDetail each time the
     * row is reused.
     */
    class ViewHolder {
        CircleBackgroundView categoryImage = null;
        TextView categoryText = null;
        CastTextView castText = null;
        TextView messageText = null;
        TextView dateText = null;
        ImageView expenseImage = null;
        View deletedView = null;
        View noJoinedView = null;

        public ViewHolder(View convert) {
            categoryImage = (CircleBackgroundView) convert.findViewById(R.id.category_img);
            categoryText = (TextView) convert.findViewById(R.id.category);
            messageText = (TextView) convert.findViewById(R.id.message);
            castText = (CastTextView) convert.findViewById(R.id.cast);
            dateText = (TextView) convert.findViewById(R.id.date);
            expenseImage = (ImageView) convert.findViewById(R.id.expense_img);
            deletedView = convert.findViewById(R.id.deleted);
            noJoinedView = convert.findViewById(R.id.no_joined);
        }

        public void bind(ExpenseDetailResponse.ExpenseDetail mData) {
            dateText.setText(DateUtils.formatExpenseDate(mData.recordTime));
            // A currency symbol is shown only when the expense's currency name differs from the
            // group's base currency; if either currency is missing, the symbol is blank.
            if (mData.currency != null && groupData.baseCurrency != null && !mData.currency.name.equals(groupData.baseCurrency.name)) {
                castText.setSymbol(mData.currency.symbol);
            } else {
                castText.setSymbol("");
            }
            castText.setCast(mData.rawCost);
            // The title takes priority; an empty or null title falls back to categoryName.
            categoryText.setText(!TextUtils.isEmpty(mData.title) ? mData.title : mData.categoryName);
            messageText.setText(mData.membersMessage);
            // A positive categoryIcon lets CategoryColorUtils style the circle; zero or a negative
            // value falls back to the expense's own image resource.
            if (mData.categoryIcon > 0) {
                CategoryColorUtils.bindExpenseDetail(categoryImage, mData);
            } else {
                categoryImage.setBgResId(mData.getCategoryImageResource());
            }
            // Positive types other than 3 hide the amount and the member message, and INVISIBLE
            // keeps their space; type 0, type 3 and negative types show them.
            if (mData.expenseType > 0 && mData.expenseType != 3) {
                castText.setVisibility(View.INVISIBLE);
                messageText.setVisibility(View.INVISIBLE);
            } else {
                castText.setVisibility(View.VISIBLE);
                messageText.setVisibility(View.VISIBLE);
            }
            // The attachment icon appears only for a non-null, non-empty image collection;
            // otherwise GONE frees its space.
            if (mData.images != null && !mData.images.isEmpty()) {
                expenseImage.setVisibility(View.VISIBLE);
            } else {
                expenseImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Per-avatar values copied from a group member; userId can be null, and avatarUrl goes to
     * ImageTools.displayLocalImage.
     */
    class HeadImageData {
        String userId;
        String memberId;
        String avatarUrl;
    }

    /**
     * A main-thread Handler whose dispatchMessage passes each message to the default handling and
     * adds no cases of its own.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                default:
                    break;
            }
        }
    };
}

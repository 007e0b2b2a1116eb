/*
 * Shows the members of one shared account book, with each member's income and spending for the
 * current month, and links from each member to their profile and bills, plus statistics,
 * permission management and invites. onCreate sets up the DAOs and the login info, reads the book
 * id and members through onNewIntent, registers with EventBus, then runs initViews. initViews
 * picks the one-member or many-member layout, finds the current user's member entry and, for role
 * 1, fetches the default role for new members. Each DeleteMemberEvent reloads the members,
 * rebuilds memberObjects (which MyAdapter reads) and sets the list's height to fit every row
 * inside the ScrollView. Sharing runs two ways: a ShareEvent leads to a delayed check of phone and
 * WeChat binding, and an invite response goes through inviteHandler, a Glide logo load and a
 * join-code request before a WeChat mini-program share.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.EventBusEvent.ShareEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.WebViewActivity;
import com.account.book.quanzi.common.Constants;
import com.account.book.quanzi.dao.HeadImageDAO;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.dao.SensorsApiManager;
import com.account.book.quanzi.dao.WeixinApiManager;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.base.Result;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.api.BookInviteurlRequest;
import com.account.book.quanzi.personal.api.BookInviteurlResponse;
import com.account.book.quanzi.personal.controller.BookTypeController;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.MemberEntity;
import com.account.book.quanzi.personal.entity.BookNewComerRoleEntity;
import com.account.book.quanzi.personal.entity.WXJoinCodeResponse;
import com.account.book.quanzi.personal.eventBusEvent.DeleteMemberEvent;
import com.account.book.quanzi.personal.homepage.activity.NoneProfileActivity;
import com.account.book.quanzi.personal.homepage.activity.PeopleProfileActivity;
import com.account.book.quanzi.personal.homepage.activity.ProfileActivityNew;
import com.account.book.quanzi.personal.permission.PermissionActivity;
import com.account.book.quanzi.personal.record.BookRecordActivity;
import com.account.book.quanzi.personal.service.BookService;
import com.account.book.quanzi.personal.statistics.activity.ClassifyStatisticsActivity;
import com.account.book.quanzi.personal.views.BookShareDefaultPermissionDialog;
import com.account.book.quanzi.utils.AppUtil;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.SysUtils;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
 * 共享账本
 */
public class BookShareActivity extends BaseActivity implements InternetClient.NetworkCallback {
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.ll_edit_default_permission)
    LinearLayout mLlEditDefaultPermission;
    @BindView(R.id.ll_list_edit_default_permission)
    LinearLayout mLlListEditDefaultPermission;
    @BindView(com.account.book.quanzigrowth.R.id.tv_title)
    TextView mTvTitle;
    @BindView(com.account.book.quanzigrowth.R.id.tv_tips)
    TextView mTvTips;
    /**
     * Created on the first tap of a permission arrow and reused on later taps, so its listener is
     * attached only once.
     */
    private BookShareDefaultPermissionDialog permissionDialog;

    @BindView(R.id.tv_default_permission)
    TextView mTvDefaultPermission;
    @BindView(R.id.tv_list_default_permission)
    TextView mTvListDefaultPermission;
    /**
     * Role given to new members: 2 shows as edit permission and any other value shows as
     * read-only. It stays 0 until the newcomer request succeeds.
     */
    private int defaultPermission;

    private LoginInfoDAO.LoginInfo loginInfo;

    /**
     * initViews may replace this value, and detail() is its only reader. The share flow takes its
     * page URL from inviteData instead.
     */
    private String inviteUrl = "https://share.example/j/184eziq";
    private MemberDAOImpl memberDao = null;
    private ExpenseDAOImpl expenseDao = null;
    private String bookId = null;
    /**
     * Loaded from memberDao for bookId. It is reloaded in onNewIntent and on each
     * DeleteMemberEvent.
     */
    private List<MemberEntity> members = null;
    /**
     * Rows for MyAdapter, one per entry of members and in the same order. refreshMemberStats
     * clears and refills it.
     */
    public List<MemberObject> memberObjects = new ArrayList<>();
    /**
     * Starts as a fresh entity, so role checks never see null. If no member's user id equals the
     * login id, it stays this fresh entity.
     */
    private MemberEntity selfMember = new MemberEntity();

    /**
     * Goes up by one for each binding found already present, for phone and WeChat, on every
     * checkBindStatus run, and adds up across share events.
     */
    private int bindedCount = 0;
    /**
     * Ends as 1 if the WeChat bind screen was opened last, or 0 if only the phone bind screen was
     * opened. When both are missing it ends as 1.
     */
    private int lastBindType = 0;
    @BindView(R.id.scrollView)
    public ScrollView mScrollView;
    @BindView(R.id.more_member)
    public View mMoreMemberView;
    @BindView(R.id.one_member)
    public View mOneMemberView;
    @BindView(R.id.personal_book_share_manager)
    public TextView mPerBookShareManager;
    @BindView(R.id.list_view)
    public ListView mListView = null;
    // Set by the AndroidAnnotations subclass from its own layout.
    View backButton;
    View inviteFriendsButton;
    View transferButton;
    ScrollView scrollView;
    private BookDAOImpl bookDao = null;

    private BookInviteurlRequest inviteRequest = null;
    /**
     * Set from a successful invite response posted to inviteHandler.
     */
    private BookInviteurlResponse.Data inviteData = null;
    /**
     * Created in initViews before initViews calls onEvent, which calls notifyDataSetChanged on it.
     */
    private MyAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_book_share);
        ButterKnife.bind(this);

        bookDao = new BookDAOImpl(this);
        memberDao = new MemberDAOImpl(this);
        expenseDao = new ExpenseDAOImpl(BookShareActivity.this);
        loginInfo = new LoginInfoDAO(this).getLoginInfo();

        // This is called by hand so that bookId and members are loaded before initViews
        // reads them. Keep it ahead of that call.
        onNewIntent(getIntent());
        // Paired with the unregister in onDestroy. From here on, DeleteMemberEvent and ShareEvent
        // reach the two onEvent methods.
        EventBus.getDefault().register(this);//注册事件监听
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Updates only bookId and members. Rows and layout change only when initViews runs or a
        // DeleteMemberEvent arrives.
        super.onNewIntent(intent);
        bookId = intent.getStringExtra("BOOK_ID");
        members = memberDao.getMembersByBook(bookId);
    }

    /**
     * Set when a member's profile is opened from an avatar. onResume then redraws the rows from
     * the current memberObjects without summing expenses again.
     */
    private boolean needRefresh = false;//从成员资料页返回时是否刷新列表
    @Override
    protected void onResume() {
        if (needRefresh) {
            adapter.notifyDataSetChanged();
            needRefresh = false;
        }
        super.onResume();
    }

    /**
     * Builds the list, picks the layout by member count, finds the current user's member entry,
     * fills the rows through onEvent, and for role 1 loads the default permission for new members.
     */
    public void initViews() {
            adapter = new MyAdapter();
            mListView.setAdapter(adapter);
            // memberObjects is still empty here. The height is measured again in onEvent once the
            // rows are filled.
            setListViewHeight(mListView);
            mScrollView.smoothScrollTo(0, 0);
            // Two or more members show the list layout. One or zero members show the single-member
            // invite card.
            if (members.size() > 1) {
                mMoreMemberView.setVisibility(View.VISIBLE);
                mOneMemberView.setVisibility(View.GONE);
            } else {
                mMoreMemberView.setVisibility(View.GONE);
                mOneMemberView.setVisibility(View.VISIBLE);
                BookEntity bookEntity = bookDao.queryBookById(bookId);
                if (null != bookEntity) {
                    // Only a class-type book changes the card's image, texts and inviteUrl. Other
                    // types keep what the layout shows.
                    if (bookEntity.getType() == BookTypeController.TypeEnum.CLASS.getType()) {
                        mIvShare.setImageResource(R.drawable.book_share_icon_class);
                        mTvTitle.setText("班费大家管");
                        mTvTips.setText("可与老师，其他家长一起管理班费");
                        inviteUrl = "https://share.example/post/1gvwoj1";
                    }
                }
            }
            // Every member is checked, so if several match, the last one wins.
            for (MemberEntity entity : members) {
                if (entity.getUserId().equals(getLoginInfo().id)) {
                    selfMember = entity;
                }
            }
            // The manage entry appears only when the current user has role 1 and the book has
            // other members.
            if (selfMember.getRole() == 1 && members.size() > 1) {
                mPerBookShareManager.setVisibility(View.VISIBLE);
            } else {
                mPerBookShareManager.setVisibility(View.GONE);
            }
        // Called directly so the first fill of rows and the list sizing follow the same path as a
        // member-deletion event.
        onEvent(new DeleteMemberEvent());
        // Only role 1 asks for the default role for new members. On success, both permission rows
        // become visible and their text shows the returned role.
        if (selfMember.getRole() == 1) {
            new HttpBuilder("personalexpensebook/book/" + bookId + "/newcomer")
                    .observeGet(BookNewComerRoleEntity.class)
                    .subscribe(new BaseObserver() {
                        @Override
                        public void onSuccess(Object o) {
                            handleNewcomerRole((BookNewComerRoleEntity) o);
                        }

                       void handleNewcomerRole(BookNewComerRoleEntity response) {
                            mLlEditDefaultPermission.setVisibility(View.VISIBLE);
                            mLlListEditDefaultPermission.setVisibility(View.VISIBLE);
                            defaultPermission = response.newcomerRole;
                            updatePermissionText(defaultPermission);
                        }
                    });

        }
    }

    @OnClick(R.id.tv_detail)
    public void detail() {
        Intent intent = new Intent(this, WebViewActivity.class);
        // inviteUrl is the class-book page only when a lone-member class book was detected in
        // initViews. Otherwise it is the default page.
        intent.putExtra("WEB_URL", inviteUrl);
        intent.putExtra("TITLE", "共享账本");
        startActivityWithAnim(intent, true);
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    /**
     * Member transfer: opens the record screen of this book on its transfer tab (action 5).
     */
    void onTransferClick() {
        Intent intent = new Intent(this, BookRecordActivity.class);
        intent.putExtra("BOOK_ID", bookId);
        intent.putExtra("ACTION", 5);
        startActivityWithAnim(intent, true);
    }

    /**
     * 邀请好友
     */
    @OnClick({R.id.tv_add, R.id.ll_add})
    public void inviteFriends() {
        // The ShareEvent handler sends the matching finish event.
        SensorsApiManager.sensorsTrack("qz_4_0_book_add_click");

        AppUtil.shareBook(bookId,this);
    }
        /*
        检查手机和微信绑定状态，未绑定则跳转绑定页
         */
    private void checkBindStatus() {
        //未绑定手机
        if ((loginInfo.getMobileStr() == null || loginInfo.getMobileStr().isEmpty()) &&
                (loginInfo.mobile == null || loginInfo.mobile.isEmpty())) {
            Intent intent = new Intent(this, BindActivity.class);
            intent.putExtra("data_id",2);
            startActivity(intent);
            lastBindType = 0;
        } else {
            bindedCount++;
        }

        //未绑定微信
        if (!loginInfo.isWeixinBind) {
            Intent intent = new Intent(this, BindActivity.class);
            intent.putExtra("data_id",3);
            startActivity(intent);
            lastBindType = 1;
        } else {
            bindedCount++;
        }

    }

    /*
     * 我的账单
     */
    @OnClick(R.id.my_expense)
    void clickMyExpense() {
        Intent intent = new Intent(this, MemberExpensesActivity.class);
        intent.putExtra("BOOK_ID",bookId);
        intent.putExtra("USER_ID",loginInfo.id);
        startActivityWithAnim(intent, true);

        ZhugeApiManager.zhugeTrack(this,"3.4_共享账本_我的账单");
    }

    /*
     * 成员统计
     */
    @OnClick(R.id.member_statistic)
    void clickMemberStatistic() {
        // The time range passed is the book's earliest and latest expense time. The extra keys
        // must match, as spelled, what ClassifyStatisticsActivity reads.
        Intent intent = new Intent(this, ClassifyStatisticsActivity.class);
        intent.putExtra("extra_start_time",
                BookService.getInstance(getApplicationContext()).getMinExpenseTime(bookId));
        intent.putExtra("extra_end_time",
                BookService.getInstance(getApplicationContext()).getMaxExpenseTime(bookId));
        intent.putExtra("extra_bood_id", bookId);
        intent.putExtra("extra_is_member_statistic", true);
        startActivity(intent);

        ZhugeApiManager.zhugeTrack(this,"3.4_共享账本_成员统计");
    }

    /**
     * 管理模式
     */
    @OnClick(R.id.personal_book_share_manager)
    public void managerModel() {
        ZhugeApiManager.zhugeTrack(this,"3.2_账本成员_管理");

        if (selfMember.getRole() == 1) {
            Intent intent = new Intent(this, PermissionActivity.class);
            intent.putExtra("currentAccount", selfMember.getUserId());
            intent.putExtra("bookId",bookId);
            startActivityWithAnim(intent, true);
            finish();
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
    }

    /**
     * Fills memberObjects with one row per member. Each row sums that member's amounts from the
     * first day of this month up to the first day of the next month, with type 1 for income and 0
     * for spending. For example, income 300 and spending 120 give a balance of 180.
     */
    private void refreshMemberStats() {
        memberObjects.clear();
        for (MemberEntity member : members) {
            MemberObject object = new MemberObject();
            object.member = member;
            long memberTime = DateUtils.getMonthStart(DateUtils.formatDate(DateUtils.getCurrentYear(), DateUtils.getCurrentMonth(), 1));
            long nextMonth = DateUtils.getMonthStart(DateUtils.formatDate(DateUtils.getCurrentYear(), DateUtils.getCurrentMonth() + 1, 1));
            object.incomeMonth = expenseDao.sumExpenseCostByMember(bookId,member.getUserId(),
                    memberTime,nextMonth, 1);
            object.expendMonth = expenseDao.sumExpenseCostByMember(bookId,member.getUserId(),
                    memberTime,nextMonth, 0);
            object.balance = object.incomeMonth - object.expendMonth;

            memberObjects.add(object);
        }
    }

    /**
     * The order matters: members are reloaded, the stats are rebuilt so the adapter reads fresh
     * rows, then the height is measured from those rows.
     */
    @Subscribe
    public void onEvent(DeleteMemberEvent event) {
        members = memberDao.getMembersByBook(bookId);
        refreshMemberStats();
        adapter.notifyDataSetChanged();

        MyLog.verbose("BookShareActivity","bookShareActivity  update"+memberObjects.size());

        setListViewHeight(mListView);
    }

    //分享完成后延迟检查绑定状态
    @Subscribe
    public void onEvent(ShareEvent event) {
        SensorsApiManager.sensorsTrack("qz_4_0_book_add_finish");

        new Handler().postDelayed(() -> {
            checkBindStatus();
        }, 300);
    }

    /**
     * The list sits inside a ScrollView, so its height is set to fit every row and it never
     * scrolls on its own. Each row is built fresh and measured with measure(0, 0), an unspecified
     * size. For example, three 234 px rows with 1 px dividers give 702 + 1 × 2 = 704 px. The
     * list's adapter must be a MyAdapter.
     */
    private void setListViewHeight(ListView listView) {
        MyAdapter listAdapter = (MyAdapter) listView.getAdapter();
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            if (listItem != null) {
                listItem.measure(0, 0);
                totalHeight = totalHeight + listItem.getMeasuredHeight();
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int divideHeight = listView.getDividerHeight();
        params.height = totalHeight + divideHeight * (listAdapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * Draws one row per entry of memberObjects, reading the activity's members, selfMember and
     * bookId directly.
     */
    class MyAdapter extends BaseAdapter {

        private MyAdapter() {
        }

        @Override
        public int getCount() {
            return memberObjects.size();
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
        public View getView(int i, View convertView, ViewGroup parent) {
            final MemberObject item = memberObjects.get(i);
            // Rows are inflated without a parent, so a new row has no layout params and they are
            // created below. The height is then fixed at 78 dp and the width set to the screen
            // width.
            if (convertView == null) {
                convertView = View.inflate(getBaseContext(), R.layout.personal_members_list_item, null);
            }

            AbsListView.LayoutParams param = (AbsListView.LayoutParams) convertView.getLayoutParams();
            if (param == null) {
                param = new AbsListView.LayoutParams(DisplayUtil.dip2px(getBaseContext(), 78), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            param.height = DisplayUtil.dip2px(getBaseContext(), 78);
            param.width = SysUtils.getScreenWidth(getBaseContext());
            convertView.setLayoutParams(param);

            ImageView headImage = (ImageView) convertView.findViewById(R.id.head_img);
            ImageView headTag= (ImageView) convertView.findViewById(com.account.book.quanzigrowth.R.id.iv_head_tag);
            TextView incomeMonthMoney = (TextView) convertView.findViewById(R.id.income_month_money);
            TextView expendMonthMoney = (TextView) convertView.findViewById(R.id.expend_month_money);
            TextView incomeText = (TextView) convertView.findViewById(R.id.income_text);
            TextView expendText = (TextView) convertView.findViewById(R.id.expend_text);
            final TextView limitText = (TextView) convertView.findViewById(R.id.limit_text);

            // The permission label is shown only in books with more than one member, and only to a
            // role 1 viewer: role 2 reads as edit permission, role 3 as read-only. For other
            // viewers, roles 2 and 3 hide it.
            if (members.size() > 1) {
                limitText.setVisibility(View.VISIBLE);
                switch (item.member.getRole()) {
                    case 2:
                        if (selfMember.getRole() == 1) {
                            limitText.setText("编辑权限");
                            limitText.setTextColor(Color.parseColor("#999999"));
                        } else {
                            limitText.setVisibility(View.GONE);
                        }
                        break;

                    case 3:
                        if (selfMember.getRole() == 1) {
                            limitText.setText("只读权限");
                            limitText.setTextColor(Color.parseColor("#999999"));
                        } else {
                            limitText.setVisibility(View.GONE);
                        }
                        break;
                }
            } else {
                limitText.setVisibility(View.GONE);
            }

            incomeMonthMoney.setText(DecimalFormatUtil.format(item.incomeMonth));
            expendMonthMoney.setText(DecimalFormatUtil.format(item.expendMonth));

            // A zero amount is drawn grey and any other amount black, for income and spending
            // separately.
            if (item.incomeMonth == 0) {
                incomeMonthMoney.setTextColor(Color.parseColor("#999999"));
            } else {
                incomeMonthMoney.setTextColor(Color.parseColor("#000000"));
            }
            if (item.expendMonth == 0) {
                expendMonthMoney.setTextColor(Color.parseColor("#999999"));
            } else {
                expendMonthMoney.setTextColor(Color.parseColor("#000000"));
            }
            // The labels use the current month number, so month 5 gives "5月收入" and "5月支出".
            incomeText.setText(DateUtils.getCurrentMonth() + "月收入");
            expendText.setText(DateUtils.getCurrentMonth() + "月支出");
            TextView creatorName = (TextView) convertView.findViewById(R.id.creatorName);
            creatorName.setText(item.member.getMemberName());

            // The photo is loaded without caching, and AppUtil loads the tag image from the same
            // user id.
            CommonImageLoader.getInstance().displayCenterCropUncached(HeadImageDAO.getHeadImageUrl(item.member.getUserId()), headImage);
            AppUtil.loadAvatar(headTag,"middle",item.member.getUserId());

            headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = null;
                    // When the member's user id equals the login id, the user's own profile opens.
                    // Otherwise the user id being null picks NoneProfileActivity over
                    // PeopleProfileActivity.
                    if (item.member.getUserId().equals(getLoginInfo().id)) {//自己
                        intent = new Intent(BookShareActivity.this, ProfileActivityNew.class);
                    } else if (item.member.getUserId() == null) {//为虚拟用户
                        intent = new Intent(BookShareActivity.this, NoneProfileActivity.class);
                    } else {
                        intent = new Intent(BookShareActivity.this, PeopleProfileActivity.class);
                    }
                    // Makes onResume redraw the rows when the user returns from the profile.
                    needRefresh = true;
                    intent.putExtra("BOOK_ID", bookId);
                    intent.putExtra("NAME", item.member.getMemberName());
                    intent.putExtra("USER_ID",item.member.getUserId());
                    intent.putExtra("MEMBER_ID",item.member.getId());
                    startActivityWithAnim(intent, true);
                }
            });

            // Tapping anywhere else on the row opens that member's bills for this book.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(BookShareActivity.this, MemberExpensesActivity.class);
                    intent.putExtra("BOOK_ID",bookId);
                    intent.putExtra("USER_ID",item.member.getUserId());
                    startActivityWithAnim(intent,true);

                }
            });

            return convertView;
        }
    }

    /**
     * Data for one list row: the member and their sums for the current month from expenseDao.
     */
    class MemberObject {
        MemberEntity member;
        double incomeMonth;
        double expendMonth;
        double balance;

        private MemberObject() {
        }
    }

    /**
     * Network callback: it casts the data to BookInviteurlResponse and hands it on.
     */
    @Override
    public void onSuccess(RequestBase request, Object data) {
            handleInviteResponse(request, (BookInviteurlResponse) data);
    }

    /**
     * Created while the activity is built, so it is tied to the main Looper. Message 1 carries the
     * invite data, stores it, and starts the share with its invite URL.
     */
    private Handler inviteHandler = new Handler() {
        @Override
        public void dispatchMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    inviteData = (BookInviteurlResponse.Data) msg.obj;
                    shareInvite(inviteData.inviteUrl);
                    break;
            }
        }

        ;
    };

    @Override
    public void onFailed(RequestBase request) {

    }

    /**
     * With no error, the data is posted to inviteHandler as message 1. Otherwise the error message
     * is shown as a toast.
     */
    public void handleInviteResponse(RequestBase<BookInviteurlResponse> request, BookInviteurlResponse response) {
        if (response.error == null) {
            Message.obtain(inviteHandler, 1, response.data).sendToTarget();
        } else {
            showToast(response.error.message);
        }
    }

    //分享小程序
    private void shareInvite(final String pageUrl) {
        final BookEntity book = bookDao.getBookById(bookId);
        if (null != book) {
            Glide.with(this).asBitmap()
                    .load(Constants.inviteLogoUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            showInviteBitmap(resource, transition);
                        }

                        void showInviteBitmap(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (resource != null) {//加载成功
                                shareMiniProgram(resource, pageUrl, book);
                            } else {//获取结果为空
                                Bitmap bm_share = BitmapFactory.decodeResource(getResources(), R.drawable.book_invite_logo);//手机自带图片
                                shareMiniProgram(bm_share, pageUrl, book);
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            Bitmap bm_share = BitmapFactory.decodeResource(getResources(), R.drawable.book_invite_logo);//手机自带图片
                            shareMiniProgram(bm_share, pageUrl, book);
                        }
                    });

        }
    }

    /**
     * The title joins the sharer's name and the book name, for example sharer A and book B give
     * "A邀请您加入他的B账本". A join code is requested for the book's uuid with type 2. On success, the
     * code and the uuid go into the mini-program path handed to WeixinApiManager along with
     * pageUrl, the title, the fixed description and the image.
     */
    private void shareMiniProgram(final Bitmap resource, String pageUrl, final BookEntity book) {
        final String shareUsername = getLoginInfo().name;
        final String username = book.getName();
        String title = shareUsername + "邀请您加入他的" + username + "账本";
        new HttpBuilder("wxapp/join/app/code")
                .addParam("uuid", book.getUuid())
                .addParam("type", 2)
                .observePostJson(WXJoinCodeResponse.class)
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleJoinCode((WXJoinCodeResponse) o);
                    }

                    void handleJoinCode(WXJoinCodeResponse response) {
                        String WXpath = String.format("pages/account/shareIndex/index" +
                                "?bookcode=%s&bookuuid=%s", response.joinCode, book.getUuid());
                        WeixinApiManager.WXMiniProgramWebpageObject(BookShareActivity.this, pageUrl, title,
                                "快来体验吧!(有效期一天)", resource, 0, WXpath);
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//解注册
    }

    /**
     * 点击权限 向下箭头
     */
    @OnClick({R.id.image_detail_down, R.id.list_more_detail_down})
    void clickPermissionDown() {
        if (permissionDialog == null) {
            permissionDialog = new BookShareDefaultPermissionDialog(this, defaultPermission);
            permissionDialog.setOnPermissionSelectedListener(getPermission-> {
                defaultPermission = getPermission;
                updatePermissionText(defaultPermission);

                new HttpBuilder("personalexpensebook/book/" + bookId + "/newcomer")
                        .addParam("newcomerRole", defaultPermission)
                        .observePostJsonResult()
                        .subscribe(new BaseObserver() {
                            @Override
                            public void onSuccess(Object o) {
                                handleResult((Result) o);
                            }

                            void handleResult(Result result) {
                            }
                        });
            });
        }
        permissionDialog.show();
    }

    /**
     * Writes the same text to both views: 2 shows edit permission, and any other value, such as 3
     * or the initial 0, shows read-only.
     */
    private void updatePermissionText(int defaultPermission) {
        if (defaultPermission == 2) {
            mTvDefaultPermission.setText("新成员默认权限为：编辑权限");
            mTvListDefaultPermission.setText("新成员默认权限为：编辑权限");
        } else {
            mTvDefaultPermission.setText("新成员默认权限为：只读权限");
            mTvListDefaultPermission.setText("新成员默认权限为：只读权限");
        }
    }
}

/*
 * Shows the user's personal books and shared AA group books in one reorderable list, with a header
 * strip of frequently used books taken from a server call. onCreate builds the shared allBookItems
 * list and its adapter, and a message to uiHandler reloads both kinds of book from local stores
 * and reapplies the saved order from BookOrderService. onResume repeats that reload after a short
 * delay. Tapping a row opens that book on the server, records it as current and finishes. In edit
 * mode each row shows edit and delete controls and the drag helper is attached; every move saves
 * the new order. A personal book is deleted locally and then synced, while a group is removed only
 * after its quit request succeeds, through messages posted back to uiHandler.
 */
package com.account.book.quanzi.personal.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.Serivce.BookOrderService;
import com.account.book.quanzi.Serivce.VipService;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.CreateBookActivity;
import com.account.book.quanzi.api.GroupQuitRequest;
import com.account.book.quanzi.api.GroupQuitResponse;
import com.account.book.quanzi.controller.NewBookModel;
import com.account.book.quanzi.controller.ThumManagerController;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.dao.PersonalAndGroupDataDAO;
import com.account.book.quanzi.dao.SensorsApiManager;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.group.activity.CreateOrUpdateGroupActivity;
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.account.book.quanzi.group.api.GroupSummaryListResponse;
import com.account.book.quanzi.group.api.GroupSummaryListResponse.GroupMetaData;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.base.BaseResponse;
import com.account.book.quanzi.network.exception.ApiException;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.TouchHelper.ItemTouchHelperAdapter;
import com.account.book.quanzi.personal.TouchHelper.SimpleItemTouchHelperCallback;
import com.account.book.quanzi.personal.controller.BookTypeController;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.entity.CommonAccount;
import com.account.book.quanzi.personal.entity.NewGroupEntity;
import com.account.book.quanzi.personal.service.BookService;
import com.account.book.quanzi.personal.views.XCRecyclerView;
import com.account.book.quanzi.tourist.LoginDialog;
import com.account.book.quanzi.tourist.TouristModel;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.MyGson;
import com.account.book.quanzi.utils.VipUtil;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;
import com.account.book.quanzi.utils.imgloader.CornersTransformation;
import com.account.book.quanzi.views.DragItemLayout;
import com.account.book.quanzi.views.MessageDialog;
import com.bumptech.glide.Glide;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 账目管理
 */
public class AccountManagerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so it outlives this activity and is reassigned on each onCreate. The main adapter
     * keeps this exact list, so later reloads clear and refill it in place instead of replacing
     * it.
     */
    public static List<Object> allBookItems; //所有可显示条目
    /**
     * Static id of the book marked as selected. It is read from the launching intent's "ID" extra
     * and replaced when a row is tapped.
     */
    private static String currentBookId = null; //当前账本UUID
    View ll_no_open_count_unused_placeholder_removed;
    XCRecyclerView recyclerView;
    TextView titleView;
    TextView accomplishView;
    TextView infoAllView;

    RecyclerView commonAccountList;

    /**
     * Same objects as in allBookItems, so removing an item by identity from both lists stays
     * consistent.
     */
    private List<Object> filteredList; //过滤后的数据

    /**
     * Pixel widths between which the delete icon animates, derived from density in onCreate.
     */
    private float density;
    private int minWidth;
    private int maxWidth;
    /**
     * Indexed by a group's type minus one in bind, so group types must run from 1 to the seven
     * entries here.
     */
    String[] typeNames = {"活动", "旅行", "室友", " 同事", "自驾", " 球队 ", "户外"};
    private AccountExpenseDAOImpl accountExpenseDao = null;
    private ExpenseDAOImpl expenseDao = null;
    private MemberDAOImpl memberDao;
    private GroupDataDAO groupDataDao = null;
    private DataDAO dataDao = null;
    private PersonalAndGroupDataDAO personalAndGroupDao = null;
    private LoginInfoDAO.LoginInfo loginInfo = null;

    private SharedPreferences prefs = null;
    private SharedPreferences.Editor prefsEditor = null;
    private LoginInfoDAO.LoginInfo loginInfoCache = null;

    private List<GroupSummaryListResponse.GroupMetaData> groupMetaList = null;
    private List<BookEntity> bookList = null;

    private Context context = null;

    private View addBookView = null;
    private View editBookView = null;
    private MyAdapter adapter = null;
    private MyAdapter commonAdapter;

    private GroupQuitRequest groupQuitRequest = null;
    private boolean editMode = false;
    private List<String> newBookIds;
    private List<String> newGroupIds;
    private NewBookModel newBookModel;

    private View headerView;

    private GroupSummaryListResponse.GroupMetaData currentGroup;
    private LoginDialog loginDialog;
    private View bottomBgMask;
    private ImageView bottomBgImage;
    private View bottomBackView = null;
    private ItemTouchHelper itemTouchHelper;
    private int bookRecoverRequestCode = 5;

    /**
     * Expense counts keyed by book uuid, handed to expenseDao when rows are bound; cleared and
     * dropped in onDestroy.
     */
    private HashMap<String, Long> expenseCountMap = new HashMap<>();

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manager);

        expenseDao = new ExpenseDAOImpl(this);
        accountExpenseDao = new AccountExpenseDAOImpl(this);

        context = this;
        this.groupMetaList = new LinkedList<>();
        this.bookList = new LinkedList<>();

        dataDao = new DataDAO(getBaseContext());
        this.groupDataDao = (GroupDataDAO) getSystemService("com.account.book.quanzi.mDao.groupdatas");
        this.memberDao = new MemberDAOImpl(context);

        prefs = getAppPreferences();
        prefsEditor = prefs.edit();
        this.personalAndGroupDao = (PersonalAndGroupDataDAO) getSystemService("PERSONAL_AND_GROUP_DATA_DAO");
        loginInfo = this.getLoginInfo();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        density = dm.density;

        // Converts 12 and 32 dp to pixels, rounded to nearest. At density 2.0 these give 24.5 → 24
        // and 64.5 → 64.
        minWidth = (int) (12 * density + 0.5);
        maxWidth = (int) (32 * density + 0.5);

        // Called directly so currentBookId comes from the launching intent before initViews uses
        // it to choose the bottom background.
        onNewIntent(getIntent());
        initViews();
        // Only queued here. The handler runs after onCreate returns, by which time allBookItems
        // and adapter below exist.
        Message.obtain(uiHandler, 1, null).sendToTarget();
        allBookItems = new ArrayList<>();
        commonAccountList.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // bookList and groupMetaList are still the empty lists created above, so the list and the
        // title start at 0 until message 1 fills them.
        allBookItems.addAll(bookList);
        allBookItems.addAll(groupMetaList);
        adapter = new MyAdapter(allBookItems);
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        // The header holds the common-books strip, so every main-list adapter position is one past
        // its item index, which onItemMove relies on.
        recyclerView.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);
        titleView.setText(
                String.format("我的账本（%s）", "" + allBookItems.size()));

        // The response is matched against allBookItems as it stands when it arrives, which may be
        // before or after the reload message has filled it.
        loadCommonAccounts();

        infoAllView.setWidth(DisplayUtil.getScreenWidth(this));

    }

    /**
     * Failures only get the base observer's default handling, so the header strip simply stays
     * without an adapter.
     */
    private void loadCommonAccounts() {
        new HttpBuilder("/expensebookorder/frequency").observe(CommonAccount.class).subscribe(new BaseObserver() {
            @Override
            public void onSuccess(Object response) {
                handleCommonAccount((CommonAccount) response);
            }

            public void handleCommonAccount(CommonAccount response) {
                buildCommonAccountList(response);
            }

            @Override
            public void onFailure(ApiException e) {
                super.onFailure(e);
            }
        });
    }

    /**
     * Keeps the server's order: the outer loop walks the returned uuids, and each one is matched
     * against personal books by uuid and groups by id. Uuids with no local book are dropped. The
     * adapter is set only when something matched, so an empty result leaves the strip without one.
     * Mode 1 marks it as the header variant.
     */
    private void buildCommonAccountList(CommonAccount response) {
        this.filteredList = new ArrayList<>();
        for (String uuid : response.getDataList()) {
            for (Object entity : allBookItems) {
                if (entity instanceof BookEntity) {
                    if (uuid.equals(((BookEntity) entity).getUuid())) {
                        filteredList.add(entity);
                    }
                } else if (entity instanceof GroupSummaryListResponse.GroupMetaData) {
                    if (uuid.equals(((GroupSummaryListResponse.GroupMetaData) entity).id)) {
                        filteredList.add(entity);
                    }
                }

            }
        }
        if (filteredList.size() > 0) {
            commonAdapter = new MyAdapter(filteredList, 1);
            commonAccountList.setAdapter(commonAdapter);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra gives null, and then no row shows the selection marker.
        currentBookId = intent.getStringExtra("ID");
    }


    private void initViews() {
        bottomBgMask = findViewById(R.id.bottom_bg_black);
        recyclerView = (XCRecyclerView) findViewById(com.account.book.quanzigrowth.R.id.recyclerView);

        // The footer offers the find-lost-books entry (tv_no_book). The cast assumes
        // rl_footer_root sits inside a LinearLayout in footer_no_book, and its width is stretched
        // to the screen.
        View footerView = View.inflate(this, R.layout.footer_no_book, null);
        RelativeLayout rlRoot = (RelativeLayout) footerView.findViewById(R.id.rl_footer_root);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rlRoot.getLayoutParams();
        lp.width = DisplayUtil.getScreenWidth(this);
        rlRoot.setLayoutParams(lp);
        footerView.findViewById(R.id.tv_no_book).setOnClickListener(this);
        recyclerView.addFooterView(footerView);

        headerView = LayoutInflater.from(this).inflate(R.layout.header_manage, null);

        infoAllView = (TextView) headerView.findViewById(R.id.tv_info_all);
        commonAccountList = (RecyclerView) headerView.findViewById(R.id.rcy_common_acc);

        this.addBookView = findViewById(R.id.add_book);
        this.addBookView.setOnClickListener(this);

        this.editBookView = findViewById(R.id.editBook);
        this.editBookView.setOnClickListener(this);

        this.bottomBackView = findViewById(R.id.ll_bottom_back);
        bottomBgImage = (ImageView) findViewById(R.id.bottom_bg);
        titleView = (TextView) findViewById(com.account.book.quanzigrowth.R.id.tv_title);
        accomplishView = (TextView) findViewById(R.id.tv_accomplish);
        accomplishView.setOnClickListener(this);

        this.bottomBackView.setOnClickListener(this);

        // A personal book supplies its own background. If VipUtil allows the feature for it, the
        // golden background is used instead. The dark mask is shown only when the stored
        // background is not a normal thumbnail, which is judged from the value before the swap.
        // With no such book, the current group's type picks the image.
        BookEntity bookEntity = dataDao.getBookById(currentBookId);
        bottomBgMask.setVisibility(View.GONE);
        if (bookEntity != null) {
            String background = bookEntity.getBackground();
            if (VipUtil.canUseBookFeature(bookEntity.getUuid(),
                    this, background)) {
                background = "bb_golden";
            }
            Object resource = ThumManagerController.getScThumb(background);
            Glide.with(this).load(resource).into(bottomBgImage);
            if (!ThumManagerController.isNormalScThumb(bookEntity.getBackground())) {
                bottomBgMask.setVisibility(View.VISIBLE);
            }
        } else {
            GroupDetailResponse.GroupData data = groupDataDao.getCurrentData();
            if (data != null) {
                int resource = ThumManagerController.getBookThumb(data.type);
                bottomBgImage.setBackgroundResource(resource);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.add_book:
                // Tourists are shown the login dialog instead of the create screen; the tracking
                // call below runs in both cases.
                if (TouristModel.isTouristLogin(this)) {
                    this.loginDialog = new LoginDialog(this, "3.1_新建账本_登录");
                    this.loginDialog.show();
                } else {
                    startActivity(new Intent(this, CreateBookActivity.class));
                }
                ZhugeApiManager.zhugeTrack(this, "210_左侧列表_新建");
                break;
            case R.id.editBook:
                // Hides the add, edit and header views and attaches the drag helper, so rows can
                // only be dragged while in edit mode. notifyDataSetChanged makes every row rebind
                // and show its edit controls.
                if (!editMode) {
                    this.accomplishView.setVisibility(View.VISIBLE);
                    this.addBookView.setVisibility(View.GONE);
                    this.editBookView.setVisibility(View.GONE);
                    this.infoAllView.setVisibility(View.GONE);
                    this.commonAccountList.setVisibility(View.GONE);
                    this.editMode = true;
                    adapter.notifyDataSetChanged();
                    itemTouchHelper.attachToRecyclerView(recyclerView);
                    this.bottomBackView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_bottom_back:
                goHome();
                break;

            case R.id.tv_accomplish:
                if (editMode) {
                    this.editMode = false;
                    this.accomplishView.setVisibility(View.GONE);
                    this.addBookView.setVisibility(View.VISIBLE);
                    this.editBookView.setVisibility(View.VISIBLE);
                    // The all-books label only returns when the common-books strip actually has
                    // entries.
                    if (filteredList == null || filteredList.size() == 0) {
                        this.infoAllView.setVisibility(View.GONE);
                    } else {
                        this.infoAllView.setVisibility(View.VISIBLE);
                    }

                    this.commonAccountList.setVisibility(View.VISIBLE);
                    // The order is reapplied before the refresh so the list matches what the drag
                    // moves saved; detaching with null turns dragging off again.
                    sortBooksByOrder();
                    adapter.notifyDataSetChanged();
                    itemTouchHelper.attachToRecyclerView(null);
                }
                break;
            case R.id.tv_no_book:
                // Nothing opens when there is no login info; only the tracking calls run. When the
                // user has 5 or more active days, or has both WeChat bound and a mobile number,
                // recovery needs VIP. For example, 7 active days without VIP shows the VIP dialog,
                // while 3 days and no binding opens recovery directly.
                LoginInfoDAO.LoginInfo loginInfo = getLoginInfo();
                if (loginInfo != null) {
                    if (loginInfo.activeDays >= 5 || (loginInfo.isWeixinBind && !TextUtils.isEmpty(loginInfo.mobile))) {
                        if (VipUtil.isVip((BaseActivity) context)) {
                            // The request code lets onActivityResult reload the list when recovery
                            // reports success.
                            startActivityForResult(new Intent(this, BookRecoverActivity.class), bookRecoverRequestCode);
                        } else {
                            showRecoverVip();
                        }
                    } else {
                        startActivityForResult(new Intent(this, BookRecoverActivity.class), bookRecoverRequestCode);
                    }
                }

                SensorsApiManager.sensorsTrack("qz_4_2_books_lookfor");
                ZhugeApiManager.zhugeTrack(this, "4.2_账本列表页_找账本");

                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showRecoverVip() {
        new VipService((BaseActivity) context).showOpenVipDialog(
                "expenseRecover");
    }

    private void goHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            // Reapplies the saved order before the default back handling, which may finish the
            // activity.
            sortBooksByOrder();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Sorting now shows the saved order at once; reloadBooks then refreshes the data itself
        // 400 ms later.
        sortBooksByOrder();
        reloadBooks();
    }


    public void reloadBooks() {
        // The delay lets changes made on screens just left reach the local stores before they are
        // read. Message 1 triggers the full reload in uiHandler.
        uiHandler.sendMessageDelayed(Message.obtain(uiHandler, 1, null), 400);
        loadNewBookData();

    }

    /**
     * Creates a fresh NewBookModel each call. onItemClick and the edit listener depend on it, and
     * both adapter constructors call this method, so it is set before any row can be tapped.
     */
    public void loadNewBookData() {
        this.newBookModel = new NewBookModel(this);
        this.newBookIds = this.newBookModel.getBookUuids();
        String data = this.prefs.getString("new_group", "");
        // newGroupIds is only replaced when the preference holds JSON; an empty value keeps the
        // previous list.
        if (data != null && !"".equals(data)) {
            NewGroupEntity newGroupData = (NewGroupEntity) MyGson.fromJson(data, NewGroupEntity.class);
            this.newGroupIds = newGroupData.getGroupUuids();
        }
    }

    /**
     * Runs on the thread that created the activity, so network callbacks post here for list, title
     * and toast changes. Message 3 removes the group just quit, 1 reloads all books, and 4 shows
     * msg.obj as a toast.
     */
    Handler uiHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    removeDeletedGroup();
                    break;
                case 1:
                    // Personal books come first and groups after; the saved order is applied
                    // afterwards. allBookItems is refilled in place so the adapter holding it sees
                    // the new data.
                    groupMetaList.clear();
                    bookList.clear();
                    bookList.addAll(dataDao.getBooks());
                    groupMetaList.addAll(groupDataDao.getGroupMetaDataList());
                    allBookItems.clear();
                    allBookItems.addAll(bookList);
                    allBookItems.addAll(groupMetaList);
                    titleView.setText(String.format("我的账本（%s）", "" + allBookItems.size()));
                    sortBooksByOrder();
                    adapter.notifyDataSetChanged();
                    break;
                case 4:
                    String info = (String) msg.obj;
                    Toast.makeText(context, info, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };


    /**
     * For each saved id, by its index i, finds the matching item and swaps it into slot i. Items
     * missing from the saved order end up after the ordered ones. For example, with [A,B,C] and
     * order [C,A], C swaps to 0 giving [C,B,A], then A swaps to 1 giving [C,A,B]. The size check
     * skips a swap when i is past the end of the list.
     */
    private void sortBooksByOrder() {
        String[] bookIds = BookOrderService.getInstance(this).getOrderIds();
        if (bookIds != null && bookIds.length > 0) {
            for (int i = 0; i < bookIds.length; i++) {
                for (int j = 0; j < allBookItems.size(); j++) {
                    Object data = allBookItems.get(j);
                    if (data instanceof BookEntity) {
                        if (((BookEntity) data).getUuid().equals(bookIds[i])) {
                            if (allBookItems.size() > i) {
                                Collections.swap(allBookItems, i, j);
                            }
                        }
                    }
                    if (data instanceof GroupMetaData) {
                        if (((GroupMetaData) data).id.equals(bookIds[i])) {
                            if (allBookItems.size() > i) {
                                Collections.swap(allBookItems, i, j);
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Quit-group callback. Every outcome is sent as a message so the UI work happens on
     * uiHandler's thread.
     */
    class ExitGroupCallbackImpl implements InternetClient.NetworkCallback {
        private ExitGroupCallbackImpl() {
        }

        @Override
        public void onSuccess(RequestBase request, Object response) {
            handleResponse((RequestBase<GroupQuitResponse>) request, (GroupQuitResponse) response);

        }

        public void handleResponse(RequestBase<GroupQuitResponse> request, GroupQuitResponse response) {


            // On success the toast is queued before message 3, which removes the group; a server
            // error only shows its message and keeps the group listed.
            if (response.error == null) {
                Message.obtain(uiHandler, 4, "成功退出AA制账本").sendToTarget();
                Message.obtain(uiHandler, 3, null).sendToTarget();
            } else {
                Message.obtain(uiHandler, 4, response.error.message).sendToTarget();
            }
        }


        @Override
        public void onFailed(RequestBase request) {
            Message.obtain(uiHandler, 4, "网络中断").sendToTarget();
        }
    }


    /**
     * Tells the server the book was opened: type 0 uses the personal-book path, anything else the
     * group path. The response is ignored and no dialog is shown.
     */
    private void openBook(String id, int type) {
        BaseObserver observer = new BaseObserver() {
            @Override
            public void onSuccess(Object response) {
                handleOpenResponse((BaseResponse) response);
            }

            public void handleOpenResponse(BaseResponse response) {

            }
        };
        if (type == 0) {
            new HttpBuilder("personalexpensebook/book/" + id + "/open").observePostJsonNoDialog(BaseResponse.class).subscribe(observer);
        } else {
            new HttpBuilder("group/" + id + "/open").observePostJsonNoDialog(BaseResponse.class).subscribe(observer);
        }
    }


    /**
     * Writes each animated int straight into the view's layout width, so the view must already
     * have layout params.
     */
    public ValueAnimator createWidthAnimator(final View view, int start, int end) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(new int[]{start, end});
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = ((Integer) animation.getAnimatedValue()).intValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return valueAnimator;
    }

    /**
     * Acts only on a GONE view: it becomes visible at minWidth and grows to maxWidth, so repeated
     * binds in edit mode do not restart it.
     */
    public void openAnimator(View view) {
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
            ValueAnimator valueAnimator = createWidthAnimator(view, minWidth, maxWidth);
            valueAnimator.start();
        }
    }

    /**
     * Acts only on a VISIBLE view: it shrinks to minWidth and is hidden when the animation ends.
     */
    public void closeAnimator(final View view) {
        if (view.getVisibility() == View.VISIBLE) {
            ValueAnimator valueAnimator = createWidthAnimator(view, maxWidth, minWidth);
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                }
            });
            valueAnimator.start();
        }
    }

    /**
     * Relies on currentGroup, which DeleteOnClick set before the quit request. The matching item
     * is removed from both lists and the order is saved without it. The local group records are
     * deleted even if no list item matched.
     */
    private void removeDeletedGroup() {
        Object dataToRemove = null;
        for (Object data : allBookItems) {
            if (data instanceof GroupMetaData) {
                if (((GroupMetaData) data).id.equals(currentGroup.id)) {
                    dataToRemove = data;
                }
            }
        }
        if (dataToRemove != null) {
            allBookItems.remove(dataToRemove);
            BookOrderService.getInstance(this).saveOrderFromItems(allBookItems);
            adapter.notifyDataSetChanged();
            if (filteredList != null && commonAdapter != null) {
                filteredList.remove(dataToRemove);
                commonAdapter.notifyDataSetChanged();
            }
        }
        this.groupDataDao.deleteGroupMetaData(this.currentGroup.id);
        this.groupDataDao.deleteGroupDataMainThread(this.groupDataDao.findGroupDataByGroupId(this.currentGroup.id));
        if (allBookItems != null) {
            titleView.setText(String.format("我的账本（%s）", "" + allBookItems.size()));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from book recovery triggers a reload; other results are passed
        // to the superclass untouched.
        if (requestCode == bookRecoverRequestCode && Activity.RESULT_OK == resultCode) {
            reloadBooks();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Used for both lists: the main list (mode 0) and the common-books header (mode 1), where the
     * first row shows the tvInfo label.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {

        List<Object> items = null;
        private int viewMode;

        public MyAdapter(List<Object> items) {
            this.items = items;
            // Refreshes newBookModel and newBookIds so rows can show the "new" badge.
            loadNewBookData();
        }

        public MyAdapter(List<Object> items, int mode) {
            this.items = items;
            loadNewBookData();
            viewMode = mode;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AccountItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.accountmanager_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

            AccountItemViewHolder accountItemViewHolder = (AccountItemViewHolder) holder;


            // bind resets every per-row view, because holders are reused across items.
            accountItemViewHolder.bind(items.get(position));
            if (!editMode) {
                if (viewMode == 1 && position == 0) {
                    accountItemViewHolder.tvInfo.setVisibility(View.VISIBLE);
                } else {
                    accountItemViewHolder.tvInfo.setVisibility(View.GONE);
                }
                accountItemViewHolder.bookNum.setVisibility(View.VISIBLE);
                // The captured position stays valid because leaving edit mode calls
                // notifyDataSetChanged, which rebinds every row and captures fresh positions.
                accountItemViewHolder.mDragItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        onItemClick(position, v);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                accountItemViewHolder.tvInfo.setVisibility(View.GONE);
                accountItemViewHolder.bookNum.setVisibility(View.GONE);
                // Clearing the listener stops rows from opening a book while they are being edited
                // or dragged.
                accountItemViewHolder.mDragItemLayout.setOnClickListener(null);
            }
        }


        final void onItemClick(final int position, View v) {

            Object data = items.get(position);
            // A personal book is also dropped from the new-book list, which is saved so its badge
            // goes away. Both branches record the book as current, update the matching home
            // fragment, track the book type and then close the list.
            if (data instanceof BookEntity) {
                BookEntity bookEntity = (BookEntity) items.get(position);
                openBook(bookEntity.getUuid(), 0);
                currentBookId = bookEntity.getUuid();
                personalAndGroupDao.updatePersonalFragment(currentBookId);
                newBookModel.removeUuid(bookEntity.getUuid());
                newBookModel.save();
                SensorsApiManager.sensorsTrack("qz_home_book", new String[]{"qz_book_type"}, new String[]{"0"});
            } else {
                GroupMetaData groupMetaData = (GroupMetaData) items.get(position);
                currentBookId = groupMetaData.id;
                openBook(groupMetaData.id, 1);
                groupDataDao.setCurrentId(groupMetaData.id);
                personalAndGroupDao.updateGroupFragment(currentBookId);
                SensorsApiManager.sensorsTrack("qz_home_book", new String[]{"qz_book_type"}, new String[]{"1"});
            }
            ZhugeApiManager.zhugeTrack(context, "3.3_账本列表_切换账本");
            finish();
        }


        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            // Positions up to items.size are accepted because the header shifts the last item to
            // adapter position size. For example, dragging adapter position 3 onto 2 swaps items 2
            // and 1. The new order is saved after every step, and true is always returned.
            if (toPosition <= items.size() && fromPosition <= items.size()) {
                // adapter positions are offset by one because of the header view
                Collections.swap(items, fromPosition > 0 ? fromPosition - 1 : 0, toPosition > 0 ? toPosition - 1 : 0);
                notifyItemMoved(fromPosition, toPosition);
                BookOrderService.getInstance(AccountManagerActivity.this).saveOrderFromItems(items);
            }
            return true;
        }

        @Override
        public void onItemDismiss(int position) {
            items.remove(position);
            notifyItemRemoved(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Delete button handler; target is the row's bean captured when it was bound.
     */
    class DeleteOnClick implements View.OnClickListener {

        private Object target;
        private MessageDialog dialog;

        public DeleteOnClick(Object obj) {
            target = obj;
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            if (target instanceof BookEntity) {
                final BookEntity bookEntity = (BookEntity) target;
                dialog = new MessageDialog(context);
                dialog.setDialogTitle("删除后无法恢复");
                dialog.setMessageText((CharSequence) "确定要继续删除该账本吗?");
                dialog.setCommitListener(new MessageDialog.OnMessageDialogListener() {
                    @Override
                    public void onMessageDialogCommit() {
                        // Removes the book from the main list and, since it is the same object,
                        // from the common list, then saves the order without it. Removing the
                        // user's membership and syncing carry the deletion to the server, and
                        // switchToOtherBook moves the current selection off this book.
                        Object dataToRemove = null;
                        for (Object data : allBookItems) {
                            if (data instanceof BookEntity) {
                                if (((BookEntity) data).getUuid().equals(bookEntity.getUuid())) {
                                    dataToRemove = data;
                                }
                            }
                        }
                        if (dataToRemove != null) {
                            allBookItems.remove(dataToRemove);
                            BookOrderService.getInstance(AccountManagerActivity.this).saveOrderFromItems(allBookItems);
                            adapter.notifyDataSetChanged();
                            if (filteredList != null && commonAdapter != null) {
                                filteredList.remove(dataToRemove);
                                commonAdapter.notifyDataSetChanged();
                            }
                        }
                        memberDao.deleteMember(bookEntity.getUuid(), loginInfo.id);
                        dataDao.startSync();
                        ZhugeApiManager.zhugeTrack(context, "211_账本编辑_删除");
                        BookService.getInstance(context).switchToOtherBook(bookEntity.getUuid());
                        if (allBookItems != null) {
                            titleView.setText(String.format("我的账本（%s）", "" + allBookItems.size()));
                        }
                    }
                });
                dialog.show();
            } else {
                // currentGroup is set when the button is tapped, not on confirm, and
                // removeDeletedGroup reads it once the quit succeeds. The group stays listed until
                // then.
                currentGroup = (GroupMetaData) target;
                dialog = new MessageDialog(context);
                dialog.setDialogTitle("删除后无法恢复");
                dialog.setMessageText((CharSequence) "确定要继续删除该账本吗?");
                dialog.setCommitListener(new MessageDialog.OnMessageDialogListener() {
                    @Override
                    public void onMessageDialogCommit() {
                        groupQuitRequest = new GroupQuitRequest(currentGroup.id);
                        InternetClient.getInstance(context).sendRequest(groupQuitRequest, new ExitGroupCallbackImpl());
                        ZhugeApiManager.zhugeTrack(context, "211_账本编辑_删除");
                    }
                });
                dialog.show();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Opens the editor for a personal book or a group, keyed by BOOK_ID or GROUP_ID; the list is
     * reloaded by onResume on return.
     */
    class EditBookOnClick implements View.OnClickListener {
        private Object target;

        public EditBookOnClick(Object obj) {
            target = obj;
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {

            if (target instanceof BookEntity) {
                BookEntity bookEntity = (BookEntity) target;
                Intent intent = new Intent(context, CreateOrUpdateBookActivity.class);
                intent.putExtra("BOOK_ID", bookEntity.getUuid());
                context.startActivity(intent);
                newBookIds = newBookModel.getBookUuids();
            } else {
                GroupMetaData groupMetaData = (GroupMetaData) target;
                Intent intent = new Intent(context, CreateOrUpdateGroupActivity.class);
                intent.putExtra("GROUP_ID", groupMetaData.id);
                context.startActivity(intent);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    @Override
    public void finish() {
        // The transition is applied on every finish, including after a row tap and goHome.
        super.finish();
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out_open_account);
    }

    @Override
    public void onDestroy() {
        // Dismissing a still-showing login dialog keeps it from outliving its window.
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
        if (expenseCountMap != null) {
            expenseCountMap.clear();
            expenseCountMap = null;
        }
        super.onDestroy();
    }

    /**
     * Views are filled by the binding class generated for this holder when ButterKnife.bind runs.
     */
    class AccountItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.book_name)
        TextView bookName;
        @BindView(R.id.book_number)
        TextView userCountTextView;
        @BindView(R.id.account_type_img)
        ImageView mAccountTypeImg;
        @BindView(R.id.is_new)
        ImageView is_new;
        @BindView(R.id.left_shadow)
        View leftShadow;
        @BindView(R.id.up_shadow)
        View upShadow;
        @BindView(R.id.drag_item_Layout)
        DragItemLayout mDragItemLayout;
        @BindView(R.id.editText)
        TextView editText;
        @BindView(R.id.delIcon)
        ImageView delIcon;
        @BindView(R.id.draging)
        ImageView draging;
        @BindView(R.id.book_type)
        TextView bookType;
        @BindView(R.id.view_is_select)
        View view;
        @BindView(R.id.tv_info)
        TextView tvInfo;
        @BindView(R.id.book_num)
        TextView bookNum;

        public AccountItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


        public void bind(Object bean) {
            // Reset first because only remote background images turn the shadows back on.
            upShadow.setVisibility(View.GONE);
            leftShadow.setVisibility(View.GONE);

            if (bean instanceof BookEntity) {
                BookEntity bookEntity = (BookEntity) bean;

                // The count is written into bookNum by expenseDao, using expenseCountMap as its
                // cache keyed by uuid.
                expenseDao.showExpenseCount(bookEntity.getUuid(), expenseCountMap, bookNum);

                bookName.setText(bookEntity.getName());


                int userCount = dataDao.getMemberCount(bookEntity.getUuid());
                // A book with exactly one member hides the member count.
                if (userCount == 1) {
                    userCountTextView.setVisibility(View.GONE);
                } else {
                    userCountTextView.setVisibility(View.VISIBLE);
                    userCountTextView.setText(
                        String.format(
                            context.getString(
                                R.string.cost_user_count),
                            "" + userCount));
                }

                String url = bookEntity.getBackground();
                if (url != null) {
                    // The golden value replaces the stored background when VipUtil allows it.
                    // Known thumbnail names and anything starting with "bb_" use bundled images;
                    // any other value is loaded as an image with rounded right corners and the
                    // shadows shown. A null background gets the default personal image.
                    if (VipUtil.canUseBookFeature(bookEntity.getUuid(),
                        AccountManagerActivity.this, url)) {
                        url = "bb_golden";
                    }
                    if (ThumManagerController.hasPersonalThumb(url) || url.startsWith(
                            "bb_")) {
                        int resource = ThumManagerController.getPersonalThumb(url);
                        mAccountTypeImg.setImageResource(resource);
                    } else {
                        CommonImageLoader.getInstance().displayWithCorners(url, mAccountTypeImg, 10, CornersTransformation.CornerType.RIGHT);
                        upShadow.setVisibility(View.VISIBLE);
                        leftShadow.setVisibility(View.VISIBLE);
                    }
                } else {
                    mAccountTypeImg.setImageResource(R.drawable.personal_book_type_normal_th);
                }

                // The selection marker is shown only for the book matching currentBookId.
                view.setVisibility(View.GONE);
                if (currentBookId != null) {
                    if (currentBookId.equals(bookEntity.getUuid())) {
                        view.setVisibility(View.VISIBLE);
                    }
                }

                is_new.setVisibility(View.GONE);
                if (newBookIds != null && newBookIds.size() >= 0) {
                    if (newBookIds.contains(bookEntity.getUuid()))
                        is_new.setVisibility(View.VISIBLE);
                    else
                        is_new.setVisibility(View.GONE);
                }

                bookType.setText(BookTypeController.getBookTypeName(bookEntity.getType()) + "账本");
            } else {
                GroupMetaData groupMetaData = (GroupMetaData) bean;
                // Groups carry their own expense and member counts, so no database lookups are
                // needed here, unlike for personal books.
                bookNum.setText(String.format("共有%d笔账单", groupMetaData.expensesNumber));
                bookName.setText(groupMetaData.name);

                if (groupMetaData.membersNumber == 1) {
                    userCountTextView.setVisibility(View.GONE);
                } else {
                    userCountTextView.setVisibility(View.VISIBLE);
                    userCountTextView.setText(
                        String.format(
                            context.getString(
                                R.string.cost_user_count),
                            "" + groupMetaData.membersNumber));
                }
                int resource = ThumManagerController.getBookThumb(
                    groupMetaData.type);
                mAccountTypeImg.setImageResource(resource);

                if (currentBookId != null && currentBookId.equals(groupMetaData.id)) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
                // Groups never show the new badge.
                is_new.setVisibility(View.GONE);

                bookType.setText(typeNames[groupMetaData.type - 1] + "AA制");
            }

            // In edit mode the delete icon widens open and the edit and drag controls appear.
            // Otherwise the icon is hidden at once, while its close animation still runs and
            // leaves its width at minWidth.
            if (editMode) {
                AccountManagerActivity.this.openAnimator(delIcon);
                editText.setVisibility(View.VISIBLE);
                draging.setVisibility(View.VISIBLE);
            } else {
                AccountManagerActivity.this.closeAnimator(delIcon);
                delIcon.setVisibility(View.GONE);
                editText.setVisibility(View.GONE);
                draging.setVisibility(View.GONE);
            }
            // Listeners are replaced on every bind so a reused holder acts on its current bean,
            // not the one it showed before.
            editText.setOnClickListener(new EditBookOnClick(bean));
            delIcon.setOnClickListener(new DeleteOnClick(bean));
        }

    }


}

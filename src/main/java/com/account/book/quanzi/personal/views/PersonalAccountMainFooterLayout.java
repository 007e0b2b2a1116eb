/*
 * A bottom bar for a personal book screen that opens other screens for the current book. The
 * constructor inflates the bar, wires its buttons and builds a full-screen popup menu whose items
 * share one click listener. onClick tells the taps apart by view identity and then by id. It
 * launches activities with the book id and time range, dismisses the popup, records tracking
 * events through ZhugeApiManager and manages a share label. setBookId and setTimeRange must be
 * called before the user taps anything, because each intent reads the fields at click time.
 */
package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.StatisticsActivity;
import com.account.book.quanzi.activity.WebViewActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.activity.BookDetailActivity;
import com.account.book.quanzi.personal.activity.BookShareActivity;
import com.account.book.quanzi.personal.activity.CategoryManagerActivity;
import com.account.book.quanzi.personal.activity.PersonalBgTransparentActivity;
import com.account.book.quanzi.personal.activity.SearchExpenseActivity;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.record.BookRecordActivity;

public class PersonalAccountMainFooterLayout extends RelativeLayout
        implements View.OnClickListener {

    private String bookId;
    private View homeOperate = null;
    private View statisticsView = null;
    private View costSaveView = null;
    private View popupView = null;
    private BaseActivity activity = null;
    private PopupWindow popupWindow = null;
    private View inviteFriendsView = null;
    private View categoryManageView = null;
    private View accountDetailView = null;
    private View changeBgView = null;
    private View searchView = null;
    /* 开始日期和结束日期 */
    private long startTime;
    /**
     * Both values stay 0 until setTimeRange is called. They are passed as START_TIME and END_TIME
     * to the statistics and book detail screens.
     */
    private long endTime;

    /**
     * hideShareLabel stores false under this key in the activity's private preferences.
     */
    private final String shareLayoutPrefKey = "SHOW_SHARE_LAYOUT";
    /* 共享标签相关 */
    private View shareLabelLayout = null;
    private TextView msgContent;
    private View closeView = null;

    /* 数据查询相关 */
    private BookDAOImpl bookDao = null;

    private SharedPreferences preferences = null;
    private SharedPreferences.Editor preferencesEditor = null;

    /**
     * shareLabelShown decides what a tap on the label does and is set even while the layout stays
     * hidden. shareLabelSuppressed only keeps showShareLabel from making the layout visible.
     */
    private boolean shareLabelShown = false;
    private boolean shareLabelSuppressed = false;

    public PersonalAccountMainFooterLayout(Context context) {
        super(context);
        // The context must be a BaseActivity, or this cast throws ClassCastException. The activity
        // is later used to launch screens, read preferences and inflate the popup.
        this.activity = (BaseActivity) context;
        initViews();
    }

    public PersonalAccountMainFooterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = (BaseActivity) context;
        initViews();
    }

    /**
     * 分享账本
     */
    private void shareBook() {
        // Reached from both the popup's invite item and the share label, so the popup is dismissed
        // after the share screen is launched with the current bookId.
        Intent intent = new Intent(activity, BookShareActivity.class);
        intent.putExtra("BOOK_ID", bookId);
        activity.launchActivity(intent, true);
        popupWindow.dismiss();
    }

    /**
     * 初始化view
     */
    public void initViews() {
        android.view.View.inflate(getContext(), R.layout.personal_account_main_footer, this);
        bookDao = new BookDAOImpl(getContext());
        // getPreferences returns a preferences file private to this activity, so the flag written
        // by hideShareLabel applies only there.
        preferences = activity.getPreferences(Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        costSaveView = findViewById(R.id.cost_save);
        costSaveView.setOnClickListener(this);
        // 统计
        statisticsView = findViewById(R.id.statistics);
        statisticsView.setOnClickListener(this);
        // 菜单
        homeOperate = findViewById(R.id.home_operate);
        homeOperate.setOnClickListener(this);
        // The popup content is inflated without a parent and sized MATCH_PARENT. Its own click
        // listener lets a tap outside the menu items close it, while each item handles its own
        // clicks.
        popupView = activity.getLayoutInflater().inflate(R.layout.personal_accountmain_pop, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupView.setOnClickListener(this);

        inviteFriendsView = popupView.findViewById(R.id.invite_friends);
        inviteFriendsView.setOnClickListener(this);

        categoryManageView = popupView.findViewById(R.id.category_manage);
        categoryManageView.setOnClickListener(this);

        accountDetailView = popupView.findViewById(R.id.account_detail);
        accountDetailView.setOnClickListener(this);

        changeBgView = popupView.findViewById(R.id.change_bg);
        changeBgView.setOnClickListener(this);

        searchView = popupView.findViewById(R.id.search);
        searchView.setOnClickListener(this);

        shareLabelLayout = findViewById(R.id.share_label_layout);
        shareLabelLayout.setOnClickListener(this);
        msgContent = (TextView) findViewById(R.id.msg_content);
        closeView = findViewById(R.id.close);
        closeView.setOnClickListener(this);
    }

    public void setTimeRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public void showShareLabel(String title) {
        // The text and shareLabelShown are updated in every case; only the visibility depends on
        // suppression.
        if (!shareLabelSuppressed) {
            shareLabelLayout.setVisibility(View.VISIBLE);
        }
        shareLabelShown = true;
        msgContent.setText(title);
    }

    /**
     * 隐藏共享标签
     */
    public void hideShareLabel() {
        // commit writes synchronously and its boolean result is ignored. Both flags are reset, so
        // a later showShareLabel makes the label visible again.
        preferencesEditor.putBoolean(shareLayoutPrefKey, false);
        preferencesEditor.commit();
        shareLabelLayout.setVisibility(View.GONE);
        shareLabelSuppressed = false;
        shareLabelShown = false;
    }

    /**
     * 统计/修改类别/分享账本
     */
    @Override
    public void onClick(View view) {
        // The popup background is matched by identity before the id switch, so a tap on it only
        // closes the menu.
        if (view == popupView) {
            popupWindow.dismiss();
        } else {
            switch (view.getId()) {
                case R.id.statistics: {
                    // 统计
                    Intent statisticsIntent = new Intent(activity, StatisticsActivity.class);
                    statisticsIntent.putExtra("BOOK_ID", bookId);
                    statisticsIntent.putExtra("START_TIME", startTime);
                    statisticsIntent.putExtra("END_TIME", endTime);
                    activity.launchActivity(statisticsIntent, true);
                    ZhugeApiManager.zhugeTrack(getContext(), "210_首页_查看账本图表");
                }
                    break;
                case R.id.home_operate: {
                    // 菜单
                    popupWindow.showAtLocation(view.getRootView(), Gravity.BOTTOM, 0, 0);
                }
                    break;
                case R.id.invite_friends: {
                    shareBook();
                    ZhugeApiManager.zhugeTrack(getContext(), "210_首页_点击菜单", "共享此账本", null);
                }
                    break;
                case R.id.category_manage: {
                    Intent categoryIntent = new Intent(activity, CategoryManagerActivity.class);
                    categoryIntent.putExtra("BOOK_ID", bookId);
                    activity.launchActivity(categoryIntent, true);
                    popupWindow.dismiss();
                }
                    break;
                // Opens the record screen with plain startActivity plus a custom enter and exit
                // animation instead of launchActivity.
                case R.id.cost_save: {
                    Intent intent = new Intent(getContext(), BookRecordActivity.class);
                    intent.putExtra("BOOK_ID", bookId);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.push_down_in, R.anim.push_up_out);
                }
                    break;
                case R.id.account_detail: {
                    // 账本详情
                    Intent intent = new Intent(activity, BookDetailActivity.class);
                    intent.putExtra("BOOK_ID", bookId);
                    intent.putExtra("START_TIME", startTime);
                    intent.putExtra("END_TIME", endTime);
                    activity.launchActivity(intent, true);
                    popupWindow.dismiss();
                    ZhugeApiManager.zhugeTrack(getContext(), "210_首页_点击菜单", "更多", null);
                }
                    break;
                // No BOOK_ID is passed here, and the screen is started from the view's context
                // instead of through launchActivity.
                case R.id.change_bg: {
                    // 更换背景
                    popupWindow.dismiss();
                    Intent intent = new Intent(getContext(), PersonalBgTransparentActivity.class);
                    getContext().startActivity(intent);
                    ZhugeApiManager.zhugeTrack(getContext(), "210_首页_点击菜单", "更换背景", null);
                }
                    break;
                case R.id.search: {
                    popupWindow.dismiss();
                    Intent intent = new Intent(getContext(), SearchExpenseActivity.class);
                    intent.putExtra("BOOK_ID", bookId);
                    activity.startActivity(intent);
                    ZhugeApiManager.zhugeTrack(getContext(), "210_首页_点击菜单", "搜索", null);
                }
                    break;

                case R.id.share_label_layout: {
                    // If showShareLabel has not run since the last hide, the tap shares the book;
                    // otherwise it opens a web page in WebViewActivity. Either way the label is
                    // then hidden and the preference set to false.
                    if (!shareLabelShown) {
                        shareBook();
                    } else {
                        Intent intent = new Intent(activity, WebViewActivity.class);
                        String link = "http://share-guide.example/article";
                        intent.putExtra("WEB_URL", link);
                        activity.startActivity(intent);
                    }
                    hideShareLabel();
                }
                    break;
                case R.id.close: {
                    hideShareLabel();
                }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Any click that sends BOOK_ID before this is called passes null.
     */
    public void setBookId(String bookId) {
        this.bookId = bookId;

    }
}

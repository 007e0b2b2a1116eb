/*
 * Shows one bill on its detail screen. It reads the expense and its account-expense record by the
 * id in the intent. The creator may edit the bill, and the creator or a member allowed by the
 * book's member rules may delete it. It also offers a period-bookkeeping entry and, for a deleted
 * record, a re-record button. onCreate builds the DAOs, dialogs and presenter and then calls
 * onNewIntent, which fills the id and record fields every later handler reads. When the ad config
 * allows it, one native express ad is loaded into the ad container, and its request, load, click
 * and close are reported to the server.
 */
package com.account.book.quanzi.personal.expensedetail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.EventBusEvent.UpdateAccountEvent;
import com.account.book.quanzi.EventBusEvent.UpdateBookEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.Setting.SettingManager;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.api.DataBean;
import com.account.book.quanzi.common.Constants;
import com.account.book.quanzi.common.ad.AdManager;
import com.account.book.quanzi.dao.PersonalAndGroupDataDAO;
import com.account.book.quanzi.dao.SensorsApiManager;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountExpenseDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.database.model.DBMemberModel;
import com.account.book.quanzi.personal.expenseComment.CommentLayout;
import com.account.book.quanzi.personal.periodTallyBook.PeriodNewAccountActivity;
import com.account.book.quanzi.personal.record.BookRecordActivity;
import com.account.book.quanzi.personal.statistics.event.StatisticChangeEvent;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.account.book.quanzi.views.MessageDialog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own dialog listener and ad listener, so onMessageDialogCommit and the ad callbacks
 * below are reached through the dialog and the NativeExpressAD created in this class.
 */
public class ExpenseDetailActivity extends BaseActivity implements MessageDialog.OnMessageDialogListener, NativeExpressAD.NativeExpressADListener {
    private static final String LOG_TAG = "ExpenseDetailActivity";

    @BindView(R.id.expense_detail)
    ExpenseDetailView mExpenseDetailView;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.update)
    TextView updateTv;

    @BindView(R.id.delete)
    ImageView delete;

    @BindView(R.id.tv_tip_recover)
    TextView tvTipRecover;

    @BindView(com.account.book.quanzigrowth.R.id.comment_layout)
    CommentLayout mCommentLayout;

    @BindView(R.id.period_view)
    ConstraintLayout mPeridoView;

    @BindView(R.id.iv_period_bg)
    ImageView mIvPeriodBg;

    @BindView(R.id.split_view2)
    View split_line2;

    @BindView(R.id.ad_img)
    ViewGroup container;

    /**
     * Must exist before onNewIntent runs, because onNewIntent hands it the expense id; the period
     * entry and the edit intent later read the expense and the creator's display name from it.
     */
    private ExpenseDetailPresenter presenter;

    private String expenseId = null;
    private String categoryId = null;
    private String bookId = null;
    /**
     * Never null after onNewIntent: it falls back to the empty string when neither record exists,
     * so the equals calls in deleteClick and update always have a receiver.
     */
    private String creatorId = null;
    private String currentUserId = null;

    private ExpenseDAOImpl expenseDao = null;
    private PersonalAndGroupDataDAO personalDataDao = null;
    private IAccountExpenseDAO accountExpenseDao = null;
    /**
     * Set by onNewIntent, where the expense also decides whether the period entry is shown.
     */
    private AccountExpenseEntity accountExpense = null;
    private ExpenseEntity expense = null;

    private MessageDialog deleteDialog = null;
    private MessageDialog noPermissionDialog = null;
    private int dataId;
    /**
     * Deleted-record details from the intent; may be null, in which case the recover tip keeps its
     * layout text and update passes null on to BookRecordActivity.
     */
    private DataBean dataBean;
    /**
     * Set only when loadAd runs; stays null when the ad config rules the ad out.
     */
    private NativeExpressAD nativeExpressAd;
    /**
     * The ad view currently in the container, kept so that the next onADLoaded can destroy it
     * before showing a new one.
     */
    private NativeExpressADView nativeAdView;

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_expense_detail);
        // Must follow setContentView, since binding looks up the annotated views in the layout
        // just inflated.
        ButterKnife.bind(this);
        expenseDao = new ExpenseDAOImpl(this);
        accountExpenseDao = new AccountExpenseDAOImpl(this);
        // Looked up by a custom service name rather than constructed here; deleteExpense uses it
        // to refresh the personal page for the book.
        personalDataDao = (PersonalAndGroupDataDAO) getSystemService("PERSONAL_AND_GROUP_DATA_DAO");
        //设置bottom弹窗内容
        deleteDialog = new MessageDialog(this);
        deleteDialog.setDialogTitle("确定要删除账单吗?");
        deleteDialog.setMessageText("辛苦记的账就找不回来啦!");
        // Only the delete dialog gets a commit listener, so only its confirm button leads to
        // deleteExpense; the no-permission dialog below gets none.
        deleteDialog.setCommitListener(this);

        noPermissionDialog = new MessageDialog(this);
        noPermissionDialog.setMessageText("暂时无法修改其他人的账目哦，联系ta本人修改吧");
        noPermissionDialog.setCommitText("知道了");

        // Registered here and unregistered in onDestroy, so UpdateBookEvent reaches onEvent for
        // the whole life of the screen.
        EventBus.getDefault().register(this);
        presenter = new ExpenseDetailPresenter(this);
        mExpenseDetailView.setExpenseDetailPresenter(presenter);

        // Sends the launching intent through the same path as later intents, so the first load and
        // any reload fill the fields the same way.
        onNewIntent(getIntent());
        // The ad loads only when the bill-detail flag is on and the first configured provider is
        // tencent_social_ads; the size check comes first so get(0) is never called on an empty
        // list.
        if (AdManager.bill_detail && AdManager.billConfig.size() > 0
                && AdManager.billConfig.get(0).getName().equals("tencent_social_ads")) {
            loadAd();
        }
    }

    /**
     * App id and secret key are looked up by the install channel from the settings; loadAD(1) asks
     * for a single ad, which arrives in onADLoaded, and action 3 is reported as soon as the
     * request is sent.
     */
    private void loadAd() {
        try {
            String channel = SettingManager.getInstance().getProperty("channel");
            nativeExpressAd = new NativeExpressAD(this, getAdSize(), Constants.channelAppId.get(channel), Constants.channelSecretKey.get(channel), this);
            nativeExpressAd.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(0)
                    .setAutoPlayMuted(true)
                    .build());

            nativeExpressAd.loadAD(1);
            reportAd(3, Constants.channelSecretKey.get(SettingManager.getInstance().getProperty("channel")));
        } catch (NumberFormatException e) {
            Log.w(LOG_TAG, "ad size invalid.");
        }
    }

    private ADSize getAdSize() {
        // Full width with automatic height lets the ad span the container and size its own height.
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
    }

    /**
     * Posts one ad event as JSON to /ad/report. In this class the action is 3 on request, 0 on
     * load, 1 on click and 2 on close.
     */
    private void reportAd(int action, String adId) {
        new HttpBuilder("/ad/report")
                .addParam("adPlatform", 2)
                .addParam("adSlot", 2)
                .addParam("adTitle", "")
                .addParam("adId", "")
                .addParam("action", action)
                .addParam("adType", 1)
                .executePostJson();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each of these string extras is null when the caller leaves it out.
        bookId = intent.getStringExtra("BOOK_ID");
        expenseId = intent.getStringExtra("EXPENSE_ID");
        categoryId = intent.getStringExtra("CATEGORY_ID");
        // If the extra is missing, dataId defaults to 0. The value Constants.FROM_DELETE_RECORD
        // marks a deleted record opened from the deletion log.
        dataId = intent.getIntExtra("data_id", 0);
        dataBean = (DataBean) intent.getSerializableExtra("data_id_extra");
        presenter.setExpenseId(expenseId);
        mExpenseDetailView.setExpenseId(expenseId);
        expense = expenseDao.getExpenseById(expenseId);
        mTitle.setText(presenter.getActionText());
        accountExpense = accountExpenseDao.getAccountExpense(expenseId);
        // Prefers the expense's creator, then the account expense's, then the empty string; for
        // example, a bill found only as an account expense takes its creator from that record.
        creatorId = expense != null ? expense.getCreatorId() : (accountExpense != null ? accountExpense.getCreatorId() : "");
        currentUserId = getLoginInfo().id;

        // A task id that parses to a number above 0 hides the period entry, and null, zero or a
        // negative id shows it; for example, "12" hides it and "0" shows it. A missing expense or
        // a non-numeric id throws, and the catch reports the error and still shows the entry.
        try {
            if (expense.getTaskId() != null && Integer.parseInt(expense.getTaskId()) > 0) {
                mPeridoView.setVisibility(View.GONE);
            } else {
                showPeriodEntry();
            }
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            showPeriodEntry();
            ThrowableExtension.printStackTrace(e);
        }

        // Deleted-record mode shows the recover tip, hides delete and relabels the update button,
        // and update() checks the same condition to re-record instead of editing.
        if (dataId == Constants.FROM_DELETE_RECORD) {
            tvTipRecover.setVisibility(View.VISIBLE);
            delete.setVisibility(View.GONE);
            if (dataBean != null) {
                // The tip reads creator name, the dot-formatted time of the record and the deleted
                // label, and is set only when the intent carried the record.
                tvTipRecover.setText(dataBean.getCreatorName() + "  " + DateUtils.formatDotDateTime(dataBean.getUts()) + "  删除");
            }
            updateTv.setText("重记一笔");
            updateTv.getPaint().setFakeBoldText(true);
        }
    }

    /**
     * Makes the entry visible and sets its click to open PeriodNewAccountActivity with the book
     * id, a from-detail flag and the presenter's current expense; calling it again replaces the
     * listener.
     */
    public void showPeriodEntry() {
        mPeridoView.setVisibility(View.VISIBLE);
        mIvPeriodBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExpenseDetailActivity.this, PeriodNewAccountActivity.class);
                intent.putExtra("BOOK_ID", bookId);
                intent.putExtra("EXTRA_ISFROM_DETAIL", true);
                intent.putExtra("EXTRA_EXPENSE_ENTITY", presenter.getExpense());
                startActivityWithAnim(intent, true);
                ZhugeApiManager.zhugeTrack(ExpenseDetailActivity.this, "3.10_账单详情_自动记账");
            }
        });
    }

    @Override
    protected void onResume() {
        // Gives the comment layout the book and expense ids on every resume, and again one second
        // later through a Handler on the main thread's looper.
        super.onResume();
        mCommentLayout.setBookId(bookId);
        mCommentLayout.setExpenseUuid(expenseId);

        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                mCommentLayout.setBookId(bookId);
                mCommentLayout.setExpenseUuid(expenseId);
            }
        };
        handler.postDelayed(runnable, 1000);//1秒后再设置一次
    }

    /**
     * The creator may always delete; anyone else only if DBMemberModel.isRemovable allows it for
     * this book, user and creator. Both branches only open a dialog, and the delete itself waits
     * for onMessageDialogCommit; the tracking event fires either way.
     */
    @OnClick(R.id.delete)
    public void deleteClick() {
        // 非创建人需要有删除权限
        if (!creatorId.equals(currentUserId)
                && !DBMemberModel.create(this).isRemovable(bookId, currentUserId, creatorId)) {
            noPermissionDialog.show();
        } else {
            deleteDialog.show();
        }
        ZhugeApiManager.zhugeTrack(this, "213_编辑账单_删除");
    }

    @OnClick(com.account.book.quanzigrowth.R.id.back)
    public void back() {
        finish();
    }

    /**
     * Deleted-record mode comes first and returns early, opening BookRecordActivity with the
     * deleted record so it can be entered again. Otherwise only the creator may edit; unlike
     * delete, member permissions are not consulted and everyone else gets the no-permission
     * dialog.
     */
    @OnClick(R.id.update)
    public void update() {
        if (dataId == Constants.FROM_DELETE_RECORD) {
            Intent intent = new Intent(this, BookRecordActivity.class);
            intent.putExtra("data_id", dataBean);
            intent.putExtra("BOOK_ID", bookId);
            intent.putExtra("from_ype", Constants.FROM_DELETE_RECORD);
            startActivity(intent);
            // Called right after startActivity so the push animation applies to this transition.
            overridePendingTransition(R.anim.push_up_out, R.anim.push_down_in);
            ZhugeApiManager.zhugeTrack(this, "4.2_账单删除记录_重记一笔");
            SensorsApiManager.sensorsTrack("qz_4_2_deletebill_again_click");
            return;
        }
        if (creatorId.equals(currentUserId)) {
            Intent intent = new Intent(this, BookRecordActivity.class);
            intent.putExtra("EXPENSE_ID", expenseId);
            intent.putExtra("BOOK_ID", bookId);
            intent.putExtra("CREATE_ID", creatorId);
            intent.putExtra("CREATE_NAME", presenter.getCreatorDisplayName());
            startActivity(intent);
            overridePendingTransition(R.anim.push_up_out, R.anim.push_down_in);
        } else {
            noPermissionDialog.show();
        }
    }

    /**
     * Runs on the main thread for each UpdateBookEvent while registered; it refreshes only the
     * detail view, and the cached records, creator and title stay as onNewIntent set them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateBookEvent event) {
        // 更新账目详情
        mExpenseDetailView.refresh();
    }

    /**
     * Either the expense, the account expense or both may be absent, and each is deleted only if
     * it exists. The notifications and sync run in every case, and the screen closes at the end.
     * Both are read again: the bill may have been edited since this screen opened.
     */
    private void deleteExpense() {
        expense = expenseDao.getExpenseById(expenseId);
        accountExpense = accountExpenseDao.getAccountExpense(expenseId);
        if (expense != null) {
            expenseDao.deleteExpense(expense);
        }
        if (accountExpense != null) {
            accountExpenseDao.deleteAccountExpense(accountExpense);
        }
        // Other screens are told in turn: the personal page for this book, then account and
        // statistics subscribers through EventBus.
        personalDataDao.updatePersonalFragment(bookId);
        EventBus.getDefault().post(new UpdateAccountEvent());
        EventBus.getDefault().post(new StatisticChangeEvent());
        ZhugeApiManager.zhugeTrack(this, "210_编辑账目_删除");

        DataDAO dataDAO = new DataDAO(this);
        // The sync starts only after both local deletes, and finish follows because the bill is
        // gone.
        dataDAO.startSync();

        finish();
    }

    @Override
    public void onMessageDialogCommit() {
        deleteExpense();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A failed request changes nothing, so the ad container keeps the visibility the layout gives
     * it.
     */
    @Override //通知广点通广告出现错误
    public void onNoAD(AdError adError) {

    }

    @Override //广告拉取成功
    public void onADLoaded(List<NativeExpressADView> list) {
        Log.i(LOG_TAG, "onADLoaded: " + list.size());
        reportAd(0, Constants.channelSecretKey.get(SettingManager.getInstance().getProperty("channel")));
        // 释放前一个展示的NativeExpressADView的资源
        if (nativeAdView != null) {
            nativeAdView.destroy();
        }
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        nativeAdView = list.get(0);
        Log.i(LOG_TAG, "onADLoaded, video info: " + getAdInfo(nativeAdView));

        // 视频广告
        if (nativeAdView.getBoundData().getAdPatternType() == 2) {
            nativeAdView.setMediaListener(mediaListener);
        }
        container.addView(nativeAdView);
        nativeAdView.render();
        split_line2.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a log line such as "title:T,desc:D,patternType:1", adding the video state for pattern
     * type 2; returns null when the view has no bound data.
     */
    private String getAdInfo(NativeExpressADView nativeExpressADView) {
        AdData adData = nativeExpressADView.getBoundData();
        if (adData != null) {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("title:").append(adData.getTitle()).append(",");
            infoBuilder.append("desc:").append(adData.getDesc()).append(",");
            infoBuilder.append("patternType:").append(adData.getAdPatternType());
            // 视频广告
            if (adData.getAdPatternType() == 2) {
                infoBuilder.append(", video info: ").append(getVideoInfo(adData.getProperty(AdData.VideoPlayer.class)));
            }

            return infoBuilder.toString();
        }
        return null;
    }

    /**
     * Formats the player as "{state:S,duration:D,position:P}", or returns null when the ad carries
     * no video player.
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            StringBuilder videoInfoBuilder = new StringBuilder();
            videoInfoBuilder.append("{state:").append(videoPlayer.getVideoState()).append(",");
            videoInfoBuilder.append("duration:").append(videoPlayer.getDuration()).append(",");
            videoInfoBuilder.append("position:").append(videoPlayer.getCurrentPosition()).append("}");
            return videoInfoBuilder.toString();
        }
        return null;
    }

    /**
     * Every callback here only logs, with player details for init, start, pause and complete; none
     * changes screen state.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        /**
         * 视频初始化完成
         */
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            Log.i(LOG_TAG, "onVideoInit: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            Log.i(LOG_TAG, "onVideoLoading");
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
            Log.i(LOG_TAG, "onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            Log.i(LOG_TAG, "onVideoStart: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            Log.i(LOG_TAG, "onVideoPause: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            Log.i(LOG_TAG, "onVideoComplete: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            Log.i(LOG_TAG, "onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            Log.i(LOG_TAG, "onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            Log.i(LOG_TAG, "onVideoPageClose");
        }
    };

    @Override //广告渲染失败
    public void onRenderFail(NativeExpressADView nativeExpressADView) {

    }

    @Override //渲染成功
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    /**
     * Exposure is neither reported nor tracked.
     */
    @Override //广告曝光
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override //点击
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        reportAd(1, Constants.channelSecretKey.get(SettingManager.getInstance().getProperty("channel")));
    }

    @Override //关闭广告
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        Log.i(LOG_TAG, "onADClosed");
        reportAd(2, Constants.channelSecretKey.get(SettingManager.getInstance().getProperty("channel")));
        // 移除广告并隐藏广告区域
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
            split_line2.setVisibility(View.GONE);
        }
    }

    @Override //点击跳转广告对应的落地页
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    /**
     * Overlay open and close leave the screen's state untouched.
     */
    @Override //广告展示全屏modal时调用
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override //全屏modal关闭时调用
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }
}

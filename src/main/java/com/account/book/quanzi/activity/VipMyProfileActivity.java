/*
 * Shows the member page: the avatar, the points total, and the VIP status with its expiry date.
 * From here the user can exchange points for membership or buy it with money. onCreate registers
 * with EventBus and binds the views, then fetches VIP state and the points sum through
 * onNewIntent, loads the goods list and wallet balance, and draws the header. Server replies
 * update the shared loginInfo, persist it and post EventBus events for other screens. A
 * PaySucessEvent repeats the same fetch sequence and closes the pay dialog. The money button opens
 * that dialog only once both the goods and the balance have arrived.
 */
package com.account.book.quanzi.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.EventBusEvent.PaySucessEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.Serivce.VipService;
import com.account.book.quanzi.api.CheckVipStateRequest;
import com.account.book.quanzi.api.CheckVipStateResponse;
import com.account.book.quanzi.common.Constants;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.entity.eventReport.ExceptionEvent;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.payment.GoodsData;
import com.account.book.quanzi.payment.GoodsVipData;
import com.account.book.quanzi.payment.PayDialog;
import com.account.book.quanzi.personal.eventBusEvent.UpdateDiscoveryScoreEvent;
import com.account.book.quanzi.personal.eventBusEvent.UpdateDiscoveryVipEvent;
import com.account.book.quanzi.personal.score.api.ScoreSumRequest;
import com.account.book.quanzi.personal.score.api.ScoreSumResponse;
import com.account.book.quanzi.personal.utils.ToastUtils;
import com.account.book.quanzi.personal.wallet.model.Balance;
import com.account.book.quanzi.personal.wallet.util.WalletUtil;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.VipUtil;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;
import com.michael.corelib.internet.InternetClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VipMyProfileActivity extends BaseActivity implements VipService.OnResumeListener {
    /**
     * Read once in onCreate. refreshServerState changes its vipInfo and writes it back, and
     * updateVipView and refreshHeader read from it, so it must be non-null before either runs.
     */
    private LoginInfoDAO.LoginInfo loginInfo = null;
    private VipService vipService = null;
    private Context context;
    /**
     * Starts as the intent's "scoreSum" extra, or 0 if absent, and is replaced by the server sum
     * when ScoreSumRequest succeeds.
     */
    private int scoreSum;
    /**
     * Recreated empty on every loadPaymentData call and filled asynchronously. showPayDialog
     * treats an empty list as not yet loaded.
     */
    private List<GoodsData> goodsList; // 商品数据
    private PayDialog payDialog;
    // -0.1 表示余额尚未获取到
    private double balance = -0.1;

    @BindView(com.account.book.quanzigrowth.R.id.back)
    View mBack = null;
    @BindView(R.id.vip_head_img)
    ImageView headView = null;
    @BindView(R.id.vip_head_img_bg)
    View headViewbg = null;
    @BindView(R.id.vip_show)
    TextView show = null;
    @BindView(R.id.un_open_info)
    TextView unOpen = null;
    @BindView(R.id.profile_vip_success_date)
    TextView vipDate = null;
    @BindView(R.id.exchange_vip)
    TextView btnExchange = null;
    @BindView(R.id.score_have)
    TextView score_have;
    @BindView(R.id.ll_vip_date)
    LinearLayout linearLayoutVipDate = null;

    /**
     * Redraws the VIP part every time the page returns to the foreground. The cast holds because
     * context is set to this in onCreate, which always runs before onResume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateVipView(VipUtil.isVip((BaseActivity) context));
    }

    @Override
    protected void onDestroy() {
        // Balances the register call in onCreate, so onEvent stops receiving PaySucessEvent once
        // the activity is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the requests start, so onEvent can receive PaySucessEvent from any
        // later payment.
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_vip_my_profile);
        ButterKnife.bind(this);
        // Assigned before onNewIntent and refreshHeader, because their callbacks and updateVipView
        // dereference context.
        context = this;

        loginInfo = getLoginInfo();

        vipService = new VipService(this);
        // With this activity as listener, VipService reports a successful points exchange back
        // through onSuccessExchange.
        vipService.setResumeListener(this);
        // Called directly so that the first launch reuses the same intent read and server refresh
        // as a later new intent.
        onNewIntent(getIntent());
        loadPaymentData(); // 重新设置一次商品数据
        // At this point the score text shows the intent value. handleScoreSum overwrites it when
        // the server sum arrives.
        refreshHeader();
    }

    /**
     * Starts two independent requests whose replies can come in either order. goodsList is emptied
     * first so that repeated calls do not duplicate goods. balance is not reset, so it keeps any
     * earlier value.
     */
    private void loadPaymentData() {
        goodsList = new ArrayList<>();

        // 从服务器获取会员商品信息
        HttpBuilder httpBuilder = new HttpBuilder("goods/vip");
        httpBuilder.observeGetNoDialog(GoodsVipData.class).subscribe(new BaseObserver() {

            @Override
            public void onSuccess(Object baseBean) {
                handleGoods((GoodsVipData) baseBean);
            }

            public void handleGoods(GoodsVipData newData) {
                // A null or empty goods list leaves goodsList empty, so the money button keeps
                // taking its retry branch.
                if (newData.goodsList != null && newData.goodsList.size() > 0) {
                    Log.d("zhangsan", newData.goodsList.get(0).name.toString());
                    goodsList.addAll(newData.goodsList);
                }
            }
        });

        // 从服务器获取账户人民币余额
        WalletUtil.fetchBalance(new BaseObserver() {
            @Override
            public void onSuccess(Object baseBean) {
                handleBalance((Balance) baseBean);
            }

            public void handleBalance(Balance newData) {
                // After the first successful reply, balance no longer equals the -0.1 sentinel,
                // which is one of the two conditions showPayDialog checks.
                balance = newData.getDataBean().getBalance();
            }
        }, null);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reads the extra from the activity's own getIntent(), then refreshes VIP state and score
        // from the server.
        scoreSum = getIntent().getIntExtra("scoreSum", 0);
        refreshServerState();
    }

    @OnClick(com.account.book.quanzigrowth.R.id.back)
    void back() {
        finish();
    }

    @OnClick(R.id.exchange_vip)
    void showDialog() {
        // VipService owns the exchange dialog. A success comes back through onSuccessExchange.
        vipService.showMessageDialog();
        ZhugeApiManager.zhugeTrack(this,"3.5_会员页_积分兑换特权");
    }

    @OnClick(R.id.exchange_vip_money)
    void showPayDialog() {

        // Exact comparison with -0.1 works because the sentinel is only ever assigned as that
        // literal. For example, if goods are loaded but balance is still -0.1, the else branch
        // refetches both and shows a toast, and the user has to tap again.
        if (balance != -0.1 && goodsList.size() > 0) {
            payDialog = new PayDialog(context, goodsList, balance);
            payDialog.show();
        } else {
            loadPaymentData(); // 重新设置一次商品数据
            ToastUtils.showToast("请检查网络重试");
        }
        ZhugeApiManager.zhugeTrack(this,"3.8_会员页_人民币购买");
    }

    void refreshHeader() {
        // Needs loginInfo and headView to be set, so it must run after ButterKnife.bind and
        // getLoginInfo.
        CommonImageLoader.getInstance().displayCenterCrop(loginInfo.avatar230, headView);
        score_have.setText("当前积分：" + scoreSum + "分");
    }

    /**
     * For VIP, the date row is made VISIBLE and unOpen INVISIBLE, which keeps its space. For
     * non-VIP, the date row is GONE, so it takes no space. The previous expiry text stays in
     * vipDate when the row is hidden.
     */
    public void updateVipView(boolean isVip) {
        if (isVip) {
            headViewbg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.vip_success));
            show.setBackgroundColor(getResources().getColor(R.color.vip_bg));
            unOpen.setVisibility(View.INVISIBLE);
            linearLayoutVipDate.setVisibility(View.VISIBLE);
            // expireTime must be a numeric string, because Long.parseLong throws
            // NumberFormatException on anything else, including null.
            vipDate.setText(DateUtils.formatIsoDateValue(Long.parseLong(loginInfo.vipInfo.expireTime)));
        } else {
            headViewbg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.un_open_vip));
            show.setBackgroundColor(getResources().getColor(R.color.un_vip_bg));
            unOpen.setVisibility(View.VISIBLE);
            linearLayoutVipDate.setVisibility(View.GONE);
        }
    }

    /**
     * Sends two independent light requests, one for VIP state and one for the points sum. A
     * failure of one does not affect the other.
     */
    public void refreshServerState() {
        sendLightRequest(new CheckVipStateRequest(), new InternetClient.NetLightCallBack() {

            @Override
            public void onSuccess(Object obj) {
                handleVipState((CheckVipStateResponse) obj);

            }

            public void handleVipState(CheckVipStateResponse obj) {
                // A null reply or missing data leaves the cached loginInfo and the view unchanged.
                // onFailed below also does nothing.
                if ((obj != null) && (obj.getData() != null)) {
                    loginInfo.vipInfo.state = obj.getData().getVipState();
                    loginInfo.vipInfo.normalVipStartTime = obj.getData().normalVipStartTime;
                    loginInfo.vipInfo.normalVipExpireTime = obj.getData().normalVipExpireTime;
                    loginInfo.vipInfo.newVipState = obj.getData().getNewVipState();
                    loginInfo.vipInfo.expireTime = obj.getData().getExpireTime();
                    loginInfo.vipInfo.startTime = obj.getData().getStartTime();

                    // Persists the updated loginInfo through the DAO before redrawing and
                    // broadcasting. Other screens then get the new state and expiry through
                    // UpdateDiscoveryVipEvent.
                    getLoginInfoDAO().writeLoginInfo(loginInfo);
                    updateVipView(VipUtil.isVip((BaseActivity) context));

                    EventBus.getDefault().post(new UpdateDiscoveryVipEvent(obj.getData().getVipState(), obj.getData()
                            .getExpireTime()));
                }
            }

            @Override
            public void onFailed() {
            }
        });
        // 从服务器拉取积分数
        sendLightRequest(new ScoreSumRequest(), new InternetClient.NetLightCallBack() {
            @Override
            public void onSuccess(Object obj) {
                handleScoreSum((ScoreSumResponse) obj);
            }

            public void handleScoreSum(ScoreSumResponse obj) {
                // Proceeds only when error is null and data is present. Any other reply is ignored
                // silently.
                if (!(obj.error != null || obj.getData() == null)) {
                    scoreSum = obj.getData().getSum();
                    score_have.setText("当前积分：" + scoreSum + "分");

                    // 保存至配置文件
                    SharedPreferences.Editor editor = getAppPreferences().edit();
                    editor.putInt("scoreSum",scoreSum);
                    editor.commit();
                    MyLog.debug(logTag,"editor.templateCommit()");

                    EventBus.getDefault().post(new UpdateDiscoveryScoreEvent(scoreSum));
                }
            }

            @Override
            public void onFailed() {
                // Only the points request reports its failure as an ExceptionEvent. A failed
                // VIP-state request goes unreported.
                reportEvent(new ExceptionEvent("lisi", logTag,
                        "ScoreSumRequest fail"));
            }
        });
    }

    @Override
    public void onSuccessExchange(String expireData) {
        vipDate.setText(expireData);
        EventBus.getDefault().post(new UpdateDiscoveryVipEvent(1, expireData));
    }

    @Subscribe
    public void onEvent(PaySucessEvent event) {
        if (event != null) {
            Log.d("paysuc", "" + event.getResult());
            if (event.getResult() != -1) {
                onNewIntent(getIntent());
                loadPaymentData(); // 重新设置一次商品数据
                refreshHeader();

                if(Constants.vipMonths == 1){
                    ZhugeApiManager.zhugeTrack(context,"3.8_会员页_人民币购买_月会员");
                } else if(Constants.vipMonths == 3){
                    ZhugeApiManager.zhugeTrack(context,"3.8_会员页_人民币购买_季会员");
                }

                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.dismissAll();
                }
            }
        }
    }
}

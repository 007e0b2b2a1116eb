/*
 * Runs a screen for borrowing a loan amount in instalments. A saved "isLoan" flag decides whether
 * the user already has a quota. If so, onResume loads the product list once, which sets the limits
 * and the default term. Each valid amount typed, or term chosen, sends a fee request. Results
 * reach the screen through a main-Looper Handler, and a reply for an amount that has since been
 * replaced is dropped. Submitting checks the amount against the limits again, sends an apply
 * request, and opens a confirm screen with the reply.
 */
package com.account.book.quanzi.activity.yifenqi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.api.yifenqi.ApplyRequest;
import com.account.book.quanzi.api.yifenqi.ApplyResponse;
import com.account.book.quanzi.api.yifenqi.FeeRequest;
import com.account.book.quanzi.api.yifenqi.FeeResponse;
import com.account.book.quanzi.api.yifenqi.ProductsRequest;
import com.account.book.quanzi.api.yifenqi.ProductsResponse;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.views.CustomKeyboard;
import com.account.book.quanzi.personal.views.CustomKeyboardView;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.StringUtils;
import com.account.book.quanzi.views.KeyboardEditText;
import com.account.book.quanzi.views.LoadingDialog;
import com.account.book.quanzi.views.MessageDialog;
import com.account.book.quanzi.views.MonthSelectDialog;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class YifenqiActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
        MessageDialog.OnMessageDialogListener, MonthSelectDialog.OnMonthDialogListener{

    private ImageView backView = null;
    private TextView recordView = null;
    private TextView sumView = null;
    private TextView approveView = null;
    private KeyboardEditText amountEdit = null;
    private RelativeLayout periodLayout = null;
    private TextView commitButton = null;
    private TextView monthView = null;
    private TextView nameInfoView = null;
    private TextView tipsView = null;
    private MonthSelectDialog monthDialog = null; //月份选择
    private TextView actualAmtView = null;
    private TextView feeView = null;
    private TextView payDateView = null;
    private TextView eachAmtView = null;
    private TextView repayAmtView = null;
    private RelativeLayout repayAmtLayout = null;

    private CustomKeyboardView keyboardView;

    /**
     * Read from preferences in onNewIntent and treated as "user has a quota"; it switches the back
     * button, term row and submit button between the loan flow and the quota dialog.
     */
    private boolean isLoan = false;

    /**
     * Set only after a product list arrives, so onResume fetches products at most once per
     * activity instance even though it runs on every return to the screen.
     */
    private boolean dataLoaded = false; //已加载额度信息

    private LoadingDialog loadingDialog = null;
    private MessageDialog noQuotaDialog;
    private MessageDialog exitDialog;
    private LinearLayout moneyInfoLayout = null;

    private ArrayList<ProductsResponse.DataBean.ProductListBean> products = null;

    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor ;


    //分期信息
    private String applyAmt = null; //申请金额 单位：分
    private String orderId = null;
    private String applicant = null; //申请人
    private String productNo = null; //分期编号
    private String periods = null; //期数
    /**
     * This and the next three fields are filled only by Handler case 1 from the last fee reply;
     * until then they hold 0 or null, and that is what the submit and repayment-plan screens
     * receive.
     */
    private int fee; //费用
    private int repayAmount; //还款总金额
    private int eachFee; //单期费用
    private ArrayList<FeeResponse.DataBean.DetailsBean> details = null; //还款计划

    /**
     * Both limits are in yuan (the product's fen values divided by 100) and stay 0 until products
     * load. Before that, any amount above 0 fails the "over limit" check in afterTextChanged.
     */
    private int minAmount;
    private int maxAmount;

    /**
     * The most recent fee request sent; the fee callback compares its amount with the request that
     * produced a reply to tell current results from stale ones.
     */
    private FeeRequest feeRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yifenqi);
        findViews();
        setClickListeners();
        // The preferences must be set before the explicit onNewIntent call below, because
        // onNewIntent reads and writes through them.
        prefs = getAppPreferences();
        prefsEditor = prefs.edit();
        // Called by hand so the first launch reads the same saved state that a later re-delivered
        // intent would.
        onNewIntent(getIntent());
        // The term row stays disabled until the product list arrives and sets a default term.
        periodLayout.setEnabled(false);

        loadingDialog = new LoadingDialog(this);

        noQuotaDialog = new MessageDialog(this);
        noQuotaDialog.setDialogTitle("您还没有借款额度，快去认证并获取借款额度吧");
        noQuotaDialog.setCancelText("取消");
        noQuotaDialog.setCommitText("获取");
        noQuotaDialog.setCommitListener(this);

        exitDialog = new MessageDialog(this);
        exitDialog.setDialogTitle("退出申请您的额度将被归零下次需要重新申请额度哦");
        exitDialog.setCancelText("取消");
        exitDialog.setCommitText("确定");
        // Leaving while holding a quota first asks for confirmation; only commit closes the
        // screen, and cancel keeps the user here.
        exitDialog.setCommitListener(new MessageDialog.OnMessageDialogListener() {
            @Override
            public void onMessageDialogCommit() {
                YifenqiActivity.this.finish();
            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // "isLoan" is read once and then reset to false in the preferences, so a later intent sees
        // no quota unless "isLoan" is saved again.
        applicant = prefs.getString("applicant",null);
        orderId = prefs.getString("orderId",null);
        isLoan = prefs.getBoolean("isLoan",false);
        prefsEditor.putBoolean("isLoan",false);
        prefsEditor.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs only in the quota state and only until a product list has loaded; a failed or empty
        // reply leaves dataLoaded false, so the next onResume tries again.
        if (isLoan && !dataLoaded) {
            loadingDialog.show();
            amountEdit.setEnabled(true);

            ProductsRequest productsRequest = new ProductsRequest(orderId);
            InternetClient.getInstance(this).sendRequestLight(productsRequest,
                    new InternetClient.NetLightCallBack() {

                        @Override
                        public void onSuccess(Object response) {
                            handleProducts((ProductsResponse)response);
                        }

                        public void handleProducts(ProductsResponse response) {
                            // A reply whose data is null counts as a server error, and its error
                            // message is shown; only a reply with data fills the screen.
                            if (response.getData() != null) {
                                loadingDialog.dismiss();
                                products = response.getData().getProductList();
                                monthDialog.setProducts(products);

                                fillProductInfo(response);
                                // The first product is the default: its number, term and label are
                                // selected, and its min/max amounts, divided by 100 from fen to
                                // yuan, become the input limits.
                                productNo = response.getData().getProductList().get(0).getProductNo();
                                periods = response.getData().getProductList().get(0).getPeriods();
                                monthView.setText(response.getData().getProductList().get(0).getPeriods() +
                                        periodUnit(response.getData().getProductList().get(0).getUnit()));
                                periodLayout.setEnabled(true);
                                minAmount = response.getData().getProductList().get(0).getMinAmt() / 100;
                                maxAmount = response.getData().getProductList().get(0).getMaxAmt() / 100;
                                dataLoaded = true;
                            } else {
                                loadingDialog.dismiss();
                                Toast.makeText(YifenqiActivity.this, response.error.message,
                                        Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailed() {
                            loadingDialog.dismiss();
                            Toast.makeText(YifenqiActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                        }
                    });
        }

    }


    /**
     * Maps a product unit code to a display suffix; any value other than "D", "W" or "M", null
     * included, ends in the last branch.
     */
    private String periodUnit(String unit) {
        if ("D".equals(unit)) { //天
            return "天";
        } else if ("W".equals(unit)) { //周
            return "周";
        } else if ("M".equals(unit)) { //月
            return "个月";
        } else { //年
            return "年";
        }
    }

    /**
     * Shows the first product's maximum amount as the total, the masked applicant name and a
     * minimum-amount hint, and hides the "verify for quota" entry.
     */
    private void fillProductInfo(ProductsResponse response) {
        sumView.setText(DecimalFormatUtil.formatAmount(response.getData().getProductList().get(0).getMaxAmt() / 100));
        nameInfoView.setVisibility(View.VISIBLE);
        nameInfoView.setText(maskName(applicant));
        amountEdit.setHint("最低借款" + DecimalFormatUtil.formatAmount(response.getData().getProductList().get(0).getMinAmt() / 100) + "元");
        approveView.setVisibility(View.GONE);
    }

    private void findViews() {
        backView = (ImageView)findViewById(com.account.book.quanzigrowth.R.id.back);
        recordView = (TextView)findViewById(R.id.yifenqi_record);
        sumView = (TextView)findViewById(R.id.yifenqi_sum);
        approveView = (TextView)findViewById(R.id.approve);
        nameInfoView = (TextView)findViewById(R.id.name_info);
        tipsView = (TextView)findViewById(R.id.yifenqi_tips);
        actualAmtView = (TextView)findViewById(R.id.actualAmt);
        feeView = (TextView)findViewById(R.id.fee_count);
        payDateView = (TextView)findViewById(R.id.pay_date);
        eachAmtView = (TextView)findViewById(R.id.eachAmt);
        repayAmtView = (TextView)findViewById(R.id.repayAmt);
        repayAmtLayout = (RelativeLayout)findViewById(R.id.rl_repayAmt);

        amountEdit = (KeyboardEditText)findViewById(R.id.account_edittext_name);
        periodLayout = (RelativeLayout)findViewById(R.id.rl_period);
        commitButton = (TextView)findViewById(R.id.yifenqi_commit);
        monthView = (TextView)findViewById(R.id.edit_text_month);
        moneyInfoLayout = (LinearLayout)findViewById(R.id.linear_money_info);

        keyboardView = (CustomKeyboardView) findViewById(com.account.book.quanzigrowth.R.id.keyboardView);

        // The custom keyboard's OK key only hides it; the amount is checked as it is typed,
        // through afterTextChanged.
        keyboardView.setKeyboardListener(new CustomKeyboard.KeyboardListener() {
            @Override
            public void onOKResult() {
                keyboardView.hide();
            }
        });
        monthDialog = new MonthSelectDialog(this);

    }

    private void setClickListeners() {
        backView.setOnClickListener(this);
        recordView.setOnClickListener(this);
        sumView.setOnClickListener(this);
        approveView.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        periodLayout.setOnClickListener(this);
        repayAmtLayout.setOnClickListener(this);
        // The month dialog reports the chosen product back through chooseMonth.
        monthDialog.setMonthListener(this);
        amountEdit.setOnClickListener(this);
        // The activity itself watches the amount text, so every key press runs afterTextChanged.
        amountEdit.addTextChangedListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Any click first hides the custom keyboard; the amount field's own case opens it again
        // right away.
        keyboardView.hide();
        switch (v.getId()) {
            case com.account.book.quanzigrowth.R.id.back:
                if (isLoan) {
                    exitDialog.show();
                } else {
                    this.finish();
                }
                break;
            case R.id.yifenqi_record:  //借款记录
                startActivityWithAnim(new Intent(YifenqiActivity.this, CreditRecordActivity.class), true);
                ZhugeApiManager.zhugeTrack(getApplicationContext(), "213_借点钱_记录");
                break;
            case R.id.approve:  //认证并获取额度
                startActivityWithAnim(new Intent(YifenqiActivity.this, VerifyActivity.class), true);
                ZhugeApiManager.zhugeTrack(getApplicationContext(), "213_借点钱_认证并获取额度");
                break;
            case R.id.rl_period: //借多久
                if (isLoan) {  //已获得额度
                    monthDialog.show();
                } else { //未获得额度（认证并获取额度）
                    noQuotaDialog.show();
                }
                ZhugeApiManager.zhugeTrack(getApplicationContext(), "213_借点钱_借多久");
                break;
            case R.id.yifenqi_commit: //提交申请
                ZhugeApiManager.zhugeTrack(getApplicationContext(), "213_借点钱_提交申请");
                if (!isLoan) { //未获得额度
                    noQuotaDialog.show();
                } else { //已获得额度
                    // Checks the amount again here, apart from the button's clickable state.
                    // "300000" fen passes the multiple test because 300000 % 100000 = 0, which is
                    // 1000 yuan steps, and it must also lie between minAmount*100 and
                    // maxAmount*100 fen.
                    if (applyAmt != null && orderId != null && periods != null && productNo != null
                            && StringUtils.isNumeric(applyAmt)
                            && (Integer.parseInt(applyAmt) % 100000) == 0
                            && Long.parseLong(applyAmt) >= minAmount * 100
                            && Long.parseLong(applyAmt) <= maxAmount * 100) {  //金额合法
                        ApplyRequest applyRequest = new ApplyRequest();
                        applyRequest.setApplyAmt(applyAmt); //单位：分
                        applyRequest.setOrderId(orderId);
                        applyRequest.setPeriods(periods);
                        applyRequest.setProductNo(productNo);
                        // The fee sent is the one from the last fee reply, so it matches the
                        // amount only if that reply was for the current amount.
                        applyRequest.setFee(String.valueOf(fee));

                        loadingDialog.show();
                        InternetClient.getInstance(this).sendRequestLight(applyRequest, new InternetClient.NetLightCallBack() {
                            @Override
                            public void onSuccess(Object response) {
                                handleApply((ApplyResponse) response);
                            }

                            public void handleApply(ApplyResponse response) {
                                if (response.getData() != null) {
                                    loadingDialog.dismiss();
                                    Intent intent = new Intent(YifenqiActivity.this, ApplyConfirmActivity.class);
                                    // The reply data is handed on as an extra named
                                    // "applyResponse" for the confirm screen to read.
                                    intent.putExtra("applyResponse", response.getData());
                                    startActivityWithAnim(intent, true);
                                } else {
                                    loadingDialog.dismiss();
                                    Toast.makeText(YifenqiActivity.this, response.error.message, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailed() {
                                loadingDialog.dismiss();
                                Toast.makeText(YifenqiActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                            }
                        });

                    } else {
                        Toast.makeText(YifenqiActivity.this, "金额错误", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            case R.id.rl_repayAmt: //还款计划
                Intent intent = new Intent(this, FenqiInfoActivity.class);
                // Passes the repayment total, per-period fee and plan from the last fee reply;
                // with no reply yet these are 0, 0 and null.
                intent.putExtra("repayAmt", repayAmount);
                intent.putExtra("eachFee", eachFee);
                intent.putExtra("arrayList", details);
                startActivityWithAnim(intent, true);
                break;
            case R.id.account_edittext_name:
                keyboardView.showFor(amountEdit);
                ZhugeApiManager.zhugeTrack(getApplicationContext(), "account_edittext_name");
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onMessageDialogCommit() {
        // Commit on the no-quota dialog opens verification; the exit dialog has its own listener
        // set in onCreate.
        startActivityWithAnim(new Intent(this, VerifyActivity.class), true);
    }

    /**
     * Keeps only the last character: "ABC" becomes "**C".
     */
    private String maskName(String name) {  //只显示最后一个字，其余打码
        StringBuilder maskBuilder = new StringBuilder();
        for (int i = 0; i < name.length() - 1; i++) {
            maskBuilder.append("*");
        }
        return maskBuilder.toString() + name.charAt(name.length() - 1);
    }

    @Override
    public void chooseMonth(String productNo, String label, String periods) {
        monthView.setText(label);
        monthView.setTextColor(getResources().getColor(R.color.black));
        this.productNo = productNo;
        this.periods = periods;
        applyAmt = amountEdit.getText().toString() + "00";
        requestFee();
    }

    private void requestFee(){
        // A fee request needs a numeric amount and a chosen product; otherwise the user is told to
        // enter an amount.
        if (applyAmt != null && StringUtils.isNumeric(applyAmt) && productNo != null) {
            // Shows placeholders and disables the term row; the Handler enables it again on either
            // outcome.
            showCalculating();
            // Replacing the field makes this the current request, so replies to earlier ones fail
            // the amount check in handleFee.
            feeRequest = new FeeRequest();
            feeRequest.setOrderId(orderId);
            feeRequest.setProductNo(productNo);
            feeRequest.setApplyAmt(applyAmt);
            sendRequest(feeRequest, new InternetClient.NetworkCallback() {
                @Override
                public void onSuccess(RequestBase request, Object response) {
                    handleFee(request, (FeeResponse) response);
                }

                public void handleFee(RequestBase<FeeResponse> request,
                                      FeeResponse response) {
                    if (response.getData() != null) {
                        FeeRequest sentFeeRequest = (FeeRequest) request;
                        // If the user changed the amount after this request left, the reply is
                        // stale: it is dropped, and case 2 resets the figures instead of showing
                        // fees for an old amount.
                        if (YifenqiActivity.this.feeRequest.getApplyAmt().equals(sentFeeRequest.getApplyAmt())) {
                            Message msg = Message.obtain();
                            msg.what = 1;
                            msg.obj = response.getData();
                            handler.sendMessage(msg);
                        } else {
                            Message msg = Message.obtain();
                            msg.what = 2;
                            handler.sendMessage(msg);
                        }
                    } else {
                        // An error reply still sends case 2, so the term row is enabled again and
                        // the placeholders are cleared.
                        Message msg = Message.obtain();
                        msg.what = 2;
                        handler.sendMessage(msg);
                        Toast.makeText(YifenqiActivity.this, response.error.message, Toast.LENGTH_SHORT).show();
                    }
                }

                // A network failure also goes through case 2, so the term row never stays
                // disabled.
                @Override
                public void onFailed(RequestBase request) {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
            });
        } else {
            Toast.makeText(this, "请输入金额", Toast.LENGTH_SHORT).show();
        }
    }

    private void showCalculating() {
        moneyInfoLayout.setVisibility(View.VISIBLE);
        tipsView.setVisibility(View.GONE);

        periodLayout.setEnabled(false);
        actualAmtView.setText("计算中...");
        feeView.setText("计算中...");
        eachAmtView.setText("计算中...");
        repayAmtView.setText("计算中...");
        payDateView.setText("计算中...");
    }

    /**
     * Bound to the main Looper, so the view updates for fee replies run on the main thread
     * whatever thread sent the message. Case 1 shows a fee result and stores it; case 2 resets the
     * figures to "0".
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    periodLayout.setEnabled(true);
                    // Amounts from the reply are formatted through StringUtils.formatPrice; the
                    // pay date is shown as a day of the month.
                    actualAmtView.setText(StringUtils.formatPrice(String.valueOf(((FeeResponse.DataBean) msg.obj).getActualAmt())));
                    feeView.setText(StringUtils.formatPrice(String.valueOf(((FeeResponse.DataBean) msg.obj).getFee())));
                    eachAmtView.setText(StringUtils.formatPrice(String.valueOf(((FeeResponse.DataBean) msg.obj).getEachAmt())));
                    repayAmtView.setText(StringUtils.formatPrice(String.valueOf(((FeeResponse.DataBean) msg.obj).getRepayAmt())));
                    payDateView.setText("每月" + ((FeeResponse.DataBean) msg.obj).getPayDate() + "日");

                    // These stored values feed the submit request and the repayment-plan screen.
                    fee = ((FeeResponse.DataBean) msg.obj).getFee();
                    repayAmount = ((FeeResponse.DataBean) msg.obj).getRepayAmt();
                    eachFee = ((FeeResponse.DataBean) msg.obj).getEachFee();
                    details = ((FeeResponse.DataBean) msg.obj).getDetails();
                    break;
                case 2:
                    // The figures read "0" rather than staying on the placeholder, and the stored
                    // fee fields keep their earlier values.
                    periodLayout.setEnabled(true);
                    actualAmtView.setText("0");
                    feeView.setText("0");
                    eachAmtView.setText("0");
                    repayAmtView.setText("0");
                    payDateView.setText("0");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {        //金额合法性检验

        if ("".equals(s.toString()) || !StringUtils.isNumeric(s.toString())) {       //必须非空且为数字
            showTip("输入错误");
            commitButton.setClickable(false);
        } else if (Long.parseLong(s.toString()) < minAmount) {    //少于最少借款数
            moneyInfoLayout.setVisibility(View.GONE);
            commitButton.setClickable(false);
        } else if (Long.parseLong(s.toString()) > maxAmount) {    //大于可借额度
            showTip("超过限额");
            moneyInfoLayout.setVisibility(View.GONE);
            commitButton.setClickable(false);
        } else if ((Integer.parseInt(s.toString()) % 1000) != 0) {  //借款金额需为一千的整数倍
            showTip("借款金额应为1000元的整数倍");
            moneyInfoLayout.setVisibility(View.GONE);
            commitButton.setClickable(false);
        } else {
            // Stores the amount in fen ("3000" becomes "300000") and asks for a fee quote at once,
            // using the product chosen so far.
            applyAmt = s.toString();
            applyAmt = applyAmt + "00";
            requestFee();
            commitButton.setClickable(true);
        }

    }

    /**
     * Shows the message as a short toast centred on the screen, not at the default position.
     */
    private void showTip(String tip) {
        Toast toast = Toast.makeText(this, tip, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key acts like the on-screen back view: in the quota state it asks
        // first, otherwise it closes, and it reports the key handled either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isLoan) {
                exitDialog.show();
            } else {
                this.finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}

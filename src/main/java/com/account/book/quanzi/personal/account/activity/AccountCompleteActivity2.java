/*
 * Builds the screen that creates a personal account. The launching intent supplies the type,
 * subtype, names and optional ad data; setupView adapts labels and row visibility to them; commit
 * validates the form and writes the account, plus an opening flow record when the starting balance
 * is nonzero. Numeric fields use the in-app CustomKeyboardView and text fields use the system
 * input method. Every focus or click listener posts a message to handler, which resizes the scroll
 * view above the custom keyboard and then shows the system keyboard or moves focus away. onCreate
 * must run inject, then onNewIntent, then setupView, because setupView reads the fields that
 * onNewIntent fills.
 */
package com.account.book.quanzi.personal.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.account.book.quanzi.EventBusEvent.CustomKeyboardHideEvent;
import com.account.book.quanzi.EventBusEvent.UpdateAccountEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.WebViewActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.controller.AccountTypeControl;
import com.account.book.quanzi.personal.controller.AccountTypeController;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountExpenseDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.model.DBAccountExpenseModel;
import com.account.book.quanzi.personal.entity.SelectAccountTypeEntity;
import com.account.book.quanzi.personal.views.CustomKeyboard;
import com.account.book.quanzi.personal.views.CustomKeyboardView;
import com.account.book.quanzi.personal.views.DetailEditText;
import com.account.book.quanzi.personal.views.DetailKeyBoardEditText;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.ImageTools;
import com.account.book.quanzi.utils.ScreenShotUtils;
import com.account.book.quanzi.views.SlidButton;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;


/**新建账户页面*/
public class AccountCompleteActivity2 extends BaseActivity implements  CustomKeyboard.KeyboardListener,SlidButton.OnChangedListener {
    @InjectView(R.id.commit)
    TextView mCommit;

    @InjectView(R.id.hint) // 用于承接焦点的输入框
    EditText mEditText;
    @InjectView(R.id.sub_head_icon) // 账户图标
    ImageView mSubHeadIcon;
    @InjectView(R.id.sub_head_name) // 账户类型(如微信钱包)
    TextView mSubHeadName;

    @InjectView(R.id.scrollview)
    ScrollView scrollView;

    // 编辑框区域开始===========================================================================================================
    @InjectView(R.id.head_layout) // 填入账户名称 大标题框
    View mHeadLayout;
    @InjectView(R.id.account_text_name) // 填入账户名称 输入框
    DetailEditText mAccountTextName;

    @InjectView(R.id.balance)
    DetailKeyBoardEditText mAccountBalance; //账户余额

    @InjectView(R.id.credit_view)
    View mCreditView;
    @InjectView(R.id.credit_limit)
    DetailKeyBoardEditText mCreditLimit; //信用卡额度

    @InjectView(R.id.banknumber_view)
    View mBankNumberView;
    @InjectView(R.id.banknumber)
    DetailEditText mBankNumber; //用户银行卡号

    @InjectView(R.id.remark)
    DetailEditText mRemark;  //账户备注
    // 编辑框区域结束===========================================================================================================

    @InjectView(R.id.keyboardView)
    CustomKeyboardView mKeyboardView;

    /**
     * Obtained in setupView; handler and hideInputMethod both use it, so neither may run earlier.
     */
    private InputMethodManager inputMethodManager;

    @InjectView(R.id.iv_ad)
    ImageView mIvAd; //广告图
    /**
     * Read from the AD_URL extra and opened in a WebViewActivity when the ad image is tapped.
     */
    String adUrl;

    /**
     * Never reassigned here, so every credit-style account is saved with a payment due day of 1.
     */
    private int paymentDueDay = 1;
    /**
     * The DAOs are rebuilt on each onNewIntent call; commit uses accountDao and dataDao.
     */
    private IAccountDAO accountDao = null;
    private DataDAO dataDao = null;
    private IAccountExpenseDAO accountExpenseDao = null;

    /**
     * Written by the slide-button callback OnChanged.
     */
    private boolean counted = true; // 是否纳入统计,默认是计入总余额的

    private int accountType; // 账户类型
    private int accountSubtype; // 账户的子类型
    private String imageUrl; // 图片的地址
    private String subName; // 子类型名称
    private String adImageUrl; // 广告图 url
    /**
     * Derived from accountType in onNewIntent. setupView and updateFieldVisibility branch on this
     * enum, while commit compares the raw accountType int.
     */
    private AccountTypeController.AccountTypeEnum accountTypeEnum; // 账户类型枚举

    @OnClick(R.id.back)
    public void closeActivity() {
        finish();
    }

    /** 按自定义键盘是否显示调整 scrollview 的底部边距*/
    private void adjustScrollViewMargin() {
        // The cast needs the parent layout to give MarginLayoutParams. The bottom margin equals
        // the keyboard's measured height, so a 600 px keyboard gives a 600 px margin and the form
        // ends above it; when the keyboard is hidden the margin goes back to 0.
        ViewGroup.MarginLayoutParams mgp = (ViewGroup.MarginLayoutParams) scrollView.getLayoutParams();
        if (mKeyboardView.getVisibility() == View.VISIBLE) {
            mgp.setMargins(0, 0, 0, mKeyboardView.getMeasuredHeight());
        } else {
            mgp.setMargins(0, 0, 0, 0);
        }
        scrollView.setLayoutParams(mgp);
    }

    /** 隐藏系统键盘并把焦点移到承接焦点的输入框*/
    private void focusHintField() {
        // Focus is then parked on the hint field, so no visible input keeps it while the custom
        // keyboard is in use.
        hideInputMethod(); // 隐藏掉系统键盘(如果有焦点这东西才起作用)
        mEditText.requestFocus();
    }

    @OnClick(R.id.commit)
    void commit() { // 提交保存
        String accountName = mAccountTextName.getEditText(); // 账户名字
        String bankNumber = mBankNumber.getEditText(); // 银行号
        String remark = mRemark.getEditText(); // 备注
        double balance = mAccountBalance.mEdit.getNumber(); //获取账户余额

        // Checks run as limit first, then name, so a credit card with an empty limit and an empty
        // name shows only the limit toast. Each failed check returns before anything is saved or
        // the button is disabled.
        if (accountType == AccountTypeController.AccountTypeEnum.CreditCard.getType() && DecimalFormatUtil.isZero(mCreditLimit.mEdit.getNumber())) {
            toast("请输入信用卡额度");
            return;
        }
        // Subtypes 50004 and 50003 are handled like credit cards here and below: they need a
        // nonzero limit, and they get a quota, a due day and a negated balance.
        if ((accountSubtype == 50004 || accountSubtype == 50003) && DecimalFormatUtil.isZero(mCreditLimit.mEdit.getNumber())) {
            toast("请输入额度");
            return;
        }
        if (TextUtils.isEmpty(accountName)) {
            toast("请填写账户名");
            return;
        }

        hideInputMethod();

        mCommit.setEnabled(false); // 防止重复提交

        AccountEntity accountEntity = new AccountEntity(); // 保存到账户表的储存实体
        AccountExpenseEntity accountExpenseEntity = null; // 保存到流水表的储存实体

        accountEntity.setName(accountName);
        accountEntity.setRemark(remark);
        accountEntity.setType(accountType);
        accountEntity.setSubtype(accountSubtype);
        accountEntity.setSystem(false);
        accountEntity.setCounted(true); // 默认计入总余额
        accountEntity.setThirdparty(false);
        accountEntity.setCardNo(bankNumber);

        if (accountEntity.getType() == AccountTypeController.AccountTypeEnum.CreditCard.getType()) { // 信用卡
            accountEntity.setQuota(mCreditLimit.mEdit.getNumber());
            accountEntity.setPaymentDueDate(paymentDueDay);
            accountEntity.setPaymentRemind(false);
            // For example, an entered 500 becomes -500, which later produces a flow record with
            // cost 500 and type 0.
            balance = -1 * balance; // 余额取负数
        }

        if (accountSubtype == 50004 || accountSubtype == 50003) {
            accountEntity.setQuota(mCreditLimit.mEdit.getNumber());
            accountEntity.setPaymentDueDate(paymentDueDay);
            accountEntity.setPaymentRemind(false);
            balance = -1 * balance; // 余额取负数
        }

        accountEntity.setUuid(UUID.randomUUID().toString());
        // Takes the next number after the current maximum; for example, a maximum of 7 gives 8.
        accountEntity.setSortNumber(accountDao.getMaxSortNumber() + 1);
        // The account row is added before its opening record exists. saveAll below receives the
        // same entity again after its balance has been set.
        accountDao.add(accountEntity);

        // 插入账户的操作结束,现在开始处理流水
        if (!DecimalFormatUtil.isZero(balance)) {//余额不为零的情况下  创建一笔记录
            accountExpenseEntity = new AccountExpenseEntity();
            accountExpenseEntity.setUuid(UUID.randomUUID().toString());
            accountExpenseEntity.setCreatorId(getLoginInfo().id);
            accountExpenseEntity.setCreatorName(getLoginInfo().name);
            accountExpenseEntity.setAction(2);
            accountExpenseEntity.setAssociateAccountName(accountEntity.getName());
            accountExpenseEntity.setAssociateAccountType(accountEntity.getType());

            accountExpenseEntity.setAccountUuid(accountEntity.getUuid());
            accountExpenseEntity.setAccountName(accountEntity.getName());
            accountExpenseEntity.setAccountType(accountEntity.getType());

            accountExpenseEntity.setCost(accountEntity.getBalance());

            // Cost is always the absolute value and the sign moves into type: 1 when positive, 0
            // when negative. For example, -300 gives cost 300 and type 0, while 300 gives cost 300
            // and type 1; zero never reaches this branch.
            accountExpenseEntity.setCost(balance > 0 ? balance : -balance);// 因为个别账户的余额会<0
            accountExpenseEntity.setType(balance > 0 ? 1 : 0);
            accountEntity.setBalance(balance);
        }

        DBAccountExpenseModel.create(this).saveAll(accountExpenseEntity, accountEntity);
        // Posted only after saveAll returns, so subscribers react to an account that is already
        // stored.
        EventBus.getDefault().post(new UpdateAccountEvent());
        toast("新建成功");

        // 诸葛统计 *****************************************************************************
        String accountType = AccountTypeController.getInstance().findAccountType(accountEntity.getType()).getTypeName();
        // The local accountType declared just above shadows the field and holds only the type's
        // name for tracking.
        String userReal = accountEntity.getName();
        String addRemark = TextUtils.isEmpty(accountEntity.getRemark()) ? "没用" : "有";
        String isStatistics = accountEntity.isCounted() ? "是" : "否";
        // balance here is the possibly negated value, so a credit card entered as 500 is tracked
        // as -500.0.
        ZhugeApiManager.zhugeTrack1(this, "210_账户_新增", new String[]{"账户余额", "账户类型", "账户名称", "账户备注", "是否计入总余额"}, new String[]{balance + "", accountType, userReal, addRemark, isStatistics});
        // *************************************************************************

        // 进入详情
        Intent intent = new Intent(this, AccountDetailActivityNew.class);
        intent.putExtra("ACCOUNT_ID", accountEntity.getUuid());
        intent.putExtra("FROM_ACCOUNT_COMPLETE", 1);
        startActivitySlide(intent,true);

        // This runs last, after the navigation has started, so the sync starts only when the save
        // got this far.
        dataDao.startSync();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_account);
        // Injection must come before onNewIntent and setupView, because setupView writes to the
        // injected views.
        ButterKnife.inject(this);
        // Paired with the unregister in onDestroy, so onEvent receives CustomKeyboardHideEvent
        // only while the activity is alive.
        EventBus.getDefault().register(this);

        // Calling onNewIntent directly sends the launch intent and any later intent through one
        // parsing path.
        onNewIntent(getIntent()); // 取到传过来的所有东西(类型与类型名字,子类与子类名字)
        setupView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(CustomKeyboardHideEvent e) {
        // When the custom keyboard reports that it has hidden, the scroll view's bottom margin is
        // recomputed to match.
        adjustScrollViewMargin();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        accountDao = new AccountDAOImpl(getBaseContext());
        accountExpenseDao = new AccountExpenseDAOImpl(getBaseContext());
        dataDao = new DataDAO(getBaseContext());

        subName = intent.getStringExtra("SUBNAME"); //子类型名称
        // A missing extra falls back to type 1 and subtype 0. findAccountTypeEnum then maps the
        // int to the enum used for layout decisions.
        accountType = intent.getIntExtra("ACCOUNT_TYPE", 1); //账户类型 取数据类型的值   如  现金 信用卡等
        accountTypeEnum = AccountTypeController.getInstance().findAccountTypeEnum(accountType); // 传过来的是type值,变成枚举

        accountSubtype = intent.getIntExtra("SUBTYPE", 0); //账户子类型 如支付宝 微信 虚拟信用卡等
        imageUrl = intent.getStringExtra("IMAGE_URL"); // 图片url地址
        adImageUrl = intent.getStringExtra("AD_IMG");
        adUrl = intent.getStringExtra("AD_URL");
    }

    public void setupView() {
        // Must be set before any handler message is processed, because message branches 0, 2 and 3
        // use it directly and branch 1 uses it through hideInputMethod.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mKeyboardView.setKeyboardListener(this); //自定义键盘的回调方法

        // The header name and the fallback icon come from the subtype lookup, not the type; a
        // non-empty imageUrl replaces the icon through ImageLoader.
        SelectAccountTypeEntity selectAccountTypeEntity = AccountTypeControl.findByCode(accountSubtype); //以子类型为标准来判定选择类型
        mSubHeadName.setText(selectAccountTypeEntity.getDisplayName());// 账户类型(如微信钱包)

        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance().displayImage(imageUrl, mSubHeadIcon, normalOptions);
        } else {
            mSubHeadIcon.setImageResource(selectAccountTypeEntity.getTypeId());
        }

        // 如果不是-其他,则填入类型名称,是其他则隐藏头部
        if (!selectAccountTypeEntity.getDisplayName().equals("其他")) {
            mAccountTextName.setContent(selectAccountTypeEntity.getDisplayName()); // 帐号名称
        } else {
            // Several later steps override head visibility in order: the investment branch shows
            // it again, updateFieldVisibility hides it for cash, and an ad image hides it last.
            // The last rule that applies wins.
            mHeadLayout.setVisibility(View.GONE);
        }

        // 投资类账户需要对文案进行微调
        if (accountTypeEnum == AccountTypeController.AccountTypeEnum.Investment) {
            mAccountBalance.setTitleStr("投资总额");
            mRemark.setContentHint("如定期、活期等");

            // For investment accounts, subName from the intent replaces the subtype's display name
            // in both the header and the name field.
            mSubHeadName.setText(subName); // 各项的名字
            mAccountTextName.setContent(subName); // 帐号的名字
            mHeadLayout.setVisibility(View.VISIBLE); // 显示账户/类型的名字
        }

        if (accountTypeEnum == AccountTypeController.AccountTypeEnum.DepositCard) { //储蓄卡
            mRemark.setContentHint("如工资卡等");
        }
        if (accountTypeEnum == AccountTypeController.AccountTypeEnum.CreditCard) { //信用卡
            mRemark.setContentHint("如生活、房贷等");
        }

        // Order matters: initKeyboardState reads the name content set above, and the watcher is
        // bound only after that initial content is in place.
        updateFieldVisibility();
        bindFocusListeners();
        initKeyboardState();
        // afterTextChangeEvents emits the current text on subscribe, so the commit button's colour
        // and clickability are set at once from any pre-filled name.
        bindAccountNameWatcher();

        if (adImageUrl != null && !adImageUrl.equals("")) { // 如果有广告图
            mIvAd.setVisibility(View.VISIBLE); // 将广告图显示出来
            mHeadLayout.setVisibility(View.GONE); // 隐藏头部
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIvAd.getLayoutParams();
            // The height is 0.34666666 of the screen width; for example, a width of 1080 px gives
            // 374.4, truncated to 374 px.
            layoutParams.height = (int) (0.34666666F * ScreenShotUtils.getScreenWidth(this)); // 广告图高度按屏幕宽度比例计算
            mIvAd.setLayoutParams(layoutParams);
            ImageTools.loadImage(mIvAd, adImageUrl);
            // adUrl is read when the tap happens, so the link is whatever onNewIntent stored last.
            mIvAd.setOnClickListener(view -> {
                // 打开广告链接
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("WEB_URL", adUrl);
                startActivitySlide(intent, true);
            });
        }
    }

    /**
     * 更新字段可见性*/
    public void updateFieldVisibility() {
        // These are separate ifs, but only one of the first three can match, because
        // accountTypeEnum holds a single value. Cash hides the head, bank-number and credit rows.
        if (accountTypeEnum == AccountTypeController.AccountTypeEnum.Cash){ //如果是现金
            mHeadLayout.setVisibility(View.GONE);
            mBankNumberView.setVisibility(View.GONE);
            mCreditView.setVisibility(View.GONE);
        }
        // Credit cards show the bank-number and limit rows and relabel the balance as the current
        // amount owed.
        if (accountTypeEnum == AccountTypeController.AccountTypeEnum.CreditCard) { //如果是信用卡
            mBankNumberView.setVisibility(View.VISIBLE);
            mCreditView.setVisibility(View.VISIBLE);
            mAccountBalance.setTitleStr("当前账款");
        }
        if (accountTypeEnum == AccountTypeController.AccountTypeEnum.DepositCard) { // 如果是储蓄卡
            mBankNumberView.setVisibility(View.VISIBLE);
            mCreditView.setVisibility(View.GONE);
        }

        if (accountTypeEnum == AccountTypeController.AccountTypeEnum.Investment
                || accountTypeEnum == AccountTypeController.AccountTypeEnum.Online
                || accountTypeEnum == AccountTypeController.AccountTypeEnum.Other
                || accountTypeEnum == AccountTypeController.AccountTypeEnum.RechargeableCard) {
            // For subtypes 50004 and 50003 the limit and balance fields are shown with
            // credit-style labels; other subtypes in these types hide the bank-number and credit
            // rows.
            if (accountSubtype == 50004 || accountSubtype == 50003) {
                mBankNumberView.setVisibility(View.GONE);
                mCreditLimit.setVisibility(View.VISIBLE);
                mAccountBalance.setVisibility(View.VISIBLE);
                mCreditLimit.setTitleStr("额度（必填）");
                mAccountBalance.setTitleStr("当前账款");
                mAccountBalance.setContentHint("0.00");
            } else {
                mBankNumberView.setVisibility(View.GONE);
                mCreditView.setVisibility(View.GONE);
            }
            mSubHeadIcon.setVisibility(View.VISIBLE);
        }

    }
    /** 监听账户名称变化,为空时提交按钮不可点击
     * */
    private void bindAccountNameWatcher() {
        RxTextView.afterTextChangeEvents(mAccountTextName.mEdit)
                .map((TextViewAfterTextChangeEvent ex) -> {
                    return ex.view().getText().toString();
                })
                .subscribe(text -> {
                    // The button is only made unclickable, not disabled, so commit's own
                    // empty-name check still guards the save.
                    if (TextUtils.isEmpty(text)) {
                        mCommit.setTextColor(getResources().getColor(R.color.color_959595));
                        mCommit.setClickable(false);
                    } else {
                        mCommit.setTextColor(getResources().getColor(R.color.color_F49B13));
                        mCommit.setClickable(true);
                    }
                });
    }

    /**
     * 绑定焦点监听器  */
    private void bindFocusListeners() {
        // 1.绑定余额
        mAccountBalance.mEdit.setOnFocusChangeListener((view, hasFocus)->{
            // Losing focus is ignored; only gaining focus opens the custom keyboard on this field.
            if (!hasFocus) {
                return;
            }
            // The message is only queued, so handler processes it after showWithText below has
            // run. adjustScrollViewMargin then sees the custom keyboard visible, and focus moves
            // to the hint field only after the keyboard is attached to this field.
            handler.sendMessage(Message.obtain(handler,1));
            mKeyboardView.showWithText(mAccountBalance.mEdit, mAccountBalance.mEdit.getText().toString());
        });

        // 余额先切换焦点,再显示键盘
        mAccountBalance.mEdit.setOnClickListener(mgr -> {
            // Repeats the focus listener's steps, so a tap reopens the custom keyboard even when
            // focus does not change.
            handler.sendMessage(Message.obtain(handler,1)); //切换焦点
            mKeyboardView.showWithText(mAccountBalance.mEdit, mAccountBalance.mEdit.getText().toString()); //显示键盘
        });

        // 信用卡额度
        mCreditLimit.mEdit.setOnFocusChangeListener((view, b)->{
            if (!b) {
                return;
            }
            handler.sendMessage(Message.obtain(handler,1));
            mKeyboardView.showWithText(mCreditLimit.mEdit,mCreditLimit.mEdit.getText().toString());
        });
        mCreditLimit.mEdit.setOnClickListener(view -> {
            handler.sendMessage(Message.obtain(handler,1));
            mKeyboardView.showWithText(mCreditLimit.mEdit,mCreditLimit.mEdit.getText().toString());
        });

        // 切换到备注
        mRemark.mEdit.setOnFocusChangeListener((view, b) -> {
            // Unlike the numeric fields, text fields react to both gaining and losing focus. Each
            // time they hide the custom keyboard and ask for the system keyboard on their own
            // field.
            mKeyboardView.hide();
            handler.sendMessage(Message.obtain(handler, 0));
        });

        // 切换到银行卡号
        mBankNumber.mEdit.setOnFocusChangeListener((view, b) -> {
            mKeyboardView.hide();
            // Message 3 targets the bank-number field.
            handler.sendMessage(Message.obtain(handler, 3));
        });

        // 备注加监听
        mRemark.mEdit.setOnClickListener(mgr -> {
            mKeyboardView.hide();
            handler.sendMessage(Message.obtain(handler, 0));
        });

        // 账户绑定监听器
        mAccountTextName.mEdit.setOnFocusChangeListener((view, b) -> {
            mKeyboardView.hide();
            handler.sendMessage(Message.obtain(handler, 2));
        });
        mAccountTextName.mEdit.setOnClickListener(mgr -> {
            mKeyboardView.hide();
            handler.sendMessage(Message.obtain(handler, 2));
        });
    }

    /**
     * 输入法键盘状态设置  */
    private void initKeyboardState() {
        // An empty name, for example when setupView skipped setContent, starts with the system
        // keyboard on the name field; otherwise the custom keyboard opens on the balance field.
        if (TextUtils.isEmpty(mAccountTextName.mEdit.getText().toString())) {
            mKeyboardView.hide();
            handler.sendMessage(Message.obtain(handler, 2));
        } else {
            mKeyboardView.showFor(mAccountBalance.mEdit);
            handler.sendMessage(Message.obtain(handler, 1));
            // The margin is set immediately here, and again when message 1 is handled.
            adjustScrollViewMargin(); // 调整页面滚动尺寸;
        }
    }

    /** 滑动按钮回调方法
     * */
    @Override
    public void OnChanged(boolean b) {
        // Stores the slider state, then hides the custom keyboard and moves focus off the inputs
        // through message 1.
        counted = b;
        mKeyboardView.hide();
        handler.sendMessage(Message.obtain(handler, 1));
    }

    /** 处理各输入框的焦点与键盘切换
     * */
    Handler handler = new Handler() {
        // Created with no arguments during activity construction, so messages run on the main
        // thread after the current listener returns. Each message first recomputes the scroll
        // margin; msg.what then picks the target: 0 remark, 1 none (focus moves to the hint
        // field), 2 name, 3 bank number.
        @Override
        public void handleMessage(Message msg) {
            adjustScrollViewMargin();
            switch (msg.what) {
                case 0: //备注获得焦点
                    inputMethodManager.showSoftInput(mRemark.mEdit, InputMethodManager.SHOW_FORCED);
                    break;
                case 1: //隐藏系统键盘并移走焦点
                    focusHintField();
                    break;
                case 2: //账户名称获得焦点
                    inputMethodManager.showSoftInput(mAccountTextName.mEdit, InputMethodManager.SHOW_FORCED);
                    break;
                case 3: //银行卡号获得焦点
                    inputMethodManager.showSoftInput(mBankNumber.mEdit, InputMethodManager.SHOW_FORCED);
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Asks the system keyboard to hide through the balance, bank-number and limit views, then
     * clears focus from those three. The name and remark fields are not touched here.
     */
    private void hideInputMethod() {
        // 隐藏系统键盘
        inputMethodManager.hideSoftInputFromWindow(mAccountBalance.mEdit.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(mBankNumber.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(mCreditLimit.mEdit.getWindowToken(), 0);

        mAccountBalance.mEdit.clearFocus();
        mBankNumber.clearFocus();
        mCreditLimit.mEdit.clearFocus();
    }

    /** 自定义键盘的回调
     * */
    @Override
    public void onOKResult() {
        // The OK key only hides the custom keyboard; no value is read or saved here.
        mKeyboardView.hide();
    }
}

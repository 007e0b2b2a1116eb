/*
 * Collects the details of a new personal account, saves it with an optional opening-balance
 * expense record, then either returns to the record screen or opens the new account's detail
 * screen. onCreate binds the layout and view model, calls onNewIntent to create the DAOs and read
 * the type, subtype and ad extras, then calls initViews to set up the ad image and the text
 * listeners. The amount fields feed the view model through focus-filtered text streams, and commit
 * reads the part and total amounts back from it. The static Constants.accountTypeFromRecorder flag
 * chooses where commit goes and is cleared after commit and on destroy.
 */
package com.account.book.quanzi.personal.account.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.EventBusEvent.CustomKeyboardHideEvent;
import com.account.book.quanzi.EventBusEvent.UpdateAccountEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.WebViewActivity;
import com.account.book.quanzi.common.Constants;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.databinding.ActivityCompleteAccountBinding;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.account.viewmodel.AccountCompleteVM;
import com.account.book.quanzi.personal.controller.AccountTypeController;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountExpenseDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.model.DBAccountExpenseModel;
import com.account.book.quanzi.personal.views.CustomKeyboard;
import com.account.book.quanzi.rxbus.AccountAction;
import com.account.book.quanzi.rxbus.RxBusDefault;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.ImageTools;
import com.account.book.quanzi.utils.ScreenShotUtils;
import com.account.book.quanzi.views.SlidButton;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.functions.Predicate;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the custom keyboard's listener, whose onOKResult does nothing here, and as the slide
 * button's listener, whose OnChanged stores the state and refreshes input focus.
 */
public class AccountCompleteActivity extends BaseActivity implements CustomKeyboard.KeyboardListener, SlidButton.OnChangedListener {

    private String imageUrl;
    private String adUrl;
    private String adImageUrl;
    private int accountType;
    private int subtype;
    private AccountTypeController.AccountTypeEnum accountTypeEnum;
    private String subName;
    private InputMethodManager inputMethodManager;
    private String source;
    /**
     * Written into credit-card accounts as their payment due day; nothing in this class changes it
     * from 1.
     */
    private int paymentDueDay = 1;
    private boolean slideOn = true;
    /**
     * The three DAOs stay null until onNewIntent creates them, so commit depends on onCreate
     * having called onNewIntent first.
     */
    private IAccountDAO accountDao = null;
    private DataDAO dataDao = null;
    private IAccountExpenseDAO accountExpenseDao = null;
    private AccountCompleteVM viewModel;
    private ActivityCompleteAccountBinding binding;

    //隐藏键盘
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    refreshInputState();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 刷新输入框状态
     */
    private void refreshInputState() {
        // The keyboard and focus are dropped from the three edits first, so that focus can then
        // move to the hint field.
        hideKeyboardAndClearFocus();

        binding.hintEdit.requestFocus();
    }

    /**
     * Called from the handler and from commit before saving, so no edit keeps focus or a visible
     * keyboard while the account is written.
     */
    private void hideKeyboardAndClearFocus() {
        inputMethodManager.hideSoftInputFromWindow(binding.accountNameEdit.getWindowToken(), 0);//..隐藏键盘
        inputMethodManager.hideSoftInputFromWindow(binding.bankNumberEdit.getWindowToken(), 0);//..隐藏键盘
        inputMethodManager.hideSoftInputFromWindow(binding.nameEdit.getWindowToken(), 0);//..隐藏键盘
        binding.accountNameEdit.clearFocus();//..消除焦点
        binding.bankNumberEdit.clearFocus();//..消除焦点
        binding.nameEdit.clearFocus();//..消除焦点
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    @OnClick(R.id.commit)
    void commit() {
        /*
         * 账户名称
         */
        String accountNameStr = binding.accountNameEdit.getText().toString();
        /*
         * 银行号码
         */
        String bankNumberStr = binding.bankNumberEdit.getText().toString();
        /*
         * 备注
         */
        String remarkStr = binding.searchEdit.getText().toString();

        // The amounts come from the view model, which the text listeners keep up to date; the
        // limit check below uses the total, while the balance check reads nameEdit's raw text.
        double currentMoney = viewModel.getPartAmount();
        double totalMoney = viewModel.getTotalAmount();
        // Only the first failing check shows a toast: a credit card with a zero total, then
        // nameEdit empty after trimming, then an empty account name.
        if (this.accountType == AccountTypeController.AccountTypeEnum.CreditCard.getType()&&DecimalFormatUtil.isZero(totalMoney)){
            showToast("请输入信用卡额度");
        }else if (TextUtils.isEmpty(binding.nameEdit.getText().toString().trim())){
            showToast("请输入余额");
        } else if (TextUtils.isEmpty(accountNameStr)){
            showToast("请填写账户名");
        }
        else {
            hideKeyboardAndClearFocus();
            // The name listener only toggles clickability, so once disabled here the button stays
            // disabled for the rest of this screen.
            binding.commitButton.setEnabled(false);

            AccountEntity accountEntity = new AccountEntity();
            AccountExpenseEntity accountExpenseEntity = null;
            accountEntity.setName(accountNameStr);
            accountEntity.setRemark(remarkStr);
            accountEntity.setType(this.accountType);
            accountEntity.setSubtype(this.subtype);
            accountEntity.setSystem(false);
            accountEntity.setCounted(true);
            accountEntity.setThirdparty(false);
            accountEntity.setCardNo(bankNumberStr);
            if (accountEntity.getType() == AccountTypeController.AccountTypeEnum.CreditCard.getType()) {
                // For credit cards the nameEdit text becomes the quota; whitespace-only text never
                // gets here because of the trimmed empty check above.
                accountEntity.setQuota(Double.parseDouble(binding.nameEdit.getText().toString()));
                accountEntity.setPaymentDueDate(paymentDueDay);
                // New credit cards always get statement day 1 and payment reminders off.
                accountEntity.setStatementDate(1);
                accountEntity.setPaymentRemind(false);

                // A credit card's amount is flipped to negative: a part amount of 500 becomes
                // -500, so the expense below gets cost 500 and type 0.
                currentMoney *= -1;
            }
            accountEntity.setUuid(UUID.randomUUID().toString());
            // The new account sorts after all the others: if the highest sort number is 7, this
            // one gets 8.
            accountEntity.setSortNumber(accountDao.getMaxSortNumber() + 1);
            accountDao.add(accountEntity);

            // An opening-balance record is built only for a non-zero amount; otherwise
            // accountExpenseEntity stays null and saveAll receives null for it.
            if (!DecimalFormatUtil.isZero(currentMoney)) {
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
                // The cost holds the absolute amount and the type holds the sign: 120 gives cost
                // 120 and type 1, and -120 gives cost 120 and type 0.
                accountExpenseEntity.setCost(currentMoney > 0 ? currentMoney : -currentMoney);
                accountExpenseEntity.setType(currentMoney > 0 ? 1 : 0);

                // The balance keeps its sign, so a credit card with 500 entered ends with a
                // balance of -500.
                accountEntity.setBalance(currentMoney);
            }

            DBAccountExpenseModel.create(this).saveAll(accountExpenseEntity, accountEntity);

            EventBus.getDefault().post(new UpdateAccountEvent());
            showToast("新建成功");
            // The analytics values are taken from the saved entity; currentMoney is reported after
            // the credit-card sign flip, so credit cards send a negative figure.
            String accountType = AccountTypeController.getInstance().findAccountType(accountEntity.getType()).getTypeName();//账户类型
            String accountName = accountEntity.getName();//账户名称
            String accountRemark = TextUtils.isEmpty(accountEntity.getRemark()) ? "没用" : "有";//账户备注
            // isCounted was set to true above, so these two values always take their first branch.
            String accountNotInAms = accountEntity.isCounted() ? "是" : "否";//是否计入总余额
            String isPersonal = accountEntity.isCounted() ? "个人账户" : "非个人账户";//个人/非个人账户
            ZhugeApiManager.zhugeTrack1(AccountCompleteActivity.this, "3.4_账户_新增账户",
                    new String[]{"账户余额", "账户类型", "账户名称", "账户备注", "是否计入总余额", "个人/非个人账户"},
                    new String[]{currentMoney + "", accountType, accountName, accountRemark, accountNotInAms,isPersonal});
            // Opened from the record screen (1), the list is refreshed and this screen closed;
            // any other value opens the detail screen instead. It is reset to 0 on both paths.
            if (Constants.accountTypeFromRecorder == 1) {
                RxBusDefault.getInstance().post(new AccountAction("addaccount"));
                RxBusDefault.getInstance().post(new AccountAction("recourd_add_account"));
                finish();
            } else {
                Intent intent = new Intent(this, AccountDetailActivityNew.class);
                intent.putExtra("ACCOUNT_ID", accountEntity.getUuid());
                intent.putExtra("FROM_ACCOUNT_COMPLETE", 1);
                startActivityWithAnim(intent, true);
            }
            Constants.accountTypeFromRecorder = 0;
            // The sync starts only after both records are saved and the next screen has been
            // chosen.
            dataDao.startSync();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before the view model is attached to it and before initViews
        // touches its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_complete_account);
        viewModel = new AccountCompleteVM(this);
        source = getIntent().getStringExtra("from");
        binding.setViewModel(viewModel);
        binding.setActivity(this);
        // Binding wires the back and commit clicks to the annotated methods.
        ButterKnife.bind(this);
        // Paired with the unregister call in onDestroy; registering needs at least one @Subscribe
        // method, and onEvent provides it.
        EventBus.getDefault().register(this);
        // The first Intent is sent through the same parsing as later ones, and it has to run
        // before initViews, which reads adImageUrl.
        onNewIntent(getIntent());
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The DAOs are created again on every new Intent, so commit always uses the ones from the
        // latest call.
        accountDao = new AccountDAOImpl(getBaseContext());
        accountExpenseDao = new AccountExpenseDAOImpl(getBaseContext());
        dataDao = new DataDAO(getBaseContext());

        subName = intent.getStringExtra("SUBNAME");
        // Without extras the type defaults to 1 and the subtype to 0.
        accountType = intent.getIntExtra("ACCOUNT_TYPE", 1);
        accountTypeEnum = AccountTypeController.getInstance().findAccountTypeEnum(accountType);
        subtype = intent.getIntExtra("SUBTYPE", 0);
        imageUrl = intent.getStringExtra("IMAGE_URL");
        adImageUrl = intent.getStringExtra("AD_IMG");
        adUrl = intent.getStringExtra("AD_URL");

        viewModel.setTypeCode(accountType);
        viewModel.setTypeId(subtype);
        viewModel.setAccountName(subName);
        // The IMAGE_URL extra is passed to the view model as its remark.
        viewModel.setRemark(imageUrl);
        // Hints are refreshed after all the setters, so they match the new type and subtype.
        viewModel.refreshHints();
    }

    public void initViews() {
        // This has to be set before the handler handles the message that updateNameState sends,
        // because refreshInputState uses it.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // The message is queued and handled after onCreate returns: an empty name sends code 2,
        // which does nothing, and a filled name sends code 1, which hides the keyboard and focuses
        // the hint field.
        updateNameState();
        updateCommitButtonState();

        /**
         * 添加广告
         */
        if (!TextUtils.isEmpty(adImageUrl)) {
            binding.adImage.setVisibility(View.VISIBLE);
            binding.loadingLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.adImage.getLayoutParams();
            // The height scales with the screen width: on a 1080 px wide screen it is (int) 374.4,
            // which is 374 px.
            params.height = (int) (0.34666666f * ScreenShotUtils.getScreenWidth(this));
            binding.adImage.setLayoutParams(params);
            ImageTools.displayImage(binding.adImage, adImageUrl);
            // Besides opening the ad, each click is reported to the Sensors analytics helper.
            binding.adImage.setOnClickListener(v -> {
                onAdClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        bindInputListeners();
    }

    /**
     * adUrl comes from the AD_URL extra and is null if the Intent did not carry it.
     */
    final void onAdClick(View view) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("WEB_URL", adUrl);
        startActivityWithAnim(intent, true);
    }

    /**
     * 将获得焦点的输入框内容同步到 ViewModel
     */
    private void bindInputListeners() {
        // Each stream maps the event to the field's current text and keeps it only while that
        // field has focus, so changes made while the field is unfocused never reach the view
        // model.
        RxTextView.afterTextChangeEvents(binding.noteEdit)
                .map(viewTextChangeEvent -> viewTextChangeEvent.view().getText().toString())
                .filter((Predicate<String>) input -> binding.noteEdit.hasFocus())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleInput((String) o);
                    }

                    public void handleInput(String input) {
                        viewModel.onPartChanged(input);
                    }
                });

        // nameEdit sets the total, which is the same field commit checks as the balance and parses
        // as the credit-card quota.
        RxTextView.afterTextChangeEvents(binding.nameEdit)
                .map(viewTextChangeEvent -> viewTextChangeEvent.view().getText().toString())
                .filter((Predicate<String>) input -> binding.nameEdit.hasFocus())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleInput((String) o);
                    }

                    public void handleInput(String input) {
                        viewModel.onTotalChanged(input);
                    }
                });


        // phoneEdit sends its text to the view model as the remaining amount.
        RxTextView.afterTextChangeEvents(binding.phoneEdit)
                .map(viewTextChangeEvent -> viewTextChangeEvent.view().getText().toString())
                .filter((Predicate<String>) input -> binding.phoneEdit.hasFocus())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleInput((String) o);
                    }

                    public void handleInput(String input) {
                        viewModel.onRemainChanged(input);
                    }
                });


    }

    /**
     * 输入待提交状态
     */
    private void updateCommitButtonState() {
        // RxBinding emits the current text when subscribing, so the button gets its starting state
        // without waiting for a keystroke.
        RxTextView.afterTextChangeEvents(binding.accountNameEdit)
                .map(content -> content.view().getText().toString())
                .subscribe(text -> {
                    // An empty name makes the button grey and not clickable, and any text makes it
                    // orange and clickable.
                    if (TextUtils.isEmpty(text)) {
                        binding.commitButton.setTextColor(getResources().getColor(R.color.color_959595));
                        binding.commitButton.setClickable(false);
                    } else {
                        binding.commitButton.setTextColor(getResources().getColor(R.color.color_F49B13));
                        binding.commitButton.setClickable(true);
                    }
                });
    }

    @Override
    public void onOKResult() {
    }

    @Subscribe
    public void onEvent(CustomKeyboardHideEvent event) {

    }

    /**
     * Only code 1 has an effect in the handler, so an empty name leaves focus as it is.
     */
    private void updateNameState() {
        if (TextUtils.isEmpty(binding.accountNameEdit.getText().toString()))
            handler.sendMessage(Message.obtain(handler, 2));
        else
            handler.sendMessage(Message.obtain(handler, 1));
    }

    @Override
    public void OnChanged(boolean OnOff) {
        // Every toggle records the new state and also hides the keyboard and moves focus to the
        // hint field.
        slideOn = OnOff;
        handler.sendMessage(Message.obtain(handler, 1));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared again on destroy so leaving without saving does not carry the record flag to the
        // next screen.
        Constants.accountTypeFromRecorder = 0;
        Log.d("sds", "des");
        EventBus.getDefault().unregister(this);
    }
}

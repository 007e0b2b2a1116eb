/*
 * Lets the user view and edit one stored account, loaded by the id in the "ACCOUNT_ID" extra.
 * onNewIntent builds the DAOs, reads the account with its type and subtype, and prepares the
 * delete confirmation; showAccount then fills the bound views and hides rows according to the
 * account type. Name, remark, card number, counted flag and payment reminder edits change only the
 * in-memory account, which saveAccount writes when the user goes back. Statement and due date
 * picks, and opening the balance screen, write the account at once. onResume rereads the account
 * from the database on every return to the front.
 */
package com.account.book.quanzi.personal.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.EventBusEvent.UpdateAccountEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.controller.AccountAttributeController;
import com.account.book.quanzi.personal.controller.AccountTypeControl;
import com.account.book.quanzi.personal.controller.AccountTypeController;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountExpenseDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.StringUtils;
import com.account.book.quanzi.views.CustomRadioGroup;
import com.account.book.quanzi.views.EditInputDialog;
import com.account.book.quanzi.views.MessageDialog;
import com.account.book.quanzi.views.SelectMonthFirstDayDialog;
import com.account.book.quanzi.views.SlidButton;
import com.account.book.quanzi.views.SlidButtonLayoutView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountSettingActivity extends BaseActivity {

    @BindView(R.id.sub_icon)
    ImageView mSubHeadSubIcon;
    @BindView(R.id.sub_name)
    TextView mSubName;
    @BindView(R.id.sub_head_layout)
    View mSubHeadView;
    @BindView(R.id.counted)
    CustomRadioGroup mCounted;
    @BindView(R.id.sub_name_layout)
    View mSubNameView;
    @BindView(R.id.account_type)
    TextView mAccountTypeView;
    @BindView(R.id.bank_number_layout)
    View mBankNumberView;
    @BindView(R.id.bank_number)
    TextView mBankNumber;
    @BindView(R.id.account_name_view)
    View mAccountNameView;
    @BindView(R.id.account_name)
    TextView mAccountName;
    @BindView(R.id.remark_view)
    View mRemarkView;
    @BindView(R.id.remark)
    TextView mRemark;
    @BindView(R.id.balance_view)
    View mBalanceView;
    @BindView(R.id.balance)
    TextView mBalance;
    @BindView(R.id.balance_text)
    TextView mBalanceText;
    /**
     * Key used by every queryById call and passed on to the balance screens; it comes from the
     * "ACCOUNT_ID" extra.
     */
    String accountId;
    @BindView(R.id.credit_refund_view)
    View mCreditRefundView;
    @BindView(R.id.credit_statement_date)
    TextView mCreditStatementDate;
    @BindView(R.id.credit_refund_time)
    TextView mCreditRefundTime;
    @BindView(R.id.slidbutton_refund_remind)
    SlidButtonLayoutView mCreditPayRemindSlideButton;
    @BindView(R.id.sub_name_arrow)
    View mSubNameArrow;
    /**
     * Taken from the stored account; it decides which rows showAccount hides and which balance
     * screen openBalanceActivity opens.
     */
    private int accountType;
    /**
     * Comes from the "SUBTYPE" extra and falls back to the stored subtype; onResume applies it to
     * the reloaded account only when it is nonzero.
     */
    private int subtype;
    private SelectMonthFirstDayDialog monthFirstDayDialog;
    private MessageDialog deleteDialog = null;
    private AccountEntity account = null;
    private IAccountDAO accountDao = null;
    private DataDAO dataDao = null;
    private IAccountExpenseDAO accountExpenseDao =null;

    private EditInputDialog remarkDialog = null;
    private EditInputDialog nameDialog = null;
    private EditInputDialog bankNumberDialog = null;
    /**
     * Shared by both day dialogs: each dialog starts at the last day picked in either one during
     * this screen's life, beginning at 1, not at the account's stored dates.
     */
    private int monthFirstDay = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_settings);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The launch intent goes through onNewIntent, so the DAOs, the account and the delete
        // dialog are built by one path. This must come after ButterKnife.bind, because
        // showAccount writes to the bound views.
        onNewIntent(getIntent());
        showAccount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateAccountEvent event) {
    }

    /**
     * Saves before finishing, so the pending in-memory edits are written and an UpdateAccountEvent
     * is posted.
     */
    @OnClick(com.account.book.quanzigrowth.R.id.back)
    void back() {
        saveAccount();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The in-memory copy is replaced on every resume, so changes made by another screen, such
        // as the balance screens, are picked up here.
        account = (AccountEntity) accountDao.queryById(accountId);
        // A nonzero subtype is shown in the header and set on the freshly loaded account, so it
        // reaches the database when the user goes back.
        if (subtype != 0) {
            mSubHeadSubIcon.setImageResource(
                    AccountTypeControl.findByCode(subtype).getTypeId());
            mSubName.setText(AccountTypeControl.findByCode(subtype).getDisplayName());
            account.setSubtype(subtype);
        }
        showAccount();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The DAOs are recreated on every new intent, using the base context.
        accountDao = new AccountDAOImpl(getBaseContext());
        accountExpenseDao = new AccountExpenseDAOImpl(getBaseContext());
        dataDao = new DataDAO(getBaseContext());
        accountId = intent.getStringExtra("ACCOUNT_ID");
        accountType = intent.getIntExtra("ACCOUNT_TYPE", 1);
        account = (AccountEntity) accountDao.queryById(accountId);
        accountType = account.getType();
        subtype = account.getSubtype();
        // A "SUBTYPE" extra overrides the stored subtype; without one, the value just read from
        // the account stays.
        subtype = intent.getIntExtra("SUBTYPE",
                account.getSubtype());
        // The commit listener reads the account field when it runs, so it deletes whichever
        // account the field holds at confirmation time.
        deleteDialog = new MessageDialog(this);
        deleteDialog.setMessageText("删除账户后，账户余额也将从总余额中扣除，确定要删除吗");
        deleteDialog
                .setCommitListener(new MessageDialog.OnMessageDialogListener() {

                    @Override
                    public void onMessageDialogCommit() {
                        // The deletion comes first, so subscribers to the posted event and the
                        // sync both see the account already removed.
                        accountDao.deleteByStatus(account);
                        EventBus.getDefault().post(new UpdateAccountEvent());
                        // 同步
                        dataDao.startSync();

                        // 页面跳转
                        Intent intent = new Intent(AccountSettingActivity.this,
                                HomeActivity.class);
                        startActivityWithAnim(intent, false);
                        ZhugeApiManager.zhugeTrack(getApplicationContext(), "210_账户_账户设置", "删除账户", null);

                    }
                });
    }

    /**
     * Texts are filled first, then the type checks run in order; visibility is set only inside
     * those branches, so a type matching none keeps the layout's defaults. Later blocks overwrite
     * earlier ones: the third-party and Investment branches replace the subtype label with the
     * account name, and the credit card block replaces the balance label and text.
     */
    void showAccount() {
        // An empty card number leaves whatever text the label already shows.
        if (!TextUtils.isEmpty(account.getCardNo())) {
            mBankNumber.setText(account.getCardNo());
        }

        mAccountName.setText(account.getName());

        mAccountTypeView.setText(AccountTypeController.getInstance()
                .findAccountType(accountType).getTypeName());

        mRemark.setText(account.getRemark());

        mBalance.setText(DecimalFormatUtil.format(account.getBalance()));
        mSubName.setText(AccountAttributeController.getSubtypeName(account));
        AccountAttributeController.loadIcon(account, mSubHeadSubIcon);


        // Cash and HouseFund accounts hide the subtype header, the bank number row and the credit
        // rows.
        if (accountType == AccountTypeController.AccountTypeEnum.Cash
                .getType()
                || accountType == AccountTypeController.AccountTypeEnum.HouseFund
                .getType()) {
            mSubHeadView.setVisibility(View.GONE);
            mBankNumberView.setVisibility(View.GONE);
            mCreditRefundView.setVisibility(View.GONE);
        }

        if (accountType == AccountTypeController.AccountTypeEnum.DepositCard
                .getType()) {
            mBankNumberView.setVisibility(View.VISIBLE);
            mCreditRefundView.setVisibility(View.GONE);
        }

        if (accountType == AccountTypeController.AccountTypeEnum.CreditCard
                .getType()) {
            mBankNumberView.setVisibility(View.VISIBLE);
            mCreditRefundView.setVisibility(View.VISIBLE);

            // The arrow is hidden when the subtype cannot be changed; changeSubtype makes the same
            // check, so a tap on the row then does nothing.
            if (!AccountTypeController.getInstance().isSelectableType(accountType, account.getSubtype())) {
                mSubNameArrow.setVisibility(View.GONE);
            }

            mCreditRefundTime.setText(formatDay(account.getPaymentDueDate()));
            mCreditStatementDate.setText(formatDay(account.getStatementDate()));
            // The reminder switch is wired only for credit cards.
            setupPaymentRemind();

        }

        if (accountType == AccountTypeController.AccountTypeEnum.Online
                .getType()
                || accountType == AccountTypeController.AccountTypeEnum.RechargeableCard
                .getType()
                || accountType == AccountTypeController.AccountTypeEnum.Investment
                .getType()
                || accountType == AccountTypeController.AccountTypeEnum.Other
                .getType()) {

            mCreditRefundView.setVisibility(View.GONE);
            mBankNumberView.setVisibility(View.GONE);

        }

        setupCountedGroup();

        // Third-party accounts hide the remark and balance rows and show the account name in both
        // the type and subtype labels.
        if (account.isThirdparty()) {
            mRemarkView.setVisibility(View.GONE);
            mBalanceView.setVisibility(View.GONE);
            mAccountTypeView.setText(account.getName() + "-官方同步账户");
            mSubName.setText(account.getName());
        }

        if (accountType == AccountTypeController.AccountTypeEnum.Investment
                .getType()) {
            mSubName.setText(account.getName());
            mBalanceText.setText("投资总额");
        }

        // Shows the balance as a magnitude over the quota; for example, a balance of -300 with a
        // quota of 5000 shows the formatted 300, a slash, and the formatted 5000.
        if (AccountTypeControl.isCreditCardType(accountType)) {
            mBalanceText.setText("当前账款/额度");

            if (DecimalFormatUtil.isPositive(account.getBalance())) {
                mBalance.setText(
                        DecimalFormatUtil.format(account.getBalance()) + "/" +DecimalFormatUtil.format(account.getQuota()));
            } else {
                mBalance.setText(
                        DecimalFormatUtil.format(-account.getBalance()) + "/"+DecimalFormatUtil.format(account.getQuota()));
            }
        }

    }

    private void setupCountedGroup() {

        // Only the left and right buttons change the counted flag; both middle callbacks do
        // nothing. The listener is set before the initial check, so if checking fires it, it only
        // writes back the value just read.
        mCounted.setCustomRadioGroupListener(
                new CustomRadioGroup.CustomRadioGroupListener() {
                    @Override
                    public void checkedLeftButton() {
                        account.setCounted(true);
                    }

                    @Override
                    public void checkoutMiddleButton() {
                    }

                    @Override
                    public void checkoutMiddleButton2() {

                    }

                    @Override
                    public void checkedRightButton() {
                        account.setCounted(false);
                    }
                });

        if (account.isCounted()) {
            mCounted.checkLeftButton();
        } else {

            mCounted.checkRightButton();
        }

    }

    private void setupPaymentRemind() {
        // The switch starts from the stored flag; toggling changes only the in-memory account,
        // which saveAccount writes on back.
        mCreditPayRemindSlideButton.setNowChoose(account.isPaymentRemind());

        mCreditPayRemindSlideButton.setOnChangedListener(new SlidButton.OnChangedListener() {
            @Override
            public void OnChanged(boolean checkState) {
                account.setPaymentRemind(checkState);
            }
        });
    }

    @OnClick(R.id.delete_account)
    void deleteAccount() {
        // The dialog and its delete action are prepared in onNewIntent.
        deleteDialog.show();


    }

    @OnClick(R.id.account_name_layout)
    public void updateAccountName() {
        // A new dialog is built on each tap, but it is shown only for accounts that are not
        // third-party.
        nameDialog = new EditInputDialog(this);
        nameDialog.setDialogTitle("修改账户名称");
        nameDialog.setInitialText(account.getName());
        nameDialog.setListener(new EditInputDialog.OnEditInputListener() {

            @Override
            public void onCommit() {
                String name = nameDialog.getInputText();
                // The text after StringUtils.removeWhitespace is what gets both shown and stored.
                mAccountName.setText(StringUtils.removeWhitespace(name));
                account.setName(StringUtils.removeWhitespace(name));

            }
        });
        if (!account.isThirdparty())
            nameDialog.show();
    }

    /**
     * 更改子类型
     */
    @OnClick(R.id.sub_name_layout)
    public void changeSubtype() {

        // This is the same check that hides the arrow in showAccount.
        if (AccountTypeController.getInstance().isSelectableType(accountType, account.getSubtype())) {

            Intent intent = new Intent(this, AccountTypeListActivity.class);
            // These extras tell the list screen it was opened from here and which account, name
            // and type it concerns.
            intent.putExtra("FROM_ACCOUNT_SETTING", 1);
            intent.putExtra("ACCOUNT_NAME", account.getName());
            intent.putExtra("ACCOUNT_TYPE", account.getType());
            intent.putExtra("ACCOUNT_ID", account.getUuid());
            startActivityWithAnim(intent, true);
        }
    }

    @OnClick(R.id.banknumber_layout)
    void updateBankNumber() {
        bankNumberDialog = new EditInputDialog(this);
        bankNumberDialog.setDialogTitle("修改银行卡号");
        bankNumberDialog.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Input is numeric and limited to 4 characters.
        bankNumberDialog.setMaxLength(4);
        bankNumberDialog.setInitialText(account.getCardNo());
        bankNumberDialog.setListener(new EditInputDialog.OnEditInputListener() {

            @Override
            public void onCommit() {
                String cardNo = bankNumberDialog.getInputText();

                account.setCardNo(cardNo);
                // The account always takes the input, but the label changes only for non-empty
                // input.
                if (!TextUtils.isEmpty(cardNo))
                    mBankNumber.setText(cardNo);

            }
        });
        bankNumberDialog.show();
    }

    @OnClick(R.id.remark_view)
    void updateRemark() {
        remarkDialog = new EditInputDialog(this);
        remarkDialog.setDialogTitle("修改备注");
        // Remarks are limited to 50 characters and are stored and shown exactly as typed, empty
        // input included.
        remarkDialog.setMaxLength(50);
        remarkDialog.setInitialText(account.getRemark());
        remarkDialog.setListener(new EditInputDialog.OnEditInputListener() {

            @Override
            public void onCommit() {
                String note = remarkDialog.getInputText();
                account.setRemark(note);
                mRemark.setText(note);
            }
        });
        remarkDialog.show();
    }

    @OnClick(R.id.balance_view)
    void balance_view() {

        // The balance row always passes change type 0.
        openBalanceActivity(0);
    }

    @OnClick(R.id.credit_refund_time_view)
    void credit_refund_time_view() {
        showPaymentDueDateDialog();
    }

    @OnClick(R.id.credit_statement_date_view)
    void credit_statement_date_view() {

        showStatementDateDialog();
    }

    private void showStatementDateDialog() {

        // The dialog opens at the shared monthFirstDay, not at the account's statement date.
        monthFirstDayDialog = new SelectMonthFirstDayDialog(this, monthFirstDay);
        monthFirstDayDialog.setMonthFirstDayListener(
                new SelectMonthFirstDayDialog.MonthFirstDayListener() {
                    @Override
                    public void setMonthFirstDay(int monthFirstDay) {
                        AccountSettingActivity.this.monthFirstDay = monthFirstDay;

                        mCreditStatementDate.setText(formatDay(AccountSettingActivity.this.monthFirstDay));

                        account.setStatementDate(AccountSettingActivity.this.monthFirstDay);

                        // The date is written and a sync is started at once; update writes the
                        // whole account, so any other pending in-memory edits go with it.
                        accountDao.update(account);
                        dataDao.startSync();

                    }
                });
        monthFirstDayDialog.show();
    }

    private void showPaymentDueDateDialog() {

        // It opens at the same shared day as the statement dialog, not at the stored due date.
        monthFirstDayDialog = new SelectMonthFirstDayDialog(this, monthFirstDay);
        monthFirstDayDialog.setMonthFirstDayListener(
                new SelectMonthFirstDayDialog.MonthFirstDayListener() {
                    @Override
                    public void setMonthFirstDay(int monthFirstDay) {
                        AccountSettingActivity.this.monthFirstDay = monthFirstDay;

                        mCreditRefundTime.setText(formatDay(AccountSettingActivity.this.monthFirstDay));

                        account.setPaymentDueDate(AccountSettingActivity.this.monthFirstDay);

                        // As with the statement date, the whole account is written and a sync is
                        // started right after the pick.
                        accountDao.update(account);
                        dataDao.startSync();

                    }
                });
        monthFirstDayDialog.show();
    }

    /**
     * Puts the day into the fixed pattern; for example, formatDay(5) returns "每月5日".
     */
    private String formatDay(int day) {

        return String.format("每月%d日", day);
    }


    /**
     * Credit card types open CreditBalanceActivity and every other type opens
     * AccountModifyBalanceActivity; creditChangeType is passed through unchanged in the extras.
     */
    public void openBalanceActivity(int creditChangeType) {

        Intent intent;

        if (AccountTypeControl.isCreditCardType(accountType)) {
            intent = new Intent(this, CreditBalanceActivity.class);
        } else {
            intent = new Intent(this, AccountModifyBalanceActivity.class);
        }

        // The in-memory account is written first, because onResume reloads it from the database.
        accountDao.update(account);

        intent.putExtra("ACCOUNT_ID", accountId);
        intent.putExtra("CREDIT_CHANGE_TYPE", creditChangeType);

        startActivityWithAnim(intent, true);
    }


    /**
     * 保存设置
     **/
    private void saveAccount() {
        // The whole in-memory account is written, then the event is posted so screens listening
        // for it can refresh, and the settings are tracked last.
        accountDao.update(account);
        EventBus.getDefault().post(new UpdateAccountEvent());
        trackAccountSettings();
    }

    private void trackAccountSettings() {

        // Every value is turned into a string; the remark and counted flags become fixed labels.
        // The two arrays are parallel, with five entries each, so a key and its value must stay at
        // the same index.
        String accountBalance = account.getBalance() + "";
        String type = AccountTypeController.getInstance()
                .findAccountType(account.getType()).getTypeName();
        String name = account.getName();
        String notes = TextUtils.isEmpty(account.getRemark()) ? "没用" : "有";
        String isRecords = account.isCounted() ? "是" : "否";

        ZhugeApiManager.zhugeTrack1(this, "210_账户_账户设置", new String[]
                {"账户余额", "账户类型", "账户名称", "账户备注", "是否计入总余额"}
                , new String[]{accountBalance, type, name, notes, isRecords});

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key saves and finishes through back(), then the key is still passed on to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the default bus drops its reference to this
        // activity.
        EventBus.getDefault().unregister(this);
    }

}

/*
 * Lets the user view and edit one stored account: its name, remark, balance, counted-in-total flag
 * and type, plus quota, payment due day and payment reminder for credit cards. onCreate runs
 * onNewIntent to read the account id and build the dialogs and DAOs. initViews then loads the
 * AccountEntity and fills the views, choosing the credit-card layout by account type. Every editor
 * writes to the single shared account object: remark, balance, due day, type and deletion are
 * saved at once, while name, quota and the two switches stay in memory until finish saves the
 * account. Each save posts UpdateAccountEvent, and most also start a data sync.
 */
package com.account.book.quanzi.personal.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.account.book.quanzi.EventBusEvent.UpdateAccountEvent;
import com.account.book.quanzi.EventBusEvent.UpdateAccountTypeEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.activity.HomeActivity;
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
import com.account.book.quanzi.personal.views.UpdateAccountItemView;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.views.EditInputDialog;
import com.account.book.quanzi.views.MessageDialog;
import com.account.book.quanzi.views.NumEditInputDialog;
import com.account.book.quanzi.views.SelectMonthFirstDayDialog;
import com.account.book.quanzi.views.SlidButton;
import com.account.book.quanzi.views.SlidButtonLayoutView;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdateAccountActivity extends BaseActivity implements SlidButton.OnChangedListener {

    /**
     * Id of the account being edited, read from the ACCOUNT_ID extra; initViews loads the account
     * by it.
     */
    private String accountId = null;
    /**
     * The one in-memory copy that every editor changes; it is loaded in initViews, so every
     * handler assumes initViews has already run.
     */
    private AccountEntity account = null;
    private IAccountDAO accountDAO = null;
    private IAccountExpenseDAO accountExpenseDAO = null;
    private DataDAO dataDAO = null;

    private MessageDialog closeDialog = null;
    private MessageDialog deleteDialog = null;
    private EditInputDialog nameDialog = null;
    private EditInputDialog remarkDialog = null;
    private NumEditInputDialog balanceDialog = null;
    private NumEditInputDialog quotaDialog = null;

    /**
     * Last committed editor values; each is also copied into account, and account is what gets
     * saved.
     */
    private String newName = null;
    private String newRemark = null;
    private double newBalance = 0;
    private double newQuota = 0;

    @InjectView(R.id.accountName)
    UpdateAccountItemView accountName = null;
    @InjectView(R.id.accountType)
    TextView accountType = null;
    @InjectView(R.id.accountRemark)
    UpdateAccountItemView accountRemark = null;
    @InjectView(R.id.accountBalance)
    UpdateAccountItemView accountBalance = null;
    @InjectView(R.id.quota)
    UpdateAccountItemView quotaView = null;
    @InjectView(R.id.quota_layout)
    View quotaLayout = null;
    @InjectView(R.id.payment_due_date_layout)
    View mPaymentDueDateLayout = null;
    @InjectView(R.id.payment_due_date)
    UpdateAccountItemView mPaymentDueDateView = null;
    @InjectView(R.id.payment_remind)
    SlidButtonLayoutView mPaymentRemind = null;
    @InjectView(R.id.counted)
    SlidButtonLayoutView countedView = null;
    /**
     * The switch inside countedView, taken in initViews so its clicks can be intercepted for the
     * close confirmation.
     */
    SlidButton countedButton = null;
    private SelectMonthFirstDayDialog monthFirstDayDialog;
    /**
     * Day passed to the due-date dialog when it is first built; it starts at 1 and afterwards
     * holds the last day picked.
     */
    private int paymentDueDay = 1;

    /**
     * 初始化信用卡的UI
     */
    private void initCreditCardViews() {
        // Credit cards show the quota and due-date rows, which initViews hides for every other
        // type.
        quotaLayout.setVisibility(View.VISIBLE);
        mPaymentDueDateLayout.setVisibility(View.VISIBLE);

        // 设置账户额度
        quotaView.setName(R.string.quota);
        quotaView.setContent(DecimalFormatUtil.format(account.getQuota()));

        // A credit card stores what is owed as a negative balance and shows it as a positive
        // number, so a balance of -300 shows as 300. A zero balance is written as "0" directly,
        // which skips the negation for zero.
        if (DecimalFormatUtil.isZero(account.getBalance())) {
            // 已还清信用卡欠款
            accountBalance.setContent("0");
        } else {
            // 未还清信用卡欠款
            accountBalance.setContent(DecimalFormatUtil.format(-1 * account.getBalance()));
        }
        // Replaces the accountBalance name that initViews sets before calling this method.
        accountBalance.setName("当前账款");

        // 还款日
        mPaymentDueDateView.setContent(String.valueOf(account.getPaymentDueDate()));
        mPaymentDueDateView.setName("还款日");
        // 还款提醒
        initPaymentRemind();
    }

    /**
     * 还款提醒
     */
    private void initPaymentRemind() {
        // The switch starts from the stored flag; later flips change only the in-memory account,
        // which finish saves.
        mPaymentRemind.setNowChoose(account.isPaymentRemind());
        mPaymentRemind.setOnChangedListener(new SlidButton.OnChangedListener() {
            @Override
            public void OnChanged(boolean checkState) {
                account.setPaymentRemind(checkState);
            }
        });
    }

    private void showMonthFirstDayDialog() {
        // Built once and reused, so later opens keep the same listener and the starting day given
        // at creation.
        if (monthFirstDayDialog == null) {
            monthFirstDayDialog = new SelectMonthFirstDayDialog(this, paymentDueDay);
            monthFirstDayDialog.setMonthFirstDayListener(new SelectMonthFirstDayDialog.MonthFirstDayListener() {
                @Override
                public void setMonthFirstDay(int firstDay) {
                    //更新为选择的日期
                    paymentDueDay = firstDay;
                    mPaymentDueDateView.setContent(String.valueOf(paymentDueDay));

                    // The chosen day is saved and synced at once, unlike the name and quota, which
                    // wait for finish.
                    account.setPaymentDueDate(paymentDueDay);
                    // 保存进数据库
                    accountDAO.update(account);

                    EventBus.getDefault().post(new UpdateAccountEvent());
                    dataDAO.startSync();
                }
            });
        }
        monthFirstDayDialog.show();
    }

    /**
     * 修改账户设置
     */
    private void trackAccountSettings() {
        // Saves the account before reading its values, so the tracked values match what was
        // written.
        accountDAO.update(account);

        EventBus.getDefault().post(new UpdateAccountEvent());

        // 账户余额、账户类型、账户名称、账户备注、是否计入总余额
        String accountBalance = "" + account.getBalance();
        String accountType = AccountTypeController.getInstance().findAccountType(account.getType()).getTypeName();
        String accountName = account.getName();
        // The remark is reported only as present or absent, never as its text.
        String accountRemark = TextUtils.isEmpty(account.getRemark()) ? "没用" : "有";
        String counted = account.isCounted() ? "是" : "否";

        String[] keys = new String[]{
                "账户余额", "账户类型", "账户名称", "账户备注", "是否计入总余额"
        };
        String[] values = new String[]{
                accountBalance, accountType, accountName, accountRemark, counted
        };
        ZhugeApiManager.zhugeTrack1(this, "210_账户_账户设置", keys, values);
    }

    @OnClick(R.id.accountName)
    void showNameEditor() {
        nameDialog = new EditInputDialog(this);
        nameDialog.setDialogTitle("修改账户名称");
        nameDialog.setInitialText(account.getName());
        nameDialog.setListener(new EditInputDialog.OnEditInputListener() {
            @Override
            public void onCommit() {
                newName = nameDialog.getInputText();
                // An empty or missing name is refused with a toast and leaves the account
                // unchanged; an accepted name is saved only when finish runs.
                if ((newName == null) || (newName.isEmpty())) {
                    toast("请填写账户名称");
                }
                else {
                    account.setName(newName);
                    accountName.setContent(newName);
                }
            }
        });
        nameDialog.show();
    }

    @Override
    public void OnChanged(boolean checkState) {
        // 改变是否计入按钮
        account.setCounted(checkState);
    }

    @OnClick(R.id.quota)
    public void showQuotaEditor() {
        quotaDialog = new NumEditInputDialog(this);
        quotaDialog.setTitleText("修改信用卡额度");
        // Unlike the balance editor, this input has no signed flag, so a quota is entered as a
        // non-negative number.
        quotaDialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        quotaDialog.setInputText(DecimalFormatUtil.formatForInput(account.getQuota()));
        quotaDialog.setOnEditInputListener(new NumEditInputDialog.OnEditInputListener() {
            @Override
            public void onCommit() {
                String strQuota = quotaDialog.getInputText();
                if (TextUtils.isEmpty(strQuota)) {
                    toast("请输入信用卡额度");
                } else {
                    try {
                        // The parsed value is rounded by DecimalFormatUtil.round before the
                        // validity check; text that does not parse shows a toast and leaves the
                        // quota unchanged.
                        newQuota = DecimalFormatUtil.round(Double.parseDouble(strQuota));
                    } catch (NumberFormatException e) {
                        toast("请输入信用卡额度");
                        return;
                    }
                    // An amount that fails isValidAmount is dropped without a message; a valid one
                    // updates only the view and the in-memory account until finish.
                    if (DecimalFormatUtil.isValidAmount(newQuota)) {
                        quotaView.setContent(DecimalFormatUtil.format(newQuota));
                        account.setQuota(newQuota);
                    }
                }
            }
        });
        quotaDialog.show();
    }

    @OnClick(R.id.accountRemark)
    void showRemarkEditor() {
        remarkDialog = new EditInputDialog(this);
        remarkDialog.setDialogTitle("修改备注");
        // Unlike the name, a remark may be cleared: empty input is accepted and saved.
        remarkDialog.setMaxLength(50);
        remarkDialog.setInitialText(account.getRemark());
        remarkDialog.setListener(new EditInputDialog.OnEditInputListener() {
            @Override
            public void onCommit() {
                newRemark = remarkDialog.getInputText();
                account.setRemark(newRemark);
                accountRemark.setContent(newRemark);

                // The remark is saved and synced right away rather than waiting for finish.
                accountDAO.update(account);

                dataDAO.startSync();

                EventBus.getDefault().post(new UpdateAccountEvent());
            }
        });
        remarkDialog.show();
    }

    /**
     * 更改还款日期
     */
    @OnClick(R.id.payment_due_date)
    void selectDueDate() {
        showMonthFirstDayDialog();
    }

    @OnClick(R.id.accountBalance)
    void showBalanceEditor() {
        balanceDialog = new NumEditInputDialog(this);
        balanceDialog.setTitleText("修改账户余额");
        // Signed input is allowed because an ordinary account's balance can be negative.
        balanceDialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        // Credit-card debt is stored as a negative number, so the editor pre-fills its negation to
        // show a positive amount.
        if (account.getType() == AccountTypeController.AccountTypeEnum.CreditCard.getType()) {
            // 信用卡显示非负数
            balanceDialog.setInputText(DecimalFormatUtil.formatForInput(-account.getBalance()));
        } else {
            balanceDialog.setInputText(DecimalFormatUtil.formatForInput(account.getBalance()));
        }
        balanceDialog.setOnEditInputListener(new NumEditInputDialog.OnEditInputListener() {
            @Override
            public void onCommit() {
                String strBalance = balanceDialog.getInputText();
                if ((strBalance == null) || (strBalance.isEmpty())) {
                    toast("请输入账户余额");
                }
                else {
                    try {
                        newBalance = DecimalFormatUtil.round(
                                Double.parseDouble(strBalance)
                        );
                    } catch (NumberFormatException e) {
                        toast("请输入账户余额");
                        return;
                    }
                    if (DecimalFormatUtil.isValidAmount(newBalance)) {
                        // Each balance change is also written as an expense record, with a fresh
                        // UUID, action 2, the creator from the login info, and the account it
                        // belongs to.
                        AccountExpenseEntity accountExpense = new AccountExpenseEntity();
                        accountExpense.setUuid(UUID.randomUUID().toString());
                        accountExpense.setCreatorId(getLoginInfo().id);
                        accountExpense.setCreatorName(getLoginInfo().name);
                        accountExpense.setAction(2);
                        accountExpense.setAccountUuid(account.getUuid());
                        accountExpense.setAccountName(account.getName());
                        accountExpense.setAccountType(account.getType());;

                        // Turns the entered credit-card amount back into the stored negative form
                        // before comparing it with the old balance.
                        if (account.getType() == AccountTypeController.AccountTypeEnum.CreditCard.getType()) {
                            newBalance = -newBalance;
                        }
                        // The record keeps the size and direction of the change: type 1 when the
                        // balance rises, and 0 when it falls or stays the same. For example, a
                        // credit card at -300 edited to 200 gives newBalance -200, cost 100 and
                        // type 1. An ordinary account at 100 edited to 40 gives cost -60, stored
                        // as 60 with type 0.
                        double cost = newBalance - account.getBalance();
                        accountExpense.setCost(cost > 0 ? cost : -cost);
                        accountExpense.setType(cost > 0 ? 1 : 0);
                        // The balance is set before saveAll, so the model receives the
                        // account already holding the new balance.
                        account.setBalance(newBalance);

                        if (account.getType() == AccountTypeController.AccountTypeEnum.CreditCard.getType()) {
                            // 信用卡以正数显示
                            accountBalance.setContent(DecimalFormatUtil.format(-newBalance));
                        } else {
                            accountBalance.setContent(DecimalFormatUtil.format(newBalance));
                        }

                        // 改变账户余额，流水记录差额
                        DBAccountExpenseModel.create(getApplicationContext()).saveAll(accountExpense, account);

                        EventBus.getDefault().post(new UpdateAccountEvent());

                        dataDAO.startSync();
                    }
                }
            }
        });
        balanceDialog.show();
    }

    @OnClick(com.account.book.quanzigrowth.R.id.back)
    public void saveAndExit() {
        // Tracking runs first because it saves the account; finish then saves it again and closes
        // the screen.
        trackAccountSettings();
        finish();
    }

    @Override
    public void finish() {
        // Every close path saves the account here, so edits held only in memory are persisted.
        // This covers the back button, the back key and any other finish call.
        accountDAO.update(account);

        EventBus.getDefault().post(new UpdateAccountEvent());
        dataDAO.startSync();
        super.finish();
    }

    @OnClick(R.id.delete)
    public void showDeleteConfirm() {
        // The dialog is built in onNewIntent, which onCreate runs before any view can be clicked.
        deleteDialog.show();
    }

    void initViews() {
        // This activity's own OnChanged handles the counted switch.
        countedView.setOnChangedListener(this);

        // The account must exist for this id, because every line below dereferences it.
        account = (AccountEntity) accountDAO.queryById(accountId);

        accountName.setName(R.string.accountName);
        accountName.setContent(account.getName());

        accountRemark.setName(R.string.accountRemark);
        accountRemark.setContent(account.getRemark());

        countedView.setNowChoose(account.isCounted());

        SelectAccountTypeEntity selectAccountTypeEntity = AccountTypeController.getInstance().findAccountType(account.getType());
        // Of the type lookups, only the one for this label is guarded against an unknown type.
        if (selectAccountTypeEntity != null) {
            accountType.setText(selectAccountTypeEntity.getTypeName());
        }

        accountBalance.setName(R.string.accountBalance);

        if (account.getType() == AccountTypeController.AccountTypeEnum.CreditCard.getType()) {
            initCreditCardViews();
        } else {
            quotaLayout.setVisibility(View.GONE);
            mPaymentDueDateLayout.setVisibility(View.GONE);
            accountBalance.setName(R.string.accountBalance);
            accountBalance.setContent(DecimalFormatUtil.format(account.getBalance()));
        }

        // The raw click listener decides how the counted switch flips. Turning it off first asks
        // for confirmation through closeDialog, whose commit does the toggle; turning it on
        // toggles at once.
        countedButton = countedView.getSlidButton();
        countedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭前先弹框确认
                if (countedButton.isChecked()) {
                    closeDialog.show();
                } else {
                    countedButton.toggle();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_account);
        ButterKnife.inject(this);

        // Runs onNewIntent by hand so accountId, the dialogs and the DAOs exist before initViews
        // needs them.
        onNewIntent(getIntent());
        // Registered for the type-change event and unregistered in onDestroy.
        EventBus.getDefault().register(this);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives the type picked in UpdateAccountTypeActivity on the main thread. The new type is
     * saved straight away and its name shown, without a data sync.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateAccountTypeEvent event) {
        int selectedAccountType = event.getAccountType();

        account.setType(selectedAccountType);
        accountDAO.update(account);

        EventBus.getDefault().post(new UpdateAccountEvent());

        accountType.setText(AccountTypeController.getInstance().findAccountType(account.getType()).getTypeName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        // Only the first back-key event runs saveAndExit and is consumed; repeats from a held key
        // go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            saveAndExit();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without an ACCOUNT_ID extra this is null, and initViews then queries with a null id.
        accountId = intent.getStringExtra("ACCOUNT_ID");

        deleteDialog = new MessageDialog(this);
        deleteDialog.setMessageText((CharSequence) "删除账户后，账户余额也将从总余额中扣除，确定要删除吗");
        deleteDialog.setCommitListener(new MessageDialog.OnMessageDialogListener() {
            @Override
            public void onMessageDialogCommit() {
                // 删除
                accountDAO.deleteByStatus(account);

                // 通知修改
                EventBus.getDefault().post(new UpdateAccountEvent());
                dataDAO.startSync();

                Intent iHome = new Intent(UpdateAccountActivity.this, HomeActivity.class);
                startActivitySlide(iHome, false);

                ZhugeApiManager.zhugeTrack(getApplicationContext(), "210_账户_账户设置", "删除账户", null);
            }
        });

        closeDialog = new MessageDialog(this);
        closeDialog.setMessageText((CharSequence) "确认要关闭吗，会影响您的账户总余额统计哦");
        closeDialog.setCommitListener(new MessageDialog.OnMessageDialogListener() {
            @Override
            public void onMessageDialogCommit() {
                // Only a confirmed close flips the switch off; without confirmation the switch
                // stays on.
                countedButton.toggle();
            }
        });

        // The DAOs are created here; the dialog listeners above use them only later, when a dialog
        // is committed.
        accountDAO = new AccountDAOImpl(getBaseContext());
        accountExpenseDAO = new AccountExpenseDAOImpl(getBaseContext());
        dataDAO = new DataDAO(getBaseContext());
    }
}

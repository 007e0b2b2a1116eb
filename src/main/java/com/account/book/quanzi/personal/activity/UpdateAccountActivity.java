/*
 * Lets the user view and edit one stored account, found by the "ACCOUNT_ID" intent extra: its
 * name, remark, type, balance and counted-in-statistics flag, plus quota, payment due day and
 * payment reminder for credit cards. onCreate runs onNewIntent to read the id and build the DAOs
 * and dialogs, and initViews then loads the account and fills the views. That order matters,
 * because initViews uses accountDAO and accountId. Every dialog listener edits the one shared
 * account field. Balance, remark, due day, reminder and type are written at once, while name,
 * quota and the counted flag stay in memory until saveAndFinish writes the whole account. Writes
 * are followed by an UpdateAccountEvent post, and most also by dataDAO.notifyDataChanged.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.account.book.quanzi.EventBusEvent.UpdateAccountEvent;
import com.account.book.quanzi.EventBusEvent.UpdateAccountTypeEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.database.BaseEntity;
import com.account.book.quanzi.personal.controller.SelectAccountTypeController;
import com.account.book.quanzi.personal.controller.SelectAccountTypeController.TypeEnum;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountExpenseDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.entity.SelectAccountTypeEntity;
import com.account.book.quanzi.personal.views.UpdateAccountItemView;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.views.EditInputDialog;
import com.account.book.quanzi.views.MessageDialog;
import com.account.book.quanzi.views.NumEditInputDialog;
import com.account.book.quanzi.views.SelectMonthFirstDayDialog;
import com.account.book.quanzi.views.SlidButton;
import com.account.book.quanzi.views.SlidButtonLayoutView;

import de.greenrobot.event.EventBus;

import java.util.UUID;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 修改账户页面
 */
@EActivity(R.layout.activity_update_account)
public class UpdateAccountActivity extends BaseActivity implements SlidButton.OnChangedListener {

    /**
     * Set from the intent in onNewIntent and null before then; initViews looks the account up by
     * this id.
     */
    private String accountId = null;//账户ID

    /**
     * The single in-memory account that every handler edits; it is loaded in initViews and written
     * back through accountDAO.update.
     */
    private AccountEntity account = null;   //用户账户
    private IAccountDAO accountDAO = null;  //账户访问对象
    private IAccountExpenseDAO accountExpenseDAO = null;    // 账户收支记录访问对象

    private DataDAO dataDAO = null; //数据访问对象

    private MessageDialog closeConfirmDialog = null;  //关闭计入统计弹窗

    //删除账户
    private MessageDialog deleteConfirmDialog = null;   // 删除确认弹窗

    private EditInputDialog nameDialog = null;  // 修改名称弹窗
    private EditInputDialog remarkDialog = null;    // 修改备注弹窗
    private NumEditInputDialog balanceDialog = null;    // 修改余额弹窗
    private NumEditInputDialog quotaDialog = null;    // 修改信用卡额度弹窗
    /**
     * Last values accepted from the dialogs; for a credit card, newBalance is negated before it is
     * stored.
     */
    private String newName = null;  // 新名称
    private String newRemark = null;    // 新备注
    private double newBalance = 0.0;   // 新余额
    private double newQuota = 0.0; //  新信用卡额度

    @ViewById
    UpdateAccountItemView nameItem = null;  // 名称控件

    @ViewById
    TextView typeText = null;   // 类型文本控件

    @ViewById
    UpdateAccountItemView remarkItem = null;    // 备注控件

    @ViewById
    UpdateAccountItemView balanceItem = null;   // 余额控件
    @ViewById(R.id.quota)
    UpdateAccountItemView quotaItem = null;   // 信用卡额度控件
    @ViewById(R.id.quota_layout)
    View quotaLayout = null;
    @ViewById(R.id.payment_due_date_layout)
    View paymentDueDateLayout = null;
    @ViewById(R.id.payment_due_date)
    UpdateAccountItemView paymentDueDateItem = null;   // 还款日控件
    @ViewById(R.id.payment_remind)
    SlidButtonLayoutView paymentRemindView = null;  // 还款提醒开关
    @ViewById(R.id.counted)
    SlidButtonLayoutView countedView = null;   // 计入统计控件

    /**
     * Switch inside countedView, kept so that its click handler can ask for confirmation before
     * switching counting off.
     */
    SlidButton slidButton = null;
    private SelectMonthFirstDayDialog monthFirstDayDialog;
    /**
     * Starts at 1 rather than at the account's stored due day. It seeds the due-day dialog the
     * first time that dialog is built, and afterwards holds the last picked day.
     */
    private int monthFirstDay = 1;  // 还款日


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handling the intent here means accountId, the dialogs and the DAOs exist before the
        // views are bound and initViews reads them.
        onNewIntent(this.getIntent());
        // Registration is what lets onEvent receive type changes while this page is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives the type chosen in UpdateAccountTypeActivity. It writes the type to the database at
     * once, tells listeners, and then relabels the type text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onEvent(UpdateAccountTypeEvent event) {
        int type = event.getType();
        account.setType(type);
        accountDAO.update(account);

        EventBus.getDefault().post(new UpdateAccountEvent());

        typeText.setText(SelectAccountTypeController.getInstance().getEntityByType(account.getType()).getName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Only the first back-key event goes through saveAndFinish, so pending edits are written;
        // repeated key events and other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            saveAndFinish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // 账户ID
        accountId = intent.getStringExtra("ACCOUNT_ID");

        // 删除确认弹窗
        deleteConfirmDialog = new MessageDialog(this);
        deleteConfirmDialog.setMessage("删除账户后，账户余额也将从总余额中扣除，确定要删除吗");
        // On confirmation the account row is deleted, listeners and dataDAO are told, and the
        // account list page is opened.
        deleteConfirmDialog.setOnMessageDialogListener(new MessageDialog.OnMessageDialogListener() {
            @Override
            public void onConfirm() {
                // do delete account
                accountDAO.delete(account);

                EventBus.getDefault().post(new UpdateAccountEvent());
                dataDAO.notifyDataChanged();

                Intent i = new Intent(UpdateAccountActivity.this, MyAccountActivity_.class);
                startPage(i, false);

                ZhugeApiManager.zhugeTrack(getApplicationContext(), "210_账户_账户设置", "删除账户", null);
            }
        });

        // 计入统计弹窗
        closeConfirmDialog = new MessageDialog(this);
        closeConfirmDialog.setMessage("确认要关闭吗，会影响您的账户总余额统计哦");
        // The counted switch is only toggled from here, so turning counting off happens just when
        // the user confirms.
        closeConfirmDialog.setOnMessageDialogListener(new MessageDialog.OnMessageDialogListener() {
            @Override
            public void onConfirm() {
                slidButton.toggle();
            }
        });

        // The DAOs are rebuilt on each new intent, on the base context.
        accountDAO = new AccountDAOImpl(getBaseContext());
        accountExpenseDAO = new AccountExpenseDAOImpl(getBaseContext());
        dataDAO = new DataDAO(getBaseContext());
    }

    /**
     * 展示名称设置弹窗
     */
    @Click
    void showNameEditDialog() {
        // A new dialog is built on each click, prefilled with the current name.
        nameDialog = new EditInputDialog(this);
        nameDialog.setTitle("修改账户名称");
        nameDialog.setText(account.getName());
        nameDialog.setOnEditInputListener(new EditInputDialog.OnEditInputListener() {
            @Override
            public void onInput() {
                newName = nameDialog.getText();
                // Null or empty input is rejected with a toast and the old name is kept. An
                // accepted name is only set on account here; it reaches the database when
                // saveAndFinish calls trackAccountSettings.
                if (newName != null && !newName.isEmpty()) {
                    // save setting and name item content
                    account.setName(newName);
                    nameItem.setContent(newName);
                } else {
                    showToast("请填写账户名称");
                }
            }
        });
        nameDialog.show();
    }

    /**
     * Runs once the views are bound. It loads the account, fills the views, and picks the
     * credit-card or the plain layout by account type.
     */
    @AfterViews
    void initViews() {
        countedView.setOnChangedListener(this);
        // 账户初始化
        account = (AccountEntity) accountDAO.findById(accountId);

        // 名称
        nameItem.setName(R.string.accountName);
        nameItem.setContent(account.getName());

        // 备注
        remarkItem.setName(R.string.accountRemark);
        remarkItem.setContent(account.getRemark());

        // 是否计入统计
        countedView.setNowChoose(account.isCounted());

        // 类型
        SelectAccountTypeEntity selectAccountTypeEntity = SelectAccountTypeController.getInstance().getEntityByType(account.getType());
        // If no entity matches the type, the label keeps whatever the layout gave it.
        if (selectAccountTypeEntity != null) {
            typeText.setText(selectAccountTypeEntity.getName());
        }

        // 余额
        balanceItem.setName(R.string.accountBalance);
        // Credit cards show quota, due day and reminder; other types hide both of those layouts
        // and show the balance as stored.
        if (account.getType() == TypeEnum.CreditCard.getType()) {
            showCreditCardDetails();
        } else {
            quotaLayout.setVisibility(View.GONE);
            paymentDueDateLayout.setVisibility(View.GONE);
            balanceItem.setName(R.string.accountBalance);
            balanceItem.setContent(DecimalFormatUtil.formatMoney(account.getBalance()));
        }
        slidButton = countedView.getSlidButton();
        // Switching counting on toggles directly, but switching it off first asks through
        // closeConfirmDialog, whose confirm does the toggle.
        slidButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slidButton.isChecked()) {
                    closeConfirmDialog.show();
                } else {
                    slidButton.toggle();
                }
            }
        });
    }

    /**
     * 显示信用卡相关信息
     */
    private void showCreditCardDetails() {
        // Credit-card balances are stored as negative numbers and shown negated as the amount
        // owed, so a stored -500 displays as 500 under the label 当前账款. A zero balance is shown as
        // "0" rather than negated.
        quotaLayout.setVisibility(View.VISIBLE);
        paymentDueDateLayout.setVisibility(View.VISIBLE);
        quotaItem.setName(R.string.quota);
        quotaItem.setContent(DecimalFormatUtil.formatMoney(account.getQuota()));
        if (DecimalFormatUtil.isZero(account.getBalance())) {
            balanceItem.setContent("0");
        } else
            balanceItem.setContent(DecimalFormatUtil.formatMoney(-1 * account.getBalance()));
        balanceItem.setName("当前账款");
        paymentDueDateItem.setContent(String.valueOf(account.getPaymentDueDate()));
        paymentDueDateItem.setName("还款日");
        setupPaymentRemind();
    }

    /**
     * 还款提醒开启关闭
     */
    private void setupPaymentRemind() {
        // The reminder switch writes through to the database at once, unlike the counted switch,
        // whose onChanged only edits memory.
        paymentRemindView.setNowChoose(account.isPaymentRemind());
        paymentRemindView.setOnChangedListener(new SlidButton.OnChangedListener() {
            @Override
            public void onChanged(boolean checkState) {
                account.setPaymentRemind(checkState);
                accountDAO.update(account);
                EventBus.getDefault().post(new UpdateAccountEvent());
                dataDAO.notifyDataChanged();
            }
        });
    }

    @Click(R.id.payment_due_date)
    void onPaymentDueDateClick() {
        showPaymentDueDateDialog();
    }

    private void showPaymentDueDateDialog() {
        // The dialog is built once and reused, so later opens keep this listener and show the
        // dialog's own current state.
        if (monthFirstDayDialog == null) {///还款日
            monthFirstDayDialog = new SelectMonthFirstDayDialog(this, monthFirstDay);
            monthFirstDayDialog.setMonthFirstDayListener(new SelectMonthFirstDayDialog.MonthFirstDayListener() {
                @Override
                public void onSelected(int monthFirstDay) {
                    // The picked day goes into the field, the label and the account, and the
                    // account is saved immediately.
                    UpdateAccountActivity.this.monthFirstDay = monthFirstDay;
                    paymentDueDateItem.setContent(String.valueOf(UpdateAccountActivity.this.monthFirstDay));
                    account.setPaymentDueDate(UpdateAccountActivity.this.monthFirstDay);//还款日
                    accountDAO.update(account);
                    EventBus.getDefault().post(new UpdateAccountEvent());

                    dataDAO.notifyDataChanged();
                }
            });
        }
        monthFirstDayDialog.show();
    }

    /**
     * 展示账户余额设置弹窗
     */
    @Click
    void showBalanceEditDialog() {
        balanceDialog = new NumEditInputDialog(this);
        balanceDialog.setTitle("修改账户余额");
        // Signed input is allowed, so a negative balance can be entered.
        balanceDialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        // A zero balance leaves the input empty. A credit card is prefilled with the negated
        // stored value, so a stored -500 shows as 500.
        if (!DecimalFormatUtil.isZero(account.getBalance())) {
            if (account.getType() == TypeEnum.CreditCard.getType()) {//信用卡账户，编辑账户余额时，显示为当前账款值
                balanceDialog.setText(DecimalFormatUtil.formatInput(-account.getBalance()));
            } else
                balanceDialog.setText(DecimalFormatUtil.formatInput(account.getBalance()));
        }
        balanceDialog.setOnEditInputListener(new NumEditInputDialog.OnEditInputListener() {
            @Override
            public void onInput() {
                String balance = balanceDialog.getText();
                if (balance != null && !balance.isEmpty()) {
                    // save setting and update balance item content
                    try {
                        // A parse failure shows the same toast as empty input and leaves the
                        // account unchanged.
                        newBalance = DecimalFormatUtil.roundAmount(Double.parseDouble(balance));
                    } catch (NumberFormatException e) {
                        showToast("请输入账户余额");
                        return;
                    }
                    // The check applies to the entered value before the credit-card negation; an
                    // entry of 1E8 or more leaves the account unchanged without a message.
                    if (newBalance < 1E8) {// 上限一亿
                        // 修改账户余额向 “我的账户-账户流水表中”插入一笔记录(不计入统计的也加)
                        AccountExpenseEntity accountExpenseEntity = new AccountExpenseEntity();
                        // The record is filled in before it is known whether it will be kept; it
                        // is only inserted when the balance actually changes.
                        accountExpenseEntity.setUuid(UUID.randomUUID().toString());
                        accountExpenseEntity.setCreatorId(getCurrentUser().id);
                        accountExpenseEntity.setCreatorName(getCurrentUser().name);
                        accountExpenseEntity.setAction(2);
                        accountExpenseEntity.setAccountUuid(account.getUuid());
                        accountExpenseEntity.setAccountName(account.getName());
                        accountExpenseEntity.setAccountType(account.getType());

                        // A credit-card entry is the amount owed, so it is stored negated.
                        if (account.getType() == TypeEnum.CreditCard.getType()) {//信用卡，余额为负数
                            newBalance = -newBalance;
                        }
                        // cost is the signed change. It is recorded as an absolute amount, with
                        // type 1 for a rise and 0 for a fall. Example: a plain account at 100 set
                        // to 150 gives cost 50 and type 1. A credit card stored at -500 and set to
                        // 800 becomes -800, so cost is -300, recorded as 300 with type 0.
                        double cost = newBalance - account.getBalance();
                        // The comparison is exact, so only an identical rounded value skips both
                        // the record and the save.
                        if (cost != 0) {//修改后的余额与原账户余额相同时，不记录
                            accountExpenseEntity.setCost(cost > 0 ? cost : -cost);
                            accountExpenseEntity.setType(cost > 0 ? 1 : 0);
                            accountExpenseDAO.insert((BaseEntity) accountExpenseEntity);

                            account.setBalance(newBalance);
                            if (account.getType() == TypeEnum.CreditCard.getType()) {//信用卡账户，编辑后更新账户余额
                                balanceItem.setContent(DecimalFormatUtil.formatInput(-newBalance));
                            } else
                                balanceItem.setContent(DecimalFormatUtil.formatInput(newBalance));

                            // The account is written only after its expense record has been
                            // inserted.
                            accountDAO.update(account);
                            EventBus.getDefault().post(new UpdateAccountEvent());
                            dataDAO.notifyDataChanged();
                        }
                    }
                } else {
                    showToast("请输入账户余额");
                }
            }
        });
        balanceDialog.show();
    }

    /**
     * 展示信用卡额度设置弹窗
     */
    @Click(R.id.quota)
    public void showQuotaEditDialog() {
        quotaDialog = new NumEditInputDialog(this);
        quotaDialog.setTitle("修改信用卡额度");
        // Without the signed flag, unlike the balance dialog, so a negative quota cannot be typed.
        quotaDialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        if (!DecimalFormatUtil.isZero(account.getQuota())) {
            quotaDialog.setText(DecimalFormatUtil.formatInput(account.getQuota()));
        }
        quotaDialog.setOnEditInputListener(new NumEditInputDialog.OnEditInputListener() {
            @Override
            public void onInput() {
                String sQuota = quotaDialog.getText();
                if (TextUtils.isEmpty(sQuota)) {
                    showToast("请输入信用卡额度");
                } else {
                    // save setting and update balance item content
                    try {
                        newQuota = DecimalFormatUtil.roundAmount(Double.parseDouble(sQuota));
                    } catch (NumberFormatException e) {
                        showToast("请输入信用卡额度");
                        return;
                    }
                    // A value of 1E8 or more is ignored without a message. An accepted quota is
                    // only set on account, and saveAndFinish saves it later.
                    if (newQuota < 1E8) {
                        quotaItem.setContent(DecimalFormatUtil.formatMoney(newQuota));
                        account.setQuota(newQuota);
                    }
                }
            }
        });
        quotaDialog.show();
    }

    /**
     * 展示账户备注设置弹窗
     */
    @Click
    void showRemarkEditDialog() {
        remarkDialog = new EditInputDialog(this);
        remarkDialog.setTitle("修改备注");
        // Remarks are capped at 50 characters. An empty remark is accepted and saved at once.
        remarkDialog.setMaxLength(50);
        remarkDialog.setText(account.getRemark());
        remarkDialog.setOnEditInputListener(new EditInputDialog.OnEditInputListener() {
            @Override
            public void onInput() {
                newRemark = remarkDialog.getText();
                // save setting and name item content
                account.setRemark(newRemark);
                remarkItem.setContent(newRemark);

                accountDAO.update(account);
                dataDAO.notifyDataChanged();
                EventBus.getDefault().post(new UpdateAccountEvent());
            }
        });
        remarkDialog.show();
    }

    /**
     * Bound to both the back view and the back key. The account is written inside
     * trackAccountSettings, so leaving that call out would drop pending name, quota and counted
     * changes.
     */
    @Click
    public void saveAndFinish() {
        // 埋点
        trackAccountSettings();

        finish();
    }

    /**
     * 显示删除确认弹窗
     */
    @Click
    public void showDeleteDialog() {
        // The dialog is created in onNewIntent, so this relies on that having run first.
        deleteConfirmDialog.show();
    }

    /**
     * Listener for countedView; it only changes the in-memory flag, which trackAccountSettings
     * writes later.
     */
    @Override
    public void onChanged(boolean checkState) {
        account.setCounted(checkState);
    }

    /**
     * Saves the whole account and notifies listeners before sending the tracking event, so this is
     * also the save step for the deferred edits.
     */
    private void trackAccountSettings() {
        accountDAO.update(account);
        dataDAO.notifyDataChanged();

        EventBus.getDefault().post(new UpdateAccountEvent());

        // These values line up by index with the five property names below. The balance is the raw
        // stored double, which is negative for a credit card that is owed; the remark is reported
        // only as present or absent.
        String s1 = "" + account.getBalance();
        String s2 = SelectAccountTypeController.getInstance().getEntityByType(account.getType()).getName();
        String s3 = account.getName();
        String s4 = TextUtils.isEmpty((account.getRemark())) ? "没用" : "有";
        String s5 = account.isCounted() ? "是" : "否";
        ZhugeApiManager.zhugeTrack1(this, "210_账户_账户设置",
                new String[]{
                        "账户余额", "账户类型",
                        "账户名称", "账户备注", "是否计入总余额"},
                new String[]{s1, s2, s3, s4, s5});
    }
}

/*
 * Shows one account's detail screen: a balance line worded by account type, a monthly balance
 * chart with a tap-to-show info bubble, the three newest expenses, and credit-card due and
 * statement days. onCreate reads the account id from the intent, builds an AccountDetailPresenter
 * and asks it for data, and the presenter fills the screen through showView, showAccountName,
 * showLine, showDetail and showLastMonth. Day and remind edits are written to the presenter's
 * account through its DAO, then an UpdateAccountEvent is posted. This activity subscribes to that
 * event itself, so each such post clears the chart and reloads everything. EventBus registration
 * and presenter attachment in onCreate are paired with unregistering and detaching in onDestroy.
 */
package com.account.book.quanzi.personal.account.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.AccountMonthBillActivity;
import com.account.book.quanzi.EventBusEvent.UpdateAccountEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.SensorsApiManager;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.controller.AccountTypeControl;
import com.account.book.quanzi.personal.controller.AccountTypeController;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.entity.BorrowLendsEntity;
import com.account.book.quanzi.personal.presenter.AccountDetailPresenter;
import com.account.book.quanzi.personal.presenter.contract.AccountDetailContract;
import com.account.book.quanzi.personal.views.AccountDetailBorrowLendsItemView;
import com.account.book.quanzi.personal.views.AccountDetailExpenseItemView;
import com.account.book.quanzi.personal.views.LineViewNew;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.SharedPreferencesUtils;
import com.account.book.quanzi.utils.UIUtils;
import com.account.book.quanzi.views.AccountMoreDialog;
import com.account.book.quanzi.views.EditInputDialog;
import com.account.book.quanzi.views.MessageDialog;
import com.account.book.quanzi.views.SelectMonthFirstDayDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered as the chart's info listener in initLineView, so taps on the chart reach this
 * activity through onShow and onDismiss.
 */
public class AccountDetailActivityNew extends BaseActivity implements AccountDetailContract.View, LineViewNew.ShowInfoListener {
    /**
     * Gets its click listener only in showDetail, and only when the account has at least one
     * expense.
     */
    @BindView(R.id.billmore)
    View billmore;
    /**
     * This row and the statement-date row below are made visible only by showCreditCardDates for
     * credit-card accounts.
     */
    @BindView(R.id.credit_refund_time_view)
    View credit_refund_time_view;
    @BindView(R.id.credit_statement_date_view)
    View credit_statement_date_view;
    private AccountDetailPresenter presenter;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.tv_credit_quota)
    TextView mTvCreditQuota;
    @BindView(R.id.remark_name)
    TextView mRemark;
    @BindView(R.id.tv_last_month)
    TextView mTvLastMonth;
    @BindView(R.id.monthLayout)
    LinearLayout mMonthLayout;

    @BindView(R.id.payment_remind_layout)
    RelativeLayout mPaymentRemindLayout;
    @BindView(R.id.payment_due_date)
    TextView mPaymentDueDate;
    @BindView(R.id.credit_refund_time)
    TextView mCreditRefundTime;
    @BindView(R.id.credit_statement_date)
    TextView mCreditStatementDate;
    @BindView(R.id.see_all_bill)
    View see_all_bill;

    /**
     * Holds 1 when the caller passes FROM_ACCOUNT_COMPLETE as 1; checkPaymentRemind resets it to
     * 0, so the remind banner can appear only once per activity instance.
     */
    private int fromAccountComplete = 0;
    /**
     * Stays at the int default 0 until showView runs, so any read before then sees 0 rather than a
     * real type.
     */
    private int accountType;
    private String accountId;
    @BindView(R.id.lineView)
    LineViewNew mLineView;
    @BindView(com.account.book.quanzigrowth.R.id.tv_info_balance)
    TextView tvInfoBalance;
    @BindView(com.account.book.quanzigrowth.R.id.tv_info_contrast)
    TextView tvInfoContrast;
    @BindView(com.account.book.quanzigrowth.R.id.tv_info_month)
    TextView tvInfoMonth;
    @BindView(R.id.infoLayout)
    LinearLayout infoLayout;
    @BindView(R.id.account_name)
    TextView mTvAccountName;
    @BindView(R.id.tv_transfer)
    TextView mTvTransfer;
    @BindView(R.id.tv_update_balance)
    TextView mTvUpdateBalance;

    @BindView(R.id.rl_setting_remind)
    RelativeLayout rlSettingRemind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_details_new);

        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Both extras are read before the presenter is built, because the presenter is constructed
        // with this id; a missing FROM_ACCOUNT_COMPLETE reads as 0.
        accountId = getIntent().getStringExtra("ACCOUNT_ID");
        fromAccountComplete = getIntent().getIntExtra("FROM_ACCOUNT_COMPLETE", 0);

        // The presenter is built and attached before initLineView and loadData, because both touch
        // it or rely on its callbacks. showCreditCardDates also reads presenter.account, so the
        // load must have filled it by then.
        presenter = new AccountDetailPresenter(this, accountId);
        presenter.attachView(this);
        // checkPaymentRemind compares accountType, which showView sets during loadData.
        initLineView();
        loadData();
        checkPaymentRemind();
        showCreditCardDates();

        // Sends accountType as a string, which is 0 if showView has not run by this point.
        SensorsApiManager.sensorsTrack("qz_account_detail",
                new String[]{"qz_account_type"},
                new String[]{accountType + ""});
    }

    /**
     * Fills both day rows from the presenter's account; formatDay turns a day such as 5 into
     * "每月5日".
     */
    private void showCreditCardDates() {
        if (accountType == AccountTypeController.AccountTypeEnum.CreditCard.getType()) {
            credit_refund_time_view.setVisibility(View.VISIBLE);
            credit_statement_date_view.setVisibility(View.VISIBLE);
            mCreditRefundTime.setText(formatDay(presenter.account.getPaymentDueDate()));
            mCreditRefundTime.setTextColor(Color.BLACK);
            mCreditStatementDate.setText(formatDay(presenter.account.getStatementDate()));
            mCreditStatementDate.setTextColor(Color.BLACK);
        }
    }

    /**
     * finish is overridden below, so leaving this way may also set a result and start
     * HomeActivity.
     */
    @OnClick(R.id.btnhead_leftview)
    void clickBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches the register call in onCreate; without it the bus would keep
        // delivering UpdateAccountEvent to a destroyed activity.
        super.onDestroy();
        presenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showAccountName(String name, String subName) {
        // With name "A" and subName "B" the label reads "A(B)"; only an empty or null subName
        // shows the bare name.
        if (TextUtils.isEmpty(subName)) {
            mTvAccountName.setText(name);
            // The banner check reads accountType, so it sees the card type only if showView has
            // already run when this callback arrives.
            if (accountType == AccountTypeController.AccountTypeEnum.CreditCard.getType() || accountType == AccountTypeController.AccountTypeEnum.DepositCard.getType()) {
                // The preference defaults to true and is written false as soon as the banner
                // shows, so the banner appears at most once across launches.
                if (SharedPreferencesUtils.getInstance(this).getSharedPreferences().getBoolean("PREFERENCES_FIST_INTO_ACCOUNT_DETAIL", true)) {
                    rlSettingRemind.setVisibility(View.VISIBLE);
                    SharedPreferencesUtils.getInstance(this).getEditor().putBoolean("PREFERENCES_FIST_INTO_ACCOUNT_DETAIL", false).apply();
                }
            }
        } else {
            mTvAccountName.setText(String.format("%s(%s)", name, subName));
        }
    }

    @Override
    public void showView(int type, int balance) {
        // Stores the type for later use by showCreditCardDates, the tracking calls and
        // updateBalance. Every other type-dependent branch reads this field, not the presenter.
        accountType = type;
        // The generic balance text is set first and then overwritten below for credit-card and
        // investment types, so every other type keeps this wording.
        mTvBalance.setText("账户余额：" + presenter.getBalance());
        if (type == AccountTypeController.AccountTypeEnum.DepositCard.getType()) {
        }
        // Credit cards show the current amount owed and remaining quota instead of the balance,
        // and the two action labels are reworded to match.
        if (type == AccountTypeController.AccountTypeEnum.CreditCard.getType()) {
            mTvBalance.setText("当前账款：" + presenter.getCreditBalance());
            mTvCreditQuota.setVisibility(View.VISIBLE);
            mTvCreditQuota.setText("剩余额度：" + presenter.getCreditQuota());
            mTvUpdateBalance.setText("修改当前账款");
            mTvTransfer.setText("记一笔（还款）");
        }
        if (type == AccountTypeController.AccountTypeEnum.Investment.getType()) {
            mTvBalance.setText("投资总额：" + presenter.getBalance());
            mTvUpdateBalance.setText("修改投资总额");
        }
        // The remark text comes from the presenter, the same source updateRemark edits.
        mRemark.setText(presenter.getRemark());
        mRemark.setTextColor(Color.BLACK);
    }

    @Override
    public void showLine(LineViewNew.Line line, double maxMonth, double minMonth, long[] dateArray) {
        // addLine adds to what the chart already holds, which is why onEvent clears the chart
        // before reloading.
        mLineView.addLine(line);
        // Both bounds are cut to int by the cast, so 1234.9 becomes 1234; the minimum is passed
        // through setmOldMaxValue.
        mLineView.setmMaxValue((int) maxMonth);
        mLineView.setmOldMaxValue((int) minMonth);
        mLineView.setDates(dateArray);
        mLineView.showLine(0);
    }

    @Override
    public void onShow(int position, int x) {
        infoLayout.setVisibility(View.VISIBLE);
        // Centres the bubble on the tapped point and shifts it right by 15dp; with x = 300, width
        // 120 and 15dp = 30px this gives 300 - 60 + 30 = 270. The width division is integer, so an
        // odd width rounds down.
        infoLayout.setX(x - infoLayout.getWidth() / 2 + UIUtils.dp2px(this, 15.0F));
        infoLayout.setY(mLineView.getY() + DisplayUtil.dp2px(this, 10.0F));
        tvInfoMonth.setText(presenter.getMonth(position) + "月");
        tvInfoBalance.setText(DecimalFormatUtil.format(presenter.getMonthBalance(position)));
        String s = presenter.getMonthContrast(position);
        // An empty contrast string selects the small background and hides the contrast line;
        // otherwise the larger background holds both lines.
        if (s.equals("")) {
            tvInfoContrast.setVisibility(View.GONE);
            infoLayout.setBackgroundResource(R.drawable.map_info_window_one);
        } else {
            tvInfoContrast.setVisibility(View.VISIBLE);
            tvInfoContrast.setText("比上月" + presenter.getMonthContrast(position));
            infoLayout.setBackgroundResource(R.drawable.line_info_big);
        }
        // The bottom padding is twice the other sides.
        infoLayout.setPadding(DisplayUtil.dp2px(this, 5.0F), DisplayUtil.dp2px(this, 5.0F),
                DisplayUtil.dp2px(this, 5.0F), DisplayUtil.dp2px(this, 10.0F));
        // Highlighting runs after the bubble is placed, so the chart and bubble show the same
        // month index.
        mLineView.highlight(position);
    }

    @OnClick(R.id.tv_remark_name)
    void updateRemark() {
        // Commit saves through the presenter and writes the label directly, so the screen updates
        // without a reload.
        final EditInputDialog dialog = new EditInputDialog(this);
        dialog.setDialogTitle("修改备注");
        dialog.setMaxLength(50);
        dialog.setInitialText(presenter.getRemark());
        dialog.setListener(new EditInputDialog.OnEditInputListener() {
            @Override
            public void onCommit() {
                String newRemark = dialog.getInputText();
                presenter.setRemark(newRemark);
                mRemark.setText(newRemark);
            }
        });
        dialog.show();
    }

    /**
     * Shared by all three day dialogs and starting at 1; each pick overwrites it, and a dialog
     * created later opens on the last picked day, while a dialog already built keeps the day it
     * was built with.
     */
    private int monthFirstDay = 1;

    private SelectMonthFirstDayDialog refundDayDialog;

    @OnClick(R.id.credit_refund_time_view)
    void credit_refund_time_view() {
        showRefundDayDialog();
    }

    private void showRefundDayDialog() {
        // The dialog is built once and reused, so its listener and starting day are fixed at the
        // first tap.
        if (refundDayDialog == null) {
            refundDayDialog = new SelectMonthFirstDayDialog(this, monthFirstDay);
            refundDayDialog.setMonthFirstDayListener(new SelectMonthFirstDayDialog.MonthFirstDayListener() {
                @Override
                public void setMonthFirstDay(int day) {
                    // A pick stores the due day on the presenter's account, updates it in the
                    // database, posts UpdateAccountEvent (which reloads this screen through
                    // onEvent), starts a sync and then closes the dialog.
                    monthFirstDay = day;
                    credit_refund_time_view.setVisibility(View.VISIBLE);
                    mCreditRefundTime.setText(formatDay(monthFirstDay));
                    mCreditRefundTime.setTextColor(Color.BLACK);
                    presenter.account.setPaymentDueDate(monthFirstDay);
                    presenter.accountDao.update(presenter.account);
                    EventBus.getDefault().post(new UpdateAccountEvent());
                    presenter.dataDao.startSync();
                    refundDayDialog.dismiss();
                }
            });
        }
        refundDayDialog.show();
    }

    private SelectMonthFirstDayDialog statementDayDialog;

    @OnClick(R.id.credit_statement_date_view)
    void credit_statement_date_view() {
        showStatementDayDialog();
    }

    private void showStatementDayDialog() {
        // Built once and reused like the refund dialog; a pick writes the statement day instead
        // and follows the same save, event, sync and dismiss order.
        if (statementDayDialog == null) {
            statementDayDialog = new SelectMonthFirstDayDialog(this, monthFirstDay);
            statementDayDialog.setMonthFirstDayListener(new SelectMonthFirstDayDialog.MonthFirstDayListener() {
                @Override
                public void setMonthFirstDay(int day) {
                    monthFirstDay = day;
                    credit_refund_time_view.setVisibility(View.VISIBLE);
                    mCreditStatementDate.setText(formatDay(monthFirstDay));
                    mCreditStatementDate.setTextColor(Color.BLACK);
                    presenter.account.setStatementDate(monthFirstDay);
                    presenter.accountDao.update(presenter.account);
                    EventBus.getDefault().post(new UpdateAccountEvent());
                    presenter.dataDao.startSync();
                    statementDayDialog.dismiss();
                }
            });
        }
        statementDayDialog.show();
    }

    /**
     * INVISIBLE rather than GONE keeps the bubble laid out, so onShow still gets its measured
     * width on the next tap.
     */
    @Override
    public void onDismiss() {
        infoLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showDetail(List<AccountDetailPresenter.YearObject> yearList) {
        // Clears the list and the item counter first, so a reload never appends to the previous
        // rows.
        mMonthLayout.removeAllViews();
        itemCount = 0;
        CategoryDAOImpl categoryDAO = new CategoryDAOImpl(this);
        AccountExpenseDAOImpl accountExpenseDAO = new AccountExpenseDAOImpl(getApplicationContext());
        // Only the three newest expenses of this account are fetched; the year list passed in does
        // not feed these rows.
        List<AccountExpenseEntity> expensePojoList = accountExpenseDAO.getLastExpensesByAccount(presenter.getAccountId(), 3);
        // With no expenses the see-all link keeps whatever visibility it already had, and neither
        // link gets a listener.
        if (expensePojoList.size() > 0) {
            see_all_bill.setVisibility(View.VISIBLE);
            see_all_bill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AccountDetailActivityNew.this, AccountMonthBillActivity.class);
                    intent.putExtra("ACCOUNT_MONTH_DETAIL_ACCOUNT_ID", presenter.getAccountId());
                    startActivityWithAnim(intent, true);
                }
            });

            billmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AccountDetailActivityNew.this, AccountMonthBillActivity.class);
                    intent.putExtra("ACCOUNT_MONTH_DETAIL_ACCOUNT_ID", presenter.getAccountId());
                    startActivityWithAnim(intent, true);
                }
            });
        }

        // newList only ever holds AccountExpenseEntity values here, so the sort below runs only
        // its first branch.
        List<Object> newList = new ArrayList<>();
        newList.addAll(expensePojoList);
        Collections.sort(newList, new SortByTime());
        for (Object obj : newList) {
            addItemView(obj, categoryDAO);
        }
    }

    /**
     * Counts addItemView calls since the last reset in showDetail or onEvent; calls beyond the
     * third add nothing.
     */
    private int itemCount = 0;

    private void addItemView(Object obj, CategoryDAOImpl categoryDAO) {
        // Incrementing before the check means the fourth call sees 4 and returns, so at most three
        // rows are added.
        itemCount++;
        if (itemCount > 3) {
            return;
        }
        if (obj instanceof AccountExpenseEntity) {
            AccountDetailExpenseItemView item = new AccountDetailExpenseItemView(this);
            item.setData((AccountExpenseEntity) obj, categoryDAO);
            mMonthLayout.addView(item);
        } else if (obj instanceof BorrowLendsEntity) {
            AccountDetailBorrowLendsItemView item = new AccountDetailBorrowLendsItemView(this);
            item.setData((BorrowLendsEntity) obj, categoryDAO);
            mMonthLayout.addView(item);
        } else {
            Log.e("obj", obj.toString());
        }
    }

    /**
     * 按照创建时间降序排序
     */
    class SortByTime implements Comparator {
        /**
         * Puts newer createTime first: for createTime 200 and 100, Long.compare(100, 200) returns
         * -1, so the 200 item sorts ahead.
         */
        @Override
        public int compare(Object o1, Object o2) {
            int i = -1;
            if (o1 instanceof AccountExpenseEntity && o2 instanceof AccountExpenseEntity) {
                i = Long.compare(((AccountExpenseEntity) o2).getCreateTime(), ((AccountExpenseEntity) o1).getCreateTime());
            } else if (o1 instanceof BorrowLendsEntity && o2 instanceof BorrowLendsEntity) {
                i = Long.compare(((BorrowLendsEntity) o2).getCreateTime(), ((BorrowLendsEntity) o1).getCreateTime());
            } else if (o1 instanceof AccountExpenseEntity && o2 instanceof BorrowLendsEntity) {
                i = Long.compare(((BorrowLendsEntity) o2).getCreateTime(), ((AccountExpenseEntity) o1).getCreateTime());
            } else {
                i = Long.compare(((AccountExpenseEntity) o2).getCreateTime(), ((BorrowLendsEntity) o1).getCreateTime());
            }
            return i;
        }
    }

    @Override
    public void showNoData() {
        // The null check allows this callback to arrive when the layout was never bound.
        if (mMonthLayout != null && mMonthLayout.getChildCount() > 0) {
            mMonthLayout.removeAllViews();
        }
    }

    @Override
    public void showLastMonth(String lastMonth) {
        // An empty string is shown as "+0%" instead of an empty comparison.
        if (lastMonth.equals("")) {
            mTvLastMonth.setText("同比上月: +0%");
        } else {
            mTvLastMonth.setText("同比上月: " + lastMonth);
        }
    }

    @OnClick(R.id.tv_setting)
    void clickSetting() {
        AccountMoreDialog dialog = new AccountMoreDialog(AccountDetailActivityNew.this);
        dialog.setListener(new AccountMoreDialog.IDialogListener() {
            @Override
            public void click(int what) {
                // Choice 0 opens the settings screen for this account and then asks the presenter
                // to refresh the account.
                if (what == 0) {
                    Intent intent = new Intent(AccountDetailActivityNew.this, AccountSettingActivity.class);
                    intent.putExtra("ACCOUNT_ID", presenter.getAccountId());
                    startActivityWithAnim(intent, true);
                    presenter.updateAccount();
                    ZhugeApiManager.zhugeTrack(AccountDetailActivityNew.this, "213_账户_账户设置");
                } else if (what == 1) {
                    MessageDialog messageDialog = new MessageDialog(AccountDetailActivityNew.this);
                    messageDialog.setMessageText((CharSequence) "删除账户后，账户余额也将从总余额中扣除，确定要删除吗");
                    messageDialog.setCommitListener(new MessageDialog.OnMessageDialogListener() {
                        @Override
                        public void onMessageDialogCommit() {
                            // Looks up the account by id, deletes it through deleteByStatus, posts
                            // UpdateAccountEvent, starts a sync and then opens HomeActivity; this
                            // activity is not finished here.
                            IAccountDAO accountDAO = new AccountDAOImpl(AccountDetailActivityNew.this);
                            AccountEntity accountPojoDeleted = (AccountEntity) accountDAO.queryById(presenter.getAccountId());
                            accountDAO.deleteByStatus(accountPojoDeleted);
                            EventBus.getDefault().post(new UpdateAccountEvent());
                            DataDAO dataDAO = new DataDAO(AccountDetailActivityNew.this);
                            dataDAO.startSync();
                            Intent intent = new Intent(AccountDetailActivityNew.this, HomeActivity.class);
                            startActivityWithAnim(intent, false);
                        }
                    });
                    messageDialog.show();
                }
            }
        });
        dialog.show();
    }

    /**
     * Runs on the main thread because it touches views; events posted from this activity or
     * elsewhere land here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateAccountEvent event) {
        // Resetting the counter and clearing the chart before getData keeps reloaded rows and
        // lines from stacking on the old ones.
        itemCount = 0;
        mLineView.clear();
        presenter.getData();
    }

    private void initLineView() {
        mLineView.setShowInfoListener(this);
    }

    private void loadData() {
        presenter.getData();
    }

    private void checkPaymentRemind() {
        // Resets the flag even when the account is not a credit card, so the banner check runs
        // only once.
        if (fromAccountComplete == 1) {
            fromAccountComplete = 0;
            if (accountType == AccountTypeController.AccountTypeEnum.CreditCard.getType()) {
                mPaymentRemindLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Produces for example "每月15日" from 15.
     */
    private String formatDay(int paymentDueDate) {
        return String.format("每月%d日", paymentDueDate);
    }

    @OnClick(R.id.payment_due_date)
    void updatePaymentDueDate() {
        showPaymentDueDialog();
    }


    private SelectMonthFirstDayDialog paymentDueDialog;

    /**
     * Built once and reused; this dialog writes the same payment due day as the refund dialog but
     * shows the bare number and does not dismiss itself.
     */
    private void showPaymentDueDialog() {
        if (paymentDueDialog == null) {
            paymentDueDialog = new SelectMonthFirstDayDialog(this, monthFirstDay);
            paymentDueDialog.setMonthFirstDayListener(new SelectMonthFirstDayDialog.MonthFirstDayListener() {
                @Override
                public void setMonthFirstDay(int day) {
                    // After a pick the same account, database, event and sync steps run as in the
                    // refund dialog.
                    monthFirstDay = day;
                    mPaymentDueDate.setText(String.valueOf(monthFirstDay));
                    presenter.account.setPaymentDueDate(monthFirstDay);
                    presenter.accountDao.update(presenter.account);
                    EventBus.getDefault().post(new UpdateAccountEvent());
                    presenter.dataDao.startSync();
                }
            });
        }
        paymentDueDialog.show();
    }

    @OnClick(R.id.payment_close)
    public void closePaymentRemind() {
        fadeOutView(mPaymentRemindLayout);
        presenter.account.setPaymentRemind(false);
        presenter.accountDao.update(presenter.account);
        EventBus.getDefault().post(new UpdateAccountEvent());
    }

    @OnClick(R.id.payment_open)
    public void openPaymentRemind() {
        fadeOutView(mPaymentRemindLayout);
        presenter.account.setPaymentRemind(true);
        presenter.accountDao.update(presenter.account);
        EventBus.getDefault().post(new UpdateAccountEvent());
    }

    private void fadeOutView(final View view) {
        // The keyframes 1, 1, 1, 0 keep the view opaque for the first two thirds of the
        // animation's progress and fade it out only in the last third of its 600 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 1f, 1f, 0f);
        objectAnimator.setDuration(600);
        objectAnimator.start();
        // The listener is added after start but still receives the end callback, which sets GONE
        // so the view no longer takes space; alpha is left at 0.
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }


    //投资总额修改、信用卡修改当前账款
    @OnClick(R.id.ll_update_balance)
    void updateBalance() {
        // Tracks the tap with the account type, then opens CreditBalanceActivity for credit-card
        // types and AccountModifyBalanceActivity for all others, passing the account id and a
        // change type of 0.
        SensorsApiManager.sensorsTrack("qz_account_detail_alter",
                new String[]{"qz_account_type"},
                new String[]{accountType + ""});
        Intent intent;
        if (AccountTypeControl.isCreditCardType(accountType)) {
            intent = new Intent(AccountDetailActivityNew.this, CreditBalanceActivity.class);
        } else {
            intent = new Intent(AccountDetailActivityNew.this, AccountModifyBalanceActivity.class);
        }
        intent.putExtra("ACCOUNT_ID", presenter.getAccountId());
        intent.putExtra("CREDIT_CHANGE_TYPE", 0);
        startActivityWithAnim(intent, true);
    }

    //转账、还款
    @OnClick(R.id.ll_transfer)
    void transfer() {
        // Tracks the tap, then opens the transfer screen with this account as the source.
        SensorsApiManager.sensorsTrack("qz_account_detail_tally",
                new String[]{"qz_account_type"},
                new String[]{accountType + ""});
        Intent intent = new Intent(this, TransferAccountActivityNew.class);
        intent.putExtra("TRANSFER_OUT_UUID", presenter.getAccountId());
        startActivityWithAnim(intent, true);
        ZhugeApiManager.zhugeTrack(this, "213_账户_账户转账");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key runs clickBack, which calls finish, and the event is still passed to the
        // superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clickBack();
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void finish() {
        // A result is set only when the presenter has an account whose balance was adjusted; it
        // carries the new balance under data_id_extra and the id under data_id, and must be set
        // before super.finish for the caller to receive it.
        if (presenter != null && presenter.getAccount() != null && presenter.isBalanceAdjusted()) {
            Intent intent = new Intent();
            intent.putExtra("data_id_extra", presenter.getAccount().getBalance());
            intent.putExtra("data_id", accountId);
            setResult(RESULT_OK, intent);
        }
        super.finish();
        // HomeActivity is started on every finish, with a slide-from-left transition.
        Intent intentHome = new Intent(this, HomeActivity.class);
        startActivity(intentHome);
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @OnClick(R.id.setting_remind)
    void clickSettingRemind() {
        rlSettingRemind.setVisibility(View.GONE);
    }
}

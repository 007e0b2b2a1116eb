/*
 * Lets the user enter or edit a payment tied to a loan. onCreate registers with EventBus, loads
 * the account list, reads the intent extras in initData and then fills the screen in initViews.
 * The order matters because initViews reads entity, createTime, remark and selectedAccount. After
 * that, the account dialog, the date picker and the CloseTagEvent sent back from TagsActivity
 * update those fields. commit checks the amount, rewrites the entity, saves it through
 * BorrowLendsDAOImpl and posts refresh events before the screen closes.
 */
package com.account.book.quanzi.personal.lendAndBorrow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.account.book.quanzi.EventBusEvent.UpdateAccountEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.BorrowLendsDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.BorrowLendsEntity;
import com.account.book.quanzi.personal.eventBusEvent.CloseTagEvent;
import com.account.book.quanzi.personal.eventBusEvent.UpdateLendAndBorrowEvent;
import com.account.book.quanzi.personal.lendAndBorrow.LendAndBorrowConfig;
import com.account.book.quanzi.personal.model.SelectNoAccount;
import com.account.book.quanzi.personal.record.TagsActivity;
import com.account.book.quanzi.personal.views.CustomKeyboard;
import com.account.book.quanzi.personal.views.CustomKeyboardView;
import com.account.book.quanzi.personal.views.DetailKeyBoardEditText;
import com.account.book.quanzi.personal.views.RecorderSelectAccountDialog;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.views.RecordDataSelectNoHMDialog;
import com.account.book.quanzi.views.SkipContentLayoutView;
import com.account.book.quanzi.views.TitleLayoutView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;
import java.util.UUID;

import butterknife.ButterKnife;

/**
 * 借贷新增收入/支出: records a collection (on a lend, action 4) or a repayment (on a borrow,
 * action 3) against the loan named by ASSOCIATE_UUID_KEY, or edits the entry "EXPENSE_ID". A
 * collection brings money into the chosen account (type 1), a repayment takes it out (type 0).
 */
public class IncomeExpenseActivity extends BaseActivity implements CustomKeyboard.KeyboardListener,
        RecorderSelectAccountDialog.SelectAccountDialogListener {

    TitleLayoutView mTitleLayoutView;
    TextView mCommit;
    DetailKeyBoardEditText mCostLayout;
    SkipContentLayoutView mSkipContentLayoutView;
    CustomKeyboardView keyboardView;
    EditText mEditText;
    ImageView mImgLabel;
    ImageView mImgLocation;
    TextView mRemarkView;
    TextView mTransferDate;

    private BorrowLendsDAOImpl borrowLendsDAO;
    private AccountDAOImpl accountDAO;
    private List<AccountEntity> accounts;
    private RecorderSelectAccountDialog accountDialog;
    private RecordDataSelectNoHMDialog datePicker;
    /**
     * Account the money goes into or comes out of. Null means no account, which commit saves as an
     * empty uuid and name with type 0.
     */
    private AccountEntity selectedAccount;
    /**
     * Either the stored entry being edited or a new one with a random uuid. commit writes this
     * same object.
     */
    private BorrowLendsEntity entity;
    /**
     * True only when EXPENSE_ID found a stored entry. It decides whether the amount is prefilled
     * and whether the old amount is removed on commit.
     */
    private boolean editing = false;
    /**
     * Loan action read from STATUS_KEY. Value 4 is treated as a collection and any other value as
     * a repayment.
     */
    private int action;
    /**
     * Date of the entry in milliseconds. A new entry starts at the current time, and the date
     * picker replaces it with the chosen day.
     */
    private long createTime;
    /**
     * Starts empty. An empty remark shows the placeholder on screen and is saved as null.
     */
    private String remark = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_expense);
        ButterKnife.bind(this);
        // Registration lets onEvent receive CloseTagEvent. It is paired with the unregister call
        // in onDestroy.
        EventBus.getDefault().register(this);
        borrowLendsDAO = new BorrowLendsDAOImpl(this);
        accountDAO = new AccountDAOImpl(this);
        // Loaded once. onCommit indexes this same list by position, so it must be the list the
        // dialog was given in selectAccount.
        accounts = accountDAO.getLocalAccountByStatusNew();
        accountDialog = new RecorderSelectAccountDialog(this);
        accountDialog.setListener(this);
        // initData must run before initViews, because initViews dereferences the entity and the
        // values initData fills in.
        initData(getIntent());
        initViews();
    }

    private void initData(Intent intent) {
        // A missing STATUS_KEY defaults to 4, so the screen opens as a collection.
        action = intent.getIntExtra(LendAndBorrowConfig.STATUS_KEY, 4);
        String loanId = intent.getStringExtra(LendAndBorrowConfig.ASSOCIATE_UUID_KEY);
        String expenseId = intent.getStringExtra("EXPENSE_ID");
        // An empty or missing EXPENSE_ID skips the lookup, so entity stays null and a new entry is
        // built.
        if (!TextUtils.isEmpty(expenseId)) {
            entity = (BorrowLendsEntity) borrowLendsDAO.queryById(expenseId);
        }
        // A lookup that finds nothing also leads to the new-entry branch. An unknown id therefore
        // starts a new entry.
        if (entity != null) {
            editing = true;
            // Restores the saved account, date and remark so the form shows the old values.
            selectedAccount = (AccountEntity) accountDAO.queryById(entity.getAccountUuid());
            createTime = entity.getCreateTime();
            remark = entity.getRemark();
        } else {
            entity = new BorrowLendsEntity();
            // The random uuid gives the new entry its own id, while associateUuid links it to the
            // loan.
            entity.setUuid(UUID.randomUUID().toString());
            entity.setAssociateUuid(loanId);
            // Copies the loan's associate name only when the loan exists. With no loanId, the name
            // stays unset.
            BorrowLendsEntity loan = TextUtils.isEmpty(loanId) ? null : (BorrowLendsEntity) borrowLendsDAO.queryById(loanId);
            if (loan != null) {
                entity.setAssociateName(loan.getAssociateName());
            }
            createTime = System.currentTimeMillis();
        }
    }

    void initViews() {
        // Action 4 gives the 收款 labels; action 3, or any other value, gives the 还款 labels.
        boolean collection = action == 4;
        mTitleLayoutView.setTitleNameStr(collection ? "收款" : "还款");
        mCostLayout.setTitleStr(collection ? "收款金额" : "还款金额");
        mSkipContentLayoutView.setTextNameStr(collection ? "收款账户" : "还款账户");
        if (selectedAccount != null) {
            mSkipContentLayoutView.setTextContentStr(selectedAccount.getName());
        }
        if (editing) {
            // The amount is prefilled only when editing. A new entry starts empty, so commit's
            // check forces the user to type an amount.
            mCostLayout.mEdit.setText(DecimalFormatUtil.formatAmount(entity.getCost()));
        }
        mTransferDate.setText(DateUtils.formatIsoDateValue(createTime));
        // Every # becomes a space and the ends are trimmed, so "#a#b" is shown as "a b".
        mRemarkView.setText(TextUtils.isEmpty(remark) ? "备注" : remark.replace("#", " ").trim());
        // The label and location icons show only when the entry already has images or a location.
        mImgLabel.setVisibility(TextUtils.isEmpty(entity.getImages()) ? View.GONE : View.VISIBLE);
        mImgLocation.setVisibility(TextUtils.isEmpty(entity.getLocation()) ? View.GONE : View.VISIBLE);
        // The picker callback replaces createTime and refreshes the shown date together, so the
        // screen and the saved value agree.
        datePicker = new RecordDataSelectNoHMDialog(this, 3, (year, month, day) -> {
            createTime = DateUtils.getDateMillis(year, month, day);
            mTransferDate.setText(DateUtils.formatIsoDateValue(createTime));
        });
        keyboardView.setKeyboardListener(this);
        // Both a tap and a focus change open the custom keyboard, because tapping a field that
        // already has focus brings no focus change.
        mCostLayout.mEdit.setOnClickListener(v -> keyboardView.showFor(mCostLayout.mEdit));
        mCostLayout.mEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                keyboardView.showFor(mCostLayout.mEdit);
            }
        });
        // The keyboard opens right away so the amount can be typed first.
        keyboardView.showFor(mCostLayout.mEdit);
    }

    public void selectAccount() {
        // Every action that opens another surface hides the keyboard first, so the two do not
        // overlap.
        keyboardView.hide();
        accountDialog.setAccounts(accounts);
        // Marks the current choice in the dialog. This is null when no account is picked.
        accountDialog.selectAccount(selectedAccount);
        accountDialog.show();
    }

    public void addRemark() {
        keyboardView.hide();
        Intent intent = new Intent(this, TagsActivity.class);
        // Passes the current remark so TagsActivity starts from it. Its result comes back through
        // onEvent as a CloseTagEvent.
        intent.putExtra("remark", remark);
        startActivity(intent);
        overridePendingTransition(R.anim.push_down_in, R.anim.push_up_out);
    }

    public void addDataLayout() {
        keyboardView.hide();
        datePicker.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseTagEvent event) {
        // Overwrites the remark with whatever the event carries, including an empty name.
        remark = event.getName();
        mRemarkView.setText(TextUtils.isEmpty(remark) ? "备注" : remark.replace("#", " ").trim());
        // Location fields are set only when the event has a coordinate. Without one, the entry
        // keeps its earlier location.
        if (event.getAddress() != null && event.getAddress().getLatLonPoint() != null) {
            entity.setLatitude(event.getAddress().getLatLonPoint().getLatitude());
            entity.setLongitude(event.getAddress().getLatLonPoint().getLongitude());
            entity.setLocation(event.getAddress().getAddress());
            mImgLocation.setVisibility(View.VISIBLE);
        }
    }

    public void commit() {
        keyboardView.hide();
        String cost = mCostLayout.getEditText();
        // An empty amount, or one that parses to zero, stops the save before anything is written.
        if (TextUtils.isEmpty(cost) || DecimalFormatUtil.isZero(Double.parseDouble(cost))) {
            showToast("请填写金额");
            return;
        }
        if (editing) {
            // Takes the old amount off its account first; the entry is then written anew below.
            borrowLendsDAO.deleteAccountExpense(entity);
            entity.setDataStatus(0);
        }
        entity.setCost(Double.parseDouble(cost));
        entity.setAction(action);
        // Type follows action: action 4 gives 1 (money in), and every other action gives 0 (money
        // out).
        entity.setType(action == 4 ? 1 : 0);
        entity.setCreateTime(createTime);
        // recordTime is always the moment of saving, while createTime is the date the user chose.
        entity.setRecordTime(System.currentTimeMillis());
        // An empty remark is stored as null rather than as an empty string.
        entity.setRemark(TextUtils.isEmpty(remark) ? null : remark);
        if (selectedAccount != null) {
            entity.setAccountUuid(selectedAccount.getUuid());
            entity.setAccountName(selectedAccount.getName());
            entity.setAccountType(selectedAccount.getType());
        } else {
            // With no account, empty uuid and name plus type 0 are stored, and addAccountExpense
            // receives the empty uuid.
            entity.setAccountUuid("");
            entity.setAccountName("");
            entity.setAccountType(0);
        }
        // One call saves the entry and its effect on the account. The two events then tell loan
        // and account screens to refresh.
        borrowLendsDAO.addAccountExpense(entity, entity.getAccountUuid());
        EventBus.getDefault().post(new UpdateLendAndBorrowEvent());
        EventBus.getDefault().post(new UpdateAccountEvent());
        finish();
    }

    @Override
    public void onOKResult() {
        keyboardView.hide();
    }

    @Override
    public void confirm() {
    }

    @Override
    public void onCommit(int position, AccountEntity account) {
        // SelectNoAccount is the dialog's no-account choice. Any other pick is read back from
        // accounts by position, not from the account argument.
        if (account instanceof SelectNoAccount) {
            selectedAccount = null;
            mSkipContentLayoutView.setTextContentStr(getString(R.string.select_no_account));
        } else {
            selectedAccount = accounts.get(position);
            mSkipContentLayoutView.setTextContentStr(selectedAccount.getName());
        }
        accountDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

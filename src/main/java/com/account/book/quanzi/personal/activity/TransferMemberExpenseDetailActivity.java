/*
 * Shows one member-to-member transfer entry of a book and lets the other party confirm it or the
 * creator delete it. onCreate builds the DAOs, views, account picker and dialogs, then passes the
 * launch intent to onNewIntent. onNewIntent reads the book and expense ids, loads the entry
 * through loadExpense and draws both sides in refreshTransferViews. For a confirmation, onCommit
 * stores the account picked in the dialog and confirm marks the entry, writes a mirrored entry and
 * an optional account record, starts a sync and closes the screen. While registered between
 * onCreate and onDestroy, an UpdateBookEvent from EventBus reloads and redraws the entry.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.EventBusEvent.UpdateAccountEvent;
import com.account.book.quanzi.EventBusEvent.UpdateBookEvent;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.HeadImageDAO;
import com.account.book.quanzi.dao.PersonalAndGroupDataDAO;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountExpenseDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.database.model.DBMemberModel;
import com.account.book.quanzi.personal.expenseComment.CommentLayout;
import com.account.book.quanzi.personal.expensedetail.ExpenseDetailPresenter;
import com.account.book.quanzi.personal.expensedetail.ExpenseDetailView;
import com.account.book.quanzi.personal.permission.PermissionDialogController;
import com.account.book.quanzi.personal.record.BookRecordActivity;
import com.account.book.quanzi.personal.views.SelectAccountDialog;
import com.account.book.quanzi.utils.CurrencyUtil;
import com.account.book.quanzi.utils.ImageTools;
import com.account.book.quanzi.views.MessageDialog;
import com.account.book.quanzigrowth.R;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 转账类型的账目详情
 */
public class TransferMemberExpenseDetailActivity extends BaseActivity implements View.OnClickListener, SelectAccountDialog.SelectAccountDialogListener, MessageDialog.OnMessageDialogListener{
    /**
     * Bound by ButterKnife in onCreate; loadExpense writes the entry's cost into it through
     * CurrencyUtil.
     */
    @BindView(com.account.book.quanzi.R.id.cost)
    TextView mCost;
    /**
     * Set to the transfer direction text by refreshTransferViews.
     */
    @BindView(com.account.book.quanzi.R.id.title)
    TextView mTitle;
    @BindView(com.account.book.quanzi.R.id.expense_detail)
    ExpenseDetailView mExpenseDetailView;

    /**
     * Both ids come from the BOOK_ID and EXPENSE_ID intent extras in onNewIntent. They are reused
     * by the comment layout, the detail presenter and the edit screen.
     */
    private String expenseId = null;
    private String bookId = null;
    private ExpenseDAOImpl expenseDao = null;
    private BookDAOImpl bookDao = null;
    /**
     * Both data DAOs are system services looked up by string name in onCreate. deleteExpense and
     * confirm use them to start a sync and refresh the book's personal view.
     */
    private DataDAO dataDao = null;
    private PersonalAndGroupDataDAO personalDataDao = null;
    private IAccountExpenseDAO accountExpenseDao = null;
    private View backButton = null;
    /**
     * Hidden by refreshTransferViews when the current user is the associate member of an entry in
     * confirm state 1, which shows the confirm button instead.
     */
    private View deleteButton = null;

    /**
     * Keeps its layout visibility unless refreshTransferViews shows it; a tap opens the account
     * picker.
     */
    private TextView confirmButton = null;
    private TextView transferInName = null;
    private TextView transferOutName = null;
    private ImageView transferInImg = null;
    private ImageView transferOutImg = null;

    /**
     * Foot images sit on the associate member's side. refreshTransferViews shows one for confirm
     * state 1 and hides it for states 0 and 2.
     */
    private ImageView transferOutFootImg = null;
    private ImageView transferInFootImg = null;

    /**
     * deleteDialog commits through onMessageDialogCommit; noPermissionDialog is given no commit
     * listener here.
     */
    private MessageDialog deleteDialog = null;
    private MessageDialog noPermissionDialog = null;
    private ExpenseDetailPresenter presenter;
    @BindView(R.id.comment_layout)
    CommentLayout mCommentLayout;

    private AccountEntity account = null;

    /**
     * Read from the book in onNewIntent and copied into each account record built by
     * buildAccountExpense.
     */
    private String bookName = null;
    private SelectAccountDialog accountDialog;
    /**
     * Local accounts loaded once in onCreate. onCommit indexes into this list by the position the
     * dialog reports.
     */
    private List<AccountEntity> accountList;

    private AccountEntity selectedAccount = null; //选择的账户

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.account.book.quanzi.R.layout.activity_personal_transfer_member_expense_detail);
        // Binding must come before onNewIntent, which uses mExpenseDetailView, mCost, mTitle and
        // mCommentLayout.
        ButterKnife.bind(this);
        expenseDao = new ExpenseDAOImpl(this);
        bookDao = new BookDAOImpl(this);
        dataDao = (DataDAO) getSystemService("com.account.book.quanzi.mDao.personaldatadao");
        accountExpenseDao = new AccountExpenseDAOImpl(this);
        personalDataDao = (PersonalAndGroupDataDAO) getSystemService("PERSONAL_AND_GROUP_DATA_DAO");

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);
        deleteButton = findViewById(com.account.book.quanzi.R.id.delete);
        deleteButton.setOnClickListener(this);
        confirmButton = (TextView) findViewById(com.account.book.quanzi.R.id.confirm_button);
        confirmButton.setOnClickListener(this);

        transferInName = (TextView) findViewById(com.account.book.quanzi.R.id.transfer_in_name);
        transferOutName = (TextView) findViewById(com.account.book.quanzi.R.id.transfer_out_name);
        transferInImg = (ImageView) findViewById(com.account.book.quanzi.R.id.transfer_in_img);
        transferOutImg = (ImageView) findViewById(com.account.book.quanzi.R.id.transfer_out_img);

        transferInFootImg = (ImageView) findViewById(com.account.book.quanzi.R.id.transfer_in_foot_img);
        transferOutFootImg = (ImageView) findViewById(com.account.book.quanzi.R.id.transfer_out_foot_img);

        // The picker is built before onNewIntent because refreshTransferViews sets its title. When
        // the list is null, no picker is created.
        accountList = new AccountDAOImpl(this).getLocalAccountByStatusNew();
        if (accountList != null) {
            accountDialog = new SelectAccountDialog(this);
            accountDialog.setSelectAccountDialogListener(this);

            accountDialog.setAccountList(accountList);
            accountDialog.setExtraOptionVisible(true);
            accountDialog.setCheckVisible(true);
        }

        // Runs the same loading path used when the activity receives a new intent.
        onNewIntent(getIntent());
        deleteDialog = new MessageDialog(this);
        deleteDialog.setDialogTitle("确定要删除账单吗?");
        deleteDialog.setMessageText("辛苦记的账就找不回来啦!");
        deleteDialog.setCommitListener(this);

        noPermissionDialog = new MessageDialog(this);
        noPermissionDialog.setMessageText("暂时无法修改其他人的账目哦，联系ta本人修改吧");
        noPermissionDialog.setCommitText("知道了");
        // Pairs with unregister in onDestroy; until then, posted UpdateBookEvents reach onEvent.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(UpdateBookEvent updateBookEvent) {
        // Reloads from the database rather than reusing the cached entry, then redraws the header,
        // both sides and the detail view.
        loadExpense();
        refreshTransferViews();
        mExpenseDetailView.refresh();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        bookId = intent.getStringExtra("BOOK_ID");
        expenseId = intent.getStringExtra("EXPENSE_ID");
        // The book is looked up by id here, and buildAccountExpense later reads the cached name.
        bookName = bookDao.getBookById(bookId).getName();
        // A new presenter is made for each intent so the detail view follows the current expense
        // id.
        presenter = new ExpenseDetailPresenter(this);
        presenter.setExpenseId(expenseId);
        mExpenseDetailView.setExpenseDetailPresenter(presenter);
        mExpenseDetailView.setExpenseId(expenseId);

        expense = expenseDao.getExpenseById(expenseId);
        loadExpense();
        refreshTransferViews();
        mCommentLayout.setBookId(bookId);
        mCommentLayout.setExpenseUuid(expenseId);
        // The comment layout receives the same book and expense ids again 1000 ms later, posted on
        // this thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mCommentLayout.setBookId(bookId);
                mCommentLayout.setExpenseUuid(expenseId);
            }
        }, 1000L);
    }

    /**
     * Loads the entry into expense, and possibly into accountExpense, then shows its cost.
     */
    private void loadExpense() {
        expense = expenseDao.getExpenseById(expenseId);
        // The account-linked record with the same id is read only when the entry row is missing or
        // the current user created it. Otherwise accountExpense keeps whatever it held before.
        if (expense == null || getLoginInfo().id.equals(expense.getCreatorId())) {
            accountExpense = (AccountExpenseEntity) accountExpenseDao.queryById(expenseId);
        }
        if (expense == null) {
            // The Gson round trip copies every field whose JSON name matches from the account
            // record into a new ExpenseEntity, which is used in place of the missing row.
            Gson gson = new Gson();
            String json = gson.toJson(accountExpense);
            expense = gson.fromJson(json, ExpenseEntity.class);
        }


        CurrencyUtil.showExpenseCost(expense, mCost);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Opens the account picker, whose choice comes back through onCommit and confirm, and
            // records two analytics events.
            case com.account.book.quanzi.R.id.confirm_button:
                accountDialog.show();
                ZhugeApiManager.zhugeTrack(this, "213_成员转账_确认转账", "确认转账", "接收");
                ZhugeApiManager.zhugeTrack(this, "213_成员转账记一笔");
                break;
            case com.account.book.quanzi.R.id.delete:
                // Only the creator gets the delete dialog; anyone else sees the no-permission
                // notice.
                if (expense.getCreatorId().equals(getLoginInfo().id)) {
                    deleteDialog.show();
                } else {
                    noPermissionDialog.show();
                }
                break;
            case com.account.book.quanzi.R.id.update:
                // Editing needs creator or admin rights plus a non-viewer role. A creator or admin
                // who is a viewer gets the permission dialog; anyone else gets the no-permission
                // notice.
                if (expense.getCreatorId().equals(getLoginInfo().id) || DBMemberModel.create(this).isAdmin(bookId, getLoginInfo().id)) {
                    if (DBMemberModel.create(this).isNotViewer(bookId, getLoginInfo().id)) {
                        Intent intent = new Intent(this, BookRecordActivity.class);
                        intent.putExtra("EXPENSE_ID", expenseId);
                        intent.putExtra("BOOK_ID", bookId);
                        startActivity(intent);
                        overridePendingTransition(com.account.book.quanzi.R.anim.push_down_in, com.account.book.quanzi.R.anim.push_up_out);
                    } else {
                        PermissionDialogController permissionDialogController = new PermissionDialogController(this);
                        permissionDialogController.show();
                    }
                } else {
                    noPermissionDialog.show();
                }
                break;
        }
        // Click tracking runs for every view, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Current transfer entry, set in onNewIntent and loadExpense. onClick and refreshTransferViews
     * read it, so it must be set before they run.
     */
    private ExpenseEntity expense = null;

    /**
     * 刷新页面上需要显示的组件
     */
    private void refreshTransferViews() {

        // Type 1 is drawn as a transfer in, with the creator on the in side. Any other type is
        // drawn as a transfer out, with the creator on the out side.
        if (expense.getType() == 1) { //转入
            mTitle.setText("转入");

            transferInName.setText(expense.getCreatorName());
            ImageTools.displayLocalImage(HeadImageDAO.getHeadImageUrl(expense.getCreatorId()), transferInImg);

            transferOutName.setText(expense.getAssociateMemberName());
            ImageTools.displayLocalImage(HeadImageDAO.getHeadImageUrl(expense.getAssociateMemberId()), transferOutImg);

            // Confirm state 0 or 2 hides the foot image, and state 1 shows it with the avatar at
            // half opacity. Any other value leaves both views as they were.
            if ((expense.getConfirmtransfer() == 0 || expense.getConfirmtransfer() == 2)) {
                transferOutFootImg.setVisibility(View.GONE);
            } else if (expense.getConfirmtransfer() == 1) {
                transferOutFootImg.setVisibility(View.VISIBLE);
                transferOutImg.setAlpha(0.5f);
            }

            // Only the associate member sees the confirm button, and only in state 1; the delete
            // button is hidden then.
            if (getLoginInfo().id.equals(expense.getAssociateMemberId()) && expense.getConfirmtransfer() == 1) {
                confirmButton.setVisibility(View.VISIBLE);
                confirmButton.setText("确认转出");
                deleteButton.setVisibility(View.GONE);
            }
            accountDialog.setTitle("请选择转出账户");
        } else { //转出
            mTitle.setText("转出");

            transferInName.setText(expense.getAssociateMemberName());
            ImageTools.displayLocalImage(HeadImageDAO.getHeadImageUrl(expense.getAssociateMemberId()), transferInImg);

            transferOutName.setText(expense.getCreatorName());
            ImageTools.displayLocalImage(HeadImageDAO.getHeadImageUrl(expense.getCreatorId()), transferOutImg);

            // Same state handling as the transfer-in branch, applied to the in side where the
            // associate member is drawn.
            if ((expense.getConfirmtransfer() == 0 || expense.getConfirmtransfer() == 2)) {
                transferInFootImg.setVisibility(View.GONE);
            } else if (expense.getConfirmtransfer() == 1) {
                transferInFootImg.setVisibility(View.VISIBLE);
                transferInImg.setAlpha(0.5f);
            }

            if (getLoginInfo().id.equals(expense.getAssociateMemberId()) && expense.getConfirmtransfer() == 1) {
                confirmButton.setVisibility(View.VISIBLE);
                confirmButton.setText("确认转入");
                deleteButton.setVisibility(View.GONE);
            }
            accountDialog.setTitle("请选择转入账户");
        }

    }

    /**
     * Account-linked record for the entry, loaded only in loadExpense; deleteExpense removes it
     * when it is set.
     */
    private AccountExpenseEntity accountExpense = null;

    /**
     * Deletes the entry and any loaded account record, starts a sync, refreshes the book's
     * personal view, posts UpdateAccountEvent, then closes the screen.
     */
    private void deleteExpense() {
        expenseDao.deleteExpense(expense);
        if (accountExpense != null) {
            accountExpenseDao.deleteAccountExpense(accountExpense);
        }
        dataDao.startSync();
        personalDataDao.updatePersonalFragment(bookId);
        EventBus.getDefault().post(new UpdateAccountEvent());
        finish();
    }
    @Override
    public void onMessageDialogCommit() {
        deleteExpense();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the mirrored entry that confirm writes. It gets a fresh UUID, swaps creator and
     * associate member, keeps book, cost and action, and uses the current time for both timestamps
     * with confirm state 2. Type 0 becomes 1 and 1 becomes 0; other types are not set. Example: a
     * type 1 entry by A with associate B gives a type 0 entry by B with associate A. A null
     * account leaves the account fields unset.
     */
    public ExpenseEntity buildReverseExpense(AccountEntity account) {
        ExpenseEntity expenseItem = new ExpenseEntity();
        expenseItem.setUuid(UUID.randomUUID().toString());

        expenseItem.setAssociateMemberName(expense.getCreatorName());
        expenseItem.setAssociateMemberId(expense.getCreatorId());

        expenseItem.setCreatorName(expense.getAssociateMemberName());
        expenseItem.setCreatorId(expense.getAssociateMemberId());

        expenseItem.setBookUuid(expense.getBookUuid());

        expenseItem.setCost(expense.getCost());
        expenseItem.setCreateTime(System.currentTimeMillis());
        expenseItem.setUpdateTime(System.currentTimeMillis());
        expenseItem.setConfirmtransfer(2);
        expenseItem.setAction(expense.getAction());

        if (expense.getType() == 0) {
            expenseItem.setType(1);
        } else if (expense.getType() == 1) {
            expenseItem.setType(0);
        }

        if (account != null) {
            expenseItem.setAccountName(account.getName());
            expenseItem.setAccountUuid(account.getUuid());
            expenseItem.setAccountType(account.getType());
        }

        return expenseItem;
    }

    /**
     * Copies an entry into an account record with the same uuid, adding the cached bookName, data
     * status 0 and the account's type, uuid and name. The account must be non-null; confirm checks
     * it before calling.
     */
    public AccountExpenseEntity buildAccountExpense(ExpenseEntity expense, AccountEntity account) {
        AccountExpenseEntity item = new AccountExpenseEntity();
        item.setUuid(expense.getUuid());
        item.setType(expense.getType());
        item.setCost(expense.getCost());
        item.setRemark(expense.getRemark());
        item.setCategoryUuid(expense.getCategoryUuid());
        item.setCategoryName(expense.getCategoryName());
        item.setCategoryIcon(expense.getCategoryIcon());
        item.setImages(expense.getImages());
        item.setBookUuid(expense.getBookUuid());
        item.setBookName(bookName);
        item.setDataStatus(0);
        item.setCreatorName(expense.getCreatorName());
        item.setCreatorId(expense.getCreatorId());
        item.setCreateTime(expense.getCreateTime());
        item.setUpdateTime(expense.getUpdateTime());
        item.setAction(expense.getAction());

        //账户
        item.setAccountType(account.getType());
        item.setAccountUuid(account.getUuid());
        item.setAccountName(account.getName());

        //地理位置
        item.setLatitude(expense.getLatitude());
        item.setLongitude(expense.getLongitude());
        item.setLocation(expense.getLocation());

        //转账
        item.setAssociateMemberName(expense.getAssociateMemberName());
        item.setAssociateMemberId(expense.getAssociateMemberId());
        return item;
    }

    /**
     * Picker callback. It saves this entry in state 2 before inserting the reverse entry built
     * with selectedAccount. With no account picked, the reverse entry carries no account fields.
     */
    @Override
    public void confirm() {
        expense.setConfirmtransfer(2);
        expenseDao.update(expense);

        //生成一条反向的转账记录
        ExpenseEntity clientReverseExpense = buildReverseExpense(selectedAccount);
        expenseDao.insertExpense(clientReverseExpense);

        // The account record is added under the picked account's uuid; a null account or uuid
        // skips it.
        if (selectedAccount != null && selectedAccount.getUuid() != null) {
            AccountExpenseEntity accountExpense = buildAccountExpense(clientReverseExpense, selectedAccount);
            accountExpenseDao.addAccountExpense(accountExpense, selectedAccount.getUuid());
        }

        // Same closing sequence as deleteExpense: sync, refresh the book's personal view, post
        // UpdateAccountEvent, finish.
        dataDao.startSync();
        personalDataDao.updatePersonalFragment(bookId);

        EventBus.getDefault().post(new UpdateAccountEvent());
        finish();
    }

    @Override
    public void onCommit(int val) {
        // val indexes accountList, the list given to the dialog in onCreate. An out-of-range val
        // throws IndexOutOfBoundsException.
        AccountEntity entity = accountList.get(val);
        selectedAccount = entity;
    }
}

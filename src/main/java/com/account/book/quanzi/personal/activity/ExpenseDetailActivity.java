/*
 * Shows one personal bill, looked up by the EXPENSE_ID and BOOK_ID extras, and lets its creator
 * delete it or open BookRecordActivity_ to edit it. onCreate finds the views and data helpers,
 * then routes the launch intent through onNewIntent, so the first load and any later intent both
 * end in showExpense. showExpense prefers the ExpenseEntity and falls back to the
 * AccountExpenseEntity with the same id, while updateAccountName decides whether the account row
 * appears. Deletion goes through a confirm dialog whose callback removes the records and refreshes
 * shared data, and an UpdateBookEvent reloads the view while the activity is registered.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.account.book.quanzi.EventBusEvent.UpdateAccountEvent;
import com.account.book.quanzi.EventBusEvent.UpdateBookEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.PersonalAndGroupDataDAO;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountExpenseDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.record.BookRecordActivity_;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.views.MessageDialog;
import com.account.book.quanzi.views.RemarkLayoutView;

import de.greenrobot.event.EventBus;

public class ExpenseDetailActivity extends BaseActivity implements View.OnClickListener, MessageDialog.OnMessageDialogListener{

    private View backButton;

    private TextView updateButton;

    /**
     * Both ids come from intent extras and are null if an extra is missing; bookId also feeds the
     * member count and the refresh after deletion.
     */
    private String expenseId = null;
    private String bookId = null;

    private ExpenseDAOImpl expenseDao = null;
    private DataDAO dataDao = null;
    private PersonalAndGroupDataDAO personalAndGroupDataDao = null;
    private IAccountExpenseDAO accountExpenseDao = null;
    /**
     * Loaded in showExpense with the same expenseId as expenseEntity; it is displayed only when
     * expenseEntity is null, but it is deleted together with it whenever present.
     */
    private AccountExpenseEntity accountExpenseEntity = null;
    private ExpenseEntity expenseEntity = null;

    private View accountLayout = null;
    private View recorderLayout = null;

    private TextView accountNameText = null;
    private TextView recorderText = null;
    private TextView castText = null;
    private TextView dateText = null;
    private TextView categoryText = null;
    private TextView deleteButton = null;
    private RemarkLayoutView remarkLayout = null;
    private MessageDialog deleteDialog = null;
    private MessageDialog noPermissionDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_expense_detail);

        accountLayout = findViewById(R.id.account_layout);
        recorderLayout = findViewById(R.id.recorder_layout);
        expenseDao = new ExpenseDAOImpl(this);
        // Both data helpers are fetched by name through getSystemService and cast to their DAO
        // types.
        dataDao = (DataDAO) getSystemService("com.account.book.quanzi.dao.personaldatadao");
        accountExpenseDao = new AccountExpenseDAOImpl(this);
        personalAndGroupDataDao = (PersonalAndGroupDataDAO) getSystemService("PERSONAL_AND_GROUP_DATA_DAO");
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);
        castText = (TextView) findViewById(R.id.cast);
        categoryText = (TextView) findViewById(R.id.category);
        dateText = (TextView) findViewById(R.id.date);
        accountNameText = (TextView) findViewById(R.id.accountName);
        recorderText = (TextView) findViewById(R.id.recorder);
        deleteButton = (TextView) findViewById(R.id.delete);
        deleteButton.setOnClickListener(this);
        updateButton = (TextView) findViewById(R.id.update);
        updateButton.setOnClickListener(this);
        remarkLayout = (RemarkLayoutView) findViewById(R.id.remarkLayout);
        // Runs after every view lookup because showExpense writes into those views; the dialogs
        // created below are not used by it.
        onNewIntent(getIntent());

        deleteDialog = new MessageDialog(this);
        deleteDialog.setTitleText("确定要删除账单吗?");
        deleteDialog.setContentText((CharSequence) "辛苦记的账就找不回来啦!");
        // Only the delete dialog reports confirmation back to this activity; the no-permission
        // dialog has a single acknowledgement button and no listener.
        deleteDialog.setOnMessageDialogListener(this);

        noPermissionDialog = new MessageDialog(this);
        noPermissionDialog.setContentText((CharSequence) "暂时无法修改其他人的账目哦，联系ta本人修改吧");
        noPermissionDialog.setSingleButtonText("知道了");

        // Paired with the unregister in onDestroy; until then each UpdateBookEvent reaches
        // onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onMessageDialogConfirm() {
        deleteExpense();
    }

    private void deleteExpense() {
        // Reached only through the confirm dialog, which onClick opens just when expenseEntity
        // exists and belongs to the logged-in user.
        expenseDao.deleteExpense(expenseEntity);
        if (accountExpenseEntity != null) {
            accountExpenseDao.delete(accountExpenseEntity);
        }
        // Once the rows are removed, cached data and the book's personal view are refreshed and
        // UpdateAccountEvent is posted before the screen closes.
        dataDao.refreshData();
        personalAndGroupDataDao.updatePersonalFragment(bookId);
        EventBus.getDefault().post(new UpdateAccountEvent());

        ZhugeApiManager.zhugeTrack(this, "210_编辑账目_删除");
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Reassigning both ids and reloading lets a new intent switch this screen to another bill.
        bookId = intent.getStringExtra("BOOK_ID");
        expenseId = intent.getStringExtra("EXPENSE_ID");
        showExpense();
    }

    private void showExpense() {

        // 显示账单数据
        expenseEntity = expenseDao.getExpenseById(expenseId);
        accountExpenseEntity = (AccountExpenseEntity) accountExpenseDao.getById(expenseId);

        updateAccountName();

        if (expenseEntity != null) {
            remarkLayout.setImages(expenseEntity.getImages());
            remarkLayout.setRemarkStr(expenseEntity.getRemark());
            // The recorder row is only ever made visible, and only when the book has more than one
            // member; with a single member it keeps its layout visibility.
            if(dataDao.getBookMemberCount(bookId) > 1) {
                recorderLayout.setVisibility(View.VISIBLE);
                recorderText.setText(expenseEntity.getCreatorName());

            }
            castText.setText(DecimalFormatUtil.formatAmount(expenseEntity.getCost()));
            // Type 0 is shown as 支出 (expense) and any other value as 收入 (income); for type 0 and
            // category Food the text reads 支出>Food.
            String typeName = expenseEntity.getType() == 0 ? "支出" : "收入";
            categoryText.setText(typeName + ">" + expenseEntity.getCategoryName());
            dateText.setText(DateUtils.formatDate(expenseEntity.getCreateTime()));
        } else if (accountExpenseEntity != null) {
            remarkLayout.setImages(accountExpenseEntity.getImages());
            remarkLayout.setRemarkStr(accountExpenseEntity.getRemark());
            if(dataDao.getBookMemberCount(bookId) > 1) {
                recorderLayout.setVisibility(View.VISIBLE);
                recorderText.setText(accountExpenseEntity.getCreatorName());
            }
            castText.setText(DecimalFormatUtil.formatAmount(accountExpenseEntity.getCost()));
            String typeName = accountExpenseEntity.getType() == 0 ? "支出" : "收入";
            categoryText.setText(typeName + ">" + accountExpenseEntity.getCategoryName());
            dateText.setText(DateUtils.formatDate(accountExpenseEntity.getCreateTime()));
        }
    }

    private void updateAccountName() {
        // The account row stays only for the logged-in creator of an ExpenseEntity; otherwise,
        // including when only an account expense was found, it is hidden.
        if (expenseEntity != null && getLoginInfo().id.equals(expenseEntity.getCreatorId())) {
            // The refresh runs when an account expense exists but the expense names no account;
            // the text below still reads from the entity already loaded, so this pass shows 未选择
            // (not selected).
            if (accountExpenseEntity != null && TextUtils.isEmpty(expenseEntity.getAccountName())) {
                dataDao.refreshAccounts();
                dataDao.refreshAccountExpenses();
            }
            if (expenseEntity != null && !TextUtils.isEmpty(expenseEntity.getAccountName())) {
                accountNameText.setText(expenseEntity.getAccountName());
            }
            else{
                accountNameText.setText("未选择");
            }
        }

        else {
            accountLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back : {
                finish();
            }
            break;

            case R.id.delete : {
                // Needs an ExpenseEntity created by the current login id; a bill found only as an
                // account expense counts as not permitted.
                if (expenseEntity == null || !expenseEntity.getCreatorId().equals(getLoginInfo().id)) {
                    noPermissionDialog.show();
                    break;
                }
                deleteDialog.show();
            }
            break;

            case R.id.update : {
                if (expenseEntity == null || !expenseEntity.getCreatorId().equals(getLoginInfo().id)) {
                    noPermissionDialog.show();
                    break;
                }
                // The editor receives the current expenseId and bookId under the same extra names
                // this screen reads.
                Intent intent = new Intent(this, BookRecordActivity_.class);
                intent.putExtra("EXPENSE_ID", expenseId);
                intent.putExtra("BOOK_ID", bookId);
                startActivity(intent);
                overridePendingTransition(R.anim.push_up_out, R.anim.push_down_in);
            }
            break;
        }
    }

    public void onEvent(UpdateBookEvent updateBookEvent) {
        // Reloads both entities and redraws the bill; this path can hide the account row but never
        // shows it again, and never hides the recorder row.
        showExpense();
    }
}

/*
 * Shows the expenses recorded for one periodic entry and lets the user edit or end that entry.
 * initViews reads the task id, book id and category name from the launching intent, then
 * loadExpenses queries the local ExpenseDAOImpl by task id and inserts date header items before
 * handing the list to PeriodExpenseAdapter. Editing reopens PeriodNewAccountActivity with the same
 * extras and stores the returned entry, and ending sends a PeriodDelRequest after a confirmation
 * dialog and closes the screen on success.
 */
package com.account.book.quanzi.personal.periodTallyBook;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.api.CommonResponse;
import com.account.book.quanzi.api.PeriodAccountResponse;
import com.account.book.quanzi.api.PeriodDelRequest;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.views.MessageDialog;
import com.account.book.quanzigrowth.R;
import com.michael.corelib.internet.InternetClient;

import java.util.ArrayList;
import java.util.List;

public class PeriodExpenseActivity extends BaseActivity {

    @BindView(R.id.expense_list)
    ListView expenseList;
    @BindView(com.account.book.quanzi.R.id.category_name)
    TextView categoryText;
    @BindView(com.account.book.quanzi.R.id.edit_period)
    TextView edit_period;
    @BindView(R.id.back)
    ImageView back;
    @BindView(com.account.book.quanzi.R.id.del_period)
    TextView del_period;
    /**
     * Null until an edit screen returns RESULT_OK; after that it replaces the "task_data" extra on
     * the next edit.
     */
    private PeriodAccountResponse.PeriodAccountData periodData;
    private ExpenseDAOImpl expenseDao;
    private List<ExpenseEntity> expenses;
    private PeriodExpenseAdapter adapter;
    /**
     * -1 means no task id was passed, and loadExpenses then does nothing.
     */
    private int taskId = -1;
    @BindView(com.account.book.quanzi.R.id.progressBar)
    ProgressBar progressBar;
    @BindView(com.account.book.quanzi.R.id.empty)
    LinearLayout empty;
    private String bookId = "";
    private String categoryName = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.account.book.quanzi.R.layout.activity_period_expense);
        ButterKnife.bind(this);
        initViews();
    }

    @OnClick(R.id.back)
    void back(){
        finish();
    }

    @OnClick(R.id.edit_period)
    void edit_period(){
        // Copying the launching intent carries over all its extras, such as task_id, book_id and
        // category_name, to the edit screen.
        Intent intent = new Intent(getIntent());
        if(periodData!=null){
            intent.putExtra("task_data",periodData);
        }
        intent.setComponent(new ComponentName(this, PeriodNewAccountActivity.class));
        // Request code 9 is matched in onActivityResult to pick up the edited entry.
        startActivityForResult(intent, 9);
    }

    @OnClick(R.id.del_period)
    void del_period(){
        // Without a book id no dialog is shown and nothing is sent.
        if (bookId == null || "".equals(bookId)) {
            return;
        }
        final MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setCommitListener(new MessageDialog.OnMessageDialogListener() {
            @Override
            public void onMessageDialogCommit() {
                progressBar.setVisibility(View.VISIBLE);
                final PeriodDelRequest request = new PeriodDelRequest(bookId,taskId);
                sendLightRequest(request, new InternetClient.NetLightCallBack<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        progressBar.setVisibility(View.GONE);
                        // A response with a non-null error gets the same toast as a failed request
                        // and the screen stays open.
                        if (response.error == null){
                            finish();
                        }else {
                            Toast.makeText(PeriodExpenseActivity.this, "网络连接中断,请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailed() {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(PeriodExpenseActivity.this, "网络连接中断,请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        messageDialog.setMessageText("结束后将停止新增新账单,已经记录的账单不受影响");
        messageDialog.setDialogTitle("确定要结束吗");
        messageDialog.setCancelText("取消");
        messageDialog.setCommitText("确定");
        messageDialog.show();
    }

    void initViews() {
        taskId = getIntent().getIntExtra("task_id",-1);
        bookId = getIntent().getStringExtra("book_id");
        expenseDao = new ExpenseDAOImpl(this);
        categoryName = getIntent().getStringExtra("category_name");
        categoryText.setText(categoryName);
        empty.setVisibility(View.GONE);
        loadExpenses();
    }

    private void loadExpenses() {
        if (taskId != -1) {
            progressBar.setVisibility(View.VISIBLE);
            // The query runs synchronously on the calling thread, so the spinner is shown and
            // hidden within one call.
            expenses = expenseDao.queryExpensesByTaskId(taskId);
            if (expenses != null && expenses.size() > 0) {
                // A new adapter is created on each load over the list that includes date headers.
                adapter = new PeriodExpenseAdapter(this, bookId, addDateHeaders(expenses));
                expenseList.setAdapter(adapter);
            } else {
                empty.setVisibility(View.VISIBLE);
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Requires a non-empty list because it reads the first item; loadExpenses only calls it when
     * the size is above zero.
     */
    private List<ExpenseEntity> addDateHeaders(List<ExpenseEntity> expenseList){
        List<ExpenseEntity> newExpenses = new ArrayList<>();
        String time = DateUtils.formatMonthDayChinese(expenseList.get(0).getCreateTime());
        ExpenseEntity timeHeader = new ExpenseEntity();
        // A header is an otherwise empty ExpenseEntity with uuid "timeEntity" and its date text in
        // accountName.
        timeHeader.setUuid("timeEntity");
        timeHeader.setAccountName(time);
        newExpenses.add(timeHeader);
        for (ExpenseEntity expenseEntity : expenseList){
            String currentTime = DateUtils.formatMonthDayChinese(expenseEntity.getCreateTime());
            // Only consecutive items are compared, so items dated A, A, B become header A, item,
            // item, header B, item; if a date reappears later it gets another header.
            if (!currentTime.equals(time)){
                ExpenseEntity entityTime = new ExpenseEntity();
                entityTime.setUuid("timeEntity");
                entityTime.setAccountName(currentTime);
                newExpenses.add(entityTime);
            }
            newExpenses.add(expenseEntity);
            time = currentTime;
        }
        return newExpenses;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 9 && resultCode == RESULT_OK) {
            // The edited entry comes back under the "period" extra.
            periodData = (PeriodAccountResponse.PeriodAccountData) data.getSerializableExtra("period");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Lists a book's bills page by page for batch selection and applies actions to the selected set:
 * delete, move to another book, reimburse and export. The selection lives in the static
 * selectedExpenses, which BillExportActivity reads, so onCreate recreates it and onDestroy clears
 * it. Each tap on a bill flips its isSelect flag, then toggleSelection updates the set and
 * updateActionButtons recomputes which actions are allowed. Deletion runs in one database
 * transaction on an io thread. Delete, move and reimburse successes all end in
 * removeSelectedFromList, which either drops bills in place or reloads from page 0.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;

import com.account.book.quanzi.EventBusEvent.UpdateAccountEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.WebViewActivity;
import com.account.book.quanzi.common.Constants;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.databinding.ActivityAcctountManageBinding;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.exception.ApiException;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.adapter.ExpenseEditAdapter;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.database.entity.MemberEntity;
import com.account.book.quanzi.personal.entity.ExportPermission;
import com.account.book.quanzi.personal.record.BookRecordActivity;
import com.account.book.quanzi.personal.utils.ToastUtils;
import com.account.book.quanzi.personal.views.RefreshListView;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.account.book.quanzi.views.BillMoreDialog;
import com.account.book.quanzi.views.MessageDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 账单管理
 */
public class BillManageActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, RefreshListView.OnLoadMoreListener,
        RefreshListView.OnPullRefreshListener {

    private ExpenseDAOImpl expenseDao = null;
    private ExpenseEditAdapter adapter;
    private AccountExpenseDAOImpl accountExpenseDao = null;
    /**
     * Holds the last page returned by the query; its size decides whether more pages can be
     * loaded.
     */
    private List<ExpenseEntity> pageExpenses = null;
    /**
     * Mixed rows for the adapter: ExpenseEntity bills plus the other row objects the list builder
     * returns, so every reader checks the type before casting.
     */
    private List<Object> listItems = new ArrayList<>();
    /**
     * Static so that BillExportActivity can read the selection without it being passed in an
     * intent.
     */
    public static List<ExpenseEntity> selectedExpenses = null; // 存放已选择的账单列表
    /**
     * Zero-based page index; 0 means a fresh load that clears both the rows and the selection.
     */
    private int page = 0;
    /**
     * Request code matched in onActivityResult to recognise a finished move.
     */
    private int moveRequestCode = 5;
    private DataDAO dataDao;
    private String bookId;
    //用户ID
    private String userId;
    private boolean isManager;
    private MemberDAOImpl memberDao;
    //选中账单是否都能移动至其他账本
    boolean canModify = true;
    //成员是否能删除账单
    boolean canDelete = true;
    //选中账单是否都能使用更多操作
    boolean canMove = true;
    /**
     * Request code matched in onActivityResult to recognise a finished reimbursement.
     */
    private int reimbursementRequestCode = 6;
    private ActivityAcctountManageBinding binding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated on every launch so a selection from an earlier screen is never carried over.
        selectedExpenses = new ArrayList<>();
        dataDao = new DataDAO(this);
        binding=DataBindingUtil.setContentView(this,R.layout.activity_acctount_manage);
        bookId = getIntent().getStringExtra("data_id");
        userId = getLoginInfo().id;
        memberDao = new MemberDAOImpl(this);
        MemberEntity member = memberDao.getMemberById(bookId, userId);
        if (member != null) {
            // isManager stays false when the user has no member row in this book.
            isManager = (member.getRole() == 1);
        }
        adapter = new ExpenseEditAdapter(this, listItems, true, userId, bookId, isManager, memberDao);
        binding.listView.setAdapter(adapter);
        binding.cancelText.setOnClickListener(this);
        expenseDao = new ExpenseDAOImpl(this);
        accountExpenseDao = new AccountExpenseDAOImpl(this);
        binding.listView.setOnItemClickListener(this);
        binding.chooseCountText.setOnClickListener(this);
        binding.listView.setOnLoadMoreListener(this);
        binding.listView.setOnPullRefreshListener(this);
        binding.listView.getListView().setDivider(new ColorDrawable(Color.TRANSPARENT));
        binding.listView.getListView().setDividerHeight(0);
        loadExpenses();
    }

    private void loadExpenses() {
        if (page == 0) {
            // 如果是第一页， 清除数据
            listItems.clear();
            selectedExpenses.clear();
        }
        // Fetches one page of this book's bills; the index is advanced by onLoadMore and reset to
        // 0 by onRefresh or a reload.
        pageExpenses = expenseDao.queryExpensesPageByBook(bookId, page);
        if (pageExpenses != null && pageExpenses.size() > 0){
            // When appending, the last row decides how the builder is called: a bill passes itself
            // and a Calendar set to its create time, any other row passes nulls.
            if(listItems.size() > 0){
                Object lastItem = listItems.get(listItems.size() - 1);
                if(lastItem instanceof ExpenseEntity){
                    long time = ((ExpenseEntity)lastItem).getCreateTime();
                    Calendar lastCalendar = Calendar.getInstance();
                    lastCalendar.setTimeInMillis(time);
                    listItems.addAll(expenseDao.buildTimeAndCostListWithTotals(bookId,null,pageExpenses,lastCalendar,(ExpenseEntity)lastItem));
                }else{
                    // The last item is not a bill here, so no previous bill is passed on.
                    listItems.addAll(expenseDao.buildTimeAndCostListWithTotals(bookId,null,pageExpenses,null,null));
                }
            }
            else{
                listItems.addAll(expenseDao.buildTimeAndCostListWithTotals(bookId,null,pageExpenses,null,null));
            }
            // The adapter is refreshed here only when the page returned rows.
            adapter.notifyDataSetChanged();
        }
        if (page == 0)
            binding.listView.getListView().setSelection(0);
        binding.listView.setRefreshing(false);
        // A page of exactly 100 bills means more may follow. For example, 100 rows enables
        // load-more, while 37 rows or a null result disables it.
        binding.listView.setHasMoreData(pageExpenses == null ? false : pageExpenses.size() == 100);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 取消
            case com.account.book.quanzigrowth.R.id.tv_cancle:
                // Returns RESULT_OK before closing, as onBackPressed also does.
                setResult(RESULT_OK);
                finish();
                break;
            case com.account.book.quanzigrowth.R.id.tv_delete:
                //删除账单
                confirmDelete();
                break;
            case R.id.tv_move_to:
                // 移动至
                moveSelected();
                break;
            case R.id.tv_more:
                // 显示
                if (selectedExpenses.size() > 0) {
                    BillMoreDialog dialog = new BillMoreDialog(this, R.style.dialog_bill,
                            canDelete, this);
                    dialog.setListener(new BillMoreDialog.IDialogListener() {
                        @Override
                        public void click(int pos) {
                            // Option 0 exports and option 1 deletes; any other position does
                            // nothing.
                            if (pos == 0) {
                                requestExport();
                            } else if (pos == 1) {
                                confirmDelete();
                            }
                        }
                    });
                    dialog.show();
                } else {
                    ToastUtils.showToast(this, getString(R.string.bill_handle_more));
                }

                break;
            case R.id.tv_reimbu:
                // 报销
                double totalReimbu = 0;
                for (ExpenseEntity entity: selectedExpenses) {
                    totalReimbu += entity.getCost();
                }
                Intent intent = new Intent(this, BookRecordActivity.class);
                intent.putExtra("BOOK_ID", bookId);
                intent.putExtra("from_ype", Constants.FROM_REIMBURSE);
                intent.putExtra("total_reimbu", totalReimbu);
                startActivityForResult(intent, reimbursementRequestCode);
                ZhugeApiManager.zhugeTrack(this, "3.8_批量操作_报销");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 导出
     */
    private void requestExport() {
        // Asks the server whether this book may be exported; this request shows no loading dialog.
        new HttpBuilder("/book/" + bookId + "/local/export").observeGetNoDialog(ExportPermission.class)
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handlePermission((ExportPermission) o);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        // A failed request is handled like a missing permission: the VIP dialog is
                        // offered before the base observer processes the error.
                        showVipDialog();
                        super.onFailure(e);
                    }

                    public void handlePermission(ExportPermission permission) {
                        checkExportPermission(permission);
                    }
                });

    }

    /**
     * 判断导出权限
     */
    private void checkExportPermission(ExportPermission permission) {
        // Export opens only when the server allows it; otherwise a VIP has reached the monthly
        // limit, and anyone else is offered VIP.
        if (permission.getDataBean().getExportable()) {
            //跳转到导出页面
            startActivity(new Intent(this, BillExportActivity.class));
        } else {
            //1:导出超过限制次数 2:提示开通vip
            if (permission.getDataBean().getVipState()) {
                ToastUtils.showToast("每个账本每月最多导出5次哦");
            } else {
                showVipDialog();
            }
        }
    }

    /**
     * 提示开通vip
     */
    private void showVipDialog() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setTitle(getString(R.string.vip_tip_title));
        dialog.setCancelText("取消");
        dialog.setCommitText("查看");
        // Confirming opens the VIP page in the web view, with the source marked as expense export.
        dialog.setCommitListener(() -> {
            Intent intent = new Intent(BillManageActivity.this, WebViewActivity.class);
            intent.putExtra("vip_from", "expenseExport");
            intent.putExtra("WEB_URL", "https://app.example/vip/inapp/jump/index");
            startActivity(intent);
        });
        dialog.show();
    }


    @Override
    public void onBackPressed() {
        // RESULT_OK is set before finishing, so pressing back behaves like the cancel button.
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

    /**
     * 弹出选择账本列表，选择账本移动账单至其他账本
     */
    private void moveSelected() {
        // Moving needs a selection; the chooser gets the current book id and reports back under
        // moveRequestCode.
        if (selectedExpenses.size() > 0) {
            Intent intent = new Intent(BillManageActivity.this, ChooseAccountActivity.class);
            intent.putExtra("data_id", bookId);
            startActivityForResult(intent, moveRequestCode);
        } else {
            ToastUtils.showToast(this, R.string.please_choose_bill_move);
        }
    }

    /**
     * 点击删除按钮，如果没有选择账单提示选择账单，有则删除选中账单
     */
    private void confirmDelete() {
        if (selectedExpenses.size() > 0) {
            runDeleteAsync();
        } else {
            ToastUtils.showToast(this, R.string.please_choose_bill);
        }
    }

    private void runDeleteAsync() {
        // The loading dialog is dismissed on each outcome: success, error or completion.
        showLoadingDialog();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                deleteExpensesInTransaction(e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        onDeleteSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissLoadingDialog();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * 删除成功后开始同步，并从列表中移除选中账单
     */
    private void onDeleteSuccess() {
        dismissLoadingDialog();
        // After a delete, a sync starts and the removed bills leave the list through
        // removeSelectedFromList.
        dataDao.startSync();
        ZhugeApiManager.zhugeTrack(this, "3.7_批量删除");
        ToastUtils.showToast(this, R.string.delete_sucess);
        removeSelectedFromList();
    }

    private void deleteExpensesInTransaction(ObservableEmitter<String> e) {
        try {
            // All deletions for the selection share one transaction, so they are committed
            // together.
            expenseDao.beginTransaction();
            for (ExpenseEntity expense : selectedExpenses) { // 删除选中账单及其关联的账户流水
                expenseDao.deleteExpense(expense);
                // Each bill's linked account record, looked up by the bill's uuid, is deleted too
                // when it exists.
                AccountExpenseEntity accountExpense = accountExpenseDao.getAccountExpense(expense.getUuid());
                if (accountExpense != null)
                    accountExpenseDao.deleteAccountExpense(accountExpense);
            }
            // The update event is posted and the result emitted before commitTransaction is
            // called.
            EventBus.getDefault().post(new UpdateAccountEvent());
            e.onNext("");
            expenseDao.commitTransaction();
        } catch (Exception ex) {
            ExceptionReportUtil.report(ex);
            ToastUtils.showToast(ex.toString());
            // The error goes to the subscriber's error consumer, which only dismisses the loading
            // dialog.
            e.onError(null);
        } finally {
            try {
                // endTransaction runs after both commit and failure; an exception thrown by it is
                // only reported.
                expenseDao.endTransaction();
            } catch (Exception exception) {
                ExceptionReportUtil.report(exception);
            }
        }
    }

    public void toggleSelection(ExpenseEntity entity) {
        // Adds a selected bill only when it is not yet present, so the list holds no duplicates. A
        // bill that is present and not marked selected is removed; otherwise nothing changes.
        if (entity.getIsSelect() == 1 && !selectedExpenses.contains(entity)) {
            selectedExpenses.add(entity);
        } else if (selectedExpenses.contains(entity)) {
            selectedExpenses.remove(entity);
        }
        // Every selection change recomputes the count label and which actions are allowed.
        updateActionButtons();
    }

    /**
     * 判斷底部已选择账单总数和删除、报销、移动至可执行状态
     */
    private void updateActionButtons() {
        //底部操作按钮报销，删除，移动至 设置可点击和不可点击
        if (selectedExpenses.size() > 0) {
            binding.reimbuText.setText("已选" + selectedExpenses.size() + "项");
            binding.reimbuText.setVisibility(View.VISIBLE);
            // All three flags start true and each selected bill can only clear them, so one
            // disallowed bill disables that action for the whole selection.
            canModify = true;
            canDelete = true;
            canMove = true;
            for (ExpenseEntity entity : selectedExpenses) {
                MemberEntity member = memberDao.getMemberById(bookId, entity.getCreatorId());
                // 是否就是自己或者别人
                if (!userId.equals(entity.getCreatorId())
                        && (!isManager || (isManager && (member != null && member.getDataStatus() == 0)))) {
                    canDelete = false;
                }
                // 是否为报销或自己创建的账单
                if (!userId.equals(entity.getCreatorId()) || (5 == entity.getAction())) {
                    canModify = false;
                }

                // The more menu additionally needs every bill's type to be other than 1, so it is
                // never allowed where move-to is not.
                if (!(userId.equals(entity.getCreatorId())
                        && 5 != entity.getAction() && entity.getType() != 1)) {
                    canMove = false;
                }
            }
            if (canMove) {
                // An enabled action gets the highlight colour and this activity as its listener; a
                // disabled one gets grey and no listener, so taps on it do nothing.
                binding.moreText.setTextColor(ContextCompat.getColor(this,R.color.yellow_f197));
                binding.moreText.setOnClickListener(this);
            } else {
                binding.moreText.setTextColor(ContextCompat.getColor(this,R.color.black_95));
                binding.moreText.setOnClickListener(null);
            }
            if (canModify) {
                binding.moveToText.setTextColor(ContextCompat.getColor(this,R.color.yellow_f197));
                binding.moveToText.setOnClickListener(this);
            } else {
                binding.moveToText.setTextColor(ContextCompat.getColor(this,R.color.black_95));
                binding.moveToText.setOnClickListener(null);
            }
            binding.chooseCountText.setTextColor(ContextCompat.getColor(this,R.color.black));
            binding.chooseCountText.setOnClickListener(this);
        } else {
            // With nothing selected, the count label is hidden and every action is greyed out with
            // its listener removed.
            binding.reimbuText.setVisibility(View.GONE);
            binding.moreText.setTextColor(ContextCompat.getColor(this,R.color.black_95));
            binding.moveToText.setTextColor(ContextCompat.getColor(this,R.color.black_95));
            binding.chooseCountText.setTextColor(ContextCompat.getColor(this,R.color.black_95));
            binding.chooseCountText.setOnClickListener(null);
            binding.moreText.setOnClickListener(null);
            binding.moveToText.setOnClickListener(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 移动账单成功或报销账单成功之后，刷新账单列表
        if (requestCode == moveRequestCode && resultCode == RESULT_OK) {
            dataDao.startSync();
            removeSelectedFromList();
            ZhugeApiManager.zhugeTrack(this, "3.7_批量移动");
            ToastUtils.showToast(this, R.string.move_sucess);
        } else if (requestCode == reimbursementRequestCode && RESULT_OK == resultCode) {
            removeSelectedFromList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 从列表中移除选中账单，必要时重新加载expense列表
     */
    private void removeSelectedFromList() {
        // Bills with zero expense and income totals are removed in place; the first bill with a
        // total reloads from the first page instead, so totals are rebuilt.
        for (int i = 0; i < selectedExpenses.size(); i++) {
            ExpenseEntity entity = selectedExpenses.get(i);
            // Example: for a selection [A with zero totals, B with a nonzero total], A is removed
            // in place. B then triggers a reload from page 0, which also clears the selection, and
            // the loop stops.
            if (entity.getTotalExpense() == 0 && entity.getTotalIncome() == 0) {
                listItems.remove(entity);
            } else {
                page = 0;
                loadExpenses();
                break;
            }
        }
        // Clears the selection again for the in-place path, where loadExpenses did not run.
        selectedExpenses.clear();
        adapter.notifyDataSetChanged();
        updateActionButtons();
    }

    /**
     * Activity确定销毁的时候清除数据
     */
    @Override
    protected void onDestroy() {
        // The static field starts as null until onCreate assigns it, hence the check.
        if (selectedExpenses != null)
            selectedExpenses.clear();
        super.onDestroy();
    }

    /**
     * listView的Item的点击事件处理
     */
    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Skips positions past the end of the list and rows that are not bills.
        if (position < listItems.size() && listItems.get(position) instanceof ExpenseEntity) {
            ExpenseEntity entity = (ExpenseEntity) listItems.get(position);
            // Flips 0 to 1 and any other value to 0 before toggleSelection reads the flag.
            entity.setIsSelect(entity.getIsSelect() == 0 ? 1 : 0);
            adapter.notifyDataSetChanged();
            toggleSelection(entity);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onLoadMore(View lastItem) {
        // Loads the next page; loadExpenses keeps the existing rows because page is no longer 0.
        page++;
        loadExpenses();
    }

    /**
     * 下拉刷新后，从第一页开始查询
     */
    @Override
    public void onRefresh() {
        binding.listView.setRefreshing(true);
        // Resetting to page 0 makes loadExpenses clear the rows and the selection before querying.
        page = 0;
        loadExpenses();
    }
}

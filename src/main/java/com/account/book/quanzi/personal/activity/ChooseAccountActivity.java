/*
 * Lets the user pick a destination book and moves the expenses held in
 * BillManageActivity.selectedExpenses into it. onCreate loads the candidate books into a list
 * shared with the adapter. Tapping the bottom layout runs the move on an io thread inside one
 * expense transaction. The chosen book's uuid is then returned to the caller as the "data_id"
 * result on the main thread.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.databinding.ActivityChooseAccountBinding;
import com.account.book.quanzi.personal.adapter.ChooseAccountAdapter;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.database.model.DBMemberModel;
import com.account.book.quanzi.utils.ExceptionReportUtil;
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
import java.util.List;
import java.util.UUID;

public class ChooseAccountActivity extends BaseActivity implements View.OnClickListener{

    private ExpenseDAOImpl expenseDAO = null;
    private List<BookEntity> books = new ArrayList<>();
    private ChooseAccountAdapter adapter;
    private DataDAO dataDAO;
    private String dataId;
    private String currentBookId;


    private CategoryDAOImpl categoryDAO = null;
    private AccountExpenseDAOImpl accountExpenseDAO = null;
    private ActivityChooseAccountBinding binding = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This login info id is passed as the second argument to isNotViewer when filtering books.
        currentBookId = getLoginInfo().id;
        //数据绑定布局
        binding = DataBindingUtil.setContentView(this, R.layout.activity_choose_account);
        super.onCreate(savedInstanceState);
        expenseDAO = new ExpenseDAOImpl(this);
        accountExpenseDAO = new AccountExpenseDAOImpl(this);
        categoryDAO = new CategoryDAOImpl(this);
        dataDAO = new DataDAO(this);
        // This is the book uuid the caller sends under "data_id". reloadBooks leaves that book out
        // of the choices.
        dataId = getIntent().getStringExtra("data_id");
        // The adapter holds the same books list, so reloadBooks refills it in place and then only
        // needs to notify.
        adapter = new ChooseAccountAdapter(books, this);
        binding.accountRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.accountRecyclerView.setHasFixedSize(true);
        binding.accountRecyclerView.setAdapter(adapter);
        binding.backIcon.setOnClickListener(this);
        binding.bottomLayout.setOnClickListener(this);
        reloadBooks();

    }

    private void reloadBooks() {
        books.clear();
        List<BookEntity> all = dataDAO.getBooks();
        List<BookEntity> list = new ArrayList<>();
        DBMemberModel memberModel = DBMemberModel.create(this);
        // A book is dropped if it is the data_id book or if isNotViewer returns false for it. For
        // example, with books A (the data_id), B (isNotViewer false) and C, only C is shown.
        for (int i=0;i<all.size();i++){
            if(dataId.equals(all.get(i).getUuid()) || !memberModel.isNotViewer(all.get(i).getUuid(),currentBookId)) {
                list.add(all.get(i));
            }
        }
        // Removal runs as a second pass so the index loop above never walks a list that is
        // shrinking.
        for (BookEntity bookEntity : list){
            all.remove(bookEntity);
        }
        books.addAll(all);
        adapter.notifyDataSetChanged();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case com.account.book.quanzigrowth.R.id.back:
                finish();
                break;
            case com.account.book.quanzigrowth.R.id.ll_bottom:
                copyAndFinish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void copyAndFinish() {
        showLoadingDialog();
        // copyBookData emits the selected book's uuid once. observeOn hands it to the main thread,
        // where finishWithResult closes the dialog and returns it.
        Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) {
                copyBookData(emitter);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object uuid) {
                        finishWithResult((String) uuid);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        //错误回调
                        dismissLoadingDialog();
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        // 完成回调
                        dismissLoadingDialog();
                    }
                });
    }

    private void finishWithResult(String uuid) {
        dismissLoadingDialog();
        Intent intent = new Intent();
        intent.putExtra("data_id", uuid);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The steps run in order: begin transaction, move the expenses, emit the uuid, commit.
     * endTransaction runs in finally whether the commit happened or not. Its own failure is only
     * reported, so it cannot replace the earlier result.
     */
    private void copyBookData(ObservableEmitter emitter) {
        try {
            expenseDAO.beginTransaction();
            BookEntity bookEntity = adapter.getSelectedEntity();
            moveExpenses(bookEntity);
            emitter.onNext(bookEntity.getUuid());
            expenseDAO.commitTransaction();
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            // onError lets the main-thread error consumer close the loading dialog after a
            // failure.
            emitter.onError(null);
        } finally {
            try {
                expenseDAO.endTransaction();
            } catch (Exception e) {
                ExceptionReportUtil.report(e);
            }
        }
    }

    /**
     * For each selected expense, the old row is deleted and its category is mapped into the target
     * book. Any linked account-expense record is moved, and the expense is reinserted under a
     * fresh uuid in the target book.
     */
    private void moveExpenses(BookEntity bookEntity) {
        for (ExpenseEntity e : BillManageActivity.selectedExpenses) {
            expenseDAO.deleteExpense(e);
            String categoryUuid;

            // These are the target book's categories of the same type as the expense, searched by
            // name below.
            List<CategoryEntity> categories = categoryDAO.getCategories(bookEntity.getUuid(), e.getType());
            CategoryEntity entity = categoryDAO.getCategoryById(e.getCategoryUuid());
            boolean find = false;
            for (CategoryEntity entity1 : categories) {
                // Categories are matched by name. For example, an expense in "Food" takes the
                // target book's own "Food" uuid.
                if (entity1.getName().equals(entity.getName())) {
                    categoryUuid = entity1.getUuid();
                    e.setCategoryUuid(categoryUuid);
                    find = true;
                    break;
                }
            }
            // If no name matches, the source category entity is reused with a new uuid and the
            // target book's uuid, and inserted as a new category.
            if (!find) {
                categoryUuid = UUID.randomUUID().toString();
                entity.setUuid(categoryUuid);
                entity.setBookUuid(bookEntity.getUuid());
                categoryDAO.insertCategory(entity);
                e.setCategoryUuid(categoryUuid);
            }

            // The same new uuid becomes both the moved account-expense record's uuid and the
            // expense's uuid.
            String uuid = UUID.randomUUID().toString();
            // This lookup uses the expense's old uuid, so it has to run before setUuid below
            // replaces it.
            AccountExpenseEntity accountExpenseEntity = accountExpenseDAO.getAccountExpense(e.getUuid());
            if (accountExpenseEntity != null) {
                accountExpenseDAO.deleteAccountExpense(accountExpenseEntity);
                accountExpenseEntity.setBookUuid(bookEntity.getUuid());
                accountExpenseEntity.setUuid(uuid);
                accountExpenseEntity.setBookName(bookEntity.getName());
                accountExpenseDAO.add(accountExpenseEntity);
            }
            e.setBookUuid(bookEntity.getUuid());
            e.setUuid(uuid);
            expenseDAO.insertExpense(e);
        }
    }

}

/*
 * Edits two display settings of one book: whether balances reset monthly, and which day a month
 * starts on. onCreate reuses onNewIntent to load the book named by the "BOOK_ID" extra, then
 * initViews fills the views from it. A later intent reloads the book but does not refresh the
 * views. Each change writes the whole book back through the DAO and posts an UpdateBookEvent on
 * the default EventBus.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.EventBusEvent.UpdateBookEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.database.IDao.IBookDAO;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.eventBusEvent.UpdateBalanceRestEvent;
import com.account.book.quanzi.views.SelectMonthFirstDayDialog;
import com.account.book.quanzi.views.SkipContentLayoutView;
import com.account.book.quanzi.views.SlidButton;
import com.account.book.quanzi.views.SlidButtonLayoutView;

import org.greenrobot.eventbus.EventBus;

public class BalanceRestTypeActivity extends BaseActivity implements SelectMonthFirstDayDialog.MonthFirstDayListener {
    @BindView(R.id.restType)
    public SlidButtonLayoutView mRestTypeView;
    @BindView(R.id.monthFirstDay)
    public SkipContentLayoutView mMonthFirstDayView;
    @BindView(R.id.bottomLayout)
    public View mBottomLayout;

    private String bookId;
    private BookEntity book;
    private IBookDAO bookDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_rest_type);
        ButterKnife.bind(this);
        bookDao = new BookDAOImpl(this);
        // Calling onNewIntent here shares its loading path. It must run before initViews, which
        // reads book.
        onNewIntent(getIntent());
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        bookId = intent.getStringExtra("BOOK_ID");
        // The book may be null if the id is missing or unknown; showDayDialog and
        // initViews read it without checking.
        book = bookDao.queryBookById(bookId);
    }

    @OnClick(R.id.monthFirstDay)
    public void showDayDialog() {
        // The dialog opens on the book's current first day and reports the choice back through
        // setMonthFirstDay.
        SelectMonthFirstDayDialog dialog = new SelectMonthFirstDayDialog(this, book.getMonthFirstDay());
        dialog.setMonthFirstDayListener(this);
        dialog.show();
    }

    public void initViews() {
        mMonthFirstDayView.setTextContentStr(book.getMonthDayStr());
        // Reset type 0 sets the switch on; any other value sets it off.
        mRestTypeView.setNowChoose(book.getBalanceResetType() == 0);
        mRestTypeView.setOnChangedListener(new SlidButton.OnChangedListener() {
            @Override
            public void OnChanged(boolean CheckState) {
                // The reverse mapping: on stores 0 and off stores 1. Turning the switch off
                // therefore saves 1 and hides the bottom layout.
                int state = CheckState ? 0 : 1;
                book.setBalanceResetType(state);
                bookDao.updateBook(book);
                // The reset event carries the saved type, and UpdateBookEvent follows after the
                // book is already written.
                EventBus.getDefault().post(new UpdateBalanceRestEvent(book.getBalanceResetType()));
                EventBus.getDefault().post(new UpdateBookEvent());
                setBottomLayoutVisible(CheckState);
                if (CheckState) {
                    ZhugeApiManager.zhugeTrack(BalanceRestTypeActivity.this, "213_收支显示_按月与否", null, "按月");
                } else {
                    ZhugeApiManager.zhugeTrack(BalanceRestTypeActivity.this, "213_设置_金额显示方式", null, "不按月");
                }
            }
        });
        // Initial visibility follows the same rule as the switch: the bottom layout shows only for
        // type 0.
        setBottomLayoutVisible(book.getBalanceResetType() == 0);
    }

    private void setBottomLayoutVisible(boolean CheckState) {
        if (!CheckState) {
            mBottomLayout.setVisibility(View.GONE);
        } else {
            mBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setMonthFirstDay(int day) {
        book.setMonthFirstDay(day);
        bookDao.updateBook(book);
        mMonthFirstDayView.setTextContentStr(book.getMonthDayStr());
        EventBus.getDefault().post(new UpdateBookEvent());
    }
}

/*
 * Hosts the year-scrolling month picker for one book and user, taken from the BOOK_ID and USER_ID
 * intent extras, and acts as the picker's controller. Scrolling shows the top year in the title,
 * and hasExpense looks up that year's expense dates. Choosing a month posts a
 * SelectScrollerCalendarEvent on the default EventBus and closes the screen with a slide
 * animation.
 */
package com.account.book.quanzi.personal.calendar;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.eventBusEvent.SelectScrollerCalendarEvent;
import com.account.book.quanzi.views.TitleLayoutView;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class ScrollerCalendarActivity extends BaseActivity implements ScrollerCalendarController {
    @BindView(R.id.title)
    TitleLayoutView titleLayoutView;
    private String bookId, userId;
    private BookDAOImpl bookDao;
    private ExpenseDAOImpl expenseDao;

    @BindView(R.id.pickerView)
    ScrollerCalendar monthPickerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scroller_calendar);
        ButterKnife.bind(this);
        bookDao = new BookDAOImpl(this);
        expenseDao = new ExpenseDAOImpl(this);
        // The extras are read through onNewIntent so that a first launch and a later intent share
        // one path. It runs before initViews, so the ids and DAOs exist when the picker receives
        // this controller, whose hasExpense reads them.
        onNewIntent(getIntent());
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        bookId = intent.getStringExtra("BOOK_ID");
        userId = intent.getStringExtra("USER_ID");
    }

    public void initViews() {
        monthPickerView.setController(this);
    }

    @Override
    public void onMonthOfYearSelected(int year, int month) {
        EventBus.getDefault().post(new SelectScrollerCalendarEvent(year, month));
        finish();
    }

    @Override
    public void scrollerEvent(int year) {
        titleLayoutView.setTitleNameStr(year + "");
    }

    @Override
    public Set<String> hasExpense(int year) {
        return expenseDao.queryExpenseDatesByYear(bookId, userId, year);
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is set on every finish, including the one after a month is chosen.
        overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);
    }
}

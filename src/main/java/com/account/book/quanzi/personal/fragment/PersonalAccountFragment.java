/*
 * Drives one book's page from the local database. refreshBookData runs when the view is created,
 * on resume and when the book id changes. It reloads the book, points the list and footer at it,
 * recomputes the head totals for the current period and restarts paging from page 0, and
 * loadAccount adds further pages as the list asks. Every load rebuilds listItems, the list shared
 * with PersonalAccountListViewHome, from all bills loaded so far. PersonalBgEvent messages arrive
 * on the main thread through EventBus, which is registered in onViewCreated and unregistered in
 * onDestroyView.
 */
package com.account.book.quanzi.personal.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.account.book.quanzi.EventBusEvent.PersonalBgEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.base.BaseFragment;
import com.account.book.quanzi.personal.controller.BookTypeController;
import com.account.book.quanzi.personal.activity.TransferMemberExpenseDetailActivity;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.expensedetail.ExpenseDetailActivity;
import com.account.book.quanzi.personal.expensedetail.TransferExpenseDetailActivity;
import com.account.book.quanzi.personal.views.PersonalAccountLayout;
import com.account.book.quanzi.personal.views.PersonalAccountListViewHome;
import com.account.book.quanzi.personal.views.PersonalAccountMainFooterLayout;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Page of one personal book on the home screen: its background, the expense, income and balance
 * of the current period (month, all time, week or year by the book's reset type), the bills by
 * day and the footer with record, statistics and the book menu.
 */
@SuppressLint("ValidFragment")
public class PersonalAccountFragment extends BaseFragment implements
        PersonalAccountListViewHome.PersonalAccountListViewListener,
        PersonalAccountListViewHome.PersonalAccountOnScrollListener {

    /**
     * Taken from the constructor and used for the DAOs, the detail intents and syncing; the
     * fragment never reads it from getActivity.
     */
    private Activity activity;
    private String bookId;
    private BookEntity book;
    private BookDAOImpl bookDao;
    private ExpenseDAOImpl expenseDao;
    private SlidingMenu slidingMenu;

    private View rootView;
    private PersonalAccountLayout accountLayout;
    private PersonalAccountListViewHome listView;
    private PersonalAccountMainFooterLayout footerLayout;
    private TextView periodText;
    private TextView expenseText;
    private TextView incomeText;
    private TextView balanceText;
    private TextView voiceTip;
    private View emptyLayout;
    private ImageView emptyIcon;
    private TextView emptyHint;

    /**
     * All bills loaded so far, across pages; it is cleared only when refreshBookData restarts from
     * page 0.
     */
    private final List<ExpenseEntity> expenses = new ArrayList<>();
    /**
     * Handed to the list view by reference through setListItems, so it is always refilled in place
     * and never replaced; a new list would not reach the view.
     */
    private final List<Object> listItems = new ArrayList<>();
    /**
     * Index of the last page loaded; loadAccount increments it before each further load.
     */
    private int page = 0;
    private boolean noMorePages = false;

    /**
     * The DAOs are built here from the activity passed in, so they exist before any view does.
     */
    public PersonalAccountFragment(Activity activity) {
        this.activity = activity;
        bookDao = new BookDAOImpl(activity);
        expenseDao = new ExpenseDAOImpl(activity);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_personal_account, container, false);
        accountLayout = rootView.findViewById(R.id.personal_account_layout);
        listView = rootView.findViewById(R.id.expense_list);
        footerLayout = rootView.findViewById(R.id.footer_layout);
        voiceTip = rootView.findViewById(R.id.voice_tip);
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        emptyIcon = rootView.findViewById(R.id.empty_icon);
        emptyHint = rootView.findViewById(R.id.empty_hint);

        // The head is inflated against listView only for its layout params and is not attached;
        // setHeadView gives it to the list.
        View headView = inflater.inflate(R.layout.personal_account_head, listView, false);
        periodText = headView.findViewById(R.id.period_text);
        expenseText = headView.findViewById(R.id.expense_text);
        incomeText = headView.findViewById(R.id.income_text);
        balanceText = headView.findViewById(R.id.balance_text);
        listView.setHeadView(headView);
        listView.setListItems(listItems);
        listView.setPersonalAccountListViewListener(this);
        listView.setPersonalAccountOnScrollListener(this);
        // A tap on a bill opens its detail by its kind, as the other bill lists do.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Positions include the list's header views, so those are subtracted to index
            // listItems; with one header, position 3 reads listItems.get(2). The tapped entry is
            // cast to ExpenseEntity.
            ExpenseEntity expense = (ExpenseEntity) listItems.get(position - listView.getHeaderViewsCount());
            // Actions other than 0, 1 and 5 give null, and a tap on such a bill does nothing.
            Class<?> detail = expense.getAction() == 0 ? ExpenseDetailActivity.class
                    : expense.getAction() == 1 ? TransferExpenseDetailActivity.class
                    : expense.getAction() == 5 ? TransferMemberExpenseDetailActivity.class : null;
            if (detail != null) {
                activity.startActivity(new Intent(activity, detail)
                        .putExtra("EXPENSE_ID", expense.getUuid()).putExtra("BOOK_ID", bookId));
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check stops a second registration if the view is created again while the fragment is
        // still registered, which EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A book id set before the view existed is used here, because setBookId's own refresh
        // returned early then.
        refreshBookData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so bills changed on other screens show up; on first display this
        // repeats the load done in onViewCreated.
        refreshBookData();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onViewCreated, so no event reaches views that are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
        // listView is null before createView; the refresh below also returns early in that case.
        if (listView != null) {
            listView.setBookId(bookId);
        }
        refreshBookData();
    }

    /**
     * Same as setBookId.
     */
    public void showBook(String bookId) {
        setBookId(bookId);
    }

    public void refreshBook() {
        refreshBookData();
    }

    public void setSlidingMenu(SlidingMenu slidingMenu) {
        this.slidingMenu = slidingMenu;
    }

    /**
     * The voice tip shows while a voice record is being taken for this book.
     */
    public void updateVoiceTip(boolean recording) {
        if (voiceTip != null) {
            voiceTip.setVisibility(recording ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reads the book again and redraws the page from its first page of bills. Does nothing until
     * both the view and a book id exist.
     */
    public void refreshBookData() {
        if (rootView == null || TextUtils.isEmpty(bookId)) {
            return;
        }
        book = bookDao.getBookById(bookId);
        // A book id with no matching row leaves the page as it was.
        if (book == null) {
            return;
        }
        footerLayout.setBookId(bookId);
        listView.setBook(book);
        listView.setmMonthFirstDay(book.getMonthFirstDay());
        listView.refreshAdapter();
        accountLayout.setBackgroundKey(book.getBackground());
        // The head starts at the period that contains the current moment; the list may later call
        // refreshHeadView with other dates.
        refreshHeadView(new Date());
        // Paging restarts here, so bills of a changed book, or pages loaded before an edit, do not
        // mix with the new load.
        page = 0;
        noMorePages = false;
        expenses.clear();
        loadPage();
    }

    private void loadPage() {
        // page counts from 0; refreshBookData resets it before the first call.
        List<ExpenseEntity> pageExpenses = expenseDao.queryExpensesPageByBook(bookId, page);
        // Pages hold 100 bills; a shorter one is the last.
        noMorePages = pageExpenses.size() < 100;
        expenses.addAll(pageExpenses);
        listItems.clear();
        // The whole list is rebuilt from every loaded bill, not just the new page, and a copy of
        // expenses is passed in.
        listItems.addAll(expenseDao.buildTimeAndCostListWithDailyTotals(bookId, null, new ArrayList<>(expenses), null, null));
        // The list view reads listItems directly, so it only needs to be told to redraw.
        listView.refreshData();
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (!expenses.isEmpty()) {
            emptyLayout.setVisibility(View.GONE);
            return;
        }
        emptyLayout.setVisibility(View.VISIBLE);
        // index stays 0 when no key matches the book's background, as with an uploaded photo id;
        // if several keys match, the last one wins.
        int index = 0;
        for (int i = 0; i < BookTypeController.typeKeys.length; i++) {
            if (BookTypeController.typeKeys[i].equals(book.getBackground())) {
                index = i;
            }
        }
        // An entry of 0 means the type has no empty icon, so the first type's icon is shown
        // instead.
        if (BookTypeController.typeEmptyIcons[index] != 0) {
            emptyIcon.setImageResource(BookTypeController.typeEmptyIcons[index]);
        } else {
            emptyIcon.setImageResource(BookTypeController.typeEmptyIcons[0]);
        }
        // The hints are ordered by type code (1-based), as AccountMainSharePromptView reads them.
        emptyHint.setText(BookTypeController.typeEmptyHints[book.getType() - 1]);
    }

    /**
     * Start and end (inclusive) of the period around date that the book's reset type sums:
     * 0 month from the book's first day, 1 all time, 2 week, 3 year.
     */
    private long[] periodOf(Date date) {
        // The period starts from midnight of date in the default time zone.
        Calendar start = Calendar.getInstance();
        start.setTime(date);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) start.clone();
        switch (book.getBalanceResetType()) {
            case 1:
                // All time spans from 0 to Long.MAX_VALUE, so the sums cover every bill.
                return new long[]{0, Long.MAX_VALUE};
            case 2:
                // Setting DAY_OF_WEEK stays within the current week; if that day still falls after
                // date, stepping back one week puts the start on or before it.
                start.set(Calendar.DAY_OF_WEEK, start.getFirstDayOfWeek());
                if (start.getTime().after(date)) {
                    start.add(Calendar.WEEK_OF_YEAR, -1);
                }
                end = (Calendar) start.clone();
                // end is the same weekday one week later; the value returned is one millisecond
                // before it.
                end.add(Calendar.WEEK_OF_YEAR, 1);
                break;
            case 3:
                start.set(Calendar.DAY_OF_YEAR, 1);
                end = (Calendar) start.clone();
                end.add(Calendar.YEAR, 1);
                break;
            default:
                // A first day below 1 is treated as 1. Before the first day, the period began last
                // month: with first day 10 and date 5 March, start is 10 February and the returned
                // end is 9 March 23:59:59.999.
                int firstDay = Math.max(1, book.getMonthFirstDay());
                if (start.get(Calendar.DAY_OF_MONTH) < firstDay) {
                    start.add(Calendar.MONTH, -1);
                }
                // Calendar is lenient by default, so without the clamp a first day of 31 in a
                // 30-day month would roll into the next month; with it, the start becomes the
                // 30th.
                start.set(Calendar.DAY_OF_MONTH, Math.min(firstDay, start.getActualMaximum(Calendar.DAY_OF_MONTH)));
                end = (Calendar) start.clone();
                end.add(Calendar.MONTH, 1);
                break;
        }
        // end marks the exclusive end of the period; subtracting 1 ms gives the inclusive last
        // instant that the sums use.
        return new long[]{start.getTimeInMillis(), end.getTimeInMillis() - 1};
    }

    /**
     * Labels the period from its start time, so for a month book whose month starts on the 10th,
     * the name shows the month the period began in.
     */
    private String periodName(long[] period) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(period[0]);
        switch (book.getBalanceResetType()) {
            case 1:
                return "全部";
            case 2:
                // MONTH counts from 0, hence the +1; a week starting 3 June reads 6月3日起一周.
                return (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日起一周";
            case 3:
                return calendar.get(Calendar.YEAR) + "年";
            default:
                return calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月";
        }
    }

    @Override
    public void refreshHeadView(Date date) {
        if (book == null) {
            return;
        }
        long[] period = periodOf(date);
        // The last argument selects which bills are summed: 0 fills expense and 1 fills income.
        double expense = expenseDao.sumExpenseCostByType(bookId, null, period[0], period[1], 0);
        double income = expenseDao.sumExpenseCostByType(bookId, null, period[0], period[1], 1);
        periodText.setText(periodName(period));
        expenseText.setText(DecimalFormatUtil.format(expense));
        incomeText.setText(DecimalFormatUtil.format(income));
        // Balance is income minus expense; for example, 3000 and 1200.5 give 1799.5 before
        // DecimalFormatUtil formats it.
        balanceText.setText(DecimalFormatUtil.format(income - expense));
        // The footer gets the same inclusive range, so it works on the period the head shows.
        footerLayout.setTimeRange(period[0], period[1]);
    }

    @Override
    public void onScroll() {
    }

    @Override
    public void refreshDataFromNet(boolean topRefresh) {
        // A pull at the top of the book's list syncs it with the server.
        if (topRefresh) {
            // Pulls with topRefresh false are ignored here.
            new DataDAO(activity).startSync();
        }
    }

    @Override
    public void loadAccount() {
        // After a short page, further requests are ignored until refreshBookData clears the flag.
        if (noMorePages) {
            return;
        }
        // The index moves forward before the query, so the first call after a refresh loads page
        // 1.
        page++;
        loadPage();
    }

    /**
     * 578 brings a built-in background key and 560 the id of an uploaded photo; both are saved on
     * the book and synced. 589 shows the cropped photo at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PersonalBgEvent event) {
        // Events that arrive before the book has loaded are dropped.
        if (book == null) {
            return;
        }
        switch (event.getBgType()) {
            case 589:
                // Only the view changes; nothing is saved to the book for this type.
                accountLayout.setBackgroundBitmap((Bitmap) event.getBgData());
                break;
            case 578:
            case 560:
                // For these types bgData is a String, while for 589 it is a Bitmap; both casts
                // depend on that pairing.
                book.setBackground((String) event.getBgData());
                bookDao.updateBook(book);
                new DataDAO(activity).startSync();
                // For 560 the layout is left unchanged here; only a built-in key is applied to it
                // at once.
                if (event.getBgType() == 578) {
                    accountLayout.setBackgroundKey(book.getBackground());
                }
                break;
            default:
                break;
        }
    }
}

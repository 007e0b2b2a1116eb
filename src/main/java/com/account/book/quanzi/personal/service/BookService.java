package com.account.book.quanzi.personal.service;

import android.content.Context;

import com.account.book.quanzi.dao.PersonalAndGroupDataDAO;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.utils.DateUtils;

import java.util.Date;
import java.util.List;

/**
 * Process-wide single instance. Only the context from the first getInstance call is kept; later
 * contexts are ignored.
 */
public class BookService {

    private static BookService instance;

    private Context context;

    private BookDAOImpl bookDAO;

    private ExpenseDAOImpl expenseDAO;

    private PersonalAndGroupDataDAO personalAndGroupDataDAO;

    private BookService(Context context) {
        this.context = context;
        bookDAO = new BookDAOImpl(context);
        expenseDAO = new ExpenseDAOImpl(context);
        personalAndGroupDataDAO = PersonalAndGroupDataDAO.instance(context);
    }

    public static BookService getInstance(Context context) {
        if (instance == null) {
            instance = new BookService(context);
        }
        return instance;
    }

    /**
     * Start of the book's time range. A non-zero reset type takes the earliest expense in the
     * book. Otherwise it is this month's start shifted by the month-start offset. If today's day of
     * month is below the offset, it uses last month's start plus the offset instead. For example,
     * offset 5 on day 3 gives previous month start + 5 days.
     */
    public long getMinExpenseTime(String bookUuid) {
        BookEntity entity = bookDAO.getBookById(bookUuid);
        long minTime;
        int monthFirstDayOffset = bookDAO.getMonthFirstDayOffset(bookUuid);
        long offset = monthFirstDayOffset * DateUtils.getOneDayMillis();
        if (entity != null && entity.getBalanceResetType() != 0) {
            minTime = expenseDAO.getMinExpenseTimeByBookId(bookUuid);
        } else {
            minTime = DateUtils.getMonthStartOffset(0) + offset;
            int currentMonthDay = DateUtils.getDayOfMonth(new Date().getTime());
            if (currentMonthDay < monthFirstDayOffset) {
                minTime = DateUtils.getMonthStartOffset(-1) + offset;
            }
        }
        return minTime;
    }

    /**
     * Upper bound matching getMinExpenseTime. It uses the latest expense, or this month's or last
     * month's end shifted by the same day offset.
     */
    public long getMaxExpenseTime(String bookUuid) {
        BookEntity entity = bookDAO.getBookById(bookUuid);
        long minTime;
        int monthFirstDayOffset = bookDAO.getMonthFirstDayOffset(bookUuid);
        long offset = monthFirstDayOffset * DateUtils.getOneDayMillis();
        if (entity != null && entity.getBalanceResetType() != 0) {
            minTime = expenseDAO.getMaxExpenseTimeByBookId(bookUuid);
        } else {
            minTime = DateUtils.getMonthEndOffset(0) + offset;
            int currentMonthDay = DateUtils.getDayOfMonth(new Date().getTime());
            if (currentMonthDay < monthFirstDayOffset) {
                minTime = DateUtils.getMonthEndOffset(-1) + offset;
            }
        }
        return minTime;
    }

    /**
     * Points the personal page at the first visible book whose uuid differs from bookUuid. With at
     * most one visible book, the group page is shown empty instead.
     */
    public void switchToOtherBook(String bookUuid) {
        List<BookEntity> visibleBooks = bookDAO.getVisibleBooks();
        if (visibleBooks == null || visibleBooks.size() <= 1) {
            personalAndGroupDataDAO.updateGroupFragmentEmpty();
        } else {
            for (BookEntity entity : visibleBooks) {
                String uuid = entity.getUuid();
                if (!uuid.equals(bookUuid)) {
                    personalAndGroupDataDAO.updatePersonalFragment(uuid);
                    return;
                }
            }
        }
    }
}

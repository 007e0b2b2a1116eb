package com.account.book.quanzi.personal.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.facebook.soloader.SoLoader;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** One member's bills of a period, opened from a week of the member's bill page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MemberExpenseActivityTest {

    @Before
    public void noNativeLibraries() {
        SoLoader.setInTestMode();
        // ButterKnife takes one tap a frame through a static flag that an earlier test may leave off.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** The member's transfer out counts in the day's spending, as in the week's sums it was opened from. */
    @Test
    public void aMembersDaySumsCountTheirTransfers() throws Exception {
        Application app = TestEnv.localUser("u10");
        BookEntity book = new DataDAO(app).addBook("家庭账本", 1);
        for (int action : new int[] {0, 5}) {
            ExpenseEntity e = new ExpenseEntity();
            e.setUuid(UUID.randomUUID().toString());
            e.setBookUuid(book.getUuid());
            e.setAction(action);
            e.setCost(action == 0 ? 12 : 30);
            e.setCreatorId("u10");
            e.setCreateTime(System.currentTimeMillis());
            new ExpenseDAOImpl(app).update(e);
        }
        ActivityController<MemberExpensesActivity> member = Robolectric.buildActivity(MemberExpensesActivity.class,
                new Intent().putExtra("BOOK_ID", book.getUuid()).putExtra("USER_ID", "u10")).setup();
        ViewGroup weeks = member.get().findViewById(R.id.monthLayout);
        View[] week = new View[1];
        TestEnv.await("the week's bills", () -> (week[0] = TestEnv.withText(weeks, "含转出:30")) != null);
        TestEnv.tap(week[0]);
        MemberExpenseActivity bills = Robolectric.buildActivity(MemberExpenseActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ListView list = bills.findViewById(com.account.book.quanzigrowth.R.id.expense_list);
        assertEquals("支出：42", ((TextView) list.getChildAt(0).findViewById(R.id.tv_expense)).getText().toString());
        // Closed, so its list stops reloading on the book events of later tests (whose books differ).
        member.pause().stop().destroy();
    }
}

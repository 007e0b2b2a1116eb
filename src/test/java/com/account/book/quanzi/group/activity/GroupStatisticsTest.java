/*
 * Tests group statistics and category screens against a local server by seeding bills directly
 * through request objects. Each test opens the screens from the group's settings or home page,
 * rebuilds the next activity from the intent Robolectric recorded, and polls text fields because
 * the screens load asynchronously. The row and total helpers read the category, percentage and
 * amount columns and the total label shared by the statistics screens. The cases cover personal
 * and whole-group sums, settle-ups shown on the group home page, deleting a category with its
 * saved result, and widening a category's date range through the dialog.
 */
package com.account.book.quanzi.group.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.activity.StatisticsActivity;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.group.api.ExpenseCreateRequest;
import com.account.book.quanzi.group.api.ExpenseCreateRequest.ExpensePeople;
import com.account.book.quanzi.group.api.GroupCreateRequest;
import com.account.book.quanzi.group.api.GroupDetailRequest;
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.account.book.quanzi.group.api.ProfileCreateRequest;
import com.account.book.quanzi.group.views.AccountGroupLayout;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.statistics.piechart.MyPieChart;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.views.CustomRadioGroup;
import com.facebook.soloader.SoLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A group's statistics screen sums its bills by category, first the user's own shares
 * (MY), then the whole group's costs (ALL); a category row opens that category's statistics.
 * The group's category manager deletes a category and saves the order.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GroupStatisticsTest {

    @Before
    public void noNativeLibraries() {
        SoLoader.setInTestMode();
    }

    /**
     * Returns the category name, percentage and amount text of the i-th child of the statistics
     * list, in that order, so rows can be compared with a single list equality.
     */
    private static List<String> row(StatisticsActivity stats, int i) {
        View item = ((ViewGroup) stats.findViewById(R.id.linearLayout_statistics)).getChildAt(i);
        return Arrays.asList(((TextView) item.findViewById(R.id.category)).getText().toString(),
                ((TextView) item.findViewById(R.id.per)).getText().toString(),
                ((TextView) item.findViewById(R.id.cast)).getText().toString());
    }

    /**
     * Works for any screen that has a total_cost label; here that is both the statistics screen
     * and the per-category screen.
     */
    private static String total(android.app.Activity screen) {
        return ((TextView) screen.findViewById(R.id.total_cost)).getText().toString();
    }

    @Test
    public void categoriesShowTheirTotalsAndShares() throws Exception {
        AppServer server = AppStart.startServer();
        TestEnv.namedServerUser(server, "13800000029");
        GroupDetailResponse.GroupData group = TestEnv.send(new GroupCreateRequest("旅行", 3)).groupDetailData;
        // The first member is taken to be the logged-in user who created the group.
        String me = group.members[0].id;
        ProfileCreateRequest.Person friend = new ProfileCreateRequest.Person();
        friend.name = "小B";
        // The member id comes from the first entry of the create response's data array.
        String other = TestEnv.send(new ProfileCreateRequest(group.id, friend)).data[0].id;
        // As RecorderActivity sends the time.
        String now = DateUtils.formatRequestDate(System.currentTimeMillis());
        // I paid 90 for a meal shared evenly and 30 for a ride of my own.
        TestEnv.send(new ExpenseCreateRequest(90, group.id, "晚饭",
                Collections.singletonList(new ExpensePeople(me, 90)),
                Arrays.asList(new ExpensePeople(me, 45), new ExpensePeople(other, 45)),
                0, 0, "CNY", now, group.categories.get(0)));
        // The ride is paid by me and consumed only by me, so it counts fully in both the personal
        // view and the group view.
        TestEnv.send(new ExpenseCreateRequest(30, group.id, "打车",
                Collections.singletonList(new ExpensePeople(me, 30)),
                Collections.singletonList(new ExpensePeople(me, 30)),
                0, 0, "CNY", now, group.categories.get(1)));

        // The group's settings screen (its detail cached as the home screen caches it) opens this
        // month's statistics, which start with my shares.
        ((GroupDataDAO) RuntimeEnvironment.getApplication().getSystemService(GroupDataDAO.SERVICE_NAME))
                .addGroupDataMainThread(group);
        Robolectric.buildActivity(GroupDetailActivity.class, new Intent().putExtra("GROUP_ID", group.id))
                .setup().get().findViewById(R.id.cost_statistics).performClick();
        StatisticsActivity stats = Robolectric.buildActivity(StatisticsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The personal view sums my shares: 45 of the meal plus 30 of the ride gives 75.
        TestEnv.await("my statistics", () -> "75".equals(total(stats)));
        String food = group.categories.get(0).getCategoryName();
        String ride = group.categories.get(1).getCategoryName();
        // 45 / 75 gives 60%, and the meal's category is listed first as the larger share.
        assertEquals(Arrays.asList(food, "60%", "45"), row(stats, 0));
        // 30 / 75 gives 40%.
        assertEquals(Arrays.asList(ride, "40%", "30"), row(stats, 1));
        // There is one pie slice per category that has spending, so the chart has two entries.
        assertEquals(2, ((MyPieChart) stats.findViewById(com.account.book.quanzigrowth.R.id.pie_chart))
                .getData().getDataSet().getEntryCount());

        ((CustomRadioGroup) stats.findViewById(R.id.my_all_text)).checkRightButton();
        // The group view sums every bill in full: 90 + 30 gives 120.
        TestEnv.await("the group's statistics", () -> "120".equals(total(stats)));
        // 90 / 120 gives 75%, and 30 / 120 gives 25% on the next row.
        assertEquals(Arrays.asList(food, "75%", "90"), row(stats, 0));
        assertEquals(Arrays.asList(ride, "25%", "30"), row(stats, 1));

        ((ViewGroup) stats.findViewById(R.id.linearLayout_statistics)).getChildAt(0).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GroupStatisticsContentActivity content = Robolectric.buildActivity(GroupStatisticsContentActivity.class,
                detail).setup().get();
        // The category screen keeps the group-wide figures from the previous view: 90 in total,
        // which is 75% of 120.
        TestEnv.await("category statistics", () -> "90".equals(total(content)));
        assertEquals("75%", ((TextView) content.findViewById(R.id.per)).getText().toString());
        // The bill's day heads its row: a line of today only (not a date of another year).
        ListView list = content.findViewById(R.id.listview);
        // Draining the main looper lets the list adapter lay out its rows before the children are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("今天"), AppStart.texts(list.getChildAt(0)));
        // The date header must be shorter than the bill row beneath it, so an overly tall header
        // would fail this check.
        assertTrue(list.getChildAt(0).getHeight() < list.getChildAt(1).getHeight());
    }

    /**
     * The group's home page: a settle-up moves money between members and is no spending; a bill
     * without a remark shows its category's name, a settle-up who paid whom.
     */
    @Test
    public void settleUpsAreNoSpendingAndRowsShowTheirTitles() throws Exception {
        // Unlike the first test, this one gets its user and group from one helper, and the group's
        // detail is not cached by hand; the home screen loads it through the BOOK_ID extra.
        GroupDetailResponse.GroupData group = TestEnv.serverGroup(AppStart.startServer(), "13800000129");
        String me = group.members[0].id;
        ProfileCreateRequest.Person friend = new ProfileCreateRequest.Person();
        friend.name = "小B";
        String other = TestEnv.send(new ProfileCreateRequest(group.id, friend)).data[0].id;
        String now = DateUtils.formatRequestDate(System.currentTimeMillis());
        // I paid 150 for both of us, with no remark (the record screen sends " "); 小B pays me
        // back as the personal settle-up screen sends it.
        TestEnv.send(new ExpenseCreateRequest(150, group.id, " ", Collections.singletonList(new ExpensePeople(me, 150)),
                Arrays.asList(new ExpensePeople(me, 75), new ExpensePeople(other, 75)), 0, 0, "CNY", now, group.categories.get(0)));
        // The settle-up passes -1 and 1 where bills pass 0 and 0, and it has no category; the
        // assertions below rely on the screens treating it differently from spending.
        TestEnv.send(new ExpenseCreateRequest(75, group.id, " ", Collections.singletonList(new ExpensePeople(other, 75)),
                Collections.singletonList(new ExpensePeople(me, 75)), -1, 1, "CNY", now, null));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("BOOK_ID", group.id)).setup().get();
        // The group total of 150.00 is only the meal, so the 75 settle-up adds nothing. My cost of
        // 75.00 is my half of the meal.
        TestEnv.await("the group's page", () -> "150.00".equals(((TextView) home.findViewById(R.id.all_cost_text)).getText().toString()));
        assertEquals("75.00", ((TextView) home.findViewById(R.id.my_cost_text)).getText().toString());
        // Down the page, the latest bills.
        ListView list = ((AccountGroupLayout) home.findViewById(R.id.account_group_layout)).getListView();
        // The list creates only the rows in view, so each selection scrolls the target row into
        // place before its text is polled.
        list.setSelection(1);
        TestEnv.await("the bills", () -> AppStart.texts(list).contains("个人结算 小B 付给 小明 75.00"));
        list.setSelection(2);
        // The meal was sent with a blank remark, so its row is expected to show the category name
        // instead.
        TestEnv.await("the meal", () -> AppStart.texts(list).contains(group.categories.get(0).getCategoryName()));
    }

    @Test
    public void categoriesLoadAndSave() throws Exception {
        GroupDetailResponse.GroupData group = TestEnv.serverGroup(AppStart.startServer(), "13800000030");
        GroupDataDAO cache = (GroupDataDAO) RuntimeEnvironment.getApplication().getSystemService(GroupDataDAO.SERVICE_NAME);
        Robolectric.buildActivity(GroupDetailActivity.class, new Intent().putExtra("GROUP_ID", group.id))
                .setup().get().findViewById(R.id.rl_kinds).performClick();
        GroupCategoryManagerActivity manager = Robolectric.buildActivity(GroupCategoryManagerActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        String first = group.categories.get(0).getCategoryName();
        // The bar is taken as the parent of the right-hand button, so its texts include the title,
        // which changes with edit mode.
        View bar = (View) manager.findViewById(R.id.tv_right).getParent();
        assertEquals(Arrays.asList("自定义类别", "编辑"), AppStart.texts(bar));

        // Edit: the first category's delete mark, then done; the screen reloads what was saved.
        manager.findViewById(R.id.tv_right).performClick();
        // The bar's texts change only after the main looper runs, so it is drained before the bar
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("取消", "拖动排序", "完成"), AppStart.texts(bar));
        TestEnv.find(manager.findViewById(R.id.dragGridView), v -> v.getId() == R.id.delete).performClick();
        // In edit mode the same right-hand button reads 完成 and saves; the save goes to the server
        // and then to the cache.
        manager.findViewById(R.id.tv_right).performClick();
        TestEnv.await("the saved categories", () -> cache.findGroupDataByGroupId(group.id).categories.size() == 5);
        assertEquals(5, TestEnv.send(new GroupDetailRequest(group.id)).groupDetailData.categories.size());
        // The grid reloads from the saved data, so the deleted name must disappear while the 手动添加
        // entry stays in the grid.
        TestEnv.await("the list without it", () -> TestEnv.withText(manager.findViewById(R.id.dragGridView), first) == null
                && TestEnv.withText(manager.findViewById(R.id.dragGridView), "手动添加") != null);
    }

    /** A range picked in a category's statistics counts the bills from its new start. */
    @Test
    public void categoryRangePickedInTheDialogCountsFromItsStart() throws Exception {
        GroupDetailResponse.GroupData group = TestEnv.serverGroup(AppStart.startServer(), "13800000229");
        String me = group.members[0].id;
        Calendar before = Calendar.getInstance();
        // "before" is two years back from now and dates the older meal, which the default monthly
        // range excludes.
        before.add(Calendar.YEAR, -2);
        // A meal of 90 today and one of 60 two years ago, both mine.
        TestEnv.send(new ExpenseCreateRequest(90, group.id, "晚饭", Collections.singletonList(new ExpensePeople(me, 90)),
                Collections.singletonList(new ExpensePeople(me, 90)), 0, 0, "CNY",
                DateUtils.formatRequestDate(System.currentTimeMillis()), group.categories.get(0)));
        TestEnv.send(new ExpenseCreateRequest(60, group.id, "晚饭", Collections.singletonList(new ExpensePeople(me, 60)),
                Collections.singletonList(new ExpensePeople(me, 60)), 0, 0, "CNY",
                DateUtils.formatRequestDate(before.getTimeInMillis()), group.categories.get(0)));
        TestEnv.tap(Robolectric.buildActivity(GroupDetailActivity.class, new Intent().putExtra("GROUP_ID", group.id))
                .setup().get().findViewById(R.id.cost_statistics));
        StatisticsActivity stats = Robolectric.buildActivity(StatisticsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Only this month's meal counts at first, so the total is 90 and the 60 from two years ago
        // is left out.
        TestEnv.await("this month's statistics", () -> "90".equals(total(stats)));
        TestEnv.tap(((ViewGroup) stats.findViewById(R.id.linearLayout_statistics)).getChildAt(0));
        GroupStatisticsContentActivity content = Robolectric.buildActivity(GroupStatisticsContentActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TestEnv.await("the category this month", () -> "90".equals(total(content)));

        // The range header opens the date dialog; the start goes back two years.
        TestEnv.tap(content.findViewById(R.id.data_select_layout));
        // The dialog opened by the range header is the latest one Robolectric recorded.
        android.app.Dialog dates = ShadowDialog.getLatestDialog();
        ((DatePicker) dates.findViewById(R.id.start_date_picker)).updateDate(before.get(Calendar.YEAR),
                before.get(Calendar.MONTH), 1);
        TestEnv.tap(dates.findViewById(R.id.confirm));
        // With the new start, both meals fall in the range: 90 + 60 gives 150.
        TestEnv.await("both meals", () -> "150".equals(total(content)));
    }
}

/*
 * Runs group record-screen tests against a local server: opening on the group's members and
 * picking a currency, the category grid across repeated openings, and saving a bill that leads to
 * the success page. The screen is built with a GROUP_ID extra or from the intent the home tab
 * started. Because the host has no real touch or focus behaviour, touchMode is called before the
 * amount field is tapped, so the screen sees the focus a finger would give. amountInList then
 * checks that the amount row stays between the top bar and the keypad. The success-page test turns
 * its preference on first, and finally reads it back to see the 不再提示 row's effect.
 */
package com.account.book.quanzi.group.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.views.CustomKeyboard;
import com.facebook.soloader.SoLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The group's record screen opens on the group's members (it takes its payer and
 * participant selection from the app's PayerCosterManager service).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RecorderActivityTest {

    @Before
    public void noNativeLibraries() {
        SoLoader.setInTestMode();
    }

    @Test
    public void recordScreenOpensOnTheGroupsMembers() throws Exception {
        GroupDetailResponse.GroupData group = TestEnv.serverGroup(AppStart.startServer(), "13800000026");

        RecorderActivity recorder = Robolectric.buildActivity(RecorderActivity.class,
                new Intent().putExtra("GROUP_ID", group.id)).setup().get();
        // The member and category rows are filled in through posted work, so the looper is drained
        // before the adapter is counted.
        shadowOf(Looper.getMainLooper()).idle();
        // Below the total's header, the list holds the payer and participant rows.
        assertFalse(recorder.isFinishing());
        // More than one row means the payer and participant rows were added beneath the header.
        assertTrue(((ListView) recorder.findViewById(R.id.cost_list)).getAdapter().getCount() > 1);

        // 币种 lists the group's currencies, where a row picks (no 确定 or 刷新 shows); the bill then reads it.
        TestEnv.tap(TestEnv.withText(recorder.getWindow().getDecorView(), "币种"));
        AddCurrenciesActivity picker = Robolectric.buildActivity(AddCurrenciesActivity.class,
                shadowOf(recorder).getNextStartedActivity()).setup().get();
        TestEnv.await("the currencies", () -> TestEnv.withText(picker.findViewById(R.id.list_view), "美元") != null);
        List<String> words = AppStart.texts(picker.getWindow().getDecorView());
        // The word list is passed as the failure message, so an unexpected 确定 or 刷新 shows up in
        // the report.
        assertFalse(words.toString(), words.contains("确定") || words.contains("刷新"));
        TestEnv.tap(TestEnv.withText(picker.findViewById(R.id.list_view), "美元"));
        // A list row takes the tap once its press has shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
        assertTrue(picker.isFinishing());
        // The record screen's currency label already reads 美元 by the time the picker finishes.
        assertEquals("美元", ((TextView) recorder.findViewById(R.id.cost_text)).getText().toString());
        // Its rate makes the header taller than the list: the amount, typed, stays in it after 完成.
        touchMode(recorder);
        TestEnv.tap(recorder.findViewById(R.id.sum));
        TestEnv.tapKey(recorder.findViewById(R.id.keyboard), "5");
        TestEnv.tapKey(recorder.findViewById(R.id.keyboard), "完成");
        // After 完成 hides the keypad, the amount row must still fit within the list despite the
        // taller header.
        assertTrue(amountInList(recorder));
    }

    /** Whether the amount lies whole in the list, between the bar and the keypad. */
    private static boolean amountInList(RecorderActivity recorder) {
        View sum = recorder.findViewById(R.id.sum);
        View list = recorder.findViewById(R.id.cost_list);
        // Compares vertical extents: the sum's top is not above the list's top, and its bottom is
        // not below the list's bottom.
        return TestEnv.top(list) <= TestEnv.top(sum) && TestEnv.top(sum) + sum.getHeight() <= TestEnv.top(list) + list.getHeight();
    }

    /**
     * As a finger's touch on a device does: the window enters touch mode, and the activity's focus
     * (which the screen reads) follows the focused view; the host does neither.
     */
    private static void touchMode(RecorderActivity recorder) {
        View root = recorder.getWindow().getDecorView();
        // The decor view's parent is the view root, and its hidden ensureTouchMode is called
        // through reflection to switch the window into touch mode.
        ReflectionHelpers.callInstanceMethod(root.getParent(), "ensureTouchMode", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // Each change of focus in the view tree is forwarded to the shadow activity, so the
        // activity's current focus follows the focused view.
        root.getViewTreeObserver().addOnGlobalFocusChangeListener((was, now) -> shadowOf(recorder).setCurrentFocus(now));
    }

    /** On each opening (the group's categories kept from the last one or not), 交通 shows and is picked. */
    @Test
    public void categoryGridShowsOnEachOpening() throws Exception {
        GroupDetailResponse.GroupData group = TestEnv.serverGroup(AppStart.startServer(), "13800000346");
        // The second pass opens a fresh screen after the first, which exercises the case where
        // categories are kept from an earlier opening.
        for (int opening = 0; opening < 2; opening++) {
            RecorderActivity recorder = Robolectric.buildActivity(RecorderActivity.class,
                    new Intent().putExtra("GROUP_ID", group.id)).setup().get();
            ListView list = recorder.findViewById(R.id.cost_list);
            TestEnv.await("the categories", () -> TestEnv.withText(list, "交通") != null);
            View ride = TestEnv.withText(list, "交通");
            int[] at = new int[2];
            ride.getLocationInWindow(at);
            // getLocationInWindow gives the label's top in window coordinates, so adding its
            // height and comparing with the list's bottom checks that the label is not cut off.
            assertTrue(ride.isShown() && ride.getHeight() > 0 && at[1] + ride.getHeight() <= list.getBottom());
            ((View) ride.getParent()).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Selection is shown by the label turning the paycolor colour; the label is looked up
            // again after idling in case the rows were rebuilt.
            assertEquals(recorder.getResources().getColor(R.color.paycolor),
                    ((TextView) TestEnv.withText(list, "交通")).getCurrentTextColor());
            // Its mark shows under it.
            assertTrue(((View) TestEnv.withText(list, "交通").getParent()).findViewById(R.id.select).getHeight() > 0);
        }
    }

    /**
     * With 显示记账成功页 on, the record tab's bill is saved once its participant is chosen; the success
     * page then offers 记一笔 and 邀请成员, and its 不再提示 row (the box beside the word) takes a tap.
     */
    @Test
    public void savedBillOpensTheSuccessPage() throws Exception {
        GroupDetailResponse.GroupData group = TestEnv.serverGroup(AppStart.startServer(), "13800000262");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("BOOK_ID", group.id)).setup().get();
        TestEnv.idle();
        // As the group's record settings store the switch.
        home.getAppPreferences().edit().putBoolean("SHOW_SUCCESS_PAGER" + group.id, true).commit();
        // On the bill page the centre icon records.
        TestEnv.tap(home.findViewById(R.id.iv_tab_2));
        RecorderActivity recorder = Robolectric.buildActivity(RecorderActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestEnv.idle();
        ListView list = recorder.findViewById(R.id.cost_list);
        // The sum, typed on the keypad, shows above it in the list while it is typed.
        TextView sum = recorder.findViewById(R.id.sum);
        touchMode(recorder);
        TestEnv.tap(sum);
        CustomKeyboard keys = recorder.findViewById(R.id.keyboard);
        assertTrue(TestEnv.onWindow(keys) && amountInList(recorder));
        TestEnv.tapKey(keys, "1");
        TestEnv.tapKey(keys, "2");
        // The keypad appends digits one by one, so 1 and then 2 read as 12.
        assertEquals("12", sum.getText().toString());
        assertTrue(amountInList(recorder));
        TestEnv.tapKey(keys, "完成");
        View count = null;
        // Rows are scrolled in one at a time until a member-count label reading 已选0 appears with
        // its row fully inside the list's height, because only visible rows exist as views.
        for (int i = 1; count == null && i < list.getCount(); i++) {
            list.setSelection(i);
            TestEnv.idle();
            count = TestEnv.find(list, v -> v.getId() == R.id.tv_member_count && ((TextView) v).getText().toString().startsWith("已选0")
                    && ((View) v.getParent()).getBottom() <= list.getHeight());
        }
        TestEnv.tap(count);
        Dialog chooser = ShadowDialog.getLatestDialog();
        ListView members = chooser.findViewById(R.id.listview);
        // Picking the first member in the chooser gives the bill a participant; per the test's
        // description, the bill can be saved only once one is chosen.
        members.performItemClick(members.getChildAt(0), 0, 0);
        TestEnv.tap(chooser.findViewById(R.id.finish));
        TestEnv.tap(recorder.findViewById(R.id.saved));
        // The recorder finishes only after the save succeeds, and the success page is built from
        // the intent it started next.
        TestEnv.await("the bill saved", recorder::isFinishing);
        RecorderSuccessActivity done = Robolectric.buildActivity(RecorderSuccessActivity.class,
                shadowOf(recorder).getNextStartedActivity()).setup().get();
        View box = done.findViewById(R.id.check_layout).findViewById(R.id.checkbox);
        // The box must be laid out at its expected height and have an image set; an empty or
        // collapsed box would fail here.
        assertTrue(box.getHeight() == 24 && ((android.widget.ImageView) box).getDrawable() != null);
        TestEnv.tap(done.findViewById(R.id.check_layout));
        // The default passed is true, so reading false proves that the tap stored the switch as
        // off for this group.
        assertFalse(done.getAppPreferences().getBoolean("SHOW_SUCCESS_PAGER" + group.id, true));
        assertEquals("记一笔", ((TextView) done.findViewById(R.id.recorder)).getText().toString());
        TestEnv.tap(done.findViewById(R.id.recorder));
        // 记一笔 starts a new record screen, identified by the component class name of the next
        // started intent.
        assertEquals(RecorderActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Runs the create-and-edit flow for a group book against a local server, with the home screen
 * already open as a listener. A new group is filled in through the form: its name, a category
 * tile, and a currency chosen in the picker activity, whose result is fed back by hand. The test
 * then checks the layout of the bar and tiles, and waits for home to show the book. It compares
 * the cache with the server's summary list. The same form is then reopened with the group's id to
 * rename it, and the test confirms that the group is updated rather than duplicated.
 */
package com.account.book.quanzi.group.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.controller.ThumManagerController;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.PersonalAndGroupDataDAO;
import com.account.book.quanzi.group.api.GroupSummaryListRequest;
import com.account.book.quanzi.group.api.GroupSummaryListResponse.GroupMetaData;
import com.account.book.quanzi.home.HomeFragment;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.facebook.soloader.SoLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;
import server.AppServer;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A logged-in user creates a group book on the server, sees it at home, then renames it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CreateOrUpdateGroupActivityTest {

    @Before
    public void setUp() {
        SoLoader.setInTestMode();
        // The debounce flag in Butterknife is static and shared across the process, and it stays
        // off after a click until a posted reset runs. Forcing it on means the first tap in this
        // test is not ignored.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // The process-wide DAO keeps the home screens of earlier tests as listeners.
        ReflectionHelpers.setStaticField(PersonalAndGroupDataDAO.class, "personalAndGroupDataDAO", null);
    }

    @Test
    public void createdGroupIsOnTheServerAndShownAtHomeThenRenamed() throws Exception {
        AppServer server = AppStart.startServer();
        TestEnv.namedServerUser(server, "13800000025");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home screen's initial syncs must finish first, or their results could overwrite the
        // group count checked later.
        TestEnv.awaitSyncs();
        GroupDataDAO groups = (GroupDataDAO) home.getSystemService(GroupDataDAO.SERVICE_NAME);

        // As HomeFragment opens it: the name typed, the second tile (室友) picked.
        CreateOrUpdateGroupActivity form = Robolectric.buildActivity(CreateOrUpdateGroupActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.name)).setText("合租账本");
        // Four tiles a row, the last (活动) on the window too; the tapped one alone shows its mark.
        GridLayout tiles = form.findViewById(com.account.book.quanzigrowth.R.id.grid_layout);
        Rect last = new Rect();
        // getGlobalVisibleRect returns true for even a partly visible view. Requiring the visible
        // width to equal the full width also rules out a seventh tile clipped at the window edge.
        assertTrue(tiles.getChildAt(6).getGlobalVisibleRect(last) && last.width() == tiles.getChildAt(6).getWidth());
        TestEnv.tap(tiles.getChildAt(1));
        assertTrue(tiles.getChildAt(1).findViewById(R.id.category_select_bg).getHeight() > 0);
        assertFalse(tiles.getChildAt(0).findViewById(R.id.category_select_bg).isShown());
        // The currency row opens the picker; US dollars picked there come back to the form.
        form.findViewById(R.id.currency_layout).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        ExchangeCurrencyActivity picker = Robolectric.buildActivity(ExchangeCurrencyActivity.class, pick).setup().get();
        ListView currencies = picker.findViewById(R.id.list_view);
        TestEnv.await("currencies", () -> currencies.getAdapter() != null);
        // The list lies whole on its window.
        assertTrue(TestEnv.onWindow(currencies));
        // The item view comes directly from the adapter, so the click does not depend on rows
        // already being laid out; position 1 is the entry expected to read 美元.
        currencies.performItemClick(currencies.getAdapter().getView(1, null, currencies), 1, 0);
        picker.findViewById(R.id.commit).performClick();
        // The picker's result intent is delivered to the form's onActivityResult as if the picker
        // had returned.
        shadowOf(form).receiveResult(pick, 1, shadowOf(picker).getResultIntent());
        assertEquals("美元", ((TextView) form.findViewById(R.id.currency_name)).getText().toString());
        // 创建 lies in the bar, on the window, beside no other mark, and takes a finger.
        View create = form.findViewById(R.id.tv_create);
        assertTrue(TestEnv.onWindow(create));
        assertEquals(Arrays.asList("取消", "新建AA制账本", "创建"), AppStart.texts((View) create.getParent()));
        // The form has no separate confirm view, so 创建 in the bar is the only way to submit.
        assertNull(form.findViewById(R.id.ok));
        TestEnv.tap(create);
        // Creation is asynchronous and reaches home through the DAO listeners, so the test waits
        // on the shown book name rather than on the request.
        TestEnv.await("group shown at home", () -> "合租账本".equals(TestEnv.shownBook(home)));
        assertEquals(1, groups.getDataCount());
        assertEquals("USD", groups.getCurrentData().baseCurrency.code);
        GroupMetaData[] listed = TestEnv.send(new GroupSummaryListRequest()).metaDatas;
        assertEquals(1, listed.length);
        assertEquals("合租账本", listed[0].name);
        // Matching ids shows that the cache's current group is the same one the server created,
        // not a separate copy.
        assertEquals(groups.getCurrentId(), listed[0].id);
        assertEquals("室友", form.categoryNames[ThumManagerController.getTypeIndex(listed[0].type)]);

        // Editing the group: the form is filled from the cache, the new name reaches server and home.
        CreateOrUpdateGroupActivity edit = Robolectric.buildActivity(CreateOrUpdateGroupActivity.class,
                new Intent().putExtra("GROUP_ID", listed[0].id)).setup().get();
        EditText name = edit.findViewById(R.id.name);
        assertEquals("合租账本", name.getText().toString());
        name.setText("整租账本");
        TestEnv.tap(edit.findViewById(R.id.tv_create));
        TestEnv.await("renamed at home", () -> "整租账本".equals(TestEnv.shownBook(home)));
        assertEquals("整租账本", TestEnv.send(new GroupSummaryListRequest()).metaDatas[0].name);
        assertEquals("整租账本", groups.getGroupMetaDataList().get(0).name);
        // The count stays at 1, which shows the rename updated the existing entry rather than
        // adding a second group.
        assertEquals(1, groups.getDataCount());
    }
}

package com.account.book.quanzi.group.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.facebook.soloader.SoLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 26: the group's record screen opens on the group's members (it takes its payer and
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
        shadowOf(Looper.getMainLooper()).idle();
        // Below the total's header, the list holds the payer and participant rows.
        assertFalse(recorder.isFinishing());
        assertTrue(((ListView) recorder.findViewById(R.id.cost_list)).getAdapter().getCount() > 1);
    }

    /** On each opening (the group's categories kept from the last one or not), 交通 shows and is picked. */
    @Test
    public void categoryGridShowsOnEachOpening() throws Exception {
        GroupDetailResponse.GroupData group = TestEnv.serverGroup(AppStart.startServer(), "13800000346");
        for (int opening = 0; opening < 2; opening++) {
            RecorderActivity recorder = Robolectric.buildActivity(RecorderActivity.class,
                    new Intent().putExtra("GROUP_ID", group.id)).setup().get();
            ListView list = recorder.findViewById(R.id.cost_list);
            TestEnv.await("the categories", () -> TestEnv.withText(list, "交通") != null);
            View ride = TestEnv.withText(list, "交通");
            int[] at = new int[2];
            ride.getLocationInWindow(at);
            assertTrue(ride.isShown() && ride.getHeight() > 0 && at[1] + ride.getHeight() <= list.getBottom());
            ((View) ride.getParent()).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(recorder.getResources().getColor(R.color.paycolor),
                    ((TextView) TestEnv.withText(list, "交通")).getCurrentTextColor());
            // Its mark shows under it.
            assertTrue(((View) TestEnv.withText(list, "交通").getParent()).findViewById(R.id.select).getHeight() > 0);
        }
    }
}

/*
 * Checks that GroupDetailActivity, once closed with 返回 and destroyed, leaves its title alone when
 * the kept group changes afterwards. A group is made on a started test server and the screen is
 * opened on its id, then closed. A renamed copy of the group is then saved through the
 * GroupDataDAO taken from the application's system services.
 */
package com.account.book.quanzi.group.activity;

import android.content.Intent;
import android.widget.TextView;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.group.api.GroupDetailResponse.GroupData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;

/** A group book's settings screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GroupDetailActivityTest {

    /** Once closed with 返回, the screen no longer follows changes of the kept group. */
    @Test
    public void closedScreenNoLongerFollowsTheGroup() throws Exception {
        GroupData group = TestEnv.serverGroup(AppStart.startServer(), "13800000405");
        ActivityController<GroupDetailActivity> settings = Robolectric.buildActivity(GroupDetailActivity.class,
                new Intent().putExtra("GROUP_ID", group.id)).setup();
        TextView title = settings.get().findViewById(R.id.title);
        TestEnv.tap(TestEnv.withText(settings.get().getWindow().getDecorView(), "返回"));
        // Drives the closed activity through pause, stop and destroy, as the system does after
        // finish.
        settings.pause().stop().destroy();
        // As the group's rename saves the kept group.
        group.name = "聚餐";
        ((GroupDataDAO) RuntimeEnvironment.getApplication().getSystemService(GroupDataDAO.SERVICE_NAME))
                .updateGroupDataMainThread(group);
        // Runs pending main-looper work, so any listener notified of the update has run before the
        // check.
        TestEnv.idle();
        // The text held before destruction must survive the rename to 聚餐.
        assertEquals("旅行", title.getText().toString());
    }
}

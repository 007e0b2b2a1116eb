/*
 * Drives the points screens against the local test server through the signed-in user. The check-in
 * test shows ScoreDaySignDialog, taps receive, and catches the ScoreDaySignEvent on EventBus; it
 * then compares the event's score with the total that ScoreSumRequest reports. Other tests open
 * ScoreActivityNew: one checks the header layout and that the score label opens
 * ScoreHistoryActivity. Another syncs a bill so that a task can be claimed for 5 points, then
 * checks the comment task's row and where its 去完成 button leads. The last test asks
 * VipMyProfileActivity for a points exchange and expects the refusal dialog.
 */
package com.account.book.quanzi.personal.views;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.VipMyProfileActivity;
import com.account.book.quanzi.api.ScoreSumRequest;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.discovery.community.CommunityHomeActivity;
import com.account.book.quanzi.personal.eventBusEvent.ScoreDaySignEvent;
import com.account.book.quanzi.personal.score.ScoreActivityNew;
import com.account.book.quanzi.personal.score.ScoreHistoryActivity;
import com.account.book.quanzi.views.VipInfoDialog;
import com.facebook.soloader.SoLoader;
import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The daily check-in from the points screen's dialog earns points once; the score opens its
 * history; exchanging too few points for VIP is refused.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ScoreDaySignDialogTest {

    /** Robolectric has no native libraries for Fresco's loader (as in AppStart). */
    @Before
    public void noNativeLibraries() {
        SoLoader.setInTestMode();
        // ButterKnife's click debounce is static; a click that an earlier test left unidled keeps it off.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Subscriber that collects the score of every ScoreDaySignEvent posted on the default
     * EventBus, in arrival order.
     */
    public static class Signed {
        public final List<Integer> sums = new ArrayList<>();

        @Subscribe
        public void on(ScoreDaySignEvent event) {
            // Runs on the posting thread, which is the default EventBus mode, so the list fills as
            // the post happens.
            sums.add(event.score);
        }
    }

    @Test
    public void checkInEarnsPoints() throws Exception {
        TestEnv.serverUser(AppStart.startServer(), "13800000031");
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Signed signed = new Signed();
        // Registered before the click, so an event posted as soon as the server answers is not
        // missed.
        EventBus.getDefault().register(signed);
        try {
            ScoreDaySignDialog dialog = new ScoreDaySignDialog(activity);
            dialog.show();
            dialog.findViewById(R.id.tv_receive).performClick();
            // Polls until the first event arrives and gives up under the name check-in if none
            // comes.
            TestEnv.await("check-in", () -> !signed.sums.isEmpty());
        } finally {
            // Unregistered in finally, so a failed wait leaves no subscriber on the shared default
            // bus for later tests.
            EventBus.getDefault().unregister(signed);
        }
        assertTrue(signed.sums.get(0) > 0);
        // The server's total must equal the first event's score, so the check-in is the only
        // source of points this user has.
        assertEquals((int) signed.sums.get(0), (int) TestEnv.send(new ScoreSumRequest()).data.sum);
    }

    @Test
    public void aTapOnTheScoreOpensItsHistory() throws Exception {
        TestEnv.serverUser(AppStart.startServer(), "13800000131");
        ScoreActivityNew screen = Robolectric.buildActivity(ScoreActivityNew.class).setup().get();
        // One-element array, so the polling lambda can store the view it finds for use after the
        // wait.
        View[] score = new View[1];
        TestEnv.await("the header", () -> (score[0] = TestEnv.withText(screen.getWindow().getDecorView(), "积分记录")) != null);
        // The bar (back and the title 积分) on top of the window, the list below it.
        int[] title = new int[2];
        int[] list = new int[2];
        screen.findViewById(R.id.text_title).getLocationInWindow(title);
        screen.findViewById(R.id.score_list).getLocationInWindow(list);
        // The title must start inside the window and end at or above the top of the list.
        assertTrue(title[1] >= 0 && title[1] + screen.findViewById(R.id.text_title).getHeight() <= list[1]);
        // The back button needs a real height, and the list must begin above 470 pixels in the
        // window.
        assertTrue(screen.findViewById(R.id.back).getHeight() > 0 && list[1] < 470);
        // The avatar beside the name shows a picture before any is loaded.
        assertTrue(TestEnv.find(screen.findViewById(R.id.score_list), v -> v instanceof ImageView).getBackground() != null);
        // The click listener may sit on a container rather than on the text, so the loop climbs to
        // the first ancestor that has one.
        while (!score[0].hasOnClickListeners()) {
            score[0] = (View) score[0].getParent();
        }
        score[0].performClick();
        assertEquals(ScoreHistoryActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A task done today shows its points, which a tap claims (a bill recorded and synced: 记一笔账);
     * a task's 去完成 opens where the task is done: the community for the comments.
     */
    @Test
    public void aTaskToDoOpensWhereItIsDone() throws Exception {
        // The server user's id becomes the bill's creator, so the synced bill counts as this
        // user's record.
        String me = TestEnv.serverUser(AppStart.startServer(), "13800000231").id;
        Application app = RuntimeEnvironment.getApplication();
        ExpenseEntity bill = new ExpenseEntity();
        bill.setUuid(UUID.randomUUID().toString());
        bill.setBookUuid(TestEnv.bookOnServer("日常账本").getUuid());
        bill.setCreatorId(me);
        bill.setCost(12);
        bill.setCreateTime(System.currentTimeMillis());
        // Writes the bill to the local database, from which startSync uploads it.
        new ExpenseDAOImpl(app).update(bill);
        new DataDAO(app).startSync();
        // The claim appears only once the server holds the bill, so the test waits until this book
        // has no unsynced expenses.
        TestEnv.await("the bill synced", () -> new ExpenseDAOImpl(app).queryUnsyncedExpenses(bill.getBookUuid()).isEmpty());
        ScoreActivityNew screen = Robolectric.buildActivity(ScoreActivityNew.class).setup().get();
        View[] claim = new View[1];
        // Waits for the +5分 label of the task done today, which the server must report before the
        // screen can show it.
        TestEnv.await("the points to claim", () -> (claim[0] = TestEnv.withText(screen.getWindow().getDecorView(), "+5分")) != null);
        TestEnv.tap(claim[0]);
        // Claiming is asynchronous, so this polls the server until the user's total reaches
        // exactly 5.
        TestEnv.await("the points", () -> TestEnv.send(new ScoreSumRequest()).data.sum == 5);
        View[] go = new View[1];
        // Each poll scrolls half a list height, so rows further down get bound. It then climbs
        // from the 评论 text to the nearest ancestor that also holds a 去完成, stopping at the list
        // itself so that an ancestor shared by several rows is not taken as the task.
        TestEnv.await("the comment task", () -> {
            RecyclerView list = (RecyclerView) TestEnv.find(screen.getWindow().getDecorView(), v -> v instanceof RecyclerView);
            list.scrollBy(0, list.getHeight() / 2);
            View task = TestEnv.withText(list, "评论");
            while (task != null && task != list && TestEnv.withText(task, "去完成") == null) {
                task = (View) task.getParent();
            }
            return task != null && task != list && (go[0] = TestEnv.withText(task, "去完成")) != null;
        });
        // The task's name, its 共N分 and 去完成 lie side by side in one row, where a finger taps 去完成.
        ViewGroup row = (ViewGroup) go[0].getParent();
        View name = TestEnv.withText(row, "评论");
        // The second child of the row is taken as the points text; the assertion below checks that
        // it starts with 共.
        View points = row.getChildAt(1);
        assertTrue(((TextView) points).getText().toString().startsWith("共"));
        // Name, points and button must follow one another from left to right without overlapping.
        assertTrue(name.getRight() <= points.getLeft() && points.getRight() <= go[0].getLeft());
        // Overlapping vertical spans put the name and the button on the same line.
        assertTrue(name.getTop() < go[0].getBottom() && go[0].getTop() < name.getBottom());
        TestEnv.tap(go[0]);
        assertEquals(CommunityHomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tooFewPointsForVipGetTheRefusal() throws Exception {
        TestEnv.serverUser(AppStart.startServer(), "13800000032");
        VipMyProfileActivity vip = Robolectric.buildActivity(VipMyProfileActivity.class).setup().get();
        // Asks for VIP in exchange for points; commit in the dialog that opens sends the request,
        // and this new user's points are too few.
        vip.findViewById(R.id.exchange_vip).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.commit).performClick();
        // The refusal arrives after the server answers, so this waits for a showing VipInfoDialog
        // to be the latest dialog.
        TestEnv.await("the refusal", () -> ShadowDialog.getLatestDialog() instanceof VipInfoDialog
                && ShadowDialog.getLatestDialog().isShowing());
    }
}

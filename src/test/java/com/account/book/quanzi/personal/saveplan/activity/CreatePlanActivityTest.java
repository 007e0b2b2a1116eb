/*
 * Drives the savings-plan screens against a local AppServer with a signed-in server user.
 * Robolectric does not launch started activities, so each step takes the intent the current screen
 * started for result and builds the next activity from it. Results go back to the screen that
 * asked with receiveResult. The first test walks from the empty plan list through a refused form
 * and an accepted one, then the new plan's row, its detail, a deposit, the goals list and
 * finishing the plan. The second picks and crops a cover, then fetches the uploaded image from the
 * server.
 */
package com.account.book.quanzi.personal.saveplan.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.clipImage.ClipImageActivity;
import com.account.book.quanzi.personal.saveplan.bean.PlanListData;
import com.account.book.quanzi.personal.saveplan.bean.TargetList;
import com.account.book.quanzi.personal.views.RefreshListView;
import com.facebook.soloader.SoLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A savings plan is created on the server from the form; a period above the goal is
 * refused. The new plan is listed as running and opens; finished, it is listed under 已完成.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CreatePlanActivityTest {

    /** Robolectric has no native libraries for Fresco's loader (as in AppStart). */
    @Before
    public void noNativeLibraries() {
        // This runs before each test, so it comes ahead of every activity built in it.
        SoLoader.setInTestMode();
    }

    /**
     * The goal passed as the data_id extra is the form's starting point; the created plan comes
     * back under the same key.
     */
    private static CreatePlanActivity open() {
        // As TargetListActivity opens it for the chosen goal.
        return Robolectric.buildActivity(CreatePlanActivity.class, new Intent().putExtra("data_id",
                new TargetList("去远方", "诗已备好，期待远方", R.drawable.bg_target_far, 1))).setup().get();
    }

    /**
     * Each call opens a new form, so the refused plan and the created plan are separate
     * activities.
     */
    private static CreatePlanActivity fill(String goal, String each) {
        return fill(open(), goal, each);
    }

    /**
     * Fills in the name, the goal and the per-period amount, then taps save. The name is always
     * 旅行基金, which the later assertions look for; callers check what followed, either a toast or
     * the form finishing.
     */
    private static CreatePlanActivity fill(CreatePlanActivity form, String goal, String each) {
        ((EditText) form.findViewById(R.id.et_target_content)).setText("旅行基金");
        ((EditText) form.findViewById(R.id.et_target)).setText(goal);
        ((EditText) form.findViewById(R.id.et_amout)).setText(each);
        // A zero height here would mean the save button is laid out but has no room, so the click
        // would test a control the user cannot reach.
        assertTrue(form.findViewById(R.id.tv_right).getHeight() > 0); // on the screen, not squeezed off
        form.findViewById(R.id.tv_right).performClick();
        return form;
    }

    @Test
    public void planIsCreatedOrRefused() throws Exception {
        AppServer server = AppStart.startServer();
        // Each test signs in its own user on the server it started.
        TestEnv.serverUser(server, "13800000024");

        // With no plan yet, 进行中 shows its empty list's picture on the window.
        PlanlistActivity none = Robolectric.buildActivity(PlanlistActivity.class).setup().get();
        // await polls the condition until it holds. The picture must have height, start left of x
        // 320 and end no lower than y 470, the same size the window is drawn at further down.
        TestEnv.await("the empty list", () -> {
            View empty = TestEnv.find(none.findViewById(R.id.view_pager), v -> v.getId() == R.id.iv_empty_view && v.isShown());
            int[] at = new int[2];
            empty.getLocationInWindow(at);
            return empty.getHeight() > 0 && at[0] < 320 && at[1] + empty.getHeight() <= 470;
        });

        // A deposit of 2000 per period against a goal of 1000 breaks the rule, so the form shows a
        // toast and stays open.
        CreatePlanActivity refused = fill("1000", "2000");
        assertEquals("计划存款不能超过目标金额", ShadowToast.getTextOfLatestToast());
        assertFalse(refused.isFinishing());
        // A new plan offers no 删除计划 or 完成计划 (they are the saved plan's); the form's back arrow leaves it.
        assertFalse(refused.findViewById(R.id.tv_delete_plan).isShown());
        TestEnv.tap(refused.findViewById(R.id.back));
        assertTrue(refused.isFinishing());

        // A deposit of 1000 per period against a goal of 10000 passes. Saving goes through the
        // server, so the test waits for the form to finish.
        CreatePlanActivity form = fill("10000", "1000");
        TestEnv.await("plan created", form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        PlanListData plan = (PlanListData) shadowOf(form).getResultIntent().getSerializableExtra("data_id");
        assertEquals("旅行基金", plan.getName());
        assertEquals(10000, plan.getGoalAmount(), 0);

        // The plans screen lists it under 进行中, and its row opens it.
        PlanlistActivity plans = Robolectric.buildActivity(PlanlistActivity.class).setup().get();
        // A second list screen is built because the first was set up before the plan existed.
        TestEnv.await("the running plan", () -> TestEnv.withText(plans.findViewById(R.id.rfl_listview), "旅行基金") != null);
        ListView rows = ((RefreshListView) plans.findViewById(R.id.rfl_listview)).getListView();
        // Row 0 is the new plan. The click makes the list start the detail for result, and that
        // intent builds PlanDetailActivity.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        PlanDetailActivity detail = Robolectric.buildActivity(PlanDetailActivity.class,
                shadowOf(plans).getNextStartedActivityForResult().intent).setup().get();
        TestEnv.await("the plan's screen", () -> TestEnv.withText(detail.getWindow().getDecorView(), "旅行基金") != null);
        assertTrue(detail.findViewById(R.id.pb_bar).getHeight() > 0); // the progress mark shows

        // 存入 from the plan: its title bar on top, the keyboard at the bottom under the fields.
        TestEnv.tap(detail.findViewById(R.id.tv_record));
        // The intent is kept so that the receiveResult call below is matched to this request.
        Intent toDeposit = shadowOf(detail).getNextStartedActivityForResult().intent;
        PlanRecordActivity deposit = Robolectric.buildActivity(PlanRecordActivity.class, toDeposit).setup().get();
        TestEnv.idle();
        assertTrue(deposit.findViewById(R.id.tv_right).getBottom() <= deposit.findViewById(R.id.ll_plan).getTop());
        assertTrue(deposit.findViewById(R.id.ll_mark).getBottom() <= deposit.findViewById(R.id.keyboardView).getTop());
        // Saved, the deposit is listed on the plan with the depositor's head (a 0 px image before) beside 存入.
        ((EditText) deposit.findViewById(R.id.tv_plan)).setText("100");
        TestEnv.tap(deposit.findViewById(R.id.tv_right));
        TestEnv.await("the deposit saved", deposit::isFinishing);
        // Passes the deposit screen's result code back to the detail with no data, as the system
        // would when it finishes; the records list awaited next is expected only after this.
        shadowOf(detail).receiveResult(toDeposit, shadowOf(deposit).getResultCode(), null);
        ListView records = ((RefreshListView) detail.findViewById(R.id.rfl_listview)).getListView();
        TestEnv.await("the deposit listed", () -> TestEnv.withText(records, "存入") != null);
        assertTrue(records.findViewById(R.id.iv_head).getHeight() > 0);

        // A plan's card holds its picture and words, so the row's 创建计划 lies on the window and opens the goals.
        TestEnv.tap(rows.getChildAt(0).findViewById(R.id.tv_create_new));
        TargetListActivity goals = Robolectric.buildActivity(TargetListActivity.class,
                shadowOf(plans).getNextStartedActivityForResult().intent).setup().get();
        TestEnv.idle();
        // Here rfl_listview is cast straight to ListView; on the plans screen it is a
        // RefreshListView whose inner list is taken.
        View goal = ((ListView) goals.findViewById(R.id.rfl_listview)).getChildAt(0);
        assertTrue(goal.findViewById(R.id.iv_bgs).getHeight() > 0);
        TestEnv.tap(goals.findViewById(R.id.back)); // the goals' back arrow leaves them
        assertTrue(goals.isFinishing());

        // The plan finished from its screen (更多, 编辑, 完成计划, 确定) is listed under 已完成 on the window.
        TestEnv.tap(detail.findViewById(R.id.iv_right));
        TestEnv.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_edit));
        // The edit form is built from the intent the detail started for result after 编辑 in the 更多
        // dialog. Unlike a new form, it offers 完成计划.
        CreatePlanActivity edit = Robolectric.buildActivity(CreatePlanActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
        TestEnv.tap(edit.findViewById(R.id.tv_finish_plan));
        // commit is the confirmation dialog's button; the test waits for the edit form to finish
        // before switching tabs.
        TestEnv.tap(ShadowDialog.getLatestDialog().findViewById(R.id.commit));
        TestEnv.await("the plan finished", edit::isFinishing);
        TestEnv.tap(TestEnv.withText(plans.findViewById(R.id.tab_layout), "已完成"));
        // A frame as a device draws it: the pager's scroll to the page advances as it is drawn (the host draws none).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The bitmap's 320 by 470 size matches the bounds the checks above and below hold the
        // views to.
        plans.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
        TestEnv.await("the finished plan", () -> {
            View name = TestEnv.find(plans.findViewById(R.id.view_pager), v -> v.getId() == R.id.tv_plan_finish && v.isShown());
            int[] at = new int[2];
            if (name != null) {
                name.getLocationInWindow(at);
            }
            // A left edge from 0 to under 320 means the 已完成 page has scrolled into the window and
            // is not lying beside it.
            return name != null && "旅行基金".equals(((TextView) name).getText().toString()) && at[0] >= 0 && at[0] < 320;
        });
        // The plans screen's back arrow leaves it.
        TestEnv.tap(plans.findViewById(R.id.iv_back));
        assertTrue(plans.isFinishing());
    }

    /** A cover picked from the album and cropped is uploaded; the plan names the stored image. */
    @Test
    public void pickedCoverIsUploadedWithThePlan() throws Exception {
        TestEnv.serverUser(AppStart.startServer(), "13800000124");
        Application app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted so the album pick and the crop may read and write
        // the picture file.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = TestEnv.picture("cover.jpg", 60, 40);
        CreatePlanActivity form = open();
        form.findViewById(R.id.tv_change_pic).performClick();
        // The pick_photo entry, in the popup that tv_change_pic shows, starts the album for
        // result.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pick_photo).performClick();
        // The album request is answered with RESULT_OK and the file's Uri, after which the form
        // starts the crop screen.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(form).getNextStartedActivityForResult().intent;
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, crop).setup().get();
        TestEnv.withText(clip.getWindow().getDecorView(), "确定").performClick();
        // The crop screen's own result code and intent are handed back under the crop request, as
        // the system would.
        shadowOf(form).receiveResult(crop, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());

        // The same form, now holding the cover, is filled in and saved.
        fill(form, "10000", "1000");
        TestEnv.await("plan created", form::isFinishing);
        PlanListData plan = (PlanListData) shadowOf(form).getResultIntent().getSerializableExtra("data_id");
        // app.server holds the server's base URL; a 200 for the plan's background name shows the
        // image was stored.
        URL served = new URL(System.getProperty("app.server") + "/image/" + plan.getBackground());
        assertEquals(200, ((HttpURLConnection) served.openConnection()).getResponseCode());
    }
}

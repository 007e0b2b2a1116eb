/*
 * Runs the instalment application screens against an AppServer started in the test process, with a
 * signed-in server user. next() waits for each started intent, checks its target class and builds
 * that screen, so the screens pass on data only through their extras (orderId, applicant,
 * debitCard, bankName). The order needs TestEnv.admin "loan" for the mobile before a commit is
 * accepted. The confirmation's SMS code is read from what the server prints to System.out.
 */
package com.account.book.quanzi.api.yifenqi;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.activity.yifenqi.ApplyConfirmActivity;
import com.account.book.quanzi.activity.yifenqi.ApplyProcessActivity;
import com.account.book.quanzi.activity.yifenqi.BankSelectyActivity;
import com.account.book.quanzi.activity.yifenqi.CompleteActivity;
import com.account.book.quanzi.activity.yifenqi.FenqiInfoActivity;
import com.account.book.quanzi.activity.yifenqi.UploadPhotoActivity;
import com.account.book.quanzi.activity.yifenqi.VerifyActivity;
import com.account.book.quanzi.activity.yifenqi.YifenqiActivity;
import com.facebook.soloader.SoLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new applicant verifies, chooses a bank and a product; the application is not approved
 * until the server's admin call for tests approves the order; its confirmation takes the SMS code.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ApplyRequestTest {

    /** Robolectric has no native libraries for Fresco's loader (as in AppStart). */
    @Before
    public void noNativeLibraries() {
        SoLoader.setInTestMode();
    }

    /** Waits for the screen the activity starts and opens it as Android would. */
    private static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        // The one-element array lets the lambda keep the intent it found, while await polls until
        // the started queue yields one.
        Intent[] started = new Intent[1];
        TestEnv.await(expected.getSimpleName(), () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** The texts of the row that holds the view: its caption, then its value. */
    private static List<String> captioned(Activity screen, int id) {
        // The caption and value are siblings under the same parent. AppStart.texts returns their
        // texts in view order.
        return AppStart.texts((View) screen.findViewById(id).getParent());
    }

    /**
     * The text is set directly, without key events, so any text watchers see one change.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void newApplicantChoosesABankAndAProductButIsNotApprovedWithoutTheAdmin() throws Exception {
        AppServer server = AppStart.startServer();
        TestEnv.serverUser(server, "13800000037");
        // Opened without extras, the screen is in its state for a user without quota, where
        // approve leads to verification.
        YifenqiActivity noQuota = Robolectric.buildActivity(YifenqiActivity.class).setup().get();
        noQuota.findViewById(R.id.approve).performClick();
        VerifyActivity verify = next(noQuota, VerifyActivity.class);
        // No account is stored yet: the form stays empty and open.
        TestEnv.await("the stored account asked", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(verify.findViewById(R.id.account_edittext_name).isEnabled());

        verify.findViewById(R.id.rl_bank_name).performClick();
        BankSelectyActivity banks = next(verify, BankSelectyActivity.class);
        RecyclerView list = banks.findViewById(R.id.bank_recycleview);
        TestEnv.await("the banks", () -> list.getAdapter().getItemCount() > 0);
        // The list is measured at 720 wide and at most 1280 high, then laid out, so that it
        // creates its rows. Without this, getChildAt(0) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        list.getChildAt(0).findViewById(R.id.bank_item_layout).performClick();
        // The chosen bank is written back into the verify screen, which stays alive under the bank
        // list.
        String bank = ((TextView) verify.findViewById(R.id.account_edittext_bank)).getText().toString();
        assertEquals("招商银行", bank);

        type(verify, R.id.account_edittext_name, "张三");
        type(verify, R.id.account_edittext_bank_num, "6214830000000001");
        type(verify, R.id.account_edittext_id_num, "110101199001011234");
        type(verify, R.id.account_edittext_phone_num, "13800000037");
        verify.findViewById(R.id.verify_next).performClick();
        // The order id comes from the extras of the upload screen. The photo screens are not
        // driven, and the order is completed through CompleteActivity built with the same extras.
        String orderId = next(verify, UploadPhotoActivity.class).getIntent().getStringExtra("orderId");
        assertTrue(orderId, orderId != null && !orderId.isEmpty());

        // After the photos and personal data, the repayment card completes the order.
        CompleteActivity card = Robolectric.buildActivity(CompleteActivity.class, new Intent().putExtra("orderId", orderId)
                .putExtra("applicant", "张三").putExtra("debitCard", "6214830000000001").putExtra("bankName", bank))
                .setup().get();
        card.findViewById(R.id.data_complete).performClick();
        YifenqiActivity loan = next(card, YifenqiActivity.class);
        // The period button turns enabled once the products have loaded.
        TestEnv.await("the products", () -> loan.findViewById(R.id.rl_period).isEnabled());
        ((EditText) loan.findViewById(R.id.account_edittext_name)).setText("3000");
        loan.findViewById(R.id.rl_period).performClick();
        TestEnv.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "6个月").performClick();
        // Choosing a period fetches its fee. The button is disabled while that runs, so the test
        // waits for both the month text and the enabled button.
        TestEnv.await("the fee of 6 months", () -> "6个月".equals(((TextView) loan.findViewById(R.id.edit_text_month))
                .getText().toString()) && loan.findViewById(R.id.rl_period).isEnabled());

        loan.findViewById(R.id.yifenqi_commit).performClick();
        // Without the admin call the server refuses, a toast is shown, and no screen is started.
        TestEnv.await("the refusal", () -> "申请未通过".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(loan).getNextStartedActivity());

        TestEnv.admin(server, "loan", "{\"mobile\":\"13800000037\"}");
        loan.findViewById(R.id.yifenqi_commit).performClick();
        ApplyConfirmActivity confirm = next(loan, ApplyConfirmActivity.class);
        assertEquals(Arrays.asList("借款金额", "3000.00元"), captioned(confirm, R.id.applyAmt));
        // The applicant's name is masked to its last character.
        assertEquals(Arrays.asList("借款人", "*三"), captioned(confirm, R.id.credit_people_name));

        // 获取 asks for the SMS code and counts down; a wrong code is refused by the server.
        TextView get = confirm.findViewById(R.id.btn_get);
        assertEquals("获取", get.getText().toString());
        PrintStream out = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        // The server's output is captured while the code is requested. The finally block restores
        // System.out even when the wait fails, so later tests still print.
        System.setOut(new PrintStream(sms, true));
        try {
            get.performClick();
            // A text ending in s shows that the countdown has started.
            TestEnv.await("the countdown and the code sent", () -> get.getText().toString().endsWith("s")
                    && sms.toString().contains("loan code for"));
        } finally {
            System.setOut(out);
        }
        // The server must refuse this code with 验证码错误 before the captured one is tried.
        type(confirm, R.id.edit_cpatcha, "00000");
        confirm.findViewById(R.id.apply_commit).performClick();
        TestEnv.await("the wrong code", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // The code the server sent (its log stands in for the phone's SMS) confirms the loan.
        Matcher code = Pattern.compile("loan code for 13800000037: (\\d+)").matcher(sms.toString());
        assertTrue(sms.toString(), code.find());
        type(confirm, R.id.edit_cpatcha, code.group(1));
        confirm.findViewById(R.id.apply_commit).performClick();
        ApplyProcessActivity process = next(confirm, ApplyProcessActivity.class);
        assertEquals(Arrays.asList("借款金额", "3000.00元"), captioned(process, R.id.credit_sum));
        assertEquals(Arrays.asList("借款人", "*三"), captioned(process, R.id.credit_people_name));
    }

    /** 总还款额度 on the confirmation: each month of 3000 over 6 months repays 500.00元 with its 21.00元 fee. */
    @Test
    public void repaymentPlanRowsIncludeTheMonthlyFee() throws Exception {
        AppServer server = AppStart.startServer();
        TestEnv.serverUser(server, "13800000040");
        // The account is sent straight to the server here, instead of through the verify screen,
        // to obtain an order id.
        YiAccountRequestPost account = new YiAccountRequestPost();
        account.setApplicant("张三");
        account.setCertNo("110101199001011234");
        account.setDebitCard("6214830000000001");
        account.setMobile("13800000040");
        account.setBankName("招商银行");
        CompleteActivity card = Robolectric.buildActivity(CompleteActivity.class, new Intent()
                .putExtra("orderId", TestEnv.send(account).getData().getOrderId()).putExtra("applicant", "张三")
                .putExtra("debitCard", "6214830000000001").putExtra("bankName", "招商银行")).setup().get();
        card.findViewById(R.id.data_complete).performClick();
        YifenqiActivity loan = next(card, YifenqiActivity.class);
        TestEnv.await("the products", () -> loan.findViewById(R.id.rl_period).isEnabled());
        type(loan, R.id.account_edittext_name, "3000");
        loan.findViewById(R.id.rl_period).performClick();
        TestEnv.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "6个月").performClick();
        TestEnv.await("the fee of 6 months", () -> "6个月".equals(((TextView) loan.findViewById(R.id.edit_text_month))
                .getText().toString()) && loan.findViewById(R.id.rl_period).isEnabled());
        // Approval comes before the commit, so the commit goes straight to the confirmation.
        TestEnv.admin(server, "loan", "{\"mobile\":\"13800000040\"}");
        loan.findViewById(R.id.yifenqi_commit).performClick();
        ApplyConfirmActivity confirm = next(loan, ApplyConfirmActivity.class);
        confirm.findViewById(R.id.total_repayment).performClick();
        RecyclerView rows = next(confirm, FenqiInfoActivity.class).findViewById(R.id.fenqi_recycleview);
        // The plan has 7 items for 6 months: one per month and one more.
        TestEnv.await("the plan", () -> rows.getAdapter().getItemCount() == 7);
        for (int i = 0; i < 6; i++) {
            // Each row is scrolled into view and the main looper idled, so that its view holder
            // exists before it is read.
            rows.scrollToPosition(i);
            TestEnv.idle();
            // 3000 over 6 months is 500.00 a month, and adding the 21.00 fee gives 521.00.
            assertEquals("521.00元", ((TextView) rows.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.fenqi_money)).getText().toString());
        }
        // Under the rows, the plan's total and its monthly fee stay on the window.
        int[] at = new int[2];
        View fee = rows.getRootView().findViewById(R.id.tv_fee_bottom);
        fee.getLocationInWindow(at);
        assertTrue(rows.getRootView().findViewById(R.id.repayAmt).getHeight() > 0 && fee.getHeight() > 0
                && at[1] + fee.getHeight() <= rows.getRootView().getHeight());

        // A second loan of the order, 5000 over 3 months: its own plan, 3 rows of 1666.66元 and 40.00元 fee.
        type(loan, R.id.account_edittext_name, "5000");
        loan.findViewById(R.id.rl_period).performClick();
        TestEnv.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "3个月").performClick();
        TestEnv.await("the fee of 3 months", () -> "3个月".equals(((TextView) loan.findViewById(R.id.edit_text_month))
                .getText().toString()) && loan.findViewById(R.id.rl_period).isEnabled());
        loan.findViewById(R.id.yifenqi_commit).performClick();
        ApplyConfirmActivity again = next(loan, ApplyConfirmActivity.class);
        again.findViewById(R.id.total_repayment).performClick();
        RecyclerView plan = next(again, FenqiInfoActivity.class).findViewById(R.id.fenqi_recycleview);
        // 3 rows plus the one further item make 4.
        TestEnv.await("the second plan", () -> plan.getAdapter().getItemCount() == 4);
        // 5000 / 3 = 1666.666…, shown as 1666.66, so the share is cut rather than rounded. Adding
        // the 40.00 fee gives 1706.66.
        assertEquals("1706.66元", ((TextView) plan.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.fenqi_money)).getText().toString());
    }
}

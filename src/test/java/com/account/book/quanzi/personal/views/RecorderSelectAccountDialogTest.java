/*
 * Checks that the account picker, opened from an edit form for a saved borrow-and-lend record,
 * marks the account that record already holds. The test saves an account and a record in the local
 * database, then opens IncomeExpenseActivity on that record. It taps the account label to open the
 * picker dialog and finds that account's row in the dialog's list. The row's selected_view must be
 * shown.
 */
package com.account.book.quanzi.personal.views;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.BorrowLendsEntity;
import com.account.book.quanzi.personal.database.model.DBBorrowLendsModel;
import com.account.book.quanzi.personal.lendAndBorrow.LendAndBorrowConfig;
import com.account.book.quanzi.personal.lendAndBorrow.activity.IncomeExpenseActivity;
import com.facebook.soloader.SoLoader;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.UUID;

import static org.junit.Assert.assertTrue;

/** The account picker of a form: it opens on the account the form already holds. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RecorderSelectAccountDialogTest {

    @Before
    public void noNativeLibraries() {
        // Puts the native-library loader into test mode before any screen that loads images is
        // built.
        SoLoader.setInTestMode();
        // The ButterKnife debounce flag is static, so it is switched back on before each test so
        // that the first tap is accepted.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void tapsAgain() {
        // It is reset again after the test, so a click left pending here cannot turn taps off for
        // whichever test class runs next.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Editing a collection paid into 银行卡: the first time the picker opens, 银行卡 is marked. */
    @Test
    public void firstOpeningMarksTheFormsAccount() {
        // Gives the Application signed in as a local user with this id; the DAOs below write into
        // that user's database.
        Application app = TestEnv.localUser("u32");
        AccountEntity card = new AccountEntity();
        card.setUuid(UUID.randomUUID().toString());
        card.setName("银行卡");
        card.setType(1);
        new AccountDAOImpl(app).add(card);
        BorrowLendsEntity paid = new BorrowLendsEntity();
        paid.setUuid(UUID.randomUUID().toString());
        paid.setAction(4);
        paid.setType(1);
        paid.setCost(100);
        paid.setAssociateName("小王");
        // The record points at the account only through its uuid, so the form must resolve the
        // uuid back to the account name for the label below to read 银行卡.
        paid.setAccountUuid(card.getUuid());
        paid.setCreateTime(1700000000000L);
        DBBorrowLendsModel.create(app).saveAll(paid);

        // The status extra and EXPENSE_ID make the form load the saved record instead of starting
        // blank.
        IncomeExpenseActivity form = Robolectric.buildActivity(IncomeExpenseActivity.class, new Intent()
                .putExtra(LendAndBorrowConfig.STATUS_KEY, 4).putExtra("EXPENSE_ID", paid.getUuid())).setup().get();
        // Lets queued main-thread work, such as loading the record into the form, finish before
        // the label is looked up.
        TestEnv.idle();
        TestEnv.tap(TestEnv.withText(form.getWindow().getDecorView(), "银行卡"));
        // The list inside the most recent dialog, which is the picker the tap just opened.
        ListView list = (ListView) TestEnv.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof ListView);
        View row = TestEnv.withText(list, "银行卡");
        // Climbs from the matched text view to the list's direct child, because the mark is a
        // sibling inside the row layout and is not under the text view.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        // isShown is true only if the mark and all of its ancestors are visible, so a hidden row
        // or mark fails the check.
        assertTrue(row.findViewById(R.id.selected_view).isShown());
    }
}

package com.account.book.quanzi.audiorecord;

import android.Manifest;
import android.app.Application;
import android.view.View;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.dao.PersonalAndGroupDataDAO;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.views.RecorderSelectAccountDialog;
import com.facebook.soloader.SoLoader;
import com.iflytek.cloud.RecognizerResult;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A long press on the centre tab opens the voice dialog; the words heard become the book's expense. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AudioRecordDialogTest {

    private static final String MOBILE = "13800000008";

    @Before
    public void noNativeLibraries() {
        SoLoader.setInTestMode();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // The process-wide DAO keeps the home screens of earlier tests as listeners.
        ReflectionHelpers.setStaticField(PersonalAndGroupDataDAO.class, "personalAndGroupDataDAO", null);
    }

    private static RecognizerResult heard(int sn, String words) {
        return new RecognizerResult("{\"sn\":" + sn + ",\"ws\":[{\"cw\":[{\"w\":\"" + words + "\"}]}]}");
    }

    @Test
    public void spokenExpenseIsSavedInTheBook() throws Exception {
        // Saving a voice record is for VIPs: the server's admin call for tests makes the user one.
        TestEnv.vipServerUser(AppStart.startServer(), MOBILE);
        Application app = RuntimeEnvironment.getApplication();
        BookEntity book = new DataDAO(app).addBook("日常账本", 1);
        app.getSharedPreferences("app_preference", 0).edit().putString("BOOK_ID", book.getUuid()).commit();
        CategoryDAOImpl categories = new CategoryDAOImpl(app);
        new DataDAO(app).startSync();
        TestEnv.await("book synced", () -> categories.getUnsyncedCategories(book.getUuid()).isEmpty());
        CategoryEntity named = categories.getCategoriesByBook(book.getUuid()).get(2);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestEnv.awaitSyncs();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        home.findViewById(R.id.iv_tab_2).performLongClick();
        AudioRecordDialog dialog = (AudioRecordDialog) ShadowDialog.getLatestDialog();
        // No recognizer is present here: the session ends in the error the dialog shows.
        TestEnv.await("recognizer error shown", () -> "没有听清，试试这样说".equals(dialog.main_text.getText().toString()));

        // What the engine hands on: one fragment, then the last one, which carries the amount;
        // then the tab is released.
        dialog.recognizerListener.onResult(heard(1, named.getName() + "花了"), false);
        dialog.recognizerListener.onResult(heard(2, "30元"), true);
        dialog.releaseRecordButton();
        TestEnv.await("result shown", () -> dialog.resultLayout.getVisibility() == View.VISIBLE);
        // The account choice, 确定 and 手动记账 lie on the dialog, where a finger reaches them.
        for (View control : new View[] {dialog.tv_select_account, dialog.confirm, dialog.tv_go_record}) {
            int[] at = new int[2];
            control.getLocationInWindow(at);
            assertTrue(control.isShown() && control.getHeight() > 0 && at[1] + control.getHeight() <= control.getRootView().getHeight());
        }
        TestEnv.tap(dialog.tv_select_account);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RecorderSelectAccountDialog);
        ShadowDialog.getLatestDialog().dismiss();
        TestEnv.idle();
        TestEnv.tap(dialog.confirm);

        List<ExpenseEntity> saved = new ExpenseDAOImpl(app).queryExpensesPageByBook(book.getUuid(), 0);
        assertEquals(1, saved.size());
        ExpenseEntity expense = saved.get(0);
        assertEquals(30, expense.getCost(), 1e-9);
        assertEquals(named.getUuid(), expense.getCategoryUuid());
        assertEquals(named.getName() + "花了", expense.getRemark());
        assertTrue(expense.isSpeechExpense());
        assertFalse(dialog.isShowing());
    }
}

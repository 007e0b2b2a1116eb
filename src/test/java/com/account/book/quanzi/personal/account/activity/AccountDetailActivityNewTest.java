package com.account.book.quanzi.personal.account.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.model.DBAccountExpenseModel;
import com.facebook.soloader.SoLoader;
import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 20: an account's detail screen, opened as the account list opens it, shows its name and balance. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountDetailActivityNewTest {

    @Before
    public void noNativeLibraries() {
        SoLoader.setInTestMode(); // no native libraries for Fresco here (as in AppStart)
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @Test
    public void detailShowsTheAccountsNameAndBalance() {
        Application app = TestEnv.localUser("u20");
        // An account with an opening balance, saved as AccountCompleteActivity saves a new one.
        AccountEntity account = new AccountEntity();
        account.setUuid(UUID.randomUUID().toString());
        account.setName("工资卡");
        account.setType(1);
        account.setCounted(true);
        new AccountDAOImpl(app).add(account);
        AccountExpenseEntity opening = new AccountExpenseEntity();
        opening.setUuid(UUID.randomUUID().toString());
        opening.setAction(2);
        opening.setAccountUuid(account.getUuid());
        opening.setCost(1234.5);
        opening.setType(1);
        account.setBalance(1234.5);
        DBAccountExpenseModel.create(app).saveAll(opening, account);

        // MyAccountFragment opens it with the account's id.
        AccountDetailActivityNew screen = Robolectric.buildActivity(AccountDetailActivityNew.class,
                new Intent().putExtra("ACCOUNT_ID", account.getUuid())).setup().get();
        assertEquals("工资卡", ((TextView) screen.findViewById(R.id.account_name)).getText().toString());
        assertEquals("账户余额：1234.5", ((TextView) screen.findViewById(R.id.tv_balance)).getText().toString());
        screen.findViewById(R.id.btnhead_leftview).performClick();
        assertTrue(screen.isFinishing());
    }
}

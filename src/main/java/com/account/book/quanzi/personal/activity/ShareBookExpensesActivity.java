/*
 * Hosts a PersonalExpensesFragment for the book given in the "BOOK_ID" extra, with a back button
 * and a search button. onNewIntent reads the book id and adds the fragment; onClick either closes
 * the screen or opens SearchExpenseActivity for the same book, showing a login dialog instead when
 * the user is logged in as a tourist.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.fragment.PersonalExpensesFragment;
import com.account.book.quanzi.tourist.LoginDialog;
import com.account.book.quanzi.tourist.TouristModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ShareBookExpensesActivity extends BaseActivity implements View.OnClickListener {

    private View backView = null;
    private ImageView searchView = null;
    private String bookId = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.activity_personal_share_book_expenses);

        backView = findViewById(com.account.book.quanzigrowth.R.id.back);
        backView.setOnClickListener(this);

        // Runs before the search view is looked up, so the fragment is added during onCreate.
        onNewIntent(getIntent());

        searchView = (ImageView) findViewById(R.id.search);
        searchView.setOnClickListener(this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        bookId = intent.getStringExtra("BOOK_ID");

        // commitAllowingStateLoss lets the transaction go through even if the activity state was
        // already saved; each call adds another fragment to the container.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, new PersonalExpensesFragment(bookId, null))
                .commitAllowingStateLoss();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case com.account.book.quanzigrowth.R.id.back:
                finish();
                break;
            case R.id.search: {
                // Tourist users get a login dialog rather than the search screen.
                if (TouristModel.isTouristLogin(getBaseContext())) {
                    LoginDialog loginDialog = new LoginDialog(getBaseContext(), "3.1_流水统计搜索_登录");
                    loginDialog.show();
                } else {
                    Intent intent = new Intent(this, SearchExpenseActivity.class);
                    // The same book id this screen was opened with scopes the search.
                    intent.putExtra("BOOK_ID", bookId);
                    startActivity(intent);
                }
                break;
            }
        }
        // Every click is reported to the analytics helper after the switch, whichever view it came
        // from.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

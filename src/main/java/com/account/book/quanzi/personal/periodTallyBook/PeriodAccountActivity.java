/*
 * Shows the periodic (recurring) bookkeeping entries of one book and lets the user open, create or
 * leave them. onCreate binds the views, registers with EventBus and calls initViews, which builds
 * an empty adapter and starts loadPeriodAccounts. That load sends a PeriodAccountQueryRequest for
 * the book id taken from the launching intent, and its callback either fills the list or shows the
 * empty view. The same load runs again on every onResume and on each UpdatePeriodEvent, so the
 * list is refreshed after returning from the create or detail screens.
 */
package com.account.book.quanzi.personal.periodTallyBook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.api.PeriodAccountQueryRequest;
import com.account.book.quanzi.api.PeriodAccountResponse;
import com.account.book.quanzi.personal.eventBusEvent.UpdatePeriodEvent;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzigrowth.R;
import com.michael.corelib.internet.InternetClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PeriodAccountActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(com.account.book.quanzi.R.id.new_period)
    TextView new_period;
    @BindView(com.account.book.quanzi.R.id.period_list)
    ListView period_list;
    @BindView(com.account.book.quanzi.R.id.progressBar)
    ProgressBar progressBar;
    @BindView(com.account.book.quanzi.R.id.empty)
    LinearLayout empty;
    @BindView(R.id.back)
    ImageView back;
    /**
     * Shares the list object with periodAccounts after each successful load, so adapter positions
     * match the entries read in onItemClick.
     */
    private PeriodAdapter adapter;
    /**
     * Starts as an empty list and is replaced by the server's data list on each non-empty
     * response.
     */
    private List<PeriodAccountResponse.PeriodAccountData> periodAccounts;
    private String bookId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.account.book.quanzi.R.layout.activity_period_account);
        ButterKnife.bind(this);
        // Registered here, once, not in initViews, which a subclass that binds the views itself
        // runs again; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initViews();
    }


    @OnClick(R.id.new_period)
    void new_period(){
        // The book id is passed under "BOOK_ID", the same key this activity reads its own book id
        // from.
        Intent newPeriodIntent = new Intent(PeriodAccountActivity.this, PeriodNewAccountActivity.class);
        newPeriodIntent.putExtra("BOOK_ID", bookId);
        startActivityWithAnim(newPeriodIntent,true);
    }


    @OnClick(R.id.back)
    void back(){
        finish();
    }

    /**
     * Runs from onCreate, after ButterKnife.bind, because it touches the bound views.
     */
    void initViews() {
        // May be null when the launching intent has no "BOOK_ID" extra; loadPeriodAccounts checks
        // for that before sending anything.
        bookId = getIntent().getStringExtra("BOOK_ID");
        periodAccounts = new ArrayList<>();
        adapter = new PeriodAdapter(periodAccounts);
        period_list.setAdapter(adapter);
        period_list.setOnItemClickListener(this);
        empty.setVisibility(View.GONE);
        loadPeriodAccounts();
    }

    private void loadPeriodAccounts() {
        // The spinner is shown before the book id check, so an early return leaves it visible.
        progressBar.setVisibility(View.VISIBLE);
        // With no book id there is nothing to query, and no callback runs to change the list or
        // empty view.
        if (bookId == null || "".equals(bookId)) {
            return;
        }
        final PeriodAccountQueryRequest query = new PeriodAccountQueryRequest(bookId);
        sendLightRequest(query, new InternetClient.NetLightCallBack<PeriodAccountResponse>() {
            @Override
            public void onSuccess(PeriodAccountResponse response) {
                progressBar.setVisibility(View.GONE);
                // A null response, a null data list and an empty data list are all handled alike
                // by the else branch, which shows the empty view.
                if (response != null && response.data != null && response.data.size() > 0){
                    period_list.setVisibility(View.VISIBLE);
                    // The field and the adapter are pointed at the same list before
                    // notifyDataSetChanged redraws the rows.
                    periodAccounts = response.data;
                    adapter.setAccounts(periodAccounts);
                    adapter.notifyDataSetChanged();
                    empty.setVisibility(View.GONE);
                } else {
                    period_list.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed() {
                progressBar.setVisibility(View.GONE);
                // On failure the list is hidden rather than keeping older rows, and a network
                // error toast is shown.
                period_list.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
                Toast.makeText(PeriodAccountActivity.this, "网络连接中断,请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so on first launch the list is requested by
        // both initViews and this call.
        super.onResume();
        loadPeriodAccounts();
    }

    /**
     * Delivered on the main thread, so the reload can touch the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdatePeriodEvent event) {
        MyLog.e("PeriodAccountActivity--", "onEvent");
        loadPeriodAccounts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each extra is read from the entry at the clicked position: its id, the entry itself, its
        // category name and its book uuid.
        Intent intent = new Intent(this, PeriodExpenseActivity.class);
        intent.putExtra("task_id",periodAccounts.get(position).id);
        intent.putExtra("task_data",periodAccounts.get(position));
        intent.putExtra("category_name",periodAccounts.get(position).categoryName);
        intent.putExtra("book_id",periodAccounts.get(position).bookUuid);
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }


}

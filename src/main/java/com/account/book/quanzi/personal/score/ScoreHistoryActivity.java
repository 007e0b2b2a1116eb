/*
 * Shows the user's points history: onCreate finds the back button and the list, then sends one
 * history request. Its success handler builds a ScoreHistoryAdapter over the returned records and
 * attaches it to the list, and the back button closes the activity.
 */
package com.account.book.quanzi.personal.score;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.score.adapter.ScoreHistoryAdapter;
import com.account.book.quanzi.personal.score.api.ScoreHistoryRequest;
import com.account.book.quanzi.personal.score.api.ScoreHistoryResponse;
import com.account.book.quanzi.personal.score.data.ScoreHistoryEntity;
import com.michael.corelib.internet.InternetClient;

import java.util.List;

/**
 * Description :历史记录activity
 */
public class ScoreHistoryActivity extends BaseActivity implements View.OnClickListener {

    private ListView historyList;
    private ImageView backButton;
    private List<ScoreHistoryEntity> historyEntities;
    private ScoreHistoryAdapter historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_history);
        // initViews must come first, because the success handler sets the adapter on historyList.
        initViews();
        loadHistory();
    }

    /**
     * Looks up the views and sets the back click handler. It
     * must run before loadHistory, which uses historyList.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(com.account.book.quanzigrowth.R.id.back);
        backButton.setOnClickListener(this);
        historyList = (ListView) findViewById(R.id.scoreList);
    }

    private void loadHistory() {
        sendLightRequest(new ScoreHistoryRequest(), new InternetClient.NetLightCallBack() {

            @Override
            public void onSuccess(Object response) {
                handleHistory((ScoreHistoryResponse)response);
            }

            public void handleHistory(ScoreHistoryResponse historyResponse) {
                // A null response, null records or an empty record list leaves the list without an
                // adapter, so nothing is shown.
                if (historyResponse != null && historyResponse.getRecords() != null && historyResponse.getRecords().size() > 0) {
                    historyEntities = historyResponse.getRecords();
                    // A new adapter is created for each successful load rather than updating an
                    // earlier one.
                    historyAdapter = new ScoreHistoryAdapter(historyEntities);
                    historyList.setAdapter(historyAdapter);
                }
            }

            // A failed request changes nothing on screen.
            @Override
            public void onFailed() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back id is handled; other clicks do nothing.
        switch (v.getId()) {
            case com.account.book.quanzigrowth.R.id.back :
                finish();
                break;
        }
    }
}

/*
 * Shows score history records in a list. onCreate sets the layout, finds the back button and list
 * in initViews, then sends a ScoreHistoryRequest through postNetRequest. On success with at least
 * one record, the list gets a ScoreHistoryAdapter; a failure, a null response or an empty record
 * list leaves the list without an adapter.
 */
package com.account.book.quanzi.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.api.ScoreHistoryRequest;
import com.account.book.quanzi.api.ScoreHistoryResponse;
import com.account.book.quanzi.personal.adapter.ScoreHistoryAdapter;
import com.account.book.quanzi.personal.entity.ScoreHistoryEntity;
import com.account.book.quanzigrowth.R;
import com.michael.corelib.internet.InternetClient;

import java.util.List;

public class ScoreHistoryActivity extends BaseActivity implements View.OnClickListener{
    private ImageView backButton;
    private ListView scoreList;
    private ScoreHistoryAdapter adapter;
    private List<ScoreHistoryEntity> scores;

    /**
     * The back button uses the quanzigrowth R id, which onClick also checks, while the list uses
     * the quanzi R id.
     */
    private void initViews(){
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        scoreList = (ListView) findViewById(com.account.book.quanzi.R.id.scoreList);

    }


    private void loadScores(){
        ScoreHistoryRequest request = new ScoreHistoryRequest();
        postNetRequest(request, new InternetClient.NetLightCallBack<ScoreHistoryResponse>() {
            @Override
            public void onFailed() {

            }

            @Override
            public void onSuccess(ScoreHistoryResponse response) {
                // Each successful load replaces both the record list and the adapter instead of
                // adding to the old data.
                if(response != null && response.getRecords() != null && response.getRecords().size()>0){
                    scores = response.getRecords();
                    adapter = new ScoreHistoryAdapter(scores);
                    scoreList.setAdapter(adapter);

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.account.book.quanzi.R.layout.activity_score_history);
        initViews();
        loadScores();
    }
}

/*
 * Shows the user's points total and a task list, and keeps the total in shared preferences under
 * scoreSum. It also reacts to NetWorkEvent and ScoreDaySignEvent from EventBus. The saved total is
 * shown at creation. Each resume rebuilds the adapter and fires three independent requests: the
 * sum replaces the total, the tasks are appended to the list, and the check-in record is inserted
 * at index 0. Every change to the total goes through saveScore, which stores it and posts an
 * UpdateDiscoveryScoreEvent. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy.
 */
package com.account.book.quanzi.personal.score;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.account.book.quanzi.EventBusEvent.NetWorkEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.WebViewActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.entity.eventReport.ExceptionEvent;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.exception.ApiException;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.eventBusEvent.ScoreDaySignEvent;
import com.account.book.quanzi.personal.eventBusEvent.UpdateDiscoveryScoreEvent;
import com.account.book.quanzi.personal.score.adapter.ScoreTaskAdapter;
import com.account.book.quanzi.personal.score.api.ScoreDaysResponse;
import com.account.book.quanzi.personal.score.api.ScoreSumResponse;
import com.account.book.quanzi.personal.score.api.ScoreTaskResponse;
import com.account.book.quanzi.personal.score.data.ScoreTaskEntity;
import com.account.book.quanzi.utils.MyLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ScoreActivity extends BaseActivity implements View.OnClickListener, ScoreTaskAdapter
        .AddScoreListener {
    private ImageView backButton;
    private TextView scoreRecordView;
    private TextView scoreBuyView;
    private TextView scoreText;

    private TextView networkText;
    private ListView taskList;

    /**
     * The points total shown. It starts from preferences, is replaced by the server sum and is
     * raised by addScore, and saveScore writes back each change.
     */
    private int score;

    private ScoreTaskAdapter taskAdapter;
    private List<ScoreTaskEntity> taskEntities;
    private RelativeLayout addScoreLayout;
    private TextView addScoreText;

    /**
     * Opened in WebViewActivity when the socreBuy view is clicked.
     */
    private String shopUrl = "https://app.example/duiba/pointsshop";

    /**
     * Set from the connectivity check in loadData and from each NetWorkEvent. It gates the record
     * and shop buttons and switches between the offline text and the task list.
     */
    private boolean networkAvailable = true;
    /**
     * False when loadData ran offline, so updateNetworkState reloads once when the network
     * returns. It is set true before that reload so a later event does not repeat it.
     */
    private boolean tasksLoaded = true;
    private SharedPreferences preferences = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        // Paired with unregister in onDestroy, so the onEvent handlers receive events only between
        // these two calls.
        EventBus.getDefault().register(this);
        // Must be set before initViews, which reads the saved total from it.
        preferences = getAppPreferences();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyLog.d(logTag, "onResume, loadData");
        // Data is fetched again on every resume, not only the first, and each fetch rebuilds the
        // adapter.
        loadData();
        // Runs after loadData so the views match the flag loadData has just set.
        updateNetworkState();
    }

    private void initViews() {
        // The back view's id comes from a different R class than the other views in this layout.
        backButton = findViewById(com.account.book.quanzigrowth.R.id.back);
        backButton.setOnClickListener(this);

        scoreRecordView = findViewById(R.id.scoreRecord);
        scoreRecordView.setOnClickListener(this);
        scoreBuyView = findViewById(R.id.socreBuy);
        scoreBuyView.setOnClickListener(this);

        scoreText = findViewById(R.id.scoreText);
        // Shows the saved total at once, or 0 if none was saved, until the server sum arrives.
        score = preferences.getInt("scoreSum", 0);
        scoreText.setText("" + score);

        networkText = findViewById(R.id.networkText);
        networkText.setVisibility(View.GONE);

        taskList = findViewById(R.id.taskList);

        addScoreLayout = findViewById(R.id.rl_add_score);
        addScoreText = findViewById(R.id.point_up_number);

    }

    private void saveScore() {
        scoreText.setText("" + score);
        // commit writes synchronously, and the new total is then posted on EventBus for any
        // subscriber.
        SharedPreferences.Editor editor = this.getAppPreferences().edit();
        editor.putInt("scoreSum", score);
        editor.commit();
        MyLog.d(logTag, "editor.templateCommit()");
        EventBus.getDefault().post(new UpdateDiscoveryScoreEvent(score));
    }

    private void loadData() {
        // Both flags come from the same connectivity check; tasksLoaded being false marks a load
        // made offline, which updateNetworkState repeats later.
        networkAvailable = isInternetConnected();
        tasksLoaded = isInternetConnected();
        // A new list and adapter on each call, so a reload replaces the old rows instead of adding
        // to them; the callbacks below fill this list.
        taskEntities = new ArrayList<ScoreTaskEntity>();
        taskAdapter = new ScoreTaskAdapter(this, taskEntities);
        taskAdapter.setAddScoreListener(this);
        taskList.setAdapter(taskAdapter);
        new HttpBuilder("points/sum").observeGetNoDialog(ScoreSumResponse.class).subscribe(new BaseObserver() {
            @Override
            public void onSuccess(Object data) {
                handleScoreSum((ScoreSumResponse) data);
            }

            @Override
            public void onFailure(ApiException e) {
                super.onFailure(e);
                reportEvent(new ExceptionEvent("alex", logTag, "ScoreSumRequest fail"));
            }

            public void handleScoreSum(ScoreSumResponse data) {
                // Only a response with no error and a data object replaces the total; otherwise
                // the saved value stays.
                if (data.error == null && data.getData() != null) {
                    score = data.getData().getSum();
                    saveScore();
                }
            }
        });

        new HttpBuilder("points/tasks").observeGetNoDialog(ScoreTaskResponse.class).subscribe(new BaseObserver() {
            @Override
            public void onSuccess(Object data) {
                handleTasks((ScoreTaskResponse) data);
            }

            public void handleTasks(ScoreTaskResponse data) {
                // Tasks go at the end and the check-in entry goes at index 0, so the final order
                // does not depend on which request finishes first.
                if (data != null && data.getTasks() != null && data.getTasks().size() > 0) {
                    taskEntities.addAll(data.getTasks());
                    taskAdapter.notifyDataSetChanged();
                }
            }
        });

        new HttpBuilder("checkin/days").observeGetNoDialog(ScoreDaysResponse.class).subscribe(new BaseObserver() {
            @Override
            public void onSuccess(Object data) {
                handleDays((ScoreDaysResponse) data);
            }

            public void handleDays(ScoreDaysResponse data) {
                if (data != null && data.data != null) {
                    // the check-in entry is always shown first in the task list
                    ScoreTaskEntity scoreTaskEntity = new ScoreTaskEntity();
                    scoreTaskEntity.setChecked(true);
                    // The day count is stored in the name field as text; for example, 5 becomes
                    // "5".
                    scoreTaskEntity.setName("" + data.data.continuousDays);
                    scoreTaskEntity.setDescription("连续签到领更多");
                    scoreTaskEntity.setPoints(data.data.points);
                    scoreTaskEntity.setStatus(data.data.status);
                    taskEntities.add(0, scoreTaskEntity);
                    taskAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case com.account.book.quanzigrowth.R.id.back:
                finish();
                break;
            case R.id.scoreRecord:
                // Both buttons check the flag; when offline they only show a toast and open
                // nothing.
                if (networkAvailable) {
                    startActivity(new Intent(this, ScoreHistoryActivity.class));
                    ZhugeApiManager.zhugeTrack(this, "211_积分_积分记录");
                } else {
                    Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.socreBuy:
                if (networkAvailable) {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("WEB_URL", shopUrl);
                    startActivityWithAnim(intent, true);
                    ZhugeApiManager.zhugeTrack(this, "211_积分_积分兑换", "兑换类型", "兑换/续费");
                } else {
                    Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Subscribe
    public void onEvent(ScoreDaySignEvent event) {
        // The event carries the new total, so only the difference is passed to addScore; for
        // example, a total of 120 against a current 100 adds 20.
        addScore(event.score - score);
    }

    @Subscribe
    public void onEvent(NetWorkEvent event) {
        // updateNetworkState then reloads the data if the last load ran offline.
        networkAvailable = event.getConnected();
        updateNetworkState();
    }

    private void updateNetworkState() {
        if (networkAvailable) {
            networkText.setVisibility(View.GONE);
            taskList.setVisibility(View.VISIBLE);
            if (!tasksLoaded) {
                tasksLoaded = true;
                loadData();
            }
        } else {
            networkText.setVisibility(View.VISIBLE);
            taskList.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void addScore(int add) {
        // The amount is added, saved and shown as given; for example, add 20 shows "+20积分".
        score += add;
        saveScore();
        addScoreLayout.setVisibility(View.VISIBLE);
        addScoreText.setText("+" + add + "积分");
        // hide the "+points" hint again after two seconds
        Observable.timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> addScoreLayout.setVisibility(View.GONE));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the registration made in onCreate, so no onEvent handler runs for this instance
        // afterwards.
        EventBus.getDefault().unregister(this);
    }
}

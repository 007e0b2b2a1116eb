/*
 * Shows the user's points screen: a total, a list of points tasks with a login-streak row on top,
 * and buttons for the points history and the exchange web page. onCreate assigns preferences and
 * binds the views; every onResume then reloads data by firing three independent requests whose
 * callbacks fill scoreSum and the shared scoreTasks list that taskAdapter renders. The total is
 * first shown from the cached scoreSum preference, then overwritten, re-cached and posted over
 * EventBus once the sum request succeeds. BaseActivity's network callbacks switch between the list
 * and a notice, and reload once when connectivity returns if it was missing at load time.
 */
package com.account.book.quanzi.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.account.book.quanzi.api.ScoreDaysRequest;
import com.account.book.quanzi.api.ScoreDaysResponse;
import com.account.book.quanzi.api.ScoreSumRequest;
import com.account.book.quanzi.api.ScoreSumResponse;
import com.account.book.quanzi.api.ScoreTaskRequest;
import com.account.book.quanzi.api.ScoreTaskResponse;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.entity.eventReport.ExceptionEvent;
import com.account.book.quanzi.personal.activity.ScoreHistoryActivity;
import com.account.book.quanzi.personal.adapter.ScoreTaskAdapter;
import com.account.book.quanzi.personal.database.IDao.IBookDAO;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.entity.ScoreTaskEntity;
import com.account.book.quanzi.personal.eventBusEvent.UpdateDiscoveryScoreEvent;
import com.account.book.quanzi.personal.views.ScoreIntroduceDialog;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.PushUtil;
import com.account.book.quanzigrowth.R;
import com.michael.corelib.internet.InternetClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScoreActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, BaseActivity.NetStateListener{

    private ImageView backButton;

    /** 积分记录 */
    private TextView recordButton;
    /** 兑换 */
    private TextView buyButton;
    /** 积分数量 */
    private TextView scoreText;
    /** 网络不可用 */
    private TextView networkText;

    private ListView taskListView;
    private ScoreTaskAdapter taskAdapter;

    /** 积分兑换页URL（duiba兑换中心） */
    private String scoreShopUrl = "https://points.example/duiba/pointsshop";

    //logic
    private IBookDAO bookDao;
    private String bookUuid;
    /** 积分总数 */
    private int scoreSum;

    private boolean networkAvailable = true;
    /**
     * False after a loadData that ran offline; refreshNetworkState then reloads once connectivity
     * returns.
     */
    private boolean networkChecked = true;
    private SharedPreferences preferences = null;
    private SharedPreferences.Editor preferencesEditor = null;
    /**
     * Backs taskAdapter and is indexed by list position in onItemClick; the streak row, once
     * received, sits at index 0.
     */
    private List<ScoreTaskEntity> scoreTasks;

    private void initViews() {
        backButton = (ImageView) this.findViewById(R.id.back);
        backButton.setOnClickListener(this);

        recordButton = (TextView) this.findViewById(com.account.book.quanzi.R.id.scoreRecord);
        recordButton.setOnClickListener(this);

        buyButton = (TextView) this.findViewById(com.account.book.quanzi.R.id.socreBuy);
        buyButton.setOnClickListener(this);

        //初始化
        scoreText = (TextView) this.findViewById(com.account.book.quanzi.R.id.scoreText);
        // Cached total from the last successful sum request, or 0 if none was saved, shown until
        // the request answers.
        scoreSum = preferences.getInt("scoreSum", 0);
        scoreText.setText("" + scoreSum);

        networkText = (TextView) this.findViewById(com.account.book.quanzi.R.id.networkText);
        networkText.setVisibility(View.GONE);

        //listView
        taskListView = (ListView) this.findViewById(com.account.book.quanzi.R.id.taskList);
        taskListView.setOnItemClickListener(this);
    }

    private void loadData() {
        bookDao = new BookDAOImpl(this);
        // An empty or missing BOOK_ID, or one with no stored book, leaves bookUuid as it was.
        String bookId = getSharedPreferences().getString("BOOK_ID", null);
        if (!TextUtils.isEmpty(bookId)) {
            BookEntity book = bookDao.queryBookById(bookId);
            if (book != null) {
                bookUuid = book.getUuid();
            }
        }

        // Both flags sample connectivity now; offline leaves networkChecked false, so a later
        // onNetConnected triggers one reload.
        networkAvailable = isNetworkAvailable();
        networkChecked = isNetworkAvailable();

        // A fresh list and adapter on each call, so reloading on resume replaces the rows rather
        // than appending to the old ones.
        scoreTasks = new ArrayList<>();
        taskAdapter = new ScoreTaskAdapter(scoreTasks);
        taskListView.setAdapter(taskAdapter);

        //积分总数
        postNetRequest(new ScoreSumRequest(), new InternetClient.NetLightCallBack<ScoreSumResponse>() {
            @Override public void onSuccess(ScoreSumResponse object) {
                //响应
                if (object.error == null && object.getData() != null) {
                    // Only an error-free response with data is applied: a sum of 120 shows "120",
                    // is saved under scoreSum for the next start, and is posted so the discovery
                    // page updates too.
                    scoreSum = object.getData().getSum();
                    scoreText.setText("" + scoreSum);

                    //更新保存的积分
                    SharedPreferences.Editor editor = getSharedPreferences().edit();
                    editor.putInt("scoreSum", scoreSum);
                    editor.commit();
                    MyLog.d(TAG, "editor.templateCommit()");

                    //通知发现页更新积分
                    EventBus.getDefault().post(new UpdateDiscoveryScoreEvent(scoreSum));
                }
            }

            @Override public void onFailed() {
                // On failure an ExceptionEvent tagged with TAG is reported, and the cached total
                // stays on screen.
                reportEvent(new ExceptionEvent("zhangsan", TAG, "ScoreSumRequest fail"));
            }
        });

        //积分任务信息
        postNetRequest(new ScoreTaskRequest(), new InternetClient.NetLightCallBack<ScoreTaskResponse>() {
            @Override public void onSuccess(ScoreTaskResponse object) {
                // addAll appends, so a streak row inserted earlier stays first; a null or empty
                // task list changes nothing.
                if (object != null && object.getTasks() != null && object.getTasks().size() > 0) {
                    scoreTasks.addAll(object.getTasks());
                    taskAdapter.notifyDataSetChanged();
                }
            }

            // A failed task request leaves the list as it is.
            @Override public void onFailed() {}
        });

        //积分连登天数请求
        postNetRequest(new ScoreDaysRequest(), new InternetClient.NetLightCallBack<ScoreDaysResponse>() {
            @Override public void onSuccess(ScoreDaysResponse object) {
                if (object != null ) {
                    if (object.getDayModel() != null) {
                        // Builds a completed pseudo-task: the name holds the day count as text (7
                        // days gives "7"), and inserting at 0 keeps it first whichever response
                        // arrives first.
                        ScoreTaskEntity daysTask = new ScoreTaskEntity();
                        daysTask.setCompleted(true);
                        daysTask.setName(object.getDayModel().getContinuousLoginDays() + "");
                        daysTask.setDescription(object.getDayModel().getDescription());
                        scoreTasks.add(0, daysTask);
                        taskAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.account.book.quanzi.R.layout.activity_score);

        // Registers this activity for BaseActivity's network state callbacks.
        setNetStateListener(this);

        // Must be set before initViews, which reads the cached scoreSum from it.
        preferences = getSharedPreferences();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyLog.d(TAG, "onResume, loadData");
        // Reloading on every resume refreshes the total and tasks after returning from the history
        // or exchange page; refreshNetworkState then applies the state that loadData just sampled.
        loadData();
        refreshNetworkState();
    }

    /**
     * Online shows the list and hides the notice, and offline does the reverse, with INVISIBLE
     * keeping the list's layout space. If the last load ran offline, the first online call here
     * reloads the data.
     */
    private void refreshNetworkState() {
        if (networkAvailable) {
            networkText.setVisibility(View.GONE);
            taskListView.setVisibility(View.VISIBLE);
            if (!networkChecked) {
                networkChecked = true;
                loadData();
            }
        } else {
            networkText.setVisibility(View.VISIBLE);
            taskListView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onNetConnected() {
        // Both network callbacks update the flag that also gates the history, exchange and list
        // clicks.
        networkAvailable = true;
        refreshNetworkState();
    }

    @Override
    public void onNetDisconnected() {
        networkAvailable = false;
        refreshNetworkState();
    }

    /**
     * History and exchange need the network and show a toast otherwise; exchange opens
     * WebViewActivity on scoreShopUrl through BaseActivity's startActivitySlide.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case com.account.book.quanzi.R.id.scoreRecord:
                if (networkAvailable) {
                    startActivity(new Intent(this, ScoreHistoryActivity.class));
                    ZhugeApiManager.zhugeTrack(ScoreActivity.this, "211_积分_积分记录");
                } else {
                    Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
                }
                break;
            case com.account.book.quanzi.R.id.socreBuy:
                if (networkAvailable) {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("WEB_URL", scoreShopUrl);
                    startActivitySlide(intent, true);
                    ZhugeApiManager.zhugeTrack(ScoreActivity.this, "211_积分_积分兑换", "兑换类型", "兑换/续费");
                } else {
                    Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Offline, any tap only shows a toast. Position 0 opens the points introduction dialog; other
     * positions hand that task's trimmed link to PushUtil, and an empty link does nothing. With
     * rows [streak, A, B], tapping position 2 handles B's link.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (networkAvailable) {
            if (i == 0) {
                new ScoreIntroduceDialog(ScoreActivity.this).show();
            } else {
                String url = scoreTasks.get(i).getLink();
                if (!TextUtils.isEmpty(url)) {
                    PushUtil pushUtil = new PushUtil(getBaseContext());
                    pushUtil.handleUrl(url.trim());
                }
            }
        } else {
            Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
        }
    }
}

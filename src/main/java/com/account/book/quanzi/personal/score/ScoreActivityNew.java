/*
 * Drives the points page. It shows a cached score sum at once, then sends four independent
 * requests: score sum, check-in days, prizes and tasks. After each answer it hands the shared
 * header model, task list, activity list and gift response to the Epoxy controller. onCreate binds
 * the views and runs initData, and onResume fills the header and reloads, as do pull-to-refresh
 * and a network event. Claiming points, through a task request or directly, raises the sum, saves
 * it, posts it on the event bus and shows a banner for two seconds, while scrolling fades the top
 * bar from transparent to white.
 */
package com.account.book.quanzi.personal.score;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.EventBusEvent.NetWorkEvent;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.entity.eventReport.ExceptionEvent;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.base.Result;
import com.account.book.quanzi.network.exception.ApiException;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.eventBusEvent.UpdateDiscoveryScoreEvent;
import com.account.book.quanzi.personal.model.SocreReceiveResponse;
import com.account.book.quanzi.personal.score.api.ScoreDaysResponse;
import com.account.book.quanzi.personal.score.api.ScoreGiftResponse;
import com.account.book.quanzi.personal.score.api.ScoreSumResponse;
import com.account.book.quanzi.personal.score.api.ScoreTaskResponse;
import com.account.book.quanzi.personal.score.data.ScoreAct;
import com.account.book.quanzi.personal.score.data.ScoreChoice;
import com.account.book.quanzi.personal.score.data.ScoreTaskEntity;
import com.account.book.quanzi.personal.score.data.ScoreTopData;
import com.account.book.quanzi.personal.score.view.RefreshViewSun;
import com.account.book.quanzi.personal.utils.DecimalUtils;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.NotificationsUtils;
import com.account.book.quanzi.utils.PushUtil;
import com.account.book.quanzi.utils.SharedPrefUtil;
import com.account.book.quanzi.utils.StatusBarUtil;
import com.account.book.quanzigrowth.R;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.dinuscxj.refresh.RecyclerRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description :积分商城
 */
public class ScoreActivityNew extends BaseActivity implements ScoreController.AdapterCallbacks {

    /**
     * Set in initData and used as the Context for preference, push and tracking calls; it
     * stays null until onCreate has run.
     */
    private Context context;

    @BindView(com.account.book.quanzi.R.id.parent)
    RecyclerRefreshLayout freshLayout;
    @BindView(com.account.book.quanzi.R.id.top_bar)
    FrameLayout top_bar;
    @BindView(R.id.back)
    ImageView back;
    @BindView(com.account.book.quanzi.R.id.text_title)
    TextView title;
    @BindView(com.account.book.quanzi.R.id.top_line)
    View top_line;

    @BindView(com.account.book.quanzi.R.id.fr_add_score)
    FrameLayout mFrAddScore;
    @BindView(com.account.book.quanzi.R.id.point_up_number)
    TextView mTvAddScore;
    /**
     * True while the bar shows its transparent style with the white back icon; the scroll listener
     * flips it only when the offset crosses the threshold, so icons and colours are set once per
     * crossing rather than on every scroll event.
     */
    private boolean isBarLight = true;

    /**
     * Built with this activity as its callbacks target, so onAddScore, onClickRec and onGoFin are
     * called back from the list.
     */
    private final ScoreController controller = new ScoreController(this,this);
    /**
     * Starts from the value saved under "scoreSum", so the header has a number before points/sum
     * answers.
     */
    private int scoreSum;
    private int scrollOffset;
    /**
     * Scroll distance in pixels over which the top bar fades from transparent to opaque white,
     * 30dp converted in initData.
     */
    private int scrollThreshold;

    /**
     * Header model shared by every request handler; each handler writes its own fields and passes
     * the whole object to the controller, so a later answer keeps the fields set by earlier ones.
     */
    private ScoreTopData topData;
    /**
     * Filled only by the task handlers; onAddScore indexes into it with the position it receives.
     */
    private List<ScoreTaskEntity> taskList;
    private List<ScoreAct> actList;
    private List<ScoreChoice> choiceList;
    /**
     * Stays null until points/prizesV2 returns data.
     */
    private ScoreGiftResponse giftResponse;

    private SharedPreferences prefs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.account.book.quanzi.R.layout.activity_score_new);
        // View binding has to come before initData, because initData uses the bound refresh
        // layout, top bar, back icon and title.
        ButterKnife.bind(this);
        initStatusBarWithView(com.account.book.quanzi.R.id.parent);
        // The light status bar flag exists from API 23 on, so older devices keep the default
        // style.
        if (Build.VERSION.SDK_INT >= 23) {
            StatusBarUtil.setLightStatusBar(this);
        }
        // Registered here and unregistered in onDestroy, so onEvent receives NetWorkEvent only
        // between those two calls.
        EventBus.getDefault().register(this);

        initData();
    }

    /**
     * Creates the lists, reads the cached score, builds the header
     * data and wires the refresh and scroll listeners. It must run after ButterKnife.bind because
     * it uses the bound views.
     */
    private void initData() {
        taskList = new ArrayList<>();
        actList = new ArrayList<>();
        choiceList = new ArrayList<>();

        prefs = getAppPreferences();
        scoreSum = prefs.getInt("scoreSum", 0);

        topData = new ScoreTopData();
        // The check-in state starts as STATE_DONE until checkin/days supplies the real status.
        topData.rank = ScoreTaskEntity.STATE_DONE;

        context = this;
        scrollThreshold = DisplayUtil.dip2px(context, 30f);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Replaces the default pull-to-refresh header with a custom view sized by the wrap-content
        // params above.
        RefreshViewSun headerSun = new RefreshViewSun(context);
        freshLayout.setRefreshView(headerSun, layoutParams);
        freshLayout.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        final EpoxyRecyclerView recyclerView = (EpoxyRecyclerView)findViewById(com.account.book.quanzi.R.id.score_list);
        recyclerView.setController(controller);
        recyclerView.setAnimation(null);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset = recyclerView.computeVerticalScrollOffset();     //滚动像素距离

                // Below the threshold the bar alpha follows the offset: with a 60 px threshold and
                // an offset of 30 px, a ratio of 0.5 gives alpha (int)(127.5) = 127.
                if (scrollOffset < scrollThreshold) {
                    double ratio = DecimalUtils.divide(scrollOffset, scrollThreshold, 2);
                    top_bar.setBackgroundColor(Color.argb((int)(ratio * 255), 255, 255, 255));
                    // Restores the light style when the list scrolls back up past the threshold.
                    if (!isBarLight) {
                        back.setImageDrawable(getResources().getDrawable(com.account.book.quanzi.R.drawable.back_white));
                        title.setTextColor(Color.WHITE);
                        isBarLight = true;
                        top_line.setVisibility(View.INVISIBLE);
                    }

                } else if (isBarLight) {
                    // At or past the threshold the bar is fully opaque and shows the dark back
                    // arrow, black title and divider line; the isBarLight check makes this run
                    // once per crossing.
                    top_bar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    back.setImageDrawable(getResources().getDrawable(com.account.book.quanzi.R.drawable.backarrow));
                    title.setTextColor(Color.BLACK);
                    isBarLight = false;
                    top_line.setVisibility(View.VISIBLE);
                }

            }

        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        MyLog.debug(logTag, "onResume, loadData");

        // Runs on every return to the page, so the name, avatar and score are refreshed and all
        // four requests are sent again.
        bindHeader();
        loadData();
    }

    private void bindHeader() {
        topData.title = getLoginInfo().name;
        // The score sum is kept in imageUrl as a string and the avatar in url.
        topData.imageUrl = "" + scoreSum;
        topData.url = getLoginInfo().avatar230;
        // pinned is true only when DateUtils.getMonth returns 12 for the current time.
        if (DateUtils.getMonth(System.currentTimeMillis()) == 12) {
            topData.pinned = true;
        } else {
            topData.pinned = false;
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadData() {
        // actList is emptied at the start of each load; nothing in this method refills it.
        actList.clear();
        // The "pushtask" flag defaults to true, so the push binding is sent once and the flag is
        // then stored as false.
        if (SharedPrefUtil.getBoolean(context, "pushtask", true)) { //第一次进入积分页面
            bindPush();
            SharedPrefUtil.putBoolean(context, "pushtask", false);
        }

        // The four requests below are independent and may answer in any order; each handler calls
        // setData with the current shared state, so the controller always gets the latest
        // combination.
        new HttpBuilder("points/sum").observeResponse(ScoreSumResponse.class).subscribe(new BaseObserver() {
            @Override
            public void onSuccess(Object responseObject) {
                handleScoreSum((ScoreSumResponse)responseObject);
            }

            public void handleScoreSum(ScoreSumResponse responseObject) {
                // A response with an error or without data leaves the cached sum untouched.
                if (responseObject.error == null && responseObject.getData() != null) {
                    scoreSum = responseObject.getData().getSum();
                    topData.imageUrl = "" + scoreSum;
                    // Saving also posts UpdateDiscoveryScoreEvent, so subscribers elsewhere get
                    // the new sum.
                    saveScoreSum();
                    controller.setData(topData, taskList, actList, giftResponse);
                }
            }

            @Override
            public void onFailure(ApiException e) {
                super.onFailure(e);
                // A failure only reports an event; the cached sum stays on screen.
                reportEvent(new ExceptionEvent("zhangsan", logTag, "ScoreSumRequest fail"));
            }

        });

        new HttpBuilder("checkin/days").observeResponse(ScoreDaysResponse.class).subscribe(new BaseObserver() {
            @Override
            public void onSuccess(Object responseObject) {
                handleDays((ScoreDaysResponse)responseObject);
            }

            public void handleDays(ScoreDaysResponse daysResponse) {
                // Without data the header keeps its previous check-in status, points and streak.
                if (daysResponse.data == null) {
                    return;
                }
                topData.rank = daysResponse.data.status;
                topData.points = daysResponse.data.points;
                topData.count = daysResponse.data.continuousDays;
                controller.setData(topData, taskList, actList, giftResponse);
            }
        });

        new HttpBuilder("points/prizesV2").observeResponse(ScoreGiftResponse.class).subscribe(new BaseObserver() {
            @Override
            public void onSuccess(Object responseObject) {
                handleGifts((ScoreGiftResponse)responseObject);
            }

            public void handleGifts(ScoreGiftResponse giftRequest) {
                // Cleared before the check, so a response without data leaves giftResponse null
                // for the next setData call from any handler, although this handler itself then
                // does not refresh the list.
                giftResponse = null;
                if (giftRequest.data != null) {
                    giftResponse = giftRequest;
                    controller.setData(topData, taskList, actList, giftResponse);
                }
            }
        });

        new HttpBuilder("points/tasks").observeResponse(ScoreTaskResponse.class).subscribe(new BaseObserver() {
            @Override
            public void onSuccess(Object responseObject) {
                handleTasks((ScoreTaskResponse)responseObject);
            }

            public void handleTasks(ScoreTaskResponse scoreTaskResponse) {
                // An empty task list leaves the old tasks in place. This handler and onFailure
                // below are the only places in loadData that end the pull-to-refresh.
                if (scoreTaskResponse.getTasks().size() > 0) {
                    taskList.clear();
                    taskList.addAll(scoreTaskResponse.getTasks());
                    controller.setData(topData, taskList, actList, giftResponse);
                }
                freshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(ApiException e) {
                super.onFailure(e);
                // Ends the refresh spinner when the task request fails as well, since only the
                // task callbacks stop it.
                freshLayout.setRefreshing(false);
            }
        });
    }

    private void bindPush() {
        // The push client id is read from preferences; with an empty id no binding request is
        // sent.
        String cid = SharedPrefUtil.getString(context, "pushcid", "");
        if (cid.length() > 0) {
            // type is 1 when the app may show notifications and 0 otherwise.
            int isOpen = NotificationsUtils.isNotificationEnabled(context) ? 1 : 0;
            new HttpBuilder("push/getui/bind")
                .addParam("token", cid)
                .addParam("type", isOpen)
                .observePostJsonResult()
                .subscribe(new BaseObserver() {

                    @Override
                    public void onSuccess(Object responseObject) {
                        handleBindResult((Result) responseObject);
                    }

                    public void handleBindResult(Result result) {
                        // After a successful binding the task list is fetched again through
                        // loadTasks, whatever the result body holds.
                        loadTasks();
                    }

                });
        }
    }

    private void loadTasks() {
        new HttpBuilder("points/tasks").observeResponse(ScoreTaskResponse.class).subscribe(new BaseObserver() {
            @Override
            public void onSuccess(Object responseObject) {
                handleTasks((ScoreTaskResponse)responseObject);
            }

            public void handleTasks(ScoreTaskResponse scoreTaskResponse) {
                // Unlike the handler in loadData, this one stops the refresh spinner only when
                // tasks were returned.
                if (scoreTaskResponse.getTasks().size() > 0) {
                    taskList.clear();
                    taskList.addAll(scoreTaskResponse.getTasks());
                    controller.setData(topData, taskList, actList, giftResponse);
                    freshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void saveScoreSum() {
        SharedPreferences.Editor edit = getAppPreferences().edit();
        edit.putInt("scoreSum", scoreSum);
        // commit writes synchronously on the calling thread, so the value is stored before the
        // event is posted.
        edit.commit();
        MyLog.debug(logTag, "editor.templateCommit()");
        EventBus.getDefault().post(new UpdateDiscoveryScoreEvent(scoreSum));
    }

    //客户端领取积分
    @Override
    public void onAddScore(final int points, final int position) {
        // A non-negative position refers to a task in taskList and needs the server to confirm the
        // claim; a negative one adds the points locally without a request. With scoreSum 100 and
        // points 5 the sum becomes 105, it is saved and posted, and the banner reads "+5积分" for
        // two seconds.
        if (position >= 0) {
            new HttpBuilder("points/obtain/" + taskList.get(position).getTaskId()).observeGet(SocreReceiveResponse.class).subscribe(new BaseObserver() {
                @Override
                public void onSuccess(Object responseObject) {
                    handleReceive((SocreReceiveResponse)responseObject);
                }

                public void handleReceive(SocreReceiveResponse receiveRequest) {
                    // The claimed task is set to STATE_PENDING before setData re-renders the list.
                    taskList.get(position).setStatus(ScoreTaskEntity.STATE_PENDING);
                    ZhugeApiManager.zhugeTrack(context, "3.5_积分页_领取");

                    scoreSum += points;
                    topData.imageUrl = "" + scoreSum;
                    saveScoreSum();
                    mFrAddScore.setVisibility(View.VISIBLE);
                    mTvAddScore.setText("+" + points + "积分");
                    // Observable.timer emits on a computation thread, so observeOn moves the
                    // hiding of the banner back to the main thread.
                    Observable.timer(2, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(l -> {
                                mFrAddScore.setVisibility(View.GONE);
                            });

                    controller.setData(topData, taskList, actList, giftResponse);
                }
            });
        }else {
            scoreSum += points;
            topData.imageUrl = "" + scoreSum;
            saveScoreSum();
            mFrAddScore.setVisibility(View.VISIBLE);
            mTvAddScore.setText("+" + points + "积分");
            Observable.timer(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(l -> {
                        mFrAddScore.setVisibility(View.GONE);
                    });

            controller.setData(topData, taskList, actList, giftResponse);
        }
        // Posted as soon as the claim starts, before the obtain request has answered.
        EventBus.getDefault().post(new ChangeScoreEvent());
    }

    @Override
    public void onClickRec() {
        // Re-sends the current state unchanged so the controller rebuilds its models.
        controller.setData(topData, taskList, actList, giftResponse);
    }

    @Override
    public void onGoFin(ScoreTaskEntity scoreTaskEntity) {
        String link = scoreTaskEntity.getLink();
        // Empty or null links are skipped; others are trimmed and handed to PushUtil, and the
        // tracking event is sent either way.
        if (!TextUtils.isEmpty(link)) {
            new PushUtil(context).handleUrl(link.trim());
        }
        ZhugeApiManager.zhugeTrack(context, "3.5_积分页_去完成");
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super, so no NetWorkEvent reaches the activity while it is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(NetWorkEvent event) {
        // A network event reruns the full load, including the one-time push binding check.
        loadData();
    }
}

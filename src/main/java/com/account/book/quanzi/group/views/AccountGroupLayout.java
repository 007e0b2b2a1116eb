/*
 * Main layout of a shared AA account book: a title bar, a ListView whose first header wraps the
 * caller's summary view, a popup menu and a rotating progress indicator. The menu items and the
 * statistics button open other screens for the current group. dispatchTouchEvent intercepts a
 * vertical downward drag made while the list header is at the top, and setTranslation stretches
 * the title bar and spins the indicator to match. On release the pull either settles at
 * refreshOffset and fires OnPullRefreshListener once, or springs back. The owner calls
 * resetPullState when loading ends, and pull progress is broadcast on EventBus as PullEvent
 * objects tagged by source.
 */
package com.account.book.quanzi.group.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.EventBusEvent.PullEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.StatisticsActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.group.activity.AddMemberMainActivity;
import com.account.book.quanzi.group.activity.GroupDetailActivity;
import com.account.book.quanzi.group.activity.SquareupActivity;
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.views.LoadingDrawable;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import org.greenrobot.eventbus.EventBus;

/**
 * AA 账本首页布局，头部支持下拉刷新动画
 */
public class AccountGroupLayout extends LinearLayout implements View.OnClickListener {

    private ListView listView = null;
    private HeaderLayout headerLayout = null;
    private ImageView moreButton;
    private TextView costView;
    private TextView costLabelView;
    private View headBackground = null;
    private PopupWindow popupMenu = null;
    private View popupView = null;
    private View addMemberItem = null;
    private View squareupItem = null;
    private View groupDetailItem = null;
    private View titleLayout;
    private ImageView progressView;
    /**
     * 原本的高度
     */
    private float headerHeight;
    /**
     * Pull offset at which a release triggers a refresh, and where the indicator rests while
     * loading; set in the constructor from DisplayUtil.dip2px(activity, 50f).
     */
    private int refreshOffset;

    private BaseActivity activity;
    private OnPullRefreshListener pullRefreshListener;
    private GroupDetailResponse.GroupData groupData;
    private LoadingDrawable loadingDrawable;
    /**
     * True from the end of the settle animation until resetPullState, so one pull cannot fire
     * onLoading twice.
     */
    private boolean loading;

    private int pullThreshold = 300;
    private int refreshDuration = 200;
    // 阻尼系数
    private float pullFactor = 0.4f;
    private float dragRatio = 1.5f;
    // 弹簧系数
    private float returnFactor = 0.5f;

    public void setPullRefreshListener(OnPullRefreshListener pullRefreshListener) {
        this.pullRefreshListener = pullRefreshListener;
    }

    public interface OnPullRefreshListener {
        public void onLoading();
    }

    public AccountGroupLayout(Context context) {
        this(context, null);
    }

    /**
     * Must run after setHeaderView, because costView and costLabelView are looked up there and are
     * null before. The label is chosen by the sign of balance: positive means money still to
     * receive, negative money still to pay, zero settled.
     */
    public void setGroupDetail(GroupDetailResponse.GroupData groupData) {
        this.groupData = groupData;
        costView.setText(DecimalFormatUtil.formatAmount(this.groupData.balance));

        if(this.groupData.balance > 0) {
            costLabelView.setText("还应收取");
        } else if(this.groupData.balance < 0 ) {
            costLabelView.setText("还需支付");
        } else {
            costLabelView.setText("已经清账");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_member:
                // Each menu action does nothing until setGroupDetail has supplied groupData, and
                // in that case the popup stays open.
                if(groupData != null) {
                    Intent intent = new Intent(activity, AddMemberMainActivity.class);
                    intent.putExtra(AddMemberMainActivity.EXTRA_GROUP_ID, groupData.id);
                    intent.putExtra(AddMemberMainActivity.EXTRA_GROUP_NAME, groupData.name);
                    activity.startActivityWithAnim(intent, true);
                    popupMenu.dismiss();

                    ZhugeApiManager.zhugeTrack(getContext(),"210_圈子首页_添加成员");
                }
                break;
            case R.id.group_detail:
                if(groupData != null) {
                    Intent intent = new Intent(activity, GroupDetailActivity.class);
                    intent.putExtra("GROUP_ID", groupData.id);
                    activity.startActivityWithAnim(intent, true);
                    popupMenu.dismiss();
                }
                break;
            case R.id.group_squareup:
                if(groupData != null) {
                    Intent intent = new Intent(activity, SquareupActivity.class);
                    intent.putExtra("GROUP_ID", groupData.id);
                    activity.startActivityWithAnim(intent, true);
                    popupMenu.dismiss();

                    ZhugeApiManager.zhugeTrack(getContext(),"210_圈子首页_结算");
                }
                break;
            case R.id.more:
                popupMenu.showAsDropDown(v);

                ZhugeApiManager.zhugeTrack(getContext(),"210_圈子首页_菜单");
                break;
            case R.id.statistics:
                if(groupData != null) {
                    Intent intent = new Intent(activity, StatisticsActivity.class);
                    intent.putExtra("GROUP_ID", groupData.id);
                    intent.putExtra("START_TIME", DateUtils.getTodayStart());
                    intent.putExtra("END_TIME", DateUtils.getTodayEnd());
                    activity.startActivityWithAnim(intent, true);

                    ZhugeApiManager.zhugeTrack(getContext(),"3.0_首页_饼图统计");
                }
                break;
        }

        // A tap on the popup's own background, outside every item, closes the menu; item taps have
        // already dismissed it above.
        if (v == popupView) {
            popupMenu.dismiss();
        }
    }

    public void setHeaderBackground(int resourceId) {
        titleLayout.setBackgroundResource(resourceId);
        headBackground.setBackgroundResource(resourceId);
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * The given view must contain the cost, cost_label and head_background ids, since
     * setGroupDetail and setHeaderBackground use the views found here.
     */
    public void setHeaderView(View view) {
        headerLayout.setContent(view);
        costView = (TextView)headerLayout.findViewById(R.id.cost);
        costLabelView = (TextView)headerLayout.findViewById(R.id.cost_label);
        headBackground = headerLayout.findViewById(R.id.head_background);
    }

    public AccountGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        View.inflate(context, R.layout.inner_account_group_layout, this);

        activity = (BaseActivity)context;
        popupView = View.inflate(getContext(), R.layout.accountmain_pop, null);
        popupView.setOnClickListener(this);

        addMemberItem = popupView.findViewById(R.id.add_member);
        squareupItem = popupView.findViewById(R.id.group_squareup);
        groupDetailItem = popupView.findViewById(R.id.group_detail);
        listView = (ListView)findViewById(R.id.list);
        titleLayout = findViewById(R.id.account_title_layout);
        headerLayout = new HeaderLayout(context);
        listView.addHeaderView(headerLayout);

        addMemberItem.setOnClickListener(this);
        squareupItem.setOnClickListener(this);
        groupDetailItem.setOnClickListener(this);

        moreButton = (ImageView)findViewById(R.id.more);
        findViewById(R.id.statistics).setOnClickListener(this);
        moreButton.setOnClickListener(this);
        // Focusable and outside-touchable, together with a non-null background, let a tap outside
        // the popup or the back key close it.
        popupMenu = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popupMenu.setFocusable(true);
        popupMenu.setBackgroundDrawable(new BitmapDrawable());
        popupMenu.setOutsideTouchable(true);

        progressView = (ImageView) findViewById(R.id.iv_progess);
        loadingDrawable = new LoadingDrawable(activity, R.drawable.personal_account_progress);
        progressView.setImageDrawable(loadingDrawable);
        refreshOffset = DisplayUtil.dip2px(activity, 50f);
    }

    /**
     * Added as the ListView's first header; dispatchTouchEvent treats a getTop() of 0 or more as
     * the list being scrolled to the top.
     */
    class HeaderLayout extends FrameLayout {
        private View contentView = null;

        public HeaderLayout(Context context) {
            super(context);
        }

        public void setContent(View contentView) {
            this.contentView = contentView;
            addView(this.contentView);
            setBackgroundColor(0xffffffff);
        }
    }

    private float downY, downX;
    /**
     * Set once the damped pull passes 300; while it stays set, ACTION_UP is consumed with no
     * release animation, until animateReset or resetPullState clears it.
     */
    private boolean pullTriggered;
    /**
     * Makes sure the TO_ACCOUNT event is posted only once per triggered pull.
     */
    private boolean toAccountSent;
    /**
     * Set once the current gesture's damped distance reaches touch slop; a release animates only
     * if it is set.
     */
    private boolean pullStarted;
    @Override
    public boolean isLayoutRequested() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean ret;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                pullStarted = false;
                // The baseline X and header height are refreshed only when the header is at the
                // top, the only state in which a pull can start.
                if(headerLayout.getTop() >= 0) {
                    downX = event.getRawX();
                    headerHeight = titleLayout.getHeight();
                }
                ret = super.dispatchTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                float curY = event.getRawY();
                float dy = curY - downY;
                // Damped distance: the raw drag is scaled by pullFactor 0.4, so a 500 px drag
                // gives 200.
                int pullDistance =  (int)(dy * pullFactor);
                MyLog.verbose("AccountGroupLayout", "" +  headerLayout.getTop());
                float curX = event.getRawX();
                float dx = curX - downX;
                // Header 处于顶部且为纵向下拉时，才拦截事件
                if(pullDistance >= 0 && headerLayout.getTop() >= 0 && !(Math.abs(dx) > Math.abs(dy))) {
                    // Below touch slop nothing moves, but the event is still consumed, so small
                    // jitters neither scroll the list nor stretch the header.
                    if (pullDistance >= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        pullStarted = true;
                        setTranslation(pullDistance);
                    }
                    // With the 0.4 factor, passing 300 takes a raw drag of more than 750 px;
                    // pullTriggered keeps this event from being posted again during the pull.
                    if(pullDistance > 300 && !pullTriggered) {
                        pullTriggered = true;
                        PullEvent pullEvent = new PullEvent();
                        pullEvent.source = "tipPushOpenActivity";
                        EventBus.getDefault().post(pullEvent);
                    }
                    // Runs on the same move that set pullTriggered, so the two events go out back
                    // to back.
                    if(pullTriggered && !toAccountSent) {
                        PullEvent pullEvent = new PullEvent();
                        pullEvent.source = "TO_ACCOUNT";
                        EventBus.getDefault().post(pullEvent);
                        toAccountSent = true;
                    }
                    ret = true;
                } else {
                    // 上拉时隐藏进度
                    if(pullDistance < 0 && progressView.getVisibility() == View.VISIBLE) {
                        progressView.setVisibility(View.INVISIBLE);
                    }
                    ret = super.dispatchTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                // After a triggered pull the release is swallowed and the header stays at its last
                // stretch until a reset runs.
                if (!pullTriggered) {
                    curY = event.getRawY();
                    dy = curY - downY;
                    int ddy =  (int)(dy * pullFactor);
                    // Recomputes the damped distance at the up position; a gesture that never
                    // passed touch slop, or ended at or above its start, goes on to the children
                    // as usual.
                    if(pullStarted && ddy > 0) {
                        onPullReleased(ddy);
                        ret = false;
                    } else {
                        ret = super.dispatchTouchEvent(event);
                    }
                } else {
                    ret = true;
                }
                break;
            default:
                ret = super.dispatchTouchEvent(event);
                break;
        }
        return ret;
    }

    /**
     * Applies one frame of pull. The title bar height becomes headerHeight plus offset, the
     * drawable turns a full circle for every dip2px(60) of offset, and the indicator moves down
     * with the pull, capped at dip2px(20). For example, if dip2px(60) is 120 and dip2px(20) is 40,
     * an offset of 60 gives 180 degrees and a 40 px drop. The title bar must sit in a
     * RelativeLayout, as the cast of its params requires.
     */
    private void setTranslation(float offset) {
        // view 移动。
        if(progressView.getVisibility() == INVISIBLE) {
            progressView.setVisibility(VISIBLE);
        }
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams)titleLayout.getLayoutParams();
        layoutParams.height = (int)(headerHeight + offset);
        titleLayout.setLayoutParams(layoutParams);
        // progress 旋转
        int degree =  (int)(offset / DisplayUtil.dip2px(activity, 60) * 360) ;
        MyLog.verbose("AccountGroupLayout", "degree: " + degree);
        loadingDrawable.setRotation(degree);

        offset = offset > DisplayUtil.dip2px(getContext(), 20) ? DisplayUtil.dip2px(getContext(), 20) : offset;
        progressView.setTranslationY(offset);
    }

    /**
     * Above refreshOffset, the header animates from the released offset to refreshOffset and then
     * starts loading; otherwise it springs back to zero. The duration here is offset minus
     * refreshOffset*0.5 in ms, so offset 150 with refreshOffset 100 lasts 100 ms.
     */
    private void onPullReleased(int offset) {
        if(offset > refreshOffset) {
            MyLog.verbose("AccountGroupLayout", "replyView: 刷新");
            ValueAnimator animator = ObjectAnimator.ofFloat(offset, refreshOffset)
                    .setDuration((long) (offset - refreshOffset * returnFactor));
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setTranslation((Float)animation.getAnimatedValue());
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Stops a second settle animation from starting another load before
                    // resetPullState clears loading.
                    if(!loading) {
                        loading = true;
                        // 此处触发回调
                        loadingDrawable.start();
                        if(pullRefreshListener != null) {
                            pullRefreshListener.onLoading();
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.start();
        } else {
            MyLog.verbose("AccountGroupLayout", "replyView: 不刷新");
            animateReset(offset);
        }
    }

    /**
     * Does nothing unless a load is running or TO_ACCOUNT was sent, so a call on an idle header
     * changes nothing; otherwise it clears all pull flags, stops the spinner and animates from
     * refreshOffset down to zero.
     */
    public void resetPullState() {
        if(loading || toAccountSent) {
            pullTriggered = false;
            loading = false;
            toAccountSent = false;
            loadingDrawable.stop();
            animateReset(refreshOffset);
        }
    }

    /**
     * Posts normal_status and clears pullTriggered at once, then eases the pull from offset to
     * zero over offset*0.5 ms (a 100 px offset takes 50 ms) and hides the indicator when it
     * finishes.
     */
    private void animateReset(int offset) {
        PullEvent pullEvent = new PullEvent();
        pullEvent.source = "normal_status";
        EventBus.getDefault().post(pullEvent);
        pullTriggered = false;
        ValueAnimator animator = ObjectAnimator.ofFloat(offset, 0f).setDuration(
                (long) (offset * returnFactor));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setTranslation((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(progressView.getVisibility() == VISIBLE) {
                    progressView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.start();
    }
}

/*
 * Shows the signed-in user's own profile page as one scrolling list: a header item from the
 * homepage endpoint, followed by that user's community timeline posts. The items list is shared
 * state that the adapter renders directly. Index 0 holds the HomePageData header, then come
 * CommunityEntity posts, and during paging a trailing LoadData footer. onCreate reads the intent
 * extras, wires RxBus actions, builds the list and the top-bar scroll effects, then loads the
 * header, with the first timeline page chained after it. Scrolling near the end pages on with a
 * server cursor. Callbacks post comments, likes, shares and deletions to the server, and only
 * after success change the matching entity in items and notify the adapter.
 */
package com.account.book.quanzi.personal.homepage.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.api.ProfileSetNameRequest;
import com.account.book.quanzi.api.QuanZiResponseBase;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.account.book.quanzi.group.api.ProfileAliasRequest;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.base.Result;
import com.account.book.quanzi.network.exception.ApiException;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.activity.PersonalInfoActivity;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.database.entity.MemberEntity;
import com.account.book.quanzi.personal.discovery.community.CommunityHomeActivity;
import com.account.book.quanzi.personal.discovery.community.comment.entity.CommunityCommentEntity;
import com.account.book.quanzi.personal.discovery.community.entity.CommunityEntity;
import com.account.book.quanzi.personal.discovery.community.listener.OnCommunityItemClickListener;
import com.account.book.quanzi.personal.discovery.community.message.CommunityMessageActivity;
import com.account.book.quanzi.personal.discovery.community.ui.dialog.CommunityReplyDialog;
import com.account.book.quanzi.personal.discovery.community.ui.dialog.listener.CommunityDialogListener;
import com.account.book.quanzi.personal.eventBusEvent.DeleteMemberEvent;
import com.account.book.quanzi.personal.homepage.action.ProfileAction;
import com.account.book.quanzi.personal.homepage.action.RefreshAction;
import com.account.book.quanzi.personal.homepage.adapter.OwnProfileAdapter;
import com.account.book.quanzi.personal.homepage.api.HomePageDataResponse;
import com.account.book.quanzi.personal.homepage.data.LoadData;
import com.account.book.quanzi.personal.homepage.data.UserTimeLine;
import com.account.book.quanzi.personal.utils.DecimalUtils;
import com.account.book.quanzi.personal.utils.reddot.RedDotManager;
import com.account.book.quanzi.rxbus.RxBusDefault;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.StatusBarUtil;
import com.account.book.quanzi.utils.StringUtils;
import com.account.book.quanzi.views.EditInputDialog;
import com.account.book.quanzi.views.MessageDialog;
import com.account.book.quanzi.views.ProfileEditInputDialog;
import com.account.book.quanzi.views.RecommendDialog;
import com.account.book.quanzi.views.customrecyclerview.PullZoomRecyclerView;
import com.account.book.quanzigrowth.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Helpers called without a qualifier come from BaseActivity: getLoginInfo, initStatusBarWithView,
 * sendRequest, showToast, showToastRes and getLoginInfoDAO.
 */
public class ProfileActivityNew extends BaseActivity {

    /**
     * PullZoomRecyclerView wraps a RecyclerView. The scroll listener and the profile update
     * callback reach the inner view through getRecyclerView().
     */
    @BindView(R.id.recyclerView)
    PullZoomRecyclerView recyclerView;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * The top bar's background alpha follows the scroll offset over the first 60dp of scrolling,
     * as set up in setupRecyclerView.
     */
    @BindView(com.account.book.quanzi.R.id.rl_top_bar)
    RelativeLayout rl_top_bar;
    @BindView(com.account.book.quanzi.R.id.top_line)
    View top_line;
    @BindView(com.account.book.quanzi.R.id.menu)
    ImageView menu;
    /**
     * Shown and clickable only when the page was not opened with the from_community extra.
     */
    @BindView(com.account.book.quanzi.R.id.go_community_tips)
    View go_community_tips;
    /**
     * Holds the ProfileAction subscription. It is disposed in onDestroy together with
     * refreshSubscription.
     */
    private Disposable subscription;
    private Disposable refreshSubscription;
    LinearLayoutManager layoutManager;
    OwnProfileAdapter adapter;
    /**
     * This initial list is replaced in setupRecyclerView before the adapter is built. Every later
     * mutation must go through the same field so the adapter sees it.
     */
    List<Object> items = new ArrayList<>();
    /**
     * onChangeBgClick reads the first entry's userId only when the list is non-empty.
     */
    List<HomePageDataResponse.HomePageData> userList = new ArrayList<>();
    List<CommunityEntity> communityEntities = new ArrayList<>();
    /**
     * Records which icon set the top bar shows, so drawables and title visibility change only when
     * the scroll crosses the 60dp line, not on every scroll event.
     */
    private boolean whiteIcons = false;
    public String bookId, groupId;
    /**
     * Paging cursor taken from the last timeline response and sent with the next loadMoreTimeline
     * request. The first page of a load or refresh always uses an empty cursor.
     */
    private String cursor;
    /**
     * Set by the scroll listener before paging starts, and cleared by every exit path of
     * loadMoreTimeline so that one scroll burst starts only one request.
     */
    private boolean loadingMore = false;
    /**
     * Stays empty until the header arrives. onChangeBgClick ignores taps while it is empty.
     */
    private String backgroundUrl = "";
    private int requestCode = 5; //背景修改页面的requestCode
    /**
     * Set once a page comes back empty. It stops further paging until refreshHomePage clears it.
     */
    private boolean noMoreData = false;
    private boolean refreshing = false;
    /**
     * Passed to the adapter, and also decides whether the community tips view appears.
     */
    private boolean fromCommunity = false;

    /**
     * The call order matters. Views must be bound before anything touches them. Extras must be
     * read before setupRecyclerView, which uses fromCommunity. The adapter must exist before the
     * header response inserts into items. The menu view must be bound before setupPopupMenu
     * attaches its listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.account.book.quanzi.R.layout.activity_profile_page);
        ButterKnife.bind(this);
        initStatusBarWithView(com.account.book.quanzi.R.id.parent);
        // The light status bar is applied only on API 23 (M) and above.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            StatusBarUtil.setLightStatusBar(this);
        }
        // loginInfo must be set before loadHomePage, which puts loginInfo.id into the request
        // path.
        loginInfo = getLoginInfo();
        context = this;
        RedDotManager.getInstance();
        readIntentExtras();
        subscribeRxBus();
        setupRecyclerView();
        loadHomePage();
        setupPopupMenu(this);
        // The group DAO is fetched through getSystemService under a custom service name.
        // groupMember is looked up only when both memberId and groupId came in the intent, and
        // stays null otherwise.
        GroupDataDAO groupDao = (GroupDataDAO) getSystemService("com.account.book.quanzi.mDao.groupdatas");
        if (!TextUtils.isEmpty(memberId) && !TextUtils.isEmpty(groupId)) {
            groupMember = groupDao.findMemberFromGroupById(groupId, memberId);
        }
    }

    /**
     * Any of these string extras may be null. A non-null NAME replaces the server's header name
     * and puts showAliasDialog into book/group alias mode instead of account nickname mode.
     */
    private void readIntentExtras() {
        bookId = getIntent().getStringExtra("BOOK_ID");
        groupId = getIntent().getStringExtra("GROUP_ID");
        name = getIntent().getStringExtra("NAME");
        memberId = getIntent().getStringExtra("MEMBER_ID");
        fromCommunity = getIntent().getBooleanExtra("from_community", false);
    }

    /**
     * Loads in two steps. The homepage request, keyed by the user id in the path and filtered by
     * bookUuid and groupId, fills the header. Only if its data is non-null is the first timeline
     * page of 10 requested. The two requests never run in parallel, so posts always land after the
     * header.
     */
    private void loadHomePage() {
        new HttpBuilder("/homepage/" + loginInfo.id)
                .addParam("bookUuid", bookId)
                .addParam("groupId", groupId)
                .observeGetNoDialog(HomePageDataResponse.class)
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleHomePage((HomePageDataResponse) o);
                    }

                    public void handleHomePage(HomePageDataResponse response) {
                        Log.e("homepageee", response.toString() + ">>>");
                        if (response.data != null) {
                            // An alias passed in by intent wins over the name the server returns.
                            if (name != null) {
                                response.data.name = name;
                            }
                            backgroundUrl = response.data.background;
                            // Inserted at index 0 with a single-item notification, so the header
                            // stays first whatever the list already holds.
                            items.add(0, response.data);
                            adapter.notifyItemInserted(0);
                            new HttpBuilder("community/user/timeline")
                                    .addParam("userId", loginInfo.id)
                                    .addParam("cursor", "")
                                    .addParam("count", 10)
                                    .observeGetNoDialog(UserTimeLine.class)
                                    .subscribe(new BaseObserver() {
                                        @Override
                                        public void onSuccess(Object o) {
                                            handleTimeLine((UserTimeLine) o);
                                        }

                                        public void handleTimeLine(UserTimeLine timeLine) {
                                            // Posts go after the header, and the returned cursor
                                            // is saved for the next scroll-triggered page.
                                            items.addAll(timeLine.timeLine.entries);
                                            cursor = timeLine.timeLine.cursor;
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Both RxBus streams have empty error handlers, so an error in a stream is simply dropped.
     */
    private void subscribeRxBus() {
        subscription = RxBusDefault.getDefault().toObservable(ProfileAction.class).subscribe(
                clickedShowContractAction -> {
                    // The subtitle is checked first. An action whose subtitle is "name" opens the
                    // alias dialog with the action's data, even if its title is "loadmore". A
                    // "loadmore" title calls loadMoreTimeline directly, without setting
                    // loadingMore.
                    if (clickedShowContractAction.getSubtitle().equals("name")) {
                        showAliasDialog(clickedShowContractAction.getData());
                    } else if (clickedShowContractAction.getTitle().equals("loadmore")) {
                        loadMoreTimeline();
                    }
                }, e -> {

                });

        // This second subscription is kept in its own field, so onDestroy disposes both
        // subscriptions.
        refreshSubscription = RxBusDefault.getDefault().toObservable(RefreshAction.class).subscribe(
                refreshAction -> {
                    // Refresh events for any other user id are ignored.
                    if (loginInfo.id.equals(refreshAction.userId)) {
                        refreshHomePage();
                    }
                }, e -> {

                });
    }

    /**
     * Reloads the header and the first timeline page from an empty cursor. The refreshing flag
     * drops repeat calls while a refresh is running. It is cleared when the refresh finishes, fails
     * or the header returns no data.
     */
    private void refreshHomePage() {
        // noMoreData is cleared even when a refresh is already running, so paging can resume once
        // the fresh list arrives.
        noMoreData = false;
        if (refreshing == false) {
            refreshing = true;
            new HttpBuilder("/homepage/" + loginInfo.id)
                    .addParam("bookUuid", bookId)
                    .addParam("groupId", groupId)
                    .observeGetNoDialog(HomePageDataResponse.class)
                    .subscribe(new BaseObserver() {
                        @Override
                        public void onSuccess(Object o) {
                            handleHomePage((HomePageDataResponse) o);
                        }

                        public void handleHomePage(HomePageDataResponse response) {
                            Log.e("homepageee", response.toString() + ">>>");

                            if (response.data != null) {
                                if (name != null) {
                                    response.data.name = name;
                                }
                                // Clearing items drops the old posts and any LoadData footer, so
                                // the list restarts as the header alone before the first page is
                                // appended.
                                items.clear();
                                items.add(response.data);
                                backgroundUrl = response.data.background;
                                adapter.notifyDataSetChanged();
                                // Same first-page request as loadHomePage: empty cursor, count 10.
                                new HttpBuilder("community/user/timeline")
                                        .addParam("userId", loginInfo.id)
                                        .addParam("cursor", "")
                                        .addParam("count", 10)
                                        .observeGetNoDialog(UserTimeLine.class)
                                        .subscribe(new BaseObserver() {
                                            @Override
                                            public void onSuccess(Object o) {
                                                handleTimeLine((UserTimeLine) o);
                                            }

                                            public void handleTimeLine(UserTimeLine timeLine) {
                                                items.addAll(timeLine.timeLine.entries);
                                                cursor = timeLine.timeLine.cursor;
                                                adapter.notifyDataSetChanged();
                                                refreshing = false;
                                            }

                                            @Override
                                            public void onFailure(ApiException e) {
                                                super.onFailure(e);
                                                // If the timeline fails after the header was set,
                                                // the list shows only the header until the next
                                                // refresh or load.
                                                adapter.notifyDataSetChanged();
                                                refreshing = false;
                                            }
                                        });
                            } else {
                                refreshing = false;
                            }
                        }

                        @Override
                        public void onFailure(ApiException e) {
                            super.onFailure(e);
                            refreshing = false;
                        }
                    });
        }
    }

    /**
     * Disposing both RxBus subscriptions before super.onDestroy stops later actions from reaching
     * a finished activity's views and adapter.
     */
    @Override
    protected void onDestroy() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        if (refreshSubscription != null && !refreshSubscription.isDisposed()) {
            refreshSubscription.dispose();
        }
        super.onDestroy();
    }

    private PopupWindow popupWindow;
    private View popupView;

    /**
     * The popup is inflated once and reused. Being focusable and outside-touchable lets a tap
     * outside close it, and a tap on its root view also dismisses it. Each click handler runs its
     * action first and then reports the click to the Sensors Data tracker.
     */
    private void setupPopupMenu(Context context) {
        popupView = View.inflate(context, com.account.book.quanzi.R.layout.profile_pop, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        menu.setOnClickListener(v -> {
            onMenuClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        popupView.setOnClickListener(v -> {
            onPopupDismiss(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        popupView.findViewById(com.account.book.quanzi.R.id.message_list).setOnClickListener((v -> {
            onMessageClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }));
        popupView.findViewById(com.account.book.quanzi.R.id.change_bg).setOnClickListener(v -> {
            onChangeBgClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        popupView.findViewById(com.account.book.quanzi.R.id.edit_profile).setOnClickListener(v -> {
            onEditProfileClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private LoginInfoDAO.LoginInfo loginInfo;
    private String name;
    Context context;
    private String memberId;
    private GroupDetailResponse.GroupMember groupMember;
    RecommendDialog shareDialog;

    /**
     * Opens the popup anchored just below the menu icon.
     */
    final void onMenuClick(View v) {
        popupWindow.showAsDropDown(menu);
    }

    final void onPopupDismiss(View v) {
        popupWindow.dismiss();
    }

    final void onMessageClick(View v) {
        startActivity(new Intent(this, CommunityMessageActivity.class));
        popupWindow.dismiss();
    }

    /**
     * Only works after the header has supplied a background URL. That URL is passed as data_id,
     * and the activity is started for a result with requestCode 5.
     */
    final void onChangeBgClick(View v) {
        if (!TextUtils.isEmpty(backgroundUrl)) {
            Intent intent = new Intent(this, DecProfileActivity.class);
            intent.putExtra("data_id", backgroundUrl);
            if (userList.size() > 0) {
                intent.putExtra("USER_ID", userList.get(0).userId);
            }
            startActivityForResult(intent, requestCode);
            popupWindow.dismiss();
        }
    }

    /**
     * Opens the personal info screen and closes the popup. The profile list is not reloaded here.
     */
    final void onEditProfileClick(View v) {
        Intent intent = new Intent(this, PersonalInfoActivity.class);
        startActivity(intent);
        popupWindow.dismiss();
    }

    /**
     * Sets up the tips view, the list, its adapter and the scroll listener that drives both paging
     * and the top bar's fade.
     */
    private void setupRecyclerView() {
        if (!fromCommunity) {
            go_community_tips.setVisibility(View.VISIBLE);
            go_community_tips.setOnClickListener(v -> {
                onGoCommunityTipsClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives this exact list object. Header insertion, paging and deletions all
        // mutate it in place rather than replacing it.
        items = new ArrayList<>();
        // Must run before the adapter is built, because the adapter takes communityListener and
        // itemClickListener as they are at construction. Called later, both would still be null at
        // that point.
        initCallbacks();
        adapter = new OwnProfileAdapter(this, recyclerView, items, communityListener, itemClickListener, fromCommunity);
        recyclerView.setAdapter(adapter);
        // The fade distance is 60dp in pixels. For example, at density 3 this is 180px.
        final int heightPixels = DisplayUtil.dip2px(getBaseContext(), 60.0F);
        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // True when the last fully visible row is the final item. For example, with 12
                // items and index 11 fully visible, 11 + 1 >= 12.
                boolean lastItem = layoutManager.findLastCompletelyVisibleItemPosition() + 1 >= adapter.getItemCount();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();

                // Paging also needs a downward scroll of more than 25px and the last partly
                // visible row within the final two positions. With 12 items it must be index 10 or
                // 11. loadingMore blocks repeat triggers until the request finishes.
                if (lastItem && dy > 25 && lastVisibleItemPosition > totalItemCount - 3 && !loadingMore) {
                    loadingMore = true;
                    loadMoreTimeline();
                }

                // Within the fade zone, alpha is scrollY divided by heightPixels, so it stays
                // below 1. For example, with heightPixels 180 and scrollY 90, alpha is 0.5, and
                // (int)(0.5 * 255) gives a bar alpha of 127.
                int scrollY = recyclerView.computeVerticalScrollOffset();
                if (scrollY < heightPixels) {
                    double alpha = DecimalUtils.divide(scrollY, heightPixels, 2);
                    rl_top_bar.setBackgroundColor(Color.argb((int) (alpha * 255), 255, 255, 255));
                    // Inside the zone the bar shows white-on-image icons, with no title and no
                    // divider. This branch runs only when switching from the dark set.
                    if (!whiteIcons) {
                        back.setImageDrawable(getResources().getDrawable(com.account.book.quanzi.R.drawable.back_white));
                        menu.setImageDrawable(getResources().getDrawable(com.account.book.quanzi.R.drawable.home_more));
                        whiteIcons = true;
                        tv_title.setVisibility(View.GONE);
                        top_line.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Past the zone the bar becomes opaque white with dark icons. The title shows
                    // the intent alias if present, otherwise the account name.
                    if (whiteIcons) {
                        rl_top_bar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                        back.setImageDrawable(getResources().getDrawable(com.account.book.quanzi.R.drawable.backarrow));
                        menu.setImageDrawable(getResources().getDrawable(com.account.book.quanzi.R.drawable.group_more));
                        whiteIcons = false;
                        if (!TextUtils.isEmpty(name)) {
                            tv_title.setText(name);
                        } else {
                            tv_title.setText(loginInfo.name);
                        }
                        tv_title.setVisibility(View.VISIBLE);
                        top_line.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        back.setOnClickListener(v -> {
            onBackClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Opens the community home page from the tips banner.
     */
    final void onGoCommunityTipsClick(View v) {
        Intent intent = new Intent(this, CommunityHomeActivity.class);
        startActivity(intent);
    }

    final void onBackClick(View v) {
        finish();
    }

    private CommunityDialogListener communityListener;
    private OnCommunityItemClickListener itemClickListener;

    /**
     * Builds the two listener objects the adapter calls back into. communityListener covers
     * replying to or deleting comments and deleting posts. itemClickListener covers sharing,
     * commenting, following and liking. Every server call changes local state only in its success
     * handler.
     */
    private void initCallbacks() {
        communityListener = new CommunityDialogListener() {
            @Override
            public void replyComment(@NotNull CommunityCommentEntity communityCommentEntity, int num) {
                // The reply dialog is labelled with the replied-to comment's author. The reply is
                // posted to the comment's discussion with that comment's id as replyCommentId.
                CommunityReplyDialog dialog = new CommunityReplyDialog(context);
                dialog.setReplyListener((text -> {
                    postComment(text, communityCommentEntity.discussionId, communityCommentEntity.commentId, communityCommentEntity.name);
                }), communityCommentEntity.name);
                dialog.show();
            }

            @Override
            public void deleteComment(@NotNull CommunityCommentEntity communityCommentEntity) {
                // The comment is removed from the list only after the delete request succeeds.
                new HttpBuilder("/community/comments/delete/" + communityCommentEntity.commentId)
                        .observePostJsonResult()
                        .subscribe(new BaseObserver() {
                            @Override
                            public void onSuccess(Object o) {
                                handleResult((Result) o);
                            }

                            public void handleResult(Result result) {
                                removeCommentFromItem(communityCommentEntity, communityCommentEntity.discussionId);
                            }
                        });
            }

            @Override
            public void deletePost(@NotNull CommunityEntity communityEntity) {
                // Deleting a post needs confirmation in a message dialog. The delete request is
                // sent only when the commit button is pressed.
                MessageDialog dialog = new MessageDialog(context);
                dialog.setTitle("删除后无法恢复,\n确认删除么?");
                dialog.setCommitText("删除");
                dialog.setCancelText("取消");
                dialog.setCommitListener(new MessageDialog.OnMessageDialogListener() {
                    @Override
                    public void onMessageDialogCommit() {
                        new HttpBuilder("/community/discussions/delete/" + communityEntity.id)
                                .observePostJsonResult()
                                .subscribe(new BaseObserver() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        handleResult((Result) o);
                                    }

                                    public void handleResult(Result result) {
                                        removePost(communityEntity);
                                    }
                                });
                    }
                });
                dialog.show();
            }

            // Removes the post by object equality and redraws the whole list, since its position
            // is not tracked.
            final void removePost(CommunityEntity entity) {
                items.remove(entity);
                adapter.notifyDataSetChanged();
            }

            // Searches only the entries after the header at index 0 for the post whose id matches,
            // then removes the comment by equality and decrements commentNum. If no post matches,
            // nothing changes.
            final void removeCommentFromItem(CommunityCommentEntity comment, String discussId) {
                // Returns early when the list holds the header alone, so there is no post to
                // search.
                if (items == null || items.size() <= 1) return;
                List<Object> subList = items.subList(1, items.size());
                CommunityEntity item = null;
                for (Object object : subList) {
                    CommunityEntity entity = (CommunityEntity) object;
                    if (entity.id.equals(discussId)) {
                        item = entity;
                        break;
                    }
                }
                if (item != null) {
                    item.comments.remove(comment);
                    item.commentNum--;
                    adapter.notifyDataSetChanged();
                }
            }
        };
        // Handles actions on the posts themselves.
        itemClickListener = new OnCommunityItemClickListener() {
            @Override
            public void share(@NotNull CommunityEntity entity) {
                // The share dialog is created once. Its share listener is set on every share, so it
                // reports the current post's id and increments its shareNum.
                if (shareDialog == null) {
                    shareDialog = new RecommendDialog(ProfileActivityNew.this, 15, 1);
                }
                    shareDialog.setOnShareListener(channel -> {
                        new HttpBuilder("community/share")
                                .addParam("channel", channel)
                                .addParam("type", 1)
                                .addParam("shareId", entity.id)
                                .observePostJsonResult()
                                .subscribe(new BaseObserver() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        handleResult((Result) o);
                                    }

                                    public void handleResult(Result result) {
                                        entity.shareNum += 1;
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                    });
                // A post without images is shared at once with no bitmap. Otherwise the first
                // image is loaded as a bitmap through Glide, and the dialog is filled and shown
                // only when the bitmap is ready. Until then no dialog appears.
                if (entity.images.size() == 0) {
                    shareDialog.setBitmap(null);
                    // The target URL is built by appending the post id as the discussionid query
                    // value.
                    shareDialog.setTargetUrl("https://share.example/pages/moon/?discussionid=" + entity.id);
                    shareDialog.setShareTitle(entity.title);
                    shareDialog.setShareSummary(entity.content);
                    shareDialog.show();
                } else {
                    Glide.with(ProfileActivityNew.this).asBitmap().load(entity.images.get(0).url).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            shareDialog.setBitmap(resource);
                            shareDialog.setTargetUrl("https://share.example/pages/moon/?discussionid=" + entity.id);
                            shareDialog.setShareTitle(entity.title);
                            shareDialog.setShareSummary(entity.content);
                            shareDialog.show();
                        }
                    });
                }
            }

            // A top-level comment on a post sends empty replyCommentId and reply-name values.
            @Override
            public void comment(@NotNull String id, int position) {
                CommunityReplyDialog dialog = new CommunityReplyDialog(context);
                dialog.setReplyListener((text -> {
                    postComment(text, id, "", "");
                }), "");
                dialog.show();
            }

            // Following is a no-op on this page.
            @Override
            public void follow(@NotNull CommunityEntity entity) {
            }

            // likeType 0 marks a post like. The type value num is sent unchanged. On success, num
            // 0 counts as liking (liked true, likeNum + 1) and any other value as unliking (liked
            // false, likeNum - 1).
            @Override
            public void like(@NotNull CommunityEntity entity, int num) {
                new HttpBuilder("/community/like")
                        .addParam("likeId", entity.id)
                        .addParam("type", num)
                        .addParam("likeType", 0)
                        .observePostJsonResult()
                        .subscribe(new BaseObserver() {
                            @Override
                            public void onSuccess(Object o) {
                                handleResult((Result) o);
                            }

                            public void handleResult(Result result) {
                                updatePostLike(entity, num == 0);
                            }
                        });
            }

            // Same flow as liking a post, but keyed by commentId with likeType 1.
            @Override
            public void like(@NotNull CommunityCommentEntity communityCommentEntity, int num) {
                new HttpBuilder("/community/like")
                        .addParam("likeId", communityCommentEntity.commentId)
                        .addParam("type", num)
                        .addParam("likeType", 1)
                        .observePostJsonResult()
                        .subscribe(new BaseObserver() {
                            @Override
                            public void onSuccess(Object o) {
                                handleResult((Result) o);
                            }

                            public void handleResult(Result result) {
                                updateCommentLike(communityCommentEntity, num == 0);
                            }
                        });
            }

            // Flips the liked flag and moves likeNum by one in the matching direction. For
            // example, liking a comment with likeNum 3 makes it 4 and liked true.
            private void updateCommentLike(CommunityCommentEntity entity, boolean isLike) {
                if (isLike) {
                    entity.liked = true;
                    entity.likeNum += 1;
                } else {
                    entity.liked = false;
                    entity.likeNum -= 1;
                }
                adapter.notifyDataSetChanged();
            }

            private void updatePostLike(CommunityEntity entity, boolean isLike) {
                if (isLike) {
                    entity.liked = true;
                    entity.likeNum += 1;
                } else {
                    entity.liked = false;
                    entity.likeNum -= 1;
                }
                adapter.notifyDataSetChanged();
            }
        };
    }

    /**
     * Posts the comment and, on success, inserts the comment entity returned by the server into
     * the matching post. The local list therefore holds whatever the server sent back, not the
     * typed text.
     */
    final void postComment(String text, String discussionId, String commentId, String name) {
        new HttpBuilder("/community/comments")
                .addParam("discussionId", discussionId)
                .addParam("content", text)
                .addParam("replyCommentId", commentId)
                .observePostJson(CommunityCommentEntity.class)
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleComment((CommunityCommentEntity) o);
                    }

                    public void handleComment(CommunityCommentEntity commentEntity) {
                        addCommentToItem(commentEntity, discussionId);
                    }
                });
    }

    /**
     * Uses the same search as removeCommentFromItem: it skips the header, matches the post by
     * discussion id, and puts the new comment at the front of that post's comments with commentNum
     * + 1. A missing post leaves the list unchanged.
     */
    private void addCommentToItem(CommunityCommentEntity commentEntity, String discussionId) {
        if (items == null || items.size() <= 1) return;
        List<Object> subList = items.subList(1, items.size());
        CommunityEntity item = null;
        for (Object object : subList) {
            CommunityEntity entity = (CommunityEntity) object;
            if (entity.id.equals(discussionId)) {
                item = entity;
                break;
            }
        }
        if (item != null) {
            item.comments.add(0, commentEntity);
            item.commentNum += 1;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends a LoadData footer (loadState 0) and requests ten posts after the saved cursor. Once
     * noMoreData is set it only clears loadingMore, so that paging resumes after a refresh. The
     * insert notification is posted to the view, so it does not run during a scroll callback.
     */
    private void loadMoreTimeline() {
        if (!noMoreData) {
            // A footer with loadState 0 is appended at once so the adapter can show a loading row
            // while the request runs.
            LoadData data = new LoadData();
            data.loadState = 0;
            items.add(data);
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // After the footer is added, the new last index is items.size() - 1.
                    adapter.notifyItemInserted(items.size() - 1);
                }
            });
            new HttpBuilder("community/user/timeline")
                    .addParam("userId", loginInfo.id)
                    .addParam("cursor", cursor)
                    .addParam("count", 10)
                    .observeGetNoDialog(UserTimeLine.class)
                    .subscribe(new BaseObserver() {
                        @Override
                        public void onSuccess(Object o) {
                            handleTimeLine((UserTimeLine) o);
                        }

                        public void handleTimeLine(UserTimeLine timeLine) {
                            // On a non-empty page the footer is removed first. After removal,
                            // items.size() equals the footer's old index. For example, with 12
                            // items and the footer at 11, the size becomes 11 and index 11 is
                            // reported removed. Adding 10 posts makes the size 21, and the insert
                            // range starts at 21 - 10 = 11 with count 10.
                            if (timeLine.timeLine.entries != null && timeLine.timeLine.entries.size() > 0) {
                                items.remove(items.size() - 1);
                                adapter.notifyItemRemoved(items.size());
                                items.addAll(timeLine.timeLine.entries);
                                cursor = timeLine.timeLine.cursor;
                                adapter.notifyItemRangeInserted(items.size() - timeLine.timeLine.entries.size(), timeLine.timeLine.entries.size());
                            } else {
                                // An empty page ends paging. With more than four items (header,
                                // footer and at least three posts) the footer stays as an end row
                                // with loadState 1. With four or fewer, for example header, two
                                // posts and footer, the footer is removed.
                                if (items.size() > 4) {
                                    data.loadState = 1;
                                    adapter.notifyDataSetChanged();
                                    noMoreData = true;
                                } else {
                                    items.remove(items.size() - 1);
                                    adapter.notifyDataSetChanged();
                                    noMoreData = true;
                                }
                            }
                            loadingMore = false;
                        }

                        @Override
                        public void onFailure(ApiException error) {
                            super.onFailure(error);
                            // On failure the footer is removed and loadingMore is reset, so
                            // scroll-triggered paging can try again. The "loadmore" action can
                            // still call this method.
                            data.loadState = -1;
                            items.remove(items.size() - 1);
                            adapter.notifyDataSetChanged();
                            loadingMore = false;
                        }
                    });
        } else {
            // With no more data nothing is added, and only the scroll guard is released.
            loadingMore = false;
        }
    }

    /**
     * Runs in one of two modes. With an intent alias present it edits the alias shown within the
     * book or group. Otherwise it edits the account's own nickname. In both modes, input that is
     * blank after trimming or longer than 10 characters only shows a toast and keeps the dialog's
     * listener waiting.
     */
    private void showAliasDialog(HomePageDataResponse.HomePageData data) {
        MyLog.verbose("dddialog", name + "///" + groupId);
        if (name != null) {
            ProfileEditInputDialog dialog = new ProfileEditInputDialog(context);
            dialog.setTitleText("备注名称");
            dialog.setSubtitleText("这个昵称只会在此账本内显示");
            dialog.setDefaultText(name);
            dialog.show();
            dialog.setOnEditInputListener(() -> {
                String nickname = dialog.getInputText();
                // For example, "   " fails the trim check, and an 11-character name fails the
                // length check.
                if (nickname.trim().length() == 0) {
                    showToast("请填写昵称");
                } else if (StringUtils.isBlank(nickname) || nickname.length() > 10) {
                    Toast.makeText(context, "输入过长", Toast.LENGTH_SHORT).show();
                } else {
                    // The header data and the name field are updated first, so the list and the
                    // scrolled top-bar title show the new alias right away.
                    data.name = nickname;
                    name = nickname;
                    // In a group, the member cached in onCreate is renamed and the group metadata
                    // saved before the server request. On success the member is found again in the
                    // stored group data, renamed and saved on the main thread. A failed request
                    // leaves the local change in place.
                    if (!TextUtils.isEmpty(groupId)) {
                        GroupDataDAO groupDao = (GroupDataDAO) getSystemService("com.account.book.quanzi.mDao.groupdatas");
                        GroupDetailResponse.GroupData groupData = groupDao.findGroupDataByGroupId(groupId);
                        groupMember.name = nickname;
                        groupDao.updateGroupMetaData(groupData);
                        ProfileAliasRequest request = new ProfileAliasRequest(memberId, nickname);
                        sendRequest(request, new InternetClient.NetworkCallback() {
                            @Override
                            public void onSuccess(RequestBase requestBase, Object o) {
                                if (groupData != null) {
                                    GroupDetailResponse.GroupMember groupMember = groupData.findMemberById(memberId);
                                    if (groupMember != null) {
                                        groupMember.name = nickname;
                                        groupDao.updateGroupDataMainThread(groupData);
                                    }
                                }
                            }

                            @Override
                            public void onFailed(RequestBase requestBase) {

                            }
                        });
                    }
                    // In a book, the current user's member row for that book gets the new
                    // nickname, is saved, has its nickname updated for the book, and then a data
                    // sync starts.
                    if (!TextUtils.isEmpty(bookId)) {
                        MemberDAOImpl impl = new MemberDAOImpl(context);
                        MemberEntity member = impl.getMemberById(bookId, loginInfo.id);
                        DataDAO dataDAO = new DataDAO(context);
                        member.setNickname(nickname);
                        impl.updateMember(member);
                        impl.updateNickname(member, nickname, bookId);
                        dataDAO.startSync();
                    }
                    // A DeleteMemberEvent is posted on EventBus after a valid alias in either
                    // mode, including when neither groupId nor bookId is set.
                    EventBus.getDefault().post(new DeleteMemberEvent());
                    adapter.notifyDataSetChanged();
                }
            });
        } else {

            // Account nickname mode starts from the header's current name.
            EditInputDialog dialog = new EditInputDialog(context);
            dialog.setDialogTitle("修改昵称");
            dialog.setInitialText(data.name);
            dialog.show();
            dialog.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Input is cut to 10 characters as it is typed. For example, pasting 12
                    // characters deletes from index 10 and leaves the first 10, with a toast.
                    if (s.length() > 10) {
                        s.delete(10, s.length());
                        Toast.makeText(context, "昵称长度不能超过10个字", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            dialog.setListener(() -> {
                String input = dialog.getInputText();
                if (input.trim().length() == 0) {
                    showToast("请填写昵称");
                } else if (StringUtils.isBlank(input) || input.length() > 10) {
                    Toast.makeText(context, "输入过长", Toast.LENGTH_SHORT).show();
                } else {
                    // The header and the in-memory loginInfo change before the server answers.
                    // loginInfo is written to storage only after a successful response.
                    data.name = input;
                    adapter.notifyDataSetChanged();
                    loginInfo.name = input;
                    ProfileSetNameRequest request = new ProfileSetNameRequest(input);
                    ProfileUpdateCallbackImpl impl = new ProfileUpdateCallbackImpl();
                    ((ProfileActivityNew) context).sendRequest(request, impl);
                }
            });
        }
    }

    /**
     * Receives the set-name response off the main thread and moves all view work onto it with
     * runOnUiThread.
     */
    class ProfileUpdateCallbackImpl implements InternetClient.NetworkCallback {

        private ProfileUpdateCallbackImpl() {
        }

        @Override
        public void onSuccess(RequestBase requestBase, Object o) {
            handleUpdateResult(requestBase, (QuanZiResponseBase) o);
        }

        public void handleUpdateResult(RequestBase<QuanZiResponseBase> requestBase, QuanZiResponseBase responseBase) {
            runOnUiThread(() -> {
                // A response with an error object shows its message, and the stored login info is
                // left unwritten. Otherwise the list is redrawn and the already-updated loginInfo
                // is saved.
                if (responseBase.error != null) {
                    ((ProfileActivityNew) context).showToast(responseBase.error.message);
                } else {
                    recyclerView.getRecyclerView().getAdapter().notifyDataSetChanged();
                    getLoginInfoDAO().writeLoginInfo(loginInfo);
                }
            });
        }

        @Override
        public void onFailed(RequestBase requestBase) {
            // A failed request shows the profile update error string. The local name change made
            // before sending stays as it is.
            runOnUiThread(() -> {
                ((ProfileActivityNew) context).showToastRes(com.account.book.quanzi.R.string.profile_update_error);
            });
        }
    }
}

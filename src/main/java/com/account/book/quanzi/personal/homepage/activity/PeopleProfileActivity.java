/*
 * Shows one person's profile page in a single RecyclerView: a header record from the homepage
 * endpoint, then that user's community timeline, loaded page by page with a cursor. The shared
 * items list is the only model. Slot 0 holds the header, later slots hold timeline entries, and a
 * LoadData footer is appended while the next page loads. Every network callback changes this list
 * and then notifies the adapter. onCreate reads the intent and builds the views and listeners
 * before it loads data or checks ownership, because both of those call into the adapter. RxBus
 * events can open the alias editor, load the next page or reload everything, and the adapter's
 * listeners turn taps into requests whose success updates the cached entities in place.
 */
package com.account.book.quanzi.personal.homepage.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.account.book.quanzi.group.api.ProfileAliasRequest;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.base.Result;
import com.account.book.quanzi.network.exception.ApiException;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.database.entity.MemberEntity;
import com.account.book.quanzi.personal.discovery.community.CommunityHomeActivity;
import com.account.book.quanzi.personal.discovery.community.comment.entity.CommunityCommentEntity;
import com.account.book.quanzi.personal.discovery.community.entity.CommunityEntity;
import com.account.book.quanzi.personal.discovery.community.listener.OnCommunityItemClickListener;
import com.account.book.quanzi.personal.discovery.community.ui.dialog.CommunityReplyDialog;
import com.account.book.quanzi.personal.discovery.community.ui.dialog.listener.CommunityDialogListener;
import com.account.book.quanzi.personal.eventBusEvent.DeleteMemberEvent;
import com.account.book.quanzi.personal.homepage.action.ProfileAction;
import com.account.book.quanzi.personal.homepage.action.RefreshAction;
import com.account.book.quanzi.personal.homepage.adapter.PeopleProfileAdapter;
import com.account.book.quanzi.personal.homepage.api.HomePageDataResponse;
import com.account.book.quanzi.personal.homepage.data.LoadData;
import com.account.book.quanzi.personal.homepage.data.UserTimeLine;
import com.account.book.quanzi.personal.utils.DecimalUtils;
import com.account.book.quanzi.rxbus.RxBusDefault;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.StatusBarUtil;
import com.account.book.quanzi.utils.StringUtils;
import com.account.book.quanzi.utils.VipUtil;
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

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class PeopleProfileActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    PullZoomRecyclerView recyclerView;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_top_bar)
    RelativeLayout rl_top_bar;
    @BindView(R.id.go_community_tips)
    View go_community_tips;
    @BindView(R.id.menu)
    ImageView menu;
    @BindView(R.id.top_line)
    View top_line;
    /**
     * Holds this activity so dialogs and DAOs created inside the anonymous listener objects get a
     * Context, since `this` there is the listener.
     */
    Context context;
    LinearLayoutManager layoutManager;
    RecommendDialog recommendDialog;
    PeopleProfileAdapter adapter;
    /**
     * Replaced by a fresh list in initViews just before the adapter is built with it, so every
     * later add or remove here must be followed by an adapter notification.
     */
    List<Object> items = new ArrayList<>();
    /**
     * Set by the scroll listener before it requests a page and cleared in every loadMoreTimeline
     * callback, so only one scroll-triggered page request runs at a time.
     */
    private boolean loadingMore = false;
    /**
     * True while the top bar is in its transparent, white-icon state; the scroll listener flips it
     * only when the 60dp threshold is crossed, so drawables are swapped once per crossing.
     */
    private boolean topBarScrolled = false;
    /**
     * Set once a page comes back empty; after that loadMoreTimeline returns at once for the rest
     * of the activity's life.
     */
    private boolean noMoreData = false;
    /**
     * Whether the viewer may rename this profile; set by refreshMemberState and passed to the
     * adapter through setSelf.
     */
    private boolean isOwner = false;
    /**
     * Cursor returned with each timeline page and sent with the next request; first pages are
     * always requested with an empty cursor.
     */
    private String timelineCursor;
    private LoginInfoDAO.LoginInfo loginInfo;
    /**
     * Server-side name, saved only when no NAME extra was passed; it becomes the title of the
     * opaque top bar in that case.
     */
    private String originalName;
    private boolean fromCommunity = false;
    private OnCommunityItemClickListener itemClickListener;
    private CommunityDialogListener dialogListener;
    @SuppressLint("WrongConstant")
    private GroupDataDAO groupDataDAO;
    /**
     * The profile member's own entry in the group, looked up by memberId; the alias dialog renames
     * it and sends its id to the server.
     */
    private GroupDetailResponse.GroupMember groupMember;
    /**
     * Both subscriptions are created in subscribeRxBus and disposed in onDestroy.
     */
    private Disposable subscription;
    private Disposable refreshSubscription;

    private String memberId;

    public String bookId;

    public String groupId;

    /**
     * Name from the NAME extra; when present it replaces the server name in the header, is the bar
     * title and is required for the alias dialog to open.
     */
    private String memberName;

    /**
     * Profile owner's user id; it builds the homepage path, selects whose timeline is fetched and
     * filters RefreshAction events.
     */
    private String userId;

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_page);
        ButterKnife.bind(this);

        initStatusBarWithView(R.id.parent);
        // Light status bar icons are only available from API 23, so older devices keep the default
        // style.
        if (Build.VERSION.SDK_INT >= 23) {
            StatusBarUtil.setLightStatusBar(this);
        }

        context = this;
        // The group store is looked up by a service name string and cast; refreshMemberState and
        // the alias dialog read group members through it.
        groupDataDAO = (GroupDataDAO) getSystemService("com.account.book.quanzi.mDao.groupdatas");
        loginInfo = this.getLoginInfo();
        // From here on, bus events can arrive; their handlers read userId and the adapter, which
        // are set by the next two calls.
        subscribeRxBus();

        // Must come before initViews, which reads fromCommunity, and before loadHomePage, which
        // builds its path from userId.
        readIntentExtras();

        // Creates the adapter that loadHomePage's callbacks and refreshMemberState call into.
        initViews();

        loadHomePage();

        hideMenu(this);

        // Runs after the adapter exists because it pushes the ownership flag into it with setSelf.
        refreshMemberState();
    }

    /**
     * Any extra may be absent; missing strings stay null, are passed as they are to the homepage
     * request and skip the matching branch in refreshMemberState.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        bookId = intent.getStringExtra("BOOK_ID");
        groupId = intent.getStringExtra("GROUP_ID");
        memberId = intent.getStringExtra("MEMBER_ID");
        memberName = intent.getStringExtra("NAME");
        userId = intent.getStringExtra("USER_ID");
        fromCommunity = intent.getBooleanExtra("from_community", false);
    }

    /**
     * Decides isOwner from the local stores. Group branch: owner when the viewer is found in the
     * group and the profile member's userid equals the login id. Book branch: owner when the
     * viewer is a member of the book and the profile's userId is the login id. When both ids are
     * set the book branch runs last and its result wins. Any exception ends the method quietly,
     * skipping the remaining steps.
     */
    private void refreshMemberState() {
        try {
            if (!TextUtils.isEmpty(groupId) && loginInfo != null) {
                // Local lookup of the viewer's own membership; only its presence is checked, while
                // the field below holds the profile member's entry.
                GroupDetailResponse.GroupMember groupMember = groupDataDAO.findMemberFromGroup(groupId, loginInfo.id);
                this.groupMember = groupDataDAO.findMemberFromGroupById(groupId, memberId);
                if (groupMember != null && this.getLoginInfo().id.equals(this.groupMember.userid)) {
                    isOwner = true;
                } else {
                    isOwner = false;
                }
                adapter.setSelf(isOwner);
                adapter.notifyDataSetChanged();
            }

            if (!TextUtils.isEmpty(bookId) && loginInfo != null) {
                MemberDAOImpl memberDAO = new MemberDAOImpl(context);
                MemberEntity memberEntity = memberDAO.getMemberById(bookId, loginInfo.id);
                if (memberEntity != null && userId.equals(this.getLoginInfo().id)) {
                    isOwner = true;
                } else {
                    isOwner = false;
                }
                adapter.setSelf(isOwner);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reached from the RxBus "thirdname" action; opens the alias editor only when isOwner is set
     * and the matching group or book id is present, and swallows any exception.
     */
    private void editAliasIfOwner(HomePageDataResponse.HomePageData data) {
        try {
            // 是否圈子成员
            if (!TextUtils.isEmpty(groupId) && isOwner) {
                showAliasDialog(data);
            }

            // 是否账本成员
            if (!TextUtils.isEmpty(bookId) && isOwner) {
                showAliasDialog(data);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Loads the header, then the first timeline page. The two requests are chained, so the
     * timeline is fetched only after a header has been inserted.
     */
    private void loadHomePage() {
        new HttpBuilder("/homepage/" + userId)
                .addParam("bookUuid", bookId)
                .addParam("groupId", groupId)
                .observeGetNoDialog(HomePageDataResponse.class)
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object microResult) {
                        handleHomePage((HomePageDataResponse) microResult);
                    }

                    private void handleHomePage(HomePageDataResponse data) {
                        // A null payload means there is no profile to show, so this page is
                        // replaced by NoneProfileActivity, which receives only the name, and this
                        // activity finishes.
                        if (data.data == null) {
                            Intent intent = new Intent(PeopleProfileActivity.this, NoneProfileActivity.class);
                            intent.putExtra("NAME", memberName);
                            startActivity(intent);
                            PeopleProfileActivity.this.finish();
                        } else {
                            // The NAME extra wins over the server name; the server name is
                            // remembered only when there is no extra.
                            if (memberName != null) {
                                data.data.name = memberName;
                            } else {
                                originalName = data.data.name;
                            }

                            // The header goes in slot 0, which the comment lookups skip by
                            // starting their sublist at index 1.
                            items.add(0, data.data);
                            adapter.notifyItemInserted(0);
                            // An empty cursor asks for the first page, and count 10 sets the page
                            // size used by every timeline request here.
                            new HttpBuilder("community/user/timeline")
                                    .addParam("userId", userId)
                                    .addParam("cursor", "")
                                    .addParam("count", 10)
                                    .observeGetNoDialog(UserTimeLine.class)
                                    .subscribe(new BaseObserver() {
                                        @Override
                                        public void onSuccess(Object microResult) {
                                            handleTimeLine((UserTimeLine) microResult);
                                        }

                                        private void handleTimeLine(UserTimeLine data) {
                                            items.addAll(data.timeLine.entries);
                                            // Saved so loadMoreTimeline can ask for the page after
                                            // this one.
                                            timelineCursor = data.timeLine.cursor;
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Subtitle is checked before title, so a ProfileAction with subtitle "thirdname" never reaches
     * the loadmore branch. Errors go to empty handlers; under RxJava rules an error also ends that
     * subscription.
     */
    private void subscribeRxBus() {
        subscription = RxBusDefault.getDefault().toObservable(ProfileAction.class)
                .subscribe(action -> {
                    if (action.getSubtitle().equals("thirdname")) {
                        editAliasIfOwner(action.getData());
                    } else if (action.getTitle().equals("loadmore")) {
                        loadMoreTimeline();
                    }
                }, e -> {
                });

        refreshSubscription = RxBusDefault.getDefault().toObservable(RefreshAction.class)
                .subscribe(action -> {
                    // Events for other user ids are ignored, so only a refresh naming this
                    // profile's user reloads it.
                    if (userId.equals(action.userId)) {
                        reloadHomePage();
                    }
                }, e -> {
                });
    }

    /**
     * Disposing both subscriptions stops bus events from reaching this finished activity and its
     * adapter.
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

    /**
     * Rebuilds the list from scratch with the same two chained requests as loadHomePage; the old
     * header, entries and cursor are replaced by the new ones.
     */
    private void reloadHomePage() {
        new HttpBuilder("/homepage/" + userId)
                .addParam("bookUuid", bookId)
                .addParam("groupId", groupId)
                .observeGetNoDialog(HomePageDataResponse.class)
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object microResult) {
                        handleHomePage((HomePageDataResponse) microResult);
                    }

                    private void handleHomePage(HomePageDataResponse data) {
                        if (memberName != null) {
                            data.data.name = memberName;
                        } else {
                            originalName = data.data.name;
                        }

                        // Clearing before re-adding keeps the header at slot 0 and drops old
                        // entries along with any loading footer.
                        items.clear();
                        items.add(0, data.data);
                        adapter.notifyDataSetChanged();
                        new HttpBuilder("community/user/timeline")
                                .addParam("userId", userId)
                                .addParam("cursor", "")
                                .addParam("count", 10)
                                .observeGetNoDialog(UserTimeLine.class)
                                .subscribe(new BaseObserver() {
                                    @Override
                                    public void onSuccess(Object microResult) {
                                        handleTimeLine((UserTimeLine) microResult);
                                    }

                                    private void handleTimeLine(UserTimeLine data) {
                                        items.addAll(data.timeLine.entries);
                                        timelineCursor = data.timeLine.cursor;
                                        adapter.notifyDataSetChanged();
                                    }

                                    // On failure the list already holds the new header, so it is
                                    // still shown, without entries.
                                    @Override
                                    public void onFailure(ApiException e) {
                                        super.onFailure(e);
                                        adapter.notifyDataSetChanged();
                                    }
                                });

                    }

                });
    }

    /**
     * Hides the menu icon whatever the argument; the scroll listener still swaps its drawable
     * while it stays hidden.
     */
    protected void hideMenu(Context context) {
        menu.setVisibility(View.GONE);
    }

    private void initViews() {
        // The shortcut to the community home is shown only when the page was not opened from the
        // community.
        if (!fromCommunity) {
            go_community_tips.setVisibility(View.VISIBLE);
            go_community_tips.setOnClickListener(this::openCommunityHome);
        }

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Reassigned before the adapter is created, so adapter and activity share this one list.
        items = new ArrayList<>();

        // Must run before the adapter is built, because the constructor receives dialogListener
        // and itemClickListener, which are null until this call.
        initListeners();
        // isOwner is still false here; refreshMemberState updates the adapter later through
        // setSelf.
        adapter = new PeopleProfileAdapter(
                this, recyclerView, items, dialogListener, itemClickListener, isOwner, fromCommunity);
        recyclerView.setAdapter(adapter);
        // 60dp converted to pixels, for example 180px on a density-3 screen; the top bar fades in
        // over this distance.
        int thresHold = DisplayUtil.dip2px(getBaseContext(), 60);
        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // True when the last item is fully on screen: with 12 items and position 11 fully
                // visible, 11 + 1 >= 12.
                boolean visibleToUser = layoutManager.findLastCompletelyVisibleItemPosition() + 1 >= adapter.getItemCount();
                final int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                final int itemCount = layoutManager.getItemCount();

                // Paging needs a downward move of more than 25px in one event, the last visible
                // position above itemCount - 3 (10 or 11 when there are 12 items) and no page
                // already loading. loadingMore is set before the call to block repeats.
                if (visibleToUser && dy > 25 && lastVisibleItemPosition > itemCount - 3 && loadingMore == false) {
                    loadingMore = true;
                    loadMoreTimeline();
                }

                //滑动到距离小于60dp时，背景渐变
                int scrollY = recyclerView.computeVerticalScrollOffset();
                if (scrollY < thresHold) {
                    double startAlpha = 0;
                    // startAlpha is 0, so scale is just the scroll-to-threshold ratio: 90px of a
                    // 180px threshold gives 0.5 and an alpha of (int)(255 * 0.5) = 127.
                    double scale = (startAlpha + DecimalUtils.divide(scrollY, thresHold, 2));
                    rl_top_bar.setBackgroundColor(Color.argb((int) (255 * scale), 255, 255, 255));
                    // Icons and title change once on entering the fade zone, guarded by
                    // topBarScrolled, not on every scroll event.
                    if (topBarScrolled == false) {
                        back.setImageDrawable(getResources().getDrawable(R.drawable.back_white));
                        menu.setImageDrawable(getResources().getDrawable(R.drawable.home_more));
                        topBarScrolled = true;
                        tv_title.setVisibility(View.INVISIBLE);
                        top_line.setVisibility(View.INVISIBLE);
                    }
                } else if (topBarScrolled) {
                    rl_top_bar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    back.setImageDrawable(getResources().getDrawable(R.drawable.backarrow));
                    menu.setImageDrawable(getResources().getDrawable(R.drawable.group_more));
                    topBarScrolled = false;
                    // The title prefers the NAME extra and falls back to the server name saved by
                    // the loaders.
                    if (!TextUtils.isEmpty(memberName)) {
                        tv_title.setText(memberName);
                    } else {
                        tv_title.setText(originalName);
                    }
                    tv_title.setVisibility(View.VISIBLE);
                    top_line.setVisibility(View.VISIBLE);
                }
            }
        });

        back.setOnClickListener(this::closeActivity);
    }

    final void openCommunityHome(View v) {
        startActivity(new Intent(this, CommunityHomeActivity.class));
    }

    final void closeActivity(View v) {
        finish();
    }


    /**
     * Builds the two callback objects given to the adapter. Each network action changes the
     * affected entity in items only in onSuccess, then notifies the adapter, so a failed request
     * leaves the list as it was.
     */
    private void initListeners() {
        dialogListener = new CommunityDialogListener() {
            @Override
            public void replyComment(@NotNull CommunityCommentEntity comment, int position) {
                // Replying to a comment passes its commentId and author name, so the new comment
                // is posted as a reply in the same discussion.
                CommunityReplyDialog communityReplyDialog = new CommunityReplyDialog(context);
                communityReplyDialog.setReplyListener((content) -> {
                    submitComment(content, comment.discussionId, comment.commentId, comment.name);
                }, comment.name);
                communityReplyDialog.show();
            }

            @Override
            public void deleteComment(@NotNull CommunityCommentEntity entity) {
                // The server deletes first; the local comment is removed only after success.
                new HttpBuilder("/community/comments/delete/" + entity.commentId)
                        .observePostJsonResult()
                        .subscribe(new BaseObserver() {
                            @Override
                            public void onSuccess(Object microResult) {
                                onCommentDeleted((Result) microResult);
                            }

                            private void onCommentDeleted(Result result) {
                                removeCommentFromPost(entity, entity.discussionId);
                            }
                        });
            }

            @Override
            public void deletePost(@NotNull CommunityEntity entity) {
                Log.e("Commenttt", "ssss2");
                // Deleting a post needs confirmation; the request is sent only from the dialog's
                // commit callback.
                MessageDialog messageDialog = new MessageDialog(context);
                messageDialog.setTitle("删除后无法恢复,\n确认删除么?");
                messageDialog.setCommitText("删除");
                messageDialog.setCancelText("取消");
                messageDialog.setCommitListener(new MessageDialog.OnMessageDialogListener() {
                    @Override
                    public void onMessageDialogCommit() {
                        new HttpBuilder("/community/discussions/delete/" + entity.id)
                                .observePostJsonResult()
                                .subscribe(new BaseObserver() {
                                    @Override
                                    public void onSuccess(Object microResult) {
                                        onPostDeleted((Result) microResult);
                                    }

                                    private void onPostDeleted(Result result) {
                                        removeCommunityPost(entity);
                                    }
                                });
                    }
                });
                messageDialog.show();
            }

            // remove(Object) drops the first element equal to entity; if none matches, the list is
            // unchanged but the adapter is still notified.
            final void removeCommunityPost(CommunityEntity entity) {
                items.remove(entity);
                adapter.notifyDataSetChanged();
            }

            // Finds the discussion among the entries after the header, then removes the comment
            // and decrements commentNum only if a discussion is found. Every item after the header
            // is cast to CommunityEntity.
            final void removeCommentFromPost(CommunityCommentEntity comment, String discussionId) {
                // Streams need API 24 (N), so older devices use a loop that stops at the first id
                // equal to discussionId.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    CommunityEntity discussion = null;
                    for (Object timelineItem : items.subList(1, items.size())) {
                        CommunityEntity entity = (CommunityEntity) timelineItem;

                        if (entity.id.equals(discussionId)) {
                            discussion = entity;
                            break;
                        }
                    }

                    if (discussion != null) {
                        discussion.comments.remove(comment);
                        discussion.commentNum--;
                        adapter.notifyDataSetChanged();
                    }

                    return;
                }

                // On API 24 and up, the first entry whose id is contained in discussionId is
                // taken; limit(1) keeps at most one.
                List<Object> filteredItems = items
                        .subList(1, items.size())
                        .stream()
                        .filter(o -> discussionId.contains(((CommunityEntity) o).id))
                        .limit(1)
                        .collect(Collectors.toList());
                if (filteredItems.size() > 0) {
                    CommunityEntity discussion = (CommunityEntity) filteredItems.get(0);
                    discussion.comments.remove(comment);
                    discussion.commentNum--;
                    adapter.notifyDataSetChanged();
                }
            }
        };

        itemClickListener = new OnCommunityItemClickListener() {
            @Override
            public void share(@NotNull CommunityEntity entity) {
                // The share dialog is created once and reused for later shares; its constructor
                // arguments are passed through as given.
                if (recommendDialog == null) {
                    recommendDialog = new RecommendDialog(PeopleProfileActivity.this, 15, 1);
                }
                // The listener is set again on each share, so it captures the entity just tapped
                // for shareId and shareNum.
                recommendDialog.setOnShareListener(channel -> {
                        new HttpBuilder("community/share")
                                .addParam("channel", channel)
                                .addParam("type", 1)
                                .addParam("shareId", entity.id)
                                .observePostJsonResult()
                                .subscribe(new BaseObserver() {
                                    @Override
                                    public void onSuccess(Object microResult) {
                                        onShareCounted((Result) microResult);
                                    }

                                    private void onShareCounted(Result result) {
                                        // The local share count rises only after the server
                                        // records the share.
                                        entity.shareNum = entity.shareNum + 1;
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                    });

                // Without images the dialog opens at once with no bitmap. Otherwise it opens only
                // in onResourceReady, after Glide has decoded the first image.
                if (entity.images.size() == 0) {
                    recommendDialog.setBitmap(null);
                    recommendDialog.setTargetUrl("https://share.example/pages/moon/?discussionid=" + entity.id);
                    recommendDialog.setShareTitle(entity.title);
                    recommendDialog.setShareSummary(entity.content);
                    recommendDialog.show();
                } else {
                    Glide.with(PeopleProfileActivity.this)
                            .asBitmap()
                            .load(entity.images.get(0).url)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    recommendDialog.setBitmap(resource);
                                    recommendDialog.setTargetUrl(
                                            "https://share.example/pages/moon/?discussionid=" + entity.id);
                                    recommendDialog.setShareTitle(entity.title);
                                    recommendDialog.setShareSummary(entity.content);
                                    recommendDialog.show();
                                }
                            });
                }
            }

            @Override
            public void comment(@NotNull String discussionId, int position) {
                // A top-level comment: empty replyCommentId and no reply target name.
                CommunityReplyDialog communityReplyDialog = new CommunityReplyDialog(context);
                communityReplyDialog.setReplyListener((content) -> {
                    submitComment(content, discussionId, "", "");
                }, "");
                communityReplyDialog.show();
            }

            @Override
            public void follow(@NotNull CommunityEntity entity) {
                // type 0 is sent for a follow; the entity is marked followed only after the server
                // accepts it.
                new HttpBuilder("/community/user/follow")
                        .addParam("userId", entity.creatorId)
                        .addParam("type", 0)
                        .observePostJsonResult()
                        .subscribe(new BaseObserver() {
                            @Override
                            public void onSuccess(Object microResult) {
                                onFollowed((Result) microResult);
                            }

                            private void onFollowed(Result result) {
                                markFollowed(entity);
                            }
                        });
            }

            @Override
            public void like(@NotNull CommunityEntity entity, int type) {
                MyLog.verbose("homepagedataaa", "likeeeee");
                // likeType 0 targets a post and 1 a comment; when the local count is updated, type
                // 0 counts as a like and any other value as an unlike.
                new HttpBuilder("/community/like")
                        .addParam("likeId", entity.id)
                        .addParam("type", type)
                        .addParam("likeType", 0)
                        .observePostJsonResult()
                        .subscribe(new BaseObserver() {
                            @Override
                            public void onSuccess(Object microResult) {
                                onPostLiked((Result) microResult);
                            }

                            private void onPostLiked(Result result) {
                                updatePostLike(entity, type == 0);
                            }
                        });
            }

            @Override
            public void like(@NotNull CommunityCommentEntity entity, int type) {
                new HttpBuilder("/community/like")
                        .addParam("likeId", entity.commentId)
                        .addParam("type", type)
                        .addParam("likeType", 1)
                        .observePostJsonResult()
                        .subscribe(new BaseObserver() {
                            @Override
                            public void onSuccess(Object microResult) {
                                onCommentLiked((Result) microResult);
                            }

                            private void onCommentLiked(Result result) {
                                updateCommentLike(entity, type == 0);
                            }
                        });
            }

            // Mirrors the server result locally: with likeNum 3, a like gives 4 and liked true,
            // and an unlike gives 2 and liked false.
            private void updateCommentLike(CommunityCommentEntity entity, boolean liked) {
                if (liked) {
                    entity.liked = true;
                    entity.likeNum = entity.likeNum + 1;
                } else {
                    entity.liked = false;
                    entity.likeNum = entity.likeNum - 1;
                }

                adapter.notifyDataSetChanged();
            }


            private void updatePostLike(CommunityEntity entity, boolean liked) {
                if (liked) {
                    entity.liked = true;
                    entity.likeNum = entity.likeNum + 1;
                } else {
                    entity.liked = false;
                    entity.likeNum = entity.likeNum - 1;
                }

                adapter.notifyDataSetChanged();
            }

            // Sets the flag in place so the adapter redraws the entry without a reload.
            final void markFollowed(CommunityEntity entity) {
                entity.followed = true;
                adapter.notifyDataSetChanged();
            }
        };
    }


    /**
     * Posts a comment or reply; the server returns the created comment, which addCommentToPost
     * inserts into its discussion.
     */
    final void submitComment(String data, String discussionId, String commentId,
                             String toWho) {
        new HttpBuilder("/community/comments")
                .addParam("discussionId", discussionId)
                .addParam("content", data)
                .addParam("replyCommentId", commentId)
                .observePostJson(CommunityCommentEntity.class)
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object microResult) {
                        handleCommentSubmitted((CommunityCommentEntity) microResult);
                    }

                    private void handleCommentSubmitted(CommunityCommentEntity data) {
                        addCommentToPost(data, discussionId);
                    }
                });
    }


    /**
     * Same lookup as removeCommentFromPost: skip the header, take the matching discussion, insert
     * the new comment first and increment commentNum. Nothing changes when no entry matches.
     */
    private void addCommentToPost(CommunityCommentEntity entity, String discussionId) {
        // Streams need API 24, so older devices look for an id equal to discussionId with a loop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            CommunityEntity discussion = null;
            for (Object timelineItem : items.subList(1, items.size())) {
                CommunityEntity discussionItem = (CommunityEntity) timelineItem;
                if (discussionItem.id.equals(discussionId)) {
                    discussion = discussionItem;
                    break;
                }
            }

            if (discussion != null) {
                discussion.comments.add(0, entity);
                discussion.commentNum++;
                adapter.notifyDataSetChanged();
            }

            return;
        }

        List<Object> filteredItems = items
                .subList(1, items.size())
                .stream()
                .filter(o -> discussionId.contains(((CommunityEntity) o).id))
                .limit(1)
                .collect(Collectors.toList());

        if (filteredItems.size() > 0) {
            CommunityEntity discussion = (CommunityEntity) filteredItems.get(0);
            discussion.comments.add(0, entity);
            discussion.commentNum++;
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Fetches the page after timelineCursor. A LoadData footer with loadState 0 is appended first
     * and then removed or updated when the response arrives. Every callback path resets
     * loadingMore.
     */
    private void loadMoreTimeline() {
        if (noMoreData) {
            return;
        }

        LoadData data = new LoadData();
        data.loadState = 0;
        items.add(data);
        // The notification is posted to the RecyclerView's queue because this can run inside
        // onScrolled, where RecyclerView does not allow adapter change notifications.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyItemInserted(items.size() - 1);
            }
        });

        new HttpBuilder("community/user/timeline")
                .addParam("userId", userId)
                .addParam("cursor", timelineCursor)
                .addParam("count", 10)
                .observeGetNoDialog(UserTimeLine.class)
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object microResult) {
                        handleTimeLine((UserTimeLine) microResult);
                    }

                    private void handleTimeLine(UserTimeLine response) {
                        // An empty or null page ends paging in either branch. With more than 4
                        // items (header, footer and at least three entries) the footer stays and
                        // switches to loadState 1; otherwise the footer is removed.
                        if (response.timeLine.entries == null || response.timeLine.entries.size() <= 0) {
                            if (items.size() > 4) {
                                data.loadState = 1;
                                adapter.notifyDataSetChanged();
                                // 有非置顶内容却没加载到了，则说明是最后一页
                                noMoreData = true;
                            } else {
                                //没有其他内容了，直接按照没加载过处理
                                items.remove(items.size() - 1);
                                adapter.notifyDataSetChanged();
                                noMoreData = true;
                            }

                        } else {
                            // After the footer is removed, the list size equals its old index:
                            // header, 10 entries and footer make 12 items, the removal leaves 11,
                            // and position 11 is reported.
                            items.remove(items.size() - 1);
                            adapter.notifyItemRemoved(items.size());

                            items.addAll(response.timeLine.entries);
                            timelineCursor = response.timeLine.cursor;
                            // New entries start where the footer was: adding 10 entries to 11
                            // items gives 21, so positions 11 to 20 are reported.
                            adapter.notifyItemRangeInserted(items.size() - response.timeLine.entries.size(), response.timeLine.entries.size());
                        }
                        loadingMore = false;
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        // The footer is marked -1 and then removed, so the list is back to its
                        // state before the call and a later scroll can try again.
                        data.loadState = -1;
                        items.remove(items.size() - 1);
                        adapter.notifyDataSetChanged();
                        loadingMore = false;
                    }
                });
    }

    /**
     * Opens only when a NAME extra was passed, because the dialog starts from memberName. Its
     * subtitle says the nickname shows only inside this book.
     */
    private void showAliasDialog(HomePageDataResponse.HomePageData data) {
        if (memberName != null) {
            ProfileEditInputDialog editInputDialog = new ProfileEditInputDialog(context);
            editInputDialog.setTitleText("备注名称");
            editInputDialog.setSubtitleText("这个昵称只会在此账本内显示");
            editInputDialog.setDefaultText(memberName);
            editInputDialog.show();

            editInputDialog.setOnEditInputListener(() -> {
                // Renaming is gated by VipUtil.checkVip; when it returns false the input is
                // ignored.
                boolean allowed = VipUtil.checkVip(this);
                if (allowed) {
                    String newName = editInputDialog.getInputText();
                    // Whitespace-only input gets a prompt to enter a nickname. A name of up to 10
                    // chars is accepted (String.length counts UTF-16 units), and anything longer
                    // gets a "too long" toast.
                    if (newName.trim().length() == 0) {
                        showToast("请填写昵称");
                    } else if (!StringUtils.isBlank(newName) && newName.length() <= 10) {
                        // The header object and memberName change first, so the list and bar title
                        // show the new alias before any storage or network call finishes.
                        data.name = newName;
                        memberName = newName;

                        // Group case: rename the cached member, save the group metadata locally,
                        // then send ProfileAliasRequest. On success the matching member inside
                        // groupData is renamed and saved on the main thread; a failed request is
                        // ignored.
                        if (!TextUtils.isEmpty(groupId)) {
                            GroupDataDAO groupDataDAO = (GroupDataDAO) getSystemService("com.account.book.quanzi" +
                                    ".mDao.groupdatas");
                            GroupDetailResponse.GroupData groupData = groupDataDAO.findGroupDataByGroupId(groupId);
                            groupMember.name = newName;
                            groupDataDAO.updateGroupMetaData(groupData);
                            sendRequest(new ProfileAliasRequest(groupMember.id, newName), new InternetClient.NetworkCallback() {
                                @Override
                                public void onSuccess(RequestBase request, Object result) {
                                    if (groupData != null) {
                                        GroupDetailResponse.GroupMember memberData = groupData.findMemberById(groupMember.id);
                                        if (memberData != null) {
                                            memberData.name = newName;
                                            groupDataDAO.updateGroupDataMainThread(groupData);
                                        }
                                    }
                                }

                                @Override
                                public void onFailed(RequestBase request) {

                                }
                            });
                        }

                        // Book case: rename the profile's member record in the book (found by
                        // bookId and userId), store it through both DAO calls, then start a sync.
                        if (!TextUtils.isEmpty(bookId)) {
                            MemberDAOImpl memberDAO = new MemberDAOImpl(context);
                            MemberEntity memberEntity = memberDAO.getMemberById(bookId, userId);
                            DataDAO dao = new DataDAO(context);
                            memberEntity.setNickname(newName);
                            memberDAO.updateMember(memberEntity);
                            memberDAO.updateNickname(memberEntity, newName, bookId);
                            dao.startSync();
                        }

                        // Posted on EventBus after every accepted rename, for a group or a book.
                        EventBus.getDefault().post(new DeleteMemberEvent());


                        // Redraws the header with data.name, which was changed above.
                        adapter.notifyDataSetChanged();

                    } else {
                        Toast.makeText(context, "输入过长", Toast.LENGTH_SHORT).show();
                    }
                }

            });
        }
    }


}

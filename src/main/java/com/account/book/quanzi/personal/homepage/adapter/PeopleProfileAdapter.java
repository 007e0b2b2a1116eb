/*
 * Drives the profile page list: position 0 is a header built from a HomePageData, later rows are
 * community posts with no, one or several images, and a LoadData row shows the load-more state.
 * The header holder wires the pull-zoom list so that the end of a pull spins the refresh icon and
 * posts a RefreshAction on the RxBus, and the next bind of the header stops the spinner. The
 * follow and encouragement buttons call the server through HttpBuilder; on success they change
 * homePageData and call notifyDataSetChanged, so the header is rebound with the new state.
 * Load-more retries and name edits are only sent out as ProfileAction events on the RxBus.
 */
package com.account.book.quanzi.personal.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.BrowseImageActivity;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.base.Result;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.discovery.community.entity.CommunityEntity;
import com.account.book.quanzi.personal.discovery.community.listener.OnCommunityItemClickListener;
import com.account.book.quanzi.personal.discovery.community.ui.dialog.listener.CommunityDialogListener;
import com.account.book.quanzi.personal.discovery.community.ui.viewholder.CommunityItemMultiViewHolder;
import com.account.book.quanzi.personal.discovery.community.ui.viewholder.CommunityItemSingleViewHolder;
import com.account.book.quanzi.personal.discovery.community.ui.viewholder.CommunityItemViewHolder;
import com.account.book.quanzi.personal.homepage.action.ProfileAction;
import com.account.book.quanzi.personal.homepage.action.RefreshAction;
import com.account.book.quanzi.personal.homepage.activity.EncourageActivity;
import com.account.book.quanzi.personal.homepage.activity.PersonAchActivity;
import com.account.book.quanzi.personal.homepage.api.HomePageDataResponse;
import com.account.book.quanzi.personal.homepage.data.LoadData;
import com.account.book.quanzi.personal.homepage.follow.FollowFansActivity;
import com.account.book.quanzi.rxbus.RxBusDefault;
import com.account.book.quanzi.utils.AppUtil;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.views.MessageDialog;
import com.account.book.quanzi.views.customrecyclerview.PullZoomBaseView;
import com.account.book.quanzi.views.customrecyclerview.PullZoomRecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class PeopleProfileAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The caller owns this list. Index 0 must hold a HomePageDataResponse.HomePageData, and later
     * entries are expected to be CommunityEntity or LoadData objects.
     */
    private List<Object> items;
    /**
     * True from the end of a pull until the header is next bound; it stops one pull from posting
     * more than one RefreshAction.
     */
    private boolean refreshing = false;
    /**
     * Holds the background URL as it was at the last pull-to-refresh, and bind skips reloading the
     * cover when the new background equals it. Until the first pull it keeps its initial text, so
     * the cover loads on every bind unless the background equals that text.
     */
    private String previousCoverUrl = "preimg";

    private PullZoomRecyclerView pullZoomRecyclerView;
    /**
     * The follow type that toggleFollow sends to the server: 1 when the header was bound while
     * followed, 0 otherwise. It is only current after a bind.
     */
    private int followType;
    private OnCommunityItemClickListener itemClickListener;
    private CommunityDialogListener dialogListener;
    private boolean fromCommunity = false;
    /**
     * The header's bind sets this from items.get(0), and every header click handler reads it, so
     * those handlers depend on a bind having run.
     */
    private HomePageDataResponse.HomePageData homePageData;
    /**
     * When true, the header shows an edit icon instead of the sex icon, and both the name and the
     * icon post an edit action.
     */
    private boolean isSelf = false;
    private LoginInfoDAO loginInfoDAO;
    /**
     * Read once in the constructor. giveEncouragement sends its id, so a login change only takes
     * effect in a new adapter.
     */
    private LoginInfoDAO.LoginInfo loginInfo;


    /**
     * The items list is kept by reference, so the caller's later changes appear after a notify
     * call. The login info is read here once.
     */
    public PeopleProfileAdapter(Context mContext, PullZoomRecyclerView zoomRecyclerView, List<Object> items, CommunityDialogListener dialogListener,
                                OnCommunityItemClickListener itemClickListener,
                                boolean isSelf, boolean fromCommunity) {
        this.context = mContext;
        this.pullZoomRecyclerView = zoomRecyclerView;
        this.items = items;
        this.dialogListener = dialogListener;
        this.itemClickListener = itemClickListener;
        this.isSelf = isSelf;
        this.fromCommunity = fromCommunity;
        loginInfoDAO = new LoginInfoDAO(context);
        loginInfo = loginInfoDAO.getLoginInfo();
    }

    /**
     * Only changes the header the next time it is bound; nothing is redrawn here.
     */
    public void setSelf(boolean self) {
        isSelf = self;
    }

    /**
     * Maps the view types from getItemViewType to holders: 0 is the header, 101 is load more, and
     * 104, 105 and 106 are community rows. Any other type also gets a CommunityItemViewHolder. The
     * three community holders share the item_community layout and the same dialog and click
     * listeners.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 0:
                holder = new ProfileHeadViewHolder(LayoutInflater.from(context).inflate(R.layout.people_home_header, parent, false));
                break;
            case 101:
                View loadMoreView = LayoutInflater.from(context).inflate(R.layout.item_homepage_load_more, parent, false);
                holder = new LoadMoreViewholer(loadMoreView);
                break;
            case 104:
                holder = new CommunityItemViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.item_community, parent, false), dialogListener, itemClickListener);
                break;
            case 105:
                holder = new CommunityItemSingleViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.item_community, parent, false), dialogListener, itemClickListener);
                break;
            case 106:
                holder = new CommunityItemMultiViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.item_community, parent, false), dialogListener, itemClickListener);
                break;
            default:
                holder = new CommunityItemViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.item_community, parent, false), dialogListener, itemClickListener);
                break;
        }
        return holder;
    }

    /**
     * Each cast relies on getItemViewType returning the same type that created the holder. The
     * header binds from items.get(0) itself, and types with no branch here are left unbound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            ProfileHeadViewHolder headViewHolder = (ProfileHeadViewHolder) holder;
            headViewHolder.bind(position);
        } else if (getItemViewType(position) == 104) {
            CommunityItemViewHolder viewHolder = (CommunityItemViewHolder) holder;
            viewHolder.bind((CommunityEntity) items.get(position));
        } else if (getItemViewType(position) == 105) {
            CommunityItemSingleViewHolder viewHolder = (CommunityItemSingleViewHolder) holder;
            viewHolder.bind((CommunityEntity) items.get(position));
        } else if (getItemViewType(position) == 106) {
            CommunityItemMultiViewHolder viewHolder = (CommunityItemMultiViewHolder) holder;
            viewHolder.bind((CommunityEntity) items.get(position));
        } else if (getItemViewType(position) == 101) {
            LoadMoreViewholer viewHolder = (LoadMoreViewholer) holder;
            viewHolder.bindData(position);
        }
    }

    // 0: 头部, 101: 加载更多, 104/105/106: 无图/单图/多图动态
    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header whatever object sits there.
        if (position == 0) {
            return 0;
        } else {
            // Example: a CommunityEntity with 3 images has images.size() equal to 3, which is
            // neither 0 nor 1, so it gets 106. images must be non-null, or size() throws.
            if (items.get(position) instanceof CommunityEntity) {
                if (((CommunityEntity) items.get(position)).images.size() == 0) {
                    return 104;
                } else if (((CommunityEntity) items.get(position)).images.size() == 1) {
                    return 105;
                } else {
                    return 106;
                }
            } else {
                // An entry that is neither a CommunityEntity nor a LoadData falls back to 104.
                if (items.get(position) instanceof LoadData) {
                    return 101;
                } else {
                    return 104;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Footer row holding the three state views; ButterKnife.bind fills them from the item view at
     * construction.
     */
    public class LoadMoreViewholer extends RecyclerView.ViewHolder {
        @BindView(com.account.book.quanzigrowth.R.id.tv_loading)
        TextView tv_loading;
        @BindView(com.account.book.quanzigrowth.R.id.tv_failed)
        TextView tv_failed;
        @BindView(com.account.book.quanzigrowth.R.id.ll_no_data)
        View ll_no_data;

        public LoadMoreViewholer(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(int position) {
            // A loadState of -1 shows the retry text, 0 shows the loading text, and any other
            // value shows the no-data layout. The failed text is hidden with GONE and frees its
            // space, while the other two are hidden with INVISIBLE and keep theirs.
            if (items.get(position) instanceof LoadData) {
                if (((LoadData) items.get(position)).loadState == -1) {
                    tv_failed.setVisibility(View.VISIBLE);
                    tv_loading.setVisibility(View.INVISIBLE);
                    ll_no_data.setVisibility(View.INVISIBLE);
                } else if (((LoadData) items.get(position)).loadState == 0) {
                    tv_failed.setVisibility(View.GONE);
                    tv_loading.setVisibility(View.VISIBLE);
                    ll_no_data.setVisibility(View.INVISIBLE);
                } else {
                    tv_failed.setVisibility(View.GONE);
                    tv_loading.setVisibility(View.INVISIBLE);
                    ll_no_data.setVisibility(View.VISIBLE);
                }
                // Clicking the failure text posts a ProfileAction "loadmore" on the RxBus; the row
                // does not change state until it is rebound. The listener is set in every state,
                // but the text is only visible after a failure.
                tv_failed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RxBusDefault.getInstance().post(new ProfileAction("loadmore"));
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }
    }


    /**
     * Header row of the profile. bind fills all its views from homePageData and installs every
     * click handler, and those handlers later read homePageData and followType from the adapter.
     */
    public class ProfileHeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.zoom_image_view)
        ImageView zoomView;
        @BindView(R.id.zoom_header_container)
        ViewGroup zoomHeaderContainer;
        @BindView(R.id.fo_btn)
        TextView fo_btn;
        @BindView(R.id.enco_tips)
        View enco_tips;

        @BindView(R.id.refresh_view)
        ImageView refreshview;
        @BindView(R.id.head_view)
        View head_view;
        @BindView(R.id.head_img)
        ImageView head_img;
        @BindView(com.account.book.quanzigrowth.R.id.tv_name)
        TextView name;
        @BindView(R.id.desc)
        TextView desc;
        @BindView(R.id.fo_num)
        TextView fo_num;
        @BindView(R.id.fans_num)
        TextView fans_num;
        @BindView(R.id.reword_num)
        TextView reword_num;
        @BindView(R.id.record_days)
        TextView record_days;
        @BindView(R.id.enco_times)
        TextView enco_times;
        @BindView(R.id.fo_layout)
        View fo_layout;
        @BindView(R.id.fans_layout)
        View fans_layout;
        @BindView(R.id.reword_layout)
        View reword_layout;
        @BindView(com.account.book.quanzigrowth.R.id.iv_head_tag)
        ImageView head_tag;
        @BindView(R.id.iv_sex)
        ImageView iv_sex;
        @BindView(R.id.like_num)
        TextView like_num;

        public ProfileHeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        /**
         * Hands this holder's zoom views to the pull-zoom list on every bind so the list zooms the
         * current header. It then stores items.get(0) in the adapter's homePageData for the click
         * handlers to read.
         */
        public void bind(int position) {
            pullZoomRecyclerView.setZoomView(zoomView);
            pullZoomRecyclerView.setHeaderContainer(zoomHeaderContainer);
            homePageData = (HomePageDataResponse.HomePageData) items.get(0);
            AppUtil.loadAvatar(head_tag, "big", homePageData.userId);
            if (!previousCoverUrl.equals(homePageData.background)) {
                //封面未变化时不重新加载
                Glide.with(context).load(homePageData.background).into(zoomView);
            }

            // Each bind ends any running refresh: it clears refreshing, re-enables zoom, and stops
            // and hides the spinner. A refresh therefore finishes when new data causes the header
            // to be rebound.
            refreshing = false;
            pullZoomRecyclerView.setIsZoomEnable(true);
            refreshview.clearAnimation();
            refreshview.setVisibility(View.INVISIBLE);
            // A new listener replaces the old one on each bind. The icon's rotation follows the
            // pull distance and the icon appears when a pull starts. Only an end of pull while not
            // refreshing starts the spin, disables zoom and posts a RefreshAction with the user
            // id.
            pullZoomRecyclerView.setOnPullZoomListener(new PullZoomBaseView.OnPullZoomListener() {
                @Override
                public void onPullZooming(float newScrollValue) {
                    refreshview.setRotation(newScrollValue);
                }

                @Override
                public void onPullStart() {
                    refreshview.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPullZoomEnd(float maxPullScrollExceed) {
                    if (!refreshing) {
                        refreshing = true;
                        Animation rotate = AnimationUtils.loadAnimation(context, R.anim.loading_drawable);
                        LinearInterpolator lirInterpolator = new LinearInterpolator();
                        rotate.setInterpolator(lirInterpolator);
                        refreshview.setAnimation(rotate);
                        refreshview.startAnimation(rotate);
                        pullZoomRecyclerView.setIsZoomEnable(false);
                        // Recording the background here lets the rebind after the refresh skip
                        // reloading an unchanged cover.
                        previousCoverUrl = homePageData.background;

                        RxBusDefault.getInstance().post(new RefreshAction(homePageData.userId));
                    }
                }
            });

            AppUtil.loadAvatar(head_tag, "big", homePageData.userId);
            // The avatar is circle-cropped, with header_default shown until it loads.
            Glide.with(context).load(homePageData.avatar).apply(RequestOptions.placeholderOf(R.drawable.header_default)).apply(new RequestOptions().circleCrop()).into(head_img);
            head_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onHeadImageClick(view);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);

                }
            });
            name.setText(homePageData.name);
            // The description is hidden when the profile text is null or empty.
            if (homePageData.profile != null && homePageData.profile.length() > 0) {
                desc.setText(homePageData.profile);
            }else{
                desc.setVisibility(View.GONE);
            }
            // Each count is concatenated to "" so setText receives a String; an int passed to
            // setText would be treated as a resource id.
            fo_num.setText("" + homePageData.followNum);
            fans_num.setText("" + homePageData.fansNum);
            reword_num.setText("" + homePageData.achievementNum);
            record_days.setText("" + (homePageData.createExpenseDays));
            like_num.setText("" + homePageData.likedNum);

            // On one's own page, both the name and the icon post the same "thirdname"
            // ProfileAction carrying homePageData, and the icon shows the edit drawable. Otherwise
            // the icon shows male for sex 1 and female for sex 2, and is cleared for any other
            // value.
            if (isSelf) {
                iv_sex.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onNameClick(view);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);

                    }
                });
                name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onSexIconClick(view);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);

                    }
                });
                Glide.with(context).load(R.drawable.edit).into(iv_sex);
            } else {
                if (homePageData.sex == 1)
                    Glide.with(context).load(R.drawable.male).into(iv_sex);
                else if (homePageData.sex == 2)
                    Glide.with(context).load(R.drawable.female).into(iv_sex);
                else
                    Glide.with(context).clear(iv_sex);
            }
            MyLog.verbose("userIddd", homePageData.userId);
            fo_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onFollowingClick(view);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);

                }
            });
            fans_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onFansClick(view);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);

                }
            });
            enco_times.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openEncourage(view);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);

                }
            });

            reword_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAchievements(view);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);

                }
            });

            // followType mirrors followed at bind time, and it is the value toggleFollow sends.
            // mutual only changes the label, and only when followed is also true.
            if (homePageData.followed) {
                fo_btn.setText("已关注");
                fo_btn.setBackgroundResource(R.drawable.bg_textbutton_profile_u);
                followType = 1;
            } else {
                fo_btn.setText("关注");
                fo_btn.setBackgroundResource(R.drawable.bg_textbutton_profile_n);
                followType = 0;
            }

            if (homePageData.followed && homePageData.mutual) {
                fo_btn.setText("互相关注");
                fo_btn.setBackgroundResource(R.drawable.bg_textbutton_profile_u);
            }


            fo_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onFollowButtonClick(view);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);

                }
            });


            // The text color, background and label show whether an encouragement has already been
            // given.
            if (homePageData.encouraged) {
                enco_times.setTextColor(Color.parseColor("#CCCCCC"));
                enco_times.setBackgroundResource(R.drawable.bg_textbutton_u);
                enco_times.setText("已加油");
            } else {
                enco_times.setTextColor(Color.parseColor("#FCAD3B"));
                enco_times.setBackgroundResource(R.drawable.bg_textbutton_n);
                enco_times.setText("给Ta加油");
            }
            enco_times.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    giveEncouragement(view);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);

                }
            });
        }

        /**
         * Opens the current avatar URL in the image browser, using head_img's place on screen.
         */
        final void onHeadImageClick(View v) {
            openImage(head_img, homePageData.avatar);
        }

        final void onNameClick(View v) {
            RxBusDefault.getInstance().post(new ProfileAction("thirdname", homePageData));
        }

        final void onSexIconClick(View v) {
            RxBusDefault.getInstance().post(new ProfileAction("thirdname", homePageData));
        }

        /**
         * FollowFansActivity receives type 0 here and type 1 in onFansClick, together with the
         * user id and the fromCommunity flag.
         */
        final void onFollowingClick(View v) {
            context.startActivity(new Intent(context, FollowFansActivity.class).putExtra("type", 0).putExtra("USER_ID", homePageData.userId).putExtra("from_community", fromCommunity));
        }

        final void onFansClick(View v) {
            context.startActivity(new Intent(context, FollowFansActivity.class).putExtra("type", 1).putExtra("USER_ID", homePageData.userId).putExtra("from_community", fromCommunity));
        }

        /**
         * 打开加油记录
         */
        final void openEncourage(View v) {
            context.startActivity(new Intent(context, EncourageActivity.class).putExtra("USER_ID", homePageData.userId).putExtra("from_community", fromCommunity));
        }

        /**
         * 打开成就
         */
        final void openAchievements(View v) {
            context.startActivity(new Intent(context, PersonAchActivity.class).putExtra("USER_ID", homePageData.userId));
        }

        /**
         * 关注
         */
        final void onFollowButtonClick(View v) {

            // Unfollowing first asks for confirmation through a MessageDialog, while following
            // happens at once; both paths go through toggleFollow.
            if (homePageData.followed) {
                MessageDialog messageDialog = new MessageDialog(context);
                messageDialog.setTitle("确定要取消关注吗");
                messageDialog.setCommitListener(new MessageDialog.OnMessageDialogListener() {
                    @Override
                    public void onMessageDialogCommit() {
                        toggleFollow();
                    }
                });
                messageDialog.show();
            } else {
                toggleFollow();
            }
        }

        /**
         * 加油点击
         */
        final void giveEncouragement(View v) {
            // When not yet encouraged, POSTs to the encouragement path ending in the profile's
            // user id, with the signed-in id as userId. On success it increments encouragementNum,
            // marks encouraged and rebinds, so the label turns to 已加油.
            if (!homePageData.encouraged) {
                new HttpBuilder("/community/user/encouragement/" + homePageData.userId)
                        .addParam("userId", loginInfo.id)
                        .observePostJsonResult()
                        .subscribe(new BaseObserver() {
                            @Override
                            public void onSuccess(Object user) {
                                Result result = (Result) user;
                                onResult(result);
                            }

                            public void onResult(Result result) {
                                // Only the local copy changes; the header rebinds from it.
                                homePageData.encouragementNum++;
                                homePageData.encouraged = true;
                                PeopleProfileAdapter.this.notifyDataSetChanged();
                            }
                        });
            } else {
                // When already encouraged, shows enco_tips for 1000 ms. The Handler uses the
                // calling thread's looper, which is the UI thread for a click.
                enco_tips.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        enco_tips.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        }

        /**
         * Sends the profile's user id and followType. On success it only flips followed locally
         * and rebinds, and the rebind recomputes followType. Example: with followed true, type 1
         * is sent; followed becomes false, and the rebind sets followType to 0 for the next
         * toggle.
         */
        public void toggleFollow() {
            new HttpBuilder("/community/user/follow")
                    .addParam("userId", homePageData.userId)
                    .addParam("type", followType)
                    .observePostJsonResult()
                    .subscribe(new BaseObserver() {
                        @Override
                        public void onSuccess(Object user) {
                            Result result = (Result) user;
                            onResult(result);
                        }

                        public void onResult(Result result) {
                            homePageData.followed = !homePageData.followed;
                            PeopleProfileAdapter.this.notifyDataSetChanged();
                        }
                    });
        }

    }

    /**
     * Passes the image path and the view's on-screen x, y, width and height to
     * BrowseImageActivity. context must be a BaseActivity, because the default transition is
     * replaced with none through overridePendingTransition(0, 0).
     */
    public void openImage(View imageView, String image) {
        Intent intent = new Intent(context, BrowseImageActivity.class);
        intent.putExtra("IMAGE_PATH", image);
        intent.putExtra("LOAD_TYPE", 1);
        intent.putExtra("SHOW_BOTTOM", false);
        int[] imageLocation = new int[2];
        imageView.getLocationOnScreen(imageLocation);
        intent.putExtra("locationX", imageLocation[0]);
        intent.putExtra("locationY", imageLocation[1]);
        intent.putExtra("width", imageView.getWidth());

        intent.putExtra("height", imageView.getHeight());
        context.startActivity(intent);
        ((BaseActivity) context).overridePendingTransition(0, 0);
    }

}

/*
 * Backs the user's own profile page in a RecyclerView: position 0 is a header with avatar,
 * background, counters and pull-to-refresh, followed by community posts and a load-more footer.
 * getItemViewType maps each entry of the shared items list to a type code, onCreateViewHolder
 * inflates the matching holder and onBindViewHolder hands the entry to it. The header drives the
 * PullZoomRecyclerView passed in: releasing a pull posts a RefreshAction on the RxBus and locks
 * zooming, and the next header bind stops the spinner and unlocks it. Header clicks open the
 * follow, fans, encouragement and achievement screens or post ProfileAction events, and the
 * footer's retry posts a load-more action.
 */
package com.account.book.quanzi.personal.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.BrowseImageActivity;
import com.account.book.quanzi.dao.LoginInfoDAO;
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
import com.account.book.quanzi.personal.homepage.data.PreData;
import com.account.book.quanzi.personal.homepage.follow.FollowFansActivity;
import com.account.book.quanzi.personal.utils.reddot.RedDotManager;
import com.account.book.quanzi.rxbus.RxBusDefault;
import com.account.book.quanzi.utils.AppUtil;
import com.account.book.quanzi.views.customrecyclerview.PullZoomBaseView;
import com.account.book.quanzi.views.customrecyclerview.PullZoomRecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class OwnProfileAdapter extends RecyclerView.Adapter {
    /**
     * True from the release of a pull until the next header bind; while set, further pull releases
     * are ignored, so one refresh request is posted at a time.
     */
    private boolean refreshing = false;
    /**
     * Shared with the caller and read on every bind: entry 0 is the header's data, either a
     * HomePageData or a PreData placeholder, and later entries are CommunityEntity posts or a
     * LoadData footer. The adapter keeps the caller's list itself, so changes to it show after the
     * usual notify calls.
     */
    private List<Object> items;
    // background image url at the moment of the last pull-to-refresh; an unchanged one is not reloaded
    private String lastHeadImage = "preimg";
    private LoginInfoDAO loginInfoDAO;
    private Context context;

    private HomePageDataResponse.HomePageData pageData;
    private PullZoomRecyclerView pullZoomRecyclerView;
    private OnCommunityItemClickListener itemClickListener;
    private CommunityDialogListener dialogListener;

    /**
     * Read once in the constructor; the placeholder header is built from this snapshot, so later
     * changes to the login info appear only in a new adapter.
     */
    private LoginInfoDAO.LoginInfo loginInfo;
    /**
     * Passed on as the from_community extra when the follow or fans list is opened.
     */
    private boolean fromCommunity = false;

    public OwnProfileAdapter(
            Context context,
            PullZoomRecyclerView pullZoomRecyclerView,
            List<Object> items,
            CommunityDialogListener commDialogListener,
            OnCommunityItemClickListener itemsListener,
            boolean fromCommunity) {
        this.context = context;
        this.pullZoomRecyclerView = pullZoomRecyclerView;
        this.items = items;
        this.dialogListener = commDialogListener;
        this.itemClickListener = itemsListener;
        this.fromCommunity = fromCommunity;
        loginInfoDAO = new LoginInfoDAO(context);
        loginInfo = loginInfoDAO.getLoginInfo();
    }

    /**
     * Header and footer use their own layouts; the three post types inflate the same
     * item_community layout and differ only in holder class, and an unknown type falls back to the
     * no-image post holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 0:
                holder = new ProfileHeadViewHolder(LayoutInflater.from(context)
                                                                 .inflate(R.layout.personal_home_header, viewGroup, false));
                break;
            case 101:
                holder = new LoadMoreViewholer(LayoutInflater.from(context)
                                                             .inflate(R.layout.item_homepage_load_more, viewGroup, false));
                break;
            case 104:
                holder = new CommunityItemViewHolder(LayoutInflater.from(context).inflate(
                        R.layout.item_community, viewGroup, false), dialogListener, itemClickListener);
                break;
            case 105:
                holder = new CommunityItemSingleViewHolder(LayoutInflater.from(context).inflate(
                        R.layout.item_community, viewGroup, false), dialogListener, itemClickListener);
                break;
            case 106:
                holder = new CommunityItemMultiViewHolder(LayoutInflater.from(context).inflate(
                        R.layout.item_community, viewGroup, false), dialogListener, itemClickListener);
                break;
            default:
                holder = new CommunityItemViewHolder(LayoutInflater.from(context).inflate(
                        R.layout.item_community, viewGroup, false), dialogListener, itemClickListener);
                break;
        }
        return holder;
    }

    /**
     * Only types 0, 101, 104, 105 and 106 get bound; header and footer read the items list
     * themselves through the position, while post holders receive the entry cast to
     * CommunityEntity.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        if (getItemViewType(i) == 0) {
            ((ProfileHeadViewHolder) viewHolder).bindData(i);
        } else if (getItemViewType(i) == 104) {
            ((CommunityItemViewHolder) viewHolder).bind((CommunityEntity) items.get(i));
        } else if (getItemViewType(i) == 105) {
            ((CommunityItemSingleViewHolder) viewHolder).bind((CommunityEntity) items.get(i));
        } else if (getItemViewType(i) == 106) {
            ((CommunityItemMultiViewHolder) viewHolder).bind((CommunityEntity) items.get(i));
        } else if (getItemViewType(i) == 101) {
            ((LoadMoreViewholer) viewHolder).bindData(i);
        }
    }

    // 0: header, 104/105/106: community post without / with one / with several images, 101: load-more footer
    @Override
    public int getItemViewType(int position) {
        // Example: position 0 gives 0 whatever it holds; a CommunityEntity with 2 images gives
        // 106, with 1 gives 105, with none 104; a LoadData gives 101; any other object gives 104.
        // A post's images list must be non-null, since its size is read.
        return position == 0 ? 0
                : (items.get(position) instanceof CommunityEntity
                ? (((CommunityEntity) items.get(position)).images.size() == 0
                ? 104
                : (((CommunityEntity) items.get(position)).images.size() == 1
                ? 105
                : 106))
                : (items.get(position) instanceof LoadData ? 101 : 104));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Its fields are filled by the generated binding through ButterKnife.bind; bindData writes the
     * adapter's pageData, refreshing and lastHeadImage, so every header click reads the data of
     * the latest bind.
     */
    public class ProfileHeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.zoom_image_view)
        ImageView zoomView;
        @BindView(R.id.zoom_header_container)
        ViewGroup zoomHeaderContainer;
        @BindView(R.id.refresh_view)
        ImageView refreshview;
        @BindView(R.id.head_img)
        ImageView head_img;
        @BindView(R.id.head_view)
        View head_view;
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
        @BindView(R.id.iv_pen)
        ImageView iv_pen;
        @BindView(R.id.space_view)
        View space_view;
        @BindView(R.id.iv_red_dot_fans)
        View iv_red_dot_fans;
        @BindView(R.id.iv_red_dot_enco)
        View iv_red_dot_enco;
        @BindView(R.id.nex)
        View nex;
        @BindView(R.id.like_num)
        TextView like_num;

        public ProfileHeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Runs on every header bind: hands the zoom image and container to the recycler view,
         * picks the header data, reloads the background only when needed, resets the refresh
         * spinner, then fills the texts and wires the red dots and click handlers.
         */
        public void bindData(int position) {
            pullZoomRecyclerView.setZoomView(zoomView);
            pullZoomRecyclerView.setHeaderContainer(zoomHeaderContainer);

            // A PreData at position 0 means no profile data yet; the header is then built from the
            // stored login info, with empty background and profile and all counters at 0.
            if (!(items.get(0) instanceof PreData)) {
                pageData = (HomePageDataResponse.HomePageData) items.get(0);
            } else {
                pageData = new HomePageDataResponse().data;
                pageData.userId = loginInfo.id;
                pageData.avatar = loginInfo.avatar230;
                pageData.background = "";
                pageData.name = loginInfo.name;
                pageData.profile = "";
                pageData.followNum = 0;
                pageData.fansNum = 0;
                pageData.achievementNum = 0;
                pageData.createExpenseDays = 0;
                pageData.encouragementNum = 0;
                pageData.likedNum = 0;
            }

            // Example: the first bind compares against "preimg" and loads; a pull stores the
            // current url, so if the refreshed data has the same background the image already
            // shown is kept, while a new url is loaded over the default top background
            // placeholder.
            if (!lastHeadImage.equals(pageData.background)) {
                Glide.with(context)
                     .load(pageData.background)
                     .apply(RequestOptions.placeholderOf(R.drawable.profile_top_bg))
                     .into(zoomView);
            }

            // Every bind ends a running refresh: the spinner stops and hides, refreshing is
            // cleared and zooming is allowed again, undoing what the pull-end handler below sets.
            refreshview.clearAnimation();
            refreshview.setVisibility(View.INVISIBLE);
            refreshing = false;
            pullZoomRecyclerView.setIsZoomEnable(true);
            // A new listener replaces the previous one on each bind; it reads pageData when
            // called, so a refresh posts the user id from the latest bind.
            pullZoomRecyclerView.setOnPullZoomListener(new PullZoomBaseView.OnPullZoomListener() {
                @Override
                public void onPullZooming(float newScrollValue) {
                    // The spinner turns with the pull, one degree per unit of scroll value.
                    refreshview.setRotation(newScrollValue);
                }

                @Override
                public void onPullStart() {
                    refreshview.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPullZoomEnd(float newScrollValue) {
                    // Ignores a second release before the refresh finishes; only the next bind
                    // clears the flag.
                    if (!refreshing) {
                        refreshing = true;
                        Animation animation = AnimationUtils.loadAnimation(context, R.anim.loading_drawable);
                        animation.setInterpolator(new LinearInterpolator());
                        refreshview.setAnimation(animation);
                        refreshview.startAnimation(animation);
                        // Remembered before the request so the bind that follows can tell whether
                        // the background url changed.
                        lastHeadImage = pageData.background;
                        // Zoom stays locked until the next bind re-enables it, so the header
                        // cannot be pulled again mid-refresh.
                        pullZoomRecyclerView.setIsZoomEnable(false);
                        // The adapter loads nothing itself; it posts the user id on the bus and
                        // waits to be bound again.
                        RxBusDefault.getInstance().post(new RefreshAction(pageData.userId));
                    }
                }
            });

            AppUtil.setHeadTag(head_tag, "big", pageData.userId);
            Glide.with(context)
                 .load(pageData.avatar)
                 .apply(RequestOptions.placeholderOf(R.drawable.header_default))
                 .apply(new RequestOptions().circleCrop())
                 .into(head_img);
            head_img.setOnClickListener(this::onHeadImageClick);
            name.setText(pageData.name);
            name.setText(pageData.name);
            // A null or empty profile hides both the description and the spacer under it, so no
            // gap is left in the header.
            if (pageData.profile != null && pageData.profile.length() > 0) {
                desc.setText(pageData.profile);
                desc.setVisibility(View.VISIBLE);
                space_view.setVisibility(View.VISIBLE);
            } else {
                desc.setVisibility(View.GONE);
                space_view.setVisibility(View.GONE);
            }
            // Counters are shown as plain numbers, turned into text by joining them with an empty
            // string; the encouragement count is placed inside a fixed label.
            fo_num.setText(pageData.followNum + "");
            fans_num.setText(pageData.fansNum + "");
            reword_num.setText(pageData.achievementNum + "");
            record_days.setText(pageData.createExpenseDays + "");
            enco_times.setText("已收到" + pageData.encouragementNum + "次加油");
            like_num.setText(pageData.likedNum + "");

            // Each callback shows its red dot while the unread flag is set and hides it otherwise;
            // the same keys are cleared by the click handlers below.
            RedDotManager.observe("community_fans", unread -> {
                iv_red_dot_fans.setVisibility(unread ? View.VISIBLE : View.GONE);
                return null;
            });
            RedDotManager.observe("community_encouragement", unread -> {
                iv_red_dot_enco.setVisibility(unread ? View.VISIBLE : View.GONE);
                return null;
            });

            // Tapping a dot clears its key directly; the fans and encouragement handlers clear
            // theirs through clearRedDot after starting their screen.
            iv_red_dot_fans.setOnClickListener(ProfileHeadViewHolder::clearFansRedDot);
            iv_red_dot_enco.setOnClickListener(ProfileHeadViewHolder::clearEncoRedDot);
            fo_layout.setOnClickListener(this::onFollowClick);
            fans_layout.setOnClickListener(this::onFansClick);
            enco_times.setOnClickListener(this::onEncourageClick);
            nex.setOnClickListener(this::onEncourageTimesClick);
            reword_layout.setOnClickListener(this::onAchievementClick);
            name.setOnClickListener(this::onNameClick);
            iv_pen.setOnClickListener(this::onPenClick);

        }

        /**
         * Opens the avatar full screen, starting from head_img's place and size.
         */
        final void onHeadImageClick(View v) {
            showImage(head_img, pageData.avatar);
        }

        static final void clearFansRedDot(View v) { RedDotManager.clear("community_fans"); }

        static final void clearEncoRedDot(View v) { RedDotManager.clear("community_encouragement"); }

        /**
         * type 0 opens the follow list; onFansClick passes 1 for the fans list.
         */
        final void onFollowClick(View view) {
            context.startActivity(new Intent(context, FollowFansActivity.class)
                                          .putExtra("type", 0)
                                          .putExtra("from_community", fromCommunity));
        }

        final void onFansClick(View view) {
            context.startActivity(new Intent(context, FollowFansActivity.class)
                                          .putExtra("type", 1)
                                          .putExtra("from_community", fromCommunity));
            clearRedDot(0);
        }

        final void onEncourageClick(View view) {
            context.startActivity(new Intent(context, EncourageActivity.class));
            clearRedDot(1);
        }

        /**
         * Same as onEncourageClick, for the nex view.
         */
        final void onEncourageTimesClick(View view) {
            context.startActivity(new Intent(context, EncourageActivity.class));
            clearRedDot(1);
        }

        final void onAchievementClick(View view) {
            context.startActivity(new Intent(context, PersonAchActivity.class).putExtra("USER_ID", pageData.userId));
        }

        /**
         * Name and pen clicks post the same ProfileAction with the "name" key and the current
         * pageData; what follows is left to subscribers on the bus.
         */
        final void onNameClick(View view) {
            RxBusDefault.getInstance().post(new ProfileAction("name", pageData));
        }

        final void onPenClick(View view) {
            RxBusDefault.getInstance().post(new ProfileAction("name", pageData));
        }

        // 0: fans, otherwise: encouragement
        private void clearRedDot(int type) {
            if (type == 0) {
                RedDotManager.clear("community_fans");
            } else {
                RedDotManager.clear("community_encouragement");
            }
        }
    }

    /**
     * Footer holder; which of its three views shows depends on the LoadData state at its position.
     */
    public class LoadMoreViewholer extends RecyclerView.ViewHolder {
        @BindView(com.account.book.quanzigrowth.R.id.tv_loading)
        TextView tv_loading;
        @BindView(com.account.book.quanzigrowth.R.id.tv_failed)
        TextView tv_failed;
        @BindView(com.account.book.quanzigrowth.R.id.ll_no_data)
        View ll_no_data;

        public LoadMoreViewholer(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        // loadState: -1 failed, 0 loading, otherwise no more data
        public void bindData(int position) {
            // A non-LoadData entry leaves the views and the retry listener as they were.
            if (items.get(position) instanceof LoadData) {
                if (((LoadData) items.get(position)).loadState == -1) {
                    // Failure keeps the other two views INVISIBLE so they hold their space, while
                    // the loading and no-data states remove the failure text with GONE.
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
                // The retry listener is set in every state, but it only matters while the failure
                // text is visible.
                tv_failed.setOnClickListener(LoadMoreViewholer::onRetryClick);
            }
        }

        /**
         * Asks bus subscribers for the next page by posting a ProfileAction with the "loadmore"
         * key.
         */
        static final void onRetryClick(View v) { RxBusDefault.getInstance().post(new ProfileAction("loadmore")); }
    }

    /**
     * Its in_layout field is filled by the matching generated binding.
     */
    public class TimelineViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.inflate_layout)
        FrameLayout in_layout;

        protected TimelineViewHolder() {
            super(null);
        }
    }

    /**
     * Starts BrowseImageActivity with the url and the view's screen position and size so the image
     * can open from where the view sits, then turns off the window transition with
     * overridePendingTransition(0, 0). The context must be a BaseActivity, or the cast throws
     * after the activity has already been started.
     */
    public void showImage(View v, String url) {
        Intent intent = new Intent(context, BrowseImageActivity.class);
        intent.putExtra("IMAGE_PATH", url);
        intent.putExtra("LOAD_TYPE", 1);
        intent.putExtra("SHOW_BOTTOM", false);
        // getLocationOnScreen fills index 0 with x and index 1 with y, in screen pixels.
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        intent.putExtra("locationX", location[0]);
        intent.putExtra("locationY", location[1]);
        intent.putExtra("width", v.getWidth());
        intent.putExtra("height", v.getHeight());
        context.startActivity(intent);
        ((BaseActivity) context).overridePendingTransition(0, 0);
    }

}

/*
 * Shows the discovery screen as a RecyclerView of cards taken from a DiscoveryData, using each
 * card's integer style as its view type. onCreateViewHolder inflates a data-binding layout, a
 * custom view or a holder subclass for each style, and bindCard attaches a fresh view model or
 * calls setData for the card at that position. The style-501 card is the pull-to-zoom header: its
 * ViewPager becomes the zoom view, and finishing a pull spins an indicator, turns zooming off and
 * posts a DiscoveryRefreshEvent until stopRefreshAnimation resets them. Changing pages in that
 * pager recolors a separate header background from the selected activity image. removeCardById and
 * removeNotificationCard read data.cards directly, so setData must have supplied data first.
 */
package com.account.book.quanzi.personal.discovery.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.common.GlobalVar;
import com.account.book.quanzi.databinding.DiscoveryActivityNewBinding;
import com.account.book.quanzi.databinding.DiscoveryAwardBinding;
import com.account.book.quanzi.databinding.DiscoveryBorrowCardBinding;
import com.account.book.quanzi.databinding.DiscoveryCustomCardBinding;
import com.account.book.quanzi.databinding.DiscoveryCustomImageCardBinding;
import com.account.book.quanzi.databinding.DiscoveryMenusBinding;
import com.account.book.quanzi.databinding.DiscoveryRecordDayBinding;
import com.account.book.quanzi.databinding.DiscoveryRepayRemindBinding;
import com.account.book.quanzi.databinding.DiscoveryVipCardBinding;
import com.account.book.quanzi.personal.discovery.event.DiscoveryRefreshEvent;
import com.account.book.quanzi.personal.discovery.model.DiscoveryActivity;
import com.account.book.quanzi.personal.discovery.model.DiscoveryActivityCard;
import com.account.book.quanzi.personal.discovery.model.DiscoveryAwardCard;
import com.account.book.quanzi.personal.discovery.model.DiscoveryBorrowCard;
import com.account.book.quanzi.personal.discovery.model.DiscoveryCard;
import com.account.book.quanzi.personal.discovery.model.DiscoveryCommonCard;
import com.account.book.quanzi.personal.discovery.model.DiscoveryData;
import com.account.book.quanzi.personal.discovery.model.DiscoveryMenuCard;
import com.account.book.quanzi.personal.discovery.model.DiscoveryQZCommunityCard;
import com.account.book.quanzi.personal.discovery.model.DiscoveryRepayRemind;
import com.account.book.quanzi.personal.discovery.model.DiscoveryScoreCard;
import com.account.book.quanzi.personal.discovery.model.DiscoverySysCard;
import com.account.book.quanzi.personal.discovery.model.DiscoveryUserCard;
import com.account.book.quanzi.personal.discovery.model.DiscoveryLanrovanCommunityCard;
import com.account.book.quanzi.personal.discovery.view.DiscoveryCommunityView;
import com.account.book.quanzi.personal.discovery.view.DiscoveryNotificationViewHolder;
import com.account.book.quanzi.personal.discovery.view.DiscoveryQZCommunityViewHolder;
import com.account.book.quanzi.personal.discovery.view.DiscoveryScoreView;
import com.account.book.quanzi.personal.discovery.view.DiscoveryStyle5View;
import com.account.book.quanzi.personal.discovery.view.DiscoverySysCardView;
import com.account.book.quanzi.personal.discovery.view.DiscoveryUserViewHolder;
import com.account.book.quanzi.personal.discovery.view.DiscoveryViewHolder;
import com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryAwardVM;
import com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryBorrowCardVM;
import com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryCommonCardVM;
import com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryMenusVM;
import com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryRepayRemindVM;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;
import com.account.book.quanzi.utils.kt.IntExtKt;
import com.account.book.quanzi.views.customrecyclerview.PullZoomBaseView;
import com.account.book.quanzi.views.customrecyclerview.PullZoomRecyclerView;
import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

public class DiscoveryRecyclerViewAdapter extends RecyclerView.Adapter<DiscoveryViewHolder> {
    private BaseActivity activity;
    private PullZoomRecyclerView recyclerView;
    private Context context;
    /**
     * Stays null until setData receives a non-null value; getItemCount treats null as an empty
     * list, but the removal and bind methods dereference it.
     */
    private DiscoveryData data;
    /**
     * Taken from the refresh icon of the most recently created style-501 holder; only that
     * holder's listeners and stopRefreshAnimation use it.
     */
    private ImageView pullIndicator;
    /**
     * True from the end of a pull until stopRefreshAnimation runs, so a second pull in between
     * neither restarts the spinner nor posts another refresh event.
     */
    private boolean refreshing = false;
    int pageIndex = 0;

    private ImageView headerBackground;
    /**
     * context inflates layouts and builds view models; activity is passed only to the style-2001
     * community view; headerBackground is the view that updateHeaderColor recolors.
     */
    public DiscoveryRecyclerViewAdapter(Context context, BaseActivity activity, PullZoomRecyclerView recyclerView, ImageView headerBackground) {
        this.context = context;
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.headerBackground = headerBackground;
    }
    /**
     * Does nothing unless a refresh is running, so extra calls are harmless. pullIndicator is
     * non-null whenever refreshing is true, because only the listener created with it sets the
     * flag.
     */
    public void stopRefreshAnimation() {
        if (refreshing) {
            refreshing = false;
            pullIndicator.clearAnimation();
            pullIndicator.setVisibility(View.INVISIBLE);
            recyclerView.setIsZoomEnable(true);
        }
    }

    /**
     * Removes only the first card whose id matches and does nothing if none match. For ids [7, 9,
     * 9], removeCardById(9) deletes index 1 and notifies position 1, leaving the second 9 in
     * place. notifyItemRemoved keeps the RecyclerView's positions in step with the list without
     * rebinding every card.
     */
    public void removeCardById(int id) {
        int position = -1;
        for (int i = 0; i < data.cards.size(); i++) {
            if (data.cards.get(i).id == id) {
                position = i;
                break;
            }
        }

        if (position >= 0) {
            data.cards.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void removeNotificationCard() {
        for (int i = 0; i < data.cards.size(); i++) {
            // 503: notification card style
            if (data.cards.get(i).style == 503) {
                // The break is needed: removing inside the loop shifts later items down one index,
                // so only the first style-503 card is removed.
                data.cards.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }
    /**
     * position is a page index in the activity pager. The loop does not break, so the last
     * activity card in the list is used. If position exceeds that card's activities, get throws
     * IndexOutOfBoundsException, which is caught and printed, and the header keeps its current
     * color.
     */
    private void updateHeaderColor(int position) {
        DiscoveryActivityCard card = null;
        for (DiscoveryCard item : data.cards) {
            if (item instanceof DiscoveryActivityCard) {
                card = (DiscoveryActivityCard) item;
            }
        }

        try {
            if (card != null && card.activities.size() > 0) {
                DiscoveryActivity activity = card.activities.get(position);
                // The bitmap loads asynchronously, so the color changes later and may arrive after
                // the user has moved to another page. On error the previous color stays.
                CommonImageLoader.getInstance().loadBitmap(activity.image, new CommonImageLoader.ILoadListener() {
                    @Override
                    public void onSuccess(Bitmap resource) {
                       // Samples the middle of the top row: for a bitmap 750 pixels wide this
                       // reads pixel (375, 0), so the header matches the image's upper edge.
                       int topPixel = resource.getPixel(resource.getWidth() / 2, 0);
                       headerBackground.setBackgroundColor(topPixel);
                    }

                    @Override
                    public void onError(Drawable placeholderDrawable) {

                    }
                });
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

    }
    @Override
    public DiscoveryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view type is the card's style
        if (viewType == 501) {
            final DiscoveryActivityNewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.discovery_activity_new, parent, false);
            // The pager adapter starts empty; bindCard fills it with the card's activities.
            binding.viewPager.setAdapter(new DiscoveryActivityViewPagerAdapterNew());
            binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }
                @Override
                public void onPageSelected(int position) {
                    binding.pageIndicator.setCurrentPage(binding.viewPager.getCurrentItem());
                    // Recolors the header for every page the user settles on, not only the first
                    // page set during binding.
                    updateHeaderColor(position);
                }
                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            //支持下拉放大
            recyclerView.setZoomView(binding.viewPager);
            // Both the zoom view and its container are registered here, so the RecyclerView's
            // pull-to-zoom follows whichever style-501 holder was created last.
            recyclerView.setHeaderContainer(binding.headerContainer);
            pullIndicator = binding.refreshIcon;

            recyclerView.setOnPullZoomListener(new PullZoomBaseView.OnPullZoomListener() {
                @Override
                public void onPullZooming(float newScale) {
                    // The scale value from the zoom callback is applied directly as a rotation in
                    // degrees, so the icon turns as the pull grows.
                    pullIndicator.setRotation(newScale);
                }

                @Override
                public void onPullStart() {
                    pullIndicator.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPullZoomEnd(float newScale) {
                    // This guard keeps repeated pull ends during a refresh from stacking
                    // animations or events.
                    if (!refreshing) {
                        refreshing = true;
                        Animation demoAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_drawable);
                        demoAnimation.setInterpolator(new LinearInterpolator());
                        pullIndicator.setAnimation(demoAnimation);
                        pullIndicator.startAnimation(demoAnimation);
                        // Zooming stays off until stopRefreshAnimation turns it back on, so the
                        // header cannot be pulled again mid-refresh.
                        recyclerView.setIsZoomEnable(false);
                        // The actual reload is left to subscribers of DiscoveryRefreshEvent; the
                        // spinner keeps running until someone calls stopRefreshAnimation.
                        EventBus.getDefault().post(new DiscoveryRefreshEvent());
                    }
                }
            });

            return new DiscoveryViewHolder(binding.getRoot(), binding);
        } else if (viewType == 502) {
            final DiscoveryMenusBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.discovery_menus, parent, false);
            // The menu pager adapter starts empty as well; its pages come from the
            // DiscoveryMenusVM set in bindCard.
            binding.viewPager.setAdapter(new DiscoveryMenuViewPagerAdapter());
            binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    binding.pageIndicator.setCurrentPage(binding.viewPager.getCurrentItem());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            return new DiscoveryViewHolder(binding.getRoot(), binding);
        } else if (viewType == 1) {
            final DiscoveryCustomImageCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.discovery_custom_image_card, parent, false);
            return new DiscoveryViewHolder(binding.getRoot(), binding);
        } else if (viewType == 2) {
            final DiscoveryCustomCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.discovery_custom_card, parent, false);
            return new DiscoveryViewHolder(binding.getRoot(), binding);
        } else if (viewType == 3 || viewType == 1003) {
            // Styles 3 and 1003 share one layout; bindCard tells them apart only by the extra
            // image load for 1003.
            final DiscoveryVipCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.discovery_vip_card, parent, false);
            return new DiscoveryViewHolder(binding.getRoot(), binding);
        } else if (viewType == 4) {
            final DiscoveryRecordDayBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.discovery_record_day, parent, false);
            return new DiscoveryViewHolder(binding.getRoot(), binding);
        } else if (viewType == 5) {
            return new DiscoveryViewHolder(new DiscoveryStyle5View(context));
        } else if (viewType == 1001) {
            final DiscoveryBorrowCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.discovery_borrow_card, parent, false);
            return new DiscoveryViewHolder(binding.getRoot(), binding);
        } else if (viewType == 1002) {
            final DiscoveryRepayRemindBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.discovery_repay_remind, parent, false);
            return new DiscoveryViewHolder(binding.getRoot(), binding);
        } else if (viewType == 1004) {
            final DiscoveryAwardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.discovery_award, parent, false);
            return new DiscoveryViewHolder(binding.getRoot(), binding);
        } else if (viewType == 1005) {
            return new DiscoveryViewHolder(new DiscoveryScoreView(context));
        } else if (viewType == 2001) {
            return new DiscoveryViewHolder(new DiscoveryCommunityView(context, activity));
        } else if (viewType == 2002) {
            return new DiscoveryViewHolder(new DiscoverySysCardView(context));
        } else if (viewType == 1008) {
            // Styles 1008, 503 and 504 use holder subclasses built by their own factories;
            // bindCard casts the holder back to the subclass for 1008 and 504.
            return DiscoveryQZCommunityViewHolder.createViewHolder(parent, context);
        } else if (viewType == 503) {
            return DiscoveryNotificationViewHolder.create(parent, context);
        } else if (viewType == 504) {
            return DiscoveryUserViewHolder.create(parent);
        }
        // A style with no branch here returns null instead of a holder.
        return null;
    }

    @Override
    public void onBindViewHolder(DiscoveryViewHolder holder, int position) {
        // Binding goes through bindCard, which is public so callers can rebind a holder without
        // the RecyclerView.
        bindCard(holder, position);
    }

    public void bindCard(DiscoveryViewHolder holder, int position) {
        // The view type is the card's style, so each cast below is correct only if the data pairs
        // every style with the matching card class.
        int viewType = getItemViewType(position);
        DiscoveryCard card = data.cards.get(position);
        // This branch binds only while GlobalVar.bindActivityCard is true (DiscoveryVM.loadAll sets
        // it), and it clears the flag first. Later rebinds of this position leave the pager, its
        // page and its indicator untouched until the flag is set again.
        if (viewType == 501 && GlobalVar.bindActivityCard) {
            GlobalVar.bindActivityCard = false;
            DiscoveryActivityCard dada = (DiscoveryActivityCard) card;
            DiscoveryActivityNewBinding binding = (DiscoveryActivityNewBinding) holder.getBinding();
            DiscoveryActivityViewPagerAdapterNew adapter = (DiscoveryActivityViewPagerAdapterNew) binding.viewPager.getAdapter();
            // Refilling the adapter, returning to page 0, recoloring for page 0 and resizing the
            // indicator together keep the pager, header color and dots consistent after new data.
            adapter.setActivities((dada).activities);
            binding.viewPager.setCurrentItem(0);
            updateHeaderColor(0);
            binding.pageIndicator.setNumberOfPages(dada.activities.size());
        } else if (viewType == 502 && GlobalVar.bindMenuCard) {
            // Follows the same one-shot pattern as the activity card: clearing
            // GlobalVar.bindMenuCard means later rebinds leave the menu pager as it is until the
            // flag is set again.
            GlobalVar.bindMenuCard = false;
            DiscoveryMenuCard cc = (DiscoveryMenuCard) card;
            // A new view model is built on each bind instead of reusing the one already held by
            // the binding.
            DiscoveryMenusVM vm = new DiscoveryMenusVM();
            DiscoveryMenusBinding binding = (DiscoveryMenusBinding) holder.getBinding();
            binding.setVm(vm);
            vm.addMenus(cc.menus);
            binding.viewPager.setCurrentItem(0);
            // Applies the bound values immediately instead of at the next frame, so the pager
            // holds its pages before its margins are changed below.
            binding.executePendingBindings();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.viewPager.getLayoutParams();
            // With a single menu page, the dots container is hidden and an 18dp bottom margin
            // replaces its space. With more pages the dots show and the bottom margin is 0; the
            // top margin is 3dp in both cases.
            if (cc.menus.size() == 1) {
                (binding).pageControlContainer.setVisibility(View.GONE);
                params.setMargins(0, IntExtKt.dimenToPx(R.dimen.dp3, context), 0, IntExtKt.dimenToPx(R.dimen.dp18, context));
            } else {
                (binding).pageControlContainer.setVisibility(View.VISIBLE);
                params.setMargins(0, IntExtKt.dimenToPx(R.dimen.dp3, context), 0, 0);
            }

            // Reassigning the params makes the changed margins take effect in the next layout.
            binding.viewPager.setLayoutParams(params);
        } else if (viewType == 1) {
            // Styles 1, 2, 3, 1003 and 4 share DiscoveryCommonCardVM and differ only in the layout
            // bound to it.
            DiscoveryCommonCardVM vm = new DiscoveryCommonCardVM(context);
            DiscoveryCustomImageCardBinding binding = (DiscoveryCustomImageCardBinding) holder.getBinding();
            binding.setVm(vm);
            vm.bindCard((DiscoveryCommonCard) card);
            binding.executePendingBindings();
        } else if (viewType == 2) {
            DiscoveryCommonCardVM vm = new DiscoveryCommonCardVM(context);
            DiscoveryCustomCardBinding binding = (DiscoveryCustomCardBinding) holder.getBinding();
            binding.setVm(vm);
            vm.bindCard((DiscoveryCommonCard) card);
            binding.executePendingBindings();
        } else if (viewType == 3 || viewType == 1003) {
            DiscoveryCommonCardVM vm = new DiscoveryCommonCardVM(context);
            DiscoveryVipCardBinding binding = (DiscoveryVipCardBinding) holder.getBinding();
            binding.setVm(vm);
            vm.bindCard((DiscoveryCommonCard) card);
            binding.executePendingBindings();
            // The fixed image load comes after executePendingBindings, so the view model's values
            // are already applied when Glide fills cardImage for style 1003.
            if (viewType == 1003) {
                Glide.with(context).load(R.drawable.discovery_notice_permission).into(binding.cardImage);
            }
        } else if (viewType == 4) {
            DiscoveryCommonCardVM vm = new DiscoveryCommonCardVM(context);
            DiscoveryRecordDayBinding binding = (DiscoveryRecordDayBinding) holder.getBinding();
            binding.setVm(vm);
            vm.bindCard((DiscoveryCommonCard) card);
            binding.executePendingBindings();
        } else if (viewType == 5) {
            ((DiscoveryStyle5View) holder.itemView).setData((DiscoveryCommonCard) card);
        } else if (viewType == 1001) {
            DiscoveryBorrowCardVM vm = new DiscoveryBorrowCardVM(context);
            DiscoveryBorrowCardBinding binding = (DiscoveryBorrowCardBinding) holder.getBinding();
            binding.setVm(vm);
            vm.bindCard((DiscoveryBorrowCard) card);
            binding.executePendingBindings();
        } else if (viewType == 1002) {
            DiscoveryRepayRemindVM vm = new DiscoveryRepayRemindVM(context);
            DiscoveryRepayRemindBinding binding = (DiscoveryRepayRemindBinding) holder.getBinding();
            binding.setVm(vm);
            vm.bindRemind((DiscoveryRepayRemind) card);
            binding.executePendingBindings();
        } else if (viewType == 1004) {
            DiscoveryAwardVM vm = new DiscoveryAwardVM(context);
            DiscoveryAwardBinding binding = (DiscoveryAwardBinding) holder.getBinding();
            binding.setVm(vm);
            vm.bindCard((DiscoveryAwardCard) card);
            binding.executePendingBindings();
        } else if (viewType == 2001) {
            ((DiscoveryCommunityView) holder.itemView).setData((DiscoveryLanrovanCommunityCard) card);
        } else if (viewType == 2002) {
            ((DiscoverySysCardView) holder.itemView).setData((DiscoverySysCard) card);
        } else if (viewType == 1005) {
            ((DiscoveryScoreView) holder.itemView).setData((DiscoveryScoreCard) card);
        } else if (viewType == 1008) {
            ((DiscoveryQZCommunityViewHolder) holder).bind((DiscoveryQZCommunityCard) card);
        } else if (viewType == 504) {
            ((DiscoveryUserViewHolder) holder).bind((DiscoveryUserCard) card);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the style here is what makes onCreateViewHolder and bindCard branch on the
        // same values as the card data.
        return data.cards.get(position).style;
    }

    @Override
    public int getItemCount() {
        // Returns 0 before setData has supplied data, so the list can be attached early and shows
        // nothing.
        return data == null ? 0 : data.cards.size();
    }

    /**
     * A null argument is ignored and the previous cards remain. Otherwise the whole list is
     * redrawn, and the one-shot GlobalVar flags decide whether the activity and menu cards
     * actually refresh.
     */
    public void setData(DiscoveryData data) {
        if (data != null) {
            // Logs only the card count, at verbose level under the "devlog" tag.
            MyLog.verbose("devlog", data.cards.size() + " ");
            this.data = data;
            notifyDataSetChanged();
        }
    }

}

/*
 * Runs the discovery page. It inflates a data-bound layout, binds a DiscoveryVM to it, and fills
 * the list through DiscoveryRecyclerViewAdapter. Events from the default EventBus about pushes,
 * card or notification closing, refreshes, community and score changes go to the adapter or the
 * view model, or open a login dialog if the user is a tourist. A callback on the view model's
 * loading flag stops the adapter's refresh animation. The list's scroll offset fades in the header
 * background and shows or hides the more button and half circle. The EventBus registration and
 * loading callback set up in onViewCreated are removed in onDestroy.
 */
package com.account.book.quanzi.personal.discovery.fragment;

import android.databinding.Observable;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.base.BaseFragment;
import com.account.book.quanzi.dao.SensorsApiManager;
import com.account.book.quanzi.databinding.FragmentDiscoveryBinding;
import com.account.book.quanzi.personal.discovery.adapter.DiscoveryRecyclerViewAdapter;
import com.account.book.quanzi.personal.discovery.community.event.CommunityActivityFinishEvent;
import com.account.book.quanzi.personal.discovery.event.DiscoveryCloseCardEvent;
import com.account.book.quanzi.personal.discovery.event.DiscoveryCloseNotificationEvent;
import com.account.book.quanzi.personal.discovery.event.DiscoveryPushEvent;
import com.account.book.quanzi.personal.discovery.event.DiscoveryRefreshEvent;
import com.account.book.quanzi.personal.discovery.utils.DiscoveryRecyclerViewItemDecorator;
import com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryVM;
import com.account.book.quanzi.personal.score.ChangeScoreEvent;
import com.account.book.quanzi.personal.utils.DecimalUtils;
import com.account.book.quanzi.personal.utils.reddot.RedDotManager;
import com.account.book.quanzi.tourist.LoginDialog;
import com.account.book.quanzi.tourist.TouristModel;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.PushUtil;
import com.account.book.quanzi.utils.SharedPreferencesUtils;
import com.account.book.quanzi.utils.kt.ViewExtKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoveryFragment extends BaseFragment {
    private FragmentDiscoveryBinding binding;
    private DiscoveryVM viewModel;
    private DiscoveryRecyclerViewAdapter adapter;
    private LoginDialog loginDialog;
    /**
     * True while the scroll offset is inside the header zone and the more button and half circle
     * are hidden; it makes each visibility change happen once per crossing rather than on every
     * scroll event.
     */
    private boolean headerHidden = false;
    /**
     * Set in setupViews; scrollToTop relies on it being non-null.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Kept in a field so onDestroy can remove exactly the callback that was added.
     */
    private Observable.OnPropertyChangedCallback propertyCallback;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentDiscoveryBinding.inflate(inflater, container, false);
        // empty listener keeps clicks from passing through
        binding.cardPropertyAnalysis.setOnClickListener(v -> {
        });
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model only exists from here on, so refresh and every event handler assume
        // onViewCreated has already run.
        viewModel = new DiscoveryVM(getActivity());
        binding.setVm(viewModel);
        EventBus.getDefault().register(this);
        SensorsApiManager.sensorsTrack("qz_discovery_page", null, null);
        propertyCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Runs on any change to the loading observable and reads its current value, so
                // only a change to false stops the animation.
                if (!viewModel.loading.get())
                    adapter.stopRefreshAnimation();
            }
        };
        viewModel.loading.addOnPropertyChangedCallback(propertyCallback);

        // The system "status_bar_height" dimen is looked up by name; getIdentifier returns 0 when
        // it is absent, which leaves the height at 0.
        int statusBarHeight = 0;
        int statusBarId = getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (statusBarId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(statusBarId);
        }
        MyLog.verbose("statusHeight", "height: " + statusBarHeight);
        // Sizes the spacer view so the header content sits below the status bar.
        ViewExtKt.setHeight(binding.spaceStatusBar, statusBarHeight);
    }

    public void refresh() {
        viewModel.onRefresh();
    }

    public void dismissLoginDialog() {
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
    }

    /**
     * Posts to the UI thread so callers on any thread can use it; if the fragment has no activity
     * the call does nothing.
     */
    public void scrollToTop() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                layoutManager.scrollToPosition(0);
            });
        }

    }

    @Override
    public void onDestroy() {
        // Undoes both registrations from onViewCreated before the view model is released.
        EventBus.getDefault().unregister(this);
        viewModel.loading.removeOnPropertyChangedCallback(propertyCallback);
        viewModel.release();
        super.onDestroy();
    }

    @Override
    protected void setupViews() {
        layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.getRecyclerView().addItemDecoration(
                new DiscoveryRecyclerViewItemDecorator((int) getResources().getDimension(R.dimen.dp30)));
        adapter = new DiscoveryRecyclerViewAdapter(
                getContext(), (BaseActivity) getActivity(), binding.recyclerView, binding.spaceStatusBar);
        binding.recyclerView.setAdapter(adapter);
        // Scroll distance, in pixels, over which the header fades from transparent to opaque
        // white.
        final int headerHeight = DisplayUtil.dpToPx(getContext(), 60.0F);
        binding.recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Offset is measured from the top of the list content, so it grows with total
                // scrolling, not with this event's dy.
                int scrollY = recyclerView.computeVerticalScrollOffset();
                if (scrollY < headerHeight) {
                    // Alpha is the fraction of the header height scrolled, rounded to 2 decimals:
                    // with headerHeight 180 and scrollY 90 it is 0.5, giving an alpha byte of
                    // (int) 127.5 = 127.
                    double alpha = DecimalUtils.divide(scrollY, headerHeight, 2);
                    binding.viewHeaderContainer.setBackgroundColor(Color.argb(
                            (int) (alpha * 255), 255, 255, 255));
                    // Inside the header zone, including at the very top of the list, the more
                    // button and half circle are hidden.
                    if (!headerHidden) {
                        headerHidden = true;
                        binding.btnMore.setVisibility(View.GONE);
                        binding.halfCircle.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Past the header height the background is set fully opaque and the buttons
                    // come back; this only runs when leaving the hidden state.
                    if (headerHidden) {
                        binding.viewHeaderContainer.setBackgroundColor(Color.argb(255, 255, 255, 255));
                        headerHidden = false;
                        binding.btnMore.setVisibility(View.VISIBLE);
                        binding.halfCircle.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void showLoginDialog() {
        // A new dialog replaces any earlier reference, so dismissLoginDialog only reaches the
        // latest one.
        loginDialog = new LoginDialog(getContext(), "3.3_发现页_登录");
        loginDialog.show();
    }

    /**
     * Tourists get the login dialog; otherwise the message is handled as a URL by PushUtil.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiscoveryPushEvent event) {
        // 推送消息如果没登录，则给出提示
        if (TouristModel.isTouristLogin(getContext())) {
            showLoginDialog();
        } else {
            MyLog.verbose("ytylog", "DiscoveryPushEvent: " + event.message);
            new PushUtil(getContext()).handleUrl(event.message);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiscoveryCloseCardEvent event) {
        if (TouristModel.isTouristLogin(getContext())) {
            showLoginDialog();
        } else {
            adapter.removeCardById(event.cardId);
            viewModel.closeCard(event.cardId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiscoveryCloseNotificationEvent event) {
        // Stores the current time as the notification close time before removing the notification
        // card from the list.
        SharedPreferencesUtils.getInstance(getContext()).setCloseNotificationTime(System.currentTimeMillis());
        adapter.removeNotificationCard();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommunityActivityFinishEvent event) {
        // Refreshes red dots, then reloads only the community card rather than the whole page.
        RedDotManager.refresh();
        viewModel.loadCommunityCard();
    }

    /**
     * Same full reload as the public refresh method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiscoveryRefreshEvent event) {
        viewModel.onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeScoreEvent event) {
        viewModel.loadUserCard();
    }
}

/*
 * Shows the financial score analysis screen, where a top panel animates between full screen height
 * and a collapsed 160dp height as the view model's loading flag changes. While the panel is
 * expanded, two rotating views act as a loading indicator, and collapsing stops them and hides
 * their layout. onCreate must build the binding and views first, then attach the loading callback,
 * then call refresh, so no loading change is missed. The share button opens a dialog with the
 * current score and tip, and share events arriving on the event bus are recorded with their
 * channel.
 */
package com.account.book.quanzi.personal.discovery.activity;

import android.animation.ValueAnimator;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.databinding.ActivityDiscoveryPropertyAnalysisBinding;
import com.account.book.quanzi.personal.discovery.event.PropertyAnalysisShareEvent;
import com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryPropertyAnalysisVM;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.views.StatisticsProShareDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoveryPropertyAnalysisActivity extends BaseActivity {

    private ActivityDiscoveryPropertyAnalysisBinding binding;

    private RelativeLayout topLayout;
    private RelativeLayout bottomLayout;
    private int collapsedHeight;
    private int expandedHeight;
    /**
     * The layout starts expanded with the spinner running, so the first loading-true notice needs
     * no expansion and is skipped.
     */
    private boolean isFirstChange = true;
    private DiscoveryPropertyAnalysisVM viewModel;
    private Observable.OnPropertyChangedCallback propertyChangedCallback;
    private LinearLayout.LayoutParams topLayoutParams;
    private LinearLayout.LayoutParams bottomLayoutParams;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_discovery_property_analysis);
        // Registration is paired with unregister in onDestroy so the bus drops its reference to
        // the activity.
        EventBus.getDefault().register(this);
        viewModel = new DiscoveryPropertyAnalysisVM(this);
        initViews();
        // The callback is attached before refresh so the loading changes that refresh triggers
        // reach it.
        bindPropertyCallback();
        viewModel.refresh();
        binding.setViewModel(viewModel);
    }

    private void initViews() {
        topLayout = binding.topLayout;
        // Converts 160dp to pixels for the target height of a finished load.
        collapsedHeight = DisplayUtil.dip2px(this, 160);
        bottomLayout = binding.bottomLayout;
        topLayoutParams = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        bottomLayoutParams = (LinearLayout.LayoutParams) bottomLayout.getLayoutParams();
        expandedHeight = DisplayUtil.getScreenHeight(this);
        // Starting at full screen height gives the bottom layout a negative bottom margin, pushing
        // it down out of view until the panel collapses.
        setLayoutHeight(expandedHeight);
        startRotateAnimations();
        binding.shareButton.setOnClickListener(v -> onShareClick(v));
    }

    final void onShareClick(View v) {
        // The score is shown as text, and the date is today's date in a full Chinese format.
        new StatisticsProShareDialog.Builder()
        .setHeadImage(this.getLoginInfo().avatar230)
        .setShareBackground(R.color.color_dialog_bg2)
        .setProShareBackground(R.drawable.pro_share_bg2)
        .setDateTime(DateUtils.formatChineseFullDate(System.currentTimeMillis()))
        .setDateTimeColor(Color.parseColor("#FF563C06"))
        .setContent(this.viewModel.score.get().toString())
        .setDescription("您的财务得分")
        .setTipText(this.viewModel.getTip())
        .build(this).show();

    }

    private void bindPropertyCallback() {
        propertyChangedCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Loading true expands the panel, except the first time, and loading false
                // collapses it.
                if (viewModel.loading.get()) {
                    if (isFirstChange) {
                        isFirstChange = false; // 跳过第一次
                    } else {
                        expandLayout();
                    }
                } else {
                    collapseLayout();
                }
            }
        };
        viewModel.loading.addOnPropertyChangedCallback(propertyChangedCallback);
    }

    @Override
    protected void onDestroy() {
        if (propertyChangedCallback != null) {
            // Removing the callback keeps the view model from holding this activity after it is
            // destroyed.
            viewModel.loading.removeOnPropertyChangedCallback(propertyChangedCallback);
        }
        viewModel.onDestroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void expandLayout() {
        // Animates from the collapsed to the expanded height over 500ms, easing in and out.
        ValueAnimator animator = ValueAnimator.ofInt(collapsedHeight, expandedHeight);
        animator.addUpdateListener(valueAnimator -> {
            int value = (Integer) valueAnimator.getAnimatedValue();
            setLayoutHeight(value);
            // The spinner restarts only once the panel is taller than 311dp, and only while its
            // layout is hidden; starting it makes the layout visible, so later frames do not
            // restart it.
            if (value > DisplayUtil.dip2px(this, 311) && binding.loadingLayout.getVisibility() == View.GONE) {
                startRotateAnimations();
            }
        });
        animator.setDuration(500);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    private void collapseLayout() {
        ValueAnimator animator = ValueAnimator.ofInt(expandedHeight, collapsedHeight);
        animator.addUpdateListener(valueAnimator -> {
            setLayoutHeight((Integer) valueAnimator.getAnimatedValue());
            // This runs on every frame of the collapse, and clearing and hiding again on later
            // frames has no further effect.
            binding.slowRotateView.clearAnimation();
            binding.fastRotateView.clearAnimation();
            binding.loadingLayout.setVisibility(View.GONE);
        });
        animator.setDuration(500);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    private void setLayoutHeight(int height) {
        topLayoutParams.height = height;
        topLayout.setLayoutParams(topLayoutParams);
        // Margin is collapsedHeight minus height: 0 when collapsed, and for example 480 - 1920 =
        // -1440 px when expanded on a 1920 px screen.
        bottomLayoutParams.setMargins(0, 0, 0, collapsedHeight - height);
        bottomLayout.setLayoutParams(bottomLayoutParams);
    }

    /**
     * Two rotations about each view's centre, one turn per 3000ms and one per 500ms, repeat
     * forever at constant speed because of the linear interpolator.
     */
    private void startRotateAnimations() {
        binding.loadingLayout.setVisibility(View.VISIBLE);
        RotateAnimation slowRotation = new RotateAnimation(0, 360,
        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
        0.5f);
        slowRotation.setDuration(3000);
        slowRotation.setRepeatCount(RotateAnimation.INFINITE);
        slowRotation.setInterpolator(new LinearInterpolator());
        binding.slowRotateView.startAnimation(slowRotation);

        RotateAnimation fastRotation = new RotateAnimation(0, 360,
        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
        0.5f);
        fastRotation.setDuration(500);
        fastRotation.setRepeatCount(RotateAnimation.INFINITE);
        fastRotation.setInterpolator(new LinearInterpolator());
        binding.fastRotateView.startAnimation(fastRotation);
    }

    /**
     * MAIN delivers the event on the UI thread, whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PropertyAnalysisShareEvent e) {
        ZhugeApiManager.zhugeTrack(this, "3.7_发现页_财务分析分享", "分享渠道",e.shareContent);
    }
}

package com.account.book.quanzi.personal.discovery.community;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.discovery.community.entity.CommunityTabRefreshEvent;
import com.account.book.quanzi.personal.discovery.community.event.CommunityActivityFinishEvent;
import com.account.book.quanzi.personal.discovery.community.event.CommunityGoPushEvent;
import com.account.book.quanzi.personal.discovery.community.event.CommunityKeyboardShowEvent;
import com.account.book.quanzi.personal.discovery.community.event.CommunityPushBtnEvent;
import com.account.book.quanzi.personal.discovery.community.message.CommunityMessageActivity;
import com.account.book.quanzi.personal.discovery.community.push.CommunityPushActivity;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 社区首页: the recommend, follow and city feeds as tabs, the message entry and the publish button.
 */
public class CommunityHomeActivity extends BaseActivity {

    // Set when the discovery page opens the community; it reloads its card when this closes.
    public static final String KEY_FROM_DISCOVERY = "key_from_discovery";

    private static final String[] TITLES = {"推荐", "关注", "同城"};
    // Feed types in tab order, as the feeds name themselves in their events
    private static final String[] TYPES = {"recommend", "follow", "city"};

    private ViewPager mViewPager;
    private final TextView[] mTabs = new TextView[TITLES.length];
    private TextView mPushBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout topBar = new LinearLayout(this);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setBackgroundColor(Color.WHITE);
        topBar.addView(createBarText("返回", v -> finish()), new LinearLayout.LayoutParams(dp(60), dp(48)));
        for (int i = 0; i < TITLES.length; i++) {
            final int index = i;
            mTabs[i] = createBarText(TITLES[i], v -> onTabClick(index));
            topBar.addView(mTabs[i], new LinearLayout.LayoutParams(0, dp(48), 1));
        }
        topBar.addView(createBarText("消息", v -> startActivity(new Intent(this, CommunityMessageActivity.class))),
                new LinearLayout.LayoutParams(dp(60), dp(48)));
        content.addView(topBar);

        mViewPager = new ViewPager(this);
        mViewPager.setId(View.generateViewId());
        mViewPager.setOffscreenPageLimit(TITLES.length);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return CommunityHomeRecommendFragment.newInstance();
                    case 1:
                        return CommunityHomeFollowFragment.newInstance();
                    default:
                        return CommunityHomeCityFragment.newInstance();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs(position);
            }
        });
        content.addView(mViewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        mPushBtn = createBarText("发布", v -> openPush());
        mPushBtn.setTextColor(Color.WHITE);
        mPushBtn.setBackgroundColor(Color.parseColor("#11D2C0"));
        FrameLayout.LayoutParams pushParams = new FrameLayout.LayoutParams(dp(56), dp(56), Gravity.BOTTOM | Gravity.END);
        pushParams.setMargins(0, 0, dp(20), dp(30));
        root.addView(mPushBtn, pushParams);
        setContentView(root);
        updateTabs(0);

        // While the keyboard is up for a comment the feed showing scrolls the tapped post above
        // the input; once it is down the publish button comes back.
        KeyboardVisibilityEvent.setEventListener(this, isOpen -> {
            if (isOpen) {
                EventBus.getDefault().post(new CommunityKeyboardShowEvent(TYPES[mViewPager.getCurrentItem()]));
            } else {
                mPushBtn.setVisibility(View.VISIBLE);
            }
        });
        EventBus.getDefault().register(this);
    }

    /**
     * A tap on the tab already showing scrolls its feed to the top and refreshes it.
     */
    private void onTabClick(int index) {
        if (mViewPager.getCurrentItem() == index) {
            EventBus.getDefault().post(new CommunityTabRefreshEvent(TYPES[index]));
        } else {
            switchTab(index);
        }
    }

    public void switchTab(int index) {
        mViewPager.setCurrentItem(index);
    }

    private void updateTabs(int selected) {
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setTextColor(i == selected ? Color.parseColor("#11D2C0") : Color.parseColor("#333333"));
        }
    }

    private void openPush() {
        startActivity(new Intent(this, CommunityPushActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommunityPushBtnEvent event) {
        mPushBtn.setVisibility(event.isShow() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommunityGoPushEvent event) {
        openPush();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (getIntent().getBooleanExtra(KEY_FROM_DISCOVERY, false)) {
            EventBus.getDefault().post(new CommunityActivityFinishEvent());
        }
    }

    private TextView createBarText(String text, View.OnClickListener listener) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(Color.parseColor("#333333"));
        view.setOnClickListener(listener);
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}

package com.account.book.quanzi.personal.discovery.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.activity.MyProfileActivity;
import com.account.book.quanzi.activity.RecommendActivity;
import com.account.book.quanzi.dao.PersonalAndGroupDataDAO;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.discovery.adapter.DiscoveryActivityViewPagerAdapterNew;
import com.account.book.quanzi.personal.discovery.achievement.activity.AchievementActivity;
import com.account.book.quanzi.personal.discovery.activity.DiscoveryPropertyAnalysisActivity;
import com.facebook.soloader.SoLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 30: the discovery page (home page 2) shows the user's cards, menus, promotions and tools as
 * the server holds them; each opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DiscoveryFragmentTest {

    @Before
    public void setUp() {
        SoLoader.setInTestMode();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // The process-wide DAO keeps the home screens of earlier tests as listeners.
        ReflectionHelpers.setStaticField(PersonalAndGroupDataDAO.class, "personalAndGroupDataDAO", null);
    }

    @Test
    public void discoveryShowsItsCardsMenusAndPromotionsAndEachOpensItsScreen() throws Exception {
        TestEnv.namedServerUser(AppStart.startServer(), "13800000030");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btn_tab_3).performClick();
        DiscoveryFragment[] page = new DiscoveryFragment[1];
        Set<String> seen = new HashSet<>();
        // The user scrolls down the page to its last card, the tools.
        TestEnv.await("discovery page", () -> {
            for (Object f : home.getSupportFragmentManager().getFragments()) {
                page[0] = f instanceof DiscoveryFragment ? (DiscoveryFragment) f : page[0];
            }
            if (page[0] == null) {
                return false;
            }
            RecyclerView list = (RecyclerView) TestEnv.find(page[0].getView(), v -> v instanceof RecyclerView);
            list.scrollBy(0, list.getHeight() / 2);
            seen.addAll(AppStart.texts(page[0].getView()));
            return seen.contains("成就") && seen.contains("论坛");
        });
        assertTrue(seen.toString(), seen.contains("小明"));
        assertTrue(seen.toString(), seen.contains("记账0天  成就0个  积分0"));
        assertTrue(seen.toString(), seen.contains("已获得 0/7"));
        assertTrue(seen.toString(), seen.contains("已获得0个"));

        // The tools, menus and promotions each go through PushUtil to their screen; menus and
        // promotions are those the server holds.
        tap(page[0].getView(), "成就");
        opened(AchievementActivity.class);
        // The financial analysis tool opens its screen.
        tap(page[0].getView(), "财务分析");
        Intent[] analysis = new Intent[1];
        TestEnv.await("analysis opened", () -> (analysis[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertTrue(Robolectric.buildActivity(DiscoveryPropertyAnalysisActivity.class, analysis[0]).setup().get()
                .findViewById(R.id.tv_share).isShown());
        assertTrue(seen.toString(), seen.contains("邀请好友") && seen.contains("论坛"));
        tap(page[0].getView(), "邀请好友");
        opened(RecommendActivity.class);
        // Back at the top of the page, the promotions' banners.
        ((RecyclerView) TestEnv.find(page[0].getView(), v -> v instanceof RecyclerView)).scrollToPosition(0);
        ViewPager[] banners = new ViewPager[1];
        TestEnv.await("the banners", () -> (banners[0] = (ViewPager) TestEnv.find(page[0].getView(), v -> v instanceof ViewPager
                && ((ViewPager) v).getAdapter() instanceof DiscoveryActivityViewPagerAdapterNew)) != null);
        assertEquals(2, banners[0].getAdapter().getCount());
        // The user card's name opens the profile.
        tap(page[0].getView(), "小明");
        opened(MyProfileActivity.class);
        // The list takes the page below the header, its bottom on the screen.
        View list = TestEnv.find(page[0].getView(), v -> v instanceof RecyclerView);
        int[] at = new int[2];
        int[] bar = new int[2];
        list.getLocationInWindow(at);
        page[0].getView().findViewById(R.id.top_line).getLocationInWindow(bar);
        assertTrue(at[1] > bar[1] && list.getHeight() > 0
                && at[1] + list.getHeight() <= list.getRootView().getHeight());
        // The banner card has its own height: neither none nor the whole list's.
        assertTrue(banners[0].getHeight() > 0 && banners[0].getHeight() < list.getHeight());
        TestEnv.find(banners[0], View::hasOnClickListeners).performClick();
        opened(RecommendActivity.class);
    }

    /** Taps the view that takes the clicks for the text. */
    private static void tap(View root, String text) {
        View tool = TestEnv.withText(root, text);
        while (!tool.hasOnClickListeners()) {
            tool = (View) tool.getParent();
        }
        tool.performClick();
    }

    private static void opened(Class<?> screen) throws Exception {
        TestEnv.await(screen.getSimpleName() + " opened", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && screen.getName().equals(next.getComponent().getClassName());
        });
    }
}

/*
 * Drives the home screen under Robolectric against a started test server, checking what the
 * discovery page shows and where each of its entries leads. The main test creates a server user,
 * builds the home activity, tabs and slides to the discovery page, and scrolls it with `scrolled`
 * while collecting its texts. It then records a bill and syncs it so the analysis screen has
 * figures, and taps tools, menus, banners and the user card, each checked through `opened`. It
 * ends by calling `setUp` again to stand in for a restart. `setUp` clears the process-wide
 * singletons and open homes, so each test, and the restarted home, starts with no state left in
 * memory.
 */
package com.account.book.quanzi.personal.discovery.fragment;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.MyProfileActivity;
import com.account.book.quanzi.activity.RecommendActivity;
import com.account.book.quanzi.dao.PersonalAndGroupDataDAO;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.activity.PersonalInfoActivity;
import com.account.book.quanzi.personal.discovery.adapter.DiscoveryActivityViewPagerAdapterNew;
import com.account.book.quanzi.personal.discovery.achievement.activity.AchievementActivity;
import com.account.book.quanzi.personal.buget.activity.BudgetDetailActivity;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.discovery.activity.DiscoveryPropertyAnalysisActivity;
import com.account.book.quanzi.personal.utils.reddot.RedDotManager;
import com.facebook.soloader.SoLoader;
import com.lanrovan.android.bbs.gaia.lib.webview.BbsLiteSdkWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import butterknife.internal.DebouncingOnClickListener;
import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The discovery page (home page 2) shows the user's cards, menus, promotions and tools as
 * the server holds them; each opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DiscoveryFragmentTest {

    @Before
    public void setUp() {
        // Keeps SoLoader from loading native libraries, which the JVM host cannot run.
        SoLoader.setInTestMode();
        // Turned on so the first `performClick` of this test is taken rather than dropped by a
        // debounce window an earlier test left closed.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // The process-wide DAO keeps the home screens of earlier tests as listeners.
        ReflectionHelpers.setStaticField(PersonalAndGroupDataDAO.class, "personalAndGroupDataDAO", null);
        // The red dots an earlier test's user was shown.
        ReflectionHelpers.setStaticField(RedDotManager.class, "instance", null);
        // The homes earlier tests left open end: their timers would still ask for the red dots,
        // and a late answer shows again a dot that a tap has cleared.
        for (Activity open : new ArrayList<Activity>(ReflectionHelpers.getStaticField(BaseActivity.class, "liveActivities"))) {
            // The static set is copied before the loop, since destroying an activity may take it
            // out of that set while it is being iterated; only homes are ended.
            if (open instanceof HomeActivity) {
                // Runs `onDestroy` directly, without a lifecycle controller, so the home's timers
                // and listeners stop.
                new Instrumentation().callActivityOnDestroy(open);
            }
        }
    }

    @Test
    public void discoveryShowsItsCardsMenusAndPromotionsAndEachOpensItsScreen() throws Exception {
        // The new user's id becomes the creator of the bill recorded further down.
        String user = TestEnv.namedServerUser(AppStart.startServer(), "13800000030").id;
        // `setup()` takes the home through create, start and resume, so its views and first
        // network requests exist.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The red dots depend on the first syncs, so they must finish before the dot is checked.
        TestEnv.awaitSyncs();
        // The user has opened no discovery menu yet: the discovery tab has a dot, gone once it is opened.
        View tabDot = home.findViewById(R.id.iv_right);
        // Polled, since the dot appears only once the server's answer arrives.
        TestEnv.await("the discovery tab's dot", tabDot::isShown);
        TestEnv.tap(home.findViewById(R.id.btn_tab_3));
        // Checked right after the tap, so the dot must hide synchronously on the tab click.
        assertFalse(tabDot.isShown());
        // Without the slide the pager never reaches the discovery page, and its views would report
        // not shown.
        slide(home);
        // Texts are gathered across every scroll position because the list recycles rows that
        // leave the screen, so early cards are gone by the time the last one shows.
        Set<String> seen = new HashSet<>();
        // The user scrolls down the page to its last card, the tools.
        DiscoveryFragment[] page = {scrolled(home, root -> {
            seen.addAll(AppStart.texts(root));
            // The scroll stops once both texts of the last card, the tools, have been seen.
            return seen.contains("成就") && seen.contains("论坛");
        })};
        assertTrue(seen.toString(), seen.contains("小明"));
        // A new user has no record days, achievements or points, so every count on the user card
        // is 0.
        assertTrue(seen.toString(), seen.contains("记账0天  成就0个  积分0"));
        assertTrue(seen.toString(), seen.contains("已获得 0/7"));
        assertTrue(seen.toString(), seen.contains("已获得0个"));

        // A spending of 30 recorded today, synced up, then the financial analysis.
        ExpenseDAOImpl expenses = new ExpenseDAOImpl(RuntimeEnvironment.getApplication());
        // The first book of a new user is the one the bill goes into.
        BookEntity book = new DataDAO(RuntimeEnvironment.getApplication()).getBooks().get(0);
        ExpenseEntity bill = new ExpenseEntity();
        bill.setUuid(UUID.randomUUID().toString());
        bill.setBookUuid(book.getUuid());
        bill.setCost(30);
        bill.setCreatorId(user);
        // Recorded now so the bill counts toward this month and today in the analysis.
        bill.setRecordTime(System.currentTimeMillis());
        // Stored locally as unsynced; the sync below uploads it.
        expenses.update(bill);
        new DataDAO(RuntimeEnvironment.getApplication()).startSync();
        // The wait ends when no unsynced bill remains in the book, that is, once the server has
        // taken it.
        TestEnv.await("the bill synced", () -> expenses.queryUnsyncedExpenses(book.getUuid()).isEmpty());

        // The tools, menus and promotions each go through PushUtil to their screen; menus and
        // promotions are those the server holds.
        tap(page[0].getView(), "成就");
        // `opened` drains started intents until it finds this class, so intents from earlier taps
        // cannot satisfy a later check.
        opened(AchievementActivity.class);
        // The financial analysis tool opens its screen; the analysis card, whose tap opens
        // nothing, shows no word.
        assertTrue(AppStart.texts(page[0].getView().findViewById(R.id.card_property_analysis)).isEmpty());
        tap(page[0].getView(), "财务分析");
        Intent[] analysis = new Intent[1];
        // Any started activity is accepted here; its intent is kept so the screen can be built
        // from it.
        TestEnv.await("analysis opened", () -> (analysis[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Robolectric does not launch started activities, so the analysis screen is built by hand
        // from its intent.
        View shown = Robolectric.buildActivity(DiscoveryPropertyAnalysisActivity.class, analysis[0]).setup().get()
                .getWindow().getDecorView();
        assertTrue(shown.findViewById(R.id.tv_share).isShown());
        // The analysis worked out from the user's bills and accounts: no income, 30 spent, no
        // record day before today's, no accounts: the base score; its advice opens the budget.
        TestEnv.await("the analysis", () -> AppStart.texts(shown).contains("本月收入0.00，支出30.00"));
        // The texts are printed on failure, so a wrong score or day count shows what the screen
        // held instead.
        assertTrue(AppStart.texts(shown).toString(), AppStart.texts(shown).containsAll(Arrays.asList("40", "已记账1天")));
        // The shared `tap` helper climbs from the text to the ancestor that holds the click
        // listener.
        tap(shown, "本月支出超过了收入，设一个预算吧");
        opened(BudgetDetailActivity.class);
        // These texts were collected during the first scroll down, not read from the current view.
        assertTrue(seen.toString(), seen.contains("邀请好友") && seen.contains("论坛"));
        // The menu shows its picture beside its title.
        TestEnv.await("the menu's picture", () -> TestEnv.find((View) TestEnv.withText(page[0].getView(), "邀请好友").getParent(),
                v -> v instanceof ImageView && ((ImageView) v).getDrawable() instanceof BitmapDrawable) != null);
        // The picture stands above its title, not under it.
        View menuTitle = TestEnv.withText(page[0].getView(), "邀请好友");
        View menuPicture = ((View) menuTitle.getParent()).findViewById(R.id.menu_image);
        int[] picAt = new int[2];
        int[] titleAt = new int[2];
        menuPicture.getLocationInWindow(picAt);
        menuTitle.getLocationInWindow(titleAt);
        // Window y coordinates: a picture at y 100 with height 48 ends at 148, so the title must
        // start at 148 or lower.
        assertTrue(menuPicture.getHeight() > 0 && picAt[1] + menuPicture.getHeight() <= titleAt[1]);
        // Each menu not yet opened has its dot; a finger on 邀请好友 opens it, and its dot goes.
        TestEnv.await("the menus' dots", () -> menuDot(page[0].getView(), "邀请好友").isShown() && menuDot(page[0].getView(), "存钱计划").isShown());
        // The text view itself is tapped here, not its clickable ancestor, as a finger on the word
        // would be.
        TestEnv.tap(TestEnv.withText(page[0].getView(), "邀请好友"));
        opened(RecommendActivity.class);
        // Checked without waiting, so the dot must hide as soon as the menu is opened.
        assertFalse(menuDot(page[0].getView(), "邀请好友").isShown());
        // The forum menu goes to the forum SDK's page.
        tap(page[0].getView(), "论坛");
        opened(BbsLiteSdkWebViewActivity.class);
        // Back at the top of the page, the promotions' banners.
        ((RecyclerView) TestEnv.find(page[0].getView(), v -> v instanceof RecyclerView)).scrollToPosition(0);
        ViewPager[] banners = new ViewPager[1];
        // The adapter check keeps the home's own pager, also a `ViewPager`, from being taken for
        // the banners.
        TestEnv.await("the banners", () -> (banners[0] = (ViewPager) TestEnv.find(page[0].getView(), v -> v instanceof ViewPager
                && ((ViewPager) v).getAdapter() instanceof DiscoveryActivityViewPagerAdapterNew)) != null);
        // One page per promotion the server holds.
        assertEquals(2, banners[0].getAdapter().getCount());
        TestEnv.await("the banner's picture", () -> ((ImageView) TestEnv.find(banners[0], v -> v instanceof ImageView))
                .getDrawable() instanceof BitmapDrawable);
        // After a load that worked, no retry nor status image; a finger on the user card's name
        // opens the profile.
        assertEquals(View.GONE, TestEnv.withText(page[0].getView(), "重试").getVisibility());
        assertEquals(View.GONE, page[0].getView().findViewById(R.id.status_view).getVisibility());
        TestEnv.tap(TestEnv.withText(page[0].getView(), "小明"));
        // The profile intent is kept and used at the end to build the profile screen.
        Intent profile = opened(MyProfileActivity.class);
        // The list takes the page below the header, its bottom on the screen.
        View list = TestEnv.find(page[0].getView(), v -> v instanceof RecyclerView);
        int[] at = new int[2];
        int[] bar = new int[2];
        list.getLocationInWindow(at);
        page[0].getView().findViewById(R.id.top_line).getLocationInWindow(bar);
        // The list top must lie below the header line, and its bottom within the root view's
        // height.
        assertTrue(at[1] > bar[1] && list.getHeight() > 0
                && at[1] + list.getHeight() <= list.getRootView().getHeight());
        // The banner card has its own height: neither none nor the whole list's.
        assertTrue(banners[0].getHeight() > 0 && banners[0].getHeight() < list.getHeight());
        // The first descendant that has a click listener is the banner's click target.
        TestEnv.find(banners[0], View::hasOnClickListeners).performClick();
        opened(RecommendActivity.class);

        // The profile's card page shares the record days with the texts the home stored.
        TestEnv.tap(Robolectric.buildActivity(MyProfileActivity.class, profile).setup().get().findViewById(R.id.rl_top));
        // Built from the intent that the tap on the profile's top row started.
        PersonalInfoActivity card = Robolectric.buildActivity(PersonalInfoActivity.class, opened(PersonalInfoActivity.class)).setup().get();
        // Scrolled at once (a smooth scroll moves only as frames are drawn, which a busy host may not draw in time).
        ScrollView cardPage = (ScrollView) card.findViewById(R.id.share).getParent().getParent();
        // A scroll past the end is clamped, so scrolling by the child's full height lands at the
        // bottom.
        cardPage.scrollTo(0, cardPage.getChildAt(0).getHeight());
        // Lets the layout that follows the scroll run before the tap.
        TestEnv.idle();
        TestEnv.tap(card.findViewById(R.id.share));
        // The tip is read from the dialog the share tap showed last.
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.tipText);
        assertTrue(tip.isShown() && tip.getText().length() > 0);

        // The app started again: the dots come from the server, which keeps the opened menus'.
        setUp();
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestEnv.tap(again.findViewById(R.id.btn_tab_3));
        slide(again);
        // Scrolls until the menu not yet opened shows again with its dot.
        View later = scrolled(again, root -> TestEnv.withText(root, "存钱计划") != null && menuDot(root, "存钱计划").isShown()).getView();
        // Dots of menus opened earlier must stay off after the restart.
        assertFalse(menuDot(later, "邀请好友").isShown() || menuDot(later, "论坛").isShown());
    }

    /** The home's discovery page once the check holds on it, scrolled down half its height at a time till then. */
    private static DiscoveryFragment scrolled(HomeActivity home, Predicate<View> done) throws Exception {
        // One-element array, so the fragment can be written inside the lambda and returned after
        // the wait.
        DiscoveryFragment[] page = new DiscoveryFragment[1];
        TestEnv.await("discovery page", () -> {
            // Every fragment is scanned and the last discovery fragment found is kept; if none is
            // found, the value from the previous poll stays.
            for (Object f : home.getSupportFragmentManager().getFragments()) {
                page[0] = f instanceof DiscoveryFragment ? (DiscoveryFragment) f : page[0];
            }
            // Reports success once the check holds; while no fragment exists it keeps waiting
            // without scrolling.
            if (page[0] == null || done.test(page[0].getView())) {
                return page[0] != null;
            }
            RecyclerView list = (RecyclerView) TestEnv.find(page[0].getView(), v -> v instanceof RecyclerView);
            // Each poll moves half a list height, so consecutive views overlap and no row is
            // skipped between checks.
            list.scrollBy(0, list.getHeight() / 2);
            return false;
        });
        return page[0];
    }

    /** The red dot on the discovery menu's picture. */
    private static View menuDot(View page, String menu) {
        // The title's parent is the menu item; the dot is its one image that is not the menu
        // picture.
        View item = (View) TestEnv.withText(page, menu).getParent();
        return TestEnv.find(item, v -> v instanceof ImageView && v.getId() != R.id.menu_image);
    }

    /** With the server down the page shows its retry and status image; once up, retry loads the cards. */
    @Test
    public void aFailedLoadShowsRetryThatLoadsAgain() throws Exception {
        AppServer server = AppStart.startServer();
        TestEnv.namedServerUser(server, "13800000031");
        // Stopped after the user exists, so the home's first load of the page fails.
        server.stop();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestEnv.awaitSyncs();
        home.findViewById(R.id.btn_tab_3).performClick();
        slide(home);
        View[] retry = new View[1];
        TestEnv.await("the retry", () -> (retry[0] = TestEnv.withText(home.getWindow().getDecorView(), "重试")) != null
                && retry[0].isShown());
        // The retry's parent is the area that also holds the status image, and it is reused after
        // the reload.
        View page = (View) retry[0].getParent();
        // The status image shows a picture of its own size.
        ImageView status = page.findViewById(R.id.status_view);
        assertTrue(status.isShown() && status.getDrawable() != null && status.getHeight() > 0);
        // Restarted on the port the app was given, since the app keeps the server address it
        // started with.
        server.start(URI.create(System.getProperty("app.server")).getPort());
        TestEnv.tap(retry[0]);
        TestEnv.await("the cards", () -> AppStart.texts(page).contains("小明"));
        // After a load that works, the retry and status image are both hidden again.
        assertEquals(View.GONE, retry[0].getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.status_view).getVisibility());
    }

    /** The pager slides to the page: the frame drawn after the slide's time (the host draws none). */
    private static void slide(HomeActivity home) {
        // Pending syncs finish first, then the main looper clock moves one second so the slide's
        // time has passed.
        TestEnv.awaitSyncs();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With no frames drawn, `computeScroll` is what moves the pager to the page at the end of
        // the slide.
        home.findViewById(R.id.view_pager).computeScroll();
    }

    /** Taps the view that takes the clicks for the text. */
    private static void tap(View root, String text) {
        View tool = TestEnv.withText(root, text);
        // Climbs until a view has a listener, so a text inside a clickable row or card still
        // reaches its handler.
        while (!tool.hasOnClickListeners()) {
            tool = (View) tool.getParent();
        }
        tool.performClick();
    }

    private static Intent opened(Class<?> screen) throws Exception {
        Intent[] next = new Intent[1];
        TestEnv.await(screen.getSimpleName() + " opened", () -> {
            // Each poll takes one started intent off the queue, so intents for other screens are
            // dropped on the way.
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null && screen.getName().equals(next[0].getComponent().getClassName());
        });
        return next[0];
    }
}

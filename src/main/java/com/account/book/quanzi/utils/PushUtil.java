/*
 * Routes a push or deep-link URL to an app screen or action. handleUrl first sends forum-host URLs
 * to the BBS SDK. Otherwise it matches the URL against the regex array in PushConfig and reads its
 * query parameters into an OpenData object with parseOpenData. dispatch then maps the matched
 * pattern index to one opener method. Each opener builds an Intent from the stored Context,
 * sometimes checking the current book and login stored at construction first. Because dispatch
 * switches on array positions, the order of PushConfig.pushUrlPatterns and the case numbers in
 * dispatch must stay in step.
 */
package com.account.book.quanzi.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.account.book.quanzi.Config.PushConfig;
import com.account.book.quanzi.activity.BindMobileActivity;
import com.account.book.quanzi.activity.HuaweiSplashConfig;
import com.account.book.quanzi.activity.MyProfileActivity;
import com.account.book.quanzi.activity.RecommendActivity;
import com.account.book.quanzi.activity.StatisticsActivity;
import com.account.book.quanzi.activity.UpdateHeadActivity;
import com.account.book.quanzi.activity.WebViewActivity;
import com.account.book.quanzi.activity.yifenqi.YifenqiActivity;
import com.account.book.quanzi.app.QZApplication;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.entity.DocumentEntity;
import com.account.book.quanzi.group.activity.ExpenseDetailActivity;
import com.account.book.quanzi.group.activity.ExpenseMineActivity;
import com.account.book.quanzi.group.activity.MembersActivity;
import com.account.book.quanzi.personal.accountmap.AccountMapActivity;
import com.account.book.quanzi.personal.activity.BookShareActivity;
import com.account.book.quanzi.personal.activity.CategoryManagerActivity;
import com.account.book.quanzi.personal.activity.ExpensesActivity;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.activity.PersonalInfoActivity;
import com.account.book.quanzi.personal.buget.activity.BudgetDetailActivity;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.database.model.DBMemberModel;
import com.account.book.quanzi.personal.discovery.achievement.activity.AchievementActivity;
import com.account.book.quanzi.personal.discovery.activity.AccountNecessaryActivity;
import com.account.book.quanzi.personal.discovery.activity.DiscoveryPropertyAnalysisActivity;
import com.account.book.quanzi.personal.discovery.community.CommunityHomeActivity;
import com.account.book.quanzi.personal.discovery.community.detail.CommunityDetailActivity;
import com.account.book.quanzi.personal.discovery.community.topic.CommunityTopicActivity;
import com.account.book.quanzi.personal.homepage.activity.ProfileActivityNew;
import com.account.book.quanzi.personal.periodTallyBook.PeriodAccountActivity;
import com.account.book.quanzi.personal.permission.PermissionDialogController;
import com.account.book.quanzi.personal.record.BookRecordActivity;
import com.account.book.quanzi.personal.saveplan.activity.PlanlistActivity;
import com.account.book.quanzi.personal.score.ScoreActivityNew;
import com.account.book.quanzi.personal.service.BookService;
import com.account.book.quanzi.personal.statistics.activity.StatisticHomeActivity;
import com.account.book.quanzi.personal.wallet.activity.WalletActivity;
import com.account.book.quanzi.push.AppPushManager;
import com.account.book.quanzi.views.ProShareDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanrovan.android.bbs.gaia.lib.webview.BbsLiteSdkLauncher;

import java.net.URI;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 * Not static, so each caller builds an instance; the constructor reads login info and opens DAOs
 * once, and every opener reuses them.
 */
public class PushUtil {
    /**
     * Every Intent is started from this Context; since it may not be an Activity, most openers add
     * FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an Activity from a non-Activity
     * context.
     */
    private Context context;
    /**
     * The "app_preference" file supplies the BOOK_ID key read by several openers and the
     * DOCUMENT_CONFIG JSON used by the share dialog.
     */
    private SharedPreferences prefs;
    /**
     * Read once in the constructor, so a login change after construction is not seen by openers
     * that use this field; it may be null, which most openers handle by passing an empty id.
     */
    private LoginInfoDAO.LoginInfo loginInfo;
    private BookDAOImpl bookDao;
    /**
     * Used only by openPersonalExpenseDetail to confirm the expense exists locally before opening
     * it.
     */
    private ExpenseDAOImpl expenseDao;

    public PushUtil(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("app_preference", Context.MODE_PRIVATE);
        loginInfo = new LoginInfoDAO(this.context).getLoginInfo();
        bookDao = new BookDAOImpl(this.context);
        expenseDao = new ExpenseDAOImpl(this.context);
    }

    /**
     * String.matches requires the whole URL to match a pattern, so a pattern without wildcards
     * works only for an exact URL; each pattern is trimmed first, so stray spaces in the config do
     * not affect matching.
     */
    public static boolean isPushUrl(String url) {
        boolean isPushUrl = false;
        // The loop starts at index 1, so pattern 0 alone never makes this return true.
        for (int i = 1; i < PushConfig.pushUrlPatterns.length; i++) {
            if (url.matches(PushConfig.pushUrlPatterns[i].trim())) {
                isPushUrl = true;
                break;
            }
        }
        return isPushUrl;
    }

    public void handleUrl(String url) {
        // Hosts under bbs.lanrovan.com go straight to the BBS SDK and skip pattern matching entirely.
        // The empty check comes first, so an empty URL never reaches Uri.parse here.
        if (!TextUtils.isEmpty(url) && isBbsHost(url)) {
            BbsLiteSdkLauncher bbsliteSdkLauncher = new BbsLiteSdkLauncher();
            bbsliteSdkLauncher.openUrl(QZApplication.getInstance().getCurrentActivity(), url);
            return;
        }
        // From here on url may still be null, because the BBS check above only runs on a non-empty
        // string.
        MyLog.verbose("PushUtil", "url=" + url);
        // the last matching pattern's index selects the target screen
        int callback = -1;
        // A null URL skips matching and leaves callback at -1, which sends it to the plain app
        // launch below.
        if (url != null) {
            // Every pattern is tested with no break, so for example a URL matching patterns 0 and
            // 9 ends with callback 9 and opens the personal expense detail, not the web view.
            for (int i = 0; i < PushConfig.pushUrlPatterns.length; i++) {
                if (url.matches(PushConfig.pushUrlPatterns[i].trim())) {
                    callback = i;
                }
            }
        }
        // Only -1 can reach this branch from the loop above; it means no pattern matched, and the
        // app is simply brought up with its launcher Intent.
        if (callback >= PushConfig.pushUrlPatterns.length || callback <= -1) {
            Intent openAppIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            openAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(openAppIntent);
            return;
        }
        // Parsing runs only after a match, so unmatched URLs are never handed to URI.create.
        AppPushManager.OpenData eb = parseOpenData(url);
        dispatch(eb, callback);
    }

    /**
     * Uri.parse does not throw on bad input; a string with no authority gives a null host, and
     * that counts as not a forum URL.
     */
    private static boolean isBbsHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        // The host is lowercased, and the check needs either an exact host or a dot before the
        // suffix. So "x.bbs.lanrovan.com" matches, but "evilbbs.lanrovan.com" does not pass the endsWith
        // check.
        return host.equals("bbs.lanrovan.com") || host.endsWith(".bbs.lanrovan.com");
    }

    public AppPushManager.OpenData parseOpenData(String url) {
        String groupid = null, bookid = null, expenseid = null, expenseuuid = null;
        String period = null;
        String mTopicId = null;
        String mTopicName = null;
        String mUsername = null;
        String mPath = null;
        String mPkgName = null;
        List<NameValuePair> params = URLEncodedUtils.parse(URI.create(url), "utf-8");
        // Each parameter is tested against every name in turn, so the order of these checks does
        // not matter; a name matches at most one of them.
        for (NameValuePair param : params) {
            if ("expenseid".compareToIgnoreCase(param.getName()) == 0) {
                expenseid = param.getValue();
            }
            if ("groupid".compareToIgnoreCase(param.getName()) == 0) {
                try {
                    groupid = param.getValue();
                } catch (Exception e) {
                    ExceptionReportUtil.report(e);
                }
            }
            if ("bookuuid".compareToIgnoreCase(param.getName()) == 0) {
                try {
                    bookid = param.getValue();
                } catch (Exception e) {
                    ExceptionReportUtil.report(e);
                }
            }
            if ("expenseuuid".compareToIgnoreCase(param.getName()) == 0) {
                try {
                    expenseuuid = param.getValue();
                } catch (Exception e) {
                    ExceptionReportUtil.report(e);
                }
            }
            if ("sharedays".compareToIgnoreCase(param.getName()) == 0) {
                // value is not kept; a non-numeric value throws
                Integer.valueOf(param.getValue());
            }
            if ("period".compareToIgnoreCase(param.getName()) == 0) {
                try {
                    period = param.getValue();
                } catch (Exception e) {
                }
            }
            // The discussionId value is held in mTopicName and later stored as
            // OpenData.discussionId, not as a topic name.
            if ("discussionId".compareToIgnoreCase(param.getName()) == 0) {
                try {
                    mTopicName = param.getValue();
                } catch (Exception e) {
                }
            }
            if ("topicId".compareToIgnoreCase(param.getName()) == 0) {
                try {
                    mTopicId = param.getValue();
                } catch (Exception e) {
                }
            }
            if ("username".compareToIgnoreCase(param.getName()) == 0) {
                try {
                    mUsername = param.getValue();
                } catch (Exception e) {
                }
            }
            if ("path".compareToIgnoreCase(param.getName()) == 0) {
                try {
                    mPath = param.getValue();
                } catch (Exception e) {
                }
            }
            if ("pkgname".compareToIgnoreCase(param.getName()) == 0) {
                try {
                    mPkgName = param.getValue();
                } catch (Exception e) {
                }
            }
        }

        // The full URL is kept as well, because openWebView loads it and showProShareDialog reads
        // its "days" parameter again.
        AppPushManager.OpenData eb = new AppPushManager.OpenData();
        eb.url = url;
        eb.expenseId = expenseid;
        eb.groupId = groupid;
        eb.bookId = bookid;
        eb.expenseUuid = expenseuuid;
        eb.period = period;
        eb.discussionId = mTopicName;
        eb.topicId = mTopicId;
        eb.username = mUsername;
        eb.path = mPath;
        eb.pkgName = mPkgName;
        return eb;
    }

    /**
     * Maps a pattern index from handleUrl to one action; callers outside handleUrl must pass an
     * index that means the same thing in PushConfig.pushUrlPatterns. Indices 1 and 2, 14 and 39,
     * 15 and 40, and 46 and 47 share an action, so several patterns can lead to one screen. Any
     * index outside 0 to 50 falls to the default branch and does nothing, with no fallback launch.
     */
    public void dispatch(final AppPushManager.OpenData eb, int callback) {
        MyLog.verbose("PushUtil", "callback=" + callback);
        switch (callback) {
            case 0:
                openWebView(eb);
                break;
            case 1:
            case 2:
                openExpenseDetail(eb);
                break;
            case 3:
                openHomeBook(eb);
                break;
            case 4:
                openHome(eb);
                break;
            case 5:
                openStatisticsGroup(eb);
                break;
            case 6:
                openStatisticHome(eb);
                break;
            case 7:
                openExpenseMine(eb);
                break;
            case 8:
                openExpenses(eb);
                break;
            case 9:
                openPersonalExpenseDetail(eb);
                break;
            case 10:
                openBookShare(eb);
                break;
            case 11:
                openMembers(eb);
                break;
            case 12:
                openHomeInform(eb);
                break;
            case 13:
                openUpdateHead();
                break;
            case 14:
                bindWx();
                break;
            case 15:
                openBindMobile();
                break;
            case 16:
                openCategoryManager();
                break;
            case 17:
                openSettings();
                break;
            case 18:
                openPeriodAccount();
                break;
            case 19:
                openBookShareByPref();
                break;
            case 20:
                openRecommend();
                break;
            case 21:
                openBookRecord();
                break;
            case 22:
                openPersonalInfo();
                break;
            case 23:
                openYifenqi();
                break;
            case 24:
                openAppDetailsSettings();
                break;
            case 25:
                openAccountNecessary();
                break;
            case 26:
                openScore();
                break;
            case 27:
                openVipJump();
                break;
            case 28:
                openPropertyAnalysis();
                break;
            case 29:
                showProShareDialog(eb);
                break;
            case 30:
                openHomeAccount();
                break;
            case 31:
                openHomeOverview();
                break;
            case 32:
                openBudgetDetail();
                break;
            case 33:
                openAccountMap();
                break;
            case 34:
                openAchievement();
                break;
            case 35:
                openWallet();
                break;
            case 36:
                openPlanList();
                break;
            case 37:
                openWeekStatistics(eb);
                break;
            case 38:
                openGeneralSettings();
                break;
            case 39:
                bindWx();
                break;
            case 40:
                openBindMobile();
                break;
            case 41:
                openStatistics();
                break;
            case 42:
                openCommunityHome();
                break;
            case 43:
                openProfile();
                break;
            case 44:
                openCommunityDetail(eb);
                break;
            case 45:
                openCommunityTopic(eb);
                break;
            case 46:
            case 47:
                openMiniProgram(eb);
                break;
            case 48:
                openMyProfile();
                break;
            case 49:
                openHuaweiSplash();
                break;
            case 50:
                openMarket(eb);
                break;
            default:
                break;
        }
    }

    /**
     * A null pkgName is concatenated as the text "null" into the store URI; any exception from
     * startActivity, such as no app handling market links, is caught and only printed.
     */
    private void openMarket(AppPushManager.OpenData eb) {
        try {
            Uri uri = Uri.parse("market://details?id=" + eb.pkgName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All the work, including which Activity starts, is left to HuaweiSplashConfig.launch.
     */
    private void openHuaweiSplash() {
        HuaweiSplashConfig.launch(context);
    }

    private void openMyProfile() {
        Intent e = new Intent(context, MyProfileActivity.class);
        e.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(e);
    }

    /**
     * Sends a launch request through the WeChat open SDK for the release build of the mini program
     * named by the username parameter. The path is set only when the URL carried one, so otherwise
     * the request keeps the SDK's default path.
     */
    private void openMiniProgram(AppPushManager.OpenData eb) {
        String appId = "YOUR_WECHAT_APP_ID";
        IWXAPI mWxApi = WXAPIFactory.createWXAPI(context, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = eb.username;
        if (eb.path != null) {
            req.path = eb.path;
        }
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        mWxApi.sendReq(req);
    }

    /**
     * The topicId parameter is passed on unchanged and may be null if the URL lacked it.
     */
    private void openCommunityTopic(AppPushManager.OpenData eb) {
        Intent e = new Intent(context, CommunityTopicActivity.class);
        e.putExtra("extra_topic_id", eb.topicId);
        e.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(e);
    }

    /**
     * The extra carries discussionId, which came from the URL's discussionId parameter.
     */
    private void openCommunityDetail(AppPushManager.OpenData eb) {
        Intent e = new Intent(context, CommunityDetailActivity.class);
        e.putExtra("extra_detail_id", eb.discussionId);
        e.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(e);
    }

    private void openProfile() {
        Intent e = new Intent(context, ProfileActivityNew.class);
        e.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(e);
    }

    private void openCommunityHome() {
        Intent e = new Intent(context, CommunityHomeActivity.class);
        e.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(e);
    }

    /**
     * Picks a statistics screen for the book id held by SharedPreferencesUtils, a different source
     * from the "BOOK_ID" key read from prefs elsewhere here. When the book exists and the user is
     * an active member, StatisticHomeActivity opens over that book's whole span of expenses, from
     * the earliest to the latest expense time. In every other case StatisticsActivity opens for
     * today only, with the same id passed as GROUP_ID.
     */
    private void openStatistics() {
        String bookId = SharedPreferencesUtils.getInstance(context).getBookId();
        DataDAO dataDAO = new DataDAO(context);
        BookEntity book = dataDAO.getBookById(bookId);
        // This creates a fresh LoginInfo rather than using the field. A null loginInfo is
        // checked as an empty id.
        LoginInfoDAO.LoginInfo loginInfo = new LoginInfoDAO(context).getLoginInfo();
        Intent i;
        if (book != null && dataDAO.isMemberActive(bookId, loginInfo != null ? loginInfo.id : "")) {
            i = new Intent(context, StatisticHomeActivity.class);
            // A saved statistics member id, if any, is passed as USER_ID; an empty or missing one
            // leaves the extra out.
            String id = SharedPreferencesUtils.getInstance(context).getStatisticMemberId(bookId);
            if (!TextUtils.isEmpty(id)) {
                i.putExtra("USER_ID", id);
            }
            i.putExtra("BOOK_ID", bookId);
            i.putExtra("START_TIME", BookService.getInstance(context).getMinExpenseTime(bookId));
            i.putExtra("END_TIME", BookService.getInstance(context).getMaxExpenseTime(bookId));
        } else {
            i = new Intent(context, StatisticsActivity.class);
            i.putExtra("GROUP_ID", bookId);
            i.putExtra("START_TIME", DateUtils.getTodayStart());
            i.putExtra("END_TIME", DateUtils.getTodayEnd());
        }
        context.startActivity(i);
    }

    /**
     * With period "week" the range is shifted back one week length, so it covers the week before
     * the current one rather than the current week. Any other or missing period shows the book's
     * full span of expense times instead.
     */
    private void openWeekStatistics(AppPushManager.OpenData eb) {
        Intent i = new Intent(context, StatisticHomeActivity.class);
        i.putExtra("BOOK_ID", eb.bookId);
        if (eb != null && "week".equals(eb.period)) {
            // The tracking event fires only on the weekly path, before the Activity starts.
            ZhugeApiManager.zhugeTrack(context, "4.0_周提示_查看详情");
            i.putExtra("START_TIME", DateUtils.getCurrentWeekStart() - DateUtils.getWeekMillis());
            i.putExtra("END_TIME", DateUtils.getCurrentWeekEnd() - DateUtils.getWeekMillis());
            i.putExtra("extra_is_by_week", true);
        } else {
            i.putExtra("START_TIME", BookService.getInstance(context).getMinExpenseTime(eb.bookId));
            i.putExtra("END_TIME", BookService.getInstance(context).getMaxExpenseTime(eb.bookId));
        }
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    private void openWallet() {
        Intent e = new Intent(context, WalletActivity.class);
        e.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(e);
    }

    private void openPlanList() {
        Intent e = new Intent(context, PlanlistActivity.class);
        e.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(e);
    }

    /**
     * Loads the whole push URL, including its query string, and attaches the configured share icon
     * URL.
     */
    public void openWebView(AppPushManager.OpenData eb) {
        Intent e = new Intent(context, WebViewActivity.class);
        e.putExtra("WEB_URL", eb.url);
        e.putExtra("IMAGE_PATH", PushConfig.shareIconUrl);
        e.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(e);
    }

    /**
     * Used for indices 1 and 2; both the expenseid and groupid parameters are passed through and
     * may be null.
     */
    public void openExpenseDetail(AppPushManager.OpenData eb) {
        Intent e = new Intent(context, ExpenseDetailActivity.class);
        e.putExtra("EXPENSE_ID", eb.expenseId);
        e.putExtra("GROUP_ID", eb.groupId);
        e.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(e);
    }

    /**
     * Unlike openHome, this puts the groupid parameter into the BOOK_ID extra.
     */
    public void openHomeBook(AppPushManager.OpenData eb) {
        Intent e = new Intent(context, HomeActivity.class);
        e.putExtra("BOOK_ID", eb.groupId);
        e.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(e);
    }

    public void openHome(AppPushManager.OpenData eb) {
        Intent e = new Intent(context, HomeActivity.class);
        e.putExtra("BOOK_ID", eb.bookId);
        e.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(e);
    }

    /**
     * The range is today's start to today's end as given by DateUtils.
     */
    public void openStatisticsGroup(AppPushManager.OpenData eb) {
        Intent e = new Intent(context, StatisticsActivity.class);
        e.putExtra("GROUP_ID", eb.groupId);
        e.putExtra("START_TIME", DateUtils.getTodayStart());
        e.putExtra("END_TIME", DateUtils.getTodayEnd());
        e.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(e);
    }

    public void openStatisticHome(AppPushManager.OpenData eb) {
        Intent e = new Intent(context, StatisticHomeActivity.class);
        e.putExtra("BOOK_ID", eb.bookId);
        e.putExtra("START_TIME", DateUtils.getTodayStart());
        e.putExtra("END_TIME", DateUtils.getTodayEnd());
        e.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(e);
    }

    public void openExpenseMine(AppPushManager.OpenData eb) {
        Intent e = new Intent(context, ExpenseMineActivity.class);
        e.putExtra("GROUP_ID", eb.groupId);
        e.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(e);
    }

    public void openExpenses(AppPushManager.OpenData eb) {
        Intent e = new Intent(context, ExpensesActivity.class);
        e.putExtra("BOOK_ID", eb.bookId);
        e.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(e);
    }

    /**
     * Looks the expense up by expenseuuid first; if the local database has no such row, nothing is
     * started and the push has no visible effect.
     */
    public void openPersonalExpenseDetail(AppPushManager.OpenData eb) {
        Intent e = new Intent(context, com.account.book.quanzi.personal.expensedetail.ExpenseDetailActivity.class);
        ExpenseEntity entity = (ExpenseEntity) expenseDao.queryById(eb.expenseUuid);
        if (entity != null) {
            e.putExtra("EXPENSE_ID", eb.expenseUuid);
            e.putExtra("BOOK_ID", eb.bookId);
            e.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(e);
        }
    }

    public void openBookShare(AppPushManager.OpenData eb) {
        Intent e = new Intent(context, BookShareActivity.class);
        e.putExtra("BOOK_ID", eb.bookId);
        e.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(e);
    }

    public void openMembers(AppPushManager.OpenData eb) {
        Intent e = new Intent(context, MembersActivity.class);
        e.putExtra("GROUP_ID", eb.groupId);
        e.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(e);
    }

    /**
     * Opens the home screen with SHOW_INFORM set and no book id.
     */
    public void openHomeInform(AppPushManager.OpenData eb) {
        Intent e = new Intent(context, HomeActivity.class);
        e.putExtra("SHOW_INFORM", true);
        e.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(e);
    }

    public void openUpdateHead() {
        Intent e = new Intent(context, UpdateHeadActivity.class);
        e.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(e);
    }

    /**
     * Passes null as the second argument, so whatever that parameter controls is not supplied from
     * a push.
     */
    public void bindWx() {
        BindWxUtil.bindWeixin(context, null);
    }

    public void openBindMobile() {
        Intent i = new Intent(context, BindMobileActivity.class);
        context.startActivity(i);
    }

    /**
     * Follows the guard used by several openers below: a non-empty stored BOOK_ID, a book row for
     * it, and an active membership for the current login. If any check fails, the user is sent to
     * home tab 1 instead of getting an error.
     */
    public void openCategoryManager() {
        String bookId = prefs.getString("BOOK_ID", "");
        if (!TextUtils.isEmpty(bookId)) {
            DataDAO dataDAO = new DataDAO(context);
            BookEntity book = dataDAO.getBookById(bookId);
            // A null login becomes an empty id, so the membership check is still called rather
            // than skipped.
            if (book != null && dataDAO.isMemberActive(bookId, loginInfo != null ? loginInfo.id : "")) {
                Intent e = new Intent(context, CategoryManagerActivity.class);
                e.putExtra("BOOK_ID", bookId);
                e.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(e);
            } else {
                openHomeDefault();
            }
        } else {
            openHomeDefault();
        }
    }

    /**
     * Identical to openHomeAccount: home screen on tab index 1.
     */
    private void openHomeDefault() {
        Intent e = new Intent(context, HomeActivity.class);
        e.putExtra("extra_index", 1);
        e.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(e);
    }

    /**
     * Opens the system settings screen; openGeneralSettings below builds the same Intent.
     */
    public void openSettings() {
        Intent e = new Intent(Settings.ACTION_SETTINGS);
        e.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(e);
    }

    public void openGeneralSettings() {
        Intent e = new Intent(Settings.ACTION_SETTINGS);
        e.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(e);
    }

    /**
     * Uses the same book and membership guard as openCategoryManager before opening the period
     * account screen.
     */
    public void openPeriodAccount() {
        String bookId = prefs.getString("BOOK_ID", "");
        if (!TextUtils.isEmpty(bookId)) {
            DataDAO dataDAO = new DataDAO(context);
            BookEntity book = dataDAO.getBookById(bookId);
            if (book != null && dataDAO.isMemberActive(bookId, loginInfo != null ? loginInfo.id : "")) {
                Intent e = new Intent(context, PeriodAccountActivity.class);
                e.putExtra("BOOK_ID", bookId);
                e.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(e);
            } else {
                openHomeDefault();
            }
        } else {
            openHomeDefault();
        }
    }

    /**
     * Same guard as openCategoryManager, but the book comes from stored preferences rather than
     * the URL, unlike openBookShare.
     */
    public void openBookShareByPref() {
        String bookId = prefs.getString("BOOK_ID", "");
        if (!TextUtils.isEmpty(bookId)) {
            DataDAO dataDAO = new DataDAO(context);
            BookEntity book = dataDAO.getBookById(bookId);
            if (book != null && dataDAO.isMemberActive(bookId, loginInfo != null ? loginInfo.id : "")) {
                Intent e = new Intent(context, BookShareActivity.class);
                e.putExtra("BOOK_ID", bookId);
                e.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(e);
            } else {
                openHomeDefault();
            }
        } else {
            openHomeDefault();
        }
    }

    public void openRecommend() {
        Intent e = new Intent(context, RecommendActivity.class);
        e.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(e);
    }

    /**
     * Unlike the openers above, this checks viewer role only and does not look up the book row
     * first.
     */
    public void openBookRecord() {
        String bookId = prefs.getString("BOOK_ID", "");
        if (!TextUtils.isEmpty(bookId)) {
            // Like the methods above, a null loginInfo is checked as an empty id.
            // Viewers get a permission dialog instead of the record screen. The task event is
            // tracked only when the screen actually opens.
            if (DBMemberModel.create(context).isNotViewer(bookId, loginInfo != null ? loginInfo.id : "")) {
                Intent e = new Intent(context, BookRecordActivity.class);
                e.putExtra("BOOK_ID", bookId);
                e.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(e);
                ZhugeApiManager.zhugeTrack(context, "211_积分_我的任务", "任务名称", "记一笔");
            } else {
                PermissionDialogController controller = new PermissionDialogController(context);
                controller.show();
            }
        } else {
            openHomeDefault();
        }
    }

    /**
     * Same flow as openBookRecord, with IS_FROM_MAP set on the Intent. It reads loginInfo.id
     * directly, without the null check the other openers use.
     */
    public void openBookRecordFromMap() {
        String bookId = prefs.getString("BOOK_ID", "");
        if (!TextUtils.isEmpty(bookId)) {
            if (DBMemberModel.create(context).isNotViewer(bookId, loginInfo.id)) {
                Intent e = new Intent(context, BookRecordActivity.class);
                e.putExtra("IS_FROM_MAP", true);
                e.putExtra("BOOK_ID", bookId);
                e.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(e);
                ZhugeApiManager.zhugeTrack(context, "211_积分_我的任务", "任务名称", "记一笔");
            } else {
                PermissionDialogController controller = new PermissionDialogController(context);
                controller.show();
            }
        } else {
            openHomeDefault();
        }
    }

    public void openPersonalInfo() {
        Intent e = new Intent(context, PersonalInfoActivity.class);
        e.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(e);
    }

    /**
     * Sets SHOW_INFORM here as well, the same flag openHomeInform puts on the home screen.
     */
    public void openYifenqi() {
        Intent e = new Intent(context, YifenqiActivity.class);
        e.putExtra("SHOW_INFORM", true);
        e.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(e);
    }

    /**
     * The package: URI makes Android open this app's own details page, where permissions and
     * notifications can be changed.
     */
    public void openAppDetailsSettings() {
        Intent e = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        e.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(e);
    }

    public void openAccountNecessary() {
        Intent e = new Intent(context, AccountNecessaryActivity.class);
        e.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(e);
    }

    public void openScore() {
        Intent e = new Intent(context, ScoreActivityNew.class);
        e.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(e);
    }

    /**
     * Always loads the fixed VIP address below, ignoring any URL or parameters from the push.
     */
    public void openVipJump() {
        Intent e = new Intent(context, WebViewActivity.class);
        e.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        e.putExtra("WEB_URL", "https://vip.example/vip/inapp/jump/index");
        context.startActivity(e);
    }

    public void openPropertyAnalysis() {
        Intent e = new Intent(context, DiscoveryPropertyAnalysisActivity.class);
        e.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(e);
    }

    /**
     * Shows a share dialog for the user's count of recorded days, taken from the URL's "days"
     * parameter. For "...?days=30" the main text is "30" and the tip text is built from 30 and the
     * saved DOCUMENT_CONFIG. A missing or non-numeric "days" value, a JSON parse failure, or a
     * null login all throw inside the try, and the exception is swallowed, so no dialog appears.
     */
    public void showProShareDialog(AppPushManager.OpenData eb) {
        Uri uri = Uri.parse(eb.url);
        try {
            int days = Integer.valueOf(uri.getQueryParameter("days"));
            // Without a saved config, null is passed to buildShareText, so that method gets a null
            // entity.
            String jsonString = prefs.getString("DOCUMENT_CONFIG", null);
            DocumentEntity configEntity = null;
            if (jsonString != null) {
                configEntity = (DocumentEntity) GsonUtils.fromJson(jsonString, DocumentEntity.class);
            }
            // The date shown is the current time formatted by DateUtils, not a date from the push.
            ProShareDialog.Builder builder = new ProShareDialog.Builder().setHeadUrl(loginInfo.avatar230)
                    .setDateTime(DateUtils.formatChineseFullDate(new Date().getTime()))
                    .setContent(days + "")
                    .setDescription("已累计记账天数")
                    .setTipText(PersonalInfoActivity.buildShareText(configEntity, days))
                    .setShareType(1);
            ProShareDialog dialog = builder.create(context);
            dialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Home screen on tab index 1, the same Intent as the fallback used by the guarded openers.
     */
    public void openHomeAccount() {
        Intent e = new Intent(context, HomeActivity.class);
        e.putExtra("extra_index", 1);
        e.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(e);
    }

    /**
     * Home screen on tab index 0.
     */
    public void openHomeOverview() {
        Intent e = new Intent(context, HomeActivity.class);
        e.putExtra("extra_index", 0);
        e.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(e);
    }

    public void openAccountMap() {
        Intent e = new Intent(context, AccountMapActivity.class);
        e.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(e);
    }

    public void openAchievement() {
        Intent e = new Intent(context, AchievementActivity.class);
        e.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(e);
    }

    /**
     * Requires only a non-empty stored BOOK_ID; it does not check the book row or membership
     * before opening the budget detail, and falls back to home tab 1 otherwise.
     */
    public void openBudgetDetail() {
        String bookId = prefs.getString("BOOK_ID", "");
        if (!TextUtils.isEmpty(bookId)) {
            Intent e = new Intent(context, BudgetDetailActivity.class);
            e.putExtra("BOOK_ID", bookId);
            e.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(e);
        } else {
            openHomeDefault();
        }
    }
}

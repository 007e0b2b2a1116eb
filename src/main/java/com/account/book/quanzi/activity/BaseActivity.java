/*
 * Shared behaviour that every screen inherits. onCreate and onDestroy keep a static list of live
 * screens for closeActivitiesOf. onDestroy also unregisters the network subscriber and dismisses
 * the loading dialog, so neither outlives the screen. Every request goes through the singleton
 * corelib InternetClient, and the many same-purpose methods each end in one of its two send calls.
 * The login DAO and the loading dialog are created lazily. Subclasses must call super.onCreate and
 * super.onDestroy, or the live list goes stale.
 */
package com.account.book.quanzi.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.account.book.quanzi.EventBusEvent.NetWorkEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.api.EventReportRequest;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.entity.eventReport.ReportEvent;
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: the stored login, the app preferences, the corelib request client,
 * screen transitions, toasts, a loading dialog and the status bar.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The preferences file shared by the app's screens and services.
     */
    public static final String APP_PREFERENCES = "app_preference";

    // Screens alive now, oldest first, for closeActivitiesOf.
    private static final List<Activity> liveActivities = new ArrayList<>();

    /**
     * Evaluated per instance, so each subclass gets its own simple class name.
     */
    public final String TAG = getClass().getSimpleName();
    /**
     * Starts as TAG; because it is not final, a screen may set a different tag.
     */
    protected String logTag = TAG;

    /**
     * Image options for the screens that load pictures through Universal Image Loader.
     */
    protected DisplayImageOptions normalOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * Created by getLoginInfoDAO on first use; read it through that getter, not this field.
     */
    private LoginInfoDAO loginInfoDAO;
    /**
     * Null until getLoadingDialog runs, which is why dismissLoadingDialog and onDestroy check it.
     */
    private Dialog loadingDialog;
    /**
     * Set and registered with EventBus only once setNetStateListener is called; onDestroy
     * unregisters it.
     */
    private NetStateSubscriber netStateSubscriber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added right after super.onCreate, so closeActivitiesOf can reach this screen from here
        // on.
        liveActivities.add(this);
    }

    @Override
    protected void onDestroy() {
        // Removed first, so a later closeActivitiesOf no longer reaches a screen that is already
        // going away.
        liveActivities.remove(this);
        if (netStateSubscriber != null) {
            // Without this, the default EventBus would keep the subscriber registered, and its
            // listener with it.
            EventBus.getDefault().unregister(netStateSubscriber);
        }
        // Dismissing here avoids leaking the dialog's window when the screen dies while the dialog
        // is still showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    // The app's own services (QZApplication.getSystemService) by name, after the system's.
    @Override
    public Object getSystemService(String name) {
        Object service = super.getSystemService(name);
        // Example: for a name the system does not know, super returns null and the application is
        // asked next. If getApplication() is null, the null is returned as is.
        return service != null || getApplication() == null ? service : getApplication().getSystemService(name);
    }

    public LoginInfoDAO getLoginInfoDAO() {
        // Built with the application context on first call and reused after that.
        if (loginInfoDAO == null) {
            loginInfoDAO = new LoginInfoDAO(getApplicationContext());
        }
        return loginInfoDAO;
    }

    /**
     * The stored login, or null when nobody is logged in.
     */
    public LoginInfoDAO.LoginInfo getLoginInfo() {
        return getLoginInfoDAO().getLoginInfo();
    }

    /**
     * Returns the same result as getLoginInfo.
     */
    public LoginInfoDAO.LoginInfo loadLoginInfo() {
        return getLoginInfoDAO().getLoginInfo();
    }

    public SharedPreferences getAppPreferences() {
        // MODE_PRIVATE makes the file readable only by this app.
        return getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
    }

    public SharedPreferences getSharedPreferences() {
        // Returns the same shared file as getAppPreferences, not the per-screen file that
        // getPreferences would give.
        return getAppPreferences();
    }

    /**
     * The book the user is on (the stored BOOK_ID), or null before one is chosen.
     */
    public String getBookId() {
        return getAppPreferences().getString("BOOK_ID", null);
    }

    // Private: many screens name a method of their own getInternetClient.
    private InternetClient internetClient() {
        // Passes the application context, not this screen, to the shared client.
        return InternetClient.getInstance(getApplicationContext());
    }

    public boolean isInternetConnected() {
        return internetClient().isNetworkAvailable();
    }

    public boolean isNetworkAvailable() {
        return isInternetConnected();
    }

    /**
     * Tells the listener when the network comes and goes, from the NetWorkEvent the network
     * receiver posts, until the screen is destroyed.
     */
    public void setNetStateListener(NetStateListener listener) {
        // Registered only once per screen, because EventBus throws on a second register; later
        // calls only swap the listener.
        if (netStateSubscriber == null) {
            netStateSubscriber = new NetStateSubscriber();
            EventBus.getDefault().register(netStateSubscriber);
        }
        // Passing null silences the callbacks, but the subscriber stays registered until
        // onDestroy.
        netStateSubscriber.listener = listener;
    }

    public interface NetStateListener {
        void onNetConnected();

        void onNetDisconnected();
    }

    /**
     * Static, so it holds no hidden reference to the screen; its only link is the listener it is
     * given.
     */
    public static class NetStateSubscriber {
        private NetStateListener listener;

        /**
         * MAIN delivers on the UI thread even when the event is posted from a background thread,
         * so the listener may touch views.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(NetWorkEvent event) {
            // Covers events that arrive before a listener is set or after it is set to null.
            if (listener == null) {
                return;
            }
            if (event.getConnected()) {
                listener.onNetConnected();
            } else {
                listener.onNetDisconnected();
            }
        }
    }

    /**
     * Full callback form. Every request method below ends either in this call or in
     * sendRequestLight.
     */
    public <T> void sendRequest(RequestBase<T> request, InternetClient.NetworkCallback<T> callback) {
        internetClient().sendRequest(request, callback);
    }

    public <T> void sendNetRequest(RequestBase<T> request, InternetClient.NetworkCallback<T> callback) {
        sendRequest(request, callback);
    }

    public <T> void request(RequestBase<T> request, InternetClient.NetworkCallback<T> callback) {
        sendRequest(request, callback);
    }

    /**
     * The requests whose body is JSON (getHttpEntity) go through the same client.
     */
    public <T> void requestWithJSon(RequestBase<T> request, InternetClient.NetworkCallback<T> callback) {
        // Makes the same call as sendRequest; nothing here treats a JSON body any differently.
        sendRequest(request, callback);
    }

    /**
     * The light form: the callback gets only the result.
     */
    public <T> void sendLightRequest(RequestBase<T> request, InternetClient.NetLightCallBack<T> callback) {
        // The callback may be null here, as sendRequest(request) and reportEvent pass it.
        internetClient().sendRequestLight(request, callback);
    }

    public <T> void postNetRequest(RequestBase<T> request, InternetClient.NetLightCallBack<T> callback) {
        sendLightRequest(request, callback);
    }

    /**
     * Sends a request whose reply nobody waits for.
     */
    public <T> void sendRequest(RequestBase<T> request) {
        sendLightRequest(request, null);
    }

    /**
     * Sends an analytics event to the server's log.
     */
    public void reportEvent(ReportEvent event) {
        // With no callback, nothing here learns whether the report arrived.
        internetClient().sendRequestLight(new EventReportRequest(event), null);
    }

    /**
     * Tells Zhuge analytics who is using the app, when someone is logged in.
     */
    public void reportUserInfoToZhuge() {
        LoginInfoDAO.LoginInfo loginInfo = getLoginInfo();
        // Nothing is tracked while logged out.
        if (loginInfo != null) {
            // Keys and values are matched by position: id, name, mobile, region.
            ZhugeApiManager.zhugeTrack1(this, "用户信息",
                    new String[]{"id", "名字", "手机", "地区"},
                    new String[]{loginInfo.id, loginInfo.name, loginInfo.mobile, loginInfo.region});
        }
    }

    /**
     * Starts the screen sliding in from the right (anim true) or without a transition.
     */
    public void startActivityWithAnim(Intent intent, boolean anim) {
        startActivity(intent);
        // overridePendingTransition must come right after startActivity to take effect; 0, 0 turns
        // the default animation off.
        if (anim) {
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        } else {
            overridePendingTransition(0, 0);
        }
    }

    public void startActivitySlide(Intent intent, boolean anim) {
        startActivityWithAnim(intent, anim);
    }

    public void launchActivity(Intent intent, boolean anim) {
        startActivityWithAnim(intent, anim);
    }

    public void finishWithoutAnimation() {
        // super, not an override of finish() that may call back here.
        super.finish();
        // Called right after finish, so the closing animation is suppressed.
        overridePendingTransition(0, 0);
    }

    /**
     * Finishes every open screen of the given class.
     */
    public void closeActivitiesOf(Class<? extends Activity> activityClass) {
        // Loops over a copy, so removals made by onDestroy cannot disturb the loop. The class must
        // match exactly, so subclasses of activityClass stay open.
        for (Activity activity : new ArrayList<>(liveActivities)) {
            if (activity.getClass() == activityClass) {
                activity.finish();
            }
        }
    }

    // Network callbacks call these on pool threads; a toast needs the UI thread.
    public void showToast(String text) {
        runOnUiThread(() -> Toast.makeText(this, text, Toast.LENGTH_SHORT).show());
    }

    public void showToast(int resId) {
        runOnUiThread(() -> Toast.makeText(this, resId, Toast.LENGTH_SHORT).show());
    }

    public void showToastRes(int resId) {
        showToast(resId);
    }

    public void toast(String text) {
        showToast(text);
    }

    public void showMessage(String text) {
        showToast(text);
    }

    /**
     * The screen's loading dialog, made on first use.
     */
    public Dialog getLoadingDialog() {
        // One dialog per screen, reused by every show. An outside touch does not cancel it, but
        // the back key still does.
        if (loadingDialog == null) {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("加载中...");
            dialog.setCanceledOnTouchOutside(false);
            loadingDialog = dialog;
        }
        return loadingDialog;
    }

    public void showLoadingDialog() {
        // Showing a dialog on a finishing screen can throw, so that case is skipped.
        if (!isFinishing()) {
            getLoadingDialog().show();
        }
    }

    public void dismissLoadingDialog() {
        // Can be called before any show; with no dialog yet it does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Fills the title bar: the title and the back button.
     */
    public void showTitle(int titleRes) {
        // Layouts without a title bar return null here. The title is then skipped, but the back
        // button is still looked up.
        TextView titleView = findViewById(R.id.tv_title);
        if (titleView != null) {
            titleView.setText(titleRes);
        }
        bindBackButton();
    }

    private void bindBackButton() {
        View backView = findViewById(R.id.back);
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through onBackAction, so a screen's override runs instead of a plain
                    // back.
                    onBackAction();
                }
            });
        }
    }

    /**
     * The title bar's back button; screens override it to act before leaving.
     */
    protected void onBackAction() {
        onBackPressed();
    }

    /**
     * The title bar's right-hand button; screens that show one override this.
     */
    protected void onRightAction() {
    }

    /**
     * Fills the title bar with a right-hand button too; the screen handles that button's clicks.
     */
    public void initTitleBarWithRight(String title, String rightText) {
        // The back button is bound first, so it works even when the layout has no title or
        // right-hand view.
        bindBackButton();
        TextView titleView = findViewById(R.id.tv_title);
        if (titleView != null) {
            titleView.setText(title);
        }
        TextView rightView = findViewById(R.id.tv_right);
        if (rightView != null) {
            rightView.setText(rightText);
            rightView.setVisibility(View.VISIBLE);
            // The lambda calls the overridable method at click time, so the subclass's override is
            // the one used.
            rightView.setOnClickListener(v -> onRightAction());
        }
    }

    public void initTitleBar(int titleRes, int rightTextRes) {
        // Both ids must name strings, or getString throws.
        initTitleBarWithRight(getString(titleRes), getString(rightTextRes));
    }

    /**
     * The index of the logged-in user among a group's members, or -1 when the user is not one.
     */
    public int findMemberIndex(GroupDetailResponse.GroupMember[] members) {
        LoginInfoDAO.LoginInfo loginInfo = getLoginInfo();
        // Also returns -1 while logged out.
        if (members == null || loginInfo == null) {
            return -1;
        }
        for (int i = 0; i < members.length; i++) {
            // Matches on user id; a null stored id matches no member, so the result is -1.
            if (loginInfo.id != null && loginInfo.id.equals(members[i].userid)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Lets the layout draw under a transparent status bar and moves the view with this id down by
     * the status bar's height, so its content stays below the bar.
     */
    public void initStatusBarWithView(int viewId) {
        // A translucent status bar needs KitKat (API 19); on older versions the layout is left
        // unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        // From here the window draws under the status bar, so top content would sit beneath the
        // bar without the padding added below.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View view = findViewById(viewId);
        if (view != null) {
            // Adds to the current top padding, so calling this twice on the same view pads it
            // twice.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    private int getStatusBarHeight() {
        // Looks the height up in the platform's own dimen resources; a missing id gives 0, so no
        // padding is added.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }
}

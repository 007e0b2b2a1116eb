/*
 * Puts the app into a known state before each test and waits for its background work. freshApp
 * wipes the statics an install keeps, and every user helper builds on it. localUser writes a login
 * without a server; serverUser, vipServerUser, namedServerUser and serverGroup log in against an
 * AppServer through send; bookOnServer syncs a book up. idle and await run the main looper only
 * while awaitSyncs finds no thread in a DataDAO sync or an InternetClient call. The view helpers
 * find views and tap them at window coordinates.
 */
package com.account.book.quanzi;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.account.book.quanzi.Serivce.BookOrderService;
import com.account.book.quanzi.Setting.SettingManager;
import com.account.book.quanzi.api.LoginRequest;
import com.account.book.quanzi.api.LoginResponse;
import com.account.book.quanzi.api.ProfileSetNameRequest;
import com.account.book.quanzi.api.SendCodeRequest;
import com.account.book.quanzi.controller.LoginImplController;
import com.account.book.quanzi.dao.GestureDAO;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.group.api.GroupCreateRequest;
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.account.book.quanzi.home.HomeFragment;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.BookDBHelper;
import com.account.book.quanzi.personal.database.model.DBExpenseModel;
import com.account.book.quanzi.utils.SharedPrefUtil;
import com.account.book.quanzi.utils.SharedPreferencesUtils;
import com.bumptech.glide.Glide;
import com.facebook.soloader.SoLoader;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Predicate;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the tests: a clean app per test, waiting on background work, server logins. */
public final class TestEnv {

    private TestEnv() {
    }

    /**
     * The app keeps its login and database helper in statics, which outlive one test in the same
     * sandbox; each test starts as a new install. Creates the Application (lazy in the tests).
     */
    public static Application freshApp() {
        // The host has no native libraries for Fresco's loader to scan.
        SoLoader.setInTestMode();
        // A sync an earlier test started may still be writing.
        awaitSyncs();
        Application app = RuntimeEnvironment.getApplication();
        // The login, database and token are cleared only after awaitSyncs, so a late write from an
        // earlier test's sync cannot land in the new install.
        new LoginInfoDAO(app).clearLoginInfo();
        BookDBHelper.getInstance(app).reset();
        SettingManager.getInstance().setProperty("token", "");
        // These keep the first context they were given, which would be an earlier test's.
        ReflectionHelpers.setStaticField(GestureDAO.class, "mGestureDao", null);
        ReflectionHelpers.setStaticField(BookOrderService.class, "instance", null);
        ReflectionHelpers.setStaticField(SharedPreferencesUtils.class, "utils", null);
        ReflectionHelpers.setStaticField(SharedPrefUtil.class, "preferences", null);
        ReflectionHelpers.setStaticField(DBExpenseModel.class, "instance", null);
        // Glide keeps the pictures an earlier test loaded, under URLs (user/{id}/avatar) that
        // another test's server gives to another user.
        Glide.get(app).clearMemory();
        try {
            // Glide's disk cache may not be cleared on the main thread, so the clear runs on the
            // common pool and get blocks until it is done; a failure, wrapped in
            // ExecutionException, is rethrown unchecked.
            CompletableFuture.runAsync(() -> Glide.get(app).clearDiskCache()).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return app;
    }

    /** A new install with a local login (no server) of the given user id, named 小明. */
    public static Application localUser(String id) {
        Application app = freshApp();
        LoginInfoDAO.LoginInfo info = new LoginInfoDAO.LoginInfo();
        // Only the id and name are set and no token is stored, unlike serverUser.
        info.id = id;
        info.name = "小明";
        new LoginInfoDAO(app).writeLoginInfo(info);
        return app;
    }

    /** A new install logged in on the server as the mobile: login stored, token set. */
    public static LoginInfoDAO.LoginInfo serverUser(AppServer server, String mobile) throws Exception {
        // freshApp runs first because it clears the very login and token property that this method
        // then fills from the server's reply.
        Application app = freshApp();
        LoginInfoDAO.LoginInfo info = login(server, mobile);
        new LoginInfoDAO(app).writeLoginInfo(info);
        SettingManager.getInstance().setProperty("token", info.token);
        return info;
    }

    /** A new install logged in as a user whom the server's admin call for tests has made a VIP. */
    public static LoginInfoDAO.LoginInfo vipServerUser(AppServer server, String mobile) throws Exception {
        // This first login's result is dropped. serverUser then wipes the install and logs in
        // again, so the login it stores is taken after the VIP state is set.
        login(server, mobile);
        admin(server, "vip", "{\"mobile\":\"" + mobile + "\",\"state\":1}");
        return serverUser(server, mobile);
    }

    /** A new personal book of the logged-in user, synced up to the server. */
    public static BookEntity bookOnServer(String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // addBook only writes locally. startSync sends the book, and await polls until the local
        // row's sync state reads 1.
        BookEntity book = new DataDAO(app).addBook(name, 1);
        new DataDAO(app).startSync();
        await("book on the server", () -> new BookDAOImpl(app).getBookById(book.getUuid()).getSyncState() == 1);
        return book;
    }

    /**
     * A returning user: the name set once as CompletePersonalMesActivity sets it, then logged in
     * by phone code through the app's own login (LoginImplController), which stores the login and
     * creates the personal book a new account gets.
     */
    public static LoginInfoDAO.LoginInfo namedServerUser(AppServer server, String mobile) throws Exception {
        // The first session exists only to set the name with its token. The freshApp call that
        // follows discards it, so the second login is that of a returning user.
        serverUser(server, mobile);
        send(new ProfileSetNameRequest("小明"));
        Application app = freshApp();
        CompletableFuture<Void> done = new CompletableFuture<>();
        // The callbacks complete the future from whichever thread the controller uses; onError and
        // onFailed both become an AssertionError.
        new LoginImplController(app, false, "手机").login(app, loginRequest(server, mobile),
                new LoginImplController.LoginCallBack() {
                    public void onSuccess() {
                        done.complete(null);
                    }

                    public void onError(String error) {
                        done.completeExceptionally(new AssertionError(error));
                    }

                    public void onFailed() {
                        done.completeExceptionally(new AssertionError("login failed"));
                    }
                });
        // await returns once the sync of the personal book the login made is written.
        await("the login", done::isDone);
        // get rethrows a failed login as an ExecutionException carrying the AssertionError, so the
        // test stops here instead of reading an empty login.
        done.get();
        return new LoginInfoDAO(app).getLoginInfo();
    }

    /** A group a new named user creates on the server, kept as the app keeps a loaded group. */
    public static GroupDetailResponse.GroupData serverGroup(AppServer server, String mobile) throws Exception {
        namedServerUser(server, mobile);
        // Creates the group on the server as the named user, then stores the reply through
        // GroupDataDAO, which is fetched as a system service of the Application.
        GroupDetailResponse.GroupData group = send(new GroupCreateRequest("旅行", 3)).groupDetailData;
        ((GroupDataDAO) RuntimeEnvironment.getApplication().getSystemService(GroupDataDAO.SERVICE_NAME))
                .addGroupDataMainThread(group);
        return group;
    }

    /** A POST to the server's admin routes for tests (admin/{path}, header X-Admin-Key) with a JSON body. */
    public static void admin(AppServer server, String path, String json) throws Exception {
        // The address comes from the app.server system property. The server object supplies only
        // the key, read reflectively from its adminKey field.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.server") + "/admin/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("X-Admin-Key", (String) ReflectionHelpers.getField(server, "adminKey"));
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        // Reading the response code completes the request; any status other than 200 fails the
        // test.
        assertEquals(200, c.getResponseCode());
    }

    /** Runs the main looper until the condition holds (background threads post to it). */
    public static void await(String what, Callable<Boolean> done) throws Exception {
        // Polls for up to 20 seconds and runs idle before each check. A null or false answer
        // counts as not done, and an exception from the condition ends the wait at once.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (Boolean.TRUE.equals(done.call())) {
                return;
            }
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Runs the main looper while no sync of DataDAO is under way, and returns once the syncs it
     * started are written. A sync writes its answer in one transaction, through the DAOs; a
     * main-thread write meanwhile holds its DAO while it waits for the transaction's connection,
     * and the two then wait on each other for ever.
     */
    public static void idle() {
        // Waiting before the looper runs keeps a main-thread write from meeting a running sync.
        // Waiting after it covers syncs that the looper's tasks just started, so callers see their
        // results written.
        awaitSyncs();
        shadowOf(Looper.getMainLooper()).idle();
        awaitSyncs();
    }

    /** Waits, without running the main looper, until no thread is at a sync or a server call. */
    public static void awaitSyncs() {
        // The 20-second deadline counts from the first look and is never renewed, so syncs that
        // keep following one another also end in a failure.
        long end = System.currentTimeMillis() + 20000;
        // Quiet at three looks in a row: a task handed on to a pool thread shows in neither for a moment.
        for (int quiet = 0; quiet < 3; quiet++) {
            // Each look first waits 10 ms (10,000,000 ns), so a quiet wait lasts at least about 30
            // ms.
            LockSupport.parkNanos(10000000);
            for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
                if (syncing(t.getKey(), t.getValue())) {
                    // -1 becomes 0 at the loop's increment, so any busy thread restarts the count
                    // of quiet looks.
                    quiet = -1;
                    if (System.currentTimeMillis() > end) {
                        fail("a sync still runs on " + t.getKey() + " " + Arrays.toString(t.getValue()));
                    }
                }
            }
        }
    }

    /** DataDAO's sync or a server call on the thread, or a pool thread taking up a task (no frames beyond the JDK's yet). */
    private static boolean syncing(Thread thread, StackTraceElement[] stack) {
        // Names such as pool-1-thread-2, corelib-pool-3 or Thread-5 mark a thread that may be
        // about to run a task.
        boolean starting = thread.getName().matches("(pool-\\d+-thread|corelib-pool|Thread)-\\d+");
        for (StackTraceElement f : stack) {
            // A frame of any nested, anonymous or lambda class of DataDAO or InternetClient means
            // work is under way.
            if (f.getClassName().startsWith(DataDAO.class.getName() + "$")
                    || f.getClassName().startsWith(InternetClient.class.getName() + "$")) {
                return true;
            }
            // A named thread counts as starting only while every frame has a module name (JDK
            // code) and none is getTask, where an idle pool worker waits; one frame of classpath
            // code, which has no module name, clears it.
            starting &= !f.getMethodName().equals("getTask") && f.getModuleName() != null;
        }
        // A thread with an empty stack keeps the verdict of its name alone.
        return starting;
    }

    /** Sends an app request through the app's InternetClient and returns its typed reply. */
    @SuppressWarnings("unchecked")
    public static <T> T send(RequestBase<T> request) throws Exception {
        // The callback completes the future on the client's thread; a failure becomes an
        // AssertionError naming the request.
        CompletableFuture<T> reply = new CompletableFuture<>();
        InternetClient.getInstance(RuntimeEnvironment.getApplication()).sendRequest(request,
                new InternetClient.NetworkCallback<T>() {
                    public void onSuccess(RequestBase<T> r, T result) {
                        reply.complete(result);
                    }

                    public void onFailed(RequestBase<T> r) {
                        reply.completeExceptionally(new AssertionError("request failed: " + r));
                    }
                });
        // A reply later than 20 seconds ends in TimeoutException, and a failure arrives as an
        // ExecutionException.
        return reply.get(20, TimeUnit.SECONDS);
    }

    /** The phone-code login of a mobile against the server, as LoginActivity sends it. */
    public static LoginRequest loginRequest(AppServer server, String mobile) throws Exception {
        // The code request is sent first; the login request is then built with the code that the
        // server reports through codeFor.
        send(new SendCodeRequest(mobile, 0));
        return new LoginRequest(mobile, server.codeFor(mobile));
    }

    /** Logs a mobile in and returns its login record (token, id) without storing it. */
    public static LoginInfoDAO.LoginInfo login(AppServer server, String mobile) throws Exception {
        // Only the reply's login record is returned; nothing is written to LoginInfoDAO or to the
        // token property.
        LoginResponse response = send(loginRequest(server, mobile));
        return response.loginInfo;
    }

    /** The first view under the root (depth first) that matches, or null. */
    public static View find(View root, Predicate<View> match) {
        // The root is tested before its children, so a matching parent hides any matching child;
        // children are searched in index order.
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first text view under the root that shows exactly the text, or null. */
    public static View withText(View root, String text) {
        // The whole displayed text must match, so a label with extra spaces or a suffix is not
        // found.
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** The book name HomeActivity's bookkeeping page shows. */
    public static String shownBook(HomeActivity home) {
        // Returns the first HomeFragment's book name, or null when the activity holds no such
        // fragment.
        for (Object f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return ((TextView) ((HomeFragment) f).getView().findViewById(R.id.book_name)).getText().toString();
            }
        }
        return null;
    }

    /** A small JPEG picture in the app's cache, as a camera or a screenshot leaves one. */
    public static File picture(String name, int width, int height) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank bitmap of the given size is written as JPEG at quality 90, replacing any
            // file of the same name.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** A finger's tap at the middle of the view, delivered to whatever lies there on its window; the looper then runs. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre in window coordinates: a view at (40, 300) of size 200×100 is tapped at (140,
        // 350).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Dispatched from the root view, so the touch goes to whichever view lies on top at that
        // point, not necessarily this one; down and up share the point and are 50 ms apart.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // idle lets any click the tap posts, and the syncs it starts, finish before the caller
        // checks.
        idle();
    }

    /** A finger's tap on the key of a keyboard view that shows the label, where the key lies on the window. */
    public static void tapKey(android.inputmethodservice.KeyboardView keys, String label) {
        for (android.inputmethodservice.Keyboard.Key key : keys.getKeyboard().getKeys()) {
            // Labels are compared as strings, so a key without a label reads as "null"; the first
            // match wins.
            if (label.equals(String.valueOf(key.label))) {
                int[] at = new int[2];
                keys.getLocationInWindow(at);
                // Key positions are relative to the keyboard view, so the view's own offset in the
                // window is added.
                float x = at[0] + key.x + key.width / 2f;
                float y = at[1] + key.y + key.height / 2f;
                long now = SystemClock.uptimeMillis();
                keys.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                keys.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                idle();
                return;
            }
        }
        // Reached only when no key shows the label.
        fail("no key " + label);
    }

    /** The view's top on its window, in px. */
    public static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /** Whether the view shows, has a height and lies whole within its window's height. */
    public static boolean onWindow(View view) {
        // The view must fit between 0 and the root view's height: a top of 1800 with a height of
        // 200 fails in a 1920 px root.
        return view.isShown() && view.getHeight() > 0 && top(view) >= 0 && top(view) + view.getHeight() <= view.getRootView().getHeight();
    }
}

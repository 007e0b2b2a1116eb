/*
 * Runs one process-wide instance that keeps a count per key and a list of callbacks per key, both
 * guarded by the instance's own lock. Counts are set locally through setShow (1 or 0) or from the
 * server through refresh (each slot's num). Every set notifies the key's callbacks with whether
 * the count is above 0, even when the value did not change. Callbacks run at once when already on
 * the main thread and are posted to a main-looper handler otherwise. No method removes a callback,
 * so an observer stays registered for the life of the process.
 */
package com.account.book.quanzi.personal.utils.reddot;

import android.os.Handler;
import android.os.Looper;

import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.rxjava.BaseObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Red dots of the app, each under its own key ("discovery", "menu_<id>", "community_fans"...).
 * A dot shows while its count (as RedDotEntity.num of its slot) is above 0. Views observe a key and
 * are told the dot's state at once and on every change, always on the main thread.
 */
public class RedDotManager {

    /**
     * Created lazily under the class lock, while the maps below are guarded by this instance's
     * lock.
     */
    private static RedDotManager instance;

    /**
     * A key with no entry counts as 0, so its dot is hidden.
     */
    private final Map<String, Integer> counts = new HashMap<String, Integer>();
    /**
     * Callbacks per key, in the order they were registered.
     */
    private final Map<String, List<Function1<Boolean, Unit>>> observers = new HashMap<String, List<Function1<Boolean, Unit>>>();
    /**
     * Bound to the main looper, so posted callbacks always run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized RedDotManager getInstance() {
        if (instance == null) {
            instance = new RedDotManager();
        }
        return instance;
    }

    /**
     * Follows the dot of the key; the callback gets its state now and after every change.
     */
    public static void observe(String key, Function1<Boolean, Unit> callback) {
        RedDotManager manager = getInstance();
        synchronized (manager) {
            List<Function1<Boolean, Unit>> list = manager.observers.get(key);
            if (list == null) {
                list = new ArrayList<Function1<Boolean, Unit>>();
                manager.observers.put(key, list);
            }
            list.add(callback);
        }
        // The current state is delivered after the lock is released, so the callback never runs
        // while the lock is held.
        manager.deliver(callback, isShown(key));
    }

    public static void observeRedDot(String key, Function1<Boolean, Unit> callback) {
        observe(key, callback);
    }

    /**
     * Tells the callback once whether the dot of the key shows.
     */
    public static void checkRedDot(String key, Function1<Boolean, Unit> callback) {
        // A one-off answer; the callback is not registered.
        getInstance().deliver(callback, isShown(key));
    }

    private static boolean isShown(String key) {
        RedDotManager manager = getInstance();
        synchronized (manager) {
            Integer count = manager.counts.get(key);
            // Null, 0 and negative counts all hide the dot.
            return count != null && count > 0;
        }
    }

    public static void setShow(String key, boolean show) {
        setCount(key, show ? 1 : 0);
    }

    private static void setCount(String key, int count) {
        RedDotManager manager = getInstance();
        synchronized (manager) {
            manager.counts.put(key, count);
        }
        // Notified after the lock is released; notifyKey takes it again only to copy the callback
        // list.
        manager.notifyKey(key);
    }

    /**
     * The user has seen the dot: it goes away.
     */
    public static void clear(String key) {
        // Only the local count changes; a later refresh sets the slot to whatever the server
        // sends.
        setShow(key, false);
    }

    public static void clearRedDot(String key) {
        clear(key);
    }

    public static void dismiss(String key) {
        clear(key);
    }

    public static void dismissRedDot(String key) {
        clear(key);
    }

    /**
     * Asks the server for the dots (reddots: slot and count of each) and sets each slot's count
     * (called by the home timer and when the discovery page shows).
     */
    public static void refresh() {
        new HttpBuilder("reddots").observeGetList(RedDotEntity.class).subscribe(new BaseObserver<List<RedDotEntity>>() {
            @Override
            public void onSuccess(List<RedDotEntity> dots) {
                // Slots missing from the response keep their current counts.
                for (RedDotEntity dot : dots) {
                    setCount(dot.slot, dot.num);
                }
            }
        });
    }

    private void notifyKey(String key) {
        List<Function1<Boolean, Unit>> list;
        synchronized (this) {
            List<Function1<Boolean, Unit>> registered = observers.get(key);
            if (registered == null) {
                return;
            }
            // The callbacks run on a copy, outside the lock, so a registration made meanwhile
            // cannot disturb the loop.
            list = new ArrayList<Function1<Boolean, Unit>>(registered);
        }
        // The state is read once and the same value goes to every callback.
        boolean shown = isShown(key);
        for (Function1<Boolean, Unit> callback : list) {
            deliver(callback, shown);
        }
    }

    private void deliver(final Function1<Boolean, Unit> callback, final boolean shown) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.invoke(shown);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.invoke(shown);
                }
            });
        }
    }
}

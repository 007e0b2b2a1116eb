/*
 * A lazily created singleton owns one ActivityStack and registers it as the application's activity
 * lifecycle callbacks. The stack then adds each activity when it is created and drops it when it
 * is destroyed, so finishAll can close every screen still alive. Registration happens only in the
 * call that creates the instance.
 */
package com.account.book.quanzi.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.account.book.quanzi.app.QZApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open activities, so that all of them can be closed at once (logout).
 * The first getInstance() registers it with the application; QZApplication.onCreate should make
 * that first call so that every activity is seen.
 */
public class AppTaskManager {

    private static AppTaskManager instance;

    private final ActivityStack activityStack = new ActivityStack();

    public static synchronized AppTaskManager getInstance() {
        if (instance == null) {
            instance = new AppTaskManager();
            Application application = QZApplication.getInstance();
            // With no application yet the instance is still kept, and later calls return it
            // without registering again.
            if (application != null) {
                application.registerActivityLifecycleCallbacks(instance.activityStack);
            }
        }
        return instance;
    }

    public ActivityStack getActivityStack() {
        return activityStack;
    }

    /**
     * The created, not yet destroyed activities, oldest first.
     */
    public static class ActivityStack implements Application.ActivityLifecycleCallbacks {

        private final List<Activity> activities = new ArrayList<>();

        public void finishAll() {
            // Iterates a copy, so the list may change while activities finish, and skips
            // activities that are already finishing.
            for (Activity activity : new ArrayList<>(activities)) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
            // Clearing empties the stack at once; the later destroy callbacks then remove nothing.
            activities.clear();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}

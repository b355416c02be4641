/*
 * A process-wide registry of the screens that are open. BaseActivity adds itself in onCreate and
 * removes itself in onDestroy, so the list follows the open screens. finishAllActivityExcept
 * closes every registered screen except the one passed in.
 */
package com.zenvobex.mobile.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities so that a screen can close all the others.
 */
public class ActivityLifeManager {
    /**
     * Created on the first getInstance call. getInstance is synchronized so that two threads
     * cannot each create a registry.
     */
    private static ActivityLifeManager instance;

    private final List<Activity> activities = new ArrayList<>();

    public static synchronized ActivityLifeManager getInstance() {
        if (instance == null) {
            instance = new ActivityLifeManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivityExcept(Activity keep) {
        // The loop runs over a copy because it removes entries from the list, and removing from
        // the list it is iterating would throw ConcurrentModificationException. The comparison is
        // by identity.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != keep) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }
}

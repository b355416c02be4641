/*
 * Application base that stores itself as the global instance, reads the version name, and then
 * calls the subclass's init and setCrashHandler, in that order. It also keeps the signed-in user.
 * getCurrUser loads the user once from private shared preferences as Gson JSON and caches it.
 * setCurrUser updates both the cache and the stored JSON. getSessionId reads through getCurrUser.
 */
package com.zenvobex.mobile.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.zenvobex.nx.bean.ModelUserInfo;

public abstract class BaseApplication extends Application {

    private static final String PREFS = "base_app";
    private static final String KEY_USER = "curr_user";

    private static BaseApplication instance;

    public static String mVersionName;

    private ModelUserInfo currUser;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set before init, so setup code in subclasses can already call
        // getInstance.
        instance = this;
        try {
            mVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package info cannot be found, the version name is set to an empty string
            // rather than left null.
            mVersionName = "";
        }
        init();
        setCrashHandler();
    }

    /**
     * The current user, kept across restarts; a new empty user when none was saved.
     */
    public ModelUserInfo getCurrUser() {
        if (currUser == null) {
            String json = prefs().getString(KEY_USER, null);
            // When nothing was saved, parsing is skipped. A null parse result also falls through
            // to a new empty user below, so this method never returns null.
            currUser = json == null ? null : new Gson().fromJson(json, ModelUserInfo.class);
            if (currUser == null) {
                currUser = new ModelUserInfo();
            }
        }
        return currUser;
    }

    public void setCurrUser(ModelUserInfo user) {
        currUser = user;
        // A null user writes a null string, which removes the stored entry. The next getCurrUser
        // call then returns a new empty user.
        prefs().edit().putString(KEY_USER, user == null ? null : new Gson().toJson(user)).apply();
    }

    public String getSessionId() {
        // A missing user does not cause a failure here, because getCurrUser supplies an empty one.
        // The session id itself may still be null.
        return getCurrUser().getSessionId();
    }

    private SharedPreferences prefs() {
        return getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    protected abstract void init();

    protected abstract void setCrashHandler();

    public abstract boolean isLogin();
}

/*
 * Base for the app's fragments. On attach it caches the host activity and this fragment's child
 * fragment manager. It calls the subclass's preData when the view is requested. Progress, toast
 * and navigation calls are forwarded to the host BaseActivity. Transactions from
 * getFragmentTransaction act on the child manager, so fragments added through them nest inside
 * this one.
 */
package com.zenvobex.mobile.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach, so it is null before the fragment is attached. Every method that forwards
     * to the host depends on it.
     */
    protected Activity mActivity;

    /** This fragment's child fragment manager: child fragments and sheets live inside it. */
    protected FragmentManager fragmentManager;

    protected FragmentTransaction fragmentTransaction;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        fragmentManager = getChildFragmentManager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs each time the view is created, so preData repeats whenever this fragment's view is
        // rebuilt. This version returns no view of its own.
        preData();
        return null;
    }

    /** Starts the fragment's first requests. */
    public abstract void preData();

    public FragmentTransaction getFragmentTransaction() {
        // Each call begins a new transaction on the child manager, stores it in
        // fragmentTransaction, and leaves it to the caller to commit.
        fragmentTransaction = getChildFragmentManager().beginTransaction();
        return fragmentTransaction;
    }

    /** The screens that host these fragments are BaseActivities: their dialogs, toasts and starts serve. */
    private BaseActivity host() {
        // Throws ClassCastException when the host is not a BaseActivity, and NullPointerException
        // when called before onAttach.
        return (BaseActivity) mActivity;
    }

    public void showProgress() {
        host().showProgress();
    }

    public void dismissProgress() {
        host().dismissProgress();
    }

    public void showToast(String msg) {
        host().showToast(msg);
    }

    public void goActivity(Class<?> cls) {
        host().goActivity(cls);
    }

    public void goActivity(Class<?> cls, HashMap<String, String> extras) {
        host().goActivity(cls, extras);
    }

    public void goActivityAndFinish(Class<?> cls) {
        host().goActivityAndFinish(cls);
    }

    /** Starts the activity of the given class name. */
    public void goActivityByName(String className) {
        // The name is resolved within the host's own package, so it must be the fully qualified
        // name of an activity in this app.
        startActivity(new Intent().setClassName(mActivity, className));
    }
}

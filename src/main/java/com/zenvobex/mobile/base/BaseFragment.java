package com.zenvobex.mobile.base;

import android.app.Activity;
import android.app.ProgressDialog;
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
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;

    /** This fragment's child fragment manager: child fragments and sheets live inside it. */
    protected FragmentManager fragmentManager;

    protected FragmentTransaction fragmentTransaction;

    private ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        fragmentManager = getChildFragmentManager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        preData();
        return null;
    }

    @Override
    public void onDestroy() {
        dismissProgress();
        super.onDestroy();
    }

    /** Starts the fragment's first requests. */
    public abstract void preData();

    public FragmentTransaction getFragmentTransaction() {
        fragmentTransaction = getChildFragmentManager().beginTransaction();
        return fragmentTransaction;
    }

    public void showProgress() {
        if (mActivity == null) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mActivity);
        }
        if (!progressDialog.isShowing() && !mActivity.isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        if (mActivity != null) {
            Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void goActivity(Class<?> cls) {
        startActivity(new Intent(mActivity, cls));
    }

    public void goActivity(Class<?> cls, HashMap<String, String> extras) {
        Intent intent = new Intent(mActivity, cls);
        if (extras != null) {
            for (Map.Entry<String, String> e : extras.entrySet()) {
                intent.putExtra(e.getKey(), e.getValue());
            }
        }
        startActivity(intent);
    }

    public void goActivityAndFinish(Class<?> cls) {
        goActivity(cls);
        mActivity.finish();
    }

    /** Starts the activity of the given class name. */
    public void goActivityByName(String className) {
        startActivity(new Intent().setClassName(mActivity, className));
    }
}

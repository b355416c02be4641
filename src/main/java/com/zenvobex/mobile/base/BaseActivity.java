/*
 * Common base for the app's screens. onCreate registers the screen with ActivityLifeManager and
 * then calls the subclass's preData. onDestroy first closes any open progress dialog and then
 * unregisters the screen. The class also gives subclasses a progress dialog that is built on first
 * use and then reused, short toasts, status-bar coloring, and shortcuts for starting screens with
 * optional string extras.
 */
package com.zenvobex.mobile.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;
import android.widget.Toast;

import com.zenvobex.mobile.app.ActivityLifeManager;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * Holds the transaction from the last getFragmentTransaction call. Each call replaces it with
     * a new transaction that the caller must commit.
     */
    protected FragmentTransaction fragmentTransaction;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLifeManager.getInstance().addActivity(this);
        // preData runs inside super.onCreate. A subclass that calls setContentView after
        // super.onCreate therefore has no views yet when preData runs.
        preData();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the screen goes away so that a dialog still showing does
        // not outlive its window.
        dismissProgress();
        ActivityLifeManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /** Builds the screen and starts its first requests. */
    public abstract void preData();

    public void setStatusBar(int colorRes) {
        // The window must draw the system bar backgrounds for the status bar color set on the next
        // line to show.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }

    public FragmentTransaction getFragmentTransaction() {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        return fragmentTransaction;
    }

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        // Does nothing when the dialog is already visible or the screen is finishing, because a
        // dialog cannot be shown on a window that is closing.
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void goActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void goActivity(Class<?> cls, HashMap<String, String> extras) {
        Intent intent = new Intent(this, cls);
        // A null map starts the screen with no extras. Otherwise each entry becomes a string extra
        // under its key.
        if (extras != null) {
            for (Map.Entry<String, String> e : extras.entrySet()) {
                intent.putExtra(e.getKey(), e.getValue());
            }
        }
        startActivity(intent);
    }

    public void goActivityAndFinish(Class<?> cls) {
        goActivity(cls);
        // finish runs after startActivity, so the next screen has already been requested when this
        // one closes.
        finish();
    }
}

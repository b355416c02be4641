/*
 * Runs the login screen. initView fills the fields from the application's current user and wires
 * the button, which checks that neither field is empty and then passes both to LoginPresenter. The
 * presenter answers through the BaseNetworkInterface methods below: loaddingFinish clears the busy
 * state, requestSuccess stores the user and opens MainTabActivity, and requestError shows a toast.
 * isLogining is the shared state that keeps a second tap from starting another request while one
 * is running.
 */
package com.zenvobex.nx.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvobex.mobile.app.ActivityLifeManager;
import com.zenvobex.mobile.base.BaseActivity;
import com.zenvobex.mobile.network.BaseNetworkInterface;
import com.zenvobex.mobile.utils.StringTool;
import com.zenvobex.mobile.utils.ViewUtil;
import com.zenvobex.nx.R;
import com.zenvobex.nx.activity.MainTabActivity;
import com.zenvobex.nx.activity.user.presenter.LoginPresenter;
import com.zenvobex.nx.app.MainApplication;
import com.zenvobex.nx.bean.ModelUserInfo;

public class LoginActivity extends BaseActivity implements BaseNetworkInterface {

    private EditText etUserName, etPwd;
    private Button mButton;
    private Context context = this;
    private LoginPresenter loginPresenter;
    /**
     * Set to true on a tap that starts a request and reset only in loaddingFinish. The presenter
     * calls loaddingFinish on every response and every failure, so the flag cannot stay stuck
     * after a request ends.
     */
    private boolean isLogining = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);
        setStatusBar(R.color.logincolor);
        initView();
        ActivityLifeManager.getInstance().finishAllActivityExcept(this);
    }

    private void initView() {
        etUserName = findViewById(R.id.edit_use);
        etPwd = findViewById(R.id.edit_password);
        mButton = findViewById(R.id.button);
        ViewUtil.setText((TextView) findViewById(R.id.tv_version), MainApplication.mVersionName);
        // The presenter keeps this activity as its callback target, and it must exist before the
        // click listener can run.
        loginPresenter = new LoginPresenter(this);
        //用户名密码填入
        ViewUtil.setEdit(etUserName, MainApplication.getInstance().getCurrUser().getUserName());
        // The current user holds the password that requestSuccess copied from this field, so the
        // last successful login fills in both fields here.
        ViewUtil.setEdit(etPwd, MainApplication.getInstance().getCurrUser().getPassword());
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps made while a request is running are ignored without any toast.
                if (!isLogining) {
                    if (StringTool.isEmpty(etUserName.getText().toString())) {
                        showToast("请输入用户名");
                    } else if (StringTool.isEmpty(etPwd.getText().toString())) {
                        showToast("请输入密码");
                    } else {
                        // Progress is shown and the flag is set before the asynchronous call, so a
                        // second tap in the meantime is dropped.
                        showProgress();
                        isLogining = true;
                        loginPresenter.login(etUserName.getText().toString(), etPwd.getText().toString());
                    }
                }
            }
        });
    }

    @Override
    public void preData() {

    }

    @Override
    public void loadding() {

    }

    @Override
    public void loaddingFinish() {
        // The presenter calls this before any success callback, including when the response is
        // rejected and requestSuccess never follows.
        isLogining = false;
        dismissProgress();
    }

    @Override
    public void requestSuccess(Object object) {
        ModelUserInfo modelUser = (ModelUserInfo) object;
        // A null result leaves the user on this screen with nothing shown, because the progress
        // was already dismissed.
        if (object != null) {
            // Replaces the returned user's password with the typed one before it becomes the
            // application's current user.
            modelUser.setPassword(etPwd.getText().toString());
            MainApplication.getInstance().setCurrUser(modelUser);
            goActivityAndFinish(MainTabActivity.class);
        }
    }

    @Override
    public void requestError(String msg) {
        // The message argument is not used, so every failure shows the same long toast.
        Toast.makeText(context, "登录失败", Toast.LENGTH_LONG).show();
    }
}

/*
 * Shows the current user's profile screen, with the user name from MainApplication and a contact
 * phone number fetched through LoginPresenter. The fragment is that presenter's callback target,
 * so the phone arrives in requestSuccess and is then shown. Clicks can leave the host activity,
 * open the about screen, or log out by blanking the stored password and moving to the login
 * screen.
 */
package com.zenvobex.nx.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvobex.mobile.base.BaseFragment;
import com.zenvobex.mobile.network.BaseNetworkInterface;
import com.zenvobex.mobile.utils.StringTool;
import com.zenvobex.mobile.utils.ViewUtil;
import com.zenvobex.nx.R;
import com.zenvobex.nx.activity.AboutActivity;
import com.zenvobex.nx.activity.user.LoginActivity;
import com.zenvobex.nx.activity.user.presenter.LoginPresenter;
import com.zenvobex.nx.app.MainApplication;

public class MineFragment extends BaseFragment implements View.OnClickListener, BaseNetworkInterface{

    private View mView;

    private ImageView ivLeft;
    private TextView tvTitle;
    private TextView accountIdentity;
    private RelativeLayout layoutAbout;
    private Button btnLogout;
    private TextView phoneTv;
    private LoginPresenter loginPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is built once and reused. Because initView calls getPhone, the phone lookup is
        // also made only once.
        if (mView == null) {
            initView(inflater, container);
        }

        // Detaches a reused view from its previous container, since a View can have only one
        // parent.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return mView;
    }

    @Override
    public void preData() {
    }


    private void initView(LayoutInflater inflater, ViewGroup container) {
        mView = inflater.inflate(R.layout.frag_mine, container, false);
        tvTitle =  mView.findViewById(R.id.tv_title);
        tvTitle.setText("我的");
        ivLeft = mView.findViewById(R.id.iv_left);
        ivLeft.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        ivLeft.setImageResource(R.mipmap.icon_left);
        accountIdentity = (TextView) mView.findViewById(R.id.account_identity);
        layoutAbout = (RelativeLayout) mView.findViewById(R.id.about_relayout);
        layoutAbout.setOnClickListener(this);
        //获取联系方式
        phoneTv = mView.findViewById(R.id.phone_tv);
        //退出登录
        btnLogout = mView.findViewById(R.id.btn_logout);
        btnLogout.setOnClickListener(this);
        // The same current-user name is shown here and used below as the key for the phone lookup.
        ViewUtil.setText(accountIdentity,MainApplication.getInstance().getCurrUser().getUserName());
        //获取联系电话
        getPhone(MainApplication.getInstance().getCurrUser().getUserName());

    }

    //获取联系电话
    private void getPhone(String User) {
        // A fresh presenter is created on each call, with this fragment receiving its callbacks.
        loginPresenter = new LoginPresenter(this);
        loginPresenter.getPhone(User);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The back icon closes the whole host activity, not just this fragment.
            case R.id.iv_left:
                mActivity.finish();
                break;
            case R.id.about_relayout:
                goActivity(AboutActivity.class);
                break;
            // The current user is passed back to setCurrUser after its password is blanked, so the
            // saved user keeps its name but no password before the login screen replaces this one.
            case R.id.btn_logout:
                //清除密码
                MainApplication.getInstance().getCurrUser().setPassword("");
                //保存用户
                MainApplication.getInstance().setCurrUser(MainApplication.getInstance().getCurrUser());
                //跳转到登录页面
                goActivityAndFinish(LoginActivity.class);
            default:
                break;
        }
    }

    @Override
    public void loadding() {
        showProgress();
    }

    @Override
    public void loaddingFinish() {
        dismissProgress();
    }

    @Override
    public void requestSuccess(Object object) {
        // Only non-empty String responses are shown. The first and last characters are dropped, so
        // a 13-character response displays its middle 11.
        if (object instanceof String) {
            if(!StringTool.isEmpty(object.toString())){
                String tel = (String) object;
                String realTel = tel.substring(1,tel.length()-1);
                ViewUtil.setText(phoneTv,realTel);
            }
        }
    }

    @Override
    public void requestError(String msg) {

    }
}

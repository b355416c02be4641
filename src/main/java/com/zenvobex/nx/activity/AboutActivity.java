/*
 * Shows the about screen with a title, a back arrow and the app version from
 * MainApplication.mVersionName, all set up in preData.
 */
package com.zenvobex.nx.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvobex.mobile.base.BaseActivity;
import com.zenvobex.mobile.utils.ViewUtil;
import com.zenvobex.nx.R;
import com.zenvobex.nx.app.MainApplication;

//关于
public class AboutActivity extends BaseActivity  implements View.OnClickListener {
    private ImageView ivLeft;
    private TextView tvTitle;


    @Override
    public void preData() {
        setContentView(R.layout.act_about);
        setStatusBar(R.color.main_color);
        init();
    }

    private void init() {
        tvTitle=findViewById(R.id.tv_title);
        tvTitle.setText("关于");
        ivLeft=findViewById(R.id.iv_left);
        ivLeft.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        ivLeft.setImageResource(R.mipmap.icon_left);
        ViewUtil.setText((TextView) findViewById(R.id.tv_version),"版本：V"+MainApplication.mVersionName);
    }


    @Override
    public void onClick(View view) {
        // Only the back arrow has a case: it sets result code 3 for the caller and closes. The
        // title is registered as a listener, but clicking it does nothing.
        switch (view.getId()) {
            case R.id.iv_left:
                setResult(3);
                finish();
                break;
        }
    }
}

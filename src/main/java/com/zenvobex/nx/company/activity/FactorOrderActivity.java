/*
 * Shows a ranking of companies by their share of emissions for one pollutant factor. The intent's
 * "model" label becomes the title and is mapped to a factor code. That code is sent with
 * "areaType" and the session id to FactorRankPresenter. The ranked list comes back through
 * requestSuccess and is handed to a CityAreaStandardView, whose height is set to fit its rows.
 */
package com.zenvobex.nx.company.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvobex.mobile.base.BaseActivity;
import com.zenvobex.mobile.base.BaseApplication;
import com.zenvobex.mobile.network.BaseNetworkInterface;
import com.zenvobex.mobile.utils.ScreenUtil;
import com.zenvobex.nx.company.R;
import com.zenvobex.nx.company.model.ModelRank;
import com.zenvobex.nx.company.presenter.FactorRankPresenter;
import com.zenvobex.nx.company.view.CityAreaStandardView;
import com.zenvobex.nx.company.view.CityStandardView;

import java.util.ArrayList;
import java.util.List;

public class FactorOrderActivity extends BaseActivity implements View.OnClickListener, BaseNetworkInterface {
    private ImageView ivLeft;
    private TextView tvTitle;
    private String model;
    private String factorCode;
    private String areaType;
    private FactorRankPresenter factorRankPresenter;
    private float mDensity;

    private CityAreaStandardView mCityChild;
    private CityStandardView mCityViewParent;
    private ArrayList<ModelRank> factorList;
    @Override
    public void preData() {
        setContentView(R.layout.act_factororder);
        setStatusBar(R.color.main_color);
        init();
    }

    private void init() {
        mDensity = getResources().getDisplayMetrics().density;
        // Densities below 3.0 are replaced with 2.8, so 2.0 becomes 2.8 while 3.0 and above are
        // kept as they are.
        if (mDensity<3.0){
            mDensity = (float) 2.8 ;
        }
        Intent t = getIntent();
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // The extras are read only when a model label is present; otherwise model, areaType and
        // factorCode stay null.
        if (t.getStringExtra("model") != null) {
            model = t.getStringExtra("model");
            areaType = t.getStringExtra("areaType");
            factorCode = getFactorCode(model);
        }
        tvTitle.setText("企业" + model + "排放比例排名");
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        ivLeft.setOnClickListener(this);
        ivLeft.setImageResource(R.mipmap.icon_left);
        getData(areaType, factorCode);
        mCityViewParent = (CityStandardView) findViewById(R.id.view_standard_city);
        mCityChild = (CityAreaStandardView) findViewById(R.id.view_child_city);

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        }
    }

    private void getData(String areaType, String factor) {
        factorRankPresenter = new FactorRankPresenter(this);
        factorRankPresenter.getFactorRank(areaType, factor, BaseApplication.getInstance().getSessionId());

    }

    private String getFactorCode(String model) {
        // Each known factor label maps to its code, and any other label gives an empty code.
        return model.equals("烟尘") ? "01" : (model.equals("SO2") ? "02" : (model.equals("氮氧化物") ? "03" : (model.equals("COD") ? "011" : (model.equals("氨氮") ? "060" : (model.equals("废水") ? "B01" : (model.equals("非甲烷总烃") ? "NMHC" : (model.equals("甲烷") ? "CH4" : (model.equals("总烃") ? "THC" : ""))))))));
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
        if (object instanceof List) {
            factorList = (ArrayList<ModelRank>) object;
            // The parent scale is fixed at a maximum of 100.
            mCityViewParent.setMaxValue(100);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mCityChild.getLayoutParams();
            // The child view is given 30 dp per ranked entry plus two extra rows; for example, 5
            // entries give dip2px(210).
            params.height = ScreenUtil.dip2px((factorList.size()+2)*30);
            mCityChild.setData(factorList);
        }

    }

    @Override
    public void requestError(String s) {

    }
}

/*
 * Shows the water-quality detail for one monitoring section. preData inflates the layout, and
 * initView binds the views and, when the intent carries an "id" extra, requests the detail through
 * WaterDetailPresenter. Both presenters report back to this activity, and requestSuccess
 * dispatches on the result type. A monitor detail fills the icons and both lists, then fetches the
 * history of the first factor. A history result feeds the line chart. Tapping a factor in the
 * horizontal list requests that factor's history under mMmonitorId, so that field must be set by a
 * detail response before any tap can fetch correctly.
 */
package com.zenvobex.nx.water.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvobex.mobile.base.BaseActivity;
import com.zenvobex.mobile.base.BaseApplication;
import com.zenvobex.mobile.network.BaseNetworkInterface;
import com.zenvobex.mobile.utils.CollectionUtils;
import com.zenvobex.nx.commonlibrary.bean.ModelValue;
import com.zenvobex.nx.water.R;
import com.zenvobex.nx.water.adapter.FactorTrendAdapter;
import com.zenvobex.nx.water.adapter.FactorValueAdapter;
import com.zenvobex.nx.water.adapter.OnRecFactorItemClickListener;
import com.zenvobex.nx.water.model.ModelFactor;
import com.zenvobex.nx.water.model.ModelWaterHistoryDto;
import com.zenvobex.nx.water.model.ModelWaterMonitorDetail;
import com.zenvobex.nx.water.presenter.FactorHisDataPresenter;
import com.zenvobex.nx.water.presenter.WaterDetailPresenter;
import com.zenvobex.nx.water.util.DragScrollView;
import com.zenvobex.nx.water.widget.WaterLineView;

import java.util.ArrayList;

public class SectionInfoActivity extends BaseActivity implements View.OnClickListener,BaseNetworkInterface {

    private RecyclerView recFactor;
    private ImageView ivLeft; //返回键
    private TextView tvTitle; //标题

    private ImageView imgWatersort;//水质类别图标
    private TextView tvWatersort;
    private ImageView imgWatertrend;//水质变化图标
    private TextView tvWatertrend;
    private TextView tvFactortrend;//因子浓度变化趋势
    private TextView tvFactorvalue;//因子浓度值

    private TextView tvWatercase;

    private RecyclerView recSectioninfo;

    private FactorValueAdapter factorValueAdapter;

    private WaterLineView waterLineView;

    /**
     * Palette passed to WaterLineView.setLineDatas for every history response; six hex colours
     * running from red to blue.
     */
    private String[] colors = {"#E12234","#EE8E00","#D9CC4C","#85C941","#03A9F4","#3876CC"};

    private WaterDetailPresenter waterDetailPresenter;
    private FactorHisDataPresenter factorHisDataPresenter;
    private ModelWaterMonitorDetail modelWaterMonitorDetail;

    private FactorTrendAdapter factorTrendAdapter;

    private ModelWaterHistoryDto modelWaterHistoryDto;

    /**
     * Id of the first factor in the latest detail response; the click listener does not update it.
     */
    private String mFactorId;
    /**
     * Monitor id from the latest detail response, reused by every factor-click history request.
     */
    private String mMmonitorId;
    private DragScrollView layoutScroll;

    /**
     * The layout must be set before initView, because its findViewById calls return null on an
     * empty content view.
     */
    @Override
    public void preData() {
        setContentView(R.layout.act_sectioninfo);
        setStatusBar(R.color.main_color);
        initView();
    }

    private void initView(){
        waterLineView = (WaterLineView)findViewById(R.id.waterLineView);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        tvWatercase = (TextView) findViewById(R.id.tv_watercase);
        imgWatersort = (ImageView) findViewById(R.id.img_watersort);
        tvWatersort = (TextView) findViewById(R.id.tv_watersort);
        imgWatertrend = (ImageView) findViewById(R.id.img_watertrend);
        tvWatertrend = (TextView) findViewById(R.id.tv_watertrend);
        tvFactortrend = (TextView) findViewById(R.id.tv_factortrend);
        recFactor = (RecyclerView) findViewById(R.id.rec_factor);
        tvFactorvalue = (TextView) findViewById(R.id.tv_factorvalue);
        recSectioninfo = (RecyclerView) findViewById(R.id.rec_sectioninfo);
        layoutScroll = (DragScrollView)findViewById(R.id.layout_scroll);
        final Intent intent = getIntent();
        // Without an "id" extra no request is made, so layoutScroll is never switched to visible
        // by setUIData. Concatenating with "" shows a missing name as the text "null".
        if (intent != null&&intent.getStringExtra("id")!=null) {
            tvTitle.setText(""+intent.getStringExtra("name"));
            // The "time" extra is forwarded as is and may be null.
            getData(intent.getStringExtra("id"),BaseApplication.getInstance().getSessionId(),intent.getStringExtra("time"));
        }

        ivLeft.setImageResource(R.mipmap.icon_left);

        // Each RecyclerView needs its own LayoutManager: the factor list scrolls horizontally and
        // the value list vertically.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recFactor.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recSectioninfo.setLayoutManager(linearLayoutManager1);
        ivLeft.setOnClickListener(this);

    }

    /**
     * A new presenter is created per call with this activity as its callback, so the result
     * arrives in requestSuccess.
     */
    private void getData(String id,String sessionId,String time) {
        waterDetailPresenter = new WaterDetailPresenter(this);
        waterDetailPresenter.getWaterDetail(id,sessionId,time);
    }

    /**
     * Every shown caller passes "" as time.
     */
    private void getHisData(String id,String fatorid,String time){
        factorHisDataPresenter = new FactorHisDataPresenter(this);
        factorHisDataPresenter.getHisData(id,fatorid,time,BaseApplication.getInstance().getSessionId());
    }

    /**
     * Only delegates; the screen setup happens in preData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            finish();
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

    /**
     * Two independent type checks, so each result type is handled in its own branch.
     */
    @Override
    public void requestSuccess(Object object) {
        if (object instanceof ModelWaterMonitorDetail){
            modelWaterMonitorDetail = (ModelWaterMonitorDetail)object;
            if (modelWaterMonitorDetail == null){
                return;
            }
            setUIData(modelWaterMonitorDetail);
        }
        if(object instanceof ModelWaterHistoryDto){
            modelWaterHistoryDto = ( ModelWaterHistoryDto)object;
            if(modelWaterHistoryDto!=null){
                ArrayList<ModelValue> listdata =  modelWaterHistoryDto.getDatas();
                // An empty history clears the chart's points; a missing one leaves the chart
                // showing whatever it drew before.
                if (listdata != null){
                    waterLineView.setLineDatas(colors,2,listdata,modelWaterHistoryDto,1);
                }
            }
        }
    }

    /**
     * A failed request leaves the screen as it was.
     */
    @Override
    public void requestError(String error) {

    }

    /**
     * Level "1" to "6" pick their own icons, for example "3" shows level3, while "0" and a null
     * level both show level1. Any other level keeps the previous image.
     */
    private void setUIData(ModelWaterMonitorDetail modelWaterMonitorDetail){
        layoutScroll.setVisibility(View.VISIBLE);
        tvWatercase.setText("断面水质情况");
        if (modelWaterMonitorDetail.getLevel()!= null){
            if (modelWaterMonitorDetail.getLevel().equals("1")){
                imgWatersort.setImageResource(R.mipmap.first_level);
            }else if (modelWaterMonitorDetail.getLevel().equals("2")){
                imgWatersort.setImageResource(R.mipmap.level2);
            }else if (modelWaterMonitorDetail.getLevel().equals("3")){
                imgWatersort.setImageResource(R.mipmap.level3);
            }else if (modelWaterMonitorDetail.getLevel().equals("4")){
                imgWatersort.setImageResource(R.mipmap.level4);
            }else if (modelWaterMonitorDetail.getLevel().equals("5")){
                imgWatersort.setImageResource(R.mipmap.level5);
            } else if (modelWaterMonitorDetail.getLevel().equals("6")){
                imgWatersort.setImageResource(R.mipmap.level6);
            }else if (modelWaterMonitorDetail.getLevel().equals("0")){
                imgWatersort.setImageResource(R.mipmap.level1);
            }
        }else {
            imgWatersort.setImageResource(R.mipmap.level1);
        }
        tvWatersort.setText("水质类别");
        // Status "-1", "0" and "1" map to down, no_change and rise. Other values keep the previous
        // icon, and a null status shows the level1 image.
        if(modelWaterMonitorDetail.getChangeStatus()!= null){
            if (modelWaterMonitorDetail.getChangeStatus().equals("-1")){
              imgWatertrend.setImageResource(R.mipmap.down);
            }else if (modelWaterMonitorDetail.getChangeStatus().equals("0")){
                imgWatertrend.setImageResource(R.mipmap.no_change);
            }else if (modelWaterMonitorDetail.getChangeStatus().equals("1")){
                imgWatertrend.setImageResource(R.mipmap.rise);
            }
        }else {
            imgWatertrend.setImageResource(R.mipmap.level1);
        }
        tvWatertrend.setText("水质变化情况");
        tvFactortrend.setText("断面监测因子浓度变化趋势");
        // A fresh adapter is built on every detail response, replacing the one from any earlier
        // response.
        factorTrendAdapter = new FactorTrendAdapter(this);
        recFactor.setAdapter(factorTrendAdapter);
        // This block runs to the end of the method. With no factors, no history is fetched, no
        // click listener is set and the value list and its label stay unset.
        if (!CollectionUtils.isEmpty(modelWaterMonitorDetail.getFactors())){
            if(modelWaterMonitorDetail.getFactors()!=null){
                factorTrendAdapter.setList(modelWaterMonitorDetail.getFactors());

            }

            // The chart starts on the first factor. For example, factors [A, B] store A's id and
            // request A's history at once.
            ArrayList<ModelFactor> factors=modelWaterMonitorDetail.getFactors();
            if(factors!=null&&factors.size()!=0){
                mFactorId=factors.get(0).getId();
                mMmonitorId=modelWaterMonitorDetail.getId();
                getHisData(mMmonitorId,mFactorId,"");
            }


        // A tap requests history for the tapped factor, and the response redraws the chart through
        // requestSuccess.
        factorTrendAdapter.setOnItemClickListener(new OnRecFactorItemClickListener() {
            @Override
            public void onItemModelClick(View view, ModelFactor modelFactor, int pos) {
               getHisData(mMmonitorId,modelFactor.getId(),"");
            }
        });
        tvFactorvalue.setText("断面监测因子浓度值");
        factorValueAdapter = new FactorValueAdapter(this);
        recSectioninfo.setAdapter(factorValueAdapter);
            factorValueAdapter.setList(modelWaterMonitorDetail.getDatas());
        }
    }

}

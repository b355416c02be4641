/*
 * Lists the companies in one monitoring status, either as a scrollable list or as markers on a
 * map; the right toolbar icon switches between the two views. The intent's "model" label supplies
 * the title and is mapped to a short status code. That code is sent with "areaType" and the
 * session id to CompanyListPresenter, which reports back through the BaseNetworkInterface
 * callbacks. On success the returned companies fill the list adapter and are drawn on the map by
 * GraphicsLayerCompany. Tapping a row, or the name in a marker's info window, opens
 * CompanyInfoActivity with the company's name, id, port type and the status label. A district
 * search meanwhile outlines one district on the map and centres the map on it.
 */
package com.zenvobex.nx.company.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.zenvobex.mobile.base.BaseActivity;
import com.zenvobex.mobile.base.BaseApplication;
import com.zenvobex.mobile.network.BaseNetworkInterface;
import com.zenvobex.mobile.utils.ScreenUtil;
import com.zenvobex.mobile.utils.ViewUtil;
import com.zenvobex.nx.company.R;
import com.zenvobex.nx.company.adapter.CompanyListAdapter;
import com.zenvobex.nx.company.adapter.OnRecyclerViewItemClickListener;
import com.zenvobex.nx.company.model.ModelCompanyBase;
import com.zenvobex.nx.company.model.ModelCompanyDto;
import com.zenvobex.nx.company.presenter.CompanyListPresenter;
import com.zenvobex.nx.company.view.GraphicsLayerCompany;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CompanyListActivity extends BaseActivity implements View.OnClickListener, BaseNetworkInterface {
    private String companyListType;
    private Intent intent;
    private String status;
    private ArrayList<ModelCompanyBase> datas;
    private String areaType;


    private RecyclerView.LayoutManager mlinearlayoutmanager;
    private CompanyListAdapter companyListAdapter;

    private TextView tvTitle;
    /**
     * True while the map is shown in place of the list; only the right toolbar icon changes it.
     */
    private Boolean isMap = false;
    private MapView mMapView = null;
    private BaiduMap mBaiduMap;
    private DistrictSearch mDistrictSearch;
    private ImageView ivLeft;
    private RecyclerView recCompanylist;
    private ImageView ivRight;
    private  CompanyListPresenter companyListPresenter;
    private ModelCompanyDto modelCompanyDto;
    /**
     * Centre point of the searched district, set when the district result arrives.
     */
    LatLng districtP;
    private LocationClientOption option;
    private InfoWindow mInfoWindow;//地图信息泡泡
    /**
     * 污染源地图
     */
    GraphicsLayerCompany mGraphicsLayer;
    @Override
    public void preData() {
       // Created before init runs, because init checks it before starting the boundary search.
       mDistrictSearch = DistrictSearch.newInstance();
        setContentView(R.layout.act_companylist);
        setStatusBar(R.color.main_color);
        init();
        // Must run after init, which reads areaType and status from the intent.
        getCompanyList(areaType,status);
    }

    private void getCompanyList(String areaType,String status) {
        // A new presenter is made on each call, with this activity as its callback target.
        // Progress and results come back through loadding, loaddingFinish, requestSuccess and
        // requestError.
        companyListPresenter = new CompanyListPresenter(this);
        companyListPresenter.getCompanyList(areaType,status, BaseApplication.getInstance().getSessionId());

    }

    private void init() {
        intent = getIntent();
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        ivLeft.setImageResource(R.mipmap.icon_left);
        ivRight.setImageResource(R.mipmap.map);
        //recyclerview
        recCompanylist = (RecyclerView) findViewById(R.id.rec_companylist);
        mlinearlayoutmanager = new LinearLayoutManager(this);
        recCompanylist.setLayoutManager(mlinearlayoutmanager);
        companyListAdapter = new CompanyListAdapter(this);
        recCompanylist.setAdapter(companyListAdapter);
        // Row taps open the detail screen. The port type comes from the company's water and gas
        // counts, so the detail screen knows which tabs to offer.
        companyListAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemModelClick(View view, ModelCompanyBase model) {
                HashMap<String, String> datamap = new HashMap<String, String>();
                datamap.put("model", companyListType);
                datamap.put("companyname", model.getName());
                datamap.put("id", model.getId());
                datamap.put("porttype", getPortType(model));
                goActivity(CompanyInfoActivity.class, datamap);
            }
        });
        tvTitle.setText(intent.getStringExtra("model") + "企业");
        companyListType = intent.getStringExtra("model");
        areaType = intent.getStringExtra("areaType");
        // The same "model" label is mapped to the status code that goes with the list request.
        status = getStatus(intent);

        ivLeft.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        //搜索当前区
        if (mDistrictSearch != null) {
            // The city and district names are fixed here. addStroke registers its result listener
            // before it starts the search, and that listener draws on mBaiduMap, which initMap
            // assigns on the next line.
            addStroke("湖州市","南浔区");
        }
        initMap();
    }

    //显示边框
    private void addStroke(String CityName,String AreaName) {
        // On any non-null result the map is first moved to the district centre, even when the
        // search reports an error; the boundary is drawn only when the result is NO_ERROR.
        mDistrictSearch.setOnDistrictSearchListener(new OnGetDistricSearchResultListener() {
            @Override
            public void onGetDistrictResult(DistrictResult districtResult) {
                if (districtResult != null) {
                    districtP = districtResult.getCenterPt();
                    setLocation(districtP);
                    if (districtResult.error == SearchResult.ERRORNO.NO_ERROR) {
                        List<List<LatLng>> lists = districtResult.getPolylines();
                        if (lists != null) {
                            //添加多边形
                            OverlayOptions ooPolygon;
                            LatLngBounds.Builder b = new LatLngBounds.Builder();
                            // Each polyline with at least two points becomes a filled polygon with
                            // a yellow stroke of width 5. The first list with fewer points ends
                            // the whole callback, and any lists after it are not drawn.
                            for (List<LatLng> list : lists) {
                                //边线
                                if (list.size() >= 2) {
                                    ooPolygon = new PolygonOptions().points(list)
                                            .stroke(new Stroke(5, 0xFFA8A800)).fillColor(getResources().getColor(R.color.fillmap_color));
                                    mBaiduMap.addOverlay(ooPolygon);

                                    for (LatLng latLng : list) {
                                        b.include(latLng);
                                    }
                                } else {
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        });
        mDistrictSearch.searchDistrict(new DistrictSearchOption().cityName(CityName).districtName(AreaName));
    }
    /**
     * 地图初始化
     */
    private void initMap() {
        mMapView = (MapView) findViewById(R.id.mapview);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(500);
        option.setIsNeedAddress(true);
        mMapView.showScaleControl(false);// 不显示比例尺
        mMapView.showZoomControls(false);//不显示放大缩小
        // 不显示放大缩小
        View child = mMapView.getChildAt(1);
        // The view at child index 1 is hidden only when it is an ImageView or a ZoomControls, so a
        // different child at that position is left alone.
        if (child != null
                && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        initListener();
        // Sets the default view before the district result arrives: first zoom to 11.2, then
        // centre on a fixed point. Each is sent as its own status update.
        if (mBaiduMap != null) {
            LatLng latLngTemp = new LatLng(30.88, 120.43);
            /**
             * 使用给定的经纬度构造一个地理坐标点用于更新地图状态
             */
            MapStatusUpdate msuTemp = MapStatusUpdateFactory.newLatLng(latLngTemp);
            MapStatusUpdate msuZoom = MapStatusUpdateFactory.zoomTo(11.2f);
            mBaiduMap.setMapStatus(msuZoom);
            mBaiduMap.setMapStatus(msuTemp);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView follows the activity lifecycle: it resumes after super, pauses before super,
        // and is destroyed before super along with the district search.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        mDistrictSearch.destroy();
        super.onDestroy();
    }

    private void initListener() {
        // Each marker carries its company as a serializable "model" in its extra bundle, and
        // markers without a bundle are ignored. Returning true marks the tap as handled.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Bundle bundle = marker.getExtraInfo();
                if (bundle != null) {
                    ModelCompanyBase model = (ModelCompanyBase) bundle.getSerializable("model");
                    mInfoWindow = generalInfoWindow(marker, model);
                    mBaiduMap.showInfoWindow(mInfoWindow);
                }
                return true;
            }
        });

        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {

                return false;
            }

            /**
             * 地图单击事件回调函数
             *
             * @param point 点击的地理坐标
             */
            @Override
            public void onMapClick(LatLng point) {
                mBaiduMap.hideInfoWindow();
            }
        });
    }

    private void setLocation(LatLng localLatLng) {
        // This runs from the district result, and it also closes any progress dialog that is
        // showing.
        dismissProgress();
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(localLatLng).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);

        if (mBaiduMap != null) {
            mBaiduMap.setMapStatus(mMapStatusUpdate);
        }
    }

    /**
     * 创建自定义的InfoWindow
     */
    private InfoWindow generalInfoWindow(Marker marker, final ModelCompanyBase modelCompanyBase) {
        // 获得Marker的经纬度坐标
        LatLng ll = marker.getPosition();
        // Anchors the info window 15 dp above the marker: the marker position is projected to
        // screen pixels, moved up by dip2px(15) and projected back to map coordinates. The
        // InfoWindow itself is then placed with a y offset of 0.
        Point p = mBaiduMap.getProjection().toScreenLocation(ll);
        p.y -= ScreenUtil.dip2px(15);
        LatLng llInfo = mBaiduMap.getProjection().fromScreenLocation(p);
        View view = getLayoutInflater().inflate(R.layout.map_info_window_company, null);
        LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.name_info);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        ViewUtil.setText(tvName, modelCompanyBase.getName());

        // Tapping the name row opens the same detail screen, with the same extras as a list-row
        // tap.
        layout1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HashMap<String, String> datamap = new HashMap<String, String>();
                datamap.put("companyname", modelCompanyBase.getName());
                datamap.put("id", modelCompanyBase.getId());
                datamap.put("porttype", getPortType(modelCompanyBase));
                datamap.put("model", companyListType);
                goActivity(CompanyInfoActivity.class, datamap);
            }
        });
        mInfoWindow = new InfoWindow(view, llInfo, 0);
        return mInfoWindow;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The left icon returns result code 3 to the caller, exactly as the hardware back key does
        // below.
        if (id == R.id.iv_left) {
            setResult(3);
            finish();
        } else if (id == R.id.iv_right) {
            // Switches views and swaps the icon, so it always shows the view the next tap will
            // open.
            if (isMap) {
                ivRight.setImageResource(R.mipmap.map);
                mMapView.setVisibility(View.GONE);
                recCompanylist.setVisibility(View.VISIBLE);
                isMap = false;
            } else {
                ivRight.setImageResource(R.mipmap.list);
                mMapView.setVisibility(View.VISIBLE);
                recCompanylist.setVisibility(View.GONE);
                isMap = true;
            }
        }
    }

    /**
     * Builds the port type read by CompanyInfoActivity. The first character is "1" when the water
     * count is positive and the second when the gas count is positive; for example, water "0" and
     * gas "3" give "01". Both counts must be integer strings, or Integer.parseInt throws
     * NumberFormatException.
     */
    private String getPortType(ModelCompanyBase model) {
        Integer waterNum = Integer.parseInt(model.getWaterNum());
        Integer gasNum = Integer.parseInt(model.getGasNum());
        return waterNum > 0 ? (gasNum > 0 ? "11" : "10") : (gasNum > 0 ? "01" : "00");
    }

    private String getStatus(Intent t) {
        String modelName = t.getStringExtra("model");
        // Maps the five known status labels to their codes; any other label falls back to "zc".
        return modelName.equals("正常") ? "zc" : (modelName.equals("超标") ? "cb" : (modelName.equals("预警") ? "yj" : (modelName.equals("异常") ? "yc" : (modelName.equals("断线") ? "dx" : "zc"))));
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
        // Only a ModelCompanyDto result is used. Each such result replaces the adapter list and
        // builds a new map layer from the same data.
        if (object instanceof  ModelCompanyDto) {
            modelCompanyDto = (ModelCompanyDto) object;
            datas = modelCompanyDto.getDatas();
            companyListAdapter.setList(datas);
            //污染源
            mGraphicsLayer = new GraphicsLayerCompany(this, datas, mMapView);
            mGraphicsLayer.updateView();
        }

    }

    @Override
    public void requestError(String s) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(3);
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}

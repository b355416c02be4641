/*
 * Shows water monitoring sections on a Baidu map with a fixed district outlined, and shows a popup
 * when a section marker is tapped. onAttach creates the district search, and initView starts the
 * outline search and then sets up the map and its click listeners. setParam requests the section
 * list, and the result is handed to GraphicsLayer. Tapping a marker builds an InfoWindow from the
 * ModelWaterMonitorBase in the marker's extras; tapping the popup opens SectionInfoActivity, and
 * tapping elsewhere on the map hides it. onDestroy clears mBaiduMap so that late callbacks skip
 * the map.
 */
package com.zenvobex.nx.water.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.zenvobex.mobile.base.BaseApplication;
import com.zenvobex.mobile.base.BaseFragment;
import com.zenvobex.mobile.network.BaseNetworkInterface;
import com.zenvobex.mobile.utils.CollectionUtils;
import com.zenvobex.nx.water.R;
import com.zenvobex.nx.water.activity.GraphicsLayer;
import com.zenvobex.nx.water.activity.SectionInfoActivity;
import com.zenvobex.nx.water.model.ModelFactor;
import com.zenvobex.nx.water.model.ModelWaterMonitorBase;
import com.zenvobex.nx.water.presenter.GetWaterMonitorListPresenter;
import com.zenvobex.nx.water.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SectionMapFragment extends BaseFragment implements BaseNetworkInterface {

    private View mView;
    protected Context mContext;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private GraphicsLayer mGraphicsLayer;

    private LocationClient mLocClient;
    private LocationClientOption option;
    /**
     * Replaced by the list object from each successful response rather than refilled in place.
     */
    private ArrayList<ModelWaterMonitorBase> modelWaterMonitorBaseList = new ArrayList<>();
    private float zoom = 10.4f;
    private Boolean isFirst = false;// 第一次定位
    private InfoWindow mInfoWindow;
    private int distance = 0;
    PolylineOptions polylineOptions;
    private ModelWaterMonitorBase modelWaterMonitorBase;
    private String areaName;
    private GetWaterMonitorListPresenter getWaterMonitorListPresenter;
    private String category;
    private TextView start;
    private TextView end;
    private DistrictSearch mDistrictSearch;
    LatLng districtP;
    private BitmapDescriptor bdInfoWindow;
    private String date;
    private ArrayList<OverlayOptions> mOverlayList = new ArrayList<OverlayOptions>();

    /**
     * Filter values sent with each list request; time is also passed on when the popup is tapped.
     */
    private String areaType = "";
    private String change = "";
    private String level = "";
    private String time = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view and the map are built only once; later calls reuse mView, so initMap and
        // the outline search do not repeat.
        if (mView == null) {
            initView(inflater, container);

        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            // Only mView is removed, so the cached view can be attached again.
            parent.removeView(mView);
        }

        return mView;
    }

    @Override
    public void preData() {

    }

    private void initListener() {
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                // Only markers that carry extra info open a popup; the listener reports the click
                // as handled with true either way.
                Bundle bundle = marker.getExtraInfo();
                if (bundle != null) {
                    // The marker's Bundle must hold a ModelWaterMonitorBase under this key; the
                    // popup is built from that object, not from modelWaterMonitorBaseList.
                    ModelWaterMonitorBase mModelWaterMonitorBase =
                            (ModelWaterMonitorBase) bundle.getSerializable("modelWaterMonitorBase");

                    mInfoWindow = generalInfoWindow(marker, mModelWaterMonitorBase);
                    mBaiduMap.showInfoWindow(mInfoWindow);
                }

                return true;
            }
        });

        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public boolean onMapPoiClick(MapPoi poi) {
                // Returning false leaves POI taps unhandled by this listener.
                return false;
            }

            @Override
            public void onMapClick(LatLng point) {
                // Any tap on the map outside a marker closes the open popup.
                mBaiduMap.hideInfoWindow();
            }
        });
    }

    private void initMap() {
        // Needs mView already inflated, since the MapView is looked up inside it.
        mMapView = (MapView) mView.findViewById(R.id.section_bmapView);
        mBaiduMap = mMapView.getMap();
        // 设置定位图层,显示自己的小蓝点
        mBaiduMap.setMyLocationEnabled(true);
        // 设置定位配置类
        option = new LocationClientOption();
        // 打开gps,设置坐标类型，设置定位频率，是否需要返回地址信息
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(500);
        option.setIsNeedAddress(true);
        // 隐藏比例尺
        mMapView.showScaleControl(false);
        // 隐藏缩放按钮
        mMapView.showZoomControls(false);

        // Hides the MapView's second child when it is an ImageView or ZoomControls, on top of the
        // scale and zoom controls switched off above.
        View child = mMapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }

        // Listeners are attached once mBaiduMap is set, before the initial camera move.
        initListener();

        // 地图初始化
        if (mBaiduMap != null) {
            // 改变地图状态
            LatLng latLngTemp = new LatLng(30.88, 120.43);
            // Zoom and center are applied as two separate updates, zoom 11.3 first and then the
            // fixed coordinate as the center; the center-only update keeps that zoom.
            MapStatusUpdate msuTemp = MapStatusUpdateFactory.newLatLng(latLngTemp);
            MapStatusUpdate msuZoom = MapStatusUpdateFactory.zoomTo(11.3f);
            mBaiduMap.setMapStatus(msuZoom);
            mBaiduMap.setMapStatus(msuTemp);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Created here, before onCreateView, so initView finds it non-null and can start the
        // outline search; onDestroy releases it.
        mDistrictSearch = DistrictSearch.newInstance();

    }

    /**
     * Runs a district search for the given city and district names; the callback recenters the map
     * on the district center and draws each boundary polyline as a filled polygon.
     */
    private void addStroke(String cityName, String districtName) {
        OnGetDistricSearchResultListener districSearchResultListener =
                new OnGetDistricSearchResultListener() {

                    @Override
                    public void onGetDistrictResult(DistrictResult districtResult) {
                        if (null != districtResult) {
                            // Recentering happens for any non-null result, before the error code
                            // is examined.
                            districtP = districtResult.getCenterPt();
                            setLocation(districtP);
                            if (districtResult.error == SearchResult.ERRORNO.NO_ERROR && mBaiduMap != null) {
                                List<List<LatLng>> polyLines = districtResult.getPolylines();
                                if (polyLines == null) {
                                    return;
                                }
                                OverlayOptions ooPolygon = null;
                                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                // Each boundary ring becomes its own overlay with stroke width 5
                                // and the fillmap_color fill; the first ring with fewer than two
                                // points ends the callback, so no later rings are drawn.
                                for (List<LatLng> polyline : polyLines) {
                                    if (polyline.size() < 2) {
                                        return;
                                    }
                                    ooPolygon = new PolygonOptions().points(polyline)
                                            .stroke(new Stroke(5, 0xFFA8A800))
                                            .fillColor(getResources().getColor(R.color.fillmap_color));
                                    mBaiduMap.addOverlay(ooPolygon);
                                    for (LatLng latLng : polyline) {
                                        builder.include(latLng);
                                    }
                                }
                            }

                        }

                    }
                };
        // The listener is replaced on every call, so only the most recent addStroke's callback
        // receives results.
        mDistrictSearch.setOnDistrictSearchListener(districSearchResultListener);
        DistrictSearchOption districtSearchOption =
                new DistrictSearchOption().cityName(cityName).districtName(districtName);
        mDistrictSearch.searchDistrict(districtSearchOption);

    }

    private void setLocation(LatLng latLng) {
        // Any progress indicator is dismissed as soon as a district result arrives.
        dismissProgress();
        MapStatus mMapStatus = new MapStatus.Builder().target(latLng).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        // mBaiduMap is null after onDestroy, so a late district result leaves the destroyed map
        // alone, here and in the outline loop.
        if (mBaiduMap != null) {
            mBaiduMap.setMapStatus(mMapStatusUpdate);
        }

    }

    private InfoWindow generalInfoWindow(Marker marker, final ModelWaterMonitorBase modelWaterMonitorBase) {
        LatLng ll = marker.getPosition();
        // Lifts the popup anchor: the marker position is converted to screen pixels, moved up by
        // dp2px(10.0f), and converted back to map coordinates. For a marker at screen y 600 with
        // dp2px returning 30, the anchor ends up at y 570.
        Point p = mBaiduMap.getProjection().toScreenLocation(ll);
        p.y -= CommonUtils.dp2px(10.0f);
        LatLng llInfo = mBaiduMap.getProjection().fromScreenLocation(p);

        View view = getActivity().getLayoutInflater().inflate(R.layout.map_info_window_water, null);
        RelativeLayout layout1 = (RelativeLayout) view.findViewById(R.id.rl_intent_map);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView water_target = (TextView) view.findViewById(R.id.water_target);
        LinearLayout factor_ll = (LinearLayout) view.findViewById(R.id.factor_ll);
        name.setText(modelWaterMonitorBase.getName());

        // Maps level codes to display labels; level "4" shows Ⅳ类, while a code outside "0" to "6",
        // or a null level, gets null from the map.
        HashMap<String, String> water = new HashMap<>();
        water.put("0", "--");
        water.put("1", "Ⅰ类");
        water.put("2", "Ⅱ类");
        water.put("3", "Ⅲ类");
        water.put("4", "Ⅳ类");
        water.put("5", "Ⅴ类");
        water.put("6", "劣Ⅴ类");

        water_target.setText(water.get(modelWaterMonitorBase.getLevel()));

        String str_level = modelWaterMonitorBase.getLevel();

        LinearLayout name_info = (LinearLayout) view.findViewById(R.id.name_info);

        // A null level or "0" uses wl_0, and "1" to "6" pick the matching wl_ background; any
        // other code keeps the layout's own background.
        if ("0".equals(str_level) || str_level == null) {
            name_info.setBackgroundResource(R.mipmap.wl_0);
        } else if ("6".equals(str_level)) {
            name_info.setBackgroundResource(R.mipmap.wl_6);
        } else if ("5".equals(str_level)) {
            name_info.setBackgroundResource(R.mipmap.wl_5);
        } else if ("4".equals(str_level)) {
            name_info.setBackgroundResource(R.mipmap.wl_4);
        } else if ("2".equals(str_level)) {
            name_info.setBackgroundResource(R.mipmap.wl_2);
        } else if ("1".equals(str_level)) {
            name_info.setBackgroundResource(R.mipmap.wl_1);
        } else if ("3".equals(str_level)) {
            name_info.setBackgroundResource(R.mipmap.wl_3);
        }

        // 填充水指标项
        ArrayList<ModelFactor> factorArr = modelWaterMonitorBase.getFactors();
        // One factor row is inflated per ModelFactor, showing name, value and unit; when
        // CollectionUtils.isEmpty reports the list empty, factor_ll gets no rows.
        if (!CollectionUtils.isEmpty(factorArr)) {
            for (int i = 0; i < factorArr.size(); i++) {
                View viewLayout = LayoutInflater.from(getActivity()).inflate(R.layout.item_list_factor, null);
                TextView fName = (TextView) viewLayout.findViewById(R.id.factor_name);
                TextView fValue = (TextView) viewLayout.findViewById(R.id.factor_value);
                TextView fUnit = (TextView) viewLayout.findViewById(R.id.factor_unit);
                fName.setText(factorArr.get(i).getName() + ":");
                fValue.setText(factorArr.get(i).getValue());
                fUnit.setText(factorArr.get(i).getUnit());
                factor_ll.addView(viewLayout);
            }
        }

        // Tapping the popup body opens SectionInfoActivity with the section id and name, plus the
        // time value read at tap time.
        layout1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("id", modelWaterMonitorBase.getId());
                map.put("name", modelWaterMonitorBase.getName());
                map.put("time", time);
                goActivity(SectionInfoActivity.class, map);
            }
        });
        // The final 0 is the InfoWindow's vertical offset; the upward shift was already applied to
        // llInfo.
        mInfoWindow = new InfoWindow(view, llInfo, 0);

        return mInfoWindow;
    }

    /**
     * Replaces all four filters and immediately sends a new request; the result arrives in
     * requestSuccess.
     */
    public void setParam(String areaType, String change, String level, String time) {
        this.areaType = areaType;
        this.change = change;
        this.level = level;
        this.time = time;
        getWaterList();
    }

    private void getWaterList() {
        // The presenter is created on the first request and reused afterwards.
        if (getWaterMonitorListPresenter == null) {
            getWaterMonitorListPresenter = new GetWaterMonitorListPresenter(this);
        }
        getWaterMonitorListPresenter
                .getWaterList(areaType, change, level, BaseApplication.getInstance().getSessionId(), time);
    }

    private void initView(LayoutInflater inflater, ViewGroup container) {
        mView = inflater.inflate(R.layout.map_fragment_layout, container, false);

        if (mDistrictSearch != null) {
            // 湖州市南浔区
            this.addStroke("湖州市", "南浔区");
        }

        initMap();
    }

    @Override
    public void loadding() {

    }

    @Override
    public void loaddingFinish() {

    }

    @SuppressWarnings("unchecked")
    @Override
    public void requestSuccess(Object object) {
        // Null results are ignored; a non-empty list is drawn only once the MapView exists, and
        // each such response creates a new GraphicsLayer and calls updateView on it.
        if (object != null) {
            modelWaterMonitorBaseList = (ArrayList<ModelWaterMonitorBase>) object;
            if (!CollectionUtils.isEmpty(modelWaterMonitorBaseList) && mMapView != null) {
                mGraphicsLayer = new GraphicsLayer(getContext(), modelWaterMonitorBaseList, mMapView);
                mGraphicsLayer.updateView();
            }

        }
    }

    @Override
    public void requestError(String error_msg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The MapView is destroyed before mBaiduMap is cleared; the null value is what the checks
        // in setLocation and the district callback rely on.
        mMapView.onDestroy();
        mBaiduMap.setMyLocationEnabled(false);
        mBaiduMap = null;
        mDistrictSearch.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView is kept in step with the fragment's lifecycle by forwarding resume here and
        // pause below.
        mMapView.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }
}

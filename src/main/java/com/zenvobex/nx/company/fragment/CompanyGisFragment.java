/*
 * Shows enterprises on a Baidu map and, alternately, in a list, filtered by a control level picked
 * from a popup under the title. onAttach creates the district search, and onCreateView builds the
 * view once and caches it in mView. It then registers for EventBus, sets up the map and asks
 * CompanyListPresenter for the companies of the current area type. requestSuccess receives the
 * result through the BaseNetworkInterface callbacks, draws the markers and list, and redraws the
 * district outline, whose centre recentres the map. Choosing a popup entry, or receiving a
 * "SwitchCompanyArea" event, changes the title text; getAreaType turns that text back into the
 * code sent with the next request.
 */
package com.zenvobex.nx.company.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.zenvobex.mobile.base.BaseApplication;
import com.zenvobex.mobile.base.BaseFragment;
import com.zenvobex.mobile.network.BaseNetworkInterface;
import com.zenvobex.mobile.utils.ScreenUtil;
import com.zenvobex.mobile.utils.ViewUtil;
import com.zenvobex.nx.commonlibrary.bean.EModel;
import com.zenvobex.nx.company.R;
import com.zenvobex.nx.company.activity.CompanyInfoActivity;
import com.zenvobex.nx.company.adapter.CompanyListAdapter;
import com.zenvobex.nx.company.adapter.OnRecyclerViewItemClickListener;
import com.zenvobex.nx.company.model.ModelCompanyBase;
import com.zenvobex.nx.company.model.ModelCompanyDto;
import com.zenvobex.nx.company.presenter.CompanyListPresenter;
import com.zenvobex.nx.company.util.Constants;
import com.zenvobex.nx.company.view.GraphicsLayerCompany;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the title and the map/list toggle icon, and as the callback
 * target that CompanyListPresenter reports loading, success and errors to.
 */
public class CompanyGisFragment extends BaseFragment implements View.OnClickListener, BaseNetworkInterface {

    private TextView tvTitle;
    private ImageView ivRight;
    private RecyclerView rv;
    private Drawable drawableUp, drawableDown;
    private LinearLayout layoutExplain;
    private RelativeLayout layout_top;
    private String str_title = "南浔区";//全局变量控制popupWindow的显示值
    private PopupWindow popupWindow;
    private View popupView;
    private View mView;

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private LocationClientOption option;
    /**
     * True while the map is showing and the list is hidden; onClick flips it together with the two
     * views' visibility and the toggle icon.
     */
    private Boolean isMap = true;
    /**
     * Area code from getAreaType, taken once in initView from the default title, so the first
     * request made in onCreateView uses a single space.
     */
    private String areaType;
    private String status;

    private CompanyListPresenter companyListPresenter;
    private CompanyListAdapter companyListAdapter;

    /**
     * Centre point of the last district search result, also used to recentre the map.
     */
    LatLng districtP;
    private DistrictSearch mDistrictSearch;

    GraphicsLayerCompany mGraphicsLayer;

    private InfoWindow mInfoWindow;

    /**
     * Companies from the last successful response, shared by the marker layer and the list
     * adapter.
     */
    ArrayList<ModelCompanyBase> datas;

    /**
     * Last response; the list item click reads its area type, so it must be set before the list
     * has any rows to click.
     */
    ModelCompanyDto modelCompanyDto;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout, event registration, map setup and first request happen only on the first
        // call; later calls reuse the cached view.
        if (mView == null) {
            initView(inflater, container);
            EventBus.getDefault().register(this);
            initMap();
            getCompanyList(areaType, "");
        }
        // A cached view may still be attached to the container from the previous creation, and a
        // view can only have one parent, so mView alone is taken out of it.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;

    }

    /**
     * Must run after initView, because it looks the map up inside mView.
     */
    private void initMap() {
        mMapView = (MapView) mView.findViewById(R.id.mapview);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);// 允许改变我的位置
        option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");           //设置坐标类型
        option.setScanSpan(500);
        option.setIsNeedAddress(true);

        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        // The map view's second child is hidden whenever it is an image or a zoom control, on top
        // of the scale and zoom controls switched off above.
        View child = mMapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        initListener();

        // Zoom and centre are applied as two separate status updates, zoom first, so the map opens
        // at level 11.2 over the fixed starting point until the district result recentres it.
        if (mBaiduMap != null) {
            LatLng latLngTemp = new LatLng(30.88, 120.43);
            MapStatusUpdate msuTemp = MapStatusUpdateFactory.newLatLng(latLngTemp);
            MapStatusUpdate msuZoom = MapStatusUpdateFactory.zoomTo(11.2f);
            mBaiduMap.setMapStatus(msuZoom);
            mBaiduMap.setMapStatus(msuTemp);
        }
    }


    @Override
    public void onResume() {
        // Forwards the fragment's lifecycle to the map view; the null check covers a resume before
        // onCreateView has built the map.
        if (mMapView != null) {
            mMapView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }


    /**
     * Builds the title bar, the list, which starts hidden, and the area popup, then derives the
     * initial area code from the title text.
     */
    private void initView(LayoutInflater inflater, ViewGroup container) {
        //加载本地地图样式
        File file = new File(Constants.FILE_DIR, Constants.BAIDU_MAP_NAME);
        // The style path is set before inflating, so the MapView created by the inflation can pick
        // it up; without the file the default style stays.
        if (file.exists())
        MapView.setCustomMapStylePath(Constants.FILE_DIR + Constants.BAIDU_MAP_NAME);

        mView = inflater.inflate(R.layout.frag_company_gis, container, false);
        tvTitle = (TextView) mView.findViewById(R.id.tv_title);
        ivRight = (ImageView) mView.findViewById(R.id.iv_right);
        ivRight.setImageResource(R.mipmap.list);
        ivRight.setOnClickListener(this);

        layout_top = (RelativeLayout) mView.findViewById(R.id.layout_top);

        layoutExplain = (LinearLayout) mView.findViewById(R.id.layout_explain);
        layoutExplain.setVisibility(View.VISIBLE);

        tvTitle.setOnClickListener(this);
        initDrawable();
        tvTitle.setText(str_title);
        tvTitle.setCompoundDrawables(null, null, drawableDown, null);

        rv = (RecyclerView) mView.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        companyListAdapter = new CompanyListAdapter(getActivity());
        rv.setAdapter(companyListAdapter);
        rv.setVisibility(View.GONE);
        // Opens the detail screen with the area type of the last response, the company's name and
        // id, and a port code from getPortType.
        companyListAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemModelClick(View view, ModelCompanyBase model) {
                HashMap<String, String> datamap = new HashMap<>();
                datamap.put("model", modelCompanyDto.getAreaType());
                datamap.put("companyname", model.getName());
                datamap.put("id", model.getId());
                datamap.put("porttype", getPortType(model));
                goActivity(CompanyInfoActivity.class, datamap);
            }
        });
        popupView = inflater.inflate(R.layout.layout_popupwindow, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        //添加pop窗口关闭事件
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // Whichever way the popup closes, the arrow points down again and the window dims back to
        // full opacity.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvTitle.setCompoundDrawables(null, null, drawableDown, null);
                backgroundAlpha(1.0f);
            }
        });
        popClick();
        areaType = getAreaType();
        if (mDistrictSearch != null) {
            addStroke("湖州市", "南浔区");
        }
    }

    /**
     * mDistrictSearch is created in onAttach, so it exists by the time the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        mDistrictSearch.destroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EModel eModel) {
        // Any other event type is ignored.
        switch (eModel.getType()) {
            case "SwitchCompanyArea"://切换企业所在区域
                // The title is set first because getAreaType reads the area back from the title
                // text.
                ViewUtil.setText(tvTitle, eModel.getData());
                getCompanyList(getAreaType(), "");
                break;
        }
    }


    /**
     * Registers a one-off result listener and starts an asynchronous search; outlines are drawn
     * when the result arrives, not when this returns.
     */
    private void addStroke(String cityName, String areaNAme) {
        //绘制地图边界
        mDistrictSearch.setOnDistrictSearchListener(new OnGetDistricSearchResultListener() {
            @Override
            public void onGetDistrictResult(DistrictResult districtResult) {
                if (districtResult == null) {
                    return;
                }
                // The map is recentred on the district's centre before the error code is checked.
                districtP = districtResult.getCenterPt();
                setLocation(districtP);
                if (districtResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    List<List<LatLng>> polyLines = districtResult.getPolylines();
                    if (polyLines == null) {
                        return;
                    }
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    for (List<LatLng> polyline : polyLines) {
                        // A ring with fewer than two points ends the whole callback, so it and
                        // every later ring are left undrawn.
                        if (polyline.size() < 2) {
                            return;
                        }

                        // Each ring becomes a polygon with a 5-pixel stroke and the fill colour
                        // from resources; every call adds new overlays to the map.
                        OverlayOptions ooPolygon = new PolygonOptions().points(polyline)
                                .stroke(new Stroke(5, 0xFFA8A800)).fillColor(getResources().getColor(R.color.fillmap_color));
                        mBaiduMap.addOverlay(ooPolygon);

                        for (LatLng latLng : polyline) {
                            builder.include(latLng);
                        }
                    }

                }
            }
        });
        mDistrictSearch.searchDistrict(new DistrictSearchOption().cityName(cityName).districtName(areaNAme));
    }

    /**
     * Also closes the progress indicator opened while loading, since the district result is the
     * last step after a list request.
     */
    private void setLocation(LatLng latLng) {
        dismissProgress();
        //定义地图状态
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(latLng)
                .build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        //改变地图状态
        if (mBaiduMap != null) {
            mBaiduMap.setMapStatus(mMapStatusUpdate);
        }
    }


    /**
     * Bounds must be set on both arrows, because setCompoundDrawables draws a drawable only within
     * its bounds.
     */
    private void initDrawable() {
        drawableDown = getResources().getDrawable(R.mipmap.icon_arrow_down);
        drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
        drawableUp = getResources().getDrawable(R.mipmap.icon_arrow_up);
        drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());

    }

    /**
     * The presenter is created on the first request and reused; the session id of the application
     * is sent with every request.
     */
    private void getCompanyList(String areaType, String status) {
        if (companyListPresenter == null)
            companyListPresenter = new CompanyListPresenter(this);
        companyListPresenter.getCompanyList(areaType, status, BaseApplication.getInstance().getSessionId());

    }

    @Override
    public void preData() {

    }

    @Override
    public void onClick(View v) {
        // Tapping the title flips the arrow up, dims the window and opens the area popup below the
        // top bar; tapping the right icon swaps between map and list.
        int id = v.getId();
        if (id == R.id.tv_title) {
            tvTitle.setCompoundDrawables(null, null, drawableUp, null);
            backgroundAlpha(0.6f);
            // From Android N on, the position is computed by hand: the top bar's screen y plus its
            // height, so a bar at y 72 that is 120 pixels high puts the popup at y 192, flush
            // under it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                popupWindow.showAsDropDown(layout_top);
            else {
                int[] location = new int[2];
                layout_top.getLocationOnScreen(location);
                int y = location[1];
                popupWindow.showAtLocation(layout_top, Gravity.NO_GRAVITY, 0, layout_top.getHeight() + y);
            }
        } else if (id == R.id.iv_right) {
            if (isMap) {
                ivRight.setImageResource(R.mipmap.map);
                mMapView.setVisibility(View.GONE);
                rv.setVisibility(View.VISIBLE);
                isMap = false;
            } else {
                ivRight.setImageResource(R.mipmap.list);
                mMapView.setVisibility(View.VISIBLE);
                rv.setVisibility(View.GONE);
                isMap = true;
            }
        }
    }


    /**
     * All five popup entries share one listener that tells them apart by view id.
     */
    private void popClick() {
        popupView.findViewById(R.id.tv_nx).setOnClickListener(poptvClicker);
        popupView.findViewById(R.id.tv_country).setOnClickListener(poptvClicker);
        popupView.findViewById(R.id.tv_province).setOnClickListener(poptvClicker);
        popupView.findViewById(R.id.tv_city).setOnClickListener(poptvClicker);
        popupView.findViewById(R.id.tv_region).setOnClickListener(poptvClicker);
        tvTitle.setText(str_title);
    }

    /*
        popupWindow中TextView的点击事件
     */
    View.OnClickListener poptvClicker = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An id outside the five entries leaves str_title as it was, but the popup still
            // closes and the list is still reloaded.
            int id = v.getId();
            if (id == R.id.tv_nx) {
                str_title = "南浔区";
            } else if (id == R.id.tv_country) {//国家重点企业
                str_title = "国控";
            } else if (id == R.id.tv_province) {//省控
                str_title = "省控";
            } else if (id == R.id.tv_city) {//市控
                str_title = "市控";
            } else if (id == R.id.tv_region) {//区控
                str_title = "区控";
            }
            tvTitle.setText(str_title);
            tvTitle.setCompoundDrawables(null, null, drawableDown, null);
            popupWindow.dismiss();
            backgroundAlpha(1.0f);
            // The request uses the new title, so the area code changes with the choice.
            getCompanyList(getAreaType(), "");
            EModel eModel = new EModel();
            eModel.setType("SwitchCompanyArea");
            eModel.setData(str_title);
            // The event is sticky, so subscribers that register later still get the last choice;
            // this fragment is itself registered, so it receives it too in onMessageEvent.
            EventBus.getDefault().postSticky(eModel);
        }

    };

    /*
        设置popupWindow窗口脱离主窗口
     */
    public void backgroundAlpha(float bgAlpha) {
        // Dims the whole activity window, 0.6 while the popup is open and 1.0 after it closes.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    private String getAreaType() {
        String tname = tvTitle.getText().toString();
        // The default title and any text not in the list both map to a single space, the four
        // control levels to "1", "2", "4" and "7"; for example, choosing the third popup entry
        // gives "2".
        String titleareatype = tname.equals("南浔区") ? " " :
                tname.equals("国控") ? "1" :
                        tname.equals("省控") ? "2" :
                                tname.equals("市控") ? "4" :
                                        tname.equals("区控") ? "7" : " ";
        return titleareatype;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The district search is created here, before onCreateView, so initView and requestSuccess
        // can find it ready.
        mDistrictSearch = DistrictSearch.newInstance();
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
        // Results of any other type are ignored.
        if (object instanceof ModelCompanyDto) {
            modelCompanyDto = (ModelCompanyDto) object;
            datas = modelCompanyDto.getDatas();
            // A new marker layer is built over the map for every response, from the same list that
            // feeds the adapter.
            mGraphicsLayer = new GraphicsLayerCompany(getContext(), datas, mMapView);
            mGraphicsLayer.updateView();

            companyListAdapter.setList(datas);
            // After the data arrives, the district outline is drawn and the map recentred on it.
            if (mDistrictSearch != null) {
                addStroke("湖州市", "南浔区");
            }
        }

    }

    @Override
    public void requestError(String error) {

    }

    private void initListener() {
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            public boolean onMarkerClick(final Marker marker) {
                // The company is read from the marker's extra bundle under the key "model"; a
                // marker without a bundle shows nothing, but the click is still consumed by
                // returning true.
                Bundle bundle = marker.getExtraInfo();

                if (bundle != null) {
                    ModelCompanyBase model = (ModelCompanyBase) bundle.getSerializable("model");
                    mInfoWindow = generalInfoWindow(marker, model);
                    mBaiduMap.showInfoWindow(mInfoWindow);
                }
                return true;
            }
        });

        // Tapping anywhere on the map closes the open info window; taps on points of interest are
        // not handled.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            /**
             * 地图单击事件回调函数
             *
             * @param mapPoi 点击的兴趣点信息，如果用户点击的不是兴趣点，则为null
             */
            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }

            public void onMapClick(LatLng point) {
                mBaiduMap.hideInfoWindow();
            }
        });
    }

    /**
     * The marker is projected to screen pixels, moved up 15 dp and projected back, so the window's
     * anchor sits just above the marker rather than on top of it.
     */
    private InfoWindow generalInfoWindow(final Marker marker, final ModelCompanyBase modelCompanyBase) {
        LatLng ll = marker.getPosition();
        Point p = mBaiduMap.getProjection().toScreenLocation(ll);
        p.y -= ScreenUtil.dip2px(15);
        LatLng llInfo = mBaiduMap.getProjection().fromScreenLocation(p);
        View view = getActivity().getLayoutInflater().inflate(R.layout.map_info_window_company, null);
        LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.name_info);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        ViewUtil.setText(tvName, modelCompanyBase.getName());

        // Unlike the list click, this one passes no area type with the detail request.
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> datamap = new HashMap<>();
                datamap.put("companyname", modelCompanyBase.getName());
                datamap.put("id", modelCompanyBase.getId());
                datamap.put("porttype", getPortType(modelCompanyBase));
                goActivity(CompanyInfoActivity.class, datamap);
            }
        });

        mInfoWindow = new InfoWindow(view, llInfo, 0);
        return mInfoWindow;
    }


    /**
     * Two digits, water first and then gas, each 1 when its count is positive; a company with 3
     * water and 0 gas ports gives "10". A count that is not a number makes parseInt throw
     * NumberFormatException.
     */
    private String getPortType(ModelCompanyBase model) {
        Integer waterNum = Integer.parseInt(model.getWaterNum());
        Integer gasNum = Integer.parseInt(model.getGasNum());
        if (waterNum > 0) {
            return gasNum > 0 ? "11" : "10";
        } else {
            return gasNum > 0 ? "01" : "00";

        }
    }
}

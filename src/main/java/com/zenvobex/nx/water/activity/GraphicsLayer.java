/*
 * Turns water monitoring records into Baidu map markers and draws them on a MapView. The
 * constructor builds the marker list once from the records that have both coordinates, and
 * updateView then replaces the map's overlays with that list. Each marker stores its record in a
 * Bundle under "modelWaterMonitorBase", converts the GPS position to Baidu coordinates and picks
 * an icon from the record's level. Building a marker also recenters the map on it.
 */
package com.zenvobex.nx.water.activity;

import android.content.Context;
import android.os.Bundle;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.zenvobex.mobile.utils.CollectionUtils;
import com.zenvobex.mobile.utils.StringTool;
import com.zenvobex.nx.water.R;
import com.zenvobex.nx.water.model.ModelWaterMonitorBase;

import java.util.ArrayList;

public class GraphicsLayer {

    /**
     * Filled only by geneteOverlays from the constructor, so later changes to the data list are
     * not reflected until a new GraphicsLayer is made.
     */
    ArrayList<OverlayOptions> mOverlayList = new ArrayList<OverlayOptions>();
    ArrayList<ModelWaterMonitorBase> mWaterMonitorBase = new ArrayList<ModelWaterMonitorBase>();
    private Context mContext;
    private MapView mMapView;


    public GraphicsLayer(Context context, ArrayList<ModelWaterMonitorBase> data, MapView mapView) {
        mWaterMonitorBase = data;
        mContext = context;
        mMapView = mapView;
        geneteOverlays();
    }

    private void geneteOverlays() {
        mOverlayList.clear();
        if (!CollectionUtils.isEmpty(mWaterMonitorBase)) {
            for (ModelWaterMonitorBase dataItem : mWaterMonitorBase) {
                // Records missing either coordinate, or holding the text "null", get no marker, so
                // the list can be shorter than the data.
                if (!isEmpty(dataItem.getLatitude()) && !isEmpty(dataItem.getLongitude())) {
                    OverlayOptions overlayOptions = getOverlayOptions(dataItem);

                    mOverlayList.add(overlayOptions);
                }

            }
        }

    }

    public void updateView() {
        // Clearing first means a second call does not stack duplicate markers.
        mMapView.getMap().clear();
        mMapView.getMap().addOverlays(mOverlayList);
    }

    /*
        生成站点的覆盖物
       */
    public OverlayOptions getOverlayOptions(ModelWaterMonitorBase dataItem) {
        //将数据存入到bundle中
        Bundle bundle = new Bundle();
        bundle.putSerializable("modelWaterMonitorBase", dataItem);

        //GPS坐标，需要转成百度地图坐标
        LatLng latLng = new LatLng(Double.valueOf(isEmpty(dataItem.getLatitude()) ? "0.0" : dataItem.getLatitude()), Double.valueOf(isEmpty(dataItem.getLongitude())? "0.0":dataItem.getLongitude()));
        // A non-numeric coordinate string makes Double.valueOf above throw NumberFormatException,
        // while empty values fall back to 0.0, which only callers outside geneteOverlays can hit.
        latLng = convertLatLng(latLng);
        //设置覆盖物的样式
        String statue = dataItem.getLevel();
        // Levels "1" to "6" pick the matching icon; null, empty or any other value, such as "7",
        // keeps nochange_level.
        int drawableId = R.mipmap.nochange_level;
        if (!StringTool.isEmpty(statue)) {
            switch (statue) {
                case "1":
                    drawableId = R.mipmap.first_level;
                    break;
                case "2":
                    drawableId = R.mipmap.two_level;
                    break;
                case "3":
                    drawableId = R.mipmap.third_level;
                    break;
                case "4":
                    drawableId = R.mipmap.four_level;
                    break;
                case "5":
                    drawableId = R.mipmap.five_level;
                    break;
                case "6":
                    drawableId = R.mipmap.six_level;
                    break;
                default:
                    drawableId = R.mipmap.nochange_level;
                    break;
            }
        }


        //加载marker覆盖物
        OverlayOptions overlayOptions = new MarkerOptions().
                position(latLng).icon(BitmapDescriptorFactory.
                        fromResource(drawableId)).extraInfo(bundle);
        //转移地图视角
        MapStatus mapStatus = new MapStatus
                .Builder()
                .target(latLng)
                .build();
        if (mapStatus != null) {
            // Each marker built moves the map center to it, so after the constructor the map is
            // centered on the last record that had coordinates.
            mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        }
        return overlayOptions;
    }


    /**
     * 将GPS坐标转换为百度地图坐标
     */
    private LatLng convertLatLng(LatLng sourceLatLng) {
        //坐标转换类
        CoordinateConverter converter = new CoordinateConverter();
        //源坐标为GPS坐标类型
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(sourceLatLng);
        return converter.convert();
    }

    public static boolean isEmpty(String content) {
        // The check trims and is case-sensitive: " null " counts as empty, but "NULL" does not.
        if (content == null || content.trim().equals("") || content.trim().equals("null")) {
            return true;
        } else {
            return false;
        }
    }
}

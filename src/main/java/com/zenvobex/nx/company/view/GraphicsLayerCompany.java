/*
 * Builds Baidu map markers for a list of companies and shows them on a MapView. The constructor
 * turns each company that has both coordinates into a MarkerOptions whose icon follows its status
 * code and whose extra info carries the company model. updateView then clears the map and adds
 * every stored marker, so it must be called after construction for anything to appear. Building
 * each marker also recentres the map on that point, so after construction the map is centred on
 * the last company that had coordinates.
 */
package com.zenvobex.nx.company.view;

import android.content.Context;
import android.os.Bundle;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.zenvobex.mobile.utils.StringTool;
import com.zenvobex.nx.company.R;
import com.zenvobex.nx.company.model.ModelCompanyBase;

import java.util.ArrayList;

/**
 * 企业地图标注图层
 */
public class GraphicsLayerCompany {
    ArrayList<OverlayOptions> mOverlayList = new ArrayList<OverlayOptions>();
    private Context mContext;
    private MapView mMapView;
    ArrayList<ModelCompanyBase> datas = new ArrayList<>();

    public GraphicsLayerCompany(Context context, ArrayList<ModelCompanyBase> datas, MapView mapView) {
        this.datas = datas;
        this.mContext = context;
        this.mMapView = mapView;
        geneteOverlays();
    }

    private void geneteOverlays() {
        // Cleared first so the list reflects only the current datas.
        mOverlayList.clear();
        for (ModelCompanyBase dataItem : datas) {
            // Companies missing either coordinate get no marker at all, rather than a marker at
            // 0,0.
            if (StringTool.isEmpty(dataItem.getLatitude()) || StringTool.isEmpty(dataItem.getLongitude())
                    ) {
                continue;
            }
            OverlayOptions marker = getOverlayOptions(dataItem);
            mOverlayList.add(marker);
        }
    }

    /**
     * 刷新地图
     */
    public void updateView() {
        // Clearing removes every overlay on the map, not only these markers, before the stored
        // list is re-added.
        mMapView.getMap().clear();
        mMapView.getMap().addOverlays(mOverlayList);
    }


    public OverlayOptions getOverlayOptions(ModelCompanyBase model) {
        Bundle bundle = new Bundle();
        // Marker click handlers can read the company back from extraInfo under the key "model".
        bundle.putSerializable("model", model);
        //构造Marker图标
        LatLng point = new LatLng(Double.valueOf(StringTool.isEmpty(model.getLatitude()) ? "0.0" : model.getLatitude()), Double.valueOf(StringTool.isEmpty(model.getLongitude()) ? "0.0" : model.getLongitude()));

        int resId;

        String statue = model.getStatus();
        // The codes zc, cb, yj, yc and dx each choose their own icon; any other code falls back to
        // the dx icon.
        switch (statue){
            case "zc":
                resId =  R.mipmap.icon_map_zc;
                break;
            case "cb":
                resId =  R.mipmap.icon_map_cb;
                break;
            case "yj":
                resId =  R.mipmap.icon_map_yj;
                break;
            case "yc":
                resId =  R.mipmap.icon_map_yc;
                break;
            case "dx":
                resId =  R.mipmap.icon_map_dx;
                break;
            default:
                resId =  R.mipmap.icon_map_dx;
                break;
        }



        OverlayOptions option = new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource(resId)).extraInfo(bundle);
        MapStatus mapStatus = new MapStatus.Builder().target(point).build();
        // Called once per marker, so the map jumps to each company in turn.
        mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        return option;
    }

}

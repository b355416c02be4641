// Stand-in for the Baidu map SDK's MapStatusUpdate: a change of the map state, a new centre
// and/or a new zoom level (null: unchanged), applied by BaiduMap.setMapStatus.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

    final LatLng target;
    final Float zoom;

    MapStatusUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}

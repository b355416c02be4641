// Stand-in for the Baidu map SDK's MapPoi: a point of interest printed on the base map. This
// stand-in draws no base map, so no POI is ever tapped; the type is only named in
// BaiduMap.OnMapClickListener.onMapPoiClick.
package com.baidu.mapapi.map;

public final class MapPoi {
}

// Stand-in for the Baidu map SDK's Projection: converts between map points and pixels of the
// MapView. Here a plain Mercator projection around the current centre; at zoom z one degree of
// longitude is 128 * 2^z / 360 dp, and the centre sits in the middle of the view.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {

    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng latLng) {
        double scale = scale();
        double x = (latLng.longitude - map.center.longitude) * scale + map.mapView.getWidth() / 2.0;
        double y = (mercator(map.center.latitude) - mercator(latLng.latitude)) * scale + map.mapView.getHeight() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double scale = scale();
        double lng = map.center.longitude + (point.x - map.mapView.getWidth() / 2.0) / scale;
        double y = mercator(map.center.latitude) - (point.y - map.mapView.getHeight() / 2.0) / scale;
        double lat = Math.toDegrees(2 * Math.atan(Math.exp(Math.toRadians(y))) - Math.PI / 2);
        return new LatLng(lat, lng);
    }

    /** Pixels per degree at the current zoom. */
    private double scale() {
        float density = map.mapView.getResources().getDisplayMetrics().density;
        return 128 * density * Math.pow(2, map.zoom) / 360;
    }

    /** The Mercator y of a latitude, in degrees. */
    private static double mercator(double lat) {
        return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)));
    }
}

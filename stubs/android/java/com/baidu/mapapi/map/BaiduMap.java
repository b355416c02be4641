// Stand-in for the Baidu map SDK's BaiduMap: the map controller of a MapView. It keeps the map
// state (centre, zoom), the polygons that MapView draws as outlines, one view per marker and the
// shown InfoWindow as children of the MapView, and reports taps on markers and on the map.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the centre, zoom and polygons that Projection and MapView read, adds each marker as a
 * clickable image view and the info window as anchored MapView children, and turns taps into
 * listener calls; state changes relayout and redraw the view.
 */
public class BaiduMap {

    final MapView mapView;
    LatLng center = new LatLng(39.915, 116.404);
    float zoom = 12f;
    final List<PolygonOptions> polygons = new ArrayList<>();
    private final Projection projection = new Projection(this);
    private boolean myLocationEnabled;
    private View infoWindowView;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapClickListener onMapClickListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * Only stored in this stub and never read, so no location layer appears, unlike the SDK, which
     * shows the location layer.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) {
            center = update.target;
        }
        if (update.zoom != null) {
            zoom = update.zoom;
        }
        mapView.requestLayout();
        mapView.invalidate();
    }

    public void addOverlay(OverlayOptions options) {
        if (options instanceof MarkerOptions) {
            MarkerOptions markerOptions = (MarkerOptions) options;
            final Marker marker = new Marker(markerOptions.position, markerOptions.extraInfo);
            ImageView view = new ImageView(mapView.getContext());
            if (markerOptions.icon != null) {
                view.setImageResource(markerOptions.icon.resId);
            }
            view.setTag(marker);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMarkerClickListener != null) {
                        onMarkerClickListener.onMarkerClick(marker);
                    }
                }
            });
            mapView.addAnchored(view, marker.getPosition(), 0);
        } else if (options instanceof PolygonOptions) {
            polygons.add((PolygonOptions) options);
            mapView.invalidate();
        }
    }

    public void addOverlays(List<OverlayOptions> options) {
        for (OverlayOptions option : options) {
            addOverlay(option);
        }
    }

    public void clear() {
        mapView.removeAllViews();
        infoWindowView = null;
        polygons.clear();
        mapView.invalidate();
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        hideInfoWindow();
        infoWindowView = infoWindow.view;
        mapView.addAnchored(infoWindowView, infoWindow.position, infoWindow.yOffset);
    }

    public void hideInfoWindow() {
        if (infoWindowView != null) {
            mapView.removeView(infoWindowView);
            infoWindowView = null;
        }
    }

    public Projection getProjection() {
        return projection;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    /** A tap on the map outside every marker and window, at pixel (x, y) of the MapView. */
    void onMapTap(int x, int y) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
        }
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }
}

// Stand-in for the Baidu map SDK's PolygonOptions: a closed ring of points with its outline and
// fill colour. MapView draws the outline.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions extends OverlayOptions {

    List<LatLng> points = new ArrayList<>();
    Stroke stroke = new Stroke(5, 0xFF000000);
    int fillColor;

    public PolygonOptions points(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        return this;
    }

    public PolygonOptions stroke(Stroke stroke) {
        this.stroke = stroke;
        return this;
    }

    public PolygonOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }
}

// Stand-in for the Baidu map SDK's LatLngBounds: the callers only feed points into its Builder,
// which keeps the south-west and north-east corners of everything included.
package com.baidu.mapapi.model;

public class LatLngBounds {

    public static final class Builder {
        private double south = Double.MAX_VALUE, west = Double.MAX_VALUE;
        private double north = -Double.MAX_VALUE, east = -Double.MAX_VALUE;

        public Builder include(LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            west = Math.min(west, point.longitude);
            east = Math.max(east, point.longitude);
            return this;
        }
    }
}

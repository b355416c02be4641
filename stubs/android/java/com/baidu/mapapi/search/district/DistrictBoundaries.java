// Stand-in data for the Baidu map SDK's district web service: the boundary file DistrictSearch
// answers from. One row per district: city, district, centre "lng,lat", outline as rings of
// "lng,lat" points joined by ";", rings joined by "|" (BD-09 coordinates, drawn coarsely by hand).
package com.baidu.mapapi.search.district;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

final class DistrictBoundaries {

    private static final String[][] DISTRICTS = {
            {"湖州市", "南浔区", "120.320,30.820",
                    "120.150,30.900;120.200,30.960;120.290,30.975;120.370,30.990;120.445,30.985;"
                            + "120.505,30.955;120.515,30.880;120.505,30.790;120.475,30.720;120.425,30.665;"
                            + "120.350,30.650;120.270,30.665;120.190,30.690;120.140,30.740;120.125,30.820"},
    };

    /** The district's centre and outline, or a result with neither when the file lacks it. */
    static DistrictResult find(String cityName, String districtName) {
        for (String[] row : DISTRICTS) {
            if (row[0].equals(cityName) && row[1].equals(districtName)) {
                List<List<LatLng>> rings = new ArrayList<>();
                for (String ring : row[3].split("\\|")) {
                    List<LatLng> points = new ArrayList<>();
                    for (String point : ring.split(";")) {
                        points.add(point(point));
                    }
                    rings.add(points);
                }
                return new DistrictResult(point(row[2]), rings);
            }
        }
        return new DistrictResult(null, null);
    }

    private static LatLng point(String lngLat) {
        String[] parts = lngLat.split(",");
        return new LatLng(Double.parseDouble(parts[1]), Double.parseDouble(parts[0]));
    }
}

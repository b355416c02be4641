// Stand-in for the Baidu map SDK's DistrictResult: the answer of a district search, the district's
// centre and its outline as rings of points (both null when it is not found).
package com.baidu.mapapi.search.district;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class DistrictResult extends SearchResult {

    private final LatLng centerPt;
    private final List<List<LatLng>> polylines;

    DistrictResult(LatLng centerPt, List<List<LatLng>> polylines) {
        this.centerPt = centerPt;
        this.polylines = polylines;
        if (centerPt == null) {
            error = ERRORNO.RESULT_NOT_FOUND;
        }
    }

    public LatLng getCenterPt() {
        return centerPt;
    }

    public List<List<LatLng>> getPolylines() {
        return polylines;
    }
}

// Stand-in for the Baidu map SDK's OnGetDistricSearchResultListener (the SDK's own spelling): gets
// the answer of a DistrictSearch.
package com.baidu.mapapi.search.district;

public interface OnGetDistricSearchResultListener {
    void onGetDistrictResult(DistrictResult districtResult);
}

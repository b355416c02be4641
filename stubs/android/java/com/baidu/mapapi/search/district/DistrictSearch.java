// Stand-in for the Baidu map SDK's DistrictSearch (a map web service): looks the city and district
// up in the boundary file DistrictBoundaries and, like the SDK, delivers the answer later on the
// main thread. A district the file lacks answers RESULT_NOT_FOUND with no centre and no outline.
package com.baidu.mapapi.search.district;

import android.os.Handler;
import android.os.Looper;

public class DistrictSearch {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetDistricSearchResultListener listener;

    public static DistrictSearch newInstance() {
        return new DistrictSearch();
    }

    public void setOnDistrictSearchListener(OnGetDistricSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchDistrict(DistrictSearchOption option) {
        final DistrictResult result = DistrictBoundaries.find(option.cityName, option.districtName);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDistrictResult(result);
                }
            }
        });
        return true;
    }

    /** Releases the search: an answer still on its way reaches no listener. */
    public void destroy() {
        listener = null;
    }
}

/*
 * Retrofit declarations for the AQI detail and history endpoints; both use POST but send every
 * argument as a URL query parameter and return the shared CommonResult wrapper.
 */
package com.zenvobex.nx.aqi.network;

import com.zenvobex.mobile.network.response.CommonResult;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AqiInterface {

    @POST("mobile/mobile/service/lawGetAqiDetail.do")
    Call<CommonResult> getAqiDetail(@Query("id") String id, @Query("sessionId") String sessionId);

    /**
     * The first argument goes out as query "id" and beginDate as query "date".
     */
    @POST("mobile/mobile/service/lawGetAqiHistory.do")
    Call<CommonResult> getAqiHistory(@Query("id") String hoststaion,
                                     @Query("factor") String factor,
                                     @Query("date") String beginDate,
                                     @Query("sessionId") String sessionId);


}

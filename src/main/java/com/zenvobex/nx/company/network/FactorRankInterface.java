/*
 * Declares the Retrofit rank-list call. The Java argument areaId is sent under the query key
 * areaType, so the key, not the parameter name, decides what the server receives.
 */
package com.zenvobex.nx.company.network;

import com.zenvobex.mobile.network.response.CommonResult;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FactorRankInterface {
    @POST("/mobile/mobile/service/lawGetCompanyRankList.do")
    Call<CommonResult> getFactorRank(@Query("areaType") String areaId,
                                     @Query("factor") String factor,
                                     @Query("sessionId") String sessionId);
}

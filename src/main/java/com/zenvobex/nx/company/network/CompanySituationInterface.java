/*
 * Declares the Retrofit call that fetches the overall company situation for an area type, sending
 * it with the session id as query parameters.
 */
package com.zenvobex.nx.company.network;

import com.zenvobex.mobile.network.response.CommonResult;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 企业整体运行状态
 */

public interface CompanySituationInterface {
    @POST("/mobile/mobile/service/lawGetCompanySituation.do")
    Call<CommonResult> getCompanySituation(@Query("areaType") String areaType,@Query("sessionId")String sessionId);
}

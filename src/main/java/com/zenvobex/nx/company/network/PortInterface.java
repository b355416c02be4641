/*
 * Declares two Retrofit calls used by PortPresenter. One lists a company's ports filtered by port
 * type. The other fetches one factor's history for a port on a given date.
 */
package com.zenvobex.nx.company.network;

import com.zenvobex.mobile.network.response.CommonResult;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 口位和预警信息历史趋势
 */

public interface PortInterface {
    @POST("/mobile/mobile/service/lawGetCompanyPortList.do")
    Call<CommonResult> getPortList(@Query("id") String id,
                                   @Query("portType") String portType,
                                   @Query("sessionId") String sessionId);

    /**
     * The query key is sent exactly as written, fatorId, so renaming the Java parameter leaves the
     * request unchanged.
     */
    @POST("/mobile/mobile/service/lawGetCompanyFactorHistoryNew.do")
    Call<CommonResult> getPort(@Query("portId") String portId,
                               @Query("fatorId") String fatorId,
                               @Query("date") String date,
                               @Query("sessionId") String sessionId);
}

/*
 * Declares the two Retrofit POST endpoints that AlarmPresenter calls for alarm lists, each
 * returning a CommonResult.
 */
package com.zenvobex.nx.network;

import com.zenvobex.mobile.network.response.CommonResult;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CompanyInterface {

    /**
     * All arguments, including userId and sessionId, go into the URL query string and no request
     * body is declared; Retrofit leaves out any query parameter passed as null.
     */
    @POST("mobile/mobile/service/lawGetAreaAlarmList.do")
    Call<CommonResult> getAreaAlarmList(
            @Query("id") String id,
            @Query("dateType") String dateType,
            @Query("sortNum") String sortNum,
            @Query("sortTime") String sortTime,
            @Query("keyword") String keyword,
            @Query("pageNo") String pageNo,
            @Query("pageSize") String pageSize,
            @Query("userId") String userId,
            @Query("sessionId") String sessionId);

    /**
     * Same pattern as above with a shorter parameter set: company id, monitoring type and paging.
     */
    @POST("mobile/mobile/service/lawGetCompanyAlarmList.do")
    Call<CommonResult> getCompanyAlarmList(
            @Query("id") String id,
            @Query("type") String type,
            @Query("pageNo") String pageNo,
            @Query("pageSize") String pageSize,
            @Query("userId") String userId,
            @Query("sessionId") String sessionId);

}

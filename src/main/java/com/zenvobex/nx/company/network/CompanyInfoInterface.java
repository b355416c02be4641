/*
 * Declares the Retrofit call that POSTs a company id and a session id as URL query parameters and
 * returns the detail wrapped in CommonResult.
 */
package com.zenvobex.nx.company.network;

import com.zenvobex.mobile.network.response.CommonResult;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 企业详细信息
 */

public interface CompanyInfoInterface {
    @POST("/mobile/mobile/service/lawGetCompanyDetailInfo.do")
    Call<CommonResult> getCompanyDetailInfo(@Query("id") String companyId,@Query("sessionId")String sessionId);
}

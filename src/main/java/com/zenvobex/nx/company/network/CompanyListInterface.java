/*
 * Declares the Retrofit call for the company list, which sends the area type, status and session
 * id as query parameters of a POST.
 */
package com.zenvobex.nx.company.network;

import com.zenvobex.mobile.network.response.CommonResult;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CompanyListInterface {
    @POST("/mobile/mobile/service/lawGetCompanyList.do")
    Call<CommonResult> getCompanyList(@Query("areaType") String areaType,@Query("status")String companyStatus,@Query("sessionId")String sessionId);
}

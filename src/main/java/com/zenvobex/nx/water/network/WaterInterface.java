/*
 * Declares the Retrofit endpoints for the water module; each returns an unexecuted Call of
 * CommonResult that the presenters enqueue. Paths that begin with a slash resolve from the host
 * root, while paths without one resolve against the base URL's path. Methods marked FormUrlEncoded
 * send their Field values in the request body and their Query values in the URL, and the other
 * methods send everything as query parameters.
 */
package com.zenvobex.nx.water.network;

import com.zenvobex.mobile.network.response.CommonResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * getWaterReport and getReportData send the same four query parameters to the same service name
 * and differ only in the leading slash; getReportData2 also sends areaType. In getHisData the Java
 * parameter time is sent under the query name date. In getDetail, the monitor id that
 * WaterDetailPresenter passes goes into the form body as the field id.
 */
public interface WaterInterface {

    //水质站点简单信息
    @POST("mobile/mobile/service/lawGetWaterMonitorList.do")
    Call<CommonResult> getWaterMonitorList(
            @Query("areaType") String areaType,
            @Query("change") String change,
            @Query("level") String level,
            @Query("sessionId") String sessionId,
            @Query("date") String date);

    //站点详情
    @FormUrlEncoded
    @POST("/mobile/mobile/service/lawGetWaterMonitorDetail.do")
    Call<CommonResult> getDetail(
            @Field("id") String id,
            @Query("sessionId") String sessionId,
            @Query("date") String date);

    //因子历史数据
    @FormUrlEncoded
    @POST("/mobile/mobile/service/lawGetWaterFactorHistory.do")
    Call<CommonResult> getHisData(
            @Field("monitorId") String monitorId,
            @Query("factorId") String factorId,
            @Query("date") String time,
            @Query("sessionId") String sessionId);

    //水质报表
    @POST("mobile/mobile/service/lawGetWaterReport.do")
    Call<CommonResult> getWaterReport(
            @Query("year") String year,
            @Query("month") String month,
            @Query("sortLevel") String sortLevel,
            @Query("sessionId") String sessionId);

    //水质报表
    @POST("/mobile/mobile/service/lawGetWaterReport.do")
    Call<CommonResult> getReportData(
            @Query("year") String year,
            @Query("month") String month,
            @Query("sortLevel") String sortLevel,
            @Query("sessionId") String sessionId);

    //水质报表传区域类型
    @POST("/mobile/mobile/service/lawGetWaterReport.do")
    Call<CommonResult> getReportData2(
            @Query("year") String year,
            @Query("month") String month,
            @Query("sortLevel") String sortLevel,
            @Query("areaType") String areaType,
            @Query("sessionId") String sessionId);

    //水质月报表
    @POST("/mobile/mobile/service/lawGetWaterMonthReport.do")
    Call<CommonResult> getReportData3(
            @Query("year") String year,
            @Query("month") String month,
            @Query("inOrOut") String inOrOut,
            @Query("sessionId") String sessionId);

    //水质概况
    @POST("mobile/mobile/service/lawGetWaterSituation.do")
    Call<CommonResult> getWaterSituation(
            @Query("areaType") String areaType,
            @Query("sessionId") String sessionId,
            @Query("time") String time);

}

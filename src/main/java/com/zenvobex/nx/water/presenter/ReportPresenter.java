/*
 * Serves three report requests that share one view and one WaterInterface proxy, and each decodes
 * its reply into ModelWaterReportDto. The constructor attaches the view before it creates the
 * proxy from the shared Retrofit instance. Every request method shows loading and enqueues its
 * call. In the callbacks it returns early if detachView has nulled the view; otherwise it clears
 * loading and then reports the result or a fixed error message. All three pass the same result
 * type to the same requestSuccess, so the view gets no marker of which request a result came from.
 */
package com.zenvobex.nx.water.presenter;

import com.zenvobex.mobile.network.BaseNetworkInterface;
import com.zenvobex.mobile.network.BasePresenter;
import com.zenvobex.mobile.network.RetrofitManager;
import com.zenvobex.mobile.network.response.CommonResult;
import com.zenvobex.mobile.network.response.ResponseHandler;
import com.zenvobex.nx.water.model.ModelWaterReportDto;
import com.zenvobex.nx.water.network.WaterInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportPresenter implements BasePresenter<BaseNetworkInterface> {

    private BaseNetworkInterface baseInterface;
    private WaterInterface waterInterface;

    public ReportPresenter(BaseNetworkInterface baseInterface) {
        attachView(baseInterface);
        waterInterface = RetrofitManager.getRetrofit().create(WaterInterface.class);
    }

    /**
     * Sends the year, month and sort level to the report service; the view must already be
     * attached.
     */
    public void getReportData(String year, String month, String sortLevel, String sessionId) {
        baseInterface.loadding();
        Call<CommonResult> call = waterInterface.getReportData(year, month, sortLevel, sessionId);
        call.enqueue(new Callback<CommonResult>() {
            @Override
            public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
                if (baseInterface == null) return;
                baseInterface.loaddingFinish();
                if (ResponseHandler.getInstance().handleResponse(response, true)) {
                    baseInterface.requestSuccess(response.body().getObject(ModelWaterReportDto.class));
                }
            }

            @Override
            public void onFailure(Call<CommonResult> call, Throwable t) {
                if (baseInterface == null) return;
                baseInterface.loaddingFinish();
                baseInterface.requestError("network error");
            }
        });
    }

    /**
     * Works like getReportData but also sends areaType, placed before sessionId to match
     * WaterInterface.getReportData2.
     */
    public void getReportData2(String year, String month, String sortLevel, String areaType, String sessionId) {
        baseInterface.loadding();
        Call<CommonResult> call = waterInterface.getReportData2(year, month, sortLevel, areaType, sessionId);
        call.enqueue(new Callback<CommonResult>() {
            @Override
            public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
                if (baseInterface == null) return;
                baseInterface.loaddingFinish();
                if (ResponseHandler.getInstance().handleResponse(response, true)) {
                    baseInterface.requestSuccess(response.body().getObject(ModelWaterReportDto.class));
                }
            }

            @Override
            public void onFailure(Call<CommonResult> call, Throwable t) {
                if (baseInterface == null) return;
                baseInterface.loaddingFinish();
                baseInterface.requestError("network error");
            }
        });
    }

    /**
     * Calls the monthly report service with inOrOut in place of a sort level, yet decodes the
     * reply into the same ModelWaterReportDto.
     */
    public void getReportData3(String year, String month, String inOrOut, String sessionId) {
        baseInterface.loadding();
        Call<CommonResult> call = waterInterface.getReportData3(year, month, inOrOut, sessionId);
        call.enqueue(new Callback<CommonResult>() {
            @Override
            public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
                if (baseInterface == null) return;
                baseInterface.loaddingFinish();
                if (ResponseHandler.getInstance().handleResponse(response, true)) {
                    // Nothing is delivered when handleResponse returns false, even though loading
                    // was already cleared above.
                    baseInterface.requestSuccess(response.body().getObject(ModelWaterReportDto.class));
                }
            }

            @Override
            public void onFailure(Call<CommonResult> call, Throwable t) {
                if (baseInterface == null) return;
                baseInterface.loaddingFinish();
                // Transport failures reach the view only as this fixed string; the Throwable is
                // not passed on.
                baseInterface.requestError("network error");
            }
        });
    }

    public void attachView(BaseNetworkInterface mvpView) {
        baseInterface = mvpView;
    }

    public void detachView() {
        baseInterface = null;
    }
}

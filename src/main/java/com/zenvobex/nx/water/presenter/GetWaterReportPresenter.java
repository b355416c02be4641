/*
 * Requests a water report for a year, month and sort level, and hands the decoded
 * ModelWaterReportDto to the attached view. The constructor attaches the view and then creates the
 * WaterInterface proxy from the shared Retrofit instance. getWaterReport shows loading and
 * enqueues the call. Both callbacks return early once detachView has nulled the view; otherwise
 * they clear loading before reporting a result or an error.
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

public class GetWaterReportPresenter implements BasePresenter<BaseNetworkInterface> {

    private BaseNetworkInterface baseInterface;
    private WaterInterface waterInterface;

    public GetWaterReportPresenter(BaseNetworkInterface baseInterface) {
        attachView(baseInterface);
        waterInterface = RetrofitManager.getRetrofit().create(WaterInterface.class);
    }

    public void getWaterReport(String year, String month, String sortLevel, String sessionId) {
        baseInterface.loadding();
        Call<CommonResult> call = waterInterface.getWaterReport(year, month, sortLevel, sessionId);
        call.enqueue(new Callback<CommonResult>() {
            @Override
            public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
                if (baseInterface == null) return;
                baseInterface.loaddingFinish();
                // onResponse also runs for non-2xx HTTP replies, so only handleResponse decides
                // success; when it returns false, no result is delivered here.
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

    public void attachView(BaseNetworkInterface mvpView) {
        baseInterface = mvpView;
    }

    public void detachView() {
        baseInterface = null;
    }
}

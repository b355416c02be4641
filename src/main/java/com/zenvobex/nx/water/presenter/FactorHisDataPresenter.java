/*
 * Loads the history of one factor for a monitor and date, and delivers the decoded
 * ModelWaterHistoryDto to the attached view. The constructor attaches the view and builds a
 * WaterInterface from the shared Retrofit instance. getHisData shows loading and enqueues the
 * call. In either callback it clears loading before reporting success or a fixed network error
 * message. detachView nulls the view so that late callbacks return early without touching it, but
 * the request in flight is not cancelled.
 */
package com.zenvobex.nx.water.presenter;

import com.zenvobex.mobile.network.BaseNetworkInterface;
import com.zenvobex.mobile.network.BasePresenter;
import com.zenvobex.mobile.network.RetrofitManager;
import com.zenvobex.mobile.network.response.CommonResult;
import com.zenvobex.mobile.network.response.ResponseHandler;
import com.zenvobex.nx.water.model.ModelWaterHistoryDto;
import com.zenvobex.nx.water.network.WaterInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FactorHisDataPresenter implements BasePresenter<BaseNetworkInterface> {

    private BaseNetworkInterface baseInterface;
    private WaterInterface waterInterface;

    public FactorHisDataPresenter(BaseNetworkInterface baseInterface) {
        attachView(baseInterface);
        waterInterface = RetrofitManager.getRetrofit().create(WaterInterface.class);
    }

    /**
     * The arguments pass straight through in the same order as WaterInterface.getHisData. The view
     * must be attached, because loadding is called on it without a check.
     */
    public void getHisData(String monitorId, String factorId, String date, String sessionId) {
        baseInterface.loadding();
        Call<CommonResult> call = waterInterface.getHisData(monitorId, factorId, date, sessionId);
        call.enqueue(new Callback<CommonResult>() {
            @Override
            public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
                if (baseInterface == null) return;
                baseInterface.loaddingFinish();
                if (ResponseHandler.getInstance().handleResponse(response, true)) {
                    baseInterface.requestSuccess(response.body().getObject(ModelWaterHistoryDto.class));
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

/*
 * Requests AQI detail and history data over the network and passes the results to an attached
 * view. The constructor attaches the view and builds the Retrofit service. Each request method
 * then shows loading, enqueues the call, and on reply ends loading. It hands the parsed body to
 * requestSuccess only when ResponseHandler accepts the response. A transport failure ends loading
 * and reports a fixed error text instead.
 */
package com.zenvobex.nx.aqi.fragment.presenter;

import com.zenvobex.mobile.network.BaseNetworkInterface;
import com.zenvobex.mobile.network.BasePresenter;
import com.zenvobex.mobile.network.RetrofitManager;
import com.zenvobex.mobile.network.response.CommonResult;
import com.zenvobex.mobile.network.response.ResponseHandler;
import com.zenvobex.nx.aqi.bean.ModelAqiDetail;
import com.zenvobex.nx.aqi.bean.ModelAqiHistoryDto;
import com.zenvobex.nx.aqi.network.AqiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AqiPresenter implements BasePresenter<BaseNetworkInterface> {

    /**
     * Set by attachView and cleared by detachView; the callbacks read this field when they run,
     * not when the request was sent.
     */
    private BaseNetworkInterface baseInterface;
    private AqiInterface aqiInterface;

    public AqiPresenter(BaseNetworkInterface baseNetworkInterface) {
        // Attaching first guarantees baseInterface is set before any request method can call
        // loadding on it.
        attachView(baseNetworkInterface);
        aqiInterface = RetrofitManager.getRetrofit().create(AqiInterface.class);
    }

    //获取空气质量详情
    public void getAqiDetail(String id, String sessionId) {
        // Loading starts before enqueue, and both onResponse and onFailure end it, so every
        // outcome pairs the two calls.
        baseInterface.loadding();
        Call<CommonResult> call = aqiInterface.getAqiDetail(id, sessionId);
        call.enqueue(new Callback<CommonResult>() {
            @Override
            public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
                baseInterface.loaddingFinish();
                // When handleResponse returns false the view gets neither requestSuccess nor
                // requestError from this method; only the loading indicator is ended.
                if (ResponseHandler.getInstance().handleResponse(response, true)) {
                    // The generic CommonResult body is converted by getObject into the detail
                    // bean.
                    baseInterface.requestSuccess(response.body().getObject(ModelAqiDetail.class));
                }
            }

            @Override
            public void onFailure(Call<CommonResult> call, Throwable t) {
                baseInterface.loaddingFinish();
                // The Throwable is not forwarded; every transport failure reports the same text.
                baseInterface.requestError("network error");
            }
        });

    }

    /**
     * Same flow as getAqiDetail, but the body is parsed into ModelAqiHistoryDto.
     */
    public void getAqiHistory(String id, String factor, String beginDate, String sessionId) {
        baseInterface.loadding();
        Call<CommonResult> call = aqiInterface.getAqiHistory(id, factor, beginDate, sessionId);
        call.enqueue(new Callback<CommonResult>() {
            @Override
            public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
                baseInterface.loaddingFinish();
                if (ResponseHandler.getInstance().handleResponse(response, true)) {
                    baseInterface.requestSuccess(response.body().getObject(ModelAqiHistoryDto.class));
                }
            }

            @Override
            public void onFailure(Call<CommonResult> call, Throwable t) {
                baseInterface.loaddingFinish();
                baseInterface.requestError("network error");
            }
        });
    }

    @Override
    public void attachView(BaseNetworkInterface mvpView) {
        baseInterface = mvpView;
    }

    @Override
    public void detachView() {
        baseInterface = null;
    }
}

/*
 * Fetches the water situation summary for an area type and time and hands the decoded
 * ModelWaterSituation to the attached view. The constructor attaches the view and builds a
 * WaterInterface from the shared Retrofit instance. getWaterSituation shows loading and enqueues
 * the call asynchronously. In either callback it clears loading before reporting success or an
 * error. detachView nulls the view so that late callbacks return early, but it does not cancel the
 * request.
 */
package com.zenvobex.nx.water.fragment.presenter;

import com.zenvobex.mobile.network.BaseNetworkInterface;
import com.zenvobex.mobile.network.BasePresenter;
import com.zenvobex.mobile.network.RetrofitManager;
import com.zenvobex.mobile.network.response.CommonResult;
import com.zenvobex.mobile.network.response.ResponseHandler;
import com.zenvobex.nx.water.model.ModelWaterSituation;
import com.zenvobex.nx.water.network.WaterInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WaterPresenter implements BasePresenter<BaseNetworkInterface> {

    /**
     * The view that receives loading, result and error callbacks; it is null after detachView.
     */
    private BaseNetworkInterface baseInterface;
    private WaterInterface waterInterface;

    public WaterPresenter(BaseNetworkInterface baseInterface) {
        attachView(baseInterface);
        waterInterface = RetrofitManager.getRetrofit().create(WaterInterface.class);
    }

    /**
     * The view must be attached before this is called, because loadding is invoked on it without a
     * null check.
     */
    public void getWaterSituation(String areaType, String sessionId, String time) {
        baseInterface.loadding();
        Call<CommonResult> call = waterInterface.getWaterSituation(areaType, sessionId, time);
        call.enqueue(new Callback<CommonResult>() {
            @Override
            public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
                if (baseInterface == null) return;
                baseInterface.loaddingFinish();
                if (ResponseHandler.getInstance().handleResponse(response, true)) {
                    baseInterface.requestSuccess(response.body().getObject(ModelWaterSituation.class));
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

/*
 * Requests the monitor list filtered by area type, change, level and date. It delivers the list to
 * the attached view as a list of ModelWaterMonitorBase built by getList, not as a single object.
 * Construction attaches the view and creates a WaterInterface from the shared Retrofit instance.
 * getWaterList enqueues the call, and each callback returns at once if the view was detached.
 * Otherwise it clears loading and then reports the list or a fixed error message.
 */
package com.zenvobex.nx.water.presenter;

import com.zenvobex.mobile.network.BaseNetworkInterface;
import com.zenvobex.mobile.network.BasePresenter;
import com.zenvobex.mobile.network.RetrofitManager;
import com.zenvobex.mobile.network.response.CommonResult;
import com.zenvobex.mobile.network.response.ResponseHandler;
import com.zenvobex.nx.water.model.ModelWaterMonitorBase;
import com.zenvobex.nx.water.network.WaterInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetWaterMonitorListPresenter implements BasePresenter<BaseNetworkInterface> {

    private BaseNetworkInterface baseInterface;
    private WaterInterface waterInterface;

    public GetWaterMonitorListPresenter(BaseNetworkInterface baseInterface) {
        attachView(baseInterface);
        waterInterface = RetrofitManager.getRetrofit().create(WaterInterface.class);
    }

    /**
     * Requires an attached view, because loadding is called without a null check.
     */
    public void getWaterList(String areaType, String change, String level, String sessionId, String date) {
        baseInterface.loadding();
        Call<CommonResult> call = waterInterface.getWaterMonitorList(areaType, change, level, sessionId, date);
        call.enqueue(new Callback<CommonResult>() {
            @Override
            public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
                if (baseInterface == null) return;
                baseInterface.loaddingFinish();
                if (ResponseHandler.getInstance().handleResponse(response, true)) {
                    baseInterface.requestSuccess(response.body().getList(ModelWaterMonitorBase.class));
                }
            }

            @Override
            public void onFailure(Call<CommonResult> call, Throwable t) {
                // Retrofit calls onFailure for transport errors such as a missing connection; the
                // Throwable is dropped and the view sees only the fixed message.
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

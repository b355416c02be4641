/*
 * Fetches the details of one monitor for a date and delivers the decoded ModelWaterMonitorDetail,
 * with its factor list, to the attached view. The constructor attaches the view and then builds
 * the WaterInterface proxy from the shared Retrofit instance. getWaterDetail shows loading and
 * enqueues the call. Once detachView has nulled the view, the callbacks skip every view call;
 * otherwise they clear loading before reporting the detail or a fixed error message.
 */
package com.zenvobex.nx.water.presenter;

import com.zenvobex.mobile.network.BaseNetworkInterface;
import com.zenvobex.mobile.network.BasePresenter;
import com.zenvobex.mobile.network.RetrofitManager;
import com.zenvobex.mobile.network.response.CommonResult;
import com.zenvobex.mobile.network.response.ResponseHandler;
import com.zenvobex.nx.water.model.ModelWaterMonitorDetail;
import com.zenvobex.nx.water.network.WaterInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WaterDetailPresenter implements BasePresenter<BaseNetworkInterface> {

    private BaseNetworkInterface baseInterface;
    private WaterInterface waterInterface;

    public WaterDetailPresenter(BaseNetworkInterface baseInterface) {
        attachView(baseInterface);
        waterInterface = RetrofitManager.getRetrofit().create(WaterInterface.class);
    }

    /**
     * monitorId is sent as the form field id, while sessionId and date go in the query string. The
     * view must be attached before this is called.
     */
    public void getWaterDetail(String monitorId, String sessionId,String date) {
        baseInterface.loadding();
        Call<CommonResult> call = waterInterface.getDetail(monitorId, sessionId,date);
        call.enqueue(new Callback<CommonResult>() {
            @Override
            public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
                if (baseInterface == null) return;
                baseInterface.loaddingFinish();
                if (ResponseHandler.getInstance().handleResponse(response, true)) {
                    baseInterface.requestSuccess(response.body().getObject(ModelWaterMonitorDetail.class));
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

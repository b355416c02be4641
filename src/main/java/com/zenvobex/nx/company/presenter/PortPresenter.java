/*
 * Serves two requests for one attached view: the ports of a company filtered by type, and one
 * factor's history for a port on a date. Both requests share the view field and its loading
 * indicator, and both report through requestSuccess. getPortList passes a list of ModelPort, while
 * getPort passes a single ModelNewFactors, so the view must tell the results apart by their type.
 * Failures of either request yield the same "network error" message. detachView silences both
 * pending callbacks.
 */
package com.zenvobex.nx.company.presenter;

import com.zenvobex.mobile.network.BaseNetworkInterface;
import com.zenvobex.mobile.network.BasePresenter;
import com.zenvobex.mobile.network.RetrofitManager;
import com.zenvobex.mobile.network.response.CommonResult;
import com.zenvobex.mobile.network.response.ResponseHandler;
import com.zenvobex.nx.company.model.ModelNewFactors;
import com.zenvobex.nx.company.model.ModelPort;
import com.zenvobex.nx.company.network.PortInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PortPresenter implements BasePresenter<BaseNetworkInterface> {
    private BaseNetworkInterface baseInterface;
    private PortInterface portInterface;

    public PortPresenter(BaseNetworkInterface baseInterface) {
        attachView(baseInterface);
        portInterface = RetrofitManager.getRetrofit().create(PortInterface.class);
    }

    /**
     * Requires an attached view, since loadding is called without a null check. The id, port type
     * and session id go out as query parameters.
     */
    public void getPortList(String id,String portType,String sessionId){
        baseInterface.loadding();
        final Call<CommonResult> portListCall = portInterface.getPortList(id,portType,sessionId);
        portListCall.enqueue(new Callback<CommonResult>() {
            @Override
            public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
                if (baseInterface == null) return;
                baseInterface.loaddingFinish();
                if (ResponseHandler.getInstance().handleResponse(response, true)) {
                    baseInterface.requestSuccess(response.body().getList(ModelPort.class));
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
     * If getPortList and this request are in flight together, whichever finishes first calls
     * loaddingFinish while the other is still pending.
     */
    public void getPort(String portId,String fatorId,String date,String sessionId){
        baseInterface.loadding();
        final Call<CommonResult> portCall = portInterface.getPort(portId,fatorId,date,sessionId);
        portCall.enqueue(new Callback<CommonResult>() {
            @Override
            public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
                // A null field means the view was detached during the request, so the result is
                // discarded rather than delivered.
                if (baseInterface == null) return;
                baseInterface.loaddingFinish();
                if (ResponseHandler.getInstance().handleResponse(response, true)) {
                    baseInterface.requestSuccess(response.body().getObject(ModelNewFactors.class));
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

    @Override
    public void attachView(BaseNetworkInterface mvpView) {
        this.baseInterface = mvpView;
    }

    @Override
    public void detachView() {
        this.baseInterface = null;
    }
}

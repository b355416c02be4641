/*
 * Requests a ranking for an area and factor and gives the attached view a list of ModelRank
 * entries. The constructor stores the view and creates the Retrofit service. getFactorRank starts
 * loading, enqueues the call, and on a response ends loading and checks it with ResponseHandler
 * before calling requestSuccess. A failure ends loading and reports "network error". After
 * detachView, both callbacks return early.
 */
package com.zenvobex.nx.company.presenter;

import com.zenvobex.mobile.network.BaseNetworkInterface;
import com.zenvobex.mobile.network.BasePresenter;
import com.zenvobex.mobile.network.RetrofitManager;
import com.zenvobex.mobile.network.response.CommonResult;
import com.zenvobex.mobile.network.response.ResponseHandler;
import com.zenvobex.nx.company.model.ModelRank;
import com.zenvobex.nx.company.network.FactorRankInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FactorRankPresenter implements BasePresenter<BaseNetworkInterface>{
    private BaseNetworkInterface baseInterface;
    private FactorRankInterface factorRankInterface;

    public FactorRankPresenter(BaseNetworkInterface baseInterface){
        attachView(baseInterface);
        factorRankInterface = RetrofitManager.getRetrofit().create(FactorRankInterface.class);
    }

    /**
     * Requires an attached view. areaId reaches the server under the query key areaType.
     */
    public void getFactorRank(String areaId,String factor,String sessionId){
        baseInterface.loadding();
        final Call<CommonResult> factorRankCall = factorRankInterface.getFactorRank(areaId,factor,sessionId);
        factorRankCall.enqueue(new Callback<CommonResult>() {
            @Override
            public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
                if (baseInterface == null) return;
                baseInterface.loaddingFinish();
                if (ResponseHandler.getInstance().handleResponse(response, true)) {
                    // The body is read with getList, so the view receives a list of ModelRank
                    // rather than a single object as in the detail presenters.
                    baseInterface.requestSuccess(response.body().getList(ModelRank.class));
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

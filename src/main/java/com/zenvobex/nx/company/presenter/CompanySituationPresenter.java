/*
 * Loads the overall company situation for an area type and delivers it to the attached view as a
 * ModelCompanySituationDto. The view is attached in the constructor, and the Retrofit service is
 * created from RetrofitManager's shared Retrofit. Each request brackets its work with loadding and
 * loaddingFinish. A response passes through ResponseHandler before requestSuccess is called. Both
 * callbacks first check for a detached view.
 */
package com.zenvobex.nx.company.presenter;

import com.zenvobex.mobile.network.BaseNetworkInterface;
import com.zenvobex.mobile.network.BasePresenter;
import com.zenvobex.mobile.network.RetrofitManager;
import com.zenvobex.mobile.network.response.CommonResult;
import com.zenvobex.mobile.network.response.ResponseHandler;
import com.zenvobex.nx.company.model.ModelCompanySituationDto;
import com.zenvobex.nx.company.network.CompanySituationInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompanySituationPresenter implements BasePresenter<BaseNetworkInterface> {
    private BaseNetworkInterface baseInterface;
    private CompanySituationInterface companySituationInterface;
    public CompanySituationPresenter(BaseNetworkInterface baseInterface) {
        attachView(baseInterface);
        companySituationInterface = RetrofitManager.getRetrofit().create(CompanySituationInterface.class);
    }

    /**
     * Requires an attached view. Repeated calls each enqueue their own request, and since the
     * requests are asynchronous their callbacks may arrive in any order.
     */
    public void getCompanySituation(String areaType,String sessionId) {
        baseInterface.loadding();
        final Call<CommonResult> companySituationCall = companySituationInterface.getCompanySituation(areaType,sessionId);
        companySituationCall.enqueue(new Callback<CommonResult>() {
            @Override
            public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
                if (baseInterface == null) return;
                baseInterface.loaddingFinish();
                if (ResponseHandler.getInstance().handleResponse(response, true)) {
                        baseInterface.requestSuccess(response.body().getObject(ModelCompanySituationDto.class));
                }
            }
            @Override
            public void onFailure(Call<CommonResult> call, Throwable t) {
                // Any transport failure ends loading and reports the fixed text "network error".
                // The Throwable itself is not passed on to the view.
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

/*
 * Fetches the company list for an area type and status and hands the result to the attached view.
 * The constructor stores the view and creates the Retrofit service. getCompanyList starts loading
 * and enqueues the call. On a response accepted by ResponseHandler, the body is read as one
 * ModelCompanyDto for requestSuccess. A transport failure instead produces requestError with a
 * fixed message.
 */
package com.zenvobex.nx.company.presenter;

import com.zenvobex.mobile.network.BaseNetworkInterface;
import com.zenvobex.mobile.network.BasePresenter;
import com.zenvobex.mobile.network.RetrofitManager;
import com.zenvobex.mobile.network.response.CommonResult;
import com.zenvobex.mobile.network.response.ResponseHandler;
import com.zenvobex.nx.company.model.ModelCompanyDto;
import com.zenvobex.nx.company.network.CompanyListInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompanyListPresenter implements BasePresenter<BaseNetworkInterface>{
    private BaseNetworkInterface baseInterface;
    private CompanyListInterface companyListInterface;
    public CompanyListPresenter(BaseNetworkInterface baseInterface) {
        attachView(baseInterface);
        companyListInterface = RetrofitManager.getRetrofit().create(CompanyListInterface.class);
    }
    /**
     * The view must be attached, since loadding is called before any null check. Each call creates
     * a new Call, so calling again sends a separate request.
     */
    public void getCompanyList(String areaType, String companyStatus, String sessionId) {
        baseInterface.loadding();
        final Call<CommonResult>companyListCall = companyListInterface.getCompanyList(areaType, companyStatus, sessionId);
        companyListCall.enqueue(new Callback<CommonResult>() {
            @Override
            public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
                // If detachView ran while the request was in flight, the field is null and the
                // response is dropped, so no view method is called after detaching.
                if (baseInterface == null) return;
                baseInterface.loaddingFinish();
                if(ResponseHandler.getInstance().handleResponse(response,true)){
                    baseInterface.requestSuccess(response.body().getObject(ModelCompanyDto.class));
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

/*
 * Loads one company's detail for a view that implements BaseNetworkInterface. The constructor
 * attaches the view and creates the Retrofit service. getCompanyInfo shows loading and sends the
 * request asynchronously. When the callback runs, it ends loading and either passes a
 * ModelCompanyDetail to requestSuccess or reports "network error". detachView clears the field, so
 * a callback that arrives later does nothing.
 */
package com.zenvobex.nx.company.presenter;

import com.zenvobex.mobile.network.BaseNetworkInterface;
import com.zenvobex.mobile.network.BasePresenter;
import com.zenvobex.mobile.network.RetrofitManager;
import com.zenvobex.mobile.network.response.CommonResult;
import com.zenvobex.mobile.network.response.ResponseHandler;
import com.zenvobex.nx.company.model.ModelCompanyDetail;
import com.zenvobex.nx.company.network.CompanyInfoInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompanyInfoPresenter implements BasePresenter<BaseNetworkInterface> {

    private BaseNetworkInterface baseInterface;
    private CompanyInfoInterface companyInfoInterface;

    public CompanyInfoPresenter(BaseNetworkInterface baseNetworkInterface) {
        attachView(baseNetworkInterface);
        companyInfoInterface = RetrofitManager.getRetrofit().create(CompanyInfoInterface.class);
    }

    /**
     * Call this only while a view is attached, because loadding is called on the field with no
     * null check.
     */
    public void getCompanyInfo(String companyId, String sessionId){
        baseInterface.loadding();
        final Call<CommonResult> call = companyInfoInterface.getCompanyDetailInfo(companyId,sessionId);
        call.enqueue(new Callback<CommonResult>() {
            @Override
            public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
                if (baseInterface == null) return;
                baseInterface.loaddingFinish();
                // loaddingFinish runs before the response check, so loading ends even when
                // handleResponse rejects the response; in that case nothing further is sent to the
                // view here.
                if (ResponseHandler.getInstance().handleResponse(response, true)) {
                    baseInterface.requestSuccess(response.body().getObject(ModelCompanyDetail.class));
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
        baseInterface = mvpView;
    }

    @Override
    public void detachView() {
        baseInterface = null;
    }
}

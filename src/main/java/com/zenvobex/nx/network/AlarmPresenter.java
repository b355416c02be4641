/*
 * Fetches alarm lists for an area or for one company from the server and hands the parsed results
 * to an attached view. The constructor binds the view and builds a Retrofit proxy of
 * CompanyInterface. Each fetch method then shows loading on the view and enqueues an asynchronous
 * call tagged with the current user's id and session id. In the callback it ends loading and
 * reports either a list of beans or an error. The view reference is the only shared state:
 * detachView nulls it, and the callbacks check it before touching the view.
 */
package com.zenvobex.nx.network;

import com.zenvobex.mobile.network.BaseNetworkInterface;
import com.zenvobex.mobile.network.BasePresenter;
import com.zenvobex.mobile.network.RetrofitManager;
import com.zenvobex.mobile.network.response.CommonResult;
import com.zenvobex.mobile.network.response.ResponseHandler;
import com.zenvobex.nx.app.MainApplication;
import com.zenvobex.nx.bean.ModelAlarmCompany;
import com.zenvobex.nx.bean.ModelAlarmPort;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlarmPresenter implements BasePresenter<BaseNetworkInterface> {

    private CompanyInterface companyInterface;

    private BaseNetworkInterface baseInterface;

    /**
     * attachView runs first so the view is set before any request, and the Retrofit proxy is
     * created once per presenter and reused for every call.
     */
    public AlarmPresenter(BaseNetworkInterface baseInterface) {
        attachView(baseInterface);
        companyInterface = RetrofitManager.getRetrofit().create(CompanyInterface.class);
    }

    /**
     * 接口（一）
     * @param id 区域id
     * @param dateType 时间条件
     * @param sortNum 排序字段
     * @param sortTime 时间排序
     * @param keyword 搜索内容
     * @param pageNo
     * @param pageSize
     */
    public void getAreaAlarmList(String id, String dateType, String sortNum, String sortTime, String keyword, String pageNo, String pageSize)
    {
        // Every loadding call is paired with exactly one loaddingFinish, in onResponse or
        // onFailure, unless the view is detached by then.
        baseInterface.loadding();
        // The user id and session id are read when the request is built, so the request carries
        // whichever user is current at that moment.
        Call<CommonResult> call = companyInterface.getAreaAlarmList(
                id, dateType, sortNum, sortTime, keyword, pageNo, pageSize, MainApplication.getInstance().getCurrUser().getId(), MainApplication.getInstance().getCurrUser().getSessionId());
        call.enqueue(new Callback<CommonResult>() {
            @Override
            public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
                if (baseInterface == null) return;
                baseInterface.loaddingFinish();
                // When handleResponse returns false, loading has already ended but neither
                // requestSuccess nor requestError is called from here.
                if (ResponseHandler.getInstance().handleResponse(response, true)) {
                    // The area endpoint's body is parsed as ModelAlarmCompany items, while the
                    // company endpoint below yields ModelAlarmPort items.
                    baseInterface.requestSuccess(response.body().getList(ModelAlarmCompany.class));
                }
            }

            @Override
            public void onFailure(Call<CommonResult> call, Throwable t) {
                if (baseInterface == null) return;
                baseInterface.loaddingFinish();
                // Any transport failure, whatever the Throwable, reaches the view as the same
                // fixed message.
                baseInterface.requestError("network error");
            }
        });
    }


    /**
     * 接口（二）
     * @param id 企业id
     * @param type 监测类型
     * @param pageNo
     * @param pageSize
     */
    public void getCompanyAlarmList(String id, String type, String pageNo, String pageSize)
    {
        // Requires an attached view, because baseInterface is used here before any null check.
        baseInterface.loadding();
        Call<CommonResult> call = companyInterface.getCompanyAlarmList(
                id, type, pageNo, pageSize, MainApplication.getInstance().getCurrUser().getId(), MainApplication.getInstance().getCurrUser().getSessionId());
        call.enqueue(new Callback<CommonResult>() {
            @Override
            public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
                if (baseInterface == null) return;
                baseInterface.loaddingFinish();
                if (ResponseHandler.getInstance().handleResponse(response, true)) {
                    baseInterface.requestSuccess(response.body().getList(ModelAlarmPort.class));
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
        // Clears the view reference; callbacks that arrive later are dropped. attachView binds a
        // view again.
        baseInterface = null;
    }
}

/*
 * Sends user requests through a Retrofit service and reports back to the attached view. Each
 * method calls loadding, queues the call asynchronously and, on either outcome, calls
 * loaddingFinish first. It then calls requestSuccess only when ResponseHandler accepts the
 * response, or requestError with a fixed text when the call fails. The view is attached in the
 * constructor, and detachView replaces it with null.
 */
package com.zenvobex.nx.activity.user.presenter;

import com.zenvobex.mobile.network.BaseNetworkInterface;
import com.zenvobex.mobile.network.BasePresenter;
import com.zenvobex.mobile.network.RetrofitManager;
import com.zenvobex.mobile.network.response.CommonResult;
import com.zenvobex.mobile.network.response.ResponseHandler;
import com.zenvobex.nx.bean.ModelUserInfo;
import com.zenvobex.nx.network.UserInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPresenter implements BasePresenter<BaseNetworkInterface> {
    /**
     * Receives every callback from both requests and is read when each callback runs, not when the
     * request is made.
     */
    private BaseNetworkInterface baseInterface;
    private UserInterface userInterface;


    public LoginPresenter(BaseNetworkInterface baseInterface) {
        attachView(baseInterface);
        // Creates the service proxy from the shared Retrofit instance; userLogin and getPhone
        // below both use it.
        userInterface = RetrofitManager.getRetrofit().create(UserInterface.class);
    }

    public void login(String userName, String password) {
        baseInterface.loadding();
        Call<CommonResult> call = userInterface.userLogin(userName, password);
        call.enqueue(new Callback<CommonResult>() {
            @Override
            public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
                // Called before the response check so the view's busy state ends even when no
                // success callback follows.
                baseInterface.loaddingFinish();
                if (ResponseHandler.getInstance().handleResponse(response, true)) {
                    // The body is parsed into a ModelUserInfo and passed on as an Object, which
                    // LoginActivity casts back.
                    baseInterface.requestSuccess(response.body().getObject(ModelUserInfo.class));
                }
            }

            @Override
            public void onFailure(Call<CommonResult> call, Throwable t) {
                baseInterface.loaddingFinish();
                // The Throwable is dropped; the view always gets the same text.
                baseInterface.requestError("network error");
            }
        });
    }

    public void getPhone(String userName) {
        baseInterface.loadding();
        Call<CommonResult> call = userInterface.getPhone(userName);
        call.enqueue(new Callback<CommonResult>() {
            @Override
            public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
                baseInterface.loaddingFinish();
                if (ResponseHandler.getInstance().handleResponse(response, true)) {
                    // Unlike login, this passes the body's raw result and not a parsed model, so a
                    // view must know which request it started.
                    baseInterface.requestSuccess(response.body().getResult());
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

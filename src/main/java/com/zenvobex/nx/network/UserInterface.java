package com.zenvobex.nx.network;

import com.zenvobex.mobile.network.response.CommonResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserInterface {
    /**
     * The user name goes as a query parameter and the password in the form body. Unlike the alarm
     * endpoints, this takes no userId or sessionId.
     */
    @FormUrlEncoded
    @POST("mobile/mobile/service/userLogin.do")
    Call<CommonResult> userLogin(@Query("userName") String userName, @Field("password") String password);

    //参数：userName：用户名
    @POST("mobile/mobile/service/lawGetPhone.do")
    Call<CommonResult> getPhone(@Query("userName") String userName);


}

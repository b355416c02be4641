/*
 * Checks a Retrofit response whose body is a CommonResponse and treats an empty message as
 * success. When the check fails it can show that message as a long toast. One lazily created
 * shared instance serves all callers.
 */
package com.zenvobex.mobile.network.response;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenvobex.mobile.base.BaseApplication;

import retrofit2.Response;

public class ResponseHandler <T> {
    private static ResponseHandler responseHandler;

    /**
     * 返回ResponseHandler 单例
     */
    public static synchronized ResponseHandler getInstance() {
        // Creation happens under the class lock of this synchronized method, so concurrent first
        // calls still get a single instance.
        if (responseHandler == null) {
            responseHandler = new ResponseHandler();
        }
        return responseHandler;
    }

    /**
     * 该方法用于处理请求成功后的response回应
     * 如果请求失败输出错误信息并返回失败
     * @param response
     * @return 当回应信息为空时返回true,else 返回false
     */
    public boolean handleResponse(Response<CommonResponse> response, boolean isShowError){

        return handleResponse(response,isShowError,null);
    }
    /**
     * 该方法用于处理请求成功后的response回应
     * 如果请求失败输出错误信息并返回失败
     * @param response
     * @return 当回应信息为空时返回true,else 返回false
     */
    public boolean handleResponse(Response<CommonResponse> response,boolean isShowError, Context mContext){
        if (response != null && response.body()!=null && TextUtils.isEmpty(response.body().getMsg())) {
            return true;
        } else {
            // A null response or null body returns false with no toast. The toast uses the passed
            // context, then the application instance, and shows nothing if both are null.
            if (response != null && response.body()!=null&& isShowError) {
                if(mContext!=null){
                    Toast.makeText(mContext, response.body().getMsg(), Toast.LENGTH_LONG).show();
                }else if( BaseApplication.getInstance()!=null) {
                    Toast.makeText(BaseApplication.getInstance(), response.body().getMsg(), Toast.LENGTH_LONG).show();
                }
            }
            return false;
        }
    }
}

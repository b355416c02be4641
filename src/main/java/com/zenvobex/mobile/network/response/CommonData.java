/*
 * Wraps a ResponseBus payload and exposes its rows as a list, its first row as one object, or its
 * message, each null when no payload is set.
 */
package com.zenvobex.mobile.network.response;

import com.zenvobex.mobile.utils.CollectionUtils;

import java.util.List;

//通用数据类型接收类
public class CommonData<T> implements CommonResponse {
    public ResponseBus getResponse() {
        return response;
    }

    public void setResponse(ResponseBus response) {
        this.response = response;
    }

    private ResponseBus<T> response;

    @Override
    public Object getObject(Class classOfT) {
        // The class argument is unused, and empty rows also give null.
        return null != response&&!CollectionUtils.isEmpty(response.getRows()) ? response.getRows().get(0) : null;
    }

    @Override
    public List getList(Class classOfT) {
        return null != response ? response.getRows() : null;
    }

    @Override
    public String getMsg() {
        return null != response ?response.getMessage() : null;
    }
}

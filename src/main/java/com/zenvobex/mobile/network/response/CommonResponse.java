/*
 * Reads one object, a list and a message out of a parsed response.
 */
package com.zenvobex.mobile.network.response;

import java.util.List;

public interface CommonResponse<T> {
   T getObject(Class<T> classOfT);
    List<T>getList(Class<T> classOfT);
    String getMsg();
}

package com.zenvobex.mobile.network.response;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's envelope {"msg": "...", "result": ...}; an empty msg means success.
 */
public class CommonResult implements CommonResponse {
    private String msg;
    private JsonElement result;

    @Override
    public String getMsg() {
        return msg;
    }

    /** The result parsed as the given class. */
    @Override
    public Object getObject(Class classOfT) {
        return result == null ? null : new Gson().fromJson(result, classOfT);
    }

    /** The result array as an ArrayList of the given class. */
    @Override
    public List getList(Class classOfT) {
        ArrayList list = new ArrayList();
        if (result != null && result.isJsonArray()) {
            Gson gson = new Gson();
            for (JsonElement e : (JsonArray) result) {
                list.add(gson.fromJson(e, classOfT));
            }
        }
        return list;
    }

    /** The raw result text (a JSON string keeps its quotes). */
    public String getResult() {
        return result == null ? null : result.toString();
    }
}

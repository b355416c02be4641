package com.zenvobex.mobile.network.response;

import java.util.List;

/**
 * The body of a CommonData envelope: {"rows": [...], "message": "..."}.
 */
public class ResponseBus<T> {
    private List<T> rows;
    private String message;

    public List<T> getRows() {
        return rows;
    }

    public String getMessage() {
        return message;
    }
}

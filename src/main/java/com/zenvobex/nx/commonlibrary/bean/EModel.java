package com.zenvobex.nx.commonlibrary.bean;

/**
 * An event passed between screens: its type and its text.
 */
public class EModel {
    private String type;
    private String data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

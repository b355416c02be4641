/*
 * One point of a series, with time and value both as strings. The no-argument constructor leaves
 * both null, and the other sets both at once.
 */
package com.zenvobex.nx.commonlibrary.bean;

import java.io.Serializable;

/**
 * One point of a series: its time and value.
 */
public class ModelValue implements Serializable {
    private String time;
    private String value;

    public ModelValue() {
    }

    public ModelValue(String time, String value) {
        this.time = time;
        this.value = value;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

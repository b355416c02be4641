/*
 * Carries one factor's history for a port on a date. It holds the identifiers, the up and down
 * values and the up and down warning values as strings, plus a list of ModelValue entries.
 * PortPresenter.getPort fills it from the response body with getObject and passes it to the view.
 * The limits are kept as text, so any numeric comparison against the entries must parse them
 * first.
 */
package com.zenvobex.nx.company.model;

import com.zenvobex.nx.commonlibrary.bean.ModelValue;

import java.util.ArrayList;

public class ModelNewFactors {
    private String date;
    private String factorId;
    private String portId;
    private String upValue;
    private String downValue;
    private String upWarnValue;
    private String downWarnValue;
    /**
     * getDatas returns the stored list itself, so changes a caller makes to it show through this
     * object. It stays null until it is set.
     */
    private ArrayList<ModelValue> datas;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFactorId() {
        return factorId;
    }

    public void setFactorId(String factorId) {
        this.factorId = factorId;
    }

    public String getUpValue() {
        return upValue;
    }

    public void setUpValue(String upValue) {
        this.upValue = upValue;
    }

    public String getDownValue() {
        return downValue;
    }

    public void setDownValue(String downValue) {
        this.downValue = downValue;
    }

    public String getPortId() {
        return portId;
    }

    public void setPortId(String portId) {
        this.portId = portId;
    }

    public String getUpWarnValue() {
        return upWarnValue;
    }

    public void setUpWarnValue(String upWarnValue) {
        this.upWarnValue = upWarnValue;
    }

    public String getDownWarnValue() {
        return downWarnValue;
    }

    public void setDownWarnValue(String downWarnValue) {
        this.downWarnValue = downWarnValue;
    }

    public ArrayList<ModelValue> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<ModelValue> datas) {
        this.datas = datas;
    }
}

/*
 * Holds the overall state of the sensor devices: five strings named disconnection, normal,
 * abnormal, exceed and warning, plus a publish time, each with a plain getter and setter. It is
 * nested in ModelCompanySituationDto and reaches the view through CompanySituationPresenter. No
 * value is parsed, so a caller doing arithmetic on them must convert each one and handle null for
 * any field the response left out.
 */
package com.zenvobex.nx.company.model;

/**
 * 传感器设备整体状态
 */

public class ModelSituationOverall {
    private String disconnection;
    private String normal;
    private String abnormal;
    private String exceed;
    private String warning;
    private String publishTime;

    public void setExceed(String exceed) {
        this.exceed = exceed;
    }

    public String getWarning() {
        return warning;
    }

    public void setWarning(String warning) {
        this.warning = warning;
    }

    public String getAbnormal() {
        return abnormal;
    }

    public void setAbnormal(String abnormal) {
        this.abnormal = abnormal;
    }

    public String getDisconnection() {
        return disconnection;
    }

    public void setDisconnection(String disconnection) {
        this.disconnection = disconnection;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getNormal() {
        return normal;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }

    public String getExceed() {
        return exceed;
    }
}

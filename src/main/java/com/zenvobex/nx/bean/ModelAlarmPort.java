/*
 * Holder for one outlet alarm: the outlet name, the factor, the measured value with its unit, the
 * time, and the standard value. All fields are strings with plain getters and setters.
 */
package com.zenvobex.nx.bean;

/**
 * 排口报警：排口名称、因子、监测值、单位、时间及标准值
 */
public class ModelAlarmPort {
    private String name;
    private String factor;
    /**
     * Stored as text, like standValue, so any numeric comparison between the two needs parsing
     * first. NumberUtil returns 0 for text it cannot parse.
     */
    private String value;
    private String unit;
    private String time;
    private String standValue;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFactor() {
        return factor;
    }

    public void setFactor(String factor) {
        this.factor = factor;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStandValue() {
        return standValue;
    }

    public void setStandValue(String standValue) {
        this.standValue = standValue;
    }
}

/*
 * Holder for one outlet factor's name, standard range, value, unit and status. All fields are
 * strings with plain getters and setters.
 */
package com.zenvobex.nx.bean;

/**
 * 排口因子：名称、标准范围、监测值、单位及状态（normal/abnormal，其余为断线）
 */
public class ModelFactorPort {
    private String name;
    private String range;
    private String value;
    private String unit;
    /**
     * A plain string. Nothing here checks it against the allowed status values.
     */
    private String status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

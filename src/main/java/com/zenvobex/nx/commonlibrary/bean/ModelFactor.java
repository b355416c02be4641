package com.zenvobex.nx.commonlibrary.bean;

import java.io.Serializable;

/**
 * A monitored factor of an outlet: its latest value and whether it is within the standard.
 */
public class ModelFactor implements Serializable {
    private String id;
    private String name;
    private String value;
    private String unit;
    private String isStandard;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getIsStandard() {
        return isStandard;
    }

    public void setIsStandard(String isStandard) {
        this.isStandard = isStandard;
    }
}

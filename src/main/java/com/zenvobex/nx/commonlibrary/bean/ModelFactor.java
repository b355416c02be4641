package com.zenvobex.nx.commonlibrary.bean;

import com.zenvobex.mobile.bean.ModelBase;

/**
 * A monitored factor of an outlet: its latest value and whether it is within the standard.
 */
public class ModelFactor extends ModelBase {
    private String value;
    private String unit;
    private String isStandard;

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

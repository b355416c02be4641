package com.zenvobex.nx.water.model;

import java.io.Serializable;

/**
 * One monitored factor of a section with its value, kept as the server's strings.
 */
public class ModelFactor implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String value;
    private String unit;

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
}

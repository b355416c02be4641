package com.zenvobex.nx.water.model;

import com.zenvobex.mobile.bean.ModelBase;

import java.util.ArrayList;

/**
 * A monitoring section: its class level ("0" without data, "1" to "6" for Ⅰ to 劣Ⅴ), its GPS
 * position and its factor values. Serializable, so it travels in map marker bundles.
 */
public class ModelWaterMonitorBase extends ModelBase {
    private static final long serialVersionUID = 1L;
    private String area;
    private String level;
    private String latitude;
    private String longitude;
    private ArrayList<ModelFactor> factors;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public ArrayList<ModelFactor> getFactors() {
        return factors;
    }

    public void setFactors(ArrayList<ModelFactor> factors) {
        this.factors = factors;
    }
}

/*
 * One pollutant's name, concentration and sub-index, each held as a string with a getter only.
 */
package com.zenvobex.nx.aqi.bean;

/**
 * 污染物：名称、浓度值及其空气质量分指数(IAQI)
 */
public class ModelFactorAqi {
    private String name;
    private String value;
    private String aqi;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getAqi() {
        return aqi;
    }
}

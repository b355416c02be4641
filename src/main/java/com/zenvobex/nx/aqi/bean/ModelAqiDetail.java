/*
 * Air-quality detail for one station. It holds the name, publish and refresh times, overall AQI
 * and primary pollutant as strings, plus one ModelFactorAqi per pollutant. It has getters only.
 */
package com.zenvobex.nx.aqi.bean;

import java.util.ArrayList;

/**
 * 空气质量详情：站点名称、发布/刷新时间、AQI、首要污染物及各污染物分指数
 */
public class ModelAqiDetail {
    private String name;
    private String publishTime;
    private String refreshTime;
    private String aqi;
    private String pollutant;
    private ArrayList<ModelFactorAqi> factors;

    public String getName() {
        return name;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getRefreshTime() {
        return refreshTime;
    }

    public String getAqi() {
        return aqi;
    }

    public String getPollutant() {
        return pollutant;
    }

    public ArrayList<ModelFactorAqi> getFactors() {
        return factors;
    }
}

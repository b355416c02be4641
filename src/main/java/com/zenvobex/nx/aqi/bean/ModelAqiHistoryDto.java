/*
 * Wraps one factor's hourly history as a list of ModelValue time-value points.
 */
package com.zenvobex.nx.aqi.bean;

import com.zenvobex.nx.commonlibrary.bean.ModelValue;

import java.util.ArrayList;

/**
 * 某一因子的历史数据(按小时)
 */
public class ModelAqiHistoryDto {
    private ArrayList<ModelValue> datas;

    public ArrayList<ModelValue> getDatas() {
        return datas;
    }
}

/*
 * Holds one factor's history values in datas and its class limits in coordinates, both filled
 * through setters. The getters return the stored lists themselves, so callers change this object
 * when they change those lists.
 */
package com.zenvobex.nx.water.model;

import com.zenvobex.nx.commonlibrary.bean.ModelValue;
import java.util.ArrayList;

/**
 * Monthly values of one factor (times "yyyy-MM") and that factor's class limits.
 */
public class ModelWaterHistoryDto {
    private ArrayList<ModelValue> datas;
    private ArrayList<ModelCoordinate> coordinates;

    public ArrayList<ModelValue> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<ModelValue> datas) {
        this.datas = datas;
    }

    public ArrayList<ModelCoordinate> getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(ArrayList<ModelCoordinate> coordinates) {
        this.coordinates = coordinates;
    }
}

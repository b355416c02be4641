/*
 * Extends ModelWaterMonitorBase with a change status string and a list of ModelFactorWater
 * entries; WaterDetailPresenter decodes detail responses into this type.
 */
package com.zenvobex.nx.water.model;

import java.util.ArrayList;

public class ModelWaterMonitorDetail extends ModelWaterMonitorBase {
    private String changeStatus;
    private ArrayList<ModelFactorWater> datas;

    public String getChangeStatus() {
        return changeStatus;
    }

    public void setChangeStatus(String changeStatus) {
        this.changeStatus = changeStatus;
    }

    public ArrayList<ModelFactorWater> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<ModelFactorWater> datas) {
        this.datas = datas;
    }
}

package com.zenvobex.nx.water.model;

import java.util.ArrayList;

/**
 * A monthly report: the factor names as column titles and one row per section.
 */
public class ModelWaterReportDto {
    private ArrayList<String> titles;
    private ArrayList<ModelWaterReportItem> datas;

    public ArrayList<String> getTitles() {
        return titles;
    }

    public void setTitles(ArrayList<String> titles) {
        this.titles = titles;
    }

    public ArrayList<ModelWaterReportItem> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<ModelWaterReportItem> datas) {
        this.datas = datas;
    }
}

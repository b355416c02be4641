/*
 * Pairs an area type string with the list of company records in that area, each a
 * ModelCompanyBase. Both fields have getters and setters.
 */
package com.zenvobex.nx.company.model;

import java.util.ArrayList;

/**
 * 区域企业列表：某区域（按状态筛选后）的企业
 */
public class ModelCompanyDto {
    private String areaType;
    private ArrayList<ModelCompanyBase> datas;

    public String getAreaType() {
        return areaType;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    public ArrayList<ModelCompanyBase> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<ModelCompanyBase> datas) {
        this.datas = datas;
    }
}

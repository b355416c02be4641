/*
 * Outlet record. It extends ModelBase's id and name with a status code and a list of ModelFactor
 * readings, the same factor type that FactorLvAdapter lists.
 */
package com.zenvobex.nx.company.model;

import com.zenvobex.mobile.bean.ModelBase;
import com.zenvobex.nx.commonlibrary.bean.ModelFactor;

import java.util.ArrayList;

/**
 * 工位（排口）：编号、名称、状态（zc/cb/yj/yc/dx）及其监测因子
 */
public class ModelPort extends ModelBase {
    /**
     * Holds the short status code as plain text. Nothing here checks it against the listed codes.
     */
    private String isStandard;
    private ArrayList<ModelFactor> factors;

    public String getIsStandard() {
        return isStandard;
    }

    public void setIsStandard(String isStandard) {
        this.isStandard = isStandard;
    }

    public ArrayList<ModelFactor> getFactors() {
        return factors;
    }

    public void setFactors(ArrayList<ModelFactor> factors) {
        this.factors = factors;
    }
}

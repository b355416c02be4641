/*
 * Holds one report row: the section name, river, inOrOut and level as strings, and the row's
 * factor values. Every field is null until its setter runs. getFactors returns the stored list
 * itself.
 */
package com.zenvobex.nx.water.model;

import java.util.ArrayList;

/**
 * One section row of a monthly report; factors hold one value per report title, in the same order.
 */
public class ModelWaterReportItem {
    private String name;
    private String river;
    private String inOrOut;
    private String level;
    /**
     * Stays null when the answer has no factors, so callers reading a cell need to check for that.
     */
    private ArrayList<ModelFactor> factors;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRiver() {
        return river;
    }

    public void setRiver(String river) {
        this.river = river;
    }

    public String getInOrOut() {
        return inOrOut;
    }

    public void setInOrOut(String inOrOut) {
        this.inOrOut = inOrOut;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public ArrayList<ModelFactor> getFactors() {
        return factors;
    }

    public void setFactors(ArrayList<ModelFactor> factors) {
        this.factors = factors;
    }
}

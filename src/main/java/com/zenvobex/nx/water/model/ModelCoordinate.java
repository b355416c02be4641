package com.zenvobex.nx.water.model;

/**
 * One class limit of a factor: the highest value that still falls in the class.
 */
public class ModelCoordinate {
    private String max;

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }
}

/*
 * Extends ModelFactor with one extra string field, valueLast, exposed through a getter and a
 * setter.
 */
package com.zenvobex.nx.water.model;

public class ModelFactorWater extends ModelFactor{
    private String valueLast;

    public String getValueLast() {
        return valueLast;
    }

    public void setValueLast(String valueLast) {
        this.valueLast = valueLast;
    }
}
